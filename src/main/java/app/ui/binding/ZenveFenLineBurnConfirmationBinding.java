/*
 * Gives typed access to the views of a confirmation screen inflated from
 * fragment_quick_cash_line_burn_confirmation, with a ScrollView root. inflate creates the tree,
 * optionally adds it to a parent and passes the root to bind. bind resolves each child by id in a
 * fixed order and either constructs the binding or throws naming the first id it could not find.
 * One child is the app's own PclTintButton type, so the layout must declare that class, or a
 * subclass of it, at that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTintButton;

public final class ZenveFenLineBurnConfirmationBinding {
  private final ScrollView rootView;

  public final Button confirmButton;

  /**
   * Typed as PclTintButton rather than a framework class; the cast in bind requires the view at
   * this id to be one.
   */
  public final PclTintButton tncInfoButton;

  public final CheckBox tncCheckBox;

  /**
   * Found under textView_zenvefen_lineburn_amountLabel, a different view from amountText, whose id
   * carries the confirmation segment.
   */
  public final TextView amountLabel;

  public final TextView accountHolderText;

  public final TextView accountNoText;

  public final TextView amountText;

  public final TextView aprTitle;

  /**
   * Bound from the txApr id while aprTitle comes from apr_title; the fee and interest-rate fields
   * follow the same pairing of a tx value id with a _title id.
   */
  public final TextView aprText;

  public final TextView feeAmountText;

  public final TextView feeAmountTitle;

  public final TextView interestRateText;

  public final TextView interestRateTitle;

  public final TextView remarkText;

  /**
   * Private; only bind calls it, after every lookup has returned a view.
   */
  private ZenveFenLineBurnConfirmationBinding(ScrollView rootView,
      Button confirmButton, PclTintButton tncInfoButton,
      CheckBox tncCheckBox, TextView amountLabel,
      TextView accountHolderText, TextView accountNoText,
      TextView amountText, TextView aprTitle, TextView aprText,
      TextView feeAmountText, TextView feeAmountTitle,
      TextView interestRateText, TextView interestRateTitle,
      TextView remarkText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.tncInfoButton = tncInfoButton;
    this.tncCheckBox = tncCheckBox;
    this.amountLabel = amountLabel;
    this.accountHolderText = accountHolderText;
    this.accountNoText = accountNoText;
    this.amountText = amountText;
    this.aprTitle = aprTitle;
    this.aprText = aprText;
    this.feeAmountText = feeAmountText;
    this.feeAmountTitle = feeAmountTitle;
    this.interestRateText = interestRateText;
    this.interestRateTitle = interestRateTitle;
    this.remarkText = remarkText;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and adds the root afterwards when asked, so bind always receives the
   * ScrollView root rather than the parent. With attachToParent true the parent must be non-null,
   * because addView is called on it.
   */
  public static ZenveFenLineBurnConfirmationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_quick_cash_line_burn_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ScrollView, and each id must exist among its descendants with a compatible
   * class. A plain Button at the info-button id, for example, throws ClassCastException at its
   * cast instead of the missing-view error.
   */
  public static ZenveFenLineBurnConfirmationBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each id is assigned just before its lookup, so breaking out leaves the failing id behind.
    // With only the remark view missing, thirteen checks pass and the message names
    // textView_zenvefen_lineburn_remark.
    missingId: {
      id = R.id.button_zenvefen_lineburn_confirmation_confirm;
      Button confirmButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.button_zenvefen_lineburn_confirmation_tnc_info;
      PclTintButton tncInfoButton = (PclTintButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tncInfoButton == null) {
        break missingId;
      }

      id = R.id.checkBox_zenvefen_lineburn_terms_and_conditions;
      CheckBox tncCheckBox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tncCheckBox == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_lineburn_amountLabel;
      TextView amountLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_lineburn_confirmation_accountHolder;
      TextView accountHolderText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (accountHolderText == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_lineburn_confirmation_accountNo;
      TextView accountNoText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (accountNoText == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_lineburn_confirmation_amount;
      TextView amountText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_lineburn_confirmation_apr_title;
      TextView aprTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aprTitle == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_lineburn_confirmation_txApr;
      TextView aprText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aprText == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_lineburn_confirmation_txFeeAmount;
      TextView feeAmountText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (feeAmountText == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_lineburn_confirmation_txFeeAmount_title;
      TextView feeAmountTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (feeAmountTitle == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_lineburn_confirmation_txInterestRate;
      TextView interestRateText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (interestRateText == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_lineburn_confirmation_txInterestRate_title;
      TextView interestRateTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (interestRateTitle == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_lineburn_remark;
      TextView remarkText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups passed; the ScrollView cast of the root happens
      // last.
      return new ZenveFenLineBurnConfirmationBinding((ScrollView) rootView, confirmButton,
          tncInfoButton, tncCheckBox, amountLabel, accountHolderText, accountNoText, amountText,
          aprTitle, aprText, feeAmountText, feeAmountTitle, interestRateText, interestRateTitle,
          remarkText);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
