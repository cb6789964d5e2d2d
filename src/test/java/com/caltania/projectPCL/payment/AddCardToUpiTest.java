package com.caltania.projectPCL.payment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;

import android.view.ViewGroup;

import stub.server.BankServer;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.ShadowGifInfoHandle;
import testsupport.StandIn;

/** Job 42: add a card to UnionPay payments from the payment screen's menu: card, CVV, SMS code; the bank provisions it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AddCardToUpiTest {
    @Rule
    public final BankState bank = BankState.keep("cards", "upiQrc");

    static final String VISA = "4000123412341234";

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    @Test
    public void aCardIsAddedWithItsCvvAndTheSmsCode() {
        BankServer server = StandIn.server();
        PaymentActivity pay = QrPaymentTest.paymentScreen();
        PopupWindow menu = pay.getOverflowPopup();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        Intent next = LoggedIn.nextScreen(pay);
        PaymentNewCardActivity add = Robolectric.buildActivity(PaymentNewCardActivity.class, next).setup().get();

        StandIn.idleUntil(() -> add.findViewById(R.id.paymentNewCardList) != null
                && ((RecyclerView) add.findViewById(R.id.paymentNewCardList)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = add.findViewById(R.id.paymentNewCardList);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((PclTncCheckBox) add.findViewById(R.id.paymentNewCardTnc)).getCheckBox().setChecked(true);
        add.findViewById(R.id.paymentNewCardConfirmButton).performClick();
        StandIn.idleUntil(() -> add.findViewById(R.id.paymentNewCardCvv) != null);
        ((PclInput) add.findViewById(R.id.paymentNewCardCvv)).getEt_value().setText("321");
        add.findViewById(R.id.paymentNewCardCvvVerifyButton).performClick();
        StandIn.idleUntil(() -> add.findViewById(R.id.paymentNewCardOtpPassword) != null);
        assertEquals(VISA, server.lastRequest("upiQrcPayment/requestUpiProvisioning").str("cardNo"));

        ((EditText) add.findViewById(R.id.paymentNewCardOtpPassword)).setText(server.otp().lastCode());
        add.findViewById(R.id.paymentNewCardOtpConfirmButton).performClick();
        StandIn.idleUntil(() -> add.findViewById(R.id.paymentNewCardDoneTitle) != null);

        assertEquals("Y", QrPaymentTest.card(server, VISA).get("upiQrPaymentProvisioned").getAsString());
        assertEquals(new BigDecimal(VISA).toPlainString(), server.lastRequest("upiQrcPayment/completeUpiProvisioning").str("cardNo"));
        assertEquals(add.getString(R.string.payment_new_card_done_title), ((TextView) add.findViewById(R.id.paymentNewCardDoneTitle)).getText().toString());
    }
}
