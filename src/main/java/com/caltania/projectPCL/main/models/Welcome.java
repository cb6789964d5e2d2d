/*
 * Holds whether a welcome item is displayed, its url, and an English and a Cht title, and picks
 * the title for the device language. Fields start as false and empty strings, and they cross a
 * Parcel in one fixed order.
 */
package com.caltania.projectPCL.main.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdenix.hcesdk.analytics.LocaleUtils;

public class Welcome implements Parcelable {

    private Boolean displayed = false;
    private String url = "";
    private String title = "";
    private String chtTitle = "";

    public Welcome() {

    }

    protected Welcome(Parcel in) {
        displayed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        url = in.readString();
        title = in.readString();
        chtTitle = in.readString();
    }

    public static final Creator<Welcome> CREATOR = new Creator<Welcome>() {
        @Override
        public Welcome createFromParcel(Parcel in) {
            return new Welcome(in);
        }

        @Override
        public Welcome[] newArray(int size) {
            return new Welcome[size];
        }
    };

    public Boolean isDisplayed() {
        return displayed;
    }

    public void setDisplayed(Boolean displayed) {
        this.displayed = displayed;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle(Context context) {

        String language = LocaleUtils.getLanguage(context);

        // Only an exact "en" returns title. Every other code, and null, returns chtTitle. This is
        // the opposite default to StartupEvent, where any language but "zh" gets English.
        if ("en".equals(language)) {
            return title;
        }
        return chtTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null displayed as null when it is read back, instead of false.
        dest.writeValue(displayed);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(chtTitle);
    }
}
