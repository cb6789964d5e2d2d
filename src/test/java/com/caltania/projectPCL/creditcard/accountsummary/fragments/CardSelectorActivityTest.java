package com.caltania.projectPCL.creditcard.accountsummary.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.PclBottomMenu;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.main.DeepLinkActivity;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.valdenix.hcesdk.util.DeepLinkHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.FlowSteps;
import testsupport.LoggedIn;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class CardSelectorActivityTest {

    @After
    public void forgetTheLink() {
        DeepLinkHolder.clearIntent();
        app.analytics.AnalyticsTracker.clearDeeplinkUrl();
        com.valdenix.hcesdk.analytics.AnalyticsTracker.resetSession();
        StandIn.forgetGlideRequests();
    }

    /** Taps the view as a user can: only while it is shown and enabled. */
    private static void tap(View v) {
        assertTrue(v + " is not shown and enabled", v.isShown() && v.isEnabled());
        v.performClick();
    }

    /**
     * A chat link to repayment names no card: after log-in the hub offers demo01's two cards in the card
     * selector (request 1011); the card picked there opens on the repayment tab.
     */
    @Test
    public void aChatLinkWithoutACardOpensTheSelectorAndThePickedCardsRepayment() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dl.lender.example/mc/56200166?chat_channel=whatsapp"))
                .setClassName("com.caltania.projectPCL", DeepLinkActivity.class.getName());
        FlowSteps.registeredTo(LoggedIn.USER);
        MainMenuActivity menu = SelfServiceSteps.mainMenu(LoggedIn.nextScreen(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get()));
        Intent login = SelfServiceSteps.started(menu, LoginActivity.class);
        Intent next = LoggedIn.nextScreen(LoggedIn.logIn(login, LoggedIn.PASSWORD));
        MobileBankingActivity hub = Robolectric.buildActivity(MobileBankingActivity.class, next).setup().get();

        Intent choose = SelfServiceSteps.started(hub, CardSelectorActivity.class);
        Activity selector = Robolectric.buildActivity(CardSelectorActivity.class, choose).setup().get();
        RecyclerView cards = selector.findViewById(R.id.cardSelectorRv);
        StandIn.idleUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        assertTrue(((TextView) SelfServiceSteps.row(cards, 0).findViewById(R.id.paymentNewCardItemCardNo)).getText().toString().endsWith("1234"));
        assertTrue(((TextView) SelfServiceSteps.row(cards, 1).findViewById(R.id.paymentNewCardItemCardNo)).getText().toString().endsWith("5678"));
        tap(SelfServiceSteps.row(cards, 1));
        tap(selector.findViewById(R.id.cardSelectorConfirmBtn));
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());

        shadowOf(hub).receiveResult(choose, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        StandIn.idleUntil(() -> AccountSummary.getInstance(hub).getCurrentCard().getPartialCardNo().equals("5678"));
        assertEquals(PclBottomMenu.Tab.Repayment.getMenuItemId(), ((PclBottomMenu) hub.findViewById(R.id.bottomMenu)).getSelectedItemId());
    }
}
