/*
 * Holds the answer to a repayment QR request, namely an error code, an error message and a QR
 * payload, each starting as an empty string, and lets it pass between Android components as a
 * Parcelable. CREATOR rebuilds an instance through the parcel constructor, which reads the three
 * strings in the same order that writeToParcel writes them. Only these three fields go into the
 * parcel.
 */
package com.caltania.projectPCL.creditcard.repayment.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;

public class RepaymentQrCodeResponse extends ResponseObject implements Parcelable{

    public static final Creator<RepaymentQrCodeResponse> CREATOR = new Creator<RepaymentQrCodeResponse>() {
        @Override
        public RepaymentQrCodeResponse createFromParcel(Parcel in) {
            return new RepaymentQrCodeResponse(in);
        }

        @Override
        public RepaymentQrCodeResponse[] newArray(int size) {
            return new RepaymentQrCodeResponse[size];
        }
    };
    /**
     * Payment option codes, each a single letter.
     */
    public static String PAYMENT_OPTION_FULL_PAY = "F";
    public static String PAYMENT_OPTION_MIN_PAY = "M";
    public static String PAYMENT_OPTION_CUSTOM_PAY = "C";
    private String errorCode = "";
    private String errorMessage = "";
    private String qrPayload = "";

    public RepaymentQrCodeResponse() {
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getQrPayload() {
        return qrPayload;
    }

    public void setQrPayload(String qrPayload) {
        this.qrPayload = qrPayload;
    }

    /**
     * The read order must match writeToParcel, or the values land in the wrong fields.
     */
    protected RepaymentQrCodeResponse(Parcel in) {
        errorCode = in.readString();
        errorMessage = in.readString();
        qrPayload = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the parcel constructor reads them back.
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
        dest.writeString(qrPayload);
    }
}
