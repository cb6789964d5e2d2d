/*
 * Holds one ATM cash-withdrawal instruction (an amount, an expiry date-time string and a
 * transaction id) and passes it between Android components as a Parcelable. The amount goes
 * through Java serialization and the two strings through writeString, and the Parcel constructor
 * reads them back in the same order.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdenix.hcesdk.events2.AppConstants;

import java.math.BigDecimal;

public class UpiQrAtmInstruction implements Parcelable {

    private BigDecimal withdrawalAmount = AppConstants.ZERO;

    /**
     * Kept as raw text; nothing here parses or validates the date-time format.
     */
    private String atmInstructionExpDatetime = "";

    private String transactionId = "";

    public UpiQrAtmInstruction() {

    }

    /**
     * The order must match writeToParcel: amount, expiry, then transaction id. Swapping the two
     * string reads would silently exchange the expiry and the id.
     */
    protected UpiQrAtmInstruction(Parcel in) {
        withdrawalAmount = (BigDecimal) in.readSerializable();
        atmInstructionExpDatetime = in.readString();
        transactionId = in.readString();
    }

    public String getAtmInstructionExpDatetime() {
        return atmInstructionExpDatetime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public BigDecimal getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setAtmInstructionExpDatetime(String atmInstructionExpDatetime) {
        this.atmInstructionExpDatetime = atmInstructionExpDatetime;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setWithdrawalAmount(BigDecimal withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(withdrawalAmount);
        dest.writeString(atmInstructionExpDatetime);
        dest.writeString(transactionId);
    }

    public static final Creator<UpiQrAtmInstruction> CREATOR = new Creator<UpiQrAtmInstruction>() {
        @Override
        public UpiQrAtmInstruction createFromParcel(Parcel in) {
            return new UpiQrAtmInstruction(in);
        }

        @Override
        public UpiQrAtmInstruction[] newArray(int size) {
            return new UpiQrAtmInstruction[size];
        }
    };
}
