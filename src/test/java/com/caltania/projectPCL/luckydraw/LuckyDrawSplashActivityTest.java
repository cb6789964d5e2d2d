/*
 * A Robolectric test of the lucky-draw splash. drawAPrize opens the hub's reward tab, waits for
 * the draw button, clicks it and returns the splash intent that click started. The test trims the
 * user's tokens to one chance and builds the splash from that intent. It then agrees to the terms,
 * hands their result back to the splash by hand and checks that the game intent carries the
 * chance's token and programme.
 */
package com.caltania.projectPCL.luckydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.luckydraw.wawawagame.weward.WaWaWaGameWewardActivity;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.myrewards.entitled.MyRewardsFragmentTest;

import stub.server.LuckyDrawHandler;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LuckyDrawSplashActivityTest {
    /**
     * The "instantDrawTokens" key is named because the test removes tokens from the user's list.
     */
    @Rule
    public final BankState bank = BankState.keep("instantDrawTokens");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** The hub's reward tab shows the user's lucky-draw chances (the bank's draw tokens); its "draw a prize" opens the splash. */
    public static Intent drawAPrize() {
        MobileBankingActivity hub = LoggedIn.hub();
        // CMS content is loaded before the reward tab is opened.
        StandIn.loadCms(hub);
        MyRewardsFragmentTest.openRewardTab(hub);
        MyRewardsFragmentTest.openPage(hub, R.id.ll_reward_entitled, R.id.drawAPrizeButton);
        // The lambda can capture only effectively final locals, so the button is kept in an
        // AtomicReference. updateAndGet stores the first non-null lookup, and later polls then
        // check that view is shown and enabled.
        AtomicReference<View> draw = new AtomicReference<>();
        StandIn.idleUntil(() -> draw.updateAndGet(d -> d != null ? d : hub.findViewById(R.id.drawAPrizeButton)) != null
                && draw.get().isShown() && draw.get().isEnabled());
        Screens.click(draw.get());
        // Returns the intent the click started for LuckyDrawSplashActivity.
        return SelfServiceSteps.started(hub, LuckyDrawSplashActivity.class);
    }

    /** "Draw a prize" with a lucky-draw chance: the programme's terms once, then its WaWaWa game with the chance's token. */
    @Test
    public void drawChanceAsksForTheTermsThenOpensTheGame() {
        // demo01's one chance left at the bank: token LDT-2001 of programme 24 (games.json)
        LuckyDrawHandler.tokens(StandIn.server(), LoggedIn.USER).asList().removeIf(t -> !t.toString().contains("\"LDT-2001\""));
        // setup() drives the splash through create, start and resume.
        LuckyDrawSplashActivity splash = Robolectric.buildActivity(LuckyDrawSplashActivity.class, drawAPrize()).setup().get();

        // The splash first starts the terms screen for a result.
        Intent terms = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(LuckyDrawTncActivity.class.getName(), terms.getComponent().getClassName());
        LuckyDrawTncActivity tnc = Robolectric.buildActivity(LuckyDrawTncActivity.class, terms).setup().get();
        View agree = tnc.findViewById(R.id.btn_agree);
        Screens.click(agree);
        // Agreeing must finish the terms screen and leave at least one of the two preference flags
        // true.
        assertTrue(tnc.isFinishing());
        assertTrue(SharedPrefsHelper.getBooleanOrDefault(tnc, "PREF_0048", false)
                || SharedPrefsHelper.getBooleanOrDefault(tnc, "PREF_0050", false));

        // The terms screen's result code and intent are delivered to the splash by hand, matched
        // to the terms intent it started.
        shadowOf(splash).receiveResult(terms, shadowOf(tnc).getResultCode(), shadowOf(tnc).getResultIntent());
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(WaWaWaGameWewardActivity.class.getName(), game.getComponent().getClassName());
        // The extras must carry the one remaining token and its programme id.
        assertEquals("LDT-2001", game.getStringExtra("token"));
        assertEquals("24", game.getStringExtra("rewardProgramId"));
        // The splash must finish after starting the game.
        assertTrue(splash.isFinishing());
    }
}
