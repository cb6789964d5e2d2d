/*
 * Models an instalment plan: tenor, per-instalment and monthly principal amounts, interest and
 * handling-fee rates, fee, loan amount, APR and a limit-increase amount. It also holds contact
 * details, two flags, a plan number and a result message in two languages. It extends
 * ResponseObject and is Parcelable, so an instance can be handed between Android components.
 * getLocaledResultMessage picks one of the two messages from the device language, and the write
 * and read methods fix a field order that both sides must share.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;
import com.valdenix.hcesdk.events2.AppConstants;
import com.valdenix.hcesdk.analytics.LocaleUtils;

import java.math.BigDecimal;

public class Instalment extends ResponseObject implements Parcelable {
    /**
     * Every BigDecimal field starts as AppConstants.ZERO rather than null, so a new instance
     * returns a non-null amount until a setter replaces it.
     */
    private BigDecimal tenor = AppConstants.ZERO;
    private BigDecimal instalmentAmount = AppConstants.ZERO;
    private BigDecimal interestRate = AppConstants.ZERO;
    private BigDecimal handlingFeeRate = AppConstants.ZERO;
    private BigDecimal handlingFee = AppConstants.ZERO;
    private BigDecimal loanAmount = AppConstants.ZERO;
    private BigDecimal apr = AppConstants.ZERO;
    private String resultMessage;
    private String chtResultMessage;

    /**
     * Boxed so they can hold null as a third state, which the byte encoding in writeToParcel
     * keeps.
     */
    private Boolean otherAccount = false;
    private Boolean hitNamescreening = false;
    /**
     * Null until set; writeParcelable and readParcelable carry a null ContactInfo through
     * unchanged.
     */
    private ContactInfo contactInfo = null;
    private BigDecimal cliAmount = AppConstants.ZERO;

    private BigDecimal monthlyPrincipalAmount = AppConstants.ZERO;

    private String planNo;

    public Instalment() {
    }

    public BigDecimal getApr() {
        return apr;
    }

    public String getChtResultMessage() {
        return chtResultMessage;
    }

    public BigDecimal getCliAmount() {
        return cliAmount;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public BigDecimal getHandlingFee() {
        return handlingFee;
    }

    public BigDecimal getHandlingFeeRate() {
        return handlingFeeRate;
    }

    public Boolean getHitNamescreening() {
        return hitNamescreening;
    }

    public BigDecimal getInstalmentAmount() {
        return instalmentAmount;
    }

    public BigDecimal getInterestRate() {
        return interestRate;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    /**
     * Any language code beginning with "en", such as "en" or "en-GB", gets resultMessage; every
     * other value, such as "zh", gets chtResultMessage. startsWith is called directly, so
     * LocaleUtils.getLanguage must not return null here.
     */
    public String getLocaledResultMessage(Context context) {
        String language = LocaleUtils.getLanguage(context);
        if (language.startsWith("en")) {
            return resultMessage;
        } else {
            return chtResultMessage;
        }
    }

    public BigDecimal getMonthlyPrincipalAmount() {
        return monthlyPrincipalAmount;
    }

    public Boolean getOtherAccount() {
        return otherAccount;
    }

    public String getPlanNo() {
        return planNo;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public BigDecimal getTenor() {
        return tenor;
    }

    public void setApr(BigDecimal apr) {
        this.apr = apr;
    }

    public void setChtResultMessage(String chtResultMessage) {
        this.chtResultMessage = chtResultMessage;
    }

    public void setCliAmount(BigDecimal cliAmount) {
        this.cliAmount = cliAmount;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setHandlingFee(BigDecimal handlingFee) {
        this.handlingFee = handlingFee;
    }

    public void setHandlingFeeRate(BigDecimal handlingFeeRate) {
        this.handlingFeeRate = handlingFeeRate;
    }

    public void setHitNamescreening(Boolean hitNamescreening) {
        this.hitNamescreening = hitNamescreening;
    }

    public void setInstalmentAmount(BigDecimal instalmentAmount) {
        this.instalmentAmount = instalmentAmount;
    }

    public void setInterestRate(BigDecimal interestRate) {
        this.interestRate = interestRate;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setMonthlyPrincipalAmount(BigDecimal monthlyPrincipalAmount) {
        this.monthlyPrincipalAmount = monthlyPrincipalAmount;
    }

    public void setOtherAccount(Boolean otherAccount) {
        this.otherAccount = otherAccount;
    }

    public void setPlanNo(String planNo) {
        this.planNo = planNo;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setTenor(BigDecimal tenor) {
        this.tenor = tenor;
    }

    /***** PARCELABLE *****/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is this exact sequence. Reading it back in any other order shifts
        // every later field, so new fields belong at the end of both this method and the Parcel
        // constructor.
        dest.writeSerializable(this.tenor);
        dest.writeSerializable(this.instalmentAmount);
        dest.writeSerializable(this.interestRate);
        dest.writeSerializable(this.handlingFeeRate);
        dest.writeSerializable(this.handlingFee);
        dest.writeSerializable(this.loanAmount);
        dest.writeSerializable(this.apr);
        dest.writeString(this.resultMessage);
        dest.writeString(this.chtResultMessage);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (this.otherAccount == null ? 0 : this.otherAccount ? 1 : 2));
        dest.writeByte((byte) (this.hitNamescreening == null ? 0 : this.hitNamescreening ? 1 : 2));
        // flags is passed on so that ContactInfo writes itself with the same write flags as this
        // object.
        dest.writeParcelable(this.contactInfo, flags);
        dest.writeSerializable(this.cliAmount);
        dest.writeSerializable(this.monthlyPrincipalAmount);
        dest.writeString(this.planNo);
    }

    public static final Parcelable.Creator<Instalment> CREATOR = new Parcelable.Creator<Instalment>() {
        @Override
        public Instalment createFromParcel(Parcel source) {
            return new Instalment(source);
        }

        @Override
        public Instalment[] newArray(int size) {
            return new Instalment[size];
        }
    };

    /**
     * Called by CREATOR; it replaces every field default with the value read from the parcel.
     */
    protected Instalment(Parcel in) {
        this.tenor = (BigDecimal) in.readSerializable();
        this.instalmentAmount = (BigDecimal) in.readSerializable();
        this.interestRate = (BigDecimal) in.readSerializable();
        this.handlingFeeRate = (BigDecimal) in.readSerializable();
        this.handlingFee = (BigDecimal) in.readSerializable();
        this.loanAmount = (BigDecimal) in.readSerializable();
        this.apr = (BigDecimal) in.readSerializable();
        this.resultMessage = in.readString();
        this.chtResultMessage = in.readString();
        byte tmpOtherAccount = in.readByte();
        // Decoding gives null for 0, true for 1 and false for any other byte, so a written 2 reads
        // back as false.
        this.otherAccount = tmpOtherAccount == 0 ? null : tmpOtherAccount == 1;
        byte tmpHitNamescreening = in.readByte();
        this.hitNamescreening = tmpHitNamescreening == 0 ? null : tmpHitNamescreening == 1;
        // ContactInfo's class loader is supplied so that readParcelable can find its CREATOR.
        this.contactInfo = (ContactInfo) in.readParcelable(ContactInfo.class.getClassLoader());
        this.cliAmount = (BigDecimal) in.readSerializable();
        this.monthlyPrincipalAmount = (BigDecimal) in.readSerializable();
        this.planNo = in.readString();
    }
}
