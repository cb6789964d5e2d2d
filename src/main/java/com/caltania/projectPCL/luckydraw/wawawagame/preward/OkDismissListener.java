/*
 * Dialog button handler that turns analytics collection back on for the given activity when OK is
 * pressed, and unlike FinishOnOkListener leaves the activity open.
 */
package com.caltania.projectPCL.luckydraw.wawawagame.preward;

import android.content.DialogInterface;

import app.analytics.AnalyticsTracker;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

final class OkDismissListener extends Lambda<Unit> implements Function2<DialogInterface, Integer, Unit> {

    final WaWaWaGamePrewardActivity activity;

    OkDismissListener(WaWaWaGamePrewardActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Unit invoke(DialogInterface dialog, Integer which) {
        AnalyticsTracker.setCollectionEnabled(activity, true);
        return Unit.INSTANCE;
    }
}
