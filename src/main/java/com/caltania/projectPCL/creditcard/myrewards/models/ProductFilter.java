/*
 * Describes one product filter option: a code, a group code and a title in two language variants.
 * It can cross component boundaries through a Parcel. getLocalizedTitle chooses the title for the
 * current app language, and the Parcel constructor restores all four strings in the order
 * writeToParcel used.
 */
package com.caltania.projectPCL.creditcard.myrewards.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.analytics.LocaleUtils;

public class ProductFilter implements Parcelable {

    private String code;
    private String title;
    private String chtTitle;
    /**
     * groupCode is stored and parcelled alongside code but plays no part in choosing the title.
     */
    private String groupCode;

    public ProductFilter()
    {

    }

    public String getChtTitle() {
        return chtTitle;
    }

    public String getCode() {
        return code;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getTitle() {
        return title;
    }

    /**
     * An "en" prefix from LocaleUtils.getLanguage2(context) selects title and every other value
     * selects chtTitle, so an unset field yields null.
     */
    public String getLocalizedTitle(Context context) {
        String locale = LocaleUtils.getLanguage2(context);
        if (locale.startsWith("en")) {
            return title;
        }
        return chtTitle;
    }

    public void setChtTitle(String chtTitle) {
        this.chtTitle = chtTitle;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(this.code);
        dest.writeString(this.title);
        dest.writeString(this.chtTitle);
        dest.writeString(this.groupCode);
    }
    /**
     * A null string survives the round trip, because Parcel writes a null marker for it and
     * readString gives null back.
     */
    protected ProductFilter(Parcel in){
        this.code = in.readString();
        this.title = in.readString();
        this.chtTitle = in.readString();
        this.groupCode = in.readString();
    }
    public static final Parcelable.Creator<ProductFilter> CREATOR = new Parcelable.Creator<ProductFilter>(){
        public ProductFilter createFromParcel(Parcel source){
            return new ProductFilter(source);
        }
        public ProductFilter[] newArray(int size){
            return new ProductFilter[size];
        }
    };
    public int describeContents(){
        return 0;
    }
}
