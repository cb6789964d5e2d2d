/*
 * Binds the fragment_payment_nfc_result layout, whose root is a ConstraintLayout, to its button,
 * icon and title views. inflate loads that layout and passes the root to bind. bind finds the
 * three children by id and throws if one is absent, so every field of a returned instance is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class PaymentNfcDoneBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button paymentNfcDoneButton;

  @NonNull
  public final ImageView paymentNfcDoneIcon;

  @NonNull
  public final TextView paymentNfcDoneTitle;

  private PaymentNfcDoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button paymentNfcDoneButton, @NonNull ImageView paymentNfcDoneIcon,
      @NonNull TextView paymentNfcDoneTitle) {
    this.rootView = rootView;
    this.paymentNfcDoneButton = paymentNfcDoneButton;
    this.paymentNfcDoneIcon = paymentNfcDoneIcon;
    this.paymentNfcDoneTitle = paymentNfcDoneTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentNfcDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, so a true value with
    // a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_payment_nfc_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentNfcDoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is button, icon, title; when several are missing, the exception names the
      // earliest one in this order.
      id = R.id.paymentNFCDoneButton;
      Button paymentNfcDoneButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (paymentNfcDoneButton == null) {
        break missingId;
      }

      id = R.id.paymentNFCDoneIcon;
      ImageView paymentNfcDoneIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentNfcDoneIcon == null) {
        break missingId;
      }

      id = R.id.paymentNFCDoneTitle;
      TextView paymentNfcDoneTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentNfcDoneTitle == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root view that is not a ConstraintLayout throws
      // ClassCastException.
      return new PaymentNfcDoneBinding((ConstraintLayout) rootView, paymentNfcDoneButton,
          paymentNfcDoneIcon, paymentNfcDoneTitle);
    }
    // Reached only through a break, with id holding the resource id of the child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
