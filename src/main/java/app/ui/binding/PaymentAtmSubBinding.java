/*
 * Binds the fragment_payment_atm_sub layout to 42 typed view fields plus its ConstraintLayout
 * root. inflate builds the tree, adds it to a parent when asked, and passes it to bind. bind
 * searches for each required id in a fixed sequence, casts each hit to its field's type, and
 * builds the binding only when every search succeeds. At the first id with no matching view it
 * stops and throws a NullPointerException carrying that id's resource name. An instance holds only
 * references to the views it found and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private and is only called at the end of bind, after every lookup has
 * returned non-null. So in any instance, every public field refers to a real view from the same
 * tree.
 */
public final class PaymentAtmSubBinding {
  /**
   * Comes from casting bind's argument, so the layout's root element must be a ConstraintLayout or
   * a subclass of it.
   */
  private final ConstraintLayout rootView;

  public final Button atmAmountAgreeBtn;

  public final Button atmAmountDisagreeBtn;

  /**
   * Bound from the snake_case id atm_amount_option_1 while the field is camelCase. The other three
   * option containers and the four atmAmountOptionText fields follow the same mapping, so search
   * the layout for the underscored names.
   */
  public final FrameLayout atmAmountOption1;

  public final FrameLayout atmAmountOption2;

  public final FrameLayout atmAmountOption3;

  public final FrameLayout atmAmountOption4;

  public final TextView atmAmountOptionText1;

  public final TextView atmAmountOptionText2;

  public final TextView atmAmountOptionText3;

  public final TextView atmAmountOptionText4;

  public final LinearLayout atmLocationLayout;

  public final TextView atmLocationSubTitle;

  public final Button atmScanAgreeBtn;

  public final LinearLayout atmScanBtnLayout;

  public final Button atmScanDisagreeBtn;

  /**
   * A ConstraintLayout Barrier draws nothing. Its position follows the views it references, so
   * views constrained to it shift when those views change size or visibility.
   */
  public final Barrier buttonAreaLine;

  public final ImageView buttonRetry;

  public final LinearLayout buttonSwitchCard;

  public final ImageView buttonSwitchCardIcon;

  public final TextView buttonSwitchCardTitle;

  /**
   * Bound from id cb_tnc and held as a TextView. Any TextView subclass in the layout passes the
   * cast, but only TextView members are reachable without a further cast.
   */
  public final TextView cbTnc;

  /**
   * Typed as plain View, so bind applies no cast and any widget under this id is accepted.
   * paymentCodeBg and retryBackground work the same way.
   */
  public final View errorBackground;

  /**
   * A ConstraintLayout Group sets the visibility of every view it references. Changing it can
   * therefore show or hide views that are also held in other fields of this binding.
   */
  public final Group errorGroup;

  /**
   * Bound from id input_amount. inputAmountLayout and tvMaxAmount likewise come from the
   * snake_case ids input_amount_layout and tv_max_amount.
   */
  public final EditText inputAmount;

  public final LinearLayout inputAmountLayout;

  public final Group paymentAtmFormGroup;

  public final LinearLayout paymentAtmFormLayout;

  public final TextView paymentAtmInstructionAmount;

  public final LinearLayout paymentAtmInstructionLayout;

  public final TextView paymentAtmInstructionTime;

  public final View paymentCodeBg;

  public final ImageView paymentCodeCardFace;

  /**
   * A Space takes up room in the layout but draws nothing.
   */
  public final Space paymentCodeCardFaceSpace;

  public final TextView paymentCodeCardNumber;

  public final TextView paymentCodeCardTitle;

  /**
   * Like buttonAreaLine, this Barrier only positions other views and shows no content of its own.
   */
  public final Barrier paymentCodeDescBarrier;

  public final ImageView paymentCodeDescImage1;

  public final TextView paymentCodeErrorTitle;

  public final LinearLayout paymentCodeQRHongKong;

  public final View retryBackground;

  /**
   * Toggling this Group's visibility applies to all the views it references, in the same way as
   * errorGroup.
   */
  public final Group retryGroup;

  public final TextView tvMaxAmount;

  /**
   * Stores the references without checking them. Adding a view therefore means adding a field, a
   * parameter here, a lookup in bind and an argument to the final constructor call, all in
   * matching positions.
   */
  private PaymentAtmSubBinding(ConstraintLayout rootView, Button atmAmountAgreeBtn,
      Button atmAmountDisagreeBtn, FrameLayout atmAmountOption1,
      FrameLayout atmAmountOption2, FrameLayout atmAmountOption3,
      FrameLayout atmAmountOption4, TextView atmAmountOptionText1,
      TextView atmAmountOptionText2, TextView atmAmountOptionText3,
      TextView atmAmountOptionText4, LinearLayout atmLocationLayout,
      TextView atmLocationSubTitle, Button atmScanAgreeBtn,
      LinearLayout atmScanBtnLayout, Button atmScanDisagreeBtn,
      Barrier buttonAreaLine, ImageView buttonRetry,
      LinearLayout buttonSwitchCard, ImageView buttonSwitchCardIcon,
      TextView buttonSwitchCardTitle, TextView cbTnc,
      View errorBackground, Group errorGroup, EditText inputAmount,
      LinearLayout inputAmountLayout, Group paymentAtmFormGroup,
      LinearLayout paymentAtmFormLayout, TextView paymentAtmInstructionAmount,
      LinearLayout paymentAtmInstructionLayout,
      TextView paymentAtmInstructionTime, View paymentCodeBg,
      ImageView paymentCodeCardFace, Space paymentCodeCardFaceSpace,
      TextView paymentCodeCardNumber, TextView paymentCodeCardTitle,
      Barrier paymentCodeDescBarrier, ImageView paymentCodeDescImage1,
      TextView paymentCodeErrorTitle, LinearLayout paymentCodeQRHongKong,
      View retryBackground, Group retryGroup, TextView tvMaxAmount) {
    this.rootView = rootView;
    this.atmAmountAgreeBtn = atmAmountAgreeBtn;
    this.atmAmountDisagreeBtn = atmAmountDisagreeBtn;
    this.atmAmountOption1 = atmAmountOption1;
    this.atmAmountOption2 = atmAmountOption2;
    this.atmAmountOption3 = atmAmountOption3;
    this.atmAmountOption4 = atmAmountOption4;
    this.atmAmountOptionText1 = atmAmountOptionText1;
    this.atmAmountOptionText2 = atmAmountOptionText2;
    this.atmAmountOptionText3 = atmAmountOptionText3;
    this.atmAmountOptionText4 = atmAmountOptionText4;
    this.atmLocationLayout = atmLocationLayout;
    this.atmLocationSubTitle = atmLocationSubTitle;
    this.atmScanAgreeBtn = atmScanAgreeBtn;
    this.atmScanBtnLayout = atmScanBtnLayout;
    this.atmScanDisagreeBtn = atmScanDisagreeBtn;
    this.buttonAreaLine = buttonAreaLine;
    this.buttonRetry = buttonRetry;
    this.buttonSwitchCard = buttonSwitchCard;
    this.buttonSwitchCardIcon = buttonSwitchCardIcon;
    this.buttonSwitchCardTitle = buttonSwitchCardTitle;
    this.cbTnc = cbTnc;
    this.errorBackground = errorBackground;
    this.errorGroup = errorGroup;
    this.inputAmount = inputAmount;
    this.inputAmountLayout = inputAmountLayout;
    this.paymentAtmFormGroup = paymentAtmFormGroup;
    this.paymentAtmFormLayout = paymentAtmFormLayout;
    this.paymentAtmInstructionAmount = paymentAtmInstructionAmount;
    this.paymentAtmInstructionLayout = paymentAtmInstructionLayout;
    this.paymentAtmInstructionTime = paymentAtmInstructionTime;
    this.paymentCodeBg = paymentCodeBg;
    this.paymentCodeCardFace = paymentCodeCardFace;
    this.paymentCodeCardFaceSpace = paymentCodeCardFaceSpace;
    this.paymentCodeCardNumber = paymentCodeCardNumber;
    this.paymentCodeCardTitle = paymentCodeCardTitle;
    this.paymentCodeDescBarrier = paymentCodeDescBarrier;
    this.paymentCodeDescImage1 = paymentCodeDescImage1;
    this.paymentCodeErrorTitle = paymentCodeErrorTitle;
    this.paymentCodeQRHongKong = paymentCodeQRHongKong;
    this.retryBackground = retryBackground;
    this.retryGroup = retryGroup;
    this.tvMaxAmount = tvMaxAmount;
  }

  /**
   * Returns the view that was passed to bind, which after inflate is the freshly inflated layout
   * root. With attachToParent false, the caller still has to add it to a parent.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PaymentAtmSubBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the parent can supply layout parameters.
    // Adding the view to the parent is then controlled solely by attachToParent.
    View root = inflater.inflate(R.layout.fragment_payment_atm_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. So if an id is missing, the exception is thrown while
    // the half-bound view is already attached to parent.
    return bind(root);
  }

  public static PaymentAtmSubBinding bind(View rootView) {
    // Set to each id just before that id is searched for, so after a break it still names the view
    // that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block, and only a full pass reaches the
    // return inside it. The code after the block therefore runs only on failure.
    missingId: {
      id = R.id.atmAmountAgreeBtn;
      // When no view has this id under rootView the lookup returns null, and casting null
      // succeeds. A ClassCastException here therefore means a view of the wrong type, not a
      // missing one.
      Button atmAmountAgreeBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.atmAmountAgreeBtn);
      if (atmAmountAgreeBtn == null) {
        break missingId;
      }

      id = R.id.atmAmountDisagreeBtn;
      Button atmAmountDisagreeBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.atmAmountDisagreeBtn);
      if (atmAmountDisagreeBtn == null) {
        break missingId;
      }

      // Lookups stop at the first miss, so when several ids are absent only the earliest one in
      // this sequence is reported. For example, if atm_amount_option_2 and cb_tnc are both absent,
      // the message names atm_amount_option_2.
      id = R.id.atm_amount_option_1;
      FrameLayout atmAmountOption1 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.atm_amount_option_1);
      if (atmAmountOption1 == null) {
        break missingId;
      }

      id = R.id.atm_amount_option_2;
      FrameLayout atmAmountOption2 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.atm_amount_option_2);
      if (atmAmountOption2 == null) {
        break missingId;
      }

      id = R.id.atm_amount_option_3;
      FrameLayout atmAmountOption3 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.atm_amount_option_3);
      if (atmAmountOption3 == null) {
        break missingId;
      }

      id = R.id.atm_amount_option_4;
      FrameLayout atmAmountOption4 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.atm_amount_option_4);
      if (atmAmountOption4 == null) {
        break missingId;
      }

      id = R.id.atm_amount_option_text_1;
      TextView atmAmountOptionText1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.atm_amount_option_text_1);
      if (atmAmountOptionText1 == null) {
        break missingId;
      }

      id = R.id.atm_amount_option_text_2;
      TextView atmAmountOptionText2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.atm_amount_option_text_2);
      if (atmAmountOptionText2 == null) {
        break missingId;
      }

      id = R.id.atm_amount_option_text_3;
      TextView atmAmountOptionText3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.atm_amount_option_text_3);
      if (atmAmountOptionText3 == null) {
        break missingId;
      }

      id = R.id.atm_amount_option_text_4;
      TextView atmAmountOptionText4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.atm_amount_option_text_4);
      if (atmAmountOptionText4 == null) {
        break missingId;
      }

      id = R.id.atmLocationLayout;
      LinearLayout atmLocationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.atmLocationLayout);
      if (atmLocationLayout == null) {
        break missingId;
      }

      id = R.id.atmLocationSubTitle;
      TextView atmLocationSubTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.atmLocationSubTitle);
      if (atmLocationSubTitle == null) {
        break missingId;
      }

      id = R.id.atmScanAgreeBtn;
      Button atmScanAgreeBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.atmScanAgreeBtn);
      if (atmScanAgreeBtn == null) {
        break missingId;
      }

      id = R.id.atmScanBtnLayout;
      LinearLayout atmScanBtnLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.atmScanBtnLayout);
      if (atmScanBtnLayout == null) {
        break missingId;
      }

      id = R.id.atmScanDisagreeBtn;
      Button atmScanDisagreeBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.atmScanDisagreeBtn);
      if (atmScanDisagreeBtn == null) {
        break missingId;
      }

      // Barrier and Group helpers are looked up like ordinary views, so they too must be present
      // under rootView or bind throws.
      id = R.id.buttonAreaLine;
      Barrier buttonAreaLine = (Barrier) ViewBindings.findChildViewById(rootView, R.id.buttonAreaLine);
      if (buttonAreaLine == null) {
        break missingId;
      }

      id = R.id.buttonRetry;
      ImageView buttonRetry = (ImageView) ViewBindings.findChildViewById(rootView, R.id.buttonRetry);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.buttonSwitchCard;
      LinearLayout buttonSwitchCard = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.buttonSwitchCard);
      if (buttonSwitchCard == null) {
        break missingId;
      }

      id = R.id.buttonSwitchCardIcon;
      ImageView buttonSwitchCardIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.buttonSwitchCardIcon);
      if (buttonSwitchCardIcon == null) {
        break missingId;
      }

      id = R.id.buttonSwitchCardTitle;
      TextView buttonSwitchCardTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.buttonSwitchCardTitle);
      if (buttonSwitchCardTitle == null) {
        break missingId;
      }

      id = R.id.cb_tnc;
      TextView cbTnc = (TextView) ViewBindings.findChildViewById(rootView, R.id.cb_tnc);
      if (cbTnc == null) {
        break missingId;
      }

      id = R.id.errorBackground;
      // Assigned without a cast, so this check is the only condition on this id.
      View errorBackground = ViewBindings.findChildViewById(rootView, R.id.errorBackground);
      if (errorBackground == null) {
        break missingId;
      }

      id = R.id.errorGroup;
      Group errorGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.errorGroup);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.input_amount;
      EditText inputAmount = (EditText) ViewBindings.findChildViewById(rootView, R.id.input_amount);
      if (inputAmount == null) {
        break missingId;
      }

      id = R.id.input_amount_layout;
      LinearLayout inputAmountLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.input_amount_layout);
      if (inputAmountLayout == null) {
        break missingId;
      }

      id = R.id.paymentAtmFormGroup;
      Group paymentAtmFormGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.paymentAtmFormGroup);
      if (paymentAtmFormGroup == null) {
        break missingId;
      }

      id = R.id.paymentAtmFormLayout;
      LinearLayout paymentAtmFormLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.paymentAtmFormLayout);
      if (paymentAtmFormLayout == null) {
        break missingId;
      }

      id = R.id.paymentAtmInstructionAmount;
      TextView paymentAtmInstructionAmount = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentAtmInstructionAmount);
      if (paymentAtmInstructionAmount == null) {
        break missingId;
      }

      id = R.id.paymentAtmInstructionLayout;
      LinearLayout paymentAtmInstructionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.paymentAtmInstructionLayout);
      if (paymentAtmInstructionLayout == null) {
        break missingId;
      }

      id = R.id.paymentAtmInstructionTime;
      TextView paymentAtmInstructionTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentAtmInstructionTime);
      if (paymentAtmInstructionTime == null) {
        break missingId;
      }

      id = R.id.paymentCodeBg;
      View paymentCodeBg = ViewBindings.findChildViewById(rootView, R.id.paymentCodeBg);
      if (paymentCodeBg == null) {
        break missingId;
      }

      id = R.id.paymentCodeCardFace;
      ImageView paymentCodeCardFace = (ImageView) ViewBindings.findChildViewById(rootView, R.id.paymentCodeCardFace);
      if (paymentCodeCardFace == null) {
        break missingId;
      }

      id = R.id.paymentCodeCardFaceSpace;
      // The lookup is cast to android.widget.Space, so a view of another type under this id throws
      // ClassCastException before the null check.
      Space paymentCodeCardFaceSpace = (Space) ViewBindings.findChildViewById(rootView, R.id.paymentCodeCardFaceSpace);
      if (paymentCodeCardFaceSpace == null) {
        break missingId;
      }

      id = R.id.paymentCodeCardNumber;
      TextView paymentCodeCardNumber = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentCodeCardNumber);
      if (paymentCodeCardNumber == null) {
        break missingId;
      }

      id = R.id.paymentCodeCardTitle;
      TextView paymentCodeCardTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentCodeCardTitle);
      if (paymentCodeCardTitle == null) {
        break missingId;
      }

      id = R.id.paymentCodeDescBarrier;
      Barrier paymentCodeDescBarrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.paymentCodeDescBarrier);
      if (paymentCodeDescBarrier == null) {
        break missingId;
      }

      id = R.id.paymentCodeDescImage1;
      ImageView paymentCodeDescImage1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.paymentCodeDescImage1);
      if (paymentCodeDescImage1 == null) {
        break missingId;
      }

      id = R.id.paymentCodeErrorTitle;
      TextView paymentCodeErrorTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentCodeErrorTitle);
      if (paymentCodeErrorTitle == null) {
        break missingId;
      }

      id = R.id.paymentCodeQRHongKong;
      LinearLayout paymentCodeQRHongKong = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.paymentCodeQRHongKong);
      if (paymentCodeQRHongKong == null) {
        break missingId;
      }

      id = R.id.retryBackground;
      View retryBackground = ViewBindings.findChildViewById(rootView, R.id.retryBackground);
      if (retryBackground == null) {
        break missingId;
      }

      id = R.id.retryGroup;
      Group retryGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.retryGroup);
      if (retryGroup == null) {
        break missingId;
      }

      // The last of the 42 lookups. Passing this check means every child was found.
      id = R.id.tv_max_amount;
      TextView tvMaxAmount = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_max_amount);
      if (tvMaxAmount == null) {
        break missingId;
      }

      // rootView is cast only here, after all children were found. A root of the wrong type
      // therefore fails with ClassCastException only when no child id is missing.
      return new PaymentAtmSubBinding((ConstraintLayout) rootView, atmAmountAgreeBtn,
          atmAmountDisagreeBtn, atmAmountOption1, atmAmountOption2, atmAmountOption3,
          atmAmountOption4, atmAmountOptionText1, atmAmountOptionText2, atmAmountOptionText3,
          atmAmountOptionText4, atmLocationLayout, atmLocationSubTitle, atmScanAgreeBtn,
          atmScanBtnLayout, atmScanDisagreeBtn, buttonAreaLine, buttonRetry, buttonSwitchCard,
          buttonSwitchCardIcon, buttonSwitchCardTitle, cbTnc, errorBackground, errorGroup,
          inputAmount, inputAmountLayout, paymentAtmFormGroup, paymentAtmFormLayout,
          paymentAtmInstructionAmount, paymentAtmInstructionLayout, paymentAtmInstructionTime,
          paymentCodeBg, paymentCodeCardFace, paymentCodeCardFaceSpace, paymentCodeCardNumber,
          paymentCodeCardTitle, paymentCodeDescBarrier, paymentCodeDescImage1,
          paymentCodeErrorTitle, paymentCodeQRHongKong, retryBackground, retryGroup, tvMaxAmount);
    }
    // Turns the recorded id into its full name in the form package:type/entry. The message then
    // points at the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and propagates out of both bind and inflate, and no partial
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
