/*
 * Ends the signed-in session. deregisterAccount and logout post to the server and run local
 * cleanup whether the call succeeds or fails, while logoutSilently only posts. Cleanup always
 * resets cached data and the deep-link state in AnalyticsTracker; deregistration also wipes stored
 * preferences and the customer id. Both cleanups can restart at SplashActivity. The singleton
 * keeps only a weak reference to the last Context passed to getInstance, and every step uses that
 * reference.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.login.models.RegistrationResponse;
import com.caltania.projectPCL.main.SplashActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;

import app.util.AppUtils;

public class SessionManager {

    private WeakReference<Context> contextRef;
    private static SessionManager instance;

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        // Each call replaces the stored context, so callbacks of requests already queued use
        // whichever context was given last. That context must still be alive when they run, since
        // launchSplash and the preference calls dereference it.
        instance.contextRef = new WeakReference<>(context);
        return instance;
    }

    /**
     * NEW_TASK lets startActivity work from a non-Activity context, and CLEAR_TOP removes
     * activities above an existing SplashActivity in the task.
     */
    private void launchSplash() {
        Intent intent = new Intent(contextRef.get(), SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contextRef.get().startActivity(intent);
    }

    /**
     * The customer id is cleared before setUserProperties, but the deep-link state is reset only
     * afterwards, so a pending link's hcust value still becomes the Firebase user id. PREF_0002
     * and PREF_0026 are set to true; every other preference here becomes empty or false.
     */
    private void clearSessionData() {
        PrefsUtils.putString(contextRef.get(), "PREF_0004", "");
        AnalyticsTracker.setCustomerId(contextRef.get(), "");
        AnalyticsTracker.setUserProperties(contextRef.get());
        PrefsUtils.putString(contextRef.get(), "PREF_0006", "");
        PrefsUtils.putString(contextRef.get(), "PREF_0003", "");
        PrefsUtils.putBoolean(contextRef.get(), "PREF_0008", false);
        PrefsUtils.putBoolean(contextRef.get(), "PREF_0002", true);
        PrefsUtils.putString(contextRef.get(), "PREF_0015", "");
        PrefsUtils.putBoolean(contextRef.get(), "PREF_0012", false);
        PrefsUtils.putBoolean(contextRef.get(), "PREF_0026", true);
        PrefsUtils.putBoolean(contextRef.get(), "PREF_0034", false);
        PrefsUtils.putString(contextRef.get(), "PREF_0040", "");
        PrefsUtils.putBoolean(contextRef.get(), "PREF_0041", false);
        PrefsUtils.putBoolean(contextRef.get(), "PREF_0038", false);
        PrefsUtils.putString(contextRef.get(), "PREF_0046", "");
        PrefsUtils.putBoolean(contextRef.get(), "PREF_0047", false);
        PrefsUtils.putBoolean(contextRef.get(), "PREF_0044", false);
        PrefsUtils.putString(contextRef.get(), "PREF_0053", "");
        PrefsUtils.putBoolean(contextRef.get(), "PREF_0052", false);
        PrefsUtils.putBoolean(contextRef.get(), "PREF_0048", false);
        PrefsUtils.putBoolean(contextRef.get(), "PREF_0050", false);
        PrefsUtils.putString(contextRef.get(), "OMNI_CHATBOT_ALERT", "");
        PrefsUtils.putBoolean(contextRef.get(), "PREF_0055", false);
        PrefsUtils.putBoolean(contextRef.get(), "PREF_0057", false);
        PrefsUtils.putBoolean(contextRef.get(), "PREF_0054", false);
        PrefsUtils.putString(contextRef.get(), "PREF_0059", "");

        AppUtils.clearCachedData(contextRef.get());
        AnalyticsTracker.resetDeeplinkState();
        AnalyticsTracker.clearDeeplinkUrl();
        launchSplash();
    }

    /**
     * Lighter cleanup for logout: preferences and the customer id are kept, and the splash screen
     * opens only when redirect is true.
     */
    private void clearSessionAndRedirect(boolean redirect) {
        AppUtils.clearCachedData(contextRef.get());
        AnalyticsTracker.resetDeeplinkState();
        AnalyticsTracker.clearDeeplinkUrl();
        if (redirect) {
            launchSplash();
        }
    }

    /**
     * Both listeners call clearSessionData, so local data is wiped and the app restarts even when
     * the server call fails; the body holds one fixed entry.
     */
    public void deregisterAccount() {
        Map map = new HashMap<>();
        map.put("emptyBody", "Empty Body");

        // method 1 is POST
        EncryptedJsonRequest<RegistrationResponse> request = new EncryptedJsonRequest<>(Request.Method.POST, map, NetworkManager.buildUrl("account/deregister"), RegistrationResponse.class, new Response.Listener<RegistrationResponse>() {
            @Override
            public void onResponse(RegistrationResponse response) {
                clearSessionData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                clearSessionData();
            }
        });

        NetworkManager.getInstance(contextRef.get()).addToQueue(request);
    }

    /**
     * Both listeners capture the redirect flag and pass it to clearSessionAndRedirect, whatever
     * the server replies.
     */
    public void logout(boolean redirect) {
        Map map = new HashMap<>();
        map.put("emptyBody", "Empty Body");

        EncryptedJsonRequest<RegistrationResponse> request = new EncryptedJsonRequest<>(Request.Method.POST, map, NetworkManager.buildUrl("account/logout"), RegistrationResponse.class, new Response.Listener<RegistrationResponse>() {
            @Override
            public void onResponse(RegistrationResponse response) {
                clearSessionAndRedirect(redirect);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                clearSessionAndRedirect(redirect);
            }
        });

        NetworkManager.getInstance(contextRef.get()).addToQueue(request);
    }

    /**
     * With null listeners the reply is ignored and nothing is cleared locally.
     */
    public void logoutSilently() {
        Map map = new HashMap<>();
        map.put("emptyBody", "Empty Body");

        EncryptedJsonRequest<RegistrationResponse> request = new EncryptedJsonRequest<>(Request.Method.POST, map, NetworkManager.buildUrl("account/logout"), RegistrationResponse.class, null, null);

        NetworkManager.getInstance(contextRef.get()).addToQueue(request);
    }
}
