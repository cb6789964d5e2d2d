/*
 * Exposes the views of the self-target reward form, inflated from fragment_reward_selftarget_form
 * with a ScrollView root. inflate creates the tree, optionally adds it to a parent and calls bind,
 * which looks up each child in a fixed order and either builds the binding or throws with the
 * resource name of the first id not found. Four separate children carry tnc in their ids: cb_tnc,
 * ib_tnc, ll_tnc and tv_tnc.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltania.projectPCL.R;

public final class RewardSelftargetFormBinding {
  /**
   * Cast from the argument to bind and returned by getRoot.
   */
  private final ScrollView rootView;

  public final Button confirmButton;

  public final CheckBox tncCheckBox;

  /**
   * Bound from ib_tnc, a separate view from the check box found under cb_tnc; the binding attaches
   * no listeners to either.
   */
  public final ImageButton tncInfoButton;

  /**
   * Found under ll_tnc through a child search, so it must sit below the root rather than be the
   * root.
   */
  public final LinearLayout tncLayout;

  public final TextView discountECouponText;

  public final TextView rebateLimitText;

  public final TextView spendingCreditsText;

  public final TextView tncText;

  public final TextView transactionDateText;

  public final TextView transactionDetailsText;

  public final TextView transactionRewardsAmountText;

  private RewardSelftargetFormBinding(ScrollView rootView, Button confirmButton,
      CheckBox tncCheckBox, ImageButton tncInfoButton,
      LinearLayout tncLayout, TextView discountECouponText,
      TextView rebateLimitText, TextView spendingCreditsText,
      TextView tncText, TextView transactionDateText,
      TextView transactionDetailsText, TextView transactionRewardsAmountText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.tncCheckBox = tncCheckBox;
    this.tncInfoButton = tncInfoButton;
    this.tncLayout = tncLayout;
    this.discountECouponText = discountECouponText;
    this.rebateLimitText = rebateLimitText;
    this.spendingCreditsText = spendingCreditsText;
    this.tncText = tncText;
    this.transactionDateText = transactionDateText;
    this.transactionDetailsText = transactionDetailsText;
    this.transactionRewardsAmountText = transactionRewardsAmountText;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and adds the root itself when attachToParent is true, so bind always gets
   * the ScrollView root; passing parent while detached still lets the inflater build matching
   * layout params. A null parent is allowed only with attachToParent false.
   */
  public static RewardSelftargetFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reward_selftarget_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All eleven lookups must succeed before anything is constructed, so the caller gets either a
   * complete binding or an exception.
   */
  public static RewardSelftargetFormBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Order decides the reported id: with both cb_tnc and tv_tnc missing, the break happens at
    // cb_tnc and the message names it.
    missingId: {
      id = R.id.btn_confirm;
      Button confirmButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cb_tnc;
      CheckBox tncCheckBox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tncCheckBox == null) {
        break missingId;
      }

      id = R.id.ib_tnc;
      ImageButton tncInfoButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tncInfoButton == null) {
        break missingId;
      }

      id = R.id.ll_tnc;
      LinearLayout tncLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tncLayout == null) {
        break missingId;
      }

      id = R.id.tv_discount_e_coupon;
      TextView discountECouponText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (discountECouponText == null) {
        break missingId;
      }

      id = R.id.tv_rebate_limit;
      TextView rebateLimitText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rebateLimitText == null) {
        break missingId;
      }

      id = R.id.tv_spending_credits;
      TextView spendingCreditsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spendingCreditsText == null) {
        break missingId;
      }

      id = R.id.tv_tnc;
      TextView tncText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tncText == null) {
        break missingId;
      }

      id = R.id.tv_transaction_date;
      TextView transactionDateText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (transactionDateText == null) {
        break missingId;
      }

      id = R.id.tv_transaction_details;
      TextView transactionDetailsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (transactionDetailsText == null) {
        break missingId;
      }

      id = R.id.tv_transaction_rewards_amount;
      TextView transactionRewardsAmountText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (transactionRewardsAmountText == null) {
        break missingId;
      }

      // The ScrollView cast of the root is left until every child has been found; a root of
      // another type fails here.
      return new RewardSelftargetFormBinding((ScrollView) rootView, confirmButton, tncCheckBox,
          tncInfoButton, tncLayout, discountECouponText, rebateLimitText, spendingCreditsText,
          tncText, transactionDateText, transactionDetailsText, transactionRewardsAmountText);
    }
    // id still holds the lookup that returned null, and getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
