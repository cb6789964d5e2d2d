/*
 * Shows the confirmation step of a cash advance and submits it. onCreateView reads a
 * CashAdvanceForm and the server's CashAdvanceResponse from the fragment arguments, then fills the
 * summary views from the response and makes the confirm button follow the terms checkbox. Tapping
 * confirm opens a prompt showing the response's localized remark. Accepting it copies the quote's
 * dates and other-account flag into the form and posts it as an encrypted request. A handled reply
 * hands the reference number and loan amount to sharedData, by one of two routes chosen by the
 * other-account flag. Analytics events go out when the screen resumes and at each click, prompt
 * and cancel.
 */
package com.valdenix.hcesdk.zenvefen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.creditlimit.MobileBankingView;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.zenvefen.ZenveFenFragment.ZenveFenOption;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.TermsLinkHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Arguments must be set through newInstance, because onCreateView reads both parcelables from
 * getArguments() without a null check.
 */
public class CashAdvanceConfirmFragment extends BaseFragment<MobileBankingView> {

    private TextView accountHolderText;
    private TextView accountNoText;
    private TextView amountText;
    private TextView txFeeText;
    private TextView remarkText;
    private PclTncCheckBox tncCheckBox;
    private Button confirmButton;
    /**
     * The form is what gets posted; the response supplies the values shown on screen and the
     * fields merged into the form before posting.
     */
    private CashAdvanceForm cashAdvanceForm;
    private CashAdvanceResponse cashAdvanceResponse;
    /**
     * Read from AccountSummary in onCreateView; populateDetails fills the views only when it is
     * non-null.
     */
    private CreditCard creditCard;

    /**
     * Builds CDP parameters for one action and sends them under category "zenvefen_application".
     * The product code is added only when a current card exists, and loan_amount only when the
     * response and its loan amount are both non-null, so a missing value drops the key rather than
     * sending "null".
     */
    private void trackEvent(String action) {
        Map<String, String> analyticsParams = new HashMap<>();
        if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
            analyticsParams.put("product",
                    AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        }

        analyticsParams.put("service", "cash_advance");

        if (cashAdvanceResponse != null &&
                cashAdvanceResponse.getLoanAmount() != null) {
            analyticsParams.put("loan_amount",
                    cashAdvanceResponse.getLoanAmount().toString());
        }

        AnalyticsTracker.sendCdpEventWithParams(getContext(),
                "zenvefen_application",
                "cdp_us_ccadd", action,
                analyticsParams);
    }

    /**
     * The keys "cashAdvanceForm" and "cashAdvanceResponse" must match the ones read back in
     * onCreateView.
     */
    public static CashAdvanceConfirmFragment newInstance(CashAdvanceForm form, CashAdvanceResponse response) {
        Bundle args = new Bundle();
        args.putParcelable("cashAdvanceForm", form);
        args.putParcelable("cashAdvanceResponse", response);
        CashAdvanceConfirmFragment fragment = new CashAdvanceConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void submitCashAdvance() {
        // Loading is shown before the request is queued, and hidden in both the success and the
        // error listener, so every reply clears it.
        host.showLoading();

        // The submitted form carries the withdrawal dates and the other-account flag from the
        // quote, not whatever the form held before.
        cashAdvanceForm.setRequestWithdrawalDate(cashAdvanceResponse.getRequestWithdrawalDate());
        cashAdvanceForm.setActualWithdrawalDate(cashAdvanceResponse.getActualWithdrawalDate());
        cashAdvanceForm.setOtherAccount(cashAdvanceResponse.getOtherAccount());
        cashAdvanceForm.setUtmUrl(AnalyticsTracker.getCdpUrl());

        NetworkManager.getInstance(getContext()).addToRequestQueue(
                new EncryptedJsonRequest<>(
                        Request.Method.POST,
                        cashAdvanceForm,
                        NetworkManager.buildUrl("mobilebanking/submitCashAdvance"),
                        ResponseObject.class,
                        new Response.Listener<ResponseObject>() {
                            @Override
                            public void onResponse(ResponseObject responseObject) {
                                host.hideLoading();
                                // The reply is acted on only when handleResponse returns true;
                                // otherwise this listener does nothing more after hiding the
                                // loading indicator.
                                if (NetworkManager.getInstance(getContext()).handleResponse(responseObject, true)) {
                                    // Chooses the follow-up by the other-account flag copied from
                                    // the response above: true shows an alert dialog with the
                                    // reference number and loan amount, false opens the bank
                                    // action for the CashAdvance option with an empty string as
                                    // its last argument.
                                    if (cashAdvanceForm.getOtherAccount()) {
                                        sharedData.showAlertDialog(
                                                responseObject.getRefNo(),
                                                cashAdvanceResponse.getLoanAmount().toString()
                                        );
                                    } else {
                                        sharedData.showBankAction(
                                                ZenveFenOption.CashAdvance,
                                                responseObject.getRefNo(),
                                                cashAdvanceResponse.getLoanAmount().toString(),
                                                ""
                                        );
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A transport failure shows the network failure message and then
                                // clears the loading indicator; the form is not resubmitted.
                                NetworkManager.getInstance(getContext()).showNetworkFailure();
                                host.hideLoading();
                            }
                        }
                )
        );
    }

    @Override
    public void onCloseClick() {
        // Skipped when the fragment is detached, since the builder needs an Activity.
        if (getActivity() != null) {
            // The dialog cannot be dismissed by tapping outside it, so the user must choose. Yes
            // calls setRefreshing(false) on sharedData, and No only closes the dialog.
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getString(R.string.common_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sharedData.setRefreshing(false);
                        }
                    })
                    .setNegativeButton(getString(R.string.common_no), null)
                    .show();
        }
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    public void setupListeners() {
        // Sets the initial enabled state from the checkbox before the listener is attached, so the
        // button starts in step with the box. From then on the listener keeps it in step.
        confirmButton.setEnabled(tncCheckBox.isChecked());

        tncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirmButton.setEnabled(isChecked);
            }
        });

        // Links inside the terms text open through sharedData.showTerms with the tapped Terms
        // object.
        tncCheckBox.setTncText(
                getString(R.string.zenvefen_cashAdvance_tnc),
                new TermsLinkHelper.TermsClickListener() {
                    @Override
                    public void onTermsClick(Terms terms) {
                        sharedData.showTerms(terms);
                    }
                }
        );

        tncCheckBox.setInfoClickListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedData.showSuccess();
            }
        });
    }

    /**
     * Every value shown comes from cashAdvanceResponse; creditCard only decides whether the views
     * are filled at all. The account number is the bank code, branch code and account number
     * joined with +, then passed to CommonUtils.formatWithDashes.
     */
    public void populateDetails() {
        if (creditCard != null) {
            accountHolderText.setText(cashAdvanceResponse.getCreditCardPayee().getBankAccount().getBankAccountName());
            accountNoText.setText(CommonUtils.formatWithDashes(
                    cashAdvanceResponse.getCreditCardPayee().getBankAccount().getBankCode() +
                            cashAdvanceResponse.getCreditCardPayee().getBankAccount().getBankBranchCode() +
                            cashAdvanceResponse.getCreditCardPayee().getBankAccount().getBankAccountNo()));
            amountText.setText(
                    MoneyFormatsKt.formatCurrency(
                            cashAdvanceResponse.getLoanAmount()));
            txFeeText.setText(
                    MoneyFormatsKt.formatCurrency(
                            cashAdvanceResponse.getHandlingFee()));

            // The remark shown here uses getLocalizedRemark2, while the confirm prompt uses
            // getLocalizedRemark.
            remarkText.setText(cashAdvanceResponse.getLocalizedRemark2(getContext()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters. Views are bound first, then the arguments and current card are
        // read, and only then do setupListeners and populateDetails run, since both need the views
        // and the data.
        View view = inflater.inflate(R.layout.fragment_quick_cash_cash_advance_confirmation, container, false);

        accountHolderText = (TextView) view.findViewById(R.id.tv_accountHolder);
        accountNoText = (TextView) view.findViewById(R.id.tv_accountNo);
        amountText = (TextView) view.findViewById(R.id.tv_amount);
        txFeeText = (TextView) view.findViewById(R.id.tv_txFeeAmount);
        remarkText = (TextView) view.findViewById(R.id.tv_remark);
        tncCheckBox = (PclTncCheckBox) view.findViewById(R.id.tncCheckBox);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // One tap logs two events, the confirm click and the prompt view, before the
                // prompt is shown.
                trackEvent("omc_zenvefen_application_confirm_click");
                trackEvent("omc_zenvefen_application_confirm_fps_prompt_view");
                // The prompt cannot be cancelled by touching outside it. Only its positive button
                // reaches submitCashAdvance, and the negative button only logs a cancel event.
                new AlertDialog.Builder(v.getContext(), R.style.AlertDialogTheme)
                        .setMessage(cashAdvanceResponse.getLocalizedRemark(v.getContext()))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                trackEvent("omc_zenvefen_application_confirm_fps_prompt_click");

                                submitCashAdvance();
                            }
                        })
                        .setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                trackEvent("omc_zenvefen_application_confirm_fps_prompt_cancel_click");
                            }
                        })
                        .show();
            }
        });

        // Reading the arguments here rather than in onCreate means they are re-read each time the
        // view is created.
        cashAdvanceForm = (CashAdvanceForm) getArguments().getParcelable("cashAdvanceForm");
        cashAdvanceResponse = (CashAdvanceResponse) getArguments().getParcelable("cashAdvanceResponse");
        creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();

        setupListeners();
        populateDetails();

        return view;
    }

    @Override
    public void onResume() {
        // Reports this as step 2 of the cash advance flow in three ways: a screen view, a logged
        // event with step_name "confirm" and step_count "2", and the CDP view event built by
        // trackEvent.
        host.trackScreen(ScreenView.VIEW_CASH_ADVANCE_STEP_2);

        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put("type", "cash_advance");
        analyticsParams.put("step_name", "confirm");
        analyticsParams.put("step_count", "2");
        AnalyticsTracker.logEventWithParams(getContext(), "zenvefen_application", "omc_zenvefen_application_view", analyticsParams);

        trackEvent("omc_zenvefen_application_confirm_view");

        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the action bar title once the view exists, passing this fragment to the host.
        host.setupActionBar(this, getString(R.string.mobilebanking_actionbar_zenveFen_cashAdvance));
    }
}
