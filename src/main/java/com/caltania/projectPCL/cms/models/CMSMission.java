/*
 * Holds one CMS mission entry: a title, mission identifier, name, tier, summary and detail texts,
 * a remark with its own action ref and prompt, and a terms reference, alongside the id, language
 * and ref kept in Base. Instances come from JSON through the Jackson constructor or from a Parcel
 * through CREATOR. writeToParcel and the Parcel constructor process the ten fields in the same
 * order after Base's. The rest of the class is plain getters and setters.
 */
package com.caltania.projectPCL.cms.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CMSMission extends Base implements Parcelable {

    private String title;
    private String mission_id;
    private String mission_name;
    private String mission_tier;
    private String mission_summary;
    private String mission_detail;
    private String remark;
    private String tnc_ref;
    private String remark_action_ref;
    private String remark_action_prompt;

    /**
     * Jackson builds missions through this constructor, and every property is declared required.
     * The Integer id is unboxed into Base's int, so a null id throws NullPointerException.
     */
    @JsonCreator
    public CMSMission(
            @JsonProperty(required = true, value = "id") Integer id,
            @JsonProperty(required = true, value = "title") String title,
            @JsonProperty(required = true, value = "lang") String lang,
            @JsonProperty(required = true, value = "ref") String ref,
            @JsonProperty(required = true, value = "mission_id") String mission_id,
            @JsonProperty(required = true, value = "mission_name") String mission_name,
            @JsonProperty(required = true, value = "mission_tier") String mission_tier,
            @JsonProperty(required = true, value = "mission_summary") String mission_summary,
            @JsonProperty(required = true, value = "mission_detail") String mission_detail,
            @JsonProperty(required = true, value = "remark") String remark,
            @JsonProperty(required = true, value = "tnc_ref") String tnc_ref,
            @JsonProperty(required = true, value = "remark_action_ref") String remark_action_ref,
            @JsonProperty(required = true, value = "remark_action_prompt") String remark_action_prompt
    ) {
        super(id, lang, ref);
        this.title = title;
        this.mission_id = mission_id;
        this.mission_name = mission_name;
        this.mission_tier = mission_tier;
        this.mission_summary = mission_summary;
        this.mission_detail = mission_detail;
        this.remark = remark;
        this.tnc_ref = tnc_ref;
        this.remark_action_ref = remark_action_ref;
        this.remark_action_prompt = remark_action_prompt;
    }

    /**
     * The write order here must match the read order in the Parcel constructor field for field,
     * with Base's id, lang and ref written first through super.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.mission_id);
        dest.writeString(this.mission_name);
        dest.writeString(this.mission_tier);
        dest.writeString(this.mission_summary);
        dest.writeString(this.mission_detail);
        dest.writeString(this.remark);
        dest.writeString(this.tnc_ref);
        dest.writeString(this.remark_action_ref);
        dest.writeString(this.remark_action_prompt);
    }

    /**
     * Reads the ten strings back in write order; any mismatch would shift every following value
     * into the wrong field.
     */
    protected CMSMission(Parcel in) {
        super(in);
        this.title = in.readString();
        this.mission_id = in.readString();
        this.mission_name = in.readString();
        this.mission_tier = in.readString();
        this.mission_summary = in.readString();
        this.mission_detail = in.readString();
        this.remark = in.readString();
        this.tnc_ref = in.readString();
        this.remark_action_ref = in.readString();
        this.remark_action_prompt = in.readString();
    }

    /**
     * Android uses this field to rebuild CMSMission objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CMSMission> CREATOR = new Parcelable.Creator<CMSMission>() {
        @Override
        public CMSMission createFromParcel(Parcel source) {
            return new CMSMission(source);
        }

        @Override
        public CMSMission[] newArray(int size) {
            return new CMSMission[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters return the fields as stored, so any of them can be null, and a null string survives
     * a Parcel round trip as null.
     */
    public String getMission_detail() {
        return this.mission_detail;
    }

    public String getMission_id() {
        return this.mission_id;
    }

    public String getMission_name() {
        return this.mission_name;
    }

    public String getMission_summary() {
        return this.mission_summary;
    }

    public String getMission_tier() {
        return this.mission_tier;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getRemark_action_prompt() {
        return this.remark_action_prompt;
    }

    public String getRemark_action_ref() {
        return this.remark_action_ref;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTnc_ref() {
        return this.tnc_ref;
    }

    public void setMission_detail(String mission_detail) {
        this.mission_detail = mission_detail;
    }

    public void setMission_id(String mission_id) {
        this.mission_id = mission_id;
    }

    public void setMission_name(String mission_name) {
        this.mission_name = mission_name;
    }

    public void setMission_summary(String mission_summary) {
        this.mission_summary = mission_summary;
    }

    public void setMission_tier(String mission_tier) {
        this.mission_tier = mission_tier;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark_action_prompt(String remark_action_prompt) {
        this.remark_action_prompt = remark_action_prompt;
    }

    /**
     * Sets remark_action_ref, the value that getRemark_action_ref returns.
     */
    public void setRemark_action_reference(String remark_action_reference) {
        this.remark_action_ref = remark_action_reference;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTnc_ref(String tnc_ref) {
        this.tnc_ref = tnc_ref;
    }
}
