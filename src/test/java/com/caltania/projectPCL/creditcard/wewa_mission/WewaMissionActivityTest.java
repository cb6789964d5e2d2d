package com.caltania.projectPCL.creditcard.wewa_mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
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

import stub.server.BankServer;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WewaMissionActivityTest {
    @Rule
    public final BankState bank = BankState.keep("missionProgress");

    /** The user's state in the mission group, as the bank keeps it. */
    private static JsonObject group(BankServer server, String groupId) {
        return server.data().bank().getAsJsonObject("missionProgress").getAsJsonObject(LoggedIn.USER).getAsJsonObject(groupId);
    }

    /** Taps the view as a user can: only while it is shown and enabled. */
    private static void tap(View v) {
        assertTrue(v + " is not shown and enabled", v.isShown() && v.isEnabled());
        v.performClick();
    }

    /**
     * The drawer's MISSION item opens the hub's mission sheet, which opens the missions
     * (reward/getMissions); "start all" registers the pending ones (reward/registerMissions), and
     * tapping the completed one acknowledges it (reward/updateMissionStatus).
     */
    @Test
    public void startAllRegistersThePendingMissionsAndTheCompletedOneIsAcknowledged() {
        BankServer server = StandIn.server();
        MobileBankingActivity hub = LoggedIn.hub();
        ((DrawerLayout) hub.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        View title = Screens.find(hub.findViewById(R.id.rv_nav), hub.getString(R.string.menu_mission));
        tap(((View) title.getParent()).findViewById(R.id.cl_root)); // the drawer entry's row
        View sheet = hub.findViewById(R.id.bottom_sheet_behavior_id);
        StandIn.idleUntil(() -> BottomSheetBehavior.from(sheet).getState() == BottomSheetBehavior.STATE_EXPANDED);
        // the user scrolls the sheet down to the mission background
        sheet.findViewById(R.id.scrollView).scrollTo(0, sheet.findViewById(R.id.ivMissionBg).getTop());
        StandIn.idleUntil(() -> shadowOf(hub).peekNextStartedActivity() != null
                && WewaMissionActivity.class.getName().equals(shadowOf(hub).peekNextStartedActivity().getComponent().getClassName()));
        Intent intent = shadowOf(hub).getNextStartedActivity();
        WewaMissionActivity missions = Robolectric.buildActivity(WewaMissionActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> missions.findViewById(R.id.tvStartAll) != null && missions.findViewById(R.id.tvStartAll).hasOnClickListeners());
        tap(missions.findViewById(R.id.tvStartAll));
        StandIn.idleUntil(() -> missions.findViewById(R.id.clStartAll).getVisibility() == View.GONE);
        assertEquals(2, server.lastRequest("reward/registerMissions").body.getAsJsonArray("missionGroupIds").size());
        assertEquals("COMP", group(server, "M001").get("status").getAsString()); // HKD 450 spent of a HKD 300 target
        assertEquals("ACTV", group(server, "M002").get("status").getAsString());
        // the completed mission's button acknowledges it (reward/updateMissionStatus) and shows its prize
        RecyclerView list = missions.findViewById(R.id.rv_mission);
        StandIn.idleUntil(() -> list.getChildCount() > 1);
        assertTrue(list.getChildAt(1).findViewById(R.id.viewPagerPromotion).isShown()); // the CMS mission banner, second row
        tap(list.getChildAt(0).findViewById(R.id.llBottomBtnBg));
        Screens.awaitAny(missions, MissionListFragment.class); // after the completion animation
        assertEquals("M001", server.lastRequest("reward/updateMissionStatus").body.getAsJsonArray("missionGroupIds").get(0).getAsString());
        assertEquals("Y", group(server, "M001").get("ack").getAsString());
    }
}
