package com.valdenix.hcesdk.api.listeners;

import com.valdenix.hcesdk.api.Transaction;

/**
 * Told after each completed contactless transaction.
 */
public interface TransactionCompleteNotifier {
    void transactionComplete(Transaction transaction);
}
