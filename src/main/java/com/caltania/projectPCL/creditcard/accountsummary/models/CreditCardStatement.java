/*
 * Holds one credit card statement as a flat set of mutable fields and carries it between Android
 * components through a Parcel. Fields start from declared defaults (empty strings, false,
 * Constants.DEFAULT_DECIMAL and a fresh permission object), and plain setters replace them without
 * checks. writeToParcel lets BusinessObject write its part first, then appends each field in a
 * fixed order. The Parcel constructor, reached through CREATOR, calls super(in) and reads them
 * back in that same order. The nested CreditCardStatementPermission travels as its own Parcelable
 * at the very end.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.BusinessObject;

import java.math.BigDecimal;

import common.Constants;

/**
 * BusinessObject's state comes before this class's fields in every Parcel, so the two halves stay
 * aligned only while each class keeps its own write and read sequences matched.
 */
public class CreditCardStatement extends BusinessObject {

    /**
     * Kept as a BigDecimal rather than text, so a card number held here cannot carry leading
     * zeros.
     */
    private BigDecimal principalCardNo = Constants.DEFAULT_DECIMAL;

    /**
     * Start - Address Fields
     */
    private String address1 = "";

    private String address2 = "";

    private String address3 = "";

    private String address4 = "";
    /* End - Address Fields*/

    private String statementDate = "";

    /**
     * Like statementDate, this is unparsed text; nothing here checks its format, so it is whatever
     * the caller set.
     */
    private String paymentDueDate = "";

    /**
     * Money amounts from here on are BigDecimal, which keeps values such as 0.10 exact where
     * double would not; each one crosses the Parcel through writeSerializable, that is, Java
     * serialization.
     */
    private BigDecimal newBalance = Constants.DEFAULT_DECIMAL;

    private BigDecimal pastPaymentDue = Constants.DEFAULT_DECIMAL;

    private BigDecimal minimumPaymentDue = Constants.DEFAULT_DECIMAL;

    /**
     * Held separately from minimumPaymentDue; nothing in this class derives one from the other.
     */
    private BigDecimal statementMinimumPaymentDue = Constants.DEFAULT_DECIMAL;

    private BigDecimal autopayAmount = Constants.DEFAULT_DECIMAL;

    private BigDecimal creditLimit = Constants.DEFAULT_DECIMAL;

    /**
     * No field is computed from the others: newBalance is not summed from previousBalance,
     * retailPurchase, cashAdvance and financeChargesAndFee here, so each must be set on its own.
     */
    private BigDecimal previousBalance = Constants.DEFAULT_DECIMAL;

    private BigDecimal retailPurchase = Constants.DEFAULT_DECIMAL;

    private BigDecimal cashAdvance = Constants.DEFAULT_DECIMAL;

    private BigDecimal financeChargesAndFee = Constants.DEFAULT_DECIMAL;

    /**
     * Rates share the BigDecimal type and default of the amounts; nothing here fixes whether they
     * hold fractions or percentages.
     */
    private BigDecimal retailApr = Constants.DEFAULT_DECIMAL;

    private BigDecimal cashApr = Constants.DEFAULT_DECIMAL;

    private String statementMessage = "";

    private BigDecimal cashRebateEarnedThisMonth = Constants.DEFAULT_DECIMAL;

    private String cashRebateShownDate = "";

    /**
     * Point counts also use BigDecimal, so fractional values are accepted as given.
     */
    private BigDecimal cycleToDateEarnedPoints = Constants.DEFAULT_DECIMAL;

    private BigDecimal cycleToDateBonusPoints = Constants.DEFAULT_DECIMAL;

    private BigDecimal cycleToDateRedeemedPoints = Constants.DEFAULT_DECIMAL;

    /**
     * A Boolean object rather than boolean, so a setter can store null; writeValue and readValue
     * carry that null across the Parcel, and a caller unboxing it would get a
     * NullPointerException.
     */
    private Boolean promotion = false;

    private BigDecimal totalInterest = Constants.DEFAULT_DECIMAL;

    /**
     * Start - Blocking Codes Fields
     */
    private String blockCode1 = "";

    private String blockCode2 = "";
    /** End - Blocking Codes Fields **/

    private BigDecimal cdValue = Constants.DEFAULT_DECIMAL;

    /**
     * Set independently of creditLimit and availableCreditLimit; this class never compares them to
     * decide it.
     */
    private Boolean overlimit = false;

    private Boolean ddi = false;

    private BigDecimal availableCreditLimit = Constants.DEFAULT_DECIMAL;

    /**
     * Created eagerly, so a statement from the no-argument constructor has a non-null permission
     * object; setPermissions can still store null, which the Parcel round trip keeps as null.
     */
    private CreditCardStatementPermission permissions = new CreditCardStatementPermission();

    /**
     * Leaves every field at its declared default; values are then filled in through the setters.
     */
    public CreditCardStatement() {}

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getAddress4() {
        return address4;
    }

    public BigDecimal getAutopayAmount() {
        return autopayAmount;
    }

    public BigDecimal getAvailableCreditLimit() {
        return availableCreditLimit;
    }

    public String getBlockCode1() {
        return blockCode1;
    }

    public String getBlockCode2() {
        return blockCode2;
    }

    public BigDecimal getCashAdvance() {
        return cashAdvance;
    }

    public BigDecimal getCashApr() {
        return cashApr;
    }

    public BigDecimal getCashRebateEarnedThisMonth() {
        return cashRebateEarnedThisMonth;
    }

    public String getCashRebateShownDate() {
        return cashRebateShownDate;
    }

    public BigDecimal getCdValue() {
        return cdValue;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public BigDecimal getCycleToDateBonusPoints() {
        return cycleToDateBonusPoints;
    }

    public BigDecimal getCycleToDateEarnedPoints() {
        return cycleToDateEarnedPoints;
    }

    public BigDecimal getCycleToDateRedeemedPoints() {
        return cycleToDateRedeemedPoints;
    }

    public Boolean getDdi() {
        return ddi;
    }

    public BigDecimal getFinanceChargesAndFee() {
        return financeChargesAndFee;
    }

    public BigDecimal getMinimumPaymentDue() {
        return minimumPaymentDue;
    }

    public BigDecimal getNewBalance() {
        return newBalance;
    }

    public Boolean getOverlimit() {
        return overlimit;
    }

    public BigDecimal getPastPaymentDue() {
        return pastPaymentDue;
    }

    public String getPaymentDueDate() {
        return paymentDueDate;
    }

    /**
     * Returns the stored object itself, not a copy, so changing its flag changes this statement's
     * permissions too.
     */
    public CreditCardStatementPermission getPermissions() {
        return permissions;
    }

    public BigDecimal getPreviousBalance() {
        return previousBalance;
    }

    public BigDecimal getPrincipalCardNo() {
        return principalCardNo;
    }

    public Boolean getPromotion() {
        return promotion;
    }

    public BigDecimal getRetailApr() {
        return retailApr;
    }

    public BigDecimal getRetailPurchase() {
        return retailPurchase;
    }

    public String getStatementDate() {
        return statementDate;
    }

    public String getStatementMessage() {
        return statementMessage;
    }

    public BigDecimal getStatementMinimumPaymentDue() {
        return statementMinimumPaymentDue;
    }

    public BigDecimal getTotalInterest() {
        return totalInterest;
    }

    /**
     * Setters assign without validation, so null or empty input replaces the default exactly as
     * given.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public void setAutopayAmount(BigDecimal autopayAmount) {
        this.autopayAmount = autopayAmount;
    }

    public void setAvailableCreditLimit(BigDecimal availableCreditLimit) {
        this.availableCreditLimit = availableCreditLimit;
    }

    public void setBlockCode1(String blockCode1) {
        this.blockCode1 = blockCode1;
    }

    public void setBlockCode2(String blockCode2) {
        this.blockCode2 = blockCode2;
    }

    public void setCashAdvance(BigDecimal cashAdvance) {
        this.cashAdvance = cashAdvance;
    }

    public void setCashApr(BigDecimal cashApr) {
        this.cashApr = cashApr;
    }

    public void setCashRebateEarnedThisMonth(BigDecimal cashRebateEarnedThisMonth) {
        this.cashRebateEarnedThisMonth = cashRebateEarnedThisMonth;
    }

    public void setCashRebateShownDate(String cashRebateShownDate) {
        this.cashRebateShownDate = cashRebateShownDate;
    }

    public void setCdValue(BigDecimal cdValue) {
        this.cdValue = cdValue;
    }

    public void setCreditLimit(BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setCycleToDateBonusPoints(BigDecimal cycleToDateBonusPoints) {
        this.cycleToDateBonusPoints = cycleToDateBonusPoints;
    }

    public void setCycleToDateEarnedPoints(BigDecimal cycleToDateEarnedPoints) {
        this.cycleToDateEarnedPoints = cycleToDateEarnedPoints;
    }

    public void setCycleToDateRedeemedPoints(BigDecimal cycleToDateRedeemedPoints) {
        this.cycleToDateRedeemedPoints = cycleToDateRedeemedPoints;
    }

    public void setDdi(Boolean ddi) {
        this.ddi = ddi;
    }

    public void setFinanceChargesAndFee(BigDecimal financeChargesAndFee) {
        this.financeChargesAndFee = financeChargesAndFee;
    }

    public void setMinimumPaymentDue(BigDecimal minimumPaymentDue) {
        this.minimumPaymentDue = minimumPaymentDue;
    }

    public void setNewBalance(BigDecimal newBalance) {
        this.newBalance = newBalance;
    }

    public void setOverlimit(Boolean overlimit) {
        this.overlimit = overlimit;
    }

    public void setPastPaymentDue(BigDecimal pastPaymentDue) {
        this.pastPaymentDue = pastPaymentDue;
    }

    public void setPaymentDueDate(String paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public void setPermissions(CreditCardStatementPermission permissions) {
        this.permissions = permissions;
    }

    public void setPreviousBalance(BigDecimal previousBalance) {
        this.previousBalance = previousBalance;
    }

    public void setPrincipalCardNo(BigDecimal principalCardNo) {
        this.principalCardNo = principalCardNo;
    }

    public void setPromotion(Boolean promotion) {
        this.promotion = promotion;
    }

    public void setRetailApr(BigDecimal retailApr) {
        this.retailApr = retailApr;
    }

    public void setRetailPurchase(BigDecimal retailPurchase) {
        this.retailPurchase = retailPurchase;
    }

    public void setStatementDate(String statementDate) {
        this.statementDate = statementDate;
    }

    public void setStatementMessage(String statementMessage) {
        this.statementMessage = statementMessage;
    }

    public void setStatementMinimumPaymentDue(BigDecimal statementMinimumPaymentDue) {
        this.statementMinimumPaymentDue = statementMinimumPaymentDue;
    }

    public void setTotalInterest(BigDecimal totalInterest) {
        this.totalInterest = totalInterest;
    }


    /**** Parcelable methods ****/
    @Override
    public int describeContents() { return 0; }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild instances;
     * createFromParcel goes to the Parcel constructor, and newArray only allocates an array of the
     * requested size.
     */
    public static final Parcelable.Creator<CreditCardStatement> CREATOR = new Parcelable.Creator<CreditCardStatement>() {
        @Override
        public CreditCardStatement createFromParcel(Parcel in) {
            return new CreditCardStatement(in);
        }

        @Override
        public CreditCardStatement[] newArray(int size) {
            return new CreditCardStatement[size];
        }
    };

    /**
     * The superclass writes first to match super(in). The writes below follow field declaration
     * order and must be mirrored one for one by the reads in the Parcel constructor, since a
     * Parcel holds no field names. For example, dropping the address2 write would make the
     * constructor read address3 into address2, address4 into address3, and so on down the list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(principalCardNo);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(address3);
        dest.writeString(address4);
        dest.writeString(statementDate);
        dest.writeString(paymentDueDate);
        dest.writeSerializable(newBalance);
        dest.writeSerializable(pastPaymentDue);
        dest.writeSerializable(minimumPaymentDue);
        dest.writeSerializable(statementMinimumPaymentDue);
        dest.writeSerializable(autopayAmount);
        dest.writeSerializable(creditLimit);
        dest.writeSerializable(previousBalance);
        dest.writeSerializable(retailPurchase);
        dest.writeSerializable(cashAdvance);
        dest.writeSerializable(financeChargesAndFee);
        dest.writeSerializable(retailApr);
        dest.writeSerializable(cashApr);
        dest.writeString(statementMessage);
        dest.writeSerializable(cashRebateEarnedThisMonth);
        dest.writeString(cashRebateShownDate);
        dest.writeSerializable(cycleToDateEarnedPoints);
        dest.writeSerializable(cycleToDateBonusPoints);
        dest.writeSerializable(cycleToDateRedeemedPoints);
        // writeValue tags the entry with its type so that a null Boolean survives; it must be
        // paired with readValue rather than a primitive read.
        dest.writeValue(promotion);
        dest.writeSerializable(totalInterest);
        dest.writeString(blockCode1);
        dest.writeString(blockCode2);
        dest.writeSerializable(cdValue);
        dest.writeValue(overlimit);
        dest.writeValue(ddi);
        dest.writeSerializable(availableCreditLimit);
        // Written last; writeParcelable records the class so readParcelable can locate
        // CreditCardStatementPermission's CREATOR, and flags are passed through unchanged.
        dest.writeParcelable(permissions, flags);
    }

    /**
     * Used through CREATOR. Each cast assumes the entry at that position holds the declared type,
     * so any step out of order with writeToParcel gives wrong values or a failed read.
     */
    protected CreditCardStatement(Parcel in) {
        super(in);
        principalCardNo = (BigDecimal) in.readSerializable();
        address1 = in.readString();
        address2 = in.readString();
        address3 = in.readString();
        address4 = in.readString();
        statementDate = in.readString();
        paymentDueDate = in.readString();
        newBalance = (BigDecimal) in.readSerializable();
        pastPaymentDue = (BigDecimal) in.readSerializable();
        minimumPaymentDue = (BigDecimal) in.readSerializable();
        statementMinimumPaymentDue = (BigDecimal) in.readSerializable();
        autopayAmount = (BigDecimal) in.readSerializable();
        creditLimit = (BigDecimal) in.readSerializable();
        previousBalance = (BigDecimal) in.readSerializable();
        retailPurchase = (BigDecimal) in.readSerializable();
        cashAdvance = (BigDecimal) in.readSerializable();
        financeChargesAndFee = (BigDecimal) in.readSerializable();
        retailApr = (BigDecimal) in.readSerializable();
        cashApr = (BigDecimal) in.readSerializable();
        statementMessage = in.readString();
        cashRebateEarnedThisMonth = (BigDecimal) in.readSerializable();
        cashRebateShownDate = in.readString();
        cycleToDateEarnedPoints = (BigDecimal) in.readSerializable();
        cycleToDateBonusPoints = (BigDecimal) in.readSerializable();
        cycleToDateRedeemedPoints = (BigDecimal) in.readSerializable();
        // Read with readValue to match writeValue, which keeps a null Boolean null instead of
        // turning it into false; overlimit and ddi follow the same pattern.
        promotion = (Boolean) in.readValue(Boolean.class.getClassLoader());
        totalInterest = (BigDecimal) in.readSerializable();
        blockCode1 = in.readString();
        blockCode2 = in.readString();
        cdValue = (BigDecimal) in.readSerializable();
        overlimit = (Boolean) in.readValue(Boolean.class.getClassLoader());
        ddi = (Boolean) in.readValue(Boolean.class.getClassLoader());
        availableCreditLimit = (BigDecimal) in.readSerializable();
        // Passes the permission class's loader so readParcelable can resolve its creator; the
        // result is null if null was written.
        permissions = in.readParcelable(CreditCardStatementPermission.class.getClassLoader());
    }
}
