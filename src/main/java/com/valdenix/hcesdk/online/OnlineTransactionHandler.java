package com.valdenix.hcesdk.online;

/**
 * Holder of the online (in-app, server-authorised) transaction handling; HceApiService creates
 * the single instance the first time it processes an online transaction.
 */
public class OnlineTransactionHandler {
    public static OnlineTransactionHandler instance;

    public OnlineTransactionHandler() {
    }
}
