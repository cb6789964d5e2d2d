/*
 * Carries one bank account's details as seven strings: alias, bank code, branch code, account
 * number, account name, and bank names in two languages. It implements Parcelable so it can be
 * sent through Parcels. writeToParcel and the Parcel constructor handle the seven strings in one
 * fixed order, and CREATOR rebuilds instances from that stream.
 */
package com.caltania.projectPCL.creditcard.zenvefen.models.cashadvance;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entity class that contains data for Bank Account
 */
public class BankAccount implements Parcelable {

    /**
     * Every field starts as an empty string, so a freshly built account never returns null until a
     * setter stores null.
     */
    private String accountAlias = ""; //Account alias
    private String bankCode = ""; //Bank code
    private String bankBranchCode = ""; //Bank branch code
    private String bankAccountNo = ""; //Bank account number
    private String bankAccountName = ""; //Bank account name
    private String bankName = ""; //Bank name
    private String chtBankName = ""; //Bank name(Chinese)

    /**
     * No-argument constructor; it leaves all seven fields empty until the setters fill them.
     */
    public BankAccount() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (alias, bank code, branch code, account number, account name, bank
        // name, Chinese bank name) is the read order the Parcel constructor depends on. All fields
        // are strings, so a mismatch would not fail: values would silently land in the wrong
        // fields.
        dest.writeString(this.accountAlias);
        dest.writeString(this.bankCode);
        dest.writeString(this.bankBranchCode);
        dest.writeString(this.bankAccountNo);
        dest.writeString(this.bankAccountName);
        dest.writeString(this.bankName);
        dest.writeString(this.chtBankName);
    }

    /**
     * Constructor for BankAccount with Parcel data
     *
     * @param in Parcel data
     */
    protected BankAccount(Parcel in) {
        // Mirrors writeToParcel field for field. A string that was null when written is read back
        // as null, not as the empty default.
        this.accountAlias = in.readString();
        this.bankCode = in.readString();
        this.bankBranchCode = in.readString();
        this.bankAccountNo = in.readString();
        this.bankAccountName = in.readString();
        this.bankName = in.readString();
        this.chtBankName = in.readString();
    }

    /**
     * The platform looks up this static field by name to unparcel BankAccount objects and arrays.
     */
    public static final Parcelable.Creator<BankAccount> CREATOR = new Parcelable.Creator<BankAccount>() {
        @Override
        public BankAccount createFromParcel(Parcel source) {
            return new BankAccount(source);
        }

        @Override
        public BankAccount[] newArray(int size) {
            return new BankAccount[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the parcelled strings.
        return 0;
    }


    public String getAccountAlias() {
        return accountAlias;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getBankBranchCode() {
        return bankBranchCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getChtBankName() {
        return chtBankName;
    }

    /**
     * Setters store the value as given, null included. A null value is also written to the Parcel
     * as null.
     */
    public void setAccountAlias(String accountAlias) {
        this.accountAlias = accountAlias;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public void setBankBranchCode(String bankBranchCode) {
        this.bankBranchCode = bankBranchCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setChtBankName(String chtBankName) {
        this.chtBankName = chtBankName;
    }
}
