package resources;

import com.caltania.projectPCL.R;

/**
 * The prompt dialog layout (dialogs.ConfirmDialogFragment) under the name it reads: action_dialog,
 * the layout of the same dialog in com.valdenix.hcesdk.dialog.ActionDialog.
 */
public final class DialogLayouts {
    public static final int dialog_prompt = R.layout.action_dialog;

    private DialogLayouts() {
    }
}
