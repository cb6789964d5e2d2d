/*
 * Holds a transaction detail line in two language variants and rebuilds it from a Parcel through
 * CREATOR.
 */
package com.caltania.projectPCL.creditcard.myrewards.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TxnDetail implements Parcelable{
    private String chtText;
    private String text;

    /**
     * This is the only constructor, so outside this package and its subclasses an instance can
     * only come from CREATOR reading a Parcel; the reads follow the chtText-then-text order of
     * writeToParcel.
     */
    protected TxnDetail(Parcel in) {
        chtText = in.readString();
        text = in.readString();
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chtText);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TxnDetail> CREATOR = new Creator<TxnDetail>() {
        @Override
        public TxnDetail createFromParcel(Parcel in) {
            return new TxnDetail(in);
        }

        @Override
        public TxnDetail[] newArray(int size) {
            return new TxnDetail[size];
        }
    };
}
