/*
 * Runs an eight-character password login screen and posts the password to account/login, taking it
 * either from passwordField or, after a fingerprint check, by decrypting the string saved under
 * PREF_0011. onCreateView binds the views and then calls setupLoginControls, which wires the text
 * watcher and either opens the fingerprint dialog or shows the keyboard. The dialog reports back
 * through onAuthenticated, which runs authenticateWithCipher and then submitLogin(true). The
 * PREF_0010 flag gates the whole fingerprint path. The password is held in GlobalResources while a
 * request is in flight and is set to an empty string when either Volley listener runs.
 */
package app.authentication;

import android.annotation.TargetApi;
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

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.login.models.LoginResponse;
import com.caltania.projectPCL.main.MainMenuActivity;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import app.base.BaseFragment;
import app.analytics.AnalyticsTracker;
import app.analytics.PrefsUtils;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import app.util.AppUtils;
import app.util.ViewUtils;
import com.valdenix.hcesdk.events2.ScreenView;
import common.BiometricAuthManager;
import com.valdenix.hcesdk.events2.KeyStoreHelper;

public class LoginPasswordFragment extends BaseFragment<LoginFailView> implements FingerprintDialogFragment.AuthenticationCallback {

    /**
     * Holds the most recently shown fingerprint dialog, or null if none has been shown; it is
     * never reset to null, so a later onPause calls dismiss on the same object again.
     */
    private FingerprintDialogFragment fingerprintDialog = null;
    /**
     * The defaults here match the defaults read in onCreate, so a fragment created without
     * arguments acts the same as one built by newInstance(true, false).
     */
    private boolean dismissToMainMenu = true;
    private boolean isOfferPlatform = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys read here must match the ones newInstance writes; a missing key falls back to
        // the same default as the field.
        if(getArguments() != null) {
            Bundle extras = getArguments();
            dismissToMainMenu = extras.getBoolean("dismissToMainMenu", true);
            isOfferPlatform = extras.getBoolean("isOfferPlatform", false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.navigateTo(this, getString(R.string.login_loginTitle));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The offer-platform flag only selects the black variant of the close-only menu; the menu
        // item id handled in onOptionsItemSelected is expected in both resources.
        if(this.isOfferPlatform) {
            inflater.inflate(R.menu.menu_close_only_black, menu);
        }else{
            inflater.inflate(R.menu.menu_close_only, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Returning true marks the close item as consumed; any other item is passed to the
        // superclass.
        if (itemId == R.id.action_form_cancel) {
            cancelLogin();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps the fingerprint dialog from staying up over a paused fragment.
        if (fingerprintDialog != null) {
            fingerprintDialog.dismiss();
        }
    }

    /**
     * Factory that stores both flags in the argument bundle so onCreate can read them back,
     * including after the system recreates the fragment.
     */
    public static LoginPasswordFragment newInstance(boolean dismissToMainMenu, boolean isOfferPlatform) {
        LoginPasswordFragment fragment = new LoginPasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean("dismissToMainMenu", dismissToMainMenu);
        args.putBoolean("isOfferPlatform", isOfferPlatform);
        fragment.setArguments(args);
        return fragment;
    }

    // Checks that the fingerprint-unlocked cipher works before logging in with the stored password.
    private void authenticateWithCipher(Cipher cipher) {
        try {
            // The fixed input is encrypted only to prove the fingerprint-unlocked cipher is
            // usable; the output is discarded. A BadPaddingException or IllegalBlockSizeException
            // skips login and only calls dismiss on the dialog, if one is open.
            byte[] input = "WEWA_FINGER_PRINT".getBytes();
            cipher.doFinal(input);
            if (getContext() != null) {
                // Sets the same PREF_0010 flag that setupLoginControls reads to enable the
                // fingerprint button and to auto-open the dialog. Falls back to getActivity() when
                // getContext() is null.
                PrefsUtils.putBoolean(getContext(), "PREF_0010", true);
            } else {
                PrefsUtils.putBoolean(getActivity(), "PREF_0010", true);
            }
            submitLogin(true);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            if (fingerprintDialog != null) {
                fingerprintDialog.dismiss();
            }
        }
    }

    @Override
    @TargetApi(23)
    public void onAuthenticated(boolean withFingerprint, FingerprintManager.CryptoObject cryptoObject) {
        if (withFingerprint) {
            // A fingerprint success without a CryptoObject cannot supply the cipher, so it fails
            // hard instead of logging in. A call with withFingerprint false does nothing at all.
            if (cryptoObject == null) {
                throw new RuntimeException("cryptoObject not valid");
            }
            authenticateWithCipher(cryptoObject.getCipher());
        }
    }

    public void cancelLogin() {
        AnalyticsTracker.resetDeeplinkState();
        // When dismissToMainMenu is true, it opens the main menu. Otherwise it finishes
        // getActivity(), if present.
        if (dismissToMainMenu) {
            openMainMenu();
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    public void updateOkButtonState() {
        // Only a length of exactly 8 enables OK; for example 7 characters leaves it disabled and
        // gray, and 8 enables it.
        if (passwordField.getText().length() == 8) {
            okButton.setEnabled(true);
            // The host title "OFFER_PLATFORM_PROMOTION", compared ignoring case, switches the
            // accent colour to pink; the same check appears in setupLoginControls.
            if (host.getHostTitle().equalsIgnoreCase("OFFER_PLATFORM_PROMOTION")) {
                okButton.setTextColor(ContextCompat.getColor(getContext(), R.color.offer_platform_pink));
            } else {
                okButton.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_light));
            }
        } else {
            okButton.setEnabled(false);
            okButton.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
        }
    }

    @Override
    public void onResume() {
        AnalyticsTracker.logActivityEvent(getActivity(), "login", "cdp_omc_general", "omc_general_login_view");
        host.setScreenEvent(ScreenView.VIEW_LOGIN);
        super.onResume();
    }

    public void openMainMenu() {
        Intent intent = new Intent(getContext(), MainMenuActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if MainMenuActivity is already in the task, the activities
        // above it are finished and that instance is reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The view fields are set only in onCreateView, so every method that reads them, including the
     * text watcher, must run after it.
     */
    private View rootView;

    private Button okButton;
    private Button fingerprintButton;
    private Button forgotPasswordButton;
    private ImageView passwordDot1;
    private ImageView passwordDot2;
    private ImageView passwordDot3;
    private ImageView passwordDot4;
    private ImageView passwordDot5;
    private ImageView passwordDot6;
    private ImageView passwordDot7;
    private ImageView passwordDot8;
    private EditText passwordField;
    private TextView headerTitleText;
    private TextView headerSubtitleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view to its container.
        rootView = inflater.inflate(R.layout.fragment_login, container, false);

        passwordField = rootView.findViewById(R.id.editText_login_password);
        okButton = rootView.findViewById(R.id.button_login_ok);
        fingerprintButton = rootView.findViewById(R.id.button_login_fingerPrint);
        forgotPasswordButton = rootView.findViewById(R.id.button_login_forgetPassword);

        headerTitleText = rootView.findViewById(R.id.textView_login_header1);
        headerSubtitleText = rootView.findViewById(R.id.textView_login_header2);

        passwordDot1 = rootView.findViewById(R.id.imageVIew_login_password1);
        passwordDot2 = rootView.findViewById(R.id.imageVIew_login_password2);
        passwordDot3 = rootView.findViewById(R.id.imageVIew_login_password3);
        passwordDot4 = rootView.findViewById(R.id.imageVIew_login_password4);
        passwordDot5 = rootView.findViewById(R.id.imageVIew_login_password5);
        passwordDot6 = rootView.findViewById(R.id.imageVIew_login_password6);
        passwordDot7 = rootView.findViewById(R.id.imageVIew_login_password7);
        passwordDot8 = rootView.findViewById(R.id.imageVIew_login_password8);

        // Tapping anywhere on the password row brings up the keyboard for passwordField.
        rootView.findViewById(R.id.layout_login_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.showKeyboard(view.getContext(), passwordField);
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logActivityEvent(getActivity(), "login", "cdp_omc_general", "omc_general_login_forget_pwd_click");
                // The forgot-password action is handed to extraData.showAccountLocked after the
                // analytics event is logged.
                extraData.showAccountLocked();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The OK button always submits the typed password; the fingerprint path reaches
                // submitLogin only through authenticateWithCipher.
                submitLogin(false);
            }
        });

        fingerprintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logActivityEvent(getActivity(), "login", "cdp_omc_general", "omc_general_login_bio_auth_click");
                FingerprintDialogFragment dialog = BiometricAuthManager.DialogFactory.showFingerprintDialog(view.getContext(),
                        getParentFragmentManager(), FingerprintDialogFragment.LaunchMode.LOGIN_WITH_FINGERPRINT,
                        LoginPasswordFragment.this, "FingerPrintAuthenticationDialogFragment");
                // Stored so that onPause and the cipher failure path can reach the latest dialog.
                fingerprintDialog = dialog;
            }
        });

        // Called last because it reads every view field bound above.
        setupLoginControls();

        return rootView;
    }

    public void setupLoginControls() {
        // The fingerprint button has three states: hidden when fingerprint is unavailable, shown
        // but disabled and gray when PREF_0010 is unset, and enabled, coloured and with the dialog
        // factory initialized when it is set.
        if (AppUtils.isFingerprintAvailable(getContext())) {
            fingerprintButton.setVisibility(View.VISIBLE);
            if (PrefsUtils.getBoolean2(getContext(), "PREF_0010")) {
                fingerprintButton.setEnabled(true);
                if (host.getHostTitle().equalsIgnoreCase("OFFER_PLATFORM_PROMOTION")) {
                    fingerprintButton.setTextColor(ContextCompat.getColor(getContext(), R.color.offer_platform_pink));
                } else {
                    fingerprintButton.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_light));
                }
                BiometricAuthManager.DialogFactory.initialize();
            } else {
                fingerprintButton.setEnabled(false);
                fingerprintButton.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
            }
        } else {
            fingerprintButton.setVisibility(View.GONE);
        }
        if (host.getHostTitle().equalsIgnoreCase("OFFER_PLATFORM_PROMOTION")) {
            forgotPasswordButton.setTextColor(ContextCompat.getColor(getContext(), R.color.offer_platform_pink));
        } else {
            forgotPasswordButton.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_light));
        }
        // These string tags are what updatePasswordDots finds with findViewWithTag, so they must
        // be set before the first text change.
        passwordDot1.setTag("1");
        passwordDot2.setTag("2");
        passwordDot3.setTag("3");
        passwordDot4.setTag("4");
        passwordDot5.setTag("5");
        passwordDot6.setTag("6");
        passwordDot7.setTag("7");
        passwordDot8.setTag("8");
        // Each text change redraws the dots and recalculates the OK button state from the new
        // length; the other two callbacks are left empty.
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updatePasswordDots(s.length());
                updateOkButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Masking with IME_MASK_ACTION keeps only the action bits of actionId, so the Done
                // key is matched even if flag bits are set.
                int result = actionId & EditorInfo.IME_MASK_ACTION;
                switch (result) {
                    case EditorInfo.IME_ACTION_DONE:
                        // Done submits only with a full 8-character password; with fewer
                        // characters it does nothing.
                        if (passwordField.getText().length() == 8) {
                            submitLogin(false);
                        }
                        break;
                }

                // Returning false reports the action as not consumed, so the default editor
                // handling still runs.
                return false;
            }
        });

        headerTitleText.setText(ViewUtils.getGreeting(getContext()));

        // Sets the initial OK button state, because the text watcher fires only on later changes.
        updateOkButtonState();

        // With fingerprint available and PREF_0010 set, the dialog opens on entry instead of the
        // keyboard. The reference is kept so onPause can call dismiss on it.
        if (AppUtils.isFingerprintAvailable(getContext())) {
            if (PrefsUtils.getBoolean2(getContext(), "PREF_0010")) {

                // The dialog is shown only while the fragment has a context; if it has none,
                // neither the dialog nor the keyboard appears.
                if (getContext() != null) {
                    AnalyticsTracker.logActivityEvent(getActivity(), "login", "cdp_omc_general", "omc_general_login_bio_auth_click");
                    FingerprintDialogFragment dialog = BiometricAuthManager.DialogFactory.showFingerprintDialog(getContext(),
                            getParentFragmentManager(), FingerprintDialogFragment.LaunchMode.LOGIN_WITH_FINGERPRINT,
                            this, "FingerPrintAuthenticationDialogFragment");
                    fingerprintDialog = dialog;
                }
            } else {
                ViewUtils.showKeyboard(getContext(), passwordField);
            }
        } else {
            ViewUtils.showKeyboard(getContext(), passwordField);
        }
    }

    public void updatePasswordDots(int length) {
        // Marks dots 1 to length as entered and resets the rest; for example length 3 fills dots 1
        // to 3 and clears 4 to 8, and length 0 clears all eight.
        for (int i = 1; i <= length; i++) {
            ImageView imageView = rootView.findViewWithTag(Integer.toString(i));
            imageView.setImageResource(R.drawable.password_entered);
        }

        for (int i = length + 1; i <= 8; i++) {
            ImageView imageView = rootView.findViewWithTag(Integer.toString(i));
            imageView.setImageResource(R.drawable.password);
        }
    }

    public void submitLogin(boolean fromFingerPrint){
        AnalyticsTracker.logActivityEvent(getActivity(), "login", "cdp_omc_general", "omc_general_login_click");

        ViewUtils.hideKeyboard(getContext(), passwordField);

        // Disabled for the whole request to block double submits. The "3" branch re-checks the
        // cleared field; otherwise the next text change recalculates it.
        okButton.setEnabled(false);

        host.clearState();

        // The fingerprint path decrypts the PREF_0011 string with the "KEYSTORE_ALIAS_P" keystore
        // alias instead of reading the field.
        if(fromFingerPrint) {
            try {
                String rv = KeyStoreHelper.decrypt("KEYSTORE_ALIAS_P", PrefsUtils.getString2(getContext(), "PREF_0011"));
                GlobalResources.getInstance().setPassword(rv);
            } catch (Exception e) {
                host.hideProgress();
                fingerprintButton.setEnabled(false);
                fingerprintButton.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
                return;
            }
        } else {
            GlobalResources.getInstance().setPassword(passwordField.getText().toString());
        }

        NetworkManager networkManager = NetworkManager.getInstance(getContext());
        // The request body argument is null and the password is not passed here; it is held in
        // GlobalResources.
        EncryptedJsonRequest<LoginResponse> request = new EncryptedJsonRequest<>(Request.Method.POST,
                null, NetworkManager.buildUrl("account/login"), LoginResponse.class,
                new Response.Listener<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse response) {
                host.hideProgress();
                String errorMessage = response.getStatusCode();
                // A "404" status code, compared null-safely, sets PREF_0008 and shows that code as
                // a message, without calling handleResponseObject.
                if ("404".equals(errorMessage)) {
                    AnalyticsTracker.logActivityEvent(getActivity(), "login", "cdp_omc_general", "omc_general_login_locked_view");
                    if (getContext() != null) {
                        PrefsUtils.putBoolean(getContext(), "PREF_0008", true);
                    } else {
                        PrefsUtils.putBoolean(getActivity(), "PREF_0008", true);
                    }
                    extraData.showMessage(errorMessage);
                } else {
                    // handleResponseObject decides whether any other status counts as success; the
                    // false argument is passed unchanged.
                    boolean success = NetworkManager.getInstance(getContext()).handleResponseObject(response, false);
                    if (success) {
                        AnalyticsTracker.logActivityEvent(getActivity(), "login", "cdp_omc_general", "omc_general_login_success");
                        // On success the session id, display name, the promotion flag under
                        // PREF_0016 and the analytics customer id are stored before
                        // extraData.goToHome runs.
                        GlobalResources.getInstance().setSessionId(response.getsToken());
                        AccountSummary.getInstance(getContext()).setDisplayName(response.getDisplayName());
                        if (getContext() != null) {
                            PrefsUtils.putBoolean(getContext(), "PREF_0016", response.getPromotionEnabled());
                        } else {
                            PrefsUtils.putBoolean(getActivity(), "PREF_0016", response.getPromotionEnabled());
                        }
                        String customerId;
                        // A null or empty getHc value becomes an empty customer id, so
                        // setCustomerId never receives null.
                        if (response.getHc() != null && !response.getHc().isEmpty()) {
                            customerId = response.getHc();
                        } else {
                            customerId = "";
                        }
                        AnalyticsTracker.setCustomerId(getContext(), customerId);
                        AnalyticsTracker.setUserProperties(getContext());

                        extraData.goToHome();
                    } else {
                        // Status "3" stays on this screen with the wrong-password header and an
                        // empty field; any other failing status is shown through
                        // extraData.showMessage.
                        if(errorMessage.equalsIgnoreCase("3")) {
                            AnalyticsTracker.logActivityEvent(getActivity(), "login", "cdp_omc_general", "omc_general_login_failed");
                            headerTitleText.setText(getResources().getString(R.string.login_wrongPasswordLabel));
                            headerSubtitleText.setText(getResources().getString(R.string.login_failMessage));
                            passwordField.getText().clear();
                            updateOkButtonState();
                        } else {
                            extraData.showMessage(errorMessage);
                        }
                    }
                }
                // Runs after every branch of a response, so the stored password is set to an empty
                // string whether or not login succeeded.
                GlobalResources.getInstance().setPassword("");
            }
        },
                new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport-level error shows the generic network error, hides progress and also
                // sets the stored password to an empty string. The OK button is left disabled
                // until the text changes.
                NetworkManager.getInstance(getContext()).showNetworkError();
                host.hideProgress();
                GlobalResources.getInstance().setPassword("");
            }
        });
        networkManager.addToQueue(request);
    }
}
