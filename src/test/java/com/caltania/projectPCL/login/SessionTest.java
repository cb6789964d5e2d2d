package com.caltania.projectPCL.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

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

import stub.server.BankServer;
import testsupport.LoggedIn;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    private static View drawerItem(MobileBankingActivity hub, String label) {
        RecyclerView nav = hub.findViewById(R.id.rv_nav);
        nav.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        nav.layout(0, 0, 800, 4000);
        for (int i = 0; i < nav.getChildCount(); i++) {
            View item = nav.getChildAt(i);
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            item.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return item.findViewById(R.id.cl_root);
        }
        throw new AssertionError("no drawer item " + label);
    }

    /** The dialog the hub shows (timers of earlier tests' screens may show theirs too). */
    private static Dialog dialogOf(MobileBankingActivity hub) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && c != hub) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (d.isShowing() && c == hub) return d;
        }
        return null;
    }

    private static void confirmLatestDialog() {
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void logOutFromTheDrawerEndsTheSessionAtTheBank() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        String sToken = GlobalResources.getInstance().getSessionId();
        drawerItem(hub, hub.getString(R.string.menu_logout)).performClick();
        confirmLatestDialog();
        Intent next = LoggedIn.nextScreen(hub);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertNull(server.sessions().get(sToken));
        assertEquals("", GlobalResources.getInstance().getSessionId());
    }

    @Test
    public void fifteenIdleMinutesEndTheSessionAndRestartAtTheSplash() throws Exception {
        MobileBankingActivity hub = LoggedIn.hub();
        java.lang.reflect.Field last = IdleTimer.class.getDeclaredField("lastActivityTime");
        last.setAccessible(true);
        last.setLong(null, System.currentTimeMillis() - 16 * 60 * 1000L);
        StandIn.idleUntil(() -> dialogOf(hub) != null);
        TextView message = dialogOf(hub).findViewById(android.R.id.message);
        assertEquals(hub.getString(R.string.common_timeout), message.getText().toString());
        ((AlertDialog) dialogOf(hub)).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(SplashActivity.class.getName(), LoggedIn.nextScreen(hub).getComponent().getClassName());
        assertTrue(GlobalResources.getInstance().getSessionId().isEmpty());
    }
}
