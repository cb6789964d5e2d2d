/*
 * Runs the confirmation step of a permanent credit-limit increase: it shows the current and
 * requested limits, enables confirm only once the terms box is ticked, then posts the request and
 * routes the reply. onCreate takes the form, BT flag and reference from the arguments and the
 * current card from AccountSummary, so it must run before onViewCreated, whose showCreditLimits
 * reads card and limitForm. Confirm logs an analytics event and calls submitRequest, which builds
 * a one-part multipart body, queues it through NetworkManager and passes the result code to
 * showSubmitError. Closing asks before leaving through extraData.showStatus.
 */
package balancetransfer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.cms.CmsCache;
import app.network.BytesRequest;
import app.network.NetworkManager;
import app.util.MoneyFormat;
import app.util.TermsLinker;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditLimitIncreaseForm;

import com.valdenix.hcesdk.events2.ScreenView;

import com.caltania.projectPCL.common.models.Image;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PermCliConfirmFragment extends BaseFragment<AccountSummaryView> {
    private TextView newLimitView;
    private TextView currentLimitView;
    private PclTncCheckBox tncCheckBox;
    private Button confirmButton;
    private CreditCard card;
    private CreditLimitIncreaseForm limitForm;
    /**
     * Replaced in onCreate by the form's own list, and again by onActivityResult, so it can become
     * null.
     */
    private ArrayList<Image> incomeProofImages = new ArrayList<>();

    /**
     * Built once from the clock at class load and shared by every instance; contentType and
     * writeFormPart must use this same value so the server can split the body.
     */
    private static final String boundary = "apiclient-" + System.currentTimeMillis();
    private static final String contentType = "multipart/form-data;boundary=" + boundary;
    /**
     * Passed unchanged into every extraData call so the next screen knows whether the flow came
     * from a balance transfer.
     */
    private boolean fromCardBt = false;
    private String refNo;

    public static PermCliConfirmFragment newInstance(CreditLimitIncreaseForm form,
                                                     boolean isBT, String refNo){
        Bundle args = new Bundle();
        args.putParcelable("cliForm", form);
        args.putBoolean("fromCardBT", isBT);
        args.putString("refNo", refNo);
        PermCliConfirmFragment fragment = new PermCliConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_limit_increase_perm_confirmation,
                container, false);
        newLimitView = (TextView) view.findViewById(R.id.textView_cli_perm_confirmation_limit);
        currentLimitView = (TextView) view.findViewById(R.id.textView_cli_perm_confirmation_current_limit);
        tncCheckBox = (PclTncCheckBox) view.findViewById(R.id.tncCheckBox);
        confirmButton = (Button) view.findViewById(R.id.button_cli_perm_confirmation_confirm);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Screen title
        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_cli_perm));

        setupListeners();
        showCreditLimits();
    }

    @Override
    public void onResume() {
        super.onResume();
        host.setScreenEvent(ScreenView.VIEW_PERMANENT_CLI_STEP_2);
        HashMap<String, String> data = new HashMap<>();
        // The product key is sent only when a current card exists; otherwise the event is logged
        // with an empty map.
        if (card != null) {
            data.put("product", AnalyticsTracker.getCardCode(card));
        }
        AnalyticsTracker.logCdpEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_normal_form_confirm_view",data);

    }

    public void setupListeners() {
        // Each tick or untick re-evaluates whether confirm may be pressed.
        tncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateConfirmEnabled();
            }
        });

        // Links the terms inside the cli_perm_tnc string and the cli_tnc_wording phrase; tapping
        // either opens that term through extraData.
        SpannableString cliStr = buildTncText(getContext(), getString(R.string.cli_perm_tnc), getString(R.string.cli_tnc_wording), new TermsLinker.OnTermClickListener() {
            @Override
            public void onTermClick(Terms term) {
                extraData.showTermsContent(term);
            }
        });
        tncCheckBox.setText(cliStr);
        tncCheckBox.setInfoClickListener(false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info icon always opens the permanent-CLI terms, whatever term the text links
                // point to.
                extraData.showTermsContent(CmsCache.getInstance(getContext()).getTermsStore().getByRef(
                        Terms.Ref.REF_TERMS_CLI_PERM.name()));
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> data = new HashMap<>();
                if (card != null)
                    data.put("product", AnalyticsTracker.getCardCode(card));

                AnalyticsTracker.logCdpEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_normal_form_confirm_click", data);
                submitRequest();
            }
        });
        // Brings the button in line with the checkbox's current state before any change event
        // fires.
        updateConfirmEnabled();
    }

    public void updateConfirmEnabled() {
        // The checkbox is the only gate on submission, since confirm is the only caller of
        // submitRequest here.
        confirmButton.setEnabled(tncCheckBox.isChecked());
    }

    public void showCreditLimits() {
        // The current limit comes from the account card and the new one from the form, both
        // formatted with a dollar sign.
        currentLimitView.setText(MoneyFormat.formatAmountWithDollar(card.getCreditLimit()));
        newLimitView.setText(MoneyFormat.formatAmountWithDollar(limitForm.getPermLimitAmount()));
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }

    @Override
    public void onCloseClicked() {
        // Nothing is shown when getActivity() returns null.
        if (getActivity() != null) {
            // Not cancelable by tapping outside; the positive button leaves through showStatus
            // with an empty message, and cancel only dismisses.
            new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                    .setMessage(getString(R.string.card_bt_quitApply)).setCancelable(false)
                    .setPositiveButton(getString(R.string.card_bt_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            extraData.showStatus(false, fromCardBt,"");
                        }
                    }).setNegativeButton(getString(R.string.common_cancel), null)
                    .show();
        }
    }

    public SpannableString buildTncText(Context context, String ref, String tncText, TermsLinker.OnTermClickListener clickListener) {
        SpannableString text = TermsLinker.linkTerms(context, ref, clickListener);
        // The second call receives the spannable from the first, so the returned text carries
        // links from both calls.
        text = TermsLinker.linkPhrase(context, ref, tncText, text, Terms.Ref.REF_TERMS_CLI_PERM.name(), clickListener);
        return text;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK and data replaces the list; a missing
        // "ImagePickerImages" extra makes it null.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            incomeProofImages = data.getParcelableArrayListExtra("ImagePickerImages");
        }
        // Only a non-empty list is written back, so an empty or cancelled pick leaves the form's
        // existing images in place.
        if (incomeProofImages != null && incomeProofImages.size() > 0) {
            limitForm.setPermIncomeProofImages(incomeProofImages);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        card = AccountSummary.getInstance(getContext()).getCurrentCard();
        // Assumes arguments were set through newInstance; without them getArguments returns null
        // and this line throws.
        limitForm = (CreditLimitIncreaseForm) getArguments().getParcelable("cliForm");
        fromCardBt = getArguments().getBoolean("fromCardBT");
        refNo = getArguments().getString("refNo");

        incomeProofImages = limitForm.getPermIncomeProofImages();
    }

    /**
     * Writes one part: boundary line, Content-Disposition header naming the field, a blank line,
     * the body, then CRLF; callers must close the body with the final boundary.
     */
    private void writeFormPart(DataOutputStream request, String jsonData, String name) throws IOException {
        request.writeBytes("--" + boundary + "\r\n");
        request.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"\r\n");
        request.writeBytes("\r\n");
        request.writeBytes(jsonData);
        request.writeBytes("\r\n");
    }

    /**
     * Shows loading first; every path through the listeners below hides it again. The single part
     * "creditLineIncrease" holds JSON such as
     * {"cardNo":"…","cliType":"P","creditLimit":"5000","originalCreditLimit":"3000"}, with "refNo"
     * added only when non-empty, and key order is not fixed because HashMap is used.
     */
    private void submitRequest() {
        host.showLoading();

        Gson builder = new Gson();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream request = new DataOutputStream(buffer);

        try {
            Map requestBody = new HashMap<>();
            if (refNo != null && !refNo.isEmpty()) {
                requestBody.put("refNo", refNo);
            }
            requestBody.put("cardNo", card.getCardNo().toString());
            requestBody.put("cliType", "P");
            requestBody.put("creditLimit", limitForm.getPermLimitAmount().toString());
            requestBody.put("originalCreditLimit", card.getCreditLimit().toString());

            writeFormPart(request, builder.toJson(requestBody), "creditLineIncrease");
            // The boundary with a trailing "--" marks the end of the multipart body.
            request.writeBytes("--" + boundary + "--\r\n");

        } catch (IOException e) {
            // Wrapped as unchecked because the method declares no exceptions.
            throw new RuntimeException("perm cli buildPart failed: " + e);
        }

        String apiName = "mobilebanking/submitCreditLineIncrease";

        final String url = NetworkManager.buildUrl(apiName);
        BytesRequest multipartRequest = new BytesRequest(
                url,
                null,
                contentType,
                buffer.toByteArray(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This local shadows the field. When "refNo" is absent it is empty,
                            // so the reply still reaches showSubmitError.
                            String refNo = jsonObject.optString("refNo");
                            host.hideLoading();

                            // A passing status check uses the server's resultCode; a failing one
                            // substitutes E9999, so both reach showSubmitError. A missing
                            // resultCode makes get throw, which lands in the catch below.
                            if (NetworkManager.getInstance(getContext()).checkJsonStatus(jsonObject, true)) {
                                String resultCode = (String) jsonObject.get("resultCode");
                                showSubmitError(refNo, resultCode);
                            } else {
                                showSubmitError(refNo,"E9999");
                            }

                        } catch (JSONException e) {
                            // Unparsable replies are shown to the user as a network error, the
                            // same as a transport failure.
                            NetworkManager.getInstance(getContext()).showNetworkError();
                            host.hideLoading();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkManager.getInstance(getContext()).showNetworkError();
                        host.hideLoading();
                    }
                });

        // Sent asynchronously; the listeners above run later, after this method has returned.
        NetworkManager.getInstance(getContext()).addToQueue(multipartRequest);
    }

    /**
     * Routes every outcome, not only errors: "E0010" in any letter case, e.g. "e0010", shows the
     * PERM transfer result, while any other code such as E9999 shows an alert carrying the code
     * and reference.
     */
    private void showSubmitError(String refNo,String resultCode) {
        if (resultCode.equalsIgnoreCase("E0010")) {
            extraData.showTransferResult("PERM", refNo,fromCardBt);
        } else {
            extraData.showAlert(refNo, resultCode, fromCardBt);
        }
    }
}
