/*
 * First step of choosing a new 8-character password. The user types it, eight dot images and the
 * confirm button follow the length, and a valid entry goes to the presenter through
 * onPasswordEntered. Validation first rejects a value equal to the current password, then any
 * value that fails the length and alphanumeric check, showing a red message in either case. The
 * title comes from host.getHostTitle() and picks the screen title and the analytics events. No
 * network call is made here.
 */
package app.password;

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

import androidx.core.content.ContextCompat;

import com.caltania.projectPCL.R;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import app.util.AppUtils;
import app.util.ViewUtils;

public class SetPasswordFragment extends BaseFragment<PasswordPresenter> {
    private View rootView;
    private EditText passwordInput;
    private Button confirmButton;
    private TextView instructionText;
    private ImageView dot1;
    private ImageView dot2;
    private ImageView dot3;
    private ImageView dot4;
    private ImageView dot5;
    private ImageView dot6;
    private ImageView dot7;
    private ImageView dot8;

    /**
     * Old password, or "" when there is none, which turns the same-password check off.
     */
    private String currentPassword;

    public static SetPasswordFragment newInstance() {
        // An empty current password disables matchesCurrentPassword, so any valid entry passes.
        return newInstanceWithPassword("");
    }

    public static SetPasswordFragment newInstanceWithPassword(String currentPassword) {
        SetPasswordFragment fragment = new SetPasswordFragment();

        Bundle args = new Bundle();
        args.putString("currentP", currentPassword);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View anchor, Bundle savedInstanceState) {
        super.onViewCreated(anchor, savedInstanceState);
        // Reads the title from the host rather than from a field of this fragment.
        if ("RESET_PASSWORD".equals(host.getHostTitle()))
            host.navigateTo(this, getString(R.string.set_password_reset_title));
        else host.navigateTo(this, getString(R.string.set_password_title));
        // Posted so that the keyboard request runs after the input is attached.
        passwordInput.post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.showKeyboard(getContext(), passwordInput);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            Bundle args = getArguments();
            // A missing or null "currentP" becomes "", so matchesCurrentPassword gets no null from
            // here.
            currentPassword = args.getString("currentP", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_password_set_password, container, false);
        passwordInput = rootView.findViewById(R.id.editText_set_password_password);
        confirmButton = rootView.findViewById(R.id.button_set_password_ok);
        instructionText = rootView.findViewById(R.id.textView_set_password_instruction);

        dot1 = rootView.findViewById(R.id.imageVIew_set_password_password1);
        dot2 = rootView.findViewById(R.id.imageVIew_set_password_password2);
        dot3 = rootView.findViewById(R.id.imageVIew_set_password_password3);
        dot4 = rootView.findViewById(R.id.imageVIew_set_password_password4);
        dot5 = rootView.findViewById(R.id.imageVIew_set_password_password5);
        dot6 = rootView.findViewById(R.id.imageVIew_set_password_password6);
        dot7 = rootView.findViewById(R.id.imageVIew_set_password_password7);
        dot8 = rootView.findViewById(R.id.imageVIew_set_password_password8);

        // Resets the instruction to the default label. The error branches later reuse this view
        // for their messages.
        instructionText.setText(getString(R.string.set_password_passwordInstructionLabel));

        rootView.findViewById(R.id.layout_set_password_password).setOnClickListener((v) -> {
            ViewUtils.showKeyboard(v.getContext(), passwordInput);
        });

        confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Analytics run only when the host has a title. The validation below runs either
                // way.
                if (host.getHostTitle() != null) {
                    if ("RESET_PASSWORD".equals(host.getHostTitle())) {
                        AnalyticsTracker.logActivityEvent(getActivity(), "reset_account_password",
                                "omc_reset_account_password", "omc_reset_account_password_setup_click");
                    } else {
                        AnalyticsTracker.logActivityEvent(getActivity(), "registration_setup_password",
                                "cdp_omc_general", "omc_general_register_pwd_input_click");
                    }
                }

                String password = passwordInput.getText().toString();
                // The same-password check comes first. With current "abcd1234", typing "abcd1234"
                // shows the same-password error even though it would pass isValidPassword.
                if (!matchesCurrentPassword(password)) {
                    if (isValidPassword(password)) {
                        submitPassword();

                    } else {

                        // Invalid input restores the default instruction text but turns it red, so
                        // the rule itself serves as the error message. Nothing here sets the color
                        // back.
                        instructionText.setText(getString(R.string.set_password_passwordInstructionLabel));
                        instructionText.setTextColor(ContextCompat.getColor(v.getContext(), R.color.common_thirdColor_red));
                    }
                } else {

                    instructionText.setText(getString(R.string.set_password_createPasswordSamePasswordError));
                    instructionText.setTextColor(ContextCompat.getColor(v.getContext(), R.color.common_thirdColor_red));
                }
            }
        });

        setupViews();

        return rootView;
    }

    @Override
    public void onResume() {
        // The screen event and the view analytics need a host title. The logEvent below fires on
        // every resume.
        if (host.getHostTitle() != null) {
            if ("RESET_PASSWORD".equals(host.getHostTitle())) {
                host.setScreenEvent(ScreenView.VIEW_RESET_PASSWORD);
                AnalyticsTracker.logActivityEvent(getActivity(), "reset_account_password",
                        "omc_reset_account_password", "omc_reset_account_password_setup_view");
            } else {
                host.setScreenEvent(ScreenView.VIEW_SETUP_PASSWORD);
                AnalyticsTracker.logActivityEvent(getActivity(), "registration_setup_password",
                        "cdp_omc_general", "omc_general_register_pwd_input_view");
            }
        }


        AnalyticsTracker.logEvent(getContext(), "registration_setup_password",
                "omc_registration_setup_password_view");

        // super.onResume() runs last, after the analytics calls.
        super.onResume();
    }

    @Override
    public void onCloseClicked() {
        extraData.onBackRequested();
    }

    private boolean isValidPassword(String password) {
        // Both conditions must hold: exactly 8 characters and AppUtils.isAlphanumericPassword. A
        // 7-character string fails even if it passes the other check.
        boolean valid = password.length() == 8;
        return AppUtils.isAlphanumericPassword(password) && valid;
    }

    private boolean matchesCurrentPassword(String password) {
        // An empty currentPassword means there is no old password, so nothing counts as a match.
        // The comparison is case-sensitive.
        return !currentPassword.isEmpty() && currentPassword.equals(password);
    }

    public void updateConfirmButton() {
        // Same 8-character gate as the length check in isValidPassword. A click can therefore only
        // fail on the same-password or the alphanumeric rule.
        if (passwordInput.getText().length() == 8) {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_light));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
        }
    }

    public void setupViews() {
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDots(s.length());
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches actionId as given. DONE at 8 characters goes through performClick, so
                // the same validation and analytics run as for a tap. Returning false leaves the
                // default handling in place.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (passwordInput.getText().length() == 8 && confirmButton != null) {
                            confirmButton.performClick();
                        }
                        break;
                }

                return false;
            }
        });

        updateConfirmButton();
    }

    public void updateDots(int length) {
        // Uses the tags "1" to "8" from setupViews. For length 5, dots 1 to 5 show
        // password_entered and dots 6 to 8 show password.
        for (int i = 1; i <= length; ++i) {
            ((ImageView) rootView.findViewWithTag(Integer.toString(i))).setImageResource(R.drawable.password_entered);
        }

        for (int i = length + 1; i <= 8; ++i) {
            ((ImageView) rootView.findViewWithTag(Integer.toString(i))).setImageResource(R.drawable.password);
        }
    }

    public void submitPassword() {
        // Passes the typed text as it is. The checks live in the click handler, not here.
        extraData.onPasswordEntered(passwordInput.getText().toString());
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }
}
