/*
 * Shows a result screen with a reference number and a finish button. newInstance stores the number
 * in the argument bundle, onCreate reads it back, and onCreateView inflates the layout, binds both
 * views and wires them through setupViews. Analytics events are logged each time the screen
 * resumes and when the finish button is tapped.
 */
package app.dispute;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

import app.base.BaseFragment;

import app.analytics.AnalyticsTracker;

import com.caltania.projectPCL.R;

public class ReportUnauthorizedResultFragment extends BaseFragment<ReportUnauthorizedView> {

    private String referenceNo;
    private TextView referenceText;
    private Button finishButton;

    /**
     * Must run only after onCreateView has bound referenceText and finishButton. The text is the
     * resource label, then ": ", then the number, so "ABC123" gives the label followed by ":
     * ABC123".
     */
    private void setupViews() {
        referenceText.setText(getString(R.string.report_unauthorized_transaction_finish_ref) + ": " + referenceNo);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> extras = new HashMap<>();
                extras.put("success", "Y");
                AnalyticsTracker.logActivityEventWithParams(getActivity(), "rut_thankyou", "omc_dispute_req", "omc_dispute_req_thankyou_click", extras);
                // Logs the click before calling onViewReleased on the inherited extraData.
                extraData.onViewReleased();
            }
        });
    }

    /**
     * Key "referenceNo" must match the key onCreate reads; keeping the value in arguments lets it
     * survive fragment recreation.
     */
    public static ReportUnauthorizedResultFragment newInstance(String referenceNo) {
        Bundle args = new Bundle();
        args.putString("referenceNo", referenceNo);
        ReportUnauthorizedResultFragment fragment = new ReportUnauthorizedResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment to have been built by newInstance, since getArguments() is null
        // otherwise.
        referenceNo = getArguments().getString("referenceNo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_unauthorized_transaction_result, container, false);
        referenceText = (TextView) view.findViewById(R.id.text_referenceNo);
        finishButton = (Button) view.findViewById(R.id.finishButton);

        setupViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so both view events repeat each time.
        AnalyticsTracker.logEvent(getActivity(), "rut_thankyou", "omc_rut_thankyou_view");
        HashMap<String, String> extras = new HashMap<>();
        extras.put("success", "Y");
        AnalyticsTracker.logActivityEventWithParams(getActivity(), "rut_thankyou", "omc_dispute_req", "omc_dispute_req_thankyou_view", extras);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }
}
