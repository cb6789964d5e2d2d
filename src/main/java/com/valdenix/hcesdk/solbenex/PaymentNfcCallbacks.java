package com.valdenix.hcesdk.solbenex;

/** The NFC payment result screen's host (PaymentNFCResultActivity). */
public interface PaymentNfcCallbacks {
    /** The result was seen: card emulation is no longer allowed to answer a reader and the screen closes. */
    void onTransactionRejected();
}
