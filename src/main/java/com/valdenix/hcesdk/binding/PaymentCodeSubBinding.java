/*
 * Resolves the thirty-one child views of the fragment_payment_code_sub layout, whose root is a
 * ConstraintLayout, and exposes them as public final fields. inflate builds the view tree and
 * hands its root to bind; bind can also be called directly on a tree inflated elsewhere. Both
 * paths end in bind, which either returns a binding whose fields are all non-null or throws.
 * Holders of a binding therefore need no null checks on these fields. The binding keeps references
 * to the live views and sets them only once, in the constructor.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.caltania.projectPCL.R;

public final class PaymentCodeSubBinding {
  /**
   * Returned by getRoot. It is the same object passed to bind, narrowed to ConstraintLayout only
   * after every child lookup succeeded.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout buttonAreaChina;

  public final TextView buttonAreaChinaTitle;

  public final FrameLayout buttonAreaHongKong;

  public final TextView buttonAreaHongKongTitle;

  /**
   * Barrier and Group are ConstraintLayout helpers that are real views in the tree. They carry ids
   * and are required by bind like any other child, so removing one from the layout makes bind
   * throw.
   */
  public final Barrier buttonAreaLine;

  public final ImageView buttonRetry;

  public final LinearLayout buttonSwitchCard;

  public final ImageView buttonSwitchCardIcon;

  public final TextView buttonSwitchCardTitle;

  /**
   * Typed as plain View, as are paymentCodeBg and retryBackground. bind applies no cast to these,
   * so any view class under their ids is accepted.
   */
  public final View errorBackground;

  public final Group errorGroup;

  public final ImageView paymentCodeBarChina;

  public final View paymentCodeBg;

  public final ImageView paymentCodeCardFace;

  public final Space paymentCodeCardFaceSpace;

  public final TextView paymentCodeCardNumber;

  public final TextView paymentCodeCardTitle;

  public final TextView paymentCodeDesc;

  public final Barrier paymentCodeDescBarrier;

  public final ImageView paymentCodeDescImage1;

  public final ImageView paymentCodeDescImage2;

  public final TextView paymentCodeErrorTitle;

  public final ImageView paymentCodeQRChina;

  public final ImageView paymentCodeQRHongKong;

  public final TextView paymentCodeTimer;

  public final Button paymentInputPinBtn;

  public final RelativeLayout paymentInputPinView;

  /**
   * The field name differs from its id. bind finds this view under R.id.pb, so a missing progress
   * bar is reported with the resource name of pb, not progressBar.
   */
  public final ProgressBar progressBar;

  public final View retryBackground;

  public final Group retryGroup;

  public final Button scanQRCodeBtn;

  /**
   * Private and check-free. It only stores references and relies on bind having already rejected
   * every null, which is what makes the public fields safe to read without checks.
   */
  private PaymentCodeSubBinding(ConstraintLayout rootView,
      FrameLayout buttonAreaChina, TextView buttonAreaChinaTitle,
      FrameLayout buttonAreaHongKong, TextView buttonAreaHongKongTitle,
      Barrier buttonAreaLine, ImageView buttonRetry,
      LinearLayout buttonSwitchCard, ImageView buttonSwitchCardIcon,
      TextView buttonSwitchCardTitle, View errorBackground,
      Group errorGroup, ImageView paymentCodeBarChina, View paymentCodeBg,
      ImageView paymentCodeCardFace, Space paymentCodeCardFaceSpace,
      TextView paymentCodeCardNumber, TextView paymentCodeCardTitle,
      TextView paymentCodeDesc, Barrier paymentCodeDescBarrier,
      ImageView paymentCodeDescImage1, ImageView paymentCodeDescImage2,
      TextView paymentCodeErrorTitle, ImageView paymentCodeQRChina,
      ImageView paymentCodeQRHongKong, TextView paymentCodeTimer,
      Button paymentInputPinBtn, RelativeLayout paymentInputPinView,
      ProgressBar progressBar, View retryBackground, Group retryGroup,
      Button scanQRCodeBtn) {
    this.rootView = rootView;
    this.buttonAreaChina = buttonAreaChina;
    this.buttonAreaChinaTitle = buttonAreaChinaTitle;
    this.buttonAreaHongKong = buttonAreaHongKong;
    this.buttonAreaHongKongTitle = buttonAreaHongKongTitle;
    this.buttonAreaLine = buttonAreaLine;
    this.buttonRetry = buttonRetry;
    this.buttonSwitchCard = buttonSwitchCard;
    this.buttonSwitchCardIcon = buttonSwitchCardIcon;
    this.buttonSwitchCardTitle = buttonSwitchCardTitle;
    this.errorBackground = errorBackground;
    this.errorGroup = errorGroup;
    this.paymentCodeBarChina = paymentCodeBarChina;
    this.paymentCodeBg = paymentCodeBg;
    this.paymentCodeCardFace = paymentCodeCardFace;
    this.paymentCodeCardFaceSpace = paymentCodeCardFaceSpace;
    this.paymentCodeCardNumber = paymentCodeCardNumber;
    this.paymentCodeCardTitle = paymentCodeCardTitle;
    this.paymentCodeDesc = paymentCodeDesc;
    this.paymentCodeDescBarrier = paymentCodeDescBarrier;
    this.paymentCodeDescImage1 = paymentCodeDescImage1;
    this.paymentCodeDescImage2 = paymentCodeDescImage2;
    this.paymentCodeErrorTitle = paymentCodeErrorTitle;
    this.paymentCodeQRChina = paymentCodeQRChina;
    this.paymentCodeQRHongKong = paymentCodeQRHongKong;
    this.paymentCodeTimer = paymentCodeTimer;
    this.paymentInputPinBtn = paymentInputPinBtn;
    this.paymentInputPinView = paymentInputPinView;
    this.progressBar = progressBar;
    this.retryBackground = retryBackground;
    this.retryGroup = retryGroup;
    this.scanQRCodeBtn = scanQRCodeBtn;
  }

  /**
   * Returns the layout's own root, also when inflate attached it to a parent. Callers get the
   * ConstraintLayout, not the parent ViewGroup.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent set to false so that LayoutInflater returns the layout's own root
   * rather than the parent, which is the view bind must receive. parent is still passed so the
   * root gets layout params generated by that parent. A null parent works only when attachToParent
   * is false, since addView would otherwise be called on null.
   */
  public static PaymentCodeSubBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_code_sub, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so the returned root is the same view whether
      // or not it was attached.
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown while the root is
    // already attached to parent.
    return bind(root);
  }

  /**
   * Checks all thirty-one ids in a fixed order, mostly alphabetical by field name. The first null
   * result ends the search, so only one id is reported even when several views are missing.
   */
  public static PaymentCodeSubBinding bind(View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.buttonAreaChina;
      // findChildViewById returns a View, and this cast and the ones after it turn a view of the
      // wrong class into a ClassCastException rather than the missing-view error.
      FrameLayout buttonAreaChina = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonAreaChina == null) {
        break missingId;
      }

      id = R.id.buttonAreaChinaTitle;
      TextView buttonAreaChinaTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonAreaChinaTitle == null) {
        break missingId;
      }

      id = R.id.buttonAreaHongKong;
      FrameLayout buttonAreaHongKong = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonAreaHongKong == null) {
        break missingId;
      }

      id = R.id.buttonAreaHongKongTitle;
      TextView buttonAreaHongKongTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonAreaHongKongTitle == null) {
        break missingId;
      }

      id = R.id.buttonAreaLine;
      Barrier buttonAreaLine = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonAreaLine == null) {
        break missingId;
      }

      id = R.id.buttonRetry;
      ImageView buttonRetry = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.buttonSwitchCard;
      LinearLayout buttonSwitchCard = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitchCard == null) {
        break missingId;
      }

      id = R.id.buttonSwitchCardIcon;
      ImageView buttonSwitchCardIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitchCardIcon == null) {
        break missingId;
      }

      id = R.id.buttonSwitchCardTitle;
      TextView buttonSwitchCardTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitchCardTitle == null) {
        break missingId;
      }

      id = R.id.errorBackground;
      // No cast here because the field type is View; any view found under this id passes.
      View errorBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorBackground == null) {
        break missingId;
      }

      id = R.id.errorGroup;
      // Group is cast like a widget. A layout that uses another helper class under this id fails
      // here rather than at use time.
      Group errorGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.paymentCodeBarChina;
      ImageView paymentCodeBarChina = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeBarChina == null) {
        break missingId;
      }

      id = R.id.paymentCodeBg;
      View paymentCodeBg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeBg == null) {
        break missingId;
      }

      id = R.id.paymentCodeCardFace;
      ImageView paymentCodeCardFace = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeCardFace == null) {
        break missingId;
      }

      id = R.id.paymentCodeCardFaceSpace;
      Space paymentCodeCardFaceSpace = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeCardFaceSpace == null) {
        break missingId;
      }

      id = R.id.paymentCodeCardNumber;
      TextView paymentCodeCardNumber = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeCardNumber == null) {
        break missingId;
      }

      id = R.id.paymentCodeCardTitle;
      TextView paymentCodeCardTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeCardTitle == null) {
        break missingId;
      }

      id = R.id.paymentCodeDesc;
      TextView paymentCodeDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeDesc == null) {
        break missingId;
      }

      id = R.id.paymentCodeDescBarrier;
      // Second Barrier lookup. Like buttonAreaLine, it must be present in the tree even though a
      // Barrier draws nothing.
      Barrier paymentCodeDescBarrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeDescBarrier == null) {
        break missingId;
      }

      id = R.id.paymentCodeDescImage1;
      ImageView paymentCodeDescImage1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeDescImage1 == null) {
        break missingId;
      }

      id = R.id.paymentCodeDescImage2;
      ImageView paymentCodeDescImage2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeDescImage2 == null) {
        break missingId;
      }

      id = R.id.paymentCodeErrorTitle;
      TextView paymentCodeErrorTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeErrorTitle == null) {
        break missingId;
      }

      id = R.id.paymentCodeQRChina;
      ImageView paymentCodeQRChina = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeQRChina == null) {
        break missingId;
      }

      id = R.id.paymentCodeQRHongKong;
      ImageView paymentCodeQRHongKong = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeQRHongKong == null) {
        break missingId;
      }

      id = R.id.paymentCodeTimer;
      TextView paymentCodeTimer = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeTimer == null) {
        break missingId;
      }

      id = R.id.paymentInputPinBtn;
      Button paymentInputPinBtn = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentInputPinBtn == null) {
        break missingId;
      }

      id = R.id.paymentInputPinView;
      RelativeLayout paymentInputPinView = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentInputPinView == null) {
        break missingId;
      }

      // Looked up under pb while stored as progressBar, so the id named in a failure here is pb.
      id = R.id.pb;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retryBackground;
      View retryBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (retryBackground == null) {
        break missingId;
      }

      id = R.id.retryGroup;
      Group retryGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (retryGroup == null) {
        break missingId;
      }

      id = R.id.scanQRCodeBtn;
      // Last lookup. Reaching the return below means all thirty-one views were found and matched
      // their types.
      Button scanQRCodeBtn = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scanQRCodeBtn == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup. A root that is not a ConstraintLayout
      // throws ClassCastException even when all children are present.
      return new PaymentCodeSubBinding((ConstraintLayout) rootView, buttonAreaChina,
          buttonAreaChinaTitle, buttonAreaHongKong, buttonAreaHongKongTitle, buttonAreaLine,
          buttonRetry, buttonSwitchCard, buttonSwitchCardIcon, buttonSwitchCardTitle,
          errorBackground, errorGroup, paymentCodeBarChina, paymentCodeBg, paymentCodeCardFace,
          paymentCodeCardFaceSpace, paymentCodeCardNumber, paymentCodeCardTitle, paymentCodeDesc,
          paymentCodeDescBarrier, paymentCodeDescImage1, paymentCodeDescImage2, paymentCodeErrorTitle,
          paymentCodeQRChina, paymentCodeQRHongKong, paymentCodeTimer, paymentInputPinBtn,
          paymentInputPinView, progressBar, retryBackground, retryGroup, scanQRCodeBtn);
    }
    // Reached only through a break, when id holds the id whose lookup returned null. For example,
    // if buttonAreaHongKong is present but buttonAreaHongKongTitle is absent, the checks stop at
    // the fourth lookup and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned, so bind never yields a binding with a null field. concat
    // appends the resource name to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
