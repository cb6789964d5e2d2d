/*
 * Holds the reply to a promotion registration, an expiry date and a result code, both kept as
 * strings. It lets Android pass the reply between components as a Parcelable by writing and
 * reading the two fields in one fixed order.
 */
package com.caltania.projectPCL.creditcard.myrewards.models.promotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;

public class RegPromotionResponse
    extends ResponseObject implements Parcelable {
    private String expiryDate;


    private String resultCode;

    public RegPromotionResponse() {

    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * Known result codes; the response keeps the raw string, so callers convert it with fromString
     * when they need the enum.
     */
    public static enum ResultCode { R0001, R0002, R0003, R0099;
        public static ResultCode fromString(String resultCode) {
            // Enum.valueOf is case-sensitive and throws on null or an unknown name; both cases are
            // caught and give null, so "R0001" maps to R0001 while "r0001", "R9999" or null yield
            // null.
            try {
                return ResultCode.valueOf(resultCode);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the two fields declared in this class are written, and the order must match the
        // Parcel constructor below.
        dest.writeString(this.expiryDate);
        dest.writeString(this.resultCode);
    }

    protected RegPromotionResponse(Parcel in) {
        this.expiryDate = in.readString();
        this.resultCode = in.readString();
    }

    public static final Creator<RegPromotionResponse> CREATOR = new Creator<RegPromotionResponse>() {
        @Override
        public RegPromotionResponse createFromParcel(Parcel source) {
            return new RegPromotionResponse(source);
        }

        @Override
        public RegPromotionResponse[] newArray(int size) {
            return new RegPromotionResponse[size];
        }
    };
}
