/*
 * Collects a cash-advance application (account holder name, account number, amount and tenor) for
 * the card that is current in AccountSummary and submits it through the host's shared data.
 * onCreate must run before onCreateView, because the card, the empty DACForm and the tenor list it
 * sets are read by every listener. The inputs start prefilled from the card's autopay account and
 * maximum amount. Each edit copies its value into dacForm and recomputes whether Next is enabled.
 * On Next the form is validated, a third-party account is confirmed in a popup, and a calculation
 * request is posted; its response either completes the form or hands off to name screening.
 */
package com.valdenix.hcesdk.zenvefen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.florent37.androidslidr.Slidr;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;
import com.caltania.projectPCL.creditcard.zenvefen.models.DACForm;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.facebook.appevents.AppEventsLogger;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.creditlimit.MobileBankingView;
import com.valdenix.hcesdk.events2.AppConstants;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZenveFenDacFormFragment extends BaseFragment<MobileBankingView> {

    /**
     * Card that was current when onCreate ran; it supplies the amount limits, interval, tenors and
     * autopay account used throughout.
     */
    private CreditCard creditCard;

    // Models
    private DACForm dacForm;
    /**
     * Raw list of tenors from the card; entries are cast to BigDecimal when picked, and their
     * positions match the radio button ids and tags built in showTenorDialog.
     */
    private List tenors;

    // Interface components
    private EditText accountHolderInput;
    private EditText accountNoInput;
    private PclInput amountInput;
    private TextView tenorInput;
    private Button nextButton;
    private TextView accountHolderLabel;
    private TextView accountNoLabel;
    private TextView amountLabel;
    private TextView amountTitle;
    private Slidr amountSlider;
    private LinearLayout limitRemarkLayout;
    private TextView amountLimitRemark;
    private TextView tenorLabel;
    private TextView minAmountLabel;
    private TextView maxAmountLabel;

    /**
     * Index into tenors of the picked tenor; -1 means none has been chosen yet.
     */
    private int selectedTenorIndex = -1;
    /**
     * Re-entrancy guard shared by the slider listener and the amount text watcher; each writes to
     * the other, so the flag stops an update from bouncing back and forth.
     */
    private boolean amountUpdating = false;

    /**
     * Called only after the calculated instalment has been attached to dacForm.
     */
    private void submitForm(){
        sharedData.submitDac(dacForm);
    }

    /**
     * The product code is added only when a current card exists; the service value is fixed for
     * every event.
     */
    private void trackEvent(String action) {
        Map<String, Object> eventParams = new HashMap<>();

        if (AccountSummary.getInstance(getContext()).getCurrentCard() != null)
            eventParams.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        eventParams.put("service", "dial_a_check");

        AnalyticsTracker.sendCdpEventWithParams(getContext(), "zenvefen_application", "cdp_us_ccadd", action, eventParams);
    }

    /**
     * Restores the neutral colour and default text on the four field labels, so that errors marked
     * by an earlier validation disappear once corrected.
     */
    private void resetLabelStyles(){
        accountHolderLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        accountNoLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        amountLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        tenorLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        accountHolderLabel.setText(getString(R.string.zenvefen_accountHolder));
        accountNoLabel.setText(getString(R.string.zenvefen_accountNo));
        amountLabel.setText(getString(R.string.zenvefen_amount));
        tenorLabel.setText(getString(R.string.zenvefen_selectTenor));
    }

    /**
     * Builds the request parameters from dacForm, so validation must have passed first; the
     * response decides between submitting the form and name screening.
     */
    private void requestDacCalculation(){
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("cardNo", creditCard.getCardNo().toString());
        requestParams.put("loanAmount", dacForm.getAmount().toString());
        requestParams.put("tenor", dacForm.getTenor().toString());
        requestParams.put("disbursementAccountName", dacForm.getAccountHolderName());
        requestParams.put("disbursementAccountNo", dacForm.getAccountNo());
        // The cli flag is true when the requested amount exceeds the card's dacAmount; for
        // example, an amount of 30000 against a dacAmount of 20000 sends "Y".
        dacForm.setCli(dacForm.getAmount().floatValue() > creditCard.getDacAmount().floatValue());
        requestParams.put("cli", dacForm.isCli() ? "Y" : "N");

        // Loading is shown before the request is queued and hidden in both the success and error
        // listeners.
        host.showLoading();

        EncryptedJsonRequest<Instalment> requesterReq = new EncryptedJsonRequest<Instalment>(
                Request.Method.POST,
                requestParams,
                NetworkManager.getUrl("mobilebanking/calculateDialACheck"),
                Instalment.class,
                new Response.Listener<Instalment>() {
                    @Override
                    public void onResponse(Instalment response) {
                        host.hideLoading();
                        // The result is acted on only when NetworkManager accepts the response.
                        if (NetworkManager.getInstance(getContext()).checkResponse(response, true)) {
                            // check if name screening needs to be shown or not
                            if(!response.getHitNamescreening()){
                                dacForm.setInstalment(response);
                                submitForm();
                            }else {
                                sharedData.submitContactInfo(ZenveFenFragment.ZenveFenOption.DAC, response.getRefNo(), response.getContactInfo(), dacForm.getAmount().toString(), dacForm.getTenor().toString());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        NetworkManager.getInstance(getContext()).handleError();
                        host.hideLoading();
                    }
                }
        );

        NetworkManager.getInstance(getContext()).addToRequestQueue(requesterReq);
    }

    /**
     * Checks all four fields without stopping at the first failure, so every wrong label is marked
     * red in one pass; returns true only if none failed.
     */
    private boolean validateInputs() {
        boolean isValid = true;
        resetLabelStyles();
        if(dacForm.getAccountHolderName().equals("")){
            accountHolderLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
            accountHolderLabel.setText(getString(R.string.zenvefen_accountHolder_wrong));
            isValid = false;
        }

        // Fails on an empty number or one that CommonUtils.isValidAccountNo rejects; dacForm holds
        // the unformatted number.
        if(dacForm.getAccountNo().equals("") || !CommonUtils.isValidAccountNo(dacForm.getAccountNo())) {
            accountNoLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
            accountNoLabel.setText(getString(R.string.zenvefen_accountNo_wrong));
            isValid = false;
        }

        // The range is inclusive: with min 1000 and max 50000, both 1000 and 50000 pass, while 999
        // or 50001 fails.
        if(dacForm.getAmount().compareTo(creditCard.getDacMinAmount()) < 0 || dacForm.getAmount().compareTo(creditCard.getDacMaxAmount()) > 0) {
            amountLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
            amountLabel.setText(getString(R.string.zenvefen_amount_wrong));
            isValid = false;
        }

        // A tenor equal to AppConstants.ZERO counts as not chosen.
        if(dacForm.getTenor().compareTo(AppConstants.ZERO) == 0) {
            tenorLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
            tenorLabel.setText(getString(R.string.zenvefen_selectTenor_wrong));
            isValid = false;
        }

        return isValid;
    }

    /**
     * Asks before quitting; Yes hides the bottom view through sharedData, No just closes the
     * dialog, and nothing is shown when the fragment has no activity.
     */
    @Override
    public void onCloseClick() {
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getString(R.string.common_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sharedData.setBottomVisible(false);
                        }
                    })
                    .setNegativeButton(getString(R.string.common_no), null)
                    .show();
        }
    }

    @Override
    public String getTitle2() {
        return getString(R.string.common_quitApply);
    }

    @Override
    public Boolean dismissDialog() {
        return true;
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    /**
     * Returning false keeps the default back navigation from applying to this screen.
     */
    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    /**
     * Tenors are read only when a current card exists; otherwise the list stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();
        dacForm = new DACForm();

        if (creditCard != null) {
            tenors = creditCard.getDacTenors();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_quick_cash_dac_form, container, false);

        accountHolderInput = (EditText) layout.findViewById(R.id.editText_zenvefen_dac_accountHolder);
        // The name length limit comes from GlobalResources.
        accountHolderInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(GlobalResources.getInstance().getDdaAccountNameLength())});
        accountNoInput = (EditText) layout.findViewById(R.id.editText_zenvefen_dac_accountNo);
        // The limit allows two extra characters for hyphens; with an account length of 12, the
        // field accepts 14 characters.
        accountNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(GlobalResources.getInstance().getDdaAccountNoLength() + 2)}); // add two digits of hyphen
        amountInput = (PclInput) layout.findViewById(R.id.input_amount);
        tenorInput = (TextView) layout.findViewById(R.id.textView_zenvefen_dac_tenor);
        accountHolderLabel = (TextView) layout.findViewById(R.id.textView_zenvefen_dac_accountHolderLabel);
        accountNoLabel = (TextView) layout.findViewById(R.id.textView_zenvefen_dac_accountNoLabel);
        amountLabel = (TextView) layout.findViewById(R.id.textView_zenvefen_dac_amountLabel);
        minAmountLabel = (TextView) layout.findViewById(R.id.textView_zenvefen_dac_min_amount_Label);
        maxAmountLabel = (TextView) layout.findViewById(R.id.textView_zenvefen_dac_max_amount_Label);
        tenorLabel = (TextView) layout.findViewById(R.id.textView_zenvefen_dac_selectTenorLabel);
        nextButton = (Button) layout.findViewById(R.id.button_zenvefen_dac_next);
        amountTitle = (TextView) layout.findViewById(R.id.textView_zenvefen_dac_amount_title);
        amountSlider = (Slidr) layout.findViewById(R.id.input_slidr);
        limitRemarkLayout = (LinearLayout) layout.findViewById(R.id.layout_zenvefen_main_dac_limit_remark_layout);
        amountLimitRemark = (TextView) layout.findViewById(R.id.textView_zenvefen_dac_amount_limit_remark);

        // The terms-and-conditions info button logs its screen view, then asks sharedData to
        // dismiss the dialog.
        layout.findViewById(R.id.button_zenvefen_dac_tnc_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.logScreenView(ScreenView.VIEW_DIAL_A_CHECK_TERMS_AND_CONDITIONS);
                sharedData.dismissDialog();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden and the click tracked before validation, so every tap is
                // logged even when the inputs are rejected.
                ViewUtilsKt.hideKeyboard(v.getContext(), v);
                trackEvent("omc_zenvefen_application_form_click");

                if(!validateInputs())
                    return;

                // Bank code plus account number is compared with the typed number stripped of
                // formatting; a match goes straight to calculation, any other account needs
                // confirmation first.
                if (String.format("%s%s", creditCard.getAutopayBankCode(), creditCard.getAutopayAccountNo()).equals(CommonUtils.stripFormatting(accountNoInput.getText().toString()))) {
                    requestDacCalculation();
                } else {
                    // The popup shows the number as typed; Confirm sends the calculation request,
                    // and Back only records the cancel event.
                    trackEvent("omc_zenvefen_application_form_confirm_prompt_view");

                    new AlertDialog.Builder(v.getContext(), R.style.AlertDialogTheme)
                            .setTitle(R.string.zenvefen_cashAdvance_third_party_popup_title)
                            .setMessage(String.format(getString(R.string.zenvefen_cashAdvance_third_party_popup_content), accountNoInput.getText().toString()))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    trackEvent("omc_zenvefen_application_form_confirm_prompt_click");
                                    requestDacCalculation();
                                }
                            })
                            .setNegativeButton(getString(R.string.common_back), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    trackEvent("omc_zenvefen_application_form_confirm_prompt_cancel_click");
                                }
                            })
                            .show();
                }
            }
        });

        // Listeners are bound before the fields are prefilled, so the prefilled text passes
        // through the watchers into dacForm and the button state.
        bindListeners();
        populateFields();

        return layout;
    }

    /**
     * Wires every input to dacForm and sets up the slider from the card's limits. It reads
     * creditCard directly, so it needs the card set in onCreate.
     */
    public void bindListeners(){
        accountHolderInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The stored name changes only for non-empty text; the button state, however, is
                // read from the view itself.
                if(!charSequence.equals("") && charSequence.length() > 0){
                    dacForm.setAccountHolderName(charSequence.toString());
                }
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Reformats the account number as it is typed while keeping the cursor in place.
        // cursorPosition and previousText are captured before each user edit.
        accountNoInput.addTextChangedListener(new TextWatcher() {

            private int cursorPosition = 0;
            private String previousText = "";
            private boolean formatting = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Skipped during this watcher's own setText, so the positions still describe the
                // user's edit.
                if (!formatting) {
                    cursorPosition = accountNoInput.getSelectionStart();
                    previousText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if(!charSequence.equals("") && charSequence.length() > 0){
                    String value = charSequence.toString();
                    // dacForm keeps the number without formatting, while the field shows it
                    // formatted.
                    String raw = CommonUtils.unformatAccountNo(value);
                    dacForm.setAccountNo(raw);
                }
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No reformat when this is the watcher's own setText, when the text is longer than
                // the limit, or when it is empty.
                if (formatting || s.length() > GlobalResources.getInstance().getDdaAccountNoLength() + 2 || s.length() == 0)
                    return;

                // setText below re-enters all three callbacks, and this flag makes them skip
                // formatting and state capture.
                formatting = true;

                String text = accountNoInput.getText().toString();
                String formatted = CommonUtils.formatAccountNo(text);
                accountNoInput.setText(formatted);

                // The cursor moves by the change in length; for example, a cursor at 5 in a
                // 5-character text that becomes 7 characters long moves to 7. It is clamped at 0
                // and set only within the maximum length.
                int newCursorPosition = cursorPosition + (formatted.length() - previousText.length());
                if (newCursorPosition < 0) newCursorPosition = 0;
                if (newCursorPosition <= GlobalResources.getInstance().getDdaAccountNoLength() + 2) {
                    accountNoInput.setSelection(newCursorPosition, newCursorPosition);
                }

                formatting = false;
            }
        });

        // Currency input limited to 7 characters.
        amountInput.setInputType(PclInput.InputType.currency);
        amountInput.setMaxLength(7);
        // The keyboard action opens the tenor picker; returning false leaves the default handling
        // of the action in place.
        amountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                showTenorDialog();
                return false;
            }
        });
        // Copies the stripped amount into dacForm when it is not empty, then refreshes the button.
        amountInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int position, String currentValue, PclInput input) {
                if(!CommonUtils.stripFormatting(currentValue).isEmpty())
                    dacForm.setAmount(new BigDecimal(CommonUtils.stripFormatting(currentValue)));
                updateSubmitState();
                return null;
            }
        });
        // Starts at the card's maximum, truncated to whole units; for example, 50000.75 shows as
        // 50000.
        amountInput.setValue(String.valueOf((int)(creditCard.getDacMaxAmount().floatValue())));

        amountInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Snaps typed amounts to the card's interval and keeps the slider in step. Text that
            // cannot be parsed becomes -1 and is ignored.
            @Override
            public void afterTextChanged(Editable s) {
                if (creditCard != null) {
                    float newValue, newValueAdjusted;
                    try {
                        newValue = Float.parseFloat(CommonUtils.stripFormatting(s.toString()));
                    } catch (Exception e) {
                        newValue = -1;
                    }
                    if (newValue != -1){
                        // Rounds to the nearest multiple of the interval; with an interval of 500,
                        // an input of 12340 gives round(24.68) = 25, so 12500.
                        newValueAdjusted = creditCard.getDacAmountInterval()
                                .floatValue() * Math.round( newValue / creditCard.getDacAmountInterval().floatValue());
                        if(amountSlider != null && !amountUpdating){
                            amountUpdating = true;
                            // Within range, the snapped value is written back and the slider
                            // moved. Above the maximum or below the minimum, only the slider is
                            // clamped and the typed text stays as it is. The upper test uses the
                            // snapped value and the lower test the raw one.
                            if(newValueAdjusted <= creditCard.getDacMaxAmount().floatValue()
                                    && newValue >= creditCard.getDacMinAmount().floatValue()){
                                amountInput.setValue(String.valueOf((int)newValueAdjusted));
                                amountSlider.setCurrentValue(newValueAdjusted);
                            } else if (newValueAdjusted > creditCard.getDacMaxAmount().floatValue()){
                                amountSlider.setCurrentValue(creditCard.getDacMaxAmount().floatValue());
                            } else if (newValue < creditCard.getDacMinAmount().floatValue()){
                                amountSlider.setCurrentValue(creditCard.getDacMinAmount().floatValue());
                            }
                            amountUpdating = false;
                        }

                    }
                }

            }
        });

        tenorInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTenorDialog();
            }
        });

        // Shows an earlier tenor choice again when the view is rebuilt while the fragment keeps
        // its state.
        if(selectedTenorIndex != -1)
            tenorInput.setText(tenors.get(selectedTenorIndex) + " " + getString(R.string.common_months));

        // The remark is filled with the card's minimum amount and interval.
        amountLimitRemark.setText(String.format(getString(R.string.zenvefen_dac_amount_condition), creditCard.getDacMinAmount(), creditCard.getDacAmountInterval()));
        minAmountLabel.setText(MoneyFormatsKt.formatCurrencyWithFlag(creditCard.getDacMinAmount(), false));
        maxAmountLabel.setText(MoneyFormatsKt.formatCurrencyWithFlag(creditCard.getDacMaxAmount(), false));
        amountSlider.setMin(creditCard.getDacMinAmount().floatValue());
        amountSlider.setMax(creditCard.getDacMaxAmount().floatValue());
        amountSlider.setInterval(creditCard.getDacAmountInterval().floatValue());
        // When dacAmount is below the maximum, the slider gets a coloured step at dacAmount minus
        // min and the limit remark is shown; amounts above dacAmount are the ones sent with cli
        // set to "Y".
        if(creditCard.getDacAmount().floatValue() != creditCard.getDacMaxAmount().floatValue()) {
            amountSlider.addStep(new Slidr.Step(
                    "",
                    creditCard.getDacAmount().floatValue() - creditCard.getDacMinAmount().floatValue(),
                    ContextCompat.getColor(amountSlider.getContext(), R.color.common_secondaryColor_dark),
                    ContextCompat.getColor(amountSlider.getContext(), R.color.unread_notice_color)
            ));
            limitRemarkLayout.setVisibility(View.VISIBLE);
        } else {
            limitRemarkLayout.setVisibility(View.GONE);
        }

        // Slider moves write the whole-number value into the input under the guard, so the amount
        // watcher does not push it back to the slider.
        amountSlider.setListener(new Slidr.Listener() {
            @Override
            public void valueChanged(Slidr s, float value) {
                if(!amountUpdating) {
                    amountUpdating = true;
                    amountInput.setValue(String.valueOf((int)value));
                    amountUpdating = false;
                }
            }
        });
        // The slider starts at the maximum, matching the initial amount input.
        amountSlider.setCurrentValue(creditCard.getDacMaxAmount().floatValue());
        updateSubmitState();
    }

    /**
     * Prefills from the card's autopay account, with the name in upper case. The number is built
     * from the same bank code plus account number that Next compares against, so an untouched
     * prefill skips the third-party popup.
     */
    public void populateFields(){
        accountHolderLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        accountNoLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        tenorLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        amountTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));

        accountHolderInput.setText(creditCard.getAutopayAccountName().toUpperCase());
        accountNoInput.setText(CommonUtils.formatAccountNo(creditCard.getAutopayBankCode() + creditCard.getAutopayAccountNo()));
    }

    /**
     * Builds one radio button per tenor, each with id and tag equal to its index. Checking a
     * button sets the tenor in dacForm and the field at once, before OK is pressed. OK applies the
     * choice again and refreshes the button state.
     */
    public void showTenorDialog(){
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.layout_quick_cash_dac_tenor_selector, null);
        RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radioGroup_zenvefen_dac_tenor);

        for (int i=0;i<tenors.size();i++){
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setId(i);
            radioButton.setTag(i);
            radioButton.setText(tenors.get(i) + " " + getString(R.string.common_months));
            // The previous choice comes back pre-checked; with selectedTenorIndex at -1 nothing is
            // checked.
            radioButton.setChecked(i == selectedTenorIndex);
            radioButton.setButtonTintList(ContextCompat.getColorStateList(getContext(), R.color.common_secondaryColor_light));
            radioButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if(isChecked){
                        int index = (int) compoundButton.getTag();
                        dacForm.setTenor((BigDecimal) tenors.get(index));
                        tenorInput.setText(tenors.get(index) + " " + getString(R.string.common_months));
                        selectedTenorIndex = index;
                    }
                }
            });
            radioGroup.addView(radioButton);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        builder.setTitle(getString(R.string.zenvefen_selectTenor));
        builder.setView(dialogView);
        builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(selectedTenorIndex != -1) {
                    dacForm.setTenor((BigDecimal) tenors.get(selectedTenorIndex));
                    tenorInput.setText(tenors.get(selectedTenorIndex) + " " + getString(R.string.common_months));
                }
                updateSubmitState();
            }
        });
        builder.show();
    }

    @Override
    public void onResume() {
        // The form-view event is tracked before super.onResume; afterwards the step-one screen
        // view and a Facebook StartTrial event with value 1.0 are logged.
        trackEvent("omc_zenvefen_application_form_view");

        super.onResume();

        host.logScreenView(ScreenView.VIEW_DIAL_A_CHECK_STEP_1);

        Bundle facebookParams = new Bundle();
        facebookParams.putString("fb_content_id", "DAC Form");
        AppEventsLogger.newLogger(getContext()).logEvent("StartTrial", 1.0, facebookParams);
    }

    /**
     * Reads the views rather than dacForm; the tenor field stays empty until a tenor is picked, so
     * Next remains disabled until then.
     */
    public void updateSubmitState(){
        boolean isFormCompleted = !CommonUtils.isEditTextEmpty(accountHolderInput) &&
                !CommonUtils.isEditTextEmpty(accountNoInput) &&
                !amountInput.getValue().isEmpty() &&
                !CommonUtils.isTextViewEmpty(tenorInput);
        nextButton.setEnabled(isFormCompleted);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Logs the application view as step 1 of the form, then sets the action bar title.
        Map<String, Object> eventParams = new HashMap<>();

        eventParams.put("type", "dac");
        eventParams.put("step_name", "form");
        eventParams.put("step_count", "1");
        AnalyticsTracker.logEventWithParams(getContext(), "zenvefen_application", "omc_zenvefen_application_view", eventParams);

        host.setActionBarTitle(this, getString(R.string.mobilebanking_actionbar_zenveFen_dac));
    }
}
