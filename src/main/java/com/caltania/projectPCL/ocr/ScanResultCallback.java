/*
 * Receives the completion-loop result, takes the expiry month and year from it, and on the main
 * thread returns the PAN stored on the activity together with the expiry as RESULT_OK extras
 * before closing the scan through cancelScan.
 */
package com.caltania.projectPCL.ocr;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.getbouncer.scan.payment.cardscan.CompletionLoopAnalyzer;
import com.getbouncer.scan.payment.cardscan.CompletionLoopListener;
import com.getbouncer.scan.payment.cardscan.CompletionLoopResult;
import com.getbouncer.scan.payment.cardscan.SavedFrame;

class ScanResultCallback implements CompletionLoopListener {

    final ScanCreditCardActivity activity;

    /**
     * The completion loop's per-frame predictions are ignored; only the final result is used.
     */
    @Override
    public void onCompletionLoopFrameProcessed(CompletionLoopAnalyzer.Prediction state, SavedFrame info) {
    }

    ScanResultCallback(ScanCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletionLoopDone(CompletionLoopResult result) {
        String month = null, year = null;

        // Month and year are set only together, so when either is null both extras are null.
        if (result.getExpiryMonth() != null && result.getExpiryYear() != null){
            month = result.getExpiryMonth();
            year = result.getExpiryYear();
        }

        String finalMonth = month;
        String finalYear = year;

        // Runs on the main looper because it touches the activity, and setResult comes before
        // cancelScan so that finish carries the intent.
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
