package com.valdenix.hcesdk.observer;

import androidx.lifecycle.Observer;

/** Observer of the shared OOB transaction LiveData (OobViewModel); onChanged gets the OOBTransactionInfo. */
public interface OobListener extends Observer<Object> {
}
