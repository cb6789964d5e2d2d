/*
 * Carries a lucky-draw program id, a registration status, a result code and a list of
 * LuckyDrawItem entries, filled by Gson and passed around as a Parcelable. The list is parcelled
 * inline. writeToParcel writes a presence flag, then the size, then each item through
 * LuckyDrawItem.writeToParcel, and Creator.createFromParcel reads them back in that order through
 * LuckyDrawItem.CREATOR. The string getters map null to "", but both list getters return the
 * stored list itself, which can be null.
 */
package com.caltania.projectPCL.luckydraw.luckydraw.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LuckyDrawResponse extends ResponseObject implements Parcelable {
    public static final Companion Companion;
    public static final Parcelable.Creator<LuckyDrawResponse> CREATOR;

    public enum luckyDrawStatus {
        PEND,
        ACTV
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class Creator implements Parcelable.Creator<LuckyDrawResponse> {
        @Override
        public final LuckyDrawResponse createFromParcel(Parcel parcel) {
            ArrayList luckyDraws;
            String programId = parcel.readString();
            String registrationStatus = parcel.readString();
            // The flag is 0 for a null list and 1 otherwise. Reading 0 restores null rather than
            // an empty list, so the difference survives the round trip.
            if (parcel.readInt() == 0) {
                luckyDraws = null;
            } else {
                // The count sizes the list and bounds the loop. Each item consumes its seventeen
                // strings, so after the loop the parcel is positioned at resultCode.
                int count = parcel.readInt();
                ArrayList items = new ArrayList(count);
                int index = 0;
                while (index != count) {
                    items.add(LuckyDrawItem.CREATOR.createFromParcel(parcel));
                    index++;
                }
                luckyDraws = items;
            }
            // resultCode is written after the list, so its readString is the last argument and
            // runs only after the loop has read every item.
            return new LuckyDrawResponse(programId, registrationStatus, luckyDraws, parcel.readString());
        }

        @Override
        public final LuckyDrawResponse[] newArray(int size) {
            return new LuckyDrawResponse[size];
        }
    }

    static {
        Companion = new Companion(null);
        Creator creator = new Creator();
        CREATOR = creator;
    }

    @SerializedName("luckyDrawProgramId")
    private String _luckyDrawProgramId;
    @SerializedName("registrationStatus")
    private String _registrationStatus;
    @SerializedName("luckyDraws")
    private ArrayList<LuckyDrawItem> _luckyDraws;
    @SerializedName("resultCode")
    private String _resultCode;

    public LuckyDrawResponse() {
        // Mask 15 sets bits 1, 2, 4 and 8, so all four fields take their defaults. The strings
        // become "", and the list becomes a new empty ArrayList, so it starts non-null.
        this((String) null, (String) null, (ArrayList) null, (String) null, 15, (DefaultConstructorMarker) null);
    }

    public LuckyDrawResponse(String luckyDrawProgramId, String registrationStatus, ArrayList<LuckyDrawItem> luckyDraws, String resultCode) {
        this._luckyDrawProgramId = luckyDrawProgramId;
        this._registrationStatus = registrationStatus;
        this._luckyDraws = luckyDraws;
        this._resultCode = resultCode;
    }

    // Each set bit in mask replaces the matching argument with its default ("" or an empty list).
    public LuckyDrawResponse(String luckyDrawProgramId, String registrationStatus, ArrayList luckyDraws, String resultCode, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : luckyDrawProgramId, (mask & 2) != 0 ? "" : registrationStatus, (mask & 4) != 0 ? new ArrayList() : luckyDraws, (mask & 8) != 0 ? "" : resultCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getLuckyDrawProgramId() {
        String value = this._luckyDrawProgramId;
        return value == null ? "" : value;
    }

    /**
     * Unlike the string getters, this has no null fallback, and it returns the stored list itself,
     * so changes to it change this response.
     */
    public final ArrayList<LuckyDrawItem> getLuckyDraws() {
        return this._luckyDraws;
    }

    public final String getRegistrationStatus() {
        String value = this._registrationStatus;
        return value == null ? "" : value;
    }

    public final String getResultCode() {
        String value = this._resultCode;
        return value == null ? "" : value;
    }

    public final String get_luckyDrawProgramId() {
        return this._luckyDrawProgramId;
    }

    public final ArrayList<LuckyDrawItem> get_luckyDraws() {
        return this._luckyDraws;
    }

    public final String get_registrationStatus() {
        return this._registrationStatus;
    }

    public final String get_resultCode() {
        return this._resultCode;
    }

    public final void set_luckyDrawProgramId(String value) {
        this._luckyDrawProgramId = value;
    }

    public final void set_luckyDraws(ArrayList<LuckyDrawItem> arrayList) {
        this._luckyDraws = arrayList;
    }

    public final void set_registrationStatus(String value) {
        this._registrationStatus = value;
    }

    public final void set_resultCode(String value) {
        this._resultCode = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this._luckyDrawProgramId);
        parcel.writeString(this._registrationStatus);
        ArrayList<LuckyDrawItem> arrayList = this._luckyDraws;
        if (arrayList == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(arrayList.size());
            // Items are written in place, without type information, so the reader must already
            // know the element type. createFromParcel supplies it through LuckyDrawItem.CREATOR.
            for (LuckyDrawItem item : arrayList) {
                item.writeToParcel(parcel, flags);
            }
        }
        parcel.writeString(this._resultCode);
    }
}
