/*
 * Resolves a single ImageView under a ConstraintLayout root. bind is the only factory, so callers
 * must already have an inflated view to pass in, and a missing ID makes it throw instead of
 * returning.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class PaymentCardItemBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView paymentCardItemCardFace;

  private PaymentCardItemBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView paymentCardItemCardFace) {
    this.root = root;
    this.paymentCardItemCardFace = paymentCardItemCardFace;
  }

  /**
   * With only one lookup, a failure always reports R.id.paymentCardItemCardFace. The root cast
   * runs only after that lookup succeeds.
   */
  @NonNull
  public static PaymentCardItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.paymentCardItemCardFace;
      ImageView paymentCardItemCardFace = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardItemCardFace == null) {
        break missingId;
      }

      return new PaymentCardItemBinding((ConstraintLayout) rootView, paymentCardItemCardFace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
