/*
 * Holds at most one current OOB transaction and fans it out to registered listeners. show stores a
 * new transaction and notifies every listener, unless the stored one is marked SHOWN. dismiss
 * marks the stored transaction DISMISS and notifies again with that same object. The stored
 * transaction is never cleared, so a later show is accepted once its status is anything but SHOWN.
 * Listener callbacks run synchronously on the thread that called show or dismiss.
 */
package com.valdenix.hcesdk.oob;

import com.caltania.projectPCL.oob.models.OOBTransactionInfo;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OobTransactionNotifier {
    /**
     * A listener added twice is called twice per notification, and each remove drops only one
     * occurrence.
     */
    private final List listeners;
    private OOBTransactionInfo currentTransaction;

    public OobTransactionNotifier() {
        this.listeners = new ArrayList();
    }

    private final void notifyListeners(OOBTransactionInfo oob) {
        // Adding or removing a listener from inside onTransactionInfo changes the list
        // mid-iteration, and the ArrayList iterator then throws ConcurrentModificationException.
        Iterator<OobTransactionListener> iterator = listeners.iterator();

        while (iterator.hasNext()) {
            iterator.next().onTransactionInfo(oob);
        }

    }

    public final void addListener(OobTransactionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.add(listener);
    }

    public final void removeListener(OobTransactionListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.remove(listener);
    }

    public final void show(OOBTransactionInfo oob) {
        Intrinsics.checkNotNullParameter(oob, "oob");
        String displayStatus = null;
        // With nothing stored yet, the first show is always accepted.
        if (currentTransaction != null) {
            OOBTransactionInfo transaction = currentTransaction;
            if (transaction != null) {
                displayStatus = transaction.getDisplayStatus();
            }
            // While Intrinsics.areEqual(displayStatus, "SHOWN") holds, the incoming transaction is dropped, not
            // stored.
            if (Intrinsics.areEqual(displayStatus, "SHOWN")) {
                return;
            }
        }

        currentTransaction = oob;
        if (currentTransaction != null) {
            notifyListeners(oob);
        }

    }

    public final void dismiss() {
        if (currentTransaction != null) {
            OOBTransactionInfo transaction = currentTransaction;
            if (transaction != null) {
                // Mutates the stored object in place, so a listener still holding the earlier
                // reference sees DISMISS too; nothing in this class ever sets SHOWN.
                transaction.setDisplayStatus("DISMISS");
                notifyListeners(transaction);
            }
        }

    }
}
