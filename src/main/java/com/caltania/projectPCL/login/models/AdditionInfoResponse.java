/*
 * Holds four string results on top of the shared ResponseObject base and carries them between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * resultCode, applicationNo, u and productCode in the same order. CREATOR is how the platform
 * rebuilds an instance from that stream.
 */
package com.caltania.projectPCL.login.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;

public class AdditionInfoResponse extends ResponseObject implements Parcelable {

    private String resultCode = "";
    private String applicationNo = "";
    private String u = "";
    private String productCode = "";

    /**
     * Reached only through CREATOR, this reads the four strings in writeToParcel's order. A null
     * written by writeString comes back as null here, so the empty-string defaults hold only for
     * objects built with the no-argument constructor.
     */
    protected AdditionInfoResponse(Parcel in) {
        resultCode = in.readString();
        applicationNo = in.readString();
        u = in.readString();
        productCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resultCode);
        dest.writeString(applicationNo);
        dest.writeString(u);
        dest.writeString(productCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdditionInfoResponse> CREATOR = new Creator<AdditionInfoResponse>() {
        @Override
        public AdditionInfoResponse createFromParcel(Parcel in) {
            return new AdditionInfoResponse(in);
        }

        @Override
        public AdditionInfoResponse[] newArray(int size) {
            return new AdditionInfoResponse[size];
        }
    };

    public AdditionInfoResponse() {
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getU() {
        return u;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setU(String u) {
        this.u = u;
    }
}
