/*
 * Receives each OOBTransactionInfo the notifier publishes, including dismissals.
 */
package oob;

import com.caltania.projectPCL.oob.models.OOBTransactionInfo;

public interface OobTransactionListener {
    void onTransactionChanged(OOBTransactionInfo data);
}
