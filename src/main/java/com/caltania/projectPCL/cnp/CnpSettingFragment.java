/*
 * A form that switches online transactions on or off and sets a daily limit for the card held in
 * the activity-scoped CnpLimitViewModel. setupViews wires every listener, then fills the form
 * either from values already pending in the view model or from the card's own settings. The amount
 * input and the slider mirror each other through clampAmount and onSliderChanged, guarded by
 * updatingLimit. Every change re-runs updateSubmitButton, which enables Next only when the form
 * differs from the card. Next writes "Y"/"N" flags and the amount back to the view model before
 * asking the host CnpNavigator to continue.
 */
package com.caltania.projectPCL.cnp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.github.florent37.androidslidr.Slidr;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.CnpFormBinding;
import com.valdenix.hcesdk.cnplimit.CnpNavigator;
import com.valdenix.hcesdk.cnplimit.CnpLimitViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.navigation.LocalizedValue;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class CnpSettingFragment extends BaseFragment<CnpNavigator>
        implements CardSelectorAdapter.OnCardSelectedListener {

    public static final Factory factory = new Factory();

    private CnpFormBinding binding;
    /**
     * Resolved lazily against the host activity, so it is the same instance the card list stored
     * the selected card in.
     */
    private final Lazy<CnpLimitViewModel> viewModel =
            LazyKt.lazy(() -> createViewModel(this));
    // Keeps the amount input and the slider from updating each other in a loop
    private boolean updatingLimit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CnpFormBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        // No screen event is logged when no card has been chosen, because the product code is read
        // from that card.
        if (getViewModel().getCreditCard() != null) {
            Map<String, String> data = new HashMap<>();
            data.put("product", AnalyticsTracker.getCreditCardProductCode(getViewModel().getCreditCard()));

            AnalyticsTracker.logScreenEventWithParams(getActivity(), "cnp_setting_form", "cdp_omc_cnp_setting",
                    "cdp_omc_cnp_setting_form_1_view", data);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * Throws NullPointerException outside the span between onCreateView and onDestroyView, instead
     * of failing later on a null view.
     */
    private CnpFormBinding getBinding() {
        return Objects.requireNonNull(binding);
    }

    private CnpLimitViewModel getViewModel() {
        return viewModel.getValue();
    }

    private static CnpLimitViewModel createViewModel(CnpSettingFragment cnpSettingFragment) {
        FragmentActivity activity = cnpSettingFragment.requireActivity();
        return ViewModelProviders.of(activity).get(CnpLimitViewModel.class);
    }

    private void setupViews() {
        getBinding().dailyLimitInput.setInputType(PclInput.InputType.currency);
        // Seven characters caps what can be typed; the value itself is bounded by clampAmount.
        getBinding().dailyLimitInput.setMaxLength(7);
        // clampAmount is registered as the input's transform, and onSubmitClicked calls
        // applyTransform before reading the value.
        getBinding().dailyLimitInput.setTransformCallback(this::clampAmount);
        getBinding().dailyLimitInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Re-evaluated on every keystroke so the Next button tracks the typed amount.
                CnpSettingFragment.this.updateSubmitButton();
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        getBinding().dailyLimitInput.getEditText().setGravity(Gravity.END);
        // These listeners are registered before applyState runs below, so any setChecked there
        // that changes a switch's state also runs onTransactionToggled or onLimitToggled.
        getBinding().onlineTransactionSwitch.setOnCheckedChangeListener(this::onTransactionToggled);
        getBinding().dailyOnlineTransactionLayout.setOnClickListener(this::onLimitExpandClicked);
        getBinding().dailyLimitSwitch.setOnCheckedChangeListener(this::onLimitToggled);
        getBinding().dailyLimitSlidr.setListener(this::onSliderChanged);
        getBinding().tncIcon.setOnClickListener(this::onLimitInfoClicked);
        // Only the part matching cnp_form_remark_clickable becomes a link; the movement method set
        // below is what lets the text view deliver taps to it.
        SpannableString remark = new SpannableString(getString(R.string.cnp_form_remark));
        ViewUtilsKt.setSpanAtText(remark,
                getString(R.string.cnp_form_remark_clickable),
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Terms come from the CMS cache under REF_TERMS_CNP in the current
                        // language; when either lookup yields nothing, the tap does nothing.
                        LocalizedValue localizedValue =
                                CmsRepository.getInstance(getActivity()).getTermsCache().get("REF_TERMS_CNP");
                        Terms terms = localizedValue != null ?
                                (Terms) localizedValue.getForCurrentLanguage(getActivity()) : null;
                        if (terms != null) {
                            Intent intent =
                                    new Intent(getActivity(), TermsAndConditionsWebViewActivity.class);
                            intent.putExtra("terms", terms);
                            startActivity(intent);
                        }
                    }
                });
        getBinding().remarkText.setText(remark);
        getBinding().remarkText.setMovementMethod(LinkMovementMethod.getInstance());
        getBinding().nextButton.setOnClickListener(this::onSubmitClicked);

        CreditCard creditCard = getViewModel().getCreditCard();
        if (creditCard != null) {
            // A non-empty limitation string in the view model (onSubmitClicked writes "Y" or "N")
            // makes its pending values drive the switches and amount, while the card's own values
            // still decide the summary line; otherwise the card's saved settings fill the form.
            if (getViewModel().getCnpLimitation().length() > 0) {
                boolean switchEnabled =
                        Objects.equals(getViewModel().getCnpLimitation(), "Y");
                boolean limitEnabled =
                        Objects.equals(getViewModel().getCnpStatus(), "Y");
                applyStateWithLimit(switchEnabled, limitEnabled,
                        getViewModel().getAmount(),
                        creditCard.getCnpMaxCreditLimit(),
                        creditCard.getCnpMinCreditLimit(),
                        creditCard.getCnpLimitInterval(),
                        creditCard.getCnpStatus(),
                        creditCard.getCnpLimitation());
            } else {
                // The card's status sets the online-transaction switch and its limitation sets the
                // daily-limit switch.
                applyState(creditCard.getCnpStatus(),
                        creditCard.getCnpLimitation(),
                        creditCard.getCnpLimitAmount(),
                        creditCard.getCnpMaxCreditLimit(),
                        creditCard.getCnpMinCreditLimit(),
                        creditCard.getCnpLimitInterval());
            }
        }
    }

    /**
     * Turns typed text into an accepted whole-number amount. Digits are extracted (none counts as
     * 0) and passed to roundToInterval with the card's interval. Then, unless the slider is
     * already driving the input, the amount is held between the card's min and max and pushed to
     * the slider. Example with min 1000 and max 50000: if rounding leaves 80000, it becomes 50000,
     * the slider moves to 50000 and "50000" is returned.
     */
    private String clampAmount(String text) {
        String digits = Objects.requireNonNull(CommonUtils.extractNumber(text));
        BigDecimal amount = new BigDecimal(digits.length() == 0 ? "0" : digits);
        CreditCard creditCard = getViewModel().getCreditCard();
        BigDecimal clamped = MoneyFormatsKt.roundToInterval(amount,
                creditCard != null ? creditCard.getCnpLimitInterval() : null);
        // The min/max bounds and the slider update apply only here, so while onSliderChanged holds
        // updatingLimit the value comes back rounded but not bounded.
        if (binding != null && binding.dailyLimitSlidr != null && !updatingLimit) {
            updatingLimit = true;
            CreditCard maxCard = getViewModel().getCreditCard();
            // BigDecimal.compareTo returns exactly -1, 0 or 1, so == 1 means above the maximum and
            // == -1 means below the minimum.
            if (clamped.compareTo(maxCard != null ? maxCard.getCnpMaxCreditLimit() : null) == 1) {
                CreditCard card = getViewModel().getCreditCard();
                clamped = card != null ? card.getCnpMaxCreditLimit() : null;
            } else {
                CreditCard minCard = getViewModel().getCreditCard();
                if (clamped.compareTo(minCard != null ? minCard.getCnpMinCreditLimit() : null) == -1) {
                    CreditCard card = getViewModel().getCreditCard();
                    clamped = card != null ? card.getCnpMinCreditLimit() : null;
                }
            }
            getBinding().dailyLimitSlidr.setCurrentValue(clamped.floatValue());
            // Cleared before returning so later typing can move the slider again.
            updatingLimit = false;
        }
        updateSubmitButton();
        // intValue drops any fraction, so 1500.75 would come back as "1500".
        return String.valueOf(clamped.intValue());
    }

    private void onTransactionToggled(CompoundButton button, boolean isChecked) {
        Map<String, String> data = new HashMap<>();
        if (getViewModel().getCreditCard() != null) {
            data.put("product", AnalyticsTracker.getCreditCardProductCode(getViewModel().getCreditCard()));
        }
        // Checked reveals the limit section and its divider with the "open" description; unchecked
        // hides both and shows the "close" description.
        if (isChecked) {
            data.put("cnp_transaction_enabled", "N");
            getBinding().onlineTransactionStatusText.setText(
                    getString(R.string.cnp_form_online_transaction_open_desc));
            getBinding().onlineTransactionLayout.setVisibility(View.VISIBLE);
            getBinding().onlineTransactionDivider.setVisibility(View.VISIBLE);
        } else {
            data.put("cnp_transaction_enabled", "Y");
            getBinding().onlineTransactionStatusText.setText(
                    getString(R.string.cnp_form_online_transaction_close_desc));
            getBinding().onlineTransactionLayout.setVisibility(View.GONE);
            getBinding().onlineTransactionDivider.setVisibility(View.GONE);
        }
        AnalyticsTracker.logScreenEventWithParams(getActivity(), "cnp_setting_form", "cdp_omc_cnp_setting",
                "cdp_omc_cnp_setting_form_1_enable_click", data);
        updateSubmitButton();
    }

    /**
     * Collapses or expands the daily-limit section based on its current visibility; the arrow sits
     * at 180 degrees while expanded and at 0 while collapsed.
     */
    private void onLimitExpandClicked(View view) {
        if (getBinding().dailyLimitLayout.getVisibility() == View.VISIBLE) {
            getBinding().onlineTransactionArrow.setRotation(0.0f);
            getBinding().dailyLimitLayout.setVisibility(View.GONE);
            getBinding().dailyLimitDivider.setVisibility(View.GONE);
            return;
        }
        getBinding().onlineTransactionArrow.setRotation(180.0f);
        getBinding().dailyLimitLayout.setVisibility(View.VISIBLE);
        getBinding().dailyLimitDivider.setVisibility(View.VISIBLE);
    }

    private void onLimitToggled(CompoundButton button, boolean isChecked) {
        Map<String, String> data = new HashMap<>();
        if (getViewModel().getCreditCard() != null) {
            data.put("product", AnalyticsTracker.getCreditCardProductCode(getViewModel().getCreditCard()));
        }
        if (isChecked) {
            data.put("cnp_transaction_enabled", "N");
            // Only the slider area follows this switch; the surrounding daily-limit layout keeps
            // its expanded or collapsed state.
            getBinding().dailyLimitSliderLayout.setVisibility(View.VISIBLE);
        } else {
            data.put("cnp_transaction_enabled", "Y");
            getBinding().dailyLimitSliderLayout.setVisibility(View.GONE);
        }
        AnalyticsTracker.logScreenEventWithParams(getActivity(), "cnp_setting_form", "cdp_omc_cnp_setting",
                "cdp_omc_cnp_setting_form_1_limit_click", data);
        updateSubmitButton();
    }

    private void onSliderChanged(Slidr slidr, float value) {
        // The flag stops clampAmount from pushing a value back to the slider while this handler
        // writes the input.
        if (!updatingLimit) {
            updatingLimit = true;
            // The slider's float is truncated to a whole number to match the input's integer text.
            getBinding().dailyLimitInput.setValue(String.valueOf((int) value));
            updatingLimit = false;
        }
    }

    private void onLimitInfoClicked(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Not cancelable, so the dialog closes only through its OK button.
            new AlertDialog.Builder(activity)
                    .setMessage(getString(R.string.cnp_form_daily_limit_dialog_msg)).setCancelable(false)
                    .setPositiveButton(getString(R.string.common_ok), (dialog, which) -> {
                        // The button only dismisses the dialog
                    }).show();
        }
    }

    /**
     * Writes the switches into the view model as "Y"/"N" strings: the online-transaction switch
     * goes to cnpLimitation and the daily-limit switch to cnpStatus. The amount is zero unless
     * both switches are on.
     */
    private void onSubmitClicked(View view) {
        if (getBinding().onlineTransactionSwitch.isChecked()) {
            getViewModel().setCnpLimitation("Y");
            if (getBinding().dailyLimitSwitch.isChecked()) {
                getViewModel().setCnpStatus("Y");
                // Applying the transform first makes the stored amount the rounded and bounded
                // value rather than the raw typed text.
                getBinding().dailyLimitInput.applyTransform();
                getViewModel().setAmount(
                        MoneyFormatsKt.parseAmount(getBinding().dailyLimitInput.getValue().toString()));
            } else {
                getViewModel().setCnpStatus("N");
                getViewModel().setAmount(BigDecimal.ZERO);
            }
        } else {
            getViewModel().setCnpLimitation("N");
            getViewModel().setCnpStatus("N");
            // Both flags and the amount are written before the host navigates, so the next step
            // reads a complete state.
            getViewModel().setAmount(BigDecimal.ZERO);
        }
        ((CnpNavigator) host).onFormClick();
    }

    /**
     * Sets both switches, section visibility and the summary line from the given flags. It then
     * always refreshes the min/max labels, the slider bounds and interval, and the Next button
     * state.
     */
    private void applyState(boolean limitEnabled,
                            boolean spendingLimitEnabled,
                            BigDecimal spendingLimitAmount,
                            BigDecimal maxLimit,
                            BigDecimal minLimit,
                            BigDecimal interval) {
        if (limitEnabled) {
            getBinding().onlineTransactionStatusText.setText(
                    getString(R.string.cnp_form_online_transaction_open_desc));
            getBinding().onlineTransactionSwitch.setChecked(true);
            getBinding().onlineTransactionLayout.setVisibility(View.VISIBLE);
            getBinding().onlineTransactionDivider.setVisibility(View.VISIBLE);

            // The summary first reads "no limit"; the branch below replaces it with the card's
            // amount when a daily limit is on.
            String limitTemplate = getString(R.string.cnp_form_limit_desc);
            String limitText = String.format(limitTemplate,
                    getString(R.string.cnp_card_selector_amount_no_limit));
            getBinding().onlineTransactionLimitText.setText(limitText);

            if (spendingLimitEnabled) {
                getBinding().dailyLimitSwitch.setChecked(true);
                getBinding().onlineTransactionArrow.setRotation(180.0f);
                getBinding().dailyLimitLayout.setVisibility(View.VISIBLE);
                getBinding().dailyLimitDivider.setVisibility(View.VISIBLE);
                getBinding().dailyLimitSliderLayout.setVisibility(View.VISIBLE);
                // Preset from the given amount, which can differ from the card amount shown in the
                // summary when the values come from the view model.
                getBinding().dailyLimitInput.setValue(String.valueOf(spendingLimitAmount.intValue()));
                getBinding().dailyLimitSlidr.setCurrentValue(spendingLimitAmount.floatValue());

                String summaryTemplate = getString(R.string.cnp_form_limit_desc);
                CreditCard creditCard = getViewModel().getCreditCard();
                // The summary always shows the card's saved amount, not spendingLimitAmount.
                String summaryText = String.format(summaryTemplate,
                        MoneyFormatsKt.formatCurrency(creditCard != null ?
                                creditCard.getCnpLimitAmount() : null));
                getBinding().onlineTransactionLimitText.setText(summaryText);
            } else {
                getBinding().dailyLimitSwitch.setChecked(false);
                getBinding().onlineTransactionArrow.setRotation(0.0f);
                getBinding().dailyLimitLayout.setVisibility(View.GONE);
                getBinding().dailyLimitSliderLayout.setVisibility(View.GONE);
                getBinding().dailyLimitDivider.setVisibility(View.GONE);
                // With no daily limit, the input and slider start at the maximum.
                getBinding().dailyLimitInput.setValue(String.valueOf(maxLimit.intValue()));
                getBinding().dailyLimitSlidr.setCurrentValue(maxLimit.floatValue());
            }
        } else {
            getBinding().onlineTransactionStatusText.setText(
                    getString(R.string.cnp_form_online_transaction_close_desc));
            getBinding().onlineTransactionSwitch.setChecked(false);
            getBinding().onlineTransactionLayout.setVisibility(View.GONE);
            getBinding().onlineTransactionDivider.setVisibility(View.GONE);
            // Online transactions are off, so the hidden input and slider are still preset to the
            // maximum in case they are switched on.
            getBinding().dailyLimitInput.setValue(String.valueOf(maxLimit.intValue()));
            getBinding().dailyLimitSlidr.setCurrentValue(maxLimit.floatValue());

            String limitTemplate = getString(R.string.cnp_form_limit_desc);
            String limitText = String.format(limitTemplate,
                    getString(R.string.cnp_card_selector_amount_unsable));
            getBinding().onlineTransactionLimitText.setText(limitText);
        }

        getBinding().dailyMinLimitText.setText(MoneyFormatsKt.formatCurrencyWithFlag(minLimit, false));
        getBinding().dailyMaxLimitText.setText(MoneyFormatsKt.formatCurrencyWithFlag(maxLimit, false));

        String sliderTemplate = getString(R.string.cnp_form_daily_limit_slider_desc);
        // The template is filled with the raw minimum and interval BigDecimals, not with
        // currency-formatted strings.
        String sliderText = String.format(sliderTemplate,
                minLimit, interval);
        getBinding().dailyLimitRemarkText.setText(sliderText);

        // Slider bounds and step come from the same card values that clampAmount enforces on typed
        // input.
        getBinding().dailyLimitSlidr.setMin(minLimit.floatValue());
        getBinding().dailyLimitSlidr.setMax(maxLimit.floatValue());
        getBinding().dailyLimitSlidr.setInterval(interval.floatValue());
        // Called last so the button reflects the switches and input just set.
        updateSubmitButton();
    }

    /**
     * Used when the view model already holds values. The switches follow the first three
     * arguments, then the summary line is rewritten from the card's own flags (displayLimitAmount
     * is its status, cardLimitEnabled its limitation), so it shows the saved setting rather than
     * the pending one.
     */
    private void applyStateWithLimit(boolean limitEnabled,
                                     boolean spendingLimitEnabled,
                                     BigDecimal spendingLimitAmount,
                                     BigDecimal maxLimit,
                                     BigDecimal minLimit,
                                     BigDecimal interval,
                                     boolean displayLimitAmount,
                                     boolean cardLimitEnabled) {
        applyState(limitEnabled, spendingLimitEnabled, spendingLimitAmount, maxLimit, minLimit, interval);
        // Status off shows the unusable text; status on shows "no limit", or the card's amount
        // when its limitation is also on.
        if (displayLimitAmount) {
            String limitTemplate = getString(R.string.cnp_form_limit_desc);
            String limitText = String.format(limitTemplate,
                    getString(R.string.cnp_card_selector_amount_no_limit));
            getBinding().onlineTransactionLimitText.setText(limitText);
            if (cardLimitEnabled) {
                String summaryTemplate = getString(R.string.cnp_form_limit_desc);
                CreditCard creditCard = getViewModel().getCreditCard();
                String summaryText = String.format(summaryTemplate,
                        MoneyFormatsKt.formatCurrency(creditCard != null ? creditCard.getCnpLimitAmount() : null));
                getBinding().onlineTransactionLimitText.setText(summaryText);
            }
        } else {
            String limitTemplate = getString(R.string.cnp_form_limit_desc);
            String limitText = String.format(limitTemplate,
                    getString(R.string.cnp_card_selector_amount_unsable));
            getBinding().onlineTransactionLimitText.setText(limitText);
        }
    }

    /**
     * Enables Next only when the form differs from the card's saved settings. The checks run in
     * order. No card, or an online switch unlike the card's status, enables it. A status that is
     * off disables it, because nothing else matters then. A daily switch unlike the limitation
     * enables it. A limitation that is off disables it. Otherwise the input must be empty or
     * differ from the card amount as formatted by formatAmountOptionalDecimals; with both flags
     * and switches on and the input equal to that text, the button stays disabled.
     */
    private void updateSubmitButton() {
        boolean changed;
        CreditCard creditCard = getViewModel().getCreditCard();
        if (creditCard == null ||
                !Objects.equals(creditCard.getCnpStatus(), getBinding().onlineTransactionSwitch.isChecked())) {
            changed = true;
        } else if (!creditCard.getCnpStatus()) {
            changed = false;
        } else if (!Objects.equals(creditCard.getCnpLimitation(), getBinding().dailyLimitSwitch.isChecked())) {
            changed = true;
        } else if (!creditCard.getCnpLimitation()) {
            changed = false;
        } else {
            changed = getBinding().dailyLimitInput.getValue().toString().length() <= 0 ||
                    !Objects.equals(MoneyFormatsKt.formatAmountOptionalDecimals(creditCard.getCnpLimitAmount(), false),
                            getBinding().dailyLimitInput.getValue().toString());
        }
        getBinding().nextButton.setEnabled(changed);
    }

    /**
     * The card is taken from the shared view model, so this form ignores selection callbacks.
     */
    @Override
    public void onCardSelected(CreditCard creditCard) {
    }

    @Override
    public void onCloseClick() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Boolean reloadData() {
        return Boolean.TRUE;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return true;
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    public static final class Factory {
        private Factory() {
        }

        public final CnpSettingFragment create() {
            return new CnpSettingFragment();
        }
    }
}
