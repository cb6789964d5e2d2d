/*
 * Reads a CallbackResponse back from a parcel written by its writeToParcel. After validating the
 * object header, it walks field headers up to the recorded end, storing ids 1 to 5 into version
 * code, binder, connection result and the two booleans. It then ensures reading stopped exactly at
 * that end. Any field that never appears keeps its default of 0, null or false.
 */
package com.valdenix.hcesdk.connect;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.ConnectionResult;

public final class CallbackResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    boolean savedInstanceState = false;
    int versionCode = 0;

    ConnectionResult connectionResult = null;
    IBinder iBinder = null;
    boolean permissionGranted = false;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          versionCode = SafeParcelReader.readInt(parcel, header);
          break;
        case 2:
          iBinder = SafeParcelReader.readIBinder(parcel, header);
          break;
        case 3:
          connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
          break;
        case 4:
          savedInstanceState = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 5:
          permissionGranted = SafeParcelReader.readBoolean(parcel, header);
          break;
        default:
          // Skipping instead of failing lets a parcel carrying extra field ids still be read.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new CallbackResponse(versionCode, iBinder, connectionResult, savedInstanceState, permissionGranted);
  }

  @Override
  public final Object[] newArray(int size) {
    return new CallbackResponse[size];
  }
}
