/*
 * Collects an applicant's personal details, checks them, and writes them into the Application
 * passed in through the arguments before handing it on to gift selection. onCreate reads the
 * Application and the two label colors. onCreateView binds the views and calls setupForm, which
 * wires each input so that the keyboard's next action or a complete entry moves focus forward, and
 * the ID field leads into the date picker. The Next button is enabled only while tncAccepted is
 * true. Pressing it runs validateForm, and only if every check passes are the values copied into
 * the Application.
 */
package com.valdenix.hcesdk.newapplication;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.util.CommonUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NewApplicationFragment extends BaseFragment<NewApplicationPresenter> implements PclInput.InputValidator, DatePickerDialog.OnDateSetListener {

    private PclInput familyNameInput;
    private PclInput givenNameInput;
    private PclInput hkidInput;
    private TextView dobDateText;
    private TextView dobMonthText;
    private TextView dobYearText;
    private PclInput officeNoInput;
    private PclInput mobileNoInput;
    private PclInput emailInput;
    private View dobGroup;
    private TextView requirementsText;

    private ImageView cardFaceImage;
    private TextView cardNameText;

    private CheckBox declarationCheckbox1;
    private CheckBox declarationCheckbox2;
    private RelativeLayout termsLayout;
    private CheckBox termsCheckBox;
    private Button nextButton;
    private MaterialButton englishButton;

    /**
     * Resolved once in onCreate and used to switch the date-of-birth label between its error look
     * and its normal look.
     */
    private int redColor;
    private int darkColor;
    private TextView dobLabel;

    /**
     * Set to true only through markTncAccepted and set back to false by tapping the terms row. It
     * alone decides whether Next is enabled.
     */
    private boolean tncAccepted = false;

    private Application application;

    /**
     * Last date chosen in onDateSet, kept in fields so that setupForm can refill the date texts
     * when the view is rebuilt. The month is zero-based, as the picker returns it.
     */
    private Integer selectedDay;
    private Integer selectedMonth;
    private Integer selectedYear;

    /**
     * Stores the Application under the "application" key that onCreate reads back, so the fragment
     * has to be created through this method.
     */
    public static NewApplicationFragment newInstance(Application application) {
        Bundle args = new Bundle();
        args.putParcelable("application", application);
        NewApplicationFragment fragment = new NewApplicationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void resetDobLabel() {
        dobLabel.setTextColor(darkColor);
        dobLabel.setText(getString(R.string.CCNewApplication_dateOfBirth));
    }

    /**
     * Marks the label as an error only when the year text is empty. Picking a date always fills
     * the year, so after onDateSet this restores the plain label.
     */
    private void validateDob() {
        if (dobYearText.getText() == null || dobYearText.getText().length() == 0) {
            dobLabel.setTextColor(redColor);
            dobLabel.setText(getString(R.string.CCNewApplication_dateOfBirth_wrong));
        } else {
            dobLabel.setTextColor(darkColor);
            dobLabel.setText(getString(R.string.CCNewApplication_dateOfBirth));
        }
    }

    /**
     * Both the starting date and the maximum date are today's day and month eighteen years back,
     * so no birth date later than that can be chosen. Month and day are read from the same shifted
     * calendar the limit uses.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -18);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getContext(), NewApplicationFragment.this, year, month, day);
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        // Both buttons are relabelled with the app's own strings. The dialog itself is passed as
        // their click handler, so OK still delivers the chosen date to onDateSet.
        dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.common_ok), dialog);
        dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.common_cancel), dialog);
        dialog.show();
    }

    /**
     * Checks every field even after one fails, so each field shows or clears its own error. Each
     * failing field calls focusAndShowKeyboard, so the last failing field in this order ends up
     * focused. Returns true only when all checks pass.
     */
    private boolean validateForm() {
        // if any of the validation fails, returns false
        boolean allPassed = true;
        // Clears any earlier date-of-birth error first. The check further down sets it again if
        // the date is still missing.
        resetDobLabel();
        if (familyNameInput.getValue().trim().isEmpty()) {
            familyNameInput.setErrorText(getString(R.string.CCNewApplication_familyName_wrong));
            familyNameInput.focusAndShowKeyboard();
            allPassed = false;
        } else {
            familyNameInput.setErrorText(null);
        }
        if (givenNameInput.getValue().trim().isEmpty()) {
            givenNameInput.setErrorText(getString(R.string.CCNewApplication_givenName_wrong));
            givenNameInput.focusAndShowKeyboard();
            allPassed = false;
        } else {
            givenNameInput.setErrorText(null);
        }

        // The raw ID value is checked without trimming, and the same untrimmed value is later
        // stored in the Application.
        if (!CommonUtils.isValidCheckDigit(hkidInput.getValue())) {
            hkidInput.setErrorText(getString(R.string.CCNewApplication_idNo_wrong));
            hkidInput.focusAndShowKeyboard();
            allPassed = false;
        } else {
            hkidInput.setErrorText(null);
        }


        if (dobYearText.getText() == null || "".equals(dobDateText.getText())) {
            dobLabel.setTextColor(redColor);
            dobLabel.setText(getString(R.string.CCNewApplication_dateOfBirth_wrong));
            // force focus
            this.dobLabel.getParent().requestChildFocus(this.dobLabel, this.dobLabel);
            allPassed = false;
        }

        // The office number is optional. An empty value passes, and only a non-empty value has to
        // satisfy isValidEightDigitNumber.
        if (!officeNoInput.getValue().isEmpty() && !CommonUtils.isValidEightDigitNumber(officeNoInput.getValue())) {
            officeNoInput.setErrorText(getString(R.string.CCNewApplication_officeTelNo_wrong));
            officeNoInput.focusAndShowKeyboard();
            allPassed = false;
        } else {
            officeNoInput.setErrorText(null);
        }


        if (!CommonUtils.isValidCardBin(mobileNoInput.getValue())) {
            mobileNoInput.setErrorText(getString(R.string.CCNewApplication_mobileNo_wrong));
            mobileNoInput.focusAndShowKeyboard();
            allPassed = false;
        } else {
            mobileNoInput.setErrorText(null);
        }


        if (!CommonUtils.isValidEmail(emailInput.getValue())) {
            emailInput.setErrorText(getString(R.string.CCNewApplication_emailAddr_wrong));
            emailInput.focusAndShowKeyboard();
            allPassed = false;
        } else {
            emailInput.setErrorText(null);
        }
        return allPassed;
    }

    /**
     * The result depends only on tncAccepted. The declaration checkboxes, the date picker and the
     * input callbacks call this method, but their state does not change the outcome.
     */
    private void updateNextButton() {
        nextButton.setEnabled(tncAccepted);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same Application object read here is filled in when Next succeeds and is then passed
        // on to gift selection.
        application = getArguments().getParcelable("application");
        redColor = ContextCompat.getColor(getContext(), R.color.common_thirdColor_red);
        darkColor = ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_application_form, container, false);
        familyNameInput = view.findViewById(R.id.input_family_name);
        givenNameInput = view.findViewById(R.id.input_given_name);
        hkidInput = view.findViewById(R.id.input_hkid);
        officeNoInput = view.findViewById(R.id.input_office_no);
        mobileNoInput = view.findViewById(R.id.input_mobile_no);
        emailInput = view.findViewById(R.id.input_email);
        cardFaceImage = view.findViewById(R.id.cardFaceImageView);
        englishButton = view.findViewById(R.id.radio_preferredLang_en);
        dobDateText = view.findViewById(R.id.text_dob_date);
        dobMonthText = view.findViewById(R.id.text_dob_month);
        dobYearText = view.findViewById(R.id.text_dob_year);
        requirementsText = view.findViewById(R.id.text_requirements);
        dobLabel = view.findViewById(R.id.label_dob);
        cardNameText = view.findViewById(R.id.text_card_name);
        dobGroup = view.findViewById(R.id.dobGroup);
        declarationCheckbox1 = view.findViewById(R.id.declarationCheckbox1);
        declarationCheckbox2 = view.findViewById(R.id.declarationCheckbox2);
        termsLayout = view.findViewById(R.id.rl_cli_perm_confirmation_terms_and_conditions);
        termsCheckBox = view.findViewById(R.id.checkBox_cli_perm_confirmation_terms_and_conditions);
        nextButton = view.findViewById(R.id.nextButton);
        // Runs only after every view is bound, because setupForm uses all of them.
        setupForm();
        return view;
    }

    public void setupForm() {
        // The card image, the card name and the requirements text all come from the shared Post.
        // The requirements are rendered from HTML.
        Post post = sharedData.getPost();
        com.bumptech.glide.Glide.with(this)
                .load(post.getProduct_img().getUrl())
                .into(cardFaceImage);

        cardNameText.setText(post.getTitle());

        requirementsText.setText(Html.fromHtml(post.getRequirements()));

        this.familyNameInput.setInputType(PclInput.InputType.name);
        this.familyNameInput.setInteractListener(NewApplicationFragment.this);
        // Each editor listener returns true, so every editor action is consumed, and only
        // IME_ACTION_NEXT moves on to the next field.
        this.familyNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    NewApplicationFragment.this.givenNameInput.focusAndShowKeyboard();
                }
                return true;
            }
        });
        this.givenNameInput.setInputType(PclInput.InputType.name);
        this.givenNameInput.setInteractListener(NewApplicationFragment.this);
        this.givenNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    NewApplicationFragment.this.hkidInput.focusAndShowKeyboard();
                }
                return true;
            }
        });
        this.hkidInput.setInputType(PclInput.InputType.hkid);
        this.hkidInput.setInteractListener(NewApplicationFragment.this);
        this.hkidInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // After the ID field the next step is the date picker, not another text input.
                    showDatePicker();
                }
                return true;
            }
        });

        dobGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // Refills the date texts when the view is recreated after a date was already picked. The
        // month is stored zero-based, so one is added; for example, month 0 with day 5 shows "05"
        // for the day and "01" for the month.
        if (selectedDay != null && selectedMonth != null && selectedYear != null) {
            dobDateText.setText(String.format(Locale.US, "%02d", selectedDay));
            dobMonthText.setText(String.format(Locale.US, "%02d", selectedMonth + 1));
            dobYearText.setText(String.valueOf(selectedYear));
        }

        this.officeNoInput.setInputType(PclInput.InputType.phone);
        this.officeNoInput.setInteractListener(NewApplicationFragment.this);
        this.officeNoInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    NewApplicationFragment.this.mobileNoInput.focusAndShowKeyboard();
                }
                return true;
            }
        });
        this.mobileNoInput.setInputType(PclInput.InputType.phone);
        this.mobileNoInput.setInteractListener(NewApplicationFragment.this);
        this.mobileNoInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    NewApplicationFragment.this.emailInput.focusAndShowKeyboard();
                }
                return true;
            }
        });
        this.emailInput.setInputType(PclInput.InputType.email);
        this.emailInput.setInteractListener(NewApplicationFragment.this);

        // A change to either declaration refreshes the button state and takes focus off the email
        // field.
        this.declarationCheckbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateNextButton();
                NewApplicationFragment.this.emailInput.clearFocus();
            }
        });

        this.declarationCheckbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateNextButton();
                NewApplicationFragment.this.emailInput.clearFocus();
            }
        });

        // Saving the box's own state is turned off, so a restored view does not bring back an old
        // check mark; onViewCreated sets the box from tncAccepted instead.
        termsCheckBox.setSaveEnabled(false);
        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the terms are not yet accepted, a tap only shows the short terms text and
                // does not accept them. When they are accepted, a tap withdraws acceptance and
                // unchecks the box.
                if (!tncAccepted) {
                    sharedData.showMessage(sharedData.getPost().getShort_tnc());
                } else {
                    tncAccepted = false;
                    termsCheckBox.setChecked(false);
                }
                updateNextButton();
                emailInput.clearFocus();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateForm()) {
                    // The names are trimmed and the email is lower-cased before they are stored.
                    // The ID and both phone numbers are stored exactly as typed.
                    application.setFamilyName(familyNameInput.getValue().trim());
                    application.setGivenName(givenNameInput.getValue().trim());
                    application.setIdNo(hkidInput.getValue());
                    application.setOfficeTelNo(officeNoInput.getValue());
                    application.setMobileNo(mobileNoInput.getValue());
                    application.setEmail(emailInput.getValue().toLowerCase());
                    // The date of birth is built as year/month/day from the displayed texts; for
                    // example, year 1990, month "06" and day "07" become "1990/06/07".
                    application.setDateOfBirth(dobYearText.getText().toString() + "/" + dobMonthText.getText().toString() + "/" + dobDateText.getText().toString());
                    application.setPreferredLanguage(englishButton.isChecked() ? Application.PREFERRED_LANG_EN : Application.PREFERRED_LANG_CHT);
                    application.setApplyOverLimit(declarationCheckbox1.isChecked() ? "Y" : "N");
                    application.setConnectedLending(declarationCheckbox2.isChecked() ? "Y" : "N");

                    // The product code is split on dashes. "ABC-XYZ" gives product code ABC and
                    // card type XYZ, and parts after the second are ignored. "ABC" sets only the
                    // product code and leaves the card type as it was. A code made only of dashes
                    // splits into an empty array, so both values are set to empty strings.
                    String[] split = sharedData.getPost().getProduct_code().split("-");
                    if (split.length == 0) {
                        application.setProductCode("");
                        application.setCardType("");
                    } else if (split.length == 1) {
                        application.setProductCode(split[0]);
                    } else {
                        application.setProductCode(split[0]);
                        application.setCardType(split[1]);
                    }
                    sharedData.showGiftSelection(application);
                }
            }
        });
    }

    /**
     * Only sets the flag. The checkbox and the button take up the new value the next time
     * onViewCreated or updateNextButton runs.
     */
    public void markTncAccepted() {
        tncAccepted = true;
    }

    /**
     * Receives a zero-based month from the picker and stores all three parts. It shows the day and
     * month as two digits, moves focus on to the office number, and then clears any date-of-birth
     * error.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        selectedDay = dayOfMonth;
        selectedMonth = month;
        selectedYear = year;
        dobDateText.setText(String.format(Locale.US, "%02d", dayOfMonth));
        dobMonthText.setText(String.format(Locale.US, "%02d", month + 1));
        dobYearText.setText(String.valueOf(year));
        officeNoInput.focusAndShowKeyboard();
        validateDob();
        updateNextButton();
    }

    /**
     * Callback handed to each input through setInteractListener. It moves focus forward rather
     * than judging validity: a valid ID opens the date picker, and an office or mobile value of 9
     * or more characters moves to the next field. It returns null for every id.
     */
    @Override
    public Boolean validate(int id, String value, PclInput inputView) {
        switch (id) {
            case R.id.input_hkid:
                if (CommonUtils.isValidCheckDigit(value)) {
                    showDatePicker();
                }
                break;
            case R.id.input_office_no:
                if (value.length() >= 9) {
                    mobileNoInput.focusAndShowKeyboard();
                }
                break;
            case R.id.input_mobile_no:
                if (value.length() >= 9) {
                    emailInput.focusAndShowKeyboard();
                }
                break;
        }
        updateNextButton();
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the form as step 2 of the card application, tagged with the card type currently
        // held in the Application.
        Map<String, String> params = new HashMap<>();
        params.put("step_name", "form");
        params.put("step_count", "2");
        params.put("card_name", application.getCardType());
        AnalyticsTracker.logEventWithParams(getContext(), "card_application_step", "omc_card_application_step_view", params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.trackScreen(ScreenView.VIEW_NEW_APPLICATION_FORM);
        host.setToolbarTitle(this, getString(R.string.CCNewApplication_applyCreditCard));
        // Restores the terms box from tncAccepted each time the view is created, because the box's
        // own saved state is disabled.
        termsCheckBox.setChecked(tncAccepted);
        view.findViewById(R.id.button_new_app_confirmation_tnc_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedData.showTnc(sharedData.getPost().getTnc());
            }
        });
        updateNextButton();
    }
}
