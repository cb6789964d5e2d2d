/*
 * Shows an instalment form for one reward transaction. onCreate reads the transaction, and
 * onCreateView fills in the date and description, wires the terms button, checkbox and confirm
 * button, and then asks calculateTransactionInstalment for a quote. The first Instalment in the
 * reply is kept in a shared field, which fills the amount, tenor and monthly views and, together
 * with the checkbox, enables confirm. Confirm posts submitTransactionInstalment with the
 * transaction fields, the quote figures and the selected reward's id and prize value. A status of
 * "0" hands the returned reference number to the host.
 */
package app.reward.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.common.views.component.PclTintButton;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;
import com.caltania.projectPCL.creditcard.accountsummary.models.InstalmentResponseDTO;
import com.caltania.projectPCL.creditcard.myrewards.models.transaction.RewardTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import app.util.DateUtils;
import app.util.MoneyFormat;

public class InstalmentFormFragment extends BaseFragment<RewardsView> {

    //data
    private RewardTransaction transaction;
    /**
     * Stays null until a quote arrives. It both gates the confirm button and decides whether the
     * quote figures are included on submit.
     */
    private Instalment instalment;

    //ui
    private TextView dateText;
    private TextView detailsText;
    private TextView amountText;
    private TextView tenorText;
    private TextView instalmentAmountText;
    private CheckBox tncCheckBox;
    private PclTintButton tncButton;
    private Button confirmButton;

    public static InstalmentFormFragment newInstance(RewardTransaction transaction) {
        Bundle args = new Bundle();
        args.putParcelable("rewardTransaction", transaction);
        InstalmentFormFragment fragment = new InstalmentFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view setup dereferences transaction, so it must be read here before onCreateView
        // runs.
        transaction = getArguments().getParcelable("rewardTransaction");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_instalment_form, container, false);
        dateText = view.findViewById(R.id.tv_transaction_date);
        detailsText = view.findViewById(R.id.tv_transaction_details);
        amountText = view.findViewById(R.id.tv_transaction_amount);
        tenorText = view.findViewById(R.id.tv_transaction_tenor);
        instalmentAmountText = view.findViewById(R.id.tv_transaction_instalment_amount);
        tncCheckBox = view.findViewById(R.id.cb_tnc);
        tncButton = view.findViewById(R.id.btn_tnc);
        confirmButton = view.findViewById(R.id.btn_confirm);

        dateText.setText(DateUtils.formatLocalizedDateString(getContext(), transaction.getTransactionDate(), true, true, true));
        detailsText.setText(transaction.getDescription());
        // No quote has arrived yet at this point, so instalment is null and the three amount views
        // are cleared to empty strings.
        updateInstalmentViews();

        tncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraData.onTncClicked();
            }
        });

        // Every tick or untick re-checks the confirm rule, so the button follows the checkbox
        // without further wiring.
        tncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateConfirmButton();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInstalment();
            }
        });

        // Instalment is still null here, so confirm starts disabled whatever state the checkbox is
        // in.
        updateConfirmButton();

        // The quote request is sent only after every view field is assigned, because its response
        // callback writes to those views.
        requestInstalmentCalculation();

        return view;
    }

    /**
     * Builds the submit parameters from the transaction, the selected reward and, if present, the
     * quote. The tenor sent is the reward's prize value, not the tenor in the quote. This method
     * does not itself check instalment, so a submit made without a quote omits the five quote
     * fields.
     */
    private void submitInstalment() {
        final Map<String, String> params = new HashMap<>();
        params.put("cardNo", transaction.getCardNo());
        params.put("transactionRef", transaction.getTransactionRef());
        params.put("postingDate", transaction.getPostingDate());
        params.put("transactionDate", transaction.getTransactionDate());
        params.put("transactionCode", transaction.getTransactionCode().toString());
        params.put("tenor", extraData.getSelectedReward().getPrizeValue());

        if (instalment != null) {
            params.put("loanAmount", instalment.getLoanAmount().toString());
            params.put("instalmentAmount", instalment.getInstalmentAmount().toString());
            params.put("interestRate", instalment.getInterestRate().toString());
            params.put("handlingFee", instalment.getHandlingFee().toString());
            params.put("handlingFeeRate", instalment.getHandlingFeeRate().toString());
        }
        // useCoupon is always "Y", here and in the quote request.
        params.put("useCoupon", "Y");
        params.put("rewardId", extraData.getSelectedReward().getRewardId());
        params.put("utmUrl", AnalyticsTracker.getDeeplinkUrl());

        host.showLoading();
        // The first argument 1 equals Volley's Request.Method.POST constant.
        NetworkManager.getInstance(getContext()).addToQueue(new EncryptedJsonRequest<>(
                1, params,
                NetworkManager.buildUrl("mobilebanking/submitTransactionInstalment"),
                ResponseObject.class, new Response.Listener<ResponseObject>() {
            @Override
            public void onResponse(ResponseObject response) {
                // Loading is hidden first, so the spinner clears even when the status is not "0",
                // and when the form has left its activity before the reply came (no context then).
                host.hideLoading();
                // The status is checked only if the fragment is still attached and
                // handleResponseObject accepts the response. Only a status of "0" moves on to the
                // result; any other status ends here with nothing further shown by this method.
                if (isAdded() && NetworkManager.getInstance(getContext()).handleResponseObject(response, true)) {
                    if (response.getStatusCode().equals("0")) {
                        extraData.onInstalmentSubmitted(response.getRefNo());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the error is shown only while the fragment is attached, but
                // loading is hidden in every case.
                if (isAdded()) {
                    NetworkManager.getInstance(getContext()).showNetworkError();
                }
                host.hideLoading();
            }
        }));
    }

    /**
     * Asks for a quote using the transaction's full amount as loanAmount and the selected reward's
     * prize value as the tenor. The reply is handled asynchronously through the listeners below.
     */
    private void requestInstalmentCalculation() {
        final Map<String, String> params = new HashMap<>();
        params.put("cardNo", transaction.getCardNo());
        params.put("loanAmount", transaction.getAmount().toString());
        params.put("transactionRef", transaction.getTransactionRef());
        params.put("postingDate", transaction.getPostingDate());
        params.put("transactionDate", transaction.getTransactionDate());
        params.put("transactionCode", transaction.getTransactionCode().toString());
        params.put("tenor", extraData.getSelectedReward().getPrizeValue());
        params.put("useCoupon", "Y");

        host.showLoading();
        NetworkManager.getInstance(getContext()).addToQueue(new EncryptedJsonRequest<>(
                1, params,
                NetworkManager.buildUrl("mobilebanking/calculateTransactionInstalment"),
                InstalmentResponseDTO.class, new Response.Listener<InstalmentResponseDTO>() {
            @Override
            public void onResponse(InstalmentResponseDTO response) {
                // A quote that comes once the form has left its activity has no context or views
                // to show it in: it only clears the spinner.
                if (isAdded() && NetworkManager.getInstance(getContext()).handleResponseObject(response, true)) {
                    List<Instalment> list = response.getInstalments();
                    // Only the first instalment is used. A null or empty list leaves the field as
                    // it was, which on the first call means null, so the views stay blank and
                    // confirm stays disabled.
                    if (list != null && !list.isEmpty()) {
                        instalment = list.get(0);
                        updateInstalmentViews();
                    }
                    // Runs whether or not a quote was found, so the button reflects the latest
                    // instalment state.
                    updateConfirmButton();
                }
                // Loading is hidden after the reply is handled, whether or not the fragment is
                // still attached.
                host.hideLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    NetworkManager.getInstance(getContext()).showNetworkError();
                }
                host.hideLoading();
            }
        }));
    }

    private void updateConfirmButton() {
        // Both conditions must hold. For example, a checked box with no quote yet, or a quote with
        // the box unchecked, leaves confirm disabled.
        confirmButton.setEnabled(tncCheckBox.isChecked() && instalment != null);
    }

    private void updateInstalmentViews() {
        if (instalment != null) {
            amountText.setText(MoneyFormat.formatAmountWithDollar(instalment.getLoanAmount()));
            tenorText.setText(MoneyFormat.formatAlternate(instalment.getTenor()) + " " + getString(R.string.common_months));
            int id = R.string.common_monthOnly;
            // The monthly figure shown is the instalment amount plus the handling fee. For
            // example, an instalment of 500 and a fee of 20 show as 520, formatted with a dollar
            // sign and put into the common_monthOnly string.
            instalmentAmountText.setText(String.format(getString(id), MoneyFormat.formatAmountWithDollar(instalment.getInstalmentAmount().add(instalment.getHandlingFee()))));
        } else {
            // Clears the figures when there is no quote, so no earlier or layout text is left
            // visible.
            amountText.setText("");
            tenorText.setText("");
            instalmentAmountText.setText("");
        }
    }
}
