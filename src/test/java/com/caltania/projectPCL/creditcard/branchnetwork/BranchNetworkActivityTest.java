package com.caltania.projectPCL.creditcard.branchnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.contact_us.ContactUsActivity;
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

import app.menu.NavMenuItem;
import testsupport.LoggedIn;
import testsupport.Screens;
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

    /** The list of the pager's page in view, once the pager rests on one (the other pages' lists lie outside the screen). */
    private static ExpandableListView shownList(Activity activity) {
        List<ExpandableListView> found = new ArrayList<>();
        lists(activity.getWindow().getDecorView(), found);
        found.removeIf(lv -> !lv.isShown() || !lv.getGlobalVisibleRect(new Rect()));
        return found.size() == 1 ? found.get(0) : null;
    }

    /** Drawer -> contact us -> branches, the location permission granted: the branch screen, not yet created. */
    private static ActivityController<BranchNetworkActivity> openBranches() {
        MobileBankingActivity hub = LoggedIn.hub();
        SelfServiceSteps.tapDrawer(hub, NavMenuItem.CONTACT_US);
        Activity contact = SelfServiceSteps.launch(SelfServiceSteps.started(hub, ContactUsActivity.class));
        Screens.click(contact.findViewById(R.id.tv_branches));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(BranchNetworkActivity.class, SelfServiceSteps.started(contact, BranchNetworkActivity.class));
    }

    /** A network location fix at the given place. */
    private static Location networkFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }

    /** The phone's network location, before the screen starts: Yau Ma Tei, near the Mong Kok branch. */
    private static LocationManager inYauMaTei(ActivityController<BranchNetworkActivity> screen) {
        LocationManager lm = (LocationManager) screen.get().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, networkFix(22.3120, 114.1710));
        return lm;
    }

    /** Drawer -> contact us -> branches, here in Yau Ma Tei: the CMS branches nearest first, the tapped one's details and its map marker. */
    @Test
    public void nearMeListsTheCmsBranchesNearestFirstAndMapsTheChosenOne() {
        ActivityController<BranchNetworkActivity> screen = openBranches();
        inYauMaTei(screen);

        BranchNetworkActivity activity = screen.setup().get();
        StandIn.idleUntil(() -> true);
        List<ExpandableListView> found = new ArrayList<>();
        lists(activity.getWindow().getDecorView(), found);
        ExpandableListView nearMe = null;
        for (ExpandableListView lv : found) if (lv.getExpandableListAdapter().getGroupCount() == 3) nearMe = lv;
        assertNotNull(nearMe);
        assertEquals("旺角分行", ((TextView) SelfServiceSteps.row(nearMe, 0, -1).findViewById(R.id.lblListHeader)).getText().toString());

        SelfServiceSteps.tapGroup(nearMe, 0);
        View detail = SelfServiceSteps.row(nearMe, 0, 0);
        assertEquals("九龍彌敦道88號", ((TextView) detail.findViewById(R.id.branchAddrTxt)).getText().toString());
        assertEquals("2888 8881", ((TextView) detail.findViewById(R.id.branchPhone)).getText().toString());
        BranchListAdapter adapter = (BranchListAdapter) nearMe.getExpandableListAdapter();
        StandIn.idleUntil(() -> adapter.getMarkers() != null);
        GoogleMap map = (GoogleMap) adapter.getMarkers().get("旺角分行");
        assertEquals(22.3193, map.getCameraPosition().target.latitude, 1e-6);
    }

    /** Near me in Yau Ma Tei; the user leaves the app and comes back, then walks to Central: the Central branch comes first. */
    @Test
    public void nearMeFollowsTheLocationAfterTheUserComesBack() {
        ActivityController<BranchNetworkActivity> screen = openBranches();
        LocationManager lm = inYauMaTei(screen);

        BranchNetworkActivity activity = screen.setup().get();
        StandIn.idleUntil(() -> shownList(activity) != null);
        ExpandableListView nearMe = shownList(activity);
        assertEquals("旺角分行", ((TextView) SelfServiceSteps.row(nearMe, 0, -1).findViewById(R.id.lblListHeader)).getText().toString());

        screen.pause().stop(); // the user switches to another app
        screen.restart().start().resume(); // and back
        shadowOf(lm).simulateLocation(networkFix(22.2815, 114.1585)); // Central, by the Central branch
        StandIn.idleUntil(() -> true);
        assertEquals("中環分行", ((TextView) SelfServiceSteps.row(nearMe, 0, -1).findViewById(R.id.lblListHeader)).getText().toString());
    }

    /** The region tabs as shown: Kowloon tapped, its page lists the CMS's Kowloon branch and no other region's. */
    @Test
    public void theKowloonTabListsTheKowloonBranches() {
        BranchNetworkActivity activity = openBranches().setup().get();
        StandIn.idleUntil(() -> shownList(activity) != null);
        Screens.tap(activity, activity.getString(R.string.branchNetwork_label_kowloon));
        Screens.framesUntil(activity, () -> shownList(activity) != null && shownList(activity).getExpandableListAdapter().getGroupCount() == 1); // the pager slides to the tab's page

        List<String> shown = Screens.texts(shownList(activity));
        assertTrue(shown.toString(), shown.contains("旺角分行"));
        assertFalse(shown.toString(), shown.contains("中環分行") || shown.contains("沙田分行"));
    }
}
