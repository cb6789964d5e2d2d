// Stand-in for the Bouncer card-scan SDK's completion-loop callback (SDK not served by the
// registries).
package com.getbouncer.scan.payment.cardscan;

public interface CompletionLoopListener {
    void onCompletionLoopFrameProcessed(CompletionLoopAnalyzer.Prediction result, SavedFrame frame);

    void onCompletionLoopDone(CompletionLoopResult result);
}
