/*
 * Form screen for switching a card's overseas ATM use on or off and, when switching on, picking an
 * upper limit and a start and end date. onCreate makes an empty OverseasATMForm and two calendars.
 * onCreateView looks up the views, wires the terms and next buttons and reads the current card,
 * and onViewCreated then attaches the input listeners and fills the screen from the card's status.
 * The listeners copy the switch state, the parsed limit and the picked dates into overseasForm,
 * and updateNextButton re-checks after each change whether next may be pressed. Next validates the
 * limit range and date order only while the switch is on, then passes the form to
 * extraData.submitOverseasAtm.
 */
package balancetransfer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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
import androidx.core.content.ContextCompat;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.OverseasATMForm;
import com.tsongkha.spinnerdatepicker.DatePicker;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.MoneyFormat;
import com.valdenix.hcesdk.events2.ScreenView;

public class OverseasAtmFragment extends BaseFragment<AccountSummaryView>{


    /**
     * Both calendars start at the current time in onCreate. They are replaced by the card's dates
     * when overseas use is active, changed by the date listeners, and used as the pickers' initial
     * dates and by the date-order check.
     */
    private Calendar startDateCalendar;
    private Calendar endDateCalendar;
    /**
     * Set only while bindCardStatus moves the switch, so the switch listener skips its
     * status-click analytics for that change.
     */
    private boolean settingSwitchFromCard;

    /**
     * Read in onCreateView and possibly null. updateNextButton, bindCardStatus and the analytics
     * paths check it first.
     */
    private CreditCard currentCard;

    /**
     * Collects status, limit and dates from the listeners, and is the object submitted by the next
     * button.
     */
    private OverseasATMForm overseasForm;

    private TextView statusText;

    private EditText upperLimitInput;

    private TextView startYearText, startMonthText, startDayText;
    private TextView endYearText, endMonthText, endDayText;

    private TextView nextButton;

    private Switch statusSwitch;
    private LinearLayout detailsLayout;

    private LinearLayout startDateLayout;
    private LinearLayout endDateLayout;

    private TextView statusLabel;
    private TextView limitLabel;
    private TextView startDateLabel;
    private TextView endDateLabel;


    // Rounds the entered limit to the card's amount interval and shows it formatted
    private void formatUpperLimit(){
        // Empty text is left alone, so the form keeps the last limit parsed by the text watcher.
        if(!upperLimitInput.getText().toString().equals("")) {
            BigDecimal roundedAmount = MoneyFormat.roundDownToMultiple(MoneyFormat.parseDecimal(upperLimitInput.getText().toString()), currentCard.getOverseasAtmAmountInterval());

            int length = MoneyFormat.formatWholeNumber(roundedAmount).length();
            // The length limit is the formatted text's length but never below 6. A 4-character
            // result still allows 6, and a 7-character result allows 7.
            if(length<6) length = 6;


            // The filter is widened before setText because TextView filters are applied to set
            // text as well, which would otherwise cut off a formatted value longer than 6
            // characters. The setText also fires the text watcher, so overseasForm then holds the
            // rounded amount.
            InputFilter[] maxLengthFilter = {new InputFilter.LengthFilter(length)};
            upperLimitInput.setFilters(maxLengthFilter);
            upperLimitInput.setText(MoneyFormat.formatWholeNumber(roundedAmount));

            // setText leaves the cursor at the start, so it is moved to the end of the new text.
            upperLimitInput.setSelection(upperLimitInput.getText().length(), upperLimitInput.getText().length());
        }
    }

    public static OverseasAtmFragment newInstance(){
        // The bundle is empty; the screen takes everything from AccountSummary instead.
        Bundle args = new Bundle();
        OverseasAtmFragment fragment = new OverseasAtmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Shows the plain number again while the limit is being edited
    private void unformatUpperLimit(){

        // This restores the 6-character limit for typing plain digits. Like formatUpperLimit, its
        // setText re-runs the text watcher and so updates the form.
        if(upperLimitInput.getText()!=null && !"".equals(upperLimitInput.getText().toString())) {
            upperLimitInput.setText(MoneyFormat.parseDecimal(upperLimitInput.getText().toString()).toString());
            InputFilter[] maxLengthFilter = {new InputFilter.LengthFilter(6)};
            upperLimitInput.setFilters(maxLengthFilter);
            upperLimitInput.setSelection(upperLimitInput.getText().length(), upperLimitInput.getText().length());
        }
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.common_quitApply);
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }

    @Override
    public Boolean getShowHeader() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onCloseClicked() {
        // No dialog is shown once the fragment is detached from its activity.
        if (getActivity() != null) {
            // The dialog is not cancelable, so it closes only through a button. "Yes" calls
            // extraData.hideLoading, and "No" has no listener and just dismisses it.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getResources().getString(R.string.common_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            extraData.hideLoading();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.common_no), null);
            builder.show();

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupListeners must run before bindCardStatus, so the switch listener is attached when
        // bindCardStatus sets the switch. That listener then updates the status text, the details
        // visibility and the form's status.
        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_overseas));

        setupListeners();
        bindCardStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView and onViewCreated, so the form and calendars exist
        // before any listener can touch them.
        overseasForm = new OverseasATMForm();

        startDateCalendar = Calendar.getInstance();
        endDateCalendar = Calendar.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_overseas_form, container, false);



        statusText = (TextView) v.findViewById(R.id.textView_overseas_status);

        upperLimitInput = (EditText) v.findViewById(R.id.editText_overseas_upper_limit);

        startYearText = (TextView) v.findViewById(R.id.textView_overseas_startDate_year);
        startMonthText = (TextView) v.findViewById(R.id.textView_overseas_startDate_month);
        startDayText = (TextView) v.findViewById(R.id.textView_overseas_startDate_day);

        endYearText = (TextView) v.findViewById(R.id.textView_overseas_endDate_year);
        endMonthText = (TextView) v.findViewById(R.id.textView_overseas_endDate_month);
        endDayText = (TextView) v.findViewById(R.id.textView_overseas_endDate_day);

        nextButton = (TextView) v.findViewById(R.id.button_overseas_next);

        statusSwitch = (Switch) v.findViewById(R.id.switch_overseas_status);
        detailsLayout = (LinearLayout) v.findViewById(R.id.layout_overseas_details);
        startDateLayout = (LinearLayout) v.findViewById(R.id.layout_overseas_startDate);
        endDateLayout = (LinearLayout) v.findViewById(R.id.layout_overseas_endDate);

        statusLabel = (TextView) v.findViewById(R.id.textView_overseas_status_label);
        limitLabel = (TextView) v.findViewById(R.id.textView_overseas_limit_label);
        startDateLabel = (TextView) v.findViewById(R.id.textView_overseas_startDate_label);
        endDateLabel = (TextView) v.findViewById(R.id.textView_overseas_endDate_label);

        v.findViewById(R.id.button_overseas_tnc_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.setScreenEvent(ScreenView.VIEW_OVERSEAS_ATM_TERMS_AND_CONDITIONS);
                extraData.showTerms();
            }
        });

        v.findViewById(R.id.button_overseas_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = new HashMap<>();
                // Analytics are sent only when there is a card. The active and inactive event
                // names follow the card's stored status, not the switch.
                if (currentCard != null) {
                    params.put("product", AnalyticsTracker.getCardCode(currentCard));
                    if (overseasAtmActive()) {
                        AnalyticsTracker.logActivityEventWithParams(getActivity(), "overseas_atm",
                                "omc_overseas_atm", "omc_my_account_overseas_atm_active_click", params);
                    } else {
                        AnalyticsTracker.logActivityEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm",
                                "omc_my_account_overseas_atm_inactive_click", params);
                    }
                }

                boolean validated = true;

                // With the switch off nothing is validated, and the form goes out with its status
                // set to false by the switch listener.
                if (statusSwitch.isChecked()) {

                    // Formatting first makes the text watcher store the rounded limit in
                    // overseasForm before the range check.
                    formatUpperLimit();

                    // Both bounds are inclusive. With a minimum of 1000 and a maximum of 5000,
                    // both 1000 and 5000 pass and 5001 fails.
                    if (overseasForm.getOverseasATMUpperLimit().compareTo(currentCard.getOverseasAtmMinAmount()) >= 0
                            && overseasForm.getOverseasATMUpperLimit().compareTo(currentCard.getOverseasAtmMaxAmount()) <= 0) {
                        // A passing value resets the label to its normal colour and text, which
                        // clears any error shown by an earlier press.
                        limitLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.common_secondaryColor_dark));
                        limitLabel.setText(getString(R.string.overseas_availableCredit));
                    } else {
                        //make red
                        limitLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.common_thirdColor_red));
                        limitLabel.setText(getString(R.string.overseas_availableCredit_wrong));
                        validated = false;
                    }

                    // A positive compareDates result for start against end marks the end date as
                    // wrong. Both checks always run, so both labels are refreshed on the same
                    // press.
                    if (DateUtils.compareDates(startDateCalendar.getTime(), endDateCalendar.getTime()) > 0) {
                        //make red
                        endDateLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.common_thirdColor_red));
                        endDateLabel.setText(getString(R.string.common_endDate_wrong));
                        validated = false;
                    } else {
                        endDateLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.common_secondaryColor_dark));
                        endDateLabel.setText(getString(R.string.common_endDate));
                    }
                }

                if (validated)extraData.submitOverseasAtm(overseasForm);
            }

        });




        // This is read here, before onViewCreated, so that bindCardStatus and updateNextButton
        // already see the card.
        currentCard= AccountSummary.getInstance(getContext()).getCurrentCard();


        return v;
    }

    public void setupListeners(){

        statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            public void onCheckedChanged(CompoundButton button, boolean isChecked)
            {
                HashMap<String, String> params = new HashMap<>();
                // Analytics are skipped while bindCardStatus sets the switch. overseasAtmActive
                // reflects the card's stored status, not the new switch position.
                if (currentCard != null && !settingSwitchFromCard) {
                    params.put("product", AnalyticsTracker.getCardCode(currentCard));
                    if (overseasAtmActive()) {
                        AnalyticsTracker.logActivityEventWithParams(getActivity(), "overseas_atm",
                                "omc_overseas_atm", "omc_my_account_overseas_atm_active_status_click", params);
                    } else {
                        AnalyticsTracker.logActivityEventWithParams(getActivity(), "overseas_atm",
                                "omc_overseas_atm", "omc_my_account_overseas_atm_inactive_status_click", params);
                    }
                }

                if(isChecked){
                    detailsLayout.setVisibility(View.VISIBLE);

                    // When switched on, the text shows whether the card is already active or about
                    // to be activated.
                    if(overseasAtmActive()){
                        statusText.setText(getContext().getResources().getString(R.string.overseas_active));
                    }else {
                        statusText.setText(getContext().getResources().getString(R.string.overseas_activate));
                    }
                }else{
                    detailsLayout.setVisibility(View.GONE);

                    statusText.setText(getContext().getResources().getString(R.string.overseas_inactive));
                }


                // updateNextButton reads the switch itself, so calling it before the form's status
                // is updated does not change the result.
                updateNextButton();
                overseasForm.setOverseasATMStatus(isChecked);
            }
        });




        upperLimitInput.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Empty text leaves the previous limit in the form. updateNextButton still runs on
                // every change, including the setText calls from formatting and from
                // bindCardStatus.
                if(!charSequence.equals("") && charSequence.length()>0) {
                    overseasForm.setOverseasATMUpperLimit(MoneyFormat.parseDecimal(charSequence.toString()));
                }

                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        upperLimitInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The editor action formats the limit and goes on to the start date picker.
                // Returning false lets the default action handling still run.
                formatUpperLimit();

                showStartDatePicker();

                return false;
            }
        });

        upperLimitInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch still reach the EditText for focus and cursor
                // placement after the plain number is restored.
                unformatUpperLimit();
                return false;
            }

        });

        upperLimitInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // Gaining focus shows the plain number for editing, and losing it shows the
                // rounded, formatted value.
                if (focus) {
                    unformatUpperLimit();
                } else {
                    formatUpperLimit();
                }
            }
        });

        startDateLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showStartDatePicker();

            }
        });

        endDateLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showEndDatePicker();
            }
        });

        // The date texts are filled from the form only when it already holds dates.
        if(overseasForm.getOverseasATMStartDate()!=null) {
            startYearText.setText(DateUtils.getYearOfDate(overseasForm.getOverseasATMStartDate()));
            startMonthText.setText(DateUtils.getMonthOfDate(overseasForm.getOverseasATMStartDate()));
            startDayText.setText(DateUtils.getDayOfDate(overseasForm.getOverseasATMStartDate()));
        }

        if(overseasForm.getOverseasATMEndDate()!=null) {
            endYearText.setText(DateUtils.getYearOfDate(overseasForm.getOverseasATMEndDate()));
            endMonthText.setText(DateUtils.getMonthOfDate(overseasForm.getOverseasATMEndDate()));
            endDayText.setText(DateUtils.getDayOfDate(overseasForm.getOverseasATMEndDate()));
        }

        updateNextButton();
    }

    public void bindCardStatus(){

        // With no card, the screen is left as laid out, and the next button keeps whatever the
        // last updateNextButton call set.
        if(currentCard!=null){

            updateNextButton();

            // An active card is shown read-only: details visible, with limit and dates disabled,
            // so the user can only switch it off.
            if(overseasAtmActive()){
                detailsLayout.setVisibility(View.VISIBLE);

                upperLimitInput.setEnabled(false);

                startDateLayout.setEnabled(false);
                endDateLayout.setEnabled(false);

                statusLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));

                // The calendars are replaced by the card's dates, so the pickers and the
                // date-order check start from the stored period.
                startDateCalendar = DateUtils.parseCalendar(currentCard.getOverseasAtmStatus().getOverseasAtmFromDate());
                endDateCalendar = DateUtils.parseCalendar(currentCard.getOverseasAtmStatus().getOverseasAtmToDate());

                // If this changes the switch state, the listener marks overseasForm as switched
                // on, without logging a status click.
                settingSwitchFromCard = true;
                statusSwitch.setChecked(true);
                settingSwitchFromCard = false;
                statusText.setText(getContext().getResources().getString(R.string.overseas_active));
                // setScale(0) without a rounding mode requires the stored limit to have no
                // non-zero fraction, or it throws. The setText also fires the text watcher, which
                // copies this limit into overseasForm.
                upperLimitInput.setText(currentCard.getOverseasAtmStatus().getOverseasAtmLimit().setScale(0).toString());

                startYearText.setText(DateUtils.getYearOfString(currentCard.getOverseasAtmStatus().getOverseasAtmFromDate()));
                startMonthText.setText(DateUtils.getMonthOfString(currentCard.getOverseasAtmStatus().getOverseasAtmFromDate()));
                startDayText.setText(DateUtils.getDayOfString(currentCard.getOverseasAtmStatus().getOverseasAtmFromDate()));

                endYearText.setText(DateUtils.getYearOfString(currentCard.getOverseasAtmStatus().getOverseasAtmToDate()));
                endMonthText.setText(DateUtils.getMonthOfString(currentCard.getOverseasAtmStatus().getOverseasAtmToDate()));
                endDayText.setText(DateUtils.getDayOfString(currentCard.getOverseasAtmStatus().getOverseasAtmToDate()));

            }else{
                // An inactive card gets editable inputs, and any error colours left on the labels
                // are reset.
                detailsLayout.setVisibility(View.GONE);

                upperLimitInput.setEnabled(true);

                startDateLayout.setEnabled(true);
                endDateLayout.setEnabled(true);

                statusLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
                limitLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
                startDateLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
                endDateLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));

                // If the switch is already off, this fires no listener, so updateNextButton keeps
                // the result from the call above.
                statusSwitch.setChecked(false);
                statusText.setText(getContext().getResources().getString(R.string.overseas_inactive));

            }
        }


    }

    com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener startDateListener = new com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Only year, month and day change, and the time of day stays as it was in the
            // calendar.
            startDateCalendar.set(Calendar.YEAR, year);
            startDateCalendar.set(Calendar.MONTH, monthOfYear);
            startDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            overseasForm.setOverseasATMStartDate(startDateCalendar.getTime());

            startYearText.setText(Integer.toString(year));
            // Calendar months start at 0, so monthOfYear 0 shows as "01". A day of 5 is padded to
            // "05".
            startMonthText.setText(String.format("%02d", (monthOfYear+1)));
            startDayText.setText(String.format("%02d",dayOfMonth));

            updateNextButton();

            // Choosing a start date opens the end date picker straight away.
            showEndDatePicker();
        }
    };


    com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener endDateListener = new com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Same steps as the start listener, except that no further picker is opened
            // afterwards.
            endDateCalendar.set(Calendar.YEAR, year);
            endDateCalendar.set(Calendar.MONTH, monthOfYear);
            endDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            overseasForm.setOverseasATMEndDate(endDateCalendar.getTime());



            endYearText.setText(Integer.toString(year));
            endMonthText.setText(String.format("%02d", (monthOfYear+1)));
            endDayText.setText(String.format("%02d",dayOfMonth));

            updateNextButton();


        }
    };

    public void showEndDatePicker(){

        // The end date picker opens at endDateCalendar and is limited to the card's min and max
        // dates. It needs currentCard to be non-null.
        DateUtils.showDatePicker(getContext(),
                R.string.common_endDate,
                endDateCalendar,
                DateUtils.parseCalendar(currentCard.getOverseasAtmMinDate()),
                DateUtils.parseCalendar(currentCard.getOverseasAtmMaxDate()),
                endDateListener);


    }

    public void showStartDatePicker(){

        // The start picker uses the same card-supplied bounds as the end picker, with
        // startDateCalendar as the initial date.
        DateUtils.showDatePicker(getContext(),
                R.string.common_startDate,
                startDateCalendar,
                DateUtils.parseCalendar(currentCard.getOverseasAtmMinDate()),
                DateUtils.parseCalendar(currentCard.getOverseasAtmMaxDate()),
                startDateListener);
    }

    /** Whether the card's overseas ATM use is on; a card without a status counts as off. */
    private boolean overseasAtmActive() {
        return currentCard.getOverseasAtmStatus() != null && currentCard.getOverseasAtmStatus().getOverseasAtm();
    }

    // An active card can only be switched off; an inactive one needs a limit and both dates
    public void updateNextButton(){

        // Example: for an inactive card with the switch on, a limit of "2000" and a start year but
        // no end year, passCheck ends false. For an active card, next is enabled only once the
        // switch is turned off.
        boolean passCheck = false;

        if(currentCard == null){
            nextButton.setEnabled(false);
            return;
        }

        if(overseasAtmActive()){
            if(!statusSwitch.isChecked()){
                passCheck = true;
            }
        }else {
            passCheck = statusSwitch.isChecked();

            // Only the year fields are checked, since the start and end listeners always fill
            // year, month and day together.
            if (AppUtils.isEditTextEmpty(upperLimitInput))
                passCheck = false;

            if (AppUtils.isTextViewEmpty(startYearText))
                passCheck = false;

            if (AppUtils.isTextViewEmpty(endYearText))
                passCheck = false;

        }

        nextButton.setEnabled(passCheck);
    }

    @Override
    public void onResume() {
        // Logs the screen view, and an active or inactive view event when a card exists, before
        // calling super.onResume.
        host.setScreenEvent(ScreenView.VIEW_OVERSEAS_ATM_STEP_1);
        HashMap<String, String> params = new HashMap<>();
        if (currentCard != null) {
            params.put("product", AnalyticsTracker.getCardCode(currentCard));
            if (overseasAtmActive()) {
                AnalyticsTracker.logActivityEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_active_view", params);
            } else {
                AnalyticsTracker.logActivityEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_inactive_view", params);
            }
        }
        super.onResume();

    }
}
