/*
 * Exposes the views of the mission main screen under a second set of field names. bind hands the
 * root view to app.ui.binding.MissionMainBinding.bind, and the private constructor copies each
 * view reference that binding holds into a field here, so both objects point at the same view
 * instances. inflate builds R.layout.fragment_wewa_mission_main and then goes through bind, so the
 * lookup is identical whether the caller inflates or already holds the view. This class searches
 * nothing itself: which views are required, and what happens when one is absent, is decided inside
 * MissionMainBinding.bind.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.blurview.BlurView;
import com.caltania.projectPCL.creditcard.wewa_mission.views.MissionFarmItemView;
import com.google.android.material.imageview.ShapeableImageView;

import app.ui.binding.MissionMainBinding;

/**
 * View binding of fragment_wewa_mission_main under the names MissionMainFragment uses. The layout
 * and its ids are those of app.ui.binding.MissionMainBinding (the same screen in the app.* copy,
 * MissionFragment); bind looks the views up through it, so both bindings always agree.
 */
public final class FragmentMissionMainBinding {
  /**
   * Taken from the delegate binding's getRoot, whose return type fixes this field as a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /** "Go to rewards", R.id.llGoReward. */
  @NonNull public final RelativeLayout actionButton;
  /** R.id.missionCloseBtn. */
  @NonNull public final ImageButton backButton;
  /** Mission background banner, R.id.missionBg. */
  @NonNull public final ShapeableImageView bannerImage;
  /** The terms link block, R.id.llTncView. */
  @NonNull public final LinearLayout bannerLayout;
  /** What the monthly blur view blurs, R.id.llBackground. */
  @NonNull public final LinearLayout blurTarget;
  /**
   * The day, hour and minute texts map to R.id.tvDay, R.id.tvHour and R.id.tvMin in that order.
   */
  @NonNull public final TextView dayText;
  @NonNull public final TextView hourText;
  @NonNull public final TextView minText;
  /**
   * farmItem1 to farmItem11 map one to one onto R.id.missionFarmItem1 to R.id.missionFarmItem11
   * with the same number, so item n here is item n in the delegate.
   */
  @NonNull public final MissionFarmItemView farmItem1;
  @NonNull public final MissionFarmItemView farmItem2;
  @NonNull public final MissionFarmItemView farmItem3;
  @NonNull public final MissionFarmItemView farmItem4;
  @NonNull public final MissionFarmItemView farmItem5;
  @NonNull public final MissionFarmItemView farmItem6;
  @NonNull public final MissionFarmItemView farmItem7;
  @NonNull public final MissionFarmItemView farmItem8;
  @NonNull public final MissionFarmItemView farmItem9;
  @NonNull public final MissionFarmItemView farmItem10;
  @NonNull public final MissionFarmItemView farmItem11;
  /**
   * loadingImage comes from R.id.ivLoading and loadingLayout from R.id.llLoading.
   */
  @NonNull public final ImageView loadingImage;
  @NonNull public final LinearLayout loadingLayout;
  /** R.id.rv_mission. */
  @NonNull public final RecyclerView missionRecyclerView;
  /** The monthly mission block the shortcut scrolls to, R.id.llMonthlyMission. */
  @Nullable public final LinearLayout missionSection;
  /** R.id.seekBarView. */
  @NonNull public final RelativeLayout missionShortcutButton;
  /** R.id.missionTopBlurView. */
  @NonNull public final BlurView monthlyBlurView;
  /** R.id.nsvMothlySuccess. */
  @NonNull public final NestedScrollView monthlyCompletedView;
  /** R.id.ivProgress. */
  @NonNull public final ImageView monthlyImage;
  /** R.id.monthlyPopupContent. */
  @NonNull public final TextView monthlyInfoContent;
  /** R.id.monthlyPopup. */
  @NonNull public final LinearLayout monthlyInfoPopup;
  /** R.id.llDateTimeLeft. */
  @NonNull public final LinearLayout monthlyPendingView;
  /**
   * R.id.sbMonthlyProgress.
   */
  @NonNull public final SeekBar monthlyProgressBar;
  /** R.id.tvMissionCount. */
  @NonNull public final TextView pendingCountText;
  /** R.id.tvProgess. */
  @NonNull public final TextView progressText;
  /** R.id.tvMonthTitle. */
  @NonNull public final TextView rewardNameInfoText;
  /** R.id.tvMonthSubtitle. */
  @NonNull public final TextView rewardNameText;
  /** R.id.ivToBottom. */
  @NonNull public final ImageView scrollHintImage;
  /**
   * R.id.scrollView, the one field whose name is the same as its id.
   */
  @NonNull public final NestedScrollView scrollView;
  /** R.id.tvStartAll. */
  @NonNull public final TextView startAllButton;
  /** R.id.clStartAll. */
  @NonNull public final ConstraintLayout startAllLayout;
  /** R.id.missionTutorialBtn. */
  @NonNull public final ImageButton tutorialButton;

  /**
   * Private, so every instance comes from bind. The delegate binding itself is not kept, so the
   * root and these fields are all that stay reachable from this object.
   */
  private FragmentMissionMainBinding(@NonNull MissionMainBinding b) {
    this.rootView = b.getRoot();
    this.actionButton = b.llGoReward;
    this.backButton = b.missionCloseBtn;
    this.bannerImage = b.missionBg;
    this.bannerLayout = b.llTncView;
    this.blurTarget = b.llBackground;
    this.dayText = b.tvDay;
    this.hourText = b.tvHour;
    this.minText = b.tvMin;
    this.farmItem1 = b.missionFarmItem1;
    this.farmItem2 = b.missionFarmItem2;
    this.farmItem3 = b.missionFarmItem3;
    this.farmItem4 = b.missionFarmItem4;
    this.farmItem5 = b.missionFarmItem5;
    this.farmItem6 = b.missionFarmItem6;
    this.farmItem7 = b.missionFarmItem7;
    this.farmItem8 = b.missionFarmItem8;
    this.farmItem9 = b.missionFarmItem9;
    this.farmItem10 = b.missionFarmItem10;
    this.farmItem11 = b.missionFarmItem11;
    this.loadingImage = b.ivLoading;
    this.loadingLayout = b.llLoading;
    this.missionRecyclerView = b.rvMission;
    this.missionSection = b.llMonthlyMission;
    this.missionShortcutButton = b.seekBarView;
    this.monthlyBlurView = b.missionTopBlurView;
    this.monthlyCompletedView = b.nsvMothlySuccess;
    this.monthlyImage = b.ivProgress;
    this.monthlyInfoContent = b.monthlyPopupContent;
    this.monthlyInfoPopup = b.monthlyPopup;
    this.monthlyPendingView = b.llDateTimeLeft;
    this.monthlyProgressBar = b.sbMonthlyProgress;
    this.pendingCountText = b.tvMissionCount;
    this.progressText = b.tvProgess;
    this.rewardNameInfoText = b.tvMonthTitle;
    this.rewardNameText = b.tvMonthSubtitle;
    this.scrollHintImage = b.ivToBottom;
    this.scrollView = b.scrollView;
    this.startAllButton = b.tvStartAll;
    this.startAllLayout = b.clStartAll;
    this.tutorialButton = b.missionTutorialBtn;
  }

  /**
   * Returns the root read from the delegate at construction; the field is final, so repeated calls
   * return the same view.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so that, when parent is non-null, LayoutInflater still gives
   * the new root layout params generated by parent; addView then attaches it only on request.
   * Passing attachToParent true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentMissionMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wewa_mission_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binding a view that already exists, for example one a fragment inflated, goes straight through
   * the delegate, so any error for a missing id comes from MissionMainBinding.bind and not from
   * this class.
   */
  @NonNull
  public static FragmentMissionMainBinding bind(@NonNull View rootView) {
    return new FragmentMissionMainBinding(MissionMainBinding.bind(rootView));
  }
}
