/*
 * Carries a binder, a ConnectionResult and two booleans across processes with SafeParcelWriter,
 * writing version code, binder, result and the booleans as fields 1 to 5. These are the ids
 * CallbackResponseCreator reads back. Equality compares only the connection result and the
 * interface wrapped from the binder, so the version code and both booleans never affect equals.
 * getConnectionResult exposes the result directly.
 */
package com.valdenix.hcesdk.connect;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class CallbackResponse extends AbstractSafeParcelable {

  CallbackResponse(int versionCode, IBinder binder, ConnectionResult connectionResult, boolean savedInstanceState, boolean permissionGranted) {
    this.versionCode = versionCode;
    this.binder = binder;
    this.connectionResult = connectionResult;
    this.savedInstanceState = savedInstanceState;
    this.permissionGranted = permissionGranted;
  }
   final int versionCode;
   final IBinder binder;
  private final ConnectionResult connectionResult;
  private final boolean savedInstanceState;
  private final boolean permissionGranted;

  public final ConnectionResult getConnectionResult() {
    return connectionResult;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == null){
      return false;
    }
    if (this == obj) {
        return true;
      }
    if (!(obj instanceof CallbackResponse)) {
        return false;
      }
    CallbackResponse response = (CallbackResponse) obj;
    // connectionResult must be non-null on this side or the call throws NullPointerException. Two
    // responses with no binder both give a null interface and count as equal through
    // Objects.equal.
    return connectionResult.equals(response.connectionResult) && Objects.equal(getServiceInterface(), response.getServiceInterface());
  }

  /**
   * Returns null when no binder was received. Otherwise it wraps the binder through
   * IAccountAccessor.Stub.asInterface on every call.
   */
  public final IAccountAccessor getServiceInterface() {
    IBinder iBinder = this.binder;
    if (iBinder == null) {
      return null;
    }
    return IAccountAccessor.Stub.asInterface(iBinder);
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
    // With the last argument false, a null binder is left out of the parcel instead of being
    // written, so the creator's null default fills it in on read.
    SafeParcelWriter.writeIBinder(parcel, 2, this.binder, false);
    SafeParcelWriter.writeParcelable(parcel, 3, this.connectionResult, flags, false);
    SafeParcelWriter.writeBoolean(parcel, 4, this.savedInstanceState);
    SafeParcelWriter.writeBoolean(parcel, 5, this.permissionGranted);
    SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
  }

  public static final Parcelable.Creator<CallbackResponse> CREATOR =
      new CallbackResponseCreator();
}
