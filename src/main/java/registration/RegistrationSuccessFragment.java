package registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;

import app.base.BaseFragment;
import common.AnalyticsEvent;
import events.AppEventLogger;
import app.util.ViewUtils;
import app.analytics.AnalyticsTracker;

/**
 * Screen shown after registration completes. Its OK button leads to the OTP screen.
 */
public class RegistrationSuccessFragment extends BaseFragment<RegistrationFormView> {

    public static RegistrationSuccessFragment newInstance() {
        Bundle bundle = new Bundle();
        RegistrationSuccessFragment fragment = new RegistrationSuccessFragment();
        fragment.s2(bundle);
        return fragment;
    }

    @Override
    public void e1(Bundle savedInstanceState) {
        super.e1(savedInstanceState);
        // One app event marking the registration as completed is logged each time e1 runs, with
        // success set to 1.
        Bundle fcrEventParams = new Bundle();
        fcrEventParams.putString("fb_content_id", "completeMemberRegistration");
        fcrEventParams.putInt("fb_success", 1);
        AppEventLogger.getInstance(X()).logEvent("fb_mobile_tutorial_completion", fcrEventParams);
    }

    @Override
    public View i1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_registration_done, container, false);
        final View button = v.findViewById(R.id.button_registration_done_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showOtpScreen();
            }
        });

        ((TextView) v.findViewById(R.id.tv_msg)).setText(String.format(z0(R.string.registration_done_header), z0(R.string.common_app_name)));
        ViewUtils.hideKeyboard(X(), v);
        return v;
    }

    @Override
    public void E1(View view, Bundle savedInstanceState) {
        super.E1(view, savedInstanceState);
        host.setToolbarTitle(this, z0(R.string.main_registration));
        host.trackScreenView(AnalyticsEvent.VIEW_REGISTRATION_SUCCESSFUL);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void z1() {
        // A null title counts as registration. Only the CARD_ACTIVATION flow skips this
        // registration-success event.
        if (title == null || !title.equals("CARD_ACTIVATION")) {
            AnalyticsTracker.trackActivityEvent(Q(), "registration_thankyou", "cdp_omc_general", "omc_general_register_success_view");
        }
        super.z1();
    }

}
