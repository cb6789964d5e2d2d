/*
 * Closes the preward screen when a dialog's OK button is pressed: invoke ignores the dialog and
 * button index and calls finish on the activity it was built with.
 */
package com.caltania.projectPCL.luckydraw.wawawagame.preward;

import android.content.DialogInterface;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

final class FinishOnOkListener extends Lambda<Unit> implements Function2<DialogInterface, Integer, Unit> {

    final WaWaWaGamePrewardActivity activity;

    FinishOnOkListener(WaWaWaGamePrewardActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Unit invoke(DialogInterface dialog, Integer which) {
        activity.finish();
        return Unit.INSTANCE;
    }
}
