package com.caltania.projectPCL.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.payment.new_card.PaymentNewCardActivity;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.BankServer;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.ShadowGifInfoHandle;
import testsupport.StandIn;

/** Job 42: add a card to UnionPay payments from the payment screen's menu: card, CVV, SMS code; the bank provisions it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AddCardToUpiTest {
    /**
     * The rule is handed the bank data sections this flow writes to; the provisioned flag lands in
     * the cards section.
     */
    @Rule
    public final BankState bank = BankState.keep("cards", "upiQrc");

    /**
     * The card that the first row of the new-card list carries, as the provisioning request's
     * cardNo shows; QrPaymentTest.card also finds the card record by this number.
     */
    static final String VISA = "4000123412341234";

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** The toolbar's menu icon. */
    private static View menuIcon(View v) {
        // Depth-first search for the first ActionMenuItemView. A leaf skips the loop through the
        // ViewGroup check, and null comes back when no branch holds one.
        if (v instanceof ActionMenuItemView) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View icon = menuIcon(((ViewGroup) v).getChildAt(i));
            if (icon != null) return icon;
        }
        return null;
    }

    @Test
    public void aCardIsAddedWithItsCvvAndTheSmsCode() {
        BankServer server = StandIn.server();
        PaymentActivity pay = QrPaymentTest.paymentScreen();
        Screens.click(menuIcon(pay.getWindow().getDecorView()));
        // Robolectric records each popup window on the application's shadow, so the latest one is
        // the menu just opened.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        StandIn.idleUntil(() -> Screens.find(menu.getContentView(), pay.getString(R.string.payment_new_card_title)) != null); // the menu is laid out
        Screens.click(Screens.find(menu.getContentView(), pay.getString(R.string.payment_new_card_title)));
        Intent next = LoggedIn.nextScreen(pay);
        // Robolectric only records a started activity's intent, so the new-card screen is built
        // from that intent by hand.
        PaymentNewCardActivity add = Robolectric.buildActivity(PaymentNewCardActivity.class, next).setup().get();

        StandIn.idleUntil(() -> add.findViewById(R.id.paymentNewCardList) != null
                && ((RecyclerView) add.findViewById(R.id.paymentNewCardList)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = add.findViewById(R.id.paymentNewCardList);
        // Tapping the first row picks the card that later reaches the provisioning request as
        // VISA.
        Screens.click(list.findViewHolderForAdapterPosition(0).itemView);
        Screens.click(((PclTncCheckBox) add.findViewById(R.id.paymentNewCardTnc)).getCheckBox());
        Screens.click(add.findViewById(R.id.paymentNewCardConfirmButton));
        StandIn.idleUntil(() -> add.findViewById(R.id.paymentNewCardCvv) != null);
        Screens.type(((PclInput) add.findViewById(R.id.paymentNewCardCvv)).getEt_value(), "321");
        Screens.click(add.findViewById(R.id.paymentNewCardCvvVerifyButton));
        StandIn.idleUntil(() -> add.findViewById(R.id.paymentNewCardOtpPassword) != null);
        // By the time the OTP field shows, the provisioning request has gone out with the chosen
        // card's full number.
        assertEquals(VISA, server.lastRequest("upiQrcPayment/requestUpiProvisioning").str("cardNo"));

        Screens.type(add.findViewById(R.id.paymentNewCardOtpPassword), server.otp().lastCode());
        Screens.click(add.findViewById(R.id.paymentNewCardOtpConfirmButton));
        StandIn.idleUntil(() -> add.findViewById(R.id.paymentNewCardDoneTitle) != null);

        assertEquals("Y", QrPaymentTest.card(server, VISA).get("upiQrPaymentProvisioned").getAsString());
        // The complete request's cardNo is compared in BigDecimal's plain form; for this 16-digit
        // number with no leading zero, that form is the same string as VISA.
        assertEquals(new BigDecimal(VISA).toPlainString(), server.lastRequest("upiQrcPayment/completeUpiProvisioning").str("cardNo"));
        assertEquals(add.getString(R.string.payment_new_card_done_title), ((TextView) add.findViewById(R.id.paymentNewCardDoneTitle)).getText().toString());
    }
}
