package com.valdenix.hcesdk.exception;

/**
 * The active card has no payment token (limited-use key) left.
 */
public class NoMoreTokenException extends Exception {
    public NoMoreTokenException() {
        super();
    }

    public NoMoreTokenException(String message) {
        super(message);
    }
}
