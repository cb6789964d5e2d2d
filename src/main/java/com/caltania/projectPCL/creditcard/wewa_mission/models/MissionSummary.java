/*
 * Carries one summary entry read from JSON under the keys given by Gson's SerializedName: a text,
 * a second text and a group code string. It is Parcelable, so it can travel between Android
 * components. The Creator rebuilds an instance by reading three strings in the same order
 * writeToParcel writes them, so the two must change together. getSummaryGroup maps the raw code
 * onto the SummaryGroup enum, and the masked constructor gives the no-argument form empty-string
 * defaults.
 */
package com.caltania.projectPCL.creditcard.wewa_mission.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class MissionSummary implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name when unparcelling, so it must stay public
     * and static.
     */
    public static final android.os.Parcelable.Creator<MissionSummary> CREATOR = new com.caltania.projectPCL.creditcard.wewa_mission.models.MissionSummary.Creator();
    @SerializedName("chtText")
    private String chtText;

    @SerializedName("summaryGroup")
    private String _summaryGroup;

    @SerializedName("text")
    private String text;

    public enum SummaryGroup {
        G0001,
        G0002,
        G0003,
        G0004;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(SummaryGroup.values());

        SummaryGroup() {
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    public static final class Creator implements Parcelable.Creator<MissionSummary> {
        public MissionSummary createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads text, then chtText, then the group code, matching writeToParcel's order and
            // the constructor's parameter order.
            return new MissionSummary(parcel.readString(), parcel.readString(), parcel.readString());
        }

        public MissionSummary[] newArray(int size) {
            return new MissionSummary[size];
        }
    }

    public MissionSummary(String text, String chtText, String _summaryGroup) {
        this.text = text;
        this.chtText = chtText;
        this._summaryGroup = _summaryGroup;
    }

    public int describeContents() {
        return 0;
    }

    public final String getChtText() {
        return this.chtText;
    }

    /**
     * Compares with Intrinsics.areEqual, so a null raw code causes no exception here; a null code,
     * an unknown code such as "G0005" or a differently cased code all fall back to G0001.
     */
    public final SummaryGroup getSummaryGroup() {
        if (Intrinsics.areEqual(this._summaryGroup, "G0001")) {
            return SummaryGroup.G0001;
        }
        if (Intrinsics.areEqual(this._summaryGroup, "G0002")) {
            return SummaryGroup.G0002;
        }
        if (Intrinsics.areEqual(this._summaryGroup, "G0003")) {
            return SummaryGroup.G0003;
        }
        if (Intrinsics.areEqual(this._summaryGroup, "G0004")) {
            return SummaryGroup.G0004;
        }
        return SummaryGroup.G0001;
    }

    public final String getText() {
        return this.text;
    }

    public final String get_summaryGroup() {
        return this._summaryGroup;
    }

    public final void setChtText(String chtText) {
        this.chtText = chtText;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void set_summaryGroup(String summaryGroup) {
        this._summaryGroup = summaryGroup;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.text);
        parcel.writeString(this.chtText);
        parcel.writeString(this._summaryGroup);
    }

    public MissionSummary() {
        // Mask 7 is binary 111, so all three arguments take the empty-string default and the nulls
        // passed here are discarded.
        this(null, null, null, 7, null);
    }

    // Unset arguments (by bit in mask) default to an empty string
    public MissionSummary(String text, String chtText, String summaryGroup, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : text, (mask & 2) != 0 ? "" : chtText, (mask & 4) != 0 ? "" : summaryGroup);
    }
}
