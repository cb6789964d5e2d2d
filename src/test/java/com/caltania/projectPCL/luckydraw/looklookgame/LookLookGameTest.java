package com.caltania.projectPCL.luckydraw.looklookgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.caltania.projectPCL.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.google.gson.JsonArray;
import stub.server.BankServer;
import testsupport.Screens;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.ShadowGifDrawable;
import testsupport.StandIn;

/**
 * The look-look game. Nothing in the app starts it (no menu, deep link, push or FAB type opens
 * LookLookGameActivity or LookLookGameCheckInActivity), so the tests open its screens with the
 * extras they read: a draw token and its reward program, or the check-in game's reward program.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifDrawable.class, ShadowGifDrawable.ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class LookLookGameTest {
    @Rule
    public final BankState bank = BankState.keep("instantDrawResults", "instantDrawTokens");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }


    /** The token's prizes, the wheel stopped: the bank draws a prize for the token, records it, and the screen shows it. */
    @Test
    public void shootSpendsTheTokenOnAnInstantDrawAndShowsTheDrawnPrize() {
        BankServer server = StandIn.server();
        LoggedIn.hub();
        JsonArray tokens = LoggedIn.giveDrawToken("18", "LDT-TEST-18", "18");

        Intent start = new Intent().putExtra("token", "LDT-TEST-18").putExtra("rewardProgramId", "18");
        start.setClassName("com.caltania.projectPCL", LookLookGameActivity.class.getName());
        LookLookGameActivity game = Robolectric.buildActivity(LookLookGameActivity.class, start).setup().get();
        StandIn.idleUntil(() -> {
            View shoot = game.findViewById(R.id.btn_look_look_shoot);
            return shoot != null && shoot.isEnabled();
        });
        Screens.click(game.findViewById(R.id.btn_look_look_shoot));
        Intent shootIntent = shadowOf(game).getNextStartedActivity();
        assertEquals(LookLookGameShootActivity.class.getName(), shootIntent.getComponent().getClassName());

        LookLookGameShootActivity shoot = Robolectric.buildActivity(LookLookGameShootActivity.class, shootIntent).setup().get();
        Screens.click(shoot.findViewById(R.id.btn_stop));
        StandIn.idleUntil(() -> shoot.findViewById(R.id.cl_cover_prize).getVisibility() == View.VISIBLE
                && ((ImageView) shoot.findViewById(R.id.iv_instant_reward)).getDrawable() != null);

        JsonObject drawn = null;
        for (JsonElement e : server.data().bank().getAsJsonArray("instantDrawResults")) {
            if ("LDT-TEST-18".equals(e.getAsJsonObject().get("key").getAsString())) drawn = e.getAsJsonObject();
        }
        assertNotNull("no draw recorded", drawn);
        assertEquals("18", drawn.get("rewardProgram").getAsString());
        assertFalse(tokens.toString().contains("LDT-TEST-18"));
        // The prize on the cover is the drawn one: its terms button opens that prize's terms.
        Screens.click(shoot.findViewById(R.id.tncButton));
        assertEquals(drawn.get("prizeId").getAsString(), shadowOf(shoot).getNextStartedActivity().getStringExtra("prizeId"));
    }

    /** Two check-ins so far: the first round's prize is claimable; claiming it records it at the bank and reveals that prize. */
    @Test
    public void checkInRoundPrizeIsClaimedAndRevealed() {
        BankServer server = StandIn.server();
        LoggedIn.hub();
        Intent start = new Intent().putExtra("rewardProgramId", "17");
        start.setClassName("com.caltania.projectPCL", LookLookGameCheckInActivity.class.getName());
        LookLookGameCheckInActivity game = Robolectric.buildActivity(LookLookGameCheckInActivity.class, start).setup().get();
        StandIn.idleUntil(() -> game.findViewById(R.id.cl_loading).getVisibility() == View.GONE);

        Screens.click(game.findViewById(R.id.iv_check_point_front_1));
        StandIn.idleUntil(() -> game.findViewById(R.id.cl_cover_prize).getVisibility() == View.VISIBLE);
        assertEquals("501", server.lastRequest("reward/drawInstantReward").str("prizeId"));
        assertTrue(server.data().bank().getAsJsonArray("instantDrawResults").toString().contains("\"key\":\"17/1\""));
        Screens.click(game.findViewById(R.id.tncButton));
        assertEquals("501", shadowOf(game).getNextStartedActivity().getStringExtra("prizeId"));
    }
}
