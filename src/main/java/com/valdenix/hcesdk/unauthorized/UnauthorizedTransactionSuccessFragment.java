/*
 * Reads the reference number once from the arguments set by newInstance and shows it after a
 * localized label. Analytics view events are logged on every resume, and a click event is logged
 * when Finish is tapped. The tap then calls finishReport on the fragment's sharedData, which ends
 * the report flow.
 */
package com.valdenix.hcesdk.unauthorized;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.dispute.UnauthorizedTransactionPresenter;

import java.util.HashMap;

import app.analytics.AnalyticsTracker;

/**
 * Success page of the unauthorized-transaction report (ReportUnauthorizedTransactionActivity):
 * shows the report's reference number; Finish ends the report flow. Same screen as
 * app.dispute.ReportUnauthorizedResultFragment, on the hcesdk fragment host.
 */
public class UnauthorizedTransactionSuccessFragment extends BaseFragment<UnauthorizedTransactionPresenter> {
    private String referenceNo;

    /**
     * Passed as an argument rather than a field, so the number survives the system recreating the
     * fragment.
     */
    public static UnauthorizedTransactionSuccessFragment newInstance(String referenceNo) {
        Bundle args = new Bundle();
        args.putString("referenceNo", referenceNo);
        UnauthorizedTransactionSuccessFragment fragment = new UnauthorizedTransactionSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which runs before onCreateView builds the label from it.
        referenceNo = getArguments() != null ? getArguments().getString("referenceNo") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_unauthorized_transaction_result, container, false);
        TextView referenceText = view.findViewById(R.id.text_referenceNo);
        // The label and the number are joined with a colon and a space, so a reference "R123"
        // shows as the label followed by ": R123".
        referenceText.setText(getString(R.string.report_unauthorized_transaction_finish_ref) + ": " + referenceNo);
        view.findViewById(R.id.finishButton).setOnClickListener(v -> {
            HashMap<String, String> extras = new HashMap<>();
            extras.put("success", "Y");
            // Same extras as the view event in onResume, but logged under the click action name.
            AnalyticsTracker.logActivityEventWithParams(getActivity(), "rut_thankyou", "omc_dispute_req", "omc_dispute_req_thankyou_click", extras);
            sharedData.finishReport();
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged in onResume rather than onCreateView, so the view events repeat each time the
        // page comes back to the foreground.
        AnalyticsTracker.logEvent(getActivity(), "rut_thankyou", "omc_rut_thankyou_view");
        HashMap<String, String> extras = new HashMap<>();
        extras.put("success", "Y");
        AnalyticsTracker.logActivityEventWithParams(getActivity(), "rut_thankyou", "omc_dispute_req", "omc_dispute_req_thankyou_view", extras);
    }
}
