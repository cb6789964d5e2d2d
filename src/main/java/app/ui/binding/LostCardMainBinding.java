/*
 * Binds the fragment_lost_card_main layout, rooted in a NestedScrollView, to nine typed view
 * fields. inflate builds the view tree, optionally adds it to a parent, and delegates to bind.
 * bind looks up each child by id in a fixed order and passes all of them to the private
 * constructor, so no instance exists unless every lookup succeeded. Only the three-argument
 * inflate is offered, so callers must give a parent, which may be null, and say whether to attach.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclDatePicker;

public final class LostCardMainBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button confirmButton;

  /**
   * Filled from the lostCardBlockPeriodView id. Several fields here are named differently from
   * their ids, so use bind to match layout ids to fields.
   */
  @NonNull
  public final LinearLayout blockPeriodLayout;

  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final View cardListTopDivider;

  @NonNull
  public final TextView reminderText;

  @NonNull
  public final RecyclerView replacementMethodList;

  @NonNull
  public final TextView replacementSelectTitle;

  @NonNull
  public final TextView selectTitle;

  /**
   * A custom view type. The generic lookup in bind is assigned to PclDatePicker, so if the
   * pclDatePicker id in the layout belongs to a view of another type, bind fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final PclDatePicker datePicker;

  private LostCardMainBinding(@NonNull NestedScrollView rootView, @NonNull Button confirmButton,
      @NonNull LinearLayout blockPeriodLayout, @NonNull RecyclerView cardList,
      @NonNull View cardListTopDivider, @NonNull TextView reminderText,
      @NonNull RecyclerView replacementMethodList, @NonNull TextView replacementSelectTitle,
      @NonNull TextView selectTitle, @NonNull PclDatePicker datePicker) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.blockPeriodLayout = blockPeriodLayout;
    this.cardList = cardList;
    this.cardListTopDivider = cardListTopDivider;
    this.reminderText = reminderText;
    this.replacementMethodList = replacementMethodList;
    this.replacementSelectTitle = replacementSelectTitle;
    this.selectTitle = selectTitle;
    this.datePicker = datePicker;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LostCardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is always the
    // inflated root that bind expects, and the parent only supplies layout params. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_lost_card_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LostCardMainBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // The same find-and-check step repeats for each view. Adding a required view means adding a
      // step here, a constructor parameter and a field, all in matching order.
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.lostCardBlockPeriodView;
      LinearLayout blockPeriodLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockPeriodLayout == null) {
        break missingId;
      }

      id = R.id.lostCardList;
      RecyclerView cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.lostCardListTopDivider;
      View cardListTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardListTopDivider == null) {
        break missingId;
      }

      id = R.id.lostCardReminderTextView;
      TextView reminderText = ViewBindings.findChildViewById(rootView, id);
      if (reminderText == null) {
        break missingId;
      }

      id = R.id.lostCardReplacementMethodList;
      RecyclerView replacementMethodList = ViewBindings.findChildViewById(rootView, id);
      if (replacementMethodList == null) {
        break missingId;
      }

      id = R.id.lostCardReplacementSelectTitle;
      TextView replacementSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (replacementSelectTitle == null) {
        break missingId;
      }

      id = R.id.lostCardSelectTitle;
      TextView selectTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectTitle == null) {
        break missingId;
      }

      id = R.id.pclDatePicker;
      PclDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      // The NestedScrollView cast requires the layout root to keep that type. Changing the root
      // element in the layout means changing this cast and the rootView field together.
      return new LostCardMainBinding((NestedScrollView) rootView, confirmButton,
          blockPeriodLayout, cardList, cardListTopDivider, reminderText, replacementMethodList,
          replacementSelectTitle, selectTitle, datePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
