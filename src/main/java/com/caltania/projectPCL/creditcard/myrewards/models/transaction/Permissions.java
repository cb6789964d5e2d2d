/*
 * Holds four nullable Boolean flags for a transaction and lets them travel between Android
 * components inside a Parcel. The getters and setters only store and return the boxed values, with
 * no defaults or checks. writeToParcel and the Parcel constructor must handle the fields in the
 * same order (transactionInstalment, luckyDraw, feeWaiver, freeTransactionInstalment), which is
 * not the order they are declared in. CREATOR rebuilds an instance through the protected
 * constructor whenever a Parcel is read back.
 */
package com.caltania.projectPCL.creditcard.myrewards.models.transaction;

import android.os.Parcel;
import android.os.Parcelable;

public class Permissions implements Parcelable {

    /**
     * Boxed Boolean rather than boolean, so each flag can be true, false or null; writeValue and
     * readValue carry null through a parcel unchanged.
     */
    private Boolean feeWaiverAllowed;
    private Boolean freeTransactionInstalmentAllowed;
    private Boolean luckyDrawAllowed;
    private Boolean transactionInstalmentAllowed;

    public Permissions() {

    }

    public Boolean getFeeWaiverAllowed() {
        return feeWaiverAllowed;
    }

    public Boolean getFreeTransactionInstalmentAllowed() {
        return freeTransactionInstalmentAllowed;
    }

    public Boolean getLuckyDrawAllowed() {
        return luckyDrawAllowed;
    }

    public Boolean getTransactionInstalmentAllowed() {
        return transactionInstalmentAllowed;
    }

    public void setFeeWaiverAllowed(Boolean feeWaiverAllowed) {
        this.feeWaiverAllowed = feeWaiverAllowed;
    }

    public void setFreeTransactionInstalmentAllowed(Boolean freeTransactionInstalmentAllowed) {
        this.freeTransactionInstalmentAllowed = freeTransactionInstalmentAllowed;
    }

    public void setLuckyDrawAllowed(Boolean luckyDrawAllowed) {
        this.luckyDrawAllowed = luckyDrawAllowed;
    }

    public void setTransactionInstalmentAllowed(Boolean transactionInstalmentAllowed) {
        this.transactionInstalmentAllowed = transactionInstalmentAllowed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract with the Parcel constructor below, so any new field
        // has to be appended at the same position in both places or every later flag is read into
        // the wrong field.
        dest.writeValue(this.transactionInstalmentAllowed);
        dest.writeValue(this.luckyDrawAllowed);
        dest.writeValue(this.feeWaiverAllowed);
        dest.writeValue(this.freeTransactionInstalmentAllowed);
    }

    protected Permissions(Parcel in) {
        // readValue returns Object and records the value's type, so a stored null comes back as
        // null and a stored Boolean casts cleanly.
        this.transactionInstalmentAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.luckyDrawAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.feeWaiverAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.freeTransactionInstalmentAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android's Parcelable contract looks up a public static field with exactly this name to
     * unmarshal the class, including when a Permissions is nested inside another parcelable.
     */
    public static final Parcelable.Creator<Permissions> CREATOR = new Parcelable.Creator<Permissions>() {
        public Permissions createFromParcel(Parcel source) {
            return new Permissions(source);
        }

        public Permissions[] newArray(int size) {
            return new Permissions[size];
        }
    };
}
