/*
 * Holds one branch record: code, name, area code, address, phone number, opening hours and map
 * coordinates, with separate Cht copies of the name, address and opening hours. Every string
 * starts as "" and both coordinates start as zero, so a new instance has no null fields until a
 * setter or the Parcel constructor puts one there. The Parcel constructor and writeToParcel move
 * all eleven fields in one shared order.
 */
package com.caltania.projectPCL.main.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class TempBranch implements Parcelable {

    private String branchCode = "";
    private String branchName = "";
    private String chtBranchName = "";
    private String areaCode = "";
    private String address = "";
    private String chtAddress = "";
    private String phoneNo = "";
    private String openingHours = "";
    private String chtOpeningHours = "";
    /**
     * BigDecimal keeps the exact decimal digits and scale, so a coordinate is not rounded the way
     * a double can be. Zero is what an instance reports until a coordinate is set.
     */
    private BigDecimal latitude = BigDecimal.ZERO;
    private BigDecimal longitude = BigDecimal.ZERO;


    public TempBranch() {
    }

    /**
     * Reads the nine strings and then the two coordinates, in the exact order writeToParcel writes
     * them. A mismatch on either side shifts every later read.
     */
    protected TempBranch(Parcel in) {
        branchCode = in.readString();
        branchName = in.readString();
        chtBranchName = in.readString();
        areaCode = in.readString();
        address = in.readString();
        chtAddress = in.readString();
        phoneNo = in.readString();
        openingHours = in.readString();
        chtOpeningHours = in.readString();
        // Parcel has no BigDecimal method, so coordinates travel as Serializable objects and are
        // cast back here. A null coordinate that was written reads back as null, not zero.
        latitude = (BigDecimal) in.readSerializable();
        longitude = (BigDecimal) in.readSerializable();
    }

    public static final Creator<TempBranch> CREATOR = new Creator<TempBranch>() {
        @Override
        public TempBranch createFromParcel(Parcel in) {
            return new TempBranch(in);
        }

        @Override
        public TempBranch[] newArray(int size) {
            return new TempBranch[size];
        }
    };

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getChtBranchName() {
        return chtBranchName;
    }

    public void setChtBranchName(String chtBranchName) {
        this.chtBranchName = chtBranchName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChtAddress() {
        return chtAddress;
    }

    public void setChtAddress(String chtAddress) {
        this.chtAddress = chtAddress;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public String getChtOpeningHours() {
        return chtOpeningHours;
    }

    public void setChtOpeningHours(String chtOpeningHours) {
        this.chtOpeningHours = chtOpeningHours;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(branchCode);
        dest.writeString(branchName);
        dest.writeString(chtBranchName);
        dest.writeString(areaCode);
        dest.writeString(address);
        dest.writeString(chtAddress);
        dest.writeString(phoneNo);
        dest.writeString(openingHours);
        dest.writeString(chtOpeningHours);
        // Serialization keeps both the unscaled digits and the scale. For example, 22.3190
        // (unscaled 223190, scale 4) reads back as 22.3190, and equals treats it as the same
        // value, not as 22.319.
        dest.writeSerializable(latitude);
        dest.writeSerializable(longitude);
    }
}
