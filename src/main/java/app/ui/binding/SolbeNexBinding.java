/*
 * Binds the fragment_payment_otp layout, rooted in a ConstraintLayout, to thirteen typed fields:
 * two Buttons, two TextViews, an EditText, six ImageViews, a plain View and a Space. inflate
 * produces the view tree and hands its root to bind. bind looks up each child by its
 * paymentNewCardOtp id in a fixed order and builds the instance only when all thirteen are found.
 * The class name does not follow the layout name; the only link between them is the layout
 * reference in inflate.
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
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class SolbeNexBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView errorTitle;

  /**
   * Taken from the paymentNewCardOtpPassword id. It is a separate view from the six icons and from
   * passwordClickArea, and this class does not connect them.
   */
  @NonNull
  public final EditText passwordInput;

  /**
   * The six icon fields map one to one to the ids paymentNewCardOtpPassword1 through
   * paymentNewCardOtpPassword6. They are held as separate fields, not as an array, so code that
   * walks them must name all six.
   */
  @NonNull
  public final ImageView password1Icon;

  @NonNull
  public final ImageView password2Icon;

  @NonNull
  public final ImageView password3Icon;

  @NonNull
  public final ImageView password4Icon;

  @NonNull
  public final ImageView password5Icon;

  @NonNull
  public final ImageView password6Icon;

  /**
   * Declared as a plain View, from the paymentNewCardOtpPasswordClick id, so only View methods are
   * available without a cast.
   */
  @NonNull
  public final View passwordClickArea;

  @NonNull
  public final Button resendButton;

  @NonNull
  public final TextView titleText;

  /**
   * A Space draws nothing, but it is bound as required like the others, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Space titleBarrier;

  private SolbeNexBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
      @NonNull TextView errorTitle, @NonNull EditText passwordInput,
      @NonNull ImageView password1Icon, @NonNull ImageView password2Icon,
      @NonNull ImageView password3Icon, @NonNull ImageView password4Icon,
      @NonNull ImageView password5Icon, @NonNull ImageView password6Icon,
      @NonNull View passwordClickArea, @NonNull Button resendButton, @NonNull TextView titleText,
      @NonNull Space titleBarrier) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.errorTitle = errorTitle;
    this.passwordInput = passwordInput;
    this.password1Icon = password1Icon;
    this.password2Icon = password2Icon;
    this.password3Icon = password3Icon;
    this.password4Icon = password4Icon;
    this.password5Icon = password5Icon;
    this.password6Icon = password6Icon;
    this.passwordClickArea = passwordClickArea;
    this.resendButton = resendButton;
    this.titleText = titleText;
    this.titleBarrier = titleBarrier;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolbeNexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself, so it returns the new root; attaching afterwards with
    // addView keeps that root as bind's argument. Passing true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_payment_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolbeNexBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // Thirteen lookups follow, each leaving the block on a null result. Their order matches the
    // constructor's parameter order, and the first absent id is the one reported.
    missingId: {
      id = R.id.paymentNewCardOtpConfirmButton;
      Button paymentNewCardOtpConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpConfirmButton == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpErrorTitle;
      TextView paymentNewCardOtpErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpErrorTitle == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpPassword;
      EditText paymentNewCardOtpPassword = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpPassword == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpPassword1;
      ImageView paymentNewCardOtpPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpPassword1 == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpPassword2;
      ImageView paymentNewCardOtpPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpPassword2 == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpPassword3;
      ImageView paymentNewCardOtpPassword3 = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpPassword3 == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpPassword4;
      ImageView paymentNewCardOtpPassword4 = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpPassword4 == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpPassword5;
      ImageView paymentNewCardOtpPassword5 = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpPassword5 == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpPassword6;
      ImageView paymentNewCardOtpPassword6 = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpPassword6 == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpPasswordClick;
      View paymentNewCardOtpPasswordClick = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpPasswordClick == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpResendButton;
      Button paymentNewCardOtpResendButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpResendButton == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpTitle;
      TextView paymentNewCardOtpTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpTitle == null) {
        break missingId;
      }

      id = R.id.paymentNewCardOtpTitleBarrier;
      Space paymentNewCardOtpTitleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (paymentNewCardOtpTitleBarrier == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the view given to bind is a
      // ConstraintLayout. This also applies when bind is called directly on a view not built by
      // inflate.
      return new SolbeNexBinding((ConstraintLayout) rootView, paymentNewCardOtpConfirmButton,
          paymentNewCardOtpErrorTitle, paymentNewCardOtpPassword, paymentNewCardOtpPassword1,
          paymentNewCardOtpPassword2, paymentNewCardOtpPassword3, paymentNewCardOtpPassword4,
          paymentNewCardOtpPassword5, paymentNewCardOtpPassword6, paymentNewCardOtpPasswordClick,
          paymentNewCardOtpResendButton, paymentNewCardOtpTitle, paymentNewCardOtpTitleBarrier);
    }
    // Reached only by a break. getResourceName turns the numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
