package com.caltania.projectPCL.creditcard.branchnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.PclBottomMenu;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.google.android.gms.maps.GoogleMap;
import com.valdenix.hcesdk.branches.BranchListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.LoggedIn;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class BranchNetworkActivityTest {

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    private static void lists(View v, List<ExpandableListView> out) {
        if (v instanceof ExpandableListView) out.add((ExpandableListView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps a shown group row of an expandable list, as the list does for a tap on it. */
    private static void tapGroup(ExpandableListView list, int group) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        View row = list.getChildAt(flat - list.getFirstVisiblePosition());
        assertTrue(row.isShown() && row.isEnabled());
        list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The hub's repayment tab, "pay at a branch", near me (the phone in Yau Ma Tei): the CMS branches nearest first; the first one's details and map. */
    @Test
    public void nearMeListsTheCmsBranchesNearestFirstAndMapsTheChosenOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MobileBankingActivity hub = LoggedIn.hub();
        View repayment = hub.findViewById(PclBottomMenu.Tab.Repayment.getMenuItemId());
        assertTrue(repayment.isShown() && repayment.isEnabled());
        repayment.performClick();
        tapGroup(hub.findViewById(R.id.expandableListViewRepayment), 3); // pay at a branch
        ActivityController<BranchNetworkActivity> screen = Robolectric.buildActivity(BranchNetworkActivity.class,
                SelfServiceSteps.started(hub, BranchNetworkActivity.class));
        LocationManager lm = (LocationManager) screen.get().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER); // Yau Ma Tei, near the Mong Kok branch
        here.setLatitude(22.3120);
        here.setLongitude(114.1710);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        BranchNetworkActivity activity = screen.setup().get();

        List<ExpandableListView> found = new ArrayList<>();
        lists(activity.getWindow().getDecorView(), found);
        ExpandableListView nearMe = null;
        for (ExpandableListView lv : found) if (lv.getExpandableListAdapter().getGroupCount() == 3) nearMe = lv;
        assertNotNull(nearMe);
        ExpandableListView list = nearMe;
        StandIn.idleUntil(() -> list.getChildCount() == 3);
        assertEquals("旺角分行", ((TextView) list.getChildAt(0).findViewById(R.id.lblListHeader)).getText().toString());

        tapGroup(list, 0);
        StandIn.idleUntil(() -> list.getChildCount() == 4);
        View detail = list.getChildAt(1);
        assertEquals("九龍彌敦道88號", ((TextView) detail.findViewById(R.id.branchAddrTxt)).getText().toString());
        assertEquals("2888 8881", ((TextView) detail.findViewById(R.id.branchPhone)).getText().toString());
        BranchListAdapter adapter = (BranchListAdapter) list.getExpandableListAdapter();
        StandIn.idleUntil(() -> adapter.getMarkers() != null);
        GoogleMap map = (GoogleMap) adapter.getMarkers().get("旺角分行");
        assertEquals(22.3193, map.getCameraPosition().target.latitude, 1e-6);
    }
}
