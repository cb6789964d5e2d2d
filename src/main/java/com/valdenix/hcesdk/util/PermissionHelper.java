package com.valdenix.hcesdk.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.app.PermissionRequester;
import com.valdenix.hcesdk.appcompat.BaseActivity;
import com.valdenix.hcesdk.content.ColorUtils;
import com.valdenix.hcesdk.core.Unit;
import com.valdenix.hcesdk.functions.Action;
import com.valdenix.hcesdk.internal.Intrinsics;

/**
 * Holds no state; every method acts only on the activity passed in.
 */
public final class PermissionHelper {
    public static final PermissionHelper INSTANCE = new PermissionHelper();

    private PermissionHelper() {
    }

    public final void checkPermission(BaseActivity activity, int resultCode, String permission, String dialogTitle, String dialogContent, boolean isShowDialog, Action block) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permission, "permission");
        Intrinsics.checkNotNullParameter(dialogTitle, "dialogTitle");
        Intrinsics.checkNotNullParameter(dialogContent, "dialogContent");
        Intrinsics.checkNotNullParameter(block, "block");

        // Same flow with an empty noBlock, so declining the dialog does nothing further.
        checkPermissionWithDialog(activity, resultCode, permission, dialogTitle, dialogContent,
                isShowDialog, block, PermissionHelper::emptyAction);
    }

    private static final Unit emptyAction() {
        return Unit.INSTANCE;
    }

    public final void checkPermissionWithDialog(BaseActivity activity, final int resultCode, final String permission, String dialogTitle, String dialogContent, boolean isShowDialog, final Action block, final Action noBlock) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permission, "permission");
        Intrinsics.checkNotNullParameter(dialogTitle, "dialogTitle");
        Intrinsics.checkNotNullParameter(dialogContent, "dialogContent");
        Intrinsics.checkNotNullParameter(block, "block");
        Intrinsics.checkNotNullParameter(noBlock, "noBlock");

        // block runs at once only when the check returns zero; any other result leads to a request
        // or a dialog.
        if (ColorUtils.checkSelfPermission(activity, permission) != 0) {
            // Without the dialog, resultCode is sent straight as the request code, and neither
            // block nor noBlock is invoked here.
            if (!isShowDialog) {
                PermissionRequester.request(activity, new String[]{permission}, resultCode);
                return;
            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                    .r(dialogTitle)
                    .i(dialogContent)
                    .d(false);
            // With rationale, Yes asks for the permission again; otherwise Yes opens this app's
            // details page in system settings. Both No buttons run noBlock and then dismiss; the
            // Yes handlers do not call dismiss.
            if (PermissionRequester.shouldShowRationale(activity, permission)) {
                builder
                        .n(activity.getString(R.string.common_yes), (d, w) -> requestPermissionOnYes(activity, permission, resultCode, d, w))
                        .k(activity.getString(R.string.common_no), (d, w) -> dismissAndRunBlock(noBlock, d, w));

            } else {
                builder
                        .n(activity.getString(R.string.common_yes), (d, w) -> openAppSettings(activity, d, w))
                        .k(activity.getString(R.string.common_no), (d, w) -> dismissAndRunNoBlock(noBlock, d, w));

            }

            builder.t();
        } else {
            block.invoke();
        }
    }

    private static final void requestPermissionOnYes(BaseActivity activity, String permission, int requestCode, DialogInterface d, int w) {
        PermissionRequester.request(activity, new String[]{permission}, requestCode);
    }

    private static final void dismissAndRunBlock(Action block, DialogInterface d, int w) {
        block.invoke();
        d.dismiss();
    }

    private static final void openAppSettings(BaseActivity activity, DialogInterface d, int w) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // The settings result returns to the activity with request code 49000, not resultCode.
        activity.startActivityForResult(intent, 49000);
    }

    private static final void dismissAndRunNoBlock(Action block, DialogInterface d, int w) {
        block.invoke();
        d.dismiss();
    }
}
