/*
 * Pending task that, when executed, starts the held intent on the host activity for a result with
 * request code 2; a null intent makes execute do nothing.
 */
package com.valdenix.hcesdk.connect;

import android.content.Intent;

import com.valdenix.hcesdk.api.HostActivity;

final class IntentLaunchTask extends PendingTask {

  final Intent intent;
  final HostActivity activity;

  IntentLaunchTask(Intent intent, HostActivity activity, int code) {
    this.intent = intent;
    this.activity = activity;
  }

  @Override
  public final void execute() {
    if (intent != null) {
      activity.startActivityForResult(intent, 2);
    }
  }
}
