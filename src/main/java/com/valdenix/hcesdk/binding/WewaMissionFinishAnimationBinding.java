/*
 * Holds typed references to the nine required child views of the mission finish animation layout,
 * whose root is a ConstraintLayout. inflate inflates the layout without attaching it, adds it to
 * parent only when attachToParent is true, then calls bind; bind looks each id up in a fixed order
 * and throws a NullPointerException naming the first one it cannot find, so any returned instance
 * has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class WewaMissionFinishAnimationBinding {
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView sowingAnimation;

  @NonNull
  public final LinearLayout contentBackground;

  @NonNull
  public final LinearLayout skipAnimationLayout;

  /**
   * Despite its name this field is a LinearLayout; the missionCloseBtn view has to be of that
   * class, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout closeButton;

  @NonNull
  public final ImageButton tutorialButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  /**
   * The root is kept private and reached through getRoot; bind sets it by casting the given view,
   * with no id lookup.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  private WewaMissionFinishAnimationBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView icon,
      @NonNull ImageView sowingAnimation, @NonNull LinearLayout contentBackground,
      @NonNull LinearLayout skipAnimationLayout, @NonNull LinearLayout closeButton,
      @NonNull ImageButton tutorialButton, @NonNull TextView statusText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.bottomLayout = bottomLayout;
    this.icon = icon;
    this.sowingAnimation = sowingAnimation;
    this.contentBackground = contentBackground;
    this.skipAnimationLayout = skipAnimationLayout;
    this.closeButton = closeButton;
    this.tutorialButton = tutorialButton;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WewaMissionFinishAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching gives the root layout params suited to parent,
    // while attaching stays under the caller's control through attachToParent.
    View root = inflater.inflate(R.layout.fragment_wewa_mission_finish_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WewaMissionFinishAnimationBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the absent view; for example,
    // if only tvStatus is absent, the first seven lookups pass and the message names tvStatus.
    missingId: {
      id = R.id.clbottom;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.clbottom);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivSowingAnimation;
      ImageView sowingAnimation = ViewBindings.findChildViewById(rootView, R.id.ivSowingAnimation);
      if (sowingAnimation == null) {
        break missingId;
      }

      id = R.id.llContentBg;
      LinearLayout contentBackground = ViewBindings.findChildViewById(rootView, R.id.llContentBg);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.llSkipAnimation;
      LinearLayout skipAnimationLayout = ViewBindings.findChildViewById(rootView, R.id.llSkipAnimation);
      if (skipAnimationLayout == null) {
        break missingId;
      }

      id = R.id.missionCloseBtn;
      LinearLayout closeButton = ViewBindings.findChildViewById(rootView, R.id.missionCloseBtn);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.missionTutorialBtn;
      ImageButton tutorialButton = ViewBindings.findChildViewById(rootView, R.id.missionTutorialBtn);
      if (tutorialButton == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, R.id.tvStatus);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all nine lookups have
      // passed.
      return new WewaMissionFinishAnimationBinding((ConstraintLayout) rootView, bottomLayout, icon,
          sowingAnimation, contentBackground, skipAnimationLayout, closeButton, tutorialButton,
          statusText, titleText);
    }
    // The numeric id is turned into its resource name so the exception message shows which layout
    // id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
