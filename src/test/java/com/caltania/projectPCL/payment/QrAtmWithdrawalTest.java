/*
 * Runs one ATM withdrawal. The ATM tab's first amount option and the agree button send a
 * withdrawal instruction, then the scanner screen reads an ATM's QR code and the test waits for
 * the done title. The card and amount come from the request the server received, so the expected
 * charge follows whatever amount that option carries, and the card's openToBuy must fall by that
 * amount plus the fee.
 */
package com.caltania.projectPCL.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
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
import testsupport.Screens;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.ShadowGifInfoHandle;
import testsupport.StandIn;

/**
 * Job 41: the ATM tab sets up a withdrawal, the ATM's QR code is scanned, and the ATM's result arrives on the
 * server-sent-event stream: the amount and the cash advance fee are charged to the card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class QrAtmWithdrawalTest {
    @Rule
    public final BankState bank = BankState.keep("cards", "upiQrc");

    /** An ATM's QR code (merchant category 6011): Central ATM 0042, HKD. */
    static final String ATM_QR = "000201" + "010212" + "52046011" + "5303344" + "5802HK" + "5916Central ATM 0042" + "6002HK";

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    @Test
    public void aQrAtmWithdrawalIsChargedWhenTheAtmReportsIt() {
        BankServer server = StandIn.server();
        PaymentActivity pay = QrPaymentTest.paymentScreen();
        QrPaymentTest.tapTab(pay, R.id.ll_payment_qrcode_atm, R.id.atm_amount_option_1); // the ATM tab
        Screens.click(pay.findViewById(R.id.atm_amount_option_1));
        Screens.click(pay.findViewById(R.id.atmAmountAgreeBtn));
        Intent atm = LoggedIn.nextScreen(pay);

        // The instruction has already been sent by the agree button, so its body holds the card
        // number and the amount before any scan.
        JsonObject request = server.lastRequest("upiQrcPayment/submitUpiQrAtmInstruction").body;
        String cardNo = request.get("cardNo").getAsString();
        BigDecimal amount = new BigDecimal(request.get("withdrawalAmount").getAsString());
        BigDecimal before = QrPaymentTest.card(server, cardNo).get("openToBuy").getAsBigDecimal();

        // The camera permission is granted before the scanner activity is built, so its permission
        // check finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PaymentAtmQRCodeActivity scan = Robolectric.buildActivity(PaymentAtmQRCodeActivity.class, atm).setup().get();
        StandIn.idleUntil(() -> scan.findViewById(R.id.paymentCodeScanner) != null);
        // The scanner takes a code only after the intro's confirm button.
        Screens.click(scan.findViewById(R.id.paymentCodeScannerIntroConfirmButton));
        ((QRCodeReaderView) scan.findViewById(R.id.paymentCodeScanner)).deliverQRCode(ATM_QR);
        StandIn.idleUntil(() -> scan.findViewById(R.id.paymentAtmDoneTitle) != null);

        assertEquals(scan.getString(R.string.atm_scan_success_msg), ((TextView) scan.findViewById(R.id.paymentAtmDoneTitle)).getText().toString());
        // The fee is 3% of the amount but at least 50. A 1000 withdrawal gives 30, so 50 is
        // charged; a 2000 withdrawal gives 60.
        BigDecimal fee = amount.multiply(new BigDecimal("0.03")).max(new BigDecimal("50"));
        // compareTo is used because the computed value and the stored openToBuy may differ in
        // scale, which BigDecimal.equals would count as unequal.
        assertEquals(0, before.subtract(amount).subtract(fee).compareTo(QrPaymentTest.card(server, cardNo).get("openToBuy").getAsBigDecimal()));
        assertEquals("", QrPaymentTest.card(server, cardNo).getAsJsonObject("upiQrAtmInstruction").has("transactionId") ? "pending" : "");
    }
}
