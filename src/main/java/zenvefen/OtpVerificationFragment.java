/*
 * Collects a six-digit one-time password for one of three applications, cash advance, DAC or
 * LineBurn, chosen by the pageType given to newInstance. Verify posts the code with that flow's
 * action code to its confirm URL, and resend posts the same reference with an empty code to
 * app/resendOtp. Each server reply is kept in otpVerification, whose retry and regen flags decide
 * which buttons stay enabled; once neither is allowed the flow moves to the contact-info page.
 * Both buttons are disabled while a request is in flight and turned back on by the reply or by a
 * network error.
 */
package zenvefen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import balancetransfer.AccountSummaryView;

import app.base.BaseFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.sms.models.OtpVerification;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;

import app.util.ViewUtils;

import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;

import com.valdenix.hcesdk.events2.ScreenView;

public class OtpVerificationFragment extends BaseFragment<AccountSummaryView> {
    private View rootView;

    /**
     * Reference given through newInstance and sent with every verify and resend request.
     */
    private String refNo;
    /**
     * Selects the action code, confirm URL, analytics service name and close behaviour; set only
     * from the arguments in onCreate.
     */
    private ZenveFenHomeFragment.PageType pageType;
    /**
     * Loan amount and tenor are only passed along, to extraData and into analytics; they start
     * empty but take whatever the arguments hold, null included.
     */
    private String loanAmount = "";
    private String tenor = "";

    private EditText otpInput;
    private Button okButton;
    private Button resendButton;
    private TextView headerText;
    private TextView enterPasswordLabel;
    private ImageView passwordDigit1;
    private ImageView passwordDigit2;
    private ImageView passwordDigit3;
    private ImageView passwordDigit4;
    private ImageView passwordDigit5;
    private ImageView passwordDigit6;

    /**
     * Latest server reply from either request, null until the first one arrives;
     * updateButtonStates treats null as allowing both retry and resend.
     */
    private OtpVerification otpVerification;

    /*****************************************************************************************************
     * Private methods
     * *******************************************************************************************************/
    private void setButtonsEnabled(boolean enabled) {
        // Blocks both actions while a request is pending; a server reply re-applies the finer
        // rules through updateButtonStates instead.
        okButton.setEnabled(enabled);
        resendButton.setEnabled(enabled);
    }


    @Override
    public Boolean getShowFooter() {
        return true;
    }


    /*****************************************************************************************************
     * Constructors, Initialization
     * *******************************************************************************************************/
    public static OtpVerificationFragment newInstance(ZenveFenHomeFragment.PageType pageType, String refNo, String loanAmount, String tenor) {
        // Reference, loan amount and tenor go in as strings; the tenor uses the key tensor, which
        // onCreate reads back under the same name.
        Bundle arguments = new Bundle();
        arguments.putString("refNo", refNo);
        // The enum goes in as its ordinal and onCreate reads it back with values()[ordinal]. Both
        // sides must use the same PageType order.
        arguments.putInt("pageType", pageType.ordinal());
        arguments.putString("loanAmount", loanAmount);
        arguments.putString("tensor", tenor);

        OtpVerificationFragment fragment = new OtpVerificationFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the activity's options menu.
        setHasOptionsMenu(true);

        // Without arguments, refNo and pageType stay null and the two strings stay empty.
        Bundle arguments = getArguments();
        if (arguments != null) {
            refNo = arguments.getString("refNo");
            pageType = ZenveFenHomeFragment.PageType.values()[arguments.getInt("pageType")];
            loanAmount = arguments.getString("loanAmount");
            tenor = arguments.getString("tensor");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sms_verification, container, false);

        otpInput = rootView.findViewById(R.id.editText_sms_password);
        okButton = rootView.findViewById(R.id.button_sms_ok);
        resendButton = rootView.findViewById(R.id.button_sms_resend);
        headerText = rootView.findViewById(R.id.tv_header);
        enterPasswordLabel = rootView.findViewById(R.id.textView_sms_enter_password);
        passwordDigit1 = rootView.findViewById(R.id.imageVIew_sms_password1);
        passwordDigit2 = rootView.findViewById(R.id.imageVIew_sms_password2);
        passwordDigit3 = rootView.findViewById(R.id.imageVIew_sms_password3);
        passwordDigit4 = rootView.findViewById(R.id.imageVIew_sms_password4);
        passwordDigit5 = rootView.findViewById(R.id.imageVIew_sms_password5);
        passwordDigit6 = rootView.findViewById(R.id.imageVIew_sms_password6);

        // Tapping anywhere on the dot row brings up the keyboard for the OTP field.
        rootView.findViewById(R.id.layout_sms_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.showKeyboard(view.getContext(), otpInput);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("omc_zenvefen_application_otp_click");
                // Both buttons are disabled before the request so a second tap cannot send a
                // duplicate; the same happens for resend below.
                setButtonsEnabled(false);
                verifyOtp();
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("omc_zenvefen_application_otp_resend_click");
                setButtonsEnabled(false);
                resendOtp();
            }
        });

        setupViews();

        return rootView;
    }

    /*****************************************************************************************************
     * Fragment/View Life Cycles
     * *******************************************************************************************************/
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The keyboard request is posted to the input's message queue so it runs after the current
        // pass instead of during view creation.
        otpInput.post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.showKeyboard(getContext(), otpInput);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        host.setScreenEvent(ScreenView.VIEW_OTP_INPUT);
        // A registration OTP event is logged in addition to the application-specific one below.
        AnalyticsTracker.logEvent(getContext(), "registration_otp", "omc_registration_otp_view");
        trackEvent("omc_zenvefen_application_otp_view");
    }


    public void setupViews() {
        // The tags 1 to 6 are how updatePasswordDots finds each dot with findViewWithTag; changing
        // them breaks that lookup.
        passwordDigit1.setTag("1");
        passwordDigit2.setTag("2");
        passwordDigit3.setTag("3");
        passwordDigit4.setTag("4");
        passwordDigit5.setTag("5");
        passwordDigit6.setTag("6");

        headerText.setText(R.string.zenvefen_otp_instruction);

        // setupOtpPasswordTextWatcher
        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit redraws the dots and re-checks whether OK may be enabled.
                updatePasswordDots(s.length());
                updateButtonStates();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        otpInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId is masked with IME_MASK_ACTION before comparing, so extra flag bits
                // don't hide a Done action.
                if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
                    // Done submits only under the same conditions as the OK button, six characters
                    // and OK enabled, so it also respects an exhausted retry allowance.
                    if (otpInput.getText().length() == 6 && okButton.isEnabled()) {
                        setButtonsEnabled(false);
                        verifyOtp();
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

        updateButtonStates();
    }


    @Override
    public void onPause() {
        super.onPause();
        ViewUtils.hideKeyboard(getContext(), rootView);
    }

    private void updatePasswordDots(int length) {
        // Fills dots 1 to length and clears the rest; e.g. length 4 marks dots 1 to 4 as entered
        // and shows 5 and 6 empty.
        for (int i = 1; i <= length; i++) {
            ((ImageView) rootView.findViewWithTag(Integer.toString(i))).setImageResource(R.drawable.password_entered);
        }
        for (int i = length + 1; i <= 6; i++) {
            ((ImageView) rootView.findViewWithTag(Integer.toString(i))).setImageResource(R.drawable.password);
        }
    }

    private void updateButtonStates() {
        // OK needs exactly six characters and, once a reply exists, getRetryAllowed; resend
        // depends only on getRegenAllowed, so a reply forbidding retries can still leave resend
        // enabled.
        okButton.setEnabled((otpVerification == null || otpVerification.getRetryAllowed()) && otpInput.getText().length() == 6);
        resendButton.setEnabled(otpVerification == null || otpVerification.getRegenAllowed());
    }

    /*****************************************************************************************************
     * Action bar
     * *******************************************************************************************************/
    @Override
    public void onCloseClicked() {
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getString(R.string.common_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each flow calls a different extraData method on confirm; a page type
                            // not listed does nothing.
                            switch (pageType) {
                                case CashAdvance:
                                    extraData.setRefreshing(false);
                                    break;
                                case DAC:
                                    extraData.setButtonEnabled(false);
                                    break;
                                case LineBurn:
                                    extraData.setSubmitEnabled(false);
                                    break;
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.common_no), null)
                    .show();
        }
    }

    /*****************************************************************************************************
     * Business Logic
     * *******************************************************************************************************/

    private void resendOtp() {
        Map<String, String> body = new HashMap<>();
        // Resend uses the same body keys as verify but with an empty verifyCode and no utmUrl.
        body.put("actionCode", getActionCode());
        body.put("refNo", refNo);
        body.put("verifyCode", "");

        host.showLoading();

        NetworkManager.getInstance(getContext()).addToQueue(new EncryptedJsonRequest<>(Request.Method.POST,
                body,
                NetworkManager.buildUrl("app/resendOtp"),
                OtpVerification.class,
                new Response.Listener<OtpVerification>() {
                    @Override
                    public void onResponse(OtpVerification response) {
                        // The reply is stored before any check so updateButtonStates below reads
                        // its flags.
                        otpVerification = response;
                        host.hideLoading();
                        // On a handled reply the header switches to the resent-code message; if
                        // either option is still allowed the buttons are recomputed, otherwise the
                        // failed screen is tracked and contact info opens.
                        if (NetworkManager.getInstance(getContext()).handleResponseObject(response, false)) {
                            headerText.setText(getString(R.string.sms_resendVerificationCodeMessage));
                            if (response.getRetryAllowed() || response.getRegenAllowed()) {
                                updateButtonStates();
                            } else {   // all options used up
                                host.setScreenEvent(ScreenView.VIEW_OTP_FAILED);
                                extraData.openContactInfo(pageType, response.getRefNo(), response.getContactInfo(), loanAmount, tenor);
                            }
                        } else {
                            // An unhandled reply still applies its new flags to the buttons.
                            updateButtonStates();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        host.hideLoading();
                        NetworkManager.getInstance(getContext()).showNetworkError();
                        // Network errors turn both buttons back on without consulting
                        // otpVerification.
                        setButtonsEnabled(true);
                    }
                }));
    }

    public void verifyOtp() {
        Map<String, String> body = new HashMap<>();
        body.put("actionCode", getActionCode());
        body.put("refNo", refNo);
        body.put("verifyCode", otpInput.getText().toString());
        // utmUrl carries the current deeplink from AnalyticsTracker; resend does not send it.
        body.put("utmUrl", AnalyticsTracker.getDeeplinkUrl());
        host.showLoading();

        NetworkManager.getInstance(getContext()).addToQueue(new EncryptedJsonRequest<>(
                Request.Method.POST,
                body,
                getConfirmUrl(),
                OtpVerification.class,
                new Response.Listener<OtpVerification>() {
                    @Override
                    public void onResponse(OtpVerification response) {
                        otpVerification = response;
                        host.hideLoading();
                        if (NetworkManager.getInstance(getContext()).handleResponseObject(response, false)) {
                            // Success hands the page type, the reply's reference and the amount
                            // and tenor to the result page.
                            extraData.showPaymentResult(pageType, response.getRefNo(), loanAmount, tenor);
                        } else {
                            // On a rejected code with an option remaining, the label becomes a red
                            // wrong-code message; the entered code stays in the field, so OK comes
                            // back on if retries remain.
                            if ((response.getRetryAllowed() || response.getRegenAllowed())) {
                                trackEvent("omc_zenvefen_application_otp_failed");
                                enterPasswordLabel.setText(getResources().getString(R.string.sms_wrongCodeLabel));
                                enterPasswordLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
                                updateButtonStates();
                            } else {
                                // all options used up
                                host.setScreenEvent(ScreenView.VIEW_OTP_FAILED);
                                extraData.openContactInfo(pageType, response.getRefNo(), response.getContactInfo(), loanAmount, tenor);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        host.hideLoading();
                        NetworkManager.getInstance(getContext()).showNetworkError();
                        setButtonsEnabled(true);
                    }
                }
        ));
    }

    /**
     * Action code sent in both requests; any page type other than DAC or LineBurn falls back to
     * CAV.
     */
    private String getActionCode() {
        switch (pageType) {
            case DAC:
                return "DAC";
            case LineBurn:
                return "LBN";
            case CashAdvance:
            default:
                return "CAV";
        }
    }

    /**
     * Verify endpoint per flow, with cash advance as the fallback for any other page type.
     */
    private String getConfirmUrl() {
        switch (pageType) {
            case CashAdvance:
                return NetworkManager.buildUrl("mobilebanking/confirmCashAdvance");
            case DAC:
                return NetworkManager.buildUrl("mobilebanking/confirmDialACheck");
            case LineBurn:
                return NetworkManager.buildUrl("mobilebanking/confirmLineBurn");

            default:
                return NetworkManager.buildUrl("mobilebanking/confirmCashAdvance");
        }
    }

    /*****************************************************************************************************
     * Analytics AppEvent
     * *******************************************************************************************************/
    private void trackEvent(String action) {
        // Service name for analytics, chosen by page type and left empty for any other value.
        String productTracking = "";
        switch (pageType) {
            case CashAdvance:
                productTracking = "cash_advance";
                break;
            case DAC:
                productTracking = "dial_a_check";
                break;
            case LineBurn:
                productTracking = "lineburn";
                break;
        }

        Map<String, String> trackingParams = new HashMap<>();

        if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
            trackingParams.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        }
        trackingParams.put("service", productTracking);
        // Loan amount and tenor are added only when non-null and non-empty, so flows that pass
        // empty strings send neither key.
        if (loanAmount != null && !loanAmount.isEmpty()) {
            trackingParams.put("loan_amount", loanAmount);
        }
        if (tenor != null && !tenor.isEmpty()) {
            trackingParams.put("tenor", tenor);
        }
        AnalyticsTracker.logCdpEventWithParams(getContext(),
                "zenvefen_application",
                "cdp_us_ccadd",
                action,
                trackingParams);
    }
}
