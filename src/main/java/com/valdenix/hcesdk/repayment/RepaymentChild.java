/*
 * Holds one child row of a repayment group: a label, an amount kept as text, and whether the user
 * may edit it. The two-argument constructor makes the row read-only.
 */
package com.valdenix.hcesdk.repayment;

public class RepaymentChild {
    public String label;
    public String amount;
    public boolean editable;

    public RepaymentChild(String label, String amount) {
        this.label = label;
        this.amount = amount;
        editable = false;
    }

    public RepaymentChild(String label, String amount, boolean editable) {
        this.label = label;
        this.amount = amount;
        this.editable = editable;
    }
}
