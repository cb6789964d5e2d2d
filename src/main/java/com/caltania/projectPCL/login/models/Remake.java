/*
 * Holds four strings with getters and setters and makes them Parcelable, so the parent response
 * holder can nest it through writeParcelable. writeToParcel and the Parcel constructor, reached
 * through CREATOR, move the strings in one fixed order.
 */
package com.caltania.projectPCL.login.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Remake implements Parcelable {

    /**
     * Each value is stored exactly as given; nothing here parses remake_sim or compares it against
     * remake_threshold.
     */
    private String idtype = "";
    private String remake_sim = "";
    private String remake_state = "";
    private String remake_threshold = "";

    public Remake() {

    }

    public String getIdtype() {
        return idtype;
    }

    public String getRemake_sim() {
        return remake_sim;
    }

    public String getRemake_state() {
        return remake_state;
    }

    public String getRemake_threshold() {
        return remake_threshold;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public void setRemake_sim(String remake_sim) {
        this.remake_sim = remake_sim;
    }

    public void setRemake_state(String remake_state) {
        this.remake_state = remake_state;
    }

    public void setRemake_threshold(String remake_threshold) {
        this.remake_threshold = remake_threshold;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idtype);
        dest.writeString(this.remake_sim);
        dest.writeString(this.remake_state);
        dest.writeString(this.remake_threshold);
    }


    /**
     * Reads idtype, remake_sim, remake_state and remake_threshold in the order writeToParcel
     * writes them; any other order would move values into the wrong fields.
     */
    protected Remake(Parcel in) {
        this.idtype = in.readString();
        this.remake_sim = in.readString();
        this.remake_state = in.readString();
        this.remake_threshold = in.readString();
    }

    public static final Creator<Remake> CREATOR = new Creator<Remake>() {
        @Override
        public Remake createFromParcel(Parcel source) {
            return new Remake(source);
        }

        @Override
        public Remake[] newArray(int size) {
            return new Remake[size];
        }
    };
}
