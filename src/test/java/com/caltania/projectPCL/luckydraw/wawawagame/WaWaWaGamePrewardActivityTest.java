/*
 * A Robolectric test that follows the main menu's WaWaWa item through log-in, the hub, the
 * lucky-draw splash and pre-reward game 23, then its claw game. Start-up settings and preference
 * flags are set before the menu tap. The test counts the server's check-ins around the start
 * click, checks the tier targets and opens the claw game. It then waits in real time for a game
 * result at the server. The helpers prizes and checkIns read the prize list view and count the
 * user's check-ins for programme 23.
 */
package com.caltania.projectPCL.luckydraw.wawawagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.luckydraw.LuckyDrawSplashActivity;
import com.caltania.projectPCL.luckydraw.wawawagame.preward.WaWaWaGamePrewardActivity;
import com.caltania.projectPCL.luckydraw.wawawagame.weward.WaWaWaGameWewardActivity;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.BankServer;
import testsupport.BankState;
import testsupport.FlowSteps;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.ShadowGifDrawable;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifDrawable.class, ShadowGifDrawable.ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class WaWaWaGamePrewardActivityTest {
    // The test changes the start-up settings and adds game results and check-ins, hence these
    // three keys.
    @Rule
    public final BankState bank = BankState.keep("startup", "gameResults", "gameCheckins");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /**
     * The main menu's WaWaWa item while pre-reward programme 23 runs (terms agreed): log-in, the hub's rewards with
     * the programme's splash, which opens the game, first with its tutorial (the CMS pages); the bank's tiers for it, "start" checks in at the bank and shows
     * the tiers' spending targets, then their claw game.
     */
    @Test
    public void mainMenuItemLogsInChecksInShowsTheTiersAndPlaysTheirGame() throws InterruptedException {
        BankServer server = StandIn.server();
        JsonObject settings = server.data().bank().getAsJsonObject("startup").getAsJsonObject("settings");
        settings.addProperty("showSpotButton", "Y"); // the bank's start-up while the programme runs
        // The programme id the start-up reports as running; the game requests below are expected
        // to use 23.
        settings.addProperty("activePrewardRewardProgramId", "23");
        MainMenuActivity menu = SelfServiceSteps.mainMenu();
        // The user is marked as registered before the menu tap, so the tap leads to the login
        // screen.
        FlowSteps.registeredTo(LoggedIn.USER);
        // Both preference flags are set to true before the tap, the state the test's doc calls
        // terms agreed.
        SharedPrefsHelper.putBoolean(menu, "PREF_0048", true);
        SharedPrefsHelper.putBoolean(menu, "PREF_0050", true);
        Screens.tap(menu, menu.getString(R.string.main_wawawa_game));
        Intent login = LoggedIn.nextScreen(menu);
        // Logging in from the login screen leads to the hub, which is launched from that intent.
        Activity hub = Screens.launch(MobileBankingActivity.class, LoggedIn.nextScreen(LoggedIn.logIn(login, LoggedIn.PASSWORD)));

        Intent chance = LoggedIn.nextScreen(hub);
        assertEquals(LuckyDrawSplashActivity.class.getName(), chance.getComponent().getClassName());
        LuckyDrawSplashActivity splash = Robolectric.buildActivity(LuckyDrawSplashActivity.class, chance).setup().get();
        // Unlike LuckyDrawSplashActivityTest, the splash here opens the game directly, with no
        // terms step first.
        Intent open = shadowOf(splash).getNextStartedActivity();
        assertEquals(WaWaWaGamePrewardActivity.class.getName(), open.getComponent().getClassName());

        WaWaWaGamePrewardActivity game = Robolectric.buildActivity(WaWaWaGamePrewardActivity.class, open).setup().get();
        // Waits until the game's start button exists before checking the request and the tutorial.
        StandIn.idleUntil(() -> game.findViewById(R.id.gifImageButton_prewardStartButton) != null);
        assertEquals("23", server.lastRequest("reward/getPrizeForPrewardGame").str("rewardProgram"));
        SelfServiceSteps.tutorialShowsItsPagesAndCloses(game, cms.TutorialDialogFragment.class, 3); // the bank's CMS tutorial of programme 23, opened by itself the first time
        // The count is taken before the click so that exactly one new check-in can be asserted.
        int checkIns = checkIns(server);
        Screens.click(game.findViewById(R.id.gifImageButton_prewardStartButton));
        StandIn.idleUntil(() -> game.findViewById(R.id.start_game_button) != null);
        assertEquals(checkIns + 1, checkIns(server));
        // The tier targets appear with thousands grouped: 3,000, 8,000 and 15,000.
        assertTrue(((TextView) game.findViewById(R.id.bronze_condition_text)).getText().toString().contains("3,000"));
        assertTrue(((TextView) game.findViewById(R.id.silver_condition_text)).getText().toString().contains("8,000"));
        assertTrue(((TextView) game.findViewById(R.id.gold_condition_text)).getText().toString().contains("15,000"));

        Screens.click(game.findViewById(R.id.start_game_button));
        // Start must open the claw game with programme 23 in its extras.
        Intent claw = shadowOf(game).getNextStartedActivity();
        assertEquals(WaWaWaGameWewardActivity.class.getName(), claw.getComponent().getClassName());
        assertEquals("23", claw.getStringExtra("rewardProgramId"));

        // The claw game of programme 23: the bank's three prizes, the prize it stops on recorded at the bank.
        WaWaWaGameWewardActivity play = Robolectric.buildActivity(WaWaWaGameWewardActivity.class, claw).setup().get();
        StandIn.idleUntil(() -> prizes(play) != null && prizes(play).getAdapter() != null);
        assertEquals(3 + 2, prizes(play).getAdapter().getItemCount()); // header and footer
        // Scrolls to the last item, index 4 of 5 (three prizes plus header and footer).
        prizes(play).scrollToPosition(4);
        StandIn.idleUntil(() -> play.findViewById(R.id.gifImageButton_prewardStartButton) != null);
        Screens.click(play.findViewById(R.id.gifImageButton_prewardStartButton));
        StandIn.idleUntil(() -> play.findViewById(R.id.stop_indicator_button) != null);
        Screens.click(play.findViewById(R.id.stop_indicator_button));
        // As WaWaWaGameWewardActivityTest: waits without running the shout animation Robolectric cannot decode.
        long deadline = System.currentTimeMillis() + 20_000;
        // Polls the server data every 20 ms on real time, up to 20 seconds; the assert fails the
        // test once the deadline passes.
        while (!server.data().bank().getAsJsonArray("gameResults").toString().contains("\"rewardProgram\":\"23\"")) {
            assertTrue("no game result in time", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        // The prize submitted must have an id beginning with "80".
        assertTrue(server.lastRequest("reward/submitGameResult").str("prizeId").startsWith("80"));
    }

    private static RecyclerView prizes(Activity screen) {
        // Returns null until the list is in the layout, which the polling callers allow for.
        return screen.findViewById(R.id.recyclerView_wawawaWewardPrizeList);
    }

    private static int checkIns(BankServer server) {
        // A check-in counts when its JSON text contains the user's name in quotes and the quoted
        // string "23" anywhere.
        int n = 0;
        for (JsonElement c : server.data().bank().getAsJsonArray("gameCheckins")) {
            if (c.toString().contains("\"" + LoggedIn.USER + "\"") && c.toString().contains("\"23\"")) n++;
        }
        return n;
    }
}
