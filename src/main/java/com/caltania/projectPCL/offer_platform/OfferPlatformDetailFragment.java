/*
 * Shows the details of one offer-platform promotion and handles its action button, terms link and
 * analytics events. onViewCreated takes the promotion from the inherited sharedData, finds the
 * matching OMS record and its localized information through MyRewards, and fills the layout in one
 * of three ways: web or browser actions, special promotions of type "SP", and all others. Those
 * lookups are stored in selectedPromotion, omsPromotion and promotionInformation, and the click
 * listeners, attached only at the end of that same method, read these fields when pressed. An
 * action-button press logs two events and then shows the promotion detail, asks for confirmation
 * in a dialog, opens an in-app web view, or hands the action to the host's navigateTo. onResume
 * logs a view event on every resume while a promotion is present.
 */
package com.caltania.projectPCL.offer_platform;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.webview.HutchgoWebViewActivity;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.promotion.progress_bar.PromotionProgressBar;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.Phase;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.Tier;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionImage;
import com.caltania.projectPCL.offer_platform.models.PromotionImageDetail;
import com.caltania.projectPCL.offer_platform.models.PromotionInformation;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.binding.OfferPlatformDetailBinding;
import com.valdenix.hcesdk.offerplatform.ExpandableOfferDescription;
import com.valdenix.hcesdk.offerplatform.PromotionView;
import app.money.amount.MoneyAmount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Extends an expandable-description base; the bindExpandable call at the end of onViewCreated
 * wires the details text to its toggle and icon.
 */
public final class OfferPlatformDetailFragment extends ExpandableOfferDescription {
   public static final OfferPlatformDetailFragment.Companion Companion = new OfferPlatformDetailFragment.Companion();
   /**
    * Set in onViewCreated from sharedData's promotion before any click listener is attached. Both
    * analytics maps and the click handlers read it through getSelectedPromotion.
    */
   public CustomerPromotion selectedPromotion;
   /**
    * Localized information picked from the OMS record's list. It stays null when there is no OMS
    * record or its list is empty, and every reader in this class checks it for null.
    */
   private PromotionInformation promotionInformation;
   /**
    * OMS record matched to the selected promotion. Its action_ref chooses both the layout branch
    * and what the action button does, and a null record is treated like a missing action_ref.
    */
   private OmsPromotion omsPromotion;
   /**
    * Non-null only between onCreateView and onDestroyView.
    */
   private OfferPlatformDetailBinding binding;
   private final float percentScale = 100.0F;

   public OfferPlatformDetailFragment() {
   }

   // Lets the analytics parameter maps read the shared promotion view of a fragment.
   public static final Object sharedDataOf(OfferPlatformDetailFragment fragment) {
      return fragment.sharedData;
   }

   /**
    * Fails fast with a NullPointerException when called outside the view's lifetime.
    */
   private final OfferPlatformDetailBinding getBinding() {
      OfferPlatformDetailBinding currentBinding = this.binding;
      Objects.requireNonNull(currentBinding);
      return currentBinding;
   }

   /**
    * Opens the terms screen with the localized terms text, always passing loginToOfferPlatform as
    * true.
    */
   private static final void openTermsAndConditions(OfferPlatformDetailFragment fragment, View view) {
      Intent intent = new Intent(fragment.getContext(), TermsAndConditionsWebViewActivity.class);
      PromotionInformation information = fragment.promotionInformation;
      String terms;
      // Missing information or missing terms both become an empty string, so the extra is never
      // null.
      if (information == null || (terms = information.getTerms()) == null) {
         terms = "";
      }
      intent.putExtra("string", terms);
      intent.putExtra("loginToOfferPlatform", true);
      fragment.startActivity(intent);
   }

   /**
    * Both analytics events are sent before any branching, so every press is counted, including
    * presses that end in a dialog or do nothing.
    */
   private static final void onActionButtonClick(OfferPlatformDetailFragment fragment, View rootView, View v) {
      AnalyticsTracker.logEventWithParams(fragment.getContext(), "offer_platform_details", "omc_offer_platform_details_click", new OfferBuyNowParams(fragment));
      // Carries the same keys as the CDP view event in onResume, built from the same shared
      // promotion.
      HashMap params = new HashMap<String, String>();
      params.put("service", "offer_platform");
      params.put("offer_type", MyRewards.getInstance(fragment.getContext()).getStringInPillarCategoryNamesByCustomerPromotion(fragment.sharedData.getPromotion()));
      params.put("browsed_promo_code", fragment.sharedData.getPromotion().getPromotionCode());
      params.put("offer_platform_category", AnalyticsTracker.getCampaignSource());
      // Status "R" maps to "Y" and any other status, including null, maps to "N". Putting the
      // literal first in Objects.equals makes the null case safe.
      params.put("promotion_registered", Objects.equals("R", fragment.sharedData.getPromotion().getStatus()) ? "Y" : "N");
      AnalyticsTracker.sendCdpEventWithParams(fragment.getContext(), "offer_platform_details", "cdp_omc_offer_platform", "omc_offer_platform_detail_click", params);

      // Only "SP" promotions check action_ref here. Those whose action_ref is one of the two web
      // actions fall through to the prompt and navigation steps below, just like non-SP
      // promotions.
      boolean isSpecialPromotion = Objects.equals(fragment.getSelectedPromotion().getPromotionType(), "SP");
      if (isSpecialPromotion) {
         OmsPromotion oms = fragment.omsPromotion;
         String actionRef = oms != null ? oms.getAction_ref() : null;
         // No OMS record, or no action_ref on it, also falls back to the promotion detail.
         if (actionRef == null) {
            fragment.sharedData.showPromotionDetail(fragment.getSelectedPromotion());
            return;
         }
         // Special promotions without a browser or web view action open the promotion detail instead
         if (!Objects.equals(actionRef, "ACTION_EXTERNAL_BROWSER") && !Objects.equals(actionRef, "ACTION_IN_APP_WEBVIEW")) {
            fragment.sharedData.showPromotionDetail(fragment.getSelectedPromotion());
            return;
         }
      }

      PromotionInformation information = fragment.promotionInformation;
      // A non-empty action_prompt means the user must confirm first. The dialog's confirm button
      // runs onDisclaimerConfirm, which repeats the navigation step below, and this method returns
      // without navigating now.
      boolean noPrompt = TextUtils.isEmpty(information != null ? information.getAction_prompt() : null);
      if (!noPrompt) {
         AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext(), R.style.WeWaClubAlertDialogTheme);
         String prompt = "";
         if (information != null) {
            String actionPrompt = information.getAction_prompt();
            if (actionPrompt != null) {
               prompt = actionPrompt;
            }
         }
         builder.setMessage(prompt).setPositiveButton(fragment.getString(R.string.offer_platform_pop_confirm),
                 (dialogInterface, which) -> onDisclaimerConfirm(fragment, dialogInterface, which))
                 .setNegativeButton(fragment.getString(R.string.common_cancel), (dialogInterface, which) -> dismissDialog(dialogInterface, which));
         Dialog dialog = builder.create();
         dialog.show();
         return;
      }

      // An empty action_value stops here with no navigation. A null value does not: when
      // information is null, Objects.equals(null, "") is false, so the block runs with a null
      // value.
      if (!Objects.equals(information != null ? information.getAction_value() : null, "")) {
         OmsPromotion oms = fragment.omsPromotion;
         // The in-app web view gets action_value as its URL, the slogan as its title, the exit
         // prompt off and the navigation bar on. Any other action_ref, including null, is passed
         // with the value to the host's navigateTo.
         if (Objects.equals(oms != null ? oms.getAction_ref() : null, "ACTION_IN_APP_WEBVIEW")) {
            Intent intent = new Intent(fragment.getActivity(), HutchgoWebViewActivity.class);
            intent.putExtra("title", fragment.getString(R.string.offer_platform_slogan));
            intent.putExtra("url", information != null ? information.getAction_value() : null);
            intent.putExtra("exit_prompt", false);
            intent.putExtra("show_navigation_bar", true);
            fragment.startActivity(intent);
            return;
         }
         String actionRef = oms != null ? oms.getAction_ref() : null;
         fragment.host.navigateTo(actionRef, information != null ? information.getAction_value() : null, null);
      }
   }

   /**
    * Confirm handler for the disclaimer dialog. It logs with OfferDisclaimerParams, then runs the
    * same web-view-or-navigate step as onActionButtonClick, reading the fields at the moment of
    * confirming.
    */
   private static final void onDisclaimerConfirm(OfferPlatformDetailFragment fragment, DialogInterface dialogInterface, int which) {
      AnalyticsTracker.logEventWithParams(fragment.getContext(), "offer_platform_details", "omc_offer_platform_disclaimer_click", new OfferDisclaimerParams(fragment));
      PromotionInformation information = fragment.promotionInformation;
      if (!Objects.equals(information != null ? information.getAction_value() : null, "")) {
         OmsPromotion oms = fragment.omsPromotion;
         if (Objects.equals(oms != null ? oms.getAction_ref() : null, "ACTION_IN_APP_WEBVIEW")) {
            Intent intent = new Intent(fragment.getActivity(), HutchgoWebViewActivity.class);
            intent.putExtra("title", fragment.getString(R.string.offer_platform_slogan));
            intent.putExtra("url", information != null ? information.getAction_value() : null);
            intent.putExtra("exit_prompt", false);
            intent.putExtra("show_navigation_bar", true);
            fragment.startActivity(intent);
            return;
         }
         String actionRef = oms != null ? oms.getAction_ref() : null;
         fragment.host.navigateTo(actionRef, information != null ? information.getAction_value() : null, null);
      }
   }

   /**
    * Cancel handler; it only closes the dialog.
    */
   private static final void dismissDialog(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   @Override
   public void onCloseClick() {
      FragmentActivity activity = getActivity();
      if (activity != null) {
         activity.onBackPressed();
      }
   }

   @Override
   public Boolean reloadData() {
      return true;
   }

   @Override
   public boolean isBackAllowedByDefault() {
      return false;
   }

   public final CustomerPromotion getSelectedPromotion() {
      return this.selectedPromotion;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   public final void setSelectedPromotion(CustomerPromotion selectedPromotion) {
      this.selectedPromotion = selectedPromotion;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated without attaching to the container; the returned root is attached by the fragment
      // framework.
      this.binding = OfferPlatformDetailBinding.inflate(inflater, container, false);
      return getBinding().getRoot();
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // After this, getBinding throws instead of reaching the destroyed views.
      this.binding = null;
   }

   @Override
   public void onResume() {
      // Both events are sent only while sharedData holds a promotion, on every resume, and before
      // the base class's onResume runs.
      if (sharedData.getPromotion() != null) {
         // The view event map is an anonymous HashMap with the same String-only lookup rules as
         // OfferBuyNowParams. Its instance initializer fills it with the offer name and category.
         AnalyticsTracker.logEventWithParams(getContext(), "offer_platform_details", "omc_offer_platform_details_view", new HashMap() {
            {
               put("offer_name", sharedData.getPromotion().getPromotionName());
               put("offer_category", MyRewards.getInstance(getContext()).getStringInPillarCategoryNamesByCustomerPromotion(sharedData.getPromotion()));
            }

            // Only String keys and values are looked up; other types count as absent.
            public boolean containsKey(String key) {
               return super.containsKey(key);
            }

            @Override
            public final boolean containsKey(Object key) {
               return key == null || key instanceof String ? this.containsKey((String) key) : false;
            }

            public boolean containsValue(String value) {
               return super.containsValue(value);
            }

            @Override
            public final boolean containsValue(Object value) {
               return value == null || value instanceof String ? this.containsValue((String) value) : false;
            }

            @Override
            public final Set entrySet() {
               return this.entrySetSuper();
            }

            public String get(String key) {
               return (String) super.get(key);
            }

            @Override
            public final Object get(Object key) {
               return key == null || key instanceof String ? this.get((String) key) : null;
            }

            public String getOrDefault(String key, String defaultValue) {
               return (String) super.getOrDefault(key, defaultValue);
            }

            @Override
            public final Object getOrDefault(Object key, Object defaultValue) {
               return key == null || key instanceof String ? this.getOrDefault((String) key, (String) defaultValue) : defaultValue;
            }

            public Set entrySetSuper() {
               return super.entrySet();
            }

            public Set keySetSuper() {
               return super.keySet();
            }

            @Override
            public final Set keySet() {
               return this.keySetSuper();
            }

            public String remove(String key) {
               return (String) super.remove(key);
            }

            @Override
            public final Object remove(Object key) {
               return key == null || key instanceof String ? this.remove((String) key) : null;
            }

            public boolean remove(String key, String value) {
               return super.remove(key, value);
            }

            @Override
            public final boolean remove(Object key, Object value) {
               return (key == null || key instanceof String) && (value == null || value instanceof String) ? this.remove((String) key, (String) value) : false;
            }

            public int sizeSuper() {
               return super.size();
            }

            @Override
            public final int size() {
               return this.sizeSuper();
            }

            public Collection valuesSuper() {
               return super.values();
            }

            @Override
            public final Collection values() {
               return this.valuesSuper();
            }
         });
         Map map = new HashMap<String, String>();
         map.put("service", "offer_platform");
         map.put("offer_type", MyRewards.getInstance(getContext()).getStringInPillarCategoryNamesByCustomerPromotion(sharedData.getPromotion()));
         map.put("browsed_promo_code", sharedData.getPromotion().getPromotionCode());
         // The campaign source is added only when non-null, so the key is left out rather than
         // mapped to null.
         if (AnalyticsTracker.getCampaignSource() != null) {
            map.put("offer_platform_category", AnalyticsTracker.getCampaignSource());
         }

         map.put("promotion_registered", Objects.equals("R", sharedData.getPromotion().getStatus()) ? "Y" : "N");
         AnalyticsTracker.sendCdpEventWithParams(getContext(), "offer_platform_details", "cdp_omc_offer_platform", "omc_offer_platform_detail_view", map);
      }

      super.onResume();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Reports the slogan title to the host before any content is filled, even when there is no
      // promotion to show.
      this.host.onFragmentResult(this, getString(R.string.offer_platform_slogan));
      // With no movement method, the details text view does not handle link or scroll movement
      // itself.
      getBinding().detailsText.setMovementMethod(null);
      // Without a promotion only the empty view is shown and no listeners are attached, so the
      // click handlers never run on that view.
      if (sharedData.getPromotion() != null) {
         this.setSelectedPromotion(sharedData.getPromotion());
         // The lookup may return null. In that case promotionInformation is left unchanged and
         // every OMS-based check below treats the action as absent.
         this.omsPromotion = MyRewards.getInstance(getContext()).getOmsPromotionByPromotionInstanceId(this.getSelectedPromotion());
         getBinding().contentLayout.setVisibility(View.VISIBLE);
         getBinding().emptyView.setVisibility(View.GONE);
         if (this.omsPromotion != null) {
            ArrayList<PromotionInformation> informationList = this.omsPromotion.getPromotionInformationList();
            // Localization runs only for a non-empty information list; a null or empty list leaves
            // promotionInformation unchanged.
            if (informationList != null && informationList.size() > 0) {
               MyRewards myRewards = MyRewards.getInstance(getContext());
               this.promotionInformation = myRewards.getPromotionInformationLocalized(this.omsPromotion.getPromotionInformationList());
            }
         }

         if (this.promotionInformation != null) {
            PromotionInformation information = this.promotionInformation;
            // The title is replaced only by a non-empty display title, parsed as HTML. Otherwise
            // the layout's own title text stays.
            if (information.getDisplay_title() != null && information.getDisplay_title().length() > 0) {
               getBinding().titleText.setText(Html.fromHtml(information.getDisplay_title()));
            }
         }

         // Asks for the localized image tagged "omycard_banner_image", passing a null list when
         // there is no OMS record. A null result hides the banner container; otherwise Glide loads
         // the image detail's content into the banner.
         PromotionImage promotionImage = MyRewards.getInstance(getContext()).getPromotionImageLocalized(
                 this.omsPromotion != null ? this.omsPromotion.getPromotionImageList() : null, "omycard_banner_image");
         if (promotionImage != null) {
            PromotionImageDetail imageDetail = promotionImage.getImage_detail();
            Glide.with(this).load(imageDetail != null ? imageDetail.getContent() : null).into(getBinding().bannerImage);
         } else {
            getBinding().bannerContainer.setVisibility(View.GONE);
         }

         String actionRef = this.omsPromotion != null ? this.omsPromotion.getAction_ref() : null;
         // The three layout branches are checked in priority order: a web action_ref wins even for
         // "SP" promotions, then "SP", then the rest. The web and default branches show the full
         // details text, while "SP" shows short details, description, period, a status-driven
         // button and progress bars.
         if (actionRef != null && (Objects.equals(actionRef, "ACTION_EXTERNAL_BROWSER") || Objects.equals(actionRef, "ACTION_IN_APP_WEBVIEW"))) {
            getBinding().descriptionText.setVisibility(View.GONE);
            getBinding().periodLabel.setVisibility(View.GONE);
            getBinding().periodText.setVisibility(View.GONE);
            getBinding().detailsText.setText(Html.fromHtml(this.promotionInformation != null ? Objects.toString(this.promotionInformation.getDetails(), "") : ""));
         } else if (Objects.equals(this.getSelectedPromotion().getPromotionType(), "SP")) {
            String description = this.getSelectedPromotion().getPromotionDesc().getLocalized(getBinding().descriptionText.getContext());
            if (!TextUtils.isEmpty(description)) {
               getBinding().descriptionText.setText(description);
               getBinding().descriptionText.setVisibility(View.VISIBLE);
            } else {
               getBinding().descriptionText.setVisibility(View.GONE);
            }

            // The period description is localized twice, once to test it and once to set it. An
            // empty result hides both the label and the text.
            if (!TextUtils.isEmpty(this.getSelectedPromotion().getPromotionPeriodDesc().getLocalized(getContext()))) {
               getBinding().periodText.setText(this.getSelectedPromotion().getPromotionPeriodDesc().getLocalized(getContext()));
            } else {
               getBinding().periodLabel.setVisibility(View.GONE);
               getBinding().periodText.setVisibility(View.GONE);
            }

            getBinding().detailsText.setText(Html.fromHtml(this.promotionInformation != null ? Objects.toString(this.promotionInformation.getShort_details(), "") : ""));
            String status = this.getSelectedPromotion().getStatus();
            if (status != null) {
               // Status to button: "C" and "R" show the detail label and "P" shows register, all
               // enabled. "N" (pending start) and "S" (sold out) are disabled. Any other code, or
               // null, clears the text and disables the button.
               switch (status) {
                  case "C":
                     getBinding().actionButton.setText(getString(R.string.myRewards_myPromotions_action_detail));
                     getBinding().actionButton.setEnabled(true);
                     break;
                  case "N":
                     getBinding().actionButton.setText(R.string.myRewards_myPromotions_action_pending_start);
                     getBinding().actionButton.setEnabled(false);
                     break;
                  case "P":
                     getBinding().actionButton.setText(getString(R.string.myRewards_myPromotions_action_register));
                     getBinding().actionButton.setEnabled(true);
                     break;
                  case "R":
                     getBinding().actionButton.setText(getString(R.string.myRewards_myPromotions_action_detail));
                     getBinding().actionButton.setEnabled(true);
                     break;
                  case "S":
                     getBinding().actionButton.setText(R.string.myRewards_myPromotions_action_sold_out);
                     getBinding().actionButton.setEnabled(false);
                     break;
                  default:
                     getBinding().actionButton.setText("");
                     getBinding().actionButton.setEnabled(false);
                     break;
               }
            } else {
               getBinding().actionButton.setText("");
               getBinding().actionButton.setEnabled(false);
            }

            // Clears the container first, so only this promotion's bars are shown.
            getBinding().progressContainer.removeAllViews();
            for (Phase phase : this.getSelectedPromotion().getPhases()) {
               // Only phases with displayCurrentSpending get a bar. Each bar takes every tier's
               // spending target as a MoneyAmount in tier order, plus the accumulated spending as
               // progress and the localized prize text. For example, tiers of 1000 and 3000 with
               // 1500 spent give targets [1000, 3000] and progress 1500.
               if (phase.getDisplayCurrentSpending()) {
                  PromotionProgressBar progressBar = new PromotionProgressBar(getBinding().progressContainer.getContext());
                  List<MoneyAmount> progressTiers = new ArrayList<>();
                  List<Tier> tiers = phase.getTiers();
                  int size = tiers.size();
                  for (int i = 0; i < size; i++) {
                     Tier tier = tiers.get(i);
                     progressTiers.add(new MoneyAmount(tier.getSpendingTargetAmount()));
                  }

                  progressBar.setTiers(progressTiers);
                  progressBar.setProgress(phase.getAccumSpendingAmount());
                  progressBar.setPrizeMessage(phase.getPrizeDesc().getLocalized(getBinding().progressContainer.getContext()));
                  progressBar.setPromotionType(this.getSelectedPromotion().getPromotionType());
                  progressBar.setPinkTextColor();
                  progressBar.updateProgressViews(R.color.offer_platform_pink);
                  getBinding().progressContainer.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
               }
            }
         } else {
            getBinding().descriptionText.setVisibility(View.GONE);
            getBinding().periodLabel.setVisibility(View.GONE);
            getBinding().periodText.setVisibility(View.GONE);
            getBinding().detailsText.setText(Html.fromHtml(this.promotionInformation != null ? Objects.toString(this.promotionInformation.getDetails(), "") : ""));
            // The enabled state of the button is not changed in this branch.
            getBinding().actionButton.setText(getString(R.string.offer_platform_buy));
         }

         getBinding().termsButton.setOnClickListener(clickedView -> openTermsAndConditions(this, clickedView));
         String promotionCategory = this.getSelectedPromotion().getPromotionCategory();
         // Category "B" or "D" overrides any label set above, including an "SP" status label, but
         // keeps the enabled state set there.
         if (Objects.equals(promotionCategory, "B")) {
            getBinding().actionButton.setText(getString(R.string.offer_platform_insure));
         } else if (Objects.equals(promotionCategory, "D")) {
            getBinding().actionButton.setText(getString(R.string.offer_platform_travel));
         }

         // The tag holds the promotion code; nothing in this class reads it back.
         getBinding().actionButton.setTag(this.getSelectedPromotion().getPromotionCode());
         // Passes the fragment's root view, whose context is used to build the confirmation
         // dialog.
         getBinding().actionButton.setOnClickListener(clickedView -> onActionButtonClick(this, view, clickedView));
         // Reads the field directly rather than through getBinding, so a missing binding skips the
         // expandable setup instead of throwing.
         OfferPlatformDetailBinding currentBinding = this.binding;
         if (currentBinding != null) {
            Context context = requireContext();
            this.bindExpandable(context, currentBinding.detailsText, currentBinding.expandToggle, currentBinding.expandIcon);
         }
      } else {
         getBinding().contentLayout.setVisibility(View.GONE);
         getBinding().emptyView.setVisibility(View.VISIBLE);
      }
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Creates the fragment with an empty arguments bundle. The promotion is not passed here;
       * onViewCreated takes it from sharedData.
       */
      public final OfferPlatformDetailFragment newInstance() {
         OfferPlatformDetailFragment fragment = new OfferPlatformDetailFragment();
         fragment.setArguments(new android.os.Bundle());
         return fragment;
      }
   }
}
