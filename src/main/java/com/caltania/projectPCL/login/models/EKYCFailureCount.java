/*
 * A Parcelable carrier for one reference string on top of ResponseObject. writeToParcel writes
 * ekycRefNo, and the Parcel constructor, reached through CREATOR, reads it back. The no-argument
 * constructor leaves it as an empty string.
 */
package com.caltania.projectPCL.login.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;

public class EKYCFailureCount extends ResponseObject implements Parcelable {

    private String ekycRefNo = "";

    protected EKYCFailureCount(Parcel in) {
        ekycRefNo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EKYCFailureCount> CREATOR = new Creator<EKYCFailureCount>() {
        @Override
        public EKYCFailureCount createFromParcel(Parcel in) {
            return new EKYCFailureCount(in);
        }

        @Override
        public EKYCFailureCount[] newArray(int size) {
            return new EKYCFailureCount[size];
        }
    };

    public EKYCFailureCount() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ekycRefNo);
    }
}
