/*
 * Shows a six-digit SMS code entry screen, posts the code to a server endpoint chosen by the
 * fragment's tag, and reports the outcome through the SmsVerificationListener held in sharedData.
 * onCreate picks the endpoint and reply class from the tag and reads the factory arguments.
 * onCreateView binds the views and installs the input listeners, and onViewCreated wires the OK,
 * resend and keyboard actions. submitOtp and resendOtp build a parameter map for each tag, queue
 * an encrypted request and store the reply in lastVerification, which updateButtonStates reads to
 * decide whether entering a code again or asking for a new one is still permitted. Both buttons
 * stay disabled while a request is pending.
 */
package com.valdenix.hcesdk.sms;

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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.login.models.RegistrationForm;
import com.caltania.projectPCL.lost_card.model.BlockCodesResponse;
import com.caltania.projectPCL.sms.models.ConfirmViewCardInfoResponse;
import com.caltania.projectPCL.sms.models.OtpVerification;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.HashMap;
import java.util.Map;

/**
 * The flow is keyed by the tag string from BaseFragment, and onCreate, setupInputListeners,
 * onViewCreated, submitOtp and resendOtp each switch on it separately, so a new flow has to be
 * added to every one of those switches.
 */
public class SmsVerificationFragment<T extends OtpVerification> extends BaseFragment<SmsVerificationListener> {

    /**
     * Reference passed to every factory; it is sent as refNo by every flow except REGISTRATION and
     * FORGET_PASSWORD.
     */
    private String refNo;
    /**
     * Set only by newInstanceWithRegistrationId; REGISTRATION and FORGET_PASSWORD send it in place
     * of refNo.
     */
    private String registrationId;
    /**
     * Set only by newInstanceWithForm; the CARD_ACTIVATION submit reads identity and card fields
     * from it.
     */
    private RegistrationForm registrationForm;
    /**
     * Confirm endpoint chosen in onCreate; it is used only by submitOtp, because resendOtp always
     * posts to app/resendOtp.
     */
    private String requestUrl;
    /**
     * Class the server reply is parsed into, for both the confirm and the resend request.
     */
    private Class responseClass;
    private View rootView;
    private TextView headerText;
    private TextView instructionText;
    private View passwordContainer;
    private EditText passwordInput;
    /**
     * Tagged "1" to "6" in setupInputListeners so updatePinDots can look each one up by its
     * position.
     */
    private ImageView pinDot1, pinDot2, pinDot3, pinDot4, pinDot5, pinDot6;
    private Button okButton;
    /**
     * Most recent reply from submit or resend; while it is null, both entering a code and
     * resending are treated as allowed.
     */
    private OtpVerification lastVerification;
    private Button resendButton;
    /**
     * Set only by newInstanceWithPromo; submitOtp sends them as analytics parameters for
     * OFFER_PLATFORM_PROMOTION.
     */
    private String cdpProduct, offerType, promoCode;

    /**
     * Each factory stores refNo plus flow-specific extras in the arguments; any key a factory does
     * not set reads back as null in onCreate.
     */
    public static SmsVerificationFragment newInstance(String refNo) {
        Bundle args = new Bundle();
        args.putString("refNo", refNo);
        SmsVerificationFragment fragment = new SmsVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The form supplies the card and identity fields that the CARD_ACTIVATION submit sends.
     */
    public static SmsVerificationFragment newInstanceWithForm(String refNo, RegistrationForm registrationForm) {
        Bundle args = new Bundle();
        args.putString("refNo", refNo);
        args.putParcelable("registrationForm", registrationForm);
        SmsVerificationFragment fragment = new SmsVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SmsVerificationFragment newInstanceWithPromo(String refNo, String cdpProduct, String offerType, String promoCode) {
        Bundle args = new Bundle();
        args.putString("refNo", refNo);
        args.putString("cdpProduct", cdpProduct);
        args.putString("offerType", offerType);
        args.putString("promoCode", promoCode);
        SmsVerificationFragment fragment = new SmsVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SmsVerificationFragment newInstanceWithRegistrationId(String refNo, String registrationId) {
        Bundle args = new Bundle();
        args.putString("refNo", refNo);
        args.putString("registrationId", registrationId);
        SmsVerificationFragment fragment = new SmsVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    /**
     * Back navigation is refused; the screen is left through onCloseClick, which asks the listener
     * to cancel.
     */
    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public void onCloseClick() {
        sharedData.onCancelRequested();
    }

    /**
     * Expects tag to be set before this runs, and it reads the arguments that every factory method
     * sets.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        if (tag != null) {
            switch(tag) {
                case "REGISTRATION":
                case "FORGET_PASSWORD":
                    // REGISTRATION and FORGET_PASSWORD share one endpoint and also send the same
                    // actionCode in submitOtp.
                    requestUrl = NetworkManager.buildUrl("account/confirmRegistration");
                    responseClass = OtpVerification.class;
                    break;
                case "LOST_CARD":
                    requestUrl = NetworkManager.buildUrl("mobilebanking/confirmUpdateCardBlockCodes");
                    responseClass = BlockCodesResponse.class;
                    break;
                case "VIEW_VIRTUAL_CARD_INFO":
                    requestUrl = NetworkManager.buildUrl("mobilebanking/confirmViewCardInfo");
                    responseClass = ConfirmViewCardInfoResponse.class;
                    break;
                case "STATEMENT_OPTION":
                    requestUrl = NetworkManager.buildUrl("mobilebanking/confirmCardEstatement");
                    responseClass = OtpVerification.class;
                    break;
                case "OFFER_PLATFORM_PROMOTION":
                case "REWARD_PROMOTION":
                    requestUrl = NetworkManager.buildUrl("marketing/confirmRegisterPromotion");
                    responseClass = OtpVerification.class;
                    break;
                case "CARD_ACTIVATION":
                    requestUrl = NetworkManager.buildUrl("account/confirmCardActivation");
                    responseClass = OtpVerification.class;
                    break;
            }
        }
        // Every optional key is read whatever the tag is, and keys that are absent become null.
        Bundle args = getArguments();
        refNo = args.getString("refNo");
        registrationId = args.getString("registrationId");
        registrationForm = args.getParcelable("registrationForm");
        cdpProduct = args.getString("cdpProduct");
        offerType = args.getString("offerType");
        promoCode = args.getString("promoCode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The other views are bound before setupInputListeners runs, because it immediately sets
        // text on them and reads the input.
        rootView = inflater.inflate(R.layout.fragment_sms_verification, container, false);
        headerText = (TextView) rootView.findViewById(R.id.tv_header);
        instructionText = (TextView) rootView.findViewById(R.id.textView_sms_enter_password);
        passwordContainer = rootView.findViewById(R.id.view_sms_password);
        passwordInput = (EditText) rootView.findViewById(R.id.editText_sms_password);
        pinDot1 = (ImageView) rootView.findViewById(R.id.imageVIew_sms_password1);
        pinDot2 = (ImageView) rootView.findViewById(R.id.imageVIew_sms_password2);
        pinDot3 = (ImageView) rootView.findViewById(R.id.imageVIew_sms_password3);
        pinDot4 = (ImageView) rootView.findViewById(R.id.imageVIew_sms_password4);
        pinDot5 = (ImageView) rootView.findViewById(R.id.imageVIew_sms_password5);
        pinDot6 = (ImageView) rootView.findViewById(R.id.imageVIew_sms_password6);
        okButton = (Button) rootView.findViewById(R.id.button_sms_ok);
        resendButton = (Button) rootView.findViewById(R.id.button_sms_resend);
        setupInputListeners();
        return rootView;
    }

    /**
     * Sets the header text for the flow, tags the dots and attaches the listeners that keep the
     * dots and the OK button in step with the typed length.
     */
    public void setupInputListeners() {
        if (tag != null) {
            switch (tag) {
                case "FORGET_PASSWORD":
                case "LOST_CARD":
                case "REWARD_PROMOTION":
                case "REGISTRATION":
                    headerText.setText(R.string.sms_instructionLabel);
                    break;
                case "VIEW_VIRTUAL_CARD_INFO":
                    headerText.setText(R.string.virtual_card_view_card_info_sms_message);
                    break;
                case "STATEMENT_OPTION":
                    headerText.setText(R.string.statement_option_sms_msg);
                    break;
                case "OFFER_PLATFORM_PROMOTION":
                    headerText.setText(R.string.offer_platform_sms_instructionLabel);
                    break;
                case "CARD_ACTIVATION":
                    headerText.setText(R.string.card_activation_sms_message);
                    break;
            }
        }
        // These string tags are what findViewWithTag matches in updatePinDots.
        pinDot1.setTag("1");
        pinDot2.setTag("2");
        pinDot3.setTag("3");
        pinDot4.setTag("4");
        pinDot5.setTag("5");
        pinDot6.setTag("6");
        // Each edit redraws the dots and rechecks the buttons; for example, typing the third digit
        // fills dots 1 to 3 and clears 4 to 6, and OK stays disabled until the length reaches 6.
        passwordInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {

            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                updatePinDots(charSequence.length());
                updateButtonStates();
            }
        });
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard submits only under the same conditions as the OK button,
                // six characters and OK enabled; the mask drops IME flag bits before the action is
                // compared, and returning false leaves the keyboard's default handling in place.
                if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE && passwordInput.getText().length() == 6 && okButton.isEnabled()) {
                    setButtonsEnabled(false);
                    submitOtp();
                }
                return false;
            }
        });
        // Sets the starting state: with no reply yet and an empty input, OK is disabled and resend
        // is enabled.
        updateButtonStates();
    }

    /**
     * Fills dots 1 to length and clears the rest up to 6; for example, a length of 0 clears all
     * six and a length of 6 fills them all.
     */
    public void updatePinDots(int length) {
        for (int i = 1; i <= length; i++) {
            ImageView dot = (ImageView) rootView.findViewWithTag(Integer.toString(i));
            dot.setImageResource(R.drawable.password_entered_transparent);
        }
        for (int i = length + 1; i <= 6; i++) {
            ImageView dot = (ImageView) rootView.findViewWithTag(Integer.toString(i));
            dot.setImageResource(R.drawable.password_transparent);
        }
    }

    /**
     * OK needs exactly six characters and, once a reply exists, its retry flag; resend depends
     * only on the reply's regen flag. For example, retry false and regen true leaves only resend
     * usable.
     */
    private void updateButtonStates() {
        okButton.setEnabled((lastVerification == null || lastVerification.getRetryAllowed()) && passwordInput.getText().length() == 6);
        resendButton.setEnabled(lastVerification == null || lastVerification.getRegenAllowed());
    }

    /**
     * Used to block a second request while one is pending; it ignores the server flags, so
     * updateButtonStates or an error handler decides the state again afterwards.
     */
    private void setButtonsEnabled(boolean enable) {
        okButton.setEnabled(enable);
        resendButton.setEnabled(enable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only these tags set an action bar title; the other flows leave the current title as it
        // is.
        if (tag != null) {
            String actionbarTitle = null;
            switch (tag) {
                case "REGISTRATION":
                case "FORGET_PASSWORD":
                case "OFFER_PLATFORM_PROMOTION":
                    actionbarTitle = getString(R.string.sms_verification_actionbar_title);
                    break;
                case "LOST_CARD":
                case "REWARD_PROMOTION":
                    actionbarTitle = getString(R.string.offer_platform_sms_verification_actionbar_title);
                    break;
            }
            if (actionbarTitle != null) {
                host.setActionBarTitle(this, actionbarTitle);
            }

            // The offer-platform flow recolours both buttons in its own pink.
            if (this.tag.equalsIgnoreCase("OFFER_PLATFORM_PROMOTION")) {
                okButton.setTextColor(ContextCompat.getColor(getContext(), R.color.offer_platform_pink));
                resendButton.setTextColor(ContextCompat.getColor(getContext(), R.color.offer_platform_pink));
            }
        }
        // Posting defers showing the keyboard until the input is attached to the window.
        passwordInput.post(new Runnable() {
            public void run() {
                ViewUtilsKt.showKeyboard(getContext(), passwordInput);
            }
        });
        // This local lookup uses a different id from the field of the same name, which is bound in
        // onCreateView; tapping this area reopens the keyboard.
        View passwordContainer = view.findViewById(R.id.layout_sms_password);
        passwordContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewUtilsKt.showKeyboard(v.getContext(), passwordInput);
            }
        });
        // Hides the keyboard and disables both buttons before submitting, so a second tap cannot
        // queue a duplicate request.
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewUtilsKt.hideKeyboard(v.getContext(), passwordInput);
                setButtonsEnabled(false);
                submitOtp();
            }
        });
        resendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Card activation logs its own resend event with a service parameter; every other
                // flow logs the general registration resend event.
                if (tag != null && tag.equals("CARD_ACTIVATION")) {
                    Map<String, String> params = new HashMap();
                    params.put("service", "card_activation");
                    AnalyticsTracker.logScreenEventWithParams(getActivity(), "card_activation_otp", "cdp_usrp_act", "omc_card_activation_otp_resend_click", params);
                } else {
                    AnalyticsTracker.logScreenEvent(getActivity(), "registration_otp", "registration_progress", "omc_general_register_otp_resend_click");
                }
                setButtonsEnabled(false);
                resendOtp();
            }
        });
    }

    /**
     * Logs a click event for the flow, then sends the typed code with the flow's action code and
     * reference to requestUrl and hands the reply to the listener or updates the screen.
     */
    private void submitOtp() {
        if(tag != null){
            if(tag.equalsIgnoreCase("OFFER_PLATFORM_PROMOTION")){
                Map<String, String> params = new HashMap();
                // cdpProduct is added only when it is non-empty; the other offer fields are always
                // put, even when null.
                if (!cdpProduct.isEmpty()) {
                    params.put("product", cdpProduct);
                }
                params.put("service", "offer_platform");
                params.put("offer_type", offerType);
                params.put("browsed_promo_code", promoCode);
                params.put("offer_platform_category", AnalyticsTracker.getCampaignSource());
                AnalyticsTracker.sendCdpEventWithParams(getContext(), "offer_platform_details", "cdp_omc_offer_platform", "omc_offer_platform_otp_click", params);

            } else if(tag.equals("CARD_ACTIVATION")){
                Map<String, String> params = new HashMap();
                params.put("service", "card_activation");
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "card_activation_otp", "cdp_usrp_act", "omc_card_activation_otp_click", params);
            } else {
                AnalyticsTracker.logScreenEvent(getActivity(), "registration_otp", "registration_progress", "omc_general_register_otp_click");
            }
        }
        // Each flow sends actionCode, the typed code as verifyCode and a reference. LOST_CARD and
        // the promotion flows also send utmUrl, and CARD_ACTIVATION also sends the card details
        // taken from registrationForm.
        Map<String, String> params = new HashMap();
        if (tag != null) {
            switch (tag) {
                case "REGISTRATION":
                case "FORGET_PASSWORD":
                    params.put("actionCode", "RAC");
                    params.put("verifyCode", passwordInput.getText().toString());
                    // Registration and password reset identify the request by registrationId
                    // rather than refNo.
                    params.put("refNo", registrationId);
                    break;
                case "LOST_CARD":
                    params.put("actionCode", "CBU");
                    params.put("verifyCode", passwordInput.getText().toString());
                    params.put("refNo", refNo);
                    params.put("utmUrl", AnalyticsTracker.getCdpUrl());
                    break;
                case "OFFER_PLATFORM_PROMOTION":
                case "REWARD_PROMOTION":
                    params.put("actionCode", "PRO");
                    params.put("verifyCode", passwordInput.getText().toString());
                    params.put("refNo", refNo);
                    params.put("utmUrl", AnalyticsTracker.getCdpUrl());
                    break;
                case "VIEW_VIRTUAL_CARD_INFO":
                    params.put("actionCode", "VCI");
                    params.put("verifyCode", passwordInput.getText().toString());
                    params.put("refNo", refNo);
                    break;
                case "STATEMENT_OPTION":
                    params.put("actionCode", "UEC");
                    params.put("verifyCode", passwordInput.getText().toString());
                    params.put("refNo", refNo);
                    break;
                case "CARD_ACTIVATION":
                    params.put("idNo", registrationForm.getIdNo());
                    params.put("dob", DateFormatUtils.formatYmd(registrationForm.getDateOfBirth()));
                    params.put("mobileNo", registrationForm.getMobileNo());
                    params.put("cardNo", registrationForm.getCardNo().toString());
                    // Expiry is built as "20" + year + "/" + month + "/01"; for example, year "27"
                    // and month "05" give "2027/05/01", with no padding added here.
                    String expiredDate = "20" + registrationForm.getExpiryDateYear() + "/" + registrationForm.getExpiryDateMonth() + "/" + "01";
                    params.put("cardExpiryDate", expiredDate);
                    params.put("cvv", registrationForm.getSecurityCode());
                    params.put("actionCode", "RCA");
                    params.put("verifyCode", passwordInput.getText().toString());
                    params.put("refNo", refNo);
                    break;
            }
        }
        // The loader is shown before queueing, and both listeners hide it again.
        host.showLoading();
        // Method 1 is Volley's POST; the reply is parsed as responseClass and handed to the
        // listener as an OtpVerification.
        NetworkManager.getInstance(getContext()).addToRequestQueue(new EncryptedJsonRequest(1, params, requestUrl, responseClass, new Response.Listener<OtpVerification>() {
            public void onResponse(OtpVerification result) {
                // Stored first so that updateButtonStates, called below, uses this reply's retry
                // and regen flags.
                lastVerification = result;
                host.hideLoading();
                // When handleResponse accepts the reply, the listener gets it. Otherwise, if retry
                // or regen is still allowed, a red wrong-code message is shown and the buttons are
                // recomputed. If neither is allowed, the flow is reported as failed with the
                // reply's refNo.
                if (NetworkManager.getInstance(getContext()).handleResponse(result, false)) {
                    sharedData.onOtpVerified(result);
                } else {
                    if (result.getRetryAllowed() || result.getRegenAllowed()) {
                        if (tag != null && tag.equals("CARD_ACTIVATION")) {
                            Map<String, String> params = new HashMap();
                            params.put("service", "card_activation");
                            AnalyticsTracker.logScreenEventWithParams(getActivity(), "card_activation_otp", "cdp_usrp_act", "omc_card_activation_otp_failed", params);
                        }
                        instructionText.setText(R.string.sms_wrongCodeLabel);
                        instructionText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));
                        updateButtonStates();
                    } else {
                        sharedData.onOtpFailed(result.getRefNo());
                        host.trackScreen(ScreenView.VIEW_OTP_FAILED);
                    }
                }
            }
        }, new Response.ErrorListener() {
            // On a network error no reply is stored, so both buttons are re-enabled and the
            // previous lastVerification stays in effect for later checks.
            public void onErrorResponse(VolleyError error) {
                host.hideLoading();
                NetworkManager.getInstance(getContext()).showNetworkFailure();
                setButtonsEnabled(true);
            }
        }));
    }

    /**
     * Uses the same action code and reference as submitOtp for each tag, but sends an empty
     * verifyCode and no utmUrl or card fields, and posts to app/resendOtp.
     */
    private void resendOtp() {
        Map<String, String> params = new HashMap();
        if (tag != null) {
            switch (tag) {
                case "REGISTRATION":
                case "FORGET_PASSWORD":
                    params.put("actionCode", "RAC");
                    params.put("verifyCode", "");
                    params.put("refNo", registrationId);
                    break;
                case "LOST_CARD":
                    params.put("actionCode", "CBU");
                    params.put("verifyCode", "");
                    params.put("refNo", refNo);
                    break;
                case "VIEW_VIRTUAL_CARD_INFO":
                    params.put("actionCode", "VCI");
                    params.put("verifyCode", "");
                    params.put("refNo", refNo);
                    break;
                case "STATEMENT_OPTION":
                    params.put("actionCode", "UEC");
                    params.put("verifyCode", "");
                    params.put("refNo", refNo);
                    break;
                case "OFFER_PLATFORM_PROMOTION":
                case "REWARD_PROMOTION":
                    params.put("actionCode", "PRO");
                    params.put("verifyCode", "");
                    params.put("refNo", refNo);
                    break;
                case "CARD_ACTIVATION":
                    params.put("actionCode", "RCA");
                    params.put("verifyCode", "");
                    params.put("refNo", refNo);
                    break;
            }
        }
        host.showLoading();
        NetworkManager.getInstance(getContext()).addToRequestQueue(new EncryptedJsonRequest(1, params, NetworkManager.buildUrl("app/resendOtp"), responseClass, new Response.Listener<OtpVerification>() {
            public void onResponse(OtpVerification result) {
                lastVerification = result;
                host.hideLoading();
                // The header changes to the resent-code message only when handleResponse accepts
                // the reply.
                if (NetworkManager.getInstance(getContext()).handleResponse(result, false)) {
                    headerText.setText(getString(R.string.sms_resendVerificationCodeMessage));
                }
                // If the server allows neither a retry nor a new code, the flow ends as failed,
                // whether or not the resend was accepted.
                if (result.getRetryAllowed() || result.getRegenAllowed()) {
                    updateButtonStates();
                } else {
                    sharedData.onOtpFailed(result.getRefNo());
                    host.trackScreen(ScreenView.VIEW_OTP_FAILED);
                }
            }
        }, new Response.ErrorListener() {
            // As in submitOtp, both buttons are re-enabled without any server flags being
            // consulted.
            public void onErrorResponse(VolleyError error) {
                NetworkManager.getInstance(getContext()).showNetworkFailure();
                host.hideLoading();
                setButtonsEnabled(true);
            }
        }));
    }

    @Override
    public void onResume() {
        // Logs the general OTP view event and tracks the input screen for every flow except
        // CARD_ACTIVATION, including when tag is null, and does so before super.onResume.
        if (tag == null || !tag.equals("CARD_ACTIVATION")) {
            AnalyticsTracker.logScreenEvent(getActivity(), "registration_otp", "registration_progress", "omc_general_register_otp_view");
            host.trackScreen(ScreenView.VIEW_OTP_INPUT);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen is paused.
        ViewUtilsKt.hideKeyboard(getContext(), rootView);
    }
}
