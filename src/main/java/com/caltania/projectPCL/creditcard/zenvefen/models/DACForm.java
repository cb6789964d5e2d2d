/*
 * Holds the values entered for a DAC form: an amount, a tenor, the account holder name, bank code,
 * account number, an Instalment and a boolean flag. Callers fill it with the setters and read it
 * back with the getters. It implements Parcelable so it can be passed between Android components.
 * The Parcel constructor must read values in the same order that writeToParcel writes them, and
 * CREATOR is how the platform reaches that constructor.
 */
package com.caltania.projectPCL.creditcard.zenvefen.models;

import android.os.Parcel;
import android.os.Parcelable;

import common.Constants;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;

import java.math.BigDecimal;

/**
 * Entity class that contains data for DAC Form
 */
public class DACForm implements Parcelable {

    /**
     * Reads values in the exact sequence writeToParcel wrote them. Reordering only one side would
     * put, for example, the bank code into accountHolderName.
     */
    protected DACForm(Parcel in) {
        accountHolderName = in.readString();
        bankCode = in.readString();
        accountNo = in.readString();
        // Passing Instalment's class loader lets the Parcel find Instalment's CREATOR. An
        // instalment that was null when written comes back as null.
        instalment = in.readParcelable(Instalment.class.getClassLoader());
        // The flag travels as a single byte. True is written as 1 and false as 0, and on reading
        // any nonzero byte counts as true.
        isCli = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountHolderName);
        dest.writeString(bankCode);
        dest.writeString(accountNo);
        dest.writeParcelable(instalment, flags);
        dest.writeByte((byte) (isCli ? 1 : 0));
    }

    /**
     * The platform looks up this static field by name to rebuild single DACForm objects and arrays
     * of them.
     */
    public static final Creator<DACForm> CREATOR = new Creator<DACForm>() {
        @Override
        public DACForm createFromParcel(Parcel in) {
            return new DACForm(in);
        }

        @Override
        public DACForm[] newArray(int size) {
            return new DACForm[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcelled contents carry no file descriptors.
        return 0;
    }

    /**
     * Amount and tenor both start at Constants.DEFAULT_AMOUNT. The strings start empty rather than
     * null, and instalment starts null.
     */
    private BigDecimal amount = Constants.DEFAULT_AMOUNT;
    private BigDecimal tenor = Constants.DEFAULT_AMOUNT;
    private String accountHolderName = "";
    private String bankCode = "";
    private String accountNo = "";
    private Instalment instalment;
    private boolean isCli;

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getBankCode() {
        return bankCode;
    }

    public Instalment getInstalment() {
        return instalment;
    }

    public BigDecimal getTenor() {
        return tenor;
    }

    public boolean isCli() {
        return isCli;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setCli(boolean cli) {
        isCli = cli;
    }

    public void setInstalment(Instalment instalment) {
        this.instalment = instalment;
    }

    public void setTenor(BigDecimal tenor) {
        this.tenor = tenor;
    }

    /**
     * No-argument constructor for building a form in code. Every field keeps its declared default
     * until a setter runs.
     */
    public DACForm(){
    }
}
