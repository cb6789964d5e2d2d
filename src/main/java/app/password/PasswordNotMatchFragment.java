/*
 * Shows a screen reporting that the two password entries differed. Its single OK button hands
 * control to the presenter through onPasswordNotMatched. The toolbar and options menu are off, the
 * keyboard is hidden once the view is built, and each resume logs a retry view event.
 */
package app.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltania.projectPCL.R;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;

import app.util.ViewUtils;

public class PasswordNotMatchFragment extends BaseFragment<PasswordPresenter> {
    private String referenceNumber;

    public static PasswordNotMatchFragment newInstance() {
        PasswordNotMatchFragment fragment = new PasswordNotMatchFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No options menu, unlike the set and confirm password screens.
        setHasOptionsMenu(false);

        referenceNumber = getArguments().getString("refNo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_not_match, container, false);
        view.findViewById(R.id.button_set_password_not_match_ok).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides where the flow goes after this screen.
                extraData.onPasswordNotMatched();
            }
        });
        ViewUtils.hideKeyboard(getContext(), view);
        return view;
    }

    @Override
    public void onResume() {
        AnalyticsTracker.logActivityEvent(getActivity(), "registration_confirm_password",
                "cdp_omc_general", "omc_general_register_pwd_confirm_retry_view");

        super.onResume();
    }
}
