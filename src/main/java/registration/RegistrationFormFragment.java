/*
 * Collects a user's ID number, date of birth and mobile number, plus card number, expiry and
 * security code when in card-activation mode, into one RegistrationForm, then posts it to the
 * server. The inherited `title` string selects the mode: it picks the service URL in onCreate, the
 * header and which card rows are visible in setupListeners, the analytics events, and the
 * action-bar text in onViewCreated. Each input's listener copies its value into registrationForm
 * as the user types, moves focus to the next field and recomputes whether the confirm button is
 * enabled. Confirm runs validateForm, asks the user to confirm the mobile number, and only on Yes
 * calls submitRegistration, whose response leads either to OTP verification or to a contact-info
 * error. registrationForm and calendar are created in onCreate and must exist before onCreateView
 * wires the listeners that use them.
 */
package registration;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.login.models.RegistrationForm;
import com.caltania.projectPCL.login.models.RegistrationResponse;
import com.caltania.projectPCL.ocr.ScanCreditCardActivity;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.events2.AppConstants;
import com.valdenix.hcesdk.events2.KeyStoreHelper;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.MoneyFormat;
import app.util.ViewUtils;

/**
 * Implements OnDateSetListener so that the date picker opened by showDatePicker reports the chosen
 * date back to onDateSet on this fragment.
 */
public class RegistrationFormFragment extends BaseFragment<RegistrationFormView>
        implements DatePickerDialog.OnDateSetListener {
    private View rootView;
    /**
     * Passed to startActivityForResult when the scanner opens, and matched again in
     * onActivityResult so that only the scanner's result fills the card fields.
     */
    private final int requestCodeScan = 112;
    LinearLayout cardNoLayout;
    LinearLayout expiryLayout;
    LinearLayout cvvLayout;
    View cardNoDivider;
    View expiryDivider;
    View cvvDivider;
    PclInput cardNoInput;
    PclInput cvvInput;
    PclInput hkidInput;
    PclInput mobileNoInput;
    EditText expiryMonthEdit;
    EditText expiryYearEdit;
    TextView dobDayText;
    TextView dobMonthText;
    TextView dobYearText;
    TextView headerText;
    TextView expiryLabel;
    TextView dobLabel;
    TextView confirmButton;
    LinearLayout dobLayout;
    ImageButton ocrButton;
    /**
     * Set only in onCreate and only for the three known titles; for any other title, or a null
     * title, it stays null when submitRegistration posts to it.
     */
    private String serviceUrl;

    private RegistrationForm registrationForm;
    /**
     * Serves two roles: it is the initial date the picker opens on, and it holds the date the user
     * last picked, which onDateSet copies into the form.
     */
    private Calendar calendar;

    public RegistrationFormFragment() {
    }

    /**
     * Attaches an empty Bundle, so no arguments are passed to the new fragment.
     */
    public static RegistrationFormFragment newInstance() {
        Bundle args = new Bundle();
        RegistrationFormFragment fragment = new RegistrationFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public @Override
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the title is checked, so this call happens in every mode, not only card
        // activation.
        extraData.showCardActivationForm();
        if (title != null) {
            switch (title) {
                // REGISTRATION and FORGET_PASSWORD fall through to the same case and post to the
                // same endpoint; only card activation uses a different path.
                case "REGISTRATION":
                case "FORGET_PASSWORD":
                    serviceUrl = NetworkManager.buildUrl("account/register");
                    break;
                case "CARD_ACTIVATION":
                    serviceUrl = NetworkManager.buildUrl("account/cardActivation");
                    break;
            }
        }
        registrationForm = new RegistrationForm();
        calendar = Calendar.getInstance();
        // Moves the default date back 18 years, so with device year Y the picker first opens at
        // year Y-18 with today's month and day.
        calendar.add(Calendar.YEAR, -18);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_registration_form_6, container, false);
        cardNoLayout = rootView.findViewById(R.id.ll_card_no);
        expiryLayout = rootView.findViewById(R.id.ll_expiry_date);
        cvvLayout = rootView.findViewById(R.id.ll_cvv);
        cardNoDivider = rootView.findViewById(R.id.d_card_no);
        expiryDivider = rootView.findViewById(R.id.d_expiry_date);
        cvvDivider = rootView.findViewById(R.id.d_cvv);
        cardNoInput = rootView.findViewById(R.id.input_card_no);
        cvvInput = rootView.findViewById(R.id.input_cvv);
        hkidInput = rootView.findViewById(R.id.input_hkid);
        mobileNoInput = rootView.findViewById(R.id.input_mobile_no);
        expiryMonthEdit = rootView.findViewById(R.id.editText_registration_expiryDate_month);
        expiryYearEdit = rootView.findViewById(R.id.editText_registration_expiryDate_year);
        dobDayText = rootView.findViewById(R.id.textView_registration_dateOfBirth_day);
        dobMonthText = rootView.findViewById(R.id.textView_registration_dateOfBirth_month);
        dobYearText = rootView.findViewById(R.id.textView_registration_dateOfBirth_year);
        headerText = rootView.findViewById(R.id.textView_registration_header);
        expiryLabel = rootView.findViewById(R.id.textView_registration_expiryDate_label);
        dobLabel = rootView.findViewById(R.id.textView_registration_dateOfBirth_label);
        confirmButton = rootView.findViewById(R.id.button_registration_form_confirm);
        dobLayout = rootView.findViewById(R.id.layout_registration_dateOfBirth);
        ocrButton = rootView.findViewById(R.id.button_registration_ocr);
        View securityCodeButton = rootView.findViewById(R.id.button_registration_securityCode);
        // Hides the keyboard first so it does not cover the popup, then shows the layout_popup_cvv
        // view full screen, centred on the window.
        securityCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隱藏鍵盤
                ViewUtils.hideKeyboard(v.getContext(), v);
                // 彈窗
                LayoutInflater popupInflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = popupInflater.inflate(R.layout.layout_popup_cvv, null);
                // The last argument makes the popup focusable, so it receives touches and the back
                // key while it is shown.
                final PopupWindow popup = new PopupWindow(popupView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popup.setAnimationStyle(R.style.FadeInFadeOutEffect);
                popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                //點擊背景關閉彈窗
                popupView.findViewById(R.id.frame_popup_cvv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                });
                popupView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                });

            }
        });
        // In card-activation mode the click is logged before validation runs, so a click event is
        // recorded even when the form then fails validation.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title != null && title.equals("CARD_ACTIVATION")) {
                    Map<String, String> additionalParams = new HashMap();
                    additionalParams.put("service", "card_activation");
                    AnalyticsTracker.logCdpEventWithParams(getActivity(), "card_activation_form",
                            "cdp_usrp_act", "omc_card_activation_form_click", additionalParams);
                }

                // validateForm also paints error texts and labels, so a failed attempt leaves
                // visible markers and no dialog is shown.
                if (validateForm()) {
                    if (title != null && title.equals("CARD_ACTIVATION")) {
                        Map<String, String> additionalParams = new HashMap();
                        additionalParams.put("service", "card_activation");
                        AnalyticsTracker.logCdpEventWithParams(getActivity(), "card_activation_form",
                                "cdp_usrp_act", "omc_card_activation_form_confirm_prompt_view", additionalParams);
                    }
                    // Not cancelable, so the user must answer Yes or No; the message inserts the
                    // stored mobile number formatted by AppUtils.formatWithNbsp.
                    new AlertDialog.Builder(v.getContext(), R.style.AlertDialogTheme)
                            .setTitle("")
                            .setMessage(String.format(
                                    getString(R.string.registration_mobileNoPromptContent),
                                    AppUtils.formatWithNbsp(registrationForm.getMobileNo())
                            ))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (title != null && title.equals("CARD_ACTIVATION")) {
                                        Map<String, String> additionalParams_2 = new HashMap();
                                        additionalParams_2.put("service", "card_activation");
                                        AnalyticsTracker.logCdpEventWithParams(getActivity(), "card_activation_form",
                                                "cdp_usrp_act", "omc_card_activation_form_confirm_prompt_click", additionalParams_2);
                                    }
                                    // The Yes button is the only path that reaches
                                    // submitRegistration.
                                    submitRegistration();
                                }
                            })
                            .setNegativeButton(getString(R.string.common_no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (title != null && title.equals("CARD_ACTIVATION")) {
                                        Map<String, String> additionalParams_2 = new HashMap();
                                        additionalParams_2.put("service", "card_activation");
                                        AnalyticsTracker.logCdpEventWithParams(getActivity(), "card_activation_form",
                                                "cdp_usrp_act", "omc_card_activation_form_confirm_prompt_cancel_click", additionalParams_2);
                                    }
                                }
                            }).show();
                }
            }
        });
        // Runs after every findViewById above, because setupListeners reads all of these view
        // fields.
        setupListeners();
        return rootView;
    }

    /**
     * A null title skips the header text and leaves the card rows visible; any non-null title
     * other than CARD_ACTIVATION hides all six card-related views.
     */
    public void setupListeners() {
        if (title != null) {
            switch (title) {
                case "REGISTRATION":
                    headerText.setText(getString(R.string.registration_header_registration));
                    break;
                case "FORGET_PASSWORD":
                    headerText.setText(getString(R.string.registration_header_forgotPassword));
                    break;
                case "CARD_ACTIVATION":
                    headerText.setText(getString(R.string.card_activation_form_message));
                    break;
            }
            // Hides the card number, expiry and security-code rows together with their dividers,
            // since only card activation collects card data.
            if (!this.title.equals("CARD_ACTIVATION")) {
                cardNoLayout.setVisibility(View.GONE);
                expiryLayout.setVisibility(View.GONE);
                cvvLayout.setVisibility(View.GONE);
                cardNoDivider.setVisibility(View.GONE);
                expiryDivider.setVisibility(View.GONE);
                cvvDivider.setVisibility(View.GONE);
            }
        }

        expiryLabel.setTextColor(ContextCompat.getColor(
                getContext(), R.color.common_secondaryColor_dark));
        dobLabel.setTextColor(ContextCompat.getColor(
                getContext(), R.color.common_secondaryColor_dark));
        dobLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        // Shows the date only if the form already holds one; the text comes from calendar, which
        // onDateSet keeps in step with the form's date.
        if (registrationForm.getDateOfBirth() != null) {
            dobYearText.setText(Integer.toString(calendar.get(Calendar.YEAR)));
            // Calendar.MONTH is zero-based, so one is added; a stored March (2) shows as "03".
            dobMonthText.setText(String.format("%02d", calendar.get(Calendar.MONTH) + 1));
            dobDayText.setText(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
        }

        cardNoInput.setInputType(PclInput.InputType.creditcard);
        // Strips non-digits before storing, so "1234 5678 9012 3456" yields sixteen digits,
        // reaches the length check and moves focus to the expiry month.
        cardNoInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int buttonId, String value, PclInput input) {
                value = AppUtils.digitsOnly(value);
                registrationForm.setCardNo(MoneyFormat.parseBigDecimal(value));
                if (value.length() >= 16) {
                    expiryMonthEdit.requestFocus();
                }
                updateConfirmButtonState();
                return null;
            }
        });
        ocrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open ocr scanner
                Intent intent = new Intent(getActivity(), ScanCreditCardActivity.class);
                // The scanner's result comes back in onActivityResult under requestCodeScan.
                startActivityForResult(intent, requestCodeScan);
            }
        });

        expiryMonthEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The month is stored only while the field is non-empty, so clearing the field
                // keeps the last stored month in registrationForm; the confirm-button check reads
                // the EditText itself instead.
                if (!s.equals("") && s.length() > 0) {
                    registrationForm.setExpiryDateMonth(s.toString());
                    // Two characters complete the month, so focus jumps to the year field.
                    if (s.length() >= 2) {
                        expiryYearEdit.requestFocus();
                    }
                }
                updateConfirmButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        expiryYearEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.equals("") && s.length() > 0) {
                    registrationForm.setExpiryDateYear(s.toString());
                    // Two characters complete the year, so focus moves to the security-code input
                    // and opens its keyboard.
                    if (s.length() >= 2) {
                        cvvInput.focusAndShowKeyboard();
                    }
                }
                updateConfirmButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cvvInput.setInputType(PclInput.InputType.cvv);
        cvvInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int buttonId, String value, PclInput input) {
                registrationForm.setSecurityCode(value);
                // Three characters are the length validateForm requires, so focus moves on to the
                // ID input at that point.
                if (value.length() >= 3) {
                    hkidInput.focusAndShowKeyboard();
                }
                updateConfirmButtonState();
                return null;
            }
        });

        hkidInput.setInputType(PclInput.InputType.hkid);
        hkidInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int buttonId, String value, PclInput input) {
                // Stores hkidInput.getValue() rather than the validator's value argument; once
                // AppUtils.isValidIdentityNumber accepts the text, the date picker opens by
                // itself.
                registrationForm.setIdNo(hkidInput.getValue());
                if (AppUtils.isValidIdentityNumber(value)) {
                    showDatePicker();
                }
                updateConfirmButtonState();
                return null;
            }
        });
        // Pressing the keyboard's Next action also opens the date picker; returning false lets the
        // default editor handling continue.
        hkidInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    showDatePicker();
                }
                return false;
            }
        });
        // Stores only the number; validity is checked later in validateForm, not while typing.
        mobileNoInput.setInputType(PclInput.InputType.phone);
        mobileNoInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int buttonId, String value, PclInput input) {
                registrationForm.setMobileNo(mobileNoInput.getValue());
                updateConfirmButtonState();
                return null;
            }
        });
        // Sets the starting button state once all listeners are attached, before the user has
        // typed anything.
        updateConfirmButtonState();
    }

    /**
     * Resets both labels to their normal colour and text; validateForm calls it first so that
     * error markers from an earlier attempt vanish before the checks run again.
     */
    private void setLabelColorsAndText() {
        expiryLabel.setTextColor(ContextCompat.getColor(
                getContext(), R.color.common_secondaryColor_dark));
        dobLabel.setTextColor(ContextCompat.getColor(
                getContext(), R.color.common_secondaryColor_dark));
        expiryLabel.setText(getString(R.string.registration_expiryDate));
        dobLabel.setText(getString(R.string.registration_dateOfBirth));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only REGISTRATION and FORGET_PASSWORD log a view event on every resume; card activation
        // logs its own events on confirm clicks instead.
        if (title != null) switch (title) {
            case "REGISTRATION":
                AnalyticsTracker.logEvent(
                        getContext(),
                        "registration_form",
                        "omc_registration_form_view"
                );
                break;
            case "FORGET_PASSWORD":
                AnalyticsTracker.logEvent(
                        getContext(),
                        "forgot_password",
                        "omc_forgot_password_view"
                );
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay open when the fragment leaves the screen.
        ViewUtils.hideKeyboard(getContext(), rootView);

    }

@Override
public void onCloseClicked() {
    // Closing only hides the loading indicator through extraData.
    extraData.hideLoading();
}

    @Override
    public Boolean getShowFooter() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the action-bar title and the screen event for the current mode; a null or unknown
        // title sets neither.
        if (title != null)
            switch (title) {
                case "REGISTRATION":
                    host.navigateTo(this, getString(R.string.registration_actionbar_registration));
                    host.setScreenEvent(ScreenView.VIEW_REGISTRATION);
                    break;
                case "FORGET_PASSWORD":
                    host.navigateTo(this, getString(R.string.registration_actionbar_forgotPassword));
                    host.setScreenEvent(ScreenView.VIEW_FORGET_PASSWORD);
                    break;
                case "CARD_ACTIVATION":
                    host.navigateTo(this, getString(R.string.card_activation_title));
                    host.setScreenEvent(ScreenView.VIEW_CARD_ACTIVATION_FORM);
                    break;
            }
        // Recomputed here because the view now exists and the title-based rules apply.
        updateConfirmButtonState();
    }

    /**
     * Card activation requires seven fields to be non-empty, the other modes three; a null title
     * leaves the button as it was. The date of birth counts as present once onDateSet fills
     * dobYearText. Only emptiness is checked here, while formats are checked in validateForm.
     */
    public void updateConfirmButtonState() {
        if (title != null) {
            if (title.equals("CARD_ACTIVATION")) {
                confirmButton.setEnabled(
                        !cardNoInput.getValue().isEmpty() &&
                                !AppUtils.isEditTextEmpty(expiryMonthEdit) &&
                                !AppUtils.isEditTextEmpty(expiryYearEdit) &&
                                !cvvInput.getValue().isEmpty() &&
                                !hkidInput.getValue().isEmpty() &&
                                !AppUtils.isTextViewEmpty(dobYearText) &&
                                !mobileNoInput.getValue().isEmpty());

            } else {
                confirmButton.setEnabled(
                        !hkidInput.getValue().isEmpty() &&
                                !AppUtils.isTextViewEmpty(dobYearText) &&
                                !mobileNoInput.getValue().isEmpty());
            }
        }
    }

    /**
     * Always sends ID, formatted date of birth and mobile number; card activation adds the card
     * fields. The caller reaches this only after validateForm passed, so in card-activation mode
     * the expiry parts hold two characters each.
     */
    public void submitRegistration() {
        Map params = new HashMap();
        params.put("idNo", registrationForm.getIdNo());
        params.put("dob", DateUtils.formatDate(registrationForm.getDateOfBirth()));
        params.put("mobileNo", registrationForm.getMobileNo());
        if (title != null && title.equals("CARD_ACTIVATION")) {
            // The card number is stored as a BigDecimal by the card input's listener, so its
            // string form is sent.
            params.put("cardNo", registrationForm.getCardNo().toString());
            // Prefixes the two-digit year with "20" and fixes the day to 01, so year "27" and
            // month "05" give "2027/05/01".
            params.put("cardExpiryDate",
                    "20" + registrationForm.getExpiryDateYear() + "/" + registrationForm.getExpiryDateMonth() + "/01");
            params.put("cvv", registrationForm.getSecurityCode());
        }
        // The loading indicator is shown before queueing, and both the success and the error
        // listener hide it again.
        host.showLoading();
        NetworkManager.getInstance(getContext()).addToQueue(new EncryptedJsonRequest(Request.Method.POST, params, serviceUrl, RegistrationResponse.class,
                new Response.Listener<RegistrationResponse>() {
                    @Override
                    public void onResponse(RegistrationResponse response) {
                        host.hideLoading();
                        // The boolean from handleResponseObject, called with false, chooses the
                        // branch; a false result also leads to the contact-info error.
                        Boolean isSuccess = NetworkManager.getInstance(getContext()).handleResponseObject(response, false);
                        if (isSuccess) {
                            // On success the hotline is taken from response.getContactInfo()
                            // before the status code is looked at.
                            GlobalResources.getInstance().setHotline(response.getContactInfo().getContactNo());
                            // Status "0" is the only case that leads to OTP verification; any
                            // other status shows the contact-info error with the same refNo and
                            // registrationId.
                            if ("0".equals(response.getStatusCode())){
                                try {
                                    // Creates the key under the alias, then decrypts
                                    // response.getU() with it; any exception is only logged, so
                                    // navigation still happens and the user id stays as it was.
                                    KeyStoreHelper.createKey(getContext(), "KEYSTORE_ALIAS_U");
                                    String decoded_u = KeyStoreHelper.decrypt("KEYSTORE_ALIAS_U", response.getU());
                                    GlobalResources.getInstance().setUserId(decoded_u);
                                } catch (Exception e) {
                                    DebugLog.logException(e);
                                }
                                // The value is stored only when present and non-empty, so an empty
                                // field does not overwrite one already held.
                                if (response.getHc() != null && !response.getHc().isEmpty()) {
                                    GlobalResources.getInstance().sethCust(response.getHc());
                                }
                                // Passes the full registrationForm on, so the next step has the
                                // same values that were submitted.
                                extraData.navigateToOtpVerification(response.getRefNo(), response.getRegistrationId(), registrationForm);
                            }else{
                                extraData.showContactInfoError(response.getRefNo(), response.getRegistrationId(), response.getContactInfo());
                            }
                        }else {
                            extraData.showContactInfoError(response.getRefNo(), response.getRegistrationId(), response.getContactInfo());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure shows the shared network-error message, then hides the
                // loading indicator.
                NetworkManager.getInstance(getContext()).showNetworkError();
                host.hideLoading();
            }
        }

        ));
    }


    /**
     * Runs every check instead of stopping at the first failure, so all wrong fields are marked in
     * one pass; returns true only when none fail.
     */
    public boolean validateForm() {
        boolean isFormValid = true;
        setLabelColorsAndText();

        if (title != null && title.equals("CARD_ACTIVATION")) {
            // Card No.
            boolean isCardNoValid = true;
            // The card number must be exactly 16 characters in its BigDecimal string form; failure
            // only marks the card input here and is folded into the result further down.
            if (registrationForm.getCardNo() == null || registrationForm.getCardNo().toString().length() != 16) {
                isCardNoValid = false;
                cardNoInput.setErrorText(getString(R.string.registration_cardNo_wrong));
            }

            // Expiry date
            if (registrationForm.getExpiryDateMonth() == null || registrationForm.getExpiryDateMonth().equals("")
                    || registrationForm.getExpiryDateMonth().length() != 2){
                // A month that is missing, empty or not exactly two characters fails; "5" fails,
                // "05" passes on to the range check.
                isFormValid = false;
            } else {
                // The parsed month must be above AppConstants.ZERO and not above
                // AppConstants.TWELVE, or the expiry fails.
                BigDecimal monthBigDecimal = new BigDecimal(registrationForm.getExpiryDateMonth());
                if (monthBigDecimal.compareTo(AppConstants.ZERO) <= 0 ||
                        monthBigDecimal.compareTo(AppConstants.TWELVE) > 0) {
                    isFormValid = false;
                }
            }
            // The year must be exactly two characters, which submitRegistration relies on when it
            // prefixes "20".
            if (registrationForm.getExpiryDateYear() == null || registrationForm.getExpiryDateYear().equals("")
                    || registrationForm.getExpiryDateYear().length() != 2) {
                isFormValid = false;
            }

            // Here isFormValid reflects only the expiry checks, since it was true on entry; when
            // they pass, the card-number result is copied in, and when they fail the form is
            // already invalid either way.
            if (!isFormValid) {
                expiryLabel.setTextColor(ContextCompat.getColor(
                        getContext(), R.color.common_thirdColor_red));
                expiryLabel.setText(getString(R.string.registration_expiryDate_wrong));
            } else {
                isFormValid = isCardNoValid;
            }

            // CVV
            if (registrationForm.getSecurityCode() == null || registrationForm.getSecurityCode().length() != 3) {
                // The security code must be exactly three characters; this check runs after the
                // card and expiry result has been merged, so it can still turn the result false.
                isFormValid = false;
                cvvInput.setErrorText(getString(R.string.registration_securityCode_wrong));
            }
        }

        // HKID
        if (registrationForm.getIdNo() == null || !AppUtils.isValidIdentityNumber(registrationForm.getIdNo())) {
            // The ID check runs in every mode, including when title is null.
            isFormValid = false;
            hkidInput.setErrorText(getString(R.string.registration_hkid_wrong));
        }

        // Date of Birth
        if (registrationForm.getDateOfBirth() == null) {
            // Fails only when no date was ever picked; the picked date is not checked against any
            // range here.
            isFormValid = false;
            dobLabel.setTextColor(ContextCompat.getColor(
                    getContext(), R.color.common_thirdColor_red));
            dobLabel.setText(getString(R.string.registration_dateOfBirth_wrong));
        }

        // Mobile No.
        if (!AppUtils.isValidCardNumber(registrationForm.getMobileNo())) {
            // Fails when AppUtils.isValidCardNumber rejects the stored mobile number, and marks
            // the mobile input with the mobile-number error text.
            isFormValid = false;
            mobileNoInput.setErrorText(getString(R.string.registration_mobileNo_wrong));
        }
        return isFormValid;
    }

    private void showDatePicker() {
        // Hides the keyboard first so it does not cover the picker, then opens it on the shared
        // calendar with this fragment as listener.
        ViewUtils.hideKeyboard(getContext(), rootView);
        DateUtils.showDatePicker(getContext(), R.string.registration_dateOfBirth,
                calendar, null, null, this);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Writes the picked date into the shared calendar, so the next picker opens on it; the
        // time of day kept from Calendar.getInstance in onCreate is carried into the stored date.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        registrationForm.setDateOfBirth(calendar.getTime());

        dobYearText.setText(String.valueOf(year));
        // monthOfYear is zero-based, as in Calendar, so one is added for display; 0 shows as "01".
        dobMonthText.setText(String.format("%02d", (monthOfYear + 1)));
        dobDayText.setText(String.format("%02d", dayOfMonth));
        updateConfirmButtonState();
        // Once a date is chosen, focus moves on to the mobile number, the last field in the flow.
        mobileNoInput.focusAndShowKeyboard();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data and the scanner's request code fills the fields; other
        // results leave them unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && requestCode == this.requestCodeScan) {
                // Reads the scanner's "pan", "month" and "year" extras; any of them may be null if
                // the scanner did not set it.
                String cardNo = data.getStringExtra("pan");
                String expiryMonth = data.getStringExtra("month");
                String expiryYear = data.getStringExtra("year");
                cardNoInput.getEditText().setText(cardNo);
                // Setting text on the expiry fields fires their TextWatchers, which store the
                // values in the form, move focus and update the confirm button.
                expiryMonthEdit.setText(expiryMonth);
                expiryYearEdit.setText(expiryYear);
            }
        }
    }
}
