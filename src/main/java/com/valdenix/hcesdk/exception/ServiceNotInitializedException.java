package com.valdenix.hcesdk.exception;

/**
 * HCE SDK checked exception.
 */
public class ServiceNotInitializedException extends Exception {
    public ServiceNotInitializedException() {
        super();
    }

    public ServiceNotInitializedException(String message) {
        super(message);
    }
}
