package com.caltania.projectPCL.ocr;

import android.os.Handler;

import com.getbouncer.scan.payment.cardscan.result.MainLoopAggregator;
import com.getbouncer.scan.framework.AggregateResultListener;
import com.getbouncer.scan.framework.Config;
import com.getbouncer.scan.payment.card.PanFormatterKt;
import com.getbouncer.scan.payment.cardscan.result.MainLoopState;
import com.getbouncer.scan.ui.util.ViewExtensionsKt;

class ScanProgressListener extends AggregateResultListener<MainLoopAggregator.InterimResult, MainLoopAggregator.FinalResult> {

    final ScanCreditCardActivity activity;

    ScanProgressListener(ScanCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
        // Touches views, so the reset to not-found is posted to the main looper.
        new Handler(activity.getMainLooper()).post(() -> activity.showNotFoundState());
    }

    /**
     * The whole state dispatch runs on the main looper because every branch updates views. Three
     * state types show the formatted PAN when one is present and move to FOUND. Finished stops the
     * scanner through unbindFromLifecycle(activity) and shows CORRECT.
     */
    @Override
    public void onInterimResult(MainLoopAggregator.InterimResult aggregateResultSnapshot) {
        new Handler(activity.getMainLooper()).post(() -> {
            MainLoopState state = aggregateResultSnapshot.getState();
            if (state instanceof MainLoopState.Initial) {
                activity.showNotFoundState();
            } else if (state instanceof MainLoopState.PanFound) {
                String panText = state.getMostLikelyPan();
                if (panText != null) {
                    activity.cardPanTextView.setText(PanFormatterKt.formatPan(panText));
                    ViewExtensionsKt.fadeIn(activity.cardPanTextView);
                }
                activity.showFoundState();
            } else if (state instanceof MainLoopState.PanSatisfied) {
                String panText = state.getMostLikelyPan();
                if (panText != null) {
                    activity.cardPanTextView.setText(PanFormatterKt.formatPan(panText));
                    ViewExtensionsKt.fadeIn(activity.cardPanTextView);
                }
                activity.showFoundState();
            } else if (state instanceof MainLoopState.CardSatisfied) {
                String panText = state.getMostLikelyPan();
                if (panText != null) {
                    activity.cardPanTextView.setText(PanFormatterKt.formatPan(panText));
                    ViewExtensionsKt.fadeIn(activity.cardPanTextView);
                }
                activity.showFoundState();
            } else if (state instanceof MainLoopState.Finished) {
                activity.scanner.unbindFromLifecycle(activity);
                activity.showCorrectState();
            }
        });
    }

    @Override
    public void onResult(MainLoopAggregator.FinalResult finalResult) {
        // Must be stored before calling launchCompletionLoop, since the result callback reads activity.pan when it
        // builds the result intent.
        activity.pan = finalResult.getPan();
        // The boolean argument is true only when the average frame rate compares greater than
        // Config.getSlowDeviceFrameRate().
        activity.scanSession.launchCompletionLoop(activity, activity.resultCallback, activity.scanSession.selectCompletionLoopFrames(finalResult.getAverageFrameRate(), finalResult.getSavedFrames()), finalResult.getAverageFrameRate().compareTo(Config.getSlowDeviceFrameRate()) > 0, activity);
    }
}
