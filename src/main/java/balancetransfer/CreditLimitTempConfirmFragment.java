/*
 * Shows the temporary credit limit and end date chosen earlier and, once the terms box is ticked,
 * sends them to the server as a multipart request. onCreate takes the form from the arguments and
 * the card from the shared AccountSummary. onCreateView then finds the views, and onViewCreated
 * wires the buttons and fills in the details. The reply is parsed for a reference number and a
 * result code, and handleSubmitResult picks the next screen from them.
 */
package balancetransfer;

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
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditLimitIncreaseForm;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseFragment;
import app.network.BytesRequest;
import app.network.NetworkManager;
import com.valdenix.hcesdk.events2.ScreenView;
import app.util.DateUtils;
import app.util.DateUtils2;
import app.util.MoneyFormat;
import app.analytics.AnalyticsTracker;

public class CreditLimitTempConfirmFragment extends BaseFragment<AccountSummaryView>  {

    private CreditLimitIncreaseForm form;
    private CreditCard card;

    private TextView limitText;
    private TextView endDateText;

    private Button tncButton;
    private CheckBox termsCheckBox;
    private Button confirmButton;
    private final String twoHyphens = "--";
    private final String lineBreak = "\r\n";
    /**
     * Fixed once per fragment instance from the current time. The same value goes into
     * contentType, into every part written by writeFormPart and into the closing line, and these
     * must match for the body to be split into parts.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final String contentType = "multipart/form-data;boundary=" + boundary;

    /**
     * Writes one form field: the boundary line, a Content-Disposition header naming dataKey, a
     * blank line, the value and a line break. DataOutputStream.writeBytes keeps only the low byte
     * of each char, so each character of the value becomes one byte.
     */
    private void writeFormPart(DataOutputStream dataOutputStream, String dataStr, String dataKey) throws IOException {
        dataOutputStream.writeBytes(twoHyphens + boundary + lineBreak);
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + dataKey + "\"" + lineBreak);
        dataOutputStream.writeBytes(lineBreak);
        dataOutputStream.writeBytes(dataStr);
        dataOutputStream.writeBytes(lineBreak);
    }

    public static CreditLimitTempConfirmFragment newInstance(CreditLimitIncreaseForm form) {
        Bundle args = new Bundle();
        args.putParcelable("cliForm", form);
        CreditLimitTempConfirmFragment fragment = new CreditLimitTempConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }

    /**
     * The body has a single part, "creditLineIncrease". Its value is the JSON of the card number,
     * type "T", the new temporary limit, the end date formatted by DateUtils2 and the current
     * limit. A closing boundary with two trailing hyphens ends the body.
     */
    private void submitLimitRequest() {
        host.showLoading();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        byte[] data;
        try {
            Map<String, String> objParam = new HashMap<>();
            objParam.put("cardNo", card.getCardNo().toString());
            objParam.put("cliType", "T");
            objParam.put("creditLimit", form.getTempLimitAmount().toString());
            objParam.put("toDate", DateUtils2.formatDate(form.getEndDate()));
            objParam.put("originalCreditLimit", card.getCreditLimit().toString());

            String strData = new Gson().toJson(objParam);

            writeFormPart(dos, strData, "creditLineIncrease");
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineBreak);
            data = bos.toByteArray();
        } catch (IOException e) {
            // An IOException while building the body is rethrown unchecked, so no request is
            // queued.
            throw new RuntimeException("temp cli buildPart failed: " + e);
        }

        String url = NetworkManager.buildUrl("mobilebanking/submitCreditLineIncrease");
        NetworkManager manager = NetworkManager.getInstance(getContext());
        BytesRequest bytesRequest = new BytesRequest(
                url,
                null,
                contentType,
                data,
                new Response.Listener<String>() {
                    public void onResponse(String strResponse) {
                        try {
                            JSONObject json = new JSONObject(strResponse);
                            // refNo is read before the status check. A missing key gives an
                            // empty refNo, so the reply still reaches handleSubmitResult.
                            String refNo = json.optString("refNo");

                            host.hideLoading();
                            // Loading is hidden before the status check, so it closes on both
                            // paths. When checkJsonStatus fails, the code E9999 replaces the
                            // server's code, and handleSubmitResult treats it like any code other
                            // than E0010.
                            if (NetworkManager.getInstance(getContext()).checkJsonStatus(json, true)) {
                                String resultCode = (String) json.get("resultCode");
                                handleSubmitResult(refNo, resultCode);
                            } else {
                                handleSubmitResult(refNo, "E9999");
                            }

                        } catch (JSONException e) {
                            NetworkManager.getInstance(getContext()).showNetworkError();
                            host.hideLoading();
                        }
                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        // Transport errors show the shared network error and close the loading
                        // indicator; no result screen is opened.
                        NetworkManager.getInstance(getContext()).showNetworkError();
                        host.hideLoading();
                    }
                });

        manager.addToQueue(bytesRequest);
    }

    private void handleSubmitResult(String refNo, String resultCode) {
        // E0010, in any letter case, goes to showTransferResult with type "TEMP" and false. Every
        // other code, including E9999, goes to showDetail with the reference number and the code.
        if (resultCode.equalsIgnoreCase("E0010")) {
            extraData.showTransferResult("TEMP", refNo, false);
        } else {
            extraData.showDetail(refNo, resultCode);
        }
    }

    @Override
    public void onCloseClicked() {
        // The dialog is shown only while attached. Yes hides the header through extraData; No has
        // a null listener and only closes the dialog.
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getResources().getString(R.string.common_quitApply))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            extraData.setHeaderVisible(false);
                        }
                    }).setNegativeButton(getResources().getString(R.string.common_no), null).show();
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_cli_temp));
        bindButtons();
        showConfirmationDetails();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        card = AccountSummary.getInstance(getContext()).getCurrentCard();

        Bundle bundle = getArguments();
        form = bundle.getParcelable("cliForm");
    }

    public void bindButtons() {
        ViewCompat.setBackgroundTintList(tncButton, ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        // The confirm button starts in the checkbox's current state and then follows each change
        // to it, so it can be pressed only while the terms box is ticked.
        confirmButton.setEnabled(termsCheckBox.isChecked());

        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                confirmButton.setEnabled(isChecked);
            }
        });

        tncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.setScreenEvent(ScreenView.VIEW_TEMPORARY_CLI_TERMS_AND_CONDITIONS);
                // The terms button records its screen event and then passes "CLI_TEMP" to
                // extraData.showError.
                extraData.showError("CLI_TEMP");
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> params = new HashMap<String, String>();
                if (card != null) {
                    params.put("product", AnalyticsTracker.getCardCode(card));
                }
                AnalyticsTracker.logActivityEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_temp_form_confirm_click", params);
                // Logs the click, with the product code when there is a current card, and then
                // builds and queues the request.
                submitLimitRequest();
            }
        });
    }

    public void showConfirmationDetails() {
        // Both values come from the form passed in the arguments. The date is formatted for the
        // current locale by DateUtils.
        limitText.setText(MoneyFormat.formatAmountWithDollar(form.getTempLimitAmount()));
        endDateText.setText(DateUtils.formatLocalizedDate(getContext(), form.getEndDate(), true, true, true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_credit_limit_increase_temp_confirmation, container, false);

        limitText = rootView.findViewById(R.id.textView_cli_temp_confirmation_limit);
        endDateText = rootView.findViewById(R.id.textView_cli_temp_confirmation_endDate);
        termsCheckBox = rootView.findViewById(R.id.checkBox_cli_temp_confirmation_terms_and_conditions);
        tncButton = rootView.findViewById(R.id.button_cli_temp_confirmation_tnc_info);
        confirmButton = rootView.findViewById(R.id.button_cli_temp_confirmation_confirm);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The step-2 screen event and the view analytics are sent on every resume.
        host.setScreenEvent(ScreenView.VIEW_TEMPORARY_CLI_STEP_2);
        HashMap<String, String> params = new HashMap<String, String>();
        if (card != null) {
            params.put("product", AnalyticsTracker.getCardCode(card));
        }
        AnalyticsTracker.logActivityEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_temp_form_confirm_view", params);
    }
}
