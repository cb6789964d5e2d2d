package com.caltania.projectPCL.common.views.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.base.PageState;

/**
 * A screen's error dialog: the title and message of the last error state it was given, with an OK
 * button; the listener hears when it closes.
 */
public class ErrorDialog {

    private final Context context;
    private String title;
    private String message;

    public ErrorDialog(Context context) {
        this.context = context;
    }

    public void setState(PageState<?> state) {
        title = state != null ? state.getErrorTitle() : null;
        message = state != null ? state.getErrorMessage() : null;
    }

    public void show(boolean cancelable, final ErrorDialogListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message != null ? message : context.getString(R.string.myRewards_pleaseTryAgainLater))
                .setCancelable(cancelable)
                .setPositiveButton(R.string.common_ok, null)
                .setOnDismissListener(dialog -> {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                })
                .show();
    }
}
