/*
 * Holds the state of one balance-transfer form and carries it between Android components as a
 * Parcelable. Callers fill it through setters, or start from the defaults the constructors assign:
 * empty strings, Constants.ZERO amounts and false flags. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order. clearCardBTForm resets the entered details for
 * reuse but keeps seqNo, btTranscationMethod and the instalment list.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

import common.Constants;

public class CardBTForm implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild a form through the Parcel constructor, and
     * newArray to size typed arrays when a parcel holds several forms.
     */
    public static final Parcelable.Creator<CardBTForm> CREATOR = new Parcelable.Creator<CardBTForm>() {
        @Override
        public CardBTForm createFromParcel(Parcel in) {
            return new CardBTForm(in);
        }

        @Override
        public CardBTForm[] newArray(int size) {
            return new CardBTForm[size];
        }
    };
    private String bankCode;
    private BigDecimal batchCliAmount;
    private BigDecimal btAmount;
    private String btTranscationMethod;
    private boolean cliRequired;
    private boolean entitledBatchCli;
    /**
     * No constructor assigns this list, so it stays null until setInstalments is called; null also
     * survives a parcel round trip.
     */
    private List<BalanceTransferInstalment> instalments;
    private BigDecimal minimumCliAmount;
    private String recipientCardNo;
    private String recipientFirstName;
    private String recipientLastName;
    private String refNo;
    /**
     * Null until a selection is made, and set back to null by clearCardBTForm.
     */
    private BalanceTransferInstalment selectedInstalment;
    private String senderAddress;
    private String senderName;
    /**
     * Left unchanged by clearCardBTForm, so a cleared form keeps its place in a sequence.
     */
    private int seqNo;

    public int getSeqNo() {
        return this.seqNo;
    }

    public boolean isCliRequired() {
        return this.cliRequired;
    }

    public String getRefNo() {
        return this.refNo;
    }

    public BigDecimal getBtAmount() {
        return this.btAmount;
    }

    public BigDecimal getBatchCliAmount() {
        return this.batchCliAmount;
    }

    public boolean isEntitledBatchCli() {
        return this.entitledBatchCli;
    }

    public BigDecimal getMinimumCliAmount() {
        return this.minimumCliAmount;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public String getSenderAddress() {
        return this.senderAddress;
    }

    // Inserts a dash after every group of four characters except the last one
    public String getRecipientCardNo() {
        // For example, "1234567812345678" becomes "1234-5678-1234-5678", and "123456" becomes
        // "1234-56" because a shorter tail is left as it is.
        return this.recipientCardNo.replaceAll(".{4}(?!$)", "$0-");
    }

    public String getRecipientFirstName() {
        return this.recipientFirstName;
    }

    public String getRecipientLastName() {
        return this.recipientLastName;
    }

    public BalanceTransferInstalment getSelectedInstalment() {
        return this.selectedInstalment;
    }

    public String getBankCode() {
        return this.bankCode;
    }

    public List<BalanceTransferInstalment> getInstalments() {
        return this.instalments;
    }

    public void setInstalments(List<BalanceTransferInstalment> instalments) {
        this.instalments = instalments;
    }

    public String getBtTranscationMethod() {
        return this.btTranscationMethod;
    }

    public void setBtTranscationMethod(String btTranscationMethod) {
        this.btTranscationMethod = btTranscationMethod;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setCliRequired(boolean cliRequired) {
        this.cliRequired = cliRequired;
    }

    public void setBtAmount(BigDecimal btAmount) {
        this.btAmount = btAmount;
    }

    public void setBatchCliAmount(BigDecimal batchCliAmount) {
        this.batchCliAmount = batchCliAmount;
    }

    public void setEntitledBatchCli(boolean entitledBatchCli) {
        this.entitledBatchCli = entitledBatchCli;
    }

    public void setMinimumCliAmount(BigDecimal minimumCliAmount) {
        this.minimumCliAmount = minimumCliAmount;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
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

    public void setSelectedInstalment(BalanceTransferInstalment selectedInstalment) {
        this.selectedInstalment = selectedInstalment;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * selectedInstalment and instalments are not assigned here and stay null.
     */
    public CardBTForm() {
        this.seqNo = 0;
        this.refNo = "";
        this.btAmount = Constants.ZERO;
        this.cliRequired = false;
        this.entitledBatchCli = false;
        this.minimumCliAmount = Constants.ZERO;
        this.batchCliAmount = Constants.ZERO;
        this.senderName = "";
        this.senderAddress = "";
        this.recipientCardNo = "";
        this.recipientFirstName = "";
        this.recipientLastName = "";
        this.bankCode = "";
        this.btTranscationMethod = "";
    }

    /**
     * Applies the same defaults as the no-argument constructor, then stores the given sequence
     * number last.
     */
    public CardBTForm(int seqNo) {
        this.seqNo = 0;
        this.refNo = "";
        this.btAmount = Constants.ZERO;
        this.cliRequired = false;
        this.entitledBatchCli = false;
        this.minimumCliAmount = Constants.ZERO;
        this.batchCliAmount = Constants.ZERO;
        this.senderName = "";
        this.senderAddress = "";
        this.recipientCardNo = "";
        this.recipientFirstName = "";
        this.recipientLastName = "";
        this.bankCode = "";
        this.btTranscationMethod = "";
        this.seqNo = seqNo;
    }

    /**
     * Resets only the entered details; seqNo, btTranscationMethod and instalments are kept.
     */
    public void clearCardBTForm() {
        this.refNo = "";
        this.btAmount = Constants.ZERO;
        this.cliRequired = false;
        this.entitledBatchCli = false;
        this.minimumCliAmount = Constants.ZERO;
        this.batchCliAmount = Constants.ZERO;
        this.senderName = "";
        this.senderAddress = "";
        this.recipientCardNo = "";
        this.recipientFirstName = "";
        this.recipientLastName = "";
        this.selectedInstalment = null;
        this.bankCode = "";
    }

    @Override
    public int describeContents() {
        // Returns 0 because the form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads fields back strictly in this order, so adding, removing or
        // reordering a field here needs the same change there.
        dest.writeInt(this.seqNo);
        dest.writeString(this.refNo);
        // BigDecimal is written as a Serializable because Parcel has no BigDecimal writer; the
        // reader casts it back.
        dest.writeSerializable(this.btAmount);
        // The flags are boxed and written with writeValue, so the reader must read a Boolean and
        // unbox it.
        dest.writeValue(Boolean.valueOf(this.cliRequired));
        dest.writeValue(Boolean.valueOf(this.entitledBatchCli));
        dest.writeSerializable(this.minimumCliAmount);
        dest.writeSerializable(this.batchCliAmount);
        dest.writeString(this.senderName);
        dest.writeString(this.senderAddress);
        dest.writeString(this.recipientCardNo);
        dest.writeString(this.recipientFirstName);
        dest.writeString(this.recipientLastName);
        dest.writeString(this.bankCode);
        dest.writeString(this.btTranscationMethod);
        // A null selection is written as a null marker, and readParcelable gives null back.
        dest.writeParcelable(this.selectedInstalment, flags);
        // A null list is written as a length of -1, and createTypedArrayList turns that back into
        // null.
        dest.writeTypedList(this.instalments);
    }

    /**
     * The defaults are overwritten by the reads that follow, so each field ends up holding the
     * parcel value, including any null string that was written.
     */
    protected CardBTForm(Parcel in) {
        this.seqNo = 0;
        this.refNo = "";
        this.btAmount = Constants.ZERO;
        this.cliRequired = false;
        this.entitledBatchCli = false;
        this.minimumCliAmount = Constants.ZERO;
        this.batchCliAmount = Constants.ZERO;
        this.senderName = "";
        this.senderAddress = "";
        this.recipientCardNo = "";
        this.recipientFirstName = "";
        this.recipientLastName = "";
        this.bankCode = "";
        this.btTranscationMethod = "";
        this.seqNo = in.readInt();
        this.refNo = in.readString();
        this.btAmount = (BigDecimal) in.readSerializable();
        this.cliRequired = ((Boolean) in.readValue(Boolean.class.getClassLoader())).booleanValue();
        this.entitledBatchCli = ((Boolean) in.readValue(Boolean.class.getClassLoader())).booleanValue();
        this.minimumCliAmount = (BigDecimal) in.readSerializable();
        this.batchCliAmount = (BigDecimal) in.readSerializable();
        this.senderName = in.readString();
        this.senderAddress = in.readString();
        this.recipientCardNo = in.readString();
        this.recipientFirstName = in.readString();
        this.recipientLastName = in.readString();
        this.bankCode = in.readString();
        this.btTranscationMethod = in.readString();
        // The class loader is needed so the Parcelable class named in the parcel can be resolved
        // before the result is cast.
        this.selectedInstalment = (BalanceTransferInstalment) in.readParcelable(Instalment.class.getClassLoader());
        // Rebuilds each element with the element type's CREATOR, which matches the writeTypedList
        // call on the writing side.
        this.instalments = in.createTypedArrayList(BalanceTransferInstalment.CREATOR);
    }
}
