/*
 * A Robolectric test of the lucky-draw overview and grand-draw registration. It edits the server's
 * start-up settings and registrations before the hub loads, then taps the drawer item with raw
 * touch events. It follows the overview through terms, registration and the reference number, and
 * ends by polling the reloaded chance count.
 */
package com.caltania.projectPCL.luckydraw.luckydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LuckyDrawGameActivityTest {
    /**
     * Both named keys are edited by the test: the start-up settings and the registrations.
     */
    @Rule
    public final BankState bank = BankState.keep("startup", "luckyDrawRegistrations");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }


    /** Drawer LUCKY_DRAW: the programme's overview, then the grand draw's registration and its reference number. */
    @Test
    public void drawerOpensTheProgrammeAndRegistersForTheGrandDraw() {
        BankServer server = StandIn.server();
        JsonObject registrations = server.data().bank().getAsJsonObject("luckyDrawRegistrations");
        // With the user's registration removed, the overview starts unregistered and shows "0"
        // chances.
        registrations.remove(LoggedIn.USER);
        // The bank's start-up while its lucky draw runs; demo01's cards allow it (bank.json luckyDrawAllowed).
        server.data().bank().getAsJsonObject("startup").getAsJsonObject("settings").addProperty("showLuckyDraw", "Y");
        // The hub is opened only after the settings change so its start-up sees showLuckyDraw "Y".
        MobileBankingActivity hub = LoggedIn.hub();

        // Drains every intent the hub started while loading, so the next read is the one from the
        // drawer tap.
        while (shadowOf(hub).getNextStartedActivity() != null) { } // what the hub opened on its own
        ((androidx.drawerlayout.widget.DrawerLayout) hub.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.START, false);
        ViewGroup nav = hub.findViewById(R.id.rv_nav);
        View title = Screens.find(nav, hub.getString(R.string.menu_lucky_draw));
        assertTrue(title.isShown());
        // the user's finger on the item's title: down and up there, the row around it takes the tap
        Rect at = new Rect();
        // The title's rect is offset into nav's coordinates, so its centre is a point in nav's
        // space; a 200x40 title at (40,120) in nav gives (140,140).
        title.getDrawingRect(at);
        nav.offsetDescendantRectToMyCoords(title, at);
        long t = SystemClock.uptimeMillis();
        // Down, then up 50 ms later at the same point, makes a tap; it is dispatched to nav so the
        // row holding the title receives it.
        nav.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        nav.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
        // Idling runs the click handling the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(LuckyDrawGameActivity.class.getName(), next.getComponent().getClassName());
        LuckyDrawGameActivity game = Robolectric.buildActivity(LuckyDrawGameActivity.class, next).setup().get();
        // Waits until the overview has loaded its grand-draw terms button.
        StandIn.idleUntil(() -> game.findViewById(R.id.grandTncBtn) != null);
        // Not registered yet: no chances counted for the grand draw.
        assertEquals("0", ((TextView) game.findViewById(R.id.grandCountTv)).getText().toString());

        Screens.click(game.findViewById(R.id.grandTncBtn));
        StandIn.idleUntil(() -> game.findViewById(R.id.luckyDrawRegBtn) != null);
        Screens.click(game.findViewById(R.id.luckyDrawRegBtn));
        StandIn.idleUntil(() -> game.findViewById(R.id.refNoTv) != null);

        // The reference number the server stored for the user must appear in the screen's text.
        String refNo = registrations.getAsJsonObject(LoggedIn.USER).get("refNo").getAsString();
        assertEquals("LD2024", server.lastRequest("reward/registerLuckyDraw").str("luckyDrawProgramId"));
        assertTrue(((TextView) game.findViewById(R.id.refNoTv)).getText().toString().contains(refNo));

        // Back on the overview, loaded again: the registered user's spending counts as chances (1800/500 + 2650/500).
        Screens.click(game.findViewById(R.id.confirmBtn));
        // Integer division of spending by 500 gives the chances: 1800/500 is 3 and 2650/500 is 5,
        // so the count reads "8".
        StandIn.idleUntil(() -> game.findViewById(R.id.grandCountTv) != null
                && "8".equals(((TextView) game.findViewById(R.id.grandCountTv)).getText().toString()));
    }
}
