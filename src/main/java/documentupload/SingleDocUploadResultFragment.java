/*
 * Shows the result screen after a single document upload, with the reference number and a finish
 * button. newInstance stores the number in the fragment arguments under "referenceNo", and
 * onCreate reads it back. onCreateView then inflates the layout and fills the views. onResume logs
 * the view events, and a finish click logs a click event before calling onFinish on extraData.
 */
package documentupload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.caltania.projectPCL.R;

import java.util.HashMap;
import java.util.Map;

import com.valdenix.hcesdk.events2.ScreenView;

import app.base.BaseFragment;

import app.analytics.AnalyticsTracker;

public class SingleDocUploadResultFragment extends BaseFragment<DocumentUploadCallback> {
    private String referenceNo;

    private TextView referenceTextView;

    private Button finishButton;


    /**
     * The value goes into the arguments under "referenceNo" rather than into a field, so Android
     * restores it when it recreates the fragment.
     */
    public static SingleDocUploadResultFragment newInstance(String reason) {
        Bundle args = new Bundle();
        args.putString("referenceNo", reason);

        SingleDocUploadResultFragment fragment = new SingleDocUploadResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setScreenEvent(ScreenView.VIEW_NEW_APPLICATION_UPLOAD_DOCUMENT_RESULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the arguments must be set, as newInstance does. Otherwise getArguments()
        // returns null and this line throws.
        referenceNo = getArguments().getString("referenceNo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_application_single_doc_result, container, false);
        referenceTextView = view.findViewById(R.id.text_referenceNo);
        finishButton = view.findViewById(R.id.finishButton);
        setupViews();
        return view;
    }

    private void setupViews() {
        // Builds the label, a colon with no space, then the value, all in parentheses. For
        // example, reference A12 gives "(label:A12)", and a missing reference prints as "null".
        referenceTextView.setText("(" + getString(R.string.CCNewApplication_referenceNumber) + ":" + referenceNo + ")");
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> options = new HashMap<>();
                options.put("success", "Y");
                // The click event is sent before control passes to the callback.
                AnalyticsTracker.logCdpEventWithParams(getContext(), "upload_document_thankyou", "omc_doc_upload", "omc_doc_upload_thankyou_click", options);
                extraData.onFinish();
            }
        });
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to this screen logs both view events again.
        AnalyticsTracker.logEvent(getContext(), "upload_document_thankyou", "omc_upload_document_thankyou_view");

        Map<String, String> options = new HashMap<>();
        options.put("success", "Y");
        AnalyticsTracker.logCdpEventWithParams(getContext(), "upload_document_thankyou", "omc_doc_upload", "omc_doc_upload_thankyou_view", options);
    }

}
