package com.valdenix.hcesdk.exception;

/**
 * No card of the HCE wallet is active for payment.
 */
public class NoActiveCardException extends Exception {
    public NoActiveCardException() {
        super();
    }

    public NoActiveCardException(String message) {
        super(message);
    }
}
