/*
 * Shows the thank-you screen after a transaction instalment is submitted. The reference number,
 * loan amount and tenor come from the arguments; only the reference number is displayed. When the
 * view is built it sends a SUBMIT marketing record, and each resume logs view events, both
 * carrying the same four params built from the card and those fields. The done button sends a
 * local instalment-complete broadcast and then calls extraData.cancelApplication().
 */
package balancetransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import java.util.HashMap;
import java.util.Map;

import com.valdenix.hcesdk.events2.ScreenView;

import app.base.BaseFragment;

import app.analytics.AnalyticsTracker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class InstalmentDoneFragment extends BaseFragment<AccountSummaryView> {
    /**
     * The empty defaults apply only when there are no arguments. If the arguments exist but lack a
     * key, getString returns null and overwrites the default, which is why pid is null-guarded
     * below.
     */
    private String referenceNo = "";
    private String loanAmount = "";
    private String tenor = "";

    /**
     * The tenor is written under the key "tensor" and read back under that same key in
     * onCreateView, so both strings must change together.
     */
    public static InstalmentDoneFragment newInstance(String referenceNo, String loanAmount, String tensor) {
        Bundle args = new Bundle();
        args.putString("referenceNo", referenceNo);
        args.putString("loanAmount", loanAmount);
        args.putString("tensor", tensor);
        InstalmentDoneFragment fragment = new InstalmentDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isToolbarVisible() { return false; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_instalment_done, container, false);
        TextView referenceNoTextView = (TextView) view.findViewById(R.id.textView_tx_instalment_done_referenceNo);

        view.findViewById(R.id.button_tx_instalment_done_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the fragment detached, getContext() is null, so the broadcast is skipped
                // but cancelApplication() still runs.
                if (getContext() != null) {
                    Intent intent = new Intent();
                    // LocalBroadcastManager delivers only inside this app process, to receivers
                    // registered for TransactionDetailFragment.instalmentCompleteIntent.
                    intent.setAction(TransactionDetailFragment.instalmentCompleteIntent);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
                extraData.cancelApplication();
            }
        });

        // Arguments are read after the listener is attached but before any field is used for
        // display or analytics, so those calls see the passed values.
        if (getArguments() != null) {
            referenceNo = getArguments().getString("referenceNo");
            loanAmount = getArguments().getString("loanAmount");
            tenor = getArguments().getString("tensor");
        }
        referenceNoTextView.setText(referenceNo);

        // These params match the ones built in onResume, so the submit record and the view events
        // describe the same product, loan amount and tenor.
        Map<String, String> params = new HashMap<>();
        CreditCard selectedCard = AccountSummary.getInstance(getContext()).getCurrentCard();
        params.put("product", AnalyticsTracker.getCardCode(selectedCard));
        params.put("service", "transaction_instalment");
        params.put("loan_amount", loanAmount);
        params.put("tenor", tenor);

        Context applicationContext = getContext();
        // For example, arguments without "referenceNo" leave referenceNo null, and pid becomes ""
        // rather than null.
        String pid = referenceNo != null ? referenceNo : "";
        String dt = AnalyticsTracker.DeepLinkType.DL_TXI.name();
        String at = AnalyticsTracker.AnalyticsAction.SUBMIT.name();
        // This runs on every view creation, so a rebuilt view submits the record again.
        AnalyticsTracker.submitMarketingData(applicationContext, pid, dt, at, params);

        return view;
    }

    @Override
    public void onResume() {
        // onResume runs each time the fragment resumes, so these view events can be logged several
        // times per visit.
        AnalyticsTracker.logEvent(getContext(), "instalment_thankyou", "omc_instalment_thankyou_view");

        Map<String, String> params = new HashMap<>();
        CreditCard selectedCard = AccountSummary.getInstance(getContext()).getCurrentCard();
        params.put("product", AnalyticsTracker.getCardCode(selectedCard));
        params.put("service", "transaction_instalment");
        params.put("loan_amount", loanAmount);
        params.put("tenor", tenor);
        AnalyticsTracker.logCdpEventWithParams(getContext(), "instalment_thankyou", "cdp_ip_txnins", "omc_instal_transaction_thankyou_view", params);

        // The screen event is set before super.onResume().
        host.setScreenEvent(ScreenView.VIEW_TRANSACTION_INSTALMENT_STEP_3);
        super.onResume();
    }
}
