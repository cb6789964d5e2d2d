/*
 * Binds the fragment_wewa_mission_start layout, rooted in a ConstraintLayout, to seventeen typed
 * view fields. inflate builds the view tree and passes its root to bind. bind searches for each
 * child by id in a fixed order and calls the private constructor only when all are present;
 * otherwise it throws, naming the first missing id. Field names differ from the ids, so the
 * mapping between them exists only in bind's lookups and constructor call.
 */
package app.ui.binding;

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
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class WewaMissionStartBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and fullBottomLayout are ConstraintLayouts found below the root under the
   * clClickToStart and clFullBottom ids.
   */
  @NonNull
  public final ConstraintLayout clickToStartLayout;

  @NonNull
  public final ConstraintLayout fullBottomLayout;

  @NonNull
  public final ImageView sowingAnimation;

  @NonNull
  public final ImageView startBtnAnimation;

  @NonNull
  public final ImageView strategyArrow;

  @NonNull
  public final ImageView tierIcon;

  /**
   * Bound from the id ivblurryCircle. The layout id must keep exactly that spelling, because bind
   * looks it up through the matching R.id constant.
   */
  @NonNull
  public final ImageView blurryCircle;

  @NonNull
  public final LinearLayout contentBgLayout;

  @NonNull
  public final LinearLayout remainderLayout;

  @NonNull
  public final LinearLayout showStrategyLayout;

  /**
   * Declared as a LinearLayout even though its id is missionCloseBtn, so it has no Button
   * behaviour, and click handling has to be set on the layout itself.
   */
  @NonNull
  public final LinearLayout missionCloseBtn;

  /**
   * The only ImageButton in this binding, from the missionTutorialBtn id.
   */
  @NonNull
  public final ImageButton missionTutorialBtn;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView strategyText;

  /**
   * Taken from the tvTimeLeft id. This class only holds the reference and never sets its text.
   */
  @NonNull
  public final TextView timeLeftText;

  @NonNull
  public final TextView titleText;

  private WewaMissionStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clickToStartLayout, @NonNull ConstraintLayout fullBottomLayout,
      @NonNull ImageView sowingAnimation, @NonNull ImageView startBtnAnimation,
      @NonNull ImageView strategyArrow, @NonNull ImageView tierIcon,
      @NonNull ImageView blurryCircle, @NonNull LinearLayout contentBgLayout,
      @NonNull LinearLayout remainderLayout, @NonNull LinearLayout showStrategyLayout,
      @NonNull LinearLayout missionCloseBtn, @NonNull ImageButton missionTutorialBtn,
      @NonNull TextView startText, @NonNull TextView statusText, @NonNull TextView strategyText,
      @NonNull TextView timeLeftText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.clickToStartLayout = clickToStartLayout;
    this.fullBottomLayout = fullBottomLayout;
    this.sowingAnimation = sowingAnimation;
    this.startBtnAnimation = startBtnAnimation;
    this.strategyArrow = strategyArrow;
    this.tierIcon = tierIcon;
    this.blurryCircle = blurryCircle;
    this.contentBgLayout = contentBgLayout;
    this.remainderLayout = remainderLayout;
    this.showStrategyLayout = showStrategyLayout;
    this.missionCloseBtn = missionCloseBtn;
    this.missionTutorialBtn = missionTutorialBtn;
    this.startText = startText;
    this.statusText = statusText;
    this.strategyText = strategyText;
    this.timeLeftText = timeLeftText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WewaMissionStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root, and addView
    // afterwards still leaves that root as bind's argument. When attachToParent is true, parent
    // must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_wewa_mission_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WewaMissionStartBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // Seventeen lookups follow, in the same order as the constructor's parameters. Each one leaves
    // the block at the first null, so later ids go unchecked and a failure reports only one
    // missing view.
    missingId: {
      id = R.id.clClickToStart;
      ConstraintLayout clClickToStart = ViewBindings.findChildViewById(rootView, id);
      if (clClickToStart == null) {
        break missingId;
      }

      id = R.id.clFullBottom;
      ConstraintLayout clFullBottom = ViewBindings.findChildViewById(rootView, id);
      if (clFullBottom == null) {
        break missingId;
      }

      id = R.id.ivSowingAnimation;
      ImageView ivSowingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivSowingAnimation == null) {
        break missingId;
      }

      id = R.id.ivStartBtnAnimation;
      ImageView ivStartBtnAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivStartBtnAnimation == null) {
        break missingId;
      }

      id = R.id.ivStrategyArrow;
      ImageView ivStrategyArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivStrategyArrow == null) {
        break missingId;
      }

      id = R.id.ivTierIcon;
      ImageView ivTierIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTierIcon == null) {
        break missingId;
      }

      id = R.id.ivblurryCircle;
      ImageView ivblurryCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivblurryCircle == null) {
        break missingId;
      }

      id = R.id.llContentBg;
      LinearLayout llContentBg = ViewBindings.findChildViewById(rootView, id);
      if (llContentBg == null) {
        break missingId;
      }

      id = R.id.llRemainder;
      LinearLayout llRemainder = ViewBindings.findChildViewById(rootView, id);
      if (llRemainder == null) {
        break missingId;
      }

      id = R.id.llShowStrategy;
      LinearLayout llShowStrategy = ViewBindings.findChildViewById(rootView, id);
      if (llShowStrategy == null) {
        break missingId;
      }

      id = R.id.missionCloseBtn;
      // The generic lookup is assigned to a LinearLayout, so a view of another type with this id
      // fails with ClassCastException rather than the missing-view error.
      LinearLayout missionCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (missionCloseBtn == null) {
        break missingId;
      }

      id = R.id.missionTutorialBtn;
      ImageButton missionTutorialBtn = ViewBindings.findChildViewById(rootView, id);
      if (missionTutorialBtn == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStrategy;
      TextView tvStrategy = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategy == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast requires the view given to
      // bind to be a ConstraintLayout.
      return new WewaMissionStartBinding((ConstraintLayout) rootView, clClickToStart,
          clFullBottom, ivSowingAnimation, ivStartBtnAnimation, ivStrategyArrow, ivTierIcon,
          ivblurryCircle, llContentBg, llRemainder, llShowStrategy, missionCloseBtn,
          missionTutorialBtn, tvStart, tvStatus, tvStrategy, tvTimeLeft, tvTitle);
    }
    // Only a break leads here. The numeric id is converted to its resource name so the exception
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
