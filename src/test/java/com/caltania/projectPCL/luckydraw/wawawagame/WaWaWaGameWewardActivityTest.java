package com.caltania.projectPCL.luckydraw.wawawagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.luckydraw.wawawagame.weward.WaWaWaGameWewardActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.google.gson.JsonArray;
import stub.server.BankServer;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.ShadowGifDrawable;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifDrawable.class, ShadowGifDrawable.ShadowGifInfoHandle.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class WaWaWaGameWewardActivityTest {
    @Rule
    public final BankState bank = BankState.keep("gameResults", "instantDrawTokens");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** A draw token opens the game: its prizes, the claw stopped on one, the prize recorded and the token used up. */
    @Test
    public void tokenPlaysTheGameOnceAndTheServerRecordsThePrize() throws InterruptedException {
        BankServer server = StandIn.server();
        LoggedIn.hub();
        JsonArray tokens = LoggedIn.giveDrawToken("9", "LDT-TEST-24", "24");

        Intent intent = new Intent().putExtra("token", "LDT-TEST-24").putExtra("rewardProgramId", "24");
        intent.setClassName("com.caltania.projectPCL", WaWaWaGameWewardActivity.class.getName());
        WaWaWaGameWewardActivity game = Robolectric.buildActivity(WaWaWaGameWewardActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> {
            RecyclerView list = game.findViewById(R.id.recyclerView_wawawaWewardPrizeList);
            return list != null && list.getAdapter() != null;
        });
        RecyclerView list = game.findViewById(R.id.recyclerView_wawawaWewardPrizeList);
        assertEquals(3 + 2, list.getAdapter().getItemCount()); // the three prizes, header and footer

        list.scrollToPosition(4);
        StandIn.idleUntil(() -> game.findViewById(R.id.gifImageButton_prewardStartButton) != null);
        game.findViewById(R.id.gifImageButton_prewardStartButton).performClick(); // the list footer's start button
        StandIn.idleUntil(() -> game.findViewById(R.id.stop_indicator_button) != null);
        game.findViewById(R.id.stop_indicator_button).performClick();
        // Waits for the bank without running the screen's main looper: the answer would start the shout
        // animation, an AnimatedImageDrawable that Robolectric's image decoder does not make.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!server.data().bank().getAsJsonArray("gameResults").toString().contains("LDT-TEST-24")) {
            assertTrue("no game result in time", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        assertTrue(server.lastRequest("reward/submitGameResult").str("prizeId").startsWith("90"));
        assertTrue(!tokens.toString().contains("LDT-TEST-24"));
    }
}
