/*
 * Shows a form that collects an ID number, date of birth and mobile number, plus card number,
 * expiry and CVV when the tag is "CARD_ACTIVATION", and posts it to a server. onCreate picks the
 * endpoint from the tag and creates the form model and a calendar moved 18 years back.
 * onCreateView binds the views, wires the CVV help popup and the confirm button, then calls
 * setupViews, which hides the card rows for other tags and attaches input listeners. Each listener
 * copies its input into registrationForm, moves focus onward and calls updateConfirmButton.
 * Confirm runs validateForm, asks the user to confirm the mobile number, and submitRegistration
 * sends the request and passes the outcome to sharedData.
 */
package com.valdenix.hcesdk.registration;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.events2.AppConstants;
import com.valdenix.hcesdk.events2.KeyStoreHelper;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class RegistrationFormFragment extends BaseFragment<RegistrationFormView> implements DatePickerDialog.OnDateSetListener {
    
    /**
     * The request code passed to startActivityForResult and checked in onActivityResult.
     */
    private final int REQUEST_CODE_OCR = 112;

    /**
     * Endpoint chosen in onCreate from the tag; it stays null when the tag is null or matches none
     * of the three known values.
     */
    private String apiUrl;
    /**
     * Model filled by the input listeners and onDateSet, then read by validateForm and
     * submitRegistration; it is created in onCreate, so it exists before setupViews attaches any
     * listener.
     */
    private RegistrationForm registrationForm;
    /**
     * One Calendar serves both as the picker's starting date and as the source of the stored date
     * of birth; onDateSet overwrites its fields and then takes getTime().
     */
    private Calendar dateOfBirthCalendar;

    /**
     * Inflated layout root, kept so the keyboard can be hidden from pickDateOfBirth and onPause.
     */
    private View rootView;
    /**
     * These views are bound in onCreateView; the first six are hidden by setupViews for every tag
     * except "CARD_ACTIVATION".
     */
    LinearLayout cardNoLayout;
    LinearLayout expiryDateLayout;
    LinearLayout cvvLayout;
    View cardNoDivider;
    View expiryDateDivider;
    View cvvDivider;
    PclInput cardNoInput;
    PclInput cvvInput;
    PclInput hkidInput;
    PclInput mobileNoInput;
    ImageButton ocrButton;
    EditText expiryMonthEditText;
    EditText expiryYearEditText;
    TextView dobDayTextView;
    TextView dobMonthTextView;
    TextView dobYearTextView;
    TextView headerTextView;
    TextView expiryDateLabel;
    TextView dateOfBirthLabel;
    TextView confirmButton;
    LinearLayout dateOfBirthLayout;

    /**
     * The arguments bundle carries no values; the form's mode comes from the inherited tag field,
     * which this method does not set.
     */
    public static RegistrationFormFragment newInstance() {
        Bundle args = new Bundle();
        RegistrationFormFragment fragment = new RegistrationFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets both date labels to the normal colour and text, so validateForm starts each run from
     * a clean state before it marks failing labels red.
     */
    private void showDateLabels() {
        expiryDateLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_secondaryColor_dark));
        dateOfBirthLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_secondaryColor_dark));
        expiryDateLabel.setText(getString(R.string.registration_expiryDate));
        dateOfBirthLabel.setText(getString(R.string.registration_dateOfBirth));
    }

    /**
     * The keyboard is hidden first so it does not sit over the dialog; the calendar gives the
     * starting date and this fragment is the listener, so the result arrives in onDateSet.
     */
    private void pickDateOfBirth() {
        ViewUtilsKt.hideKeyboard(getActivity(), rootView);
        DateFormatUtils.showDatePickerDialog(getActivity(), R.string.registration_dateOfBirth, dateOfBirthCalendar, null, null, this);
    }

    /**
     * Closing the form reports to sharedData through the same callback used when a submission
     * succeeds.
     */
    @Override
    public void onCloseClick() {
        this.sharedData.onSubmitSuccess();
    }

    /**
     * Always reports true.
     */
    @Override
    public Boolean reloadData() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner result is read from the "pan", "month" and "year" extras. Setting the expiry
        // text fires the TextWatchers below, which store the values in the form and move focus.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_CODE_OCR) {
            String cardNumber = data.getStringExtra("pan");
            String month = data.getStringExtra("month");
            String year = data.getStringExtra("year");
            this.cardNoInput.getEditText().setText(cardNumber);
            this.expiryMonthEditText.setText(month);
            this.expiryYearEditText.setText(year);
        }
    }

    /**
     * Needs the views bound by onCreateView and the form created by onCreate, which is why
     * onCreateView calls it last.
     */
    public void setupViews() {
        // With a null tag the header keeps its layout text and all card rows stay visible.
        if (this.tag != null) {
            String str = this.tag;
            switch (str) {
                case "FORGET_PASSWORD":
                    this.headerTextView.setText(getString(R.string.registration_header_forgotPassword));
                    break;
                case "CARD_ACTIVATION":
                    this.headerTextView.setText(getString(R.string.card_activation_form_message));
                    break;
                case "REGISTRATION":
                    this.headerTextView.setText(getString(R.string.registration_header_registration));
                    break;
                // An unknown tag leaves the header text unchanged, but the check below still hides
                // the card rows.
                default:
                    break;
            }
            // Any tag other than card activation hides the card rows and their dividers.
            if (!this.tag.equals("CARD_ACTIVATION")) {
                this.cardNoLayout.setVisibility(View.GONE);
                this.expiryDateLayout.setVisibility(View.GONE);
                this.cvvLayout.setVisibility(View.GONE);
                this.cardNoDivider.setVisibility(View.GONE);
                this.expiryDateDivider.setVisibility(View.GONE);
                this.cvvDivider.setVisibility(View.GONE);
            }
        }

        this.expiryDateLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_secondaryColor_dark));
        this.dateOfBirthLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_secondaryColor_dark));
        this.dateOfBirthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistrationFormFragment.this.pickDateOfBirth();
            }
        });
        // The date fields stay blank until a date is set. updateConfirmButton reads
        // dobYearTextView as the sign that a date exists. Calendar.MONTH is zero-based, so
        // January (0) shows as "01".
        if (this.registrationForm.getDateOfBirth() != null) {
            this.dobYearTextView.setText(Integer.toString(this.dateOfBirthCalendar.get(Calendar.YEAR)));
            this.dobMonthTextView.setText(String.format("%02d", this.dateOfBirthCalendar.get(Calendar.MONTH) + 1));
            this.dobDayTextView.setText(String.format("%02d", this.dateOfBirthCalendar.get(Calendar.DAY_OF_MONTH)));
        }

        // The raw text is reduced to digits before it is stored, so spaces from card formatting
        // are dropped; e.g. "4111 1111 1111 1111" gives 16 digits and focus jumps to the expiry
        // month.
        this.cardNoInput.setInputType(PclInput.InputType.creditcard);
        this.cardNoInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int action, String text, PclInput clearTextView) {
                String value = CommonUtils.digitsOnly(text);
                registrationForm.setCardNo(MoneyFormatsKt.parseBigDecimal(value));
                if (value.length() >= 16) {
                    expiryMonthEditText.requestFocus();
                }
                updateConfirmButton();
                // Returns no verdict; error texts are set only by validateForm.
                return null;
            }
        });

        // The scanner is started with REQUEST_CODE_OCR so that onActivityResult picks up its
        // result and fills the card fields.
        this.ocrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegistrationFormFragment.this.getActivity(), ScanCreditCardActivity.class);
                RegistrationFormFragment.this.startActivityForResult(intent, REQUEST_CODE_OCR);
            }
        });

        this.expiryMonthEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence value, int start, int before, int count) {
                // Only non-empty text is stored, so clearing the field leaves the last month in
                // the form, while updateConfirmButton still sees the empty EditText and disables
                // confirm.
                if (!value.equals("") && value.length() > 0) {
                    registrationForm.setExpiryDateMonth(value.toString());
                    // Focus moves on at two characters, e.g. "0" stays in the month field and "07"
                    // jumps to the year.
                    if (value.length() >= 2) {
                        expiryYearEditText.requestFocus();
                    }
                }
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.expiryYearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence value, int start, int before, int count) {
                // Same rule as the month: empty text keeps the previous stored year.
                if (!value.equals("") && value.length() > 0) {
                    registrationForm.setExpiryDateYear(value.toString());
                    // Two year characters move focus to the CVV input and open the keyboard.
                    if (value.length() >= 2) {
                        cvvInput.focusAndShowKeyboard();
                    }
                }
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.cvvInput.setInputType(PclInput.InputType.cvv);
        // The CVV is stored as typed; three characters move focus on to the ID input.
        this.cvvInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int action, String text, PclInput clearTextView) {
                registrationForm.setSecurityCode(text);
                if (text.length() >= 3) {
                    hkidInput.focusAndShowKeyboard();
                }
                updateConfirmButton();
                return null;
            }
        });
        this.hkidInput.setInputType(PclInput.InputType.hkid);
        // Stores the input's getValue() while the check-digit test runs on the text passed in; a
        // passing check opens the date picker without an extra tap.
        this.hkidInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int action, String text, PclInput clearTextView) {
                registrationForm.setIdNo(hkidInput.getValue());
                if (CommonUtils.isValidCheckDigit(text)) {
                    pickDateOfBirth();
                }
                updateConfirmButton();
                return null;
            }
        });
        this.hkidInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other action id returns false without opening the picker; returning false in
                // both branches leaves the event unconsumed so default editor handling still runs.
                if (actionId != 5) {
                    return false;
                }
                pickDateOfBirth();
                return false;
            }
        });
        this.mobileNoInput.setInputType(PclInput.InputType.phone);
        // The mobile input only stores its value and refreshes the button; its format is checked
        // later in validateForm.
        this.mobileNoInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int action, String text, PclInput clearTextView) {
                registrationForm.setMobileNo(mobileNoInput.getValue());
                updateConfirmButton();
                return null;
            }
        });
        // Sets the initial button state from whatever the fields hold now, including a date of
        // birth restored from the form.
        updateConfirmButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is started before the endpoint and form are set up.
        this.sharedData.initPresenter();
        if (this.tag != null) {
            String str = this.tag;
            switch (str) {
                // Forgot-password and registration share one endpoint; only card activation posts
                // elsewhere.
                case "FORGET_PASSWORD":
                case "REGISTRATION":
                    this.apiUrl = NetworkManager.buildUrl("account/register");
                    break;
                case "CARD_ACTIVATION":
                    this.apiUrl = NetworkManager.buildUrl("account/cardActivation");
                    break;
                default:
                    break;
            }
        }
        // A fresh form on each onCreate, so values typed earlier are not carried over into a new
        // instance.
        this.registrationForm = new RegistrationForm();
        Calendar instance = Calendar.getInstance();
        // Starts at the current time; the line below moves it back before the picker first uses
        // it.
        this.dateOfBirthCalendar = instance;
        // The picker opens 18 years before today, e.g. today in 2030 gives a starting year of 2012.
        instance.add(Calendar.YEAR, -18);
    }

    /**
     * Expects validateForm to have passed, since it reads the date of birth and, for card
     * activation, the card number without null checks.
     */
    public void submitRegistration() {
        Map<String, String> params = new HashMap();
        params.put("idNo", this.registrationForm.getIdNo());
        // The date of birth is sent as text produced by DateFormatUtils.formatYmd.
        params.put("dob", DateFormatUtils.formatYmd(this.registrationForm.getDateOfBirth()));
        params.put("mobileNo", this.registrationForm.getMobileNo());
        // Card fields are added only in card-activation mode; the other modes send just ID, date
        // of birth and mobile number.
        if (this.tag != null && this.tag.equals("CARD_ACTIVATION")) {
            params.put("cardNo", this.registrationForm.getCardNo().toString());
            // Expiry is sent as 20YY/MM/01
            params.put("cardExpiryDate", "20" + this.registrationForm.getExpiryDateYear() + "/" + this.registrationForm.getExpiryDateMonth() + "/01");
            // For example year "27" and month "03" go out above as "2027/03/01"; the CVV follows
            // as typed.
            params.put("cvv", this.registrationForm.getSecurityCode());
        }
        // Loading is shown before queueing; the success and error listeners each hide it again.
        this.host.showLoading();
        // The request and its parameters go through EncryptedJsonRequest and the reply is parsed
        // into RegistrationResponse before reaching the listener below.
        NetworkManager.getInstance(getActivity()).addToRequestQueue(new EncryptedJsonRequest(1, params, this.apiUrl, RegistrationResponse.class, new Response.Listener<RegistrationResponse>() {
            
            @Override
            public void onResponse(RegistrationResponse response) {
                host.hideLoading();
                // When handleResponse accepts the reply the hotline is updated even if the status
                // is not "0"; only status "0" leads to success.
                if (NetworkManager.getInstance(getActivity()).handleResponse(response, false)) {
                    GlobalResources.getInstance().setHotline(response.getContactInfo().getContactNo());
                    if ("0".equals(response.getStatusCode())) {
                        // A key is created under the alias if needed and the returned user id
                        // decrypted with it; any failure is logged and swallowed, so success still
                        // proceeds without a stored user id.
                        try {
                            KeyStoreHelper.createKeyIfNeeded(getActivity(), "KEYSTORE_ALIAS_U");
                            String u = KeyStoreHelper.decrypt("KEYSTORE_ALIAS_U", response.getU());
                            GlobalResources.getInstance().setUserId(u);
                        } catch (Exception e) {
                            DebugLog.logException(e);
                        }
                        // The value is stored only when present and non-empty, so an earlier
                        // stored value survives a reply without it.
                        if (!(response.getHc() == null || response.getHc().isEmpty())) {
                            GlobalResources.getInstance().sethCust(response.getHc());
                        }
                        RegistrationFormFragment.this.sharedData.onRegistrationSuccess(response.getRefNo(), response.getRegistrationId(), registrationForm);
                        return;
                    }
                }
                // Reached when handleResponse rejects the reply or the status is not "0"; the
                // reply's reference, registration id and contact info are passed on.
                RegistrationFormFragment.this.sharedData.showContactError(response.getRefNo(), response.getRegistrationId(), response.getContactInfo());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the failure is shown and loading hidden; the form keeps its
                // values so the user can press confirm again.
                NetworkManager.getInstance(getActivity()).showNetworkFailure();
                host.hideLoading();
            }
        }));
    }

    /**
     * Checks every field instead of stopping at the first failure, so all error texts appear
     * together; it returns true only when all checks pass.
     */
    public boolean validateForm() {
        showDateLabels();
        boolean valid = true;
        // The card checks below run only in card-activation mode, matching the rows setupViews
        // leaves visible.
        boolean requireActivation = this.tag != null && this.tag.equals("CARD_ACTIVATION");
        if (requireActivation) {
            boolean cardNoValid;
            // The stored BigDecimal must print as exactly 16 digits; otherwise the error shows on
            // the card input.
            if (this.registrationForm.getCardNo() != null && this.registrationForm.getCardNo().toString().length() == 16) {
                cardNoValid = true;
            } else {
                this.cardNoInput.setErrorText(getString(R.string.registration_cardNo_wrong));
                cardNoValid = false;
            }
            // Month must be two digits within (ZERO, TWELVE]
            if (this.registrationForm.getExpiryDateMonth() == null || this.registrationForm.getExpiryDateMonth().equals("") || this.registrationForm.getExpiryDateMonth().length() != 2 || new BigDecimal(this.registrationForm.getExpiryDateMonth()).compareTo(AppConstants.ZERO) <= 0 || new BigDecimal(this.registrationForm.getExpiryDateMonth()).compareTo(AppConstants.TWELVE) > 0) {
                // Month cases: "12" passes, "00" and "13" fail the range, "7" fails the
                // two-character rule.
                valid = false;
            }
            // The year needs exactly two characters; it is not compared against the current year
            // here.
            if (this.registrationForm.getExpiryDateYear() == null || this.registrationForm.getExpiryDateYear().equals("") || this.registrationForm.getExpiryDateYear().length() != 2) {
                valid = false;
            }
            // A bad expiry marks the expiry label; a good expiry hands the result to the
            // card-number check, so either failure yields false.
            if (!valid) {
                this.expiryDateLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_thirdColor_red));
                this.expiryDateLabel.setText(getString(R.string.registration_expiryDate_wrong));
                valid = false;
            } else {
                valid = cardNoValid;
            }
            // The CVV must be exactly three characters.
            if (this.registrationForm.getSecurityCode() == null || this.registrationForm.getSecurityCode().length() != 3) {
                this.cvvInput.setErrorText(getString(R.string.registration_securityCode_wrong));
                valid = false;
            }
        }
        // Runs in every mode; the same check-digit test also decides in setupViews whether to open
        // the date picker.
        if (this.registrationForm.getIdNo() == null || !CommonUtils.isValidCheckDigit(this.registrationForm.getIdNo())) {
            this.hkidInput.setErrorText(getString(R.string.registration_hkid_wrong));
            valid = false;
        }
        // The date of birth is null until onDateSet has run at least once.
        if (this.registrationForm.getDateOfBirth() == null) {
            this.dateOfBirthLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_thirdColor_red));
            this.dateOfBirthLabel.setText(getString(R.string.registration_dateOfBirth_wrong));
            valid = false;
        }
        // The mobile check comes last; when it passes the accumulated result is returned,
        // otherwise its error is shown and false returned even if all else passed.
        if (CommonUtils.isValidCardBin(this.registrationForm.getMobileNo())) {
            return valid;
        }
        this.mobileNoInput.setErrorText(getString(R.string.registration_mobileNo_wrong));
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here and setupViews is called at the end, once every field it touches
        // exists.
        View inflate = inflater.inflate(R.layout.fragment_registration_form_6, container, false);
        this.rootView = inflate;
        this.cardNoLayout = (LinearLayout) inflate.findViewById(R.id.ll_card_no);
        this.expiryDateLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_expiry_date);
        this.cvvLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_cvv);
        this.cardNoDivider = this.rootView.findViewById(R.id.d_card_no);
        this.expiryDateDivider = this.rootView.findViewById(R.id.d_expiry_date);
        this.cvvDivider = this.rootView.findViewById(R.id.d_cvv);
        this.cardNoInput = (PclInput) this.rootView.findViewById(R.id.input_card_no);
        this.cvvInput = (PclInput) this.rootView.findViewById(R.id.input_cvv);
        this.hkidInput = (PclInput) this.rootView.findViewById(R.id.input_hkid);
        this.mobileNoInput = (PclInput) this.rootView.findViewById(R.id.input_mobile_no);
        this.expiryMonthEditText = (EditText) this.rootView.findViewById(R.id.editText_registration_expiryDate_month);
        this.expiryYearEditText = (EditText) this.rootView.findViewById(R.id.editText_registration_expiryDate_year);
        this.dobDayTextView = (TextView) this.rootView.findViewById(R.id.textView_registration_dateOfBirth_day);
        this.dobMonthTextView = (TextView) this.rootView.findViewById(R.id.textView_registration_dateOfBirth_month);
        this.dobYearTextView = (TextView) this.rootView.findViewById(R.id.textView_registration_dateOfBirth_year);
        this.headerTextView = (TextView) this.rootView.findViewById(R.id.textView_registration_header);
        this.expiryDateLabel = (TextView) this.rootView.findViewById(R.id.textView_registration_expiryDate_label);
        this.dateOfBirthLabel = (TextView) this.rootView.findViewById(R.id.textView_registration_dateOfBirth_label);
        this.confirmButton = (TextView) this.rootView.findViewById(R.id.button_registration_form_confirm);
        this.dateOfBirthLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_registration_dateOfBirth);
        this.ocrButton = (ImageButton) this.rootView.findViewById(R.id.button_registration_ocr);
        // The CVV help button opens a full-screen focusable popup that closes when its frame or
        // its close button is tapped.
        this.rootView.findViewById(R.id.button_registration_securityCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtilsKt.hideKeyboard(v.getContext(), v);

                final PopupWindow popup = new PopupWindow(((LayoutInflater) v.getContext().getSystemService("layout_inflater")).inflate(R.layout.layout_popup_cvv, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popup.setAnimationStyle(R.style.FadeInFadeOutEffect);
                popup.showAtLocation(popup.getContentView(), Gravity.CENTER, 0, 0);

                popup.getContentView().findViewById(R.id.frame_popup_cvv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });

                popup.getContentView().findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
            }
        });

        // Confirm first logs a click event in card-activation mode, then validates; only a valid
        // form reaches the prompt.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag != null && tag.equals("CARD_ACTIVATION")) {
                    Map<String, String> params = new HashMap();
                    params.put("service", "card_activation");
                    AnalyticsTracker.logScreenEventWithParams(getActivity(), "card_activation_form", "cdp_usrp_act", "omc_card_activation_form_click", params);
                }
                if (RegistrationFormFragment.this.validateForm()) {
                    if (tag != null && tag.equals("CARD_ACTIVATION")) {
                        Map<String, String> params = new HashMap();
                        params.put("service", "card_activation");
                        AnalyticsTracker.logScreenEventWithParams(getActivity(), "card_activation_form", "cdp_usrp_act", "omc_card_activation_form_confirm_prompt_view", params);
                    }

                    // The prompt shows the mobile number grouped in fours and cannot be dismissed
                    // by tapping outside, so the user must choose; yes logs and submits, no only
                    // logs.
                    new AlertDialog.Builder(v.getContext(), R.style.AlertDialogTheme).setTitle("").setMessage(String.format(RegistrationFormFragment.this.getString(R.string.registration_mobileNoPromptContent), CommonUtils.groupDigitsByFour(registrationForm.getMobileNo()))).setCancelable(false).setPositiveButton(RegistrationFormFragment.this.getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (tag != null && tag.equals("CARD_ACTIVATION")) {
                                Map<String, String> params = new HashMap();
                                params.put("service", "card_activation");
                                AnalyticsTracker.logScreenEventWithParams(getActivity(), "card_activation_form", "cdp_usrp_act", "omc_card_activation_form_confirm_prompt_click", params);
                            }
                            submitRegistration();
                        }
                    }).setNegativeButton(RegistrationFormFragment.this.getString(R.string.common_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (tag != null && tag.equals("CARD_ACTIVATION")) {
                                Map<String, String> params = new HashMap();
                                params.put("service", "card_activation");
                                AnalyticsTracker.logScreenEventWithParams(getActivity(), "card_activation_form", "cdp_usrp_act", "omc_card_activation_form_confirm_prompt_cancel_click", params);
                            }
                        }
                    }).show();
                }
            }
        });
        setupViews();
        return this.rootView;
    }

    /**
     * Runs as the picker's listener, set in pickDateOfBirth.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based like Calendar's, so it is stored as-is and shown plus
        // one, e.g. 11 → "12".
        this.dateOfBirthCalendar.set(Calendar.YEAR, year);
        this.dateOfBirthCalendar.set(Calendar.MONTH, month);
        this.dateOfBirthCalendar.set(Calendar.DAY_OF_MONTH, day);
        // The form gets the Date built from the updated calendar, so later changes to the calendar
        // do not alter the stored value.
        this.registrationForm.setDateOfBirth(this.dateOfBirthCalendar.getTime());
        this.dobYearTextView.setText(String.valueOf(year));
        this.dobMonthTextView.setText(String.format("%02d", month + 1));
        this.dobDayTextView.setText(String.format("%02d", day));
        // The button is refreshed because dobYearTextView now has text, then focus moves to the
        // mobile number as the next field.
        updateConfirmButton();
        this.mobileNoInput.focusAndShowKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it is not left open over the next screen.
        ViewUtilsKt.hideKeyboard(getActivity(), this.rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only forgot-password and registration log a view event here; card activation logs its
        // events from the confirm button.
        String str = this.tag;
        if ("FORGET_PASSWORD".equals(str)) {
            AnalyticsTracker.logEvent(getActivity(), "forgot_password", "omc_forgot_password_view");
        } else if ("REGISTRATION".equals(str)) {
            AnalyticsTracker.logEvent(getActivity(), "registration_form", "omc_registration_form_view");
        }
    }

    /**
     * Enables confirm only when every visible field has text; it checks emptiness, not validity,
     * leaving that to validateForm. A null tag leaves the button as it was.
     */
    public void updateConfirmButton() {
        if (this.tag != null) {
            boolean enabled = false;
            boolean requireActivation = false;
            if (this.tag.equals("CARD_ACTIVATION")) {
                requireActivation = true;
            }
            if (requireActivation) {
                TextView textView = this.confirmButton;
                // Card activation needs all seven fields; the date of birth counts as present once
                // dobYearTextView has text.
                if (!(this.cardNoInput.getValue().isEmpty() || CommonUtils.isEditTextEmpty(this.expiryMonthEditText) || CommonUtils.isEditTextEmpty(this.expiryYearEditText) || this.cvvInput.getValue().isEmpty() || this.hkidInput.getValue().isEmpty() || CommonUtils.isTextViewEmpty(this.dobYearTextView) || this.mobileNoInput.getValue().isEmpty())) {
                    enabled = true;
                }
                textView.setEnabled(enabled);
                return;
            }
            TextView textView2 = this.confirmButton;
            // Other modes need only the ID, date of birth and mobile number, matching the rows
            // setupViews leaves visible.
            if (!(this.hkidInput.getValue().isEmpty() || CommonUtils.isTextViewEmpty(this.dobYearTextView) || this.mobileNoInput.getValue().isEmpty())) {
                enabled = true;
            }
            textView2.setEnabled(enabled);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Sets the toolbar title and current screen for the three known tags; a null or unknown
        // tag changes neither.
        super.onViewCreated(view, savedInstanceState);

        if (this.tag != null) {
            String str = this.tag;
            switch (str) {
                case "FORGET_PASSWORD":
                    this.host.setToolbarTitle(this, getString(R.string.registration_actionbar_forgotPassword));
                    this.host.setCurrentScreen(ScreenView.VIEW_FORGET_PASSWORD);
                    break;
                case "CARD_ACTIVATION":
                    this.host.setToolbarTitle(this, getString(R.string.card_activation_title));
                    this.host.setCurrentScreen(ScreenView.VIEW_CARD_ACTIVATION_FORM);
                    break;
                case "REGISTRATION":
                    this.host.setToolbarTitle(this, getString(R.string.registration_actionbar_registration));
                    this.host.setCurrentScreen(ScreenView.VIEW_REGISTRATION);
                    break;
                default:
                    break;
            }
        }
        // Refreshes the button once more after the view is in place.
        updateConfirmButton();
    }
}
