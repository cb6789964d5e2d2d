/*
 * Holds one discount line of a payment, an amount and a note, read from JSON and passed between
 * components as a Parcelable. Payment writes these inline in its own parcel and reads them back
 * through CREATOR.
 */
package com.caltania.projectPCL.payment.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public final class PaymentDiscount implements Parcelable {
    public static final Parcelable.Creator<PaymentDiscount> CREATOR;
    @SerializedName("discountAmt")
    private BigDecimal _discountAmt;
    @SerializedName("discountNote")
    private String _discountNote;

    static {
        CREATOR = new Creator();
    }

    public PaymentDiscount(
            BigDecimal discountAmt,
            String discountNote
    ) {
        this._discountAmt = discountAmt;
        this._discountNote = discountNote;
    }

    // Bit 2 of defaultsMask replaces the note with an empty string
    public PaymentDiscount(
            BigDecimal discountAmt,
            String discountNote,
            int defaultsMask,
            DefaultConstructorMarker marker
    ) {
        // Only bit 2 is tested, so bit 1 never changes discountAmt. Example: mask 3 keeps the
        // given amount and sets the note to "".
        this(discountAmt, (defaultsMask & 2) != 0 ? "" : discountNote);
    }

    /**
     * A null amount reads as BigDecimal.ZERO and a null note as "". The get_ forms return raw
     * nulls.
     */
    public final BigDecimal getDiscountAmt() {
        BigDecimal bigDecimal = this._discountAmt;
        if (bigDecimal == null) {
            bigDecimal = BigDecimal.ZERO;
            Intrinsics.checkNotNullExpressionValue(bigDecimal, "ZERO");
        }
        return bigDecimal;
    }

    public final String getDiscountNote() {
        String value = this._discountNote;
        if (value == null) {
            return "";
        }
        return value;
    }

    public final BigDecimal get_discountAmt() {
        return this._discountAmt;
    }

    public final String get_discountNote() {
        return this._discountNote;
    }

    public final void set_discountAmt(BigDecimal value) {
        this._discountAmt = value;
    }

    public final void set_discountNote(String value) {
        this._discountNote = value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The amount is written before the note, in the order createFromParcel reads them.
        dest.writeSerializable(this._discountAmt);
        dest.writeString(this._discountNote);
    }

    public static final class Creator implements android.os.Parcelable.Creator<PaymentDiscount> {
        public Creator() {
        }

        @Override
        public final PaymentDiscount createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the amount is read before the note, as
            // writeToParcel wrote them. Swapping the two argument expressions would misread both
            // values.
            return new PaymentDiscount(
                    (BigDecimal) parcel.readSerializable(),
                    parcel.readString()
            );
        }

        @Override
        public final PaymentDiscount[] newArray(int size) {
            return new PaymentDiscount[size];
        }
    }
}
