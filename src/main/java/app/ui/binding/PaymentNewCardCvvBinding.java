/*
 * Binds the fragment_payment_new_card_cvv layout: a ConstraintLayout root holding an input, a help
 * button, a title and a verify button. inflate builds and optionally attaches the tree, then bind
 * finds the four children in order. A missing child stops bind with an exception that names it, so
 * no field of a returned binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.common.views.component.PclTintButton;

import androidx.viewbinding.ViewBindings;

public final class PaymentNewCardCvvBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as PclInput; bind casts the found view to this class on assignment.
   */
  public final PclInput cvvInput;

  public final PclTintButton cvvHelpButton;

  public final TextView cvvTitleText;

  public final Button cvvVerifyButton;

  private PaymentNewCardCvvBinding(ConstraintLayout rootView,
                                   PclInput cvvInput, PclTintButton cvvHelpButton,
                                   TextView cvvTitleText, Button cvvVerifyButton) {
    this.rootView = rootView;
    this.cvvInput = cvvInput;
    this.cvvHelpButton = cvvHelpButton;
    this.cvvTitleText = cvvTitleText;
    this.cvvVerifyButton = cvvVerifyButton;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static PaymentNewCardCvvBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent supplies layout parameters only; attachment follows only when
    // requested.
    View root = inflater.inflate(R.layout.fragment_payment_new_card_cvv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentNewCardCvvBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the throw after this block, so the constructor runs only with all
    // four views present.
    missingId: {
      id = R.id.paymentNewCardCvv;
      PclInput cvvInput = ViewBindings.findChildViewById(rootView, R.id.paymentNewCardCvv);
      if (cvvInput == null) {
        break missingId;
      }

      id = R.id.paymentNewCardCvvHelpButton;
      PclTintButton cvvHelpButton = ViewBindings.findChildViewById(rootView, R.id.paymentNewCardCvvHelpButton);
      if (cvvHelpButton == null) {
        break missingId;
      }

      id = R.id.paymentNewCardCvvTitle;
      TextView cvvTitleText = ViewBindings.findChildViewById(rootView, R.id.paymentNewCardCvvTitle);
      if (cvvTitleText == null) {
        break missingId;
      }

      id = R.id.paymentNewCardCvvVerifyButton;
      Button cvvVerifyButton = ViewBindings.findChildViewById(rootView, R.id.paymentNewCardCvvVerifyButton);
      if (cvvVerifyButton == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new PaymentNewCardCvvBinding((ConstraintLayout) rootView, cvvInput, cvvHelpButton,
          cvvTitleText, cvvVerifyButton);
    }
    // id is the first id not found; if only the verify button is missing, the message names
    // paymentNewCardCvvVerifyButton in full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
