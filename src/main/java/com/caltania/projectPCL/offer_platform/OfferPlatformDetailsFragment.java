/*
 * Joins the promotion from extraData with its OMS record and localized information from MyRewards,
 * then picks the text, dates, spending bars and button label from the action reference, promotion
 * type, status and category. Those three objects are kept in fields so the static click handlers,
 * which receive the fragment, can read them later. A register click logs two analytics events,
 * then hands the promotion back to extraData, asks for confirmation, or launches the action value
 * in the web view activity or as a host deep link. Views exist only between onCreateView and
 * onDestroyView, and onResume logs view events each time.
 */
package com.caltania.projectPCL.offer_platform;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.base.FragmentHost;
import app.ui.binding.JetsoDetailWebBinding;
import app.money.amount.MoneyAmount;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rewards2.PromotionView;

/**
 * Detail screen for the promotion selected through extraData. It fills in the title,
 * banner, descriptions, spending phases and action button. Its button leads to in-app details, a
 * confirmation prompt, an in-app web view or a deep link through the host.
 */
public final class OfferPlatformDetailsFragment extends BaseFragment<PromotionView> {
    /**
     * Single shared factory instance; its argument is unused and the public constructor only
     * delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Non-null only between onCreateView and onDestroyView; all view access goes through
     * getBinding, which fails outside that window.
     */
    private JetsoDetailWebBinding binding;
    /**
     * OMS record matched to the selected promotion by MyRewards; it may be null, and every read
     * here guards against that and treats the action reference as absent.
     */
    private OmsPromotion omsPromotion;
    /**
     * Localized entry chosen from the OMS record's information list, left unset when that list is
     * missing or empty; readers then fall back to empty text or skip the action.
     */
    private PromotionInformation promotionInformation;
    /**
     * Set in onViewCreated only when extraData holds a promotion; read through getPromotion, which
     * throws while it is unset.
     */
    public CustomerPromotion selectedPromotion;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * No values are put into the arguments bundle or read back from it. The promotion always
         * comes from extraData.
         */
        public final OfferPlatformDetailsFragment newInstance() {
            OfferPlatformDetailsFragment fragment = new OfferPlatformDetailsFragment();
            fragment.setArguments(new android.os.Bundle());
            return fragment;
        }
    }

    /**
     * Fills every view from the selected promotion, or shows only the empty-state text when
     * extraData has none; it must run after onCreateView, since all views come from the binding,
     * and it also wires the terms and register click listeners.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The host is told about this screen, with the slogan as title, before the promotion
        // check, so this happens in the empty state too.
        this.host.navigateTo(this, getString(R.string.offer_platform_slogan));
        if (this.extraData.getPromotion() != null) {
            CustomerPromotion promotion = this.extraData.getPromotion();
            Intrinsics.checkNotNullExpressionValue(promotion, "extraData.selectedPromotion");
            // Stored before anything calls getPromotion, which would throw while the field is
            // unset; the click handlers and analytics params attached later rely on it.
            setSelectedPromotion(promotion);
            // MyRewards may return null here; the image lookup then gets a null list and every
            // action-reference check below sees null.
            this.omsPromotion = MyRewards.getInstance(getContext()).getOmsPromotionByPromotionInstanceId(getPromotion());
            getBinding().offerPlatformLayout.setVisibility(View.VISIBLE);
            getBinding().noJetsoText.setVisibility(View.GONE);
            OmsPromotion omsPromotion = this.omsPromotion;
            if (omsPromotion != null) {
                ArrayList<PromotionInformation> promotionInformationList = omsPromotion.getPromotionInformationList();
                if (promotionInformationList != null && promotionInformationList.size() > 0) {
                    MyRewards instance = MyRewards.getInstance(getContext());
                    OmsPromotion omsPromotion2 = this.omsPromotion;
                    // MyRewards picks one localized entry from the non-empty list checked just
                    // above.
                    this.promotionInformation = instance.getPromotionInformationLocalized(omsPromotion2 != null ? omsPromotion2.getPromotionInformationList() : null);
                }
            }
            PromotionInformation promotionInformation = this.promotionInformation;
            if (promotionInformation != null) {
                CharSequence display_title = promotionInformation.getDisplay_title();
                // An empty or missing display title leaves the title view as the layout gave it; a
                // present one is parsed as HTML.
                if (display_title != null && display_title.length() > 0) {
                    getBinding().titleText.setText(Html.fromHtml(promotionInformation.getDisplay_title()));
                }
            }
            MyRewards instance2 = MyRewards.getInstance(getContext());
            OmsPromotion omsPromotion3 = this.omsPromotion;
            // The banner is looked up by a fixed image key; a null list is passed through when
            // there is no OMS record.
            PromotionImage promotionImageLocalized = instance2.getPromotionImageLocalized(omsPromotion3 != null ? omsPromotion3.getPromotionImageList() : null, "omycard_banner_image");
            if (promotionImageLocalized != null) {
                RequestManager requestManager = Glide.with(this);
                PromotionImageDetail image_detail = promotionImageLocalized.getImage_detail();
                // Glide receives null content when the image has no detail.
                requestManager.load(image_detail != null ? image_detail.getContent() : null).into(getBinding().imageView);
            } else {
                // Without a banner image the whole card is hidden rather than left empty.
                getBinding().rewardCardView.setVisibility(View.GONE);
            }
            // Offers opened in a browser or web view show only their full details
            boolean isWebAction = false;
            OmsPromotion omsPromotion4 = this.omsPromotion;
            // A null action reference skips this block, so such promotions fall through to the
            // type-based layout below.
            if ((omsPromotion4 != null ? omsPromotion4.getAction_ref() : null) != null) {
                OmsPromotion omsPromotion5 = this.omsPromotion;
                OmsPromotion omsPromotion6 = this.omsPromotion;
                if (Intrinsics.areEqual(omsPromotion5 != null ? omsPromotion5.getAction_ref() : null, "ACTION_EXTERNAL_BROWSER")
                        || Intrinsics.areEqual(omsPromotion6 != null ? omsPromotion6.getAction_ref() : null, "ACTION_IN_APP_WEBVIEW")) {
                    getBinding().promotionDescText.setVisibility(View.GONE);
                    getBinding().dateLabelText.setVisibility(View.GONE);
                    getBinding().dateText.setVisibility(View.GONE);
                    PromotionInformation promotionInformation2 = this.promotionInformation;
                    String details2 = promotionInformation2 != null ? promotionInformation2.getDetails() : null;
                    // The full details text fills the description view; missing details become
                    // empty HTML.
                    getBinding().descText.setText(Html.fromHtml(details2 != null ? details2 : ""));
                    isWebAction = true;
                }
            }
            if (!isWebAction) {
                // Only type SP gets the dated, status-driven layout with spending bars; any other
                // type, null included, takes the else branch with full details and a buy label.
                if (Intrinsics.areEqual(getPromotion().getPromotionType(), "SP")) {
                    // Text is localized with the description view's own context; an empty result
                    // hides the view.
                    String localized = getPromotion().getPromotionDesc().getLocalized(getBinding().promotionDescText.getContext());
                    Intrinsics.checkNotNullExpressionValue(localized, "selectedPromotion.promot\u2026.tvPromotionDesc.context)");
                    if (!TextUtils.isEmpty(localized)) {
                        getBinding().promotionDescText.setText(localized);
                        getBinding().promotionDescText.setVisibility(View.VISIBLE);
                    } else {
                        getBinding().promotionDescText.setVisibility(View.GONE);
                    }
                    // The period text is localized once to test and again to display; when empty,
                    // both the date label and the date value are hidden.
                    if (!TextUtils.isEmpty(getPromotion().getPromotionPeriodDesc().getLocalized(getContext()))) {
                        getBinding().dateText.setText(getPromotion().getPromotionPeriodDesc().getLocalized(getContext()));
                    } else {
                        getBinding().dateLabelText.setVisibility(View.GONE);
                        getBinding().dateText.setVisibility(View.GONE);
                    }
                    PromotionInformation promotionInformation3 = this.promotionInformation;
                    String shortDetails3 = promotionInformation3 != null ? promotionInformation3.getShort_details() : null;
                    // This layout shows the short details, not the full ones the other branches
                    // use.
                    getBinding().descText.setText(Html.fromHtml(shortDetails3 != null ? shortDetails3 : ""));
                    String status = getPromotion().getStatus();
                    if (status != null) {
                        // Switching on hashCode picks a case by the one-character status, since a
                        // one-letter string hashes to its char code: C is 67, N 78, P 80 and R 82.
                        // Each case then confirms with equals, and any other or colliding status
                        // clears and disables the button.
                        switch (status.hashCode()) {
                            case 67:
                                if (status.equals("C")) {
                                    // Statuses C and R both show the enabled detail label.
                                    getBinding().registerButton.setText(getString(R.string.myRewards_myPromotions_action_detail));
                                    getBinding().registerButton.setEnabled(true);
                                    break;
                                } else {
                                    getBinding().registerButton.setText("");
                                    getBinding().registerButton.setEnabled(false);
                                    break;
                                }
                            case 78:
                                if (status.equals("N")) {
                                    // N shows the pending-start label but keeps the button
                                    // disabled.
                                    getBinding().registerButton.setText(R.string.myRewards_myPromotions_action_pending_start);
                                    getBinding().registerButton.setEnabled(false);
                                    break;
                                }
                                getBinding().registerButton.setText("");
                                getBinding().registerButton.setEnabled(false);
                                break;
                            case 80:
                                if (status.equals("P")) {
                                    // P is the only status offering the enabled register label.
                                    getBinding().registerButton.setText(getString(R.string.myRewards_myPromotions_action_register));
                                    getBinding().registerButton.setEnabled(true);
                                    break;
                                } else {
                                    getBinding().registerButton.setText("");
                                    getBinding().registerButton.setEnabled(false);
                                    break;
                                }
                            case 82:
                                if (status.equals("R")) {
                                    getBinding().registerButton.setText(getString(R.string.myRewards_myPromotions_action_detail));
                                    getBinding().registerButton.setEnabled(true);
                                    break;
                                } else {
                                    getBinding().registerButton.setText("");
                                    getBinding().registerButton.setEnabled(false);
                                    break;
                                }
                            default:
                                getBinding().registerButton.setText("");
                                getBinding().registerButton.setEnabled(false);
                                break;
                        }
                    } else {
                        // A null status gets the same empty, disabled button as an unknown one.
                        getBinding().registerButton.setText("");
                        getBinding().registerButton.setEnabled(false);
                    }
                    // Cleared first so the layout holds only the bars built below.
                    getBinding().phaseLayout.removeAllViews();
                    for (Phase phase : getPromotion().getPhases()) {
                        Boolean displayCurrentSpending = phase.getDisplayCurrentSpending();
                        // A null flag fails here instead of counting as false; only phases whose
                        // flag is true get a bar.
                        Intrinsics.checkNotNullExpressionValue(displayCurrentSpending, "phase.displayCurrentSpending");
                        if (displayCurrentSpending.booleanValue()) {
                            PromotionProgressBar promotionProgressBar = new PromotionProgressBar(getBinding().phaseLayout.getContext());
                            List<MoneyAmount> arrayList = new ArrayList<>();
                            List<Tier> tiers = phase.getTiers();
                            // Each tier adds its spending target in tier order. For targets 1000
                            // and 3000 the bar gets two amounts, and setProgress then receives the
                            // phase's accumulated spending, such as 1500.
                            int size = tiers.size();
                            for (int i = 0; i < size; i++) {
                                Tier tier = tiers.get(i);
                                arrayList.add(new MoneyAmount(tier.getSpendingTargetAmount()));
                            }
                            promotionProgressBar.setTiers(arrayList);
                            promotionProgressBar.setProgress(phase.getAccumSpendingAmount());
                            promotionProgressBar.setPrizeMessage(phase.getPrizeDesc().getLocalized(getBinding().phaseLayout.getContext()));
                            promotionProgressBar.setPromotionType(getPromotion().getPromotionType());
                            // updateProgressViews is called last, with the pink colour resource,
                            // after tiers, progress, prize message and type are set.
                            promotionProgressBar.setPinkTextColor();
                            promotionProgressBar.updateProgressViews(R.color.offer_platform_pink);
                            // Each bar spans the layout width and wraps its height, added in phase
                            // order.
                            getBinding().phaseLayout.addView(promotionProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                    }
                } else {
                    getBinding().promotionDescText.setVisibility(View.GONE);
                    getBinding().dateLabelText.setVisibility(View.GONE);
                    getBinding().dateText.setVisibility(View.GONE);
                    PromotionInformation promotionInformation4 = this.promotionInformation;
                    String details4 = promotionInformation4 != null ? promotionInformation4.getDetails() : null;
                    getBinding().descText.setText(Html.fromHtml(details4 != null ? details4 : ""));
                    // The button is not enabled or disabled here, so it keeps whatever state it
                    // already has; the category check below may still relabel it.
                    getBinding().registerButton.setText(getString(R.string.offer_platform_buy));
                }
            }
            // The terms listener is attached on every path that has a promotion, the web-action
            // layout included.
            getBinding().tncImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    OfferPlatformDetailsFragment.onTermsClick(OfferPlatformDetailsFragment.this, view2);
                }
            });
            String promotionCategory = getPromotion().getPromotionCategory();
            // Category B or D overrides any label chosen above, even the status label of SP
            // promotions, but leaves the enabled state unchanged, so a disabled SP button can show
            // the insure or travel label.
            if (Intrinsics.areEqual(promotionCategory, "B")) {
                getBinding().registerButton.setText(getString(R.string.offer_platform_insure));
            } else if (Intrinsics.areEqual(promotionCategory, "D")) {
                getBinding().registerButton.setText(getString(R.string.offer_platform_travel));
            }
            getBinding().registerButton.setTag(getPromotion().getPromotionCode());
            getBinding().registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    // The listener captures the fragment's root view so the confirmation dialog
                    // can take its context.
                    OfferPlatformDetailsFragment.onRegisterClick(OfferPlatformDetailsFragment.this, view, view2);
                }
            });
            return;
        }
        // Reached only when extraData has no promotion: the content is hidden, the empty text is
        // shown and no listeners are attached.
        getBinding().offerPlatformLayout.setVisibility(View.GONE);
        getBinding().noJetsoText.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the terms web view with the localized terms text, or an empty string when there is no
     * information or no terms, plus a flag set to true.
     */
    private static final void onTermsClick(OfferPlatformDetailsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intent intent = new Intent(fragment.getContext(), TermsAndConditionsWebViewActivity.class);
        PromotionInformation promotionInformation = fragment.promotionInformation;
        String str;
        if (promotionInformation == null || (str = promotionInformation.getTerms()) == null) {
            str = "";
        }
        intent.putExtra("string", str);
        intent.putExtra("loginToOfferPlatform", true);
        fragment.startActivity(intent);
    }

    /**
     * Handles the register button: both analytics events are sent first, then one outcome follows:
     * in-app details, a prompt, the web view, a deep link, or nothing when the action value is
     * exactly empty.
     */
    private static final void onRegisterClick(final OfferPlatformDetailsFragment fragment, final View view, View view2) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(view, "$view");
        // The buy-now params call getPromotion, which is already set because this listener is
        // attached only after setSelectedPromotion.
        AnalyticsTracker.logEventWithParams(fragment.getContext(), "offer_platform_details", "omc_offer_platform_details_click", new BuyNowAnalyticsParams(fragment));
        final Map<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("service", "offer_platform");
        // These are read from extraData at click time, not from the promotion stored when
        // the view was created.
        String promotionCategory = fragment.extraData.getPromotion().getPromotionCategory();
        Intrinsics.checkNotNullExpressionValue(promotionCategory, "extraData.selecte\u2026omotion.promotionCategory");
        hashMap2.put("offer_type", promotionCategory);
        String promotionCode = fragment.extraData.getPromotion().getPromotionCode();
        Intrinsics.checkNotNullExpressionValue(promotionCode, "extraData.selectedPromotion.promotionCode");
        hashMap2.put("browsed_promo_code", promotionCode);
        // Y only when the status is exactly R; a null or any other status gives N.
        hashMap2.put("promotion_registered", Intrinsics.areEqual("R", fragment.extraData.getPromotion().getStatus()) ? "Y" : "N");
        AnalyticsTracker.logCdpEventWithParams(fragment.getContext(), "offer_platform_details", "cdp_omc_offer_platform", "omc_offer_platform_detail_click", hashMap2);
        // SP promotions without a browser or web view action are shown in the app
        boolean showPromotionDetails = false;
        // For example, an SP promotion with ACTION_IN_APP_WEBVIEW, or any non-SP promotion, leaves
        // the flag false and falls through to the prompt or launch branches below.
        if (Intrinsics.areEqual(fragment.getPromotion().getPromotionType(), "SP")) {
            OmsPromotion omsPromotion = fragment.omsPromotion;
            if ((omsPromotion != null ? omsPromotion.getAction_ref() : null) != null) {
                OmsPromotion omsPromotion2 = fragment.omsPromotion;
                if (!Intrinsics.areEqual(omsPromotion2 != null ? omsPromotion2.getAction_ref() : null, "ACTION_EXTERNAL_BROWSER")) {
                    OmsPromotion omsPromotion3 = fragment.omsPromotion;
                    if (!Intrinsics.areEqual(omsPromotion3 != null ? omsPromotion3.getAction_ref() : null, "ACTION_IN_APP_WEBVIEW")) {
                        showPromotionDetails = true;
                    }
                }
            } else {
                showPromotionDetails = true;
            }
        }
        if (showPromotionDetails) {
            // extraData takes over showing the promotion; no dialog or activity is started here.
            fragment.extraData.showPromotion(fragment.getPromotion());
        } else if (!TextUtils.isEmpty(fragment.promotionInformation != null ? fragment.promotionInformation.getAction_prompt() : null)) {
            // A non-empty action prompt means confirmation is asked before any launch; the message
            // is read again with an empty-string fallback.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(view.getContext(), R.style.WeWaClubAlertDialogTheme);
            String message = "";
            PromotionInformation promptInformation = fragment.promotionInformation;
            if (promptInformation != null) {
                String actionPrompt = promptInformation.getAction_prompt();
                if (actionPrompt != null) {
                    message = actionPrompt;
                }
            }
            // Confirm goes to onPromptConfirmed, which repeats the launch logic of the last
            // branch; cancel only dismisses.
            alertBuilder.setMessage(message).setPositiveButton(fragment.getString(R.string.offer_platform_pop_confirm), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    OfferPlatformDetailsFragment.onPromptConfirmed(fragment, dialogInterface, which);
                }
            }).setNegativeButton(fragment.getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    OfferPlatformDetailsFragment.onPromptCancelled(dialogInterface, which);
                }
            });
            // The dialog is built and shown at once; this method keeps no reference to it.
            Dialog dialog = alertBuilder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "alertBuilder.create()");
            dialog.show();
        } else {
            PromotionInformation promotionInformation = fragment.promotionInformation;
            // Only an exactly empty action value stops here; a null value, including when
            // information is missing, is not equal to the empty string and still goes on to a
            // launch.
            if (!Intrinsics.areEqual(promotionInformation != null ? promotionInformation.getAction_value() : null, "")) {
                OmsPromotion omsPromotion4 = fragment.omsPromotion;
                // Only the in-app web view action opens the web view activity; every other
                // reference, including the browser action and null, goes to the host's deep link
                // handler.
                if (Intrinsics.areEqual(omsPromotion4 != null ? omsPromotion4.getAction_ref() : null, "ACTION_IN_APP_WEBVIEW")) {
                    // The web view gets the slogan as title, the action value as URL, no exit
                    // prompt and a visible navigation bar.
                    Intent intent = new Intent(fragment.getActivity(), HutchgoWebViewActivity.class);
                    intent.putExtra("title", fragment.getString(R.string.offer_platform_slogan));
                    PromotionInformation promotionInformation2 = fragment.promotionInformation;
                    intent.putExtra("url", promotionInformation2 != null ? promotionInformation2.getAction_value() : null);
                    intent.putExtra("exit_prompt", false);
                    intent.putExtra("show_navigation_bar", true);
                    fragment.startActivity(intent);
                } else {
                    FragmentHost fragmentHost = fragment.host;
                    OmsPromotion omsPromotion5 = fragment.omsPromotion;
                    String action_ref = omsPromotion5 != null ? omsPromotion5.getAction_ref() : null;
                    PromotionInformation promotionInformation3 = fragment.promotionInformation;
                    String action_value = promotionInformation3 != null ? promotionInformation3.getAction_value() : null;
                    // The host receives the raw action reference and value; the third argument is
                    // always null here.
                    fragmentHost.openDeepLink(action_ref, action_value, null);
                }
            }
        }
    }

    /**
     * Runs on the dialog's confirm button: logs the disclaimer event, then launches exactly as the
     * register handler's last branch does, stopping only when the action value is exactly empty.
     */
    private static final void onPromptConfirmed(OfferPlatformDetailsFragment fragment, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        AnalyticsTracker.logEventWithParams(fragment.getContext(), "offer_platform_details", "omc_offer_platform_disclaimer_click", new DisclaimerAnalyticsParams(fragment));
        PromotionInformation promotionInformation = fragment.promotionInformation;
        if (Intrinsics.areEqual(promotionInformation != null ? promotionInformation.getAction_value() : null, "")) {
            return;
        }
        OmsPromotion omsPromotion = fragment.omsPromotion;
        if (Intrinsics.areEqual(omsPromotion != null ? omsPromotion.getAction_ref() : null, "ACTION_IN_APP_WEBVIEW")) {
            Intent intent = new Intent(fragment.getActivity(), HutchgoWebViewActivity.class);
            intent.putExtra("title", fragment.getString(R.string.offer_platform_slogan));
            PromotionInformation promotionInformation2 = fragment.promotionInformation;
            intent.putExtra("url", promotionInformation2 != null ? promotionInformation2.getAction_value() : null);
            intent.putExtra("exit_prompt", false);
            intent.putExtra("show_navigation_bar", true);
            fragment.startActivity(intent);
            return;
        }
        FragmentHost fragmentHost = fragment.host;
        OmsPromotion omsPromotion2 = fragment.omsPromotion;
        String action_ref = omsPromotion2 != null ? omsPromotion2.getAction_ref() : null;
        PromotionInformation promotionInformation3 = fragment.promotionInformation;
        String action_value = promotionInformation3 != null ? promotionInformation3.getAction_value() : null;
        fragmentHost.openDeepLink(action_ref, action_value, null);
    }

    /**
     * The cancel button only closes the dialog; nothing is logged.
     */
    private static final void onPromptCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Returns the stored promotion, or throws UninitializedPropertyAccessException before
     * onViewCreated has set it or when extraData had none; the trailing return is never reached.
     */
    public final CustomerPromotion getPromotion() {
        CustomerPromotion customerPromotion = this.selectedPromotion;
        if (customerPromotion != null) {
            return customerPromotion;
        }
        Intrinsics.throwUninitializedPropertyAccessException("selectedPromotion");
        return null;
    }

    /**
     * Rejects null through the parameter check.
     */
    public final void setSelectedPromotion(CustomerPromotion customerPromotion) {
        Intrinsics.checkNotNullParameter(customerPromotion, "<set-?>");
        this.selectedPromotion = customerPromotion;
    }

    /**
     * Inflates the binding without attaching it to the parent; the returned root view is what
     * onViewCreated later fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = JetsoDetailWebBinding.inflate(inflater, viewGroup, false);
        return getBinding().getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment from holding views after they are destroyed; any
        // later getBinding call fails.
        this.binding = null;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    /**
     * Logs the view event and the CDP view event on each resume, before the base onResume, reading
     * the promotion straight from extraData and logging nothing when it has none.
     */
    @Override
    public void onResume() {
        if (this.extraData.getPromotion() != null) {
            // The map is an anonymous HashMap subclass whose instance initializer puts the offer
            // name and category.
            AnalyticsTracker.logEventWithParams(getContext(), "offer_platform_details", "omc_offer_platform_details_view", new HashMap<String, String>() {
                {
                    put("offer_name", OfferPlatformDetailsFragment.this.extraData.getPromotion().getPromotionName());
                    put("offer_category", OfferPlatformDetailsFragment.this.extraData.getPromotion().getPromotionCategory());
                }
            });
            final Map<String, String> hashMap = new HashMap<>();
            hashMap.put("service", "offer_platform");
            String promotionCategory = this.extraData.getPromotion().getPromotionCategory();
            Intrinsics.checkNotNullExpressionValue(promotionCategory, "extraData.selecte\u2026omotion.promotionCategory");
            hashMap.put("offer_type", promotionCategory);
            String promotionCode = this.extraData.getPromotion().getPromotionCode();
            Intrinsics.checkNotNullExpressionValue(promotionCode, "extraData.selectedPromotion.promotionCode");
            hashMap.put("browsed_promo_code", promotionCode);
            // Uses the same keys as the click handler's CDP map, with Y only for status R.
            hashMap.put("promotion_registered", Intrinsics.areEqual("R", this.extraData.getPromotion().getStatus()) ? "Y" : "N");
            AnalyticsTracker.logCdpEventWithParams(getContext(), "offer_platform_details", "cdp_omc_offer_platform", "omc_offer_platform_detail_view", hashMap);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Fails outside the onCreateView to onDestroyView window, so every view access in this class
     * must happen while the view exists.
     */
    private final JetsoDetailWebBinding getBinding() {
        JetsoDetailWebBinding jetsoDetailWebBinding = this.binding;
        Intrinsics.checkNotNull(jetsoDetailWebBinding);
        return jetsoDetailWebBinding;
    }

    @Override
    public boolean isVisibleOnScreen() {
        return false;
    }

    @Override
    public Boolean getShowFooter() {
        return Boolean.TRUE;
    }

    /**
     * Closes by forwarding to the activity's back handling; does nothing when the fragment has no
     * activity.
     */
    @Override
    public void onCloseClicked() {
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
