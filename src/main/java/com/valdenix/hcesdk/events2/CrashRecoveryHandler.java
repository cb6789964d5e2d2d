/*
 * Wraps the previous uncaught exception handler. On a crash it logs the throwable and, while the
 * stored failure count is below two, schedules a relaunch of the splash screen. It then passes the
 * crash on to the wrapped handler.
 */
package com.valdenix.hcesdk.events2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.caltania.projectPCL.main.SplashActivity;
import android.content.Context;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.util.DebugLog;

public class CrashRecoveryHandler implements Thread.UncaughtExceptionHandler {

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashRecoveryHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
        this.context = context;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        DebugLog.logThrowable(throwable);
        // The count is only read here. At 0 or 1 a restart is scheduled and at 2 or more none is;
        // the value reaches the splash screen as an extra.
        int crashCount = SharedPrefsHelper.getInt2(context, "FAILURE_COUNT", 0);
        // Schedule a restart through the splash screen unless too many failures occurred
        if (crashCount < AppConstants.TWO) {
            Intent intent = new Intent(this.context, SplashActivity.class);
            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
            // together with CLEAR_TOP discards the crashed task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("FAILURE_COUNT", crashCount);
            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }

            ((AlarmManager) this.context.getSystemService("alarm")).set(AlarmManager.RTC, System.currentTimeMillis() + 100L, pendingIntent);
        }

        // Runs whether or not a restart was scheduled, so the wrapped handler sees every crash.
        this.defaultHandler.uncaughtException(thread, throwable);
    }
}
