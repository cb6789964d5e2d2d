package com.valdenix.hcesdk.sorting;

import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardTransaction;
import com.valdenix.hcesdk.util.DateFormatUtils;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders account-summary transactions newest first by transaction date; transactions whose date is
 * empty or cannot be parsed go last, so they form the final "not available" section.
 */
public class TransactionDateComparator implements Comparator<CreditCardTransaction> {
    @Override
    public int compare(CreditCardTransaction a, CreditCardTransaction b) {
        return compareNewestFirst(DateFormatUtils.parseDate(a.getTransactionDate()), DateFormatUtils.parseDate(b.getTransactionDate()));
    }

    static int compareNewestFirst(Date a, Date b) {
        if (a == null) return b == null ? 0 : 1;
        if (b == null) return -1;
        return b.compareTo(a);
    }
}
