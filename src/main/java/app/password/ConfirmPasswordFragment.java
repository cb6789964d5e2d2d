/*
 * Second step of choosing an 8-character password: the user types it again, and a match with the
 * password passed in sends it to the server. A mismatch shows an error, and every miss after the
 * first calls the presenter's onTooManyAttempts. The inherited title picks the path:
 * FORGET_PASSWORD, CARD_ACTIVATION and REGISTRATION post to account/createPassword, and any other
 * non-null title posts to account/resetPassword. Both requests put the passwords into the
 * GlobalResources singleton before queueing and blank them in every listener. A TextWatcher keeps
 * eight dot images and the confirm button in step with the typed length.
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.models.ResponseObject;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.analytics.PrefsUtils;
import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.events2.KeyStoreHelper;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import app.util.ViewUtils;

public class ConfirmPasswordFragment extends BaseFragment<PasswordPresenter> {
    private EditText passwordInput;
    private TextView header1;
    private TextView header2;
    private TextView wrongHeader1;
    private TextView wrongHeader2;
    /**
     * Dot images for positions 1 to 8. setupViews tags them "1" to "8" so that updateDots finds
     * them by tag rather than through these fields.
     */
    private ImageView dot1;
    private ImageView dot2;
    private ImageView dot3;
    private ImageView dot4;
    private ImageView dot5;
    private ImageView dot6;
    private ImageView dot7;
    private ImageView dot8;
    private View rootView;
    private Button confirmButton;

    /**
     * Password typed on the previous screen. The re-entered text must equal it exactly, with a
     * case-sensitive String.equals, before any request is queued.
     */
    private String expectedPassword;
    /**
     * Existing password passed as "currentP", which resetPassword puts into the singleton as the
     * old password. onCreate overwrites the "" initializer with the argument value.
     */
    private String currentPassword = "";
    /**
     * Miss counter for this fragment instance. It only ever moves from 0 to 1, and a later match
     * does not reset it.
     */
    private int wrongAttempts = 0;

    /**
     * Both values travel in the arguments Bundle under "password" and "currentP", and onCreate
     * reads them back.
     */
    public static ConfirmPasswordFragment newInstance(String password, String currentPassword) {
        ConfirmPasswordFragment fragment = new ConfirmPasswordFragment();

        Bundle args = new Bundle();
        args.putString("password", password);
        args.putString("currentP", currentPassword);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View anchor, Bundle savedInstanceState) {
        super.onViewCreated(anchor, savedInstanceState);
        // Exact, case-sensitive check on the inherited title. Any other value, null included, gets
        // the plain set-password title.
        if ("RESET_PASSWORD".equals(title))
            host.navigateTo(this, getString(R.string.set_password_reset_title));
        else host.navigateTo(this, getString(R.string.set_password_title));
        // Posting defers the keyboard request until the input has been attached and laid out.
        // Called directly here, it may run before the field can take focus.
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

        // Reads the arguments without a null check, relying on newInstance having set them.
        Bundle args = getArguments();
        expectedPassword = args.getString("password");
        currentPassword = args.getString("currentP");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_password_confirm_password, container, false);

        passwordInput = rootView.findViewById(R.id.editText_confirm_password_password);
        confirmButton = rootView.findViewById(R.id.button_confirm_password_ok);
        header1 = rootView.findViewById(R.id.textView_confirm_password_header1);
        header2 = rootView.findViewById(R.id.textView_confirm_password_header2);
        wrongHeader1 = rootView.findViewById(R.id.textView_confirm_password_wrong_header1);
        wrongHeader2 = rootView.findViewById(R.id.textView_confirm_password_wrong_header2);

        dot1 = rootView.findViewById(R.id.imageVIew_confirm_password_password1);
        dot2 = rootView.findViewById(R.id.imageVIew_confirm_password_password2);
        dot3 = rootView.findViewById(R.id.imageVIew_confirm_password_password3);
        dot4 = rootView.findViewById(R.id.imageVIew_confirm_password_password4);
        dot5 = rootView.findViewById(R.id.imageVIew_confirm_password_password5);
        dot6 = rootView.findViewById(R.id.imageVIew_confirm_password_password6);
        dot7 = rootView.findViewById(R.id.imageVIew_confirm_password_password7);
        dot8 = rootView.findViewById(R.id.imageVIew_confirm_password_password8);

        // Tapping this layout reopens the soft keyboard on passwordInput.
        rootView.findViewById(R.id.layout_confirm_password_password).setOnClickListener((v) -> {
            ViewUtils.showKeyboard(v.getContext(), passwordInput);
        });

        confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // With no title there is no way to choose between create and reset, so the tap is
                // ignored, mismatch feedback included.
                if (title == null)
                    return;

                // This check ignores case, while the switch below does not. A title of
                // "reset_password" logs this event and also falls to the default branch,
                // resetPassword.
                if (title.equalsIgnoreCase("RESET_PASSWORD")) {
                    AnalyticsTracker.logActivityEvent(getActivity(), "reset_account_password",
                            "omc_reset_account_password", "omc_reset_account_password_reenter_click");
                }

                // Compares the full typed text with expectedPassword. Length is not checked again
                // here, although the button is only enabled at 8 characters.
                if (passwordInput.getText().toString().equals(expectedPassword)) {
                    // Three titles create a password, and every other title, RESET_PASSWORD among
                    // them, takes the reset path. Example: title "CARD_ACTIVATION" with matching
                    // text calls createPassword once.
                    switch (title) {
                        case "FORGET_PASSWORD":
                            createPassword();
                            break;
                        case "CARD_ACTIVATION":
                            createPassword();
                            break;
                        case "REGISTRATION":
                            createPassword();
                            break;
                        default:
                            resetPassword();
                            break;
                    }
                } else {
                    // Swaps the normal headers for the wrong-password headers. They stay this way
                    // until setupViews runs again, because typing only updates the dots and the
                    // button.
                    header1.setVisibility(View.GONE);
                    header2.setVisibility(View.GONE);
                    wrongHeader1.setVisibility(View.VISIBLE);
                    wrongHeader2.setVisibility(View.VISIBLE);

                    // The first mismatch only shows the error; the next one is handed to the presenter
                    if (wrongAttempts > 0) {
                        extraData.onTooManyAttempts();
                    } else {
                        wrongAttempts++;
                    }
                }
            }
        });

        // Must run after all the findViewById calls above, since it tags the dots and sets
        // listeners on the fields they fill.
        setupViews();

        return rootView;
    }

    @Override
    public void onCloseClicked() {
        // Close is reported to the presenter as a back request, not through onCloseRequested.
        extraData.onBackRequested();
    }

    public void updateConfirmButton() {
        // Enabled only at exactly 8 characters. At 7 or 9 characters the button stays disabled and
        // gray.
        if (passwordInput.getText().length() == 8) {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_light));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.common_thirdColor_lightGray));
        }
    }

    public void setupViews() {
        // The tags are the strings "1" to "8". updateDots builds the same strings with
        // Integer.toString, so a change to one side must be matched on the other.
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
                // onTextChanged sees the whole new text, so s.length() is the current count.
                // Typing a third character gives 3.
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
                // Masking with IME_MASK_ACTION drops flag bits, so a DONE action still matches
                // when the IME adds flags.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        // DONE submits through performClick, so it runs the same checks and
                        // analytics as a tap. At any other length nothing happens.
                        if (passwordInput.getText().length() == 8 && confirmButton != null) {
                            confirmButton.performClick();
                        }
                        break;
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs.
                return false;
            }
        });

        // Starts in the normal state, with the regular headers shown and the wrong-password
        // headers gone.
        header1.setVisibility(View.VISIBLE);
        header2.setVisibility(View.VISIBLE);
        wrongHeader1.setVisibility(View.GONE);
        wrongHeader2.setVisibility(View.GONE);

        // Sets the initial button state before any text change has fired the watcher.
        updateConfirmButton();
    }

    public void updateDots(int length) {
        // For length 3, tags 1 to 3 get password_entered and tags 4 to 8 get password. Length must
        // stay within 0 to 8, because only those tags exist.
        for (int i = 1; i <= length; ++i) {
            ((ImageView) rootView.findViewWithTag(Integer.toString(i))).setImageResource(R.drawable.password_entered);
        }

        for (int i = length + 1; i <= 8; ++i) {
            ((ImageView) rootView.findViewWithTag(Integer.toString(i))).setImageResource(R.drawable.password);
        }
    }

    public void createPassword() {
        // Loading is shown before queueing and hidden first thing in both listeners.
        host.showLoading();

        // The typed text goes into both password fields of the GlobalResources singleton. Both are
        // blanked in the response listener and in the error listener.
        GlobalResources.getInstance().setPassword(passwordInput.getText().toString());
        GlobalResources.getInstance().setNewPassword(passwordInput.getText().toString());
        NetworkManager.getInstance(getContext())
                .addToQueue(new EncryptedJsonRequest<>(Request.Method.POST,
                        null,
                        NetworkManager.buildUrl("account/createPassword"),
                        ResponseObject.class,
                        new Response.Listener<ResponseObject>() {
                            @Override
                            public void onResponse(ResponseObject response) {
                                host.hideLoading();

                                // Only a response that handleResponseObject accepts leads to the
                                // local saves and the presenter callback. The blanking below runs
                                // either way.
                                if (NetworkManager.getInstance(getContext()).handleResponseObject(response, true)) {
                                    // Stores the singleton's user id under PREF_0004. This write,
                                    // the analytics calls and the PREF_0008 write all happen
                                    // before the key step, so they persist even if encryption
                                    // fails.
                                    PrefsUtils.putString(getContext(), "PREF_0004", GlobalResources.getInstance().getUserId());

                                    AnalyticsTracker.setCustomerId(getContext(), GlobalResources.getInstance().gethCust());
                                    AnalyticsTracker.setUserProperties(getContext());

                                    PrefsUtils.putBoolean(getContext(), "PREF_0008", false);

                                    try {
                                        // Reads the password from the singleton before it is
                                        // blanked below. Moving this after the blanking would
                                        // encrypt an empty string. If any step throws, PREF_0011
                                        // keeps its previous value and onPasswordCreated still
                                        // runs.
                                        KeyStoreHelper.generateKey(getContext(), "KEYSTORE_ALIAS_P");
                                        String encryptPassword = KeyStoreHelper.encrypt("KEYSTORE_ALIAS_P", GlobalResources.getInstance().getPassword());
                                        PrefsUtils.putString(getContext(), "PREF_0011", encryptPassword);
                                    } catch (Exception e) {
                                    }

                                    extraData.onPasswordCreated();
                                }

                                GlobalResources.getInstance().setPassword("");
                                GlobalResources.getInstance().setNewPassword("");
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A transport error saves nothing locally. Only the error display,
                                // the loading hide and the blanking run.
                                NetworkManager.getInstance(getContext()).showNetworkError();
                                host.hideLoading();

                                GlobalResources.getInstance().setPassword("");
                                GlobalResources.getInstance().setNewPassword("");
                            }
                        }));
    }

    /**
     * Sets the singleton's password to currentPassword and its new password to the typed text. The
     * two values differ here, while createPassword sets both to the typed text.
     */
    public void resetPassword() {
        host.showLoading();

        GlobalResources.getInstance().setPassword(currentPassword);
        GlobalResources.getInstance().setNewPassword(passwordInput.getText().toString());
        NetworkManager.getInstance(getContext())
                .addToQueue(new EncryptedJsonRequest<>(Request.Method.POST,
                        null,
                        NetworkManager.buildUrl("account/resetPassword"),
                        ResponseObject.class,
                        new Response.Listener<ResponseObject>() {
                            @Override
                            public void onResponse(ResponseObject response) {
                                host.hideLoading();

                                if (NetworkManager.getInstance(getContext()).handleResponseObject(response, true)) {

                                    // The key is generated before encrypting under the same alias,
                                    // as in createPassword. If encryption fails, PREF_0011 keeps
                                    // its previous value. An exception from the analytics call
                                    // does not skip the encryption.
                                    try {
                                        // Analytics are logged only for a RESET_PASSWORD title in
                                        // any letter case. Other titles that reach this method log
                                        // nothing.
                                        if (title != null && title.equalsIgnoreCase("RESET_PASSWORD")) {
                                            Map<String, String> eventAttributes = new HashMap<>();
                                            eventAttributes.put("success", "Y");

                                            AnalyticsTracker.logActivityEventWithParams(getActivity(), "reset_account_password",
                                                    "omc_reset_account_password", "omc_reset_account_password_thankyou_view", eventAttributes);
                                        }
                                    } catch (Exception e) {
                                    }

                                    try {
                                        KeyStoreHelper.generateKey(getContext(), "KEYSTORE_ALIAS_P");
                                        // Encrypts getNewPassword, the typed value, not
                                        // getPassword, which holds the old password in this flow.
                                        String encryptPassword = KeyStoreHelper.encrypt("KEYSTORE_ALIAS_P", GlobalResources.getInstance().getNewPassword());
                                        PrefsUtils.putString(getContext(), "PREF_0011", encryptPassword);
                                    } catch (Exception e) {
                                    }


                                    // On success the whole host activity closes, not just this
                                    // fragment. The null check covers a fragment that is already
                                    // detached when the response arrives.
                                    if (getActivity() != null)
                                        getActivity().finish();
                                }
                                else {
                                    // A rejected response logs the same view event with success
                                    // "N", but only for the RESET_PASSWORD title.
                                    if (title != null && title.equalsIgnoreCase("RESET_PASSWORD")) {
                                        Map<String, String> eventAttributes = new HashMap<>();
                                        eventAttributes.put("success", "N");

                                        AnalyticsTracker.logActivityEventWithParams(getActivity(), "reset_account_password",
                                                "omc_reset_account_password", "omc_reset_account_password_thankyou_view", eventAttributes);
                                    }
                                }

                                // Blanking runs for accepted and rejected responses alike, after
                                // the encryption above has read the new password.
                                GlobalResources.getInstance().setPassword("");
                                GlobalResources.getInstance().setNewPassword("");
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                NetworkManager.getInstance(getContext()).showNetworkError();
                                host.hideLoading();

                                GlobalResources.getInstance().setPassword("");
                                GlobalResources.getInstance().setNewPassword("");
                            }
                        }));
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment pauses, since onViewCreated opens it.
        ViewUtils.hideKeyboard(getContext(), rootView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Case-sensitive title check, unlike the one in the click handler. Both the screen event
        // and the activity event depend on it.
        if ("RESET_PASSWORD".equals(title)) {
            host.setScreenEvent(ScreenView.VIEW_CONFIRM_RESET_PASSWORD);
            AnalyticsTracker.logActivityEvent(getActivity(), "reset_account_password",
                    "omc_reset_account_password", "omc_reset_account_password_reenter_view");
        } else {
            host.setScreenEvent(ScreenView.VIEW_CONFIRM_PASSWORD);
            AnalyticsTracker.logActivityEvent(getActivity(), "registration_confirm_password",
                    "cdp_omc_general", "omc_general_register_pwd_confirm_view");
        }

        // Logged on every resume, whatever the title.
        AnalyticsTracker.logEvent(getContext(), "registration_confirm_password",
                "omc_registration_confirm_password_view");
    }
}
