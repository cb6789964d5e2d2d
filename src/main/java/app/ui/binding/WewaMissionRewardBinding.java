/*
 * Binds the fragment_wewa_mission_reward layout, whose root is a ConstraintLayout, to eleven child
 * views: a bottom button area, content and reward panels, a falling-animation image, close and
 * tutorial controls, and status and reward texts. inflate loads the layout and passes its root to
 * bind. bind finds each id in turn and either builds the binding or throws an exception naming the
 * first missing id. The constructor takes its arguments grouped by view type rather than in field
 * order.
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

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class WewaMissionRewardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView bottomButtonIcon;

  @NonNull
  public final LinearLayout bottomButtonBackground;

  @NonNull
  public final TextView bottomButtonText;

  @NonNull
  public final LinearLayout contentBackground;

  @NonNull
  public final LinearLayout goRewardLayout;

  @NonNull
  public final ImageView fallingAnimationIcon;

  /**
   * The cast in bind requires missionCloseBtn to be declared as a LinearLayout in the layout; a
   * Button there would fail with ClassCastException.
   */
  @NonNull
  public final LinearLayout missionCloseButton;

  @NonNull
  public final ImageButton missionTutorialButton;

  @NonNull
  public final TextView rewardLargeText;

  @NonNull
  public final TextView statusText;

  /**
   * Parameter order differs from the field declarations. The views are grouped by type: two
   * ConstraintLayouts, two ImageViews, four LinearLayouts, the ImageButton and three TextViews.
   * The call in bind follows this order, and because same-typed parameters can be swapped without
   * a compile error, any reordering must be matched there.
   */
  private WewaMissionRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView bottomButtonIcon,
      @NonNull ImageView fallingAnimationIcon, @NonNull LinearLayout bottomButtonBackground,
      @NonNull LinearLayout contentBackground, @NonNull LinearLayout goRewardLayout,
      @NonNull LinearLayout missionCloseButton, @NonNull ImageButton missionTutorialButton,
      @NonNull TextView bottomButtonText, @NonNull TextView rewardLargeText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomButtonIcon = bottomButtonIcon;
    this.fallingAnimationIcon = fallingAnimationIcon;
    this.bottomButtonBackground = bottomButtonBackground;
    this.contentBackground = contentBackground;
    this.goRewardLayout = goRewardLayout;
    this.missionCloseButton = missionCloseButton;
    this.missionTutorialButton = missionTutorialButton;
    this.bottomButtonText = bottomButtonText;
    this.rewardLargeText = rewardLargeText;
    this.statusText = statusText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WewaMissionRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_wewa_mission_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WewaMissionRewardBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the same type-grouped order as the constructor. id is set before each
    // search, so a break leaves it on the missing view; for example, it holds R.id.llGoReward when
    // the first five lookups succeed and the sixth returns null.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ivBottomBtnIcon;
      ImageView bottomButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonIcon == null) {
        break missingId;
      }

      id = R.id.ivFallingAnimation;
      ImageView fallingAnimationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fallingAnimationIcon == null) {
        break missingId;
      }

      id = R.id.llBottomBtnBg;
      LinearLayout bottomButtonBackground = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonBackground == null) {
        break missingId;
      }

      id = R.id.llContentBg;
      LinearLayout contentBackground = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.llGoReward;
      LinearLayout goRewardLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (goRewardLayout == null) {
        break missingId;
      }

      id = R.id.missionCloseBtn;
      LinearLayout missionCloseButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (missionCloseButton == null) {
        break missingId;
      }

      id = R.id.missionTutorialBtn;
      ImageButton missionTutorialButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (missionTutorialButton == null) {
        break missingId;
      }

      // The id rlBottomBtnText must belong to a TextView, since the result is cast to TextView
      // before the null check.
      id = R.id.rlBottomBtnText;
      TextView bottomButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonText == null) {
        break missingId;
      }

      id = R.id.tvRewardLarge;
      TextView rewardLargeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardLargeText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // rootView is cast rather than looked up, so bind fails with ClassCastException unless the
      // root is a ConstraintLayout.
      return new WewaMissionRewardBinding((ConstraintLayout) rootView, bottomLayout,
          bottomButtonIcon, fallingAnimationIcon, bottomButtonBackground, contentBackground,
          goRewardLayout, missionCloseButton, missionTutorialButton, bottomButtonText,
          rewardLargeText, statusText);
    }
    // Runs only after a break; getResourceName converts the stored id to its full resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
