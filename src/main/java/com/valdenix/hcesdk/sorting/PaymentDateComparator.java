package com.valdenix.hcesdk.sorting;

import com.caltania.projectPCL.payment.models.Payment;
import com.valdenix.hcesdk.util.DateFormatUtils;

import java.util.Comparator;

/**
 * Orders account-summary payments newest first by transaction date, undated payments last (same
 * rule as TransactionDateComparator).
 */
public class PaymentDateComparator implements Comparator<Payment> {
    @Override
    public int compare(Payment a, Payment b) {
        return TransactionDateComparator.compareNewestFirst(DateFormatUtils.parseDate(a.getTransactionDate()), DateFormatUtils.parseDate(b.getTransactionDate()));
    }
}
