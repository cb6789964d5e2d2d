/*
 * Gives typed access to the twenty-nine child views of R.layout.fragment_payment_confirm, with a
 * ConstraintLayout root. The views cover amount, fee, card number, merchant name, transaction
 * password and confirm controls. inflate builds the layout and passes it to bind. bind finds each
 * child by ID in a fixed order and builds the binding only when none is missing. Otherwise it
 * throws a NullPointerException naming the first absent ID. Once constructed, the binding only
 * exposes these references and changes no view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class PaymentConfirmBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout only after all twenty-nine lookups
   * pass; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references as a unit. Which views
   * those are is defined by the layout, not here.
   */
  @NonNull
  public final Group feeGroup;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final View amountDivider;

  @NonNull
  public final TextView amountDollarSign;

  @NonNull
  public final View amountSeparator;

  @NonNull
  public final TextView amountTitle;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView cardNoText;

  @NonNull
  public final View cardNoDivider;

  @NonNull
  public final TextView cardNoTitle;

  @NonNull
  public final EditText feeInput;

  @NonNull
  public final View feeDivider;

  @NonNull
  public final TextView feeDollarSign;

  @NonNull
  public final View feeSeparator;

  @NonNull
  public final TextView feeTitle;

  @NonNull
  public final TextView fingerPrintText;

  @NonNull
  public final TextView merchantNameText;

  @NonNull
  public final View merchantNameDivider;

  @NonNull
  public final TextView merchantNameTitle;

  /**
   * Bound from R.id.paymentConfirmTransactionPassword as an EditText. It is a separate view from
   * the six ImageView fields that follow.
   */
  @NonNull
  public final EditText transactionPasswordInput;

  /**
   * passwordDigit1 to passwordDigit6 map one to one onto the IDs ending in 1 to 6. Keep that
   * pairing if the fields are renamed or reordered.
   */
  @NonNull
  public final ImageView passwordDigit1;

  @NonNull
  public final ImageView passwordDigit2;

  @NonNull
  public final ImageView passwordDigit3;

  @NonNull
  public final ImageView passwordDigit4;

  @NonNull
  public final ImageView passwordDigit5;

  @NonNull
  public final ImageView passwordDigit6;

  /**
   * Declared as Space, so the view with ID paymentConfirmTransactionPasswordBarrier must be a
   * Space, or a ClassCastException follows. The assignment to the typed local is where that check
   * happens.
   */
  @NonNull
  public final Space passwordBarrier;

  /**
   * Typed as plain View, so the lookup accepts any view class carrying the
   * paymentConfirmTransactionPasswordClick ID.
   */
  @NonNull
  public final View passwordClickArea;

  @NonNull
  public final TextView passwordTitle;

  private PaymentConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull Group feeGroup,
      @NonNull EditText amountInput, @NonNull View amountDivider,
      @NonNull TextView amountDollarSign, @NonNull View amountSeparator,
      @NonNull TextView amountTitle, @NonNull Button confirmButton,
      @NonNull TextView cardNoText, @NonNull View cardNoDivider, @NonNull TextView cardNoTitle,
      @NonNull EditText feeInput, @NonNull View feeDivider, @NonNull TextView feeDollarSign,
      @NonNull View feeSeparator, @NonNull TextView feeTitle, @NonNull TextView fingerPrintText,
      @NonNull TextView merchantNameText, @NonNull View merchantNameDivider,
      @NonNull TextView merchantNameTitle, @NonNull EditText transactionPasswordInput,
      @NonNull ImageView passwordDigit1, @NonNull ImageView passwordDigit2,
      @NonNull ImageView passwordDigit3, @NonNull ImageView passwordDigit4,
      @NonNull ImageView passwordDigit5, @NonNull ImageView passwordDigit6,
      @NonNull Space passwordBarrier, @NonNull View passwordClickArea,
      @NonNull TextView passwordTitle) {
    this.rootView = rootView;
    this.feeGroup = feeGroup;
    this.amountInput = amountInput;
    this.amountDivider = amountDivider;
    this.amountDollarSign = amountDollarSign;
    this.amountSeparator = amountSeparator;
    this.amountTitle = amountTitle;
    this.confirmButton = confirmButton;
    this.cardNoText = cardNoText;
    this.cardNoDivider = cardNoDivider;
    this.cardNoTitle = cardNoTitle;
    this.feeInput = feeInput;
    this.feeDivider = feeDivider;
    this.feeDollarSign = feeDollarSign;
    this.feeSeparator = feeSeparator;
    this.feeTitle = feeTitle;
    this.fingerPrintText = fingerPrintText;
    this.merchantNameText = merchantNameText;
    this.merchantNameDivider = merchantNameDivider;
    this.merchantNameTitle = merchantNameTitle;
    this.transactionPasswordInput = transactionPasswordInput;
    this.passwordDigit1 = passwordDigit1;
    this.passwordDigit2 = passwordDigit2;
    this.passwordDigit3 = passwordDigit3;
    this.passwordDigit4 = passwordDigit4;
    this.passwordDigit5 = passwordDigit5;
    this.passwordDigit6 = passwordDigit6;
    this.passwordBarrier = passwordBarrier;
    this.passwordClickArea = passwordClickArea;
    this.passwordTitle = passwordTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentConfirmBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the ID of the first missing view.
    int id;
    missingId: {
      // IDs are checked in alphabetical order of their names. For example, if paymentConfirmFee
      // and paymentConfirmTransactionPassword3 are both absent, the message names
      // paymentConfirmFee.
      id = R.id.feeGroup;
      Group feeGroup = ViewBindings.findChildViewById(rootView, id);
      if (feeGroup == null) {
        break missingId;
      }

      id = R.id.paymentConfirmAmount;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.paymentConfirmAmountDivider;
      View amountDivider = ViewBindings.findChildViewById(rootView, id);
      if (amountDivider == null) {
        break missingId;
      }

      id = R.id.paymentConfirmAmountDollarSign;
      TextView amountDollarSign = ViewBindings.findChildViewById(rootView, id);
      if (amountDollarSign == null) {
        break missingId;
      }

      id = R.id.paymentConfirmAmountSeparator;
      View amountSeparator = ViewBindings.findChildViewById(rootView, id);
      if (amountSeparator == null) {
        break missingId;
      }

      id = R.id.paymentConfirmAmountTitle;
      TextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.paymentConfirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.paymentConfirmCardNo;
      TextView cardNoText = ViewBindings.findChildViewById(rootView, id);
      if (cardNoText == null) {
        break missingId;
      }

      id = R.id.paymentConfirmCardNoDivider;
      View cardNoDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardNoDivider == null) {
        break missingId;
      }

      id = R.id.paymentConfirmCardNoTitle;
      TextView cardNoTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardNoTitle == null) {
        break missingId;
      }

      id = R.id.paymentConfirmFee;
      EditText feeInput = ViewBindings.findChildViewById(rootView, id);
      if (feeInput == null) {
        break missingId;
      }

      id = R.id.paymentConfirmFeeDivider;
      View feeDivider = ViewBindings.findChildViewById(rootView, id);
      if (feeDivider == null) {
        break missingId;
      }

      id = R.id.paymentConfirmFeeDollarSign;
      TextView feeDollarSign = ViewBindings.findChildViewById(rootView, id);
      if (feeDollarSign == null) {
        break missingId;
      }

      id = R.id.paymentConfirmFeeSeparator;
      View feeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (feeSeparator == null) {
        break missingId;
      }

      id = R.id.paymentConfirmFeeTitle;
      TextView feeTitle = ViewBindings.findChildViewById(rootView, id);
      if (feeTitle == null) {
        break missingId;
      }

      id = R.id.paymentConfirmFingerPrint;
      TextView fingerPrintText = ViewBindings.findChildViewById(rootView, id);
      if (fingerPrintText == null) {
        break missingId;
      }

      id = R.id.paymentConfirmMerchantName;
      TextView merchantNameText = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameText == null) {
        break missingId;
      }

      id = R.id.paymentConfirmMerchantNameDivider;
      View merchantNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameDivider == null) {
        break missingId;
      }

      id = R.id.paymentConfirmMerchantNameTitle;
      TextView merchantNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameTitle == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPassword;
      EditText transactionPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (transactionPasswordInput == null) {
        break missingId;
      }

      // The six digit IDs are checked in ascending order. If digits 4 and 6 are both absent, the
      // failure reports paymentConfirmTransactionPassword4.
      id = R.id.paymentConfirmTransactionPassword1;
      ImageView passwordDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordDigit1 == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPassword2;
      ImageView passwordDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordDigit2 == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPassword3;
      ImageView passwordDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (passwordDigit3 == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPassword4;
      ImageView passwordDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordDigit4 == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPassword5;
      ImageView passwordDigit5 = ViewBindings.findChildViewById(rootView, id);
      if (passwordDigit5 == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPassword6;
      ImageView passwordDigit6 = ViewBindings.findChildViewById(rootView, id);
      if (passwordDigit6 == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPasswordBarrier;
      Space passwordBarrier = ViewBindings.findChildViewById(rootView, id);
      if (passwordBarrier == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPasswordClick;
      View passwordClickArea = ViewBindings.findChildViewById(rootView, id);
      if (passwordClickArea == null) {
        break missingId;
      }

      id = R.id.paymentConfirmTransactionPasswordTitle;
      TextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor parameter order exactly. Many adjacent ones share a
      // type (TextView, View or ImageView), so a swapped pair would still compile but would bind
      // the wrong view to a field.
      return new PaymentConfirmBinding((ConstraintLayout) rootView, feeGroup, amountInput,
          amountDivider, amountDollarSign, amountSeparator, amountTitle, confirmButton, cardNoText,
          cardNoDivider, cardNoTitle, feeInput, feeDivider, feeDollarSign, feeSeparator, feeTitle,
          fingerPrintText, merchantNameText, merchantNameDivider, merchantNameTitle,
          transactionPasswordInput, passwordDigit1, passwordDigit2, passwordDigit3, passwordDigit4,
          passwordDigit5, passwordDigit6, passwordBarrier, passwordClickArea, passwordTitle);
    }
    // getResourceName turns the failing ID into its package:type/entry name. For example, a
    // missing passwordTitle produces a message ending in
    // id/paymentConfirmTransactionPasswordTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
