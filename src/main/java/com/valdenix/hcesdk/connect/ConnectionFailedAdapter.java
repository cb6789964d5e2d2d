package com.valdenix.hcesdk.connect;

import com.valdenix.hcesdk.api.ClientFailureListener;
import com.valdenix.hcesdk.common.ConnectionResult;

/**
 * Passes each connection failure and its ConnectionResult straight to the ClientFailureListener
 * delegate.
 */
final class ConnectionFailedAdapter implements BaseClient.ConnectionFailedListener {
  final ClientFailureListener delegate;

  ConnectionFailedAdapter(ClientFailureListener delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    delegate.onConnectionFailed(result);
  }
}
