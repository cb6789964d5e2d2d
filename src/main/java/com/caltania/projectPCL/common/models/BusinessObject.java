/*
 * Parcelable record of who created and last updated an object and when, with the dates kept as
 * strings. The four fields are written in the order createDate, createUser, lastUpdateDate,
 * lastUpdateUser, and the Parcel constructor reads them back in that same order. The only other
 * way to fill the fields is through setters, because the class has no all-fields constructor.
 */
package com.caltania.projectPCL.common.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessObject implements Parcelable {
    /**
     * The dates default to null and the users to empty strings, so a fresh object reports no dates
     * rather than empty ones.
     */
    private String createDate = null;
    private String createUser = "";
    private String lastUpdateDate = null;
    private String lastUpdateUser = "";

    public BusinessObject() {

    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getLastUpdateUser() {
        return lastUpdateUser;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so null dates survive a round trip.
        dest.writeString(this.createDate);
        dest.writeString(this.createUser);
        dest.writeString(this.lastUpdateDate);
        dest.writeString(this.lastUpdateUser);
    }

    /**
     * Subclasses can call this from their own Parcel constructor, reading these four strings
     * first, which matches a writeToParcel that writes its super fields first.
     */
    protected BusinessObject(Parcel in) {
        this.createDate = in.readString();
        this.createUser = in.readString();
        this.lastUpdateDate = in.readString();
        this.lastUpdateUser = in.readString();
    }

    /**
     * Rebuilds only a plain BusinessObject, so a subclass needs its own CREATOR to come back as
     * its own type.
     */
    public static final Parcelable.Creator<BusinessObject> CREATOR = new Parcelable.Creator<BusinessObject>() {
        @Override
        public BusinessObject createFromParcel(Parcel source) {
            return new BusinessObject(source);
        }

        @Override
        public BusinessObject[] newArray(int size) {
            return new BusinessObject[size];
        }
    };
}
