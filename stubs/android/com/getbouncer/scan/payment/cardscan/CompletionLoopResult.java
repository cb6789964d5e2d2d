// Stand-in for the Bouncer card-scan SDK's completion-loop result (SDK not served by the
// registries): the expiry read from the saved frames, either part may be null.
package com.getbouncer.scan.payment.cardscan;

public class CompletionLoopResult {
    private final String expiryMonth;
    private final String expiryYear;

    public CompletionLoopResult(String expiryMonth, String expiryYear) {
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
