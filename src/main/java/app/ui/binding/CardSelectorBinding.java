/*
 * Holds the views of the fragment_card_selector layout: a ConstraintLayout root and four
 * descendants found by ID. inflate creates the tree and passes it to bind, which builds an
 * instance only after all four lookups succeed and otherwise throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class CardSelectorBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button cardSelectorConfirmBtn;

  /**
   * Typed as plain View, so a view of any class with this ID passes the type check in bind.
   */
  @NonNull
  public final View cardSelectorDivider;

  @NonNull
  public final RecyclerView cardSelectorRv;

  @NonNull
  public final TextView cardSelectorTitleTv;

  private CardSelectorBinding(@NonNull ConstraintLayout root,
      @NonNull Button cardSelectorConfirmBtn, @NonNull View cardSelectorDivider,
      @NonNull RecyclerView cardSelectorRv, @NonNull TextView cardSelectorTitleTv) {
    this.root = root;
    this.cardSelectorConfirmBtn = cardSelectorConfirmBtn;
    this.cardSelectorDivider = cardSelectorDivider;
    this.cardSelectorRv = cardSelectorRv;
    this.cardSelectorTitleTv = cardSelectorTitleTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it. With false,
   * parent only informs the inflater's layout params.
   */
  @NonNull
  public static CardSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_card_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. If the RecyclerView is the first one missing, id holds
   * R.id.cardSelectorRv at the break, and that name appears in the exception.
   */
  @NonNull
  public static CardSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.cardSelectorConfirmBtn;
      Button cardSelectorConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectorConfirmBtn == null) {
        break missingId;
      }

      id = R.id.cardSelectorDivider;
      View cardSelectorDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectorDivider == null) {
        break missingId;
      }

      id = R.id.cardSelectorRv;
      RecyclerView cardSelectorRv = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectorRv == null) {
        break missingId;
      }

      id = R.id.cardSelectorTitleTv;
      TextView cardSelectorTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectorTitleTv == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong class shows up
      // here as ClassCastException, not as a missing ID.
      return new CardSelectorBinding((ConstraintLayout) rootView, cardSelectorConfirmBtn,
          cardSelectorDivider, cardSelectorRv, cardSelectorTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
