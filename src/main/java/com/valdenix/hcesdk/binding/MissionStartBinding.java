/*
 * Binds the seventeen children of the mission start layout, R.layout.fragment_wewa_mission_start,
 * to typed fields on one immutable object. inflate builds the tree, attaches it if asked, and
 * calls bind. bind looks up each child in a fixed order under the root and stops at the first
 * absent one, throwing with its resource name. Several fields are named differently from the ids
 * they are read from, so the layout must keep the ids as bind lists them. The root is a
 * ConstraintLayout, and clickToStartLayout and fullBottomLayout are nested ConstraintLayouts
 * within it.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;

public final class MissionStartBinding {
  /**
   * Private and read only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Read from R.id.clClickToStart; the field name and the id differ.
   */
  @NonNull
  public final ConstraintLayout clickToStartLayout;

  /**
   * Read from R.id.clFullBottom, again under a different name from its field.
   */
  @NonNull
  public final ConstraintLayout fullBottomLayout;

  @NonNull
  public final ImageView ivSowingAnimation;

  @NonNull
  public final ImageView ivStartBtnAnimation;

  @NonNull
  public final ImageView ivStrategyArrow;

  @NonNull
  public final ImageView ivTierIcon;

  @NonNull
  public final ImageView ivblurryCircle;

  @NonNull
  public final LinearLayout llContentBg;

  @NonNull
  public final LinearLayout llRemainder;

  @NonNull
  public final LinearLayout llShowStrategy;

  /**
   * Held as a LinearLayout, not a Button, so only View and ViewGroup members apply to it.
   */
  @NonNull
  public final LinearLayout missionCloseBtn;

  /**
   * The one ImageButton in this binding; its cast in bind fails with ClassCastException if the
   * layout declares another class for this id.
   */
  @NonNull
  public final ImageButton missionTutorialBtn;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStrategy;

  @NonNull
  public final TextView tvTimeLeft;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so a binding is built only by bind once all seventeen children have been found.
   */
  private MissionStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clickToStartLayout, @NonNull ConstraintLayout fullBottomLayout,
      @NonNull ImageView ivSowingAnimation, @NonNull ImageView ivStartBtnAnimation,
      @NonNull ImageView ivStrategyArrow, @NonNull ImageView ivTierIcon,
      @NonNull ImageView ivblurryCircle, @NonNull LinearLayout llContentBg,
      @NonNull LinearLayout llRemainder, @NonNull LinearLayout llShowStrategy,
      @NonNull LinearLayout missionCloseBtn, @NonNull ImageButton missionTutorialBtn,
      @NonNull TextView tvStart, @NonNull TextView tvStatus, @NonNull TextView tvStrategy,
      @NonNull TextView tvTimeLeft, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clickToStartLayout = clickToStartLayout;
    this.fullBottomLayout = fullBottomLayout;
    this.ivSowingAnimation = ivSowingAnimation;
    this.ivStartBtnAnimation = ivStartBtnAnimation;
    this.ivStrategyArrow = ivStrategyArrow;
    this.ivTierIcon = ivTierIcon;
    this.ivblurryCircle = ivblurryCircle;
    this.llContentBg = llContentBg;
    this.llRemainder = llRemainder;
    this.llShowStrategy = llShowStrategy;
    this.missionCloseBtn = missionCloseBtn;
    this.missionTutorialBtn = missionTutorialBtn;
    this.tvStart = tvStart;
    this.tvStatus = tvStatus;
    this.tvStrategy = tvStrategy;
    this.tvTimeLeft = tvTimeLeft;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here because inflating with attach true would return the parent, and bind
    // must be handed this layout's own root.
    View root = inflater.inflate(R.layout.fragment_wewa_mission_start, parent, false);
    // A true flag requires a non-null parent, because the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionStartBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out leaves the id of the first
    // missing view. For example, if tvStatus is absent, id stays R.id.tvStatus and tvStrategy,
    // tvTimeLeft and tvTitle are never searched.
    missingId: {
      // The field is clickToStartLayout, but the id searched is clClickToStart; changing either
      // name alone breaks the link.
      id = R.id.clClickToStart;
      ConstraintLayout clickToStartLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clickToStartLayout == null) {
        break missingId;
      }

      id = R.id.clFullBottom;
      ConstraintLayout fullBottomLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fullBottomLayout == null) {
        break missingId;
      }

      id = R.id.ivSowingAnimation;
      ImageView ivSowingAnimation = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSowingAnimation == null) {
        break missingId;
      }

      id = R.id.ivStartBtnAnimation;
      ImageView ivStartBtnAnimation = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivStartBtnAnimation == null) {
        break missingId;
      }

      id = R.id.ivStrategyArrow;
      ImageView ivStrategyArrow = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivStrategyArrow == null) {
        break missingId;
      }

      id = R.id.ivTierIcon;
      ImageView ivTierIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivTierIcon == null) {
        break missingId;
      }

      id = R.id.ivblurryCircle;
      ImageView ivblurryCircle = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivblurryCircle == null) {
        break missingId;
      }

      id = R.id.llContentBg;
      LinearLayout llContentBg = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llContentBg == null) {
        break missingId;
      }

      id = R.id.llRemainder;
      LinearLayout llRemainder = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llRemainder == null) {
        break missingId;
      }

      id = R.id.llShowStrategy;
      LinearLayout llShowStrategy = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llShowStrategy == null) {
        break missingId;
      }

      id = R.id.missionCloseBtn;
      // The cast to LinearLayout must match the class the layout gives this id; a Button or
      // ImageButton here throws ClassCastException.
      LinearLayout missionCloseBtn = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (missionCloseBtn == null) {
        break missingId;
      }

      id = R.id.missionTutorialBtn;
      ImageButton missionTutorialBtn = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (missionTutorialBtn == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStrategy;
      TextView tvStrategy = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvStrategy == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The root's ConstraintLayout cast is
      // checked only at this point.
      return new MissionStartBinding((ConstraintLayout) rootView, clickToStartLayout,
          fullBottomLayout, ivSowingAnimation, ivStartBtnAnimation, ivStrategyArrow, ivTierIcon,
          ivblurryCircle, llContentBg, llRemainder, llShowStrategy, missionCloseBtn,
          missionTutorialBtn, tvStart, tvStatus, tvStrategy, tvTimeLeft, tvTitle);
    }
    // Maps the numeric id of the failed lookup to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so a binding with a null field never reaches callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
