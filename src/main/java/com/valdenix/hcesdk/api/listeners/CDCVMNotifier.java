package com.valdenix.hcesdk.api.listeners;

/**
 * Told when a tap needs cardholder verification on the phone that has not been done.
 */
public interface CDCVMNotifier {
    void cdcvmNotAcquired();
}
