/*
 * Runs the login screen: an eight-character password shown as eight dots, plus an optional
 * fingerprint route that unlocks a stored access code. Each edit updates the dots and the login
 * button. The login button, the keyboard's Done action and a successful fingerprint dialog all
 * lead to performLogin. performLogin places the password in GlobalResources, posts an encrypted
 * request to account/login, and clears the password when a reply or error arrives. The reply's
 * status code selects one of four outcomes: lock handling, success, an in-place wrong-password
 * retry, or a generic failure. Outcomes go to the LoginNavigator in sharedData, and the PREF_0010
 * flag controls both the fingerprint button and the automatic prompt on entry.
 */
package com.valdenix.hcesdk.login;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.login.models.LoginResponse;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.FingerprintAuthManager;
import com.valdenix.hcesdk.events2.KeyStoreHelper;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class LoginFragment extends BaseFragment<LoginNavigator> implements FingerprintDialogFragment.FingerprintCallback {

    /**
     * dismissToMainMenu decides whether closing opens the main menu or finishes the activity;
     * isOfferPlatform only selects the close menu's variant.
     */
    private boolean dismissToMainMenu, isOfferPlatform;
    private View rootView;
    private EditText passwordField;
    private Button loginButton;
    private Button fingerprintButton;
    private Button forgotPasswordButton;
    private TextView headerText;
    private TextView subHeaderText;
    private ImageView passwordDot1;
    private ImageView passwordDot2;
    private ImageView passwordDot3;
    private ImageView passwordDot4;
    private ImageView passwordDot5;
    private ImageView passwordDot6;
    private ImageView passwordDot7;
    private ImageView passwordDot8;
    /**
     * Holds the dialog most recently returned by FingerprintAuthManager.show, so onPause and a
     * failed cipher check can close it; it is null until fingerprint is first offered.
     */
    private FingerprintDialogFragment fingerprintDialog = null;

    /**
     * These defaults match the fallbacks read in onCreate, so the result is the same with or
     * without arguments.
     */
    public LoginFragment() {
        dismissToMainMenu = true;
        isOfferPlatform = false;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance(boolean dismissToMainMenu, boolean isOfferPlatform) {
        LoginFragment fragment = new LoginFragment();
        Bundle f2Args = new Bundle();
        f2Args.putBoolean("dismissToMainMenu", dismissToMainMenu);
        f2Args.putBoolean("isOfferPlatform", isOfferPlatform);
        fragment.setArguments(f2Args);
        return fragment;
    }

    /**
     * Runs the cipher unlocked by the scan over a fixed string and discards the output; finishing
     * without an exception is taken as proof the key works. On success it sets PREF_0010, which
     * setupViews reads to enable fingerprint, and logs in with the stored code. On
     * BadPaddingException or IllegalBlockSizeException it only closes the dialog, leaving password
     * entry available.
     */
    private void loginWithCipher(Cipher cipher) {
        try {
            cipher.doFinal("WEWA_FINGER_PRINT".getBytes());

            if (getActivity() != null) {
                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0010", true);
            } else {
                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0010", true);
            }
            performLogin(true);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            if (fingerprintDialog != null) {
                fingerprintDialog.dismiss();
            }
        }
    }

    @Override
    public void onAuthenticated(boolean withFingerprint, FingerprintManager.CryptoObject cryptoObject) {
        if (withFingerprint) {
            // A success without a crypto object cannot be checked, so it throws instead of logging
            // in; a call with withFingerprint false does nothing.
            if (cryptoObject == null) {
                throw new RuntimeException("cryptoObject not valid");
            }
            // The user has authenticated with fingerprint; confirm it by using the cipher
            loginWithCipher(cryptoObject.getCipher());
        }
    }

    /**
     * Clears any pending deep link, then either opens the main menu or finishes the activity; the
     * finish is skipped when the fragment is detached.
     */
    public void onCloseClicked() {
        AnalyticsTracker.clearDeeplink();

        if (dismissToMainMenu) {
            navigateToMainMenu();
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    public void updateLoginButton() {
        // Only a length of exactly 8 enables the button. For example, 7 characters gives a
        // disabled gray button, and 8 gives an enabled one, pink under the offer-promotion host
        // tag and the secondary color otherwise.
        if (passwordField.getText().length() == 8) {
            loginButton.setEnabled(true);
            if (host.getFragmentTag().equalsIgnoreCase("OFFER_PLATFORM_PROMOTION")) {
                loginButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.offer_platform_pink));
            } else {
                loginButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_secondaryColor_light));
            }
        } else {
            loginButton.setEnabled(false);
            loginButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_thirdColor_lightGray));
        }
    }

    public void navigateToMainMenu() {
        Intent intentToMainMenu = new Intent(getActivity(), MainMenuActivity.class);
        // CLEAR_TOP removes any activities above an existing main menu in this task instead of
        // stacking another copy on top.
        intentToMainMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentToMainMenu);
    }

    public void setupViews() {
        // Three outcomes are possible: hidden when the device has no fingerprint support, shown
        // but disabled gray when PREF_0010 is false, or enabled. prepare runs only in the enabled
        // case, ahead of the automatic prompt further down.
        if (CommonUtils.isFingerprintAvailable(getActivity())) {
            fingerprintButton.setVisibility(View.VISIBLE);

            if (SharedPrefsHelper.getBoolean(getActivity(), "PREF_0010")) {
                fingerprintButton.setEnabled(true);
                if (host.getFragmentTag().equalsIgnoreCase("OFFER_PLATFORM_PROMOTION")) {
                    fingerprintButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.offer_platform_pink));
                } else {
                    fingerprintButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_secondaryColor_light));
                }
                FingerprintAuthManager.prepare();
            } else {
                fingerprintButton.setEnabled(false);
                fingerprintButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_thirdColor_lightGray));
            }
        } else {
            fingerprintButton.setVisibility(View.GONE);
        }

        if (host.getFragmentTag().equalsIgnoreCase("OFFER_PLATFORM_PROMOTION")) {
            forgotPasswordButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.offer_platform_pink));
        } else {
            forgotPasswordButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_secondaryColor_light));
        }

        // updatePasswordDots finds the dots by these tags, "1" to "8", so they must be set before
        // the first text change.
        passwordDot1.setTag("1");
        passwordDot2.setTag("2");
        passwordDot3.setTag("3");
        passwordDot4.setTag("4");
        passwordDot5.setTag("5");
        passwordDot6.setTag("6");
        passwordDot7.setTag("7");
        passwordDot8.setTag("8");
        passwordField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both run on every edit, including deletions and pasted text, so the dots and the
                // button always match the current length.
                updatePasswordDots(s.length());
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The mask keeps only the action bits of actionId. Done with exactly 8 characters
                // logs in, then falls through to default, so every case returns false and the
                // editor's own Done handling still runs.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (passwordField.getText().length() == 8) {
                            performLogin(false);
                        }
                    default:
                        return false;
                }
            }
        });

        headerText.setText(ViewUtilsKt.getGreeting(getActivity()));

        // Sets the initial button state before any typing, because the watcher only fires on
        // changes.
        updateLoginButton();

        // Prompt for fingerprint right after the page is shown.
        if (CommonUtils.isFingerprintAvailable(getActivity()) && SharedPrefsHelper.getBoolean(getActivity(), "PREF_0010")) {
            if (getActivity() != null) {
                AnalyticsTracker.logScreenEvent(getActivity(), "login", "login_progress", "omc_general_login_bio_auth_click");
                // Stored so onPause and loginWithCipher can close this automatically opened
                // dialog.
                fingerprintDialog = FingerprintAuthManager.show(getActivity(), getParentFragmentManager(), FingerprintDialogFragment.FingerprintPurpose.LOGIN_WITH_FINGERPRINT, this, "FingerPrintAuthenticationDialogFragment");
            }
        } else {
            // Bring up the keyboard for password input
            ViewUtilsKt.showKeyboard(getActivity(), passwordField);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the constructor defaults stay in place.
        if (getArguments() != null) {
            dismissToMainMenu = getArguments().getBoolean("dismissToMainMenu", true);
            isOfferPlatform = getArguments().getBoolean("isOfferPlatform", false);
        }
    }

    /**
     * Fills dots 1 to length and empties the rest up to 8. For example, length 3 fills dots 1–3
     * and empties 4–8, and length 0 empties all of them.
     */
    public void updatePasswordDots(int length) {
        for (int i = 1; i <= length; i++) {
            ((ImageView) rootView.findViewWithTag(Integer.toString(i))).setImageResource(R.drawable.password_entered);
        }

        for (int i = length + 1; i <= 8; i++) {
            ((ImageView) rootView.findViewWithTag(Integer.toString(i))).setImageResource(R.drawable.password);
        }
    }

    /**
     * Chooses the password source from isFingerprint, stores it in GlobalResources, and queues the
     * login request. Replies are handled later on the listeners below.
     */
    public void performLogin(boolean isFingerprint) {
        AnalyticsTracker.logScreenEvent(getActivity(), "login", "login_progress", "omc_general_login_click");
        ViewUtilsKt.hideKeyboard(getActivity(), passwordField);
        // The button stays disabled until a wrong-password ("3") response re-checks the field.
        loginButton.setEnabled(false);
        host.onReset();

        if (isFingerprint) {
            try {
                String encryptedAccessCode = SharedPrefsHelper.getString(getActivity(), "PREF_0011");
                String accessCode = KeyStoreHelper.decrypt("KEYSTORE_ALIAS_P", encryptedAccessCode);
                GlobalResources.getInstance().setPassword(accessCode);
            } catch (Exception e) {
                host.hideLoading();
                fingerprintButton.setEnabled(false);
                fingerprintButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_thirdColor_lightGray));
                return;
            }
        } else {
            // The typed text is used as is; the Done and button paths only call this when the
            // field has reached 8 characters.
            GlobalResources.getInstance().setPassword(passwordField.getText().toString());
        }

        // No credentials are passed to this constructor; the password was placed in
        // GlobalResources just above.
        EncryptedJsonRequest<LoginResponse> request = new EncryptedJsonRequest<>(
                Request.Method.POST,
                null,
                NetworkManager.buildUrl("account/login"),
                LoginResponse.class,
                new Response.Listener<LoginResponse>() {
                    @Override
                    public void onResponse(LoginResponse response) {
                        host.hideLoading();
                        String statusCode = response.getStatusCode();

                        // "404" is tested before the generic response handler, so it always sets
                        // PREF_0008 and passes the code to onLoginFailed.
                        if ("404".equals(statusCode)) {
                            AnalyticsTracker.logScreenEvent(getActivity(), "login", "login_progress", "omc_general_login_locked_view");
                            if (getActivity() != null) {
                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0008", true);
                            } else {
                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0008", true);
                            }
                            sharedData.onLoginFailed(statusCode);
                        } else if (NetworkManager.getInstance(getActivity()).handleResponse(response, false)) {
                            AnalyticsTracker.logScreenEvent(getActivity(), "login", "login", null);
                            GlobalResources.getInstance().setSessionId(response.getsToken());
                            AccountSummary.getInstance(getActivity()).setDisplayName(response.getDisplayName());
                            if (getActivity() != null) {
                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0016", response.getPromotionEnabled());
                            } else {
                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0016", response.getPromotionEnabled());
                            }
                            // A missing or empty hc value gives an empty customer id.
                            String hc = "";
                            if (response.getHc() != null && !response.getHc().isEmpty()) {
                                hc = response.getHc();
                            }
                            AnalyticsTracker.setCustomerId(getActivity(), hc);
                            AnalyticsTracker.setUserProperties(getActivity());

                            sharedData.onLoginSucceeded();
                        } else if (statusCode.equalsIgnoreCase("3")) {
                            AnalyticsTracker.logScreenEvent(getActivity(), "login", "login_progress", "omc_general_login_failed");


                            headerText.setText(getResources().getString(R.string.login_wrongPasswordLabel));
                            subHeaderText.setText(getResources().getString(R.string.login_failMessage));
                            passwordField.getText().clear();
                            updateLoginButton();
                        } else {
                            sharedData.onLoginFailed(statusCode);
                        }

                        // Runs after every status branch, so the password is removed from
                        // GlobalResources once any reply arrives; the error listener does the
                        // same.
                        GlobalResources.getInstance().setPassword("");

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport error shows the shared network-failure notice and keeps this
                        // screen; the login button stays disabled until the field changes.
                        NetworkManager.getInstance(getActivity()).showNetworkFailure();
                        host.hideLoading();
                        GlobalResources.getInstance().setPassword("");
                    }
                });
        // Queued without waiting; the response and error listeners above run when the request
        // completes.
        NetworkManager.getInstance(getActivity()).addToRequestQueue(request);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only the menu resource differs; both variants are handled by the same close item below.
        if (isOfferPlatform) {
            inflater.inflate(R.menu.menu_close_only_black, menu);
        } else {
            inflater.inflate(R.menu.menu_close_only, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        passwordField = rootView.findViewById(R.id.editText_login_password);
        loginButton = rootView.findViewById(R.id.button_login_ok);
        fingerprintButton = rootView.findViewById(R.id.button_login_fingerPrint);
        forgotPasswordButton = rootView.findViewById(R.id.button_login_forgetPassword);
        headerText = rootView.findViewById(R.id.textView_login_header1);
        subHeaderText = rootView.findViewById(R.id.textView_login_header2);
        passwordDot1 = rootView.findViewById(R.id.imageVIew_login_password1);
        passwordDot2 = rootView.findViewById(R.id.imageVIew_login_password2);
        passwordDot3 = rootView.findViewById(R.id.imageVIew_login_password3);
        passwordDot4 = rootView.findViewById(R.id.imageVIew_login_password4);
        passwordDot5 = rootView.findViewById(R.id.imageVIew_login_password5);
        passwordDot6 = rootView.findViewById(R.id.imageVIew_login_password6);
        passwordDot7 = rootView.findViewById(R.id.imageVIew_login_password7);
        passwordDot8 = rootView.findViewById(R.id.imageVIew_login_password8);


        // Tapping the password area opens the keyboard for passwordField.
        rootView.findViewById(R.id.layout_login_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtilsKt.showKeyboard(view.getContext(), passwordField);
            }
        });
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logScreenEvent(getActivity(), "login", "login_progress", "omc_general_login_forget_pwd_click");
                sharedData.onForgotPassword();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performLogin(false);
            }
        });
        fingerprintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logScreenEvent(getActivity(), "login", "login_progress", "omc_general_login_bio_auth_click");
                fingerprintDialog = FingerprintAuthManager.show(view.getContext(), getParentFragmentManager(),
                        FingerprintDialogFragment.FingerprintPurpose.LOGIN_WITH_FINGERPRINT, LoginFragment.this,
                        "FingerPrintAuthenticationDialogFragment");
            }
        });

        // Needs every view field assigned above, and it may open the fingerprint dialog at once.
        setupViews();

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The close item goes to onCloseClicked; other items fall through to the superclass.
            case R.id.action_form_cancel:
                onCloseClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A fingerprint dialog opened by this screen is dismissed when this fragment reaches
        // onPause.
        if (this.fingerprintDialog != null) {
            this.fingerprintDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        // The view event and sheet are sent before super.onResume runs.
        AnalyticsTracker.logScreenEvent(getActivity(), "login", "login_progress", "omc_general_login_view");
        host.showSheet(ScreenView.VIEW_LOGIN);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment and the login title to the host once the view exists.
        this.host.onFragmentResult(this, getString(R.string.login_loginTitle));
    }
}
