package com.caltania.projectPCL.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.server.BankServer;
import stub.server.UpiQrcPaymentHandler;
import testsupport.Screens;
import testsupport.BankState;
import testsupport.ShadowGifInfoHandle;
import testsupport.StandIn;

/** Job 39: the payment code (customer-presented QR): password, the code, a merchant scans it, the customer confirms. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PaymentCodeTest {
    @Rule
    public final BankState bank = BankState.keep("cards", "upiQrc");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    @Test
    public void aScannedPaymentCodeIsConfirmedAndCharged() {
        BankServer server = StandIn.server();
        PaymentActivity pay = QrPaymentTest.paymentScreen();
        showCode(pay);

        Screens.click(pay.findViewById(R.id.buttonAreaChina)); // the China area shows the code as a barcode too
        StandIn.idleUntil(() -> Screens.hasRoom(pay.findViewById(R.id.paymentCodeBarChina)));
        // The merchant side scans this barcode payload, and the submitted payment must carry the
        // same value.
        String barcode = pay.barcodePayload();
        // The test does not choose a card, so the card behind the code is taken from the request
        // that fetched the code.
        String cardNo = server.lastRequest("upiQrcPayment/getUpiCpQrc").str("cardNo");
        BigDecimal before = QrPaymentTest.card(server, cardNo).get("openToBuy").getAsBigDecimal();
        assertEquals("S0008", UpiQrcPaymentHandler.merchantScans(server, barcode, "Ocean Mart", new BigDecimal("1280.00")));
        // the code page polls the result every few seconds
        StandIn.runClockUntil(Duration.ofMillis(250), () -> pay.findViewById(R.id.paymentConfirmMerchantName) != null);
        assertEquals("Ocean Mart", ((TextView) pay.findViewById(R.id.paymentConfirmMerchantName)).getText().toString());

        Screens.click(pay.findViewById(R.id.paymentConfirmButton));
        StandIn.idleUntil(() -> pay.findViewById(R.id.paymentDetailMainMerchantName) != null);
        assertEquals(barcode, server.lastRequest("upiQrcPayment/submitUpiCpQrcPayment").str("barcodeCpqrcPayload"));
        assertEquals(before.subtract(new BigDecimal("1280.00")), QrPaymentTest.card(server, cardNo).get("openToBuy").getAsBigDecimal());
    }

    /** The code runs out after its minute: the retry button shows, and after it the password brings a new code. */
    @Test
    public void anExpiredCodeIsRenewedWithThePassword() {
        PaymentActivity pay = QrPaymentTest.paymentScreen();
        showCode(pay);
        String first = pay.barcodePayload();
        // Before expiry the retry button takes no room, so the next wait measures the expiry and
        // not a starting state.
        assertFalse(Screens.hasRoom(pay.findViewById(R.id.buttonRetry)));
        // The clock runs in one-second steps until the retry button takes room; with a minute's
        // lifetime that is about sixty steps.
        StandIn.runClockUntil(Duration.ofSeconds(1), () -> Screens.hasRoom(pay.findViewById(R.id.buttonRetry)));
        Screens.click(pay.findViewById(R.id.buttonRetry));
        showCode(pay);
        assertNotEquals(first, pay.barcodePayload());
    }

    /** The China area's barcode is drawn as a linear barcode (Code 128) of the code's barcode payload, as shop terminals read it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "+xxhdpi")
    public void theChinaAreaShowsALinearBarcodeOfThePayload() throws Exception {
        PaymentActivity pay = QrPaymentTest.paymentScreen();
        showCode(pay);
        Screens.click(pay.findViewById(R.id.buttonAreaChina));
        ImageView bar = pay.findViewById(R.id.paymentCodeBarChina);
        // In NATIVE graphics mode Robolectric draws real pixels. The wait lasts until the view has
        // room and holds a bitmap to read.
        StandIn.idleUntil(() -> Screens.hasRoom(bar) && bar.getDrawable() instanceof BitmapDrawable);
        Bitmap image = ((BitmapDrawable) bar.getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are copied row by row into one array of width times height
        // entries, the layout RGBLuminanceSource takes.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // MultiFormatReader tries each barcode format it knows and throws when none reads, which
        // fails the test.
        Result read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))));
        assertEquals(BarcodeFormat.CODE_128, read.getBarcodeFormat());
        assertEquals(pay.barcodePayload(), read.getText());
    }

    /** Taps the password button and types the payment password until the code is shown. */
    private static void showCode(PaymentActivity pay) {
        // The payload from before the tap lets the final wait tell a fresh code from one already
        // shown, as after a retry.
        String before = pay.barcodePayload();
        Screens.click(pay.findViewById(R.id.paymentInputPinBtn));
        // getShownDialogs also keeps dismissed dialogs, so only a showing dialog with the password
        // field counts, and the next line picks that same dialog.
        StandIn.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.paymentConfirmTransactionPassword) != null));
        Dialog pin = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.paymentConfirmTransactionPassword) != null).findFirst().get();
        Screens.type(pin.findViewById(R.id.paymentConfirmTransactionPassword), "123456"); // six digits submit it (updatePinDots)
        StandIn.idleUntil(() -> !pay.barcodePayload().isEmpty() && !pay.barcodePayload().equals(before));
    }
}
