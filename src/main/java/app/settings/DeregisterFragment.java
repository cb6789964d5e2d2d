package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.login.models.RegistrationResponse;

import app.analytics.AnalyticsTracker;
import app.analytics.PrefsUtils;

import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;

import app.tracking.AnalyticsEvent;

import app.util.AppUtils;

import app.base.BaseFragment;

/**
 * Deregisters the account on the server. If the reply is accepted, it resets the locally stored
 * account state and then hands off to the navigator.
 */
public class DeregisterFragment extends BaseFragment<SettingsNavigator> {

    /**
     * Takes no arguments, so the bundle passed to s2 stays empty.
     */
    public static DeregisterFragment newInstance() {
        Bundle args = new Bundle();
        DeregisterFragment fragment = new DeregisterFragment();
        fragment.s2(args);
        return fragment;
    }

    @Override
    public void E1(View view, Bundle savedInstanceState) {
        super.E1(view, savedInstanceState);
        host.setupToolbar(this, z0(R.string.settings_deregister_deregisterTitle));

        Button btnDeregistration = (Button) view.findViewById(R.id.button_settings_deregistration);
        btnDeregistration.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){
                // Every path hides this again. The success listener does it before any other
                // check, and the error listener does it after showing the network error.
                host.showLoading();
                // Sends no parameters. SettingsFragment passes its parameter map in this same
                // position.
                NetworkManager.getInstance(v.getContext()).addToQueue(
                        new EncryptedJsonRequest <RegistrationResponse>(
                                Request.Method.POST,
                                null,
                                NetworkManager.buildUrl("account/deregister"),
                                RegistrationResponse.class,
                                new Response.Listener<RegistrationResponse>(){
                                    @Override
                                    public void onResponse (RegistrationResponse response){
                                        host.hideLoading();

                                        // Nothing is reset or navigated unless X() is non-null and
                                        // handleResponseObject accepts the response, so a rejected
                                        // reply leaves all local state untouched.
                                        if (X() != null && NetworkManager.getInstance(X()).handleResponseObject(response, true)){
                                            // Clear the locally stored account data
                                            PrefsUtils.putString(X(), "PREF_0004", "");
                                            // The customer id is blanked before setUserProperties
                                            // is called, not after.
                                            AnalyticsTracker.setCustomerId(X(), "");
                                            AnalyticsTracker.setUserProperties(X());

                                            // Not every entry is reset to empty or false:
                                            // PREF_0002 and PREF_0026 are set to true. Any key
                                            // added to the stored account state needs a reset here
                                            // too.
                                            PrefsUtils.putString(X(), "PREF_0006", "");
                                            PrefsUtils.putString(X(), "PREF_0003", "");
                                            PrefsUtils.putBoolean(X(), "PREF_0008", false);
                                            PrefsUtils.putBoolean(X(), "PREF_0002", true);
                                            PrefsUtils.putString(X(), "PREF_0015", "");
                                            PrefsUtils.putBoolean(X(), "PREF_0012", false);
                                            PrefsUtils.putBoolean(X(), "PREF_0026", true);
                                            PrefsUtils.putBoolean(X(), "PREF_0034", false);
                                            PrefsUtils.putString(X(), "PREF_0040", "");
                                            PrefsUtils.putBoolean(X(), "PREF_0041", false);
                                            PrefsUtils.putBoolean(X(), "PREF_0038", false);
                                            PrefsUtils.putString(X(), "PREF_0046", "");
                                            PrefsUtils.putBoolean(X(), "PREF_0047", false);
                                            PrefsUtils.putBoolean(X(), "PREF_0044", false);
                                            PrefsUtils.putString(X(), "PREF_0053", "");
                                            PrefsUtils.putBoolean(X(), "PREF_0052", false);
                                            PrefsUtils.putBoolean(X(), "PREF_0048", false);
                                            PrefsUtils.putBoolean(X(), "PREF_0050", false);
                                            PrefsUtils.putString(X(), "OMNI_CHATBOT_ALERT", "");
                                            PrefsUtils.putBoolean(X(), "PREF_0055", false);
                                            PrefsUtils.putBoolean(X(), "PREF_0057", false);
                                            PrefsUtils.putBoolean(X(), "PREF_0054", false);
                                            PrefsUtils.putString(X(), "PREF_0059", "");

                                            AppUtils.clearCachedData(X());

                                            // Navigation comes last, after every preference reset
                                            // and clearCachedData, so nothing is still pending
                                            // when the next screen opens.
                                            navigator.onDeregistered();
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        NetworkManager.getInstance(X()).showNetworkError();
                                        host.hideLoading();
                                    }
                                }));
            }});
    }

    @Override
    public void z1() {
        super.z1();
        host.trackScreen(AnalyticsEvent.VIEW_DEREGISTRATION);
    }

    @Override
    public View i1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_deregistration, container, false);
        return view;
    }
}
