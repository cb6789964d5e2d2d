/*
 * Holds the current OOBTransactionInfo and pushes it to the registered listeners in registration
 * order, synchronously on the calling thread. updateTransaction replaces the held item unless that
 * item is marked "SHOWN". dismiss marks the held item "DISMISS" and publishes it again.
 */
package oob;

import com.caltania.projectPCL.oob.models.OOBTransactionInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OobTransactionNotifier {
    private OOBTransactionInfo currentInfo;
    /**
     * Duplicates are allowed: a listener added twice is called twice per update and needs two
     * removals.
     */
    private final List<OobTransactionListener> listeners = new ArrayList<>();

    private final void notifyListeners(OOBTransactionInfo info) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            OobTransactionListener listener = (OobTransactionListener) iterator.next();
            listener.onTransactionChanged(info);
        }
    }

    public final void removeListener(OobTransactionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.remove(listener);
    }

    public final void addListener(OobTransactionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.add(listener);
    }

    /**
     * Does nothing before the first update. The status is changed on the held object itself, which
     * also unblocks the next updateTransaction.
     */
    public final void dismiss() {
        OOBTransactionInfo info = currentInfo;
        if (info != null) {
            info.setDisplayStatus("DISMISS");
            notifyListeners(info);
        }
    }

    public final void updateTransaction(OOBTransactionInfo oob) {
        Intrinsics.checkNotNullParameter(oob, "oob");
        OOBTransactionInfo current = currentInfo;
        if (current != null) {
            String status = current != null ? current.getDisplayStatus() : null;
            // While the held item is SHOWN, new items are dropped rather than queued. For example,
            // holding SHOWN and receiving T2 leaves T2 unstored and the listeners unnotified.
            if (Intrinsics.areEqual(status, "SHOWN")) {
                return;
            }
        }
        currentInfo = oob;
        if (oob != null) {
            notifyListeners(oob);
        }
    }
}
