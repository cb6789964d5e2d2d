/*
 * Gives typed access to the nineteen children of the reward-detail layout built from
 * R.layout.fragment_lucky_draw_reward_detail. inflate creates the tree and delegates to bind. bind
 * looks up every child id in a fixed order and builds an immutable binding only when all are
 * found; otherwise it throws, naming the first absent id. Besides ordinary buttons, images and
 * text, the binding holds one Barrier and two Group objects, which are ConstraintLayout helpers
 * and must also be present in the layout. Callers use the public final fields and getRoot, and no
 * state is shared between bindings.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.caltania.projectPCL.R;

public final class LuckyDrawRewardDetailBinding {
  /**
   * Private root, returned by getRoot as a ConstraintLayout; bind casts the incoming view to this
   * type only after every child has been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibEmail;

  @NonNull
  public final ImageButton ibFb;

  @NonNull
  public final ImageButton ibIg;

  @NonNull
  public final ImageButton ibTnc;

  @NonNull
  public final ImageButton ibWhatsapp;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final TextView luckyDrawRewardDetailShareTitle;

  @NonNull
  public final TextView luckyDrawRewardDetailSubTitle;

  @NonNull
  public final TextView luckyDrawRewardDetailTitle;

  /**
   * A ConstraintLayout Barrier, positioned from the views it references. It is still bound like
   * any other child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier socialButtonBarrier;

  /**
   * A ConstraintLayout Group: setting its visibility sets the visibility of all views it
   * references, so they can be shown or hidden together.
   */
  @NonNull
  public final Group subInfoGroup;

  /**
   * Another Group, separate from subInfoGroup, so its referenced views can be toggled
   * independently of that one.
   */
  @NonNull
  public final Group timerGroup;

  /**
   * Held as a FrameLayout, so it is a container and offers none of Button's members.
   */
  @NonNull
  public final FrameLayout tncButton;

  @NonNull
  public final TextView tvLicense;

  @NonNull
  public final TextView tvLicenseDesc;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTimerLabel;

  @NonNull
  public final TextView tvTnc;

  /**
   * Last view bind checks, so a layout missing only this view still runs all eighteen earlier
   * lookups before failing.
   */
  @NonNull
  public final ImageView wewaLogo;

  /**
   * Private. Every argument comes from a successful lookup in bind, so each public field is
   * non-null and belongs to the same tree as rootView.
   */
  private LuckyDrawRewardDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibEmail, @NonNull ImageButton ibFb, @NonNull ImageButton ibIg,
      @NonNull ImageButton ibTnc, @NonNull ImageButton ibWhatsapp, @NonNull ImageView ivReward,
      @NonNull TextView luckyDrawRewardDetailShareTitle,
      @NonNull TextView luckyDrawRewardDetailSubTitle,
      @NonNull TextView luckyDrawRewardDetailTitle, @NonNull Barrier socialButtonBarrier,
      @NonNull Group subInfoGroup, @NonNull Group timerGroup, @NonNull FrameLayout tncButton,
      @NonNull TextView tvLicense, @NonNull TextView tvLicenseDesc, @NonNull TextView tvTimer,
      @NonNull TextView tvTimerLabel, @NonNull TextView tvTnc, @NonNull ImageView wewaLogo) {
    this.rootView = rootView;
    this.ibEmail = ibEmail;
    this.ibFb = ibFb;
    this.ibIg = ibIg;
    this.ibTnc = ibTnc;
    this.ibWhatsapp = ibWhatsapp;
    this.ivReward = ivReward;
    this.luckyDrawRewardDetailShareTitle = luckyDrawRewardDetailShareTitle;
    this.luckyDrawRewardDetailSubTitle = luckyDrawRewardDetailSubTitle;
    this.luckyDrawRewardDetailTitle = luckyDrawRewardDetailTitle;
    this.socialButtonBarrier = socialButtonBarrier;
    this.subInfoGroup = subInfoGroup;
    this.timerGroup = timerGroup;
    this.tncButton = tncButton;
    this.tvLicense = tvLicense;
    this.tvLicenseDesc = tvLicenseDesc;
    this.tvTimer = tvTimer;
    this.tvTimerLabel = tvTimerLabel;
    this.tvTnc = tvTnc;
    this.wewaLogo = wewaLogo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyDrawRewardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation: inflating with attach true would return the parent, not
    // this layout's root, and bind must receive the root.
    View root = inflater.inflate(R.layout.fragment_lucky_draw_reward_detail, parent, false);
    // Manual attach; a true attachToParent with a null parent fails at addView, so callers passing
    // true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckyDrawRewardDetailBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup the break leaves the block with id still holding the id just searched.
    // For example, if ibFb is missing, id stays R.id.ibFb, the error names it, and ibIg onward are
    // never looked up.
    missingId: {
      id = R.id.ibEmail;
      // Each cast assumes the layout declares that class for the id; a mismatch throws
      // ClassCastException rather than the missing-view error below.
      ImageButton ibEmail = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ibEmail == null) {
        break missingId;
      }

      id = R.id.ibFb;
      ImageButton ibFb = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ibFb == null) {
        break missingId;
      }

      id = R.id.ibIg;
      ImageButton ibIg = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ibIg == null) {
        break missingId;
      }

      id = R.id.ibTnc;
      ImageButton ibTnc = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ibTnc == null) {
        break missingId;
      }

      id = R.id.ibWhatsapp;
      ImageButton ibWhatsapp = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ibWhatsapp == null) {
        break missingId;
      }

      id = R.id.ivReward;
      ImageView ivReward = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.luckyDrawRewardDetailShareTitle;
      TextView luckyDrawRewardDetailShareTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (luckyDrawRewardDetailShareTitle == null) {
        break missingId;
      }

      id = R.id.luckyDrawRewardDetailSubTitle;
      TextView luckyDrawRewardDetailSubTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (luckyDrawRewardDetailSubTitle == null) {
        break missingId;
      }

      id = R.id.luckyDrawRewardDetailTitle;
      TextView luckyDrawRewardDetailTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (luckyDrawRewardDetailTitle == null) {
        break missingId;
      }

      // The resource id is snake_case social_button_barrier while the field is camelCase; only the
      // id has to match the layout.
      id = R.id.social_button_barrier;
      Barrier socialButtonBarrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (socialButtonBarrier == null) {
        break missingId;
      }

      id = R.id.subInfoGroup;
      Group subInfoGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subInfoGroup == null) {
        break missingId;
      }

      id = R.id.timerGroup;
      Group timerGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timerGroup == null) {
        break missingId;
      }

      id = R.id.tncButton;
      FrameLayout tncButton = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tncButton == null) {
        break missingId;
      }

      id = R.id.tvLicense;
      TextView tvLicense = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLicense == null) {
        break missingId;
      }

      id = R.id.tvLicenseDesc;
      TextView tvLicenseDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseDesc == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTimerLabel;
      TextView tvTimerLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTimerLabel == null) {
        break missingId;
      }

      id = R.id.tvTnc;
      TextView tvTnc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTnc == null) {
        break missingId;
      }

      id = R.id.wewaLogo;
      ImageView wewaLogo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (wewaLogo == null) {
        break missingId;
      }

      // Only reached when all nineteen lookups returned non-null.
      return new LuckyDrawRewardDetailBinding((ConstraintLayout) rootView, ibEmail, ibFb, ibIg,
          ibTnc, ibWhatsapp, ivReward, luckyDrawRewardDetailShareTitle,
          luckyDrawRewardDetailSubTitle, luckyDrawRewardDetailTitle, socialButtonBarrier,
          subInfoGroup, timerGroup, tncButton, tvLicense, tvLicenseDesc, tvTimer, tvTimerLabel,
          tvTnc, wewaLogo);
    }
    // Resolves the failed id to its package:id/entry resource name so the message names the view
    // instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here means a binding with any missing field is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
