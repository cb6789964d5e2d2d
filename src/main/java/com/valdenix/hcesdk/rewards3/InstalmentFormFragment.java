/*
 * Form that turns a reward transaction into an instalment plan. When the view is built it shows
 * the transaction, asks the server for a quote, and keeps the confirm button disabled until a
 * quote has arrived and the terms box is ticked. Confirming sends the quote's figures back to the
 * server, and a status of "0" makes the host show the done screen with the returned reference
 * number. Each request shows the host's loading indicator, and both its success and error
 * listeners hide it again.
 */
package com.valdenix.hcesdk.rewards3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.common.views.component.PclTintButton;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;
import com.caltania.projectPCL.creditcard.accountsummary.models.InstalmentResponseDTO;
import com.caltania.projectPCL.creditcard.myrewards.models.transaction.RewardTransaction;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstalmentFormFragment extends BaseFragment<RewardsHost> {

    private RewardTransaction rewardTransaction;

    /**
     * Null until the first quote arrives; it gates the confirm button and supplies the amounts
     * sent on submit.
     */
    private Instalment instalment;
    private TextView dateView;
    private TextView detailsView;
    private TextView amountView;
    private TextView tenorView;
    private TextView instalmentAmountView;
    private CheckBox tncCheckBox;
    private PclTintButton tncButton;
    private Button confirmButton;

    public static InstalmentFormFragment newInstance(RewardTransaction rewardTransaction) {
        Bundle args = new Bundle();
        args.putParcelable("rewardTransaction", rewardTransaction);
        InstalmentFormFragment fragment = new InstalmentFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onCreateView, which reads it straight away to fill the date and
        // details.
        rewardTransaction = getArguments().getParcelable("rewardTransaction");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_instalment_form, container, false);
        dateView = view.findViewById(R.id.tv_transaction_date);
        detailsView = view.findViewById(R.id.tv_transaction_details);
        amountView = view.findViewById(R.id.tv_transaction_amount);
        tenorView = view.findViewById(R.id.tv_transaction_tenor);
        instalmentAmountView = view.findViewById(R.id.tv_transaction_instalment_amount);
        tncCheckBox = view.findViewById(R.id.cb_tnc);
        tncButton = view.findViewById(R.id.btn_tnc);
        confirmButton = view.findViewById(R.id.btn_confirm);

        dateView.setText(DateFormatUtils.formatLocalizedString(getContext(), rewardTransaction.getTransactionDate(), true, true, true));
        detailsView.setText(rewardTransaction.getDescription());

        // On first creation the quote is still null, so the fields are cleared; if the view is
        // rebuilt after a quote has arrived, they are refilled from it.
        updateInstalmentViews();
        tncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedData.onTncClicked();
            }
        });

        tncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                updateConfirmButton();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitInstalment();
            }
        });

        // Sets the starting state, which is disabled until both conditions hold.
        updateConfirmButton();
        // Each time the view is built a new quote is requested, even if one is already held.
        fetchInstalment();

        return view;
    }

    private void updateInstalmentViews() {
        if (instalment != null) {
            amountView.setText(MoneyFormatsKt.formatCurrency(instalment.getLoanAmount()));
            tenorView.setText(MoneyFormatsKt.formatAmountLocale(instalment.getTenor()) + " " + getString(R.string.common_months));
            // The monthly figure is the instalment amount plus the handling fee, put into the
            // per-month text: for example 100.00 + 5.00 is shown as 105.00 per month.
            instalmentAmountView.setText(String.format(getString(R.string.common_monthOnly), MoneyFormatsKt.formatCurrency(instalment.getInstalmentAmount().add(instalment.getHandlingFee()))));
        } else {
            amountView.setText("");
            tenorView.setText("");
            instalmentAmountView.setText("");
        }
    }

    private void updateConfirmButton() {
        // Runs on every tick change and after each quote, so the button follows both the box and
        // the quote.
        confirmButton.setEnabled(tncCheckBox.isChecked() && instalment != null);
    }

    private void fetchInstalment() {
        Map<String, String> request = new HashMap<>();
        request.put("cardNo", rewardTransaction.getCardNo());
        // The quote request sends the transaction's own amount as the loan amount; submit sends
        // the amount from the quote instead.
        request.put("loanAmount", rewardTransaction.getAmount().toString());
        request.put("transactionRef", rewardTransaction.getTransactionRef());
        request.put("postingDate", rewardTransaction.getPostingDate());
        request.put("transactionDate", rewardTransaction.getTransactionDate());
        request.put("transactionCode", rewardTransaction.getTransactionCode().toString());
        // The tenor comes from the reward's prize value and is used in both requests.
        request.put("tenor", sharedData.getReward().getPrizeValue());
        request.put("useCoupon", "Y");

        host.showLoading();

        NetworkManager network = NetworkManager.getInstance(getContext());
        network.addToRequestQueue(
                new EncryptedJsonRequest<>(
                        Request.Method.POST,
                        request,
                        NetworkManager.buildUrl("mobilebanking/calculateTransactionInstalment"),
                        InstalmentResponseDTO.class,
                        new Response.Listener<InstalmentResponseDTO>() {
                            @Override
                            public void onResponse(InstalmentResponseDTO response) {
                                // A quote that comes once the form has left its activity has no
                                // context or views to show it in: it only clears the spinner.
                                boolean ok = isAdded()
                                        && NetworkManager.getInstance(getContext()).handleResponse(response, true);
                                if (ok) {
                                    List<Instalment> list = response.getInstalments();
                                    // Only the first quote in the list is used; a null or empty
                                    // list leaves the previous value, and the button state is
                                    // checked either way.
                                    if (list != null && !list.isEmpty()) {
                                        InstalmentFormFragment.this.instalment = list.get(0);
                                        updateInstalmentViews();
                                    }
                                    updateConfirmButton();
                                }
                                // Runs whether or not the response was accepted, so the indicator
                                // never stays up after a reply.
                                host.hideLoading();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                NetworkManager network = NetworkManager.getInstance(getContext());
                                // On a network error the quote stays as it was, so the confirm
                                // button keeps its state.
                                network.showNetworkFailure();
                                host.hideLoading();
                            }
                        }
                )
        );
    }

    private void submitInstalment() {

        Map<String, String> request = new HashMap<>();
        request.put("cardNo", rewardTransaction.getCardNo());
        request.put("transactionRef", rewardTransaction.getTransactionRef());
        request.put("postingDate", rewardTransaction.getPostingDate());
        request.put("transactionDate", rewardTransaction.getTransactionDate());
        request.put("transactionCode", rewardTransaction.getTransactionCode().toString());
        request.put("tenor", sharedData.getReward().getPrizeValue());
        // Confirm is enabled only with a quote, so these figures normally go out; without one they
        // are left out of the map.
        if (instalment != null) {
            request.put("loanAmount", instalment.getLoanAmount().toString());
            request.put("instalmentAmount", instalment.getInstalmentAmount().toString());
            request.put("interestRate", instalment.getInterestRate().toString());
            request.put("handlingFee", instalment.getHandlingFee().toString());
            request.put("handlingFeeRate", instalment.getHandlingFeeRate().toString());
        }
        request.put("useCoupon", "Y");
        request.put("rewardId", sharedData.getReward().getRewardId());
        // Adds the analytics tracking URL to the submit request.
        request.put("utmUrl", AnalyticsTracker.getCdpUrl());
        host.showLoading();

        NetworkManager network = NetworkManager.getInstance(getContext());
        network.addToRequestQueue(
                new EncryptedJsonRequest<>(
                        Request.Method.POST,
                        request,
                        NetworkManager.buildUrl("mobilebanking/submitTransactionInstalment"),
                        ResponseObject.class,
                        new Response.Listener<ResponseObject>() {
                            @Override
                            public void onResponse(ResponseObject response) {
                                // The indicator is hidden before the response is checked, so it
                                // goes away even when the submit is not accepted.
                                host.hideLoading();
                                NetworkManager network = NetworkManager.getInstance(getContext());
                                boolean ok = network.handleResponse(response, true);
                                // Only an accepted response with status "0" moves on; any other
                                // outcome leaves the form open so the user can try again.
                                if (ok && response.getStatusCode().equals("0")) {
                                    sharedData.showInstalmentDone(response.getRefNo());
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                NetworkManager network = NetworkManager.getInstance(getContext());
                                network.showNetworkFailure();
                                host.hideLoading();
                            }
                        }
                )
        );
    }
}
