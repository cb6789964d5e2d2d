/*
 * Binds the fragment_jetso_detail layout's twenty-two child views to public final fields, plus a
 * ScrollView root. inflate builds the view tree unattached, adds it to parent if asked, and hands
 * the root to bind. bind looks up each ID in a fixed order, stops at the first missing one and
 * throws. Only when every child is found does it cast the root to ScrollView and call the private
 * constructor. Callers then use getRoot for the whole page and the fields for single controls.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.DynamicViewPager;
import com.caltania.projectPCL.common.views.component.PclStepper;
import androidx.viewbinding.ViewBindings;

import me.relex.circleindicator.CircleIndicator;

public final class FragmentJetsoDetailBinding {
  /**
   * Returned by getRoot. Because bind casts the root after all child lookups, a layout whose root
   * is not a ScrollView fails with ClassCastException only once every child has been found.
   */
  private final ScrollView rootView;

  /**
   * Typed as plain View, so bind stores whatever view carries the bottom_divider ID without
   * casting it.
   */
  public final View bottomDivider;

  public final Button registerButton;

  /**
   * Bound to the clViewPagerContainer ID. Field names in this class often differ from their IDs,
   * so match by ID in bind when changing the layout.
   */
  public final ConstraintLayout contentContainer;

  public final CircleIndicator pageIndicator;

  public final ImageView expandIcon;

  public final ImageView tncIcon;

  public final LinearLayout tncLayout;

  public final LinearLayout descLayout;

  public final LinearLayout expandLayout;

  public final LinearLayout offerPlatformLayout;

  /**
   * Bound to ll_register even though it is a ConstraintLayout. The cast in bind follows the view's
   * real type, not the ll_ prefix, so changing that view's type in the layout needs a matching
   * change here.
   */
  public final ConstraintLayout registerLayout;

  public final PclStepper stepper;

  /**
   * Bound to the generic textView3 ID. Renaming that ID in the layout makes bind throw with a
   * missing-view message rather than failing to compile.
   */
  public final TextView sectionLabel;

  public final TextView descText;

  public final TextView noJetsoText;

  public final TextView priceText;

  public final TextView promotionDescText;

  public final TextView quantityText;

  public final TextView timerText;

  public final TextView timerLabelText;

  public final TextView titleText;

  public final DynamicViewPager viewPager;

  private FragmentJetsoDetailBinding(ScrollView rootView, View bottomDivider,
      Button registerButton, ConstraintLayout contentContainer,
      CircleIndicator pageIndicator, ImageView expandIcon,
      ImageView tncIcon, LinearLayout tncLayout, LinearLayout descLayout,
      LinearLayout expandLayout, LinearLayout offerPlatformLayout,
      ConstraintLayout registerLayout, PclStepper stepper,
      TextView sectionLabel, TextView descText, TextView noJetsoText,
      TextView priceText, TextView promotionDescText,
      TextView quantityText, TextView timerText, TextView timerLabelText,
      TextView titleText, DynamicViewPager viewPager) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.registerButton = registerButton;
    this.contentContainer = contentContainer;
    this.pageIndicator = pageIndicator;
    this.expandIcon = expandIcon;
    this.tncIcon = tncIcon;
    this.tncLayout = tncLayout;
    this.descLayout = descLayout;
    this.expandLayout = expandLayout;
    this.offerPlatformLayout = offerPlatformLayout;
    this.registerLayout = registerLayout;
    this.stepper = stepper;
    this.sectionLabel = sectionLabel;
    this.descText = descText;
    this.noJetsoText = noJetsoText;
    this.priceText = priceText;
    this.promotionDescText = promotionDescText;
    this.quantityText = quantityText;
    this.timerText = timerText;
    this.timerLabelText = timerLabelText;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentJetsoDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view to parent by hand, so bind always
    // receives the layout's own root. A null parent works only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_jetso_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Has no optional children, so any layout variant lacking even one of the twenty-two IDs cannot
   * be bound and throws instead.
   */
  public static FragmentJetsoDetailBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // break leaves id set to the ID that failed. For example, if tv_price is absent, the checks
    // from bottom_divider through tv_no_jetso pass and id ends as R.id.tv_price. A full pass
    // returns inside the block.
    missingId: {
      id = R.id.bottom_divider;
      // The only lookup without a cast, because its field is declared as View.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button registerButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.clViewPagerContainer;
      ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator pageIndicator = (CircleIndicator) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.iv_collapse_or_expand;
      ImageView expandIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.iv_tnc;
      ImageView tncIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tncIcon == null) {
        break missingId;
      }

      id = R.id.layout_tnc;
      LinearLayout tncLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tncLayout == null) {
        break missingId;
      }

      id = R.id.ll_desc;
      LinearLayout descLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.ll_expand_or_collapse;
      LinearLayout expandLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = R.id.ll_offer_platform;
      LinearLayout offerPlatformLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (offerPlatformLayout == null) {
        break missingId;
      }

      id = R.id.ll_register;
      ConstraintLayout registerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (registerLayout == null) {
        break missingId;
      }

      id = R.id.stepper;
      PclStepper stepper = (PclStepper) ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView sectionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionLabel == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_no_jetso;
      TextView noJetsoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noJetsoText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_promotion_desc;
      TextView promotionDescText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promotionDescText == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView quantityText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView timerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.tv_timer_label;
      TextView timerLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerLabelText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      DynamicViewPager viewPager = (DynamicViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The constructor argument order must match its parameter list exactly; several neighbours
      // share a type, such as the TextViews or the LinearLayouts, so a swap would compile but bind
      // the wrong view.
      return new FragmentJetsoDetailBinding((ScrollView) rootView, bottomDivider, registerButton,
          contentContainer, pageIndicator, expandIcon, tncIcon, tncLayout, descLayout,
          expandLayout, offerPlatformLayout, registerLayout, stepper, sectionLabel, descText,
          noJetsoText, priceText, promotionDescText, quantityText, timerText, timerLabelText,
          titleText, viewPager);
    }
    // Reached only after a break, when id holds the first ID that was not found. The resource name
    // is built from it so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
