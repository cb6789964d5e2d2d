/*
 * Shows the final registration success screen. It logs a completion app event when the fragment is
 * created, fills the message with the app name, and passes the OK tap to
 * sharedData.onBackPressed3. Each resume logs a screen event unless the tag is CARD_ACTIVATION.
 */
package com.valdenix.hcesdk.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.facebook.appevents.AppEventsLogger;
import com.valdenix.hcesdk.util.ViewUtilsKt;

public class RegistrationDoneFragment extends BaseFragment<RegistrationFormView> {

    public static RegistrationDoneFragment newInstance() {
        Bundle args = new Bundle();
        RegistrationDoneFragment fragment = new RegistrationDoneFragment();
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

        Bundle extras = new Bundle();
        extras.putString("fb_content_id", "completeMemberRegistration");
        extras.putInt("fb_success", 1);
        // Sent from onCreate, so it fires once per fragment creation, which also happens again
        // when the fragment is recreated.
        AppEventsLogger.newLogger(getContext()).logEvent("fb_mobile_tutorial_completion", extras);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_registration_done, container, false);
        rootView.findViewById(R.id.button_registration_done_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedData.onBackPressed3();
            }
        });
        ((TextView)rootView.findViewById(R.id.tv_msg)).setText(String.format(getString(R.string.registration_done_header), getString(R.string.common_app_name)));
        // Hides any keyboard left open by earlier form screens.
        ViewUtilsKt.hideKeyboard(getContext(), rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        // A null tag still logs; only the CARD_ACTIVATION tag skips the event, and the event is
        // sent before super.onResume.
        if (tag == null || !tag.equals("CARD_ACTIVATION")) {
            AnalyticsTracker.logScreenEvent(getActivity(), "registration_thankyou", "registration", null);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title and tracked screen are the same whatever the tag is.
        host.setToolbarTitle(this, getString(R.string.main_registration));
        host.trackScreen(ScreenView.VIEW_REGISTRATION_SUCCESSFUL);
    }

}
