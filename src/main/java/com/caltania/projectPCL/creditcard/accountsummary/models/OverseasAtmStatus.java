/*
 * Carries a card's overseas ATM state on top of whatever BaseCreditCard holds: an enabled flag, a
 * limit, and from and to dates kept as plain strings. Its parcel form is the superclass's data
 * followed by these four fields.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenix.hcesdk.events2.AppConstants;

import java.math.BigDecimal;

public class OverseasAtmStatus extends BaseCreditCard {
    private Boolean overseasAtm = false;
    private BigDecimal overseasAtmLimit = AppConstants.ZERO;
    /**
     * The dates stay as strings and are never parsed here; they default to empty strings, not
     * null.
     */
    private String overseasAtmFromDate = "";
    private String overseasAtmToDate = "";

    public OverseasAtmStatus() {
    }

    public Boolean getOverseasAtm() {
        return overseasAtm;
    }

    public String getOverseasAtmFromDate() {
        return overseasAtmFromDate;
    }

    public BigDecimal getOverseasAtmLimit() {
        return overseasAtmLimit;
    }

    public String getOverseasAtmToDate() {
        return overseasAtmToDate;
    }

    public void setOverseasAtm(Boolean overseasAtm) {
        this.overseasAtm = overseasAtm;
    }

    public void setOverseasAtmFromDate(String overseasAtmFromDate) {
        this.overseasAtmFromDate = overseasAtmFromDate;
    }

    public void setOverseasAtmLimit(BigDecimal overseasAtmLimit) {
        this.overseasAtmLimit = overseasAtmLimit;
    }

    public void setOverseasAtmToDate(String overseasAtmToDate) {
        this.overseasAtmToDate = overseasAtmToDate;
    }

    /***** PARCELABLE *****/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first and super(in) reads first, so the base fields sit at the
        // front of the parcel. This class's four fields follow in a fixed order that the Parcel
        // constructor repeats.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.overseasAtm);
        dest.writeSerializable(this.overseasAtmLimit);
        dest.writeString(this.overseasAtmFromDate);
        dest.writeString(this.overseasAtmToDate);
    }

    public static final Parcelable.Creator<OverseasAtmStatus> CREATOR = new Parcelable.Creator<OverseasAtmStatus>() {
        @Override
        public OverseasAtmStatus createFromParcel(Parcel source) {
            return new OverseasAtmStatus(source);
        }

        @Override
        public OverseasAtmStatus[] newArray(int size) {
            return new OverseasAtmStatus[size];
        }
    };

    protected OverseasAtmStatus(Parcel in) {
        super(in);
        // writeValue and readValue keep the Boolean's null state, which a plain byte flag would
        // lose.
        this.overseasAtm = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.overseasAtmLimit = (BigDecimal) in.readSerializable();
        this.overseasAtmFromDate = in.readString();
        this.overseasAtmToDate = in.readString();
    }
}
