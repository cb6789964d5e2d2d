/*
 * Builds the settings list. onCreateView looks up every row and then calls setupViews, which binds
 * the language toggle and the two switches to stored preferences. setupViews also shows or hides
 * each row based on session state and registration mode. Row taps log an analytics click and hand
 * navigation to the SettingsNavigator, and a language change also asks the navigator to apply the
 * language and recreate the view. Only the promotion switch calls the server:
 * updatePromotionSetting writes PREF_0016 first, posts the new value, and rolls back both the
 * preference and the switch on a network error. onCreate reads registrationMode before
 * onCreateView runs, so setupViews sees the correct mode.
 */
package com.valdenix.hcesdk.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.SessionStateHelper;
import com.valdenix.hcesdk.util.SessionStateHelper.SessionState;

import java.util.HashMap;
import java.util.Map;

public class SettingsFragment extends BaseFragment<SettingsNavigator> {

    /**
     * Shown only in registration mode.
     */
    private Button nextButton;

    // Language
    private MaterialButtonToggleGroup languageToggleGroup;
    /**
     * setupViews checks whichever button matches the stored language; a language other than en or
     * zh leaves neither button checked.
     */
    private MaterialButton englishButton;
    private MaterialButton chineseButton;
    // Reset password
    private LinearLayout resetPasswordContainer;
    /**
     * Each divider gets the same visibility as its row, so a hidden row leaves no separator
     * behind.
     */
    private View resetPasswordDivider;

    // change name

    private LinearLayout changeNameContainer;
    private View changeNameDivider;

    // Fingerprint
    private Switch fingerprintSwitch;
    /**
     * The row and its divider are shown only when PREF_0009 is true and the session is LOGGED_IN;
     * the switch itself reflects PREF_0010.
     */
    private LinearLayout fingerprintContainer;
    private View fingerprintDivider;

    // Promotion
    private LinearLayout promotionContainer;
    private TextView promotionInfoText;
    /**
     * Reflects PREF_0016, and updatePromotionSetting's error path flips it back, which runs its
     * own change listener again.
     */
    private Switch promotionSwitch;
    private View promotionDivider;

    // Deregistration
    private LinearLayout deregisterContainer;
    /**
     * Shown only outside registration mode, and only when the session is LOGGED_IN or REGISTERED.
     */
    private View deregisterDivider;

    // Reset Payment Pin
    private LinearLayout resetPaymentPinContainer;
    private View resetPaymentPinDivider;

    /**
     * Set from the arguments in onCreate. It must be set before setupViews runs, because back
     * handling and row visibility depend on it.
     */
    private boolean registrationMode = false;

    /**
     * Stores the flag under isRegistrationMode, the same key that onCreate reads with a default of
     * false.
     */
    public static SettingsFragment newInstance(boolean isRegistrationMode) {
        Bundle args = new Bundle();
        args.putBoolean("isRegistrationMode", isRegistrationMode);
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returning early when the stored value already matches is what stops a switch flip caused by
     * a rollback, or by cancelling the opt-out dialog, from sending a second request.
     */
    private void updatePromotionSetting (final boolean promotionEnabled) {
        if (SharedPrefsHelper.getBoolean(getActivity(), "PREF_0016") ==
                promotionEnabled) {
            return;
        } else {
            // The preference is written before the request is queued. A failed request puts the
            // old value back.
            SharedPrefsHelper.putBoolean(getActivity(), "PREF_0016",
                    promotionEnabled);
        }
        // Both listeners hide the loading indicator again.
        host.showLoading();
        Map<String, Object> params = new HashMap<>();
        // The request body carries this single boolean.
        params.put("promotionEnabled", promotionEnabled);
        NetworkManager.getInstance(getActivity()).addToRequestQueue(
                new EncryptedJsonRequest<>(
                        Request.Method.POST,
                        params,
                        NetworkManager.buildUrl("account/updatePromotionSetting"),
                        ResponseObject.class,
                        new Response.Listener<ResponseObject>() {
                            @Override
                            public void onResponse (ResponseObject response) {
                                // On success, the preference written before the request is kept;
                                // the response body is not inspected here.
                                host.hideLoading();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse (VolleyError error) {
                                NetworkManager.getInstance(getActivity()).showNetworkFailure();
                                // Rollback trace for a failed opt-out: PREF_0016 is set back to
                                // true and the switch is checked, so the listener calls
                                // updatePromotionSetting(true), which returns at once because the
                                // stored value is already true. For a failed opt-in, PREF_0016
                                // becomes false, and the unchecked event then matches neither
                                // branch of the listener.
                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0016", !promotionEnabled);
                                promotionSwitch.setChecked(!promotionEnabled);
                                host.hideLoading();
                            }
                        }
                )
        );
    }

    @Override
    public boolean isBackAllowed() {
        // Back navigation is refused in registration mode and allowed otherwise.
        return !registrationMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate (R.layout.fragment_settings, container, false);
        languageToggleGroup = view.findViewById(R.id.radioGroup_settings_language);
        englishButton = view.findViewById(R.id.radioButton_settings_language_en);
        chineseButton = view.findViewById(R.id.radioButton_settings_language_chi);

        resetPasswordContainer = view.findViewById(R.id.ll_reset_password);
        resetPasswordDivider = view.findViewById(R.id.d_reset_password);

        changeNameContainer = view.findViewById(R.id.ll_change_name);
        changeNameDivider = view.findViewById(R.id.d_change_name);

        fingerprintSwitch = view.findViewById(R.id.switch_fingerPrint);
        fingerprintContainer = view.findViewById(R.id.ll_fingerprint);
        fingerprintDivider = view.findViewById(R.id.d_fingerprint);
        promotionContainer = view.findViewById(R.id.ll_promotion);
        promotionInfoText = view.findViewById(R.id.tv_promotion_info);
        promotionSwitch = view.findViewById(R.id.switch_promotion);
        promotionDivider = view.findViewById(R.id.d_promotion);
        deregisterContainer = view.findViewById(R.id.ll_deregister);
        deregisterDivider = view.findViewById(R.id.d_deregister);
        resetPaymentPinContainer = view.findViewById(R.id.ll_reset_payment_pin);
        resetPaymentPinDivider = view.findViewById(R.id.d_reset_pp);

        nextButton = view.findViewById(R.id.btn_next);
        // Every view field is assigned above before this call, and registrationMode was already
        // set in onCreate.
        setupViews();
        return view;
    }
    /**
     * Binds every row from stored preferences and session state. onCreateView calls this after all
     * view fields are looked up, so none of them are null here.
     */
    public void setupViews() {
        // The initial button is checked before the listener is added below, so setting the
        // starting state does not call setLanguage or recreate the view.
        String language = LocaleUtils.getLanguage(getActivity());
        if (language.equals("en")) {
            englishButton.setChecked(true);
        } else if (language.equals("zh")) {
            chineseButton.setChecked(true);
        }
        languageToggleGroup.addOnButtonCheckedListener(
                (toggleButton, checkedId, isChecked) -> {
                    // This event is logged on every callback, both checked and unchecked; only
                    // checked callbacks change the language.
                    HashMap eventParams = new HashMap<>();
                    eventParams.put("item_name", "language");
                    AnalyticsTracker.logScreenEventWithParams(getActivity(), "settings", "omc_settings", "omc_settings_overview_click", eventParams);
                    if (isChecked) {
                        // An id that matches neither case skips setLanguage, but applyLanguage and
                        // recreateView still run.
                        switch (checkedId) {
                            case R.id.radioButton_settings_language_en:
                                LocaleUtils.setLanguage(getActivity(),"en");
                                break;
                            case R.id.radioButton_settings_language_chi:
                                LocaleUtils.setLanguage(getActivity(),"zh");
                                break;
                        }
                        // applyLanguage is called before recreateView, so the navigator applies
                        // the newly stored language before it rebuilds.
                        sharedData.applyLanguage();
                        sharedData.recreateView();
                    }
                }
        );
        // The stored value is set before the listener is attached, so the initial state is neither
        // logged nor written back.
        fingerprintSwitch.setChecked(SharedPrefsHelper.getBoolean(getActivity(), "PREF_0010"));
        fingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
                HashMap eventParams = new HashMap<>();
                eventParams.put("item_name", "allow_bio_auth");
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "settings", "omc_settings", "omc_settings_overview_click", eventParams);
                // The fingerprint setting is saved on the device only; no request is sent.
                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0010",
                        isChecked);
            }
        });
        // As with the fingerprint switch, the initial value is set before the listener exists.
        promotionSwitch.setChecked(SharedPrefsHelper.getBoolean(getActivity(), "PREF_0016"));
        promotionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
                HashMap eventParams = new HashMap<>();
                eventParams.put("item_name", "receive_this_mobile_promotional_messages");
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "settings", "omc_settings", "omc_settings_overview_click", eventParams);
                // An opt-out asks for confirmation only while PREF_0016 is still true; after a
                // rollback has stored false, the same unchecked event does nothing here.
                if (!isChecked && SharedPrefsHelper.getBoolean(getActivity(), "PREF_0016")) {
                    // Ask for confirmation before opting out of promotions
                    new AlertDialog.Builder (getActivity(), R.style.AlertDialogTheme)
                        .setMessage(R.string.settings_promotion_confirm_message)
                        .setCancelable(true)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel (DialogInterface dialog) {
                                        // Cancelling with back or a tap outside the dialog
                                        // re-checks the switch, which calls
                                        // updatePromotionSetting(true); that returns early because
                                        // PREF_0016 is still true.
                                        promotionSwitch.setChecked(true);
                                    }
                                })
                        .setPositiveButton(R.string.common_yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick (DialogInterface dialog, int which) {
                                        // Only the confirm button sends the opt-out request.
                                        updatePromotionSetting(false);
                                    }
                                })
                        .setNegativeButton(R.string.common_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick (DialogInterface dialog, int which) {
                                        // Works the same way as onCancel above: the switch is
                                        // re-checked and the follow-up call returns early.
                                        promotionSwitch.setChecked(true);
                                    }
                                })
                        .show();
                } else if (isChecked) {
                    // Turning promotions on needs no confirmation.
                    updatePromotionSetting(true);
                }
            }
        });
        promotionInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // This dialog only shows the hint; its single button just dismisses it.
                new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(R.string.settings_promotion_hint)
                    .setCancelable(true)
                    .setNegativeButton(R.string.common_ok, null)
                    .show();
            }
        });
        // PREF_0009 controls whether the fingerprint row is visible, while PREF_0010 holds the
        // switch's value.
        final boolean fingerprintEnabled = SharedPrefsHelper.getBoolean(getActivity(), "PREF_0009");
        final SessionState sessionState = SessionStateHelper.getSessionState(getActivity());
        // The password and nickname rows are shown only for LOGGED_IN.
        resetPasswordContainer.setVisibility(sessionState == SessionState.LOGGED_IN ? View.VISIBLE : View.GONE);
        resetPasswordDivider.setVisibility(sessionState == SessionState.LOGGED_IN ? View.VISIBLE : View.GONE);
        changeNameContainer.setVisibility(sessionState == SessionState.LOGGED_IN ? View.VISIBLE : View.GONE);
        changeNameDivider.setVisibility(sessionState == SessionState.LOGGED_IN ? View.VISIBLE : View.GONE);
        fingerprintContainer.setVisibility(fingerprintEnabled &&
                sessionState == SessionState.LOGGED_IN ? View.VISIBLE : View.GONE);
        fingerprintDivider.setVisibility(fingerprintEnabled &&
                sessionState == SessionState.LOGGED_IN ? View.VISIBLE : View.GONE);
        // Promotion is shown during registration even when the session is not LOGGED_IN.
        promotionContainer.setVisibility((registrationMode || sessionState == SessionState.LOGGED_IN) ? View.VISIBLE : View.GONE);
        promotionDivider.setVisibility((registrationMode || sessionState == SessionState.LOGGED_IN) ? View.VISIBLE : View.GONE);
        // Deregistration is never offered in registration mode.
        deregisterContainer.setVisibility(!registrationMode &&
                (sessionState == SessionState.LOGGED_IN || sessionState == SessionState.REGISTERED) ? View.VISIBLE : View.GONE);
        deregisterDivider.setVisibility(!registrationMode &&
                (sessionState == SessionState.LOGGED_IN || sessionState == SessionState.REGISTERED) ? View.VISIBLE : View.GONE);
        // && stops at the first false check, so getPersonalCreditCards() is tested for null before
        // getPaymentPinInd() is called on it. All four conditions must hold for the row to be
        // shown.
        final boolean ppEnabled = sessionState == SessionState.LOGGED_IN
                && AccountSummary.getInstance(getActivity()).getPersonalCreditCards() != null
                && AccountSummary.getInstance(getActivity()).isAnyProvisionedCard()
                && AccountSummary.getInstance(getActivity()).getPersonalCreditCards().getPaymentPinInd();
        resetPaymentPinContainer.setVisibility(ppEnabled ? View.VISIBLE : View.GONE);
        resetPaymentPinDivider.setVisibility(ppEnabled ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(registrationMode ? View.VISIBLE : View.GONE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
            }
        });
        // Each row click below logs the same omc_settings_overview_click event with its own
        // item_name and then hands navigation to the navigator; this fragment opens no screens
        // itself.
        deregisterContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                HashMap eventParams = new HashMap<>();
                eventParams.put("item_name", "delete_this_mobile_user_account");
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "settings", "omc_settings", "omc_settings_overview_click", eventParams);
                sharedData.openDeregistration();
            }
        });
        resetPasswordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                HashMap eventParams = new HashMap<>();
                eventParams.put("item_name", "reset_account_password");
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "settings", "omc_settings", "omc_settings_overview_click", eventParams);
                sharedData.openResetPassword();
            }
        });

        changeNameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                HashMap eventParams = new HashMap<>();
                eventParams.put("item_name", "reset_nickname");
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "settings", "omc_settings", "omc_settings_overview_click", eventParams);
                sharedData.openChangeNickname();
            }
        });

        resetPaymentPinContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                HashMap eventParams = new HashMap<>();
                eventParams.put("item_name", "reset_payment_pin_of_qr_code_payment");
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "settings", "omc_settings", "omc_settings_overview_click", eventParams);
                sharedData.openResetPaymentPin();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is created through newInstance, getArguments() holds this key; the
        // false default covers a Bundle without it.
        registrationMode = getArguments().getBoolean("isRegistrationMode", false);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the screen name and the overview analytics event are recorded
        // again each time the fragment comes back.
        host.setCurrentScreen(ScreenView.VIEW_SETTINGS);
        AnalyticsTracker.logScreenEvent(getActivity(), "settings", "omc_settings", "omc_settings_overview");
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setActionBarTitle(this, getString(R.string.settings_actionbar_title));
    }
}
