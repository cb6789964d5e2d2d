package com.valdenix.hcesdk.creditlimit;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Final step after a successful submit, and back navigation is blocked. Done broadcasts
 * INSTALMENT_COMPLETE_ACTION, which makes TransactionDetailFragment disable its instalment button
 * and reload.
 */
public class InstalmentDoneFragment extends BaseFragment<MobileBankingView> {
    private String referenceNo = "";
    private String loanAmount = "";
    private String tenor = "";

    /**
     * The tenor is stored under the key "tensor" and read back with that same key in onCreateView,
     * so both places must change together.
     */
    public static InstalmentDoneFragment newInstance(String refNo, String loanAmount, String tensor) {
        Bundle args = new Bundle();
        args.putString("referenceNo", refNo);
        args.putString("loanAmount", loanAmount);
        args.putString("tensor", tensor);

        InstalmentDoneFragment fragment = new InstalmentDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_transaction_instalment_done, container, false);
        TextView refNoView = (TextView) v.findViewById(R.id.textView_tx_instalment_done_referenceNo);

        v.findViewById(R.id.button_tx_instalment_done_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast needs a context, but swipe is re-enabled either way.
                if (getContext() != null) {
                    Intent intent = new Intent();
                    intent.setAction(TransactionDetailFragment.INSTALMENT_COMPLETE_ACTION);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
                sharedData.setSwipeEnabled(true);
            }
        });

        // Bundle.getString returns null for a missing key, so these fields can become null despite
        // their "" initial values. Only referenceNo is guarded before sendMarketingData.
        if (getArguments() != null) {
            referenceNo = getArguments().getString("referenceNo");
            loanAmount = getArguments().getString("loanAmount");
            tenor = getArguments().getString("tensor");
        }

        refNoView.setText(referenceNo);

        Map<String, String> params = new HashMap<>();
        String productCode = AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getContext()).getCurrentCard());
        params.put("product", productCode);
        params.put("service", "transaction_instalment");
        params.put("loan_amount", loanAmount);
        params.put("tenor", tenor);
        // This is sent from onCreateView, so it repeats whenever the view is recreated. The CDP
        // event in onResume repeats on every resume.
        AnalyticsTracker.sendMarketingData(getContext(), referenceNo == null ? "" : referenceNo, AnalyticsTracker.DeepLinkType.DL_TXI.name(),
                AnalyticsTracker.ScreenStep.SUBMIT.name(), params);

        return v;
    }

    @Override
    public void onResume() {

        AnalyticsTracker.logEvent(getContext(), "instalment_thankyou", "omc_instalment_thankyou_view");

        Map<String, String> params = new HashMap<>();
        String productCode = AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getContext()).getCurrentCard());
        params.put("product", productCode);
        params.put("service", "transaction_instalment");
        params.put("loan_amount", loanAmount);
        params.put("tenor", tenor);
        AnalyticsTracker.sendCdpEventWithParams(getContext(), "instalment_thankyou", "cdp_ip_txnins",
                "omc_instal_transaction_thankyou_view", params);

        host.showSheet(ScreenView.VIEW_TRANSACTION_INSTALMENT_STEP_3);

        super.onResume();
    }
}
