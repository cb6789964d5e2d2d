/*
 * Binds the fragment_cnp_form_confirm layout, a LinearLayout root with one Button and two
 * TextViews. inflate creates the tree and passes it to bind, which finds the three children in
 * order and constructs an instance only when all are present.
 */
package app.ui.binding;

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
    // parent here only supplies layout params for the root; attaching is left to the addView
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_cnp_form_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CnpFormConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.cnpFormConfirmBtn;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dailyLimitStatusTv;
      TextView dailyLimitStatusText = ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitStatusText == null) {
        break missingId;
      }

      // Same ID name as a lookup in CnpFormBinding; each bind searches only under its own
      // rootView, so the two bindings do not interfere.
      id = R.id.onlineTransactionStatusTv;
      TextView onlineTransactionStatusText = ViewBindings.findChildViewById(rootView, id);
      if (onlineTransactionStatusText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after the three lookups, so a root of
      // the wrong class raises ClassCastException rather than the missing-view error.
      return new CnpFormConfirmBinding((LinearLayout) rootView, confirmButton, dailyLimitStatusText,
          onlineTransactionStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
