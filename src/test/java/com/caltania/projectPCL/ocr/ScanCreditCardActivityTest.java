package com.caltania.projectPCL.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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

import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ScanCreditCardActivityTest {

    @After
    public void putTheCardAway() {
        CameraAdapter.showCard(null, null, null);
    }

    @Test
    public void scannedCardNumberAndExpiryFillTheRegistrationForm() {
        StandIn.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class,
                new Intent().setClassName("com.caltania.projectPCL", RegistrationActivity.class.getName())
                        .putExtra("functionID", "FORGET_PASSWORD")).setup().get();
        StandIn.idleUntil(() -> registration.getSupportFragmentManager().findFragmentByTag(RegistrationFormFragment.class.getCanonicalName()) != null);
        RegistrationFormFragment form = (RegistrationFormFragment) registration.getSupportFragmentManager()
                .findFragmentByTag(RegistrationFormFragment.class.getCanonicalName());

        form.requireView().findViewById(R.id.button_registration_ocr).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(registration).getNextStartedActivityForResult();
        assertEquals(ScanCreditCardActivity.class.getName(), scan.intent.getComponent().getClassName());
        CameraAdapter.showCard("4000555566667777", "08", "29");
        ScanCreditCardActivity scanner = Robolectric.buildActivity(ScanCreditCardActivity.class, scan.intent).setup().get();
        StandIn.idleUntil(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

        shadowOf(registration).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        StandIn.idleUntil(() -> true);
        String cardNo = ((PclInput) form.requireView().findViewById(R.id.input_card_no)).getEditText().getText().toString();
        assertEquals("4000555566667777", cardNo.replaceAll("\\D", ""));
        assertEquals("08", ((EditText) form.requireView().findViewById(R.id.editText_registration_expiryDate_month)).getText().toString());
        assertTrue(((EditText) form.requireView().findViewById(R.id.editText_registration_expiryDate_year)).getText().toString().endsWith("29"));
    }

    /** Started as the card forms start it, without the camera: it asks for it; refused and cancelled, it closes with no card number. */
    @Test
    public void aRefusedCameraClosesTheScanWithoutACardNumber() {
        Intent intent = new Intent().setClassName("com.caltania.projectPCL", ScanCreditCardActivity.class.getName());
        ScanCreditCardActivity scan = Robolectric.buildActivity(ScanCreditCardActivity.class, intent).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);

        scan.onRequestPermissionsResult(1200, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }
}
