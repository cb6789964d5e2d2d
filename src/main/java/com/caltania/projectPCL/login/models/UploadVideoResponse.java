/*
 * Holds the reply to a video upload on top of ResponseObject and makes it Parcelable. It is filled
 * from a JSONObject through the JSON constructor, from a parcel through CREATOR, or through the
 * setters. writeToParcel and the Parcel constructor move the eight fields in one fixed order.
 */
package com.caltania.projectPCL.login.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.DebugLog;

public class UploadVideoResponse extends ResponseObject implements Parcelable {

    private String            resultCode = "";
    /**
     * Starts as an empty list, so a default-built object returns an empty list;
     * setAdditionalInfoRules and the Parcel constructor can still store null.
     */
    private List<String>      additionalInfoRules = new ArrayList<>();
    private String            ekycRefNo = "";
    /**
     * A boxed Boolean, so it holds null after setEkycRetryAllowed(null) or after reading a parcel
     * that carried null.
     */
    private Boolean           ekycRetryAllowed = false;
    private String            fileRefNo = "";


    private String registrationId = "";
    private String u = "";
    private String productCode = "";

    public UploadVideoResponse() {

    }

    /**
     * Field order here must mirror writeToParcel: resultCode, ekycRefNo, ekycRetryAllowed, u,
     * registrationId, additionalInfoRules, fileRefNo, productCode.
     */
    protected UploadVideoResponse(Parcel in) {
        resultCode = in.readString();
        ekycRefNo = in.readString();
        ekycRetryAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        u = in.readString();
        registrationId = in.readString();
        additionalInfoRules = in.createStringArrayList();
        fileRefNo = in.readString();
        productCode = in.readString();
    }

    public static final Creator<UploadVideoResponse> CREATOR = new Creator<UploadVideoResponse>() {
        @Override
        public UploadVideoResponse createFromParcel(Parcel in) {
            return new UploadVideoResponse(in);
        }

        @Override
        public UploadVideoResponse[] newArray(int size) {
            return new UploadVideoResponse[size];
        }
    };

    public List<String> getAdditionalInfoRules() {
        return additionalInfoRules;
    }

    public String getEkycRefNo() {
        return ekycRefNo;
    }

    public Boolean getEkycRetryAllowed() {
        return ekycRetryAllowed;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getU() {
        return u;
    }

    public void setAdditionalInfoRules(List<String> additionalInfoRules) {
        this.additionalInfoRules = additionalInfoRules;
    }

    public void setEkycRefNo(String ekycRefNo) {
        this.ekycRefNo = ekycRefNo;
    }

    public void setEkycRetryAllowed(Boolean ekycRetryAllowed) {
        this.ekycRetryAllowed = ekycRetryAllowed;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setU(String u) {
        this.u = u;
    }

    /**
     * Each field is read on its own: a missing key leaves that field at its default and the keys
     * after it are still read. resultCode and fileRefNo are never set from JSON here.
     */
    public UploadVideoResponse(JSONObject response) {
        try {
            JSONArray jsonArray = response.optJSONArray("additionalInfoRules");
            // A missing array leaves the list empty.
            this.additionalInfoRules = new ArrayList<>();
            // If getString throws part-way, the rules read so far stay in the list and every
            // assignment after the loop is skipped, leaving those fields at their initial values.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                additionalInfoRules.add(jsonArray.getString(i));
            }
            // optString returns "" for a missing key, so these fields end up as empty strings
            // rather than null.
            this.ekycRefNo = response.optString("ekycRefNo");
            this.u = response.optString("u");
            // Only the string "Y" in either letter case turns retry on: "y" gives true, while "N",
            // a JSON true (read as "true") or a missing key all give false.
            if (response.optString("ekycRetryAllowed").equalsIgnoreCase("Y")) {
                this.ekycRetryAllowed = true;
            } else {
                this.ekycRetryAllowed = false;
            }
            this.registrationId = response.optString("registrationId");
            this.productCode = response.optString("productCode");
        } catch (JSONException e) {
            // Only reading a rule from the array declares this; it is logged, not rethrown.
            DebugLog.logMessage("UploadVideo", "Exception: " + e.toString());
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(resultCode);
        parcel.writeString(ekycRefNo);
        parcel.writeValue(ekycRetryAllowed);
        parcel.writeString(u);
        parcel.writeString(registrationId);
        // writeStringList records the list size first, or -1 for a null list, which
        // createStringArrayList reads back as null.
        parcel.writeStringList(additionalInfoRules);
        parcel.writeString(fileRefNo);
        parcel.writeString(productCode);
    }
}
