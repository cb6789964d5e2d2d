package com.caltania.projectPCL.creditcard.promotion;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class DailyOffersActivityTest {

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** A notice's in-app action WEWA_DAILY_SHAKE opens the daily offers: reward/getDailyOffer, one row per offer plus the footer. */
    @Test
    public void dailyShakeActionListsTheDailyOffers() {
        MobileBankingActivity hub = LoggedIn.hub();
        hub.onNoticeAction("ACTION_IN_APP_NATIVE", "WEWA_DAILY_SHAKE");
        Intent open = LoggedIn.nextScreen(hub);
        assertEquals(DailyOffersActivity.class.getName(), open.getComponent().getClassName());

        DailyOffersActivity offers = Screens.launch(DailyOffersActivity.class, open);
        RecyclerView rv = offers.findViewById(R.id.rv);
        StandIn.idleUntil(() -> offers.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE);
        assertEquals(StandIn.server().data().bank().getAsJsonArray("dailyOffers").size() + 1, rv.getAdapter().getItemCount());
        assertEquals("P005", MyRewards.getInstance(offers).getDailyOffers().get(0).getReward().getPrize_id());
    }
}
