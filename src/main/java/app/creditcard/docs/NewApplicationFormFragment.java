/*
 * Collects applicant details for a card application, checks them, writes them into the Application
 * taken from the fragment arguments and hands that object to the host's gift page. onCreateView
 * looks up the views and calls bindListeners, which fills the product header from the host's Post
 * and wires focus chaining, the date picker and the buttons. onViewCreated then syncs the terms
 * checkbox and the Next button. The birth-date parts live in fields, so they outlast the view and
 * are written back to the text views on rebind. The Next button depends only on tncAccepted, which
 * acceptTnc sets and a tap on the terms row clears.
 */
package app.creditcard.docs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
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

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import app.util.AppUtils;

public class NewApplicationFormFragment extends BaseFragment<NewApplicationView> implements
        PclInput.InputValidator, DatePickerDialog.OnDateSetListener {
    private PclInput familyNameInput;
    private PclInput givenNameInput;
    private PclInput hkidInput;
    private PclInput officePhoneInput;
    private PclInput mobileInput;
    private PclInput emailInput;

    private ImageView cardFaceImage;
    private MaterialButton preferredLangEnButton;
    private TextView dobDateText;
    private TextView dobMonthText;
    private TextView dobYearText;
    private TextView requirementsText;
    private TextView dobLabel;
    private TextView cardNameText;
    private View dobGroup;
    private CheckBox declarationCheckbox1;
    private CheckBox declarationCheckbox2;
    private RelativeLayout tncLayout;
    private CheckBox tncCheckbox;
    private Button nextButton;

    /**
     * Read from the arguments in onCreate, filled in by the Next button and then passed on to
     * showGiftPage.
     */
    private Application application;

    private int errorColor;
    private int normalColor;

    /**
     * Held in the fragment rather than in the checkbox, whose state saving is switched off in
     * bindListeners; onViewCreated copies this value onto the checkbox.
     */
    private boolean tncAccepted = false;
    /**
     * All three stay null until a date is picked. dobMonth holds the picker's zero-based month, so
     * January is stored as 0.
     */
    private Integer dobDay;
    private Integer dobMonth;
    private Integer dobYear;

    /**
     * The Application travels as a Parcelable under the key "application", and onCreate reads it
     * back under the same key.
     */
    public static NewApplicationFormFragment newInstance(Application application) {
        Bundle args = new Bundle();
        args.putParcelable("application", application);
        NewApplicationFormFragment fragment = new NewApplicationFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void resetDobLabel() {
        dobLabel.setTextColor(normalColor);
        dobLabel.setText(getString(R.string.CCNewApplication_dateOfBirth));
    }

    /**
     * An empty year text counts as no date chosen, and the label switches to the red error
     * wording.
     */
    private void updateDobLabel() {
        if (dobYearText.getText() == null || dobYearText.getText().length() == 0) {
            dobLabel.setTextColor(errorColor);
            dobLabel.setText(getString(R.string.CCNewApplication_dateOfBirth_wrong));
        } else {
            dobLabel.setTextColor(normalColor);
            dobLabel.setText(getString(R.string.CCNewApplication_dateOfBirth));
        }
    }

    private void showDatePicker() {
        // The latest selectable birth date is exactly 18 years ago
        Calendar today = Calendar.getInstance();
        // Subtracting 18 years keeps the current month and day, so the picker opens on that day
        // and is capped at it, which leaves later birth dates unselectable.
        today.add(Calendar.YEAR, -18);
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);
        // Passing this as the listener routes the chosen date to onDateSet.
        DatePickerDialog dialog = new DatePickerDialog(getContext(), this, year, month, day);
        dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        // The dialog itself is the click handler for both buttons, so OK and Cancel keep the
        // picker's own handling but use localized labels.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.common_ok), dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.common_cancel), dialog);

        dialog.show();
    }

    /**
     * Checks every field instead of stopping at the first failure, so all errors show at once.
     * Each failing field requests focus in turn, so the last one that fails ends up focused.
     * Returns true only if every check passes.
     */
    private boolean validateInputs() {
        boolean result = true;
        // Clears an earlier date error, so it only reappears if the date check below fails again.
        resetDobLabel();

        // Names are checked after trimming, so a value made only of spaces counts as empty.
        if (familyNameInput.getValue().trim().isEmpty()) {
            familyNameInput.setErrorText(getString(R.string.CCNewApplication_familyName_wrong));
            familyNameInput.focusAndShowKeyboard();
            result = false;
        } else {
            familyNameInput.setErrorText(null);
        }

        if (givenNameInput.getValue().trim().isEmpty()) {
            givenNameInput.setErrorText(getString(R.string.CCNewApplication_givenName_wrong));
            givenNameInput.focusAndShowKeyboard();
            result = false;
        } else {
            givenNameInput.setErrorText(null);
        }

        if (!AppUtils.isValidIdentityNumber(hkidInput.getValue())) {
            hkidInput.setErrorText(getString(R.string.CCNewApplication_idNo_wrong));
            hkidInput.focusAndShowKeyboard();
            result = false;
        } else {
            hkidInput.setErrorText(null);
        }

        if (dobYearText.getText() == null || "".equals(dobDateText.getText())) {
            dobLabel.setTextColor(errorColor);
            dobLabel.setText(getString(R.string.CCNewApplication_dateOfBirth_wrong));
            // Asking the label's parent to focus it brings the date row into view.
            dobLabel.getParent().requestChildFocus(dobLabel, dobLabel);
            result = false;
        }

        // The office number is optional: an empty value passes, and only a non-empty value is
        // checked.
        if (!officePhoneInput.getValue().isEmpty() && !AppUtils.isValidEightDigitPrefix(officePhoneInput.getValue())) {
            officePhoneInput.setErrorText(getString(R.string.CCNewApplication_officeTelNo_wrong));
            officePhoneInput.focusAndShowKeyboard();
            result = false;
        } else {
            officePhoneInput.setErrorText(null);
        }

        if (!AppUtils.isValidCardNumber(mobileInput.getValue())) {
            mobileInput.setErrorText(getString(R.string.CCNewApplication_mobileNo_wrong));
            mobileInput.focusAndShowKeyboard();
            result = false;
        } else {
            mobileInput.setErrorText(null);
        }

        if (!AppUtils.isValidEmail(emailInput.getValue())) {
            emailInput.setErrorText(getString(R.string.CCNewApplication_emailAddr_wrong));
            emailInput.focusAndShowKeyboard();
            result = false;
        } else {
            emailInput.setErrorText(null);
        }

        return result;
    }

    /**
     * The button depends on tncAccepted alone; the field values are only checked when Next is
     * tapped.
     */
    private void updateNextButton() {
        boolean result = true;
        result = result && tncAccepted;

        nextButton.setEnabled(result);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.setScreenEvent(ScreenView.VIEW_NEW_APPLICATION_FORM);

        host.navigateTo(this, getString(R.string.CCNewApplication_applyCreditCard));

        // The checkbox does not restore itself, so its ticked state comes from the fragment field
        // each time the view is built.
        tncCheckbox.setChecked(tncAccepted);

        view.findViewById(R.id.button_new_app_confirmation_tnc_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The info button shows the full terms text from the host's Post.
                extraData.showTnc(extraData.getPost().getTnc());
            }
        });

        // Sets the button's initial enabled state from tncAccepted once the checkbox is in sync.
        updateNextButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments exist only when the fragment is built through newInstance.
        application = getArguments().getParcelable("application");
        // Both colors are resolved once here and reused for the date label's error and normal
        // states.
        errorColor = ContextCompat.getColor(getContext(), R.color.common_thirdColor_red);
        normalColor = ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_application_form, container, false);
        familyNameInput = view.findViewById(R.id.input_family_name);
        givenNameInput = view.findViewById(R.id.input_given_name);
        hkidInput = view.findViewById(R.id.input_hkid);

        officePhoneInput = view.findViewById(R.id.input_office_no);
        mobileInput = view.findViewById(R.id.input_mobile_no);
        emailInput = view.findViewById(R.id.input_email);

        cardFaceImage = view.findViewById(R.id.cardFaceImageView);
        preferredLangEnButton = view.findViewById(R.id.radio_preferredLang_en);

        dobDateText = view.findViewById(R.id.text_dob_date);
        dobMonthText = view.findViewById(R.id.text_dob_month);
        dobYearText = view.findViewById(R.id.text_dob_year);
        requirementsText = view.findViewById(R.id.text_requirements);
        dobLabel = view.findViewById(R.id.label_dob);
        cardNameText = view.findViewById(R.id.text_card_name);
        dobGroup = view.findViewById(R.id.dobGroup);
        declarationCheckbox1 = view.findViewById(R.id.declarationCheckbox1);
        declarationCheckbox2 = view.findViewById(R.id.declarationCheckbox2);
        tncLayout = view.findViewById(R.id.rl_cli_perm_confirmation_terms_and_conditions);
        tncCheckbox = view.findViewById(R.id.checkBox_cli_perm_confirmation_terms_and_conditions);
        nextButton = view.findViewById(R.id.nextButton);
        // Runs before onViewCreated, so listeners and any restored date text are in place before
        // the checkbox and button are synced.
        bindListeners();

        return view;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The raw picker values are kept so bindListeners can redisplay them after the view is
        // recreated.
        dobDay = dayOfMonth;
        dobMonth = month;
        dobYear = year;
        // Day and month are padded to two digits, and the month is shifted by one for display:
        // picker month 0 with day 5 shows "01" and "05".
        dobDateText.setText(String.valueOf(String.format(Locale.US, "%02d", dayOfMonth)));
        dobMonthText.setText(String.valueOf(String.format(Locale.US, "%02d", month + 1)));
        dobYearText.setText(String.valueOf(year));
        // After the date, focus moves on to the office phone field.
        officePhoneInput.focusAndShowKeyboard();

        updateDobLabel();
        updateNextButton();
    }

    public void bindListeners() {
        // The product image, title and HTML requirements come from the host's Post, not from the
        // Application.
        Post post = extraData.getPost();
        Glide.with(this).load(post.getProduct_img().getUrl()).into(cardFaceImage);
        cardNameText.setText(post.getTitle());
        requirementsText.setText(Html.fromHtml(post.getRequirements()));

        familyNameInput.setInputType(PclInput.InputType.name);
        familyNameInput.setInteractListener(this);
        familyNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    givenNameInput.focusAndShowKeyboard();
                }
                // Returning true consumes every editor action, including ones other than Next, so
                // the keyboard's default handling never runs.
                return true;
            }
        });

        givenNameInput.setInputType(PclInput.InputType.name);
        givenNameInput.setInteractListener(this);
        givenNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    hkidInput.focusAndShowKeyboard();
                }
                return true;
            }
        });

        hkidInput.setInputType(PclInput.InputType.hkid);
        hkidInput.setInteractListener(this);
        hkidInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // After the ID number the next step is the date dialog rather than a text
                    // field.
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

        // Puts a previously chosen date back after the view is recreated; all three parts must be
        // set for this to happen.
        if (dobDay != null && dobMonth != null && dobYear != null) {
            dobDateText.setText(String.valueOf(String.format(Locale.US, "%02d", dobDay)));
            dobMonthText.setText(String.valueOf(String.format(Locale.US, "%02d", dobMonth + 1)));
            dobYearText.setText(String.valueOf(dobYear));
        }

        officePhoneInput.setInputType(PclInput.InputType.phone);
        officePhoneInput.setInteractListener(this);
        officePhoneInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mobileInput.focusAndShowKeyboard();
                }
                return true;
            }
        });

        mobileInput.setInputType(PclInput.InputType.phone);
        mobileInput.setInteractListener(this);
        mobileInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    emailInput.focusAndShowKeyboard();
                }
                return true;
            }
        });

        emailInput.setInputType(PclInput.InputType.email);
        emailInput.setInteractListener(this);

        declarationCheckbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateNextButton();
                // Clearing focus from the email field when a declaration is ticked moves focus off
                // the last text input.
                emailInput.clearFocus();
            }
        });

        declarationCheckbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateNextButton();
                emailInput.clearFocus();
            }
        });

        // Stops the framework from restoring the checkbox on recreation, which leaves tncAccepted
        // as the only source of its state.
        tncCheckbox.setSaveEnabled(false);
        tncLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row while the terms are unaccepted does not tick the box; it only
                // shows the short terms through the host. In the shown code only acceptTnc records
                // acceptance. When the terms are already accepted, a tap withdraws acceptance and
                // unticks the box.
                if (!tncAccepted) {
                    extraData.showErrorMessage(extraData.getPost().getShort_tnc());
                } else {
                    tncAccepted = false;
                    tncCheckbox.setChecked(false);
                }
                updateNextButton();
                emailInput.clearFocus();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is written to the Application unless every check in validateInputs
                // passes.
                if (validateInputs()) {
                    // Names are trimmed and the email is lowercased; the other values are stored
                    // exactly as entered.
                    application.setFamilyName(familyNameInput.getValue().trim());
                    application.setGivenName(givenNameInput.getValue().trim());
                    application.setIdNo(hkidInput.getValue());
                    application.setOfficeTelNo(officePhoneInput.getValue());
                    application.setMobileNo(mobileInput.getValue());
                    application.setEmail(emailInput.getValue().toLowerCase());
                    // The date of birth is built from the displayed texts as year/month/day, with
                    // month and day already padded to two digits.
                    application.setDateOfBirth(dobYearText.getText().toString() + "/" + dobMonthText.getText().toString() + "/" + dobDateText.getText().toString());
                    // Any state other than the English button being checked counts as Chinese.
                    application.setPreferredLanguage(preferredLangEnButton.isChecked() ? Application.PREFERRED_LANG_EN : Application.PREFERRED_LANG_CHT);
                    // The two declaration checkboxes are stored as "Y" or "N" flags.
                    application.setApplyOverLimit(declarationCheckbox1.isChecked() ? "Y" : "N");
                    application.setConnectedLending(declarationCheckbox2.isChecked() ? "Y" : "N");

                    // The product code is split on "-": "A-B" gives product code "A" and card type
                    // "B".
                    String[] productCodesString = extraData.getPost().getProduct_code().split("-");

                    // Zero parts occur only when the code consists of separators alone, such as
                    // "-", because split drops trailing empty strings; both fields are then
                    // blanked. With one part, the card type is left as it was.
                    if (productCodesString.length == 0) {
                        application.setProductCode("");
                        application.setCardType("");
                    } else if (productCodesString.length == 1) {
                        application.setProductCode(productCodesString[0]);
                    } else {
                        application.setProductCode(productCodesString[0]);
                        application.setCardType(productCodesString[1]);
                    }

                    extraData.showGiftPage(application);
                }

            }
        });
    }

    @Override
    public Boolean validate(int inputId, String value, PclInput validatePane) {
        switch (inputId) {
            case R.id.input_hkid:
                if (AppUtils.isValidIdentityNumber(value)) {
                    showDatePicker();
                }
                break;
            case R.id.input_office_no:
                // A value of nine or more characters moves focus on to the mobile field.
                if (value.length() >= 9) {
                    mobileInput.focusAndShowKeyboard();
                }
                break;
            case R.id.input_mobile_no:
                // A value of nine or more characters moves focus on to the email field.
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
        Map<String, String> params = new HashMap<>();
        params.put("step_name", "form");
        params.put("step_count", "2");
        // The card type may already have been set from the product code by an earlier tap on Next.
        params.put("card_name", application.getCardType());
        AnalyticsTracker.logEventWithParams(getContext(), "card_application_step", "omc_card_application_step_view", params);
    }

    /**
     * Only sets the flag. The checkbox and the Next button reflect it the next time onViewCreated
     * or updateNextButton runs.
     */
    public void acceptTnc() {
        tncAccepted = true;
    }
}
