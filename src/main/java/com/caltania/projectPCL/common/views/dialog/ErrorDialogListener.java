package com.caltania.projectPCL.common.views.dialog;

/** Told when the error dialog closes. */
public interface ErrorDialogListener {
    void onDismiss();
}
