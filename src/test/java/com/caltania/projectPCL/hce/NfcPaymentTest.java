package com.caltania.projectPCL.hce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.virtual_card.VirtualCardActivationActivity;
import com.caltania.projectPCL.payment.PaymentActivity;
import com.caltania.projectPCL.payment.PaymentNFCResultActivity;
import com.caltania.projectPCL.payment.QrPaymentTest;
import com.caltania.projectPCL.payment.new_card.PaymentNewCardActivity;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.gson.JsonObject;
import com.valdenix.hcesdk.apdu.TransactionContext;
import com.valdenix.hcesdk.api.Tag;
import com.valdenix.hcesdk.util2.HexUtil;
import com.valdenix.hcesdk.util2.Tlv;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCardEmulation;

import stub.server.BankServer;
import stub.server.CardServiceHandler;
import testsupport.Screens;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.ShadowGifInfoHandle;
import testsupport.StandIn;

/**
 * Jobs 40 and 67: the virtual card is provisioned for HCE as its activation does, the hub's NFC payment takes the
 * payment password, and a terminal's SELECT PPSE / SELECT AID / GPO / READ RECORD / GET DATA go to OmcApduService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class NfcPaymentTest {
    @Rule
    public final BankState bank = BankState.keep("cards", "upiQrc");

    private static final String CARD_NO = "4123450000001234";
    private BankServer server;

    @After
    public void cleanUp() {
        System.clearProperty("pcl.hce.walletId");
        StandIn.forgetGlideRequests();
    }

    /** The terminal's command to the phone; returns the answer, whose status word must be 9000. */
    private static String tap(OmcApduService phone, String command) {
        String answer = HexUtil.bytesToHex(phone.processCommandApdu(HexUtil.hexToBytes(command), null));
        assertTrue(command + " -> " + answer, answer.endsWith("9000"));
        return answer;
    }


    /**
     * The virtual card provisioned for HCE; at the next log-in, with the phone's NFC on and the app its payment
     * service, the payment screen from the account summary's UnionPay button.
     */
    private PaymentActivity paymentScreenWithProvisionedCard() {
        server = StandIn.server();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        System.setProperty("pcl.hce.walletId", "0A1B2C3D");
        CardServiceHandler.issueVirtualCard(server, CARD_NO);
        MobileBankingActivity hub = LoggedIn.hub();
        VirtualCardActivationActivity activation = Robolectric.buildActivity(VirtualCardActivationActivity.class, LoggedIn.nextScreen(hub)).setup().get();
        Screens.click(((PclTncCheckBox) activation.findViewById(R.id.cb_tnc)).getCheckBox());
        Screens.click(activation.findViewById(R.id.btn_submit));
        StandIn.idleUntil(() -> activation.findViewById(R.id.upiNewCardButton) != null);
        Screens.click(activation.findViewById(R.id.upiNewCardButton));
        // The HCE SDK has stored the token when the activation opens the payment registration.
        assertEquals(PaymentNewCardActivity.class.getName(), LoggedIn.nextScreen(activation).getComponent().getClassName());

        // Next log-in: the card is provisioned for NFC; the phone's NFC is on and the app is its payment service.
        MobileBankingActivity next = LoggedIn.hub();
        shadowOf(NfcAdapter.getDefaultAdapter(next)).setEnabled(true);
        ShadowCardEmulation.setDefaultServiceForCategory(new ComponentName(next, OmcApduService.class), CardEmulation.CATEGORY_PAYMENT);
        Screens.click(next.findViewById(R.id.button_account_summary_upi)); // the account summary's UnionPay button
        return Robolectric.buildActivity(PaymentActivity.class, LoggedIn.nextScreen(next)).setup().get();
    }

    /** The NFC tab: the first card and its payment password, until the bank has checked it. */
    private static void nfcPasswordChecked(PaymentActivity pay) {
        QrPaymentTest.tapTab(pay, R.id.ll_payment_nfc, R.id.rv_nfc_card); // the NFC tab
        RecyclerView cards = pay.findViewById(R.id.rv_nfc_card);
        StandIn.idleUntil(() -> cards.getChildCount() > 0);
        Screens.click(cards.getChildAt(0));
        Screens.type(pay.findViewById(R.id.nfcPaymentConfirmTransactionPassword), "123456");
        StandIn.idleUntil(() -> pay.findViewById(R.id.nfcPaymentConfirmTransactionPasswordLayout).getVisibility() == View.GONE);
    }

    /**
     * The terminal's SELECT PPSE, SELECT AID and GPO to the phone, for HK$25.00 as a qUICS reader with offline data
     * authentication sends them; returns the GPO's answer.
     */
    private static String selectedForPayment(OmcApduService phone) {
        assertTrue(tap(phone, "00A404000E325041592E5359532E444446303100").contains("A000000333010102"));
        tap(phone, "00A4040008A00000033301010200");
        String pdolData = "21000080" + "000000002500" + "000000000000" + "0344" + "0000000000" + "0344" + "261215" + "00" + "1A2B3C4D";
        return tap(phone, "80A80000238321" + pdolData + "00");
    }

    @Test
    public void theProvisionedVirtualCardPaysAtTheTerminal() {
        PaymentActivity pay = paymentScreenWithProvisionedCard();
        nfcPasswordChecked(pay);
        // Once the bank has checked the password, the screen tells the user to hold the phone to the terminal.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.nfcPaymentConfirmTransactionHintTitle).getVisibility());
        assertEquals(CARD_NO, server.lastRequest("upiQrcPayment/verifyPaymentPassword").str("cardNo"));

        // The terminal: HK$25.00, a qUICS reader with offline data authentication.
        OmcApduService phone = Robolectric.buildService(OmcApduService.class).create().get();
        Tlv gpo = new Tlv();
        gpo.readFrom(new ByteArrayInputStream(HexUtil.hexToBytes(selectedForPayment(phone))));
        Map<Tag, Tlv> answer = new HashMap<>();
        TransactionContext.parseTLV(answer, gpo.getDataHex());
        assertEquals(Tag.RESPONSE_MESSAGE_TEMPLATE_FORMAT_2, gpo.tag);
        assertEquals(8, answer.get(Tag.APPLICATION_CRYPTOGRAM).data.length);
        String afl = answer.get(Tag.APPLICATION_FILE_LOCATOR).getDataHex();
        for (int i = 0; i < afl.length(); i += 8) {
            int sfi = Integer.parseInt(afl.substring(i, i + 2), 16) >> 3;
            for (int rec = Integer.parseInt(afl.substring(i + 2, i + 4), 16); rec <= Integer.parseInt(afl.substring(i + 4, i + 6), 16); rec++) {
                assertTrue(tap(phone, String.format("00B2%02X%02X00", rec, sfi << 3 | 4)).startsWith("70"));
            }
        }

        Intent result = LoggedIn.nextScreen(pay);
        assertEquals("Y", result.getStringExtra("transactionStatus"));
        PaymentNFCResultActivity shown = Robolectric.buildActivity(PaymentNFCResultActivity.class, result).setup().get();
        assertEquals(shown.getString(R.string.hce_result_successful), ((TextView) shown.findViewById(R.id.paymentNFCDoneTitle)).getText().toString());
    }

    /** Back from a scanned merchant code's confirm step to the payment tabs, the NFC tab still takes the payment password. */
    @Test
    public void theNfcTabTakesThePasswordAfterComingBackFromAScannedCode() {
        PaymentActivity pay = paymentScreenWithProvisionedCard();

        // The QR code page's scan tab: a merchant's code (Harbour Bistro) opens the confirm step, and the user goes back.
        Screens.tap(pay, pay.getString(R.string.payment_scan_title));
        View intro = pay.findViewById(R.id.paymentCodeScannerIntroConfirmButton);
        int[] at = new int[2];
        Screens.framesUntil(pay, () -> {
            intro.getLocationOnScreen(at);
            return at[0] >= 0 && at[0] + intro.getWidth() <= pay.getWindow().getDecorView().getWidth();
        });
        Screens.click(intro);
        ((QRCodeReaderView) pay.findViewById(R.id.paymentCodeScanner)).deliverQRCode(
                "000201" + "010211" + "52045812" + "5303344" + "5802HK" + "5914Harbour Bistro" + "6002HK");
        StandIn.idleUntil(() -> pay.findViewById(R.id.paymentConfirmMerchantName) != null);
        Screens.pressBack(pay);

        nfcPasswordChecked(pay);
        assertEquals(CARD_NO, server.lastRequest("upiQrcPayment/verifyPaymentPassword").str("cardNo"));
    }

    /** After the terminal's SELECTs and GPO, GET DATA gives the transaction counter but not the card's private key (DF04). */
    @Test
    public void getDataGivesTheTerminalTheCounterButNotThePrivateKey() {
        nfcPasswordChecked(paymentScreenWithProvisionedCard());
        OmcApduService phone = Robolectric.buildService(OmcApduService.class).create().get();
        selectedForPayment(phone);

        assertEquals("6A88", HexUtil.bytesToHex(phone.processCommandApdu(HexUtil.hexToBytes("80CADF0400"), null)));
        assertTrue(tap(phone, "80CA9F3600").startsWith("9F3602"));
    }
}
