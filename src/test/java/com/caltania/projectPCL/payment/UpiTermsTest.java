package com.caltania.projectPCL.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.payment.new_card.PaymentNewCardNoticeActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.BankServer;
import testsupport.Screens;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.ShadowGifInfoHandle;
import testsupport.StandIn;

/**
 * Job 43: before the first QR payment the UnionPay QR terms open; accepting them goes on to the payment screen, and
 * the next start (app/startup) knows they were accepted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class UpiTermsTest {
    /**
     * Snapshots "upiQrc" before the test and restores it after, because the test removes this
     * user's entry from bank state that lives as long as the JVM.
     */
    @Rule
    public final BankState bank = BankState.keep("upiQrc");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    @Test
    public void acceptingTheQrTermsOpensThePaymentScreen() {
        BankServer server = StandIn.server();
        // With no entry for the user under "acceptedTnc", the app must treat the terms as
        // unanswered and show them before any payment.
        server.data().bank().getAsJsonObject("upiQrc").getAsJsonObject("acceptedTnc").remove(LoggedIn.USER); // not answered yet
        MobileBankingActivity hub = LoggedIn.hub();
        Screens.click(hub.findViewById(R.id.button_account_summary_upi)); // the account summary's UnionPay button
        // PaymentActivity is built from the intent the hub started and set up, so its start-up
        // logic runs and makes the redirect the next lines check.
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, LoggedIn.nextScreen(hub)).setup().get();
        Intent terms = LoggedIn.nextScreen(pay);
        // Finishing shows that PaymentActivity gave way to the terms screen rather than staying
        // open as the payment screen.
        assertTrue(pay.isFinishing());
        assertEquals(PaymentNewCardNoticeActivity.PAGE_QR_ATM, terms.getStringExtra(PaymentNewCardNoticeActivity.PARAM_NOTICE_PAGE));

        PaymentNewCardNoticeActivity notice = Robolectric.buildActivity(PaymentNewCardNoticeActivity.class, terms).setup().get();
        // The option must be chosen before the confirm button is pressed.
        Screens.click(notice.findViewById(R.id.radioAtmNow));
        Screens.click(notice.findViewById(R.id.paymentNewCardAtmNoticeConfirmButton));
        Intent next = LoggedIn.nextScreen(notice);

        // Only the last request to that endpoint is inspected, and its "acceptUpiQrTnc" field must
        // carry "A".
        assertEquals("A", server.lastRequest("upiQrcPayment/acceptUpiQrTnc").str("acceptUpiQrTnc"));
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        // A new startup call reloads state from the bank, so the flag checked next shows that the
        // bank now reports the terms as accepted.
        LoggedIn.started();
        assertTrue(GlobalResources.getInstance().getAcceptedUpiQrTnc());
    }
}
