package com.valdenix.hcesdk.connect;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.valdenix.hcesdk.common.ConnectionResult;

/**
 * Reads the fields written by CallbackResponse.writeToParcel. The binder and connectionResult stay
 * null when absent.
 */
public final class CallbackResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.y(parcel);
    // Both flags stay false when fields 4 or 5 are absent.
    boolean savedInstanceState = false;
    int versionCode = 0;

    ConnectionResult connectionResult = null;
    IBinder iBinder = null;
    boolean permissionGranted = false;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.q(parcel);
      switch (SafeParcelReader.i(header)) {
        case 1:
          versionCode = SafeParcelReader.s(parcel, header);
          break;
        case 2:
          iBinder = SafeParcelReader.r(parcel, header);
          break;
        case 3:
          connectionResult = (ConnectionResult) SafeParcelReader.c(parcel, header, ConnectionResult.CREATOR);
          break;
        case 4:
          savedInstanceState = SafeParcelReader.j(parcel, header);
          break;
        case 5:
          permissionGranted = SafeParcelReader.j(parcel, header);
          break;
        // Unknown ids are skipped so that parcels carrying extra fields still read.
        default:
          SafeParcelReader.x(parcel, header);
          break;
      }
    }
    SafeParcelReader.h(parcel, end);
    return new CallbackResponse(versionCode, iBinder, connectionResult, savedInstanceState, permissionGranted);
  }

  @Override
  public final Object[] newArray(int size) {
    return new CallbackResponse[size];
  }
}
