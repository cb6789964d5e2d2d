/*
 * Single-method callback receiving each OOBTransactionInfo that OobTransactionNotifier publishes.
 */
package com.valdenix.hcesdk.oob;

import com.caltania.projectPCL.oob.models.OOBTransactionInfo;

public interface OobTransactionListener {
    void onTransactionInfo(OOBTransactionInfo data);
}
