/*
 * Groups a welcome view, a token string, a Settings object, a startup event and three lists
 * (customer notices, versions and place-of-birth entries) into one Parcelable object that extends
 * ResponseObject. Nested objects are written with their own writeToParcel and rebuilt through
 * their CREATORs, in one order shared by the Parcel constructor and writeToParcel.
 */
package com.caltania.projectPCL.main.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;

import java.util.ArrayList;
import java.util.List;

public class StartUpDTO extends ResponseObject implements Parcelable {

    /**
     * welcomeView and sToken start non-null, while settings and startupEvent start null. After
     * unparcelling, each field holds whatever was written, including null.
     */
    private Welcome welcomeView = new Welcome();
    private String sToken = "";
    private Settings settings;

    private List<CustomerNotice> customerNotices = new ArrayList<>();

    private StartupEvent startupEvent;

    private List<Version> versions = new ArrayList<>();

    private List<EKYCAdditionalInfoPlaceOfBirth> ekycAdditionalInfoPlaceOfBirths = new ArrayList<>();

    public StartUpDTO() {

    }

    /**
     * Reads in the same order writeToParcel writes. The class loader of each nested type lets
     * readParcelable find that type's CREATOR.
     */
    protected StartUpDTO(Parcel in) {
        welcomeView = in.readParcelable(Welcome.class.getClassLoader());
        sToken = in.readString();
        settings = in.readParcelable(Settings.class.getClassLoader());
        customerNotices = in.createTypedArrayList(CustomerNotice.CREATOR);
        startupEvent = in.readParcelable(StartupEvent.class.getClassLoader());
        versions = in.createTypedArrayList(Version.CREATOR);
        ekycAdditionalInfoPlaceOfBirths = in.createTypedArrayList(EKYCAdditionalInfoPlaceOfBirth.CREATOR);
    }

    public static final Creator<StartUpDTO> CREATOR = new Creator<StartUpDTO>() {
        @Override
        public StartUpDTO createFromParcel(Parcel in) {
            return new StartUpDTO(in);
        }

        @Override
        public StartUpDTO[] newArray(int size) {
            return new StartUpDTO[size];
        }
    };

    public Welcome getWelcomeView() {
        return welcomeView;
    }

    public void setWelcomeView(Welcome welcomeView) {
        this.welcomeView = welcomeView;
    }

    public String getsToken() {
        return sToken;
    }

    public void setsToken(String sToken) {
        this.sToken = sToken;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public List<CustomerNotice> getCustomerNotices() {
        return customerNotices;
    }

    public void setCustomerNotices(List<CustomerNotice> customerNotices) {
        this.customerNotices = customerNotices;
    }

    public StartupEvent getStartupEvent() {
        return startupEvent;
    }

    public void setStartupEvent(StartupEvent startupEvent) {
        this.startupEvent = startupEvent;
    }

    public List<Version> getVersions() {
        return versions;
    }

    public void setVersions(List<Version> versions) {
        this.versions = versions;
    }

    public List<EKYCAdditionalInfoPlaceOfBirth> getEkycAdditionalInfoPlaceOfBirths() {
        return ekycAdditionalInfoPlaceOfBirths;
    }

    public void setEkycAdditionalInfoPlaceOfBirths(List<EKYCAdditionalInfoPlaceOfBirth> ekycAdditionalInfoPlaceOfBirths) {
        this.ekycAdditionalInfoPlaceOfBirths = ekycAdditionalInfoPlaceOfBirths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its fields, and readParcelable
        // uses that name to pick the CREATOR. The seven fields declared in this class are the ones
        // written here.
        dest.writeParcelable(welcomeView, flags);
        dest.writeString(sToken);
        dest.writeParcelable(settings, flags);
        // Lists go through writeTypedList, so the reader must use createTypedArrayList with the
        // same element CREATOR, as the Parcel constructor does.
        dest.writeTypedList(customerNotices);
        dest.writeParcelable(startupEvent, flags);
        dest.writeTypedList(versions);
        dest.writeTypedList(ekycAdditionalInfoPlaceOfBirths);
    }
}
