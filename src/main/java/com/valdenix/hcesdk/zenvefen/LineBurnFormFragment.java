/*
 * Collects a line burn application for the current card: the payee account holder name, a bank
 * account number and an amount. It then posts the application to the
 * mobilebanking/calculateLineBurn endpoint. onCreate reads the current card and creates an empty
 * LineBurnForm. onCreateView binds the views, attaches input watchers through setupInputs and
 * prefills the card's autopay account, whose setText calls reach the form through those watchers.
 * The Next button stays disabled until all three fields hold text; on click validateForm checks
 * them, a confirmation dialog follows and requestLineBurn sends the request. A reply without a
 * name screening hit stores the instalment and opens the confirmation step; otherwise the name
 * screening step opens.
 */
package com.valdenix.hcesdk.zenvefen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;
import com.caltania.projectPCL.creditcard.zenvefen.models.LineBurnForm;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.facebook.appevents.AppEventsLogger;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.creditlimit.MobileBankingView;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class LineBurnFormFragment extends BaseFragment<MobileBankingView> {
    private EditText accountHolderInput;
    private EditText accountNoInput;
    private PclInput amountInput;
    private TextView accountHolderLabel;
    private TextView accountNoLabel;
    private TextView amountLabel;
    private TextView amountSubLabel;
    private Button nextButton;

    /**
     * Card read once in onCreate; its minimum, maximum and interval amounts and its autopay
     * details drive the amount rules, the hint text and the prefill.
     */
    private CreditCard creditCard;
    /**
     * Holds the values the watchers and the amount transformer write; validateForm and
     * requestLineBurn read this form rather than the views, so it only changes through those
     * callbacks.
     */
    private LineBurnForm form;

    /**
     * Passes the filled form, with its instalment already set, to the shared data holder to show
     * the confirmation step; it is called only after a reply without a name screening hit.
     */
    private void submitForm() {
        this.sharedData.showLineBurnConfirmation(this.form);
    }

    /**
     * Sends a CDP analytics event under the zenvefen_application category with service lineburn.
     * The product type is added only when a current card exists, so a missing card drops that key
     * instead of failing.
     */
    private void trackEvent(String event) {
        Map<String, Object> taggingArgs = new HashMap<>();
        if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
            taggingArgs.put("product", AnalyticsTracker.getProductType(AccountSummary.getInstance(getContext()).getCurrentCard()));
        }
        taggingArgs.put("service", "lineburn");
        AnalyticsTracker.trackCdpEvent(getContext(), "zenvefen_application", "cdp_us_ccadd", event, taggingArgs);
    }

    /**
     * Restores the three labels to the normal colour and text; validateForm calls this first so
     * errors from an earlier attempt disappear before the fields are rechecked.
     */
    private void resetLabelColors() {
        this.accountHolderLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        this.accountNoLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        this.amountLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        this.accountHolderLabel.setText(getString(R.string.zenvefen_accountHolder));
        this.accountNoLabel.setText(getString(R.string.zenvefen_accountNo));
        this.amountLabel.setText(getString(R.string.zenvefen_amount_lineburn));
    }

    /**
     * Sends the card number, amount, account holder name and account number as an encrypted POST;
     * the amount goes through BigDecimal.toString, so a rounded value such as 12300 is sent as
     * that text.
     */
    private void requestLineBurn() {
        Map<String, Object> args = new HashMap<>();
        args.put("cardNo", this.creditCard.getCardNo().toString());
        args.put("loanAmount", this.form.getAmount().toString());
        args.put("disbursementAccountName", this.form.getAccountHolderName());
        args.put("disbursementAccountNo", this.form.getAccountNo());
        // The host is dismissed before the request is queued, and both the success and error
        // listeners call host.onReset, so every outcome pairs the dismiss with a reset.
        this.host.dismiss();
        NetworkManager.getInstance(getContext()).addToRequestQueue(new EncryptedJsonRequest(Request.Method.POST, args, NetworkManager.buildUrl("mobilebanking/calculateLineBurn"), Instalment.class, new Response.Listener<Instalment>() {
            public void handleInstalment(Instalment response) {
                LineBurnFormFragment.this.host.onReset();
                // handleResponse decides whether the reply is usable; when it returns false
                // nothing more happens here beyond the reset above.
                if (NetworkManager.getInstance(LineBurnFormFragment.this.getContext()).handleResponse(response, true)) {
                    // A reply without a name screening hit carries the instalment, which must be
                    // on the form before submitForm shows it. A hit instead opens the name
                    // screening step with the reply's reference number, its contact info and the
                    // amount as text, and the form is not submitted.
                    if (!response.getHitNamescreening()) {
                        LineBurnFormFragment.this.form.setInstalment(response);
                        LineBurnFormFragment.this.submitForm();
                        return;
                    }
                    LineBurnFormFragment.this.sharedData.showNameScreening(ZenveFenFragment.ZenveFenOption.LineBurn, response.getRefNo(), response.getContactInfo(), LineBurnFormFragment.this.form.getAmount().toString(), "");
                }
            }

            @Override
            public void onResponse(Instalment response) {
                handleInstalment(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are logged, the generic network failure message is shown and the host
                // is reset, leaving the form as it was so the user can try again.
                DebugLog.logException(error);
                NetworkManager.getInstance(LineBurnFormFragment.this.getContext()).showNetworkFailure();
                LineBurnFormFragment.this.host.onReset();
            }
        }));
    }

    /**
     * Checks the form and marks every failing label red with its error text. applyTransform runs
     * first so a typed amount is rounded and written to the form before it is compared. The name
     * must be non-empty and the account number must pass isValidBankAccount. The amount must lie
     * between the card's minimum and maximum inclusive: with a minimum of 1000 and a maximum of
     * 50000, 999 fails and 50000 passes.
     */
    private boolean validateForm() {
        this.amountInput.applyTransform();
        resetLabelColors();
        boolean isValid = true;
        if (this.form.getAccountHolderName().equals("")) {
            isValid = false;
            this.accountHolderLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
            this.accountHolderLabel.setText(getString(R.string.zenvefen_accountHolder_wrong));
        }
        if (this.form.getAccountNo().equals("") || !CommonUtils.isValidBankAccount(this.form.getAccountNo())) {
            isValid = false;
            this.accountNoLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
            this.accountNoLabel.setText(getString(R.string.zenvefen_accountNo_wrong));
        }
        if (this.form.getAmount().compareTo(this.creditCard.getLineBurnMinAmount()) < 0 || this.form.getAmount().compareTo(this.creditCard.getLineBurnMaxAmount()) > 0) {
            this.amountLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
            this.amountLabel.setText(getString(R.string.zenvefen_amount_wrong));
            // An out-of-range amount returns false at once, but the name and account checks above
            // have already run, so all their errors show together.
            return false;
        }
        return isValid;
    }

    /**
     * Shows the quit confirmation dialog. Yes only turns off the shared loading indicator and No
     * just closes the dialog. Nothing is shown when the fragment has no activity.
     */
    @Override
    public void onCloseClick() {
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme).setMessage(getResources().getString(R.string.common_quitApply)).setCancelable(false).setPositiveButton(getResources().getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LineBurnFormFragment.this.sharedData.setLoadingIndicator(false);
                }
            }).setNegativeButton(getResources().getString(R.string.common_no), null).show();
        }
    }

    public String getQuitDialogMessage() {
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

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    /**
     * Wires the three inputs so each edit updates the form and re-evaluates the Next button. This
     * must run before fillAutopayDetails, whose setText calls rely on these watchers to fill the
     * form.
     */
    public void setupInputs() {
        this.accountHolderInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence chars, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {
                // Only non-empty text is copied, so clearing the field leaves the last name in the
                // form; the button check below reads the view itself and disables Next in that
                // case.
                if (!chars.equals("") && chars.length() > 0) {
                    LineBurnFormFragment.this.form.setAccountHolderName(chars.toString());
                }
                LineBurnFormFragment.this.updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Reformats the account number as it is typed and keeps the cursor at the matching place.
        this.accountNoInput.addTextChangedListener(new TextWatcher() {
            // State kept across one edit: the cursor position and text before it, and a flag
            // marking the watcher's own setText so that text is not reformatted again.
            private int cursorPosition = 0;
            private boolean isUpdating = false;
            private String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Snapshots are skipped during the watcher's own setText, so they keep describing
                // the user's edit rather than the reformatting.
                if (!this.isUpdating) {
                    this.cursorPosition = LineBurnFormFragment.this.accountNoInput.getSelectionStart();
                    this.previousText = charSequence.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!charSequence.equals("") && charSequence.length() > 0) {
                    // The form stores the number with separators stripped, while the view keeps
                    // the formatted text.
                    String accountNo = CommonUtils.stripSeparators(charSequence.toString());
                    LineBurnFormFragment.this.form.setAccountNo(accountNo);
                }
                LineBurnFormFragment.this.updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reformats only user edits of non-empty text no longer than the configured
                // account-number length plus two, which is the same cap as the field's length
                // filter.
                if (!this.isUpdating && editable.length() <= GlobalResources.getInstance().getDdaAccountNoLength() + 2 && editable.length() != 0) {
                    this.isUpdating = true;
                    String formattedText = CommonUtils.formatWithDashes(LineBurnFormFragment.this.accountNoInput.getText().toString());
                    LineBurnFormFragment.this.accountNoInput.setText(formattedText);
                    // The cursor moves by as many characters as the formatted text grew or shrank:
                    // if the text had 5 characters with the cursor at 5 and the formatted result
                    // has 7, the cursor goes to 7. A negative result is clamped to 0, and a result
                    // past the cap is not applied.
                    int newCursorPosition = this.cursorPosition + (formattedText.length() - this.previousText.length());
                    if (newCursorPosition < 0) {
                        newCursorPosition = 0;
                    }
                    if (newCursorPosition <= GlobalResources.getInstance().getDdaAccountNoLength() + 2) {
                        LineBurnFormFragment.this.accountNoInput.setSelection(newCursorPosition, newCursorPosition);
                    }
                    // Cleared only after the nested watcher callbacks triggered by setText have
                    // run, so those callbacks saw the flag set.
                    this.isUpdating = false;
                }
            }
        });
        // The amount field takes currency input of at most 7 characters.
        this.amountInput.setInputType(PclInput.InputType.currency);
        this.amountInput.setMaxLength(7);
        this.amountInput.setTransformCallback(new PclInput.ValueTransformer() {
            @Override
            public String transform(String value) {
                // Keeps only the digits and rounds them with roundDownToMultiple against the
                // card's line burn interval. The result is stored on the form and shown in the
                // field. Text with no digits is returned unchanged and the form amount is left as
                // it was.
                String amountText = CommonUtils.digitsOnly(value);
                if (!amountText.isEmpty()) {
                    BigDecimal roundedAmount = MoneyFormatsKt.roundDownToMultiple(new BigDecimal(amountText), LineBurnFormFragment.this.creditCard.getLineBurnAmountInterval());
                    LineBurnFormFragment.this.form.setAmount(roundedAmount);
                    value = roundedAmount.toString();
                }
                return value;
            }
        });
        this.amountInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int event, String value, PclInput input) {
                // Refreshes the Next button on each interaction with the amount field.
                LineBurnFormFragment.this.updateNextButton();
                return null;
            }
        });
        // The hint under the amount field shows the card's minimum amount and its interval, both
        // formatted as currency.
        this.amountSubLabel.setText(String.format(getString(R.string.zenvefen_amount_condition), MoneyFormatsKt.formatCurrencyWithFlag(this.creditCard.getLineBurnMinAmount(), false), MoneyFormatsKt.formatCurrencyWithFlag(this.creditCard.getLineBurnAmountInterval(), false)));
        updateNextButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current card and a fresh form are set up here, before onCreateView, because the view
        // setup and the prefill read both.
        this.creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();
        this.form = new LineBurnForm();
    }

    /**
     * Prefills the card's autopay account: the name in upper case, and the bank code followed by
     * the account number in formatted form. These go through setText, so the watchers copy them
     * into the form and refresh the Next button.
     */
    public void fillAutopayDetails() {
        this.accountHolderLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        this.accountNoLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        this.amountLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        this.accountHolderInput.setText(this.creditCard.getAutopayAccountName().toUpperCase());
        this.accountNoInput.setText(CommonUtils.formatWithDashes(new StringBuilder(this.creditCard.getAutopayBankCode()).append(this.creditCard.getAutopayAccountNo()).toString()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_cash_line_burn_form, container, false);
        this.accountHolderInput = (EditText) view.findViewById(R.id.editText_zenvefen_lineburn_accountHolder);
        // The name field is capped at the configured account-name length and the number field at
        // the configured account-number length plus two.
        this.accountHolderInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(GlobalResources.getInstance().getDdaAccountNameLength())});
        this.accountNoInput = (EditText) view.findViewById(R.id.editText_zenvefen_lineburn_accountNo);
        this.accountNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(GlobalResources.getInstance().getDdaAccountNoLength() + 2)});
        this.amountInput = (PclInput) view.findViewById(R.id.input_amount);
        this.accountHolderLabel = (TextView) view.findViewById(R.id.textView_zenvefen_lineburn_accountHolderLabel);
        this.accountNoLabel = (TextView) view.findViewById(R.id.textView_zenvefen_lineburn_accountNoLabel);
        this.amountLabel = (TextView) view.findViewById(R.id.textView_zenvefen_lineburn_amountLabel);
        this.amountSubLabel = (TextView) view.findViewById(R.id.textView_zenvefen_lineburn_amount_subLabel);
        this.nextButton = (Button) view.findViewById(R.id.button_zenvefen_lineburn_next);
        view.findViewById(R.id.button_zenvefen_lineburn_tnc_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LineBurnFormFragment.this.host.showSheet(ScreenView.VIEW_LINE_BURN_TERMS_AND_CONDITIONS);
                LineBurnFormFragment.this.sharedData.showPopup();
            }
        });
        // Next hides the keyboard, logs the click and asks for confirmation only when validateForm
        // passes; confirming logs the action and sends the request, while Back only logs.
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nextPopupContent;

                ViewUtilsKt.hideKeyboard(v.getContext(), v);
                LineBurnFormFragment.this.trackEvent("omc_zenvefen_application_form_click");
                if (LineBurnFormFragment.this.validateForm()) {
                    // The prompt depends on whether the typed number, reduced to digits, equals
                    // the autopay bank code followed by the autopay account number. A match uses
                    // the standard prompt; any other account gets the third-party prompt with the
                    // number as typed.
                    if (String.format("%s%s", LineBurnFormFragment.this.creditCard.getAutopayBankCode(), LineBurnFormFragment.this.creditCard.getAutopayAccountNo()).equals(CommonUtils.digitsOnly(LineBurnFormFragment.this.accountNoInput.getText().toString()))) {
                        nextPopupContent = LineBurnFormFragment.this.getString(R.string.zenvefen_line_burn_form_next_pop_up);
                    } else {
                        nextPopupContent = String.format(LineBurnFormFragment.this.getString(R.string.zenvefen_cashAdvance_third_party_popup_content), LineBurnFormFragment.this.accountNoInput.getText().toString());
                    }
                    LineBurnFormFragment.this.trackEvent("omc_zenvefen_application_form_confirm_prompt_view");
                    new AlertDialog.Builder(v.getContext(), R.style.AlertDialogTheme).setTitle(R.string.zenvefen_cashAdvance_third_party_popup_title).setMessage(nextPopupContent).setCancelable(false).setPositiveButton(LineBurnFormFragment.this.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LineBurnFormFragment.this.trackEvent("omc_zenvefen_application_form_confirm_prompt_click");
                            LineBurnFormFragment.this.requestLineBurn();
                        }
                    }).setNegativeButton(LineBurnFormFragment.this.getString(R.string.common_back), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LineBurnFormFragment.this.trackEvent("omc_zenvefen_application_form_confirm_prompt_cancel_click");
                        }
                    }).show();
                }
            }
        });
        // setupInputs must come before fillAutopayDetails so the prefilled text reaches the form
        // through the watchers.
        setupInputs();
        fillAutopayDetails();
        return view;
    }

    @Override
    public void onResume() {
        // On each resume, shows the step 1 sheet and logs the form view. This is logged as a step
        // event with step count 1, the CDP form view event and a content view event through the
        // Facebook app events logger, all before the base onResume runs.
        this.host.showSheet(ScreenView.VIEW_LINE_BURN_STEP_1);
        Map<String, Object> taggingArgs = new HashMap<>();
        taggingArgs.put("type", "lineburn");
        taggingArgs.put("step_name", "form");
        taggingArgs.put("step_count", "1");
        AnalyticsTracker.trackEventWithParams(getContext(), "zenvefen_application", "omc_zenvefen_application_view", taggingArgs);
        trackEvent("omc_zenvefen_application_form_view");
        Bundle fbManualParams = new Bundle();
        fbManualParams.putString("fb_content_id", "Line Burn Form");
        AppEventsLogger.newLogger(getContext()).logEvent("fb_mobile_content_view", 1.0d, fbManualParams);
        super.onResume();
    }

    /**
     * Enables Next only when the name, number and amount fields all hold text; range and format
     * checks are left to validateForm on click.
     */
    public void updateNextButton() {
        this.nextButton.setEnabled(!CommonUtils.isEditTextEmpty(this.accountHolderInput) && !CommonUtils.isEditTextEmpty(this.accountNoInput) && !this.amountInput.getValue().isEmpty());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports this fragment and the line burn title to the host once the view exists.
        this.host.onFragmentResult(this, getString(R.string.mobilebanking_actionbar_zenveFen_lineburn));
    }
}
