/*
 * Holds one card's account data as a mutable bean and lets it travel between Android components as
 * a Parcelable built on BaseCreditCard. Balances, rates, and the min/max/interval bounds for many
 * card features are BigDecimal fields. Dates and codes are Strings, flags are Boolean wrappers,
 * and nested models and lists carry transactions, statements, images, contact data and
 * permissions. writeToParcel and the Parcel constructor form one pair: each handles the base class
 * first, then writes or reads most fields in one fixed order, and CREATOR sends unparcelling
 * through that constructor. Apart from that pair, getLocalizedMoDesc is the one method that picks
 * between values; the rest store or return fields.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.common.models.ResourceFile;
import com.caltania.projectPCL.payment.models.Payment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.cms.BilingualValue;

import app.analytics.LocaleUtils;

public class CreditCard extends BaseCreditCard
{
    /**
     * Single-letter codes offered to callers. Nothing in this class compares physicalVirtual
     * against them, so whatever string a setter or the parcel supplies is kept as given.
     */
    public static final String PHYSICAL = "P";
    public static final String VIRTUAL = "V";

    /**
     * Initializers give a card built with the no-arg constructor non-null defaults: zero amounts,
     * empty strings, false flags, empty lists and fresh nested objects. Setters and the parcel can
     * still replace any of them with null, because neither checks its input.
     */
    private BigDecimal creditLimit = BigDecimal.ZERO;
    private BigDecimal openToBuy = BigDecimal.ZERO;
    private BigDecimal osBalance = BigDecimal.ZERO;
    private String transactionFromDate = "";
    private String transactionToDate = "";
    private String paymentDueDate = "";
    private BigDecimal minimumPaymentDue = BigDecimal.ZERO;
    private String autopayBankCode = "";
    private String autopayAccountNo = "";
    private String autopayAccountName = "";
    private String barcode711 = "";
    private String cardActiviationDate = "";
    /**
     * Flags are Boolean wrappers rather than primitives, so they can hold null after a setter call
     * or a parcel round trip. Code that unboxes them in a condition must be ready for that case.
     */
    private Boolean immediatePayment = false;
    private Boolean creditLimitWarning = false;
    private OverseasAtmStatus overseasAtmStatus = new OverseasAtmStatus();
    /**
     * The lists are created empty here so a default card can be iterated without null checks. The
     * parcel writes them with writeTypedList and reads them back with the element types' CREATORs,
     * so each element type must be Parcelable.
     */
    private List<CreditCardTransaction> transactions = new ArrayList<CreditCardTransaction>();
    private List<Payment> upiQrcTransactions = new ArrayList<>();
    private List<CreditCardStatement> statements = new ArrayList<>();
    private ResourceFile image = new ResourceFile();
    private ResourceFile specialImage = new ResourceFile();
    /**
     * The min, max and interval triples below are plain stored values. Nothing in this class
     * checks that min is at most max or that an interval is positive; any such rule has to be
     * applied by the code that uses them.
     */
    private BigDecimal cliAmountInterval = BigDecimal.ZERO;
    private BigDecimal cliMinAmount = BigDecimal.ZERO;
    private BigDecimal cliMaxAmount = BigDecimal.ZERO;
    private String cliMinDate = "";
    private String cliMaxDate = "";
    private BigDecimal lineBurnAmountInterval = BigDecimal.ZERO;
    private BigDecimal lineBurnMinAmount = BigDecimal.ZERO;
    private BigDecimal lineBurnMaxAmount = BigDecimal.ZERO;
    private BigDecimal dacAmountInterval = BigDecimal.ZERO;
    private BigDecimal dacMinAmount = BigDecimal.ZERO;
    private BigDecimal dacMaxAmount = BigDecimal.ZERO;
    private BigDecimal dacAmount = BigDecimal.ZERO;
    /**
     * Unlike the typed lists, this one holds BigDecimal values. The parcel writes it with
     * writeList and reads it with readList rather than the typed-list calls.
     */
    private List<BigDecimal> dacTenors = new ArrayList<>();
    private BigDecimal overseasAtmAmountInterval = BigDecimal.ZERO;
    private BigDecimal overseasAtmMinAmount = BigDecimal.ZERO;
    private BigDecimal overseasAtmMaxAmount = BigDecimal.ZERO;
    private String overseasAtmMinDate = "";
    private String overseasAtmMaxDate = "";
    private BigDecimal cashAdvanceAmountInterval = BigDecimal.ZERO;
    private BigDecimal cashAdvanceMinAmount = BigDecimal.ZERO;
    private BigDecimal cashAdvanceMaxAmount = BigDecimal.ZERO;
    private BigDecimal cashAdvanceOtherAccountMaxAmount = BigDecimal.ZERO;
    private Boolean needCardActivation = false;
    private Boolean showCollectionInfo = false;

    private ContactInfo contactInfo = new ContactInfo();

    private String primarySupplementary = "";
    private String physicalVirtual = "";

    private BigDecimal paRetailInterestRate = BigDecimal.ZERO;
    private BigDecimal paCashInterestRate = BigDecimal.ZERO;
    private BigDecimal retailApr = BigDecimal.ZERO;
    private BigDecimal cashApr = BigDecimal.ZERO;

    private BigDecimal fpsPaymentAmountInterval = BigDecimal.ZERO;
    private BigDecimal fpsPaymentMinAmount = BigDecimal.ZERO;
    private BigDecimal fpsPaymentMaxAmount = BigDecimal.ZERO;

    private String moDesc = "";
    private String moDescCht = "";

    private Boolean upiQrPaymentProvisioned = false;
    private Boolean upiHcePaymentProvisioned = false;
    private Boolean showHCEDialog = false;

    private BigDecimal minQrAtmCashAdvanceAmount = BigDecimal.ZERO;
    private BigDecimal maxQrAtmCashAdvanceAmount = BigDecimal.ZERO;
    private BigDecimal qrAtmCashAdvanceInterval = BigDecimal.ZERO;
    private PresetAmount presetAmount = new PresetAmount();

    private UpiQrAtmInstruction upiQrAtmInstruction = new UpiQrAtmInstruction();
    private String repaymentQrCode = "";
    private CreditCardPermission permissions = new CreditCardPermission();

    private BigDecimal instantCliAmount = BigDecimal.ZERO;

    /**
     * This value has a getter and setter but is not written by writeToParcel. An instance rebuilt
     * from a Parcel therefore gets a fresh empty value from this initializer, not the one that was
     * set before parcelling.
     */
    private BilingualValue<Post> postCMSData = new BilingualValue<>(Post.class);

    private BigDecimal instantCliBatchNo = BigDecimal.ZERO;
    private BigDecimal statementInstalmentMinAmount = BigDecimal.ZERO;
    private BigDecimal statementInstalmentMaxAmount = BigDecimal.ZERO;
    private BigDecimal statementInstalmentAmountInterval = BigDecimal.ZERO;
    private String customerType = "";
    private Boolean statementInstalmentWhitelistInd = false;

    private BigDecimal cardBtMinAmount = BigDecimal.ZERO;
    private BigDecimal cardBtMaxAmount = BigDecimal.ZERO;
    private BigDecimal cardBtAmountInterval = BigDecimal.ZERO;

    private BigDecimal cnpLimitAmount = BigDecimal.ZERO;
    private BigDecimal cnpAuth = BigDecimal.ZERO;
    private BigDecimal cnpAvail = BigDecimal.ZERO;
    private BigDecimal cnpLimitInterval = BigDecimal.ZERO;
    private BigDecimal cnpMinCreditLimit = BigDecimal.ZERO;
    private BigDecimal cnpMaxCreditLimit = BigDecimal.ZERO;
    private Boolean cnpStatus = false;
    private Boolean cnpLimitation = false;

    // Chinese locale gets the traditional Chinese description, anything else the default one
    public String getLocalizedMoDesc(Context context){
        // The switch on the returned string is an exact, case-sensitive match. For example, "zh"
        // returns moDescCht, while "en" or "ZH" returns moDesc. A Java switch on a String throws
        // NullPointerException if getLanguage2 returns null.
        switch (LocaleUtils.getLanguage2(context)){
            case "zh":{
                // There is no fallback. If moDescCht is empty or null, that value is returned even
                // when moDesc has text.
                return moDescCht;
            }
            default:{
                return moDesc;
            }
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class must write first because the Parcel constructor calls super(in) before
        // reading this class's fields. Both sides must agree on where the base data ends in the
        // stream.
        super.writeToParcel(dest, flags);
        // BigDecimal goes through Java serialization, which keeps the scale. For example, 1500.00
        // comes back with scale 2, so equals against a 1500 with scale 0 is still false; use
        // compareTo to compare amounts.
        dest.writeSerializable(creditLimit);
        dest.writeSerializable(openToBuy);
        dest.writeSerializable(osBalance);
        // writeString accepts null and readString returns null for it. An empty string and a null
        // date therefore survive the round trip as different values.
        dest.writeString(transactionFromDate);
        dest.writeString(transactionToDate);
        dest.writeString(paymentDueDate);
        dest.writeSerializable(minimumPaymentDue);
        dest.writeString(autopayBankCode);
        dest.writeString(autopayAccountNo);
        dest.writeString(autopayAccountName);
        dest.writeString(barcode711);
        dest.writeString(cardActiviationDate);
        // writeValue tags each Boolean with its type and handles null. The matching readValue
        // calls in the constructor cast the result back to Boolean.
        dest.writeValue(immediatePayment);
        dest.writeValue(creditLimitWarning);
        // Nested Parcelables are written with their class name, so readParcelable needs a class
        // loader that can find them. A null reference is written as null and read back as null.
        dest.writeParcelable(overseasAtmStatus, flags);
        // writeTypedList records the size, or -1 for a null list. createTypedArrayList then
        // rebuilds each element through the CREATOR it is given, which must match the element type
        // written here.
        dest.writeTypedList(transactions);
        dest.writeTypedList(upiQrcTransactions);
        dest.writeTypedList(statements);
        dest.writeParcelable(image, flags);
        dest.writeParcelable(specialImage, flags);
        dest.writeSerializable(cliAmountInterval);
        dest.writeSerializable(cliMinAmount);
        dest.writeSerializable(cliMaxAmount);
        dest.writeString(cliMinDate);
        dest.writeString(cliMaxDate);
        dest.writeSerializable(lineBurnAmountInterval);
        dest.writeSerializable(lineBurnMinAmount);
        dest.writeSerializable(lineBurnMaxAmount);
        dest.writeSerializable(dacAmountInterval);
        dest.writeSerializable(dacMinAmount);
        dest.writeSerializable(dacMaxAmount);
        dest.writeSerializable(dacAmount);
        // Each BigDecimal element is written through writeValue as a Serializable.
        dest.writeList(dacTenors);
        dest.writeSerializable(overseasAtmAmountInterval);
        dest.writeSerializable(overseasAtmMinAmount);
        dest.writeSerializable(overseasAtmMaxAmount);
        dest.writeString(overseasAtmMinDate);
        dest.writeString(overseasAtmMaxDate);
        dest.writeSerializable(cashAdvanceAmountInterval);
        dest.writeSerializable(cashAdvanceMinAmount);
        dest.writeSerializable(cashAdvanceMaxAmount);
        dest.writeSerializable(cashAdvanceOtherAccountMaxAmount);
        dest.writeValue(needCardActivation);
        dest.writeValue(showCollectionInfo);
        dest.writeParcelable(contactInfo, flags);
        dest.writeString(primarySupplementary);
        dest.writeString(physicalVirtual);
        dest.writeSerializable(paRetailInterestRate);
        dest.writeSerializable(paCashInterestRate);
        dest.writeSerializable(retailApr);
        dest.writeSerializable(cashApr);
        dest.writeString(moDesc);
        dest.writeString(moDescCht);
        dest.writeValue(upiQrPaymentProvisioned);
        dest.writeValue(upiHcePaymentProvisioned);
        dest.writeValue(showHCEDialog);
        dest.writeSerializable(minQrAtmCashAdvanceAmount);
        dest.writeSerializable(maxQrAtmCashAdvanceAmount);
        dest.writeSerializable(qrAtmCashAdvanceInterval);
        dest.writeParcelable(presetAmount, flags);
        dest.writeParcelable(upiQrAtmInstruction, flags);

        // These three fields are declared much earlier but written here, after
        // upiQrAtmInstruction. The stream order follows this method, not the field order, and the
        // constructor must read them at the same point.
        dest.writeSerializable(fpsPaymentAmountInterval);
        dest.writeSerializable(fpsPaymentMinAmount);
        dest.writeSerializable(fpsPaymentMaxAmount);

        dest.writeSerializable(instantCliAmount);
        dest.writeSerializable(instantCliBatchNo);
        dest.writeSerializable(statementInstalmentMinAmount);
        dest.writeSerializable(statementInstalmentMaxAmount);
        dest.writeSerializable(statementInstalmentAmountInterval);
        dest.writeString(customerType);
        dest.writeValue(statementInstalmentWhitelistInd);

        dest.writeSerializable(cardBtMinAmount);
        dest.writeSerializable(cardBtMaxAmount);
        dest.writeSerializable(cardBtAmountInterval);

        dest.writeSerializable(cnpLimitAmount);
        dest.writeSerializable(cnpAuth);
        dest.writeSerializable(cnpAvail);
        dest.writeSerializable(cnpLimitInterval);
        dest.writeSerializable(cnpMinCreditLimit);
        dest.writeSerializable(cnpMaxCreditLimit);
        dest.writeValue(cnpStatus);
        dest.writeValue(cnpLimitation);
        // permissions is the last value in the stream. A new field must be added at the same
        // position in both this method and the Parcel constructor, or every later read gets the
        // wrong type or value.
        dest.writeParcelable(permissions, flags);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, each with the matching read
     * call. Field initializers run before this body, so the default objects they create are
     * overwritten by what is read here.
     */
    protected CreditCard(Parcel in) {
        super(in);
        // readSerializable returns Object, so the cast relies on the writer having put a
        // BigDecimal, or null, at this position. A mismatch in order shows up as a
        // ClassCastException or as wrong data.
        creditLimit = (BigDecimal) in.readSerializable();
        openToBuy = (BigDecimal) in.readSerializable();
        osBalance = (BigDecimal) in.readSerializable();
        transactionFromDate = in.readString();
        transactionToDate = in.readString();
        paymentDueDate = in.readString();
        minimumPaymentDue = (BigDecimal) in.readSerializable();
        autopayBankCode = in.readString();
        autopayAccountNo = in.readString();
        autopayAccountName = in.readString();
        barcode711 = in.readString();
        cardActiviationDate = in.readString();
        // Passing Boolean's class loader is enough because Boolean is a platform type. A null that
        // was written comes back as null, not false.
        immediatePayment = (Boolean) in.readValue(Boolean.class.getClassLoader());
        creditLimitWarning = (Boolean) in.readValue(Boolean.class.getClassLoader());
        overseasAtmStatus = in.readParcelable(OverseasAtmStatus.class.getClassLoader());
        // Each list is read with the CREATOR of the type that was written: CreditCardTransaction,
        // Payment and CreditCardStatement, in that order.
        transactions = in.createTypedArrayList(CreditCardTransaction.CREATOR);
        upiQrcTransactions = in.createTypedArrayList(Payment.CREATOR);
        statements = in.createTypedArrayList(CreditCardStatement.CREATOR);
        image = in.readParcelable(ResourceFile.class.getClassLoader());
        specialImage = in.readParcelable(ResourceFile.class.getClassLoader());
        cliAmountInterval = (BigDecimal) in.readSerializable();
        cliMinAmount = (BigDecimal) in.readSerializable();
        cliMaxAmount = (BigDecimal) in.readSerializable();
        cliMinDate = in.readString();
        cliMaxDate = in.readString();
        lineBurnAmountInterval = (BigDecimal) in.readSerializable();
        lineBurnMinAmount = (BigDecimal) in.readSerializable();
        lineBurnMaxAmount = (BigDecimal) in.readSerializable();
        dacAmountInterval = (BigDecimal) in.readSerializable();
        dacMinAmount = (BigDecimal) in.readSerializable();
        dacMaxAmount = (BigDecimal) in.readSerializable();
        dacAmount = (BigDecimal) in.readSerializable();
        // The assignment inside the call creates a new list first and readList fills it. Because
        // the list is created here, a null dacTenors written by writeList comes back as an empty
        // list rather than null.
        in.readList(dacTenors = new ArrayList<>(), BigDecimal.class.getClassLoader());
        overseasAtmAmountInterval = (BigDecimal) in.readSerializable();
        overseasAtmMinAmount = (BigDecimal) in.readSerializable();
        overseasAtmMaxAmount = (BigDecimal) in.readSerializable();
        overseasAtmMinDate = in.readString();
        overseasAtmMaxDate = in.readString();
        cashAdvanceAmountInterval = (BigDecimal) in.readSerializable();
        cashAdvanceMinAmount = (BigDecimal) in.readSerializable();
        cashAdvanceMaxAmount = (BigDecimal) in.readSerializable();
        cashAdvanceOtherAccountMaxAmount = (BigDecimal) in.readSerializable();
        needCardActivation = (Boolean) in.readValue(Boolean.class.getClassLoader());
        showCollectionInfo = (Boolean) in.readValue(Boolean.class.getClassLoader());
        contactInfo = in.readParcelable(ContactInfo.class.getClassLoader());
        primarySupplementary = in.readString();
        physicalVirtual = in.readString();
        paRetailInterestRate = (BigDecimal) in.readSerializable();
        paCashInterestRate = (BigDecimal) in.readSerializable();
        retailApr = (BigDecimal) in.readSerializable();
        cashApr = (BigDecimal) in.readSerializable();
        moDesc = in.readString();
        moDescCht = in.readString();
        upiQrPaymentProvisioned = (Boolean) in.readValue(Boolean.class.getClassLoader());
        upiHcePaymentProvisioned = (Boolean) in.readValue(Boolean.class.getClassLoader());
        showHCEDialog = (Boolean) in.readValue(Boolean.class.getClassLoader());
        minQrAtmCashAdvanceAmount = (BigDecimal) in.readSerializable();
        maxQrAtmCashAdvanceAmount = (BigDecimal) in.readSerializable();
        qrAtmCashAdvanceInterval = (BigDecimal) in.readSerializable();
        presetAmount = in.readParcelable(PresetAmount.class.getClassLoader());
        upiQrAtmInstruction = in.readParcelable(UpiQrAtmInstruction.class.getClassLoader());

        // Read at this point to match the write position after upiQrAtmInstruction, not their
        // declaration position.
        fpsPaymentAmountInterval = (BigDecimal) in.readSerializable();
        fpsPaymentMinAmount = (BigDecimal) in.readSerializable();
        fpsPaymentMaxAmount = (BigDecimal) in.readSerializable();

        instantCliAmount = (BigDecimal) in.readSerializable();
        instantCliBatchNo = (BigDecimal) in.readSerializable();

        statementInstalmentMinAmount = (BigDecimal) in.readSerializable();
        statementInstalmentMaxAmount = (BigDecimal) in.readSerializable();
        statementInstalmentAmountInterval = (BigDecimal) in.readSerializable();
        customerType = in.readString();
        statementInstalmentWhitelistInd = (Boolean) in.readValue(Boolean.class.getClassLoader());

        cardBtMinAmount = (BigDecimal) in.readSerializable();
        cardBtMaxAmount = (BigDecimal) in.readSerializable();
        cardBtAmountInterval = (BigDecimal) in.readSerializable();

        cnpLimitAmount = (BigDecimal) in.readSerializable();
        cnpAuth = (BigDecimal) in.readSerializable();
        cnpAvail = (BigDecimal) in.readSerializable();
        cnpLimitInterval = (BigDecimal) in.readSerializable();
        cnpMinCreditLimit = (BigDecimal) in.readSerializable();
        cnpMaxCreditLimit = (BigDecimal) in.readSerializable();
        cnpStatus = (Boolean) in.readValue(Boolean.class.getClassLoader());
        cnpLimitation = (Boolean) in.readValue(Boolean.class.getClassLoader());

        // Must stay the final read, mirroring the last write in writeToParcel.
        permissions = in.readParcelable(CreditCardPermission.class.getClassLoader());
    }

    /**
     * Android looks for this static CREATOR field when unparcelling a CreditCard. createFromParcel
     * hands the Parcel to the protected constructor, and that constructor in turn lets
     * BaseCreditCard read its own part first.
     */
    public static final Parcelable.Creator<CreditCard> CREATOR = new Parcelable.Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel in) {
            return new CreditCard(in);
        }

        @Override
        public CreditCard[] newArray(int size) {
            // Used when a Parcel needs an array of cards. The slots start as null and are filled
            // by the caller.
            return new CreditCard[size];
        }
    };

    /**
     * Leaves every field at its initializer default. Values are then filled in through the
     * setters.
     */
    public CreditCard() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    /**
     * Getters return the stored references as they are. A returned list or nested object is the
     * card's own instance, so changes made through it change this card.
     */
    public String getAutopayAccountName() {
        return autopayAccountName;
    }

    public String getAutopayAccountNo() {
        return autopayAccountNo;
    }

    public String getAutopayBankCode() {
        return autopayBankCode;
    }

    public String getBarcode711() {
        return barcode711;
    }

    public String getCardActiviationDate() {
        return cardActiviationDate;
    }

    public BigDecimal getCardBtAmountInterval() {
        return cardBtAmountInterval;
    }

    public BigDecimal getCardBtMaxAmount() {
        return cardBtMaxAmount;
    }

    public BigDecimal getCardBtMinAmount() {
        return cardBtMinAmount;
    }

    public BigDecimal getCashAdvanceAmountInterval() {
        return cashAdvanceAmountInterval;
    }

    public BigDecimal getCashAdvanceMaxAmount() {
        return cashAdvanceMaxAmount;
    }

    public BigDecimal getCashAdvanceMinAmount() {
        return cashAdvanceMinAmount;
    }

    public BigDecimal getCashAdvanceOtherAccountMaxAmount() {
        return cashAdvanceOtherAccountMaxAmount;
    }

    public BigDecimal getCashApr() {
        return cashApr;
    }

    public BigDecimal getCliAmountInterval() {
        return cliAmountInterval;
    }

    public BigDecimal getCliMaxAmount() {
        return cliMaxAmount;
    }

    public String getCliMaxDate() {
        return cliMaxDate;
    }

    public BigDecimal getCliMinAmount() {
        return cliMinAmount;
    }

    public String getCliMinDate() {
        return cliMinDate;
    }

    public BigDecimal getCnpAuth() {
        return cnpAuth;
    }

    public BigDecimal getCnpAvail() {
        return cnpAvail;
    }

    public BigDecimal getCnpLimitAmount() {
        return cnpLimitAmount;
    }

    public BigDecimal getCnpLimitInterval() {
        return cnpLimitInterval;
    }

    /**
     * Boolean getters may return null if a setter or the parcel stored null. Unboxing the result
     * directly, as in an if statement, would then throw NullPointerException.
     */
    public Boolean getCnpLimitation() {
        return cnpLimitation;
    }

    public BigDecimal getCnpMaxCreditLimit() {
        return cnpMaxCreditLimit;
    }

    public BigDecimal getCnpMinCreditLimit() {
        return cnpMinCreditLimit;
    }

    public Boolean getCnpStatus() {
        return cnpStatus;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public Boolean getCreditLimitWarning() {
        return creditLimitWarning;
    }

    public String getCustomerType() {
        return customerType;
    }

    public BigDecimal getDacAmount() {
        return dacAmount;
    }

    public BigDecimal getDacAmountInterval() {
        return dacAmountInterval;
    }

    public BigDecimal getDacMaxAmount() {
        return dacMaxAmount;
    }

    public BigDecimal getDacMinAmount() {
        return dacMinAmount;
    }

    /**
     * Returns the live list, so adding or removing items changes the tenors this card writes on
     * the next writeToParcel.
     */
    public List<BigDecimal> getDacTenors() {
        return dacTenors;
    }

    public BigDecimal getFpsPaymentAmountInterval() {
        return fpsPaymentAmountInterval;
    }

    public BigDecimal getFpsPaymentMaxAmount() {
        return fpsPaymentMaxAmount;
    }

    public BigDecimal getFpsPaymentMinAmount() {
        return fpsPaymentMinAmount;
    }

    public ResourceFile getImage() {
        return image;
    }

    public Boolean getImmediatePayment() {
        return immediatePayment;
    }

    public BigDecimal getInstantCliAmount() {
        return instantCliAmount;
    }

    public BigDecimal getInstantCliBatchNo() {
        return instantCliBatchNo;
    }

    public BigDecimal getLineBurnAmountInterval() {
        return lineBurnAmountInterval;
    }

    public BigDecimal getLineBurnMaxAmount() {
        return lineBurnMaxAmount;
    }

    public BigDecimal getLineBurnMinAmount() {
        return lineBurnMinAmount;
    }

    public BigDecimal getMaxQrAtmCashAdvanceAmount() {
        return maxQrAtmCashAdvanceAmount;
    }

    public BigDecimal getMinQrAtmCashAdvanceAmount() {
        return minQrAtmCashAdvanceAmount;
    }

    public BigDecimal getMinimumPaymentDue() {
        return minimumPaymentDue;
    }

    public String getMoDesc() {
        return moDesc;
    }

    public String getMoDescCht() {
        return moDescCht;
    }

    public Boolean getNeedCardActivation() {
        return needCardActivation;
    }

    public BigDecimal getOpenToBuy() {
        return openToBuy;
    }

    public BigDecimal getOsBalance() {
        return osBalance;
    }

    public BigDecimal getOverseasAtmAmountInterval() {
        return overseasAtmAmountInterval;
    }

    public BigDecimal getOverseasAtmMaxAmount() {
        return overseasAtmMaxAmount;
    }

    public String getOverseasAtmMaxDate() {
        return overseasAtmMaxDate;
    }

    public BigDecimal getOverseasAtmMinAmount() {
        return overseasAtmMinAmount;
    }

    public String getOverseasAtmMinDate() {
        return overseasAtmMinDate;
    }

    public OverseasAtmStatus getOverseasAtmStatus() {
        return overseasAtmStatus;
    }

    public BigDecimal getPaCashInterestRate() {
        return paCashInterestRate;
    }

    public BigDecimal getPaRetailInterestRate() {
        return paRetailInterestRate;
    }

    public String getPaymentDueDate() {
        return paymentDueDate;
    }

    public CreditCardPermission getPermissions() {
        return permissions;
    }

    public String getPhysicalVirtual() {
        return physicalVirtual;
    }

    /**
     * After a parcel round trip this returns the fresh default value rather than any value that
     * was set, because the field is not parcelled.
     */
    public BilingualValue<Post> getPostCMSData() {
        return postCMSData;
    }

    public PresetAmount getPresetAmount() {
        return presetAmount;
    }

    public String getPrimarySupplementary() {
        return primarySupplementary;
    }

    public BigDecimal getQrAtmCashAdvanceInterval() {
        return qrAtmCashAdvanceInterval;
    }

    public BigDecimal getRetailApr() {
        return retailApr;
    }

    public Boolean getShowCollectionInfo() {
        return showCollectionInfo;
    }

    public Boolean getShowHCEDialog() {
        return showHCEDialog;
    }

    public ResourceFile getSpecialImage() {
        return specialImage;
    }

    public BigDecimal getStatementInstalmentAmountInterval() {
        return statementInstalmentAmountInterval;
    }

    public BigDecimal getStatementInstalmentMaxAmount() {
        return statementInstalmentMaxAmount;
    }

    public BigDecimal getStatementInstalmentMinAmount() {
        return statementInstalmentMinAmount;
    }

    public Boolean getStatementInstalmentWhitelistInd() {
        return statementInstalmentWhitelistInd;
    }

    /**
     * Returns the live list, so edits made by a caller are seen by every other holder of this
     * card.
     */
    public List<CreditCardStatement> getStatements() {
        return statements;
    }

    public String getTransactionFromDate() {
        return transactionFromDate;
    }

    public String getTransactionToDate() {
        return transactionToDate;
    }

    /**
     * Returns the live list, which may be null if a null list was set or parcelled.
     */
    public List<CreditCardTransaction> getTransactions() {
        return transactions;
    }

    public Boolean getUpiHcePaymentProvisioned() {
        return upiHcePaymentProvisioned;
    }

    public UpiQrAtmInstruction getUpiQrAtmInstruction() {
        return upiQrAtmInstruction;
    }

    public Boolean getUpiQrPaymentProvisioned() {
        return upiQrPaymentProvisioned;
    }

    public List<Payment> getUpiQrcTransactions() {
        return upiQrcTransactions;
    }

    /**
     * Setters store the argument directly, with no copy, null check or validation. A caller that
     * keeps and later changes a passed list or object also changes this card.
     */
    public void setAutopayAccountName(String autopayAccountName) {
        this.autopayAccountName = autopayAccountName;
    }

    public void setAutopayAccountNo(String autopayAccountNo) {
        this.autopayAccountNo = autopayAccountNo;
    }

    public void setAutopayBankCode(String autopayBankCode) {
        this.autopayBankCode = autopayBankCode;
    }

    public void setBarcode711(String barcode711) {
        this.barcode711 = barcode711;
    }

    public void setCardActiviationDate(String cardActiviationDate) {
        this.cardActiviationDate = cardActiviationDate;
    }

    public void setCardBtAmountInterval(BigDecimal cardBtAmountInterval) {
        this.cardBtAmountInterval = cardBtAmountInterval;
    }

    public void setCardBtMaxAmount(BigDecimal cardBtMaxAmount) {
        this.cardBtMaxAmount = cardBtMaxAmount;
    }

    public void setCardBtMinAmount(BigDecimal cardBtMinAmount) {
        this.cardBtMinAmount = cardBtMinAmount;
    }

    public void setCashAdvanceAmountInterval(BigDecimal cashAdvanceAmountInterval) {
        this.cashAdvanceAmountInterval = cashAdvanceAmountInterval;
    }

    public void setCashAdvanceMaxAmount(BigDecimal cashAdvanceMaxAmount) {
        this.cashAdvanceMaxAmount = cashAdvanceMaxAmount;
    }

    public void setCashAdvanceMinAmount(BigDecimal cashAdvanceMinAmount) {
        this.cashAdvanceMinAmount = cashAdvanceMinAmount;
    }

    public void setCashAdvanceOtherAccountMaxAmount(BigDecimal cashAdvanceOtherAccountMaxAmount) {
        this.cashAdvanceOtherAccountMaxAmount = cashAdvanceOtherAccountMaxAmount;
    }

    public void setCashApr(BigDecimal cashApr) {
        this.cashApr = cashApr;
    }

    public void setCliAmountInterval(BigDecimal cliAmountInterval) {
        this.cliAmountInterval = cliAmountInterval;
    }

    public void setCliMaxAmount(BigDecimal cliMaxAmount) {
        this.cliMaxAmount = cliMaxAmount;
    }

    public void setCliMaxDate(String cliMaxDate) {
        this.cliMaxDate = cliMaxDate;
    }

    public void setCliMinAmount(BigDecimal cliMinAmount) {
        this.cliMinAmount = cliMinAmount;
    }

    public void setCliMinDate(String cliMinDate) {
        this.cliMinDate = cliMinDate;
    }

    public void setCnpAuth(BigDecimal cnpAuth) {
        this.cnpAuth = cnpAuth;
    }

    public void setCnpAvail(BigDecimal cnpAvail) {
        this.cnpAvail = cnpAvail;
    }

    public void setCnpLimitAmount(BigDecimal cnpLimitAmount) {
        this.cnpLimitAmount = cnpLimitAmount;
    }

    public void setCnpLimitInterval(BigDecimal cnpLimitInterval) {
        this.cnpLimitInterval = cnpLimitInterval;
    }

    public void setCnpLimitation(Boolean cnpLimitation) {
        this.cnpLimitation = cnpLimitation;
    }

    public void setCnpMaxCreditLimit(BigDecimal cnpMaxCreditLimit) {
        this.cnpMaxCreditLimit = cnpMaxCreditLimit;
    }

    public void setCnpMinCreditLimit(BigDecimal cnpMinCreditLimit) {
        this.cnpMinCreditLimit = cnpMinCreditLimit;
    }

    public void setCnpStatus(Boolean cnpStatus) {
        this.cnpStatus = cnpStatus;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setCreditLimit(BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setCreditLimitWarning(Boolean creditLimitWarning) {
        this.creditLimitWarning = creditLimitWarning;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setDacAmount(BigDecimal dacAmount) {
        this.dacAmount = dacAmount;
    }

    public void setDacAmountInterval(BigDecimal dacAmountInterval) {
        this.dacAmountInterval = dacAmountInterval;
    }

    public void setDacMaxAmount(BigDecimal dacMaxAmount) {
        this.dacMaxAmount = dacMaxAmount;
    }

    public void setDacMinAmount(BigDecimal dacMinAmount) {
        this.dacMinAmount = dacMinAmount;
    }

    /**
     * Stores the caller's list by reference. If null is passed, the next parcel round trip turns
     * it into an empty list.
     */
    public void setDacTenors(List<BigDecimal> dacTenors) {
        this.dacTenors = dacTenors;
    }

    public void setFpsPaymentAmountInterval(BigDecimal fpsPaymentAmountInterval) {
        this.fpsPaymentAmountInterval = fpsPaymentAmountInterval;
    }

    public void setFpsPaymentMaxAmount(BigDecimal fpsPaymentMaxAmount) {
        this.fpsPaymentMaxAmount = fpsPaymentMaxAmount;
    }

    public void setFpsPaymentMinAmount(BigDecimal fpsPaymentMinAmount) {
        this.fpsPaymentMinAmount = fpsPaymentMinAmount;
    }

    public void setImage(ResourceFile image) {
        this.image = image;
    }

    public void setImmediatePayment(Boolean immediatePayment) {
        this.immediatePayment = immediatePayment;
    }

    public void setInstantCliAmount(BigDecimal instantCliAmount) {
        this.instantCliAmount = instantCliAmount;
    }

    public void setInstantCliBatchNo(BigDecimal instantCliBatchNo) {
        this.instantCliBatchNo = instantCliBatchNo;
    }

    public void setLineBurnAmountInterval(BigDecimal lineBurnAmountInterval) {
        this.lineBurnAmountInterval = lineBurnAmountInterval;
    }

    public void setLineBurnMaxAmount(BigDecimal lineBurnMaxAmount) {
        this.lineBurnMaxAmount = lineBurnMaxAmount;
    }

    public void setLineBurnMinAmount(BigDecimal lineBurnMinAmount) {
        this.lineBurnMinAmount = lineBurnMinAmount;
    }

    public void setMaxQrAtmCashAdvanceAmount(BigDecimal maxQrAtmCashAdvanceAmount) {
        this.maxQrAtmCashAdvanceAmount = maxQrAtmCashAdvanceAmount;
    }

    public void setMinQrAtmCashAdvanceAmount(BigDecimal minQrAtmCashAdvanceAmount) {
        this.minQrAtmCashAdvanceAmount = minQrAtmCashAdvanceAmount;
    }

    public void setMinimumPaymentDue(BigDecimal minimumPaymentDue) {
        this.minimumPaymentDue = minimumPaymentDue;
    }

    public void setMoDesc(String moDesc) {
        this.moDesc = moDesc;
    }

    public void setMoDescCht(String moDescCht) {
        this.moDescCht = moDescCht;
    }

    public void setNeedCardActivation(Boolean needCardActivation) {
        this.needCardActivation = needCardActivation;
    }

    public void setOpenToBuy(BigDecimal openToBuy) {
        this.openToBuy = openToBuy;
    }

    public void setOsBalance(BigDecimal osBalance) {
        this.osBalance = osBalance;
    }

    public void setOverseasAtmAmountInterval(BigDecimal overseasAtmAmountInterval) {
        this.overseasAtmAmountInterval = overseasAtmAmountInterval;
    }

    public void setOverseasAtmMaxAmount(BigDecimal overseasAtmMaxAmount) {
        this.overseasAtmMaxAmount = overseasAtmMaxAmount;
    }

    public void setOverseasAtmMaxDate(String overseasAtmMaxDate) {
        this.overseasAtmMaxDate = overseasAtmMaxDate;
    }

    public void setOverseasAtmMinAmount(BigDecimal overseasAtmMinAmount) {
        this.overseasAtmMinAmount = overseasAtmMinAmount;
    }

    public void setOverseasAtmMinDate(String overseasAtmMinDate) {
        this.overseasAtmMinDate = overseasAtmMinDate;
    }

    public void setOverseasAtmStatus(OverseasAtmStatus overseasAtmStatus) {
        this.overseasAtmStatus = overseasAtmStatus;
    }

    public void setPaCashInterestRate(BigDecimal paCashInterestRate) {
        this.paCashInterestRate = paCashInterestRate;
    }

    public void setPaRetailInterestRate(BigDecimal paRetailInterestRate) {
        this.paRetailInterestRate = paRetailInterestRate;
    }

    public void setPaymentDueDate(String paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public void setPermissions(CreditCardPermission permissions) {
        this.permissions = permissions;
    }

    public void setPhysicalVirtual(String physicalVirtual) {
        this.physicalVirtual = physicalVirtual;
    }

    /**
     * The value set here stays only in this instance. It is not part of the parcel data, so a copy
     * made through CREATOR does not carry it.
     */
    public void setPostCMSData(BilingualValue<Post> postCMSData) {
        this.postCMSData = postCMSData;
    }

    public void setPresetAmount(PresetAmount presetAmount) {
        this.presetAmount = presetAmount;
    }

    public void setPrimarySupplementary(String primarySupplementary) {
        this.primarySupplementary = primarySupplementary;
    }

    public void setQrAtmCashAdvanceInterval(BigDecimal qrAtmCashAdvanceInterval) {
        this.qrAtmCashAdvanceInterval = qrAtmCashAdvanceInterval;
    }

    public void setRetailApr(BigDecimal retailApr) {
        this.retailApr = retailApr;
    }

    public void setShowCollectionInfo(Boolean showCollectionInfo) {
        this.showCollectionInfo = showCollectionInfo;
    }

    public void setShowHCEDialog(Boolean showHCEDialog) {
        this.showHCEDialog = showHCEDialog;
    }

    public void setSpecialImage(ResourceFile specialImage) {
        this.specialImage = specialImage;
    }

    public void setStatementInstalmentAmountInterval(BigDecimal statementInstalmentAmountInterval) {
        this.statementInstalmentAmountInterval = statementInstalmentAmountInterval;
    }

    public void setStatementInstalmentMaxAmount(BigDecimal statementInstalmentMaxAmount) {
        this.statementInstalmentMaxAmount = statementInstalmentMaxAmount;
    }

    public void setStatementInstalmentMinAmount(BigDecimal statementInstalmentMinAmount) {
        this.statementInstalmentMinAmount = statementInstalmentMinAmount;
    }

    public void setStatementInstalmentWhitelistInd(Boolean statementInstalmentWhitelistInd) {
        this.statementInstalmentWhitelistInd = statementInstalmentWhitelistInd;
    }

    public void setStatements(List<CreditCardStatement> statements) {
        this.statements = statements;
    }

    public void setTransactionFromDate(String transactionFromDate) {
        this.transactionFromDate = transactionFromDate;
    }

    public void setTransactionToDate(String transactionToDate) {
        this.transactionToDate = transactionToDate;
    }

    /**
     * Stores the caller's list by reference. A null list survives parcelling as null, because
     * writeTypedList records it with a size of -1.
     */
    public void setTransactions(List<CreditCardTransaction> transactions) {
        this.transactions = transactions;
    }

    public void setUpiHcePaymentProvisioned(Boolean upiHcePaymentProvisioned) {
        this.upiHcePaymentProvisioned = upiHcePaymentProvisioned;
    }

    public void setUpiQrAtmInstruction(UpiQrAtmInstruction upiQrAtmInstruction) {
        this.upiQrAtmInstruction = upiQrAtmInstruction;
    }

    public void setUpiQrPaymentProvisioned(Boolean upiQrPaymentProvisioned) {
        this.upiQrPaymentProvisioned = upiQrPaymentProvisioned;
    }

    /**
     * Elements must be Payment objects that Payment.CREATOR can rebuild, since the Parcel
     * constructor reads this list with that CREATOR.
     */
    public void setUpiQrcTransactions(List<Payment> upiQrcTransactions) {
        this.upiQrcTransactions = upiQrcTransactions;
    }

}
