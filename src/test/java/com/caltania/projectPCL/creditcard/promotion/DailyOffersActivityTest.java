/*
 * Drives the daily-offers screen from a push notification in Robolectric. A logged-in hub receives
 * an ACTION push, the notice dialog's OK leads to DailyOffersActivity, and the test checks the
 * offer list against the bank data and that the footer links to the terms page.
 */
package com.caltania.projectPCL.creditcard.promotion;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class DailyOffersActivityTest {

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /**
     * A push whose in-app action is WEWA_DAILY_SHAKE, with the hub in front: the notice's OK opens the daily offers
     * (reward/getDailyOffer), one row per offer plus the footer.
     */
    @Test
    public void dailyShakeActionListsTheDailyOffers() {
        MobileBankingActivity hub = LoggedIn.hub();
        StandIn.push("notificationType", "ACTION",
                "title", "WeWa daily shake",
                "message", "Today's offers are here.",
                "action_ref", "ACTION_IN_APP_NATIVE",
                "action_val", "WEWA_DAILY_SHAKE");
        // The notice dialog appears some time after the push, so the test waits for both a dialog
        // and its OK button before clicking; clicking earlier would reach a null view.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // started returns the intent the hub started for DailyOffersActivity, and launch builds
        // that intent into a running screen.
        DailyOffersActivity offers = SelfServiceSteps.launch(SelfServiceSteps.started(hub, DailyOffersActivity.class));
        RecyclerView rv = offers.findViewById(R.id.rv);
        // The list is counted only after the progress bar turns INVISIBLE, that is, once the
        // offers have loaded; counting earlier could see a partly filled adapter.
        StandIn.idleUntil(() -> offers.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE);
        // Expected count is one row per entry in the bank's dailyOffers array plus one footer row,
        // e.g. 3 offers give 4 items.
        assertEquals(StandIn.server().data().bank().getAsJsonArray("dailyOffers").size() + 1, rv.getAdapter().getItemCount());
        // The parsed offers live in the MyRewards singleton; checking the first prize id checks
        // their order as well as their content.
        assertEquals("P005", MyRewards.getInstance(offers).getDailyOffers().get(0).getReward().getPrize_id());
        // The footer sits at the last adapter position, itemCount - 1.
        Screens.click(SelfServiceSteps.row(rv, rv.getAdapter().getItemCount() - 1).findViewById(R.id.iv_tnc)); // the footer's terms icon
        // Fails unless the tap started the terms web view from the offers screen.
        SelfServiceSteps.started(offers, TermsAndConditionsWebViewActivity.class);
    }
}
