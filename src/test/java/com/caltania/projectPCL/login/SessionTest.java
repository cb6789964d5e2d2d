/*
 * Checks the two ways a logged-in session ends: log-out from the drawer, and an idle timeout. Both
 * must return to SplashActivity and leave an empty session id in GlobalResources, and log-out must
 * also remove the session on the server. dialogOf finds the hub's own dialog among every dialog
 * Robolectric has shown, and confirmLatestDialog waits for the newest one before confirming it.
 */
package com.caltania.projectPCL.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.main.SplashActivity;
import com.valdenix.hcesdk.ui.IdleTimer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.menu.NavMenuItem;
import stub.server.BankServer;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** The dialog the hub shows (timers of earlier tests' screens may show theirs too). */
    private static Dialog dialogOf(MobileBankingActivity hub) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && c != hub) c = ((android.content.ContextWrapper) c).getBaseContext();
            // Only a dialog that is still showing and whose context leads back to this hub counts;
            // dialogs from other screens are skipped.
            if (d.isShowing() && c == hub) return d;
        }
        // Returning null means no such dialog yet, which is what the idle condition in the timeout
        // test waits on.
        return null;
    }

    private static void confirmLatestDialog() {
        // Confirming before the dialog exists and shows would press nothing, so the test waits for
        // both first.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Screens.confirmDialog();
    }

    @Test
    public void logOutFromTheDrawerEndsTheSessionAtTheBank() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        String sToken = GlobalResources.getInstance().getSessionId();
        SelfServiceSteps.tapDrawer(hub, NavMenuItem.LOGOUT);
        confirmLatestDialog();
        Intent next = LoggedIn.nextScreen(hub);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The old token no longer finds a session on the server.
        assertNull(server.sessions().get(sToken));
        assertEquals("", GlobalResources.getInstance().getSessionId());
    }

    @Test
    public void fifteenIdleMinutesEndTheSessionAndRestartAtTheSplash() throws Exception {
        MobileBankingActivity hub = LoggedIn.hub();
        // lastActivityTime is a static field, so setLong with a null target changes it for the
        // whole IdleTimer.
        java.lang.reflect.Field last = IdleTimer.class.getDeclaredField("lastActivityTime");
        last.setAccessible(true);
        // 16 × 60 × 1000 = 960000 ms, which puts the last activity sixteen minutes back, past the
        // fifteen minutes in the test's name.
        last.setLong(null, System.currentTimeMillis() - 16 * 60 * 1000L);
        StandIn.idleUntil(() -> dialogOf(hub) != null);
        TextView message = dialogOf(hub).findViewById(android.R.id.message);
        assertEquals(hub.getString(R.string.common_timeout), message.getText().toString());
        // The positive button dismisses the timeout dialog and leads on to the splash screen.
        Screens.click(((AlertDialog) dialogOf(hub)).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals(SplashActivity.class.getName(), LoggedIn.nextScreen(hub).getComponent().getClassName());
        assertTrue(GlobalResources.getInstance().getSessionId().isEmpty());
    }
}
