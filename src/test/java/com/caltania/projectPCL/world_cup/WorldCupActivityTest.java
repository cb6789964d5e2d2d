package com.caltania.projectPCL.world_cup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.google.gson.JsonObject;

import java.time.Duration;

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
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WorldCupActivityTest {
    @Rule
    public final BankState bank = BankState.keep("luckyDrawRegistrations", "luckyDrawProgram");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /**
     * Not registered: the registration page (offered while no phase of the campaign has ended), then its reference number;
     * its confirm reopens the campaign, registered: the chances page.
     */
    @Test
    public void campaignRegistersThenShowsTheChances() {
        BankServer server = StandIn.server();
        JsonObject registrations = server.data().bank().getAsJsonObject("luckyDrawRegistrations");
        registrations.remove(LoggedIn.USER);
        server.data().bank().getAsJsonObject("luckyDrawProgram").getAsJsonArray("phases").get(0).getAsJsonObject().addProperty("phaseStatus", "A");
        LoggedIn.hub();

        // no screen of the app opens the campaign (the drawer's WORLD_CUP item is never shown, the hub has no world-cup sub-tab)
        WorldCupActivity campaign = Robolectric.buildActivity(WorldCupActivity.class).setup().get();
        StandIn.runClockUntil(Duration.ofMillis(500), () -> campaign.findViewById(R.id.worldCupRegBTN) != null);
        Screens.click(campaign.findViewById(R.id.tncCB));
        Screens.click(campaign.findViewById(R.id.worldCupRegBTN));
        StandIn.runClockUntil(Duration.ofMillis(500), () -> campaign.findViewById(R.id.refNoTv) != null);
        String refNo = registrations.getAsJsonObject(LoggedIn.USER).get("refNo").getAsString();
        assertTrue(((TextView) campaign.findViewById(R.id.refNoTv)).getText().toString().contains(refNo));

        Screens.click(campaign.findViewById(R.id.confirmBtn));
        WorldCupActivity again = SelfServiceSteps.launch(SelfServiceSteps.started(campaign, WorldCupActivity.class));
        StandIn.runClockUntil(Duration.ofMillis(500), () -> again.findViewById(R.id.worldCupGrandCountTV) != null);
        // 1800 and 2650 spent in the two open phases, one chance per 500.
        assertEquals("8", ((TextView) again.findViewById(R.id.worldCupGrandCountTV)).getText().toString());
    }
}
