/*
 * Binds the activity_cnp layout, a LinearLayout root holding a card header (icon, container and
 * two text views) and an fl_root FrameLayout. Callers go through inflate or bind. bind finds all
 * five children before it builds the object, so no field is ever null. Any missing child stops the
 * lookup and raises an exception that names the first missing id.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class CnpBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardHeaderIcon;

  @NonNull
  public final LinearLayout cardHeaderView;

  @NonNull
  public final TextView cardNoHeaderText;

  @NonNull
  public final TextView cardTitleHeaderText;

  @NonNull
  public final FrameLayout flRoot;

  private CnpBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardHeaderIcon,
      @NonNull LinearLayout cardHeaderView, @NonNull TextView cardNoHeaderText,
      @NonNull TextView cardTitleHeaderText, @NonNull FrameLayout flRoot) {
    this.rootView = rootView;
    this.cardHeaderIcon = cardHeaderIcon;
    this.cardHeaderView = cardHeaderView;
    this.cardNoHeaderText = cardNoHeaderText;
    this.cardTitleHeaderText = cardTitleHeaderText;
    this.flRoot = flRoot;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CnpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CnpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A null parent works only while attachToParent is false, since addView is called on parent
    // when the flag is set.
    View root = inflater.inflate(R.layout.activity_cnp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CnpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookups run in a fixed order and the first null breaks out. For example, if
    // cnpCardNoHeaderTv is absent, the icon and header view are found, id is left at
    // R.id.cnpCardNoHeaderTv, and the last two lookups never run.
    missingId: {
      id = R.id.cnpCardHeaderIv;
      // The generic result is cast to ImageView on assignment, so a child that has this id but is
      // of another class throws ClassCastException here instead of reaching the missing-id error.
      ImageView cardHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardHeaderIcon == null) {
        break missingId;
      }

      id = R.id.cnpCardHeaderView;
      LinearLayout cardHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (cardHeaderView == null) {
        break missingId;
      }

      id = R.id.cnpCardNoHeaderTv;
      TextView cardNoHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (cardNoHeaderText == null) {
        break missingId;
      }

      id = R.id.cnpCardTitleHeaderTv;
      TextView cardTitleHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleHeaderText == null) {
        break missingId;
      }

      id = R.id.fl_root;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // fails with ClassCastException at this point.
      return new CnpBinding((LinearLayout) rootView, cardHeaderIcon, cardHeaderView, cardNoHeaderText,
          cardTitleHeaderText, flRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
