/*
 * Binds the fragment_world_cup_registration layout, whose root is a RelativeLayout. inflate
 * creates the view tree from resources and passes the root to bind. bind looks up twenty-two
 * required views beneath that root in declaration order and builds the object through the private
 * constructor only if all are found. The object keeps these references unchanged, and callers
 * reach them through the public final fields and getRoot. A missing id ends the lookups at once
 * with a NullPointerException whose text names that id's resource.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through inflate or bind, so every field is non-null whenever an object is
 * reachable.
 */
public final class WorldCupRegistrationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetTitleLl;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RecyclerView prizeRv;

  @NonNull
  public final CheckBox tncCb;

  @NonNull
  public final TextView tncTv;

  @NonNull
  public final ImageView worldCupBallIv;

  @NonNull
  public final ConstraintLayout worldCupChanceCl;

  @NonNull
  public final ImageView worldCupChanceIv;

  @NonNull
  public final LinearLayout worldCupChanceLl;

  @NonNull
  public final TextView worldCupChanceLevelTv;

  @NonNull
  public final TextView worldCupDescTv;

  /**
   * Typed as plain View, so bind accepts any kind of view carrying this id and performs no cast
   * for it.
   */
  @NonNull
  public final View worldCupGoBg;

  @NonNull
  public final TextView worldCupGoTv;

  @NonNull
  public final TextView worldCupLicenceTv;

  /**
   * Filled from id worldCupLincenceVideoTV, spelled differently from this field, so the layout
   * must keep that exact id.
   */
  @NonNull
  public final TextView worldCupLicenceVideoTv;

  @NonNull
  public final ConstraintLayout worldCupRegBtn;

  @NonNull
  public final ImageView worldCupTask1Iv;

  @NonNull
  public final ImageView worldCupTask2Iv;

  @NonNull
  public final ImageView worldCupTask3Iv;

  /**
   * Also a plain View; as with worldCupGoBg, any view type under its id is accepted.
   */
  @NonNull
  public final View worldCupTitleRounded;

  @NonNull
  public final VideoView worldCupVv;

  @NonNull
  public final ImageView worldCupVideoIv;

  /**
   * Seven parameters are ImageView and six are TextView, so a misplaced argument compiles and
   * binds the wrong view. Keep this order identical to the call in bind.
   */
  private WorldCupRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomSheetTitleLl, @NonNull ImageView closeBtn,
      @NonNull RecyclerView prizeRv, @NonNull CheckBox tncCb, @NonNull TextView tncTv,
      @NonNull ImageView worldCupBallIv, @NonNull ConstraintLayout worldCupChanceCl,
      @NonNull ImageView worldCupChanceIv, @NonNull LinearLayout worldCupChanceLl,
      @NonNull TextView worldCupChanceLevelTv, @NonNull TextView worldCupDescTv,
      @NonNull View worldCupGoBg, @NonNull TextView worldCupGoTv,
      @NonNull TextView worldCupLicenceTv, @NonNull TextView worldCupLicenceVideoTv,
      @NonNull ConstraintLayout worldCupRegBtn, @NonNull ImageView worldCupTask1Iv,
      @NonNull ImageView worldCupTask2Iv, @NonNull ImageView worldCupTask3Iv,
      @NonNull View worldCupTitleRounded, @NonNull VideoView worldCupVv,
      @NonNull ImageView worldCupVideoIv) {
    this.rootView = rootView;
    this.bottomSheetTitleLl = bottomSheetTitleLl;
    this.closeBtn = closeBtn;
    this.prizeRv = prizeRv;
    this.tncCb = tncCb;
    this.tncTv = tncTv;
    this.worldCupBallIv = worldCupBallIv;
    this.worldCupChanceCl = worldCupChanceCl;
    this.worldCupChanceIv = worldCupChanceIv;
    this.worldCupChanceLl = worldCupChanceLl;
    this.worldCupChanceLevelTv = worldCupChanceLevelTv;
    this.worldCupDescTv = worldCupDescTv;
    this.worldCupGoBg = worldCupGoBg;
    this.worldCupGoTv = worldCupGoTv;
    this.worldCupLicenceTv = worldCupLicenceTv;
    this.worldCupLicenceVideoTv = worldCupLicenceVideoTv;
    this.worldCupRegBtn = worldCupRegBtn;
    this.worldCupTask1Iv = worldCupTask1Iv;
    this.worldCupTask2Iv = worldCupTask2Iv;
    this.worldCupTask3Iv = worldCupTask3Iv;
    this.worldCupTitleRounded = worldCupTitleRounded;
    this.worldCupVv = worldCupVv;
    this.worldCupVideoIv = worldCupVideoIv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that bind received, cast to RelativeLayout; all the fields point into the
    // tree beneath it.
    return rootView;
  }

  @NonNull
  public static WorldCupRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root rather than parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_world_cup_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast in the return throws ClassCastException. A view
   * found under an id but of a different type throws at its own cast instead of reaching the
   * missing-view error.
   */
  @NonNull
  public static WorldCupRegistrationBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id left at that lookup's value. For
    // example, if tncCB and worldCupVV are both absent, the fourth lookup breaks first, so the
    // message names tncCB and later ids go unchecked.
    missingId: {
      id = R.id.bottomSheetTitleLL;
      LinearLayout bottomSheetTitleLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitleLl == null) {
        break missingId;
      }

      // The closeBTN id is also used by WorldCupPrizeDetailBinding; the lookup is scoped to this
      // root, so the two layouts do not interfere.
      id = R.id.closeBTN;
      ImageView closeBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.prizeRV;
      RecyclerView prizeRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (prizeRv == null) {
        break missingId;
      }

      id = R.id.tncCB;
      CheckBox tncCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (tncCb == null) {
        break missingId;
      }

      id = R.id.tncTV;
      TextView tncTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tncTv == null) {
        break missingId;
      }

      id = R.id.worldCupBallIV;
      ImageView worldCupBallIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupBallIv == null) {
        break missingId;
      }

      id = R.id.worldCupChanceCL;
      ConstraintLayout worldCupChanceCl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (worldCupChanceCl == null) {
        break missingId;
      }

      id = R.id.worldCupChanceIV;
      ImageView worldCupChanceIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupChanceIv == null) {
        break missingId;
      }

      id = R.id.worldCupChanceLL;
      LinearLayout worldCupChanceLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (worldCupChanceLl == null) {
        break missingId;
      }

      id = R.id.worldCupChanceLevelTV;
      TextView worldCupChanceLevelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupChanceLevelTv == null) {
        break missingId;
      }

      id = R.id.worldCupDescTV;
      TextView worldCupDescTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupDescTv == null) {
        break missingId;
      }

      id = R.id.worldCupGoBg;
      // No cast is needed here because the field type is View itself.
      View worldCupGoBg = ViewBindings.findChildViewById(rootView, id);
      if (worldCupGoBg == null) {
        break missingId;
      }

      id = R.id.worldCupGoTV;
      TextView worldCupGoTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupGoTv == null) {
        break missingId;
      }

      id = R.id.worldCupLincenceTV;
      TextView worldCupLicenceTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupLicenceTv == null) {
        break missingId;
      }

      id = R.id.worldCupLincenceVideoTV;
      TextView worldCupLicenceVideoTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupLicenceVideoTv == null) {
        break missingId;
      }

      id = R.id.worldCupRegBTN;
      ConstraintLayout worldCupRegBtn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (worldCupRegBtn == null) {
        break missingId;
      }

      id = R.id.worldCupTask1IV;
      ImageView worldCupTask1Iv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupTask1Iv == null) {
        break missingId;
      }

      id = R.id.worldCupTask2IV;
      ImageView worldCupTask2Iv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupTask2Iv == null) {
        break missingId;
      }

      id = R.id.worldCupTask3IV;
      ImageView worldCupTask3Iv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupTask3Iv == null) {
        break missingId;
      }

      id = R.id.worldCupTitleRounded;
      View worldCupTitleRounded = ViewBindings.findChildViewById(rootView, id);
      if (worldCupTitleRounded == null) {
        break missingId;
      }

      id = R.id.worldCupVV;
      VideoView worldCupVv = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupVv == null) {
        break missingId;
      }

      id = R.id.worldCupVideoIV;
      ImageView worldCupVideoIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (worldCupVideoIv == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null; the arguments follow the
      // constructor's parameter order exactly.
      return new WorldCupRegistrationBinding((RelativeLayout) rootView, bottomSheetTitleLl, closeBtn,
          prizeRv, tncCb, tncTv, worldCupBallIv, worldCupChanceCl, worldCupChanceIv, worldCupChanceLl,
          worldCupChanceLevelTv, worldCupDescTv, worldCupGoBg, worldCupGoTv, worldCupLicenceTv,
          worldCupLicenceVideoTv, worldCupRegBtn, worldCupTask1Iv, worldCupTask2Iv, worldCupTask3Iv,
          worldCupTitleRounded, worldCupVv, worldCupVideoIv);
    }
    // getResourceName converts the last assigned id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is raised before any object is built, so callers never receive a binding with
    // a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
