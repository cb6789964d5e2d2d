/*
 * Holds the details of a cash advance request: a card number, requested and actual withdrawal
 * dates, a loan amount, an other-account flag, a CreditCardPayee and a UTM string. It implements
 * Parcelable so it can be handed between Android components. writeToParcel encodes each field in a
 * fixed order and the Parcel constructor decodes them in that same order. Dates use a -1 marker
 * for null, and the Boolean and payee are written in forms that keep null.
 */
package com.caltania.projectPCL.creditcard.zenvefen.models.cashadvance;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Entity class that contains data for Cash Advance Form
 */
public class CashAdvanceForm implements Parcelable {

    /**
     * The numeric fields start at zero, the dates start null, otherAccount starts false, and a new
     * empty payee is created so that getCreditCardPayee never returns null on a fresh form.
     */
    private BigDecimal cardNo = BigDecimal.ZERO; //Card number
    private Date requestWithdrawalDate; //Request withdrawal date
    private Date actualWithdrawalDate; //Actual withdrawal date
    private BigDecimal loanAmount = BigDecimal.ZERO; //Loan amount
    private Boolean otherAccount = false; //Other account
    private CreditCardPayee creditCardPayee = new CreditCardPayee(); //Credit card payee
    private String utmUrl = ""; //UTM URL

    /**
     * No-argument constructor; the field initialisers supply every default.
     */
    public CashAdvanceForm() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BigDecimal is written with writeSerializable, so the constructor must cast the result of
        // readSerializable back to BigDecimal.
        dest.writeSerializable(this.cardNo);
        // A Date is written as its millisecond time, with -1 standing for null. For example, new
        // Date(1000) is written as 1000, while a null date is written as -1.
        dest.writeLong(this.requestWithdrawalDate != null ? this.requestWithdrawalDate.getTime() : -1);
        dest.writeLong(this.actualWithdrawalDate != null ? this.actualWithdrawalDate.getTime() : -1);
        dest.writeSerializable(this.loanAmount);
        // writeValue is used for the Boolean wrapper because it records a type tag, so a null
        // value survives the round trip.
        dest.writeValue(this.otherAccount);
        // The payee is written through its own Parcelable implementation, using the same flags.
        dest.writeParcelable(this.creditCardPayee, flags);
        dest.writeString(this.utmUrl);
    }

    /**
     * Constructor for CashAdvanceForm with Parcel data
     *
     * @param in Parcel data
     */
    protected CashAdvanceForm(Parcel in) {
        // Reads fields in the exact order writeToParcel wrote them. Any change to one method must
        // be matched in the other.
        this.cardNo = (BigDecimal) in.readSerializable();
        long tmpRequestWithdrawalDate = in.readLong();
        // A stored value of -1 becomes null. Any other value, such as 1000, becomes new
        // Date(1000).
        this.requestWithdrawalDate = tmpRequestWithdrawalDate == -1 ? null : new Date(tmpRequestWithdrawalDate);
        long tmpActualWithdrawalDate = in.readLong();
        this.actualWithdrawalDate = tmpActualWithdrawalDate == -1 ? null : new Date(tmpActualWithdrawalDate);
        this.loanAmount = (BigDecimal) in.readSerializable();
        // The Boolean class loader is passed to readValue, which returns a Boolean, or null if
        // null was written.
        this.otherAccount = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Returns whatever payee was parcelled, or null if null was written. A deserialised form
        // can therefore hold a null payee even though new forms never do.
        this.creditCardPayee = in.readParcelable(CreditCardPayee.class.getClassLoader());
        this.utmUrl = in.readString();
    }

    public static final Parcelable.Creator<CashAdvanceForm> CREATOR = new Parcelable.Creator<CashAdvanceForm>() {
        @Override
        public CashAdvanceForm createFromParcel(Parcel source) {
            return new CashAdvanceForm(source);
        }

        @Override
        public CashAdvanceForm[] newArray(int size) {
            return new CashAdvanceForm[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled values are file descriptors.
        return 0;
    }

    public Date getActualWithdrawalDate() {
        return actualWithdrawalDate;
    }

    public BigDecimal getCardNo() {
        return cardNo;
    }

    public CreditCardPayee getCreditCardPayee() {
        return creditCardPayee;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public Boolean getOtherAccount() {
        return otherAccount;
    }

    public Date getRequestWithdrawalDate() {
        return requestWithdrawalDate;
    }

    public String getUtmUrl() {
        return utmUrl;
    }

    public void setActualWithdrawalDate(Date actualWithdrawalDate) {
        this.actualWithdrawalDate = actualWithdrawalDate;
    }

    public void setCardNo(BigDecimal cardNo) {
        this.cardNo = cardNo;
    }

    public void setCreditCardPayee(CreditCardPayee creditCardPayee) {
        this.creditCardPayee = creditCardPayee;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setOtherAccount(Boolean otherAccount) {
        this.otherAccount = otherAccount;
    }

    public void setRequestWithdrawalDate(Date requestWithdrawalDate) {
        this.requestWithdrawalDate = requestWithdrawalDate;
    }

    public void setUtmUrl(String utmUrl) {
        this.utmUrl = utmUrl;
    }
}
