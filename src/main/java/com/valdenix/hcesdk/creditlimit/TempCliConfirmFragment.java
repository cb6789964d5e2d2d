/*
 * Shows the temporary limit increase chosen earlier, with its end date, and submits it once the
 * user accepts the terms. The form arrives as a Parcelable through newInstance and is read in
 * onCreate along with the current card. onViewCreated wires the checkbox and buttons, then binds
 * the amount and date. Confirm is enabled only while the terms checkbox is checked. Submitting
 * posts a multipart body with one JSON part to the credit-line endpoint through NetworkManager,
 * and the reply is routed through sharedData to the confirmation or info screen.
 */
package com.valdenix.hcesdk.creditlimit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditLimitIncreaseForm;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.DateFormatsKt;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TempCliConfirmFragment extends BaseFragment<MobileBankingView> {
    private TextView limitText;
    private TextView endDateText;
    private Button termsButton;
    private CheckBox termsCheckBox;
    private Button confirmButton;

    private CreditCard creditCard;
    private CreditLimitIncreaseForm limitForm;

    /**
     * Each part starts with "--", the boundary and a CRLF, and the body ends with "--", the
     * boundary and "--". The boundary is fixed per instance from its creation time, and
     * contentType carries the same value so the body can be split on it.
     */
    private final String boundaryPrefix = "--";
    private final String lineBreak = "\r\n";
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final String contentType = "multipart/form-data;boundary=" + boundary;

    /**
     * Write the String form value to the data stream
     * @param dataStream DataOutputStream as the append-able stream
     * @param value form data to write into the data stream
     * @param paramName name of the form data
     * @throws IOException Related to dataStream.writeBytes(String)
     */
    private void writeFormPart(DataOutputStream dataStream, String value, String paramName) throws IOException {
        // One part is a boundary line, a Content-Disposition header, a blank line, the value and a
        // CRLF. writeBytes writes only the low byte of each char, so text passes through unchanged
        // only for characters below 256.
        dataStream.writeBytes(boundaryPrefix + boundary + lineBreak);
        dataStream.writeBytes("Content-Disposition: form-data; name=\"" + paramName + "\"" + lineBreak);
        dataStream.writeBytes(lineBreak);
        dataStream.writeBytes(value);
        dataStream.writeBytes(lineBreak);
    }

    /**
     * Handling the response message after user clicks Submit button
     * @param refNo ref no string returned from server
     * @param resultCode result code string returned from server
     */
    private void handleSubmitResult(String refNo, String resultCode) {
        // Only E0010 opens the confirmation page as a temporary request; every other code goes to
        // the info page with that code, including the E9999 used when the status check fails.
        if (resultCode.equalsIgnoreCase("E0010")) {
            //show confirmation page
            sharedData.showConfirmation(
                    "TEMP", refNo, false);
        } else {
            //show info page
            sharedData.showInfo(refNo, resultCode);
        }
    }

    /**
     * The form goes in under "cliForm", the key onCreate reads it back from.
     */
    public static TempCliConfirmFragment newInstance(CreditLimitIncreaseForm limitForm) {
        Bundle args = new Bundle();
        args.putParcelable("cliForm", limitForm);
        TempCliConfirmFragment fragment = new TempCliConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void submitTempLimit() {
        // Loading is shown first and hidden on each response path: after parsing, on a JSON error
        // and on a network error.
        host.showLoading();

        ByteArrayOutputStream formByteStream = new ByteArrayOutputStream();
        byte[] formData;
        DataOutputStream dts = new DataOutputStream(formByteStream);
        try {
            // The JSON holds the card number, type "T", the requested limit, the end date and the
            // current limit; the form's amount and end date and the card's number and limit must
            // be set, since each is converted to a string here.
            Map<Object, Object> o = new HashMap<>();
            o.put("cardNo", creditCard.getCardNo().toString());
            o.put("cliType", "T");
            o.put("creditLimit", limitForm.getTempLimitAmount().toString());
            o.put("toDate", DateFormatsKt.formatDate(limitForm.getEndDate()));
            o.put("originalCreditLimit", creditCard.getCreditLimit().toString());
            writeFormPart(dts, new Gson().toJson(o), "creditLineIncrease");
            // The closing boundary ends the body after the single JSON part.
            dts.writeBytes(boundaryPrefix + boundary + boundaryPrefix + lineBreak);
            formData = formByteStream.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("temp cli buildPart failed: " + e);
        }

        // The request carries contentType, so the header's boundary matches the one written into
        // the body.
        app.network.BytesRequest requestLimit = new app.network.BytesRequest(NetworkManager.buildUrl("mobilebanking/submitCreditLineIncrease"),
                null, contentType, formData, new Response.Listener<String>() {
            public void handleStringResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // refNo is read before the status check; a body without refNo gives an empty
                    // one, so the reply still reaches handleSubmitResult.
                    String refNo = jo.optString("refNo");
                    host.hideLoading();
                    // handleJsonResponse decides whether the reply counts as successful; if so,
                    // the server's resultCode is used, otherwise E9999 is passed on with whatever
                    // refNo was present.
                    if (NetworkManager.getInstance(getActivity()).handleJsonResponse(jo, true)) {
                        String resultCode = (String) jo.get("resultCode");
                        handleSubmitResult(refNo, resultCode);
                    } else {
                        handleSubmitResult(refNo, "E9999");
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks resultCode, ends here with the
                    // network failure message, and loading is hidden.
                    NetworkManager.getInstance(getActivity()).showNetworkFailure();
                    host.hideLoading();
                }
            }

            @Override
            public void onResponse(String response) {
                handleStringResponse(response);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkManager.getInstance(getActivity()).showNetworkFailure();
                        host.hideLoading();
                    }
                }
        );
        NetworkManager.getInstance(getActivity()).addToRequestQueue(requestLimit);
    }
    @Override
    public void onCloseClick() {
        if(getActivity() != null){
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                        .setMessage(getResources().getString(R.string.common_quitApply))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming the quit only calls setButtonEnabled(false) on
                                // sharedData; No just dismisses the dialog.
                                sharedData.setButtonEnabled(false);
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.common_no), null)
                        .show();
        }
    }
    @Override
    public Boolean reloadData() {
        return true;
    }

    public void setupActions() {
        androidx.core.view.ViewCompat.setBackgroundTintList(termsButton, androidx.core.content.ContextCompat.getColorStateList(getActivity(), R.color.colorPrimary));
        // Confirm starts in step with the checkbox's current state, and the listener keeps it in
        // step after that.
        confirmButton.setEnabled(termsCheckBox.isChecked());
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirmButton.setEnabled(isChecked);
            }
        });

        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.trackScreen(ScreenView.VIEW_TEMPORARY_CLI_TERMS_AND_CONDITIONS);
                // A tap on the terms button tracks the terms screen and asks sharedData to open
                // the current tab.
                sharedData.openCurrentTab();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> creditLimitKey = new HashMap<>();
                if (creditCard != null) {
                    creditLimitKey.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));
                }
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_temp_form_confirm_click", creditLimitKey);

                submitTempLimit();
            }
        });
    }

    public void bindValues() {
        // Needs limitForm from onCreate, which is why it is called from onViewCreated.
        limitText.setText(MoneyFormatsKt.formatCurrency(limitForm.getTempLimitAmount()));
        endDateText.setText(DateFormatUtils.formatLocalizedDate(getActivity(),limitForm.getEndDate(),true,true,true));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The card and the form are fixed when the fragment is created; the form must have been
        // placed in the arguments by newInstance.
        creditCard = AccountSummary.getInstance(getActivity()).getCurrentCard();
        limitForm = (CreditLimitIncreaseForm) getArguments().getParcelable("cliForm");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_limit_increase_temp_confirmation, container, false);
        limitText = view.findViewById(R.id.textView_cli_temp_confirmation_limit);
        endDateText = view.findViewById(R.id.textView_cli_temp_confirmation_endDate);
        termsCheckBox = view.findViewById(R.id.checkBox_cli_temp_confirmation_terms_and_conditions);
        termsButton = view.findViewById(R.id.button_cli_temp_confirmation_tnc_info);
        confirmButton = view.findViewById(R.id.button_cli_temp_confirmation_confirm);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.setActionBarTitle(this, getString(R.string.mobilebanking_actionbar_cli_temp));
        setupActions();
        bindValues();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracks step 2 and logs the confirm view on every resume, adding the product code only
        // when a current card exists.
        host.trackScreen(ScreenView.VIEW_TEMPORARY_CLI_STEP_2);
        HashMap<String, String> creditLimitKey = new HashMap<>();
        if (creditCard != null) {
            creditLimitKey.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));
        }
        AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_temp_form_confirm_view", creditLimitKey);
    }
}
