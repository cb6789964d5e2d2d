/*
 * Carries four BigDecimal amounts that start at AppConstants.ZERO and can be replaced through
 * setters, and passes them between Android components as a Parcelable. Each amount is written and
 * read one after another with Java serialization, so writeToParcel and the Parcel constructor must
 * keep the order 1, 2, 3, 4.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenix.hcesdk.events2.AppConstants;

import java.math.BigDecimal;

public class PresetAmount implements Parcelable {

    /**
     * The setters store whatever value they get, including null; nothing here keeps an amount
     * non-negative or non-null.
     */
    private BigDecimal presetAmount1 = AppConstants.ZERO;

    private BigDecimal presetAmount2 = AppConstants.ZERO;

    private BigDecimal presetAmount3 = AppConstants.ZERO;

    private BigDecimal presetAmount4 = AppConstants.ZERO;

    /**
     * Reads in write order and casts each value to BigDecimal, so a parcel holding another
     * Serializable type in a slot fails with ClassCastException.
     */
    protected PresetAmount(Parcel in) {
        presetAmount1 = (BigDecimal) in.readSerializable();
        presetAmount2 = (BigDecimal) in.readSerializable();
        presetAmount3 = (BigDecimal) in.readSerializable();
        presetAmount4 = (BigDecimal) in.readSerializable();
    }

    public static final Creator<PresetAmount> CREATOR = new Creator<PresetAmount>() {
        @Override
        public PresetAmount createFromParcel(Parcel in) {
            return new PresetAmount(in);
        }

        @Override
        public PresetAmount[] newArray(int size) {
            return new PresetAmount[size];
        }
    };

    public PresetAmount() {
    }

    public BigDecimal getPresetAmount1() {
        return presetAmount1;
    }

    public BigDecimal getPresetAmount2() {
        return presetAmount2;
    }

    public BigDecimal getPresetAmount3() {
        return presetAmount3;
    }

    public BigDecimal getPresetAmount4() {
        return presetAmount4;
    }

    public void setPresetAmount1(BigDecimal presetAmount1) {
        this.presetAmount1 = presetAmount1;
    }

    public void setPresetAmount2(BigDecimal presetAmount2) {
        this.presetAmount2 = presetAmount2;
    }

    public void setPresetAmount3(BigDecimal presetAmount3) {
        this.presetAmount3 = presetAmount3;
    }

    public void setPresetAmount4(BigDecimal presetAmount4) {
        this.presetAmount4 = presetAmount4;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without changing the constructor swaps amounts on the reading side;
        // for example, slot 1 would receive amount 2.
        dest.writeSerializable(presetAmount1);
        dest.writeSerializable(presetAmount2);
        dest.writeSerializable(presetAmount3);
        dest.writeSerializable(presetAmount4);
    }
}
