package resources;

import com.caltania.projectPCL.R;

/**
 * The view ids of the prompt dialog layout (dialogs.ConfirmDialogFragment) under the names it
 * reads; they are the ids of action_dialog, the layout of the same dialog in
 * com.valdenix.hcesdk.dialog.ActionDialog.
 */
public final class DialogIds {
    public static final int btn_primary = R.id.actionPrimaryButton;
    public static final int tv_title = R.id.actionTitle;
    public static final int tv_message = R.id.actionMessage;
    public static final int btn_secondary = R.id.actionSecondaryButton;

    private DialogIds() {
    }
}
