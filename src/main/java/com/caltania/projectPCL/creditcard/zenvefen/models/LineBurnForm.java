/*
 * Holds the values entered for a Line Burn form: an amount, the account holder name, bank code,
 * account number and an Instalment, with plain getters and setters. It implements Parcelable so it
 * can cross Android component boundaries. The Parcel constructor and writeToParcel must agree on
 * field order, and CREATOR is the entry point the platform uses to rebuild instances.
 */
package com.caltania.projectPCL.creditcard.zenvefen.models;

import android.os.Parcel;
import android.os.Parcelable;

import common.Constants;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;

import java.math.BigDecimal;

/**
 * Entity class that contains data for Line Burn Form
 */
public class LineBurnForm implements Parcelable {

    /**
     * Reads values in the exact sequence writeToParcel produced them. Adding a field means
     * inserting it at the same position on both sides.
     */
    protected LineBurnForm(Parcel in) {
        accountHolderName = in.readString();
        bankCode = in.readString();
        accountNo = in.readString();
        // The class loader lets the Parcel resolve Instalment's CREATOR. A null instalment
        // round-trips as null.
        instalment = in.readParcelable(Instalment.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountHolderName);
        dest.writeString(bankCode);
        dest.writeString(accountNo);
        dest.writeParcelable(instalment, flags);
    }

    /**
     * Static factory that the platform finds by name when it unparcels LineBurnForm objects or
     * arrays.
     */
    public static final Creator<LineBurnForm> CREATOR = new Creator<LineBurnForm>() {
        @Override
        public LineBurnForm createFromParcel(Parcel in) {
            return new LineBurnForm(in);
        }

        @Override
        public LineBurnForm[] newArray(int size) {
            return new LineBurnForm[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are contained in the parcelled data.
        return 0;
    }

    /**
     * Amount starts at Constants.DEFAULT_AMOUNT and the strings start empty. Instalment stays null
     * until it is set.
     */
    private BigDecimal amount = Constants.DEFAULT_AMOUNT;
    private String accountHolderName = "";
    private String bankCode = "";
    private String accountNo = "";
    private Instalment instalment;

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

    public void setInstalment(Instalment instalment) {
        this.instalment = instalment;
    }

    /**
     * No-argument constructor; every field keeps its declared default until a setter is called.
     */
    public LineBurnForm(){
    }
}
