/*
 * Adapts a ConnectionCallbacks listener to BaseGmsClient's BaseConnectionCallbacks. It forwards
 * onConnected and onConnectionSuspended unchanged to the wrapped delegate, so one listener can
 * serve a client that expects the other interface.
 */
package com.valdenix.hcesdk.connect;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;

final class ConnectionCallbacksAdapter implements com.google.android.gms.common.internal.BaseGmsClient.BaseConnectionCallbacks {
  final ConnectionCallbacks delegate;

  ConnectionCallbacksAdapter(ConnectionCallbacks delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onConnectionSuspended(int cause) {
    delegate.onConnectionSuspended(cause);
  }

  @Override
  public final void onConnected(Bundle connectionHint) {
    delegate.onConnected(connectionHint);
  }
}
