/*
 * Classifies the current user as logged in, registered or guest. A non-empty session id in
 * GlobalResources is checked first and wins. Otherwise a non-empty stored preference under
 * PREF_0004 means registered, and anything else, including a missing value, means guest.
 */
package app.util;

import android.content.Context;

import com.caltania.projectPCL.common.models.GlobalResources;

import app.analytics.PrefsUtils;

public class SessionStatus {

    public enum State {
        GUEST,
        REGISTERED,
        LOGGED_IN
    }

    public static boolean isLoggedIn(Context context) {
        return getSessionStatus(context) == State.LOGGED_IN;
    }

    public static State getSessionStatus(Context context) {
        if (!GlobalResources.getInstance().getSessionId().isEmpty()) {
            return State.LOGGED_IN;

        } else {
            String token = PrefsUtils.getString2(context, "PREF_0004");
            if (token != null && !token.isEmpty()) {
                return State.REGISTERED;
            }
        }

        return State.GUEST;
    }
}
