/*
 * Carries ten string-valued check results, isTrue plus nine per-field checks, as a Parcelable so
 * they can be handed between Android components. Values are kept exactly as set; nothing here
 * parses or combines them, so callers must interpret each one. The Parcel constructor and
 * writeToParcel share one fixed field order, and CREATOR ties them to the platform.
 */
package com.caltania.projectPCL.login.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Check implements Parcelable {

    private String isTrue = "";
    private String enNameCheck = "";
    private String birthDayCheck = "";
    private String firstSignDateCheck = "";
    private String signDateCheck = "";
    private String markCheck = "";
    private String codeCheck = "";
    private String idCheck = "";
    private String cnNameCheck = "";
    private String replaceCheck = "";

    public Check() {

    }

    /**
     * The write order follows the field declarations, starting with isTrue and ending with
     * replaceCheck, not the alphabetical order of the getters. Keep the Parcel constructor matched
     * to this method rather than to the accessors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isTrue);
        dest.writeString(enNameCheck);
        dest.writeString(birthDayCheck);
        dest.writeString(firstSignDateCheck);
        dest.writeString(signDateCheck);
        dest.writeString(markCheck);
        dest.writeString(codeCheck);
        dest.writeString(idCheck);
        dest.writeString(cnNameCheck);
        dest.writeString(replaceCheck);
    }

    /**
     * Mirrors writeToParcel line for line. A mismatch raises no error, because all ten values are
     * strings. A misplaced read would silently hand one check's value to another, for example
     * idCheck's value landing in codeCheck.
     */
    protected Check(Parcel in) {
        isTrue = in.readString();
        enNameCheck = in.readString();
        birthDayCheck = in.readString();
        firstSignDateCheck = in.readString();
        signDateCheck = in.readString();
        markCheck = in.readString();
        codeCheck = in.readString();
        idCheck = in.readString();
        cnNameCheck = in.readString();
        replaceCheck = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Check> CREATOR = new Creator<Check>() {
        @Override
        public Check createFromParcel(Parcel in) {
            return new Check(in);
        }

        @Override
        public Check[] newArray(int size) {
            return new Check[size];
        }
    };

    public String getBirthDayCheck() {
        return birthDayCheck;
    }

    public String getCnNameCheck() {
        return cnNameCheck;
    }

    public String getCodeCheck() {
        return codeCheck;
    }

    public String getEnNameCheck() {
        return enNameCheck;
    }

    public String getFirstSignDateCheck() {
        return firstSignDateCheck;
    }

    public String getIdCheck() {
        return idCheck;
    }

    /**
     * Returns the raw string without converting it to a boolean, so a caller must compare it
     * against whatever text was stored.
     */
    public String getIsTrue() {
        return isTrue;
    }

    public String getMarkCheck() {
        return markCheck;
    }

    public String getReplaceCheck() {
        return replaceCheck;
    }

    public String getSignDateCheck() {
        return signDateCheck;
    }

    public void setBirthDayCheck(String birthDayCheck) {
        this.birthDayCheck = birthDayCheck;
    }

    public void setCnNameCheck(String cnNameCheck) {
        this.cnNameCheck = cnNameCheck;
    }

    public void setCodeCheck(String codeCheck) {
        this.codeCheck = codeCheck;
    }

    public void setEnNameCheck(String enNameCheck) {
        this.enNameCheck = enNameCheck;
    }

    public void setFirstSignDateCheck(String firstSignDateCheck) {
        this.firstSignDateCheck = firstSignDateCheck;
    }

    public void setIdCheck(String idCheck) {
        this.idCheck = idCheck;
    }

    public void setIsTrue(String isTrue) {
        this.isTrue = isTrue;
    }

    public void setMarkCheck(String markCheck) {
        this.markCheck = markCheck;
    }

    public void setReplaceCheck(String replaceCheck) {
        this.replaceCheck = replaceCheck;
    }

    public void setSignDateCheck(String signDateCheck) {
        this.signDateCheck = signDateCheck;
    }
}
