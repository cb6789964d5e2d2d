/*
 * Holds one place-of-birth option for eKYC additional info: category, group code, code, English
 * and cht titles, a display order kept as a string, an active flag and a bah description. It can
 * be built empty, from two titles and a code, or from a Parcel. writeToParcel and the Parcel
 * constructor share one eight-field order.
 */
package com.caltania.projectPCL.main.models;

import android.os.Parcel;
import android.os.Parcelable;

public class EKYCAdditionalInfoPlaceOfBirth implements Parcelable {
    private String category;
    private String group_code;
    private String code;
    private String title;
    private String chtTitle;
    private String display_order;
    private Boolean active_ind;
    private String description_bah;

    public EKYCAdditionalInfoPlaceOfBirth(){}

    /**
     * Note the argument order: the cht title comes first, then the English title, then the code.
     * Every other field stays null.
     */
    public EKYCAdditionalInfoPlaceOfBirth(String _chtTitle, String _title, String _code){
        this.chtTitle = _chtTitle;
        this.title = _title;
        this.code = _code;
    }

    /**
     * Reads in the order writeToParcel writes: category, group_code, code, title, chtTitle,
     * display_order, active_ind, description_bah. This differs from the three-argument
     * constructor's order.
     */
    protected EKYCAdditionalInfoPlaceOfBirth(Parcel in) {
        this.category = in.readString();
        this.group_code = in.readString();
        this.code = in.readString();
        this.title = in.readString();
        this.chtTitle = in.readString();
        this.display_order = in.readString();
        // readValue returns the Boolean or null that writeValue stored, so an unset active_ind
        // stays null.
        this.active_ind = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.description_bah = in.readString();
    }

    public Boolean getActive_ind() {
        return active_ind;
    }

    public String getCategory() {
        return category;
    }

    public String getChtTitle() {
        return chtTitle;
    }

    public String getCode() {
        return code;
    }

    public String getDescription_bah() {
        return description_bah;
    }

    public String getDisplay_order() {
        return display_order;
    }

    public String getGroup_code() {
        return group_code;
    }

    public String getTitle() {
        return title;
    }

    public void setActive_ind(Boolean active_ind) {
        this.active_ind = active_ind;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChtTitle(String chtTitle) {
        this.chtTitle = chtTitle;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription_bah(String description_bah) {
        this.description_bah = description_bah;
    }

    public void setDisplay_order(String display_order) {
        this.display_order = display_order;
    }

    public void setGroup_code(String group_code) {
        this.group_code = group_code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category);
        dest.writeString(this.group_code);
        dest.writeString(this.code);
        dest.writeString(this.title);
        dest.writeString(this.chtTitle);
        dest.writeString(this.display_order);
        dest.writeValue(this.active_ind);
        dest.writeString(this.description_bah);
    }

    /**
     * Lets the platform rebuild single instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<EKYCAdditionalInfoPlaceOfBirth> CREATOR = new Parcelable.Creator<EKYCAdditionalInfoPlaceOfBirth>() {
        @Override
        public EKYCAdditionalInfoPlaceOfBirth createFromParcel(Parcel in) {
            return new EKYCAdditionalInfoPlaceOfBirth(in);
        }

        @Override
        public EKYCAdditionalInfoPlaceOfBirth[] newArray(int size) {
            return new EKYCAdditionalInfoPlaceOfBirth[size];
        }
    };

}
