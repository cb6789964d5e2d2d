/*
 * Wraps a single QR content string in a Parcelable so it can be passed between Android components;
 * the string is written to and read from the Parcel unchanged and may be null.
 */
package com.caltania.projectPCL.creditcard.myrewards.models;

import android.os.Parcel;
import android.os.Parcelable;

public class QrInfo implements Parcelable {

    /**
     * This is the only state in the class; after the no-arg constructor it stays null until
     * setQrContentString is called.
     */
    private String qrContentString;

    public QrInfo() {

    }

    public String getQrContentString() {
        return qrContentString;
    }

    public void setQrContentString(String qrContentString) {
        this.qrContentString = qrContentString;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(this.qrContentString);
    }
    protected QrInfo(Parcel in){
        this.qrContentString = in.readString();
    }
    public static final Parcelable.Creator<QrInfo> CREATOR = new Parcelable.Creator<QrInfo>(){
        public QrInfo createFromParcel(Parcel source){
            return new QrInfo(source);
        }
        public QrInfo[] newArray(int size){
            return new QrInfo[size];
        }
    };
    public int describeContents(){
        return 0;
    }
}
