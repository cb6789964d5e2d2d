/*
 * Checks under Robolectric the contact-us screen that the logged-in hub's drawer opens. The test
 * takes the intent the drawer starts and launches ContactUsActivity from it. It then reads the
 * next activities the screen starts from Robolectric's shadow, which hands out each started intent
 * once and in order.
 */
package com.caltania.projectPCL.contact_us;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.branchnetwork.BranchNetworkActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu.NavMenuItem;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @After
    public void forgetImages() {
        // Runs after each test, so image requests queued by one test do not reach the next one.
        StandIn.forgetGlideRequests();
    }

    /** Drawer -> contact us: the CMS hotline (a tap dials it) and the branch network. */
    @Test
    public void contactUsShowsTheHotlineAndBranches() {
        MobileBankingActivity hub = LoggedIn.hub();
        SelfServiceSteps.tapDrawer(hub, NavMenuItem.CONTACT_US);
        // The drawer only records the intent for ContactUsActivity; the activity is not running
        // until the launch on the next line.
        Intent next = SelfServiceSteps.started(hub, ContactUsActivity.class);
        Activity contact = SelfServiceSteps.launch(next);

        // The hotline is shown with a space between its two groups of four digits.
        assertEquals("2888 8888", ((TextView) contact.findViewById(R.id.tv_hotline)).getText().toString());
        Screens.click(contact.findViewById(R.id.ll_hotline));
        // The tap on the hotline row must start a dial intent and not a call, and that intent is
        // the next one the shadow hands out.
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is dialled without the space it is shown with: "2888 8888" on screen becomes
        // tel:28888888.
        assertEquals("tel:28888888", dial.getDataString());
        Screens.click(contact.findViewById(R.id.tv_branches));
        // Compared by class name, because a started intent only names its component.
        assertEquals(BranchNetworkActivity.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
    }
}
