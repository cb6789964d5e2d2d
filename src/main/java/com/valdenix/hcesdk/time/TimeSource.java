package com.valdenix.hcesdk.time;

/**
 * Abstraction over system time.
 */
public interface TimeSource {
    /**
     * Gets the current time in milliseconds.
     *
     * @return the current time in milliseconds
     */
    long currentTimeMillis();
}
