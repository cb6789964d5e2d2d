package com.valdenix.hcesdk.api;

import com.valdenix.hcesdk.orm.database.TransactionData;

/**
 * Public view of one logged transaction.
 */
public class Transaction {
    public Transaction(TransactionData data) {
    }
}
