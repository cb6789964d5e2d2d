/*
 * Shows the screen after a failed login, choosing its text and the confirm action from a status
 * code passed in the arguments. A "404" code shows the two account-lock lines and sends the
 * confirm tap to the forgot-password route. Any other code, including the empty default, shows the
 * network-failure title and sends the tap to retry.
 */
package com.valdenix.hcesdk.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;

public class LoginFailFragment extends BaseFragment<LoginNavigator> {
    /**
     * The empty default means a missing argument falls into the network-failure branch.
     */
    private String statusCode = "";

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment LoginFailFragment.
     */
    public static LoginFailFragment newInstance(String statusCode) {
        Bundle f2Args = new Bundle();
        LoginFailFragment fragment = new LoginFailFragment();
        f2Args.putString("statusCode", statusCode);
        fragment.setArguments(f2Args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // The "" fallback also covers an absent key, so statusCode is never null here.
            statusCode = getArguments().getString("statusCode", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_fail, container, false);
        TextView failTitle = (TextView)view.findViewById(R.id.failTitleTv);
        TextView failDesc = (TextView)view.findViewById(R.id.failDescTv);
        Button confirmButton = (Button)view.findViewById(R.id.failConfirmBtn);

        if ("404".equalsIgnoreCase(statusCode)) {
            failTitle.setText(getString(R.string.login_account_lock_header1));
            failDesc.setText(getString(R.string.login_account_lock_header2));
            failDesc.setVisibility(View.VISIBLE);
        } else {
            failTitle.setText(getString(R.string.common_networkFail));
            // INVISIBLE rather than GONE keeps the description's space in the layout, so the
            // positions match the lock case.
            failDesc.setVisibility(View.INVISIBLE);
        }
        confirmButton.setOnClickListener(v -> {
            // Repeats the same "404" test used for the text, so the title and the button's action
            // always agree.
            if ("404".equalsIgnoreCase(statusCode)) {
                sharedData.onForgotPassword();
            } else {
                sharedData.onRetry();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports the login-failed screen to the host once the view exists.
        this.host.showSheet(ScreenView.VIEW_LOGIN_FAILED);
    }
}
