/*
 * Runs the re-entry step of an 8-character password. The user types the password again, and it
 * must equal the one passed in the arguments. On a match, the fragment's tag decides whether the
 * password is created or reset. The pin dots follow the input length, the confirm button is
 * enabled only at exactly 8 characters, and the keyboard's Done action clicks it. Both paths stage
 * values in the GlobalResources singleton, send an EncryptedJsonRequest through NetworkManager and
 * clear the staged values in every callback. On success they store the password encrypted under a
 * keystore key. Mismatch, save and back events go to sharedData, and loading and titles go to
 * host.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.events2.KeyStoreHelper;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.HashMap;
import java.util.Map;

/**
 * The type argument PasswordConfirmView is the interface whose clearFields, onBackPressed2 and
 * onPasswordSaved this fragment calls on sharedData.
 */
public class PasswordConfirmFragment extends BaseFragment<PasswordConfirmView> {

    private View rootView;
    private EditText passwordField;
    private Button confirmButton;
    private TextView header1, header2, wrongHeader1, wrongHeader2;
    private ImageView pinDot1, pinDot2, pinDot3, pinDot4, pinDot5, pinDot6, pinDot7, pinDot8;
    /**
     * The password entered in the previous step, from the "password" argument; the re-entry must
     * equal it exactly.
     */
    private String password;
    /**
     * Replaced in onCreate by the "currentP" argument, which is null if that argument is missing.
     */
    private String currentPassword = "";
    /**
     * Only ever 0 or 1: it records the first mismatch and is never reset.
     */
    private int attemptCount = 0;

    /**
     * Both values travel in the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so onCreate can read them again.
     */
    public static PasswordConfirmFragment newInstance(String password, String currentPassword) {
        Bundle bundle = new Bundle();
        bundle.putString("password", password);
        bundle.putString("currentP", currentPassword);
        PasswordConfirmFragment passwordConfirmFragment = new PasswordConfirmFragment();
        passwordConfirmFragment.setArguments(bundle);
        return passwordConfirmFragment;
    }

    @Override
    public void onCloseClick() {
        // Closing is handed to sharedData's back handling.
        this.sharedData.onBackPressed2();
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // Requires arguments to be set, as newInstance does; a fragment built without them would
        // fail here.
        this.password = getArguments().getString("password");
        this.currentPassword = getArguments().getString("currentP");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = inflater.inflate(com.caltania.projectPCL.R.layout.fragment_password_confirm_password, viewGroup, false);
        passwordField = (EditText) rootView.findViewById(com.caltania.projectPCL.R.id.editText_confirm_password_password);
        confirmButton = (Button) rootView.findViewById(com.caltania.projectPCL.R.id.button_confirm_password_ok);
        header1 = (TextView) rootView.findViewById(com.caltania.projectPCL.R.id.textView_confirm_password_header1);
        header2 = (TextView) rootView.findViewById(com.caltania.projectPCL.R.id.textView_confirm_password_header2);
        wrongHeader1 = (TextView) rootView.findViewById(com.caltania.projectPCL.R.id.textView_confirm_password_wrong_header1);
        wrongHeader2 = (TextView) rootView.findViewById(com.caltania.projectPCL.R.id.textView_confirm_password_wrong_header2);
        pinDot1 = (ImageView) rootView.findViewById(com.caltania.projectPCL.R.id.imageVIew_confirm_password_password1);
        pinDot2 = (ImageView) rootView.findViewById(com.caltania.projectPCL.R.id.imageVIew_confirm_password_password2);
        pinDot3 = (ImageView) rootView.findViewById(com.caltania.projectPCL.R.id.imageVIew_confirm_password_password3);
        pinDot4 = (ImageView) rootView.findViewById(com.caltania.projectPCL.R.id.imageVIew_confirm_password_password4);
        pinDot5 = (ImageView) rootView.findViewById(com.caltania.projectPCL.R.id.imageVIew_confirm_password_password5);
        pinDot6 = (ImageView) rootView.findViewById(com.caltania.projectPCL.R.id.imageVIew_confirm_password_password6);
        pinDot7 = (ImageView) rootView.findViewById(com.caltania.projectPCL.R.id.imageVIew_confirm_password_password7);
        pinDot8 = (ImageView) rootView.findViewById(com.caltania.projectPCL.R.id.imageVIew_confirm_password_password8);
        // Tapping the dots area opens the keyboard for the password field, since the dots are only
        // images.
        rootView.findViewById(com.caltania.projectPCL.R.id.layout_confirm_password_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtilsKt.showKeyboard(view.getContext(), PasswordConfirmFragment.this.passwordField);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no tag, the click does nothing, not even show the mismatch message.
                if (PasswordConfirmFragment.this.tag != null) {
                    if (PasswordConfirmFragment.this.tag.equalsIgnoreCase("RESET_PASSWORD")) {
                        AnalyticsTracker.logScreenEvent(PasswordConfirmFragment.this.getActivity(),  "reset_account_password","omc_reset_account_password", "omc_reset_account_password_reenter_click" );
                    }
                    // The comparison is exact and case-sensitive against the value from the
                    // arguments.
                    if (PasswordConfirmFragment.this.passwordField.getText().toString().equals(PasswordConfirmFragment.this.password)) {
                        ViewUtilsKt.hideKeyboard(view.getContext(), PasswordConfirmFragment.this.passwordField);
                        String str = PasswordConfirmFragment.this.tag;
                        // These flows create the password, any other flow resets it
                        char c = 65535;
                        switch (str) {
                            case "FORGET_PASSWORD":
                                c = 0;
                                break;
                            case "CARD_ACTIVATION":
                                c = 1;
                                break;
                            case "REGISTRATION":
                                c = 2;
                                break;
                            default:
                                c = 65535;
                                break;
                        }
                        switch (c) {
                            case 0:
                            case 1:
                            case 2:
                                PasswordConfirmFragment.this.submitPassword();
                                return;
                            default:
                                PasswordConfirmFragment.this.resetPassword();
                                return;
                        }
                    }
                    // Reached only on a mismatch, since both match branches return: the normal
                    // headers give way to the error headers.
                    PasswordConfirmFragment.this.header1.setVisibility(View.GONE);
                    PasswordConfirmFragment.this.header2.setVisibility(View.GONE);
                    PasswordConfirmFragment.this.wrongHeader1.setVisibility(View.VISIBLE);
                    PasswordConfirmFragment.this.wrongHeader2.setVisibility(View.VISIBLE);
                    // The second mismatch clears the entered passwords
                    if (PasswordConfirmFragment.this.attemptCount > 0) {
                        PasswordConfirmFragment.this.sharedData.clearFields();
                    } else {
                        // For example, the first mismatch only shows the error and raises the
                        // count from 0 to 1; the second and every later one call clearFields.
                        PasswordConfirmFragment.this.attemptCount++;
                    }
                }
            }
        });
        setupListeners();
        return rootView;
    }

    public void updateConfirmButtonState() {
        // Exactly 8 characters enables the button with the light text color; any other length
        // disables it and grays the text.
        if (passwordField.getText().length() == 8) {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(ContextCompat.getColor(getActivity(), com.caltania.projectPCL.R.color.common_secondaryColor_light));
            return;
        }
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(ContextCompat.getColor(getActivity(), com.caltania.projectPCL.R.color.common_thirdColor_lightGray));
    }

    public void setupListeners() {
        // The tags "1" to "8" let updatePinDots find the n-th dot with
        // findViewWithTag(Integer.toString(n)).
        pinDot1.setTag("1");
        pinDot2.setTag("2");
        pinDot3.setTag("3");
        pinDot4.setTag("4");
        pinDot5.setTag("5");
        pinDot6.setTag("6");
        pinDot7.setTag("7");
        pinDot8.setTag("8");

        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every edit refreshes both the dots and the button, so they always match the
                // current length.
                updatePinDots(charSequence.length());
                updateConfirmButtonState();
            }
        });

        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Masking with 0xFF keeps only the action bits of actionId, which
                // EditorInfo.IME_MASK_ACTION covers. Returning false leaves the event to the
                // default handling as well.
                if ((actionId & 0xFF) == EditorInfo.IME_ACTION_DONE) {
                    if (passwordField.getText().length() == 8 && confirmButton != null) {
                        confirmButton.performClick();
                    }
                }
                return false;
            }
        });

        // Sets the start state: the normal headers are shown, the error headers are hidden, and
        // the button is set from the current, usually empty, field.
        header1.setVisibility(View.VISIBLE);
        header2.setVisibility(View.VISIBLE);
        wrongHeader1.setVisibility(View.GONE);
        wrongHeader2.setVisibility(View.GONE);
        updateConfirmButtonState();
    }

    /**
     * Fills the first length dots and empties the rest; for example, length 3 shows dots 1–3 as
     * entered and dots 4–8 as empty.
     */
    public void updatePinDots(int length) {
        int index = 1;
        while (index <= length) {
            ImageView imageView = (ImageView) rootView.findViewWithTag(Integer.toString(index));
            index++;
            imageView.setImageResource(com.caltania.projectPCL.R.drawable.password_entered);
        }
        for (int emptyIndex = length + 1; emptyIndex <= 8; emptyIndex++) {
            ((ImageView) rootView.findViewWithTag(Integer.toString(emptyIndex))).setImageResource(com.caltania.projectPCL.R.drawable.password);
        }
    }

    /**
     * Create path: the entered value is staged as both the password and the new password. The
     * request is sent with method 1, Volley's POST, and a null body argument.
     */
    public void submitPassword() {
        this.host.showLoading();
        GlobalResources.getInstance().setPassword(this.passwordField.getText().toString());
        GlobalResources.getInstance().setNewPassword(this.passwordField.getText().toString());
        NetworkManager.getInstance(getActivity()).addToRequestQueue(new EncryptedJsonRequest(1, null, NetworkManager.buildUrl("account/createPassword"), ResponseObject.class, new Response.Listener() {

            public void handleResponse(ResponseObject responseObject) {
                PasswordConfirmFragment.this.host.hideLoading();
                if (NetworkManager.getInstance(PasswordConfirmFragment.this.getActivity()).isSuccessResponse(responseObject, true)) {
                    // Only on success are the user id saved, the analytics customer id set and the
                    // login tracked.
                    SharedPrefsHelper.putString(PasswordConfirmFragment.this.getActivity(), "PREF_0004", GlobalResources.getInstance().getUserId());
                    AnalyticsTracker.setCustomerId(PasswordConfirmFragment.this.getActivity(), GlobalResources.getInstance().gethCust());
                    AnalyticsTracker.trackLogin(PasswordConfirmFragment.this.getActivity());
                    SharedPrefsHelper.putBoolean(PasswordConfirmFragment.this.getActivity(), "PREF_0008", false);
                    try {
                        // Key generation and encryption errors are swallowed, so onPasswordSaved
                        // still runs and PREF_0011 keeps whatever it held before.
                        KeyStoreHelper.generateKey(PasswordConfirmFragment.this.getActivity(), "KEYSTORE_ALIAS_P");
                        // The password is read from GlobalResources here, so this must run before
                        // the staged values are cleared below.
                        SharedPrefsHelper.putString(PasswordConfirmFragment.this.getActivity(), "PREF_0011", KeyStoreHelper.encrypt("KEYSTORE_ALIAS_P", GlobalResources.getInstance().getPassword()));
                    } catch (Exception unused) {
                    }
                    PasswordConfirmFragment.this.sharedData.onPasswordSaved();
                }
                // The staged values are cleared whether the response succeeded or not.
                GlobalResources.getInstance().setPassword("");
                GlobalResources.getInstance().setNewPassword("");
            }

            @Override
            public void onResponse(Object response) {
                handleResponse((ResponseObject) response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error, no password is stored and the staged values are cleared just
                // as after a response.
                NetworkManager.getInstance(PasswordConfirmFragment.this.getActivity()).handleError();
                PasswordConfirmFragment.this.host.hideLoading();
                GlobalResources.getInstance().setPassword("");
                GlobalResources.getInstance().setNewPassword("");
            }
        }));
    }

    /**
     * Reset path: the current password from the arguments, which may be null, is staged as the
     * password and the entry as the new password.
     */
    public void resetPassword() {
        this.host.showLoading();
        GlobalResources.getInstance().setPassword(this.currentPassword);
        GlobalResources.getInstance().setNewPassword(this.passwordField.getText().toString());
        NetworkManager.getInstance(getActivity()).addToRequestQueue(new EncryptedJsonRequest(1, null, NetworkManager.buildUrl("account/resetPassword"), ResponseObject.class, new Response.Listener() {

            public void handleResponse(ResponseObject responseObject) {
                PasswordConfirmFragment.this.host.hideLoading();
                if (NetworkManager.getInstance(PasswordConfirmFragment.this.getActivity()).isSuccessResponse(responseObject, true)) {
                    try {
                        if (PasswordConfirmFragment.this.tag != null) {
                            // The success analytics event with "Y" is logged only for the
                            // RESET_PASSWORD tag; any error in it is swallowed so the steps below
                            // still run.
                            if (PasswordConfirmFragment.this.tag.equalsIgnoreCase("RESET_PASSWORD")) {
                                Map map = new HashMap<>();
                                map.put("success", "Y");
                                AnalyticsTracker.logScreenEventWithParams(PasswordConfirmFragment.this.getActivity(),  "reset_account_password","omc_reset_account_password", "omc_reset_account_password_thankyou_view", map);

                            }
                        }
                    } catch (Exception unused) {
                    }
                    try {
                        // Generates the key before encrypting with it, as on creation. It reads the
                        // new password, so it must run before the values are cleared.
                        KeyStoreHelper.generateKey(PasswordConfirmFragment.this.getActivity(), "KEYSTORE_ALIAS_P");
                        SharedPrefsHelper.putString(PasswordConfirmFragment.this.getActivity(), "PREF_0011", KeyStoreHelper.encrypt("KEYSTORE_ALIAS_P", GlobalResources.getInstance().getNewPassword()));
                    } catch (Exception unused) {
                    }
                    // getActivity() can be null when the fragment is no longer attached.
                    if (PasswordConfirmFragment.this.getActivity() != null) {
                        // A successful reset ends the hosting activity instead of calling
                        // onPasswordSaved as the create path does.
                        PasswordConfirmFragment.this.getActivity().finish();
                    }
                } else if (PasswordConfirmFragment.this.tag != null) {
                    if (PasswordConfirmFragment.this.tag.equalsIgnoreCase("RESET_PASSWORD")) {
                        Map map = new HashMap<>();
                        map.put("success", "N");
                        AnalyticsTracker.logScreenEventWithParams(PasswordConfirmFragment.this.getActivity(),  "reset_account_password","omc_reset_account_password", "omc_reset_account_password_thankyou_view", map);
                    }
                }
                // The old and new passwords are cleared after every response, successful or not.
                GlobalResources.getInstance().setPassword("");
                GlobalResources.getInstance().setNewPassword("");
            }

            @Override
            public void onResponse(Object response) {
                handleResponse((ResponseObject) response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On error, loading ends and the staged passwords are cleared; no analytics event
                // is logged.
                NetworkManager.getInstance(PasswordConfirmFragment.this.getActivity()).handleError();
                PasswordConfirmFragment.this.host.hideLoading();
                GlobalResources.getInstance().setPassword("");
                GlobalResources.getInstance().setNewPassword("");
            }
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen leaves the foreground; onViewCreated opens it again
        // only when the view is created.
        ViewUtilsKt.hideKeyboard(getActivity(), rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // equals is case-sensitive and null-safe here, so a null tag or another spelling gets the
        // registration screen view.
        if ("RESET_PASSWORD".equals(this.tag)) {
            this.host.setScreenView(ScreenView.VIEW_CONFIRM_RESET_PASSWORD);
            AnalyticsTracker.logScreenEvent(getActivity(), "reset_account_password","omc_reset_account_password","omc_reset_account_password_reenter_view");
        } else {
            this.host.setScreenView(ScreenView.VIEW_CONFIRM_PASSWORD);
            AnalyticsTracker.logScreenEvent(getActivity(), "registration_confirm_password" ,"registration_progress","omc_general_register_pwd_confirm_view");
        }
        // The page view is logged under the registration name for every tag, including
        // RESET_PASSWORD.
        AnalyticsTracker.logPageView(getActivity(), "registration_confirm_password", "omc_registration_confirm_password_view");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The toolbar title uses the same RESET_PASSWORD check as onResume.
        if ("RESET_PASSWORD".equals(this.tag)) {
            this.host.setToolbarTitle(this, getString(com.caltania.projectPCL.R.string.set_password_reset_title));
        } else {
            this.host.setToolbarTitle(this, getString(com.caltania.projectPCL.R.string.set_password_title));
        }

        // post runs the request later on the UI thread, after onViewCreated has returned and the
        // field is in the view hierarchy.
        this.passwordField.post(new Runnable() {
            @Override
            public void run() {
                ViewUtilsKt.showKeyboard(getActivity(), passwordField);
            }
        });
    }
}
