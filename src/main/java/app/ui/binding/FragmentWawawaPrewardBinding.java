/*
 * Binds the views of one inflated preward game layout to typed final fields, so the fragment
 * reaches each tier, popup and button without looking ids up itself. A binding is made only
 * through bind: inflate inflates the layout and passes its root to bind, or a caller passes a root
 * it already has. bind checks every required view before the private constructor runs, so a built
 * binding never holds a null field. Nothing is cached between calls, and each call makes a new
 * object over the given views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

/**
 * Typed references to the views of the fragment_wawawa_preward layout (the WaWaWa preward game
 * screen, WaWaWaGamePrewardFragment): the gold/silver/bronze tiers (medal, prize image, condition
 * text, double badge, prize button), the reward popup and the action buttons.
 */
public final class FragmentWawawaPrewardBinding {
  /**
   * Root of the layout that bind was given; it is not itself checked for an id and is reached only
   * through getRoot.
   */
  @NonNull
  private final View rootView;
  /**
   * Bronze tier views. The badge and button are typed as plain View, so without a cast only View
   * members such as visibility and click listeners are reachable on them; the text and images keep
   * their widget types.
   */
  @NonNull
  public final TextView bronzeConditionText;
  @NonNull
  public final View bronzeDoubleBadge;
  @NonNull
  public final ImageView bronzeMedalImage;
  @NonNull
  public final View bronzePrizeButton;
  @NonNull
  public final ImageView bronzePrizeImage;
  @NonNull
  public final View closeButton;
  /**
   * Gold tier views, typed the same way as the bronze ones.
   */
  @NonNull
  public final TextView goldConditionText;
  @NonNull
  public final View goldDoubleBadge;
  @NonNull
  public final ImageView goldMedalImage;
  @NonNull
  public final View goldPrizeButton;
  @NonNull
  public final ImageView goldPrizeImage;
  @NonNull
  public final View prizeDetailButton;
  @NonNull
  public final View redeemButton;
  /**
   * The reward popup's container and its close button, condition text and image; the binding does
   * not show or hide the container.
   */
  @NonNull
  public final View rewardPopup;
  @NonNull
  public final View rewardPopupCloseButton;
  @NonNull
  public final TextView rewardPopupConditionText;
  @NonNull
  public final ImageView rewardPopupImage;
  /**
   * Silver tier views, typed like the other two tiers.
   */
  @NonNull
  public final TextView silverConditionText;
  @NonNull
  public final View silverDoubleBadge;
  @NonNull
  public final ImageView silverMedalImage;
  @NonNull
  public final View silverPrizeButton;
  @NonNull
  public final ImageView silverPrizeImage;
  @NonNull
  public final View startGameButton;
  @NonNull
  public final ImageView titleImage;

  /**
   * Private, so bind is the only way in, after all 24 lookups have returned a view. The arguments
   * follow the field order, and many of them share a type, so swapping two in the call would still
   * compile but point fields at the wrong views.
   */
  private FragmentWawawaPrewardBinding(@NonNull View rootView, @NonNull TextView bronzeConditionText, @NonNull View bronzeDoubleBadge, @NonNull ImageView bronzeMedalImage, @NonNull View bronzePrizeButton, @NonNull ImageView bronzePrizeImage, @NonNull View closeButton, @NonNull TextView goldConditionText, @NonNull View goldDoubleBadge, @NonNull ImageView goldMedalImage, @NonNull View goldPrizeButton, @NonNull ImageView goldPrizeImage, @NonNull View prizeDetailButton, @NonNull View redeemButton, @NonNull View rewardPopup, @NonNull View rewardPopupCloseButton, @NonNull TextView rewardPopupConditionText, @NonNull ImageView rewardPopupImage, @NonNull TextView silverConditionText, @NonNull View silverDoubleBadge, @NonNull ImageView silverMedalImage, @NonNull View silverPrizeButton, @NonNull ImageView silverPrizeImage, @NonNull View startGameButton, @NonNull ImageView titleImage) {
    this.rootView = rootView;
    this.bronzeConditionText = bronzeConditionText;
    this.bronzeDoubleBadge = bronzeDoubleBadge;
    this.bronzeMedalImage = bronzeMedalImage;
    this.bronzePrizeButton = bronzePrizeButton;
    this.bronzePrizeImage = bronzePrizeImage;
    this.closeButton = closeButton;
    this.goldConditionText = goldConditionText;
    this.goldDoubleBadge = goldDoubleBadge;
    this.goldMedalImage = goldMedalImage;
    this.goldPrizeButton = goldPrizeButton;
    this.goldPrizeImage = goldPrizeImage;
    this.prizeDetailButton = prizeDetailButton;
    this.redeemButton = redeemButton;
    this.rewardPopup = rewardPopup;
    this.rewardPopupCloseButton = rewardPopupCloseButton;
    this.rewardPopupConditionText = rewardPopupConditionText;
    this.rewardPopupImage = rewardPopupImage;
    this.silverConditionText = silverConditionText;
    this.silverDoubleBadge = silverDoubleBadge;
    this.silverMedalImage = silverMedalImage;
    this.silverPrizeButton = silverPrizeButton;
    this.silverPrizeImage = silverPrizeImage;
    this.startGameButton = startGameButton;
    this.titleImage = titleImage;
  }

  /**
   * The same root passed to bind, whether or not it was added to a parent.
   */
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWawawaPrewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the call returns the layout root rather than parent,
    // while the root still gets layout params from parent. Adding it by hand below keeps the root
    // as the value to bind. A true attachToParent with a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wawawa_preward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /** Throws NullPointerException naming the first required view that is missing. */
  @NonNull
  public static FragmentWawawaPrewardBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id whose lookup came
    // back null.
    int id;
    // The labeled block works as an early exit: any break skips the constructor call and falls
    // through to the throw.
    missingId: {
      id = R.id.bronze_condition_text;
      // The result is cast to the declared type at assignment, so a view of another class under
      // this id throws ClassCastException rather than reaching the null check.
      TextView bronzeConditionText = ViewBindings.findChildViewById(rootView, id);
      // Each check breaks on the first null, so the lookups after it never run and only that one
      // id is reported.
      if (bronzeConditionText == null) {
        break missingId;
      }
      id = R.id.bronze_double_badge;
      View bronzeDoubleBadge = ViewBindings.findChildViewById(rootView, id);
      if (bronzeDoubleBadge == null) {
        break missingId;
      }
      id = R.id.bronze_medal_image;
      ImageView bronzeMedalImage = ViewBindings.findChildViewById(rootView, id);
      if (bronzeMedalImage == null) {
        break missingId;
      }
      id = R.id.bronze_prize_button;
      View bronzePrizeButton = ViewBindings.findChildViewById(rootView, id);
      if (bronzePrizeButton == null) {
        break missingId;
      }
      id = R.id.bronze_prize_image;
      ImageView bronzePrizeImage = ViewBindings.findChildViewById(rootView, id);
      if (bronzePrizeImage == null) {
        break missingId;
      }
      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.gold_condition_text;
      TextView goldConditionText = ViewBindings.findChildViewById(rootView, id);
      if (goldConditionText == null) {
        break missingId;
      }
      id = R.id.gold_double_badge;
      View goldDoubleBadge = ViewBindings.findChildViewById(rootView, id);
      if (goldDoubleBadge == null) {
        break missingId;
      }
      id = R.id.gold_medal_image;
      ImageView goldMedalImage = ViewBindings.findChildViewById(rootView, id);
      if (goldMedalImage == null) {
        break missingId;
      }
      id = R.id.gold_prize_button;
      View goldPrizeButton = ViewBindings.findChildViewById(rootView, id);
      if (goldPrizeButton == null) {
        break missingId;
      }
      id = R.id.gold_prize_image;
      ImageView goldPrizeImage = ViewBindings.findChildViewById(rootView, id);
      if (goldPrizeImage == null) {
        break missingId;
      }
      id = R.id.prize_detail_button;
      View prizeDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (prizeDetailButton == null) {
        break missingId;
      }
      id = R.id.redeem_button;
      View redeemButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }
      id = R.id.reward_popup;
      View rewardPopup = ViewBindings.findChildViewById(rootView, id);
      if (rewardPopup == null) {
        break missingId;
      }
      id = R.id.reward_popup_close_button;
      View rewardPopupCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardPopupCloseButton == null) {
        break missingId;
      }
      id = R.id.reward_popup_condition_text;
      TextView rewardPopupConditionText = ViewBindings.findChildViewById(rootView, id);
      if (rewardPopupConditionText == null) {
        break missingId;
      }
      id = R.id.reward_popup_image;
      ImageView rewardPopupImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardPopupImage == null) {
        break missingId;
      }
      id = R.id.silver_condition_text;
      TextView silverConditionText = ViewBindings.findChildViewById(rootView, id);
      if (silverConditionText == null) {
        break missingId;
      }
      id = R.id.silver_double_badge;
      View silverDoubleBadge = ViewBindings.findChildViewById(rootView, id);
      if (silverDoubleBadge == null) {
        break missingId;
      }
      id = R.id.silver_medal_image;
      ImageView silverMedalImage = ViewBindings.findChildViewById(rootView, id);
      if (silverMedalImage == null) {
        break missingId;
      }
      id = R.id.silver_prize_button;
      View silverPrizeButton = ViewBindings.findChildViewById(rootView, id);
      if (silverPrizeButton == null) {
        break missingId;
      }
      id = R.id.silver_prize_image;
      ImageView silverPrizeImage = ViewBindings.findChildViewById(rootView, id);
      if (silverPrizeImage == null) {
        break missingId;
      }
      id = R.id.start_game_button;
      View startGameButton = ViewBindings.findChildViewById(rootView, id);
      if (startGameButton == null) {
        break missingId;
      }
      id = R.id.title_image;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }
      // Reached only when all 24 lookups returned a view.
      return new FragmentWawawaPrewardBinding(rootView, bronzeConditionText, bronzeDoubleBadge, bronzeMedalImage, bronzePrizeButton, bronzePrizeImage, closeButton, goldConditionText, goldDoubleBadge, goldMedalImage, goldPrizeButton, goldPrizeImage, prizeDetailButton, redeemButton, rewardPopup, rewardPopupCloseButton, rewardPopupConditionText, rewardPopupImage, silverConditionText, silverDoubleBadge, silverMedalImage, silverPrizeButton, silverPrizeImage, startGameButton, titleImage);
    }
    // getResourceName gives the full package:type/entry name. For example, if reward_popup is
    // absent, id still equals R.id.reward_popup and the message ends in id/reward_popup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
