/*
 * Carries one balance-transfer entry (recipient card and name, amount, bank code and an optional
 * instalment plan) and lets Android pass it between components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, because a Parcel holds values
 * by position, not by name. CREATOR is what Android calls to rebuild instances from a Parcel.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BalanceTransfer implements Parcelable {

    private String seqNo;
    private String recipientCardNo;
    private String recipientFirstName;
    private String recipientLastName;
    /**
     * The amount is kept as text, so no parsing or rounding happens in this class.
     */
    private String btAmount;
    private String bankCode;
    private BalanceTransferInstalment instalment;

    public BalanceTransfer() {}

    public String getBankCode() {
        return bankCode;
    }

    public String getBtAmount() {
        return btAmount;
    }

    public BalanceTransferInstalment getInstalment() {
        return instalment;
    }

    public String getRecipientCardNo() {
        return recipientCardNo;
    }

    public String getRecipientFirstName() {
        return recipientFirstName;
    }

    public String getRecipientLastName() {
        return recipientLastName;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBtAmount(String btAmount) {
        this.btAmount = btAmount;
    }

    public void setInstalment(BalanceTransferInstalment instalment) {
        this.instalment = instalment;
    }

    public void setRecipientCardNo(String recipientCardNo) {
        this.recipientCardNo = recipientCardNo;
    }

    public void setRecipientFirstName(String recipientFirstName) {
        this.recipientFirstName = recipientFirstName;
    }

    public void setRecipientLastName(String recipientLastName) {
        this.recipientLastName = recipientLastName;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.seqNo);
        dest.writeString(this.recipientCardNo);
        dest.writeString(this.recipientFirstName);
        dest.writeString(this.recipientLastName);
        dest.writeString(this.btAmount);
        dest.writeString(this.bankCode);
        // writeParcelable also records the object's class name, which lets the reader rebuild the
        // BalanceTransferInstalment subclass; a null instalment is written, and read back, as
        // null.
        dest.writeParcelable(this.instalment, flags);
    }

    /**
     * Reads the six strings in exactly the order writeToParcel wrote them; a new field has to go
     * at the same position in both methods.
     */
    public BalanceTransfer(Parcel in) {
        this.seqNo = in.readString();
        this.recipientCardNo = in.readString();
        this.recipientFirstName = in.readString();
        this.recipientLastName = in.readString();
        this.btAmount = in.readString();
        this.bankCode = in.readString();
        this.instalment = in.readParcelable(Instalment.class.getClassLoader());
    }

    public static final Parcelable.Creator<BalanceTransfer> CREATOR = new Parcelable.Creator<BalanceTransfer>() {
        @Override
        public BalanceTransfer createFromParcel(Parcel source) {
            return new BalanceTransfer(source);
        }

        @Override
        public BalanceTransfer[] newArray(int size) {
            return new BalanceTransfer[size];
        }
    };
}
