/*
 * Shows the confirmation step of a cash advance: a form and a server quote arrive as parcelable
 * arguments, their details are bound into text views, and a terms checkbox enables or disables the
 * confirm button. Pressing confirm logs analytics and shows the quote's localized remark in a
 * non-cancelable dialog. Only that dialog's positive button posts the form to the
 * submitCashAdvance endpoint. A successful result goes to the host presenter (extraData) as either
 * a text dialog or a category page, chosen by the form's other-account flag. onCreateView must
 * read the arguments before bindDetails runs, and submitting needs both parcelables to be present.
 */
package zenvefen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import app.util.AppUtils;
import app.util.MoneyFormat;
import app.util.TermsLinker;

import balancetransfer.AccountSummaryView;

import com.valdenix.hcesdk.events2.ScreenView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.zenvefen.models.cashadvance.CashAdvanceForm;
import com.caltania.projectPCL.creditcard.zenvefen.models.cashadvance.CashAdvanceResponse;

import java.util.HashMap;
import java.util.Map;

public class CashAdvanceConfirmFragment extends BaseFragment<AccountSummaryView> {
	private Button confirmButton;
	/**
	 * Request body, read from the arguments in onCreateView and completed with the quote's dates
	 * and account flag just before it is sent.
	 */
	private CashAdvanceForm cashAdvanceForm;
	/**
	 * Server quote for this advance; it supplies the payee account, loan amount, handling fee,
	 * both remarks and the withdrawal dates copied into the form.
	 */
	private CashAdvanceResponse cashAdvanceResponse;
	/**
	 * Card selected in AccountSummary when the view is created; when it is null, bindDetails
	 * leaves the views as inflated.
	 */
	private CreditCard currentCard;
	private TextView payeeNameText, accountNoText, amountText, feeText, remarkText;
	private PclTncCheckBox tncCheckBox;

	/**
	 * analytics
	 */
	private void trackEvent(String action) {
		// Builds the CDP event parameters: "service" is always set, "product" only when a card is
		// selected, and "loan_amount" only when the quote and its amount exist.
		Map<String, String> growthV = new HashMap<>();
		if (AccountSummary.getInstance(requireContext()).getCurrentCard() != null)
			growthV.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(requireContext()).getCurrentCard()));
		growthV.put("service", "cash_advance");
		if (cashAdvanceResponse != null && cashAdvanceResponse.getLoanAmount() != null)
			growthV.put("loan_amount", cashAdvanceResponse.getLoanAmount().toString());
		AnalyticsTracker.logCdpEventWithParams(requireContext(), "zenvefen_application", "cdp_us_ccadd", action, growthV);
	}


	/**
	 * Packs both parcelables under the keys that onCreateView reads back, so the keys must stay in
	 * step with those reads.
	 */
	public static CashAdvanceConfirmFragment newInstance(CashAdvanceForm cashAdvanceForm, CashAdvanceResponse cashAdvanceResponse) {
		Bundle args = new Bundle();
		args.putParcelable("cashAdvanceForm", cashAdvanceForm);
		args.putParcelable("cashAdvanceResponse", cashAdvanceResponse);
		CashAdvanceConfirmFragment fragment = new CashAdvanceConfirmFragment();
		fragment.setArguments(args);
		return fragment;
	}


	/**
	 * Completes the form from the quote and the tracker's deeplink URL, then queues it as an
	 * encrypted JSON POST. Loading is shown first and hidden by both the success and the error
	 * callback.
	 */
	private void submitCashAdvance() {
		host.showLoading();
		// The submitted form carries the withdrawal dates and other-account flag taken from the
		// quote, so these must be copied before the request is built.
		cashAdvanceForm.setRequestWithdrawalDate(cashAdvanceResponse.getRequestWithdrawalDate());
		cashAdvanceForm.setActualWithdrawalDate(cashAdvanceResponse.getActualWithdrawalDate());
		cashAdvanceForm.setOtherAccount(cashAdvanceResponse.getOtherAccount());
		cashAdvanceForm.setUtmUrl(AnalyticsTracker.getDeeplinkUrl());
		NetworkManager.getInstance(requireContext()).addToQueue(new EncryptedJsonRequest<>(Request.Method.POST,
				cashAdvanceForm,
				NetworkManager.buildUrl("mobilebanking/submitCashAdvance"),
				ResponseObject.class,
				new Response.Listener<ResponseObject>() {
					@Override
					public void onResponse(ResponseObject responseObject) {
						host.hideLoading();
						// Passing true lets the network manager judge the response; the result is
						// routed only when it returns true.
						if (NetworkManager.getInstance(requireContext()).handleResponseObject(responseObject, true)) {
							// The flag was copied from the quote above. When it is true, a text
							// dialog shows the reference number and loan amount. Otherwise the
							// CashAdvance category page opens with the same values and an empty
							// last argument.
							if (cashAdvanceForm.getOtherAccount()) {
								extraData.showTextDialog(responseObject.getRefNo(), cashAdvanceResponse.getLoanAmount().toString());
							} else {
								extraData.openCategory(ZenveFenHomeFragment.PageType.CashAdvance, responseObject.getRefNo(), cashAdvanceResponse.getLoanAmount().toString(), "");
							}
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A transport error shows the generic network error and clears the loading
						// state.
						NetworkManager.getInstance(requireContext()).showNetworkError();
						host.hideLoading();
					}
				}
		));
	}

	@Override
	public void onCloseClicked() {
		// Does nothing when the fragment is detached. The dialog is non-cancelable, so the user
		// must choose: "yes" calls setRefreshing(false) on the presenter, and "no" only dismisses
		// it.
		if (getActivity() != null)
			new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
					.setMessage(getString(R.string.common_quitApply))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							extraData.setRefreshing(false);
						}
					})
					.setNegativeButton(getString(R.string.common_no), null)
					.show();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registers this fragment with the host under the cash advance action bar title.
		host.navigateTo(this, getString(R.string.mobilebanking_actionbar_zenveFen_cashAdvance));
	}

	/**
	 * Makes the confirm button follow the terms checkbox. Term links open their content through
	 * the presenter, and the info button calls showPending.
	 */
	public void setupTncCheckbox() {
		// The listener fires only on later changes, so the current checked state is copied once
		// here.
		confirmButton.setEnabled(tncCheckBox.isChecked());
		tncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				confirmButton.setEnabled(isChecked);
			}
		});
		tncCheckBox.setTncText(getString(R.string.zenvefen_cashAdvance_tnc), new com.valdenix.hcesdk.util.TermsLinkHelper.TermsClickListener() {
			@Override
			public void onTermsClick(Terms terms) {
				extraData.showTermsContent(terms);
			}
		});
		tncCheckBox.setInfoClickListener(true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				extraData.showPending();
			}
		});
	}

	public void bindDetails() {
		if (currentCard != null) {
			// Payee name and account come from the quote's credit card payee, not from the form.
			payeeNameText.setText(cashAdvanceResponse.getCreditCardPayee().getBankAccount().getBankAccountName());
			// Bank code, branch code and account number are joined as strings with no separator
			// before being formatted for display.
			accountNoText.setText(AppUtils.formatCardNumber(cashAdvanceResponse.getCreditCardPayee().getBankAccount().getBankCode() + cashAdvanceResponse.getCreditCardPayee().getBankAccount().getBankBranchCode() + cashAdvanceResponse.getCreditCardPayee().getBankAccount().getBankAccountNo()));
			amountText.setText(MoneyFormat.formatAmountWithDollar(cashAdvanceResponse.getLoanAmount()));
			feeText.setText(MoneyFormat.formatAmountWithDollar(cashAdvanceResponse.getHandlingFee()));
			// The remark view shows getLocalizedRemark2, while the confirm dialog shows
			// getLocalizedRemark.
			remarkText.setText(cashAdvanceResponse.getLocalizedRemark2(requireContext()));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_quick_cash_cash_advance_confirmation, container, false);
		payeeNameText = view.findViewById(R.id.tv_accountHolder);
		accountNoText = view.findViewById(R.id.tv_accountNo);
		amountText = view.findViewById(R.id.tv_amount);
		feeText = view.findViewById(R.id.tv_txFeeAmount);
		remarkText = view.findViewById(R.id.tv_remark);
		tncCheckBox = view.findViewById(R.id.tncCheckBox);
		confirmButton = view.findViewById(R.id.btn_confirm);
		// Each tap logs the confirm click and the prompt view, then asks for confirmation in a
		// non-cancelable dialog.
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				trackEvent("omc_zenvefen_application_confirm_click"); //analytics
				trackEvent("omc_zenvefen_application_confirm_fps_prompt_view"); //analytics
				new AlertDialog.Builder(view.getContext(), R.style.AlertDialogTheme).setMessage(cashAdvanceResponse.getLocalizedRemark(view.getContext())).setCancelable(false)
						.setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								trackEvent("omc_zenvefen_application_confirm_fps_prompt_click"); //analytics
								// Only this button sends the request; cancel just logs its own
								// event.
								submitCashAdvance();
							}
						})
						.setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								trackEvent("omc_zenvefen_application_confirm_fps_prompt_cancel_click"); //analytics
							}
						}).show();
			}
		});
		// Arguments are assumed present, as newInstance always sets them; they are read before
		// bindDetails needs them.
		cashAdvanceForm = getArguments().getParcelable("cashAdvanceForm");
		cashAdvanceResponse = getArguments().getParcelable("cashAdvanceResponse");
		// Snapshot of the selected card; bindDetails uses it only as a gate.
		currentCard = AccountSummary.getInstance(requireContext()).getCurrentCard();
		// Both calls use views found above, so they must stay after the findViewById lookups.
		setupTncCheckbox();
		bindDetails();
		return view;
	}


	@Override
	public void onResume() {
		// Runs on every resume. It sets the screen event, logs the confirm step view (step 2), and
		// logs the CDP confirm view through trackEvent.
		host.setScreenEvent(ScreenView.VIEW_CASH_ADVANCE_STEP_2);
		//analytics
		Map<String, String> growthE = new HashMap<>();
		growthE.put("type", "cash_advance");
		growthE.put("step_name", "confirm");
		growthE.put("step_count", "2");
		AnalyticsTracker.logEventWithParams(requireContext(), "zenvefen_application", "omc_zenvefen_application_view", growthE);
		trackEvent("omc_zenvefen_application_confirm_view");
		super.onResume();
	}

	@Override
	public Boolean getShowFooter() {
		// Asks the base fragment to show its footer on this screen.
		return Boolean.TRUE;
	}
}
