package com.valdenix.hcesdk.api;

/**
 * Life-cycle state of a provisioned payment token.
 */
public enum TokenState {
    ACTIVE,
    SUSPENDED,
    DELETED;

    /** Parses the state the wallet server sends (name or its first letter, any case); null if unknown. */
    public static TokenState parse(String value) {
        if (value == null) {
            return null;
        }
        for (TokenState state : values()) {
            if (state.name().equalsIgnoreCase(value) || state.name().substring(0, 1).equalsIgnoreCase(value)) {
                return state;
            }
        }
        return null;
    }
}
