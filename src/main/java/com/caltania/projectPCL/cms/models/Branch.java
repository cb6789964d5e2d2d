/*
 * Holds one branch record, built either by Jackson from JSON through the annotated constructor or
 * from a Parcel. The parent class takes id, lang and ref, and this class adds seven text fields.
 * writeToParcel writes the parent's part first and then the seven strings in a fixed order, and
 * the Parcel constructor reads them back in that same order, so the two must change together. The
 * getters return the fields unchanged, which is null for any JSON property that was absent.
 */
package com.caltania.projectPCL.cms.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A bank branch from the CMS "branch" feed. The ref is the branch code; latitude and longitude
 * are kept as the feed's text.
 */
public class Branch extends Base {

    /**
     * Android uses this creator to rebuild a branch from a Parcel; newArray only allocates the
     * array, leaving every slot null.
     */
    public static final Parcelable.Creator<Branch> CREATOR = new Parcelable.Creator<Branch>() {
        @Override
        public Branch createFromParcel(Parcel in) {
            return new Branch(in);
        }

        @Override
        public Branch[] newArray(int size) {
            return new Branch[size];
        }
    };

    private String title;
    private String district;
    private String address;
    private String phone_number;
    private String business_hours;
    private String latitude;
    private String longitude;

    /**
     * Jackson calls this constructor. id, lang and ref are required, while the other seven
     * properties may be missing and then arrive as null. The id is unboxed with intValue before it
     * reaches the parent constructor, so a null id throws a NullPointerException here.
     */
    @JsonCreator
    public Branch(@JsonProperty(required = true, value = "id") Integer id,
                  @JsonProperty(required = true, value = "lang") String lang,
                  @JsonProperty(required = true, value = "ref") String ref,
                  @JsonProperty("title") String title,
                  @JsonProperty("district") String district,
                  @JsonProperty("address") String address,
                  @JsonProperty("phone_number") String phone_number,
                  @JsonProperty("business_hours") String business_hours,
                  @JsonProperty("latitude") String latitude,
                  @JsonProperty("longitude") String longitude) {
        super(id.intValue(), lang, ref);
        this.title = title;
        this.district = district;
        this.address = address;
        this.phone_number = phone_number;
        this.business_hours = business_hours;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads the parent's fields through super first, then the seven strings in exactly the order
     * writeToParcel writes them. Reordering either side would shift each value into the wrong
     * field without any error.
     */
    protected Branch(Parcel in) {
        super(in);
        title = in.readString();
        district = in.readString();
        address = in.readString();
        phone_number = in.readString();
        business_hours = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must be written before this class's strings, to match the read order
        // in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(district);
        dest.writeString(address);
        dest.writeString(phone_number);
        dest.writeString(business_hours);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
