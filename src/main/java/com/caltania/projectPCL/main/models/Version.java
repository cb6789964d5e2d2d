/*
 * An immutable pair of a module id and a version string that can be passed through a Parcel, with
 * both values checked non-null when constructed. The Creator rebuilds it by reading the two
 * strings in the order writeToParcel writes them.
 */
package com.caltania.projectPCL.main.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Version implements Parcelable {

    /**
     * A moduleId value that callers can compare with getModuleId to find that module's entry.
     */
    public static final String MODULE_LUCKY_DRAW_HOTSPOT = "LUCKY_DRAW_HOTSPOT";

    private final String moduleId;
    private final String version;

    public Version(String moduleId, String version) {
        // Intrinsics.checkNotNullParameter throws when an argument is null, so an instance never
        // holds a null field.
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        Intrinsics.checkNotNullParameter(version, "version");
        this.moduleId = moduleId;
        this.version = version;
    }

    public final String getModuleId() {
        return this.moduleId;
    }

    public final String getVersion() {
        return this.version;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.moduleId);
        dest.writeString(this.version);
    }

    public static final class Creator implements Parcelable.Creator<Version> {
        public final Version createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates the arguments left to right, so the first string read becomes
            // moduleId, matching the write order. A null string in the Parcel makes the
            // constructor throw.
            return new Version(parcel.readString(), parcel.readString());
        }

        public final Version[] newArray(int size) {
            return new Version[size];
        }
    }

    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<Version> CREATOR = new Creator();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
