/*
 * Stores a description in two language variants, returns the one that matches the app's current
 * language, and can be flattened into a Parcel.
 */
package com.caltania.projectPCL.creditcard.myrewards.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.analytics.LocaleUtils;

public class Desc implements Parcelable {
    /**
     * Both variants start as empty strings, so a Desc built with the no-arg constructor gives ""
     * rather than null from every getter and from getLocalized.
     */
    private String text = "";
    private String chtText = "";

    public Desc()
    {

    }

    public String getChtText() {
        return chtText;
    }

    /**
     * Returns text only when LocaleUtils.getLanguage2(context) starts with "en"; any other value,
     * including an empty one, falls through to chtText.
     */
    public String getLocalized(Context context) {
        String locale = LocaleUtils.getLanguage2(context);
        if (locale.startsWith("en")) {
            return text;
        }
        return chtText;
    }

    public String getText() {
        return text;
    }

    public void setChtText(String chtText) {
        this.chtText = chtText;
    }

    public void setText(String text) {
        this.text = text;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(this.text);
        dest.writeString(this.chtText);
    }
    protected Desc(Parcel in){
        // Reads must follow the text-then-chtText order used in writeToParcel; swapping them would
        // silently exchange the two language variants after a round trip.
        this.text = in.readString();
        this.chtText = in.readString();
    }
    public static final Parcelable.Creator<Desc> CREATOR = new Parcelable.Creator<Desc>(){
        public Desc createFromParcel(Parcel source){
            return new Desc(source);
        }
        public Desc[] newArray(int size){
            return new Desc[size];
        }
    };
    public int describeContents(){
        return 0;
    }
}
