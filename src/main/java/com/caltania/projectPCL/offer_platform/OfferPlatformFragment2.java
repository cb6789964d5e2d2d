/*
 * Shows the details of one offer-platform promotion taken from sharedData: title, description,
 * banner images, unit price times a chosen quantity, a registration countdown and an action
 * button. onCreate creates the coroutine Job, onCreateView inflates the binding, onViewCreated
 * fills every view, onDestroyView stops the timer and drops the binding, and onDestroy cancels the
 * Job. setupStepper stores the quantity bounds that the stepper listener enforces, and
 * onViewCreated stores the unit price that the listener multiplies. The button is enabled only
 * while the status allows an action and the countdown has not ended; pressing it sends an
 * analytics event and hands the promotion and quantity to sharedData.showPromotionMessage.
 */
package com.caltania.projectPCL.offer_platform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.caltania.projectPCL.common.views.component.PclStepper;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.Phase;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.Tier;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.PromotionInformation;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import androidx.fragment.app.FragmentActivity;
import com.valdenix.hcesdk.binding.FragmentJetsoDetailBinding;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.offerplatform.ExpandableOfferDescription;
import com.valdenix.hcesdk.offerplatform.PromotionBannerAdapter;
import androidx.core.os.BundleKt;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own CoroutineScope, running on the main dispatcher under a Job owned by this
 * fragment.
 */
public final class OfferPlatformFragment2 extends ExpandableOfferDescription implements CoroutineScope {
    public static final Companion Companion = new Companion(null);
    private FragmentJetsoDetailBinding binding;
    /**
     * Set only by the countdown's onFinish, and never reset, so once true it keeps the action
     * button disabled.
     */
    private boolean timerExpired;
    private PagerAdapter imageAdapter;
    /**
     * Unit price from the first tier of the first phase; stays 0.0 when that tier or its prize
     * value is absent.
     */
    private double prizeValue;
    private double totalPrice;
    /**
     * Together with maxQuantity, these are the inclusive stepper bounds; both stay 0 if
     * setupStepper fails, so the listener then accepts only the value 0.
     */
    private int minQuantity;
    private int maxQuantity;
    private Job job;
    private OmsPromotion omsPromotion;
    private PromotionInformation promotionInformation;
    /**
     * Decided by the status switch in onViewCreated; only statuses "R" and "P" set it to true.
     */
    private boolean actionEnabled;
    private CountDownTimer countDownTimer;
    public CustomerPromotion selectedPromotion;
    private final float progressMax = 100f;

    @Override
    public CoroutineContext getCoroutineContext() {
        // Coroutines launched from this scope run on the main thread and are cancelled with the
        // Job in onDestroy; the Job must already exist, so this is valid only after onCreate.
        return Dispatchers.getMain()
                .plus(job);
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Job is created here, before any view callback, so getCoroutineContext and onDestroy
        // always find it after a normal create.
        job = JobKt.Job(null);
    }

    /**
     * Throws an uninitialized-property exception if read before setSelectedPromotion, which
     * onViewCreated calls only when sharedData has a promotion.
     */
    public final CustomerPromotion getSelectedPromotion() {
        CustomerPromotion customerPromotion = selectedPromotion;
        if (customerPromotion != null) return customerPromotion;
        Intrinsics.throwUninitializedPropertyAccessException("selectedPromotion");
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding lives only between this call and onDestroyView, which sets it back to null.
        binding = FragmentJetsoDetailBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Job coroutineJob = job;
        // Throws when the Job was never created, which can happen only if onCreate did not run.
        if (coroutineJob == null) Intrinsics.throwUninitializedPropertyAccessException("mJob");
        else coroutineJob.cancel((java.util.concurrent.CancellationException) null);
    }

    /**
     * Fails via checkNotNull once the binding is cleared, so callbacks that may fire late test the
     * binding field first.
     */
    private final FragmentJetsoDetailBinding getBinding() {
        FragmentJetsoDetailBinding fragmentJetsoDetailBinding = binding;
        Intrinsics.checkNotNull(fragmentJetsoDetailBinding);
        return fragmentJetsoDetailBinding;
    }

    public final void setSelectedPromotion(CustomerPromotion customerPromotion) {
        Intrinsics.checkNotNullParameter(customerPromotion, "<set-?>");
        selectedPromotion = customerPromotion;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer here stops ticks from reaching views that are about to be released.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            Intrinsics.checkNotNull(countDownTimer);
            countDownTimer.cancel();
        }
        binding = null;
    }

    @Override
    public void onResume() {
        // Analytics run only when a promotion is present: a tracked event with name and category,
        // then a CDP event whose promotion_registered is "Y" only for status "R".
        if (sharedData.getPromotion() != null) {
            AnalyticsTracker.logEventWithParams(getContext(), "offer_platform_details", "omc_offer_platform_details_view", new HashMap<String, String>() {
                {
                    put("offer_name", sharedData.getPromotion().getPromotionName());
                    put("offer_category", MyRewards.getInstance(getContext()).getStringInPillarCategoryNamesByCustomerPromotion(sharedData.getPromotion()));
                }
            });
            Map<String, String> cdpEventParams = new HashMap<>();
            cdpEventParams.put("service", "offer_platform");
            cdpEventParams.put("offer_type", MyRewards.getInstance(getContext()).getStringInPillarCategoryNamesByCustomerPromotion(sharedData.getPromotion()));
            cdpEventParams.put("browsed_promo_code", sharedData.getPromotion().getPromotionCode());
            cdpEventParams.put("offer_platform_category", AnalyticsTracker.getCampaignSource());
            cdpEventParams.put("promotion_registered", "R".equals(sharedData.getPromotion().getStatus()) ? "Y" : "N");
            AnalyticsTracker.sendCdpEventWithParams(getContext(), "offer_platform_details", "cdp_omc_offer_platform", "omc_offer_platform_detail_view", cdpEventParams);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Passes the slogan text to the host for this fragment.
        host.onFragmentResult(this, getString(com.caltania.projectPCL.R.string.offer_platform_slogan));
        if (sharedData.getPromotion() != null) {
            setSelectedPromotion(sharedData.getPromotion());
            // The OMS record supplies the localized information and images; it may be null, in
            // which case title, details and terms fall back to null or empty values.
            omsPromotion = MyRewards.getInstance(getContext()).getOmsPromotionByPromotionInstanceId(getSelectedPromotion());
            getBinding().offerPlatformLayout.setVisibility(View.VISIBLE);
            getBinding().noJetsoText.setVisibility(View.GONE);
            if (omsPromotion != null) {
                ArrayList<PromotionInformation> promotionInformationItems = omsPromotion.getPromotionInformationList();
                // promotionInformation is looked up only for a non-empty list, otherwise it stays
                // null.
                if (promotionInformationItems != null && promotionInformationItems.size() > 0) {
                    promotionInformation = MyRewards.getInstance(getContext()).getPromotionInformationLocalized(omsPromotion != null ? omsPromotion.getPromotionInformationList() : null);
                }
            }
            {
                PclStepper view2 = getBinding().stepper;
                Intrinsics.checkNotNullExpressionValue(view2, "stepper");
                // setupStepper must run before the listener is attached, because accept reads the
                // bounds it stores.
                setupStepper(view2);
                getBinding().stepper.setEnabled(true);
                getBinding().stepper.setTag(getSelectedPromotion());
                getBinding().stepper.setPclStepperInteractListener(new PclStepper.PclStepperListener() {
                    @Override
                    public boolean accept(PclStepper stepper, int newValue) {
                        Intrinsics.checkNotNullParameter(stepper, "stepper");
                        // Bounds are inclusive: with min 1 and max 4, the values 1 to 4 pass and 5
                        // is rejected.
                        return (newValue >= minQuantity) && (newValue <= maxQuantity);
                    }

                    @Override
                    public void onRejected() {
                    }

                    @Override
                    public void onChanged(PclStepper stepper) {
                        Intrinsics.checkNotNullParameter(stepper, "stepper");
                        // Example: a unit price of 50.0 and a stepper value of 3 give 150.0; the
                        // price label and button state are refreshed after each accepted change.
                        totalPrice = prizeValue * stepper.getValue();
                        BigDecimal priceLabelValue = new BigDecimal(totalPrice);
                        getBinding().priceText.setText("HKD " + MoneyFormatsKt.formatAmount(priceLabelValue));
                        updateActionButton();
                    }
                });
            }
            getBinding().titleText.setText(promotionInformation != null ? promotionInformation.getDisplay_title() : null);
            // The countdown appears only when the promotion asks for a timer and its registration
            // end date parses; otherwise both timer views are hidden.
            if (getSelectedPromotion().getDisplayTimer()) {
                Date dateEnd = DateFormatUtils.parseDate(getSelectedPromotion().getRegistrationEndDate());
                if (dateEnd != null) {
                    long startTime = dateEnd.getTime();
                    long endTime = new Date().getTime();
                    // Remaining time in milliseconds, end minus now: an end 90 seconds ahead gives
                    // 90000; a past end gives a negative value, for which CountDownTimer goes
                    // straight to onFinish.
                    long diff = startTime - endTime;
                    // Counts down to the end of registration, ticking once per second
                    countDownTimer = new CountDownTimer(diff, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Guards against ticks arriving without a binding or an attached
                            // context.
                            if ((binding != null) && (getBinding().timerText != null) && (getContext() != null)) {
                                // Whole seconds by integer division, so 125999 ms shows as 125
                                // seconds.
                                getBinding().timerText.setText(DateFormatUtils.formatCountdown(getContext(), (int) (millisUntilFinished / 1000)));
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Marks the end of registration and disables the button through
                            // updateActionButton.
                            timerExpired = true;
                            if ((binding != null) && (getBinding().timerText != null) && (getContext() != null)) {
                                getBinding().timerText.setText(DateFormatUtils.formatCountdown(getBinding().timerText.getContext(), 0));
                            }
                            updateActionButton();
                        }
                    }.start();
                } else {
                    getBinding().timerLabelText.setVisibility(View.GONE);
                    getBinding().timerText.setVisibility(View.GONE);
                }
            } else {
                getBinding().timerLabelText.setVisibility(View.GONE);
                getBinding().timerText.setVisibility(View.GONE);
            }
            {
                // The variable holds the localized promotion description; the view is shown only
                // when that text is non-empty.
                String displayStartDate = getSelectedPromotion().getPromotionDesc().getLocalized(getBinding().promotionDescText.getContext());
                Intrinsics.checkNotNullExpressionValue(displayStartDate, "getLocalized(...)");
                if (!TextUtils.isEmpty(displayStartDate)) {
                    getBinding().promotionDescText.setText(displayStartDate);
                    getBinding().promotionDescText.setVisibility(View.VISIBLE);
                } else {
                    getBinding().promotionDescText.setVisibility(View.GONE);
                }
            }
            getBinding().promotionDescText.setMovementMethod(null);
            getBinding().descText.setMovementMethod(null);
            String shortDetails = promotionInformation != null ? promotionInformation.getShort_details() : null;
            // Short details are rendered as HTML; a missing value leaves the text empty.
            getBinding().descText.setText(shortDetails != null ? Html.fromHtml(shortDetails) : "");
            getBinding().tncLayout.setOnClickListener(this::openTermsAndConditions);
            List<Phase> phases = getSelectedPromotion().getPhases();
            if (phases != null)
                if (phases.size() > 0 && phases.get(0).getTiers() != null && phases.get(0).getTiers().size() > 0) {
                    // Uses the first tier of the first phase; the outer check already ensures that
                    // the phase list and tier list are non-empty.
                    prizeValue = (phases.get(0) != null && phases.get(0).getTiers() != null && phases.get(0).getTiers().get(0) != null && phases.get(0).getTiers().get(0).getPrizeValue() != null) ? (phases.get(0).getTiers().get(0).getPrizeValue().doubleValue()) : 0.0;
                    // The stepper already holds minQuantity from setupStepper, so the first total
                    // is the unit price times the minimum.
                    totalPrice = prizeValue * (getBinding().stepper.getValue());
                    BigDecimal priceLabelValue = new BigDecimal(totalPrice);
                    getBinding().priceText.setText("HKD " + MoneyFormatsKt.formatAmount(priceLabelValue));
                } else {
                    getBinding().priceText.setVisibility(View.GONE);
                }
            else getBinding().priceText.setVisibility(View.GONE);
            getBinding().registerButton.setOnClickListener(this::onAcceptClick);
            // Status codes map to button labels; "R" and "P" enable the action, "N", "S", "E", any
            // other code and null disable it.
            String actionLabelResId = getSelectedPromotion().getStatus();

            if (actionLabelResId != null) {
                switch (actionLabelResId) {
                    case "N":
                        getBinding().registerButton.setText(com.caltania.projectPCL.R.string.myRewards_myPromotions_action_pending_start);
                        actionEnabled = false;
                        break;
                    case "R":
                        getBinding().registerButton.setText(com.caltania.projectPCL.R.string.myRewards_myPromotions_action_detail);
                        actionEnabled = true;
                        break;
                    case "S":
                        getBinding().registerButton.setText(com.caltania.projectPCL.R.string.myRewards_myPromotions_action_sold_out);
                        actionEnabled = false;
                        break;
                    case "E":
                        getBinding().registerButton.setText(com.caltania.projectPCL.R.string.myRewards_myPromotions_action_ended);
                        actionEnabled = false;
                        break;
                    case "P":
                        getBinding().registerButton.setText(com.caltania.projectPCL.R.string.offer_platform_accept_offer);
                        actionEnabled = true;
                        break;
                    default:
                        getBinding().registerButton.setText("");
                        actionEnabled = false;
                        break;
                }
            } else {
                getBinding().registerButton.setText("");
                actionEnabled = false;
            }
            // Applied after the status switch so the button reflects both actionEnabled and
            // timerExpired.
            updateActionButton();
            // Statuses "R" and "C" hide the timer views even if a countdown was started; the timer
            // keeps running and can still set timerExpired.
            if (Intrinsics.areEqual(getSelectedPromotion().getStatus(), "R")) {
                getBinding().timerText.setVisibility(View.GONE);
                getBinding().timerLabelText.setVisibility(View.GONE);
            } else if (Intrinsics.areEqual(getSelectedPromotion().getStatus(), "C")) {
                getBinding().timerText.setVisibility(View.GONE);
                getBinding().timerLabelText.setVisibility(View.GONE);
            }
            {
                // Localized banner images for the key given here; a null list is passed when there
                // is no OMS record.
                ArrayList p = MyRewards.getInstance(getContext()).getPromotionImageListLocalized(omsPromotion != null ? omsPromotion.getPromotionImageList() : null, "omycard_banner_image");
                Log.e("", "p.sizep.sizep.size " + p.size());
                // Without images, the whole banner container is hidden.
                if (p.isEmpty()) {
                    getBinding().contentContainer.setVisibility(View.GONE);
                } else {
                    imageAdapter = new PromotionBannerAdapter(requireActivity(), p);
                    if (binding != null && getBinding().viewPager != null) {
                        getBinding().viewPager.setAdapter(imageAdapter);
                    }
                    if (binding != null && getBinding().viewPager != null) {
                        getBinding().viewPager.setAutoScrollEnabled(true);
                    }
                    if (binding != null && getBinding().pageIndicator != null) {
                        // Ties the indicator to the same pager so it follows the auto-scrolling
                        // pages.
                        getBinding().pageIndicator.setViewPager(binding != null ? getBinding().viewPager : null);
                    }
                }
            }
            if (binding != null) {
                FragmentJetsoDetailBinding detailBinding = getBinding();
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // Lets the base class connect the description text with its expand icon and
                // layout.
                bindExpandable(context, detailBinding.descText, detailBinding.expandIcon, detailBinding.expandLayout);
            }
        } else {
            // No promotion in sharedData: only the empty-state text is shown.
            getBinding().offerPlatformLayout.setVisibility(View.GONE);
            getBinding().noJetsoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads both bounds from the first tier of the first phase and starts the stepper at the
     * minimum. intValueExact throws on fractional or out-of-range values; that exception, or any
     * other error such as a null or empty list, is only logged, and the bounds keep their earlier
     * values, 0 at first, before being applied to the stepper.
     */
    private void setupStepper(PclStepper pclStepper) {
        try {
            Tier firstTier = getSelectedPromotion().getPhases().get(0).getTiers().get(0);
            minQuantity = firstTier.getMinQuantity().intValueExact();
            maxQuantity = firstTier.getMaxQuantity().intValueExact();
            pclStepper.setValue(minQuantity);
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        pclStepper.setMinValue(minQuantity);
        pclStepper.setMaxValue(maxQuantity);
    }

    private void updateActionButton() {
        if ((binding != null) && (getBinding().registerButton != null)) {
            // Enabled only when the status allows an action and the countdown has not finished.
            getBinding().registerButton.setEnabled(!timerExpired && actionEnabled);
        }
    }

    /**
     * Sends the detail-click CDP event with the same parameters as the view event, then hands the
     * promotion and chosen quantity to sharedData. The button gets this listener only inside the
     * branch where sharedData has a promotion.
     */
    private void onAcceptClick(View target) {
        Map<String, String> params = new HashMap<>();
        // Add event parameters
        params.put("service", "offer_platform");
        params.put("offer_type", MyRewards.getInstance(getContext()).getStringInPillarCategoryNamesByCustomerPromotion(sharedData.getPromotion()));
        params.put("browsed_promo_code", sharedData.getPromotion().getPromotionCode());
        params.put("offer_platform_category", AnalyticsTracker.getCampaignSource());
        params.put("promotion_registered", "R".equals(sharedData.getPromotion().getStatus()) ? "Y" : "N");
        AnalyticsTracker.sendCdpEventWithParams(getContext(), "offer_platform_details", "cdp_omc_offer_platform", "omc_offer_platform_detail_click", params);

        BigDecimal priceLabelValue = new BigDecimal(totalPrice);
        // The quantity is passed as a decimal string, such as "3".
        sharedData.showPromotionMessage(getSelectedPromotion(), String.valueOf(getBinding().stepper.getValue()));
    }

    @Override
    public void onCloseClick() {
        FragmentActivity activity = getActivity();
        // Closing behaves like a back press on the hosting activity, if there is one.
        if (activity != null) activity.onBackPressed();
    }

    private void openTermsAndConditions(View target) {
        Intent mIntent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
        // The terms text goes in the "string" extra, or an empty string when no terms are
        // available.
        mIntent.putExtra("string", (promotionInformation != null && promotionInformation.getTerms() != null) ? promotionInformation.getTerms() : "");
        mIntent.putExtra("loginToOfferPlatform", true);

        startActivity(mIntent);
    }

    /**
     * Factory holder; create builds the fragment with an empty arguments bundle.
     */
    public static final class Companion {
        /**
         * This public constructor ignores its marker argument and delegates to the private one.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }

        public final OfferPlatformFragment2 create() {
            OfferPlatformFragment2 fragment = new OfferPlatformFragment2();
            fragment.setArguments(BundleKt.bundleOf());
            return fragment;
        }
    }
}
