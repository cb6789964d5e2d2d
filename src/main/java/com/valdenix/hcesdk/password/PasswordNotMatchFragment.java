/*
 * Shows the layout fragment_password_not_match with one button whose click calls
 * sharedData.showProgress(), and hides the soft keyboard while the view is built. isBackAllowed
 * returns false, and a screen event is logged on every resume.
 */
package com.valdenix.hcesdk.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.util.ViewUtilsKt;

public class PasswordNotMatchFragment extends BaseFragment<PasswordConfirmView> {

    private String refNo;

    public static PasswordNotMatchFragment newInstance() {
        Bundle bundle = new Bundle();
        PasswordNotMatchFragment fragment = new PasswordNotMatchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        Bundle arguments = getArguments();
        // getArguments is non-null here because newInstance always sets a bundle. That bundle
        // holds no "refNo", so refNo is null for fragments created by newInstance.
        refNo = arguments.getString("refNo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_password_not_match, container, false);

        View retry = rootView.findViewById(R.id.button_set_password_not_match_ok);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedData.showProgress();
            }
        });

        // Hides the keyboard against rootView while the view is created, so no keyboard stays open
        // over this screen.
        ViewUtilsKt.hideKeyboard(getActivity(), rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        // Logged before super.onResume, so the event fires on every return to this screen, not
        // only the first.
        AnalyticsTracker.logScreenEvent(getActivity(), "registration_confirm_password"
                , "registration_progress"
                , "omc_general_register_pwd_confirm_retry_view");
        super.onResume();
    }
}
