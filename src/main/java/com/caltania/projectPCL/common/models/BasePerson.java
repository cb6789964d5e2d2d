/*
 * Parcelable holder for an identity document's number, type and issuing country. writeToParcel
 * writes the three strings in the order idNo, idType, idIssueCountry. The Parcel constructor reads
 * them back in that same order, and CREATOR uses it to rebuild instances on the receiving side.
 */
package com.caltania.projectPCL.common.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BasePerson implements Parcelable {
    /**
     * Fields start as empty strings, but the setters and the three-argument constructor accept
     * null, and null survives a parcel round trip.
     */
    private String idNo = "";
    private String idType = "";
    private String idIssueCountry = "";

    public BasePerson() {
    }

    public String getIdIssueCountry() {
        return idIssueCountry;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdIssueCountry(String idIssueCountry) {
        this.idIssueCountry = idIssueCountry;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idNo);
        dest.writeString(this.idType);
        dest.writeString(this.idIssueCountry);
    }

    public BasePerson(String idNo, String idType, String idIssueCountry) {
        this.idNo = idNo;
        this.idType = idType;
        this.idIssueCountry = idIssueCountry;
    }

    /**
     * The reads must stay in the same order as the writes in writeToParcel; reordering either side
     * silently swaps values between fields.
     */
    protected BasePerson(Parcel in) {
        this.idNo = in.readString();
        this.idType = in.readString();
        this.idIssueCountry = in.readString();
    }

    public static final Parcelable.Creator<BasePerson> CREATOR = new Parcelable.Creator<BasePerson>() {
        @Override
        public BasePerson createFromParcel(Parcel source) {
            return new BasePerson(source);
        }

        @Override
        public BasePerson[] newArray(int size) {
            // Required by Parcelable.Creator to allocate arrays of this type during unparcelling.
            return new BasePerson[size];
        }
    };
}
