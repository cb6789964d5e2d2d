/*
 * Sets up process-wide services at startup and holds state shared across screens. onCreate
 * registers the foreground observer, starts installing the security provider, moves old preference
 * keys to numbered ones, checks encrypted values, and rewrites stored preferences before starting
 * analytics and the HCE API. It also creates an analytics tracker and a 15-minute idle timer on
 * first use, and holds a bundle of pending extras that other code sets and clears. getTracker,
 * getSessionTimer and the pending-extras methods are synchronized on the instance.
 */
package com.caltania.projectPCL.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.api.service.HceApiService;
import com.valdenix.hcesdk.app.BaseApplication;
import com.facebook.appevents.AppEventsLogger;
import com.valdenix.hcesdk.events2.ForegroundOobChecker;
import com.valdenix.hcesdk.events2.KeyStoreHelper;
import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.applinks.AppLinkData;
import com.facebook.FacebookSdk;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.valdenix.hcesdk.ui.IdleTimer;
import com.valdenix.hcesdk.util.CommonUtils;

public class MainApplication extends BaseApplication {

    /**
     * Assigned in onCreate, so getInstance returns null until then.
     */
    private static MainApplication instance = null;
    private Tracker tracker = null;
    private IdleTimer sessionTimer = null;
    private SessionTimeoutListener timeoutListener = null;
    private Bundle pendingExtras = null;

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * For each stored encrypted value, tests whether it can be decrypted with its keystore alias;
     * empty values are skipped.
     */
    private void checkEncryptedPrefs() {
        String userId = SharedPrefsHelper.getString(this, "PREF_0004");
        if (!userId.isEmpty()) {
            try {
                // The decrypted result is discarded, since the call only tests whether decryption
                // succeeds.
                KeyStoreHelper.decrypt("KEYSTORE_ALIAS_U", userId);
            } catch (Exception e) {
                // The stored value can't be decrypted: recreate the key and store the value encrypted with it
                try {
                    // If key generation or re-encryption throws, the inner catch swallows it and
                    // PREF_0004 keeps its earlier value.
                    KeyStoreHelper.generateKey(this, "KEYSTORE_ALIAS_U");
                    SharedPrefsHelper.putString(this, "PREF_0004", KeyStoreHelper.encrypt("KEYSTORE_ALIAS_U", SharedPrefsHelper.getString(this, "PREF_0004")));
                } catch (Exception ignored) {
                }
            }
        }
        String password = SharedPrefsHelper.getString(this, "PREF_0011");
        if (!password.isEmpty()) {
            try {
                KeyStoreHelper.decrypt("KEYSTORE_ALIAS_P", password);
            } catch (Exception e) {
                Log.e("MainApplication", "Failed to decrypt password, clearing it.", e);
                // Unlike PREF_0004, a value that fails to decrypt is cleared rather than encrypted
                // again.
                SharedPrefsHelper.putString(this, "PREF_0011", "");
            }
        }
    }

    /**
     * Copies each value from its old key to its numbered key, for example "USER_ID" to
     * "PREF_0004". onCreate runs this before checkEncryptedPrefs and the rewrites, which read only
     * the numbered keys.
     */
    private void migratePrefs() {
        SharedPrefsHelper.migrateString(this, "APP_LANG", "PREF_0001");
        SharedPrefsHelper.migrateBoolean(this, "SHOW_MAIN_TNC", "PREF_0002");
        SharedPrefsHelper.migrateString(this, "MAIN_TNC_VERSION", "PREF_0003");
        SharedPrefsHelper.migrateString(this, "USER_ID", "PREF_0004");
        SharedPrefsHelper.migrateString(this, "DEVICE_TOKEN", "PREF_0005");
        SharedPrefsHelper.migrateString(this, "SESSION_ID", "PREF_0006");
        SharedPrefsHelper.migrateString(this, "INSTANCE_ID_TOKEN", "PREF_0007");
        SharedPrefsHelper.migrateBoolean(this, "ACCOUNT_LOCKED", "PREF_0008");
        SharedPrefsHelper.migrateBoolean(this, "DEVICE_FINGER_PRINT", "PREF_0009");
        SharedPrefsHelper.migrateBoolean(this, "USER_FINGER_PRINT", "PREF_0010");
        SharedPrefsHelper.migrateString(this, "P", "PREF_0011");
    }

    /**
     * Runs asynchronously. On failure, the returned error code is shown to the user as a Play
     * services error notification.
     */
    private void installSecurityProvider() {
        ProviderInstaller.installIfNeededAsync(this, new ProviderInstaller.ProviderInstallListener() {
            @Override
            public void onProviderInstalled() {
            }

            @Override
            public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
                GoogleApiAvailability.getInstance().showErrorNotification(MainApplication.this, errorCode);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The base context is wrapped by LocaleUtils with "zh" before the application sets itself
        // up further.
        super.attachBaseContext(LocaleUtils.wrap(context, "zh"));
    }

    public synchronized void clearPendingExtras() {
        this.pendingExtras = null;
    }

    /**
     * Created once, on the first call: local dispatch every 15 seconds, settings from the
     * global_tracker XML, and exception reporting turned on.
     */
    public synchronized Tracker getTracker() {
        if (this.tracker == null) {
            GoogleAnalytics factory = GoogleAnalytics.getInstance(this);
            factory.setLocalDispatchPeriod(15);
            this.tracker = factory.newTracker(R.xml.global_tracker);
            this.tracker.enableExceptionReporting(true);
        }
        return this.tracker;
    }

    public synchronized IdleTimer getSessionTimer() {
        if (this.sessionTimer == null) {
            // 900000 ms is 15 minutes. The callback reads timeoutListener only when the timeout
            // fires, so setTimeoutListener must have supplied a listener by then.
            this.sessionTimer = new IdleTimer(900000L, new IdleTimer.TimeoutListener() {
                @Override
                public void onTimeout() {
                    MainApplication.this.timeoutListener.onTimeout();
                }
            });
        }
        return this.sessionTimer;
    }

    public synchronized Bundle getPendingExtras() {
        return this.pendingExtras;
    }

    /**
     * The next getSessionTimer call then creates a new timer with the same 15-minute timeout.
     */
    public void clearSessionTimer() {
        this.sessionTimer = null;
    }

    public void setTimeoutListener(SessionTimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    public synchronized void setPendingExtras(Bundle bundle) {
        this.pendingExtras = bundle;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsTracker.setAnalyticsEnabled(this, Boolean.TRUE);
        // Assigned before the later startup steps, so getInstance returns this object while they
        // run.
        instance = this;
        // Registers the shared ForegroundOobChecker with the process lifecycle; DeepLinkActivity
        // queries it to see whether the app is in the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(ForegroundOobChecker.instance);
        installSecurityProvider();
        migratePrefs();
        checkEncryptedPrefs();
        // Each put from here on writes back the value just read for the same key.
        SharedPrefsHelper.putBoolean(this, "PREF_0002", SharedPrefsHelper.getBoolean(this, "PREF_0002"));
        String tncVersion = SharedPrefsHelper.getString(this, "PREF_0003");
        SharedPrefsHelper.putString(this, "PREF_0003", tncVersion);
        SharedPrefsHelper.putString(this, "PREF_0004", SharedPrefsHelper.getString(this, "PREF_0004"));
        SharedPrefsHelper.putString(this, "PREF_0005", SharedPrefsHelper.getString(this, "PREF_0005"));
        SharedPrefsHelper.putString(this, "PREF_0006", SharedPrefsHelper.getString(this, "PREF_0006"));
        SharedPrefsHelper.putString(this, "PREF_0007", SharedPrefsHelper.getString(this, "PREF_0007"));
        SharedPrefsHelper.putString(this, "PREF_0011", SharedPrefsHelper.getString(this, "PREF_0011"));
        SharedPrefsHelper.putBoolean(this, "PREF_0008", SharedPrefsHelper.getBoolean(this, "PREF_0008"));
        // PREF_0009 records whether fingerprint is available now. PREF_0010 stays true only if it
        // was true and fingerprint is still available, so a device that loses support ends with
        // both false.
        boolean fingerprintSupported = CommonUtils.isFingerprintAvailable(this);
        SharedPrefsHelper.putBoolean(this, "PREF_0009", fingerprintSupported);
        SharedPrefsHelper.putBoolean(this, "PREF_0010", fingerprintSupported && SharedPrefsHelper.getBoolean(this, "PREF_0010"));
        // Writes the terms version read earlier a second time.
        SharedPrefsHelper.putString(this, "PREF_0003", tncVersion);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData link) {
                // The fetched link is not used
            }
        });
        // Makes Glide keep its request tags under R.id.glide_tag instead of the view's plain tag.
        ViewTarget.setTagId(R.id.glide_tag);
        HceApiService.initialize(this, "YOUR_HCE_APP_ID");
        CommonUtils.refreshDeviceInfo(this);
    }

    /**
     * Implemented by whatever code needs the idle timeout; the timer's callback is forwarded to
     * it.
     */
    public interface SessionTimeoutListener {
        void onTimeout();
    }
}
