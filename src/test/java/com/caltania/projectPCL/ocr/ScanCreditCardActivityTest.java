package com.caltania.projectPCL.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScanCreditCardActivityTest {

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
