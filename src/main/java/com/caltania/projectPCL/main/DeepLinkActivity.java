/*
 * Handles incoming deep links: it stores the launching intent in DeepLinkHolder, resets or logs
 * the analytics session, then uses the link's last path segment to decide whether to act on the
 * link. A listed segment ends the activity and broadcasts to PclBroadcastReceiver, first asking
 * for confirmation when the link has a "message" query parameter. One segment instead restarts the
 * app at the splash screen for a logged-in user. An unlisted segment clears the stored intent, and
 * the broadcast is then sent only when the app is not in the foreground.
 */
package com.caltania.projectPCL.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.PclBroadcastReceiver;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.PclBaseActivity;
import kotlin.Unit;
import com.valdenix.hcesdk.events2.ForegroundOobChecker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.DeepLinkHolder;
import com.valdenix.hcesdk.util.SessionStateHelper;

public final class DeepLinkActivity extends PclBaseActivity {
    /**
     * Clears the intent kept in DeepLinkHolder so the rejected link is not acted on later, then
     * closes only this activity.
     */
    private void cancelDeepLink() {
        DeepLinkHolder.clearIntent();
        finish();
    }

    /**
     * With closeTask true, finishAffinity closes every activity in this task; otherwise only this
     * one closes. In both cases the broadcast goes out after finishing.
     */
    private void finishFlow(boolean closeTask) {
        if (closeTask) {
            finishAffinity();
        } else {
            finish();
        }
        sendBroadcast(new Intent(this, PclBroadcastReceiver.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base_flow);
        Intent intent = getIntent();
        // Stored before any branching because the holder's path-segment and query-parameter
        // helpers below read from it.
        DeepLinkHolder.setIntent(intent);
        SessionStateHelper.SessionState sessionState = SessionStateHelper.getSessionState(this);
        // A missing extra becomes "", so only an exact "Y" counts as an in-app link.
        String stringExtra = getIntent().getStringExtra("PARAM_IN_APP");
        if (stringExtra == null) {
            stringExtra = "";
        }
        // An in-app link resets the analytics session. An external link logs a click event, but
        // only when it has a non-empty path segment.
        if (Intrinsics.areEqual(stringExtra, "Y")) {
            AnalyticsTracker.resetSession();
        } else if (DeepLinkHolder.getIntentLastPathSegment().length() > 0) {
            AnalyticsTracker.logCdpEvent(this, null, "omc_deeplink_on_click", "");
        }
        // Every listed segment except one breaks out to the shared message check after the switch.
        switch (DeepLinkHolder.getIntentLastPathSegment()) {
            case "20000438":
            case "12000378":
            case "12330143":
            case "83015088":
            case "46120196":
            case "38020185":
            case "75000258":
            case "63140246":
            case "84018061":
            case "84040271":
            case "42610678":
            case "26610782":
            case "68150145":
            case "89040424":
                break;
            // Every path in this case returns, so this segment never reaches the shared check
            // after the switch.
            case "43000153":
                // For a logged-in user, choosing Yes refreshes device info, resets and clears the
                // analytics user, and starts SplashActivity in a new task that replaces the
                // current back stack. finishFlow is not called on this path.
                if (sessionState == SessionStateHelper.SessionState.LOGGED_IN) {
                    showLeaveDialog(() -> {
                        CommonUtils.refreshDeviceInfo(MainApplication.getInstance());
                        AnalyticsTracker.resetSession();
                        AnalyticsTracker.clearUser();
                        Intent splashIntent = new Intent(DeepLinkActivity.this, SplashActivity.class);
                        splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(splashIntent);
                        return Unit.INSTANCE;
                    });
                    return;
                }
                // When not logged in, this segment gets the same message handling as the other
                // listed segments.
                if (DeepLinkHolder.getIntentQueryParam("message").length() > 0) {
                    showLeaveDialog(() -> {
                        finishFlow(true);
                        return Unit.INSTANCE;
                    });
                    return;
                }
                finishFlow(false);
                return;
            case "27014094":
            case "56010143":
            case "48040362":
            case "93140357":
            case "85020047":
            case "56200166":
            case "35520110":
            case "35520210":
            case "35520310":
            case "85100194":
            case "56710189":
            case "98210155":
            case "69610146":
            case "31016028":
            case "28018093":
            case "23610316":
            case "94013026":
            case "49001025":
            case "94110185":
            case "36620189":
            case "81710237":
            case "49310179":
            case "49510274":
            case "78610293":
            case "11017075":
            case "32019031":
            case "24130177":
            case "16011069":
            case "16019169":
            case "53140181":
            case "74021029":
            case "53320141":
            case "58017165":
            case "16610531":
            case "53610435":
            case "58130237":
            case "66340126":
            case "79012047":
            case "74510149":
            case "61999953":
            case "37710328":
                break;
            // Unlike finishFlow, which always broadcasts, this path broadcasts only while the app
            // is in the background.
            default:
                cancelDeepLink();
                if (!ForegroundOobChecker.instance.isForeground()) {
                    sendBroadcast(new Intent(this, PclBroadcastReceiver.class));
                }
                return;
        }
        // A non-empty message requires confirmation, and Yes closes the whole task. With no
        // message, only this activity finishes.
        if (DeepLinkHolder.getIntentQueryParam("message").length() > 0) {
            showLeaveDialog(() -> {
                finishFlow(true);
                return Unit.INSTANCE;
            });
            return;
        }
        finishFlow(false);
    }

    /**
     * Builds a dialog that cannot be cancelled, so one of its two buttons always decides the
     * outcome. Its text is the link's message, or the default leave message when there is none.
     * Yes runs the given action and No cancels the deep link.
     */
    private void showLeaveDialog(Function0<Unit> action) {
        String string;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        if (DeepLinkHolder.getIntentQueryParam("message").length() > 0) {
            string = DeepLinkHolder.getIntentQueryParam("message");
        } else {
            string = getString(R.string.common_leave_message);
        }
        builder.setMessage(string).setCancelable(false).setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                action.invoke();
            }
        }).setNegativeButton(getString(R.string.common_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                DeepLinkActivity.this.cancelDeepLink();
            }
        }).show();
    }
}
