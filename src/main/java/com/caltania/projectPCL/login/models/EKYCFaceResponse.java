/*
 * Holds the outcome of a face check on top of ResponseObject: liveness results and scores, face
 * and alive flags, a retry flag, error details and a reference number. It moves this data between
 * Android components as a Parcelable. Strings start empty and the three flags start false, but all
 * are wrapper types, so setters or an incoming parcel can leave them null. CREATOR rebuilds an
 * instance by calling the Parcel constructor.
 */
package com.caltania.projectPCL.login.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;

public class EKYCFaceResponse extends ResponseObject implements Parcelable {

    private String resultCode = "";
    private String pingAnLivenessDetectionResult = "";
    private String overallLivenessDetectionResult = "";
    private String livenessScore = "";
    private String similarity = "";
    /**
     * This is a boxed Boolean rather than a boolean. getHaveFace can return null after
     * setHaveFace(null) or after reading a parcel that held null, so unboxing it in a condition
     * can throw NullPointerException.
     */
    private Boolean haveFace = false;
    private Boolean isAlive = false;
    private String refID = "";
    private Boolean ekycRetryAllowed = false;
    private String errorCode = "";
    private String errorMessage = "";
    private String ekycRefNo = "";

    /**
     * Field initializers run before this body, so fields not read here keep their declared
     * defaults. Every field is read here, so all values survive a round trip through a parcel.
     */
    protected EKYCFaceResponse(Parcel in) {
        pingAnLivenessDetectionResult = in.readString();
        overallLivenessDetectionResult = in.readString();
        livenessScore = in.readString();
        similarity = in.readString();
        // readValue returns Object, hence the cast. It yields null when null was written and a
        // Boolean otherwise, because writeValue puts a type tag ahead of each value.
        haveFace = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isAlive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        refID = in.readString();
        // resultCode is read eighth, after refID, to match its position in writeToParcel rather
        // than its place as the first declared field.
        resultCode = in.readString();
        ekycRetryAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        errorCode = in.readString();
        errorMessage = in.readString();
        ekycRefNo = in.readString();
    }

    /**
     * Writes twelve values in the order the Parcel constructor reads them: four strings, two
     * Boolean values, refID, resultCode, ekycRetryAllowed, then errorCode, errorMessage and
     * ekycRefNo. Any new parceled field must be added to both methods at the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pingAnLivenessDetectionResult);
        dest.writeString(overallLivenessDetectionResult);
        dest.writeString(livenessScore);
        dest.writeString(similarity);
        // writeValue writes a type tag before each value, so these Boolean fields take more space
        // than a plain int flag but can carry null.
        dest.writeValue(haveFace);
        dest.writeValue(isAlive);
        dest.writeString(refID);
        dest.writeString(resultCode);
        dest.writeValue(ekycRetryAllowed);
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
        dest.writeString(ekycRefNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EKYCFaceResponse> CREATOR = new Creator<EKYCFaceResponse>() {
        @Override
        public EKYCFaceResponse createFromParcel(Parcel in) {
            return new EKYCFaceResponse(in);
        }

        @Override
        public EKYCFaceResponse[] newArray(int size) {
            return new EKYCFaceResponse[size];
        }
    };

    /**
     * Leaves every field at its declared default: empty strings and false flags.
     */
    public EKYCFaceResponse() {

    }

    /**
     * Sets only pingAnLivenessDetectionResult; the other eleven fields keep their declared
     * defaults.
     */
    public EKYCFaceResponse(String pingAnLivenessDetectionResult) {
        this.pingAnLivenessDetectionResult = pingAnLivenessDetectionResult;
    }

    /**
     * Named getAlive and setAlive although the field is isAlive; both read and write that same
     * field.
     */
    public Boolean getAlive() {
        return isAlive;
    }

    public String getEkycRefNo() {
        return ekycRefNo;
    }

    public Boolean getEkycRetryAllowed() {
        return ekycRetryAllowed;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Boolean getHaveFace() {
        return haveFace;
    }

    public String getLivenessScore() {
        return livenessScore;
    }

    public String getOverallLivenessDetectionResult() {
        return overallLivenessDetectionResult;
    }

    public String getPingAnLivenessDetectionResult() {
        return pingAnLivenessDetectionResult;
    }

    public String getRefID() {
        return refID;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setAlive(Boolean alive) {
        isAlive = alive;
    }

    public void setEkycRefNo(String ekycRefNo) {
        this.ekycRefNo = ekycRefNo;
    }

    public void setEkycRetryAllowed(Boolean ekycRetryAllowed) {
        this.ekycRetryAllowed = ekycRetryAllowed;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setHaveFace(Boolean haveFace) {
        this.haveFace = haveFace;
    }

    public void setLivenessScore(String livenessScore) {
        this.livenessScore = livenessScore;
    }

    public void setOverallLivenessDetectionResult(String overallLivenessDetectionResult) {
        this.overallLivenessDetectionResult = overallLivenessDetectionResult;
    }

    public void setPingAnLivenessDetectionResult(String pingAnLivenessDetectionResult) {
        this.pingAnLivenessDetectionResult = pingAnLivenessDetectionResult;
    }

    public void setRefID(String refID) {
        this.refID = refID;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }
}
