package com.caltania.projectPCL.luckydraw.wawawagame.preward;

import android.content.DialogInterface;

import ee.r_2;

import qe.p_2;

import re.n_2;

/**
 * On OK, finishes the given activity. Used when no prize response arrived at all.
 */
final class FinishOnOkListener extends n_2 implements p_2<DialogInterface, Integer, r_2> {

    final WaWaWaGamePrewardActivity activity;

    FinishOnOkListener(WaWaWaGamePrewardActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public r_2 n(DialogInterface dialog, Integer which) {
        activity.finish();
        return r_2.a;
    }
}
