/*
 * Holds one group row for the repayment list: a numeric id, a title, an optional styled subtitle,
 * an icon resource, and an untyped list of child rows, all public and mutable.
 */
package com.valdenix.hcesdk.repayment;

import android.text.SpannableStringBuilder;

import java.util.List;

public class RepaymentGroup {
    public int id;
    public String title;
    public SpannableStringBuilder subtitle;
    public int iconRes;
    public List children;

    public RepaymentGroup(int id, String title, SpannableStringBuilder subtitle, int iconRes, List children) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.children = children;
    }
}
