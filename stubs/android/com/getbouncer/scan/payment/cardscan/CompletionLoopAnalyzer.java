// Stand-in for the Bouncer card-scan SDK's completion-loop analyzer (SDK not served by the
// registries): only its per-frame prediction type.
package com.getbouncer.scan.payment.cardscan;

public final class CompletionLoopAnalyzer {
    private CompletionLoopAnalyzer() {
    }

    public static final class Prediction {
        private final String expiryMonth;
        private final String expiryYear;

        public Prediction(String expiryMonth, String expiryYear) {
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
        }

        public String getExpiryMonth() {
            return expiryMonth;
        }

        public String getExpiryYear() {
            return expiryYear;
        }
    }
}
