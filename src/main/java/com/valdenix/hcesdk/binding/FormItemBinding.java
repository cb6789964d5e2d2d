/*
 * Binds an existing view tree whose root is a ConstraintLayout with two images and two text views.
 * Only bind is offered, so the caller supplies a view that has already been inflated. The root
 * itself serves as the container field, and every child must be present or bind throws, naming the
 * missing id.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class FormItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, not a separate child found by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView formTitle;

  private FormItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView arrow, @NonNull ImageView icon, @NonNull TextView desc,
      @NonNull TextView formTitle) {
    this.rootView = rootView;
    this.container = container;
    this.arrow = arrow;
    this.icon = icon;
    this.desc = desc;
    this.formTitle = formTitle;
  }

  @NonNull
  public static FormItemBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any child id is checked.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups go from iv_arrow through tv_form_title, and the first null stops them. If only
    // tv_desc is missing, arrow and icon are found, id ends as R.id.tv_desc, and the title is
    // never looked up.
    missingId: {
      id = R.id.iv_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tv_form_title;
      TextView formTitle = ViewBindings.findChildViewById(rootView, id);
      if (formTitle == null) {
        break missingId;
      }

      // rootView is cast a second time, to the same object that container already refers to, so
      // rootView and container end up identical.
      return new FormItemBinding((ConstraintLayout) rootView, container, arrow, icon, desc,
          formTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
