/*
 * Turns a status code and optional extras into a connection outcome for a BaseClient. On status 0
 * it stops if hasResolution returns true; otherwise it calls BaseClient.changeState with 1 and
 * reports ConnectionResult code 8 to onFailure. Any nonzero status also calls changeState with 1,
 * then reports that status with the "pendingIntent" parcelable from the extras, or null when there
 * are no extras.
 */
package com.valdenix.hcesdk.connect;

import android.app.PendingIntent;
import android.os.Bundle;

import com.valdenix.hcesdk.common.ConnectionResult;

abstract class ErrorResultTask extends ApiTask {
  public final int statusCode;
  public final Bundle extras;
  final BaseClient client;

  protected ErrorResultTask(BaseClient baseClient, int statusCode, Bundle extras) {
    super(baseClient, Boolean.TRUE);
    this.client = baseClient;
    this.statusCode = statusCode;
    this.extras = extras;
  }

  @Override
  protected final void deliver(Object obj) {
    if (statusCode == 0) {
      if (!hasResolution()) {
        BaseClient.changeState(client, 1, null);
        onFailure(new ConnectionResult(8, null));
      }
      return;
    }
    BaseClient.changeState(client, 1, null);
    PendingIntent resolution = null;
    Bundle bundle = extras;
    if (bundle != null) {
      resolution = (PendingIntent) bundle.getParcelable("pendingIntent");
    }
    onFailure(new ConnectionResult(statusCode, resolution));
  }

  @Override
  protected final void onCleared() {}

  protected abstract void onFailure(ConnectionResult connectionResult);

  protected abstract boolean hasResolution();
}
