/*
 * Pairs a reference number with an AdditionalInfo block and makes the pair Parcelable so it can be
 * passed between Android components. Unlike the other models here, its fields start as null, so
 * the getters return null until they are set.
 */
package com.caltania.projectPCL.login.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AdditionalInfoRequest implements Parcelable {

    private String ekycRefNo;
    private AdditionalInfo additionInfo;

    public AdditionalInfoRequest() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ekycRefNo);
        // writeValue sees that AdditionalInfo is Serializable and writes it with Java
        // serialization. The Parcel constructor reads it back with readValue and a cast, so the
        // two calls must stay paired and in this order after ekycRefNo.
        dest.writeValue(additionInfo);
    }

    public AdditionalInfoRequest(Parcel parcel) {
        this.ekycRefNo = parcel.readString();
        this.additionInfo = (AdditionalInfo) parcel.readValue(AdditionalInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdditionalInfoRequest> CREATOR = new Creator<AdditionalInfoRequest>() {
        @Override
        public AdditionalInfoRequest createFromParcel(Parcel in) {
            return new AdditionalInfoRequest(in);
        }

        @Override
        public AdditionalInfoRequest[] newArray(int size) {
            return new AdditionalInfoRequest[size];
        }
    };

    public AdditionalInfo getAdditionInfo() {
        return additionInfo;
    }

    public String getEkycRefNo() {
        return ekycRefNo;
    }

    public void setAdditionInfo(AdditionalInfo additionInfo) {
        this.additionInfo = additionInfo;
    }

    public void setEkycRefNo(String ekycRefNo) {
        this.ekycRefNo = ekycRefNo;
    }
}
