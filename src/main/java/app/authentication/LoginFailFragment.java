/*
 * Shows the outcome of a failed login from a status code passed in the arguments. A code of "404",
 * in any letter case, shows the account-lock texts and makes the button call showAccountLocked.
 * Any other code shows a generic sorry title with the description hidden and makes the button call
 * showGenericFailure.
 */
package app.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.caltania.projectPCL.R;

import app.base.BaseFragment;

import com.valdenix.hcesdk.events2.ScreenView;

public class LoginFailFragment extends BaseFragment<LoginFailView> {
    /**
     * Starts empty and stays non-null, so the equalsIgnoreCase checks cannot fail on a missing
     * argument.
     */
    private String statusCode = "";

    private void onConfirmClicked(View view)
    {
        // "404" must match the check in onCreateView, so the button action agrees with the text
        // shown.
        if(statusCode.equalsIgnoreCase("404"))
        {
            // account Locked
            extraData.showAccountLocked();
        }
        else
        {
            // any generic error
            extraData.showGenericFailure();
        }
    }

    public static LoginFailFragment newInstance(String statusCode) {
        Bundle args = new Bundle();
        LoginFailFragment fragment = new LoginFailFragment();
        args.putString("statusCode", statusCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports the failed-login screen view once the view exists.
        host.setScreenEvent(ScreenView.VIEW_LOGIN_FAILED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getString with a default yields "" when the key is absent or holds null, so
            // newInstance(null) ends up in the generic branch.
            statusCode = getArguments().getString("statusCode", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_login_fail, container, false);

        TextView failTitleTv = (TextView) mView.findViewById(R.id.failTitleTv);
        TextView failDescTv = (TextView) mView.findViewById(R.id.failDescTv);
        Button failConfirmBtn = (Button) mView.findViewById(R.id.failConfirmBtn);

        if(statusCode.equalsIgnoreCase("404"))
        {
            failTitleTv.setText(getString(R.string.login_account_lock_header1));
            failDescTv.setText(getString(R.string.login_account_lock_header2));
            failDescTv.setVisibility(View.VISIBLE);
        }
        else
        {
            failTitleTv.setText(getString(R.string.common_sorry));
            // INVISIBLE rather than GONE keeps the description's space in the layout.
            failDescTv.setVisibility(View.INVISIBLE);
        }

        failConfirmBtn.setOnClickListener((v) -> {
            onConfirmClicked(v);
        });

        return mView;
    }

}
