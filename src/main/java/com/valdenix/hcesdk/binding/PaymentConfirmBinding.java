/*
 * Resolves the twenty-nine child views of the fragment_payment_confirm layout, whose root is a
 * ConstraintLayout, and exposes them as public final fields. inflate builds the tree from that
 * layout and passes its root to bind; bind also accepts a tree inflated elsewhere. bind checks
 * every id in a fixed order and returns a binding only when all views were found with the expected
 * types. Otherwise it throws, naming the first id that failed. The binding holds references to the
 * live views and sets them only once, in the constructor.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.caltania.projectPCL.R;

public final class PaymentConfirmBinding {
  /**
   * Returned by getRoot. It is narrowed to ConstraintLayout only after all twenty-nine lookups
   * succeed.
   */
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is itself a view with an id. bind requires it like any child and
   * checks it before every other view.
   */
  public final Group feeGroup;

  /**
   * Typed as EditText, like paymentConfirmFee and paymentConfirmTransactionPassword. A plain
   * TextView under these ids makes bind fail with ClassCastException.
   */
  public final EditText paymentConfirmAmount;

  /**
   * The divider and separator fields are plain View. bind applies no cast to them, so any view
   * class under their ids is accepted.
   */
  public final View paymentConfirmAmountDivider;

  public final TextView paymentConfirmAmountDollarSign;

  public final View paymentConfirmAmountSeparator;

  public final TextView paymentConfirmAmountTitle;

  public final Button paymentConfirmButton;

  public final TextView paymentConfirmCardNo;

  public final View paymentConfirmCardNoDivider;

  public final TextView paymentConfirmCardNoTitle;

  public final EditText paymentConfirmFee;

  public final View paymentConfirmFeeDivider;

  public final TextView paymentConfirmFeeDollarSign;

  public final View paymentConfirmFeeSeparator;

  public final TextView paymentConfirmFeeTitle;

  public final TextView paymentConfirmFingerPrint;

  public final TextView paymentConfirmMerchantName;

  public final View paymentConfirmMerchantNameDivider;

  public final TextView paymentConfirmMerchantNameTitle;

  public final EditText paymentConfirmTransactionPassword;

  /**
   * Six separate ImageView fields, one per index, each looked up on its own. A layout with fewer
   * than six makes bind throw, naming the first missing index.
   */
  public final ImageView paymentConfirmTransactionPassword1;

  public final ImageView paymentConfirmTransactionPassword2;

  public final ImageView paymentConfirmTransactionPassword3;

  public final ImageView paymentConfirmTransactionPassword4;

  public final ImageView paymentConfirmTransactionPassword5;

  public final ImageView paymentConfirmTransactionPassword6;

  /**
   * Typed and cast as Space. The view under this id must be a Space or a subclass of it, whatever
   * other class its name might suggest.
   */
  public final Space paymentConfirmTransactionPasswordBarrier;

  /**
   * Plain View with no cast, so any view class is accepted under this id.
   */
  public final View paymentConfirmTransactionPasswordClick;

  public final TextView paymentConfirmTransactionPasswordTitle;

  /**
   * Private and check-free. It stores the references bind has already verified as non-null, so
   * only bind creates instances.
   */
  private PaymentConfirmBinding(ConstraintLayout rootView, Group feeGroup,
      EditText paymentConfirmAmount, View paymentConfirmAmountDivider,
      TextView paymentConfirmAmountDollarSign,
      View paymentConfirmAmountSeparator, TextView paymentConfirmAmountTitle,
      Button paymentConfirmButton, TextView paymentConfirmCardNo,
      View paymentConfirmCardNoDivider, TextView paymentConfirmCardNoTitle,
      EditText paymentConfirmFee, View paymentConfirmFeeDivider,
      TextView paymentConfirmFeeDollarSign, View paymentConfirmFeeSeparator,
      TextView paymentConfirmFeeTitle, TextView paymentConfirmFingerPrint,
      TextView paymentConfirmMerchantName,
      View paymentConfirmMerchantNameDivider,
      TextView paymentConfirmMerchantNameTitle,
      EditText paymentConfirmTransactionPassword,
      ImageView paymentConfirmTransactionPassword1,
      ImageView paymentConfirmTransactionPassword2,
      ImageView paymentConfirmTransactionPassword3,
      ImageView paymentConfirmTransactionPassword4,
      ImageView paymentConfirmTransactionPassword5,
      ImageView paymentConfirmTransactionPassword6,
      Space paymentConfirmTransactionPasswordBarrier,
      View paymentConfirmTransactionPasswordClick,
      TextView paymentConfirmTransactionPasswordTitle) {
    this.rootView = rootView;
    this.feeGroup = feeGroup;
    this.paymentConfirmAmount = paymentConfirmAmount;
    this.paymentConfirmAmountDivider = paymentConfirmAmountDivider;
    this.paymentConfirmAmountDollarSign = paymentConfirmAmountDollarSign;
    this.paymentConfirmAmountSeparator = paymentConfirmAmountSeparator;
    this.paymentConfirmAmountTitle = paymentConfirmAmountTitle;
    this.paymentConfirmButton = paymentConfirmButton;
    this.paymentConfirmCardNo = paymentConfirmCardNo;
    this.paymentConfirmCardNoDivider = paymentConfirmCardNoDivider;
    this.paymentConfirmCardNoTitle = paymentConfirmCardNoTitle;
    this.paymentConfirmFee = paymentConfirmFee;
    this.paymentConfirmFeeDivider = paymentConfirmFeeDivider;
    this.paymentConfirmFeeDollarSign = paymentConfirmFeeDollarSign;
    this.paymentConfirmFeeSeparator = paymentConfirmFeeSeparator;
    this.paymentConfirmFeeTitle = paymentConfirmFeeTitle;
    this.paymentConfirmFingerPrint = paymentConfirmFingerPrint;
    this.paymentConfirmMerchantName = paymentConfirmMerchantName;
    this.paymentConfirmMerchantNameDivider = paymentConfirmMerchantNameDivider;
    this.paymentConfirmMerchantNameTitle = paymentConfirmMerchantNameTitle;
    this.paymentConfirmTransactionPassword = paymentConfirmTransactionPassword;
    this.paymentConfirmTransactionPassword1 = paymentConfirmTransactionPassword1;
    this.paymentConfirmTransactionPassword2 = paymentConfirmTransactionPassword2;
    this.paymentConfirmTransactionPassword3 = paymentConfirmTransactionPassword3;
    this.paymentConfirmTransactionPassword4 = paymentConfirmTransactionPassword4;
    this.paymentConfirmTransactionPassword5 = paymentConfirmTransactionPassword5;
    this.paymentConfirmTransactionPassword6 = paymentConfirmTransactionPassword6;
    this.paymentConfirmTransactionPasswordBarrier = paymentConfirmTransactionPasswordBarrier;
    this.paymentConfirmTransactionPasswordClick = paymentConfirmTransactionPasswordClick;
    this.paymentConfirmTransactionPasswordTitle = paymentConfirmTransactionPasswordTitle;
  }

  /**
   * Returns the layout's own root, also when inflate attached it to a parent ViewGroup.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes false to LayoutInflater so that it returns the layout root instead of the parent, which
   * is the view bind needs. parent is still supplied so the root gets that parent's generated
   * layout params. With a null parent, attachToParent must be false, or addView is called on null.
   */
  public static PaymentConfirmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_confirm, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the returned root the same view whether or not it was attached.
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws while the root is already attached to
    // parent.
    return bind(root);
  }

  /**
   * Walks the twenty-nine ids in field order, feeGroup first and
   * paymentConfirmTransactionPasswordTitle last. The first null result ends the search, so only
   * one id is reported even if several views are absent.
   */
  public static PaymentConfirmBinding bind(View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.feeGroup;
      // The cast turns a view of the wrong class into a ClassCastException, which is not caught
      // here and is a different error from the missing-view exception.
      Group feeGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (feeGroup == null) {
        break missingId;
      }

      id = R.id.paymentConfirmAmount;
      EditText paymentConfirmAmount = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmAmount == null) {
        break missingId;
      }

      id = R.id.paymentConfirmAmountDivider;
      // No cast needed because the field is a View; only absence can fail this lookup.
      View paymentConfirmAmountDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmAmountDivider == null) {
        break missingId;
      }

      id = R.id.paymentConfirmAmountDollarSign;
      TextView paymentConfirmAmountDollarSign = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmAmountDollarSign == null) {
        break missingId;
      }

      id = R.id.paymentConfirmAmountSeparator;
      View paymentConfirmAmountSeparator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmAmountSeparator == null) {
        break missingId;
      }

      id = R.id.paymentConfirmAmountTitle;
      TextView paymentConfirmAmountTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmAmountTitle == null) {
        break missingId;
      }

      id = R.id.paymentConfirmButton;
      Button paymentConfirmButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmButton == null) {
        break missingId;
      }

      id = R.id.paymentConfirmCardNo;
      TextView paymentConfirmCardNo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmCardNo == null) {
        break missingId;
      }

      id = R.id.paymentConfirmCardNoDivider;
      View paymentConfirmCardNoDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmCardNoDivider == null) {
        break missingId;
      }

      id = R.id.paymentConfirmCardNoTitle;
      TextView paymentConfirmCardNoTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmCardNoTitle == null) {
        break missingId;
      }

      id = R.id.paymentConfirmFee;
      // The fee EditText is required even though its views are also covered by feeGroup. Both must
      // exist in the layout for bind to succeed.
      EditText paymentConfirmFee = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmFee == null) {
        break missingId;
      }

      id = R.id.paymentConfirmFeeDivider;
      View paymentConfirmFeeDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmFeeDivider == null) {
        break missingId;
      }

      id = R.id.paymentConfirmFeeDollarSign;
      TextView paymentConfirmFeeDollarSign = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmFeeDollarSign == null) {
        break missingId;
      }

      id = R.id.paymentConfirmFeeSeparator;
      View paymentConfirmFeeSeparator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmFeeSeparator == null) {
        break missingId;
      }

      id = R.id.paymentConfirmFeeTitle;
      TextView paymentConfirmFeeTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmFeeTitle == null) {
        break missingId;
      }

      id = R.id.paymentConfirmFingerPrint;
      TextView paymentConfirmFingerPrint = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmFingerPrint == null) {
        break missingId;
      }

      id = R.id.paymentConfirmMerchantName;
      TextView paymentConfirmMerchantName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmMerchantName == null) {
        break missingId;
      }

      id = R.id.paymentConfirmMerchantNameDivider;
      View paymentConfirmMerchantNameDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmMerchantNameDivider == null) {
        break missingId;
      }

      id = R.id.paymentConfirmMerchantNameTitle;
      TextView paymentConfirmMerchantNameTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmMerchantNameTitle == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPassword;
      // Checked before its six image views, so when both this EditText and an image view are
      // missing, this id is the one reported.
      EditText paymentConfirmTransactionPassword = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmTransactionPassword == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPassword1;
      // The six image lookups run in index order. For example, if only the fourth is absent, the
      // first three pass and the message names paymentConfirmTransactionPassword4.
      ImageView paymentConfirmTransactionPassword1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmTransactionPassword1 == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPassword2;
      ImageView paymentConfirmTransactionPassword2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmTransactionPassword2 == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPassword3;
      ImageView paymentConfirmTransactionPassword3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmTransactionPassword3 == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPassword4;
      ImageView paymentConfirmTransactionPassword4 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmTransactionPassword4 == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPassword5;
      ImageView paymentConfirmTransactionPassword5 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmTransactionPassword5 == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPassword6;
      ImageView paymentConfirmTransactionPassword6 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmTransactionPassword6 == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPasswordBarrier;
      // Cast to Space, so the view under this id must be a Space or a subclass of it.
      Space paymentConfirmTransactionPasswordBarrier = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmTransactionPasswordBarrier == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPasswordClick;
      // No cast, because the field is a plain View.
      View paymentConfirmTransactionPasswordClick = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmTransactionPasswordClick == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPasswordTitle;
      // Last lookup. Reaching the return below means every view was found and matched its type.
      TextView paymentConfirmTransactionPasswordTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentConfirmTransactionPasswordTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all children were resolved. A root that is not a
      // ConstraintLayout throws ClassCastException even when every child exists.
      return new PaymentConfirmBinding((ConstraintLayout) rootView, feeGroup,
          paymentConfirmAmount, paymentConfirmAmountDivider, paymentConfirmAmountDollarSign,
          paymentConfirmAmountSeparator, paymentConfirmAmountTitle, paymentConfirmButton,
          paymentConfirmCardNo, paymentConfirmCardNoDivider, paymentConfirmCardNoTitle,
          paymentConfirmFee, paymentConfirmFeeDivider, paymentConfirmFeeDollarSign,
          paymentConfirmFeeSeparator, paymentConfirmFeeTitle, paymentConfirmFingerPrint,
          paymentConfirmMerchantName, paymentConfirmMerchantNameDivider, paymentConfirmMerchantNameTitle,
          paymentConfirmTransactionPassword, paymentConfirmTransactionPassword1,
          paymentConfirmTransactionPassword2, paymentConfirmTransactionPassword3,
          paymentConfirmTransactionPassword4, paymentConfirmTransactionPassword5,
          paymentConfirmTransactionPassword6, paymentConfirmTransactionPasswordBarrier,
          paymentConfirmTransactionPasswordClick, paymentConfirmTransactionPasswordTitle);
    }
    // Reached only through a break, when id holds the failing id. For example, if
    // paymentConfirmFee is missing, the first ten lookups succeed, the eleventh breaks, and the
    // message ends with the resource name of R.id.paymentConfirmFee.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned, so bind never yields a binding with a null field. concat
    // appends the resource name to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
