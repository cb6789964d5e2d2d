/*
 * Inflates or binds the ATM payment result layout, whose ConstraintLayout root holds a done icon,
 * a done title, and a reference value with its title. inflate creates the tree from
 * R.layout.fragment_payment_atm_result, optionally attaches it, and passes the root to bind. bind
 * resolves the four child views in order and throws a NullPointerException naming the first one
 * absent.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class PaymentAtmResultBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView paymentAtmDoneIcon;

  @NonNull
  public final TextView paymentAtmDoneTitle;

  @NonNull
  public final TextView paymentAtmRef;

  @NonNull
  public final TextView paymentAtmRefTitle;

  private PaymentAtmResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView paymentAtmDoneIcon, @NonNull TextView paymentAtmDoneTitle,
      @NonNull TextView paymentAtmRef, @NonNull TextView paymentAtmRefTitle) {
    this.rootView = rootView;
    this.paymentAtmDoneIcon = paymentAtmDoneIcon;
    this.paymentAtmDoneTitle = paymentAtmDoneTitle;
    this.paymentAtmRef = paymentAtmRef;
    this.paymentAtmRefTitle = paymentAtmRefTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentAtmResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated view itself. The explicit addView
    // below attaches it only when asked, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_payment_atm_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child throws even though the root may already
    // sit in parent.
    return bind(root);
  }

  @NonNull
  public static PaymentAtmResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.paymentAtmDoneIcon;
      ImageView paymentAtmDoneIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmDoneIcon == null) {
        break missingId;
      }

      id = R.id.paymentAtmDoneTitle;
      TextView paymentAtmDoneTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmDoneTitle == null) {
        break missingId;
      }

      // paymentAtmRef and paymentAtmRefTitle are separate TextViews, and both must exist for bind
      // to succeed.
      id = R.id.paymentAtmRef;
      TextView paymentAtmRef = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmRef == null) {
        break missingId;
      }

      id = R.id.paymentAtmRefTitle;
      TextView paymentAtmRefTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmRefTitle == null) {
        break missingId;
      }

      return new PaymentAtmResultBinding((ConstraintLayout) rootView, paymentAtmDoneIcon,
          paymentAtmDoneTitle, paymentAtmRef, paymentAtmRefTitle);
    }
    // Reached only through a break, with id set to the failing lookup. For example, it is
    // R.id.paymentAtmRef when the icon and done title were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
