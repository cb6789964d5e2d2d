/*
 * Holds typed references to the views of the jetso detail confirm layout, whose root is a
 * ScrollView. Callers get an instance from inflate, which inflates the layout, adds it to a parent
 * if asked and then delegates to bind, or from bind directly with an already inflated root. bind
 * looks up twenty-two child views by id in a fixed order and stops at the first one it cannot
 * find, so a returned instance has every field non-null. The fields are final and set once in the
 * private constructor, so a binding never switches to other views.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.DynamicViewPager;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import androidx.viewbinding.ViewBindings;

import me.relex.circleindicator.CircleIndicator;

public final class JetsoDetailConfirmBinding {
  @NonNull
  public final Button registerButton;

  @NonNull
  public final ConstraintLayout pagerContainer;

  @NonNull
  public final FrameLayout selectCardContainer;

  @NonNull
  public final CircleIndicator pageIndicator;

  @NonNull
  public final ImageView expandCollapseIcon;

  @NonNull
  public final LinearLayout expandOrCollapseLayout;

  @NonNull
  public final LinearLayout offerPlatformLayout;

  @NonNull
  public final LinearLayout registerLayout;

  @NonNull
  public final Spinner selectCardSpinner;

  @NonNull
  public final PclTncCheckBox tncCheckBox;

  @NonNull
  public final TextView amountValue;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView noJetsoText;

  @NonNull
  public final TextView selectCardLabel;

  @NonNull
  public final TextView stockText;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView timerLabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final DynamicViewPager viewPager;

  /**
   * Root of the hierarchy, kept private and exposed only through getRoot; bind fills it by casting
   * the view it was given, not by an id lookup.
   */
  @NonNull
  private final ScrollView scrollView;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument
   * reaches it as null.
   */
  private JetsoDetailConfirmBinding(@NonNull ScrollView scrollView, @NonNull Button registerButton,
      @NonNull ConstraintLayout pagerContainer, @NonNull FrameLayout selectCardContainer,
      @NonNull CircleIndicator pageIndicator, @NonNull ImageView expandCollapseIcon,
      @NonNull LinearLayout expandOrCollapseLayout, @NonNull LinearLayout offerPlatformLayout,
      @NonNull LinearLayout registerLayout, @NonNull Spinner selectCardSpinner,
      @NonNull PclTncCheckBox tncCheckBox, @NonNull TextView amountValue,
      @NonNull TextView amountLabel, @NonNull TextView dateValue, @NonNull TextView dateLabel,
      @NonNull TextView descriptionText, @NonNull TextView noJetsoText,
      @NonNull TextView selectCardLabel, @NonNull TextView stockText, @NonNull TextView timerText,
      @NonNull TextView timerLabel, @NonNull TextView titleText, @NonNull DynamicViewPager viewPager) {
    this.scrollView = scrollView;
    this.registerButton = registerButton;
    this.pagerContainer = pagerContainer;
    this.selectCardContainer = selectCardContainer;
    this.pageIndicator = pageIndicator;
    this.expandCollapseIcon = expandCollapseIcon;
    this.expandOrCollapseLayout = expandOrCollapseLayout;
    this.offerPlatformLayout = offerPlatformLayout;
    this.registerLayout = registerLayout;
    this.selectCardSpinner = selectCardSpinner;
    this.tncCheckBox = tncCheckBox;
    this.amountValue = amountValue;
    this.amountLabel = amountLabel;
    this.dateValue = dateValue;
    this.dateLabel = dateLabel;
    this.descriptionText = descriptionText;
    this.noJetsoText = noJetsoText;
    this.selectCardLabel = selectCardLabel;
    this.stockText = stockText;
    this.timerText = timerText;
    this.timerLabel = timerLabel;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same ScrollView that bind was given, which the caller uses as the content view of
   * this layout.
   */
  @NonNull
  public ScrollView getRoot() {
    return scrollView;
  }

  @NonNull
  public static JetsoDetailConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params suited to
    // parent while leaving the view detached; attaching, when asked for, is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_jetso_detail_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if the layout lacks one of the required ids the root can
    // already be attached to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static JetsoDetailConfirmBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup being tried, so when the block is left through
    // a break it names the view that was not found.
    int id;
    // Every successful path returns from inside this labelled block; the code after it is reached
    // only through break missingId. For example, if tv_amount_label is absent, the first eleven
    // lookups succeed, id is set to R.id.tv_amount_label, the lookup yields null, and the
    // exception reports that name.
    missingId: {
      id = R.id.btn_register;
      // ViewBindings.findChildViewById searches the views beneath rootView rather than rootView
      // itself, and returns null instead of throwing when no view has the id.
      Button registerButton = ViewBindings.findChildViewById(rootView, R.id.btn_register);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.clViewPagerContainer;
      ConstraintLayout pagerContainer = ViewBindings.findChildViewById(rootView, R.id.clViewPagerContainer);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.fl_select_card;
      FrameLayout selectCardContainer = ViewBindings.findChildViewById(rootView, R.id.fl_select_card);
      if (selectCardContainer == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator pageIndicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.iv_collapse_or_expand;
      ImageView expandCollapseIcon = ViewBindings.findChildViewById(rootView, R.id.iv_collapse_or_expand);
      if (expandCollapseIcon == null) {
        break missingId;
      }

      id = R.id.ll_expand_or_collapse;
      LinearLayout expandOrCollapseLayout = ViewBindings.findChildViewById(rootView, R.id.ll_expand_or_collapse);
      if (expandOrCollapseLayout == null) {
        break missingId;
      }

      id = R.id.ll_offer_platform;
      LinearLayout offerPlatformLayout = ViewBindings.findChildViewById(rootView, R.id.ll_offer_platform);
      if (offerPlatformLayout == null) {
        break missingId;
      }

      id = R.id.ll_register;
      LinearLayout registerLayout = ViewBindings.findChildViewById(rootView, R.id.ll_register);
      if (registerLayout == null) {
        break missingId;
      }

      id = R.id.sp_select_card;
      Spinner selectCardSpinner = ViewBindings.findChildViewById(rootView, R.id.sp_select_card);
      if (selectCardSpinner == null) {
        break missingId;
      }

      id = R.id.tncCheckBox;
      PclTncCheckBox tncCheckBox = ViewBindings.findChildViewById(rootView, R.id.tncCheckBox);
      if (tncCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView amountValue = ViewBindings.findChildViewById(rootView, R.id.tv_amount);
      if (amountValue == null) {
        break missingId;
      }

      id = R.id.tv_amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, R.id.tv_amount_label);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateValue = ViewBindings.findChildViewById(rootView, R.id.tv_date);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.tv_date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, R.id.tv_date_label);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.tv_desc);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_no_jetso;
      TextView noJetsoText = ViewBindings.findChildViewById(rootView, R.id.tv_no_jetso);
      if (noJetsoText == null) {
        break missingId;
      }

      id = R.id.tv_select_card_label;
      TextView selectCardLabel = ViewBindings.findChildViewById(rootView, R.id.tv_select_card_label);
      if (selectCardLabel == null) {
        break missingId;
      }

      id = R.id.tv_stock;
      TextView stockText = ViewBindings.findChildViewById(rootView, R.id.tv_stock);
      if (stockText == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView timerText = ViewBindings.findChildViewById(rootView, R.id.tv_timer);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.tv_timer_label;
      TextView timerLabel = ViewBindings.findChildViewById(rootView, R.id.tv_timer_label);
      if (timerLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      DynamicViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; a root of any other type fails here
      // with a ClassCastException, after all lookups have passed.
      return new JetsoDetailConfirmBinding((ScrollView) rootView, registerButton, pagerContainer,
          selectCardContainer, pageIndicator, expandCollapseIcon, expandOrCollapseLayout,
          offerPlatformLayout, registerLayout, selectCardSpinner, tncCheckBox, amountValue,
          amountLabel, dateValue, dateLabel, descriptionText, noJetsoText, selectCardLabel,
          stockText, timerText, timerLabel, titleText, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the layout id, for example ending in id/tv_stock, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
