/*
 * Holds the five views of the mission reward page plus its root, each found by id under the root
 * in bind. inflate creates R.layout.fragment_wewa_mission_reward and then runs the same bind. A
 * binding exists only when all five lookups succeed; otherwise bind throws, naming the first id
 * not found.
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
 * View binding of fragment_wewa_mission_reward as MissionListFragment names its views (the
 * completed-mission reward pages): the same ids as app.ui.binding.WewaMissionRewardBinding.
 */
public final class MissionListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The reward name, R.id.tvRewardLarge. */
  @NonNull
  public final TextView rewardNameText;

  /** The bottom "next" button, R.id.llBottomBtnBg. */
  @NonNull
  public final LinearLayout nextButton;

  /** The prize sprite sliding in, R.id.ivFallingAnimation (a direct child of the root). */
  @NonNull
  public final ImageView sowingAnimation;

  /**
   * R.id.missionCloseBtn, which this layout must provide as a LinearLayout.
   */
  @NonNull
  public final LinearLayout closeButton;

  /** "Go to my rewards", R.id.llGoReward. */
  @NonNull
  public final LinearLayout completeAllButton;

  private MissionListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView rewardNameText,
      @NonNull LinearLayout nextButton, @NonNull ImageView sowingAnimation,
      @NonNull LinearLayout closeButton, @NonNull LinearLayout completeAllButton) {
    this.rootView = rootView;
    this.rewardNameText = rewardNameText;
    this.nextButton = nextButton;
    this.sowingAnimation = sowingAnimation;
    this.closeButton = closeButton;
    this.completeAllButton = completeAllButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so parent's layout params apply, then adds the root only on
   * request; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static MissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wewa_mission_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionListBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the code after it can still read the last id tried.
    // Each break leaves with id set to the view that was not found, and the return is the only way
    // out of the block without a break.
    int id;
    missingId: {
      id = R.id.tvRewardLarge;
      TextView rewardNameText = ViewBindings.findChildViewById(rootView, id);
      if (rewardNameText == null) {
        break missingId;
      }
      id = R.id.llBottomBtnBg;
      LinearLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      id = R.id.ivFallingAnimation;
      ImageView sowingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (sowingAnimation == null) {
        break missingId;
      }
      id = R.id.missionCloseBtn;
      LinearLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.llGoReward;
      LinearLayout completeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (completeAllButton == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout here, so a root of any other class throws
      // ClassCastException even when all five children exist.
      return new MissionListBinding((ConstraintLayout) rootView, rewardNameText, nextButton,
          sowingAnimation, closeButton, completeAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
