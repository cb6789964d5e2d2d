/*
 * Holds one lucky-draw phase record as seventeen string fields, which Gson fills from the JSON
 * keys named in the @SerializedName annotations, and lets the record pass between Android
 * components as a Parcelable. Each field has two readers. The getX form turns null into "", while
 * the get_X form and the set_X setters expose and replace the raw value, which may be null.
 * writeToParcel and Creator.createFromParcel must keep the same field order, since parcelled
 * strings carry no names. The no-argument constructor starts every field at "", so when Gson
 * builds through it, a JSON object missing a key leaves that field empty rather than null.
 */
package com.caltania.projectPCL.luckydraw.luckydraw.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LuckyDrawItem extends ResponseObject implements Parcelable {
    public static final Companion Companion;
    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel. It is
     * assigned in the static block below.
     */
    public static final Parcelable.Creator<LuckyDrawItem> CREATOR;

    public enum luckyDrawMonthStatus {
        E,
        P,
        A
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class Creator implements Parcelable.Creator<LuckyDrawItem> {
        @Override
        public final LuckyDrawItem createFromParcel(Parcel parcel) {
            // The seventeen readString calls run left to right, so the first value read goes to
            // phaseNo and the last to drewInd, matching the order writeToParcel writes them.
            // Reordering either side would shift every later field. A null written by writeString
            // comes back here as null, not "".
            return new LuckyDrawItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final LuckyDrawItem[] newArray(int size) {
            return new LuckyDrawItem[size];
        }
    }

    static {
        // Both static fields are set once when the class loads, before any parcel can be read
        // through CREATOR.
        Companion = new Companion(null);
        Creator creator = new Creator();
        CREATOR = creator;
    }

    /**
     * Every field is a String that may be null, including the month, day and count values. Nothing
     * in this class parses or range-checks them, so callers get exactly the text from the JSON or
     * the parcel.
     */
    @SerializedName("phaseNo")
    private String _phaseNo;
    @SerializedName("startMonth")
    private String _startMonth;
    @SerializedName("startDay")
    private String _startDay;
    @SerializedName("endMonth")
    private String _endMonth;
    @SerializedName("endDay")
    private String _endDay;
    @SerializedName("drawMonth")
    private String _drawMonth;
    @SerializedName("drawDay")
    private String _drawDay;
    @SerializedName("accumChance")
    private String _accumChance;
    @SerializedName("win")
    private String _win;
    @SerializedName("prizeTier")
    private String _prizeTier;
    @SerializedName("rewardProgramId")
    private String _rewardProgramId;
    @SerializedName("prizeId")
    private String _prizeId;
    @SerializedName("rewardId")
    private String _rewardId;
    @SerializedName("luckyDrawProgramId")
    private String _luckyDrawProgramId;
    @SerializedName("phaseStatus")
    private String _phaseStatus;
    @SerializedName("grandInd")
    private String _grandInd;
    @SerializedName("drewInd")
    private String _drewInd;

    public LuckyDrawItem() {
        // The mask 131071 is 2^17 - 1, so all seventeen bits from 1 to 65536 are set and each null
        // argument is replaced by "". The new object has no null fields until a setter or Gson
        // stores one.
        this((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 131071, (DefaultConstructorMarker) null);
    }

    /**
     * Stores each argument as given, nulls included. The Creator uses this constructor, so nulls
     * read from a parcel stay null here.
     */
    public LuckyDrawItem(String phaseNo, String startMonth, String startDay, String endMonth, String endDay, String drawMonth, String drawDay, String accumChance, String win, String prizeTier, String rewardProgramId, String prizeId, String rewardId, String luckyDrawProgramId, String phaseStatus, String grandInd, String drewInd) {
        this._phaseNo = phaseNo;
        this._startMonth = startMonth;
        this._startDay = startDay;
        this._endMonth = endMonth;
        this._endDay = endDay;
        this._drawMonth = drawMonth;
        this._drawDay = drawDay;
        this._accumChance = accumChance;
        this._win = win;
        this._prizeTier = prizeTier;
        this._rewardProgramId = rewardProgramId;
        this._prizeId = prizeId;
        this._rewardId = rewardId;
        this._luckyDrawProgramId = luckyDrawProgramId;
        this._phaseStatus = phaseStatus;
        this._grandInd = grandInd;
        this._drewInd = drewInd;
    }

    // Each set bit in mask replaces the matching argument with "".
    public LuckyDrawItem(String phaseNo, String startMonth, String startDay, String endMonth, String endDay, String drawMonth, String drawDay, String accumChance, String win, String prizeTier, String rewardProgramId, String prizeId, String rewardId, String luckyDrawProgramId, String phaseStatus, String grandInd, String drewInd, int mask, DefaultConstructorMarker marker) {
        // Bit 2^k maps to the k-th parameter in declaration order, counting from zero. For
        // example, mask 5 = 1 + 4 blanks phaseNo and startDay and keeps the other fifteen
        // arguments.
        this((mask & 1) != 0 ? "" : phaseNo, (mask & 2) != 0 ? "" : startMonth, (mask & 4) != 0 ? "" : startDay, (mask & 8) != 0 ? "" : endMonth, (mask & 16) != 0 ? "" : endDay, (mask & 32) != 0 ? "" : drawMonth, (mask & 64) != 0 ? "" : drawDay, (mask & 128) != 0 ? "" : accumChance, (mask & 256) != 0 ? "" : win, (mask & 512) != 0 ? "" : prizeTier, (mask & 1024) != 0 ? "" : rewardProgramId, (mask & 2048) != 0 ? "" : prizeId, (mask & 4096) != 0 ? "" : rewardId, (mask & 8192) != 0 ? "" : luckyDrawProgramId, (mask & 16384) != 0 ? "" : phaseStatus, (mask & 32768) != 0 ? "" : grandInd, (mask & 65536) != 0 ? "" : drewInd);
    }

    @Override
    public int describeContents() {
        // Zero tells the framework the parcel holds no file descriptors, since its contents are
        // only strings.
        return 0;
    }

    /**
     * Each getX reader maps a stored null to "", so callers can use the result without a null
     * check. For example, after set_accumChance(null), getAccumChance() returns "" while
     * get_accumChance() returns null.
     */
    public final String getAccumChance() {
        String value = this._accumChance;
        return value == null ? "" : value;
    }

    public final String getDrawDay() {
        String value = this._drawDay;
        return value == null ? "" : value;
    }

    public final String getDrawMonth() {
        String value = this._drawMonth;
        return value == null ? "" : value;
    }

    public final String getDrewInd() {
        String value = this._drewInd;
        return value == null ? "" : value;
    }

    public final String getEndDay() {
        String value = this._endDay;
        return value == null ? "" : value;
    }

    public final String getEndMonth() {
        String value = this._endMonth;
        return value == null ? "" : value;
    }

    public final String getGrandInd() {
        String value = this._grandInd;
        return value == null ? "" : value;
    }

    public final String getLuckyDrawProgramId() {
        String value = this._luckyDrawProgramId;
        return value == null ? "" : value;
    }

    public final String getPhaseNo() {
        String value = this._phaseNo;
        return value == null ? "" : value;
    }

    public final String getPhaseStatus() {
        String value = this._phaseStatus;
        return value == null ? "" : value;
    }

    public final String getPrizeId() {
        String value = this._prizeId;
        return value == null ? "" : value;
    }

    public final String getPrizeTier() {
        String value = this._prizeTier;
        return value == null ? "" : value;
    }

    public final String getRewardId() {
        String value = this._rewardId;
        return value == null ? "" : value;
    }

    public final String getRewardProgramId() {
        String value = this._rewardProgramId;
        return value == null ? "" : value;
    }

    public final String getStartDay() {
        String value = this._startDay;
        return value == null ? "" : value;
    }

    public final String getStartMonth() {
        String value = this._startMonth;
        return value == null ? "" : value;
    }

    public final String getWin() {
        String value = this._win;
        return value == null ? "" : value;
    }

    /**
     * The get_X readers return the stored value unchanged, which may be null. They are the way to
     * tell a missing value apart from an empty string.
     */
    public final String get_accumChance() {
        return this._accumChance;
    }

    public final String get_drawDay() {
        return this._drawDay;
    }

    public final String get_drawMonth() {
        return this._drawMonth;
    }

    public final String get_drewInd() {
        return this._drewInd;
    }

    public final String get_endDay() {
        return this._endDay;
    }

    public final String get_endMonth() {
        return this._endMonth;
    }

    public final String get_grandInd() {
        return this._grandInd;
    }

    public final String get_luckyDrawProgramId() {
        return this._luckyDrawProgramId;
    }

    public final String get_phaseNo() {
        return this._phaseNo;
    }

    public final String get_phaseStatus() {
        return this._phaseStatus;
    }

    public final String get_prizeId() {
        return this._prizeId;
    }

    public final String get_prizeTier() {
        return this._prizeTier;
    }

    public final String get_rewardId() {
        return this._rewardId;
    }

    public final String get_rewardProgramId() {
        return this._rewardProgramId;
    }

    public final String get_startDay() {
        return this._startDay;
    }

    public final String get_startMonth() {
        return this._startMonth;
    }

    public final String get_win() {
        return this._win;
    }

    /**
     * Each set_X setter stores its value as given, null included, with no validation. A stored
     * null is then hidden as "" by the matching getX reader.
     */
    public final void set_accumChance(String value) {
        this._accumChance = value;
    }

    public final void set_drawDay(String value) {
        this._drawDay = value;
    }

    public final void set_drawMonth(String value) {
        this._drawMonth = value;
    }

    public final void set_drewInd(String value) {
        this._drewInd = value;
    }

    public final void set_endDay(String value) {
        this._endDay = value;
    }

    public final void set_endMonth(String value) {
        this._endMonth = value;
    }

    public final void set_grandInd(String value) {
        this._grandInd = value;
    }

    public final void set_luckyDrawProgramId(String value) {
        this._luckyDrawProgramId = value;
    }

    public final void set_phaseNo(String value) {
        this._phaseNo = value;
    }

    public final void set_phaseStatus(String value) {
        this._phaseStatus = value;
    }

    public final void set_prizeId(String value) {
        this._prizeId = value;
    }

    public final void set_prizeTier(String value) {
        this._prizeTier = value;
    }

    public final void set_rewardId(String value) {
        this._rewardId = value;
    }

    public final void set_rewardProgramId(String value) {
        this._rewardProgramId = value;
    }

    public final void set_startDay(String value) {
        this._startDay = value;
    }

    public final void set_startMonth(String value) {
        this._startMonth = value;
    }

    public final void set_win(String value) {
        this._win = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the seventeen fields in constructor parameter order, which is the order
        // Creator.createFromParcel reads them. A field added here must be added at the same
        // position there. LuckyDrawResponse calls this method directly for each list entry, so
        // this layout is also part of that parcel.
        parcel.writeString(this._phaseNo);
        parcel.writeString(this._startMonth);
        parcel.writeString(this._startDay);
        parcel.writeString(this._endMonth);
        parcel.writeString(this._endDay);
        parcel.writeString(this._drawMonth);
        parcel.writeString(this._drawDay);
        parcel.writeString(this._accumChance);
        parcel.writeString(this._win);
        parcel.writeString(this._prizeTier);
        parcel.writeString(this._rewardProgramId);
        parcel.writeString(this._prizeId);
        parcel.writeString(this._rewardId);
        parcel.writeString(this._luckyDrawProgramId);
        parcel.writeString(this._phaseStatus);
        parcel.writeString(this._grandInd);
        parcel.writeString(this._drewInd);
    }
}
