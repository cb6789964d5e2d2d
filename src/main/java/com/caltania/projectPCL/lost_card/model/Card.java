/*
 * Holds one card's number, product type and status, and flattens them to a Parcel and back. The
 * number is a BigDecimal, so it goes through Java serialization, while the two strings use plain
 * string writes. writeToParcel and the Parcel constructor must keep the same three-field order.
 * The no-argument constructor fills every field with a default through the mask constructor.
 */
package com.caltania.projectPCL.lost_card.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class Card implements Parcelable {
    private BigDecimal cardNo;
    private String productType;
    private String status;

    public Card() {
        // Mask 7 is binary 111, so all three bits are set and the card is built with BigDecimal
        // zero, an empty product type and an empty status.
        this(null, null, null, 7, null);
    }

    public Card(BigDecimal cardNo, String productType, String status) {
        this.cardNo = cardNo;
        this.productType = productType;
        this.status = status;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public Card(BigDecimal cardNo, String productType, String status, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 keeps the given card number but empties the product type and status,
        // and mask 0 passes all three arguments through unchanged.
        this((mask & 1) != 0 ? new BigDecimal("0") : cardNo, (mask & 2) != 0 ? "" : productType, (mask & 4) != 0 ? "" : status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final BigDecimal getCardNo() {
        return this.cardNo;
    }

    public final String getProductType() {
        return this.productType;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setCardNo(BigDecimal cardNo) {
        this.cardNo = cardNo;
    }

    public final void setProductType(String productType) {
        this.productType = productType;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeSerializable(this.cardNo);
        parcel.writeString(this.productType);
        parcel.writeString(this.status);
    }

    public Card(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The cast assumes that writeToParcel serialized a BigDecimal in this slot; a null number
        // is written and read back as null.
        this.cardNo = (BigDecimal) parcel.readSerializable();
        this.productType = parcel.readString();
        this.status = parcel.readString();
    }

    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Card(parcel);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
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
