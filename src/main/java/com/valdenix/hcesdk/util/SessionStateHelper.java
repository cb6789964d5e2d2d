package com.valdenix.hcesdk.util;

import android.content.Context;

import com.caltania.projectPCL.common.models.GlobalResources;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;

public abstract class SessionStateHelper {

    public enum SessionState {
        /** Not logged in, not registered — guest flow */
        GUEST,
        /** Not logged in but registered */
        REGISTERED,
        /** Logged in — active LOGGED_IN session */
        LOGGED_IN
    }

    /**
     * Determines the current session state.
     *
     * GUEST       : Not logged in, not registered
     * REGISTERED  : Not logged in but registered (stored in shared prefs)
     * LOGGED_IN   : Active logged in session
     */
    public static SessionState getSessionState(Context context) {

        // 1. Check if logged in — active session id exists
        String sessionId = GlobalResources.getInstance().getSessionId();
        // Checked first so that a user who is logged in and also registered reports LOGGED_IN;
        // getSessionId must not return null here.
        if (!sessionId.isEmpty()) {
            return SessionState.LOGGED_IN;
        }

        // 2. Check if registered — registration exists in shared prefs
        String registered = SharedPrefsHelper.getString4(
                context, "PREF_0004");
        // Any non-empty value stored under "PREF_0004" counts as registered.
        if (registered != null && !registered.isEmpty()) {
            return SessionState.REGISTERED;
        }

        // 3. Guest
        return SessionState.GUEST;
    }

    /**
     * Convenience method — true if logged in
     */
    public static boolean isLoggedIn( Context context) {
        // Runs the full check, including the shared-prefs read when not logged in.
        return getSessionState(context) == SessionState.LOGGED_IN;
    }
}
