/*
 * Holds direct references to ten named child views of the fragment_lost_card_confirm layout, whose
 * root is a ConstraintLayout. inflate builds the view tree and hands its root to bind. bind finds
 * every child by id in a fixed order. It either returns a fully populated instance or throws an
 * exception naming the first id it could not find. All fields are final and set only after every
 * lookup succeeds, so code using an instance can read them without null checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclDatePicker;

import androidx.viewbinding.ViewBindings;

public final class LostCardConfirmBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout lostCardBlockPeriodView;

  @NonNull
  public final RecyclerView lostCardList;

  /**
   * Typed as plain View and taken from bind without a cast, so any view class in the layout
   * satisfies this id.
   */
  @NonNull
  public final View lostCardListTopDivider;

  @NonNull
  public final TextView lostCardReminderTextView;

  @NonNull
  public final RecyclerView lostCardReplacementMethodList;

  @NonNull
  public final TextView lostCardReplacementSelectTitle;

  @NonNull
  public final TextView lostCardSelectTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final PclDatePicker pclDatePicker;

  private LostCardConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
      @NonNull LinearLayout lostCardBlockPeriodView, @NonNull RecyclerView lostCardList,
      @NonNull View lostCardListTopDivider, @NonNull TextView lostCardReminderTextView,
      @NonNull RecyclerView lostCardReplacementMethodList,
      @NonNull TextView lostCardReplacementSelectTitle, @NonNull TextView lostCardSelectTitle,
      @NonNull NestedScrollView nestedScrollView, @NonNull PclDatePicker pclDatePicker) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.lostCardBlockPeriodView = lostCardBlockPeriodView;
    this.lostCardList = lostCardList;
    this.lostCardListTopDivider = lostCardListTopDivider;
    this.lostCardReminderTextView = lostCardReminderTextView;
    this.lostCardReplacementMethodList = lostCardReplacementMethodList;
    this.lostCardReplacementSelectTitle = lostCardReplacementSelectTitle;
    this.lostCardSelectTitle = lostCardSelectTitle;
    this.nestedScrollView = nestedScrollView;
    this.pclDatePicker = pclDatePicker;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LostCardConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on; the inflater uses parent only for layout params, and
    // addView below does the attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_lost_card_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LostCardConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break out of this labeled block, id
    // still names the view that was missing. For example, if confirmButton and
    // lostCardBlockPeriodView are found but lostCardList is not, control skips the return and the
    // message names lostCardList.
    missingId: {
      id = R.id.confirmButton;
      // The cast runs before the null check, so a view found with this id but of another class
      // throws ClassCastException rather than the missing-view exception.
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.lostCardBlockPeriodView;
      LinearLayout lostCardBlockPeriodView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lostCardBlockPeriodView == null) {
        break missingId;
      }

      id = R.id.lostCardList;
      RecyclerView lostCardList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (lostCardList == null) {
        break missingId;
      }

      id = R.id.lostCardListTopDivider;
      View lostCardListTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (lostCardListTopDivider == null) {
        break missingId;
      }

      id = R.id.lostCardReminderTextView;
      TextView lostCardReminderTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lostCardReminderTextView == null) {
        break missingId;
      }

      id = R.id.lostCardReplacementMethodList;
      RecyclerView lostCardReplacementMethodList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (lostCardReplacementMethodList == null) {
        break missingId;
      }

      id = R.id.lostCardReplacementSelectTitle;
      TextView lostCardReplacementSelectTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lostCardReplacementSelectTitle == null) {
        break missingId;
      }

      id = R.id.lostCardSelectTitle;
      TextView lostCardSelectTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lostCardSelectTitle == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pclDatePicker;
      PclDatePicker pclDatePicker = (PclDatePicker) ViewBindings.findChildViewById(rootView, id);
      if (pclDatePicker == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id, so bind requires rootView itself to be a
      // ConstraintLayout.
      return new LostCardConfirmBinding((ConstraintLayout) rootView, confirmButton,
          lostCardBlockPeriodView, lostCardList, lostCardListTopDivider, lostCardReminderTextView,
          lostCardReplacementMethodList, lostCardReplacementSelectTitle, lostCardSelectTitle,
          nestedScrollView, pclDatePicker);
    }
    // getResourceName gives the full package:type/entry name of the stored id for the message; the
    // label and this local can share the name missingId because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
