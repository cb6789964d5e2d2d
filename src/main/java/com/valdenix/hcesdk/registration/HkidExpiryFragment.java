/*
 * Shows the HKID-expiry failure screen with the eKYC reference number and a fixed message.
 * onCreate reads the reference number from the arguments, and onCreateView writes it once the
 * views are bound. The done button finishes the hosting activity, which ends the flow there, and
 * back navigation is refused.
 */
package com.valdenix.hcesdk.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;

public class HkidExpiryFragment extends BaseFragment<RegistrationFormView> {
    private View rootView;
    private TextView hkidExpiryText;
    private TextView refNoText;
    private Button doneButton;
    private String refNo;

    public static HkidExpiryFragment newInstance(String refNo) {
        Bundle bundle = new Bundle();
        bundle.putString("refNo", refNo);
        HkidExpiryFragment frag = new HkidExpiryFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public Boolean reloadData() {
        return false;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    /**
     * Requires the views to be bound and refNo to be read; both are done before onCreateView calls
     * this.
     */
    public void populateViews() {
        refNoText.setText(refNo);
        hkidExpiryText.setText(getString(R.string.ekyc_registration_fail_hkid_expiry));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refNo = getArguments().getString("refNo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hkid_expiry, container, false);

        hkidExpiryText = rootView.findViewById(R.id.hkidExpiryTv);
        refNoText = rootView.findViewById(R.id.hkidExpiryRefNoTv);
        doneButton = rootView.findViewById(R.id.hkidExpiryDoneBtn);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so a tap at that point
                // does nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        populateViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is looked up here rather than in onCreateView because host is used only after
        // the view exists.
        host.setToolbarTitle(this, getString(R.string.ekyc_registration_hkid_title));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
