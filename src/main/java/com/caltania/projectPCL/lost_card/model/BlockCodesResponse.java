/*
 * Carries a block type and a list of Card entries, and moves them between Android components
 * through a Parcel. writeToParcel writes the block type and then the card list. The Parcel
 * constructor reads them back in that same order, and CREATOR calls that constructor when the
 * system rebuilds an instance. A change to the field order on one side must be made on the other,
 * or values are read into the wrong fields.
 */
package com.caltania.projectPCL.lost_card.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.sms.models.OtpVerification;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class BlockCodesResponse extends OtpVerification implements Parcelable {
    private String blockType;
    private ArrayList<Card> cards;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public BlockCodesResponse(String blockType, ArrayList<Card> cards) {
        this.blockType = blockType;
        this.cards = cards;
    }

    @Override
    public int describeContents() {
        // Zero flags, because nothing written here is a file descriptor.
        return 0;
    }

    public final String getBlockType() {
        return this.blockType;
    }

    public final ArrayList<Card> getCards() {
        return this.cards;
    }

    public final void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public final void setCards(ArrayList<Card> cards) {
        this.cards = cards;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.blockType);
        parcel.writeList(this.cards);
    }

    public BlockCodesResponse(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.blockType = parcel.readString();
        // The list is rebuilt into a fresh ArrayList, and Card's class loader lets readList find
        // Card.CREATOR for each entry.
        ArrayList arrayList = new ArrayList();
        parcel.readList(arrayList, Card.class.getClassLoader());
        this.cards = arrayList;
    }

    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<BlockCodesResponse> CREATOR = new Parcelable.Creator<BlockCodesResponse>() {
        @Override
        public BlockCodesResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new BlockCodesResponse(parcel);
        }

        @Override
        public BlockCodesResponse[] newArray(int size) {
            return new BlockCodesResponse[size];
        }
    };
}
