/*
 * Binds the fragment_world_cup_prize_detail layout to typed fields. inflate creates the view tree
 * from resources and passes it to bind, which looks up eight required views beneath the
 * ConstraintLayout root in a fixed order. The private constructor stores them only when every one
 * is found. Otherwise bind throws NullPointerException carrying the resource name of the first
 * missing id.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class WorldCupPrizeDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from id closeBTN. WorldCupRegistrationBinding looks up the same id without conflict,
   * because each bind searches only beneath its own root.
   */
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout prizeDetailLl;

  @NonNull
  public final TextView worldCupBackBtn;

  @NonNull
  public final ScrollView worldCupDetailSv;

  /**
   * Filled from id worldCupLincenceTV, whose spelling differs from this field's name, so a layout
   * edit must keep that exact id.
   */
  @NonNull
  public final TextView worldCupLicenceTv;

  @NonNull
  public final ImageView worldCupPrizeDescIv;

  @NonNull
  public final ImageView worldCupPrizeHeaderIv;

  @NonNull
  public final ConstraintLayout worldCupPrizeHomeRl;

  /**
   * Three parameters are ImageView (closeBtn, worldCupPrizeDescIv, worldCupPrizeHeaderIv), so
   * swapping two of them would still compile. Keep this order in step with the call in bind.
   */
  private WorldCupPrizeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull LinearLayout prizeDetailLl,
      @NonNull TextView worldCupBackBtn, @NonNull ScrollView worldCupDetailSv,
      @NonNull TextView worldCupLicenceTv, @NonNull ImageView worldCupPrizeDescIv,
      @NonNull ImageView worldCupPrizeHeaderIv, @NonNull ConstraintLayout worldCupPrizeHomeRl) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.prizeDetailLl = prizeDetailLl;
    this.worldCupBackBtn = worldCupBackBtn;
    this.worldCupDetailSv = worldCupDetailSv;
    this.worldCupLicenceTv = worldCupLicenceTv;
    this.worldCupPrizeDescIv = worldCupPrizeDescIv;
    this.worldCupPrizeHeaderIv = worldCupPrizeHeaderIv;
    this.worldCupPrizeHomeRl = worldCupPrizeHomeRl;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldCupPrizeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the root, not parent, comes back; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_world_cup_prize_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout because it is cast in the return, and the lookups search
   * only beneath it. A view of the wrong type under a required id throws ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  public static WorldCupPrizeDetailBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each null result breaks out of this block, leaving id set to the failed lookup. For example,
    // if worldCupDetailSV is absent, the four earlier lookups succeed, and the message names
    // worldCupDetailSV without checking the three after it.
    missingId: {
      id = R.id.closeBTN;
      ImageView closeBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.prizeDetailLL;
      LinearLayout prizeDetailLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (prizeDetailLl == null) {
        break missingId;
      }

      id = R.id.worldCupBackBTN;
      TextView worldCupBackBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupBackBtn == null) {
        break missingId;
      }

      id = R.id.worldCupDetailSV;
      ScrollView worldCupDetailSv = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupDetailSv == null) {
        break missingId;
      }

      id = R.id.worldCupLincenceTV;
      TextView worldCupLicenceTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupLicenceTv == null) {
        break missingId;
      }

      id = R.id.worldCupPrizeDescIV;
      ImageView worldCupPrizeDescIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupPrizeDescIv == null) {
        break missingId;
      }

      id = R.id.worldCupPrizeHeaderIV;
      ImageView worldCupPrizeHeaderIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupPrizeHeaderIv == null) {
        break missingId;
      }

      id = R.id.worldCupPrizeHomeRL;
      ConstraintLayout worldCupPrizeHomeRl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (worldCupPrizeHomeRl == null) {
        break missingId;
      }

      return new WorldCupPrizeDetailBinding((ConstraintLayout) rootView, closeBtn, prizeDetailLl,
          worldCupBackBtn, worldCupDetailSv, worldCupLicenceTv, worldCupPrizeDescIv,
          worldCupPrizeHeaderIv, worldCupPrizeHomeRl);
    }
    // getResourceName gives a package:type/entry string for the id that failed, which is appended
    // to the fixed prefix in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
