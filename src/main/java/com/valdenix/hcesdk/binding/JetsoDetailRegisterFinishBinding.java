/*
 * Holds typed references to the three required child views of the jetso register-finish layout,
 * whose root is a LinearLayout. inflate inflates without attaching, adds the root to parent only
 * when asked, then calls bind, which looks up each id in turn and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class JetsoDetailRegisterFinishBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView referenceText;

  @NonNull
  public final TextView statusText;

  @NonNull
  private final LinearLayout rootLayout;

  private JetsoDetailRegisterFinishBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button confirmButton, @NonNull TextView referenceText, @NonNull TextView statusText) {
    this.rootLayout = rootLayout;
    this.confirmButton = confirmButton;
    this.referenceText = referenceText;
    this.statusText = statusText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static JetsoDetailRegisterFinishBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_jetso_detail_register_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JetsoDetailRegisterFinishBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_confirm, tv_ref, tv_status; if both tv_ref and tv_status are
    // absent, only tv_ref is reported, because id still holds the first failed lookup when the
    // block is left.
    missingId: {
      id = R.id.btn_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tv_ref;
      TextView referenceText = ViewBindings.findChildViewById(rootView, R.id.tv_ref);
      if (referenceText == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, R.id.tv_status);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it has to be a LinearLayout or this line throws a
      // ClassCastException.
      return new JetsoDetailRegisterFinishBinding((LinearLayout) rootView, confirmButton,
          referenceText, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
