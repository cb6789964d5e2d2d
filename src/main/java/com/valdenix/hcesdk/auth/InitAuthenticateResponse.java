/*
 * Carries a result code and an access token as an immutable value that can travel between Android
 * components through a Parcel. writeToParcel writes the result code and then the token, and the
 * nested creator reads them back in that same order into the constructor. equals and hashCode both
 * compare the two fields and treat null fields as ordinary values.
 */
package com.valdenix.hcesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.caltania.projectPCL.common.models.ResponseObject;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.json.FieldAlias;

public final class InitAuthenticateResponse  extends ResponseObject implements Parcelable {

    @FieldAlias("accessToken")
    private final String accessToken;
    @FieldAlias("resultCode")
    private final String resultCode;

    public final String getAccessToken() {
        return this.accessToken;
    }

    /**
     * The argument order is result code first, then token, and createFromParcel relies on this
     * order.
     */
    public InitAuthenticateResponse(final String _resultCode, final String _accessToken) {
        super();
        this.resultCode = _resultCode;
        this.accessToken = _accessToken;
    }

    public static final class InitAuthenticateResponseCreator
            implements Parcelable.Creator<InitAuthenticateResponse> {
        @Override
        public final InitAuthenticateResponse createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first string read becomes resultCode,
            // matching the order in writeToParcel.
            return new InitAuthenticateResponse(parcel.readString(), parcel.readString());
        }

        @Override
        public final InitAuthenticateResponse[] newArray(int size) {
            return new InitAuthenticateResponse[size];
        }
    }


    /**
     * Android looks up this static CREATOR field by name when it rebuilds an instance from a
     * Parcel.
     */
    public static final Parcelable.Creator<InitAuthenticateResponse> CREATOR = new InitAuthenticateResponseCreator();


    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getResultCode() {
        return this.resultCode;
    }

    @Override
    public String toString() {
        return "InitAuthenticateResponse(_resultCode=" + this.resultCode + ", _accessToken=" + this.accessToken + ')';
    }

    @Override
    public int hashCode() {
        // A null field counts as 0, so a response with both fields null hashes to 0, and one with
        // only a token hashes to the token's hash.
        return (this.resultCode == null ? 0 : this.resultCode.hashCode()) * 31
                + (this.accessToken == null ? 0 : this.accessToken.hashCode());
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof InitAuthenticateResponse)) {
            return false;
        } else {
            InitAuthenticateResponse response = (InitAuthenticateResponse)other;
            if(!Intrinsics.areEqual(this.resultCode, response.resultCode)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.accessToken, response.accessToken);
            }
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The write order must stay in step with createFromParcel; swapping these two lines would
        // swap the fields on every round trip.
        parcel.writeString(resultCode);
        parcel.writeString(accessToken);

    }

}
