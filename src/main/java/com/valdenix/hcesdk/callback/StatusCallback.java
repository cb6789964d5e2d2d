package com.valdenix.hcesdk.callback;

/**
 * Result of an asynchronous HCE SDK task: success with its value, or failure with its reason.
 */
public interface StatusCallback<S, F> {
    void success(S result);

    void failure(F reason);
}
