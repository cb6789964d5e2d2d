/*
 * Shows the confirmation step for turning one credit-card transaction into an instalment plan, and
 * submits that plan. newInstance packs the transaction and the chosen instalment into the
 * arguments. onCreate unpacks them and reads the current card, and onViewCreated finds the views,
 * wires the buttons and fills in the figures. The confirm button is enabled only while the terms
 * checkbox is ticked; pressing it runs submitInstalment, which posts an encrypted form and passes
 * the reply to the host and the shared data. Each time the screen resumes, onResume logs analytics
 * and selects the step-2 sheet.
 */
package com.valdenix.hcesdk.creditlimit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardTransaction;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;
import com.valdenix.hcesdk.events2.AppConstants;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.SnackbarHelper;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.util.HashMap;
import java.util.Map;

public class InstalmentConfirmationFragment extends BaseFragment<MobileBankingView> {
    private TextView dateView;
    private TextView descriptionView;
    private TextView amountView;
    private TextView tenorView;
    private CheckBox termsCheckBox;
    private Button confirmButton;

    private TextView monthlyHandlingFeeView;
    private TextView oneOffHandlingFeeView;
    private TextView monthlyInstalmentAmountView;
    private TextView aprView;

    /**
     * Filled in onCreate from the arguments; submitInstalment and onResume read both without a
     * null check, while populateDetails skips its work when either is missing.
     */
    private CreditCardTransaction transaction;
    private Instalment instalment;
    /**
     * Taken from AccountSummary in onCreate; submitInstalment uses only its card number.
     */
    private CreditCard creditCard;

    /**
     * The two argument keys must match the ones onCreate reads back, or transaction and instalment
     * stay null.
     */
    public static InstalmentConfirmationFragment newInstance(CreditCardTransaction transaction, Instalment instalment) {
        Bundle args = new Bundle();
        args.putParcelable("currentTransaction", transaction);
        args.putParcelable("selectedInstalment", instalment);

        InstalmentConfirmationFragment fragment = new InstalmentConfirmationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the request form from the transaction, the instalment and the card, dismisses the
     * host, then queues a POST. Both listeners call host.onReset, so the host is reset whichever
     * way the request ends.
     */
    private void submitInstalment() {
        String url = NetworkManager.buildUrl("mobilebanking/submitTransactionInstalment");
        Map<String, String> params = new HashMap<>();

        // Numeric fields are sent as their toString form, so the server receives whatever text
        // those objects produce.
        params.put("cardNo", creditCard.getCardNo().toString());
        params.put("transactionRef", transaction.getTransactionRef());
        params.put("postingDate", transaction.getPostingDate());
        params.put("transactionDate", transaction.getTransactionDate());
        params.put("transactionCode", transaction.getTransactionCode().toString());
        params.put("loanAmount", transaction.getAmount().toString());

		/* pass param authTxnId when present */
        if (!(transaction.getAuthTxnId() == null || transaction.getAuthTxnId().isEmpty())) {
            params.put("authTxnId", transaction.getAuthTxnId());
        }

        // The utmUrl key is added only when the tracker holds a non-empty CDP URL.
        if (!AnalyticsTracker.getCdpUrl().isEmpty()) {
            params.put("utmUrl", AnalyticsTracker.getCdpUrl());
        }

        params.put("tenor", instalment.getTenor().toString());
        params.put("instalmentAmount", instalment.getInstalmentAmount().toString());
        params.put("interestRate", instalment.getInterestRate().toString());
        params.put("handlingFee", instalment.getHandlingFee().toString());
        // The plan number is optional in the same way as authTxnId: null and empty both omit the
        // key.
        if (instalment.getPlanNo() != null && !instalment.getPlanNo().isEmpty()) {
            params.put("planNo", instalment.getPlanNo());
        }
        // This screen never applies a coupon, so the flag is fixed to "N" and rewardId is always
        // sent as an empty string.
        params.put("useCoupon", "N");
        params.put("rewardId", "");

        // The host is dismissed before the request is queued, not after the reply arrives.
        host.dismiss();

        EncryptedJsonRequest<ResponseObject> request = new EncryptedJsonRequest<>(Request.Method.POST, params, url, ResponseObject.class,
                new Response.Listener<ResponseObject>() {
                    @Override
                    public void onResponse(ResponseObject response) {
                        // The reset runs before the reply is inspected, so it happens on every
                        // branch below, including the early return.
                        host.onReset();

                        if (NetworkManager.getInstance(getContext()).handleResponse(response, false)) {

                            // A status code of exactly "0" hands the reference number, the loan
                            // amount and the tenor to sharedData.showFormError and stops here.
                            if (response.getStatusCode().equals("0")) {
                                sharedData.showFormError(response.getRefNo(), transaction.getAmount().toString(), instalment.getTenor().toString());
                                return;
                            }

                            // Any other status code picks its message by tenor. A tenor equal to
                            // AppConstants.THREE under compareTo shows the txInstalment_sorry
                            // snackbar, and every other tenor gets the generic error.
                            if ((instalment.getTenor().compareTo(AppConstants.THREE) == 0)) {
                                SnackbarHelper.showMessage(getActivity(), getString(R.string.txInstalment_sorry));
                            } else {
                                NetworkManager.getInstance(getContext()).showGenericError();
                            }
                        } else {
                            // Reached when handleResponse returns false; the status code is not
                            // looked at.
                            NetworkManager.getInstance(getContext()).showGenericError();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a transport-level failure the network-failure message is shown and
                        // the host is reset as well.
                        NetworkManager.getInstance(getContext()).showNetworkFailure();
                        host.onReset();
                    }
                });

        NetworkManager.getInstance(getContext()).addToRequestQueue(request);
    }

	/* handle when the user clicks (x) */

    @Override
    public void onCloseClick() {

        if (getActivity() != null) {

            // The dialog is built only while attached to an activity, since it needs that activity
            // and its resources.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
            // Because cancelable is false, back or an outside tap cannot close the dialog; only
            // Yes or No can.
            builder.setMessage(getResources().getString(R.string.common_quitApply)).setCancelable(
                    false).setPositiveButton(getResources().getString(R.string.common_yes),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Yes only turns swiping off through sharedData; No closes the dialog
                            // with no other effect.
                            sharedData.setSwipeEnabled(false);
                        }
                    }).setNegativeButton(getResources().getString(R.string.common_no), null).show();
        }
    }

    public Boolean showCloseButton() {
        return true;
    }


    public void bindTermsCheckBox() {
        // The button is first synced to the box's current state, so a box that is already ticked
        // when the view is bound still enables confirm.
        confirmButton.setEnabled(termsCheckBox.isChecked());
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                boolean allowSubmit = isChecked;
                confirmButton.setEnabled(allowSubmit);
            }
        });
    }

    public void populateDetails() {
        // With either model missing, every view keeps its layout default.
        if (transaction == null || instalment == null) {
            return;
        }

        dateView.setText(DateFormatUtils.formatLocalizedString(getContext(), transaction.getTransactionDate(), true, true, true));

        descriptionView.setText(transaction.getDescription());
        amountView.setText(MoneyFormatsKt.formatCurrency(transaction.getAmount()));

        // The tenor and the localized months word are joined with a space; a tenor of 12 becomes
        // "12" followed by common_months.
        tenorView.setText(String.format("%s %s", instalment.getTenor(), getString(R.string.common_months)));

        // The monthly fee is shown as a percentage from the handling-fee rate, while the one-off
        // fee below is shown as currency from the handling fee.
        monthlyHandlingFeeView.setText(MoneyFormatsKt.formatPercent(instalment.getHandlingFeeRate()));

        oneOffHandlingFeeView.setText(MoneyFormatsKt.formatCurrency(instalment.getHandlingFee()));

        monthlyInstalmentAmountView.setText(MoneyFormatsKt.formatCurrency(instalment.getInstalmentAmount()));

        aprView.setText(MoneyFormatsKt.formatPercent(instalment.getApr()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The card is looked up at creation time, so a card change after this point does not reach
        // submitInstalment.
        creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();

        if (getArguments() != null) {
            transaction = getArguments().getParcelable("currentTransaction");
            instalment = getArguments().getParcelable("selectedInstalment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transaction_instalment_confirmation, container, false);
    }

    @Override
    public void onResume() {

        /* Analytics tracking */
        Map<String, String> params = new HashMap<>();
        // Marks this screen as step 2 of the instalment flow in the analytics event.
        params.put("step_name", "confirm");
        params.put("step_count", "2");
        AnalyticsTracker.logEventWithParams(getContext(), "instalment", "omc_instalment_view", params);

		/* CDP analytics */
        Map<String, String> cdpParams = new HashMap<>();
        // The product code is taken from the card that is current at resume time, not from the
        // creditCard field.
        String productCode = AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getContext()).getCurrentCard());
        cdpParams.put("product", productCode);
        cdpParams.put("service", "transaction_instalment");
        cdpParams.put("loan_amount", transaction.getAmount().toString());
        cdpParams.put("tenor", instalment.getTenor().toString());
        AnalyticsTracker.sendCdpEventWithParams(getContext(), "instalment", "cdp_ip_txnins",
                "omc_instal_transaction_confirm_view", cdpParams);

        // The host is told to show the step-2 sheet before super.onResume runs.
        host.showSheet(ScreenView.VIEW_TRANSACTION_INSTALMENT_STEP_2);

        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers this fragment with the host together with the action-bar title for the
        // instalment flow.
        host.onFragmentResult(this, getString(R.string.mobilebanking_actionbar_tx_instalment));

        // initiate UI Components
        dateView = view.findViewById(R.id.textView_tx_instalment_confirmation_txDate);
        descriptionView = view.findViewById(R.id.textView_tx_instalment_confirmation_txDetail);
        amountView = view.findViewById(R.id.textView_tx_instalment_confirmation_txAmount);
        tenorView = view.findViewById(R.id.textView_tx_instalment_confirmation_tenor);
        termsCheckBox = view.findViewById(R.id.checkBox_tx_instalment_confirmation_terms_and_conditions);
        confirmButton = view.findViewById(R.id.button_tx_instalment_confirmation_confirm);

        monthlyHandlingFeeView = view.findViewById(R.id.txnInstalmentMonthlyHandlingFee);
        oneOffHandlingFeeView = view.findViewById(R.id.txnInstalmentOneOffHandlingFee);
        monthlyInstalmentAmountView = view.findViewById(R.id.txnInstalmentMonthlyInstalmentAmountFee);
        aprView = view.findViewById(R.id.txnInstalmentAprFee);

        // bind fragment callback to button press events
        view.findViewById(R.id.button_tx_instalment_confirmation_tnc_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the terms-and-conditions sheet, then asks the shared data to show the
                // terms.
                host.showSheet(ScreenView.VIEW_TRANSACTION_INSTALMENT_TERMS_AND_CONDITIONS);
                sharedData.showTermsAndConditions();
            }
        });

        // This looks up the same id as confirmButton, so the submit handler sits on the button
        // that bindTermsCheckBox enables and disables.
        view.findViewById(R.id.button_tx_instalment_confirmation_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInstalment();
            }
        });

        // Both calls need the views found above, so they must stay after the findViewById
        // assignments.
        bindTermsCheckBox();

        // bind transaction details
        populateDetails();
    }
}
