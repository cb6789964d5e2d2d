/*
 * Runs the deregistration screen: a single button sends a deregister request, and an accepted
 * reply wipes the locally stored account state. On tap, a loading indicator is shown and an
 * encrypted POST to account/deregister is queued through the NetworkManager singleton. Both
 * callbacks hide the indicator. On success, once the reply passes handleResponseObject, a fixed
 * set of preferences is rewritten, the analytics customer id is blanked, cached data is cleared,
 * and the navigator is told through onDeregistered. A network error only shows an error and leaves
 * local data as it was.
 */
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

import com.valdenix.hcesdk.events2.ScreenView;

import app.util.AppUtils;

import app.base.BaseFragment;

public class DeregisterFragment extends BaseFragment<SettingsNavigator> {

    /**
     * Takes no arguments, so the bundle passed to setArguments stays empty.
     */
    public static DeregisterFragment newInstance() {
        Bundle args = new Bundle();
        DeregisterFragment fragment = new DeregisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs in onViewCreated, after onCreateView has produced the view, and hands the host this
        // fragment together with the deregistration title.
        host.navigateTo(this, getString(R.string.settings_deregister_deregisterTitle));

        // The cast assumes the fragment_settings_deregistration layout inflated in onCreateView
        // holds a Button with this id.
        Button btnDeregistration = (Button) view.findViewById(R.id.button_settings_deregistration);
        btnDeregistration.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v){
                // Shown before the request is queued and hidden again in both the success and the
                // error callback.
                host.showLoading();
                NetworkManager.getInstance(v.getContext()).addToQueue(
                        new EncryptedJsonRequest <RegistrationResponse>(
                                Request.Method.POST,
                                null,
                                NetworkManager.buildUrl("account/deregister"),
                                RegistrationResponse.class,
                                new Response.Listener<RegistrationResponse>(){
                                    @Override
                                    public void onResponse (RegistrationResponse response){
                                        // Hidden before the check below, so the indicator is
                                        // dismissed even when the reply is rejected or the
                                        // fragment has detached.
                                        host.hideLoading();

                                        // Nothing is reset or navigated unless getContext() is
                                        // non-null and handleResponseObject accepts the response,
                                        // so a rejected reply leaves all local state untouched.
                                        if (getContext() != null && NetworkManager.getInstance(getContext()).handleResponseObject(response, true)){
                                            // Clear the locally stored account data
                                            PrefsUtils.putString(getContext(), "PREF_0004", "");
                                            // The customer id is blanked before setUserProperties
                                            // runs, so that call happens with the id already
                                            // empty.
                                            AnalyticsTracker.setCustomerId(getContext(), "");
                                            AnalyticsTracker.setUserProperties(getContext());

                                            // Each key in this block is written whether or not it
                                            // held a value; most are blanked or set false, while
                                            // PREF_0002 and PREF_0026 are set true.
                                            PrefsUtils.putString(getContext(), "PREF_0006", "");
                                            PrefsUtils.putString(getContext(), "PREF_0003", "");
                                            PrefsUtils.putBoolean(getContext(), "PREF_0008", false);
                                            PrefsUtils.putBoolean(getContext(), "PREF_0002", true);
                                            PrefsUtils.putString(getContext(), "PREF_0015", "");
                                            PrefsUtils.putBoolean(getContext(), "PREF_0012", false);
                                            PrefsUtils.putBoolean(getContext(), "PREF_0026", true);
                                            PrefsUtils.putBoolean(getContext(), "PREF_0034", false);
                                            PrefsUtils.putString(getContext(), "PREF_0040", "");
                                            PrefsUtils.putBoolean(getContext(), "PREF_0041", false);
                                            PrefsUtils.putBoolean(getContext(), "PREF_0038", false);
                                            PrefsUtils.putString(getContext(), "PREF_0046", "");
                                            PrefsUtils.putBoolean(getContext(), "PREF_0047", false);
                                            PrefsUtils.putBoolean(getContext(), "PREF_0044", false);
                                            PrefsUtils.putString(getContext(), "PREF_0053", "");
                                            PrefsUtils.putBoolean(getContext(), "PREF_0052", false);
                                            PrefsUtils.putBoolean(getContext(), "PREF_0048", false);
                                            PrefsUtils.putBoolean(getContext(), "PREF_0050", false);
                                            PrefsUtils.putString(getContext(), "OMNI_CHATBOT_ALERT", "");
                                            PrefsUtils.putBoolean(getContext(), "PREF_0055", false);
                                            PrefsUtils.putBoolean(getContext(), "PREF_0057", false);
                                            PrefsUtils.putBoolean(getContext(), "PREF_0054", false);
                                            PrefsUtils.putString(getContext(), "PREF_0059", "");

                                            // Cached data is cleared only after every preference
                                            // above has been rewritten.
                                            AppUtils.clearCachedData(getContext());

                                            // The navigator is told last, so whatever it does next
                                            // finds the preferences and cache already reset.
                                            extraData.onDeregistered();
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // On failure no preference or cache is touched; the error
                                        // is shown and loading dismissed.
                                        NetworkManager.getInstance(getContext()).showNetworkError();
                                        host.hideLoading();
                                    }
                                }));
            }});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the deregistration screen view on every resume, not only the first time it is
        // shown.
        host.setScreenEvent(ScreenView.VIEW_DEREGISTRATION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_deregistration, container, false);
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        return view;
    }
}
