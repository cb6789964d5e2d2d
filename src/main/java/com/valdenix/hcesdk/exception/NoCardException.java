package com.valdenix.hcesdk.exception;

/**
 * HCE SDK checked exception.
 */
public class NoCardException extends Exception {
    public NoCardException() {
        super();
    }

    public NoCardException(String message) {
        super(message);
    }
}
