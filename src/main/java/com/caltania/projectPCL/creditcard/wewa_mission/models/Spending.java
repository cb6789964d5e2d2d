/*
 * Holds a spending mission's targets and progress as BigDecimal amounts and counts, filled from
 * JSON under the keys given by Gson's SerializedName. It is Parcelable, so it can be passed
 * between Android components. Each value is written with writeSerializable and read back with
 * readSerializable and a cast, in the fixed order target amount, accumulated amount, target count,
 * accumulated count. The no-argument constructor goes through the masked constructor, so every
 * value starts at BigDecimal.ZERO.
 */
package com.caltania.projectPCL.creditcard.wewa_mission.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public final class Spending implements Parcelable {
    public static final android.os.Parcelable.Creator<Spending> CREATOR = new com.caltania.projectPCL.creditcard.wewa_mission.models.Spending.Creator();
    @SerializedName("accumAmount")
    private BigDecimal accumAmount;

    @SerializedName("accumCount")
    private BigDecimal accumCount;

    @SerializedName("targetAmount")
    private BigDecimal targetAmount;

    @SerializedName("targetCount")
    private BigDecimal targetCount;

    public static final class Creator implements Parcelable.Creator<Spending> {
        public Spending createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            BigDecimal targetAmount = (BigDecimal) parcel.readSerializable();
            BigDecimal accumAmount = (BigDecimal) parcel.readSerializable();
            BigDecimal targetCount = (BigDecimal) parcel.readSerializable();
            // The fourth read happens inline as the last argument; Java evaluates arguments left
            // to right, so it still follows the three reads above and yields accumCount.
            return new Spending(targetAmount, accumAmount, targetCount, (BigDecimal) parcel.readSerializable());
        }

        public Spending[] newArray(int size) {
            return new Spending[size];
        }
    }

    public Spending(BigDecimal targetAmount, BigDecimal accumAmount, BigDecimal targetCount, BigDecimal accumCount) {
        this.targetAmount = targetAmount;
        this.accumAmount = accumAmount;
        this.targetCount = targetCount;
        this.accumCount = accumCount;
    }

    public int describeContents() {
        return 0;
    }

    public final BigDecimal getAccumAmount() {
        return this.accumAmount;
    }

    public final BigDecimal getAccumCount() {
        return this.accumCount;
    }

    public final BigDecimal getTargetAmount() {
        return this.targetAmount;
    }

    public final BigDecimal getTargetCount() {
        return this.targetCount;
    }

    public final void setAccumAmount(BigDecimal accumAmount) {
        this.accumAmount = accumAmount;
    }

    public final void setAccumCount(BigDecimal accumCount) {
        this.accumCount = accumCount;
    }

    public final void setTargetAmount(BigDecimal targetAmount) {
        this.targetAmount = targetAmount;
    }

    public final void setTargetCount(BigDecimal targetCount) {
        this.targetCount = targetCount;
    }

    /**
     * This write order must match the read order in Creator.createFromParcel; all four values are
     * BigDecimal, so swapping two lines would swap their values on the receiving side without any
     * error.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeSerializable(this.targetAmount);
        parcel.writeSerializable(this.accumAmount);
        parcel.writeSerializable(this.targetCount);
        parcel.writeSerializable(this.accumCount);
    }

    public Spending() {
        // Mask 15 is binary 1111, so all four bits are set and every field becomes
        // BigDecimal.ZERO.
        this(null, null, null, null, 15, null);
    }

    // Unset arguments (by bit in mask) default to zero
    public Spending(BigDecimal targetAmount, BigDecimal accumAmount, BigDecimal targetCount, BigDecimal accumCount, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? BigDecimal.ZERO : targetAmount, (mask & 2) != 0 ? BigDecimal.ZERO : accumAmount,
                (mask & 4) != 0 ? BigDecimal.ZERO : targetCount, (mask & 8) != 0 ? BigDecimal.ZERO : accumCount);
    }
}
