/*
 * Wraps an OnConnectionFailedListener as a BaseGmsClient BaseOnConnectionFailedListener, passing
 * each ConnectionResult straight to the delegate without inspecting it.
 */
package com.valdenix.hcesdk.connect;

import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.ConnectionResult;

final class ConnectionFailedAdapter implements com.google.android.gms.common.internal.BaseGmsClient.BaseOnConnectionFailedListener {
  final OnConnectionFailedListener delegate;

  ConnectionFailedAdapter(OnConnectionFailedListener delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    delegate.onConnectionFailed(result);
  }
}
