/*
 * Holds typed references to the views of the lost-card screen layout, so callers reach them
 * without repeating id lookups. inflate builds the tree from R.layout.fragment_lost_card_main,
 * attaches it to a parent if asked, and passes the new root to bind. bind searches for the nine
 * required children by id in a fixed order. It returns a binding whose fields all point into that
 * single tree, or throws naming the first child it could not find. Fields are assigned once in the
 * constructor and nothing is shared between bindings.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclDatePicker;

public final class LostCardMainBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as the layout's real
   * root class rather than a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button confirmButton;

  /**
   * Filled from R.id.lostCardBlockPeriodView, not an id matching this field's name, so renaming
   * the field does not change which view is looked up.
   */
  @NonNull
  public final LinearLayout lostCardBlockPeriodLayout;

  @NonNull
  public final RecyclerView lostCardList;

  /**
   * Typed as plain View, so bind accepts any view class under this id and there is no cast that
   * could fail for it.
   */
  @NonNull
  public final View lostCardListTopDivider;

  /**
   * Bound from R.id.lostCardReminderTextView; the field and id names differ, and the id is what
   * must match the layout.
   */
  @NonNull
  public final TextView lostCardReminderText;

  @NonNull
  public final RecyclerView lostCardReplacementMethodList;

  @NonNull
  public final TextView lostCardReplacementSelectTitle;

  @NonNull
  public final TextView lostCardSelectTitle;

  @NonNull
  public final PclDatePicker pclDatePicker;

  /**
   * Private, so instances come only from bind, which passes a non-null view found in the same tree
   * for every argument.
   */
  private LostCardMainBinding(@NonNull NestedScrollView rootView, @NonNull Button confirmButton,
      @NonNull LinearLayout lostCardBlockPeriodLayout, @NonNull RecyclerView lostCardList,
      @NonNull View lostCardListTopDivider, @NonNull TextView lostCardReminderText,
      @NonNull RecyclerView lostCardReplacementMethodList,
      @NonNull TextView lostCardReplacementSelectTitle, @NonNull TextView lostCardSelectTitle,
      @NonNull PclDatePicker pclDatePicker) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.lostCardBlockPeriodLayout = lostCardBlockPeriodLayout;
    this.lostCardList = lostCardList;
    this.lostCardListTopDivider = lostCardListTopDivider;
    this.lostCardReminderText = lostCardReminderText;
    this.lostCardReplacementMethodList = lostCardReplacementMethodList;
    this.lostCardReplacementSelectTitle = lostCardReplacementSelectTitle;
    this.lostCardSelectTitle = lostCardSelectTitle;
    this.pclDatePicker = pclDatePicker;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LostCardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, because inflating with
    // attach true returns the parent instead of the new root, and bind needs the root; passing
    // parent still gives the root layout params suited to that parent.
    View root = inflater.inflate(R.layout.fragment_lost_card_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LostCardMainBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path after it. Each
    // step writes id before searching, so after a break id holds exactly the first missing view.
    // For example, if lostCardList is absent, id is left at R.id.lostCardList and the six later
    // views are never searched.
    missingId: {
      id = R.id.confirmButton;
      // The cast assumes the view under this id is a Button; a view of another class throws
      // ClassCastException instead of taking the missing-id path.
      Button confirmButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.lostCardBlockPeriodView;
      LinearLayout lostCardBlockPeriodLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lostCardBlockPeriodLayout == null) {
        break missingId;
      }

      id = R.id.lostCardList;
      RecyclerView lostCardList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lostCardList == null) {
        break missingId;
      }

      id = R.id.lostCardListTopDivider;
      View lostCardListTopDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lostCardListTopDivider == null) {
        break missingId;
      }

      id = R.id.lostCardReminderTextView;
      TextView lostCardReminderText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lostCardReminderText == null) {
        break missingId;
      }

      id = R.id.lostCardReplacementMethodList;
      RecyclerView lostCardReplacementMethodList =
          (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lostCardReplacementMethodList == null) {
        break missingId;
      }

      id = R.id.lostCardReplacementSelectTitle;
      TextView lostCardReplacementSelectTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lostCardReplacementSelectTitle == null) {
        break missingId;
      }

      id = R.id.lostCardSelectTitle;
      TextView lostCardSelectTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lostCardSelectTitle == null) {
        break missingId;
      }

      id = R.id.pclDatePicker;
      PclDatePicker pclDatePicker = (PclDatePicker) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pclDatePicker == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root's cast to NestedScrollView is checked
      // only here, after the children, and throws ClassCastException if the root is another class.
      return new LostCardMainBinding((NestedScrollView) rootView, confirmButton,
          lostCardBlockPeriodLayout, lostCardList, lostCardListTopDivider, lostCardReminderText,
          lostCardReplacementMethodList, lostCardReplacementSelectTitle, lostCardSelectTitle,
          pclDatePicker);
    }
    // Turns the numeric id left by the failed step into its full resource name, in the form
    // package:id/entry, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
