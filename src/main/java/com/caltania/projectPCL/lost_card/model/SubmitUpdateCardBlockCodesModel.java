/*
 * Gathers the fields of a block-codes update: a block type, a reissue type with its branch code,
 * an expiry date and the card numbers as strings. It can pass through a Parcel. writeToParcel
 * writes the four strings and then the list, and the Parcel constructor reads them in the same
 * order, so both must change together. No field is checked, so any of them may be null.
 */
package com.caltania.projectPCL.lost_card.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

@SuppressLint({"ParcelCreator"})
public final class SubmitUpdateCardBlockCodesModel implements Parcelable {
    // These single-letter codes are kept as constants, but no code in this class applies them, so
    // callers decide which field each code is stored in.
    public static final String METHOD_BLOCK = "B";
    public static final String METHOD_REPORT_LOST = "L";
    public static final String METHOD_UNBLOCK = "U";
    public static final String REISSUE_TYPE_BRANCH = "P";
    public static final String REISSUE_TYPE_MAIL = "M";
    private String blockType;
    private ArrayList<String> cardNos;
    private String expiryDate;
    private String reissueBranchCode;
    private String reissueType;

    // Values are stored as given, with no null or format checks. The cardNos list is kept by
    // reference, so later changes to the caller's list also show up here.
    public SubmitUpdateCardBlockCodesModel(String blockType, String reissueType, String reissueBranchCode, String expiryDate, ArrayList<String> cardNos) {
        this.blockType = blockType;
        this.reissueType = reissueType;
        this.reissueBranchCode = reissueBranchCode;
        this.expiryDate = expiryDate;
        this.cardNos = cardNos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getBlockType() {
        return this.blockType;
    }

    public final ArrayList<String> getCardNos() {
        return this.cardNos;
    }

    public final String getExpiryDate() {
        return this.expiryDate;
    }

    public final String getReissueBranchCode() {
        return this.reissueBranchCode;
    }

    public final String getReissueType() {
        return this.reissueType;
    }

    public final void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public final void setCardNos(ArrayList<String> cardNos) {
        this.cardNos = cardNos;
    }

    public final void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public final void setReissueBranchCode(String reissueBranchCode) {
        this.reissueBranchCode = reissueBranchCode;
    }

    public final void setReissueType(String reissueType) {
        this.reissueType = reissueType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.blockType);
        parcel.writeString(this.reissueType);
        parcel.writeString(this.reissueBranchCode);
        parcel.writeString(this.expiryDate);
        // The card numbers go last, after the four strings, because readList in the Parcel
        // constructor expects them in this position.
        parcel.writeList(this.cardNos);
    }

    public SubmitUpdateCardBlockCodesModel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.blockType = parcel.readString();
        this.reissueType = parcel.readString();
        this.reissueBranchCode = parcel.readString();
        this.expiryDate = parcel.readString();
        ArrayList arrayList = new ArrayList();
        // Each string is written with its own type tag, so the String class loader is enough to
        // read every entry back into the fresh list.
        parcel.readList(arrayList, String.class.getClassLoader());
        this.cardNos = arrayList;
    }

    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<SubmitUpdateCardBlockCodesModel> CREATOR = new Parcelable.Creator<SubmitUpdateCardBlockCodesModel>() {
        @Override
        public SubmitUpdateCardBlockCodesModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new SubmitUpdateCardBlockCodesModel(parcel);
        }

        @Override
        public SubmitUpdateCardBlockCodesModel[] newArray(int size) {
            return new SubmitUpdateCardBlockCodesModel[size];
        }
    };

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
