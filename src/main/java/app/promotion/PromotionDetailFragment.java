/*
 * Shows one CustomerPromotion passed in as a parcelable argument: banner, title, period, amount,
 * stock, countdown, an optional card selector, HTML details, a terms checkbox and a register
 * button. updateRegisterButton runs again on each relevant change and enables the button only when
 * the terms are checked, the countdown has not finished and, when a card selector is shown, the
 * selected product has a non-empty code. A click logs an analytics event, asks for confirmation
 * when the promotion supplies confirmation text, then calls submitRegistration, which registers
 * through MyRewards and passes the response with the mapped product code to the host.
 */
package app.promotion;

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

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.RegPromotionResponse;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.Tier;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.base.BaseFragment;
import app.util.DebugLog;
import app.util.DateUtils;
import app.util.TermsLinker;
import app.analytics.AnalyticsTracker;

public class PromotionDetailFragment extends BaseFragment<PromotionRegisterView> {
    /**
     * Read from the arguments in onCreate; onCreateView dereferences it, so the fragment needs the
     * argument that newInstance sets.
     */
    private CustomerPromotion promotion;
    /**
     * Non-null only when the card selector is displayed; the click handler, submitRegistration and
     * updateRegisterButton all branch on this.
     */
    private ProductSpinnerAdapter cardAdapter;

    private TextView timerText;
    private Spinner cardSpinner;
    private PclTncCheckBox tncCheckBox;
    private Button registerButton;

    /**
     * Set to true only by the countdown's onFinish, so it stays false when no timer runs.
     */
    private Boolean expired = false;

    private CountDownTimer countDownTimer;

    /**
     * Analytics code mapped from the selected product's group code on each register click and
     * passed to showRegisterResult; it stays "" if no mapping has happened.
     */
    private String productCode = "";

    public static PromotionDetailFragment newInstance(CustomerPromotion promotion) {
        Bundle args = new Bundle();
        // The key is the class's canonical name, which onCreate uses again to read the promotion
        // back.
        args.putParcelable(CustomerPromotion.class.getCanonicalName(), promotion);
        PromotionDetailFragment fragment = new PromotionDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, promotion stays null.
        if (getArguments() == null) return;

        promotion = getArguments().getParcelable(CustomerPromotion.class.getCanonicalName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_rewards_my_promotions_detail, container, false);

        ImageView bannerImageView = (ImageView) view.findViewById(R.id.imageView);
        TextView titleTextView = (TextView) view.findViewById(R.id.tv_title);
        TextView periodTextView = (TextView) view.findViewById(R.id.tv_date);
        TextView amountLabelTextView = (TextView) view.findViewById(R.id.tv_amount_label);
        TextView amountTextView = (TextView) view.findViewById(R.id.tv_amount);
        TextView stockTextView = (TextView) view.findViewById(R.id.tv_stock);
        TextView timerLabelTextView = (TextView) view.findViewById(R.id.tv_timer_label);
        timerText = (TextView) view.findViewById(R.id.tv_timer);
        TextView cardLabelTextView = (TextView) view.findViewById(R.id.tv_select_card_label);
        View cardSection = (FrameLayout) view.findViewById(R.id.fl_select_card);
        cardSpinner = (Spinner) view.findViewById(R.id.sp_select_card);
        TextView descTextView = (TextView) view.findViewById(R.id.tv_desc);
        View registerSection = (LinearLayout) view.findViewById(R.id.ll_register);
        tncCheckBox = (PclTncCheckBox) view.findViewById(R.id.tncCheckBox);
        registerButton = (Button) view.findViewById(R.id.btn_register);

        titleTextView.setText(promotion.getPromotion().getTitle());

        com.bumptech.glide.Glide.with(this).load(promotion.getPromotion().getBanner_img().getUrl()).into(bannerImageView);

        // Prefers the localized period text and falls back to the promotion's raw description when
        // that is empty.
        if (!TextUtils.isEmpty(promotion.getPromotionPeriodDesc().getLocalized(getContext()))) {
            periodTextView.setText(promotion.getPromotionPeriodDesc().getLocalized(getContext()));
        } else {
            periodTextView.setText(promotion.getPromotion().getPromotion_period_desc());
        }

        // Both the amount label and the value are hidden only when the localized text and the raw
        // text are both empty.
        if (!TextUtils.isEmpty(promotion.getSpendingAmountDesc().getLocalized(getContext()))) {
            amountTextView.setText(promotion.getSpendingAmountDesc().getLocalized(getContext()));
        }else if (!TextUtils.isEmpty(promotion.getPromotion().getSpending_amount_desc())) {
            amountTextView.setText(promotion.getPromotion().getSpending_amount_desc());
        } else{
            amountLabelTextView.setVisibility(View.GONE);
            amountTextView.setVisibility(View.GONE);
        }

        // Stock comes from the first tier of the first phase; a missing phase or tier throws, is
        // logged, and leaves the layout's default text.
        if (promotion.getDisplayStock() && promotion.getFlashOffer()) {
            try {
                Tier tier = promotion.getPhases().get(0).getTiers().get(0);
                stockTextView.setText(String.format(getString(R.string.myRewards_myPromotions_stock_value), tier.getTotalStock()));
            } catch (Exception e) {
                DebugLog.logException(e);
            }
        } else {
            stockTextView.setVisibility(View.GONE);
        }

        if (promotion.getDisplayTimer()) {
            Date registrationEndTime = DateUtils.parseDateTime(promotion.getRegistrationEndDate());
            if (registrationEndTime != null) {
                // Milliseconds left until registration closes; if that time has already passed,
                // the value is zero or negative and Android's CountDownTimer calls onFinish right
                // away.
                long diff = registrationEndTime.getTime() - new Date().getTime();
                countDownTimer = new CountDownTimer(diff, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Skips the update when timerText is gone or getContext() returns null.
                        if (timerText != null && getContext() != null) {
                            // Whole seconds, truncated: 89999 ms left shows as 89 seconds.
                            timerText.setText(DateUtils.formatCountdown(getContext(), (int) (millisUntilFinished / 1000)));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Once time runs out, the register button stays disabled for the rest of
                        // this view's life.
                        expired = true;
                        if (timerText != null && getContext() != null) {
                            timerText.setText(DateUtils.formatCountdown(timerText.getContext(), 0));
                        }
                        updateRegisterButton();
                    }
                }.start();
            }
        } else {
            timerLabelTextView.setVisibility(View.GONE);
            timerText.setVisibility(View.GONE);
        }

        if (promotion.getDisplayCardSelector()) {
            cardAdapter = new ProductSpinnerAdapter(getContext());
            cardSpinner.setAdapter(cardAdapter);
            // Any change in selection, including clearing it, re-checks whether the selected
            // product has a usable code.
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
        } else {
            cardLabelTextView.setVisibility(View.GONE);
            cardSection.setVisibility(View.GONE);
        }

        descTextView.setText(Html.fromHtml(promotion.getPromotion().getDetails()));

        // Tapping a terms link opens the web view with the Terms object; the info button below
        // opens the same activity with the promotion's raw terms text under "string".
        tncCheckBox.setTncText(getString(R.string.myRewards_myPromotions_register_tnc)
                , new com.valdenix.hcesdk.util.TermsLinkHelper.TermsClickListener() {
                    @Override
                    public void onTermsClick(Terms terms) {
                        Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                        intent.putExtra("terms", terms);
                        startActivity(intent);
                    }
                });
        tncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateRegisterButton();
            }
        });

        tncCheckBox.setInfoClickListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TermsAndConditionsWebViewActivity.class);
                intent.putExtra("string", promotion.getPromotion().getTnc());
                startActivity(intent);
            }
        });
        // Flash offers get a confirm label instead of the register label.
        if (promotion.getFlashOffer()) {
            registerButton.setText(R.string.common_confirm);
        } else {
            registerButton.setText(R.string.myRewards_myPromotions_action_register);
        }

        // submitRegistration reads the promotion code back from the clicked view's tag.
        registerButton.setTag(promotion.getPromotionCode());
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> attributes = new HashMap<>();
                if(cardAdapter != null) {
                    // The group code is split on "-" and its first two parts are mapped:
                    // "AB-CD-EF" gives mapCardCode("AB", "CD"); with fewer than two parts, no
                    // product attribute is sent and the field keeps its earlier value.
                    String productCode = cardAdapter.getProduct(cardSpinner.getSelectedItemPosition()).getGroupCode();

                    if (productCode != null && !productCode.isEmpty()) {
                        String[] parts = productCode.split("-");
                        if (parts.length >= 2) {
                            PromotionDetailFragment.this.productCode = AnalyticsTracker.mapCardCode(parts[0], parts[1]);
                            attributes.put("product", PromotionDetailFragment.this.productCode);
                        }
                    }
                }
                attributes.put("service", "my_reward");
                attributes.put("reward_type", AnalyticsTracker.getRewardType());
                attributes.put("browsed_promo_code", promotion.getPromotionCode());
                // "Y" only for status "R"; every other status reports "N".
                attributes.put("promotion_registered", "R".equals(promotion.getStatus()) ? "Y" : "N");

                AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards","cdp_omc_myreward","omc_myreward_details_clicks", attributes);

                // Registration waits for confirmation only when the promotion has non-empty
                // confirmation text; cancelling just closes the dialog and nothing is sent.
                if(promotion.getPromotion() != null && promotion.getPromotion().getConfirmation_text() != null && !promotion.getPromotion().getConfirmation_text().isEmpty()){
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(view.getContext(), R.style.AlertDialogTheme);
                    builder.setMessage(promotion.getPromotion().getConfirmation_text())
                            .setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitRegistration(view);
                                }
                            })
                            .setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }else{
                    submitRegistration(view);
                }
            }
        });
        // Sets the starting state, which is disabled until the terms box is checked.
        updateRegisterButton();

        // Status "R" or "C" hides stock, timer, card selection and registering. The countdown
        // still runs until onDestroyView cancels it.
        if (promotion.getStatus().equals("R") || promotion.getStatus().equals("C")) {
            stockTextView.setVisibility(View.GONE);
            timerText.setVisibility(View.GONE);
            timerLabelTextView.setVisibility(View.GONE);
            cardLabelTextView.setVisibility(View.GONE);
            cardSection.setVisibility(View.GONE);
            registerSection.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Disables the button until the callback re-checks it, and sends the selected product's code,
     * not its group code, or null when there is no selector. A null response only hides progress
     * and updates the button; otherwise the host shows the result with the analytics product code.
     */
    private void submitRegistration(View view) {
        host.clearState();
        registerButton.setEnabled(false);
        MyRewards.getInstance(getContext()).registerPromotion(
                (String) view.getTag(), cardAdapter != null ? cardAdapter.getProduct(cardSpinner.getSelectedItemPosition()).getCode() : null
                , null,  new MyRewards.RegisterPromotionCallback() {
                    @Override
                    public void onPromotionRegisterResponse(RegPromotionResponse response) {
                        host.hideProgress();
                        updateRegisterButton();
                        if (response != null) {
                            extraData.showRegisterResult(response, productCode);
                        }
                    }
                });
    }

    /**
     * Returns early until onCreateView has assigned the views.
     */
    private void updateRegisterButton() {
        if (registerButton == null || tncCheckBox == null) {
            return;
        }
        boolean validProduct = true;
        if (promotion.getDisplayCardSelector()) {
            if (cardAdapter != null) {
                // Looks up the product at the spinner's current selection; an empty or null code
                // blocks registering.
                String code = cardAdapter.getProduct(cardSpinner.getSelectedItemPosition()).getCode();
                if (code == null || code.equals("")) {
                    validProduct = false;
                }
            }
        }
        registerButton.setEnabled(tncCheckBox.isChecked() && !expired && validProduct);
    }

    @Override
    public void onResume() {
        // Logs a details-view event on every resume, not only the first time the fragment is
        // shown.
        if (this.promotion != null) {
            Map<String, String> attributes = new HashMap<>();
            attributes.put("service", "my_reward");
            attributes.put("reward_type", AnalyticsTracker.getRewardType());
            attributes.put("browsed_promo_code", promotion.getPromotionCode());
            attributes.put("promotion_registered", "R".equals(promotion.getStatus()) ? "Y" : "N");

            AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_details_view", attributes);
        }
        super.onResume();
    }

    @Override
    public boolean isVisibleOnScreen() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops onTick and onFinish from running after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }
}
