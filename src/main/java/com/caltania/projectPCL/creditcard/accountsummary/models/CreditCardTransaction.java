/*
 * Holds one credit card transaction as mutable fields on top of BaseCreditCard and moves it
 * through Android Parcels. Fields start from declared defaults, and setters assign values as
 * given. writeToParcel lets BaseCreditCard write first, then writes transactionCode, amount, the
 * text fields, the nested CreditCardTransactionPermission, and finally rewardProgram and
 * authTxnId. The Parcel constructor, reached via CREATOR, calls super(in) and reads in that same
 * order.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import common.Constants;

public class CreditCardTransaction extends BaseCreditCard {

    /**
     * Kept as a BigDecimal; nothing here ties its sign to debitCreditFlag, which is a separate
     * string.
     */
    private BigDecimal amount = Constants.DEFAULT_DECIMAL;

    private String description = "";

    /**
     * Posting and transaction dates are separate unparsed strings; no ordering between them is
     * checked.
     */
    private String postingDate = "";

    private String transactionDate = "";

    private String transactionRef = "";

    private String authorizationCode = "";

    private String luckyDrawToken = "";

    /**
     * Eligibility values are strings rather than Booleans, and this class gives their contents no
     * meaning; the cht-prefixed fields are set, stored and parcelled independently of the plain
     * ones.
     */
    private String luckyDrawEligibility = "";

    private String chtLuckyDrawEligibility = "";

    private String transactionInstalmentEligibility = "";

    private String chtTransactionInstalmentEligibility = "";

    /**
     * Declared late but written first in the Parcel, ahead of amount, so the wire order is not the
     * field order.
     */
    private BigDecimal transactionCode = Constants.DEFAULT_DECIMAL;

    private String mccCode = "";

    private String debitCreditFlag = "";

    /**
     * Created eagerly, so a transaction from the no-argument constructor has a non-null permission
     * object.
     */
    private CreditCardTransactionPermission permissions = new CreditCardTransactionPermission();
    private String rewardProgram = "";
    private String authTxnId = "";

    public CreditCardTransaction() {}

    public BigDecimal getAmount() {
        return amount;
    }

    public String getAuthTxnId() {
        return authTxnId;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getChtLuckyDrawEligibility() {
        return chtLuckyDrawEligibility;
    }

    public String getChtTransactionInstalmentEligibility() {
        return chtTransactionInstalmentEligibility;
    }

    public String getDebitCreditFlag() {
        return debitCreditFlag;
    }

    public String getDescription() {
        return description;
    }

    public String getLuckyDrawEligibility() {
        return luckyDrawEligibility;
    }

    public String getLuckyDrawToken() {
        return luckyDrawToken;
    }

    public String getMccCode() {
        return mccCode;
    }

    /**
     * Returns the stored object itself, so changes made through it apply to this transaction.
     */
    public CreditCardTransactionPermission getPermissions() {
        return permissions;
    }

    public String getPostingDate() {
        return postingDate;
    }

    public String getRewardProgram() {
        return rewardProgram;
    }

    public BigDecimal getTransactionCode() {
        return transactionCode;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionInstalmentEligibility() {
        return transactionInstalmentEligibility;
    }

    public String getTransactionRef() {
        return transactionRef;
    }


    /**
     * Setters do no checking; null replaces the default and is then carried through the Parcel as
     * null.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setAuthTxnId(String authTxnId) {
        this.authTxnId = authTxnId;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public void setChtLuckyDrawEligibility(String chtLuckyDrawEligibility) {
        this.chtLuckyDrawEligibility = chtLuckyDrawEligibility;
    }

    public void setChtTransactionInstalmentEligibility(String chtTransactionInstalmentEligibility) {
        this.chtTransactionInstalmentEligibility = chtTransactionInstalmentEligibility;
    }

    public void setDebitCreditFlag(String debitCreditFlag) {
        this.debitCreditFlag = debitCreditFlag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLuckyDrawEligibility(String luckyDrawEligibility) {
        this.luckyDrawEligibility = luckyDrawEligibility;
    }

    public void setLuckyDrawToken(String luckyDrawToken) {
        this.luckyDrawToken = luckyDrawToken;
    }

    public void setMccCode(String mccCode) {
        this.mccCode = mccCode;
    }

    public void setPermissions(CreditCardTransactionPermission permissions) {
        this.permissions = permissions;
    }

    public void setPostingDate(String postingDate) {
        this.postingDate = postingDate;
    }

    public void setRewardProgram(String rewardProgram) {
        this.rewardProgram = rewardProgram;
    }

    public void setTransactionCode(BigDecimal transactionCode) {
        this.transactionCode = transactionCode;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionInstalmentEligibility(String transactionInstalmentEligibility) {
        this.transactionInstalmentEligibility = transactionInstalmentEligibility;
    }

    public void setTransactionRef(String transactionRef) {
        this.transactionRef = transactionRef;
    }

    /**** Parcelable methods ****/
    @Override
    public int describeContents() { return 0; }

    /**
     * Android finds this field by the name CREATOR to rebuild transactions; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<CreditCardTransaction> CREATOR = new Parcelable.Creator<CreditCardTransaction>() {
        @Override
        public CreditCardTransaction createFromParcel(Parcel in) {
            return new CreditCardTransaction(in);
        }

        @Override
        public CreditCardTransaction[] newArray(int size) {
            return new CreditCardTransaction[size];
        }
    };

    /**
     * The order here is the wire format, and a new field must be added at matching positions in
     * the writes here and the reads in the Parcel constructor. Dropping or swapping one write, for
     * example description, would shift every later string into the wrong field on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(transactionCode);
        dest.writeSerializable(amount);
        dest.writeString(description);
        dest.writeString(postingDate);
        dest.writeString(transactionDate);
        dest.writeString(transactionRef);
        dest.writeString(authorizationCode);
        dest.writeString(luckyDrawToken);
        dest.writeString(luckyDrawEligibility);
        dest.writeString(chtLuckyDrawEligibility);
        dest.writeString(transactionInstalmentEligibility);
        dest.writeString(chtTransactionInstalmentEligibility);
        dest.writeString(mccCode);
        dest.writeString(debitCreditFlag);
        // The nested object sits between debitCreditFlag and rewardProgram; writeParcelable
        // records its class so readParcelable can find its creator.
        dest.writeParcelable(permissions, flags);
        dest.writeString(rewardProgram);
        dest.writeString(authTxnId);
    }

    /**
     * super(in) runs first so BaseCreditCard consumes its own entries before these reads begin;
     * each read then matches one write above by position.
     */
    protected CreditCardTransaction(Parcel in) {
        super(in);
        transactionCode = (BigDecimal) in.readSerializable();
        amount = (BigDecimal) in.readSerializable();
        description = in.readString();
        postingDate = in.readString();
        transactionDate = in.readString();
        transactionRef = in.readString();
        authorizationCode = in.readString();
        luckyDrawToken = in.readString();
        luckyDrawEligibility = in.readString();
        chtLuckyDrawEligibility = in.readString();
        transactionInstalmentEligibility = in.readString();
        chtTransactionInstalmentEligibility = in.readString();
        mccCode = in.readString();
        debitCreditFlag = in.readString();
        // Uses the permission class's own loader; yields null if null was written.
        permissions = in.readParcelable(CreditCardTransactionPermission.class.getClassLoader());
        rewardProgram = in.readString();
        authTxnId = in.readString();
    }

}
