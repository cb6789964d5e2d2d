/*
 * Binds the fragment_payment_atm_result layout, a ConstraintLayout root holding one ImageView and
 * three TextViews, to final fields. inflate builds the tree and hands it to bind, which returns an
 * instance only when all four IDs resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class PaymentAtmResultBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView paymentAtmDoneIcon;

  @NonNull
  public final TextView paymentAtmDoneTitle;

  @NonNull
  public final TextView paymentAtmRef;

  @NonNull
  public final TextView paymentAtmRefTitle;

  private PaymentAtmResultBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView paymentAtmDoneIcon, @NonNull TextView paymentAtmDoneTitle,
      @NonNull TextView paymentAtmRef, @NonNull TextView paymentAtmRefTitle) {
    this.root = root;
    this.paymentAtmDoneIcon = paymentAtmDoneIcon;
    this.paymentAtmDoneTitle = paymentAtmDoneTitle;
    this.paymentAtmRef = paymentAtmRef;
    this.paymentAtmRefTitle = paymentAtmRefTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with attachToRoot false and then adds the view itself. So with attachToParent true, a
   * null parent fails at addView.
   */
  @NonNull
  public static PaymentAtmResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_atm_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in this order: icon, title, ref, ref title. The first null leaves the labeled block
   * with id set to that view's ID, and no later view is searched.
   */
  @NonNull
  public static PaymentAtmResultBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.paymentAtmDoneIcon;
      ImageView paymentAtmDoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmDoneIcon == null) {
        break missingId;
      }

      id = R.id.paymentAtmDoneTitle;
      TextView paymentAtmDoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmDoneTitle == null) {
        break missingId;
      }

      id = R.id.paymentAtmRef;
      TextView paymentAtmRef = ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmRef == null) {
        break missingId;
      }

      id = R.id.paymentAtmRefTitle;
      TextView paymentAtmRefTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmRefTitle == null) {
        break missingId;
      }

      // Constructed only after all four checks pass. rootView is cast here, so a root of another
      // class throws ClassCastException.
      return new PaymentAtmResultBinding((ConstraintLayout) rootView, paymentAtmDoneIcon,
          paymentAtmDoneTitle, paymentAtmRef, paymentAtmRefTitle);
    }
    // Turns the saved numeric id into its resource name, so the message identifies the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
