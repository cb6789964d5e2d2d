/*
 * Binds the views of one inflated weward game layout to typed final fields for the game fragment:
 * the indicator and its bar, the stop button and touch pad, the shout images and the result block.
 * inflate inflates the layout and passes the root to bind. bind looks up all 17 required views in
 * a fixed order and builds the binding only when none is null; otherwise it throws for the first
 * missing id, so no field of a built binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

/**
 * Typed references to the views of the fragment_wawawa_game_reward_game layout (the WaWaWa weward game,
 * WaWaWaGameWewardFragment): the moving indicator over its bar, the stop button and touch pad, the
 * shout image (GIF), and the result block (prize image and name, timer, preward hint, T&C).
 */
public final class WawawaGameRewardGameBinding {
  /**
   * Root handed to bind; returned by getRoot and not itself matched against any id.
   */
  @NonNull
  private final View rootView;
  @NonNull
  public final View backButton;
  @NonNull
  public final View finalPrizeContainer;
  @NonNull
  public final ImageView goldPrizeDoubleImage;
  @NonNull
  public final View indicatorBarContainer;
  /**
   * The one view typed as a LinearLayout, so callers can add, remove or measure its children
   * without a cast; indicatorBarContainer next to it is only a View.
   */
  @NonNull
  public final LinearLayout indicatorBarLayout;
  @NonNull
  public final TextView resultPrewardHintText;
  @NonNull
  public final ImageView resultPrizeImage;
  @NonNull
  public final ImageView resultPrizeNameBgImage;
  @NonNull
  public final TextView resultPrizeNameText;
  /**
   * Its id is result_prize_tnc_image, so the field name and the id differ in letter case.
   */
  @NonNull
  public final ImageView resultPrizeTnCImage;
  @NonNull
  public final TextView resultTimerLabelText;
  @NonNull
  public final TextView resultTimerText;
  /**
   * Both shout views are bound here; which of them shows is left to the fragment.
   */
  @NonNull
  public final ImageView shoutImage;
  @NonNull
  public final ImageView shoutImageGif;
  /**
   * The stop button and touch pad are plain Views, so without a cast only View members such as
   * click and touch listeners are reachable on them.
   */
  @NonNull
  public final View stopIndicatorButton;
  @NonNull
  public final View touchPadView;
  @NonNull
  public final ImageView wawawaIndicatorImage;

  /**
   * Private, so bind is the only caller, and only after every lookup has succeeded. The arguments
   * follow the field order, and many share a type, so a swap would compile but assign the wrong
   * views.
   */
  private WawawaGameRewardGameBinding(@NonNull View rootView, @NonNull View backButton, @NonNull View finalPrizeContainer, @NonNull ImageView goldPrizeDoubleImage, @NonNull View indicatorBarContainer, @NonNull LinearLayout indicatorBarLayout, @NonNull TextView resultPrewardHintText, @NonNull ImageView resultPrizeImage, @NonNull ImageView resultPrizeNameBgImage, @NonNull TextView resultPrizeNameText, @NonNull ImageView resultPrizeTnCImage, @NonNull TextView resultTimerLabelText, @NonNull TextView resultTimerText, @NonNull ImageView shoutImage, @NonNull ImageView shoutImageGif, @NonNull View stopIndicatorButton, @NonNull View touchPadView, @NonNull ImageView wawawaIndicatorImage) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.finalPrizeContainer = finalPrizeContainer;
    this.goldPrizeDoubleImage = goldPrizeDoubleImage;
    this.indicatorBarContainer = indicatorBarContainer;
    this.indicatorBarLayout = indicatorBarLayout;
    this.resultPrewardHintText = resultPrewardHintText;
    this.resultPrizeImage = resultPrizeImage;
    this.resultPrizeNameBgImage = resultPrizeNameBgImage;
    this.resultPrizeNameText = resultPrizeNameText;
    this.resultPrizeTnCImage = resultPrizeTnCImage;
    this.resultTimerLabelText = resultTimerLabelText;
    this.resultTimerText = resultTimerText;
    this.shoutImage = shoutImage;
    this.shoutImageGif = shoutImageGif;
    this.stopIndicatorButton = stopIndicatorButton;
    this.touchPadView = touchPadView;
    this.wawawaIndicatorImage = wawawaIndicatorImage;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WawawaGameRewardGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout root rather than parent. A true
    // attachToParent then adds the root by hand and needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wawawa_game_reward_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  /** Throws NullPointerException naming the first required view that is missing. */
  @NonNull
  public static WawawaGameRewardGameBinding bind(@NonNull View rootView) {
    // Kept outside the block so the throw below can name the id of the lookup that came back null.
    int id;
    // Any break leaves this block, skipping the constructor call and reaching the throw.
    missingId: {
      id = R.id.back_button;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.final_prize_container;
      View finalPrizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (finalPrizeContainer == null) {
        break missingId;
      }
      id = R.id.gold_prize_double_image;
      ImageView goldPrizeDoubleImage = ViewBindings.findChildViewById(rootView, id);
      if (goldPrizeDoubleImage == null) {
        break missingId;
      }
      id = R.id.indicator_bar_container;
      View indicatorBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBarContainer == null) {
        break missingId;
      }
      id = R.id.indicator_bar_layout;
      // Cast to LinearLayout at assignment, so a view of another class under this id throws
      // ClassCastException instead of reaching the null check.
      LinearLayout indicatorBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBarLayout == null) {
        break missingId;
      }
      id = R.id.result_preward_hint_text;
      TextView resultPrewardHintText = ViewBindings.findChildViewById(rootView, id);
      if (resultPrewardHintText == null) {
        break missingId;
      }
      id = R.id.result_prize_image;
      ImageView resultPrizeImage = ViewBindings.findChildViewById(rootView, id);
      if (resultPrizeImage == null) {
        break missingId;
      }
      id = R.id.result_prize_name_bg_image;
      ImageView resultPrizeNameBgImage = ViewBindings.findChildViewById(rootView, id);
      if (resultPrizeNameBgImage == null) {
        break missingId;
      }
      id = R.id.result_prize_name_text;
      TextView resultPrizeNameText = ViewBindings.findChildViewById(rootView, id);
      if (resultPrizeNameText == null) {
        break missingId;
      }
      id = R.id.result_prize_tnc_image;
      ImageView resultPrizeTnCImage = ViewBindings.findChildViewById(rootView, id);
      if (resultPrizeTnCImage == null) {
        break missingId;
      }
      id = R.id.result_timer_label_text;
      TextView resultTimerLabelText = ViewBindings.findChildViewById(rootView, id);
      if (resultTimerLabelText == null) {
        break missingId;
      }
      id = R.id.result_timer_text;
      TextView resultTimerText = ViewBindings.findChildViewById(rootView, id);
      if (resultTimerText == null) {
        break missingId;
      }
      id = R.id.shout_image;
      ImageView shoutImage = ViewBindings.findChildViewById(rootView, id);
      if (shoutImage == null) {
        break missingId;
      }
      id = R.id.shout_image_gif;
      ImageView shoutImageGif = ViewBindings.findChildViewById(rootView, id);
      if (shoutImageGif == null) {
        break missingId;
      }
      id = R.id.stop_indicator_button;
      View stopIndicatorButton = ViewBindings.findChildViewById(rootView, id);
      if (stopIndicatorButton == null) {
        break missingId;
      }
      id = R.id.touch_pad_view;
      View touchPadView = ViewBindings.findChildViewById(rootView, id);
      if (touchPadView == null) {
        break missingId;
      }
      id = R.id.wawawa_indicator_image;
      ImageView wawawaIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (wawawaIndicatorImage == null) {
        break missingId;
      }
      // Reached only when all 17 lookups returned a view.
      return new WawawaGameRewardGameBinding(rootView, backButton, finalPrizeContainer, goldPrizeDoubleImage, indicatorBarContainer, indicatorBarLayout, resultPrewardHintText, resultPrizeImage, resultPrizeNameBgImage, resultPrizeNameText, resultPrizeTnCImage, resultTimerLabelText, resultTimerText, shoutImage, shoutImageGif, stopIndicatorButton, touchPadView, wawawaIndicatorImage);
    }
    // For example, with touch_pad_view absent the 15 lookups before it succeed, id stays
    // R.id.touch_pad_view and the message ends in id/touch_pad_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
