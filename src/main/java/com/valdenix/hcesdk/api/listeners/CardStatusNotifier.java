package com.valdenix.hcesdk.api.listeners;

/**
 * Listener the host app may register with HceApiService (no callback of it is made by the SDK
 * code in this build).
 */
public interface CardStatusNotifier {
}
