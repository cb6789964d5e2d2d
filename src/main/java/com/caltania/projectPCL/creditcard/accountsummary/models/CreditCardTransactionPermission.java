/*
 * Holds three yes/no permissions for a card transaction (instalment, lucky draw, fee waiver) and a
 * reason code for when instalment is refused, and lets them pass between Android components as a
 * Parcelable. CREATOR rebuilds an instance through the protected Parcel constructor. That
 * constructor must read the four fields in exactly the order writeToParcel writes them.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCardTransactionPermission implements Parcelable {
    /**
     * The three flags are boxed Boolean and start false, so a setter can still make them null;
     * writeValue and readValue carry that null through a parcel unchanged.
     */
    private Boolean transactionInstalmentAllowed = false;
    private String transactionInstalmentNotAllowedReasonCode;
    private Boolean luckyDrawAllowed = false;
    private Boolean feeWaiverAllowed = false;

    public CreditCardTransactionPermission() {
    }

    public Boolean getFeeWaiverAllowed() {
        return this.feeWaiverAllowed;
    }

    public Boolean getLuckyDrawAllowed() {
        return this.luckyDrawAllowed;
    }

    public Boolean getTransactionInstalmentAllowed() {
        return this.transactionInstalmentAllowed;
    }

    public String getTransactionInstalmentNotAllowedReasonCode() {
        return this.transactionInstalmentNotAllowedReasonCode;
    }

    public void setFeeWaiverAllowed(Boolean feeWaiverAllowed) {
        this.feeWaiverAllowed = feeWaiverAllowed;
    }

    public void setLuckyDrawAllowed(Boolean luckyDrawAllowed) {
        this.luckyDrawAllowed = luckyDrawAllowed;
    }

    public void setTransactionInstalmentAllowed(Boolean transactionInstalmentAllowed) {
        this.transactionInstalmentAllowed = transactionInstalmentAllowed;
    }

    public void setTransactionInstalmentNotAllowedReasonCode(String transactionInstalmentNotAllowedReasonCode) {
        this.transactionInstalmentNotAllowedReasonCode = transactionInstalmentNotAllowedReasonCode;
    }

    /***** PARCELABLE *****/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel layout: Boolean, String, Boolean, Boolean. Any reordering
        // or new field must be mirrored in the Parcel constructor, or later fields are read from
        // the wrong bytes.
        dest.writeValue(this.transactionInstalmentAllowed);
        dest.writeString(this.transactionInstalmentNotAllowedReasonCode);
        dest.writeValue(this.luckyDrawAllowed);
        dest.writeValue(this.feeWaiverAllowed);
    }

    public static final Parcelable.Creator<CreditCardTransactionPermission> CREATOR = new Parcelable.Creator<CreditCardTransactionPermission>() {
        @Override
        public CreditCardTransactionPermission createFromParcel(Parcel source) {
            return new CreditCardTransactionPermission(source);
        }

        @Override
        public CreditCardTransactionPermission[] newArray(int size) {
            return new CreditCardTransactionPermission[size];
        }
    };

    protected CreditCardTransactionPermission(Parcel in) {
        // readValue returns an Object, so each flag is cast back to Boolean; a null written by
        // writeValue comes back as null.
        this.transactionInstalmentAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.transactionInstalmentNotAllowedReasonCode = in.readString();
        this.luckyDrawAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.feeWaiverAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

}
