/*
 * Collects the eleven named children of the membership screen layout,
 * R.layout.fragment_membership, into one object with typed public fields. inflate creates the view
 * tree and hands its root to bind. bind finds each child by id, stopping at the first one absent
 * and throwing with its resource name. On success the binding wraps the ScrollView root and all
 * eleven children, and none of its fields change afterwards.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.caltania.projectPCL.R;

public final class MembershipBinding {
  /**
   * Private root, exposed by getRoot with its ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnMgmCount;

  @NonNull
  public final ImageView ivBanner;

  /**
   * Holds a CardView despite the iv prefix, so ImageView methods are not available on it.
   */
  @NonNull
  public final CardView ivRewardCardView;

  @NonNull
  public final ImageView ivTnc;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final LinearLayout layoutTnc;

  @NonNull
  public final LinearLayout llOfferPlatform;

  @NonNull
  public final TextView tvMgmCode;

  @NonNull
  public final TextView tvNoJetso;

  @NonNull
  public final TextView tvPhaseDate;

  @NonNull
  public final TextView tvShortDesc;

  /**
   * Private, so a MembershipBinding exists only after bind has found every one of these views.
   */
  private MembershipBinding(@NonNull ScrollView rootView, @NonNull Button btnMgmCount,
      @NonNull ImageView ivBanner, @NonNull CardView ivRewardCardView, @NonNull ImageView ivTnc,
      @NonNull LinearLayout layoutShare, @NonNull LinearLayout layoutTnc,
      @NonNull LinearLayout llOfferPlatform, @NonNull TextView tvMgmCode,
      @NonNull TextView tvNoJetso, @NonNull TextView tvPhaseDate, @NonNull TextView tvShortDesc) {
    this.rootView = rootView;
    this.btnMgmCount = btnMgmCount;
    this.ivBanner = ivBanner;
    this.ivRewardCardView = ivRewardCardView;
    this.ivTnc = ivTnc;
    this.layoutShare = layoutShare;
    this.layoutTnc = layoutTnc;
    this.llOfferPlatform = llOfferPlatform;
    this.tvMgmCode = tvMgmCode;
    this.tvNoJetso = tvNoJetso;
    this.tvPhaseDate = tvPhaseDate;
    this.tvShortDesc = tvShortDesc;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root rather than the
    // parent. Giving parent still lets the root's layout params be created for it.
    View root = inflater.inflate(R.layout.fragment_membership, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembershipBinding bind(@NonNull View rootView) {
    int id;
    // Every layout id here is snake_case and maps to a camelCase field; for example
    // R.id.btn_mgm_count fills btnMgmCount. Each step sets id first, so a break carries the id of
    // the view that was not found.
    missingId: {
      id = R.id.btn_mgm_count;
      // The cast requires the view under this id to be a Button; another class throws
      // ClassCastException, not the missing-view error.
      Button btnMgmCount = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnMgmCount == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_reward_card_view;
      CardView ivRewardCardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivRewardCardView == null) {
        break missingId;
      }

      id = R.id.iv_tnc;
      ImageView ivTnc = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivTnc == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_tnc;
      LinearLayout layoutTnc = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutTnc == null) {
        break missingId;
      }

      id = R.id.ll_offer_platform;
      LinearLayout llOfferPlatform = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llOfferPlatform == null) {
        break missingId;
      }

      id = R.id.tv_mgm_code;
      TextView tvMgmCode = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMgmCode == null) {
        break missingId;
      }

      id = R.id.tv_no_jetso;
      TextView tvNoJetso = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvNoJetso == null) {
        break missingId;
      }

      id = R.id.tv_phase_date;
      TextView tvPhaseDate = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPhaseDate == null) {
        break missingId;
      }

      id = R.id.tv_short_desc;
      TextView tvShortDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvShortDesc == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all children are found, so a wrong root
      // class is reported last.
      return new MembershipBinding((ScrollView) rootView, btnMgmCount, ivBanner, ivRewardCardView,
          ivTnc, layoutShare, layoutTnc, llOfferPlatform, tvMgmCode, tvNoJetso, tvPhaseDate,
          tvShortDesc);
    }
    // Turns the leftover id into its full package:id/entry name so the exception identifies which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
