package com.caltania.projectPCL.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.server.BankServer;
import stub.server.LoginHandler;
import stub.server.Req;
import testsupport.Screens;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.ShadowGifInfoHandle;
import testsupport.StandIn;

/** Job 38: the hub's UnionPay button, scan a merchant's QR code, type amount and payment password, pay. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class QrPaymentTest {
    @Rule
    public final BankState bank = BankState.keep("cards", "upiQrc");

    /** A merchant-presented EMV QR code without an amount: Harbour Bistro, restaurant (5812), HKD (344). */
    static final String MERCHANT_QR = "000201" + "010211" + "52045812" + "5303344" + "5802HK" + "5914Harbour Bistro" + "6002HK";

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }


    /** The payment screen the hub's UnionPay button opens (demo01 accepted the UnionPay QR terms before, payments.json). */
    static PaymentActivity paymentScreen() {
        MobileBankingActivity hub = LoggedIn.hub();
        Screens.click(hub.findViewById(R.id.button_account_summary_upi)); // the account summary's UnionPay button
        Intent next = LoggedIn.nextScreen(hub);
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PaymentActivity.class, next).setup().get();
    }

    /**
     * Taps the payment screen's tab (ll_payment_nfc, ll_payment_qrcode or ll_payment_qrcode_atm: the tabs whose
     * clicks check the terms and the cards) and watches its page slide in on the screen's frames until the view
     * with id onPage is on the screen.
     */
    public static void tapTab(PaymentActivity pay, int tab, int onPage) {
        Screens.click(pay.findViewById(tab));
        slideIn(pay, onPage);
    }

    /** Taps the shown tab of this title in the QR code page's tab strip (payment code / scan) and watches its page slide in. */
    static void tapCodePageTab(PaymentActivity pay, int title, int onPage) {
        Screens.tap(pay, pay.getString(title));
        View tab = Screens.find(pay.getWindow().getDecorView(), pay.getString(title));
        while (!tab.isClickable()) tab = (View) tab.getParent();
        assertTrue(tab.isSelected());
        slideIn(pay, onPage);
    }

    /** The screen's frames until the view with id onPage lies across the screen's width. */
    private static void slideIn(PaymentActivity pay, int onPage) {
        View page = pay.findViewById(onPage);
        int[] at = new int[2];
        Screens.framesUntil(pay, () -> {
            page.getLocationOnScreen(at);
            return at[0] >= 0 && at[0] + page.getWidth() <= pay.getWindow().getDecorView().getWidth();
        });
    }

    /** Scans the merchant's code and waits for the confirm step. */
    static PaymentActivity scanned() {
        PaymentActivity pay = paymentScreen();
        tapCodePageTab(pay, R.string.payment_scan_title, R.id.paymentCodeScannerIntroConfirmButton); // the QR code page's scan tab
        Screens.click(pay.findViewById(R.id.paymentCodeScannerIntroConfirmButton));
        ((QRCodeReaderView) pay.findViewById(R.id.paymentCodeScanner)).deliverQRCode(MERCHANT_QR);
        StandIn.idleUntil(() -> pay.findViewById(R.id.paymentConfirmMerchantName) != null);
        return pay;
    }

    static void typeAmountAndPassword(PaymentActivity pay, String amount, String password) {
        Screens.type(pay.findViewById(R.id.paymentConfirmAmount), amount);
        Screens.type(pay.findViewById(R.id.paymentConfirmTransactionPassword), password);
    }

    static JsonObject card(BankServer server, String cardNo) {
        for (JsonObject c : LoginHandler.cards(server, LoggedIn.USER)) {
            if (new BigDecimal(c.get("cardNo").getAsString()).compareTo(new BigDecimal(cardNo)) == 0) return c;
        }
        throw new AssertionError("no card " + cardNo);
    }

    @Test
    public void scanMerchantQrAndPayLowersTheAvailableBalance() {
        BankServer server = StandIn.server();
        PaymentActivity pay = scanned();
        assertEquals("Harbour Bistro", ((TextView) pay.findViewById(R.id.paymentConfirmMerchantName)).getText().toString());
        String cardNo = server.lastRequest("upiQrcPayment/getPaymentInfo").str("cardNo");
        BigDecimal before = card(server, cardNo).get("openToBuy").getAsBigDecimal();

        typeAmountAndPassword(pay, "88.50", "123456");
        StandIn.idleUntil(() -> pay.findViewById(R.id.paymentDetailMainMerchantName) != null);

        Req paid = server.lastRequest("upiQrcPayment/submitUpiMpQrcPayment");
        assertEquals("88.50", paid.str("transactionAmount"));
        assertEquals(before.subtract(new BigDecimal("88.50")), card(server, cardNo).get("openToBuy").getAsBigDecimal());
        assertEquals("Harbour Bistro", ((TextView) pay.findViewById(R.id.paymentDetailMainMerchantName)).getText().toString());
    }

    @Test
    public void aWrongPaymentPasswordPaysNothing() {
        BankServer server = StandIn.server();
        PaymentActivity pay = scanned();
        String cardNo = server.lastRequest("upiQrcPayment/getPaymentInfo").str("cardNo");
        BigDecimal before = card(server, cardNo).get("openToBuy").getAsBigDecimal();
        int requests = server.received().size();

        typeAmountAndPassword(pay, "20", "654321");
        StandIn.idleUntil(() -> server.received().size() > requests && ShadowToast.getLatestToast() != null);

        assertEquals(pay.getString(R.string.payment_new_card_done_set_pin_error), ShadowToast.getTextOfLatestToast());
        assertEquals(before, card(server, cardNo).get("openToBuy").getAsBigDecimal());
        assertTrue(pay.findViewById(R.id.paymentDetailMainMerchantName) == null);
    }
}
