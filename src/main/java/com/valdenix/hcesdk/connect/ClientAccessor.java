/*
 * Binder interface exposing a remote service as an ObjectWrapper along with its version number;
 * both calls can throw RemoteException.
 */
package com.valdenix.hcesdk.connect;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public interface ClientAccessor extends IInterface {

  ObjectWrapper getService() throws RemoteException;

  int getVersion() throws RemoteException;

}
