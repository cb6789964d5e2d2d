/*
 * Collects the inputs for a credit limit increase request and carries them across Android
 * components as a Parcelable. The inputs are a permanent amount with its income-proof images, a
 * temporary amount with its own images, and a start and end date. writeToParcel and the protected
 * Parcel constructor must agree field for field; CREATOR is the entry point that calls that
 * constructor.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.Image;
import com.valdenix.hcesdk.events2.AppConstants;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class CreditLimitIncreaseForm implements Parcelable {

    // Permanent CLI
    private BigDecimal permLimitAmount = AppConstants.ZERO;
    /**
     * Package-private and returned directly by the getter, so a caller that adds images to the
     * returned list changes this form's contents.
     */
    ArrayList<Image> permIncomeProofImages = new ArrayList<>();

    // Temporary CLI
    private BigDecimal tempLimitAmount = AppConstants.ZERO;
    ArrayList<Image> tempIncomeProofImages = new ArrayList<>();

    /**
     * Null means no date is chosen; the parcel code maps null to -1 and back.
     */
    private Date startDate = null;
    private Date endDate = null;

    public CreditLimitIncreaseForm() {
    }

    /*** GETTER AND SETTER ***/

    public Date getEndDate() {
        return this.endDate;
    }

    public ArrayList<Image> getPermIncomeProofImages() {
        return this.permIncomeProofImages;
    }

    public BigDecimal getPermLimitAmount() {
        return this.permLimitAmount;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public ArrayList<Image> getTempIncomeProofImages() {
        return this.tempIncomeProofImages;
    }

    public BigDecimal getTempLimitAmount() {
        return this.tempLimitAmount;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setPermIncomeProofImages(ArrayList<Image> permIncomeProofImages) {
        this.permIncomeProofImages = permIncomeProofImages;
    }

    public void setPermLimitAmount(BigDecimal permLimitAmount) {
        this.permLimitAmount = permLimitAmount;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setTempIncomeProofImages(ArrayList<Image> tempIncomeProofImages) {
        this.tempIncomeProofImages = tempIncomeProofImages;
    }

    public void setTempLimitAmount(BigDecimal tempLimitAmount) {
        this.tempLimitAmount = tempLimitAmount;
    }

    /***** PARCELABLE *****/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.permLimitAmount);
        // writeTypedList stores each Image through its own writeToParcel, so the reader must pass
        // Image.CREATOR to rebuild them. A null list comes back as null, not as an empty list.
        dest.writeTypedList(this.permIncomeProofImages);
        dest.writeSerializable(this.tempLimitAmount);
        dest.writeTypedList(this.tempIncomeProofImages);
        // Dates travel as epoch milliseconds, with -1 in place of null. A start date of 1000 ms
        // writes 1000 and reads back as new Date(1000), while null writes -1 and reads back as
        // null.
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
    }

    public static final Parcelable.Creator<CreditLimitIncreaseForm> CREATOR = new Parcelable.Creator<CreditLimitIncreaseForm>() {
        @Override
        public CreditLimitIncreaseForm createFromParcel(Parcel source) {
            return new CreditLimitIncreaseForm(source);
        }

        @Override
        public CreditLimitIncreaseForm[] newArray(int size) {
            return new CreditLimitIncreaseForm[size];
        }
    };

    protected CreditLimitIncreaseForm(Parcel in) {
        // Reads must follow the exact write order: amount, images, amount, images, start, end.
        this.permLimitAmount = (BigDecimal) in.readSerializable();
        this.permIncomeProofImages = in.createTypedArrayList(Image.CREATOR);
        this.tempLimitAmount = (BigDecimal) in.readSerializable();
        this.tempIncomeProofImages = in.createTypedArrayList(Image.CREATOR);
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
    }
}
