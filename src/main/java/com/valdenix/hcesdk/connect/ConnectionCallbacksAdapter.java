package com.valdenix.hcesdk.connect;

import android.os.Bundle;

import com.valdenix.hcesdk.api.ClientCallbacks;

/**
 * Forwards connection and suspension events unchanged to the ClientCallbacks delegate, without
 * adding state or threading.
 */
final class ConnectionCallbacksAdapter implements BaseClient.ConnectionCallbacks {
  final ClientCallbacks delegate;

  ConnectionCallbacksAdapter(ClientCallbacks delegate) {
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
