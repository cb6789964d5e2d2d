/*
 * Final card activation screen that may also register the user directly. The RegistrationForm and
 * reference number arrive as arguments. The action button then takes one of three states,
 * depending on whether a session exists, whether PREF_0004 holds a value, or neither. In the last
 * case a click sends the form fields as an EncryptedJsonRequest to account/directRegister. The
 * response handler stores the encrypted user id and hc value in GlobalResources and reports
 * success or a contact-info error through extraData.
 */
package app.cardactivation;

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

import java.util.HashMap;
import java.util.Map;

import app.base.BaseFragment;

import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;

import app.util.DateUtils;
import app.util.DebugLog;

import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.events2.KeyStoreHelper;

import app.analytics.PrefsUtils;

public class DirectRegisterFragment extends BaseFragment<DirectRegisterView> {

    private RegistrationForm registrationForm;

    public static DirectRegisterFragment newInstance(String cardActivationRefNo, RegistrationForm registrationForm) {
        Bundle args = new Bundle();
        args.putString("refNo", cardActivationRefNo);
        args.putParcelable("registrationForm", registrationForm);
        DirectRegisterFragment fragment = new DirectRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.navigateTo(this, getString(R.string.card_activation_title));
        host.setScreenEvent(ScreenView.VIEW_CARD_ACTIVATION_SUCCESSFUL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception while reading the arguments, including absent arguments, is swallowed and
        // leaves registrationForm null.
        try {
            registrationForm = getArguments()
                    .getParcelable("registrationForm");
        } catch (Exception e) { // ignore
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_direct_register, container, false);
        view.findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraData.finishRegistration();
            }
        });

        final Button action = (Button) view.findViewById(R.id.btn_direct_register);

        // An active session hides the action entirely; a stored PREF_0004 value turns it into a
        // login button; otherwise it submits the registration.
        if (!TextUtils.isEmpty(GlobalResources.getInstance().getSessionId())) {
            action.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(PrefsUtils.getString2(getContext(), "PREF_0004"))) {
            action.setText(getString(R.string.main_login));
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });
        } else {
            action.setText(getString(R.string.card_activation_action));
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitDirectRegistration();
                }
            });
        }
        return view;
    }

    private void submitDirectRegistration() {
        Map<String, String> param = new HashMap<>();

        param.put("idNo", registrationForm.getIdNo());
        param.put("dob", DateUtils.formatDate(registrationForm.getDateOfBirth()));
        param.put("mobileNo", registrationForm.getMobileNo());
        param.put("cardNo", registrationForm.getCardNo().toString());
        // Builds a full date from the two-digit year and the month: year "27" and month "05" give
        // "2027/05/01". The parts are joined as they are, so a month of 5 with no leading zero
        // gives "2027/5/01".
        param.put("cardExpiryDate", "20" + registrationForm.getExpiryDateYear()
                + "/" + registrationForm.getExpiryDateMonth() + "/01");
        param.put("cvv", registrationForm.getSecurityCode());
        // refNo is read from the arguments here, separately from the form.
        param.put("refNo", getArguments().getString("refNo"));

        // Both listeners below call hideProgress, so the progress state is closed on success,
        // failure and network error alike.
        host.clearState();

        NetworkManager networkManager = NetworkManager.getInstance(getContext());
        EncryptedJsonRequest<RegistrationResponse> request = new EncryptedJsonRequest<>(
                1,
                param,
                NetworkManager.buildUrl("account/directRegister"),
                RegistrationResponse.class,
                new Response.Listener<RegistrationResponse>() {
                    @Override
                    public void onResponse(RegistrationResponse response) {
                        host.hideProgress();

                        // A true result from handleResponseObject leads to the success screen.
                        // Otherwise the response's registration id and contact info are handed to
                        // showContactInfoError.
                        if(NetworkManager.getInstance(getContext()).handleResponseObject(response, false)){
                            try {
                                // The key under this alias is created before encrypting, and
                                // GlobalResources keeps the encrypted form of the response's u
                                // value. If any step throws, the error is logged and the success
                                // screen still appears without a new user id.
                                KeyStoreHelper.createKey(getContext(), "KEYSTORE_ALIAS_U");
                                String u = KeyStoreHelper.encrypt("KEYSTORE_ALIAS_U", response.getU() );
                                GlobalResources.getInstance().setUserId(u);

                            }catch (Exception e) {
                                DebugLog.logException(e);
                            }

                            // hc is stored only when present and non-empty, so an empty value
                            // keeps whatever GlobalResources already held.
                            if(response.getHc() != null && !response.getHc().isEmpty()){
                                GlobalResources.getInstance().sethCust(response.getHc());
                            }


                            extraData.showRegistrationSuccess();
                        }
                        else{
                            extraData.showContactInfoError(null, response.getRegistrationId(), response.getContactInfo());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures show the shared network error rather than either
                        // extraData path.
                        NetworkManager.getInstance(getContext()).showNetworkError();
                        host.hideProgress();
                    }
                });

        networkManager.addToQueue(request);
    }

    /**
     * This screen hides both the footer and the toolbar.
     */
    @Override
    public Boolean getShowFooter() {
        return false;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }
}
