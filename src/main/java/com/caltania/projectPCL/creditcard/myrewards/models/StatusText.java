/*
 * Holds a status message in two language variants and moves it through a Parcel. It does no
 * language selection itself, so callers choose between getText and getChtText.
 */
package com.caltania.projectPCL.creditcard.myrewards.models;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusText implements Parcelable {

    private String chtText;
    private String text;

    public StatusText()
    {

    }

    public String getChtText() {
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
        // chtText is written first here, the reverse of Desc's order, and the Parcel constructor
        // must read the fields in this same order.
        dest.writeString(this.chtText);
        dest.writeString(this.text);
    }
    protected StatusText(Parcel in){
        this.chtText = in.readString();
        this.text = in.readString();
    }
    public static final Parcelable.Creator<StatusText> CREATOR = new Parcelable.Creator<StatusText>(){
        public StatusText createFromParcel(Parcel source){
            return new StatusText(source);
        }
        public StatusText[] newArray(int size){
            return new StatusText[size];
        }
    };
    public int describeContents(){
        return 0;
    }
}
