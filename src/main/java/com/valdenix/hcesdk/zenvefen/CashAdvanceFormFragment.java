/*
 * Collects a cash-advance request (payee account holder, bank account number and loan amount) for
 * the current credit card and posts it to the calculateCashAdvance service. onCreate builds an
 * empty CashAdvanceForm tied to the card, and onCreateView binds the inputs, runs setupInputs and
 * then prefills the card's autopay account. Input listeners write into the shared form as the user
 * types, and updateNextButton is re-run on each change. Pressing next runs validateForm and then
 * submits, asking for confirmation first when the account differs from the autopay one. The
 * service response decides whether the shared flow shows contact info or the confirmation step.
 */
package com.valdenix.hcesdk.zenvefen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.zenvefen.models.cashadvance.CashAdvanceForm;
import com.caltania.projectPCL.creditcard.zenvefen.models.cashadvance.CashAdvanceResponse;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.creditlimit.MobileBankingView;
import com.facebook.appevents.AppEventsLogger;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CashAdvanceFormFragment extends BaseFragment<MobileBankingView> {

	private CreditCard creditCard;
	private CashAdvanceForm cashAdvanceForm;

	private View rootView;
	private PclInput accountNameInput;
	private PclInput accountNoInput;
	private PclInput amountInput;
	private TextView amountConditionText;
	private TextView amountErrorText;
	private Button nextButton;

	/**
	 * Track analytics events
	 * @param event analytics event label
	 */
	private void trackEvent(String event){
		// Every event from this screen is sent under the same category and the cash_advance
		// service; the product name is added only when a current card exists.
		String category = "zenvefen_application";
		Map<String, String> parameters = new HashMap<>();
		if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
			parameters.put("product", AnalyticsTracker.getProductName(AccountSummary.getInstance(getContext()).getCurrentCard()));
		}
		parameters.put("service","cash_advance");
		AnalyticsTracker.trackEvent(getContext(), category, "cdp_us_ccadd", event, parameters);
	}

	/**
	 * The arguments bundle is empty because the fragment reads its card from AccountSummary in
	 * onCreate rather than from arguments.
	 */
	public static CashAdvanceFormFragment newInstance() {
		Bundle args = new Bundle();
		CashAdvanceFormFragment fragment = new CashAdvanceFormFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Call service to submit form details
	 */
	private void submitCashAdvance() {
		// The loading indicator is hidden in both the success and the error listener, so every
		// request path clears it.
		host.showLoading();
		NetworkManager.getInstance(getContext()).addToRequestQueue(new EncryptedJsonRequest<>(Request.Method.POST,
				cashAdvanceForm,
				NetworkManager.buildUrl("mobilebanking/calculateCashAdvance"),
				CashAdvanceResponse.class,
				new Response.Listener<CashAdvanceResponse>() {
					@Override
					public void onResponse(CashAdvanceResponse response) {
						host.hideLoading();
						// Only responses that checkResponse accepts move the flow on; a rejected
						// response leaves the user on the form with loading already hidden.
						if (NetworkManager.getInstance(getContext()).checkResponse(response, true)) {
							// Objects.equals treats a null name-screening flag as not hit, so a
							// missing value goes to the confirmation step rather than the
							// contact-info page.
							if(Objects.equals(response.getHitNameScreening(),true)) {
								sharedData.showContactInfo(ZenveFenFragment.ZenveFenOption.CashAdvance, response.getRefNo(), response.getContactInfo(), cashAdvanceForm.getLoanAmount().toString(), "");
							} else {
								sharedData.showCashAdvanceConfirm(cashAdvanceForm, response);
							}
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DebugLog.logException(error);
						NetworkManager.getInstance(getContext()).handleNetworkError();
						host.hideLoading();
					}
				}));
	}

	/**
	 * Validation form input fields
	 * @return true if validation is success
	 */
	private boolean validateForm() {
		// Only the amount error is reset here, so the amount message is shown again only if the
		// range check below still fails.
		amountInput.setErrorText(null);
		amountErrorText.setVisibility(View.GONE);
		boolean ok = true;
		// The holder name only needs to be non-empty; account numbers are checked by
		// CommonUtils.isValidBankAccount on the raw input text.
		if (accountNameInput.getValue().isEmpty()) {
			accountNameInput.setErrorText(getString(R.string.zenvefen_accountHolder_wrong));
			ok = false;
		}
		if (!CommonUtils.isValidBankAccount(accountNoInput.getValue())) {
			accountNoInput.setErrorText(getString(R.string.zenvefen_accountNo_wrong));
			ok = false;
		}

		// The maximum is only evaluated once the minimum check has passed
		if(cashAdvanceForm.getLoanAmount().compareTo(creditCard.getCashAdvanceMinAmount()) < 0 ||
				cashAdvanceForm.getLoanAmount().compareTo(cashAdvanceForm.getOtherAccount() ?
						creditCard.getCashAdvanceOtherAccountMaxAmount().min(creditCard.getCashAdvanceMaxAmount()) :
						creditCard.getCashAdvanceMaxAmount()) > 0) {

			// The cap depends on otherAccount: for a non-autopay account the lower of the two
			// maxima applies, e.g. other-account max 50000 and card max 80000 give a cap of 50000,
			// while the autopay account is capped at 80000.
			amountErrorText.setVisibility(View.VISIBLE);
			ok = false;
		}

		return ok;
	}

	@Override
	public void onCloseClick() {
		// The dialog needs an activity context, so the close request is ignored when the fragment
		// is detached.
		if (getActivity() == null) {
			return;
		}
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
		alertDialogBuilder.setMessage(getString(R.string.common_quitApply)).setCancelable(false)
				.setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming leaves the whole cash-advance flow through the shared data
						// object rather than just popping this screen.
						sharedData.exitCashAdvance(false);
					}
				})
				.setNegativeButton(getString(R.string.common_no), null).show();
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
		// Back is disabled by default, so leaving the flow goes through the quit confirmation in
		// onCloseClick.
		return false;
	}

	/**
	 * Initial input fields widget
	 */
	public void setupInputs() {
		// Account Name setup
		accountNameInput.setInputType(PclInput.InputType.accountName);
		// Each interact listener copies the current text into the shared form, so the form already
		// holds the latest values when next is pressed.
		accountNameInput.setMaxLength(GlobalResources.getInstance().getDdaAccountNameLength());
		accountNameInput.setInteractListener(new PclInput.InputValidator() {
			@Override
			public Boolean validate(int validatorId, String value, PclInput input) {
				cashAdvanceForm.getCreditCardPayee().getBankAccount().setBankAccountName(value);
				updateNextButton();
				return null;
			}
		});

		// Account No setup
		accountNoInput.setInputType(PclInput.InputType.accountno);
		// The limit is two characters above the configured digit count; the validator strips
		// non-digits first, so those extra characters do not count toward the digit range.
		accountNoInput.setMaxLength(GlobalResources.getInstance().getDdaAccountNoLength() + 2);
		accountNoInput.setInteractListener(new PclInput.InputValidator() {
			@Override
			public Boolean validate(int validatorId, String value, PclInput input) {
				value = CommonUtils.digitsOnly(value);
				// Only a digit string of 12 up to the configured length is split: digits 0-2
				// become the bank code, 3-5 the branch code and the rest the account number, e.g.
				// 123456789012 gives 123, 456 and 789012; shorter input leaves the previous form
				// values unchanged.
				if(value.length() >= 12 && value.length() <= GlobalResources.getInstance().getDdaAccountNoLength()) {
					// otherAccount is true whenever the digits differ from the autopay bank code
					// followed by the autopay account number, and it selects the stricter maximum
					// in validateForm.
					cashAdvanceForm.setOtherAccount(!value.equals(
							creditCard.getAutopayBankCode() + creditCard.getAutopayAccountNo()));
					cashAdvanceForm.getCreditCardPayee().getBankAccount().setBankCode(value.substring(0, 3));
					cashAdvanceForm.getCreditCardPayee().getBankAccount().setBankBranchCode(value.substring(3, 6));
					cashAdvanceForm.getCreditCardPayee().getBankAccount().setBankAccountNo(value.substring(6, value.length()));
				}
				updateNextButton();
				return null;
			}
		});

		// Amount setup
		amountInput.setInputType(PclInput.InputType.currency);
		amountInput.setMaxLength(7);
		amountInput.setTransformCallback(new PclInput.ValueTransformer() {
			@Override
			public String transform(String s) {
				// The typed value is reduced to digits and passed through roundDownToMultiple with
				// the card's amount interval; the result becomes both the loan amount and the
				// displayed text.
				String digits = CommonUtils.digitsOnly(s);
				// Empty input returns the text unchanged and leaves the previous loan amount in
				// the form.
				if (!digits.isEmpty()) {
					BigDecimal roundedAmount = MoneyFormatsKt.roundDownToMultiple(
							new BigDecimal(digits), creditCard.getCashAdvanceAmountInterval());

					cashAdvanceForm.setLoanAmount(roundedAmount);
					s = roundedAmount.toString();
				}
				return s;
			}
		});
		amountInput.setInteractListener(new PclInput.InputValidator() {
			@Override
			public Boolean validate(int validatorId, String value, PclInput input) {
				updateNextButton();
				return null;
            }
        });

		// Amount condition
		StringBuilder str = new StringBuilder();
		// The hint shows the card's minimum amount and interval, the same values used for rounding
		// and the range check.
		str.append(String.format(getString(R.string.zenvefen_cashAdvance_amount_condition),
				MoneyFormatsKt.formatCurrencyWithFlag(creditCard.getCashAdvanceMinAmount(), false),
				MoneyFormatsKt.formatCurrencyWithFlag(creditCard.getCashAdvanceAmountInterval(), false)));

		// Amount error
		amountConditionText.setText(str.toString());
		amountErrorText.setVisibility(View.GONE);

		// Called once here so the button starts in the right state before any input event fires.
		updateNextButton();
	}

	/**
	 * Fragment life cycle
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The card can be null, in which case the form is created without a card number.
		creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();
		cashAdvanceForm = new CashAdvanceForm();
		if(creditCard != null) {
			cashAdvanceForm.setCardNo(creditCard.getCardNo());
		}
	}

	/**
	 * Fill parameters from autopay details
	 */
	public void fillAutopayDetails() {
		accountNameInput.setValue(creditCard.getAutopayAccountName().toUpperCase());
		// setupInputs has already run, so the inputs carry their types, limits and listeners when
		// these autopay values are written.
		accountNoInput.setValue(creditCard.getAutopayBankCode() + creditCard.getAutopayAccountNo());
	}

	/**
	 * Fragment life cycle
	 * @return rootView
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_quick_cash_cash_advance_form, container, false);

		// Assign input views
		accountNameInput = rootView.findViewById(R.id.input_account_name);
		accountNoInput = rootView.findViewById(R.id.input_account_no);
		amountInput = rootView.findViewById(R.id.input_amount);
		amountConditionText = rootView.findViewById(R.id.tv_subLabel_amount);
		amountErrorText = rootView.findViewById(R.id.tv_error_amount);
		nextButton = rootView.findViewById(R.id.btn_next);

		rootView.findViewById(R.id.btn_tnc).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				host.trackScreen(ScreenView.VIEW_CASH_ADVANCE_TERMS_AND_CONDITIONS);
				sharedData.showCashAdvanceTerms();
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtilsKt.hideKeyboard(v.getContext(), v);
				trackEvent("omc_zenvefen_application_form_click");
				if(validateForm()) {
					// Matching the autopay account submits at once; any other account goes through
					// a third-party confirmation dialog that shows the entered number, and
					// submitting happens only on confirm.
					if (String.format("%s%s", creditCard.getAutopayBankCode(), creditCard.getAutopayAccountNo())
							.equals(CommonUtils.digitsOnly(accountNoInput.getValue()))) {
						submitCashAdvance();
					} else {
						trackEvent("omc_zenvefen_application_form_confirm_prompt_view");
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext(), R.style.AlertDialogTheme);
						alertDialogBuilder.setTitle(R.string.zenvefen_cashAdvance_third_party_popup_title)
                                .setMessage(String.format(getString(R.string.zenvefen_cashAdvance_third_party_popup_content),
								accountNoInput.getValue())).setCancelable(false)
								.setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										trackEvent("omc_zenvefen_application_form_confirm_prompt_click");
										submitCashAdvance();
									}
								})
								.setNegativeButton(getString(R.string.common_back), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										trackEvent("omc_zenvefen_application_form_confirm_prompt_cancel_click");
									}
								}).show();
					}
				}
			}
		});

		// setupInputs must run after the views are bound above and before fillAutopayDetails
		// writes values into them.
		setupInputs();
		fillAutopayDetails();

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		ViewUtilsKt.hideKeyboard(getContext(), rootView);
	}

	@Override
	public void onResume() {
		// The form-view event is sent before super.onResume, and the screen and app-event logs
		// follow it, on every resume.
		trackEvent("omc_zenvefen_application_form_view");
		super.onResume();

		host.trackScreen(ScreenView.VIEW_CASH_ADVANCE_STEP_1);
		Bundle params = new Bundle();
		params.putString("fb_content_id", "Cash Advance Form");
		AppEventsLogger.newLogger(getContext()).logEvent("fb_mobile_add_payment_info", 1.0, params);
	}

	/**
	 * Enable or disable next button
	 */
	public void updateNextButton() {
		// The button only requires all three fields to be non-empty; range and format rules are
		// enforced later by validateForm.
		nextButton.setEnabled(!(TextUtils.isEmpty(accountNameInput.getValue()) ||
				TextUtils.isEmpty(accountNoInput.getValue()) ||
				amountInput.getValue().isEmpty()));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		host.setToolbarTitle(this, getString(R.string.mobilebanking_actionbar_zenveFen_cashAdvance));
	}
}
