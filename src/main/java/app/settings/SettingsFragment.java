/*
 * Builds the settings screen: a language toggle, fingerprint and promotion switches, and rows that
 * lead to account flows. newInstance stores the registration-mode flag, onCreate reads it back,
 * and onCreateView binds every view before setupViews restores saved values, attaches listeners
 * and sets row visibility. Visibility depends on the session status, the registration mode, a
 * stored flag and the account summary's card data. The fingerprint switch only writes a
 * preference. The promotion switch stores its flag first, posts it to the server, and rolls both
 * the flag and the switch back on a network error. Row taps log an analytics click and forward to
 * the SettingsNavigator methods through extraData.
 */
package app.settings;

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

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.analytics.LocaleUtils;
import app.analytics.PrefsUtils;

import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;

import com.valdenix.hcesdk.events2.ScreenView;

import app.util.SessionStatus;

import app.base.BaseFragment;

public class SettingsFragment extends BaseFragment<SettingsNavigator> {

    //------------------------------------------------------------------------------
    // Private Variables
    //------------------------------------------------------------------------------

    private MaterialButtonToggleGroup languageToggleGroup;
    private MaterialButton englishButton, chineseButton;
    /**
     * Each row layout has a matching divider; setupViews gives both the same visibility, so a new
     * row needs both fields bound in onCreateView.
     */
    private LinearLayout resetPasswordLayout, changeNameLayout, fingerprintLayout, promotionLayout, deregisterLayout, resetPaymentPinLayout;
    private Switch fingerprintSwitch, promotionSwitch;
    private View resetPasswordDivider, changeNameDivider, fingerprintDivider, promotionDivider, deregisterDivider, resetPaymentPinDivider;
    private TextView promotionInfo;
    private Button nextButton;
    /**
     * Read from the arguments in onCreate, and false when the key is absent.
     */
    private boolean registrationMode = false;

    /**
     * Registration mode hides the toolbar; outside it the toolbar is shown.
     */
    @Override
    public boolean isToolbarVisible() {
        return !registrationMode;
    }


    //------------------------------------------------------------------------------
    // Life Cycle
    //------------------------------------------------------------------------------
    public static SettingsFragment newInstance(boolean mode) {
        // This key must match the one read in onCreate, or registration mode silently falls back to
        // false.
        Bundle args = new Bundle();
        args.putBoolean("isRegistrationMode", mode);
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onCreateView, because setupViews and isToolbarVisible depend on it.
        // The fragment must carry arguments, as newInstance sets.
        registrationMode = getArguments().getBoolean("isRegistrationMode", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        languageToggleGroup = (MaterialButtonToggleGroup) view.findViewById(R.id.radioGroup_settings_language);
        englishButton = (MaterialButton) view.findViewById(R.id.radioButton_settings_language_en);
        chineseButton = (MaterialButton) view.findViewById(R.id.radioButton_settings_language_chi);
        resetPasswordLayout = (LinearLayout) view.findViewById(R.id.ll_reset_password);
        resetPasswordDivider = view.findViewById(R.id.d_reset_password);
        changeNameLayout = (LinearLayout) view.findViewById(R.id.ll_change_name);
        changeNameDivider = view.findViewById(R.id.d_change_name);
        fingerprintSwitch = (Switch) view.findViewById(R.id.switch_fingerPrint);
        fingerprintLayout = (LinearLayout) view.findViewById(R.id.ll_fingerprint);
        fingerprintDivider = view.findViewById(R.id.d_fingerprint);
        promotionLayout = (LinearLayout) view.findViewById(R.id.ll_promotion);
        promotionInfo = (TextView) view.findViewById(R.id.tv_promotion_info);
        promotionSwitch = (Switch) view.findViewById(R.id.switch_promotion);
        promotionDivider = view.findViewById(R.id.d_promotion);
        deregisterLayout = (LinearLayout) view.findViewById(R.id.ll_deregister);
        deregisterDivider = view.findViewById(R.id.d_deregister);
        resetPaymentPinLayout = (LinearLayout) view.findViewById(R.id.ll_reset_payment_pin);
        resetPaymentPinDivider = view.findViewById(R.id.d_reset_pp);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        // Runs only after every field above is assigned, since setupViews reads all of them.
        setupViews();
        return view;
    }

    @Override
    public void onResume() {
        // The screen event and analytics log fire on every resume, before the superclass resume
        // runs.
        host.setScreenEvent(ScreenView.VIEW_SETTINGS);
        AnalyticsTracker.logActivityEvent(getActivity(), "settings", "omc_settings", "omc_settings_overview");
        super.onResume();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the host this fragment and the settings action bar title once the view exists.
        host.navigateTo(this, getString(R.string.settings_actionbar_title));
    }


    //------------------------------------------------------------------------------
    // Helpers
    //------------------------------------------------------------------------------

    public void setupViews() {
        //Language
        String language = LocaleUtils.getLanguage2(getContext());
        // Only "en" and "zh" preselect a button; any other language leaves both unchecked. equals
        // is called on the result, so getLanguage2 must not return null.
        if (language.equals("en")) {
            englishButton.setChecked(true);
        } else if (language.equals("zh")) {
            chineseButton.setChecked(true);
        }
        // Attached after the initial setChecked, so restoring the saved language neither logs a
        // click nor triggers a restart.
        languageToggleGroup.addOnButtonCheckedListener(SettingsFragment.this::onLanguageChanged);


        //Fingerprint
        fingerprintSwitch.setChecked(PrefsUtils.getBoolean2(getContext(), "PREF_0010"));
        fingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HashMap<String, String> param = new HashMap<>();
                param.put("item_name", "allow_bio_auth");
                AnalyticsTracker.logActivityEventWithParams(getActivity(), "settings", "omc_settings", "omc_settings_overview_click", param);
                // The new state is only stored locally; this switch sends no request.
                PrefsUtils.putBoolean(getContext(), "PREF_0010", isChecked);
            }
        });

        //Promotion
        promotionSwitch.setChecked(PrefsUtils.getBoolean2(getContext(), "PREF_0016"));
        promotionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HashMap<String, String> param = new HashMap<>();
                param.put("item_name", "receive_this_mobile_promotional_messages");
                AnalyticsTracker.logActivityEventWithParams(getActivity(), "settings", "omc_settings", "omc_settings_overview_click", param);
                // Confirmation is asked only when switching off while the stored flag is still
                // true. If the stored flag is already false, for example after an error rollback
                // in setPromotionEnabled, an off event does nothing, so the rollback cannot reopen
                // this dialog.
                if (!isChecked && PrefsUtils.getBoolean2(getContext(), "PREF_0016")) {
                    new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                            .setMessage(R.string.settings_promotion_confirm_message)
                            .setCancelable(true)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Flipping the switch back on fires this listener with
                                    // isChecked true. setPromotionEnabled(true) then returns at
                                    // once because the stored flag was never changed.
                                    promotionSwitch.setChecked(true);
                                }
                            })
                            .setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the Yes button stores false and notifies the server.
                                    setPromotionEnabled(false);
                                }
                            })
                            .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    promotionSwitch.setChecked(true);
                                }
                            })
                            .show();
                } else if (isChecked) {
                    // Turning promotions on skips confirmation.
                    setPromotionEnabled(true);
                }
            }
        });
        promotionInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Information-only dialog; its single button just closes it.
                new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                        .setMessage(R.string.settings_promotion_hint)
                        .setCancelable(true)
                        .setNegativeButton(R.string.common_ok, null)
                        .show();
            }
        });

        // PREF_0009 decides whether the fingerprint row may appear, while PREF_0010 holds the
        // switch's own value.
        boolean showFingerPrintOptions = PrefsUtils.getBoolean2(getContext(), "PREF_0009");

        //setup visibility
        SessionStatus.State status = SessionStatus.getSessionStatus(getContext());
        // Example: with status REGISTERED outside registration mode, only the deregister row and
        // its divider are shown among these rows. With LOGGED_IN outside registration mode, reset
        // password, change name, promotion and deregister are shown, plus fingerprint when
        // PREF_0009 is true and payment PIN when the card checks pass.
        resetPasswordLayout.setVisibility(status == SessionStatus.State.LOGGED_IN ? View.VISIBLE : View.GONE);
        resetPasswordDivider.setVisibility(status == SessionStatus.State.LOGGED_IN ? View.VISIBLE : View.GONE);
        changeNameLayout.setVisibility(status == SessionStatus.State.LOGGED_IN ? View.VISIBLE : View.GONE);
        changeNameDivider.setVisibility(status == SessionStatus.State.LOGGED_IN ? View.VISIBLE : View.GONE);
        fingerprintLayout.setVisibility(showFingerPrintOptions && status == SessionStatus.State.LOGGED_IN ? View.VISIBLE : View.GONE);
        fingerprintDivider.setVisibility(showFingerPrintOptions && status == SessionStatus.State.LOGGED_IN ? View.VISIBLE : View.GONE);
        // In registration mode the promotion row shows whatever the status, and the deregister row
        // never does.
        promotionLayout.setVisibility(registrationMode || status == SessionStatus.State.LOGGED_IN ? View.VISIBLE : View.GONE);
        promotionDivider.setVisibility(registrationMode || status == SessionStatus.State.LOGGED_IN ? View.VISIBLE : View.GONE);
        deregisterLayout.setVisibility(!registrationMode && (status == SessionStatus.State.LOGGED_IN || status == SessionStatus.State.REGISTERED) ? View.VISIBLE : View.GONE);
        deregisterDivider.setVisibility(!registrationMode && (status == SessionStatus.State.LOGGED_IN || status == SessionStatus.State.REGISTERED) ? View.VISIBLE : View.GONE);
        // The && chain stops at the first false test, so AccountSummary is consulted only when
        // logged in. getPaymentPinInd is reached only after getPersonalCreditCards returned
        // non-null and a provisioned card was found.
        boolean showPaymentPinMenu  = status == SessionStatus.State.LOGGED_IN && AccountSummary.getInstance(getActivity()).getPersonalCreditCards() != null
                && AccountSummary.getInstance(getActivity()).isAnyProvisionedCard()
                && AccountSummary.getInstance(getActivity()).getPersonalCreditCards().getPaymentPinInd();
        resetPaymentPinLayout.setVisibility(showPaymentPinMenu ? View.VISIBLE : View.GONE);
        resetPaymentPinDivider.setVisibility(showPaymentPinMenu ? View.VISIBLE : View.GONE);
        // The next button appears only in registration mode.
        nextButton.setVisibility(registrationMode ? View.VISIBLE : View.GONE);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v){
            }
        });

        // Each row tap logs the same click event with its own item_name, then calls the matching
        // navigator method through extraData.
        deregisterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v){
                HashMap<String, String> param = new HashMap<>();
                param.put("item_name", "delete_this_mobile_user_account");
                AnalyticsTracker.logActivityEventWithParams(getActivity(), "settings", "omc_settings", "omc_settings_overview_click", param);
                extraData.onDeleteAccount();
            }
        });

        resetPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v){
                HashMap<String, String> param = new HashMap<>();
                param.put("item_name", "reset_account_password");
                AnalyticsTracker.logActivityEventWithParams(getActivity(), "settings", "omc_settings", "omc_settings_overview_click", param);
                extraData.onResetPassword();
            }
        });

        changeNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v){
                HashMap<String, String> param = new HashMap<>();
                param.put("item_name", "reset_nickname");
                AnalyticsTracker.logActivityEventWithParams(getActivity(), "settings", "omc_settings", "omc_settings_overview_click", param);
                extraData.onResetNickname();
            }
        });

        resetPaymentPinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v){
                HashMap<String, String> param = new HashMap<>();
                param.put("item_name", "reset_payment_pin_of_qr_code_payment");
                AnalyticsTracker.logActivityEventWithParams(getActivity(), "settings", "omc_settings", "omc_settings_overview_click", param);
                extraData.onResetPaymentPin();
            }
        });
    }

    /**
     * Called for every check change in the group, including a button being unchecked. The click is
     * logged on each call, but only a newly checked button changes anything.
     */
    private void onLanguageChanged(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        HashMap<String, String> param = new HashMap<>();
        param.put("item_name", "language");
        AnalyticsTracker.logActivityEventWithParams(getActivity(), "settings", "omc_settings", "omc_settings_overview_click", param);

        if (isChecked) {
            // An id other than the two language buttons sets no language, yet still reaches the
            // restart and refresh below.
            switch (checkedId) {
                case R.id.radioButton_settings_language_en:
                    LocaleUtils.setLanguage(getContext(), "en");
                    break;
                case R.id.radioButton_settings_language_chi:
                    LocaleUtils.setLanguage(getContext(), "zh");
                    break;
            }
            //Refresh
            extraData.restartForLanguage();
            // refreshUi follows restartForLanguage, and both run after the new language has been
            // stored.
            extraData.refreshUi();
        }
    }

    /**
     * Stores the flag, then posts it under promotionEnabled to account/updatePromotionSetting. The
     * early return skips both steps when the stored value already matches, which absorbs the
     * listener calls caused by reverting the switch.
     */
    private void setPromotionEnabled(boolean enabled) {
        if (PrefsUtils.getBoolean2(getContext(), "PREF_0016") == enabled) {
            return;
        }
        // Written before the request, so the stored value matches the switch immediately; the
        // error callback rolls it back.
        PrefsUtils.putBoolean(getContext(), "PREF_0016", enabled);
        host.showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("promotionEnabled", enabled);
        NetworkManager.getInstance(getContext()).addToQueue(
                new EncryptedJsonRequest<ResponseObject>(
                        Request.Method.POST,
                        param,
                        NetworkManager.buildUrl("account/updatePromotionSetting"),
                        ResponseObject.class,
                        new Response.Listener<ResponseObject>(){
                            @Override
                            public void onResponse(ResponseObject response) {
                                // A successful reply only dismisses loading; its content is not
                                // inspected.
                                host.hideLoading();
                            }
                        },   new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkManager.getInstance(getContext()).showNetworkError();
                        // The preference is reverted before the switch, so the listener fired by
                        // setChecked finds the old value already restored. Example: if enabling
                        // fails, the flag returns to false, and setChecked(false) fires with
                        // isChecked false and the stored flag false, so neither the dialog nor a
                        // new request follows. If disabling fails, setChecked(true) reaches
                        // setPromotionEnabled(true), which returns early.
                        PrefsUtils.putBoolean(getContext(), "PREF_0016", !enabled);
                        promotionSwitch.setChecked(!enabled);
                        host.hideLoading();
                    }
                }));
    }

}
