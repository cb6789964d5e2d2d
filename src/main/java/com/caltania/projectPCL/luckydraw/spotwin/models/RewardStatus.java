/*
 * Wraps an entitlement flag that arrives as a string and defaults to "Y", and parcels it as a
 * single string. entitled() converts the stored text to a boolean through a shared helper instead
 * of exposing the raw value.
 */
package com.caltania.projectPCL.luckydraw.spotwin.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.valdenix.hcesdk.util.ViewExtensionsKt;

public final class RewardStatus extends ResponseObject implements Parcelable {

    public static final Parcelable.Creator<RewardStatus> CREATOR = new Creator();

    private final String entitled;

    public final boolean entitled() {
        return ViewExtensionsKt.toBoolean(this.entitled);
    }

    public static final class Creator implements Parcelable.Creator<RewardStatus> {
        @Override
        public final RewardStatus createFromParcel(Parcel parcel) {
            return new RewardStatus(parcel.readString());
        }

        @Override
        public final RewardStatus[] newArray(int size) {
            return new RewardStatus[size];
        }
    }

    /**
     * The no-argument form gives the same "Y" as the default-mask constructor.
     */
    public RewardStatus() {
        this("Y");
    }

    // Default-arguments constructor: bit 1 of the mask means entitled falls back to "Y"
    public RewardStatus(String entitled, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, mask 1 with "N" still stores "Y", while mask 0 stores "N".
        this((defaultsMask & 1) != 0 ? "Y" : entitled);
    }

    public RewardStatus(String entitled) {
        this.entitled = entitled;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // This is the only value written, and Creator reads exactly one string back, so adding a
        // field means changing both sides.
        parcel.writeString(this.entitled);
    }
}
