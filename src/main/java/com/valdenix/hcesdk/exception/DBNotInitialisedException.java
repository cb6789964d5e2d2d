package com.valdenix.hcesdk.exception;

/**
 * The card database of the HCE wallet has not been opened yet.
 */
public class DBNotInitialisedException extends Exception {
    public DBNotInitialisedException() {
        super();
    }

    public DBNotInitialisedException(String message) {
        super(message);
    }
}
