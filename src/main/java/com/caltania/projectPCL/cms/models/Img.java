/*
 * Describes one image, with title, alt text, URL, pixel width and height, and MIME type, that
 * Code, Post and Promotion embed. Jackson builds it from JSON, or CREATOR rebuilds it from a
 * Parcel. writeToParcel and the Parcel constructor use the same field order, and any change must
 * keep the two aligned.
 */
package com.caltania.projectPCL.cms.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Img implements Parcelable {
    /**
     * The no-argument constructor leaves every string null and both sizes 0; the setters fill
     * values in afterwards.
     */
    public Img() {}

    public static final Parcelable.Creator<Img> CREATOR = new Parcelable.Creator<Img>() {
        @Override
        public Img createFromParcel(Parcel in) {
            return new Img(in);
        }

        @Override
        public Img[] newArray(int size) {
            return new Img[size];
        }
    };


    /**
     * Every key is required. Width and height are primitives, so a JSON null for them is read as 0
     * under Jackson's default settings.
     */
    @JsonCreator
    public Img(@JsonProperty(required = true, value = "title") String title,
                 @JsonProperty(required = true, value = "alt") String alt,
                 @JsonProperty(required = true, value = "url") String url,
                 @JsonProperty(required = true, value = "width") int width,
                 @JsonProperty(required = true, value = "height") int height,
                 @JsonProperty(required = true, value = "mime_type") String mime_type
                 ) {
        this.title = title;
        this.alt = alt;
        this.url = url;
        this.width = width;
        this.height = height;
        this.mime_type= mime_type;
    }


    private String title;

    private String alt;
    private String url;
    private int width;
    private int height;
    private String mime_type;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(alt);
        dest.writeString(url);
        // The two ints sit between strings, so the reader must call readInt at exactly these two
        // positions.
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(mime_type);
    }

    /**
     * Mirrors writeToParcel field by field; reading in any other order would shift every later
     * value.
     */
    protected Img(Parcel in) {
        title = in.readString();
        alt = in.readString();
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
        mime_type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    // getter
    public String getAlt() {
        return alt;
    }

    public int getHeight() {
        return height;
    }

    public String getMime_type() {
        return mime_type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }


    // setter
    public void setAlt(String alt) {
        this.alt = alt;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
