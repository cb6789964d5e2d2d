/*
 * Wraps a list of RewardTransaction objects as a ResponseObject that can also be parcelled.
 * Writing and reading go element by element through RewardTransaction's own writeToParcel and
 * CREATOR, so the list keeps its order across a parcel.
 */
package com.caltania.projectPCL.creditcard.myrewards.models.transaction;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;

import java.util.List;

public class RewardTransactionsResponse extends ResponseObject implements Parcelable {

    private List<RewardTransaction> transactions;

    public RewardTransactionsResponse() {
    }

    public List<RewardTransaction> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<RewardTransaction> transactions) {
        this.transactions = transactions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count first and then each transaction's fields; a null
        // list is written as a special length and comes back as null.
        dest.writeTypedList(this.transactions);
    }

    protected RewardTransactionsResponse(Parcel in) {
        // Reads the count and then rebuilds each element with RewardTransaction.CREATOR, returning
        // a fresh ArrayList in the original order.
        this.transactions = in.createTypedArrayList(RewardTransaction.CREATOR);
    }

    public static final Creator<RewardTransactionsResponse> CREATOR = new Creator<RewardTransactionsResponse>() {
        public RewardTransactionsResponse createFromParcel(Parcel source) {
            return new RewardTransactionsResponse(source);
        }

        public RewardTransactionsResponse[] newArray(int size) {
            return new RewardTransactionsResponse[size];
        }
    };
}
