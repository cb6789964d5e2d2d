/*
 * Holds the four views of the monthly mission animation page and its root, each found by id under
 * the root in bind. inflate builds R.layout.fragment_wewa_mission_monthly_animation and passes the
 * result to the same bind. Creation fails with an exception naming the first id that is not found.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

/**
 * View binding of fragment_wewa_mission_monthly_animation as MonthlyMissionFragment names its
 * views: the same ids as app.ui.binding.MissionMonthlyAnimationBinding.
 */
public final class MonthlyMissionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** R.id.llMonthlySuccessAnimation. */
  @NonNull
  public final ImageView awardAnimation;

  /**
   * R.id.missionCloseBtn, read as a LinearLayout in this layout.
   */
  @NonNull
  public final LinearLayout closeButton;

  /** The reward block shown after the animation, R.id.llContent. */
  @NonNull
  public final LinearLayout rewardLayout;

  /** R.id.tvTitle. */
  @NonNull
  public final TextView rewardNameText;

  private MonthlyMissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView awardAnimation, @NonNull LinearLayout closeButton,
      @NonNull LinearLayout rewardLayout, @NonNull TextView rewardNameText) {
    this.rootView = rootView;
    this.awardAnimation = awardAnimation;
    this.closeButton = closeButton;
    this.rewardLayout = rewardLayout;
    this.rewardNameText = rewardNameText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so parent's layout params still apply, then adds the root only when
   * asked; a true flag needs a non-null parent.
   */
  @NonNull
  public static MonthlyMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wewa_mission_monthly_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthlyMissionBinding bind(@NonNull View rootView) {
    // id lives outside the labelled block, so after any break it still holds the id whose lookup
    // returned null, and the code after the block reports that view.
    int id;
    missingId: {
      id = R.id.llMonthlySuccessAnimation;
      ImageView awardAnimation = ViewBindings.findChildViewById(rootView, id);
      if (awardAnimation == null) {
        break missingId;
      }
      id = R.id.missionCloseBtn;
      LinearLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.llContent;
      LinearLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView rewardNameText = ViewBindings.findChildViewById(rootView, id);
      if (rewardNameText == null) {
        break missingId;
      }
      // Casting the root to ConstraintLayout means bind accepts only a root of that class, even
      // when all four children are present.
      return new MonthlyMissionBinding((ConstraintLayout) rootView, awardAnimation, closeButton,
          rewardLayout, rewardNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
