package com.caltania.projectPCL.luckydraw.wawawagame.preward;

import android.content.DialogInterface;

import app.analytics.AnalyticsHelper;

import ee.r_2;

import qe.p_2;

import re.n_2;

/**
 * On OK, re-enables analytics for the activity and leaves it open, unlike FinishOnOkListener.
 */
final class OkDismissListener extends n_2 implements p_2<DialogInterface, Integer, r_2> {

    final WaWaWaGamePrewardActivity activity;

    OkDismissListener(WaWaWaGamePrewardActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public r_2 n(DialogInterface dialog, Integer which) {
        AnalyticsHelper.of(activity).setEnabled(true);
        return r_2.a;
    }
}
