/*
 * Checks the card-scan screen that the registration form starts for a result; the test reaches
 * that form through the forgotten-password path. With camera permission, a card shown to
 * CameraAdapter fills the form's number and expiry. With the permission refused, the scan closes
 * cancelled. CameraAdapter.showCard sets the card the camera sees, and the After method clears it
 * so a later test's camera shows nothing.
 */
package com.caltania.projectPCL.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import org.robolectric.shadows.ShadowDialog;
import androidx.appcompat.app.AlertDialog;
import android.os.Looper;
import android.content.pm.PackageManager;
import android.content.DialogInterface;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.login.registration.RegistrationActivity;
import com.getbouncer.scan.camera.CameraAdapter;
import com.valdenix.hcesdk.registration.RegistrationFormFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import testsupport.FlowSteps;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ScanCreditCardActivityTest {

    @After
    public void putTheCardAway() {
        CameraAdapter.showCard(null, null, null);
    }

    /** The log-in screen's forgotten-password form, whose card-scan button the user taps: the scan screen it starts. */
    private static ShadowActivity.IntentForResult scanFrom(RegistrationActivity registration) {
        // shown returns the RegistrationFormFragment on screen, whose scan button starts the
        // scanner.
        RegistrationFormFragment form = FlowSteps.shown(registration, RegistrationFormFragment.class);
        Screens.click(form.requireView().findViewById(R.id.button_registration_ocr));
        // The scanner is started for a result; its intent is needed later to hand the result back
        // to the registration screen.
        ShadowActivity.IntentForResult scan = shadowOf(registration).getNextStartedActivityForResult();
        assertEquals(ScanCreditCardActivity.class.getName(), scan.intent.getComponent().getClassName());
        return scan;
    }

    @Test
    public void scannedCardNumberAndExpiryFillTheRegistrationForm() {
        // Granted before the scanner is built, so it does not ask for the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RegistrationActivity registration = SelfServiceSteps.launch(LoggedIn.forgottenPassword());
        ShadowActivity.IntentForResult scan = scanFrom(registration);
        RegistrationFormFragment form = FlowSteps.shown(registration, RegistrationFormFragment.class);
        // Set before the scanner starts, so its camera sees this number, month "08" and year "29".
        CameraAdapter.showCard("4000555566667777", "08", "29");
        ScanCreditCardActivity scanner = Robolectric.buildActivity(ScanCreditCardActivity.class, scan.intent).setup().get();
        // The scanner finishes itself once it has read the card.
        StandIn.idleUntil(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

        // Delivers the scanner's result to the registration screen, as the system would on return.
        SelfServiceSteps.resultBack(registration, scan.intent, scanner);
        StandIn.idleUntil(() -> true);
        String cardNo = ((PclInput) form.requireView().findViewById(R.id.input_card_no)).getEditText().getText().toString();
        // Non-digits are stripped because the field may show the number in groups, for example
        // "4000 5555 6666 7777" becomes the sixteen digits.
        assertEquals("4000555566667777", cardNo.replaceAll("\\D", ""));
        assertEquals("08", ((EditText) form.requireView().findViewById(R.id.editText_registration_expiryDate_month)).getText().toString());
        // Checks only the end, so a year shown as "29" or with its century both pass.
        assertTrue(((EditText) form.requireView().findViewById(R.id.editText_registration_expiryDate_year)).getText().toString().endsWith("29"));
    }

    /** From the card form, without the camera: it asks for it; refused and cancelled, it closes with no card number. */
    @Test
    public void aRefusedCameraClosesTheScanWithoutACardNumber() {
        // No permission is granted here, so the scanner must ask for CAMERA.
        ScanCreditCardActivity scan = SelfServiceSteps.launch(scanFrom(SelfServiceSteps.launch(LoggedIn.forgottenPassword())).intent);
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);

        // the system's permission dialog (not the app's; Robolectric shows none): refused, its answer as the system delivers it
        scan.onRequestPermissionsResult(1200, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        // The app's own dialog follows the refusal; its negative button cancels the scan.
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        // RESULT_CANCELED means the form receives no card number.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }
}
