/*
 * Holds a verification result on top of ResponseObject. It contains nested card details and
 * response data, flags for card replacement, ID match, verification and retry, and several
 * reference strings. writeToParcel writes the two nested objects first and then the scalar fields,
 * and the Parcel constructor, called through CREATOR, reads them back in that exact order. The
 * nested objects and flags start non-null but can be replaced by null through setters or an
 * incoming parcel.
 */
package com.caltania.projectPCL.login.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;

public class EKYCHKIDResponse extends ResponseObject implements Parcelable {

    /**
     * Both nested objects are created eagerly so that getters return a usable instance on a fresh
     * response. After unparceling, each holds whatever readParcelable produced, which is null if
     * null was written.
     */
    private IdCardInformation idCardInformation = new IdCardInformation();
    private PingAnResponseData pingAnResponseData = new PingAnResponseData();
    private Boolean idcardreplace = false;
    private String refID = "";
    private String actionCode = "";
    private Boolean idMatched = false;
    private Boolean verificationResult = false;
    private Boolean ekycRetryAllowed = false;
    private String resultCode = "";
    private String ekycRefNo = "";

    protected EKYCHKIDResponse(Parcel in) {
        // readParcelable uses the class name stored by writeParcelable and the given class loader
        // to find that type's CREATOR. The loader must therefore be able to see IdCardInformation
        // and PingAnResponseData.
        idCardInformation = in.readParcelable(IdCardInformation.class.getClassLoader());
        pingAnResponseData = in.readParcelable(PingAnResponseData.class.getClassLoader());
        idcardreplace = (Boolean) in.readValue(Boolean.class.getClassLoader());
        refID = in.readString();
        actionCode = in.readString();
        idMatched = (Boolean) in.readValue(Boolean.class.getClassLoader());
        verificationResult = (Boolean) in.readValue(Boolean.class.getClassLoader());
        ekycRetryAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        resultCode = in.readString();
        ekycRefNo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name and then lets the nested object write itself with
        // the same flags. A null here is written as a null marker instead.
        dest.writeParcelable(idCardInformation, flags);
        dest.writeParcelable(pingAnResponseData, flags);
        dest.writeValue(idcardreplace);
        dest.writeString(refID);
        dest.writeString(actionCode);
        dest.writeValue(idMatched);
        dest.writeValue(verificationResult);
        dest.writeValue(ekycRetryAllowed);
        dest.writeString(resultCode);
        dest.writeString(ekycRefNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EKYCHKIDResponse> CREATOR = new Creator<EKYCHKIDResponse>() {
        @Override
        public EKYCHKIDResponse createFromParcel(Parcel in) {
            return new EKYCHKIDResponse(in);
        }

        @Override
        public EKYCHKIDResponse[] newArray(int size) {
            return new EKYCHKIDResponse[size];
        }
    };

    /**
     * Leaves the nested objects as fresh instances, the four flags false and the strings empty.
     */
    public EKYCHKIDResponse() {

    }

    public String getActionCode() {
        return actionCode;
    }

    public String getEkycRefNo() {
        return ekycRefNo;
    }

    public Boolean getEkycRetryAllowed() {
        return ekycRetryAllowed;
    }

    public IdCardInformation getIdCardInformation() {
        return idCardInformation;
    }

    public Boolean getIdMatched() {
        return idMatched;
    }

    public Boolean getIdcardreplace() {
        return idcardreplace;
    }

    public PingAnResponseData getPingAnResponseData() {
        return pingAnResponseData;
    }

    public String getRefID() {
        return refID;
    }

    public String getResultCode() {
        return resultCode;
    }

    public Boolean getVerificationResult() {
        return verificationResult;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public void setEkycRefNo(String ekycRefNo) {
        this.ekycRefNo = ekycRefNo;
    }

    public void setEkycRetryAllowed(Boolean ekycRetryAllowed) {
        this.ekycRetryAllowed = ekycRetryAllowed;
    }

    public void setIdCardInformation(IdCardInformation idCardInformation) {
        this.idCardInformation = idCardInformation;
    }

    public void setIdMatched(Boolean idMatched) {
        this.idMatched = idMatched;
    }

    public void setIdcardreplace(Boolean idcardreplace) {
        this.idcardreplace = idcardreplace;
    }

    public void setPingAnResponseData(PingAnResponseData pingAnResponseData) {
        this.pingAnResponseData = pingAnResponseData;
    }

    public void setRefID(String refID) {
        this.refID = refID;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setVerificationResult(Boolean verificationResult) {
        this.verificationResult = verificationResult;
    }
}
