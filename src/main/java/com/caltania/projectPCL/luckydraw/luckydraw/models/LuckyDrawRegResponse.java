/*
 * Wraps a single resultCode string, filled by Gson from JSON, and makes it Parcelable by writing
 * and reading that one string. getResultCode turns null into "", while get_resultCode and
 * set_resultCode work with the raw value, which may be null.
 */
package com.caltania.projectPCL.luckydraw.luckydraw.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LuckyDrawRegResponse extends ResponseObject implements Parcelable {
    public static final Companion Companion;
    public static final Parcelable.Creator<LuckyDrawRegResponse> CREATOR;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class Creator implements Parcelable.Creator<LuckyDrawRegResponse> {
        @Override
        public final LuckyDrawRegResponse createFromParcel(Parcel parcel) {
            // Reads the one string that writeToParcel writes. A null written there comes back as
            // null.
            return new LuckyDrawRegResponse(parcel.readString());
        }

        @Override
        public final LuckyDrawRegResponse[] newArray(int size) {
            return new LuckyDrawRegResponse[size];
        }
    }

    static {
        Companion = new Companion((DefaultConstructorMarker) null);
        Creator creator = new Creator();
        CREATOR = creator;
    }

    @SerializedName("resultCode")
    private String _resultCode;

    public LuckyDrawRegResponse() {
        // Mask 1 sets the only bit, so an instance built with no arguments holds "" rather than
        // null.
        this((String) null, 1, (DefaultConstructorMarker) null);
    }

    public LuckyDrawRegResponse(String resultCode) {
        this._resultCode = resultCode;
    }

    // Bit 1 of mask replaces resultCode with "".
    public LuckyDrawRegResponse(String resultCode, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : resultCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getResultCode() {
        String value = this._resultCode;
        return value == null ? "" : value;
    }

    public final String get_resultCode() {
        return this._resultCode;
    }

    /**
     * The setter stores null as given. getResultCode then reports it as "", and get_resultCode
     * reports it as null.
     */
    public final void set_resultCode(String value) {
        this._resultCode = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this._resultCode);
    }
}
