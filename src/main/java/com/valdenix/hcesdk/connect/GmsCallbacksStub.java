/*
 * Binder stub for the IGmsCallbacks descriptor that decodes incoming transactions and dispatches
 * them to the GmsCallbacks methods that subclasses implement. Code 1 carries an int, a binder and
 * a Bundle; code 2 an int and a Bundle; code 3 an int, a binder and ServiceParams. Reads must
 * follow the sender's write order, and each is followed by enforceNoDataAvail before dispatch. A
 * handled code gets writeNoException on the reply, while an unknown code returns false.
 */
package com.valdenix.hcesdk.connect;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.valdenix.hcesdk.binder.ParcelUtils;
import com.valdenix.hcesdk.binder.SafeParcelStub;

public abstract class GmsCallbacksStub extends SafeParcelStub implements GmsCallbacks {

  public GmsCallbacksStub() {
    super("com.google.android.gms.common.internal.IGmsCallbacks");
  }

  @Override
  protected final boolean handleTransaction(int code, Parcel in, Parcel out, int flags) {
    int resultCode;
    Bundle bundle;
    switch (code) {
      case 1: {
        resultCode = in.readInt();
        IBinder iBinder = in.readStrongBinder();
        bundle = (Bundle) ParcelUtils.createTypedObject(in, Bundle.CREATOR);
        ParcelUtils.enforceNoDataAvail(in);
        onInitComplete(resultCode, iBinder, bundle);
        break;
      }
      case 2: {
        resultCode = in.readInt();
        bundle = (Bundle) ParcelUtils.createTypedObject(in, Bundle.CREATOR);
        ParcelUtils.enforceNoDataAvail(in);
        onValidationComplete(resultCode, bundle);
        break;
      }
      case 3: {
        resultCode = in.readInt();
        IBinder iBinder = in.readStrongBinder();
        ServiceParams params = (ServiceParams) ParcelUtils.createTypedObject(in, ServiceParams.CREATOR);
        ParcelUtils.enforceNoDataAvail(in);
        onInitCompleteWithInfo(resultCode, iBinder, params);
        break;
      }
      default: {
        return false;
      }
    }
    out.writeNoException();
    return true;
  }
}
