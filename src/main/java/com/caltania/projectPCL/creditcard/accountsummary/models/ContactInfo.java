/*
 * Holds a contact number and the same contact message in three languages, and carries them between
 * Android components as a Parcelable. The four strings are written and read in one fixed order,
 * with the default contact number preset before any setter is called.
 */
package com.caltania.projectPCL.creditcard.accountsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactInfo implements Parcelable {
    /**
     * Android uses createFromParcel to rebuild an instance through the Parcel constructor, and
     * newArray to size typed arrays.
     */
    public static final Parcelable.Creator<ContactInfo> CREATOR = new Parcelable.Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel in) {
            return new ContactInfo(in);
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };
    private String bahasaContactMessage;
    private String chtContactMessage;
    private String contactMessage;
    private String contactNo;

    public String getContactNo() {
        return this.contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getContactMessage() {
        return this.contactMessage;
    }

    public void setContactMessage(String contactMessage) {
        this.contactMessage = contactMessage;
    }

    public String getChtContactMessage() {
        return this.chtContactMessage;
    }

    public void setChtContactMessage(String chtContactMessage) {
        this.chtContactMessage = chtContactMessage;
    }

    public String getBahasaContactMessage() {
        return this.bahasaContactMessage;
    }

    public void setBahasaContactMessage(String bahasaContactMessage) {
        this.bahasaContactMessage = bahasaContactMessage;
    }

    /**
     * Messages start empty, and the contact number starts with a fixed default until setContactNo
     * replaces it.
     */
    public ContactInfo() {
        this.contactMessage = "";
        this.chtContactMessage = "";
        this.contactNo = "55501234";
        this.bahasaContactMessage = "";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four strings in exactly this order, so both methods
        // must change together.
        dest.writeString(this.contactMessage);
        dest.writeString(this.chtContactMessage);
        dest.writeString(this.contactNo);
        dest.writeString(this.bahasaContactMessage);
    }

    /**
     * The defaults are overwritten right away by the parcel values, so a null written for a field
     * comes back as null.
     */
    protected ContactInfo(Parcel in) {
        this.contactMessage = "";
        this.chtContactMessage = "";
        this.contactNo = "55501234";
        this.bahasaContactMessage = "";
        this.contactMessage = in.readString();
        this.chtContactMessage = in.readString();
        this.contactNo = in.readString();
        this.bahasaContactMessage = in.readString();
    }
}
