/*
 * Runs the overseas ATM screen for the current card. The screen has an on/off switch, an
 * upper-limit field and start and end date pickers, and it collects their values into an
 * OverseasATMForm. onCreate builds the form and two calendars that default to now. onCreateView
 * finds the views, wires Next and loads the card. onViewCreated then calls bindListeners before
 * refreshViews, so the switch change made by refreshViews reaches the listener. On a card that is
 * already active the fields are locked to the card's stored values, and Next is allowed only for
 * switching off. Next validates the switched-on case and passes the form to
 * sharedData.showOverseasAtmForm.
 */
package com.valdenix.hcesdk.creditlimit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.OverseasATMForm;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Lifecycle callbacks, listeners and validation all share these view and form fields. Except for
 * the form and calendars, the fields are only usable from onCreateView onwards.
 */
public class OverseasAtmFragment extends BaseFragment<MobileBankingView> {
    private TextView statusText;
    private EditText upperLimitEdit;
    private TextView startYearText;
    private TextView startMonthText;
    private TextView startDayText;
    private TextView endYearText;
    private TextView endMonthText;
    private TextView endDayText;
    private TextView nextButton;
    private Switch statusSwitch;
    private LinearLayout detailsLayout;
    private LinearLayout startDateLayout;
    private LinearLayout endDateLayout;
    private TextView statusLabel;
    private TextView limitLabel;
    private TextView startDateLabel;
    private TextView endDateLabel;
    /**
     * Created once in onCreate, not per view, so picked dates and limits survive a view rebuild.
     * bindListeners reads the dates back from it into the text views.
     */
    private OverseasATMForm overseasForm;
    private CreditCard creditCard;
    /**
     * Both calendars start at the current date and time, and only their year, month and day are
     * replaced later. They seed the pickers and are compared on Next. refreshViews replaces them
     * with the card's stored dates when overseas use is active.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * True only during refreshViews' own setChecked(true) call, so the switch listener skips the
     * status-click analytics for that change.
     */
    private boolean settingSwitchFromCard;

    /**
     * Picking a start date updates the calendar, the form and the three text parts. It then opens
     * the end picker at once, so the two dates are chosen as a sequence.
     */
    DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            startCalendar.set(Calendar.YEAR, year);
            startCalendar.set(Calendar.MONTH, monthOfYear);
            startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            overseasForm.setOverseasATMStartDate(startCalendar.getTime());
            startYearText.setText(Integer.toString(year));
            // monthOfYear is zero-based as in Calendar, so picking March gives 2 and is displayed
            // as "03".
            startMonthText.setText(String.format("%02d", (monthOfYear + 1)));
            startDayText.setText(String.format("%02d", dayOfMonth));
            updateNextButtonState();
            showEndDatePicker();
        }
    };

    /**
     * Picking an end date does the same for the end fields. It chains to nothing.
     */
    DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            endCalendar.set(Calendar.YEAR, year);
            endCalendar.set(Calendar.MONTH, monthOfYear);
            endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            overseasForm.setOverseasATMEndDate(endCalendar.getTime());
            endYearText.setText(Integer.toString(year));
            endMonthText.setText(String.format("%02d", (monthOfYear + 1)));
            endDayText.setText(String.format("%02d", dayOfMonth));
            updateNextButtonState();
        }
    };

    // Rounds the entered limit to the card's amount interval and shows it formatted.
    private void formatUpperLimit() {
        // With an empty field there is nothing to round, so the form keeps whatever limit it last
        // received.
        if (!upperLimitEdit.getText().toString().equals("")) {
            BigDecimal parsedAmount = MoneyFormatsKt.parseAmountLenient(upperLimitEdit.getText().toString());
            BigDecimal roundedAmount = MoneyFormatsKt.roundDownToMultiple(parsedAmount, creditCard.getOverseasAtmAmountInterval());
            // The length filter is widened to at least the formatted length, because formatting
            // can add characters beyond the six allowed while typing.
            int desiredLength = MoneyFormatsKt.formatWholeAmount(roundedAmount).length();
            if (desiredLength < 6) {
                desiredLength = 6;
            }

            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(desiredLength);
            // The filter must change before setText, because TextView applies input filters to
            // setText and would cut longer formatted text. setText also fires the text watcher,
            // which stores the reparsed, rounded value in the form and refreshes Next.
            upperLimitEdit.setFilters(filters);
            upperLimitEdit.setText(MoneyFormatsKt.formatWholeAmount(roundedAmount));
            // Puts the cursor after the replaced text instead of at its start.
            upperLimitEdit.setSelection(upperLimitEdit.getText().length(), upperLimitEdit.getText().length());
        }
    }

    /**
     * No arguments are passed. The fragment reads its card from AccountSummary in onCreateView.
     */
    public static OverseasAtmFragment newInstance() {

        Bundle args = new Bundle();

        OverseasAtmFragment fragment = new OverseasAtmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Shows the plain number again so it can be edited.
    private void unformatUpperLimit() {
        // The formatted text is parsed back and shown as the BigDecimal's plain string. The filter
        // goes back to six characters after setText, so the full value is set first and only later
        // typing is capped.
        if (upperLimitEdit.getText() != null && !"".equals(upperLimitEdit.getText().toString())) {
            upperLimitEdit.setText(MoneyFormatsKt.parseAmountLenient(upperLimitEdit.getText().toString()).toString());
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(6);
            upperLimitEdit.setFilters(filters);
            upperLimitEdit.setSelection(upperLimitEdit.getText().length(), upperLimitEdit.getText().length());
        }
    }

    /**
     * Asks for confirmation before leaving the flow. The dialog cannot be dismissed by tapping
     * outside it, "yes" returns to the instalment list, and "no" only closes the dialog. Nothing
     * is shown when the fragment is detached from an activity.
     */
    @Override
    public void onCloseClick() {
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getResources().getString(R.string.common_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sharedData.showInstalmentList();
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

    /**
     * Returning false leaves back handling to onCloseClick-style handling in the base class rather
     * than default navigation.
     */
    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form and calendars are built here, before any view exists, because listeners and
        // validation dereference them.
        overseasForm = new OverseasATMForm();
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overseas_form, container, false);
        statusText = view.findViewById(R.id.textView_overseas_status);
        upperLimitEdit = view.findViewById(R.id.editText_overseas_upper_limit);
        startYearText = view.findViewById(R.id.textView_overseas_startDate_year);
        startMonthText = view.findViewById(R.id.textView_overseas_startDate_month);
        startDayText = view.findViewById(R.id.textView_overseas_startDate_day);
        endYearText = view.findViewById(R.id.textView_overseas_endDate_year);
        endMonthText = view.findViewById(R.id.textView_overseas_endDate_month);
        endDayText = view.findViewById(R.id.textView_overseas_endDate_day);
        nextButton = view.findViewById(R.id.button_overseas_next);
        statusSwitch = view.findViewById(R.id.switch_overseas_status);
        detailsLayout = view.findViewById(R.id.layout_overseas_details);
        startDateLayout = view.findViewById(R.id.layout_overseas_startDate);
        endDateLayout = view.findViewById(R.id.layout_overseas_endDate);
        statusLabel = view.findViewById(R.id.textView_overseas_status_label);
        limitLabel = view.findViewById(R.id.textView_overseas_limit_label);
        startDateLabel = view.findViewById(R.id.textView_overseas_startDate_label);
        endDateLabel = view.findViewById(R.id.textView_overseas_endDate_label);

        // The terms-and-conditions button records its screen view before switching to the default
        // view.
        view.findViewById(R.id.button_overseas_tnc_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.trackScreen(ScreenView.VIEW_OVERSEAS_ATM_TERMS_AND_CONDITIONS);
                sharedData.showDefaultView();
            }
        });

        view.findViewById(R.id.button_overseas_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event reflects the card's stored status, not the switch position.
                HashMap<String, String> eventParams = new HashMap<>();
                if (creditCard != null) {
                    eventParams.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));

                    if (overseasAtmActive()) {
                        AnalyticsTracker.logScreenEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_active_click", eventParams);
                    } else {
                        AnalyticsTracker.logScreenEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_inactive_click", eventParams);
                    }
                }

                // When the switch is off, no validation runs and the form, whose status is false,
                // is submitted directly.
                boolean showSummary = true;
                if (statusSwitch.isChecked()) {
                    // Rounding first makes the watcher store the rounded limit, so the range check
                    // sees the value that will be submitted.
                    formatUpperLimit();

                    // Both bounds are inclusive. With a minimum of 1000 and a maximum of 50000,
                    // 1000 and 50000 pass and 999 fails. Both checks always run, so one tap can
                    // mark both labels red.
                    if (overseasForm.getOverseasATMUpperLimit().compareTo(creditCard.getOverseasAtmMinAmount()) < 0
                            || overseasForm.getOverseasATMUpperLimit().compareTo(creditCard.getOverseasAtmMaxAmount()) > 0) {
                        showSummary = false;
                        limitLabel.setTextColor(ContextCompat.getColor(v.getContext(), R.color.common_thirdColor_red));
                        limitLabel.setText(getString(R.string.overseas_availableCredit_wrong));
                    } else {
                        limitLabel.setTextColor(ContextCompat.getColor(v.getContext(), R.color.common_secondaryColor_dark));
                        limitLabel.setText(getString(R.string.overseas_availableCredit));
                    }

                    // A positive result from compareDates means the start is after the end and
                    // blocks submission. Any other result passes.
                    if (DateFormatUtils.compareDates(startCalendar.getTime(), endCalendar.getTime()) > 0) {
                        showSummary = false;
                        endDateLabel.setTextColor(ContextCompat.getColor(v.getContext(), R.color.common_thirdColor_red));
                        endDateLabel.setText(getString(R.string.common_endDate_wrong));
                    } else {
                        endDateLabel.setTextColor(ContextCompat.getColor(v.getContext(), R.color.common_secondaryColor_dark));
                        endDateLabel.setText(getString(R.string.common_endDate));
                    }
                }

                // The form is handed on only when no check above marked an error.
                if (showSummary) {
                    sharedData.showOverseasAtmForm(overseasForm);
                }
            }
        });
        // The card is loaded last in onCreateView, which is still before onViewCreated, so
        // bindListeners and refreshViews see it. A null card leaves Next disabled.
        creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();
        return view;
    }

    /**
     * Must run before refreshViews so that the programmatic switch change there updates the status
     * text and visibility through this listener.
     */
    public void bindListeners() {
        statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                HashMap<String, String> eventParams = new HashMap<>();
                if (creditCard != null && !settingSwitchFromCard) {
                    eventParams.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));

                    if (overseasAtmActive()) {
                        AnalyticsTracker.logScreenEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_active_status_click", eventParams);
                    } else {
                        AnalyticsTracker.logScreenEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_inactive_status_click", eventParams);
                    }
                }

                // Turning on shows the details section. Its status text depends on whether the
                // card is already active.
                if (isChecked) {
                    detailsLayout.setVisibility(View.VISIBLE);
                    if (overseasAtmActive()) {
                        statusText.setText(getContext().getResources().getString(R.string.overseas_active));
                    } else {
                        statusText.setText(getContext().getResources().getString(R.string.overseas_activate));
                    }
                } else {
                    detailsLayout.setVisibility(View.GONE);
                    statusText.setText(getContext().getResources().getString(R.string.overseas_inactive));
                }
                // Button state is recomputed before the form status is stored.
                // updateNextButtonState reads the switch, not the form.
                updateNextButtonState();
                overseasForm.setOverseasATMStatus(isChecked);
            }
        });
        upperLimitEdit.addTextChangedListener(new android.text.TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field leaves the form's previous limit in place. For an inactive
                // card, Next then stays disabled because the field is empty.
                if (!s.equals("") && s.length() > 0) {
                    overseasForm.setOverseasATMUpperLimit(MoneyFormatsKt.parseAmountLenient(s.toString()));
                }
                updateNextButtonState();
            }
        });
        // Finishing the keyboard entry rounds the limit and opens the start picker, which in turn
        // opens the end picker. Returning false lets the editor's default action still happen.
        upperLimitEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                formatUpperLimit();
                showStartDatePicker();
                return false;
            }
        });
        // Touching the field shows the raw number for editing. Returning false keeps normal touch
        // handling such as focus and cursor placement.
        upperLimitEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                unformatUpperLimit();
                return false;
            }
        });
        // Losing focus formats the value and gaining focus unformats it, so the field is formatted
        // only while it is not being edited.
        upperLimitEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    unformatUpperLimit();
                } else {
                    formatUpperLimit();
                }
            }
        });
        startDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDatePicker();
            }
        });
        endDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndDatePicker();
            }
        });

        // On a rebuilt view, the dates already stored in the form are restored into the empty text
        // views. This matters because updateNextButtonState checks those texts.
        if (overseasForm.getOverseasATMStartDate() != null) {
            startYearText.setText(DateFormatUtils.getYearPartFromDate(overseasForm.getOverseasATMStartDate()));
            startMonthText.setText(DateFormatUtils.getMonthPartFromDate(overseasForm.getOverseasATMStartDate()));
            startDayText.setText(DateFormatUtils.getDayPartFromDate(overseasForm.getOverseasATMStartDate()));
        }
        if (overseasForm.getOverseasATMEndDate() != null) {
            endYearText.setText(DateFormatUtils.getYearPartFromDate(overseasForm.getOverseasATMEndDate()));
            endMonthText.setText(DateFormatUtils.getMonthPartFromDate(overseasForm.getOverseasATMEndDate()));
            endDayText.setText(DateFormatUtils.getDayPartFromDate(overseasForm.getOverseasATMEndDate()));
        }
        // Sets the initial Next state before refreshViews possibly changes the switch.
        updateNextButtonState();
    }

    /**
     * Sets the screen to match the card's stored status. Without a card nothing changes here.
     */
    public void refreshViews() {
        if (creditCard != null) {
            updateNextButtonState();
            if (overseasAtmActive()) {
                detailsLayout.setVisibility(View.VISIBLE);
                // An active card's limit and dates cannot be edited. Only the switch can be used,
                // to turn overseas use off.
                upperLimitEdit.setEnabled(false);
                startDateLayout.setEnabled(false);
                endDateLayout.setEnabled(false);
                statusLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
                // The pickers and the Next date check now use the card's stored period instead of
                // today.
                startCalendar = DateFormatUtils.parseCalendar(creditCard.getOverseasAtmStatus().getOverseasAtmFromDate());
                endCalendar = DateFormatUtils.parseCalendar(creditCard.getOverseasAtmStatus().getOverseasAtmToDate());
                // This can fire the listener set in bindListeners, which updates the status text
                // without logging a status click.
                settingSwitchFromCard = true;
                // CompoundButton notifies listeners only when the state changes, so the listener
                // fires only if the switch was off.
                statusSwitch.setChecked(true);
                settingSwitchFromCard = false;
                statusText.setText(getContext().getResources().getString(R.string.overseas_active));
                // setScale(0) with no rounding mode needs a whole-number limit. For example,
                // 5000.00 becomes "5000", but 5000.50 would throw ArithmeticException. setText
                // also triggers the watcher, which copies this limit into the form.
                upperLimitEdit.setText(creditCard.getOverseasAtmStatus().getOverseasAtmLimit().setScale(0).toString());
                startYearText.setText(DateFormatUtils.getYearPart(creditCard.getOverseasAtmStatus().getOverseasAtmFromDate()));
                startMonthText.setText(DateFormatUtils.getMonthPart(creditCard.getOverseasAtmStatus().getOverseasAtmFromDate()));
                startDayText.setText(DateFormatUtils.getDayPart(creditCard.getOverseasAtmStatus().getOverseasAtmFromDate()));
                endYearText.setText(DateFormatUtils.getYearPart(creditCard.getOverseasAtmStatus().getOverseasAtmToDate()));
                endMonthText.setText(DateFormatUtils.getMonthPart(creditCard.getOverseasAtmStatus().getOverseasAtmToDate()));
                endDayText.setText(DateFormatUtils.getDayPart(creditCard.getOverseasAtmStatus().getOverseasAtmToDate()));
            } else {
                // For an inactive card the details stay hidden until the switch is turned on. All
                // labels return to the normal colour, clearing any red error state left from an
                // earlier Next.
                detailsLayout.setVisibility(View.GONE);
                upperLimitEdit.setEnabled(true);
                startDateLayout.setEnabled(true);
                endDateLayout.setEnabled(true);
                statusLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
                limitLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
                startDateLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
                endDateLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
                statusSwitch.setChecked(false);
                statusText.setText(getContext().getResources().getString(R.string.overseas_inactive));
            }
        }
    }

    /**
     * The picker opens at the current end calendar and is bounded by the card's parsed minimum and
     * maximum dates. It dereferences creditCard, so the card must be loaded.
     */
    public void showEndDatePicker() {
        DateFormatUtils.showDatePickerDialog(getContext(), R.string.common_endDate, endCalendar, DateFormatUtils.parseCalendar(creditCard.getOverseasAtmMinDate()), DateFormatUtils.parseCalendar(creditCard.getOverseasAtmMaxDate()), endDateListener);
    }

    /**
     * The start picker works the same way, with the same card bounds and the start calendar as its
     * initial value.
     */
    public void showStartDatePicker() {
        DateFormatUtils.showDatePickerDialog(getContext(), R.string.common_startDate, startCalendar, DateFormatUtils.parseCalendar(creditCard.getOverseasAtmMinDate()), DateFormatUtils.parseCalendar(creditCard.getOverseasAtmMaxDate()), startDateListener);
    }

    @Override
    public void onResume() {
        // The screen view and the active or inactive view event are recorded on every resume,
        // before super.onResume.
        host.trackScreen(ScreenView.VIEW_OVERSEAS_ATM_STEP_1);

        HashMap<String, String> eventParams = new HashMap<>();
        if (creditCard != null) {
            eventParams.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));
            if (overseasAtmActive()) {
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_active_view", eventParams);
            } else {
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_inactive_view", eventParams);
            }

        }

        super.onResume();
    }

    /** Whether the card's overseas ATM use is on; a card without a status counts as off. */
    private boolean overseasAtmActive() {
        return creditCard.getOverseasAtmStatus() != null && creditCard.getOverseasAtmStatus().getOverseasAtm();
    }

    // An active card may only be switched off; an inactive one needs a limit and both dates.
    public void updateNextButtonState() {
        boolean enable = false;
        // Without a card Next stays disabled; a missing status counts as inactive. It runs from
        // the text watcher and the date listeners as well as during setup.
        if (creditCard == null) {
            nextButton.setEnabled(false);
            return;
        }
        // For example, an active card with the switch still on leaves Next disabled, and turning
        // the switch off enables it.
        if (overseasAtmActive()) {
            if (!statusSwitch.isChecked()) {
                enable = true;
            }
        } else {
            // An inactive card needs the switch on, a non-empty limit and non-empty start and end
            // years. The year alone stands for each date, since every path that sets a date fills
            // all three parts together.
            enable = statusSwitch.isChecked();
            if (CommonUtils.isEditTextEmpty(upperLimitEdit)) {
                enable = false;
            }
            if (CommonUtils.isTextViewEmpty(startYearText)) {
                enable = false;
            }
            if (CommonUtils.isTextViewEmpty(endYearText)) {
                enable = false;
            }
        }

        nextButton.setEnabled(enable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The action bar title is set before bindListeners and refreshViews, whose order is
        // required as explained above.
        host.setActionBarTitle(this, getString(R.string.mobilebanking_actionbar_overseas));
        bindListeners();
        refreshViews();
    }
}
