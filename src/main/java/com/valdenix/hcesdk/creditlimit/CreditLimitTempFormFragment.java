/*
 * Collects a temporary credit-limit increase: an amount the user types in thousands, plus an end
 * date, then submits both. onCreate creates the form and the calendar, takes the current card from
 * AccountSummary, and builds the red error label. onCreateView binds the views, and onViewCreated
 * then wires the listeners and shows the current and available limits. A text watcher keeps the
 * amount shown as grouped thousands. validateLimitInput rounds the amount to the card's interval
 * and clamps it to the card's minimum and maximum. The date picker writes the end date into
 * limitForm. The next button checks everything again, hands limitForm to
 * sharedData.submitCreditLimitIncrease and clears the inputs.
 */
package com.valdenix.hcesdk.creditlimit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditLimitIncreaseForm;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.ViewUtilsKt;
import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

public class CreditLimitTempFormFragment extends BaseFragment<MobileBankingView> {
    private LinearLayout limitLayout, endDateLayout;
    private EditText limitEditText;
    private TextView currentLimitView, availableLimitView, endYearView, endMonthView, endDayView,
            limitLabel, endDateLabel, lastLimitView;

    private Button nextButton, tncInfoButton;

    private CreditLimitIncreaseForm limitForm;
    private CreditCard creditCard;
    private Calendar endDateCalendar;

    private SpannableStringBuilder wrongLimitMessage;

    /**
     * Returns false only when the rounded amount is above the card's maximum. An empty field
     * returns true without changes. An amount below the minimum is raised to the minimum and still
     * counts as valid. Any non-empty result is written back into the field in thousands. For
     * example, with a maximum of 50000, the text "80" gives 80000, assuming the rounding leaves
     * 80000 as it is. That is above the maximum, so the field shows the maximum, the label turns
     * to the red message, and the method returns false.
     */
    private boolean validateLimitInput() {

        final boolean isFilled = !(limitEditText.getText().toString().equals(""));
        boolean input_isCorrect = true;
        String cliResultString = "";

        if (isFilled) {
            // The field holds thousands, so getTempLimitString adds three zeros before the
            // rounding; for example, "12" becomes 12000.
            BigDecimal roundValue = MoneyFormatsKt.roundDownToMultiple(new BigDecimal(getTempLimitString()),
                    creditCard.getCliAmountInterval());

            // nextButton repeats the check with exact BigDecimal compares.
            if (roundValue.compareTo(creditCard.getCliMinAmount()) < 0) {
                cliResultString = creditCard.getCliMinAmount().toString();
                limitLabel.setText(getString(R.string.cli_increaseCreditLimitTo));
            } else if (roundValue.compareTo(creditCard.getCliMaxAmount()) > 0) {
                cliResultString = creditCard.getCliMaxAmount().toString();
                limitLabel.setText(wrongLimitMessage);
                input_isCorrect = false;
            } else {
                cliResultString = roundValue.toString();
                limitLabel.setText(getString(R.string.cli_increaseCreditLimitTo));
            }

            // The clamped amount is parsed back to a double for formatting; a result of zero
            // leaves the field untouched.
            double cliResultValue = Double.parseDouble(cliResultString);
            if (cliResultValue > 0) {
                String tempLimit = MoneyFormatsKt.formatAmountLocale(BigDecimal.valueOf(cliResultValue));
                if (tempLimit.length() > 3) {
                    // Dropping the last four characters leaves only the thousands part, to match
                    // the ",000" that lastLimitView shows beside the field; for example, a
                    // formatted "50,000" becomes "50".
                    tempLimit = tempLimit.substring(0, tempLimit.length() - 4);
                    limitEditText.setText(tempLimit);
                    limitEditText.setSelection(limitEditText.getText().length(), limitEditText.getText().length());
                }
            }
        }
        return input_isCorrect;
    }

    /**
     * Strips non-digits, such as the grouping separators the watcher adds, and adds "000" to get
     * the full amount; for example, "1,250" becomes "1250000". An empty field gives "000", which
     * is zero.
     */
    private String getTempLimitString() {
        String tempLimitString = "";
        if (!limitEditText.getText().toString().isEmpty()) {
            tempLimitString = CommonUtils.digitsOnly(limitEditText.getText().toString()) + "000";
        } else {
            tempLimitString = "000";
        }
        return tempLimitString;
    }

    public static CreditLimitTempFormFragment newInstance() {
        Bundle bundle = new Bundle();
        CreditLimitTempFormFragment fragment = new CreditLimitTempFormFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCloseClick() {
        // No dialog is built while getActivity() is null. Choosing yes only calls setButtonEnabled(false);
        // choosing no has no listener.
        if (getActivity() != null) {
            new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getResources().getString(R.string.common_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.common_yes), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            sharedData.setButtonEnabled(false);
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.common_no), null)
                    .show();

        }
    }

    @Override
    public String getTitle2() {
        return getString(R.string.common_quitApply);
    }

    @Override
    public Boolean dismissDialog() {
        return true;
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        limitForm = new CreditLimitIncreaseForm();

        endDateCalendar = Calendar.getInstance();

        creditCard = AccountSummary.getInstance(getActivity()).getCurrentCard();

        // Only the tail of the error message is coloured red: the last 13 characters when the
        // language is "zh", and the last 41 otherwise.
        int startIndex = 0;
        if (Objects.equals(LocaleUtils.getLanguage(getActivity()), "zh")) {
            startIndex = getString(R.string.cli_increaseCreditLimitTo_wrong).length() - 13;
        } else {
            startIndex = getString(R.string.cli_increaseCreditLimitTo_wrong).length() - 41;
        }
        wrongLimitMessage = ViewUtilsKt.buildColoredText(getActivity(), getString(R.string.cli_increaseCreditLimitTo_wrong),
                startIndex, getString(R.string.cli_increaseCreditLimitTo_wrong).length(), R.color.common_thirdColor_red);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setupActionBar(this, getString(R.string.mobilebanking_actionbar_cli_temp));
        // The views used here are bound in onCreateView, which runs before onViewCreated.
        setupListeners();
        showCreditLimits();
    }

    public void setupListeners() {

        limitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                limitEditText.requestFocus();
                ViewUtilsKt.showKeyboard(v.getContext(), limitEditText);
            }
        });

        // The field is cleared before the watcher is added, so this reset does not run the
        // watcher.
        limitEditText.setText("");
        limitEditText.setRawInputType(0x00000003);
        limitEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        limitEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is removed while it rewrites s, so that s.replace does not call
                // afterTextChanged again; it is added back at the end.
                limitEditText.removeTextChangedListener(this);

                // Digits get "000" added so the number is the full amount, and lastLimitView shows
                // ",000" beside them, or "000" when the field is empty.
                String digits = CommonUtils.digitsOnly(s.toString());
                if (!digits.isEmpty()) {
                    lastLimitView.setText(",000");
                    if (CommonUtils.isDigitsOnly(digits)) {
                        digits += "000";
                    }
                } else {
                    lastLimitView.setText("000");
                }

                // For example, typing "1234" gives 1234000; if that is formatted as "1,234,000",
                // dropping the last four characters leaves "1,234" in the field. A value of zero,
                // such as "00", clears the field.
                if (!digits.isEmpty()) {
                    double value = Double.parseDouble(digits);
                    if (value > 0) {
                        String tempLimit = MoneyFormatsKt.formatAmountLocale(BigDecimal.valueOf(value));
                        if (tempLimit.length() > 3) {
                            tempLimit = tempLimit.substring(0, tempLimit.length() - 4);
                            s.replace(0, s.length(), tempLimit);
                        }
                    } else {
                        s.replace(0, s.length(), "");
                    }
                } else {
                    s.replace(0, s.length(), "");
                }

                limitEditText.addTextChangedListener(this);
            }
        });

        limitEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done snaps the amount to the allowed range and then opens the end-date picker.
                // Returning false lets TextView's default Done handling still run.
                validateLimitInput();
                showEndDatePicker();
                return false;
            }
        });

        limitEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field also runs the validation, so the amount is clamped before the
                // user reaches the next button.
                if (!hasFocus) {
                    validateLimitInput();
                }
            }
        });

        limitEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap resets the label colour to the normal dark shade; the red part of
                // wrongLimitMessage is a span inside that text.
                limitLabel.setTextColor(ContextCompat.getColor(v.getContext(), R.color.common_secondaryColor_dark));
            }
        });

        endDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndDatePicker();
            }
        });

        tncInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.trackScreen(ScreenView.VIEW_TEMPORARY_CLI_TERMS_AND_CONDITIONS);

                HashMap<String, Object> params = new HashMap<>();
                if (creditCard != null)
                    params.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));

                AnalyticsTracker.logScreenEventWithParams(getActivity(),
                        "credit_limit",
                        "cdp_omc_cli",
                        "omc_cli_temp_form_1_tnc_click",
                        params);

                // After the screen view and the tap event are logged, control goes to
                // sharedData.openCurrentTab.
                sharedData.openCurrentTab();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, Object> params = new HashMap<>();
                if (creditCard != null)
                    params.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));

                AnalyticsTracker.logScreenEventWithParams(getActivity(),
                        "credit_limit",
                        "cdp_omc_cli",
                        "omc_cli_temp_form_1_click",
                        params);

                // When validateLimitInput returns false (amount above the maximum) nothing is
                // submitted, though the clamped maximum is now in the field for the next tap. An
                // empty field passes validateLimitInput but gives an amount of 0, which fails the
                // minimum check below.
                if (validateLimitInput()) {
                    limitForm.setTempLimitAmount(new BigDecimal(getTempLimitString()));

                    boolean isValid = true;
                    // These exact BigDecimal checks on the stored amount repeat the range rule
                    // after the clamping.
                    if (limitForm.getTempLimitAmount().compareTo(creditCard.getCliMinAmount()) < 0) {
                        isValid = false;
                    }

                    if (limitForm.getTempLimitAmount().compareTo(creditCard.getCliMaxAmount()) > 0) {
                        isValid = false;
                    }
                    // check if user input endDate
                    if (endYearView.getText().toString().isEmpty() &&
                            endMonthView.getText().toString().isEmpty() &&
                            endDayView.getText().toString().isEmpty()) {
                        isValid = false;
                        endDateLabel.setTextColor(ContextCompat.getColor(v.getContext(), R.color.common_thirdColor_red));
                        endDateLabel.setText(getString(R.string.common_endDate_wrong));
                    } else {
                        endDateLabel.setTextColor(ContextCompat.getColor(v.getContext(), R.color.common_secondaryColor_dark));
                        endDateLabel.setText(getString(R.string.cli_end_date));
                    }

                    // Clearing limitEditText runs the watcher, which puts lastLimitView back to
                    // "000". limitForm and endDateCalendar keep their values for the next entry.
                    if (isValid) {
                        sharedData.submitCreditLimitIncrease(limitForm);
                        limitEditText.setText("");
                        endDayView.setText("");
                        endMonthView.setText("");
                        endYearView.setText("");
                    }
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_limit_increase_temp_form, container, false);

        currentLimitView = view.findViewById(R.id.textView_cli_temp_currentCreditLimit);
        availableLimitView = view.findViewById(R.id.textView_cli_temp_availableCreditLimit);
        limitEditText = view.findViewById(R.id.editText_cli_temp_limit);
        lastLimitView = view.findViewById(R.id.textView_cli_temp_last_limit);
        endYearView = view.findViewById(R.id.textView_cli_temp_endDate_year);
        endMonthView = view.findViewById(R.id.textView_cli_temp_endDate_month);
        endDayView = view.findViewById(R.id.textView_cli_temp_endDate_day);
        endDateLayout = view.findViewById(R.id.layout_cli_temp_endDate);
        endDateLabel = view.findViewById(R.id.textView_cli_temp_endDate_label);
        limitLabel = view.findViewById(R.id.textView_cli_temp_limit_label);
        nextButton = view.findViewById(R.id.button_cli_temp_next);
        tncInfoButton = view.findViewById(R.id.button_cli_temp_tnc_info);
        limitLayout = view.findViewById(R.id.layout_cli_temp_limit);

        return view;
    }

    public void showCreditLimits() {
        limitLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_secondaryColor_dark));
        endDateLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_secondaryColor_dark));
        // Both amounts come from the current card and are formatted as currency.
        currentLimitView.setText(MoneyFormatsKt.formatCurrency(creditCard.getCreditLimit()));
        availableLimitView.setText(MoneyFormatsKt.formatCurrency(creditCard.getOpenToBuy()));

    }

    /**
     * The picker opens at endDateCalendar, which is the current date at first and the last chosen
     * date after that, and is bounded by the card's parsed minimum and maximum dates.
     */
    public void showEndDatePicker() {
        DateFormatUtils.showDatePickerDialog(getActivity(),
                R.string.common_endDate,
                endDateCalendar,
                DateFormatUtils.parseCalendar(creditCard.getCliMinDate()),
                DateFormatUtils.parseCalendar(creditCard.getCliMaxDate()),
                endDateListener);
    }

    DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Only year, month and day are set, so the time of day stays as it was when
            // Calendar.getInstance ran in onCreate, and that full time goes into limitForm.
            endDateCalendar.set(Calendar.YEAR, year);
            endDateCalendar.set(Calendar.MONTH, monthOfYear);
            endDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            limitForm.setEndDate(endDateCalendar.getTime());
            endYearView.setText(Integer.toString(year));
            // The picker's month is zero-based, so 0 is shown as "01" and 11 as "12"; the day is
            // padded to two digits the same way.
            endMonthView.setText(String.format("%02d", monthOfYear + 1));
            endDayView.setText(String.format("%02d", dayOfMonth));
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay open after the fragment leaves the
        // foreground.
        ViewUtilsKt.hideKeyboard(getActivity(), limitEditText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the screen view and the view event are logged again after every
        // return to this form.
        host.trackScreen(ScreenView.VIEW_TEMPORARY_CLI_STEP_1);

        HashMap<String, Object> params = new HashMap<>();
        if (creditCard != null)
            params.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));

        AnalyticsTracker.logScreenEventWithParams(getActivity(),
                "credit_limit",
                "cdp_omc_cli",
                "omc_cli_temp_form_1_view",
                params);
    }
}
