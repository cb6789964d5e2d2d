/*
 * Carries one card transaction as a mutable bean: monetary amount and transaction code, dates and
 * references kept as plain strings, several eligibility strings, a nested Permissions object and
 * details of the card used. Setters fill it field by field, so every field starts as null and may
 * stay null. For transfer between components it writes itself to a Parcel in one fixed order and
 * the protected constructor reads the fields back in that same order. The static CREATOR lets
 * lists of these be rebuilt, for example by RewardTransactionsResponse.
 */
package com.caltania.projectPCL.creditcard.myrewards.models.transaction;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class RewardTransaction implements Parcelable {

    /**
     * Both BigDecimal fields go through writeSerializable, so they keep their exact scale and
     * value across a parcel instead of being turned into a double or a string.
     */
    private BigDecimal transactionCode;
    private BigDecimal amount;
    private String description;
    /**
     * Dates are stored as the strings received, with no parsing or format check in this class.
     */
    private String postingDate;
    private String transactionDate;
    private String transactionRef;
    private String authorizationCode;
    private String luckyDrawToken;
    private String mccCode;

    /**
     * Each eligibility value and its cht counterpart are separate, independent strings; nothing
     * here keeps them in step or interprets them.
     */
    private String debitCreditFlag;
    private String transactionInstalmentEligibility;
    private String chtTransactionInstalmentEligibility;
    private String luckyDrawEligibility;
    private String chtLuckyDrawEligibility;

    /**
     * Nested parcelable; it is written inside this object's parcel data, so both classes' field
     * orders matter when a transaction is unmarshalled.
     */
    private Permissions permissions;

    private String cardNo;
    private String cardName;
    private String chtCardName;
    private String cardScheme;
    private String cardType;

    private String authTxnId;

    /**
     * No-argument constructor for building the object through setters; all fields remain null
     * until set.
     */
    public RewardTransaction() {

    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getAuthTxnId() {
        return authTxnId;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardScheme() {
        return cardScheme;
    }

    public String getCardType() {
        return cardType;
    }

    public String getChtCardName() {
        return chtCardName;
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

    public Permissions getPermissions() {
        return permissions;
    }

    public String getPostingDate() {
        return postingDate;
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

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setAuthTxnId(String authTxnId) {
        this.authTxnId = authTxnId;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardScheme(String cardScheme) {
        this.cardScheme = cardScheme;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setChtCardName(String chtCardName) {
        this.chtCardName = chtCardName;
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

    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    public void setPostingDate(String postingDate) {
        this.postingDate = postingDate;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order from here to the end must match the Parcel constructor exactly; the parcel
        // stores no field names, only a sequence of values.
        dest.writeSerializable(this.transactionCode);
        dest.writeSerializable(this.amount);
        // writeString accepts null and readString returns it as null, so unset string fields
        // survive the round trip.
        dest.writeString(this.description);
        dest.writeString(this.postingDate);
        dest.writeString(this.transactionDate);
        dest.writeString(this.transactionRef);
        dest.writeString(this.authorizationCode);
        dest.writeString(this.luckyDrawToken);
        dest.writeString(this.mccCode);
        dest.writeString(this.debitCreditFlag);
        dest.writeString(this.transactionInstalmentEligibility);
        dest.writeString(this.chtTransactionInstalmentEligibility);
        dest.writeString(this.luckyDrawEligibility);
        dest.writeString(this.chtLuckyDrawEligibility);
        // writeParcelable records the Permissions class name before its data, which is why the
        // reading side needs a class loader that can find Permissions; a null permissions value is
        // written as null.
        dest.writeParcelable(this.permissions, flags);
        dest.writeString(this.cardNo);
        dest.writeString(this.cardName);
        dest.writeString(this.chtCardName);
        dest.writeString(this.cardScheme);
        dest.writeString(this.cardType);
        dest.writeString(this.authTxnId);
    }

    /**
     * Reads fields in exactly the sequence writeToParcel wrote them; swapping any two lines would
     * silently put values in the wrong fields.
     */
    protected RewardTransaction(Parcel in) {
        // readSerializable returns Serializable, so the cast restores the BigDecimal that
        // writeSerializable stored.
        this.transactionCode = (BigDecimal) in.readSerializable();
        this.amount = (BigDecimal) in.readSerializable();
        this.description = in.readString();
        this.postingDate = in.readString();
        this.transactionDate = in.readString();
        this.transactionRef = in.readString();
        this.authorizationCode = in.readString();
        this.luckyDrawToken = in.readString();
        this.mccCode = in.readString();
        this.debitCreditFlag = in.readString();
        this.transactionInstalmentEligibility = in.readString();
        this.chtTransactionInstalmentEligibility = in.readString();
        this.luckyDrawEligibility = in.readString();
        this.chtLuckyDrawEligibility = in.readString();
        // Uses the Permissions class loader so the class name recorded by writeParcelable can be
        // resolved to Permissions.CREATOR.
        this.permissions = in.readParcelable(Permissions.class.getClassLoader());
        this.cardNo = in.readString();
        this.cardName = in.readString();
        this.chtCardName = in.readString();
        this.cardScheme = in.readString();
        this.cardType = in.readString();
        this.authTxnId = in.readString();
    }

    /**
     * Required by the Parcelable contract; RewardTransactionsResponse passes it to
     * createTypedArrayList to rebuild each list element.
     */
    public static final Creator<RewardTransaction> CREATOR = new Creator<RewardTransaction>() {
        public RewardTransaction createFromParcel(Parcel source) {
            return new RewardTransaction(source);
        }

        public RewardTransaction[] newArray(int size) {
            return new RewardTransaction[size];
        }
    };
}
