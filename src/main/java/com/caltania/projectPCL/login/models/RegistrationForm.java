/*
 * Collects the values entered to register (card number, expiry, security code, ID number, date of
 * birth and mobile number) and passes them between Android components as a Parcelable. Dates are
 * held both as Date objects and as separate parts: strings for expiry month and year, BigDecimal
 * for birth day, month and year; nothing here keeps the two forms in step. writeToParcel and the
 * Parcel constructor, reached through CREATOR, move the fields in one fixed order, with BigDecimal
 * values serialized and Date values turned into epoch milliseconds.
 */
package com.caltania.projectPCL.login.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

import common.Constants;

public class RegistrationForm implements Parcelable {

    /**
     * The BigDecimal fields start at Constants.DEFAULT_DECIMAL and the Date fields at null, so a
     * form built with the no-argument constructor has no dates set.
     */
    private BigDecimal cardNo = Constants.DEFAULT_DECIMAL;
    private String expiryDateMonth = "";
    private String expiryDateYear = "";
    private Date expiryDate = null;
    private String securityCode = "";
    private String idNo = "";
    private Date dateOfBirth = null;
    private BigDecimal dateOfBirthDay = Constants.DEFAULT_DECIMAL;
    private BigDecimal dateOfBirthMonth = Constants.DEFAULT_DECIMAL;
    private BigDecimal dateOfBirthYear = Constants.DEFAULT_DECIMAL;
    private String mobileNo = "";

    public RegistrationForm() {}

    public BigDecimal getCardNo() {
        return cardNo;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public BigDecimal getDateOfBirthDay() {
        return dateOfBirthDay;
    }

    public BigDecimal getDateOfBirthMonth() {
        return dateOfBirthMonth;
    }

    public BigDecimal getDateOfBirthYear() {
        return dateOfBirthYear;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public String getExpiryDateMonth() {
        return expiryDateMonth;
    }

    public String getExpiryDateYear() {
        return expiryDateYear;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setCardNo(BigDecimal cardNo) {
        this.cardNo = cardNo;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDateOfBirthDay(BigDecimal dateOfBirthDay) {
        this.dateOfBirthDay = dateOfBirthDay;
    }

    public void setDateOfBirthMonth(BigDecimal dateOfBirthMonth) {
        this.dateOfBirthMonth = dateOfBirthMonth;
    }

    public void setDateOfBirthYear(BigDecimal dateOfBirthYear) {
        this.dateOfBirthYear = dateOfBirthYear;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setExpiryDateMonth(String expiryDateMonth) {
        this.expiryDateMonth = expiryDateMonth;
    }

    public void setExpiryDateYear(String expiryDateYear) {
        this.expiryDateYear = expiryDateYear;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // BigDecimal goes through Java serialization because Parcel has no direct BigDecimal
        // writer; readSerializable returns it on the other side and the constructor casts it back.
        parcel.writeSerializable(cardNo);
        parcel.writeString(expiryDateMonth);
        parcel.writeString(expiryDateYear);
        // A null Date is written as -1 in place of its milliseconds, and the Parcel constructor
        // turns -1 back into null, so both sides must keep using the same value. For example, a
        // Date of 1000000 ms is written as 1000000 and read back as new Date(1000000).
        parcel.writeLong(expiryDate != null ? expiryDate.getTime() : -1);
        parcel.writeString(securityCode);
        parcel.writeString(idNo);
        parcel.writeLong(dateOfBirth != null ? dateOfBirth.getTime() : -1);
        parcel.writeSerializable(dateOfBirthDay);
        parcel.writeSerializable(dateOfBirthMonth);
        parcel.writeSerializable(dateOfBirthYear);
        parcel.writeString(mobileNo);
    }

    /**
     * Reads in writeToParcel's exact order: serializable, two strings, long, two strings, long,
     * three serializables, string. Any change to one side needs the same change to the other.
     */
    protected RegistrationForm(Parcel in) {
        cardNo = (BigDecimal) in.readSerializable();
        expiryDateMonth = in.readString();
        expiryDateYear = in.readString();
        long tmpExpiryDate = in.readLong();
        expiryDate = tmpExpiryDate == -1 ? null : new Date(tmpExpiryDate);
        securityCode = in.readString();
        idNo = in.readString();
        long tmpDateOfBirth = in.readLong();
        dateOfBirth = tmpDateOfBirth == -1 ? null : new Date(tmpDateOfBirth);
        dateOfBirthDay = (BigDecimal) in.readSerializable();
        dateOfBirthMonth = (BigDecimal) in.readSerializable();
        dateOfBirthYear = (BigDecimal) in.readSerializable();
        mobileNo = in.readString();
    }

    public static final Creator<RegistrationForm> CREATOR = new Creator<RegistrationForm>() {
        @Override
        public RegistrationForm createFromParcel(Parcel in) {
            return new RegistrationForm(in);
        }

        @Override
        public RegistrationForm[] newArray(int size) {
            return new RegistrationForm[size];
        }
    };
}
