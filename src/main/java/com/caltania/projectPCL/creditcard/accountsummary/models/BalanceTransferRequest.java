/*
 * Bundles a balance-transfer submission into one Parcelable: reference, card and customer details,
 * action and verify codes, and the list of BalanceTransfer entries. The entries travel with
 * writeTypedList and are rebuilt with BalanceTransfer.CREATOR, so each entry goes through
 * BalanceTransfer's own Parcel code.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BalanceTransferRequest implements Parcelable {

    private String refNo;
    private String cardNo;
    private String customerType;
    private String utmUrl;
    private String actionCode;
    private String verifyCode;
    /**
     * Starts as an empty list, so a new request has a list ready to add to; the setter can replace
     * it, including with null.
     */
    private ArrayList<BalanceTransfer> balanceTransfers = new ArrayList<>();

    public BalanceTransferRequest() {}

    public String getActionCode() {
        return actionCode;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this request.
     */
    public ArrayList<BalanceTransfer> getBalanceTransfers() {
        return balanceTransfers;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getUtmUrl() {
        return utmUrl;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public void setBalanceTransfers(ArrayList<BalanceTransfer> balanceTransfers) {
        this.balanceTransfers = balanceTransfers;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setUtmUrl(String utmUrl) {
        this.utmUrl = utmUrl;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.refNo);
        dest.writeString(this.cardNo);
        dest.writeString(this.customerType);
        dest.writeString(this.utmUrl);
        dest.writeString(this.actionCode);
        dest.writeString(this.verifyCode);
        // writeTypedList writes the size and then each item without its class name, which is why
        // reading needs BalanceTransfer.CREATOR; a null list is written as a size of -1.
        dest.writeTypedList(this.balanceTransfers);
    }

    public BalanceTransferRequest(Parcel in) {
        this.refNo = in.readString();
        this.cardNo = in.readString();
        this.customerType = in.readString();
        this.utmUrl = in.readString();
        this.actionCode = in.readString();
        this.verifyCode = in.readString();
        // Read last because it was written last; a list written as null comes back as null rather
        // than empty.
        this.balanceTransfers = in.createTypedArrayList(BalanceTransfer.CREATOR);
    }

    public static final Parcelable.Creator<BalanceTransferRequest> CREATOR = new Parcelable.Creator<BalanceTransferRequest>() {
        @Override
        public BalanceTransferRequest createFromParcel(Parcel source) {
            return new BalanceTransferRequest(source);
        }

        @Override
        public BalanceTransferRequest[] newArray(int size) {
            return new BalanceTransferRequest[size];
        }
    };
}
