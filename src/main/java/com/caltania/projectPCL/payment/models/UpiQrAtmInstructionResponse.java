/*
 * Wraps a single transaction id and carries it across Android Parcels, using one writeString and a
 * matching readString in the nested Creator. getTransactionId never returns null, while
 * get_transactionId and set_transactionId work on the stored value as is.
 */
package com.caltania.projectPCL.payment.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;
import com.valdenix.hcesdk.json.FieldAlias;

public final class UpiQrAtmInstructionResponse extends ResponseObject implements Parcelable {
    public static final Companion Companion = new Companion();
    public static final Parcelable.Creator<UpiQrAtmInstructionResponse> CREATOR = new UpiQrAtmInstructionResponse.Creator();

    @FieldAlias("transactionId")
    private String _transactionId;

    /**
     * Starts the id as an empty string rather than null. get_transactionId therefore returns a
     * non-null value until a setter stores null.
     */
    public UpiQrAtmInstructionResponse() {
        this("");
    }

    public UpiQrAtmInstructionResponse(String _transactionId) {
        this._transactionId = _transactionId;
    }

    public final String getTransactionId() {
        return _transactionId == null ? "" : _transactionId;
    }

    public final String get_transactionId() {
        return _transactionId;
    }

    public final void set_transactionId(String value) {
        this._transactionId = value;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The id is the whole parcel format. createFromParcel reads this one string back through
        // the one-argument constructor, so a null id round-trips as null, not as the empty
        // default.
        dest.writeString(this._transactionId);
    }

    public static final class Companion {
        private Companion() {}
    }

    public static final class Creator implements Parcelable.Creator<UpiQrAtmInstructionResponse> {
        @Override
        public final UpiQrAtmInstructionResponse[] newArray(int size) {
            return new UpiQrAtmInstructionResponse[size];
        }

        @Override
        public final UpiQrAtmInstructionResponse createFromParcel(Parcel parcel) {
            return new UpiQrAtmInstructionResponse(parcel.readString());
        }
    }
}
