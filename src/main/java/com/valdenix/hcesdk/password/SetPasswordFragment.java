/*
 * Collects a new eight-character password, mirrors its length in eight dot images, checks it, and
 * hands it to sharedData.showMessage. onCreateView binds the views and listeners, then setupInput
 * tags the dots "1" to "8" and attaches a watcher that redraws the dots and toggles the OK button
 * on each change. The keyboard DONE action goes through the button's click path. A click first
 * rejects a password equal to the one passed to newInstanceWithPassword, then requires
 * CommonUtils.isValidPassword and a length of exactly 8. The host's flow type picks the toolbar
 * title, the current screen and the analytics labels for reset versus setup.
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

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.ViewUtilsKt;

public class SetPasswordFragment extends BaseFragment<PasswordConfirmView> {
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

    private TextView instructionText;

    private String currentPassword;

    /**
     * Returns true only when a non-empty current password was supplied and the input equals it
     * exactly. With the empty default from newInstance, every input counts as different.
     * currentPassword must already have been set by onCreate.
     */
    private boolean isSameAsCurrent(String password) {
        boolean result = false;
        if (!currentPassword.isEmpty())
            result = currentPassword.equals(password);
        return result;
    }

    public static SetPasswordFragment newInstance() {
        // An empty current password turns the same-as-current check off.
        return newInstanceWithPassword("");
    }

    /**
     * currentPassword travels under the key "currentP" and is read back in onCreate.
     */
    public static SetPasswordFragment newInstanceWithPassword(String currentPassword) {
        Bundle b = new Bundle();
        b.putString("currentP", currentPassword);
        SetPasswordFragment fragment = new SetPasswordFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Both conditions must hold: CommonUtils.isValidPassword and a length of exactly 8. A
     * seven-character input returns false even if the utility accepts it. An eight-character input
     * returns false when the utility rejects it.
     */
    private boolean isValidPassword(String aPassword) {
        boolean validTrueRule = false;
        boolean validRule1 = (aPassword.length() == 8);
        if (CommonUtils.isValidPassword(aPassword)) {
            return true && validRule1;
        }
        return validTrueRule;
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
        // Exactly 8 characters enables the button and gives it the active colour. Any other
        // length, including 0, disables it and greys it out.
        if (passwordInput.getText().length() == 8) {
            okButton.setEnabled(true);
            okButton.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.common_secondaryColor_light));

        } else {
            okButton.setEnabled(false);
            okButton.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.common_thirdColor_lightGray));
        }
    }

    public void setupInput() {
        // updateDots finds each dot by these tags. They must be set before the first text change,
        // which is why setupInput runs only after onCreateView has bound the dots.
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
                // Runs on every edit, including deletions, so the dots and the button always match
                // the current length.
                updateDots(s.length());
                updateOkButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // DONE with 8 characters simulates a button click, so analytics, validation and
                // submission follow the same path as a tap. Returning false leaves the event
                // unconsumed for the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    if (passwordInput.getText().length() == 8 && okButton != null)
                        okButton.performClick();
                return false;
            }
        });

        // Sets the initial button state, because the watcher fires only on later changes.
        updateOkButtonState();
    }

    public void updateDots(int crtLength) {
        // Fills dots 1 through crtLength and clears the rest. For crtLength 3, dots 1 to 3 show
        // password_entered and dots 4 to 8 show password. Each lookup searches rootView by the
        // string tags set in setupInput.
        for (int idx = 1; idx <= crtLength; idx++) {
            ImageView img = rootView.findViewWithTag(Integer.toString(idx));
            img.setImageResource(R.drawable.password_entered);
        }
        for (int idx = crtLength + 1; idx <= 8; idx++) {
            ImageView img = rootView.findViewWithTag(Integer.toString(idx));
            img.setImageResource(R.drawable.password);
        }
    }

    public void submitPassword() {
        // Passes the raw entered text to sharedData.showMessage without checking it. Callers
        // validate first, as the OK click does.
        String password = passwordInput.getText().toString();
        sharedData.showMessage(password);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        // currentPassword is assigned only when arguments exist. Both factories always set them,
        // and a missing key yields an empty string.
        if(arguments!=null) {
            currentPassword = arguments.getString("currentP", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_password_set_password, container, false);
        passwordInput = rootView.findViewById(R.id.editText_set_password_password);
        okButton = rootView.findViewById(R.id.button_set_password_ok);

        instructionText = rootView.findViewById(R.id.textView_set_password_instruction);

        dot1 = rootView.findViewById(R.id.imageVIew_set_password_password1);
        dot2 = rootView.findViewById(R.id.imageVIew_set_password_password2);
        dot3 = rootView.findViewById(R.id.imageVIew_set_password_password3);
        dot4 = rootView.findViewById(R.id.imageVIew_set_password_password4);
        dot5 = rootView.findViewById(R.id.imageVIew_set_password_password5);
        dot6 = rootView.findViewById(R.id.imageVIew_set_password_password6);
        dot7 = rootView.findViewById(R.id.imageVIew_set_password_password7);
        dot8 = rootView.findViewById(R.id.imageVIew_set_password_password8);

        instructionText.setText(getString(R.string.set_password_passwordInstructionLabel));
        View view = rootView.findViewById(R.id.layout_set_password_password);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtilsKt.showKeyboard(v.getContext(), passwordInput);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click analytics are sent only when a flow type is set, with separate reset and
                // setup labels. The validation below runs either way.
                if (host.getFlowType() != null) {
                    if("RESET_PASSWORD".equals(host.getFlowType()))
                    {
                        AnalyticsTracker.logScreenEvent(getActivity(), "reset_account_password"
                                , "omc_reset_account_password"
                                , "omc_reset_account_password_setup_click");
                    }
                    else
                    {
                        AnalyticsTracker.logScreenEvent(getActivity(), "registration_setup_password"
                                , "registration_progress"
                                , "omc_general_register_pwd_input_click");
                    }
                }
                String password = passwordInput.getText().toString();
                // The same-as-current test comes first. A valid password equal to the current one
                // therefore gets the same-password error instead of being submitted.
                if(!isSameAsCurrent(password)) {
                    if (isValidPassword(password)) {
                        ViewUtilsKt.hideKeyboard(v.getContext(), passwordInput);
                        submitPassword();
                    } else {
                        // Invalid input restores the normal instruction text but colours it red,
                        // so only the colour signals the error.
                        instructionText.setText(getString(R.string.set_password_passwordInstructionLabel));
                        instructionText.setTextColor(androidx.core.content.ContextCompat.getColor(v.getContext(),R.color.common_thirdColor_red));
                    }
                } else {
                    instructionText.setText(getString(R.string.set_password_createPasswordSamePasswordError));
                    instructionText.setTextColor(androidx.core.content.ContextCompat.getColor(v.getContext(),R.color.common_thirdColor_red));

                }
            }
        });

        setupInput();
        return rootView;
    }

    @Override
    public void onResume() {

        // The screen state and the flow-specific view event are set only when a flow type exists.
        // The generic setup_password event below is logged on every resume, whatever the flow.
        if(host.getFlowType() != null )
        {
            if("RESET_PASSWORD".equals(host.getFlowType()))
            {
                host.setCurrentScreen(ScreenView.VIEW_RESET_PASSWORD);
                AnalyticsTracker.logScreenEvent(getActivity(), "reset_account_password"
                        , "omc_reset_account_password"
                        , "omc_reset_account_password_setup_view");
            }
            else
            {
                host.setCurrentScreen(ScreenView.VIEW_SETUP_PASSWORD);
                AnalyticsTracker.logScreenEvent(getActivity(), "registration_setup_password"
                        , "registration_progress"
                        , "omc_general_register_pwd_input_view");
            }
        }

        AnalyticsTracker.logEvent(getActivity(), "registration_setup_password", "omc_registration_setup_password_view");
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any flow type other than RESET_PASSWORD, including null, gets the setup title.
        if ("RESET_PASSWORD".equals(host.getFlowType())) {
            host.setToolbarTitle(this, getString(R.string.set_password_reset_title));
        } else {
            host.setToolbarTitle(this, getString(R.string.set_password_title));
        }
        // Posting defers the keyboard request until the input is attached and laid out, since a
        // request made during view creation may not take effect.
        passwordInput.post(new Runnable() {
            @Override
            public void run() {
                ViewUtilsKt.showKeyboard(getActivity(), passwordInput);
            }
        });
    }
}
