/*
 * Result kinds per process; Delete has no partial-success value.
 */
package com.valdenix.hcesdk.ctp;

public enum ProcessOutcome {
    EnrollSuccess,
    EnrollPartialSuccess,
    EnrollFail,
    UpdateSuccess,
    UpdatePartialSuccess,
    UpdateFail,
    DeleteSuccess,
    DeleteFail,
}
