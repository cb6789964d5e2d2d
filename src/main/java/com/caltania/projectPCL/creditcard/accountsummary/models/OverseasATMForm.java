/*
 * Holds the settings for overseas ATM use and packs them into a Parcel for passing between Android
 * components. The settings are an on/off status, an upper limit amount, and an optional start and
 * end date. The protected Parcel constructor, reached through CREATOR, reads the four values back
 * in the order writeToParcel wrote them.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenix.hcesdk.events2.AppConstants;

import java.math.BigDecimal;
import java.util.Date;

public class OverseasATMForm implements Parcelable {
    /**
     * A primitive boolean, so unlike a boxed flag it has no null state, and it parcels as a single
     * 1 or 0 byte.
     */
    private boolean overseasATMStatus = false;
    private BigDecimal overseasATMUpperLimit = AppConstants.ZERO;

    private Date overseasATMStartDate = null;
    private Date overseasATMEndDate = null;

    public OverseasATMForm() {
    }

    /*** GETTER AND SETTER ***/

    public Date getOverseasATMEndDate() {
        return this.overseasATMEndDate;
    }

    public Date getOverseasATMStartDate() {
        return this.overseasATMStartDate;
    }

    public BigDecimal getOverseasATMUpperLimit() {
        return this.overseasATMUpperLimit;
    }

    public boolean isOverseasATMStatus() {
        return this.overseasATMStatus;
    }

    public void setOverseasATMEndDate(Date overseasATMEndDate) {
        this.overseasATMEndDate = overseasATMEndDate;
    }

    public void setOverseasATMStartDate(Date overseasATMStartDate) {
        this.overseasATMStartDate = overseasATMStartDate;
    }

    public void setOverseasATMStatus(boolean overseasATMStatus) {
        this.overseasATMStatus = overseasATMStatus;
    }

    public void setOverseasATMUpperLimit(BigDecimal overseasATMUpperLimit) {
        this.overseasATMUpperLimit = overseasATMUpperLimit;
    }

    /***** PARCELABLE *****/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.overseasATMStatus ? (byte) 1 : (byte) 0);
        // The limit is written as a Serializable BigDecimal, which keeps its scale and precision,
        // and is cast back on read.
        dest.writeSerializable(this.overseasATMUpperLimit);
        // A null date is written as -1 and any other date as its epoch milliseconds; the
        // constructor turns -1 back into null.
        dest.writeLong(this.overseasATMStartDate != null ? this.overseasATMStartDate.getTime() : -1);
        dest.writeLong(this.overseasATMEndDate != null ? this.overseasATMEndDate.getTime() : -1);
    }

    protected OverseasATMForm(Parcel in) {
        // Any nonzero byte reads as true, which matches the 1 written for true.
        this.overseasATMStatus = in.readByte() != 0;
        this.overseasATMUpperLimit = (BigDecimal) in.readSerializable();
        long tmpStartDate = in.readLong();
        this.overseasATMStartDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.overseasATMEndDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
    }

    public static final Parcelable.Creator<OverseasATMForm> CREATOR = new Parcelable.Creator<OverseasATMForm>() {
        @Override
        public OverseasATMForm createFromParcel(Parcel source) {
            return new OverseasATMForm(source);
        }

        @Override
        public OverseasATMForm[] newArray(int size) {
            return new OverseasATMForm[size];
        }
    };
}
