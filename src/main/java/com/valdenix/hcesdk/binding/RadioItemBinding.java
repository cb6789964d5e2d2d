/*
 * Binds an already inflated item whose root is a ConstraintLayout holding an arrow image, a text
 * group with a title and a subtitle, and a radio button. bind checks each child in turn and
 * returns the binding only when all are found. itemView exposes the root, because the class has no
 * getRoot.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class RadioItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llText;

  /**
   * itemView is the same object as the private rootView, taken from the root cast inside bind
   * rather than found by id.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private RadioItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull LinearLayout llText, @NonNull ConstraintLayout itemView,
      @NonNull AppCompatRadioButton radioButton, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llText = llText;
    this.itemView = itemView;
    this.radioButton = radioButton;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static RadioItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id and ends in the exception below.
    int id;
    // Order matters: ivArrow and llText are checked first, then the root cast, then the remaining
    // three lookups.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.llText;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      // Sits between lookups, so a root that is not a ConstraintLayout throws ClassCastException
      // here before radioButton, tvSubtitle and tvTitle are ever checked.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      id = R.id.radioButton;
      // The layout must declare this element as AppCompatRadioButton or a subclass; a framework
      // RadioButton would fail the cast on assignment.
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RadioItemBinding((ConstraintLayout) rootView, ivArrow, llText, itemView,
          radioButton, tvSubtitle, tvTitle);
    }
    // Reached only through a break. A missing tvTitle, for example, gives a message ending in
    // ":id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
