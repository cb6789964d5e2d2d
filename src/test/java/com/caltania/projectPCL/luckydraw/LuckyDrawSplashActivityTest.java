package com.caltania.projectPCL.luckydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.LuckyDraw;
import com.caltania.projectPCL.luckydraw.wawawagame.weward.WaWaWaGameWewardActivity;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import testsupport.LoggedIn;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LuckyDrawSplashActivityTest {

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** "Draw a prize" with a lucky-draw chance: the programme's terms once, then its WaWaWa game with the chance's token. */
    @Test
    public void drawChanceAsksForTheTermsThenOpensTheGame() {
        BankServer server = StandIn.server();
        Activity hub = LoggedIn.hub();
        StandIn.loadCms(hub);

        // A chance as the rewards list holds it (EntitledRewardsFragment passes the smallest one).
        LuckyDraw chance = new LuckyDraw();
        chance.setLuckyDrawId("3");
        chance.setLuckyDrawToken("LDT-2001");
        chance.setRewardProgram("24");
        Intent intent = new Intent()
                .putExtra("INTENT_EXTRA_PAGE_TYPE", LuckyDrawSplashActivity.PageType.WewardPage.ordinal())
                .putExtra("INTENT_EXTRA_TOKEN", chance);
        intent.setClassName("com.caltania.projectPCL", LuckyDrawSplashActivity.class.getName());
        LuckyDrawSplashActivity splash = Robolectric.buildActivity(LuckyDrawSplashActivity.class, intent).setup().get();

        Intent terms = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(LuckyDrawTncActivity.class.getName(), terms.getComponent().getClassName());
        LuckyDrawTncActivity tnc = Robolectric.buildActivity(LuckyDrawTncActivity.class, terms).setup().get();
        tnc.findViewById(R.id.btn_agree).performClick();
        assertTrue(tnc.isFinishing());
        assertTrue(SharedPrefsHelper.getBooleanOrDefault(tnc, "PREF_0048", false)
                || SharedPrefsHelper.getBooleanOrDefault(tnc, "PREF_0050", false));

        shadowOf(splash).receiveResult(terms, Activity.RESULT_OK, null);
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(WaWaWaGameWewardActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("LDT-2001", game.getStringExtra("token"));
        assertEquals("24", game.getStringExtra("rewardProgramId"));
        assertTrue(splash.isFinishing());
    }
}
