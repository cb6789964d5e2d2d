// Stand-in for com.getbouncer.scan.payment.cardscan.result.MainLoopAggregator (Bouncer card-scan
// SDK, not served by the registries): only the result types the app's scan listener reads.
package com.getbouncer.scan.payment.cardscan.result;

import com.getbouncer.scan.framework.time.Rate;
import com.getbouncer.scan.payment.cardscan.SavedFrame;

import java.util.List;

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
        private final Rate averageFrameRate;
        private final List<SavedFrame> savedFrames;

        public FinalResult(String pan, Rate averageFrameRate, List<SavedFrame> savedFrames) {
            this.pan = pan;
            this.averageFrameRate = averageFrameRate;
            this.savedFrames = savedFrames;
        }

        public String getPan() {
            return pan;
        }

        public Rate getAverageFrameRate() {
            return averageFrameRate;
        }

        public List<SavedFrame> getSavedFrames() {
            return savedFrames;
        }
    }
}
