/*
 * Supplies the id, language and ref shared by the CMS models that extend it, filled either by
 * Jackson through the annotated constructor or from a Parcel. Subclasses call super in both
 * constructors and in writeToParcel, so these three fields always come first in the parcel,
 * written and read as an int and then two strings.
 */
package com.caltania.projectPCL.cms.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Base implements Parcelable {

    protected int id;
    protected String lang;
    protected String ref;

    @JsonCreator
    public Base(
            @JsonProperty(required = true, value = "id") int id,
            @JsonProperty(required = true, value = "lang") String lang,
            @JsonProperty(required = true, value = "ref") String ref
    ) {
        this.id = id;
        this.lang = lang;
        this.ref = ref;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.lang);
        dest.writeString(this.ref);
    }

    /**
     * Must read id, lang and ref in the same order writeToParcel wrote them, because subclasses
     * continue reading right after this.
     */
    protected Base(Parcel in) {
        this.id = in.readInt();
        this.lang = in.readString();
        this.ref = in.readString();
    }

    public static final Parcelable.Creator<Base> CREATOR = new Parcelable.Creator<Base>() {
        @Override
        public Base createFromParcel(Parcel source) {
            return new Base(source);
        }

        @Override
        public Base[] newArray(int size) {
            return new Base[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {

        return this.id;
    }

    public String getLang() {
        return this.lang;
    }

    /**
     * Returns an empty string instead of null, so callers can compare or concatenate the ref
     * without a null check.
     */
    public String getRef() {
        return null == this.ref ? "" : this.ref;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }
}
