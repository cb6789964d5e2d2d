/*
 * Plain data for one header row of the repayment list: an id, a title, an optional styled
 * subtitle, an icon drawable resource, and the child items that the adapter renders and edits in
 * place.
 */
package repayment;

import android.text.SpannableStringBuilder;

import java.util.List;

public class RepaymentGroup {
    public int id;
    public String title;
    public SpannableStringBuilder subtitle;
    public int iconRes;
    public List<RepaymentItem> children;

    public RepaymentGroup(int _id, String _title, SpannableStringBuilder _subtitle, int _iconRes, List<RepaymentItem> _children) {
        id = _id;
        title = _title;
        subtitle = _subtitle;
        iconRes = _iconRes;
        children = _children;
    }
}
