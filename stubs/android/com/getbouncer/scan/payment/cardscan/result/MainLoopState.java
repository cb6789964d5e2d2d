// Stand-in for the Bouncer card-scan SDK's main-loop state (not served by the registries): the
// states a scan passes through, each with the most likely card number read so far.
package com.getbouncer.scan.payment.cardscan.result;

public abstract class MainLoopState {
    private final String mostLikelyPan;

    protected MainLoopState(String mostLikelyPan) {
        this.mostLikelyPan = mostLikelyPan;
    }

    public String getMostLikelyPan() {
        return mostLikelyPan;
    }

    /** Nothing found yet. */
    public static final class Initial extends MainLoopState {
        public Initial() {
            super(null);
        }
    }

    /** A card number was read at least once. */
    public static final class PanFound extends MainLoopState {
        public PanFound(String pan) {
            super(pan);
        }
    }

    /** The same number was read often enough. */
    public static final class PanSatisfied extends MainLoopState {
        public PanSatisfied(String pan) {
            super(pan);
        }
    }

    /** The card itself was seen often enough. */
    public static final class CardSatisfied extends MainLoopState {
        public CardSatisfied(String pan) {
            super(pan);
        }
    }

    /** The scan is over. */
    public static final class Finished extends MainLoopState {
        public Finished(String pan) {
            super(pan);
        }
    }
}
