/*
 * Shows a one-button screen that deletes the account on the server and then clears the account
 * data stored on the device. A tap shows loading and queues a POST to account/deregister. When
 * NetworkManager.handleResponse accepts the reply, the listener resets a fixed set of preferences,
 * blanks the analytics customer id and resets all caches. It then calls
 * sharedData.onDeregistrationSuccess. On a network error, stored state is left as it was and the
 * user stays on this screen.
 */
package com.valdenix.hcesdk.settings;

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
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.CommonUtils;

/**
 * Deletes the account on the server and, only after the server accepts, resets the locally stored
 * account state and reports success to the ((SettingsNavigator) sharedData).
 */
public class DeregistrationFragment extends BaseFragment<SettingsNavigator> {

    /**
     * The Bundle is empty because this fragment reads no arguments, but getArguments() will still
     * return a non-null Bundle.
     */
    public static DeregistrationFragment newInstance() {
        Bundle args = new Bundle();
        DeregistrationFragment fragment = new DeregistrationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View view = inflater.inflate (R.layout.fragment_settings_deregistration, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the host's current screen is set again
        // after returning from another screen.
        host.setCurrentScreen(ScreenView.VIEW_DEREGISTRATION);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setActionBarTitle(this, getString(R.string.settings_deregister_deregisterTitle));
        Button buttonDeregister = view.findViewById(R.id.button_settings_deregistration);
        buttonDeregister.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                // Loading is shown before the request is queued, and both the success and error
                // listeners hide it again.
                host.showLoading();
                // The null argument is the parameter map, which SettingsFragment fills for its own
                // POST; here the POST sends no parameters.
                NetworkManager.getInstance(v.getContext()).addToRequestQueue(
                        new EncryptedJsonRequest<RegistrationResponse>(
                                Request.Method.POST,
                                null,
                                NetworkManager.buildUrl("account/deregister"),
                                RegistrationResponse.class,
                                new Response.Listener<RegistrationResponse>() {
                                    @Override
                                    public void onResponse (RegistrationResponse response) {
                                        // Loading is hidden before the null check, so it is
                                        // dismissed even when getActivity() returns null and nothing else
                                        // below runs.
                                        host.hideLoading();
                                        // Every step of the reset and the navigation passes getActivity(),
                                        // so the whole block is skipped when it is null.
                                        if (getActivity() != null) {
                                            // If handleResponse returns false, nothing is reset
                                            // and the navigator is not called, so the account data
                                            // on the device stays intact.
                                            if (NetworkManager.getInstance(getActivity()).handleResponse(response, true)) {
                                                // Clear the locally stored account state
                                                SharedPrefsHelper.putString(getActivity(), "PREF_0004", "");
                                                // The analytics customer id is blanked first, and
                                                // only then is setUserProperties called with the
                                                // same activity.
                                                AnalyticsTracker.setCustomerId(getActivity(), "");
                                                AnalyticsTracker.setUserProperties(getActivity());
                                                // Keys are reset by overwriting them with empty
                                                // strings or fixed booleans rather than removing
                                                // them, so later reads find each key present with
                                                // the value written here.
                                                SharedPrefsHelper.putString(getActivity(), "PREF_0006", "");
                                                SharedPrefsHelper.putString(getActivity(), "PREF_0003", "");
                                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0008", false);
                                                // PREF_0002 and PREF_0026 are the only keys this
                                                // reset sets to true; every other boolean below is
                                                // set to false.
                                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0002", true);
                                                SharedPrefsHelper.putString(getActivity(), "PREF_0015", "");
                                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0012", false);
                                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0026", true);
                                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0034", false);
                                                SharedPrefsHelper.putString(getActivity(), "PREF_0040", "");
                                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0041", false);
                                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0038", false);
                                                SharedPrefsHelper.putString(getActivity(), "PREF_0046", "");
                                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0047", false);
                                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0044", false);
                                                SharedPrefsHelper.putString(getActivity(), "PREF_0053", "");
                                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0052", false);
                                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0048", false);
                                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0050", false);
                                                // This non-numbered key is reset in the same way as
                                                // the numbered string keys, with an empty string.
                                                SharedPrefsHelper.putString(getActivity(), "OMNI_CHATBOT_ALERT", "");
                                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0055", false);
                                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0057", false);
                                                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0054", false);
                                                SharedPrefsHelper.putString(getActivity(), "PREF_0059", "");

                                                // Caches are reset only after every preference write
                                                // above, so by the time onDeregistrationSuccess
                                                // runs, both preferences and caches are already
                                                // cleared.
                                                CommonUtils.resetAllCaches(getActivity());
                                                // Navigation after success is left to the navigator;
                                                // this fragment does not remove itself.
                                                sharedData.onDeregistrationSuccess();
                                            }
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse (VolleyError error) {
                                        // The error path touches no stored state; it reports the
                                        // failure and hides loading, so the user can tap the
                                        // button again.
                                        NetworkManager.getInstance(getActivity()).showNetworkFailure();
                                        host.hideLoading();
                                    }
                                }
                        )
                );
            }
        });
    }
}
