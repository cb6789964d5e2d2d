/*
 * Collects a temporary credit limit increase for the current card: an amount typed in thousands
 * and an end date picked within the card's allowed range. onCreate loads the card and prepares the
 * form and end-date Calendar, onCreateView binds views, and onViewCreated then wires listeners and
 * shows the current limits. The amount field is reformatted on every edit, snapped to the card's
 * limits by validateLimit, and expanded to a full amount by buildLimitAmount. The Next button
 * checks amount and date, then hands the form to extraData and clears the inputs.
 */
package balancetransfer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditLimitIncreaseForm;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import com.valdenix.hcesdk.events2.ScreenView;

import app.base.BaseFragment;

import app.analytics.AnalyticsTracker;
import app.analytics.LocaleUtils;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.MoneyFormat;
import app.util.ViewUtils;

public class TempLimitFormFragment extends BaseFragment<AccountSummaryView>{

    /**
     * limitInput shows only the thousands part of the amount, while lastLimitView shows the
     * trailing zeros beside it.
     */
    private TextView currentLimitView, availableLimitView, lastLimitView, endYearView, endMonthView, endDayView, endDateLabel;
    private TextView limitLabel;
    private EditText limitInput;
    private LinearLayout endDateLayout, limitLayout;
    private Button nextButton, tncButton;
    /**
     * Serves both as the date picker's starting date and as the value copied into creditLimitForm
     * when a date is chosen; it starts as the current date set in onCreate.
     */
    private Calendar endDate;
    private SpannableStringBuilder limitHintText;
    /**
     * Taken once in onCreate from AccountSummary and read for the card's minimum, maximum and
     * interval amounts and its date bounds.
     */
    private CreditCard creditCard;
    /**
     * Gathers the amount and end date across separate interactions and is submitted as a whole by
     * the Next button.
     */
    private CreditLimitIncreaseForm creditLimitForm;

    /**
     * The arguments bundle is empty; all state comes from AccountSummary in onCreate.
     */
    public static TempLimitFormFragment newInstance() {
        Bundle args = new Bundle();
        TempLimitFormFragment fragment = new TempLimitFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCloseClicked() {
        // getActivity is null once the fragment is detached, and then no dialog is shown.
        if(getActivity() != null) {
            // The dialog cannot be cancelled by back or an outside touch, so the user must choose;
            // only Yes acts, hiding the header through extraData, while No just dismisses.
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getResources().getString(R.string.common_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            extraData.setHeaderVisible(false);
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.common_no), null)
                    .show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_cli_temp));
        // Order matters here: setupListeners and bindCurrentLimit use the views bound in
        // onCreateView and the card loaded in onCreate.
        setupListeners();
        bindCurrentLimit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Both objects live as long as the fragment instance, not its view.
        creditLimitForm = new CreditLimitIncreaseForm();
        endDate = Calendar.getInstance();
        creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();

        // The highlighted tail of the error message has a different length per language
        int startSpan = Objects.equals(LocaleUtils.getLanguage2(getContext()), "zh") ?
                getString(R.string.cli_increaseCreditLimitTo_wrong).length() - 13 :
                getString(R.string.cli_increaseCreditLimitTo_wrong).length() - 41;

        // Built once and reused by validateLimit as the limit label whenever the amount exceeds
        // the card maximum; the characters from startSpan to the end of the string get the red
        // color.
        limitHintText = ViewUtils.coloredText(getContext(),
                getString(R.string.cli_increaseCreditLimitTo_wrong),
                startSpan,
                getString(R.string.cli_increaseCreditLimitTo_wrong).length(),
                R.color.common_thirdColor_red);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only inflates and looks up views; listeners are attached later in onViewCreated.
        View v = inflater.inflate(R.layout.fragment_credit_limit_increase_temp_form, container, false);

        currentLimitView = v.findViewById(R.id.textView_cli_temp_currentCreditLimit);
        availableLimitView = v.findViewById(R.id.textView_cli_temp_availableCreditLimit);
        limitInput = v.findViewById(R.id.editText_cli_temp_limit);
        lastLimitView = v.findViewById(R.id.textView_cli_temp_last_limit);
        endYearView = v.findViewById(R.id.textView_cli_temp_endDate_year);
        endMonthView = v.findViewById(R.id.textView_cli_temp_endDate_month);
        endDayView = v.findViewById(R.id.textView_cli_temp_endDate_day);
        endDateLayout = v.findViewById(R.id.layout_cli_temp_endDate);
        endDateLabel = v.findViewById(R.id.textView_cli_temp_endDate_label);
        limitLabel = v.findViewById(R.id.textView_cli_temp_limit_label);
        nextButton = v.findViewById(R.id.button_cli_temp_next);
        tncButton = v.findViewById(R.id.button_cli_temp_tnc_info);
        limitLayout = v.findViewById(R.id.layout_cli_temp_limit);

        return v;
    }

    public void setupListeners(){

        // Tapping anywhere in the amount row focuses the field and opens the keyboard.
        limitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                limitInput.requestFocus();
                ViewUtils.showKeyboard(view.getContext(), limitInput);
            }
        });

        // Cleared before the TextWatcher is attached, so this reset does not run the formatting
        // logic.
        limitInput.setText("");
        // setRawInputType only changes the keyboard shown, a phone pad here, and the DONE action
        // makes the editor action listener below fire.
        limitInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
        limitInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        limitInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself while it rewrites the Editable, because each replace
                // would otherwise call afterTextChanged again and recurse; it is attached again at
                // the end.
                limitInput.removeTextChangedListener(this);

                // Separators left by earlier formatting are stripped so only digits remain.
                String cleanString = AppUtils.digitsOnly(s.toString());

                // The suffix shows ",000" once any digit is present and "000" when empty; three
                // zeros are appended to the digits so the parsed value is the full amount.
                if (!cleanString.isEmpty()) {
                    lastLimitView.setText(",000");
                    if(AppUtils.isDigitsOnly(cleanString)){
                        cleanString += "000";
                    }
                }else{
                    lastLimitView.setText("000");
                }

                // Example: typing "12" gives cleanString "12000" and parsed 12000; the formatted
                // amount loses its last four characters before replacing the text, so if
                // formatAlternate returns "12,000" the field shows "12" beside the ",000" suffix.
                if(!cleanString.isEmpty()){
                    double parsed = Double.parseDouble(cleanString);

                    if(parsed > 0){
                        String formatted = MoneyFormat.formatAlternate(BigDecimal.valueOf(parsed));
                        if(formatted.length() > 3) {
                            formatted = formatted.substring(0, formatted.length() - 4);
                            s.replace(0, s.length(), formatted);
                        }
                    }else{
                        // An amount of zero, such as "0" or "00", empties the field instead of
                        // showing zero.
                        s.replace(0, s.length(), "");
                    }
                }else{
                    s.replace(0, s.length(), "");
                }

                limitInput.addTextChangedListener(this);
            }
        });

        limitInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
            {
                // Pressing DONE snaps the amount into range and then opens the date picker;
                // returning false leaves the action unconsumed, so the default IME handling still
                // runs.
                validateLimit();
                showEndDatePicker();

                return false;
            }
        });

        limitInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // Losing focus also snaps the amount; the result is ignored here, only the label
                // and field text change.
                if(!b){
                    validateLimit();
                }
            }
        });

        limitInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Restores the normal label color whenever the field is tapped.
                limitLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.common_secondaryColor_dark));
            }
        });

        endDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEndDatePicker();
            }
        });

        tncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the terms screen and a click event tagged with the card's product code
                // before extraData shows the terms.
                host.setScreenEvent(ScreenView.VIEW_TEMPORARY_CLI_TERMS_AND_CONDITIONS);

                HashMap<String, String> data = new HashMap<>();
                if(creditCard != null) {
                    data.put("product", AnalyticsTracker.getCardCode(creditCard));
                }

                AnalyticsTracker.logCdpEventWithParams(getActivity(),
                        "credit_limit",
                        "cdp_omc_cli",
                        "omc_cli_temp_form_1_tnc_click",
                        data);

                extraData.showTermsAndConditions();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, String> data = new HashMap<>();
                if(creditCard != null) {
                    data.put("product", AnalyticsTracker.getCardCode(creditCard));
                }

                AnalyticsTracker.logCdpEventWithParams(getActivity(),
                        "credit_limit",
                        "cdp_omc_cli",
                        "omc_cli_temp_form_1_click",
                        data);

                // validateLimit may rewrite the field to the minimum or maximum, so
                // buildLimitAmount afterwards reads the snapped value; it returns false only when
                // the amount was above the maximum.
                boolean valid = validateLimit();

                if(valid){
                    creditLimitForm.setTempLimitAmount(new BigDecimal(buildLimitAmount()));

                    // Re-checks the amount against the inclusive range; with a minimum of 5000 and
                    // a maximum of 50000, an amount of 50000 passes and 51000 fails.
                    valid = creditLimitForm.getTempLimitAmount().compareTo(creditCard.getCliMinAmount()) >= 0;
                    if(creditLimitForm.getTempLimitAmount().compareTo(creditCard.getCliMaxAmount()) > 0){
                        valid = false;
                    }

                    // The date counts as missing only when year, month and day are all empty;
                    // otherwise the label is reset to its normal text and color.
                    if(endYearView.getText().toString().isEmpty() &&
                            endMonthView.getText().toString().isEmpty() &&
                            endDayView.getText().toString().isEmpty()){

                        valid = false;

                        endDateLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.common_thirdColor_red));
                        endDateLabel.setText(getString(R.string.common_endDate_wrong));
                    } else {
                        endDateLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.common_secondaryColor_dark));
                        endDateLabel.setText(getString(R.string.cli_end_date));
                    }

                    if(valid){
                        // Clearing limitInput afterwards runs the TextWatcher, which resets the
                        // suffix to "000".
                        extraData.submitLimitIncrease(creditLimitForm);
                        limitInput.setText("");
                        endDayView.setText("");
                        endMonthView.setText("");
                        endYearView.setText("");
                    }
                }
            }

        });
    }

    /**
     * Rounds the typed amount with roundDownToMultiple by the card's amount interval, then clamps
     * it: below cliMinAmount it becomes the minimum and stays valid, above cliMaxAmount it becomes
     * the maximum, the label switches to the red hint and the result is false. The chosen value is
     * written back in the same thousands-only form the TextWatcher uses. An empty field returns
     * true with nothing changed.
     */
    private boolean validateLimit() {

        boolean valid = true;
        String roundedLimit;

        if(!limitInput.getText().toString().equals("")) {

            // VALIDATE AMOUNT
            BigDecimal tempLimitAmount = MoneyFormat.roundDownToMultiple(new BigDecimal(buildLimitAmount()), creditCard.getCliAmountInterval());

            if (tempLimitAmount.compareTo(creditCard.getCliMinAmount()) < 0) {
                roundedLimit = creditCard.getCliMinAmount().toString();
                limitLabel.setText(getString(R.string.cli_increaseCreditLimitTo));
            } else if (tempLimitAmount.compareTo(creditCard.getCliMaxAmount()) > 0) {
                roundedLimit = creditCard.getCliMaxAmount().toString();
                limitLabel.setText(limitHintText);
                valid = false;
            } else {
                roundedLimit = tempLimitAmount.toString();
                limitLabel.setText(getString(R.string.cli_increaseCreditLimitTo));
            }

            double parsed = Double.parseDouble(roundedLimit);

            if (parsed > 0) {
                String formatted = MoneyFormat.formatAlternate(BigDecimal.valueOf(parsed));
                if (formatted.length() > 3) {
                    formatted = formatted.substring(0, formatted.length() - 4);
                    // setText runs the TextWatcher again on the written digits, so the final text
                    // follows the same formatting as typed input.
                    limitInput.setText(formatted);
                    // Keeps the cursor after the last digit once the text is replaced from code.
                    limitInput.setSelection(limitInput.getText().length(), limitInput.getText().length());
                }
            }
        }

        return valid;
    }

    /**
     * Resets both labels to the normal color, clearing any red error state, then shows the card's
     * credit limit and open-to-buy amounts.
     */
    public void bindCurrentLimit(){

        limitLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        endDateLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));

        currentLimitView.setText(MoneyFormat.formatAmountWithDollar(creditCard.getCreditLimit()));
        availableLimitView.setText(MoneyFormat.formatAmountWithDollar(creditCard.getOpenToBuy()));
    }

    // The input holds the amount in thousands
    private String buildLimitAmount(){

        // An empty field yields "000", which parses as zero; otherwise separators are stripped and
        // three zeros appended, so "12" becomes "12000".
        String amount = "000";

        if(!limitInput.getText().toString().isEmpty()) {
            amount = AppUtils.digitsOnly(limitInput.getText().toString()) + "000";
        }
        return amount;
    }

    /**
     * The month is stored directly as Calendar.MONTH, which is zero-based, and shown as month + 1
     * with two digits, so month 0 and day 5 display as "01" and "05"; the date is copied into
     * creditLimitForm at once.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            endDate.set(Calendar.YEAR, year);
            endDate.set(Calendar.MONTH, month);
            endDate.set(Calendar.DAY_OF_MONTH, day);

            creditLimitForm.setEndDate(endDate.getTime());

            endYearView.setText(Integer.toString(year));
            endMonthView.setText(String.format("%02d", month + 1));
            endDayView.setText(String.format("%02d", day));

        }
    };

    /**
     * Opens the picker at endDate, bounded by the card's minimum and maximum dates parsed into
     * Calendars; the choice comes back through dateSetListener.
     */
    public void showEndDatePicker(){

        DateUtils.showDatePicker(getContext(),
                R.string.common_endDate,
                endDate,
                DateUtils.parseCalendar(creditCard.getCliMinDate()),
                DateUtils.parseCalendar(creditCard.getCliMaxDate()),
                dateSetListener);
    }

    @Override
    public boolean isVisibleOnScreen() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment leaves the foreground.
        ViewUtils.hideKeyboard(getContext(), limitInput);
    }
    @Override
    public void onResume() {
        super.onResume();

        // Logs the step-one screen and a view event on every resume, not only on first display.
        host.setScreenEvent(ScreenView.VIEW_TEMPORARY_CLI_STEP_1);

        HashMap<String, String> data = new HashMap<>();
        if(creditCard != null) {
            data.put("product", AnalyticsTracker.getCardCode(creditCard));
        }

        AnalyticsTracker.logCdpEventWithParams(getActivity(),
                "credit_limit",
                "cdp_omc_cli",
                "omc_cli_temp_form_1_view",
                data);
    }

    @Override
    public String getSubtitle() {
        // The subtitle reuses the quit-confirmation text.
        return getString(R.string.common_quitApply);
    }

    @Nullable
    @Override
    public Boolean getShowHeader() {
        return true;
    }

    @Nullable
    @Override
    public Boolean getShowFooter() {
        return true;
    }

}
