/*
 * Shows one customer promotion and lets the user register for it. The promotion arrives as a
 * parcelable argument from newInstance and is read in onCreate. onCreateView then binds the title,
 * banner, dates, amount, stock, a countdown to the registration end, an optional card selector,
 * the T&C checkbox and the register button. updateRegisterButton decides whether registering is
 * possible, and it runs again on every checkbox, spinner, timer-finish and registration-callback
 * event. A click sends an analytics event, may ask for confirmation, then calls
 * MyRewards.registerPromotion and hands a non-null result to the shared PromotionView.
 */
package com.valdenix.hcesdk.rewards4;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.RegPromotionResponse;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.Tier;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.TermsLinkHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PromotionDetailFragment extends BaseFragment<PromotionView> {

    /**
     * Set in onCreate from the arguments. It stays null when the fragment was created without
     * arguments.
     */
    private CustomerPromotion promotion;

    private Button registerButton;
    private PclTncCheckBox tncCheckBox;
    private Spinner cardSpinner;
    /**
     * Created only when the promotion shows a card selector, so a null value also means "no card
     * choice" in register and in the click handler.
     */
    private ProductSpinnerAdapter spinnerAdapter;

    private TextView timerText;
    private CountDownTimer countDownTimer;
    /**
     * Becomes true only when the countdown finishes, after which the register button stays
     * disabled.
     */
    private Boolean expired = false;

    /**
     * Filled only by the register click handler, when the selected product's group code has at
     * least two dash-separated parts. It is passed on to onPromotionRegistered and otherwise keeps
     * its previous value.
     */
    private String productCode = "";

    public PromotionDetailFragment() {
    }

    /**
     * The bundle key is the canonical class name, and onCreate must read the same key.
     */
    public static PromotionDetailFragment newInstance(CustomerPromotion promotion) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CustomerPromotion.class.getCanonicalName(), promotion);

        PromotionDetailFragment fragment = new PromotionDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Dismisses the host and disables the button so that no second request starts while one is
     * pending. The promotion code comes from the button's tag. The product code comes from the
     * selected spinner row only when a card selector exists; otherwise null is sent.
     */
    private void register(View view) {
        host.dismiss();
        registerButton.setEnabled(false);

        MyRewards.getInstance(getContext()).registerPromotion((String) view.getTag(),
                spinnerAdapter != null ? spinnerAdapter.getProduct(cardSpinner.getSelectedItemPosition()).getCode() : null,
                null,
                new MyRewards.RegisterPromotionCallback() {

                    @Override
                    public void onPromotionRegisterResponse(RegPromotionResponse regPromotionResponse) {
                        // The button is re-evaluated when a response comes back. A null response
                        // changes nothing else, while a non-null one is forwarded with the
                        // analytics product code.
                        host.onReset();

                        updateRegisterButton();

                        if(regPromotionResponse != null)
                            sharedData.onPromotionRegistered(regPromotionResponse, productCode);
                    }
                });
    }

    /**
     * Skipped until onCreateView has bound both views. Example: the checkbox is ticked and the
     * timer is still running, but the selected product's code is "", so selected becomes false and
     * the button stays disabled.
     */
    private void updateRegisterButton() {
        if(registerButton != null && tncCheckBox != null) {
            boolean selected = true;

            // The card check applies only when the promotion asks for a selector and the adapter
            // exists; with no selector, only the checkbox and expiry decide.
            if(promotion.getDisplayCardSelector() && spinnerAdapter != null) {
                String product = spinnerAdapter.getProduct(cardSpinner.getSelectedItemPosition()).getCode();

                if(product == null || product.equals(""))
                    selected = false;
            }

            registerButton.setEnabled(tncCheckBox.isChecked() &&
                    !expired &&
                    selected);
        }
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, promotion is left null and onResume skips its analytics.
        if (getArguments() == null) {
            return;
        }
        promotion = getArguments().getParcelable(CustomerPromotion.class.getCanonicalName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_rewards_my_promotions_detail, container, false);
        final ImageView imageView = view.findViewById(R.id.imageView);
        TextView titleTextView = view.findViewById(R.id.tv_title);
        TextView descriptionTextView = view.findViewById(R.id.tv_date);
        TextView amountLabelTextView = view.findViewById(R.id.tv_amount_label);
        TextView amountTextView = view.findViewById(R.id.tv_amount);
        TextView stockTextView = view.findViewById(R.id.tv_stock);
        TextView timerLabelTextView = view.findViewById(R.id.tv_timer_label);
        timerText = view.findViewById(R.id.tv_timer);
        TextView selectCardLabelTextView = view.findViewById(R.id.tv_select_card_label);
        FrameLayout selectCardFrameLayout = view.findViewById(R.id.fl_select_card);
        cardSpinner = view.findViewById(R.id.sp_select_card);
        TextView detailsTextView = view.findViewById(R.id.tv_desc);
        LinearLayout registerLinearLayout = view.findViewById(R.id.ll_register);
        tncCheckBox = view.findViewById(R.id.tncCheckBox);
        registerButton = view.findViewById(R.id.btn_register);

        titleTextView.setText(promotion.getPromotion().getTitle());
        Glide.with(this).load(promotion.getPromotion().getBanner_img().getUrl()).into(imageView);

        // Date Text
        if(!TextUtils.isEmpty(promotion.getPromotionPeriodDesc().getLocalized(getContext())))
            descriptionTextView.setText(promotion.getPromotionPeriodDesc().getLocalized(getContext()));
        else
            descriptionTextView.setText(promotion.getPromotion().getPromotion_period_desc());

        // The amount prefers the localized description and falls back to the raw promotion field.
        // When both are empty, the label and value are hidden together.
        if(!TextUtils.isEmpty(promotion.getSpendingAmountDesc().getLocalized(getContext()))) {
            amountTextView.setText(promotion.getSpendingAmountDesc().getLocalized(getContext()));
        }
        else if(!TextUtils.isEmpty(promotion.getPromotion().getSpending_amount_desc())) {
            amountTextView.setText(promotion.getPromotion().getSpending_amount_desc());
        }
        else {
            // Hide it
            amountLabelTextView.setVisibility(View.GONE);
            amountTextView.setVisibility(View.GONE);
        }

        // Stock is shown only for flash offers that display stock. It reads the total stock of the
        // first tier of the first phase, and any failure there, such as an empty phase or tier
        // list, is logged and leaves the text as inflated.
        if(promotion.getDisplayStock() && promotion.getFlashOffer()) {
            try {
                Tier tier0 = promotion.getPhases().get(0).getTiers().get(0);
                stockTextView.setText(String.format(getString(R.string.myRewards_myPromotions_stock_value), tier0.getTotalStock()));
            } catch (Exception e) {
                DebugLog.logException(e);
            }
        }
        else {
            stockTextView.setVisibility(View.GONE);
        }

        if(promotion.getDisplayTimer()) {
            Date endDateTime = DateFormatUtils.parseDateTime(promotion.getRegistrationEndDate());

            if(endDateTime != null) {
                // The duration is the end time minus now, in milliseconds, with a tick every 1000
                // ms. For example, an end time 90 000 ms away starts ticking from about 90
                // seconds. An end time already past gives a non-positive duration, and
                // CountDownTimer then finishes immediately.
                countDownTimer = new CountDownTimer(endDateTime.getTime() - new Date().getTime(), 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Ticks can arrive after the fragment has lost its context, so the text is
                        // updated only while both the view and the context exist.
                        if (timerText != null && getContext() != null) {
                            timerText.setText(DateFormatUtils.formatCountdownHtml(getContext(), (int) (millisUntilFinished / 1000)));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Marking the offer expired and re-running the gate closes registration at
                        // the end time even if the checkbox stays ticked.
                        expired = true;

                        if (timerText != null && getContext() != null) {
                            timerText.setText(DateFormatUtils.formatCountdownHtml(timerText.getContext(), 0));
                        }

                        updateRegisterButton();
                    }
                };
                // The timer keeps running until onDestroyView cancels it.
                countDownTimer.start();
            }
        }
        else {
            timerLabelTextView.setVisibility(View.GONE);
            timerText.setVisibility(View.GONE);
        }

        if(promotion.getDisplayCardSelector()) {
            spinnerAdapter = new ProductSpinnerAdapter(getContext());
            cardSpinner.setAdapter(spinnerAdapter);
            // Changing the selected card re-runs the gate so an empty product code can disable the
            // button.
            cardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateRegisterButton();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    updateRegisterButton();
                }
            });
        }
        else {
            // Hide it
            selectCardLabelTextView.setVisibility(View.GONE);
            selectCardFrameLayout.setVisibility(View.GONE);
        }

        detailsTextView.setText(Html.fromHtml(promotion.getPromotion().getDetails()));

        // Tapping a terms link inside the checkbox text opens the terms web view with the clicked
        // Terms object.
        tncCheckBox.setTncText(getString(R.string.myRewards_myPromotions_register_tnc), new TermsLinkHelper.TermsClickListener() {

            @Override
            public void onTermsClick(Terms term) {
                Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                intent.putExtra("terms", term);
                startActivity(intent);
            }
        });

        tncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateRegisterButton();
            }
        });
        // The info action opens the same web view activity, this time with the promotion's own T&C
        // string under the "string" extra.
        tncCheckBox.setInfoClickListener(true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                intent.putExtra("string", promotion.getPromotion().getTnc());
                startActivity(intent);
            }
        });

        // Set button text
        if(promotion.getFlashOffer()) {
            registerButton.setText(R.string.common_confirm);
        }
        else {
            registerButton.setText(R.string.myRewards_myPromotions_action_register);
        }

        // register reads the promotion code back from this tag.
        registerButton.setTag(promotion.getPromotionCode());
        registerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // CDP event myreward_details click
                Map myRewardsClicksParams = new HashMap();
                // The group code is split on "-" and its first two parts are combined through
                // buildProductKey. For example, "A-B-C" gives parts "A" and "B". Fewer than two
                // parts adds no product parameter and leaves productCode unchanged.
                if (spinnerAdapter!= null) {
                    String productCodeCDP = spinnerAdapter.getProduct(cardSpinner.getSelectedItemPosition()).getGroupCode();
                    if (productCodeCDP != null && !productCodeCDP.isEmpty()) {
                        String[] productSet = productCodeCDP.split("-");
                        if (productSet.length >= 2) {
                            productCode = AnalyticsTracker.buildProductKey(productSet[0], productSet[1]);
                            myRewardsClicksParams.put("product", productCode);
                        }
                    }
                }
                myRewardsClicksParams.put("service", "my_reward");
                myRewardsClicksParams.put("reward_type", AnalyticsTracker.getAppSource());
                myRewardsClicksParams.put("browsed_promo_code", promotion.getPromotionCode());
                // A promotion counts as registered only when its status is exactly "R".
                myRewardsClicksParams.put("promotion_registered", "R".equals(promotion.getStatus()) ? "Y" : "N");

                AnalyticsTracker.sendCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_details_clicks", myRewardsClicksParams);

                // Without confirmation text, registration starts at once. Otherwise a dialog asks
                // first: confirm registers, and cancel only dismisses.
                if (promotion.getPromotion() == null || promotion.getPromotion().getConfirmation_text() == null || promotion.getPromotion().getConfirmation_text().isEmpty()) {
                    register(view);
                } else {
                    new AlertDialog.Builder(view.getContext(), R.style.AlertDialogTheme)
                            .setMessage(promotion.getPromotion().getConfirmation_text())
                            .setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    register(view);
                                }
                            })
                            .setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });

        // An initial evaluation after every listener is wired, so the button reflects the starting
        // checkbox, spinner and expiry state.
        updateRegisterButton();

        // Override with previous state
        if(promotion.getStatus().equals("R") || promotion.getStatus().equals("C")) {
            stockTextView.setVisibility(View.GONE);
            timerText.setVisibility(View.GONE);
            timerLabelTextView.setVisibility(View.GONE);
            selectCardLabelTextView.setVisibility(View.GONE);
            selectCardFrameLayout.setVisibility(View.GONE);
            registerLinearLayout.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling stops ticks and the finish callback from touching this fragment after its
        // view is gone.
        if(countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        // A details-view analytics event is sent on every resume, before the superclass runs, and
        // only when a promotion was supplied.
        if (promotion != null) {
            //CDP event myreward_details view
            Map myRewardsViewParams = new HashMap();
            myRewardsViewParams.put("service", "my_reward");
            myRewardsViewParams.put("reward_type", AnalyticsTracker.getAppSource());
            myRewardsViewParams.put("browsed_promo_code", promotion.getPromotionCode());
            myRewardsViewParams.put("promotion_registered", "R".equals(promotion.getStatus()) ? "Y" : "N");

            AnalyticsTracker.sendCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_details_view", myRewardsViewParams);
        }
        super.onResume();
    }

}
