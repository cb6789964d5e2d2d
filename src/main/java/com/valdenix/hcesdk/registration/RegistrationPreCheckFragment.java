/*
 * A form screen that collects an ID number, a date of birth and a mobile number into a
 * RegistrationForm, then submits them to a server endpoint chosen by the fragment's tag. onCreate
 * must run before onCreateView, because it creates the form, the calendar and the endpoint that
 * setupViews and the listeners read. Typing and the date picker update the form live, and
 * updateButtonState enables the confirm button only once all three fields are non-empty. On
 * confirm, validateInput marks the bad fields, a yes/no dialog echoes the mobile number, and Yes
 * calls submitRegistration. Its callbacks then route to a result or a contact-error screen through
 * sharedData.
 */
package com.valdenix.hcesdk.registration;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.login.models.RegistrationForm;
import com.caltania.projectPCL.login.models.RegistrationResponse;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.events2.KeyStoreHelper;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class RegistrationPreCheckFragment extends BaseFragment<RegistrationFormView> implements DatePickerDialog.OnDateSetListener {

    /**
     * Kept so that showDatePicker and onPause can hide the keyboard against this view.
     */
    private View rootView;
    PclInput hkidInput;
    PclInput mobileInput;
    TextView dayText;
    TextView monthText;
    TextView yearText;
    TextView headerText;
    TextView dateOfBirthLabel;
    Button confirmButton;
    LinearLayout dateOfBirthLayout;
    /**
     * Set in onCreate from the tag; it stays null when the tag is null or matches no URL case.
     */
    private String endpointUrl;
    /**
     * Filled as the user types and picks a date; validateInput and submitRegistration read it.
     */
    private RegistrationForm registrationForm;
    /**
     * Serves both as the picker's initial date and as the stored chosen date, because onDateSet
     * writes into it in place.
     */
    private Calendar calendar;

    public RegistrationPreCheckFragment() {
    }

    public static RegistrationPreCheckFragment newInstance() {
        Bundle args = new Bundle();
        RegistrationPreCheckFragment fragment = new RegistrationPreCheckFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the red error state that validateInput sets, so a corrected date loses its error on
     * the next check.
     */
    private void resetDateOfBirthLabel() {
        dateOfBirthLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.common_secondaryColor_dark));
        dateOfBirthLabel.setText(getString(R.string.registration_dateOfBirth));
    }


    /**
     * The keyboard is hidden first, and this fragment is passed as the listener, so the pick
     * arrives in onDateSet.
     */
    private void showDatePicker() {
        ViewUtilsKt.hideKeyboard(getActivity(), this.rootView);
        DateFormatUtils.showDatePickerDialog(getActivity(), R.string.registration_dateOfBirth, this.calendar, null, null, this);
    }

    @Override
    public void onCloseClick() {
        sharedData.onSubmitSuccess();
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    /**
     * Runs from onCreateView after every findViewById, and needs registrationForm and calendar
     * from onCreate.
     */
    public void setupViews() {

        dateOfBirthLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.common_secondaryColor_dark));

        dateOfBirthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
        // A date of birth is set only in onDateSet, which also updates calendar, so a recreated
        // view refills from it; e.g. 5 March 1990 shows 1990 / 03 / 05.
        if (registrationForm.getDateOfBirth() != null) {
            yearText.setText(Integer.toString(calendar.get(Calendar.YEAR)));
            monthText.setText(String.format("%02d", calendar.get(Calendar.MONTH) + 1)); // +1 because index starts at 0
            dayText.setText(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
        }
        hkidInput.setInputType(PclInput.InputType.hkid);
        hkidInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int method, String text, PclInput view) {
                // Copies the field into the form on every interaction; the check-digit result on
                // the next line is not used, and the ID is checked in validateInput.
                registrationForm.setIdNo(hkidInput.getValue());
                CommonUtils.isValidCheckDigit(text);
                updateButtonState();
                return null;
            }
        });

        hkidInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The date of birth is not a text field, so "next" on the ID keyboard opens the
                // picker; returning false leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    showDatePicker();
                }
                return false;
            }
        });

        mobileInput.setInputType(PclInput.InputType.phone);

        mobileInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int method, String text, PclInput view) {
                // Keeps the form's mobile number in step with the input, then re-evaluates the
                // button.
                registrationForm.setMobileNo(mobileInput.getValue());
                updateButtonState();
                return null;
            }
        });

        // Sets the initial button state before the user types.
        updateButtonState();
    }

    public void submitRegistration() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("idNo", registrationForm.getIdNo());
        // The date of birth goes out formatted by formatYmd; validateInput has already rejected a
        // null date before this point.
        params.put("dob", DateFormatUtils.formatYmd(registrationForm.getDateOfBirth()));
        params.put("mobileNo", registrationForm.getMobileNo());

        // Each of the two callbacks calls hideLoading, so the indicator is cleared on success and
        // on network error alike.
        host.showLoading();

        NetworkManager.getInstance(getActivity()).addToRequestQueue(
                new EncryptedJsonRequest(
                        1, params, endpointUrl, RegistrationResponse.class,
                        new Response.Listener<RegistrationResponse>() {
                            @Override
                            public void onResponse(RegistrationResponse response) {
                                host.hideLoading();
                                // If handleResponse rejects the response, the contact-error screen
                                // is shown instead of the result.
                                if (NetworkManager.getInstance(getActivity())
                                        .handleResponse(response, false)) {
                                    // The hotline is stored before the status check, so it updates
                                    // for both success and non-zero status codes.
                                    GlobalResources.getInstance().setHotline(response.getContactInfo().getContactNo());
                                    // "0" is the only success code; comparing from the literal
                                    // side avoids a NullPointerException when the code is null.
                                    if ("0".equals(response.getStatusCode())) {
                                        try {
                                            // The key is created under the alias before decrypting
                                            // with it; if either step throws, the exception is
                                            // logged and the user ID is left unset, but the result
                                            // screen is still shown.
                                            KeyStoreHelper.createKey(getActivity(), "KEYSTORE_ALIAS_U");
                                            String u = KeyStoreHelper.decryptString("KEYSTORE_ALIAS_U", response.getU());
                                            GlobalResources.getInstance().setUserId(u);
                                            GlobalResources.getInstance().sethCust(response.getHc());
                                        } catch (Exception e) {
                                            DebugLog.logException(e);
                                        }


                                        // hCust is set again outside the try, so a non-empty value
                                        // is stored even when the key steps failed.
                                        if ((response.getHc() != null) && (!response.getHc().isEmpty())) {
                                            GlobalResources.getInstance().sethCust(response.getHc());
                                        }


                                        sharedData.showRegistrationResult(
                                                response.getRefNo(), response.getRegistrationId(), registrationForm, response);
                                    } else {
                                        sharedData.showContactError(
                                                response.getRefNo(), response.getRegistrationId(), response.getContactInfo());
                                    }
                                } else {
                                    sharedData.showContactError(
                                            response.getRefNo(), response.getRegistrationId(), response.getContactInfo());
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A transport failure only shows the network message; no result or
                                // error screen is opened.
                                NetworkManager.getInstance(getActivity()).showNetworkFailure();
                                host.hideLoading();
                            }
                        }
                ));
    }

    /**
     * Every failing field gets its own error mark; the ID and date failures accumulate, and the
     * mobile check comes last, so all three can show together.
     */
    public boolean validateInput() {
        resetDateOfBirthLabel();
        boolean output = true;
        // hkid check
        if (registrationForm.getIdNo() == null || !CommonUtils.isValidCheckDigit(registrationForm.getIdNo())) {
            hkidInput.setErrorText(getString(R.string.registration_hkid_wrong));
            output = false;
        }

        //dob check
        if (registrationForm.getDateOfBirth() == null) {
            dateOfBirthLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.common_thirdColor_red));
            dateOfBirthLabel.setText(getString(R.string.registration_dateOfBirth_wrong));
            output = false;
        }
        //mobile no check
        if (!CommonUtils.isValidCardBin(registrationForm.getMobileNo())) {
            mobileInput.setErrorText(getString(R.string.registration_mobileNo_wrong));
            return false;
        }
        return output;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the endpoint, form and calendar are set up.
        sharedData.initPresenter();

        // REGISTRATION and FORGET_PASSWORD share one endpoint. CARD_ACTIVATION runs into default,
        // so no statement after its assignment executes.
        if (tag != null) {
            switch (tag) {
                case "REGISTRATION":
                    endpointUrl = NetworkManager.buildUrl("account/register");
                    break;
                case "FORGET_PASSWORD":
                    endpointUrl = NetworkManager.buildUrl("account/register");
                    break;
                case "CARD_ACTIVATION":
                    endpointUrl = NetworkManager.buildUrl("account/cardActivation");
                default:
                    break;
            }
        }
        registrationForm = new RegistrationForm();
        // the date picker opens 18 years back by default
        calendar = Calendar.getInstance();
        // E.g. opened on 10 June 2024, the picker starts on 10 June 2006.
        calendar.add(Calendar.YEAR, -18);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // The view is not attached here (false); the framework attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_registration_pre_check, container, false);

        hkidInput = rootView.findViewById(R.id.input_hkid);
        mobileInput = rootView.findViewById(R.id.input_mobile_no);
        dayText = rootView.findViewById(R.id.textView_registration_dateOfBirth_day);
        monthText = rootView.findViewById(R.id.textView_registration_dateOfBirth_month);
        yearText = rootView.findViewById(R.id.textView_registration_dateOfBirth_year);
        headerText = rootView.findViewById(R.id.textView_registration_pre_header);
        dateOfBirthLabel = rootView.findViewById(R.id.textView_registration_dateOfBirth_label);
        confirmButton = rootView.findViewById(R.id.button_registration_pre_confirm);
        dateOfBirthLayout = rootView.findViewById(R.id.layout_registration_dateOfBirth);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logScreenEvent(getActivity(), "registration_form", "registration_progress", "omc_general_register_click");
                // The dialog opens only when all checks pass. It cannot be dismissed, so the user
                // must choose Yes or No, and only Yes submits.
                if (validateInput()) {
                    AnalyticsTracker.logScreenEvent(getActivity(), "registration_form", "registration_progress", "omc_general_register_confirm_view");
                    androidx.appcompat.app.AlertDialog.Builder builder =
                            new androidx.appcompat.app.AlertDialog.Builder(view.getContext(), R.style.AlertDialogTheme);

                    builder
                            .setTitle("")
                            .setMessage(String.format(getString(R.string.registration_mobileNoPromptContent), CommonUtils.groupDigitsByFour(registrationForm.getMobileNo())))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AnalyticsTracker.logScreenEvent(getActivity(), "registration_form", "registration_progress", "omc_general_register_confirm_click");
                                    submitRegistration();
                                }
                            })
                            .setNegativeButton(getString(R.string.common_no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AnalyticsTracker.logScreenEvent(getActivity(), "registration_form", "registration_progress", "omc_general_register_confirm_cancel_click");
                                }
                            })
                            .show();
                }
            }
        });

        // Must follow the lookups above, since it sets listeners on those views.
        setupViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An unknown tag sets neither a title nor a screen.
        if (tag != null) {
            switch (tag) {
                case "REGISTRATION":
                    host.setActionBarTitle(this, getString(R.string.registration_actionbar_registration));
                    host.setCurrentScreen(ScreenView.VIEW_REGISTRATION);
                    break;

                case "FORGET_PASSWORD":
                    host.setActionBarTitle(this, getString(R.string.registration_actionbar_forgotPassword));
                    host.setCurrentScreen(ScreenView.VIEW_FORGET_PASSWORD);
                    break;

                case "CARD_ACTIVATION":
                    host.setActionBarTitle(this, getString(R.string.card_activation_title));
                    host.setCurrentScreen(ScreenView.VIEW_CARD_ACTIVATION_FORM);
                    break;
            }
        }
        // Re-evaluates the button once the view exists, using whatever the form already holds.
        updateButtonState();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        registrationForm.setDateOfBirth(calendar.getTime());
        this.yearText.setText(String.valueOf(year));
        this.monthText.setText(String.format("%02d", month + 1)); // +1 because index starts at 0
        this.dayText.setText(String.format("%02d", day));

        updateButtonState();
        // Moves the user on to the mobile number, the next empty field.
        mobileInput.focusAndShowKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open over the next screen.
        ViewUtilsKt.hideKeyboard(getActivity(), this.rootView);
    }

    @Override
    public void onResume() {
        // Logs a view event on every resume, not only the first.
        AnalyticsTracker.logScreenEvent(getActivity(), "registration_form", "registration_progress", "omc_general_register_view");
        super.onResume();
    }

    /**
     * Returns early with no tag, leaving the button as it is. Otherwise the button is enabled only
     * when all three fields are non-empty; correctness is left to validateInput.
     */
    public void updateButtonState() {
        if (tag == null) {
            return;
        }
        boolean formFilled = !hkidInput.getValue().isEmpty()
                && !CommonUtils.isTextViewEmpty(yearText)
                && !mobileInput.getValue().isEmpty();
        confirmButton.setEnabled(formFilled);
    }
}
