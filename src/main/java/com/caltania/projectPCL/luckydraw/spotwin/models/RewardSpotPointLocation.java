/*
 * Holds one reward spot location as four strings plus a changeable "fixed" flag, turns the strings
 * into numbers when asked, and passes instances through Android parcels. Each numeric accessor
 * parses the stored string and returns zero when it isn't a number, so callers can't tell a
 * malformed value from a real 0. writeToParcel and Creator.createFromParcel must use the same
 * field order: id, latitude, longitude, radius, then the flag as an int.
 */
package com.caltania.projectPCL.luckydraw.spotwin.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class RewardSpotPointLocation implements Parcelable {

    public static final Parcelable.Creator<RewardSpotPointLocation> CREATOR = new Creator();

    private final String locationId;

    private final String latitude;

    private final String longitude;

    private final String radius;

    /**
     * This is the only non-final field: setFixed can change it after construction, and
     * writeToParcel carries the current value.
     */
    private boolean isFixed;

    public RewardSpotPointLocation(String locationId, String latitude, String longitude, String radius, boolean isFixed) {
        this.locationId = locationId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.isFixed = isFixed;
    }

    // Default-arguments constructor: bit 0x10 of the mask means isFixed falls back to false
    public RewardSpotPointLocation(String locationId, String latitude, String longitude, String radius, boolean isFixed, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, mask 0x10 with isFixed true gives false, while mask 0 keeps true.
        this(locationId, latitude, longitude, radius, (defaultsMask & 0x10) != 0 ? false : isFixed);
    }

    public final String getLatitude() {
        return this.latitude;
    }

    public final String getLocationId() {
        return this.locationId;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    public final String getRadius() {
        return this.radius;
    }

    public final boolean isFixed() {
        return this.isFixed;
    }

    public final double latitudeD() {
        Double d = StringsKt.toDoubleOrNull(this.latitude);
        return d == null ? 0.0 : d.doubleValue();
    }

    public final double longitudeD() {
        Double d = StringsKt.toDoubleOrNull(this.longitude);
        return d == null ? 0.0 : d.doubleValue();
    }

    public final double radiusD() {
        Double d = StringsKt.toDoubleOrNull(this.radius);
        return d == null ? 0.0 : d.doubleValue();
    }

    /**
     * Parses radius on its own as a float: "12.5" gives 12.5f here and 12.5 from radiusD, and a
     * non-numeric radius gives 0.0f.
     */
    public final float radiusF() {
        Float f = StringsKt.toFloatOrNull(this.radius);
        if (f != null) {
            return f.floatValue();
        }
        return 0.0f;
    }

    public final void setFixed(boolean isFixed) {
        this.isFixed = isFixed;
    }

    public static final class Creator implements Parcelable.Creator<RewardSpotPointLocation> {
        @Override
        public final RewardSpotPointLocation createFromParcel(Parcel parcel) {
            // Reads in the same order writeToParcel writes; any non-zero int becomes true.
            return new RewardSpotPointLocation(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public final RewardSpotPointLocation[] newArray(int size) {
            return new RewardSpotPointLocation[size];
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.locationId);
        parcel.writeString(this.latitude);
        parcel.writeString(this.longitude);
        parcel.writeString(this.radius);
        // The boolean goes out as 1 or 0 because it is written with writeInt.
        parcel.writeInt(this.isFixed ? 1 : 0);
    }
}
