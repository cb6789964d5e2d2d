/*
 * Holds the text fields of an identity card as plain strings and lets them travel between Android
 * components as a Parcelable. Values come in through the all-argument constructor or the setters
 * and are read back through the getters. writeToParcel flattens the eleven strings in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * No field is checked or converted on the way in or out.
 */
package com.caltania.projectPCL.login.models;

import android.os.Parcel;
import android.os.Parcelable;

public class IdCardInformation implements Parcelable {

    /**
     * Every field starts as an empty string, so an object built with the no-argument constructor
     * returns "" from each getter until a setter assigns that field.
     */
    private String chineseName = "";
    private String englishName = "";
    private String chineseCommercialCode = "";
    private String dateOfBirth = "";
    private String gender = "";
    private String symbol = "";
    private String firstIssueDate = "";
    private String issueDate = "";
    private String idNumber = "";

    private String chineseTitle="";
    private String englishTitle="";

    /**
     * Leaves all eleven fields at their empty-string defaults; callers fill them in through the
     * setters.
     */
    public IdCardInformation() {

    }

    /**
     * Assigns each argument as given, with no null or format check, so a null argument is stored
     * and later written to the parcel as null.
     */
    public IdCardInformation(String chineseName, String englishName, String chineseCommercialCode, String dateOfBirth, String gender, String symbol, String firstIssueDate, String issueDate, String idNumber, String chineseTitle, String englishTitle) {
        this.chineseName = chineseName;
        this.englishName = englishName;
        this.chineseCommercialCode = chineseCommercialCode;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
        this.symbol = symbol;
        this.firstIssueDate = firstIssueDate;
        this.issueDate = issueDate;
        this.idNumber = idNumber;
        this.chineseTitle = chineseTitle;
        this.englishTitle = englishTitle;
    }


    /**
     * Reads the strings in exactly the order writeToParcel writes them. Parcel keeps no field
     * names, so swapping two reads would silently put, for example, the English name into
     * chineseName. The field initializers run first but are overwritten here, so a null that was
     * written comes back as null, not "". A new field needs its read and its write added at the
     * same position.
     */
    protected IdCardInformation(Parcel in) {
        chineseName = in.readString();
        englishName = in.readString();
        chineseCommercialCode = in.readString();
        dateOfBirth = in.readString();
        gender = in.readString();
        symbol = in.readString();
        firstIssueDate = in.readString();
        issueDate = in.readString();
        idNumber = in.readString();

        chineseTitle = in.readString();
        englishTitle = in.readString();

    }

    /**
     * Android finds this public static field by name when unparcelling, for example through
     * readParcelable; createFromParcel hands the parcel to the protected Parcel constructor.
     */
    public static final Creator<IdCardInformation> CREATOR = new Creator<IdCardInformation>() {
        @Override
        public IdCardInformation createFromParcel(Parcel in) {
            return new IdCardInformation(in);
        }

        @Override
        public IdCardInformation[] newArray(int size) {
            return new IdCardInformation[size];
        }
    };

    public String getChineseCommercialCode() {
        return chineseCommercialCode;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getChineseTitle() {
        return chineseTitle;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getEnglishTitle() {
        return englishTitle;
    }

    public String getFirstIssueDate() {
        return firstIssueDate;
    }

    public String getGender() {
        return gender;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setChineseCommercialCode(String chineseCommercialCode) {
        this.chineseCommercialCode = chineseCommercialCode;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setChineseTitle(String chineseTitle) {
        this.chineseTitle = chineseTitle;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setEnglishTitle(String englishTitle) {
        this.englishTitle = englishTitle;
    }

    public void setFirstIssueDate(String firstIssueDate) {
        this.firstIssueDate = firstIssueDate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * 0 marks that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used because every value written is a plain string.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.chineseName);
        parcel.writeString(this.englishName);
        parcel.writeString(this.chineseCommercialCode);
        parcel.writeString(this.dateOfBirth);
        parcel.writeString(this.gender);
        parcel.writeString(this.symbol);
        parcel.writeString(this.firstIssueDate);
        parcel.writeString(this.issueDate);
        parcel.writeString(this.idNumber);
        parcel.writeString(this.chineseTitle);
        parcel.writeString(this.englishTitle);
    }
}
