/*
 * Holds typed references to the nine required child views of the
 * fragment_wewa_mission_finish_animation layout, whose root is a ConstraintLayout. inflate creates
 * that hierarchy, attaches it to parent only when asked, and passes the root to bind. bind looks
 * up each child by id in a fixed order and returns a fully populated binding, or throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class MissionFinishAnimationBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout clBottom;

  public final ImageView ivIcon;

  public final ImageView ivSowingAnimation;

  public final LinearLayout llContentBg;

  public final LinearLayout llSkipAnimation;

  /**
   * Typed as LinearLayout because bind casts the missionCloseBtn view to that class; declaring a
   * Button at that id in the layout would make the cast throw ClassCastException.
   */
  public final LinearLayout missionCloseButton;

  public final ImageButton missionTutorialButton;

  public final TextView statusText;

  public final TextView titleText;

  private MissionFinishAnimationBinding(ConstraintLayout rootView,
      ConstraintLayout clBottom, ImageView ivIcon,
      ImageView ivSowingAnimation, LinearLayout llContentBg,
      LinearLayout llSkipAnimation, LinearLayout missionCloseButton,
      ImageButton missionTutorialButton, TextView statusText,
      TextView titleText) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.ivIcon = ivIcon;
    this.ivSowingAnimation = ivSowingAnimation;
    this.llContentBg = llContentBg;
    this.llSkipAnimation = llSkipAnimation;
    this.missionCloseButton = missionCloseButton;
    this.missionTutorialButton = missionTutorialButton;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MissionFinishAnimationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but false for attaching; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_wewa_mission_finish_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If more than one id is missing, only the first in this lookup order appears in the message;
   * fixing it and rerunning reveals the next.
   */
  public static MissionFinishAnimationBinding bind(View rootView) {
    // Required children are looked up in order; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.clbottom;
      ConstraintLayout clBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clbottom);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivIcon);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSowingAnimation;
      ImageView ivSowingAnimation = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivSowingAnimation);
      if (ivSowingAnimation == null) {
        break missingId;
      }

      id = R.id.llContentBg;
      LinearLayout llContentBg = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llContentBg);
      if (llContentBg == null) {
        break missingId;
      }

      id = R.id.llSkipAnimation;
      LinearLayout llSkipAnimation = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llSkipAnimation);
      if (llSkipAnimation == null) {
        break missingId;
      }

      id = R.id.missionCloseBtn;
      LinearLayout missionCloseButton = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.missionCloseBtn);
      if (missionCloseButton == null) {
        break missingId;
      }

      id = R.id.missionTutorialBtn;
      ImageButton missionTutorialButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.missionTutorialBtn);
      if (missionTutorialButton == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvStatus);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast only here, so a root that is not a ConstraintLayout passes every child
      // lookup and then throws ClassCastException.
      return new MissionFinishAnimationBinding((ConstraintLayout) rootView, clBottom, ivIcon,
          ivSowingAnimation, llContentBg, llSkipAnimation, missionCloseButton,
          missionTutorialButton, statusText, titleText);
    }
    // Converts the recorded id into its package:id/entry name, so an absent clbottom view yields a
    // message ending in id/clbottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
