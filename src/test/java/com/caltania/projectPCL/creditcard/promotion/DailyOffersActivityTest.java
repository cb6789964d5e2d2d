package com.caltania.projectPCL.creditcard.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.fcm.FCMListenerService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.NoticeDialogFragment;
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
     * An action push with the hub in front (in-app action WEWA_DAILY_SHAKE): the hub's notice pop-up, whose OK opens
     * the daily offers: reward/getDailyOffer, one row per offer plus the footer.
     */
    @Test
    public void dailyShakeActionListsTheDailyOffers() {
        MobileBankingActivity hub = LoggedIn.hub();
        Bundle data = new Bundle();
        data.putString("notificationType", "ACTION");
        data.putString("message", "Today's offers are waiting.");
        data.putString("action_ref", "ACTION_IN_APP_NATIVE");
        data.putString("action_val", "WEWA_DAILY_SHAKE");
        Robolectric.setupService(FCMListenerService.class).onMessageReceived(new RemoteMessage(data));
        View ok = Screens.awaitAny(hub, NoticeDialogFragment.class).requireView().findViewById(R.id.btn_ok);
        assertTrue(ok.isShown() && ok.isEnabled());
        ok.performClick();
        Intent open = SelfServiceSteps.started(hub, DailyOffersActivity.class);

        DailyOffersActivity offers = Screens.launch(DailyOffersActivity.class, open);
        RecyclerView rv = offers.findViewById(R.id.rv);
        StandIn.idleUntil(() -> offers.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE);
        assertEquals(StandIn.server().data().bank().getAsJsonArray("dailyOffers").size() + 1, rv.getAdapter().getItemCount());
        assertEquals("P005", MyRewards.getInstance(offers).getDailyOffers().get(0).getReward().getPrize_id());
    }
}
