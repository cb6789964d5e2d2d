/*
 * Adds the card number, expiry date and secure code to the OTP verification result, and makes the
 * object Parcelable so it can travel in an Intent or Bundle. The parcel carries only these three
 * fields. After unparceling, the inherited OtpVerification fields hold their declared defaults.
 */
package com.caltania.projectPCL.sms.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfirmViewCardInfoResponse extends OtpVerification implements Parcelable {

    /**
     * These start as empty strings. A setter can replace them with null.
     */
    private String cardNo = "";
    private String expiryDate = "";
    private String secureCode = "";

    public ConfirmViewCardInfoResponse() {}

    public String getCardNo() {
        return cardNo;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getSecureCode() {
        return secureCode;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setSecureCode(String secureCode) {
        this.secureCode = secureCode;
    }

    /**
     * The fields must be read in the order writeToParcel writes them (card number, expiry, secure
     * code). Changing one side alone would swap the values.
     */
    protected ConfirmViewCardInfoResponse(Parcel in) {
        cardNo = in.readString();
        expiryDate = in.readString();
        secureCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNo);
        dest.writeString(expiryDate);
        dest.writeString(secureCode);
    }

    @Override
    public int describeContents() {
        // Returning zero declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances. newArray supplies typed arrays.
     */
    public static final Creator<ConfirmViewCardInfoResponse> CREATOR = new Creator<ConfirmViewCardInfoResponse>() {
        @Override
        public ConfirmViewCardInfoResponse createFromParcel(Parcel in) {
            return new ConfirmViewCardInfoResponse(in);
        }

        @Override
        public ConfirmViewCardInfoResponse[] newArray(int size) {
            return new ConfirmViewCardInfoResponse[size];
        }
    };
}
