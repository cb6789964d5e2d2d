/*
 * Runs a callback once a runtime permission is held; otherwise it asks the user for it. If the
 * permission is already granted, block runs at once. If not, the code either sends the system
 * permission request straight away or first shows a dialog that cannot be cancelled. The dialog's
 * Yes button either requests again or opens the app's system settings page, and its No button runs
 * noBlock. The outcome of a request or a settings visit is delivered to the activity's own result
 * callbacks, not to block, so block only runs when the permission was already granted.
 */
package com.valdenix.hcesdk.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.caltania.projectPCL.R;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionHelper {
    /**
     * There is a single shared instance, and the constructor is private.
     */
    public static final PermissionHelper INSTANCE = new PermissionHelper();

    private PermissionHelper() {
    }

    /**
     * The no-op emptyAction is passed as noBlock, so choosing No in the dialog only closes it.
     */
    public final void checkPermission(AppCompatActivity activity, int resultCode, String permission, String dialogTitle, String dialogContent, boolean isShowDialog, Function0 block) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permission, "permission");
        Intrinsics.checkNotNullParameter(dialogTitle, "dialogTitle");
        Intrinsics.checkNotNullParameter(dialogContent, "dialogContent");
        Intrinsics.checkNotNullParameter(block, "block");

        checkPermissionWithDialog(activity, resultCode, permission, dialogTitle, dialogContent,
                isShowDialog, block, PermissionHelper::emptyAction);
    }

    private static final Unit emptyAction() {
        return Unit.INSTANCE;
    }

    public final void checkPermissionWithDialog(AppCompatActivity activity, final int resultCode, final String permission, String dialogTitle, String dialogContent, boolean isShowDialog, final Function0 block, final Function0 noBlock) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permission, "permission");
        Intrinsics.checkNotNullParameter(dialogTitle, "dialogTitle");
        Intrinsics.checkNotNullParameter(dialogContent, "dialogContent");
        Intrinsics.checkNotNullParameter(block, "block");
        Intrinsics.checkNotNullParameter(noBlock, "noBlock");

        // block runs at once only when the check returns PERMISSION_GRANTED; any other result leads
        // to a request or a dialog.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // When no dialog is wanted, the system request is sent right away, and the result
            // reaches the activity's onRequestPermissionsResult under resultCode.
            if (!isShowDialog) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, resultCode);
                return;
            }

            // Because the dialog cannot be cancelled, the user must tap one of its two buttons to
            // close it.
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                    .setTitle(dialogTitle)
                    .setMessage(dialogContent)
                    .setCancelable(false);
            // This check returns false both before the permission was ever requested and after the
            // user chose not to be asked again. In those cases Yes leads to the settings branch
            // below; when it returns true, Yes requests the permission again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                builder
                        .setPositiveButton(activity.getString(R.string.common_yes), (d, w) -> requestPermissionOnYes(activity, permission, resultCode, d, w))
                        .setNegativeButton(activity.getString(R.string.common_no), (d, w) -> dismissAndRunBlock(noBlock, d, w));

            } else {
                builder
                        .setPositiveButton(activity.getString(R.string.common_yes), (d, w) -> openAppSettings(activity, d, w))
                        .setNegativeButton(activity.getString(R.string.common_no), (d, w) -> dismissAndRunNoBlock(noBlock, d, w));

            }

            builder.show();
        } else {
            block.invoke();
        }
    }

    /**
     * The dialog and button-index arguments are not used. This sends the same request that the
     * no-dialog path sends.
     */
    private static final void requestPermissionOnYes(AppCompatActivity activity, String permission, int requestCode, DialogInterface d, int w) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * noBlock runs before the dialog is dismissed.
     */
    private static final void dismissAndRunBlock(Function0 block, DialogInterface d, int w) {
        block.invoke();
        d.dismiss();
    }

    /**
     * This opens the app's details screen in system settings. The return from that screen reaches
     * onActivityResult with request code 49000, and the permission is not checked again here.
     */
    private static final void openAppSettings(AppCompatActivity activity, DialogInterface d, int w) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 49000);
    }

    /**
     * This does the same as dismissAndRunBlock: the callback runs first, then the dialog is
     * dismissed.
     */
    private static final void dismissAndRunNoBlock(Function0 block, DialogInterface d, int w) {
        block.invoke();
        d.dismiss();
    }
}
