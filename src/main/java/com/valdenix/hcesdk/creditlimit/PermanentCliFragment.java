/*
 * Collects a requested permanent credit limit for the current card. The user types only the
 * thousands, and a separate view shows the trailing ",000" or "000". onCreate reads the minimum
 * amount and reference number that newInstance put in the arguments, loads the current card and
 * builds the red warning text. onViewCreated then wires the input and buttons and shows the
 * current and available limits. When the field loses focus, on Done, and on Next, validateLimit
 * rounds the amount against the card's interval, clamps it to the card's minimum and maximum and
 * writes it back in thousands. Next submits through sharedData only when validation passes and the
 * rebuilt amount lies within that range.
 */
package com.valdenix.hcesdk.creditlimit;

import android.content.DialogInterface;
import android.content.res.Configuration;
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

import androidx.appcompat.app.AlertDialog;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditLimitIncreaseForm;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

public class PermanentCliFragment extends BaseFragment<MobileBankingView> {

    private TextView limitLabel;
    private TextView currentLimitView;
    private TextView availableLimitView;
    private EditText limitInput;
    private TextView lastLimitView;
    private Button tncButton;
    private Button nextButton;
    /**
     * Built in onCreate from the wrong-limit string with its tail coloured red; validateLimit puts
     * it in the label when the amount is above the card maximum.
     */
    private SpannableStringBuilder wrongLimitText;

    private BigDecimal minimumAmount;
    private String refNo;
    /**
     * Gets the permanent amount only when Next passes both checks, and is then handed to
     * submitIncreaseRequest.
     */
    private CreditLimitIncreaseForm limitForm;
    /**
     * True only when the minimum amount argument is present and non-zero; it decides whether the
     * field is prefilled and is passed on to showStatus and submitIncreaseRequest.
     */
    private Boolean hasMinimumAmount;
    private LinearLayout limitLayout;


    /**
     * Current card from AccountSummary, read once in onCreate; it supplies the minimum, maximum
     * and interval used in validation and the limits shown on screen.
     */
    private CreditCard creditCard;

    @Override
    public Boolean reloadData() {
        return true;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public Boolean dismissDialog() {
        return true;
    }

    /**
     * Keeps the field's digits and appends three zeros, so "1,250" gives "1250000" and an empty
     * field gives "000", which parses to zero.
     */
    private String buildLimitAmount(){
        // the user input does not contain last "000"
        // it is only for showing the users to input in thousand
        String value;
        if(!limitInput.getText().toString().isEmpty()){
            value = CommonUtils.digitsOnly(limitInput.getText().toString()) + "000";
        }else{
            value = "000";
        }
        return value;
    }

    /**
     * An empty field is left alone and counts as valid. A value below the minimum becomes the
     * minimum and still counts as valid. A value above the maximum becomes the maximum, switches
     * the label to the red warning and makes the method return false. For example, with a maximum
     * of 50000, an entry of 60 builds 60000 and is replaced by 50000. Rewriting the field also
     * fires the text watcher.
     */
    private boolean validateLimit(){
        String limit;
        boolean validated = true;
        if (!limitInput.getText().toString().equals("")) {
            BigDecimal limitAfterRound = MoneyFormatsKt.roundDownToMultiple(
                    new BigDecimal(buildLimitAmount()),
                    creditCard.getCliAmountInterval());
            // The limits are taken as int values, so any fraction of the limits is dropped.
            if (limitAfterRound.compareTo(BigDecimal.valueOf(creditCard.getCliMinAmount().intValue())) < 0) {
                limit = creditCard.getCliMinAmount().toString();
                limitLabel.setText(getString(R.string.cli_increaseCreditLimitTo));
            } else if (limitAfterRound.compareTo(BigDecimal.valueOf(creditCard.getCliMaxAmount().intValue())) > 0) {
                limit = creditCard.getCliMaxAmount().toString();
                limitLabel.setText(wrongLimitText);
                validated = false;
            } else {
                limit = limitAfterRound.toString();
                limitLabel.setText(getString(R.string.cli_increaseCreditLimitTo));
            }
            // The chosen limit goes through a double only so it can be formatted; a zero limit
            // leaves the field untouched.
            double limitValue = Double.parseDouble(limit);
            if (limitValue > 0) {
                String stringAmount = MoneyFormatsKt.formatAmountLocale(BigDecimal.valueOf(limitValue));
                if (stringAmount.length() > 3) {
                    // remove the last 3 digits for showing from thousand
                    String editText = stringAmount.substring(0, stringAmount.length() - 4);
                    limitInput.setText(editText);

                    // move the edittext cursor to the last position
                    limitInput.setSelection(limitInput.getText().length(), limitInput.getText().length());
                }
            }
        }
        return validated;
    }

    /**
     * Stores the minimum as a Serializable and the reference number as a string; onCreate reads
     * them back under these same keys.
     */
    public static PermanentCliFragment newInstance(BigDecimal minimumAmount, String refNo) {
        Bundle args = new Bundle();
        PermanentCliFragment fragment = new PermanentCliFragment();
        args.putSerializable("minimumCliAmount", minimumAmount);
        args.putString("refNo", refNo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing is shown when the fragment has no activity. Only Confirm reports a not-submitted
     * status through sharedData; Cancel just dismisses the dialog.
     */
    @Override
    public void onCloseClick() {
        if(getActivity() != null){
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getString(R.string.card_bt_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.card_bt_confirm), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sharedData.showStatus(false,hasMinimumAmount,"");
                        }
                    })
                    .setNegativeButton(getString(R.string.common_cancel), null)
                    .show();}
    }

    @Override
    public String getTitle2(){
        return getString(R.string.card_bt_quitApply);
    }

    /**
     * Must run after onCreateView, whose views it uses, and after onCreate, which sets
     * hasMinimumAmount and minimumAmount.
     */
    public void bindListeners() {
        limitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                limitInput.requestFocus();
                ViewUtilsKt.showKeyboard(v.getContext(), limitInput);
            }
        });
        // The prefill is set before the text watcher is added, so it is not reformatted and the
        // suffix view is not changed by it. A minimum of 30000 is shown as "30"; a value of three
        // digits or fewer is kept whole.
        if(!hasMinimumAmount){
            limitInput.setText("");
        }else{
            String value = String.valueOf(minimumAmount.intValue());
            if (value.length() > 3) {
                value = value.substring(0, value.length() - 3);
            }
            limitInput.setText(value);
        }

        limitInput.setRawInputType(Configuration.KEYBOARD_12KEY);
        limitInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        limitInput.addTextChangedListener(new TextWatcher() {
            // The watcher removes itself first, because replacing the text inside afterTextChanged
            // would call it again, and it re-adds itself at the end. The digits get "000"
            // appended, are formatted, and lose their last four characters, so typing 1250 becomes
            // "1,250" when the formatter groups with commas. An all-zero entry clears the field,
            // and an empty field switches the suffix view to "000".
            public void afterTextChanged(Editable s) {
                limitInput.removeTextChangedListener(this);
                String value = CommonUtils.digitsOnly(s.toString());
                if (!value.isEmpty()) {
                    lastLimitView.setText(",000");
                    if (CommonUtils.isDigitsOnly(value)) {
                        value += "000";
                    }
                }else{
                    lastLimitView.setText("000");
                }

                if (!value.isEmpty()) {
                    double doubleValue = Double.parseDouble(value);
                    if (doubleValue > 0) {
                        String stringAmount = MoneyFormatsKt.formatAmountLocale(BigDecimal.valueOf(doubleValue));
                        if (stringAmount.length() > 3) {
                            String sAmount = stringAmount.substring(0, stringAmount.length() - 4);
                            s.replace(0, s.length(), sAmount);
                        }
                    } else {
                        s.replace(0, s.length(), "");
                    }
                } else {
                    s.replace(0, s.length(), "");
                }

                limitInput.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        limitInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returning false leaves the Done action unconsumed, so the keyboard's default
            // handling still runs after validation.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                validateLimit();
                return false;
            }
        });
        limitInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field clamps and rewrites the amount in the same way as Done.
                if (!hasFocus) {
                    validateLimit();
                }
            }
        });
        limitInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the label colour is reset on tap; the label text set by validateLimit stays
                // as it was.
                limitLabel.setTextColor(androidx.core.content.ContextCompat.getColor(v.getContext(), R.color.common_secondaryColor_dark));
            }
        });

        tncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> creditLimitKey = new HashMap<>();
                if (creditCard != null) {
                    creditLimitKey.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));
                }
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_normal_form_1_tnc_click", creditLimitKey);
                // Looks up the permanent-increase terms in the CMS cache by the enum name and
                // shows the version for the current language.
                sharedData.showTerms((Terms) CmsRepository.getInstance(getActivity()).getTermsCache().get(Terms.Ref.REF_TERMS_CLI_PERM.name()).getForCurrentLanguage(getActivity()));
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> creditLimitKey = new HashMap<>();
                if (creditCard != null) {
                    creditLimitKey.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));
                }
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_normal_form_1_click", creditLimitKey);
                // validateLimit runs first because it clamps and rewrites the field. The amount is
                // then rebuilt from that text and checked again against the full minimum and
                // maximum before submitting, and the field is cleared afterwards.
                if (validateLimit()) {
                    limitForm.setPermLimitAmount(new BigDecimal(buildLimitAmount()));
                    if (limitForm.getPermLimitAmount().compareTo(creditCard.getCliMinAmount())>= 0 &&
                            limitForm.getPermLimitAmount().compareTo(creditCard.getCliMaxAmount())<= 0) {
                        sharedData.submitIncreaseRequest(limitForm,hasMinimumAmount,refNo);
                        limitInput.setText("");
                    }

                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        limitForm = new CreditLimitIncreaseForm();
        creditCard = AccountSummary.getInstance(getActivity()).getCurrentCard();
        minimumAmount = (BigDecimal)getArguments().getSerializable("minimumCliAmount");
        refNo = getArguments().getString("refNo");
        // A null or a zero minimum both mean no minimum; compareTo ignores scale, so 0.00 also
        // counts as zero.
        if(minimumAmount!=null){
            if(minimumAmount.compareTo(BigDecimal.ZERO)==0){
                hasMinimumAmount = false;
            }else{
                hasMinimumAmount = true;
            }
        }else{
            hasMinimumAmount = false;
        }
        // start of the part of the message shown in red depends on the language
        int highlightStart;
        if(Objects.equals(LocaleUtils.getLanguageCode(getActivity()), "zh")){
            // The red part runs from a fixed count of characters before the end of the wrong-limit
            // string to its end: the last 13 for language code "zh" and the last 41 otherwise.
            // These counts must follow any change to those string resources.
            highlightStart = getString(R.string.cli_increaseCreditLimitTo_wrong).length() - 13;
        }else{
            highlightStart = getString(R.string.cli_increaseCreditLimitTo_wrong).length() - 41;
        }
        wrongLimitText = ViewUtilsKt.buildColoredText(getActivity(),getString(R.string.cli_increaseCreditLimitTo_wrong),
                highlightStart,
                getString(R.string.cli_increaseCreditLimitTo_wrong).length(),
                R.color.common_thirdColor_red);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_limit_increase_perm_form, container, false);

        currentLimitView = view.findViewById(R.id.textView_cli_perm_currentCreditLimit);
        availableLimitView = view.findViewById(R.id.textView_cli_perm_availableCreditLimit);
        limitLayout = view.findViewById(R.id.layout_cli_perm_limit);
        limitInput = view.findViewById(R.id.editText_cli_perm_limit);
        limitLabel = view.findViewById(R.id.textView_cli_perm_limit_label);
        lastLimitView = view.findViewById(R.id.textView_cli_perm_last_limit);
        tncButton = view.findViewById(R.id.btn_tnc);
        nextButton = view.findViewById(R.id.button_cli_perm_next);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the fragment is paused.
        ViewUtilsKt.hideKeyboard(getActivity(), limitInput);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setActionBarTitle(this, getString(R.string.mobilebanking_actionbar_cli_perm));
        // Listeners are bound before showCreditLimits, which sets the label colour and fills in
        // the current and available limits from the card.
        bindListeners();
        showCreditLimits();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen tracking and the view event run on every resume; the product code is added only
        // when a current card exists.
        host.trackScreen(ScreenView.VIEW_PERMANENT_CLI_STEP_1);
        HashMap<String, String> creditLimitKey = new HashMap<>();
        if (creditCard != null) {
            creditLimitKey.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));
        }
        AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_normal_form_1_view", creditLimitKey);
    }


    public void showCreditLimits() {
        limitLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.common_secondaryColor_dark));
        currentLimitView.setText(MoneyFormatsKt.formatCurrency(creditCard.getCreditLimit()));
        availableLimitView.setText(MoneyFormatsKt.formatCurrency(creditCard.getOpenToBuy()));
    }
}
