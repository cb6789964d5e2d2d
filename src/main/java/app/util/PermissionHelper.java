/*
 * Runs an action behind an Android runtime permission check. requestPermission passes a no-op
 * fallback to requestPermissionWithFallback. If the permission is already granted the action runs
 * at once. Otherwise the system request is made directly or after a non-cancelable explanation
 * dialog. The dialog's Yes button either asks the system again or opens this app's settings
 * screen, depending on whether the platform says a rationale is due, and its No button runs the
 * fallback. After a request, block is not run here; the outcome is delivered to the activity's
 * onRequestPermissionsResult under requestId.
 */
package app.util;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.caltania.projectPCL.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PermissionHelper {
    /**
     * There is one shared instance, and the private constructor stops any other from being
     * created.
     */
    public static final PermissionHelper instance = new PermissionHelper();

    private PermissionHelper() {
    }

    public final void requestPermission(
            AppCompatActivity activity,
            int requestId,
            String permission,
            String dialogTitle,
            String dialogContent,
            boolean showRationale,
            Function0<Unit> block
    ) {

        this.requestPermissionWithFallback(
                activity,
                requestId,
                permission,
                dialogTitle,
                dialogContent,
                showRationale,
                block,
                EmptyAction.instance
        );
    }

    public final void requestPermissionWithFallback(
            AppCompatActivity activity,
            int requestId,
            String permission,
            String dialogTitle,
            String dialogContent,
            boolean showRationale,
            Function0<Unit> block,
            Function0<Unit> noBlock
    ) {
        Context context = activity;

        // When the permission is already granted, block runs immediately on the calling thread and
        // no dialog or request happens.
        if (ContextCompat.checkSelfPermission(context, permission) == PERMISSION_GRANTED) {

            block.invoke();
        } else {

            if (!showRationale) {
                // When showRationale is false the dialog is skipped entirely and the system prompt
                // appears straight away.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestId);
            } else {
                // setCancelable(false) blocks back-press and outside-touch dismissal, so the
                // dialog closes only through its Yes or No button.
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                        .setTitle(dialogTitle)
                        .setMessage(dialogContent)
                        .setCancelable(false);

                // This is true when the platform says an explanation is due, and in that case the
                // system prompt can still be shown again from the dialog's Yes button.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {

                    builder =
                            (
                                    (builder.setPositiveButton(activity.getString(R.string.common_yes), (dialog, which) -> requestPermissionFromDialog(activity, permission, requestId, dialog, which)))
                                            .setNegativeButton(activity.getString(R.string.common_no),
                                                    (dialog, which) ->
                                                            runNoBlockAction(noBlock, dialog, which)));

                } else {

                    // The user turned the permission down for good, so send them to the app's settings page
                    builder =
                            (
                                    builder.setPositiveButton(activity.getString(R.string.common_yes),
                                                    (dialog, which) ->
                                                            openAppSettings(activity, dialog, which))
                                            .setNegativeButton(activity.getString(R.string.common_no),
                                                    (dialog, which) ->
                                                            runNoBlockCancel(noBlock, dialog, which)));
                }

                builder.show();
            }
        }
    }

    private static final void requestPermissionFromDialog(AppCompatActivity activity, String permission, int requestId, DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestId);

    }

    private static final void runNoBlockAction(Function0<Unit> noBlock, DialogInterface dialog, int which) {
        // Both No handlers run the caller's fallback and then dismiss the dialog. The Yes handlers
        // leave dismissal to the dialog's own button handling.
        noBlock.invoke();
        dialog.dismiss();
    }

    private static final void openAppSettings(AppCompatActivity activity, DialogInterface dialog, int which) {

        // This intent action opens the system app-details screen, addressed by a package: URI
        // built from this app's package name.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), (String) null));
        // The settings screen reports back through onActivityResult with request code 49000.
        // Nothing here checks the permission again after the user returns.
        activity.startActivityForResult(intent, 49000);

    }

    private static final void runNoBlockCancel(Function0<Unit> noBlock, DialogInterface dialog, int which) {
        noBlock.invoke();
        dialog.dismiss();
    }

    // No-op fallback used when the caller gives no noBlock
    static final class EmptyAction extends Lambda<Unit> implements Function0<Unit> {
        public static final EmptyAction instance = new EmptyAction();

        EmptyAction() {
            // Passes arity 0 to Kotlin's Lambda base class, matching Function0.
            super(0);
        }

        public final void run() {
        }

        @Override
        public Unit invoke() {
            run();
            // Function0<Unit> must return a value, so the no-op returns Kotlin's Unit singleton.
            return Unit.INSTANCE;
        }
    }
}
