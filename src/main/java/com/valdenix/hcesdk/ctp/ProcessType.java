/*
 * Card operation read from saved state to choose the outcome.
 */
package com.valdenix.hcesdk.ctp;

public enum ProcessType {
    Enroll,
    Update,
    Delete
}
