// Stand-in for the Bouncer card-scan SDK's completion-loop analyzer (SDK not served by the
// registries): only its per-frame prediction type, which carries the same expiry fields as
// CompletionLoopResult.
package com.getbouncer.scan.payment.cardscan;

public final class CompletionLoopAnalyzer {
    private CompletionLoopAnalyzer() {
    }

    public static final class Prediction extends CompletionLoopResult {
        public Prediction(String expiryMonth, String expiryYear) {
            super(expiryMonth, expiryYear);
        }
    }
}
