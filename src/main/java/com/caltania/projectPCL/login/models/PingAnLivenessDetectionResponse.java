/*
 * Holds four string results of a liveness check and makes them Parcelable so they can be passed
 * between Android components. writeToParcel and the Parcel constructor, reached through CREATOR,
 * move the four strings in one fixed order.
 */
package com.caltania.projectPCL.login.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PingAnLivenessDetectionResponse implements Parcelable {

    /**
     * All four values, bioScore included, are kept as strings exactly as set; nothing here parses
     * or range-checks them.
     */
    private String personId = "";
    private String bioScore = "";
    private String haveFace = "";
    private String isAlive = "";

    public String getBioScore() {
        return bioScore;
    }

    public String getHaveFace() {
        return haveFace;
    }

    public String getIsAlive() {
        return isAlive;
    }

    public String getPersonId() {
        return personId;
    }

    public void setBioScore(String bioScore) {
        this.bioScore = bioScore;
    }

    public void setHaveFace(String haveFace) {
        this.haveFace = haveFace;
    }

    public void setIsAlive(String isAlive) {
        this.isAlive = isAlive;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public PingAnLivenessDetectionResponse() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.personId);
        dest.writeString(this.bioScore);
        dest.writeString(this.haveFace);
        dest.writeString(this.isAlive);
    }


    /**
     * Must read personId, bioScore, haveFace and isAlive in the same order writeToParcel writes
     * them; Parcel stores no keys, so a mismatch would shift every value into the wrong field.
     */
    protected PingAnLivenessDetectionResponse(Parcel in) {
        this.personId = in.readString();
        this.bioScore = in.readString();
        this.haveFace = in.readString();
        this.isAlive = in.readString();
    }

    public static final Creator<PingAnLivenessDetectionResponse> CREATOR = new Creator<PingAnLivenessDetectionResponse>() {
        @Override
        public PingAnLivenessDetectionResponse createFromParcel(Parcel source) {
            return new PingAnLivenessDetectionResponse(source);
        }

        @Override
        public PingAnLivenessDetectionResponse[] newArray(int size) {
            return new PingAnLivenessDetectionResponse[size];
        }
    };
}
