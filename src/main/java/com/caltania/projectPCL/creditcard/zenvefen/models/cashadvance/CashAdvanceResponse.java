/*
 * Holds the outcome of a cash advance: the loan amount, handling fee, request and actual
 * withdrawal dates, two remarks and a result message each in English and Chinese, an other-account
 * flag, a name-screening flag, a CreditCardPayee and a ContactInfo. It extends ResponseObject and
 * implements Parcelable. The two localized getters choose between the English and Chinese remark
 * fields based on LocaleUtils.getLanguage2. writeToParcel and the Parcel constructor encode and
 * decode the fields in one shared order. Dates use a -1 marker for null, and the wrapper Booleans
 * and nested Parcelables keep null.
 */
package com.caltania.projectPCL.creditcard.zenvefen.models.cashadvance;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.analytics.LocaleUtils;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.creditcard.accountsummary.models.ContactInfo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Entity class that contains data for Cash Advance Response
 */
public class CashAdvanceResponse extends ResponseObject implements Parcelable {

    /**
     * The amounts start at zero, the text fields start empty, the dates start null, and both flags
     * start false. The payee is created empty, while contactInfo starts null.
     */
    private BigDecimal loanAmount = BigDecimal.ZERO; //Loan amount
    private BigDecimal handlingFee = BigDecimal.ZERO; //Handling fee
    private String remark = ""; //Remark
    private String chtRemark = ""; //Remark(Chinese)
    private String remark2 = ""; //Remark 2
    private String chtRemark2 = ""; //Remark 2(Chinese)
    private Date requestWithdrawalDate; //Request withdrawal date
    private Date actualWithdrawalDate; //Actual withdrawal date
    private String resultMessage = ""; //Result message
    private String chtResultMessage = ""; //Result message(Chinese)
    private Boolean otherAccount = false; //Other account
    private Boolean hitNameScreening = false; //name screening
    private CreditCardPayee creditCardPayee = new CreditCardPayee(); //Credit card payee
    private ContactInfo contactInfo = null; //Contact Info

    /**
     * No-argument constructor; the field initialisers provide all defaults.
     */
    public CashAdvanceResponse() {
    }

    /**
     * Get localized remark based on app locale
     *
     * @param context Context
     * @return Localized remark
     */
    public String getLocalizedRemark(Context context) {
        // Returns the English remark when the language string from LocaleUtils.getLanguage2 starts
        // with "en". For example, "en" selects remark. Any other value falls through and selects
        // chtRemark.
        if (LocaleUtils.getLanguage2(context).startsWith("en")) {
            return remark;
        }
        return chtRemark;
    }

    /**
     * Get localized remark 2 based on app locale
     *
     * @param context Context
     * @return Localized remark 2
     */
    public String getLocalizedRemark2(Context context) {
        // Uses the same rule as getLocalizedRemark: a language string starting with "en" returns
        // remark2, and any other value returns chtRemark2.
        if (LocaleUtils.getLanguage2(context).startsWith("en")) {
            return remark2;
        }
        return chtRemark2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both BigDecimals are written as Serializable, so the constructor must cast each
        // readSerializable result back to BigDecimal, in this same order.
        dest.writeSerializable(this.loanAmount);
        dest.writeSerializable(this.handlingFee);
        // Each Date is written as its millisecond time, with -1 standing for null. A null
        // requestWithdrawalDate is written as -1, while new Date(5000) is written as 5000.
        dest.writeLong(this.requestWithdrawalDate != null ? this.requestWithdrawalDate.getTime() : -1);
        dest.writeLong(this.actualWithdrawalDate != null ? this.actualWithdrawalDate.getTime() : -1);
        // The six text fields are written in the order English remark, Chinese remark, English
        // remark2, Chinese remark2, English result message, Chinese result message. Since all are
        // strings, a mismatched read order would swap texts without any error.
        dest.writeString(this.remark);
        dest.writeString(this.chtRemark);
        dest.writeString(this.remark2);
        dest.writeString(this.chtRemark2);
        dest.writeString(this.resultMessage);
        dest.writeString(this.chtResultMessage);
        // writeValue stores a type tag with each Boolean, so null, true and false all survive the
        // round trip.
        dest.writeValue(this.otherAccount);
        dest.writeValue(this.hitNameScreening);
        // Both nested objects are written through their own Parcelable code. A null contactInfo,
        // which is the default, is written as null and read back as null.
        dest.writeParcelable(this.creditCardPayee, flags);
        dest.writeParcelable(this.contactInfo, flags);
    }

    /**
     * Constructor for CashAdvanceResponse with Parcel data
     *
     * @param in Parcel data
     */
    protected CashAdvanceResponse(Parcel in) {
        // Reads in the exact sequence writeToParcel used: amounts, then dates, then texts, then
        // flags, then nested objects. Changing one side without the other corrupts every field
        // after the change.
        this.loanAmount = (BigDecimal) in.readSerializable();
        this.handlingFee = (BigDecimal) in.readSerializable();
        long tmpRequestWithdrawalDate = in.readLong();
        // A stored value of -1 maps back to null, and any other value n becomes new Date(n).
        this.requestWithdrawalDate = tmpRequestWithdrawalDate == -1 ? null : new Date(tmpRequestWithdrawalDate);
        long tmpActualWithdrawalDate = in.readLong();
        this.actualWithdrawalDate = tmpActualWithdrawalDate == -1 ? null : new Date(tmpActualWithdrawalDate);
        this.remark = in.readString();
        this.chtRemark = in.readString();
        this.remark2 = in.readString();
        this.chtRemark2 = in.readString();
        this.resultMessage = in.readString();
        this.chtResultMessage = in.readString();
        // With the Boolean class loader, readValue returns a Boolean, or null if null was written.
        this.otherAccount = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hitNameScreening = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Each nested object is rebuilt through its class's CREATOR, found via its class loader.
        // If the payee was parcelled as null, it stays null here even though new instances start
        // with an empty payee.
        this.creditCardPayee = in.readParcelable(CreditCardPayee.class.getClassLoader());
        this.contactInfo = in.readParcelable(ContactInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<CashAdvanceResponse> CREATOR = new Parcelable.Creator<CashAdvanceResponse>() {
        @Override
        public CashAdvanceResponse createFromParcel(Parcel source) {
            return new CashAdvanceResponse(source);
        }

        @Override
        public CashAdvanceResponse[] newArray(int size) {
            return new CashAdvanceResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the parcelled values.
        return 0;
    }

    public Date getActualWithdrawalDate() {
        return actualWithdrawalDate;
    }

    /**
     * Get remark(Chinese)
     *
     * @return Remark(Chinese)
     */
    public String getChtRemark() {
        return chtRemark;
    }

    /**
     * Get remark(Chinese) 2
     *
     * @return Remark(Chinese) 2
     */
    public String getChtRemark2() {
        return chtRemark2;
    }

    public String getChtResultMessage() {
        return chtResultMessage;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public CreditCardPayee getCreditCardPayee() {
        return creditCardPayee;
    }

    public BigDecimal getHandlingFee() {
        return handlingFee;
    }

    /**
     * Returns the wrapper Boolean, so callers that unbox it must handle null, for example after
     * setHitNameScreening(null).
     */
    public Boolean getHitNameScreening() {
        return hitNameScreening;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    /**
     * Returns the wrapper Boolean, which can be null after setOtherAccount(null) or after
     * unparcelling a null value.
     */
    public Boolean getOtherAccount() {
        return otherAccount;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemark2() {
        return remark2;
    }

    public Date getRequestWithdrawalDate() {
        return requestWithdrawalDate;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setActualWithdrawalDate(Date actualWithdrawalDate) {
        this.actualWithdrawalDate = actualWithdrawalDate;
    }

    public void setChtRemark(String chtRemark) {
        this.chtRemark = chtRemark;
    }

    public void setChtRemark2(String chtRemark2) {
        this.chtRemark2 = chtRemark2;
    }

    public void setChtResultMessage(String chtResultMessage) {
        this.chtResultMessage = chtResultMessage;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setCreditCardPayee(CreditCardPayee creditCardPayee) {
        this.creditCardPayee = creditCardPayee;
    }

    public void setHandlingFee(BigDecimal handlingFee) {
        this.handlingFee = handlingFee;
    }

    public void setHitNameScreening(Boolean hitNameScreening) {
        this.hitNameScreening = hitNameScreening;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setOtherAccount(Boolean otherAccount) {
        this.otherAccount = otherAccount;
    }

    /**
     * Set remark
     *
     * @param remark Remark
     */
    public void setRemark(String remark) {
        // Stores the English remark that getLocalizedRemark returns for languages starting with
        // "en". Other languages read chtRemark instead.
        this.remark = remark;
    }

    /**
     * Set remark 2
     *
     * @param remark2 Remark 2
     */
    public void setRemark2(String remark2) {
        // Stores the English remark2 that getLocalizedRemark2 returns for languages starting with
        // "en". Other languages read chtRemark2.
        this.remark2 = remark2;
    }

    public void setRequestWithdrawalDate(Date requestWithdrawalDate) {
        this.requestWithdrawalDate = requestWithdrawalDate;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
