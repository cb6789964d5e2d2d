/*
 * Wraps the fragment_payment_new_card layout: a ConstraintLayout root and five required children
 * kept in final fields. inflate creates the tree, attaches it to the parent only when asked, and
 * calls bind. bind looks up each child by id in a fixed order and throws on the first one missing,
 * naming it, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;

import androidx.viewbinding.ViewBindings;

public final class PaymentNewCardBinding {
  private final ConstraintLayout rootView;

  public final Button confirmButton;

  public final RecyclerView cardList;

  /**
   * Typed as plain View, so whatever class sits under paymentNewCardListTopDivider is accepted;
   * only its absence fails the bind.
   */
  public final View listTopDivider;

  public final TextView selectTitle;

  public final PclTncCheckBox tncCheckBox;

  private PaymentNewCardBinding(ConstraintLayout rootView, Button confirmButton,
                                RecyclerView cardList, View listTopDivider,
                                TextView selectTitle, PclTncCheckBox tncCheckBox) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cardList = cardList;
    this.listTopDivider = listTopDivider;
    this.selectTitle = selectTitle;
    this.tncCheckBox = tncCheckBox;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static PaymentNewCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent gives only layout parameters; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_payment_new_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentNewCardBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The label lets each null check jump past the return to the exception below.
    missingId: {
      id = R.id.paymentNewCardConfirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, R.id.paymentNewCardConfirmButton);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.paymentNewCardList;
      RecyclerView cardList = ViewBindings.findChildViewById(rootView, R.id.paymentNewCardList);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.paymentNewCardListTopDivider;
      View listTopDivider = ViewBindings.findChildViewById(rootView, R.id.paymentNewCardListTopDivider);
      if (listTopDivider == null) {
        break missingId;
      }

      id = R.id.paymentNewCardSelectTitle;
      TextView selectTitle = ViewBindings.findChildViewById(rootView, R.id.paymentNewCardSelectTitle);
      if (selectTitle == null) {
        break missingId;
      }

      id = R.id.paymentNewCardTnc;
      // The assignment casts the generic result to PclTncCheckBox, so a view of another class
      // under this id throws ClassCastException.
      PclTncCheckBox tncCheckBox = ViewBindings.findChildViewById(rootView, R.id.paymentNewCardTnc);
      if (tncCheckBox == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast needs a ConstraintLayout root.
      return new PaymentNewCardBinding((ConstraintLayout) rootView, confirmButton, cardList,
          listTopDivider, selectTitle, tncCheckBox);
    }
    // id holds the first failed lookup, e.g. R.id.paymentNewCardList if the list is absent, turned
    // into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
