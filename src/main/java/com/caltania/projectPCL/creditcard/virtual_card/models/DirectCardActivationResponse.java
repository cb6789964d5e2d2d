/*
 * Carries the result of a direct card activation: two Desc content blocks, two nullable flags and
 * a cardInfo string. It passes between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same five fields in the same order, and each Boolean travels
 * as one byte so that null survives the round trip.
 */
package com.caltania.projectPCL.creditcard.virtual_card.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.creditcard.myrewards.models.Desc;

public class DirectCardActivationResponse extends ResponseObject implements Parcelable {

    private Desc content1;

    private Desc content2;

    /**
     * Starts as FALSE for a new instance, but a parcel byte of 0 restores it as null, so anyone
     * reading it should handle null.
     */
    private Boolean provisionSuccess = Boolean.FALSE;

    private Boolean paymentPinInd = Boolean.FALSE;

    /**
     * Empty for a new instance; after unparcelling it holds whatever string was written, including
     * null.
     */
    private String cardInfo = "";
    
    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other misaligns every later field.
     */
    protected DirectCardActivationResponse(Parcel in) {
        content1 = in.readParcelable(Desc.class.getClassLoader());
        content2 = in.readParcelable(Desc.class.getClassLoader());
        byte tmpProvisionSuccess = in.readByte();
        // Any byte other than 0 or 1 becomes false; for example, a written 2 reads back as
        // Boolean.FALSE.
        provisionSuccess = tmpProvisionSuccess == 0 ? null : tmpProvisionSuccess == 1;
        byte tmpPaymentPinInd = in.readByte();
        paymentPinInd = tmpPaymentPinInd == 0 ? null : tmpPaymentPinInd == 1;
        cardInfo = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the protected
     * constructor.
     */
    public static final Creator<DirectCardActivationResponse> CREATOR = new Creator<DirectCardActivationResponse>() {
        @Override
        public DirectCardActivationResponse createFromParcel(Parcel in) {
            return new DirectCardActivationResponse(in);
        }

        @Override
        public DirectCardActivationResponse[] newArray(int size) {
            return new DirectCardActivationResponse[size];
        }
    };

    public DirectCardActivationResponse(){}

    public Boolean getProvisionSuccess() {
        return provisionSuccess;
    }

    public void setProvisionSuccess(Boolean provisionSuccess) {
        this.provisionSuccess = provisionSuccess;
    }

    public Boolean getPaymentPinInd() {
        return paymentPinInd;
    }

    public void setPaymentPinInd(Boolean paymentPinInd) {
        this.paymentPinInd = paymentPinInd;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setContent1(Desc content1) {
        this.content1 = content1;
    }

    public Desc getContent1() {
        return content1;
    }

    public void setContent2(Desc content2) {
        this.content2 = content2;
    }

    public Desc getContent2() {
        return content2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(content1, flags);
        dest.writeParcelable(content2, flags);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (provisionSuccess == null ? 0 : provisionSuccess ? 1 : 2));
        dest.writeByte((byte) (paymentPinInd == null ? 0 : paymentPinInd ? 1 : 2));
        dest.writeString(cardInfo);
    }
}
