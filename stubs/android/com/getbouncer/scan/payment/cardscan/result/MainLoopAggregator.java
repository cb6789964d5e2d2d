// Stand-in for com.getbouncer.scan.payment.cardscan.result.MainLoopAggregator (Bouncer card-scan
// SDK, not served by the registries): only the result types the app's scan listener reads.
package com.getbouncer.scan.payment.cardscan.result;

public final class MainLoopAggregator {
    private MainLoopAggregator() {
    }

    /** Snapshot handed over while the scan runs. */
    public static final class InterimResult {
        private final MainLoopState state;

        public InterimResult(MainLoopState state) {
            this.state = state;
        }

        public MainLoopState getState() {
            return state;
        }
    }

    /** Result handed over when the scan ends. */
    public static final class FinalResult {
        private final String pan;

        public FinalResult(String pan) {
            this.pan = pan;
        }

        public String getPan() {
            return pan;
        }
    }
}
