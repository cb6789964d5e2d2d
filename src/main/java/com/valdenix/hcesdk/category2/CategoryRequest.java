/*
 * Plain holder for an account number, a program code, per-category flags and card values. The
 * constructor rejects a null items or creditCards list through Intrinsics.checkNotNullParameter,
 * which throws, while accountNo and programCode may be null. No setters exist, so the field
 * references are fixed after construction.
 */
package com.valdenix.hcesdk.category2;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.List;

public final class CategoryRequest {
    private String accountNo;
    private String programCode;
    private List<CategoryFlag> items;
    private List<? extends BigDecimal> creditCards;

    public CategoryRequest(String accountNo, String programCode, List<CategoryFlag> items, List<? extends BigDecimal> creditCards) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(creditCards, "creditCards");
        this.accountNo = accountNo;
        this.programCode = programCode;
        this.items = items;
        this.creditCards = creditCards;
    }

    public final String getAccountNo() {
        return this.accountNo;
    }

    public final List<? extends BigDecimal> getCreditCards() {
        return this.creditCards;
    }

    public final List<CategoryFlag> getItems() {
        return this.items;
    }

    public final String getProgramCode() {
        return this.programCode;
    }
}
