/*
 * Inflates or binds the fragment_world_cup_registration_result layout and exposes seven required
 * views as public final fields, among them a Toolbar and an AutoResizeTextView under
 * tv_toolbar_title. inflate creates the tree and calls bind, which looks the ids up in a fixed
 * order and throws a NullPointerException naming the first missing one. getRoot returns the
 * LinearLayout root.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.AutoResizeTextView;
import androidx.viewbinding.ViewBindings;

public final class WorldCupResultBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView refNoText;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final AutoResizeTextView titleText;

  @NonNull
  public final TextView licenceText;

  /**
   * Private; only bind calls it, once all seven views are non-null.
   */
  private WorldCupResultBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton,
      @NonNull Toolbar toolbar, @NonNull TextView refNoText, @NonNull ImageView statusImage,
      @NonNull TextView statusText, @NonNull AutoResizeTextView titleText,
      @NonNull TextView licenceText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.toolbar = toolbar;
    this.refNoText = refNoText;
    this.statusImage = statusImage;
    this.statusText = statusText;
    this.titleText = titleText;
    this.licenceText = licenceText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null. Inflating with attachToRoot false lets a
   * parent supply layout params while the layout's own root is returned.
   */
  @NonNull
  public static WorldCupResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_world_cup_registration_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldCupResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // confirmBtn is the same id as in OobSettingBinding; lookups stay within this root, so the
      // two layouts are bound independently.
      id = R.id.confirmBtn;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // pcl_toolbar and tv_toolbar_title are searched among the root's descendants, so they may
      // sit inside a nested layout rather than directly under the root.
      id = R.id.pcl_toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.refNoTv;
      TextView refNoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (refNoText == null) {
        break missingId;
      }

      id = R.id.statusIv;
      ImageView statusImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      // The cast requires the view under tv_toolbar_title to be an AutoResizeTextView or a
      // subclass; a plain TextView there throws ClassCastException.
      AutoResizeTextView titleText = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.worldCupLincenceTV;
      TextView licenceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (licenceText == null) {
        break missingId;
      }

      return new WorldCupResultBinding((LinearLayout) rootView, confirmButton, toolbar, refNoText,
          statusImage, statusText, titleText, licenceText);
    }
    // Example: if the layout lacks worldCupLincenceTV, the six earlier lookups pass, and id equals
    // R.id.worldCupLincenceTV here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
