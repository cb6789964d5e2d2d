/*
 * Collects the amount for a permanent credit limit increase on the current card and passes it to
 * the next step. The amount is typed in thousands: the field holds only the leading digits, a
 * separate label shows the trailing zeros, and buildAmountString appends "000" to rebuild the full
 * figure. onCreate reads the optional minimum and reference number from the arguments,
 * onCreateView finds the views, and onViewCreated attaches the listeners and shows the current
 * limits, so the listeners depend on both earlier steps. validateAmount rounds and clamps the
 * figure to the card's range, and the next button passes the form on only when the amount lies
 * inside that range.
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditLimitIncreaseForm;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Objects;

import app.base.BaseFragment;
import app.cms.CmsCache;
import com.valdenix.hcesdk.events2.ScreenView;
import app.util.AppUtils;
import app.util.MoneyFormat;
import app.util.ViewUtils;
import app.analytics.AnalyticsTracker;
import app.analytics.LocaleUtils;

public class CreditLimitPermFragment extends BaseFragment<AccountSummaryView> {

    /**
     * Built fresh in onCreate; the next button stores the chosen permanent amount in it before
     * handing it to extraData.showLimitIncreaseResult.
     */
    private CreditLimitIncreaseForm form;
    private CreditCard card;
    private TextView currentLimitText, availableLimitText, lastLimitText, limitLabel;
    private EditText limitInput;
    private LinearLayout limitLayout;
    private Button tncButton, nextButton;
    /**
     * May be null. Only the leading thousands of it are used to pre-fill the field.
     */
    private BigDecimal minimumAmount;
    /**
     * False when minimumAmount is null or zero. It decides whether the field starts pre-filled and
     * is passed on both when leaving the flow and when moving to the next step.
     */
    private Boolean hasMinimumAmount;
    private String refNo;

    /**
     * Built once in onCreate and put in the label only when the amount is above the card maximum.
     */
    private SpannableStringBuilder errorMessage;

    /**
     * minAmount may be null or zero; onCreate treats both as "no minimum". refNo is passed on
     * unchanged to the confirmation step.
     */
    public static CreditLimitPermFragment newInstance(BigDecimal minAmount, String refNo) {
        Bundle args = new Bundle();
        CreditLimitPermFragment fragment = new CreditLimitPermFragment();
        args.putSerializable("minimumCliAmount", minAmount);
        args.putString("refNo", refNo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCloseClicked() {
        // getActivity returns null once the fragment is detached, so the dialog is built only
        // while it is attached.
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getString(R.string.card_bt_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.card_bt_confirm), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Leaving reports false together with the minimum flag and an empty
                            // string. Cancel has a null listener and only closes the dialog.
                            extraData.updateStatus(false, hasMinimumAmount, "");
                        }
                    }).setNegativeButton(getString(R.string.common_cancel), null).show();
        }
    }

    @Override
    public Boolean getShowHeader() {
        return true;
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.card_bt_quitApply);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_cli_perm));
        // bindListeners reads hasMinimumAmount and minimumAmount, so both must be set before this
        // runs. Here they are set in onCreate from the arguments.
        bindListeners();
        // Reads the credit limit and open-to-buy amount straight from card, so card must be
        // non-null by now.
        showCurrentLimits();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        form = new CreditLimitIncreaseForm();
        // The card currently selected in the shared AccountSummary; the listeners read its
        // minimum, maximum and interval from it.
        card = AccountSummary.getInstance(getContext()).getCurrentCard();

        // These are the arguments set by newInstance; they are read here without a null check.
        Bundle bundle = getArguments();
        minimumAmount = (BigDecimal) bundle.getSerializable("minimumCliAmount");
        refNo = bundle.getString("refNo");

        // compareTo ignores scale, so a minimum of 0.00 also compares equal to ZERO and gives
        // false, the same as null.
        if (minimumAmount != null) {
            if (minimumAmount.compareTo(BigDecimal.ZERO) == 0) {
                hasMinimumAmount = false;
            } else {
                hasMinimumAmount = true;
            }
        } else {
            hasMinimumAmount = false;
        }

        // Only the tail of the message is coloured; its length differs per language
        int colorStartIndex = 0;
        if (Objects.equals(LocaleUtils.getLanguage2(getContext()), "zh")) {
            colorStartIndex = getString(R.string.cli_increaseCreditLimitTo_wrong).length() - 13;
        } else {
            colorStartIndex = getString(R.string.cli_increaseCreditLimitTo_wrong).length() - 41;
        }
        // The span runs from colorStartIndex to the full length of the string and uses the red
        // colour resource.
        errorMessage = ViewUtils.coloredText(getContext(),
                getString(R.string.cli_increaseCreditLimitTo_wrong),
                colorStartIndex,
                getString(R.string.cli_increaseCreditLimitTo_wrong).length(),
                R.color.common_thirdColor_red
        );
    }

    public void bindListeners() {
        // Tapping anywhere on the row moves focus to the field and opens the keyboard.
        limitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                limitInput.requestFocus();
                ViewUtils.showKeyboard(view.getContext(), limitInput);
            }
        });

        if (!hasMinimumAmount) {
            // The text is set before the watcher is added below, so this first value is not
            // reformatted and lastLimitText is not updated by it.
            limitInput.setText("");
        } else {
            // The minimum is shown in thousands by dropping its last three digits, e.g. 30000
            // becomes "30". intValue first drops any fraction, and a value of three digits or
            // fewer, such as 500, is put in unchanged.
            String tempAmount = String.valueOf(minimumAmount.intValue());
            if (tempAmount.length() > 3) {
                tempAmount = tempAmount.substring(0, tempAmount.length() - 3);
            }
            limitInput.setText(tempAmount);
        }

        limitInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
        limitInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        limitInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself while it rewrites s and adds itself back at the end;
                // otherwise s.replace would call afterTextChanged again from inside itself.
                limitInput.removeTextChangedListener(this);

                String currentAmountText = AppUtils.digitsOnly(s.toString());
                // When digits are present, the label shows ",000" after them and three zeros are
                // appended for formatting, e.g. "25" becomes "25000". When the field is empty, the
                // label shows "000".
                if (!currentAmountText.isEmpty()) {
                    lastLimitText.setText(",000");
                    if (AppUtils.isDigitsOnly(currentAmountText)) {
                        currentAmountText = currentAmountText + "000";
                    }
                } else {
                    lastLimitText.setText("000");
                }

                if (!currentAmountText.isEmpty()) {
                    // The full figure is formatted by MoneyFormat.formatAlternate and its last
                    // four characters are cut off, so the field again holds only the thousands
                    // part. An all-zero entry such as "0" gives 0000, which is not above zero, so
                    // the field is emptied.
                    double currentAmount = Double.parseDouble(currentAmountText);
                    if (currentAmount > 0) {
                        String formattedDisplayString = MoneyFormat.formatAlternate(BigDecimal.valueOf(currentAmount));
                        if (formattedDisplayString.length() > 3) {
                            formattedDisplayString = formattedDisplayString.substring(0, formattedDisplayString.length() - 4);
                            s.replace(0, s.length(), formattedDisplayString);
                        }
                    } else {
                        s.replace(0, s.length(), "");
                    }
                } else {
                    s.replace(0, s.length(), "");
                }

                limitInput.addTextChangedListener(this);
            }
        });

        // Pressing Done validates and clamps the amount. Returning false leaves the action
        // unconsumed, so the keyboard's default handling still runs.
        limitInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                validateAmount();
                return false;
            }
        });

        limitInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation also runs whenever the field loses focus.
                if (!hasFocus) {
                    validateAmount();
                }
            }
        });

        limitInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the field sets the label back to the normal dark colour.
                limitLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.common_secondaryColor_dark));
            }
        });

        tncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product parameter is added only when there is a current card. The terms are
                // then looked up in the cached CMS terms store by the enum constant's name and
                // handed to extraData for display.
                HashMap<String, String> params = new HashMap<String, String>();
                if (card != null) {
                    params.put("product", AnalyticsTracker.getCardCode(card));
                }
                AnalyticsTracker.logActivityEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_normal_form_1_tnc_click", params);
                CmsCache cachedCmsData = CmsCache.getInstance(getContext());
                Terms terms = cachedCmsData.getTermsStore().getByRef(Terms.Ref.REF_TERMS_CLI_PERM.name());
                extraData.showTermsContent(terms);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<String, String>();
                if (card != null) {
                    params.put("product", AnalyticsTracker.getCardCode(card));
                }
                AnalyticsTracker.logActivityEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_normal_form_1_click", params);

                // validateAmount may rewrite the field to the minimum or maximum, so the amount is
                // built only after it returns.
                boolean validAmount = validateAmount();
                if (!validAmount) {
                    return;
                }

                form.setPermLimitAmount(new BigDecimal(buildAmountString()));
                // Both ends are inclusive and are compared with the card's unrounded BigDecimal
                // limits; an amount outside them does nothing more. After moving on, the field is
                // cleared, which also runs the watcher and sets the label to "000".
                if (form.getPermLimitAmount().compareTo(card.getCliMinAmount()) >= 0
                    && form.getPermLimitAmount().compareTo(card.getCliMaxAmount()) <= 0) {
                    extraData.showLimitIncreaseResult(form, hasMinimumAmount, refNo);
                    limitInput.setText("");
                }
            }
        });
    }

    /**
     * Rebuilds the full amount from the field text, e.g. "25" gives "25000"; an empty field gives
     * "000".
     */
    private String buildAmountString() {
        if (!limitInput.getText().toString().isEmpty()) {
            return AppUtils.digitsOnly(limitInput.getText().toString()) + "000";
        }
        return "000";
    }

    /**
     * Returns true for an empty field and leaves the label alone. Otherwise the amount is rounded
     * down to the card's interval and then clamped. Below the minimum, it is raised to the minimum
     * and still counts as valid. Above the maximum, the field shows the maximum, the label shows
     * the red message and the result is false. For example, with a minimum of 10000, a maximum of
     * 50000 and "60" in the field, 60000 is over the maximum, so false is returned.
     */
    private boolean validateAmount() {
        if (!limitInput.getText().toString().equals("")) {
            BigDecimal proposedAmount = new BigDecimal(buildAmountString());
            proposedAmount = MoneyFormat.roundDownToMultiple(proposedAmount, card.getCliAmountInterval());
            boolean valid;
            String finalString;
            // The limits are taken as int values, so any fractional part of the limits is ignored.
            if (proposedAmount.compareTo(BigDecimal.valueOf(card.getCliMinAmount().intValue())) < 0) {
                valid = true;
                finalString = card.getCliMinAmount().toString();
                limitLabel.setText(getString(R.string.cli_increaseCreditLimitTo));
            } else if (proposedAmount.compareTo(BigDecimal.valueOf(card.getCliMaxAmount().intValue())) > 0) {
                valid = false;
                finalString = card.getCliMaxAmount().toString();
                limitLabel.setText(errorMessage);
            } else {
                valid = true;
                finalString = proposedAmount.toString();
                limitLabel.setText(getString(R.string.cli_increaseCreditLimitTo));
            }

            // The chosen figure is cut to its thousands part the same way as in the watcher, and
            // the caret is moved to the end. The watcher is still attached, so this setText also
            // passes through it.
            double finalAmount = Double.parseDouble(finalString);
            if (finalAmount > 0) {
                finalString = MoneyFormat.formatAlternate(BigDecimal.valueOf(finalAmount));
                if (finalString.length() > 3) {
                    finalString = finalString.substring(0, finalString.length() - 4);
                    limitInput.setText(finalString);
                    limitInput.setSelection(limitInput.getText().length(), limitInput.getText().length());
                }
            }

            return valid;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This only finds the views. The listeners are attached later in onViewCreated, after
        // onCreate has read the arguments.
        View rootView = inflater.inflate(R.layout.fragment_credit_limit_increase_perm_form, container, false);

        currentLimitText = (TextView) rootView.findViewById(R.id.textView_cli_perm_currentCreditLimit);
        availableLimitText = (TextView) rootView.findViewById(R.id.textView_cli_perm_availableCreditLimit);
        limitLayout = (LinearLayout) rootView.findViewById(R.id.layout_cli_perm_limit);
        limitInput = (EditText) rootView.findViewById(R.id.editText_cli_perm_limit);
        limitLabel = (TextView) rootView.findViewById(R.id.textView_cli_perm_limit_label);
        lastLimitText = (TextView) rootView.findViewById(R.id.textView_cli_perm_last_limit);
        tncButton = (Button) rootView.findViewById(R.id.btn_tnc);
        nextButton = (Button) rootView.findViewById(R.id.button_cli_perm_next);

        return rootView;
    }

    public void showCurrentLimits() {
        limitLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));
        currentLimitText.setText(MoneyFormat.formatAmountWithDollar(card.getCreditLimit()));
        availableLimitText.setText(MoneyFormat.formatAmountWithDollar(card.getOpenToBuy()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard whenever the fragment pauses.
        ViewUtils.hideKeyboard(getContext(), limitInput);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen event and view analytics are sent on every resume, not only on the first
        // showing. The product parameter is left out when there is no current card.
        host.setScreenEvent(ScreenView.VIEW_PERMANENT_CLI_STEP_1);
        HashMap<String, String> params = new HashMap<String, String>();
        if (card != null) {
            params.put("product", AnalyticsTracker.getCardCode(card));
        }
        AnalyticsTracker.logActivityEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_normal_form_1_view", params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isVisibleOnScreen() {
        return false;
    }

}
