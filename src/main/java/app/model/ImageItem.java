/*
 * Parcelable record of a timestamp, a label and a value, written as long, string, string and read
 * back in that order by the Parcel constructor that CREATOR calls.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * parcelable image item model
 */
public class ImageItem implements Parcelable {

    private long timestamp;
    private String label;
    private String value;

    public ImageItem(long timestamp, String label, String value) {
        this.timestamp = timestamp;
        this.label = label;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly; swapping label and value in
        // only one place would silently exchange them on the receiving side.
        dest.writeLong(this.timestamp);
        dest.writeString(this.label);
        dest.writeString(this.value);
    }

    protected ImageItem(Parcel in) {
        this.timestamp = in.readLong();
        this.label = in.readString();
        this.value = in.readString();
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    public long getTimestamp() {
        return timestamp;
    }

    public String getValue() {
        return value;
    }
}
