/*
 * Holds a registration reply, including nested ContactInfo, on top of ResponseObject and makes it
 * Parcelable. The no-argument constructor gives every field a non-null default. writeToParcel and
 * the Parcel constructor, reached through CREATOR, move the six fields in one fixed order.
 */
package com.caltania.projectPCL.login.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.creditcard.accountsummary.models.ContactInfo;

public class RegistrationResponse extends ResponseObject implements Parcelable {
    private String registrationId = "";
    private String u = "";
    /**
     * Has no initializer; only the no-argument constructor gives it a ContactInfo, while the
     * Parcel constructor takes whatever was written, which may be null.
     */
    private ContactInfo contactInfo;
    private String hc = "";
    /**
     * Kept as a boxed Boolean, so null is a possible third state; writeValue and readValue carry
     * that null through a parcel unchanged.
     */
    private Boolean newApplication = true;
    private Boolean isStudent = false;

    public RegistrationResponse() {
        this.registrationId = "";
        this.u = "";
        this.contactInfo = new ContactInfo();
        this.hc = "";
        this.newApplication = true;
        this.isStudent = false;
    }

    /**
     * Reads in writeToParcel's order; the Boolean fields use readValue, which reads the type tag
     * writeValue stored, and the result is cast back to Boolean.
     */
    protected RegistrationResponse(Parcel in) {
        registrationId = in.readString();
        u = in.readString();
        contactInfo = in.readParcelable(ContactInfo.class.getClassLoader());
        hc = in.readString();
        newApplication = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isStudent = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<RegistrationResponse> CREATOR = new Creator<RegistrationResponse>() {
        @Override
        public RegistrationResponse createFromParcel(Parcel in) {
            return new RegistrationResponse(in);
        }

        @Override
        public RegistrationResponse[] newArray(int size) {
            return new RegistrationResponse[size];
        }
    };

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public String getHc() {
        return hc;
    }

    public Boolean getNewApplication() {
        return newApplication;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public Boolean getStudent() {
        return isStudent;
    }

    public String getU() {
        return u;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setHc(String hc) {
        this.hc = hc;
    }

    public void setNewApplication(Boolean newApplication) {
        this.newApplication = newApplication;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setStudent(Boolean student) {
        isStudent = student;
    }

    public void setU(String u) {
        this.u = u;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(registrationId);
        parcel.writeString(u);
        // Passes the caller's flags on to ContactInfo's own writeToParcel.
        parcel.writeParcelable(contactInfo, i);
        parcel.writeString(hc);
        parcel.writeValue(newApplication);
        parcel.writeValue(isStudent);
    }
}
