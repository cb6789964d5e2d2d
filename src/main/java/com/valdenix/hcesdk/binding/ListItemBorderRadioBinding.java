/*
 * Finds the five views of a bordered radio list row under a given root and keeps them in final
 * fields. There is no inflate or getRoot, and the root is not stored, so the caller inflates the
 * row and must keep its root itself.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

/**
 * View binding of list_item_border_radio (replacement-method rows of the lost-card flow): arrow,
 * text block, radio button, title and subtitle.
 */
public final class ListItemBorderRadioBinding {
  @NonNull
  public final ImageView ivArrow;
  @NonNull
  public final LinearLayout llText;
  @NonNull
  public final RadioButton radioButton;
  @NonNull
  public final TextView tvSubtitle;
  @NonNull
  public final TextView tvTitle;

  private ListItemBorderRadioBinding(@NonNull ImageView ivArrow,
      @NonNull LinearLayout llText, @NonNull RadioButton radioButton, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.ivArrow = ivArrow;
    this.llText = llText;
    this.radioButton = radioButton;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ListItemBorderRadioBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a nested check fails it still holds the id just
    // searched, and the exception below names exactly that view. For example, with the arrow and
    // text block found but no radio button, the message names R.id.radioButton.
    int id = R.id.ivArrow;
    ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (ivArrow != null) {
      id = R.id.llText;
      LinearLayout llText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llText != null) {
        id = R.id.radioButton;
        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
        if (radioButton != null) {
          id = R.id.tvSubtitle;
          TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (tvSubtitle != null) {
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
              return new ListItemBorderRadioBinding(ivArrow, llText, radioButton, tvSubtitle, tvTitle);
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null; a full match returns from inside the innermost
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
