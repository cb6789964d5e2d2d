/*
 * Parcelable pair of a display name and a permission flag, with CAMERA as a shared instance whose
 * flag is false.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * parcelable capture mode model
 */
public class CaptureMode implements Parcelable {

    private final String name;
    private final boolean requiresPermission;

    public static final CaptureMode CAMERA = new CaptureMode("Camera", false);

    public CaptureMode(String name, boolean requiresPermission) {
        this.name = name;
        this.requiresPermission = requiresPermission;
    }

    public String getName() {
        return name;
    }

    public boolean isRequiresPermission() {
        return requiresPermission;
    }

    public static final Creator<CaptureMode> CREATOR = new Creator<CaptureMode>() {
        @Override
        public CaptureMode createFromParcel(Parcel in) {
            return new CaptureMode(in);
        }

        @Override
        public CaptureMode[] newArray(int size) {
            return new CaptureMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeToParcel and the Parcel constructor must keep the same order, the name first and
        // then the flag, or values are read into the wrong fields.
        dest.writeString(this.name);
        // A boolean travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.requiresPermission ? (byte) 1 : (byte) 0);
    }

    protected CaptureMode(Parcel in) {
        this.name = in.readString();
        this.requiresPermission = in.readByte() != 0;
    }
}
