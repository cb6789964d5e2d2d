package com.valdenix.hcesdk.analytics;

import android.content.Context;
import android.content.Intent;

import com.caltania.projectPCL.main.SplashActivity;
import com.valdenix.hcesdk.util.CommonUtils;

/**
 * What NetworkManager.handleStatusCode does to the app's state when the server ends a session
 * (103 timeout, 401 unsupported version) or rejects the registration (402).
 */
public class AppState {

    private static AppState instance;
    private Context context;

    private AppState() {
    }

    public static synchronized AppState getInstance(Context context) {
        if (instance == null) {
            instance = new AppState();
        }
        instance.context = context;
        return instance;
    }

    /** Drops the session and cached account data; restarts at the splash screen when asked. */
    public void endSession(boolean restart) {
        CommonUtils.resetAllCaches(context);
        if (restart) {
            restartAtSplash();
        }
    }

    /** Forgets the device registration (the keys cleared on deregistration), then restarts. */
    public void clearRegistration() {
        SharedPrefsHelper.putString(context, "PREF_0004", "");
        SharedPrefsHelper.putString(context, "PREF_0006", "");
        SharedPrefsHelper.putString(context, "PREF_0003", "");
        SharedPrefsHelper.putBoolean(context, "PREF_0008", false);
        SharedPrefsHelper.putBoolean(context, "PREF_0002", true);
        SharedPrefsHelper.putString(context, "PREF_0011", "");
        SharedPrefsHelper.putBoolean(context, "PREF_0010", false);
        endSession(true);
    }

    private void restartAtSplash() {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
