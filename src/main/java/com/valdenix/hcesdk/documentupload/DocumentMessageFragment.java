/*
 * Shows the closing page of the single-document upload: the reference number passed in is
 * displayed in brackets, and Finish hands control back to the host presenter. Back navigation is
 * refused on this page.
 */
package com.valdenix.hcesdk.documentupload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.base.BaseFragment;

/**
 * Thank-you page after a single-document upload: shows the reference number the server returned
 * and ends the flow through the host when Finish is tapped.
 */
public class DocumentMessageFragment extends BaseFragment<UploadDocumentPresenter> {
    private String referenceNo;

    public static DocumentMessageFragment newInstance(String referenceNo) {
        // Kept in the arguments rather than a field so it survives the fragment being re-created
        // by the system.
        Bundle args = new Bundle();
        args.putString("referenceNo", referenceNo);
        DocumentMessageFragment fragment = new DocumentMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            referenceNo = getArguments().getString("referenceNo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_application_single_doc_result, container, false);
        TextView referenceText = view.findViewById(R.id.text_referenceNo);
        Button finishButton = view.findViewById(R.id.finishButton);
        // E.g. reference "ABC123" shows as "(<label>:ABC123)", with the label taken from
        // CCNewApplication_referenceNumber.
        referenceText.setText("(" + getString(R.string.CCNewApplication_referenceNumber) + ":" + referenceNo + ")");
        // The presenter is read when the button is tapped, not when the view is built.
        finishButton.setOnClickListener(v -> sharedData.onUploadFinished());
        return view;
    }
}
