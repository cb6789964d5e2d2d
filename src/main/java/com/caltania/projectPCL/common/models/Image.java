/*
 * Holds one picture either as a content Uri or as Base64 text with a rotation, and carries it
 * between Android components as a Parcelable. The first constructor fills the Uri form and the
 * second the Base64 form. Any field the chosen constructor skips keeps its default: null, or 0 for
 * imageRotate. The protected Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.caltania.projectPCL.common.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {

    private long id;
    private String name;
    private Uri uri;
    private String mineType;
    private String base64;
    private int imageRotate;

    public Image(long id, String name, Uri uri, String mineType) {
        this.id = id;
        this.name = name;
        this.uri = uri;
        this.mineType = mineType;
    }

    /**
     * Base64 form: uri stays null, which writeParcelable and readParcelable carry as null, so this
     * kind of image still round-trips through a Parcel.
     */
    public Image(long id, String name, String base64, String mineType, int imageRotate) {
        this.id = id;
        this.name = name;
        this.base64 = base64;
        this.mineType = mineType;
        this.imageRotate = imageRotate;
    }

    public String getBase64() {
        return base64;
    }

    public long getId() {
        return id;
    }

    public int getImageRotate() {
        return imageRotate;
    }

    public String getMineType() {
        return mineType;
    }

    public String getName() {
        return name;
    }

    public Uri getUri() {
        return uri;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageRotate(int imageRotate) {
        this.imageRotate = imageRotate;
    }

    public void setMineType(String mineType) {
        this.mineType = mineType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }



    /**
     * Reads id, name, base64, mineType, imageRotate and then uri, the same order writeToParcel
     * uses, so a new field must be added at the same position in both.
     */
    protected Image(Parcel in) {
        id = in.readLong();
        name = in.readString();
        base64 = in.readString();
        mineType = in.readString();
        imageRotate = in.readInt();
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    /**
     * Lets Android rebuild single Image objects and arrays of them from a Parcel, as the
     * Parcelable contract requires.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(base64);
        dest.writeString(mineType);
        dest.writeInt(imageRotate);
        dest.writeParcelable(uri, flags);
    }
}
