/*
 * Shows a chosen transaction with the instalment plan picked for it and records analytics views.
 * Once the user ticks the terms box, it submits the plan to the server, then routes to the success
 * page or a sorry message. newInstance packs the transaction and instalment into arguments, and
 * onCreate reads them back along with the current card from the AccountSummary singleton.
 * onViewCreated binds the views and wires the terms and confirm buttons. onResume and
 * submitInstalment read these fields, so both rely on onCreate having run first.
 */
package balancetransfer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardTransaction;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import app.util.DateUtils;
import app.util.MoneyFormat;

import com.valdenix.hcesdk.events2.ScreenView;
import common.Constants;

public class InstalmentConfirmationFragment extends BaseFragment<AccountSummaryView> {
    private TextView txDateView;
    private TextView txDetailView;
    private TextView txAmountView;
    private TextView tenorView;
    private CheckBox termsCheckBox;
    private Button confirmButton;
    private TextView monthlyHandlingFeeView;
    private TextView txnInstalmentOneOffFeeView;
    private TextView txnInstalmentAmountView;
    private TextView txnInstalmentAprView;

    /**
     * Taken from AccountSummary in onCreate rather than from arguments; its card number is sent
     * with the submission.
     */
    private CreditCard card;
    private CreditCardTransaction transaction;
    /**
     * Both stay null when the fragment has no arguments, and bindInstalmentDetails then leaves the
     * views as laid out.
     */
    private Instalment instalment;

    /**
     * The keys "currentTransaction" and "selectedInstalment" must match those read back in
     * onCreate.
     */
    public static InstalmentConfirmationFragment newInstance(CreditCardTransaction transaction, Instalment instalment) {
        Bundle args = new Bundle();
        args.putParcelable("currentTransaction", transaction);
        args.putParcelable("selectedInstalment", instalment);
        InstalmentConfirmationFragment fragment = new InstalmentConfirmationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transaction_instalment_confirmation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tells the host this fragment is showing, with the transaction instalment action-bar
        // title.
        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_tx_instalment));

        txDateView = (TextView) view.findViewById(R.id.textView_tx_instalment_confirmation_txDate);
        txDetailView = (TextView) view.findViewById(R.id.textView_tx_instalment_confirmation_txDetail);
        txAmountView = (TextView) view.findViewById(R.id.textView_tx_instalment_confirmation_txAmount);
        tenorView = (TextView) view.findViewById(R.id.textView_tx_instalment_confirmation_tenor);
        termsCheckBox = (CheckBox)view.findViewById(R.id.checkBox_tx_instalment_confirmation_terms_and_conditions);
        confirmButton = (Button) view.findViewById(R.id.button_tx_instalment_confirmation_confirm);

        monthlyHandlingFeeView = (TextView) view.findViewById(R.id.txnInstalmentMonthlyHandlingFee);
        txnInstalmentOneOffFeeView = (TextView) view.findViewById(R.id.txnInstalmentOneOffHandlingFee);
        txnInstalmentAmountView = (TextView) view.findViewById(R.id.txnInstalmentMonthlyInstalmentAmountFee);
        txnInstalmentAprView = (TextView) view.findViewById(R.id.txnInstalmentAprFee);

        view.findViewById(R.id.button_tx_instalment_confirmation_tnc_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.setScreenEvent(ScreenView.VIEW_TRANSACTION_INSTALMENT_TERMS_AND_CONDITIONS);
                extraData.showTermsAndConditions();
            }
        });
        view.findViewById(R.id.button_tx_instalment_confirmation_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInstalment();
            }
        });
        // Runs after confirmButton and termsCheckBox are looked up above, since it reads both.
        bindTermsCheckBox();
        bindInstalmentDetails();
    }

    @Override
    public void onResume() {
        // Logs this page as step 2, "confirm", of the instalment flow each time the fragment
        // resumes.
        Map<String, String> gaParams = new HashMap<>();
        gaParams.put("step_name", "confirm");
        gaParams.put("step_count", "2");
        AnalyticsTracker.logEventWithParams(getContext(), "instalment", "omc_instalment_view", gaParams);

        Map<String, String> params = new HashMap<>();
        params.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        params.put("service", "transaction_instalment");
        // Reads transaction and instalment, so both must have been loaded from arguments in
        // onCreate.
        params.put("loan_amount", transaction.getAmount().toString());
        // Amount and tenor go through toString, so the event carries the same text that
        // submitInstalment sends for them.
        params.put("tenor", instalment.getTenor().toString());

        AnalyticsTracker.logCdpEventWithParams(getContext(), "instalment", "cdp_ip_txnins", "omc_instal_transaction_confirm_view", params);
        host.setScreenEvent(ScreenView.VIEW_TRANSACTION_INSTALMENT_STEP_2);
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        card = AccountSummary.getInstance(getContext()).getCurrentCard();
        if (getArguments() != null) {
            transaction = getArguments().getParcelable("currentTransaction");
            instalment = getArguments().getParcelable("selectedInstalment");
        }
    }

    public void bindTermsCheckBox(){
        // Sets the starting state from the box, and the listener then keeps the button matching
        // each later change, so confirm can be pressed only while the terms are ticked.
        confirmButton.setEnabled(termsCheckBox.isChecked());
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirmButton.setEnabled(isChecked);
            }
        });
    }

    public void bindInstalmentDetails(){
        // Both must be present; otherwise every field keeps its layout text.
        if (transaction != null && instalment != null) {
            txDateView.setText(DateUtils.formatLocalizedDateString(getContext(), transaction.getTransactionDate(), true, true, true));
            txDetailView.setText(transaction.getDescription());
            txAmountView.setText(MoneyFormat.formatAmountWithDollar(transaction.getAmount()));
            // Tenor and the localized months word are joined by a space; for example, a tenor of
            // 12 gives "12" followed by that word.
            tenorView.setText(String.format("%s %s", instalment.getTenor(), getString(R.string.common_months)));
            // The rate and APR go through formatPercent, while the fees and the monthly amount go
            // through formatAmountWithDollar.
            monthlyHandlingFeeView.setText(MoneyFormat.formatPercent(instalment.getHandlingFeeRate()));
            txnInstalmentOneOffFeeView.setText(MoneyFormat.formatAmountWithDollar(instalment.getHandlingFee()));
            txnInstalmentAmountView.setText(MoneyFormat.formatAmountWithDollar(instalment.getInstalmentAmount()));
            txnInstalmentAprView.setText(MoneyFormat.formatPercent(instalment.getApr()));
        }
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }

    /**
     * Asks before leaving. The dialog can't be dismissed by back or an outside touch; yes cancels
     * the whole application through the host view, and no just closes the dialog because its
     * listener is null.
     */
    @Override
    public void onCloseClicked(){
        if(getActivity() != null) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getResources().getString(R.string.common_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            extraData.cancelApplication();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.common_no), null)
                    .show();
        }
    }

    private void submitInstalment(){
        String url = NetworkManager.buildUrl("mobilebanking/submitTransactionInstalment");
        Map<String, String> params = new HashMap<>();
        // Each value is sent as a string, with non-string getters going through toString.
        params.put("cardNo", card.getCardNo().toString());
        params.put("transactionRef", transaction.getTransactionRef());
        params.put("postingDate", transaction.getPostingDate());
        params.put("transactionDate", transaction.getTransactionDate());
        params.put("transactionCode", transaction.getTransactionCode().toString());
        params.put("loanAmount", transaction.getAmount().toString());
        // authTxnId and planNo are sent only when non-empty, and utmUrl only when a deep link URL
        // is recorded, so the server sees these keys left out rather than blank.
        if (transaction.getAuthTxnId() != null && !transaction.getAuthTxnId().isEmpty())
            params.put("authTxnId", transaction.getAuthTxnId());
        if (!AnalyticsTracker.getDeeplinkUrl().isEmpty())
            params.put("utmUrl", AnalyticsTracker.getDeeplinkUrl());
        params.put("tenor", instalment.getTenor().toString());
        params.put("instalmentAmount", instalment.getInstalmentAmount().toString());
        params.put("interestRate", instalment.getInterestRate().toString());
        params.put("handlingFee", instalment.getHandlingFee().toString());
        if (instalment.getPlanNo() != null && !instalment.getPlanNo().isEmpty())
            params.put("planNo", instalment.getPlanNo());
        // No coupon is used on this path, so useCoupon is fixed at "N" and rewardId is sent empty.
        params.put("useCoupon", "N");
        params.put("rewardId", "");

        // Host state is cleared before the request is queued; hideProgress is then called in both
        // reply handlers below.
        host.clearState();

        // 1 is the POST request method
        NetworkManager.getInstance(getContext()).addToQueue(new EncryptedJsonRequest<>(Request.Method.POST, params, url, ResponseObject.class,
                new Response.Listener<ResponseObject>() {
                    @Override
                    public void onResponse(ResponseObject responseObject) {
                        // Progress is hidden first on every reply, whatever its status.
                        host.hideProgress();
                        // The status code is examined only when handleResponseObject returns true;
                        // otherwise this listener does nothing more.
                        if (NetworkManager.getInstance(getContext()).handleResponseObject(responseObject, false)) {
                            if(responseObject.getStatusCode().equals("0")) {
                                // Status "0" is success: the reference number comes from the
                                // reply, while the amount and tenor come from this fragment's own
                                // transaction and instalment.
                                extraData.openInstalmentSuccess(responseObject.getRefNo(), transaction.getAmount().toString(), instalment.getTenor().toString());
                            } else {
                                // For any other status, a tenor equal by compareTo to
                                // Constants.SPECIAL_TENOR gets a long toast with the instalment
                                // sorry text, and every other tenor gets the shared sorry message.
                                if(instalment.getTenor().compareTo(Constants.SPECIAL_TENOR) == 0) {
                                    Toast.makeText(getContext(), getResources().getString(R.string.txInstalment_sorry), Toast.LENGTH_LONG).show();
                                } else {
                                    NetworkManager.getInstance(getContext()).showSorryMessage();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure shows the network error and hides progress; no retry is made
                // here.
                NetworkManager.getInstance(getContext()).showNetworkError();
                host.hideProgress();
            }
        }));
    }
}
