/*
 * Binds an edit row whose root is a ConstraintLayout. bind finds a button, two text views and a
 * separator by id and keeps them as public final fields, throwing a NullPointerException that
 * names the first id it cannot find.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class ListItemEditBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button editButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View separatorView;

  private ListItemEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button editButton,
      @NonNull TextView titleText, @NonNull TextView valueText, @NonNull View separatorView) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.titleText = titleText;
    this.valueText = valueText;
    this.separatorView = separatorView;
  }

  @NonNull
  public static ListItemEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnEdit;
      Button editButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The separator is kept as a plain View, so no cast is applied and any view class under this
      // id is accepted.
      id = R.id.vSeparator;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The root cast requires the row's top view to be a ConstraintLayout; another layout class
      // throws ClassCastException here even though every child was found.
      return new ListItemEditBinding((ConstraintLayout) rootView, editButton, titleText, valueText,
          separatorView);
    }
    // id is the last one assigned; with only btnEdit found, it equals R.id.tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
