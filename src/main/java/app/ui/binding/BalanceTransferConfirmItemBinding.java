/*
 * Wraps the views of one balance-transfer confirmation item so callers reach each child through a
 * typed final field instead of repeated id lookups. inflate builds the tree from
 * layout_balance_transfer_confirm_item, optionally adds it to a parent, and hands the root to
 * bind. bind looks up every child in a fixed order and calls the private constructor only when all
 * are found; otherwise it throws with the resource name of the first id that came back null. No
 * getRoot accessor is declared here; callers get the root through formRoot, which bind sets to the
 * same view as rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltania.projectPCL.R;

public final class BalanceTransferConfirmItemBinding {
  /**
   * Same object as formRoot; both are the view passed to bind, cast to LinearLayout.
   */
  private final LinearLayout rootView;

  /**
   * Found under ll_form_collapse, while expandLayout comes from ll_form_expand; the binding only
   * holds both references and never changes their visibility.
   */
  public final LinearLayout collapseLayout;

  public final LinearLayout expandLayout;

  /**
   * The root view itself, taken by cast rather than by id lookup, so it has no missing-view check
   * of its own.
   */
  public final LinearLayout formRoot;

  public final LinearLayout paymentLayout;

  public final LinearLayout receiverBankLayout;

  public final TextView amountText;

  public final TextView aprText;

  public final TextView aprTitle;

  public final TextView btAmountText;

  public final TextView cardNoText;

  public final TextView collapseTitle;

  public final TextView monthlyAmountTitle;

  public final TextView monthlyFeeText;

  public final TextView monthlyFeeTitle;

  public final TextView monthlyInstalmentAmountText;

  public final TextView oneOffFeeText;

  public final TextView oneOffFeeTitle;

  public final TextView receiverBankText;

  public final TextView receiverCardNoText;

  public final TextView receiverFirstNameText;

  public final TextView receiverLastNameText;

  public final TextView tensorText;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup
   * returned a view; the constructor does no checks of its own.
   */
  private BalanceTransferConfirmItemBinding(LinearLayout rootView,
      LinearLayout collapseLayout, LinearLayout expandLayout,
      LinearLayout formRoot, LinearLayout paymentLayout,
      LinearLayout receiverBankLayout, TextView amountText,
      TextView aprText, TextView aprTitle, TextView btAmountText,
      TextView cardNoText, TextView collapseTitle,
      TextView monthlyAmountTitle, TextView monthlyFeeText,
      TextView monthlyFeeTitle, TextView monthlyInstalmentAmountText,
      TextView oneOffFeeText, TextView oneOffFeeTitle,
      TextView receiverBankText, TextView receiverCardNoText,
      TextView receiverFirstNameText, TextView receiverLastNameText,
      TextView tensorText) {
    this.rootView = rootView;
    this.collapseLayout = collapseLayout;
    this.expandLayout = expandLayout;
    this.formRoot = formRoot;
    this.paymentLayout = paymentLayout;
    this.receiverBankLayout = receiverBankLayout;
    this.amountText = amountText;
    this.aprText = aprText;
    this.aprTitle = aprTitle;
    this.btAmountText = btAmountText;
    this.cardNoText = cardNoText;
    this.collapseTitle = collapseTitle;
    this.monthlyAmountTitle = monthlyAmountTitle;
    this.monthlyFeeText = monthlyFeeText;
    this.monthlyFeeTitle = monthlyFeeTitle;
    this.monthlyInstalmentAmountText = monthlyInstalmentAmountText;
    this.oneOffFeeText = oneOffFeeText;
    this.oneOffFeeTitle = oneOffFeeTitle;
    this.receiverBankText = receiverBankText;
    this.receiverCardNoText = receiverCardNoText;
    this.receiverFirstNameText = receiverFirstNameText;
    this.receiverLastNameText = receiverLastNameText;
    this.tensorText = tensorText;
  }

  /**
   * Always inflates detached and adds the root afterwards, so bind receives the item view rather
   * than the parent. Passing parent even when not attaching still lets the inflater build layout
   * params for the root from the parent's type. parent may be null only when attachToParent is
   * false, because addView is called on it otherwise.
   */
  public static BalanceTransferConfirmItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_balance_transfer_confirm_item, parent, false);
    if (attachToParent) {
      // Adding after inflation attaches the same root that bind will cast; inflating with attach
      // set to true would return the parent instead of the item.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an already inflated item. The root must be a LinearLayout and hold
   * each required id among its descendants. A view found under an id but of another class fails
   * with ClassCastException at its cast instead of reaching the missing-id path.
   */
  public static BalanceTransferConfirmItemBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so a null result breaks out with id naming
    // exactly the missing view. Checks run in the listed order: if ll_form_expand and tv_tensor
    // are both absent, the error names ll_form_expand.
    missingId: {
      id = R.id.ll_form_collapse;
      LinearLayout collapseLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (collapseLayout == null) {
        break missingId;
      }

      id = R.id.ll_form_expand;
      LinearLayout expandLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      // Taken without a lookup; if rootView is not a LinearLayout this throws ClassCastException
      // before the remaining ids are checked.
      LinearLayout formRoot = (LinearLayout) rootView;

      id = R.id.ll_form_payment;
      LinearLayout paymentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.ll_receiver_bank;
      LinearLayout receiverBankLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (receiverBankLayout == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView amountText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_apr;
      TextView aprText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aprText == null) {
        break missingId;
      }

      id = R.id.tv_apr_title;
      TextView aprTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aprTitle == null) {
        break missingId;
      }

      id = R.id.tv_bt_amount;
      TextView btAmountText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btAmountText == null) {
        break missingId;
      }

      id = R.id.tv_card_no;
      TextView cardNoText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardNoText == null) {
        break missingId;
      }

      id = R.id.tv_collapse_title;
      TextView collapseTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (collapseTitle == null) {
        break missingId;
      }

      id = R.id.tv_monthly_amount_title;
      TextView monthlyAmountTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (monthlyAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_monthly_fee;
      TextView monthlyFeeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (monthlyFeeText == null) {
        break missingId;
      }

      id = R.id.tv_monthly_fee_title;
      TextView monthlyFeeTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (monthlyFeeTitle == null) {
        break missingId;
      }

      id = R.id.tv_monthly_instalment_amount;
      TextView monthlyInstalmentAmountText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (monthlyInstalmentAmountText == null) {
        break missingId;
      }

      id = R.id.tv_one_off_fee;
      TextView oneOffFeeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (oneOffFeeText == null) {
        break missingId;
      }

      id = R.id.tv_one_off_fee_title;
      TextView oneOffFeeTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (oneOffFeeTitle == null) {
        break missingId;
      }

      id = R.id.tv_receiver_bank;
      TextView receiverBankText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (receiverBankText == null) {
        break missingId;
      }

      id = R.id.tv_receiver_card_no;
      TextView receiverCardNoText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (receiverCardNoText == null) {
        break missingId;
      }

      id = R.id.tv_receiver_first_name;
      TextView receiverFirstNameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (receiverFirstNameText == null) {
        break missingId;
      }

      id = R.id.tv_receiver_last_name;
      TextView receiverLastNameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (receiverLastNameText == null) {
        break missingId;
      }

      id = R.id.tv_tensor;
      TextView tensorText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tensorText == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the same root is passed twice and lands in both
      // rootView and formRoot.
      return new BalanceTransferConfirmItemBinding((LinearLayout) rootView, collapseLayout,
          expandLayout, formRoot, paymentLayout, receiverBankLayout, amountText, aprText, aprTitle,
          btAmountText, cardNoText, collapseTitle, monthlyAmountTitle, monthlyFeeText,
          monthlyFeeTitle, monthlyInstalmentAmountText, oneOffFeeText, oneOffFeeTitle,
          receiverBankText, receiverCardNoText, receiverFirstNameText, receiverLastNameText,
          tensorText);
    }
    // Runs only after a break, while id still holds the failing lookup; getResourceName turns it
    // into the package:type/entry form, for example one ending in id/tv_apr.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind and inflate directly; no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
