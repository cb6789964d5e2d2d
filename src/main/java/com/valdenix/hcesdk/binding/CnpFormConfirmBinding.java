/*
 * Binds the fragment_cnp_form_confirm view tree, exposing its confirm button and the status texts
 * for daily limit and online transactions. inflate inflates the layout and optionally attaches it,
 * then calls bind, which either returns a fully populated binding or throws naming the first
 * missing ID.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class CnpFormConfirmBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView dailyLimitStatusText;

  /**
   * Same ID name as the status text in CnpFormBinding; each binding searches only under its own
   * root, so the two lookups cannot return each other's view.
   */
  @NonNull
  public final TextView onlineTransactionStatusText;

  private CnpFormConfirmBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton,
      @NonNull TextView dailyLimitStatusText, @NonNull TextView onlineTransactionStatusText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.dailyLimitStatusText = dailyLimitStatusText;
    this.onlineTransactionStatusText = onlineTransactionStatusText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CnpFormConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_cnp_form_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CnpFormConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cnpFormConfirmBtn;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dailyLimitStatusTv;
      TextView dailyLimitStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitStatusText == null) {
        break missingId;
      }

      id = R.id.onlineTransactionStatusTv;
      TextView onlineTransactionStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (onlineTransactionStatusText == null) {
        break missingId;
      }

      return new CnpFormConfirmBinding((LinearLayout) rootView, confirmButton,
          dailyLimitStatusText, onlineTransactionStatusText);
    }
    // Reached only through a break, with id holding the confirm button, daily-limit status or
    // online status ID, whichever failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
