/*
 * Shows a six-digit SMS code entry screen, sends the code to a server to confirm it, and can ask
 * for a new code. The inherited title string picks the variant. onCreate uses it to choose the
 * confirm endpoint and response class, and reads the fragment arguments. initViews uses it to
 * choose the header text. submitOtp and resendOtp use it to choose the request parameters. Each
 * server response is stored in verification, whose retry and regen flags then drive which buttons
 * updateButtonStates enables. Outcomes go to the inherited extraData listener. Both buttons are
 * disabled before each request and re-enabled from its callbacks.
 */
package sms.verification;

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

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.login.models.RegistrationForm;
import com.caltania.projectPCL.lost_card.model.BlockCodesResponse;
import com.caltania.projectPCL.sms.models.ConfirmViewCardInfoResponse;
import com.caltania.projectPCL.sms.models.OtpVerification;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import app.util.DateUtils;
import app.util.ViewUtils;

/**
 * T is the response type parsed from the confirm and resend calls; onCreate fixes its runtime
 * class per title through responseClass.
 */
public class SmsVerificationFragment<T extends OtpVerification> extends BaseFragment<SmsVerificationView<T>> {
    private View rootView;
    private EditText passwordInput;
    private View passwordDivider;
    private Button okButton, resendButton;
    private TextView headerText, errorText;
    private ImageView pinDot1, pinDot2, pinDot3, pinDot4, pinDot5, pinDot6;

    /**
     * Read from the arguments in onCreate; any key the chosen factory method did not set stays
     * null.
     */
    private String refNo, registrationId;
    private RegistrationForm registrationForm;
    private String cdpProduct, offerType, promoCode;

    /**
     * Latest server response from submit or resend. It is null until the first reply, and
     * updateButtonStates treats null as both retry and regen allowed.
     */
    private T verification;
    /**
     * Both fields stay null when title is null or matches no case in onCreate.
     */
    private String confirmUrl;
    private Class<T> responseClass;

    /**
     * Toggles OK and Resend together so neither can start a second request while one is in flight.
     */
    private void setButtonsEnabled( boolean enabled) {
        okButton.setEnabled(enabled);
        resendButton.setEnabled(enabled);
    }

    /**
     * Each factory stores "refNo" plus its own extras under keys that onCreate reads back by the
     * same names.
     */
    public static SmsVerificationFragment newInstance(String refNo) {
        Bundle args = new Bundle();
        args.putString("refNo", refNo);
        SmsVerificationFragment f = new SmsVerificationFragment();
        f.setArguments(args);
        return f;
    }
    /**
     * The form is what submitOtp reads the card and identity fields from in the CARD_ACTIVATION
     * case.
     */
    public static SmsVerificationFragment newInstanceWithForm(String refNo, RegistrationForm registrationForm) {
        Bundle args = new Bundle();
        args.putString("refNo", refNo);
        args.putParcelable("registrationForm", registrationForm);
        SmsVerificationFragment f = new SmsVerificationFragment();
        f.setArguments(args);
        return f;
    }

    public static SmsVerificationFragment newInstanceForPromotion(String refNo, String cdpProduct, String offerType, String promoCode) {
        Bundle args = new Bundle();
        args.putString("refNo", refNo);
        args.putString("cdpProduct", cdpProduct);
        args.putString("offerType", offerType);
        args.putString("promoCode", promoCode);

        SmsVerificationFragment f = new SmsVerificationFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * registrationId, not refNo, is sent as the request's refNo for REGISTRATION and
     * FORGET_PASSWORD.
     */
    public static SmsVerificationFragment newInstanceForRegistration(String refNo, String registrationId) {
        Bundle args = new Bundle();
        args.putString("refNo", refNo);
        args.putString("registrationId", registrationId);
        SmsVerificationFragment f = new SmsVerificationFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Logs a click event chosen by title, builds the parameters for that title, then posts them to
     * confirmUrl with responseClass as the expected type.
     */
    private void submitOtp() {
        if (title != null) {
            if (title.equalsIgnoreCase("OFFER_PLATFORM_PROMOTION")){
                //analytic for offer platform OTP
                Map<String,String> analyticsData = new HashMap<>();
                // The product key is added only for a non-empty cdpProduct; the other offer fields
                // are put as they are.
                if (!cdpProduct.isEmpty())
                    analyticsData.put("product",cdpProduct);
                analyticsData.put("service", "offer_platform");
                analyticsData.put("offer_type",offerType);
                analyticsData.put("browsed_promo_code",promoCode);

                AnalyticsTracker.logCdpEventWithParams(getContext(),"offer_platform_details","cdp_omc_offer_platform","omc_offer_platform_otp_click",analyticsData);
            }else if (title.equals("CARD_ACTIVATION")) {
                Map<String,String> analyticsData = new HashMap<>();
                analyticsData.put("service", "card_activation");
                AnalyticsTracker.logCdpEventWithParams(getActivity(),"card_activation_otp","cdp_usrp_act","omc_card_activation_otp_click",analyticsData);

            }else {
                AnalyticsTracker.logContextEvent(getActivity(),"registration_otp","cdp_omc_general","omc_general_register_otp_click");
            }
        }

        // If title is null or matches no case, the request goes out with an empty parameter map.
        Map<String, String> params = new HashMap<String, String>();
        //set parameters for service
        if (title != null) {
            switch (title) {
                case "OFFER_PLATFORM_PROMOTION":
                case "REWARD_PROMOTION":
                    params.put("actionCode", "PRO");
                    params.put("verifyCode", passwordInput.getText().toString());
                    params.put("refNo", refNo);
                    params.put("utmUrl", AnalyticsTracker.getDeeplinkUrl());
                    break;
                case "REGISTRATION":
                case "FORGET_PASSWORD":
                    params.put("actionCode", "RAC");
                    params.put("verifyCode", passwordInput.getText().toString());
                    params.put("refNo", registrationId);
                    break;
                case "LOST_CARD":
                    params.put("actionCode", "CBU");
                    params.put("verifyCode", passwordInput.getText().toString());
                    params.put("refNo", refNo);
                    params.put("utmUrl", AnalyticsTracker.getDeeplinkUrl());
                    break;
                case "VIEW_VIRTUAL_CARD_INFO":
                    params.put("actionCode", "VCI");
                    params.put("verifyCode", passwordInput.getText().toString());
                    params.put("refNo", refNo);
                    break;
                case "CARD_ACTIVATION":
                    params.put("idNo", registrationForm.getIdNo());
                    params.put("dob", DateUtils.formatDate(registrationForm.getDateOfBirth()));
                    params.put("mobileNo", registrationForm.getMobileNo());
                    params.put("cardNo", registrationForm.getCardNo().toString());
                    // Builds the date from the form's year and month with a fixed day, e.g. year
                    // 27 and month 05 give 2027/05/01.
                    params.put("cardExpiryDate", "20"+registrationForm.getExpiryDateYear()+"/"+registrationForm.getExpiryDateMonth()+"/01");
                    params.put("cvv", registrationForm.getSecurityCode());
                    params.put("actionCode", "RCA");
                    params.put("verifyCode", passwordInput.getText().toString());
                    params.put("refNo", refNo);
                    break;
                case "STATEMENT_OPTION":
                    params.put("actionCode", "UEC");
                    params.put("verifyCode", passwordInput.getText().toString());
                    params.put("refNo", refNo);
                    break;
            }
        }

        // Each callback below calls hideLoading, so the indicator is cleared on success and on
        // error alike.
        host.showLoading();

        NetworkManager.getInstance(getContext()).addToQueue(new EncryptedJsonRequest<T>(Request.Method.POST, params, confirmUrl, responseClass, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                verification = response;
                host.hideLoading();

                // A handled response means the code was accepted. Otherwise, when both
                // retryAllowed and regenAllowed are false, the OTP counts as locked and the
                // listener gets the response's refNo.
                if (NetworkManager.getInstance(getContext()).handleResponseObject(verification,
                        false)) {
                    extraData.onVerified(verification);
                }else if(!verification.getRetryAllowed() && !verification.getRegenAllowed()) {
                    //Locked SMS OTP
                    extraData.onOtpLocked(verification.getRefNo());
                    host.setScreenEvent(ScreenView.VIEW_OTP_FAILED);
                } else {
                    //Wrong OTP Keyin
                    //Used to log failed card activation
                    if(title!=null) {
                        if (title.equals("CARD_ACTIVATION")) {
                            Map<String,String> analyticsData = new HashMap<>();
                            analyticsData.put("service", "card_activation");
                            AnalyticsTracker.logCdpEventWithParams(getActivity(),"card_activation_otp","cdp_usrp_act","omc_card_activation_otp_failed",analyticsData);
                        }
                    }
                    // The wrong-code message replaces the instruction text in the same view and
                    // turns it red.
                    errorText.setText(R.string.sms_wrongCodeLabel);
                    errorText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_red));

                    // Button state comes from the new response's flags rather than plain
                    // re-enabling, so OK stays off once retries are exhausted.
                    updateButtonStates();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                host.hideLoading();

                NetworkManager.getInstance(getContext()).showNetworkError();
                // On a network failure no response is stored, so both buttons are simply turned
                // back on.
                setButtonsEnabled(true);
            }
        }));
    }

    /**
     * Asks the fixed resend endpoint for a new code using the same action code and reference as
     * submitOtp, with an empty verifyCode. CARD_ACTIVATION sends none of its form fields here.
     */
    private void resendOtp() {
        //set parameters for service
        Map<String, String> params = new HashMap<String, String>();
        if (title != null) {
            switch (title) {
                case "OFFER_PLATFORM_PROMOTION":
                case "REWARD_PROMOTION":
                    params.put("actionCode", "PRO");
                    params.put("verifyCode", "");
                    params.put("refNo", refNo);
                    break;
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
                case "CARD_ACTIVATION":
                    params.put("actionCode", "RCA");
                    params.put("verifyCode", "");
                    params.put("refNo", refNo);
                    break;
                case "STATEMENT_OPTION":
                    params.put("actionCode", "UEC");
                    params.put("verifyCode", "");
                    params.put("refNo", refNo);
                    break;
            }

        }

        host.showLoading();

        NetworkManager.getInstance(getContext()).addToQueue(new EncryptedJsonRequest<T>(Request.Method.POST, params, NetworkManager.buildUrl("app/resendOtp"), responseClass, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                verification = response;

                host.hideLoading();

                if (NetworkManager.getInstance(getContext()).handleResponseObject(verification,
                        false)) {
                    // After a handled resend the header switches to the resent-code message before
                    // the lock check.
                    headerText.setText(getString(R.string.sms_resendVerificationCodeMessage));
                    // A new code can still come back locked when the server reports neither retry
                    // nor regen allowed.
                    if(!verification.getRetryAllowed() && !verification.getRegenAllowed()) {
                        //Locked SMS OTP
                        extraData.onOtpLocked(verification.getRefNo());
                        host.setScreenEvent(ScreenView.VIEW_OTP_FAILED);
                    } else {
                        updateButtonStates();
                    }
                } else {
                    // An unhandled resend response is not stored in the button state; both buttons
                    // return to enabled whatever its flags say.
                    setButtonsEnabled(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkManager.getInstance(getContext()).showNetworkError();

                host.hideLoading();

                setButtonsEnabled(true);
            }
        }));
    }

    /**
     * OK needs exactly six characters plus retry allowed. Resend needs only regen allowed. For
     * example, retryAllowed false and regenAllowed true leave OK off and Resend on.
     */
    private void updateButtonStates() {
        okButton.setEnabled((verification == null || verification.getRetryAllowed()) &&
                passwordInput.getText().length() == 6);
        resendButton.setEnabled(verification == null || verification.getRegenAllowed());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (title != null) {
            switch (title) {
                case "FORGET_PASSWORD":
                case "REGISTRATION":
                case "OFFER_PLATFORM_PROMOTION":
                    // Only these five titles set the action bar title; other titles skip
                    // navigateTo here.
                    host.navigateTo(this, getString(R.string.sms_verification_actionbar_title));
                    break;
                case "LOST_CARD":
                case "REWARD_PROMOTION":
                    host.navigateTo(this, getString(R.string.offer_platform_sms_verification_actionbar_title));
                    break;
            }

            // This check ignores case while the switch above matches exactly, so the pink and grey
            // styling can apply to a differently-cased title that the switch skips.
            if (title.equalsIgnoreCase("OFFER_PLATFORM_PROMOTION")) {
                okButton.setTextColor(ContextCompat.getColor(getContext(), R.color.offer_platform_pink));
                resendButton.setTextColor(ContextCompat.getColor(getContext(), R.color.offer_platform_pink));
                passwordDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.offer_platform_grey));
            }
        }

        // Posting to the view's queue delays showing the keyboard until after this method returns
        // and the view is attached.
        passwordInput.post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.showKeyboard(getContext(), passwordInput);
            }
        });

        // Tapping anywhere on the code area brings the keyboard back for the hidden input field.
        view.findViewById(R.id.layout_sms_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.showKeyboard(view.getContext(), passwordInput);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buttons go off before the request; the submit callbacks turn them back on.
                setButtonsEnabled(false);
                submitOtp();
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend logs the card-activation event only for that title; every other title,
                // including null, logs the general registration event.
                if (title != null && title.equals("CARD_ACTIVATION")) {
                    Map<String,String> analyticsData = new HashMap<>();
                    analyticsData.put("service", "card_activation");
                    AnalyticsTracker.logCdpEventWithParams(getActivity(),"card_activation_otp","cdp_usrp_act","omc_card_activation_otp_resend_click",analyticsData);
                }else {
                    AnalyticsTracker.logContextEvent(getActivity(),"registration_otp","cdp_omc_general","omc_general_register_otp_resend_click");
                }

                setButtonsEnabled(false);
                resendOtp();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Chooses where the code is confirmed and how the reply is parsed. This relies on title
        // already holding its value when onCreate runs.
        if (title != null ) {
            switch (title) {
                case "LOST_CARD":
                    confirmUrl = NetworkManager.buildUrl("mobilebanking/confirmUpdateCardBlockCodes");
                    // The cast is unchecked, so nothing at runtime ties BlockCodesResponse to the
                    // caller's T.
                    responseClass = (Class<T>) BlockCodesResponse.class;
                    break;
                case "FORGET_PASSWORD":
                case "REGISTRATION":
                    confirmUrl = NetworkManager.buildUrl("account/confirmRegistration");
                    responseClass = (Class<T>) OtpVerification.class;
                    break;
                case "CARD_ACTIVATION":
                    confirmUrl = NetworkManager.buildUrl("account/confirmCardActivation");
                    responseClass = (Class<T>) OtpVerification.class;
                    break;
                case "STATEMENT_OPTION":
                    confirmUrl = NetworkManager.buildUrl("mobilebanking/confirmCardEstatement");
                    responseClass = (Class<T>) OtpVerification.class;
                    break;
                case "OFFER_PLATFORM_PROMOTION":
                case "REWARD_PROMOTION":
                    confirmUrl = NetworkManager.buildUrl("marketing/confirmRegisterPromotion");
                    responseClass = (Class<T>) OtpVerification.class;
                    break;
                case "VIEW_VIRTUAL_CARD_INFO":
                    confirmUrl = NetworkManager.buildUrl("mobilebanking/confirmViewCardInfo");
                    responseClass = (Class<T>) ConfirmViewCardInfoResponse.class;
                    break;
            }
        }


        // getArguments is used without a null check, so the fragment must be built through one of
        // the factory methods.
        Bundle b = getArguments();
        refNo = b.getString("refNo");
        registrationId = b.getString("registrationId");
        registrationForm = b.getParcelable("registrationForm");
        cdpProduct = b.getString("cdpProduct");
        offerType = b.getString("offerType");
        promoCode = b.getString("promoCode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound before initViews runs, because initViews and updateDots use these
        // fields directly.
        rootView = inflater.inflate(R.layout.fragment_sms_verification, container, false);

        passwordInput = rootView.findViewById(R.id.editText_sms_password);
        passwordDivider = rootView.findViewById(R.id.view_sms_password);
        okButton = rootView.findViewById(R.id.button_sms_ok);
        resendButton = rootView.findViewById(R.id.button_sms_resend);
        headerText = rootView.findViewById(R.id.tv_header);
        errorText = rootView.findViewById(R.id.textView_sms_enter_password);
        pinDot1 = rootView.findViewById(R.id.imageVIew_sms_password1);
        pinDot2 = rootView.findViewById(R.id.imageVIew_sms_password2);
        pinDot3 = rootView.findViewById(R.id.imageVIew_sms_password3);
        pinDot4 = rootView.findViewById(R.id.imageVIew_sms_password4);
        pinDot5 = rootView.findViewById(R.id.imageVIew_sms_password5);
        pinDot6 = rootView.findViewById(R.id.imageVIew_sms_password6);

        initViews();

        return rootView;
    }

    /**
     * Sets the title-specific header, tags the six dots for updateDots, and wires the text and
     * keyboard listeners. It ends with updateButtonStates so the buttons start disabled until six
     * digits are typed.
     */
    public void initViews(){

        if (title != null){
            switch (title) {
                case "FORGET_PASSWORD":
                case "REGISTRATION":
                case "LOST_CARD":
                case "REWARD_PROMOTION":
                    headerText.setText(R.string.sms_instructionLabel);
                    break;

                case "VIEW_VIRTUAL_CARD_INFO":
                    headerText.setText(R.string.virtual_card_view_card_info_sms_message);
                    break;
                case "CARD_ACTIVATION":
                    headerText.setText(R.string.card_activation_sms_message);
                    break;

                case "OFFER_PLATFORM_PROMOTION":
                    headerText.setText(R.string.offer_platform_sms_instructionLabel);
                    break;
                case "STATEMENT_OPTION":
                    headerText.setText(R.string.statement_option_sms_msg);
                    break;
            }
        }
        // The tags must equal Integer.toString of positions 1 to 6, because updateDots finds each
        // dot by that string.
        pinDot1.setTag("1");
        pinDot2.setTag("2");
        pinDot3.setTag("3");
        pinDot4.setTag("4");
        pinDot5.setTag("5");
        pinDot6.setTag("6");

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit redraws the dots from the new length and rechecks the six-character
                // rule for OK.
                updateDots(s.length());
                updateButtonStates();
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                //pressDone
                int imeAction = actionId & EditorInfo.IME_MASK_ACTION;

                // The action is masked with IME_MASK_ACTION first, so only the action bits are
                // compared with IME_ACTION_DONE.
                if (imeAction == EditorInfo.IME_ACTION_DONE) {
                    // Done acts like OK only under the same rule: six characters and OK currently
                    // enabled, which also blocks a repeat while a request is in flight.
                    if (passwordInput.getText().length() == 6 && okButton.isEnabled()){
                        setButtonsEnabled(false);
                        submitOtp();
                    }
                }

                // Returning false leaves the event unconsumed, so the keyboard's default Done
                // handling still runs.
                return false;
            }
        });

        updateButtonStates();
    }

    /**
     * Fills dots 1 through size and empties the rest up to six; for example, size 3 fills dots 1
     * to 3 and clears 4 to 6.
     */
    public void updateDots(int size){
        for(int i=1;i<=size;i++){
            ImageView filledDot = rootView.findViewWithTag(Integer.toString(i));
            filledDot.setImageResource(R.drawable.password_entered_transparent);
        }
        for(int i=size+1;i<=6;i++){
            ImageView emptyDot = rootView.findViewWithTag(Integer.toString(i));
            emptyDot.setImageResource(R.drawable.password_transparent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closes the soft keyboard opened in onViewCreated when the view goes away.
        ViewUtils.hideKeyboard(getContext(), rootView);
    }

    @Override
    public void onPause() {

        // Every title other than CARD_ACTIVATION, including null, logs the OTP view event and sets
        // the input screen event on pause.
        if (title == null || !title.equals("CARD_ACTIVATION")){
            AnalyticsTracker.logContextEvent(getActivity(),"registration_otp","cdp_omc_general","omc_general_register_otp_view");
            host.setScreenEvent(ScreenView.VIEW_OTP_INPUT);
        }
        super.onPause();
    }

    @Override
    public void onCloseClicked() {
        // Closing the screen only forwards a refresh2 call to the listener.
        extraData.refresh2();
    }

    @Override
    public Boolean getShowFooter(){
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }
}
