/*
 * Shows the card-activation success screen and, from it, lets the user finish, log in, or register
 * directly. newInstance packs a reference number and a registration form into the arguments;
 * onCreate reads the form and submitRegistration reads the reference number, so the fragment has
 * to be created through newInstance for registration to work. Submitting turns the form into a
 * parameter map, dismisses the host and queues an encrypted request to account/directRegister. Its
 * listeners reset the host and either store the returned user data in GlobalResources before
 * reporting success to sharedData, or show a contact or network error.
 */
package com.valdenix.hcesdk.directregister;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.login.models.RegistrationForm;
import com.caltania.projectPCL.login.models.RegistrationResponse;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.KeyStoreHelper;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class DirectRegisterFragment extends BaseFragment<RegisterView> {

    /**
     * Argument keys written by newInstance and read back in onCreate and submitRegistration.
     */
    private static final String REF_NO = "refNo";
    private static final String REGISTRATION_FORM = "registrationForm";

    private RegistrationForm registrationForm;

    /**
     * Android recreates fragments through this no-argument constructor, so state must travel in
     * the arguments set by newInstance.
     */
    public DirectRegisterFragment() {

    }

    public static DirectRegisterFragment newInstance(String refNo, RegistrationForm registrationForm) {
        Bundle args = new Bundle();
        args.putString(REF_NO, refNo);
        args.putParcelable(REGISTRATION_FORM, registrationForm);
        DirectRegisterFragment fragment = new DirectRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Boolean reloadData() {
        return false;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Only the register branch needs the form: submitRegistration dereferences it, while
            // the finish and login paths do not.
            registrationForm = getArguments().getParcelable(REGISTRATION_FORM);
        } catch (Exception e) {
            // the form stays unset when the arguments are missing
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_direct_register, container, false);
        view.findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedData.onFinishClicked();
            }
        });
        Button registerButton = view.findViewById(R.id.btn_direct_register);
        // Three states decide the button: an active session hides it, a stored PREF_0004 value
        // turns it into a login shortcut, and otherwise it submits the registration.
        if (!TextUtils.isEmpty(GlobalResources.getInstance().getSessionId())) {
            registerButton.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(SharedPrefsHelper.getString4(getContext(), "PREF_0004"))) {
            registerButton.setText(getString(R.string.main_login));
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });
        } else {
            registerButton.setText(getString(R.string.card_activation_action));
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitRegistration();
                }
            });
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the screen title through the host and opens the activation-success sheet each time
        // the view is created.
        host.onFragmentResult(this, getString(R.string.card_activation_title));
        host.showSheet(ScreenView.VIEW_CARD_ACTIVATION_SUCCESSFUL);
    }

    /* ------------------------------------------*/
    /* Authentication by Register */
    /* ------------------------------------------*/

    private void submitRegistration() {
        Map<String, String> params = new HashMap<>();
        params.put("idNo", registrationForm.getIdNo());
        params.put("dob", DateFormatUtils.formatYmd(registrationForm.getDateOfBirth()));
        params.put("mobileNo", registrationForm.getMobileNo());
        params.put("cardNo", registrationForm.getCardNo().toString());
        // input yy format and output yyyy format
        params.put("cardExpiryDate",
                "20" + registrationForm.getExpiryDateYear() + "/" + registrationForm.getExpiryDateMonth() + "/01");
        params.put("cvv", registrationForm.getSecurityCode());
        params.put("refNo", getArguments().getString(REF_NO));

        // The host is dismissed before the request is queued, and both listeners call host.onReset
        // when it completes.
        host.dismiss();
        NetworkManager.getInstance(getContext()).addToRequestQueue(
                new EncryptedJsonRequest(1, params,
                        NetworkManager.buildUrl("account/directRegister"),
                        RegistrationResponse.class,
                        new Response.Listener<RegistrationResponse>() {
                            @Override
                            public void onResponse(RegistrationResponse response) {
                                host.onReset();
                                // handleResponse decides success; a rejected response shows the
                                // contact error with the server's registration id and contact info
                                // instead of finishing.
                                if (NetworkManager.getInstance(getContext()).handleResponse(response, false)) {
                                    try {
                                        // The key is created under the same alias used to decrypt
                                        // u; a failure here is only logged, leaving the user id
                                        // unset while registration still reports success.
                                        KeyStoreHelper.createKey(getContext(), "KEYSTORE_ALIAS_U");
                                        String u = KeyStoreHelper.decrypt("KEYSTORE_ALIAS_U",
                                                response.getU());
                                        GlobalResources.getInstance().setUserId(u);
                                    } catch (Exception e) {
                                        DebugLog.logException(e);
                                    }
                                    // An empty or missing hc leaves any previously stored value in
                                    // place.
                                    if (response.getHc() != null && !response.getHc().isEmpty()) {
                                        GlobalResources.getInstance().sethCust(response.getHc());
                                    }

                                    sharedData.onRegisterSuccess();
                                } else {
                                    sharedData.showContactError(null, response.getRegistrationId(),
                                            response.getContactInfo());
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Transport errors show the generic network failure rather than
                                // the contact error.
                                NetworkManager.getInstance(getContext()).showNetworkFailure();
                                host.onReset();
                            }
                        }));
    }

}
