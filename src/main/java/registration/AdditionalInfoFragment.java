/*
 * Collects extra eKYC details that a video-upload response asks for and submits them to the
 * server. onCreate reads the response and its rule list from the arguments. onCreateView then
 * binds the views and calls setupForm, which shows the fields each rule needs, fills the
 * place-of-birth spinner behind a leading placeholder and wires every input to
 * updateConfirmButtonState. The confirm button posts an encrypted request to
 * pinganekyc/confirmAdditionalInfo. A fully successful reply stores the decrypted user id and
 * reports completion through extraData, and any other server reply navigates back.
 */
package registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.Request;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.BaseFragment;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.events2.KeyStoreHelper;
import app.util.DebugLog;
import app.util.ViewUtils;

public class AdditionalInfoFragment extends BaseFragment<RegistrationFormView> {

    /**
     * Set once in onCreate from the arguments; it supplies the rule list here and the eKYC
     * reference number sent on submit.
     */
    private UploadVideoResponse uploadVideoResponse;
    /**
     * Rule names are matched case-insensitively, and setupForm and submitAdditionalInfo walk the
     * same list, so the fields shown are the fields sent.
     */
    private List<String> additionalInfoRules;
    /**
     * After setupForm, index 0 always holds the placeholder, and spinner positions index straight
     * into this list because the adapter is built on it.
     */
    private List<EKYCAdditionalInfoPlaceOfBirth> placeOfBirthList;
    private View rootView;
    private LinearLayout placeLayout, lastNameLayout, firstNameLayout;
    private PCSpinner placeSpinner;
    private PclInput lastNameInput, firstNameInput;
    private PclTncCheckBox tncCheckBox;
    private Button confirmButton;

    public AdditionalInfoFragment() {

    }

    /**
     * The response travels as a Parcelable under the key that onCreate reads back, so both keys
     * must stay the same.
     */
    public static AdditionalInfoFragment newInstance(UploadVideoResponse uploadVideoResponse) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("uploadVideoResponse", uploadVideoResponse);
        AdditionalInfoFragment fragment = new AdditionalInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments written by newInstance; the rule list must be ready here because
        // onCreateView calls setupForm.
        uploadVideoResponse = getArguments().getParcelable("uploadVideoResponse");
        additionalInfoRules = uploadVideoResponse.getAdditionalInfoRules();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view is bound before setupForm runs, since it and updateConfirmButtonState read
        // their visibility and values.
        rootView = inflater.inflate(R.layout.fragment_registration_additional_form, container, false);
        placeLayout = rootView.findViewById(R.id.layout_addition_place);
        lastNameLayout = rootView.findViewById(R.id.layout_addition_last_name);
        firstNameLayout = rootView.findViewById(R.id.layout_addition_first_name);
        placeSpinner = rootView.findViewById(R.id.sp_addition_place);
        lastNameInput = rootView.findViewById(R.id.input_addition_place_last_name);
        firstNameInput = rootView.findViewById(R.id.input_addition_place_first_name);
        tncCheckBox = rootView.findViewById(R.id.cb_addition_former);
        confirmButton = rootView.findViewById(R.id.button_additional_confirm);

        setupForm();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.navigateTo(this, getString(R.string.ekyc_registration_supplementary));
        host.setScreenEvent(ScreenView.VIEW_REGISTRATION);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the soft keyboard when the fragment leaves the foreground so it does not stay
        // open over the next screen.
        ViewUtils.hideKeyboard(getContext(), rootView);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public Boolean getShowFooter() {
        return false;
    }

    /**
     * Runs on each view creation: it shows the layouts the rules require, fills the spinner,
     * attaches listeners that recompute the confirm button, and finally sets the button's first
     * state.
     */
    public void setupForm() {
        // Either former-name rule shows both name fields; a repeated rule only sets the same
        // visibility again.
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

        CustomerNoticeManager customerNoticeManager = CustomerNoticeManager.getInstance(getContext());
        placeOfBirthList = customerNoticeManager.getExtraNotices();

        // Guarantees a placeholder at index 0. An empty list gets one, and a non-empty list gets
        // one only when its first title is not already "Please select", so [A, B] becomes [Please
        // select, A, B] while [Please select, A] is left as is.
        if(placeOfBirthList.size() > 0){
            if(!placeOfBirthList.get(0).getTitle().equalsIgnoreCase("Please select")){
                placeOfBirthList.add(0, new EKYCAdditionalInfoPlaceOfBirth("請選擇", "Please select", ""));
            }
        }else{
            placeOfBirthList.add(0, new EKYCAdditionalInfoPlaceOfBirth("請選擇", "Please select", ""));
        }

        // The adapter wraps placeOfBirthList itself, so spinner position 2 maps to
        // placeOfBirthList.get(2) in both updateConfirmButtonState and submitAdditionalInfo.
        PlaceOfBirthAdapter adapter = new PlaceOfBirthAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, placeOfBirthList);
        placeSpinner.setAdapter(adapter);
        placeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateConfirmButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        lastNameInput.setInputType(PclInput.InputType.name);
        // Works as a change hook: it recomputes the button state and returns null.
        lastNameInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int errorCode, String errorMsg, PclInput pclInput) {
                updateConfirmButtonState();
                return null;
            }
        });

        firstNameInput.setInputType(PclInput.InputType.name);
        firstNameInput.setInteractListener(new PclInput.InputValidator() {
            @Override
            public Boolean validate(int errorCode, String errorMsg, PclInput pclInput) {
                updateConfirmButtonState();
                return null;
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAdditionalInfo();
            }
        });

        // Sets the starting state before any input; with the place spinner on its placeholder or a
        // visible name empty, the button starts disabled.
        updateConfirmButtonState();


    }

    // The confirm button is enabled only when every visible field has a value.
    private void updateConfirmButtonState() {
        // Starts enabled and lets any visible, unfilled field turn it off, so hidden fields never
        // block submission.
        boolean isEnabled = true;
        if (placeLayout.getVisibility() == View.VISIBLE) {
            // The placeholder is recognised by either its Chinese or its English title, so leaving
            // the spinner at position 0 keeps the button disabled.
            if (placeOfBirthList.get(placeSpinner.getSelectedItemPosition()).getChtTitle().equalsIgnoreCase("請選擇") || placeOfBirthList.get(placeSpinner.getSelectedItemPosition()).getTitle().equalsIgnoreCase("Please select")) {
                isEnabled = false;
            }
        }

        if (lastNameLayout.getVisibility() == View.VISIBLE) {
            // Only an exactly empty string counts as missing, so a name made of spaces enables the
            // button.
            if (lastNameInput.getEditText().getText().toString().equalsIgnoreCase("")) {
                isEnabled = false;
            }
        }

        if (firstNameLayout.getVisibility() == View.VISIBLE) {
            if (firstNameInput.getEditText().getText().toString().equalsIgnoreCase("")) {
                isEnabled = false;
            }
        }

        confirmButton.setEnabled(isEnabled);
    }

    /**
     * Builds the request from the current form values for each rule and posts it, relying on
     * updateConfirmButtonState to keep the button disabled until the visible fields are filled.
     */
    public void submitAdditionalInfo() {

        Map<String, String> submitParams = new HashMap<>();
        submitParams.put("ekycRefNo", uploadVideoResponse.getEkycRefNo());

        AdditionalInfoRequest request = new AdditionalInfoRequest();
        request.setEkycRefNo(uploadVideoResponse.getEkycRefNo());

        AdditionalInfo additionalInfo = new AdditionalInfo();

        Map<String, String> additionalInfoMap = new HashMap<>();
        for (int i = 0; i < additionalInfoRules.size(); i++) {
            if (additionalInfoRules.get(i).equalsIgnoreCase("RESTRICTED_PLACE_OF_BIRTH")) {
                // Sends the code of the selected entry; the button gate keeps the placeholder,
                // whose code is empty, from being the selection here.
                additionalInfoMap.put("RESTRICTED_PLACE_OF_BIRTH", placeOfBirthList.get(placeSpinner.getSelectedItemPosition()).getCode());
                additionalInfo.setRESTRICTED_PLACE_OF_BIRTH(placeOfBirthList.get(placeSpinner.getSelectedItemPosition()).getCode());
            } else if (additionalInfoRules.get(i).equalsIgnoreCase("NON_PERMANENT_RESIDENT")) {

            } else if (additionalInfoRules.get(i).equalsIgnoreCase("NO_FORMER_NAME_SURNAME") || additionalInfoRules.get(i).equalsIgnoreCase("NO_FORMER_NAME_GIVENNAME")) {
                // Both names are sent whenever either former-name rule is present; if both rules
                // appear, the same values are simply written twice.
                additionalInfoMap.put("NO_FORMER_NAME_SURNAME", lastNameInput.getValue());
                additionalInfoMap.put("NO_FORMER_NAME_GIVENNAME", firstNameInput.getValue());
                additionalInfo.setNO_FORMER_NAME_GIVENNAME(firstNameInput.getValue());
                additionalInfo.setNO_FORMER_NAME_SURNAME(lastNameInput.getValue());
            } else if (additionalInfoRules.get(i).equalsIgnoreCase("INVALID_AGE")) {

            }
        }

        Gson gson = new Gson();
        submitParams.put("additionInfo", gson.toJson(additionalInfoMap));

        request.setAdditionInfo(additionalInfo);

        // Loading is shown here and hidden as the first step of both the success and the error
        // listener.
        host.showLoading();
        NetworkManager.getInstance(getContext()).addToQueue(new EncryptedJsonRequest<>(Request.Method.POST, request, NetworkManager.buildUrl("pinganekyc/confirmAdditionalInfo"), AdditionInfoResponse.class, new Response.Listener<AdditionInfoResponse>() {
            @Override
            public void onResponse(AdditionInfoResponse response) {
                host.hideLoading();
                // Success needs three checks in order: the network manager accepts the response,
                // statusCode is "0", and resultCode is "R0000"; failing any of them navigates
                // back.
                if (NetworkManager.getInstance(getContext()).handleResponseObject(response, false)) {
                    if ("0".equals(response.getStatusCode())) {
                        if (response.getResultCode().equalsIgnoreCase("R0000")) {

                            try {

                                String alias = "KEYSTORE_ALIAS_U";
                                KeyStoreHelper.generateKey(getContext(), alias);
                                // The u field of the response is decrypted under the fixed alias
                                // into the user id; if key generation or decryption throws, the
                                // exception is only logged and the flow still reaches
                                // onEkycCompleted without setting the user id.
                                String userId = KeyStoreHelper.decrypt(alias, response.getU());
                                GlobalResources.getInstance().setUserId(userId); //save to global resource
                            } catch (Exception e) {
                                DebugLog.logException(e);
                            }

                            // Hands the returned product code on through extraData to finish the
                            // eKYC flow.
                            extraData.onEkycCompleted(response.getProductCode());

                        } else {
                            extraData.navigateBack();
                        }
                    } else {
                        extraData.navigateBack();
                    }
                } else {
                    extraData.navigateBack();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error triggers no navigation, so the user stays on this form and can
                // press confirm again.
                NetworkManager.getInstance(getContext()).showNetworkError();
                host.hideLoading();
            }
        }));
    }
}
