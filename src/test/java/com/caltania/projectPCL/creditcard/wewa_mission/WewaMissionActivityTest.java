package com.caltania.projectPCL.creditcard.wewa_mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.menu.NavMenuItem;
import stub.server.BankServer;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WewaMissionActivityTest {
    @Rule
    public final BankState bank = BankState.keep("missionProgress");

    /** The user's state in the mission group, as the bank keeps it. */
    private static JsonObject group(BankServer server, String groupId) {
        return server.data().bank().getAsJsonObject("missionProgress").getAsJsonObject(LoggedIn.USER).getAsJsonObject(groupId);
    }

    /**
     * The drawer's MISSION item opens the hub's mission sheet, which opens the missions
     * (reward/getMissions), first with its tutorial (the CMS pages) over them; "start all" registers the pending ones (reward/registerMissions), and
     * tapping the completed one acknowledges it (reward/updateMissionStatus); its prize screen's
     * "go to my rewards" closes the missions.
     */
    @Test
    public void startAllRegistersThePendingMissionsAndTheCompletedOneIsAcknowledged() {
        BankServer server = StandIn.server();
        MobileBankingActivity hub = LoggedIn.hub();
        SelfServiceSteps.tapDrawer(hub, NavMenuItem.MISSION);
        View sheet = hub.findViewById(R.id.bottom_sheet_behavior_id);
        RecyclerView summary = sheet.findViewById(R.id.rv_mission_bottom_sheet);
        StandIn.idleUntil(() -> BottomSheetBehavior.from(sheet).getState() == BottomSheetBehavior.STATE_EXPANDED && summary.getChildCount() > 0);
        assertTrue(Screens.hasRoom(summary.getChildAt(0))); // the month's mission summary, listed in the sheet
        // the user scrolls the sheet's scroll view up until the mission picture's top is reached
        sheet.findViewById(R.id.scrollView).scrollTo(0, sheet.findViewById(R.id.ivMissionBg).getTop());
        StandIn.idleUntil(() -> shadowOf(hub).peekNextStartedActivity() != null
                && WewaMissionActivity.class.getName().equals(shadowOf(hub).peekNextStartedActivity().getComponent().getClassName()));
        Intent intent = shadowOf(hub).getNextStartedActivity();
        WewaMissionActivity missions = Robolectric.buildActivity(WewaMissionActivity.class, intent).setup().get();
        SelfServiceSteps.tutorialShowsItsPagesAndCloses(missions, com.valdenix.hcesdk.tutorial.TutorialDialogFragment.class, 3); // the bank's CMS mission tutorial, opened by itself the first time
        StandIn.idleUntil(() -> missions.findViewById(R.id.tvStartAll) != null && missions.findViewById(R.id.tvStartAll).hasOnClickListeners());
        Screens.click(missions.findViewById(R.id.tvStartAll));
        StandIn.idleUntil(() -> missions.findViewById(R.id.clStartAll).getVisibility() == View.GONE);
        assertEquals(2, server.lastRequest("reward/registerMissions").body.getAsJsonArray("missionGroupIds").size());
        assertEquals("COMP", group(server, "M001").get("status").getAsString()); // HKD 450 spent of a HKD 300 target
        assertEquals("ACTV", group(server, "M002").get("status").getAsString());
        // the completed mission's button acknowledges it (reward/updateMissionStatus) and shows its prize
        RecyclerView list = missions.findViewById(R.id.rv_mission);
        StandIn.idleUntil(() -> list.getChildCount() > 1);
        assertTrue(list.getChildAt(1).findViewById(R.id.viewPagerPromotion).isShown()); // the CMS mission banner, second row
        Screens.click(list.getChildAt(0).findViewById(R.id.llBottomBtnBg));
        MissionListFragment prize = Screens.awaitAny(missions, MissionListFragment.class); // after the completion animation
        assertEquals("M001", server.lastRequest("reward/updateMissionStatus").body.getAsJsonArray("missionGroupIds").get(0).getAsString());
        assertEquals("Y", group(server, "M001").get("ack").getAsString());
        // the prize screen's "go to my rewards" closes the missions, asking the hub for its reward tab
        Screens.click(prize.requireView().findViewById(R.id.llGoReward));
        assertTrue(missions.isFinishing() && shadowOf(missions).getResultIntent().getBooleanExtra("goReward", false));
    }
}
