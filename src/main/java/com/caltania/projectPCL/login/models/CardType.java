/*
 * A Parcelable pair of strings, hkid2003 and other, both starting empty. writeToParcel writes
 * hkid2003 and then other, and the Parcel constructor must read them in that same order or the two
 * values arrive swapped.
 */
package com.caltania.projectPCL.login.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CardType implements Parcelable {

    private String hkid2003 = "";
    private String other = "";

    public CardType() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hkid2003);
        dest.writeString(other);
    }

    /**
     * Called only via CREATOR. A null written for either field comes back as null rather than the
     * "" default.
     */
    protected CardType(Parcel in) {
        hkid2003 = in.readString();
        other = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CardType> CREATOR = new Creator<CardType>() {
        @Override
        public CardType createFromParcel(Parcel in) {
            return new CardType(in);
        }

        @Override
        public CardType[] newArray(int size) {
            return new CardType[size];
        }
    };

    public String getHkid2003() {
        return hkid2003;
    }

    public String getOther() {
        return other;
    }

    public void setHkid2003(String hkid2003) {
        this.hkid2003 = hkid2003;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
