/*
 * Plays the lucky-draw claw game end to end under Robolectric. A draw token is given to the
 * logged-in user, and the splash screen, opened as the hub's draw entry, starts the game with that
 * token. The test then taps the start button in the prize list's footer and the stop button. It
 * waits until the server records a result for that token. The config's GIF shadows stand in for
 * the gif library's decoding; that package is instrumented so the shadows apply to it.
 */
package com.caltania.projectPCL.luckydraw.wawawagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.luckydraw.LuckyDrawSplashActivity;
import com.caltania.projectPCL.luckydraw.LuckyDrawSplashActivityTest;
import com.caltania.projectPCL.luckydraw.wawawagame.weward.WaWaWaGameWewardActivity;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.gson.JsonArray;
import stub.server.BankServer;
import stub.server.LuckyDrawHandler;
import testsupport.Screens;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.SelfServiceSteps;
import testsupport.ShadowGifDrawable;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifDrawable.class, ShadowGifDrawable.ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class WaWaWaGameWewardActivityTest {
    // Puts gameResults and instantDrawTokens back after each test, since this test adds a result
    // and uses up a token.
    @Rule
    public final BankState bank = BankState.keep("gameResults", "instantDrawTokens");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** A draw token (the hub's "draw a prize", terms agreed before) opens the game: its prizes, the claw stopped on one, the prize recorded and the token used up. */
    @Test
    public void tokenPlaysTheGameOnceAndTheServerRecordsThePrize() throws InterruptedException {
        BankServer server = StandIn.server();
        // Empties the user's token list first, so the token given next is the only one the splash
        // can hand on (checked on the started intent below).
        LuckyDrawHandler.tokens(server, LoggedIn.USER).asList().clear();
        JsonArray tokens = LoggedIn.giveDrawToken("9", "LDT-TEST-24", "24");
        SharedPrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "PREF_0048", true);
        SharedPrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "PREF_0050", true);
        LuckyDrawSplashActivity splash = Robolectric.buildActivity(LuckyDrawSplashActivity.class, LuckyDrawSplashActivityTest.drawAPrize()).setup().get();
        // The splash must have started the game activity; started returns that intent so it can be
        // checked and then launched.
        Intent intent = SelfServiceSteps.started(splash, WaWaWaGameWewardActivity.class);
        assertEquals("LDT-TEST-24", intent.getStringExtra("token"));
        WaWaWaGameWewardActivity game = Robolectric.buildActivity(WaWaWaGameWewardActivity.class, intent).setup().get();
        // The list gets its adapter only once the prizes have loaded, so the test idles until one
        // is set.
        StandIn.idleUntil(() -> {
            RecyclerView list = game.findViewById(R.id.recyclerView_wawawaWewardPrizeList);
            return list != null && list.getAdapter() != null;
        });
        RecyclerView list = game.findViewById(R.id.recyclerView_wawawaWewardPrizeList);
        assertEquals(3 + 2, list.getAdapter().getItemCount()); // the three prizes, header and footer

        // With five rows, position 4 is the last one, the footer; it must be laid out before its
        // start button can be found.
        list.scrollToPosition(4);
        StandIn.idleUntil(() -> game.findViewById(R.id.gifImageButton_prewardStartButton) != null);
        Screens.click(game.findViewById(R.id.gifImageButton_prewardStartButton)); // the list footer's start button
        // The stop button appears only after the start tap, so the test waits for it before
        // clicking.
        StandIn.idleUntil(() -> game.findViewById(R.id.stop_indicator_button) != null);
        Screens.click(game.findViewById(R.id.stop_indicator_button));
        // Waits for the bank without running the screen's main looper: the answer would start the shout
        // animation, an AnimatedImageDrawable that Robolectric's image decoder does not make.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!server.data().bank().getAsJsonArray("gameResults").toString().contains("LDT-TEST-24")) {
            // Fails once 20 seconds have passed without the token appearing in the bank's
            // gameResults; the loop polls every 20 ms.
            assertTrue("no game result in time", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        // The submitGameResult request's prizeId must begin with "90".
        assertTrue(server.lastRequest("reward/submitGameResult").str("prizeId").startsWith("90"));
        // tokens is the array giveDrawToken returned; the test expects the used token to be gone
        // from it.
        assertTrue(!tokens.toString().contains("LDT-TEST-24"));
    }
}
