package app.solbenex;

/** The HCE tap result screen's host (HceResultFragment). */
public interface PaymentNfcView {
    /** The result was seen: the host leaves the result screen. */
    void onTransactionAllowed();
}
