/*
 * Shows the registration-complete screen. onCreate logs a completion app event, and onCreateView
 * fills the header with the app name and wires the OK button to extraData.showOtpScreen.
 * onViewCreated sets the toolbar title and screen event, and onResume logs a success view unless
 * the title is CARD_ACTIVATION.
 */
package registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;

import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.facebook.appevents.AppEventsLogger;
import app.util.ViewUtils;
import app.analytics.AnalyticsTracker;

public class RegistrationSuccessFragment extends BaseFragment<RegistrationFormView> {

    /**
     * The arguments are an empty Bundle, so getArguments returns non-null even though nothing is
     * read from it.
     */
    public static RegistrationSuccessFragment newInstance() {
        Bundle bundle = new Bundle();
        RegistrationSuccessFragment fragment = new RegistrationSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One app event marking the registration as completed is logged each time onCreate runs,
        // with success set to 1.
        Bundle fcrEventParams = new Bundle();
        fcrEventParams.putString("fb_content_id", "completeMemberRegistration");
        fcrEventParams.putInt("fb_success", 1);
        AppEventsLogger.newLogger(getContext()).logEvent("fb_mobile_tutorial_completion", fcrEventParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_registration_done, container, false);
        final View button = v.findViewById(R.id.button_registration_done_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK hands control to extraData to show the OTP screen; this fragment does no
                // navigation of its own.
                extraData.showOtpScreen();
            }
        });

        ((TextView) v.findViewById(R.id.tv_msg)).setText(String.format(getString(R.string.registration_done_header), getString(R.string.common_app_name)));
        ViewUtils.hideKeyboard(getContext(), v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.navigateTo(this, getString(R.string.main_registration));
        host.setScreenEvent(ScreenView.VIEW_REGISTRATION_SUCCESSFUL);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void onResume() {
        // The analytics event is logged before super.onResume runs; a null title still logs it,
        // and only CARD_ACTIVATION skips it.
        if (title == null || !title.equals("CARD_ACTIVATION")) {
            AnalyticsTracker.logContextEvent(getActivity(), "registration_thankyou", "cdp_omc_general", "omc_general_register_success_view");
        }
        super.onResume();
    }

}
