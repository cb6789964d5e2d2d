/*
 * Collects a cash advance request for the current credit card: the payee account name, a bank
 * account number and a loan amount, with the card's autopay account filled in first. onCreate
 * takes the current card from AccountSummary and starts an empty CashAdvanceForm. The input
 * listeners set up in setupInputs write each edit straight into that form and refresh the Next
 * button. On Next, validateInputs checks the form against the card's limits, and an account other
 * than the autopay one needs a confirm dialog before submitCashAdvance posts the form. The server
 * reply then goes to extraData, either to the contact-info page or to the result page.
 */
package zenvefen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import balancetransfer.AccountSummaryView;

import app.base.BaseFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.zenvefen.models.cashadvance.CashAdvanceForm;
import com.caltania.projectPCL.creditcard.zenvefen.models.cashadvance.CashAdvanceResponse;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.analytics.AnalyticsTracker;

import app.util.AppUtils;
import app.util.DebugLog;
import app.util.MoneyFormat;
import app.util.ViewUtils;

import com.facebook.appevents.AppEventsLogger;

import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;

import com.valdenix.hcesdk.events2.ScreenView;

public class CashAdvanceFragment extends BaseFragment<AccountSummaryView> {
    private View rootView;

    /**
     * Card the form is built for, read once in onCreate; setupInputs, populateAutopayDetails and
     * the Next handler read its autopay details and cash advance limits from here.
     */
    private CreditCard creditCard;
    /**
     * Request body for submitCashAdvance, filled field by field by the input listeners rather than
     * read from the views at submit time; validateInputs reads the loan amount and other-account
     * flag from here.
     */
    private CashAdvanceForm cashAdvanceForm;

    private PclInput accountNameInput;
    private PclInput accountNoInput;
    private PclInput amountInput;
    private TextView subLabelAmount;
    private TextView errorAmount;

    private Button nextButton;

    /*****************************************************************************************************
     * Analytics AppEvent
     * *******************************************************************************************************/
    private void trackEvent(String action) {
        // Builds the parameters for one analytics event under zenvefen_application: the product
        // code is added only when AccountSummary has a current card, while service is always
        // cash_advance.
        Map<String, String> trackingParams = new HashMap<>();

        if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
            trackingParams.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        }
        trackingParams.put("service", "cash_advance");
        AnalyticsTracker.logCdpEventWithParams(getContext(),
                "zenvefen_application",
                "cdp_us_ccadd",
                action,
                trackingParams);
    }


    /**
     * The arguments bundle stays empty; the fragment takes its card from AccountSummary in
     * onCreate.
     */
    public static CashAdvanceFragment newInstance() {
        Bundle arguments = new Bundle();
        CashAdvanceFragment fragment = new CashAdvanceFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void submitCashAdvance() {
        // Loading is shown before queueing and hidden in both the success and the error listener,
        // so each outcome closes it.
        host.showLoading();

        NetworkManager.getInstance(getContext()).addToQueue(new EncryptedJsonRequest<>(
                Request.Method.POST,
                cashAdvanceForm,
                NetworkManager.buildUrl("mobilebanking/calculateCashAdvance"),
                CashAdvanceResponse.class,

                new Response.Listener<CashAdvanceResponse>() {

                    @Override
                    public void onResponse(CashAdvanceResponse response) {
                        host.hideLoading();

                        // handleResponseObject decides whether the reply counts as handled; when
                        // it returns false nothing further happens here.
                        if (NetworkManager.getInstance(getContext()).handleResponseObject(response, true)) {
                            // Objects.equals against true treats a null screening flag like false,
                            // so only an explicit true opens the contact-info page, which gets the
                            // reference, contact info, the loan amount as text and an empty string
                            // for the last argument.
                            if (Objects.equals(response.getHitNameScreening(), true)) {
                                extraData.openContactInfo(
                                        ZenveFenHomeFragment.PageType.CashAdvance,
                                        response.getRefNo(),
                                        response.getContactInfo(),
                                        cashAdvanceForm.getLoanAmount().toString(),
                                        ""
                                );
                            } else {
                                // Otherwise the form and the reply go together to the result page.
                                extraData.showCashAdvanceResult(cashAdvanceForm, response);
                            }
                        }
                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a transport failure the error is logged and a network error shown;
                        // the form keeps its values so Next can be tapped again.
                        DebugLog.logException(error);
                        NetworkManager.getInstance(getContext()).showNetworkError();
                        host.hideLoading();
                    }
                }
        ));
    }

    private boolean validateInputs() {
        // All three checks run rather than stopping at the first failure, so every wrong field
        // shows its error at once.
        boolean valid = true;

        // Errors from an earlier tap are cleared first; without this a field corrected since then
        // would keep its old message.
        amountInput.setErrorText(null);
        accountNameInput.setErrorText(null);
        accountNoInput.setErrorText(null);
        errorAmount.setVisibility(View.GONE);

        if (accountNameInput.getValue().isEmpty()) {
            accountNameInput.setErrorText(getString(R.string.zenvefen_accountHolder_wrong));
            valid = false;
        }

        // The raw field text, separators included, is given to AppUtils.isValidDdaAccount.
        if (!AppUtils.isValidDdaAccount(accountNoInput.getValue())) {
            accountNoInput.setErrorText(getString(R.string.zenvefen_accountNo_wrong));
            valid = false;
        }

        // checkAmount
        if (cashAdvanceForm.getLoanAmount().compareTo(creditCard.getCashAdvanceMinAmount()) < 0
                || cashAdvanceForm.getLoanAmount().compareTo(cashAdvanceForm.getOtherAccount()
                        ? creditCard.getCashAdvanceOtherAccountMaxAmount().min(creditCard.getCashAdvanceMaxAmount())
                        : creditCard.getCashAdvanceMaxAmount()) > 0) {
            // Reached when the loan amount is below the card minimum or above the cap. For an
            // account other than autopay the cap is the smaller of the other-account maximum and
            // the general maximum; e.g. with minimum 3000, maximum 50000 and other-account maximum
            // 20000, an amount of 25000 passes for the autopay account but fails for a third-party
            // one. The amount error uses its own TextView, not amountInput's error text.
            valid = false;
            errorAmount.setVisibility(View.VISIBLE);
        }

        return valid;
    }

    @Override
    public Boolean getShowHeader() {
        return true;
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }

    @Override
    public boolean isVisibleOnScreen() {
        return false;
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.common_quitApply);
    }

    @Override
    public void onCloseClicked() {
        // The dialog needs a non-null getActivity(). Without one the close tap does nothing.
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getString(R.string.common_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming only calls setRefreshing(false) on extraData; No just
                            // dismisses the dialog and keeps the form.
                            extraData.setRefreshing(false);
                        }
                    })
                    .setNegativeButton(getString(R.string.common_no), null)
                    .show();
        }
    }

    /*****************************************************************************************************
     * Fragment/View Life Cycles
     * *******************************************************************************************************/

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment with the host under the cash advance action bar title once the
        // view exists.
        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_zenveFen_cashAdvance));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here; later changes to the current card are not seen by this instance.
        creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();
        cashAdvanceForm = new CashAdvanceForm();
        // Only the card number is set here; the payee and amount fields are left for the input
        // listeners to fill.
        if (creditCard != null) {
            cashAdvanceForm.setCardNo(creditCard.getCardNo());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quick_cash_cash_advance_form, container, false);

        accountNameInput = rootView.findViewById(R.id.input_account_name);
        accountNoInput = rootView.findViewById(R.id.input_account_no);
        amountInput = rootView.findViewById(R.id.input_amount);
        subLabelAmount = rootView.findViewById(R.id.tv_subLabel_amount);
        errorAmount = rootView.findViewById(R.id.tv_error_amount);
        nextButton = rootView.findViewById(R.id.btn_next);

        rootView.findViewById(R.id.btn_tnc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms link reports its own screen event before extraData shows the terms.
                host.setScreenEvent(ScreenView.VIEW_CASH_ADVANCE_TERMS_AND_CONDITIONS);
                extraData.showTermsAndConditions();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden and the tap tracked before validation, so a tap that
                // fails validation is still counted.
                ViewUtils.hideKeyboard(view.getContext(), view);
                trackEvent("omc_zenvefen_application_form_click");
                if (validateInputs()) {
                    // Same comparison as the account number listener in setupInputs: autopay bank
                    // code followed by account number, against the field's digits only. A match
                    // submits at once; any other account first shows the third-party dialog
                    // quoting the number as typed.
                    if (String.format("%s%s", creditCard.getAutopayBankCode(), creditCard.getAutopayAccountNo()).equals(AppUtils.digitsOnly(accountNoInput.getValue()))) {
                        submitCashAdvance();
                    } else {
                        trackEvent("omc_zenvefen_application_form_confirm_prompt_view");
                        new AlertDialog.Builder(view.getContext(), R.style.AlertDialogTheme)
                                .setTitle(R.string.zenvefen_cashAdvance_third_party_popup_title)
                                .setMessage(String.format(getString(R.string.zenvefen_cashAdvance_third_party_popup_content), accountNoInput.getValue()))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        trackEvent("omc_zenvefen_application_form_confirm_prompt_click");
                                        // Confirm submits; the Back button only records the cancel
                                        // and leaves the form open.
                                        submitCashAdvance();
                                    }
                                })
                                .setNegativeButton(getString(R.string.common_back), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        trackEvent("omc_zenvefen_application_form_confirm_prompt_cancel_click");
                                    }
                                })
                                .show();
                    }
                }
            }
        });

        // setupInputs installs listeners and limits before populateAutopayDetails writes the
        // autopay values into the fields.
        setupInputs();
        populateAutopayDetails();

        return rootView;
    }

    @Override
    public void onResume() {
        // The form-view event is sent before super.onResume(), and the screen is tracked after it.
        trackEvent("omc_zenvefen_application_form_view");
        super.onResume();
        host.setScreenEvent(ScreenView.VIEW_CASH_ADVANCE_STEP_1);

        Bundle params = new Bundle();
        params.putString("fb_content_id", "Cash Advance Form");
        // A separate Facebook app event marks the form view with a value of 1.0 and a fixed
        // content id.
        AppEventsLogger.newLogger(getContext()).logEvent("fb_mobile_add_payment_info", 1.0, params);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the fragment pauses.
        ViewUtils.hideKeyboard(getContext(), rootView);
    }

    /**
     * *
     * Configures the account name, account number and amount inputs
     */
    public void setupInputs() {
        // Each listener below mirrors its field into cashAdvanceForm and then re-evaluates the
        // Next button.
        accountNameInput.setInputType(PclInput.InputType.accountName);
        accountNameInput.setMaxLength(GlobalResources.getInstance().getDdaAccountNameLength());
        accountNameInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int optionId, String value, PclInput src) {
                cashAdvanceForm.getCreditCardPayee().getBankAccount().setBankAccountName(value);
                updateNextButtonState();
                return null;
            }
        });

        accountNoInput.setInputType(PclInput.InputType.accountno);
        // The length limit is two characters above the configured digit count, while the listener
        // below strips non-digits before counting.
        accountNoInput.setMaxLength(GlobalResources.getInstance().getDdaAccountNoLength() + 2);
        accountNoInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int optionId, String value, PclInput src) {
                String accountNo = AppUtils.digitsOnly(value);
                final int digitCount = accountNo.length();
                // Only a digit count from 12 up to the configured length updates the form; shorter
                // or longer input leaves the previous bank fields in place. The digits split as
                // bank code (first 3), branch code (next 3) and account number (the rest), e.g.
                // 123456789012 gives 123, 456 and 789012.
                if (digitCount >= 12 && digitCount <= GlobalResources.getInstance().getDdaAccountNoLength()) {
                    // The other-account flag is true unless the digits equal the autopay bank code
                    // plus account number; validateInputs uses it to choose the amount cap.
                    cashAdvanceForm.setOtherAccount(!accountNo.equals(creditCard.getAutopayBankCode() + creditCard.getAutopayAccountNo()));
                    cashAdvanceForm.getCreditCardPayee().getBankAccount().setBankCode(accountNo.substring(0, 3));
                    cashAdvanceForm.getCreditCardPayee().getBankAccount().setBankBranchCode(accountNo.substring(3, 6));
                    cashAdvanceForm.getCreditCardPayee().getBankAccount().setBankAccountNo(accountNo.substring(6, accountNo.length()));
                }
                updateNextButtonState();
                return null;
            }
        });

        amountInput.setInputType(PclInput.InputType.currency);
        amountInput.setMaxLength(7);
        amountInput.setTransformCallback(new PclInput.ValueTransformer() {
            @Override
            public String transform(String text) {
                // The typed text is reduced to digits, run through MoneyFormat.roundDownToMultiple
                // with the card's amount interval, and the result is both stored as the loan
                // amount and returned as the shown text. An empty field is returned unchanged and
                // leaves the last stored loan amount in the form.
                String value = AppUtils.digitsOnly(text);
                if (!value.isEmpty()) {
                    BigDecimal roundedAmount = MoneyFormat.roundDownToMultiple(new BigDecimal(value), creditCard.getCashAdvanceAmountInterval());
                    cashAdvanceForm.setLoanAmount(roundedAmount);
                    text = roundedAmount.toString();
                }

                return text;
            }
        });
        amountInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int optionId, String value, PclInput src) {
                updateNextButtonState();
                return null;
            }
        });
        // set sub label lower limit
        subLabelAmount.setText(String.format(getString(R.string.zenvefen_cashAdvance_amount_condition),
                MoneyFormat.formatAmountWithDollarFlag(creditCard.getCashAdvanceMinAmount(), false),
                MoneyFormat.formatAmountWithDollarFlag(creditCard.getCashAdvanceAmountInterval(), false)
        ));
        // The amount error starts hidden; only validateInputs shows it.
        errorAmount.setVisibility(View.GONE);
        // Sets the first Next state from the fields as they are before populateAutopayDetails
        // runs.
        updateNextButtonState();
    }

    /**
     * *
     * populate auto pay details
     */
    public void populateAutopayDetails() {

        // The name is upper-cased; the account field gets bank code and account number joined, the
        // same string the Next handler and the account listener compare against.
        accountNameInput.setValue(creditCard.getAutopayAccountName().toUpperCase());
        accountNoInput.setValue(creditCard.getAutopayBankCode() + creditCard.getAutopayAccountNo());
    }

    /**
     * Enables Next once all three fields have text; limits and formats are not checked here but in
     * validateInputs on the tap.
     */
    public void updateNextButtonState() {
        nextButton.setEnabled(
                !TextUtils.isEmpty(accountNameInput.getValue())
                        && !TextUtils.isEmpty(accountNoInput.getValue())
                        && !amountInput.getValue().isEmpty());
    }
}
