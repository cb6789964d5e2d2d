package com.valdenix.hcesdk.exception;

/**
 * A command APDU from the terminal could not be processed.
 */
public class ApduProcessingException extends Exception {
    public ApduProcessingException() {
        super();
    }

    public ApduProcessingException(String message) {
        super(message);
    }
}
