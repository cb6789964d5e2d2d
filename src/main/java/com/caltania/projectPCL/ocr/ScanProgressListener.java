package com.caltania.projectPCL.ocr;

import android.os.Handler;

import com.getbouncer.scan.payment.cardscan.result.MainLoopAggregator;
import com.valdenix.hcesdk.T2.h;
import com.valdenix.hcesdk.b3.a;

class ScanProgressListener extends a {

    final ScanCreditCardActivity activity;

    ScanProgressListener(ScanCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object result) {
        onInterimResult((MainLoopAggregator.InterimResult) result);
    }

    @Override
    public void d() {
        // Touches views, so the reset to not-found is posted to the main looper.
        new Handler(activity.getMainLooper()).post(() -> activity.showNotFoundState());
    }

    @Override
    public void f(Object result) {
        onFinalResult((MainLoopAggregator.FinalResult) result);
    }

    /**
     * The whole state dispatch runs on the main looper because every branch updates views. Three
     * state types show the formatted PAN when one is present and move to FOUND. Type a.b stops the
     * scanner through o(activity) and shows CORRECT.
     */
    public void onInterimResult(MainLoopAggregator.InterimResult aggregateResultSnapshot) {
        new Handler(activity.getMainLooper()).post(() -> {
            com.getbouncer.scan.payment.cardscan.result.a state = aggregateResultSnapshot.getState();
            if (state instanceof com.getbouncer.scan.payment.cardscan.result.a.c) {
                activity.showNotFoundState();
            } else if (state instanceof com.getbouncer.scan.payment.cardscan.result.a.d) {
                String panText = ((com.getbouncer.scan.payment.cardscan.result.a.d) state).e();
                if (panText != null) {
                    activity.cardPanTextView.setText(h.a(panText));
                    com.valdenix.hcesdk.k3.a.j(activity.cardPanTextView);
                }
                activity.showFoundState();
            } else if (state instanceof com.getbouncer.scan.payment.cardscan.result.a.a_2) {
                String panText = ((com.getbouncer.scan.payment.cardscan.result.a.a_2) state).e();
                if (panText != null) {
                    activity.cardPanTextView.setText(h.a(panText));
                    com.valdenix.hcesdk.k3.a.j(activity.cardPanTextView);
                }
                activity.showFoundState();
            } else if (state instanceof com.getbouncer.scan.payment.cardscan.result.a.e) {
                String panText = ((com.getbouncer.scan.payment.cardscan.result.a.e) state).e();
                if (panText != null) {
                    activity.cardPanTextView.setText(h.a(panText));
                    com.valdenix.hcesdk.k3.a.j(activity.cardPanTextView);
                }
                activity.showFoundState();
            } else if (state instanceof com.getbouncer.scan.payment.cardscan.result.a.b) {
                activity.scanner.o(activity);
                activity.showCorrectState();
            }
        });
    }

    public void onFinalResult(MainLoopAggregator.FinalResult finalResult) {
        // Must be stored before calling t, since the result callback reads activity.pan when it
        // builds the result intent.
        activity.pan = finalResult.getPan();
        // The boolean argument is true only when the average frame rate compares greater than
        // X2.h.g().
        activity.scanSession.t(activity, activity.resultCallback, activity.scanSession.u(finalResult.getAverageFrameRate(), finalResult.getSavedFrames()), finalResult.getAverageFrameRate().a(com.valdenix.hcesdk.X2.h.g()) > 0, activity);
    }
}
