/*
 * Gives typed access to the eighteen child views of R.layout.fragment_jetso_detail, plus its
 * ScrollView root. inflate builds the layout and defers to bind. bind resolves each child by ID,
 * stopping at the first one absent, and only a complete set reaches the private constructor.
 * Callers then read the public final fields directly and use getRoot as the view to display. The
 * fields are fixed at construction and never reassigned.
 */
package app.ui.binding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclStepper;

public final class JetsoDetailBinding {
  /**
   * Holds the view passed to bind, cast to ScrollView. It is the object getRoot returns and the
   * one attached to a parent by inflate.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as plain View, so the lookup accepts a view of any class that carries the bottom_divider
   * ID.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView rewardCardView;

  @NonNull
  public final ImageView tncImage;

  @NonNull
  public final LinearLayout tncLayout;

  @NonNull
  public final LinearLayout offerPlatformLayout;

  @NonNull
  public final ConstraintLayout registerLayout;

  /**
   * Holds the project's own PclStepper component, bound from R.id.stepper. Its behaviour lies
   * outside this class.
   */
  @NonNull
  public final PclStepper stepper;

  /**
   * Bound from R.id.textView3, not from an ID matching the field name, so search the layout by ID
   * when tracing this view.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView noJetsoText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView promotionDescText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView timerLabelText;

  @NonNull
  public final TextView titleText;

  private JetsoDetailBinding(@NonNull ScrollView rootView, @NonNull View bottomDivider,
      @NonNull Button registerButton, @NonNull ImageView image, @NonNull CardView rewardCardView,
      @NonNull ImageView tncImage, @NonNull LinearLayout tncLayout,
      @NonNull LinearLayout offerPlatformLayout, @NonNull ConstraintLayout registerLayout,
      @NonNull PclStepper stepper, @NonNull TextView subtitleText, @NonNull TextView descText,
      @NonNull TextView noJetsoText, @NonNull TextView priceText,
      @NonNull TextView promotionDescText, @NonNull TextView quantityText,
      @NonNull TextView timerText, @NonNull TextView timerLabelText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.registerButton = registerButton;
    this.image = image;
    this.rewardCardView = rewardCardView;
    this.tncImage = tncImage;
    this.tncLayout = tncLayout;
    this.offerPlatformLayout = offerPlatformLayout;
    this.registerLayout = registerLayout;
    this.stepper = stepper;
    this.subtitleText = subtitleText;
    this.descText = descText;
    this.noJetsoText = noJetsoText;
    this.priceText = priceText;
    this.promotionDescText = promotionDescText;
    this.quantityText = quantityText;
    this.timerText = timerText;
    this.timerLabelText = timerLabelText;
    this.titleText = titleText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static JetsoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_jetso_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JetsoDetailBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the ID of the first missing view.
    int id;
    missingId: {
      // IDs are checked in alphabetical order of their names. For example, if both tv_price and
      // tv_title are absent, the error names tv_price, because it is checked first.
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // The field image comes from R.id.imageView, another case where the field name differs from
      // the layout ID.
      id = R.id.imageView;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_reward_card_view;
      CardView rewardCardView = ViewBindings.findChildViewById(rootView, id);
      if (rewardCardView == null) {
        break missingId;
      }

      id = R.id.iv_tnc;
      ImageView tncImage = ViewBindings.findChildViewById(rootView, id);
      if (tncImage == null) {
        break missingId;
      }

      id = R.id.layout_tnc;
      LinearLayout tncLayout = ViewBindings.findChildViewById(rootView, id);
      if (tncLayout == null) {
        break missingId;
      }

      id = R.id.ll_offer_platform;
      LinearLayout offerPlatformLayout = ViewBindings.findChildViewById(rootView, id);
      if (offerPlatformLayout == null) {
        break missingId;
      }

      id = R.id.ll_register;
      ConstraintLayout registerLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerLayout == null) {
        break missingId;
      }

      id = R.id.stepper;
      PclStepper stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_no_jetso;
      TextView noJetsoText = ViewBindings.findChildViewById(rootView, id);
      if (noJetsoText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_promotion_desc;
      TextView promotionDescText = ViewBindings.findChildViewById(rootView, id);
      if (promotionDescText == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.tv_timer_label;
      TextView timerLabelText = ViewBindings.findChildViewById(rootView, id);
      if (timerLabelText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Argument order must match the constructor parameter order exactly. Several neighbours
      // share the type TextView, so a swap would still compile but would bind the wrong view to a
      // field.
      return new JetsoDetailBinding((ScrollView) rootView, bottomDivider, registerButton, image,
          rewardCardView, tncImage, tncLayout, offerPlatformLayout, registerLayout, stepper,
          subtitleText, descText, noJetsoText, priceText, promotionDescText, quantityText, timerText,
          timerLabelText, titleText);
    }
    // id holds whichever ID triggered the break, for example R.id.tv_qty when quantityText was
    // null. That ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
