/*
 * Collects the extra eKYC details the server asks for after a video upload, then sends them back.
 * onCreate takes the UploadVideoResponse from the arguments and keeps its rule codes. onCreateView
 * binds the views and calls setupForm, which shows the sections those rules ask for, builds the
 * place-of-birth list with a placeholder at index 0, and hooks every input to updateConfirmButton.
 * Confirm runs submitAdditionalInfo, which reads the same rules to decide which values go into an
 * encrypted request. The reply hands control to sharedData. The rule list and place list are
 * shared by all three methods, so onCreate must run before onCreateView.
 */
package com.valdenix.hcesdk.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.repayment.views.PCSpinner;
import com.caltania.projectPCL.customer_notice.CustomerNoticeManager;
import com.caltania.projectPCL.login.models.AdditionInfoResponse;
import com.caltania.projectPCL.login.models.AdditionalInfo;
import com.caltania.projectPCL.login.models.AdditionalInfoRequest;
import com.caltania.projectPCL.login.models.UploadVideoResponse;
import com.caltania.projectPCL.main.models.EKYCAdditionalInfoPlaceOfBirth;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.KeyStoreHelper;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdditionalInfoFragment extends BaseFragment<RegistrationFormView> {

    private View rootView;
    private LinearLayout placeLayout;
    private LinearLayout lastNameLayout;
    private LinearLayout firstNameLayout;
    private PCSpinner placeSpinner;
    private PclInput lastNameInput;
    private PclInput firstNameInput;
    private PclTncCheckBox tncCheckBox;
    private Button confirmButton;
    /**
     * Comes from the fragment arguments and supplies both the ekycRefNo sent on submit and the
     * rule list.
     */
    private UploadVideoResponse uploadVideoResponse;
    /**
     * Rule codes decide which sections are shown and which fields are sent; codes the loops do not
     * match change nothing.
     */
    private List<String> additionalInfoRules;
    /**
     * After setupForm this starts with the placeholder entry, so a spinner position can be used
     * directly as an index into this list.
     */
    private List<EKYCAdditionalInfoPlaceOfBirth> placeOfBirthList;

    /**
     * The response is stored under the same key that onCreate reads it back from.
     */
    public static AdditionalInfoFragment newInstance(UploadVideoResponse uploadVideoResponse) {
        Bundle args = new Bundle();
        args.putParcelable("uploadVideoResponse", uploadVideoResponse);
        AdditionalInfoFragment fragment = new AdditionalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Enables the confirm button only when every visible field has a value
    private void updateConfirmButton() {
        // Starts true, and each check below can only clear it, so a hidden section never keeps the
        // button disabled.
        boolean isEnabled = true;

        // The selected position indexes placeOfBirthList; if either title matches the
        // placeholder's, the button is disabled. For example, position 0 right after setup is the
        // placeholder, so confirm stays off.
        if(placeLayout.getVisibility() == View.VISIBLE
                && (placeOfBirthList.get(placeSpinner.getSelectedItemPosition()).getChtTitle().equalsIgnoreCase("請選擇")
                || placeOfBirthList.get(placeSpinner.getSelectedItemPosition()).getTitle().equalsIgnoreCase("Please select"))) {
            isEnabled = false;
        } if (lastNameLayout.getVisibility() == View.VISIBLE && lastNameInput.getEditText().getText().toString().equalsIgnoreCase("")) {
            isEnabled = false;
        } if (firstNameLayout.getVisibility() == View.VISIBLE && firstNameInput.getEditText().getText().toString().equalsIgnoreCase("")) {
            isEnabled = false;
        }

        confirmButton.setEnabled(isEnabled);
    }

    @Override
    public Boolean reloadData() {
        return false;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    /**
     * Only turns sections visible and never hides them, so sections not named by a rule keep their
     * layout visibility. Either former-name rule shows both name inputs; for example, a list
     * holding only NO_FORMER_NAME_SURNAME still shows the first-name field.
     */
    public void setupForm() {
        for (int i = 0; i < additionalInfoRules.size(); i++) {
            if (additionalInfoRules.get(i).equalsIgnoreCase("RESTRICTED_PLACE_OF_BIRTH")) {
                placeLayout.setVisibility(View.VISIBLE);
            } else if (additionalInfoRules.get(i).equalsIgnoreCase("NON_PERMANENT_RESIDENT")) {
            } else if (additionalInfoRules.get(i).equalsIgnoreCase("NO_FORMER_NAME_SURNAME") || additionalInfoRules.get(i).equalsIgnoreCase("NO_FORMER_NAME_GIVENNAME")) {
                firstNameLayout.setVisibility(View.VISIBLE);
                lastNameLayout.setVisibility(View.VISIBLE);
            } else if (additionalInfoRules.get(i).equalsIgnoreCase("INVALID_AGE")) {
            }
        }

        // Make sure the list starts with the "Please select" placeholder
        placeOfBirthList = CustomerNoticeManager.getInstance(getContext()).getExtraNotices();
        // The placeholder is added with an empty code to the list from getExtraNotices; if that
        // list already begins with an entry titled Please select in English, nothing is added, so
        // the placeholder is not doubled.
        if(placeOfBirthList.size() > 0)
        {
            if(!placeOfBirthList.get(0).getTitle().equalsIgnoreCase("Please select"))
                placeOfBirthList.add(0,new EKYCAdditionalInfoPlaceOfBirth("請選擇","Please select", ""));
        } else {
            placeOfBirthList.add(0, new EKYCAdditionalInfoPlaceOfBirth("請選擇","Please select", ""));
        }
        PlaceOfBirthAdapter placeOfBirthAdapter = new PlaceOfBirthAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, placeOfBirthList);
        placeSpinner.setAdapter(placeOfBirthAdapter);
        // Every new spinner choice re-runs the enable check, so picking a real place turns the
        // button on when the names are filled.
        placeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                updateConfirmButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        lastNameInput.setInputType(PclInput.InputType.name);
        // The validator serves only as a change hook that re-checks the button on each interaction
        // with the field.
        lastNameInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int id, String text, PclInput view) {
                updateConfirmButton();
                return null;
            }
        });

        firstNameInput.setInputType(PclInput.InputType.name);
        firstNameInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int id, String text, PclInput view) {
                updateConfirmButton();
                return null;
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitAdditionalInfo();
            }
        });

        // Runs once at the end so the button starts in the right state before the user touches
        // anything.
        updateConfirmButton();
    }

    /**
     * Called only from the confirm button, which updateConfirmButton keeps disabled until each
     * visible field is filled.
     */
    public void submitAdditionalInfo()
    {
        Map<String, String> params = new HashMap();
        params.put("ekycRefNo", uploadVideoResponse.getEkycRefNo());

        AdditionalInfoRequest additionalInfoRequest = new AdditionalInfoRequest();
        additionalInfoRequest.setEkycRefNo(uploadVideoResponse.getEkycRefNo());

        // Gets only the fields whose rule appears in the list; fields for any other rule stay
        // unset in the request.
        AdditionalInfo additionalInfo = new AdditionalInfo();

        Map<String, String> additionInfo = new HashMap();
        for (int i = 0; i < additionalInfoRules.size(); i++) {
            if (additionalInfoRules.get(i).equalsIgnoreCase("RESTRICTED_PLACE_OF_BIRTH")) {
                // Sends the code of the selected entry; the placeholder would send its empty code.
                additionInfo.put("RESTRICTED_PLACE_OF_BIRTH", placeOfBirthList.get(placeSpinner.getSelectedItemPosition()).getCode());
                additionalInfo.setRESTRICTED_PLACE_OF_BIRTH(placeOfBirthList.get(placeSpinner.getSelectedItemPosition()).getCode());
            } else if (additionalInfoRules.get(i).equalsIgnoreCase("NON_PERMANENT_RESIDENT")) {
            } else if (additionalInfoRules.get(i).equalsIgnoreCase("NO_FORMER_NAME_SURNAME") || additionalInfoRules.get(i).equalsIgnoreCase("NO_FORMER_NAME_GIVENNAME")) {
                // Both name values are sent as soon as either former-name rule appears; if both
                // rules are present, the second match writes the same values again.
                additionInfo.put("NO_FORMER_NAME_SURNAME", lastNameInput.getValue());
                additionInfo.put("NO_FORMER_NAME_GIVENNAME", firstNameInput.getValue());
                additionalInfo.setNO_FORMER_NAME_GIVENNAME(firstNameInput.getValue());
                additionalInfo.setNO_FORMER_NAME_SURNAME(lastNameInput.getValue());
            } else if (additionalInfoRules.get(i).equalsIgnoreCase("INVALID_AGE")) {
            }
        }
        Gson gson = new Gson();
        String additionInfoJson = gson.toJson(additionInfo);
        params.put("additionInfo", additionInfoJson);
        additionalInfoRequest.setAdditionInfo(additionalInfo);
        // Loading is shown before the request is queued, and both the success listener and the
        // error listener hide it.
        host.showLoading();
        // Method 1 is Volley's POST; the reply is parsed into AdditionInfoResponse.
        NetworkManager.getInstance(getContext()).addToRequestQueue(new EncryptedJsonRequest(1, additionalInfoRequest, NetworkManager.buildUrl("pinganekyc/confirmAdditionalInfo"), AdditionInfoResponse.class, new Response.Listener<AdditionInfoResponse>() {
            @Override
            public void onResponse(AdditionInfoResponse response) {
                host.hideLoading();
                // Only the path where handleResponse returns true, statusCode is "0" and
                // resultCode is R0000 reaches showMessage2. Every other outcome calls
                // onIdVerified; for example, status "0" with result R0001 goes to onIdVerified.
                if (NetworkManager.getInstance(getContext()).handleResponse(response, false)) {
                    if("0".equals(response.getStatusCode())) {
                        if(response.getResultCode().equalsIgnoreCase("R0000"))
                        {
                            // The key for the alias is ensured before decrypt uses it; any failure
                            // is only logged, and the flow still goes on to showMessage2 with the
                            // user id left unchanged.
                            try {
                                KeyStoreHelper.ensureKey(getContext(), "KEYSTORE_ALIAS_U");
                                String u = KeyStoreHelper.decrypt("KEYSTORE_ALIAS_U", response.getU());
                                GlobalResources.getInstance().setUserId(u);
                            } catch (Exception e) {
                                DebugLog.logException(e);
                            }

                            sharedData.showMessage2(response.getProductCode());
                        } else {
                            sharedData.onIdVerified();
                        }
                    } else {
                        sharedData.onIdVerified();
                    }
                } else {
                    sharedData.onIdVerified();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing is passed to sharedData here, so the form stays on screen and confirm
                // can be pressed again.
                NetworkManager.getInstance(getContext()).showNetworkFailure();
                host.hideLoading();
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; the rules must be loaded here because setupForm
        // reads them during onCreateView.
        uploadVideoResponse = getArguments().getParcelable("uploadVideoResponse");
        additionalInfoRules = uploadVideoResponse.getAdditionalInfoRules();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_registration_additional_form, container, false);
        placeLayout = rootView.findViewById(R.id.layout_addition_place);
        lastNameLayout = rootView.findViewById(R.id.layout_addition_last_name);
        firstNameLayout = rootView.findViewById(R.id.layout_addition_first_name);
        placeSpinner = rootView.findViewById(R.id.sp_addition_place);
        lastNameInput = rootView.findViewById(R.id.input_addition_place_last_name);
        firstNameInput = rootView.findViewById(R.id.input_addition_place_first_name);
        tncCheckBox = rootView.findViewById(R.id.cb_addition_former);
        confirmButton = rootView.findViewById(R.id.button_additional_confirm);
        // Runs after every view is bound, since setupForm and updateConfirmButton touch all of
        // them.
        setupForm();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard as the view goes away so it does not stay over the next screen.
        ViewUtilsKt.hideKeyboard(getContext(), rootView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setToolbarTitle(this, getString(R.string.ekyc_registration_supplementary));
        host.trackScreen(ScreenView.VIEW_REGISTRATION);
    }
}
