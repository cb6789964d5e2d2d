package com.caltania.projectPCL.ocr;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.valdenix.hcesdk.U2.t;
import com.valdenix.hcesdk.V2.a;
import com.valdenix.hcesdk.W2.c;
import com.valdenix.hcesdk.W2.d;

class ScanResultCallback implements c {

    final ScanCreditCardActivity activity;

    @Override
    public void U(a.b state, t info) {
    }

    ScanResultCallback(ScanCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void S0(d result) {
        String month = null, year = null;

        // Expiry is passed on only as a pair. If either month or year is missing, both extras are
        // null.
        if (result.b() != null && result.c() != null){
            month = result.b();
            year = result.c();
        }

        String finalMonth = month;
        String finalYear = year;

        // Posted to the main looper because it sets the activity result and finishes the activity.
        // "pan" was stored by onFinalResult before this runs.
        new Handler(activity.getMainLooper()).post(() -> {
            Intent intent = new Intent();
            intent.putExtra("pan", activity.pan);
            intent.putExtra("month", finalMonth);
            intent.putExtra("year", finalYear);
            activity.setResult(Activity.RESULT_OK, intent);

            activity.cancelScan();
        });
    }
}
