/*
 * Collects the payout account holder, payout account number and amount for a line burn request
 * against the current card, then submits it. onCreate captures the card and a fresh LineBurnForm,
 * and onCreateView binds the views, attaches the watchers and prefills the card's autopay account.
 * Text watchers and the amount transform write into the shared form and refresh the Next button.
 * Next validates, asks for confirmation, then posts the form; a successful response either hands
 * the form onward or opens contact info when the name-screening flag is set.
 */
package zenvefen;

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
import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import app.util.AppUtils;
import app.util.DebugLog;
import app.util.MoneyFormat;
import app.util.ViewUtils;

import balancetransfer.AccountSummaryView;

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

import com.valdenix.hcesdk.events2.ScreenView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import com.facebook.appevents.AppEventsLogger;

/**
 * Relies on the current card being present when the fragment is created, since the form limits,
 * the prefill and the submit all read cardInfo.
 */
public class LineBurnFormFragment extends BaseFragment<AccountSummaryView> {

    /**
     * Snapshot of the current card taken in onCreate; supplies line burn limits, interval, card
     * number and autopay details.
     */
    private CreditCard cardInfo;

    /**
     * Form state filled by the input watchers and the amount transform, then read by validateForm
     * and sent by submitLineBurn.
     */
    private LineBurnForm form;

    private EditText accountHolderInput;
    private EditText accountNoInput;
    private PclInput amountInput;

    private TextView accountHolderLabel;
    private TextView accountNoLabel;
    private TextView amountLabel;
    private TextView amountSubLabel;

    private Button nextButton;

    /**
     * Every event carries service "lineburn"; the product code is added only when a current card
     * exists, so the map may hold one or two entries.
     */
    private void trackEvent(String eventCode) {
        Map<String, String> extraData = new HashMap<>();
        if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
            extraData.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        }
        extraData.put("service", "lineburn");
        AnalyticsTracker.logCdpEventWithParams(getContext(), "zenvefen_application", "cdp_us_ccadd", eventCode, extraData);
    }

    /**
     * Restores default colour and text on all three labels so errors from an earlier attempt do
     * not linger when validateForm re-marks only the fields that still fail.
     */
    private void resetLabels() {
        accountHolderLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        accountNoLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        amountLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));

        accountHolderLabel.setText(getString(R.string.zenvefen_accountHolder));
        accountNoLabel.setText(getString(R.string.zenvefen_accountNo));
        amountLabel.setText(getString(R.string.zenvefen_amount_lineburn));
    }

    /**
     * Amount and card number are sent as strings via toString; form fields must already be filled,
     * as validateForm ensures before this is reached.
     */
    private void submitLineBurn() {
        Map<String, Object> params = new HashMap<>();
        params.put("cardNo", cardInfo.getCardNo().toString());
        params.put("loanAmount", form.getAmount().toString());
        params.put("disbursementAccountName", form.getAccountHolderName());
        params.put("disbursementAccountNo", form.getAccountNo());

        // Loading is hidden on every path: at the top of the success listener and in the error
        // listener.
        host.showLoading();
        NetworkManager.getInstance(this.getContext()).addToQueue(
                new EncryptedJsonRequest<>(Request.Method.POST, params, NetworkManager.buildUrl("mobilebanking/calculateLineBurn"),
                        Instalment.class, new Response.Listener<Instalment>() {
                    @Override
                    public void onResponse(Instalment response) {
                        host.hideLoading();
                        // When the shared handler rejects the response, it stops here with no
                        // navigation.
                        if (!NetworkManager.getInstance(getContext()).handleResponseObject(response, true)) return;

                        // A cleared name-screening flag stores the instalment quote in the form
                        // before moving on, so the next step sees it; a set flag routes to contact
                        // info with the reference number and amount instead.
                        if (!response.getHitNamescreening()) {
                            form.setInstalment(response);
                            navigateToNext();
                        } else {
                            extraData.openContactInfo(ZenveFenHomeFragment.PageType.LineBurn, response.getRefNo(), response.getContactInfo(), form.getAmount().toString(), "");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DebugLog.logException(error);
                        NetworkManager.getInstance(getContext()).showNetworkError();
                        host.hideLoading();
                    }
                }));
    }

    /**
     * Checks every field instead of stopping at the first failure, so all bad fields are
     * highlighted at once; returns true only if none fail.
     */
    private boolean validateForm() {
        boolean res = true;

        // Apply Transform
        amountInput.applyTransform();

        resetLabels();
        if (form.getAccountHolderName().equals("")) {
            res = false;
            accountHolderLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
            accountHolderLabel.setText(getString(R.string.zenvefen_accountHolder_wrong));

        }
        // An empty number and one rejected by isValidDdaAccount show the same error text; the else
        // keeps a single message per check.
        if (form.getAccountNo().equals("")) {
            res = false;
            accountNoLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
            accountNoLabel.setText(getString(R.string.zenvefen_accountNo_wrong));

        }
        else if (!AppUtils.isValidDdaAccount(form.getAccountNo())) {
            res = false;
            accountNoLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
            accountNoLabel.setText(getString(R.string.zenvefen_accountNo_wrong));
        }

        // Range is inclusive at both ends: with a minimum of 1000 and a maximum of 50000, 999 and
        // 50001 fail while 1000 and 50000 pass.
        if (form.getAmount().compareTo(cardInfo.getLineBurnMinAmount()) < 0 || form.getAmount().compareTo(cardInfo.getLineBurnMaxAmount()) > 0) {
            res = false;
            amountLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
            amountLabel.setText(getString(R.string.zenvefen_amount_wrong));
        }

        return res;
    }

    @Override
    public void onCloseClicked() {
        if (null != getActivity()) {
            AlertDialog dialog = new androidx.appcompat.app.AlertDialog
                    .Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getResources().getString(R.string.common_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            extraData.setSubmitEnabled(false);
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.common_no), null)
                    .show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_zenveFen_lineburn));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here; later changes to the current card do not reach this fragment.
        this.cardInfo = AccountSummary.getInstance(getContext()).getCurrentCard();
        this.form = new LineBurnForm();
    }

    /**
     * Must run before populateAutopayAccount so the prefill passes through these watchers and
     * reaches the form.
     */
    public void setupInputListeners() {
        accountHolderInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The form is only written when there is text, so clearing the field leaves the
                // last non-empty name in the form while the button state still updates.
                if (!charSequence.equals("") && charSequence.length() > 0)
                    form.setAccountHolderName(charSequence.toString());
                updateSubmitState();
            }
        });

        // Reformats the account number as the user types and restores the caret; the isFormatting
        // flag stops the setText below from re-entering this watcher.
        accountNoInput.addTextChangedListener(new TextWatcher() {
            private boolean isFormatting;
            private int selectionBefore = 0;
            private String textBefore = "";

            public void afterTextChanged(Editable editable) {
                if (!isFormatting) {
                    isFormatting = true;

                    // Skips formatting above the input filter limit (account length plus two) and
                    // on empty text; the flag is reset before returning so later edits are still
                    // handled.
                    if (editable.length() > GlobalResources.getInstance().getDdaAccountNoLength() + 2 || editable.length() == 0) {
                        isFormatting = false;
                        return;
                    }

                    String newText = AppUtils.formatCardNumber(accountNoInput.getText().toString());
                    accountNoInput.setText(newText);

                    // Caret moves by the length change from the text before the user's edit: with
                    // a 4 character text, caret at 4, one typed character and one inserted
                    // separator give a new length of 6, so the caret goes to 4 + 2 = 6.
                    int selectionAfter = selectionBefore + (newText.length() - textBefore.length());
                    if (selectionAfter < 0) {
                        selectionAfter = 0;
                    }
                    // Only places the caret when it stays within the filtered length, avoiding an
                    // index past the end of the text.
                    if (selectionAfter <= GlobalResources.getInstance().getDdaAccountNoLength() + 2) {
                        accountNoInput.setSelection(selectionAfter, selectionAfter);
                    }
                    isFormatting = false;
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (!isFormatting) {
                    selectionBefore = accountNoInput.getSelectionStart();
                    // Captured only outside reformatting so the baseline is the user's own
                    // previous text, not the intermediate formatted one.
                    textBefore = charSequence.toString();
                }
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!charSequence.equals("") && charSequence.length() > 0) {
                    // Punctuation added by the formatter is stripped before storage, so the form
                    // holds the bare number sent to the server.
                    form.setAccountNo(AppUtils.stripPunctuation(charSequence.toString()));
                }
                updateSubmitState();
            }
        });

        amountInput.setInputType(PclInput.InputType.currency);
        amountInput.setMaxLength(7);
        amountInput.setTransformCallback(new PclInput.ValueTransformer() {
            @Override
            public String transform(String value) {
                // Keeps digits only, rounds through MoneyFormat.roundDownToMultiple with the
                // card's interval, stores the result in the form and shows it back; empty digit
                // input is returned unchanged and leaves the form amount as it was.
                String digitString = AppUtils.digitsOnly(value);
                if (!digitString.isEmpty()){
                    BigDecimal amount = new BigDecimal(digitString);
                    amount = MoneyFormat.roundDownToMultiple(amount, cardInfo.getLineBurnAmountInterval());
                    form.setAmount(amount);
                    value = amount.toString();
                }
                return value;
            }
        });
        amountInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int inputEvent, String errorMessage, PclInput input) {
                // Used only to refresh the button; returning null leaves validation outcome
                // undecided to PclInput.
                updateSubmitState();
                return null;
            }
        });

        // Sub-label shows the card's minimum and step amount, formatted through MoneyFormat.
        amountSubLabel.setText(String.format(getString(R.string.zenvefen_amount_condition), MoneyFormat.formatAmountWithDollarFlag(cardInfo.getLineBurnMinAmount(), false), MoneyFormat.formatAmountWithDollarFlag(cardInfo.getLineBurnAmountInterval(), false)));

        // Sets the initial button state before any prefill.
        updateSubmitState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_quick_cash_line_burn_form, container, false);

        accountHolderInput = v.findViewById(R.id.editText_zenvefen_lineburn_accountHolder);
        accountHolderInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(GlobalResources.getInstance().getDdaAccountNameLength())});
        accountNoInput = v.findViewById(R.id.editText_zenvefen_lineburn_accountNo);
        // Limit of account length plus two matches the bound used by the formatting watcher.
        accountNoInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(GlobalResources.getInstance().getDdaAccountNoLength() + 2)});
        amountInput = v.findViewById(R.id.input_amount);

        accountHolderLabel = v.findViewById(R.id.textView_zenvefen_lineburn_accountHolderLabel);
        accountNoLabel = v.findViewById(R.id.textView_zenvefen_lineburn_accountNoLabel);
        amountLabel = v.findViewById(R.id.textView_zenvefen_lineburn_amountLabel);
        amountSubLabel = v.findViewById(R.id.textView_zenvefen_lineburn_amount_subLabel);
        nextButton = v.findViewById(R.id.button_zenvefen_lineburn_next);

        v.findViewById(R.id.button_zenvefen_lineburn_tnc_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.setScreenEvent(ScreenView.VIEW_LINE_BURN_TERMS_AND_CONDITIONS);
                extraData.showError("LINE_BURN");
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.hideKeyboard(v.getContext(), v);
                trackEvent("omc_zenvefen_application_form_click");

                // Submit application
                if (validateForm()) {
                    // Bank code plus autopay account number is compared with the digits of the
                    // field; e.g. bank code 012 and account 3456789 match an input whose digits
                    // are 0123456789, giving the standard prompt, and any other number gets the
                    // third-party prompt quoting the formatted text.
                    String cashAdvance = String.format("%s%s", cardInfo.getAutopayBankCode(), cardInfo.getAutopayAccountNo());
                    String input = AppUtils.digitsOnly(accountNoInput.getText().toString());
                    String message;
                    if (!cashAdvance.equals(input)) {
                        message = String.format(getString(R.string.zenvefen_cashAdvance_third_party_popup_content), accountNoInput.getText().toString());
                    } else {
                        message = getString(R.string.zenvefen_line_burn_form_next_pop_up);
                    }

                    trackEvent("omc_zenvefen_application_form_confirm_prompt_view");
                    AlertDialog dialog = new androidx.appcompat.app.AlertDialog
                            .Builder(v.getContext(), R.style.AlertDialogTheme)
                            .setTitle(R.string.zenvefen_cashAdvance_third_party_popup_title)
                            .setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    trackEvent("omc_zenvefen_application_form_confirm_prompt_click");
                                    submitLineBurn();
                                }
                            })
                            .setNegativeButton(getString(R.string.common_back), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    trackEvent("omc_zenvefen_application_form_confirm_prompt_cancel_click");
                                }
                            })
                            .show();
                }
            }
        });

        // Listeners first, then prefill, so the prefilled text flows through the watchers into the
        // form and the button state.
        setupInputListeners();
        populateAutopayAccount();

        return v;
    }

    /**
     * Name is upper-cased; the account field gets bank code plus account number run through
     * formatCardNumber.
     */
    public void populateAutopayAccount() {
        accountHolderLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        accountNoLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        amountLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));

        accountHolderInput.setText(cardInfo.getAutopayAccountName().toUpperCase());

        String autopayAccountNoWithBankCode = new StringBuilder(cardInfo.getAutopayBankCode()).append(cardInfo.getAutopayAccountNo()).toString();
        String autopayAccountNoTextWithFormatting = AppUtils.formatCardNumber(autopayAccountNoWithBankCode);

        accountNoInput.setText(autopayAccountNoTextWithFormatting);
    }

    /**
     * Checks presence only; ranges and account validity are left to validateForm on Next.
     */
    public void updateSubmitState() {
        nextButton.setEnabled(!AppUtils.isEditTextEmpty(accountHolderInput) && !AppUtils.isEditTextEmpty(accountNoInput) &&
                !amountInput.getValue().isEmpty());
    }

    @Override
    public boolean isVisibleOnScreen() {
        return false;
    }

    @Override
    public void onResume() {
        host.setScreenEvent(ScreenView.VIEW_LINE_BURN_STEP_1);

        Map<String,String> data = new HashMap<>();
        data.put("type", "lineburn");
        data.put("step_name", "form");
        data.put("step_count", "1");
        AnalyticsTracker.logEventWithParams(getContext(), "zenvefen_application", "omc_zenvefen_application_view", data);
        trackEvent("omc_zenvefen_application_form_view");

        // Analytics
        Bundle params = new Bundle();
        params.putString("fb_content_id", "Line Burn Form");
        AppEventsLogger.newLogger(getContext()).logEvent("fb_mobile_content_view", 1.0, params);

        // Analytics are logged before the superclass resume runs.
        super.onResume();
    }

    /**
     * Hands the completed form, including the instalment set in submitLineBurn, to
     * extraData.submitLineBurn.
     */
    private void navigateToNext() {
        extraData.submitLineBurn(form);
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.common_quitApply);
    }

    @Override
    public Boolean getShowHeader() {
        return true;
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }

}
