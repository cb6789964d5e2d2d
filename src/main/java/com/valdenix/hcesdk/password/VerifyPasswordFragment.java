/*
 * Asks for the current eight-character password and checks it with the server on the reset screen.
 * Input handling mirrors the set-password screen: setupInput tags the dots "1" to "8", and a
 * watcher redraws them and enables OK only at length 8. Both the OK tap and the keyboard DONE
 * action call verifyPassword. That method shows loading, puts the password in GlobalResources, and
 * queues an encrypted POST to account/verifyPassword. Each outcome hides loading and resets the
 * stored password to an empty string. A successful response passes the password to
 * sharedData.showError, and a failed one shows a snackbar.
 */
package com.valdenix.hcesdk.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.SnackbarHelper;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.HashMap;
import java.util.Map;

public class VerifyPasswordFragment extends BaseFragment<PasswordConfirmView> {
    private EditText passwordInput;
    private Button okButton;

    private View rootView;

    private ImageView dot1;
    private ImageView dot2;
    private ImageView dot3;
    private ImageView dot4;
    private ImageView dot5;
    private ImageView dot6;
    private ImageView dot7;
    private ImageView dot8;

    public static VerifyPasswordFragment newInstance() {
        Bundle bundle = new Bundle();
        VerifyPasswordFragment fragment = new VerifyPasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCloseClick() {
        sharedData.onBackPressed2();
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    public void updateOkButtonState() {
        // Exactly 8 characters enables OK. verifyPassword does not check length itself, so this
        // disabled state is what stops a tap from sending shorter input.
        if (passwordInput.getText().length() == 8) {
            okButton.setEnabled(true);
            okButton.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.common_secondaryColor_light));

        } else {
            okButton.setEnabled(false);
            okButton.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.common_thirdColor_lightGray));
        }
    }

    public void setupInput() {
        // The tags must be in place before the watcher first fires, since updateDots finds the
        // dots by these strings.
        dot1.setTag("1");
        dot2.setTag("2");
        dot3.setTag("3");
        dot4.setTag("4");
        dot5.setTag("5");
        dot6.setTag("6");
        dot7.setTag("7");
        dot8.setTag("8");

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDots(s.length());
                updateOkButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Masking with IME_MASK_ACTION compares only the action bits, so extra flags in
                // actionId do not hide a DONE. Unlike the OK tap, this path does not hide the
                // keyboard before verifying.
                if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
                    if (passwordInput.getText().length() == 8) {
                        verifyPassword();
                    }
                }
                // Returning false leaves the action unconsumed for the default editor handling.
                return false;
            }
        });

        updateOkButtonState();
    }

    public void updateDots(int crtLength) {
        // For crtLength 5, dots 1 to 5 show password_entered and dots 6 to 8 show password. Each
        // lookup searches rootView by the tags from setupInput.
        for (int idx = 1; idx <= crtLength; idx++) {
            ImageView img = rootView.findViewWithTag(Integer.toString(idx));
            img.setImageResource(R.drawable.password_entered);
        }
        for (int idx = crtLength + 1; idx <= 8; idx++) {
            ImageView img = rootView.findViewWithTag(Integer.toString(idx));
            img.setImageResource(R.drawable.password);
        }
    }

    public void verifyPassword() {

        AnalyticsTracker.logScreenEvent(getActivity(), "reset_account_password"
                , "omc_reset_account_password"
                , "omc_reset_account_current_password_input_click");

        // The request body is a single fixed pair, and the password is not placed in params.
        Map<String, String> params = new HashMap<>();
        params.put("emptyBody", "Empty Body");

        // Loading is hidden again in every callback path: success, failure and network error.
        host.showLoading();

        // Captured as final for the callbacks. It is written into GlobalResources just after, and
        // both listeners reset it to an empty string, so it stays stored only while the request is
        // outstanding.
        final String password = passwordInput.getText().toString();

        //Save Password into Global resource
        GlobalResources.getInstance().setPassword(password);

        // A POST to account/verifyPassword through EncryptedJsonRequest, parsed into
        // ResponseObject. onResponse forwards to the onVerified helper.
        EncryptedJsonRequest verifyPasswordRequest = new EncryptedJsonRequest(Request.Method.POST
                , params
                , NetworkManager.getUrl("account/verifyPassword")
                , ResponseObject.class
                , new Response.Listener<ResponseObject>() {
            public void onVerified(ResponseObject response) {
                host.hideLoading();
                // isResponseSuccess(response, true) picks the branch. Success hands the entered
                // password to sharedData.showError. Failure logs a failed event and shows the
                // wrong-password and fail labels joined by ", ".
                if (NetworkManager.getInstance(getActivity()).isResponseSuccess(response, true))
                {
                    sharedData.showError(password);
                }
                else
                {
                    AnalyticsTracker.logScreenEvent(getActivity(), "reset_account_password"
                            , "omc_reset_account_password"
                            , "omc_reset_account_current_password_input_failed");
                    SnackbarHelper.showMessage(getActivity(),getString(R.string.login_wrongPasswordLabel) + ", " + getString(R.string.login_failMessage));
                }
                // Runs after either branch, so the stored password is cleared whatever the result.
                GlobalResources.getInstance().setPassword("");
            }

            @Override
            public void onResponse(ResponseObject response) {
                onVerified(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error, NetworkManager handles the error and no analytics are logged
                // here. Then loading is hidden and the stored password is cleared.
                NetworkManager.getInstance(getActivity()).handleNetworkError();
                host.hideLoading();
                GlobalResources.getInstance().setPassword("");
            }
        });

        // The request runs asynchronously on the shared queue. The method returns at once with
        // loading still shown.
        NetworkManager.getInstance(getActivity()).addToRequestQueue(verifyPasswordRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_password_verify_password, container, false);
        passwordInput = rootView.findViewById(R.id.editText_verify_password_password);
        okButton = rootView.findViewById(R.id.btn_ok);

        dot1 = rootView.findViewById(R.id.imageVIew_verify_password_password1);
        dot2 = rootView.findViewById(R.id.imageVIew_verify_password_password2);
        dot3 = rootView.findViewById(R.id.imageVIew_verify_password_password3);
        dot4 = rootView.findViewById(R.id.imageVIew_verify_password_password4);
        dot5 = rootView.findViewById(R.id.imageVIew_verify_password_password5);
        dot6 = rootView.findViewById(R.id.imageVIew_verify_password_password6);
        dot7 = rootView.findViewById(R.id.imageVIew_verify_password_password7);
        dot8 = rootView.findViewById(R.id.imageVIew_verify_password_password8);
        View view = rootView.findViewById(R.id.layout_verify_password_password);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtilsKt.showKeyboard(v.getContext(), passwordInput);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first, then starts verification with the current text.
                ViewUtilsKt.hideKeyboard(v.getContext(), passwordInput);
                verifyPassword();

            }
        });
        setupInput();
        return rootView;
    }

    @Override
    public void onResume() {
        // The screen and the view event are recorded before super.onResume, on every resume.
        host.setCurrentScreen(ScreenView.VIEW_VERIFY_PASSWORD);
        AnalyticsTracker.logScreenEvent(getActivity(), "reset_account_password"
                , "omc_reset_account_password"
                , "omc_reset_account_current_password_input_view");
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setToolbarTitle(this, getString(R.string.set_password_reset_title));
        // Posted so the keyboard request runs after the input is attached and laid out.
        passwordInput.post(new Runnable() {
            @Override
            public void run() {
                ViewUtilsKt.showKeyboard(getActivity(), passwordInput);
            }
        });
    }
}
