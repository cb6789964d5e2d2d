/*
 * Runs an instant credit-limit-increase form for the account's current card. It shows the current,
 * available and approval limits, and enables Next only while the terms checkbox is ticked. On Next
 * it POSTs a multipart body that holds one JSON part, then passes the server's result code to
 * sharedData.showPrompt. Arguments are read in onCreate and views are bound in onCreateView.
 * onViewCreated then wires listeners and fills the text, so the views must exist before setupViews
 * and updateLimitDisplay run. A requested amount that is non-null and differs from ZERO overrides
 * the card's instant CLI amount in the display, the request and the flags given to showPrompt and
 * showAction.
 */
package com.valdenix.hcesdk.creditlimit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.network.NetworkManager;
import app.network.BytesRequest;
import com.valdenix.hcesdk.util.TermsLinkHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.valdenix.hcesdk.events2.AppConstants.ZERO;
import static com.valdenix.hcesdk.util.MoneyFormatsKt.formatCurrency;

public class CreditLimitInstantFragment extends BaseFragment<MobileBankingView> {

    /**
     * Optional reference from the arguments; it is sent to the server only when non-null and
     * non-empty.
     */
    private String refNo;
    private Button nextButton;
    private CreditCard creditCard;
    private PclTncCheckBox tncCheckBox;
    private TextView limitLabel;
    private TextView currentLimitText;
    private TextView availableLimitText;
    /**
     * Amount passed in as "batchCliAmount"; it may be null, and null or a value equal to ZERO
     * means the card's instant CLI amount is used instead.
     */
    private BigDecimal requestedAmount;
    private TextView approvalLimitText;

    private final String boundaryPrefix = "--";
    private final String lineEnd = "\r\n";
    /**
     * The boundary is fixed when the fragment is constructed, so every request from this instance
     * uses the same separator, for example "apiclient-" followed by the millisecond clock value.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final String contentType = "multipart/form-data;boundary=" + boundary;

    /**
     * Writes one form-data part: "--" plus the boundary, a Content-Disposition header naming the
     * field, a blank line, the value and a CRLF. writeBytes keeps only the low eight bits of each
     * char, so text outside that range is not written as-is.
     */
    private void writePart(DataOutputStream dataOutputStream, String keyValue,  String key) throws IOException {
        dataOutputStream.writeBytes(boundaryPrefix + boundary + lineEnd);
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + lineEnd);
        dataOutputStream.writeBytes(lineEnd);
        dataOutputStream.writeBytes(keyValue);
        dataOutputStream.writeBytes(lineEnd);
    }

    /**
     * The third argument is true only when a non-zero requested amount was supplied, the same test
     * used by submitRequest and updateLimitDisplay.
     */
    private void notifyCliResult(String refNo, String resultCode){
        this.sharedData.showPrompt(refNo, resultCode, null != requestedAmount && requestedAmount.compareTo(ZERO) != 0);
    }

    /**
     * The amount is stored under "batchCliAmount" and the reference under "refNo", and onCreate
     * reads both keys back. Either value may be null.
     */
    public static CreditLimitInstantFragment newInstance(BigDecimal batchCliAmout, String refNo) {
        Bundle args = new Bundle();
        CreditLimitInstantFragment fragment = new CreditLimitInstantFragment();
        args.putSerializable("batchCliAmount", batchCliAmout);
        args.putString("refNo", refNo);
        fragment.setArguments(args);
        return fragment;
    }

    private void submitRequest() {
        // Loading stays visible until one of the listeners below hides it.
        host.showLoading();

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

        byte[] multipartBody;
        try {
            //Create JSON
            Map<String, String> bodyObject = new HashMap<>();
            if(null != this.refNo && !this.refNo.isEmpty()){
                bodyObject.put("refNo", this.refNo);
            }
            bodyObject.put("cardNo", creditCard.getCardNo().toString());
            bodyObject.put("cliType", "B");
            // With a requested amount of 5000 the part carries creditLimit "5000". With null or
            // ZERO it carries the card's instant CLI amount.
            if(null != requestedAmount && requestedAmount.compareTo(ZERO) != 0){
                bodyObject.put("creditLimit", requestedAmount.toString());
            } else {
                bodyObject.put("creditLimit", creditCard.getInstantCliAmount().toString());
            }
            bodyObject.put("batchNo", creditCard.getInstantCliBatchNo().toString());
            bodyObject.put("originalCreditLimit", creditCard.getCreditLimit().toString());

            // Gson turns the map into a flat JSON object whose values are all strings. Key order
            // follows the HashMap, not the order of the put calls.
            String bodyObjectJson = new Gson().toJson(bodyObject);

            // Add JSON part
            writePart(dataOutputStream, bodyObjectJson, "creditLineIncrease");

            /// Final boundary
            dataOutputStream.writeBytes(boundaryPrefix + boundary + boundaryPrefix + lineEnd);

            multipartBody = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // An IOException here is rethrown unchecked before any request is queued.
            throw new RuntimeException("temp cli buildPart failed: " + e);
        }

        String url = NetworkManager.buildUrl("mobilebanking/submitCreditLineIncrease");

        // The body bytes and the multipart content type, which carries the same boundary, are sent
        // together, so both must come from this instance.
        NetworkManager.getInstance(getContext()).addToRequestQueue(
                new BytesRequest(
                        url,
                        null,
                        contentType,
                        multipartBody,
                        new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // Malformed JSON jumps to the catch, which reports a generic
                                    // error instead of a prompt.
                                    JSONObject jsonObj = new JSONObject(response);
                                    // A missing "refNo" gives an empty one, so the reply still
                                    // reaches the result prompt.
                                    String requestRefNo = jsonObj.optString("refNo");

                                    host.hideLoading();

                                    // If checkResult accepts the reply, the server's resultCode is
                                    // forwarded. Otherwise the fixed code "E9999" goes to the
                                    // prompt. A missing resultCode throws JSONException and ends
                                    // in the catch.
                                    if(NetworkManager.getInstance(getContext()).checkResult(jsonObj, true)){
                                        notifyCliResult(requestRefNo,(String) jsonObj.get("resultCode"));
                                    }else{
                                        notifyCliResult(requestRefNo, "E9999");
                                    }
                                } catch (JSONException e) {
                                    // Both failure paths call handleError and hide the loading
                                    // started in submitRequest.
                                    NetworkManager.getInstance(getContext()).handleError();
                                    host.hideLoading();
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures never reach the prompt; they only report the
                        // error and clear the loading state.
                        NetworkManager.getInstance(getContext()).handleError();
                        host.hideLoading();
                    }
                }
                )
        );
    }

    @Override
    public void onCloseClick() {
        // The dialog needs an attached activity, and without one the close click does nothing. It
        // cannot be cancelled by tapping outside, so the user must choose. "Yes" calls showAction
        // with the non-zero-amount flag, and "No" only dismisses.
        if (getActivity() != null) {
            new androidx.appcompat.app.AlertDialog.Builder(getActivity(), com.caltania.projectPCL.R.style.AlertDialogTheme)
                    .setMessage(getString(com.caltania.projectPCL.R.string.cli_instant_quit_msg))
                    .setCancelable(false)
                    .setPositiveButton(getString(com.caltania.projectPCL.R.string.common_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            sharedData.showAction(false, null != requestedAmount && requestedAmount.compareTo(ZERO) != 0, "");
                        }
                    })
                    .setNegativeButton(getString(com.caltania.projectPCL.R.string.common_no), null).show();
        }
    }

    @Override
    public String getTitle2() {
        // Uses the same string resource as the quit confirmation message.
        return getString(com.caltania.projectPCL.R.string.cli_instant_quit_msg);
    }

    @Override
    public Boolean dismissDialog() {
        return true;
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    /**
     * The context argument is ignored and getContext() is used. The text is built from the title
     * first, then the link for the permanent CLI terms is applied to the wording, and a click
     * calls the listener.
     */
    public SpannableString buildTncText(Context context, String tncTitle, String tncWording, TermsLinkHelper.TermsClickListener listener) {
        SpannableString spannableString = TermsLinkHelper.buildTermsText(getContext(), tncTitle, listener);
        spannableString = TermsLinkHelper.applyTermsLink(getContext(), tncTitle, tncWording, spannableString, Terms.Ref.REF_TERMS_CLI_PERM.name(), listener);
        return spannableString;
    }

    /**
     * Needs tncCheckBox and nextButton already bound by onCreateView, so it runs from
     * onViewCreated.
     */
    public void setupViews() {
        SpannableString spannableString = buildTncText(
                getContext(),
                getString(com.caltania.projectPCL.R.string.cli_instant_tnc),
                getString(com.caltania.projectPCL.R.string.cli_tnc_wording),
                new TermsLinkHelper.TermsClickListener() {
                    @Override
                    public void onTermsClick(Terms target) {
                        // A link inside the checkbox text opens whichever Terms object the helper
                        // passes in.
                        sharedData.showTerms(target);
                    }
                });
        tncCheckBox.setText(spannableString);
        // The info icon always opens the cached permanent CLI terms from CmsRepository, after
        // logging a tap event that carries the product code when a card is present.
        tncCheckBox.setInfoClickListener(false, new View.OnClickListener() {
            @Override
            public void onClick(View v_p) {
                HashMap<String, String> map = new HashMap<>();
                if (null != creditCard){
                    map.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));
                }
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_instant_form_1_tnc_click", map);

                sharedData.showTerms((Terms) CmsRepository.getInstance(getContext()).getTermsCache().getTermsCache(Terms.Ref.REF_TERMS_CLI_PERM.name()));
            }
        });
        tncCheckBox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                updateNextButtonState();
            }
        });

        // Next starts disabled. The call at the end of this method then syncs it with the
        // checkbox, which matters if the box is already checked when the view is recreated.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                if (null != creditCard){
                    map.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));
                }
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_instant_form_1_click", map);

                // Every tap on Next logs an event and sends a new request.
                submitRequest();
            }
        });

        updateNextButtonState();
    }

    /**
     * Requires creditCard and the bound TextViews. The approval line uses the same non-zero
     * override rule as the request body.
     */
    public void updateLimitDisplay() {
        limitLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.common_secondaryColor_dark));

        currentLimitText.setText(formatCurrency(creditCard.getCreditLimit()));
        availableLimitText.setText(formatCurrency(creditCard.getOpenToBuy()));

        if(null != requestedAmount && requestedAmount.compareTo(ZERO) != 0){
            approvalLimitText.setText(formatCurrency(requestedAmount));
        } else {
            approvalLimitText.setText(formatCurrency(this.creditCard.getInstantCliAmount()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The card is captured once at creation. The display, the request and the analytics maps
        // all read this reference.
        creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();

        // The keys must match those written in newInstance. getArguments() is assumed non-null, so
        // the fragment is expected to be created through newInstance.
        requestedAmount = (BigDecimal) getArguments().getSerializable("batchCliAmount");
        refNo = getArguments().getString("refNo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_credit_limit_increase_instant_form, container, false);

        currentLimitText = (TextView) rootView.findViewById(R.id.textView_cli_instant_currentCreditLimit);
        availableLimitText = (TextView) rootView.findViewById(R.id.textView_cli_instant_availableCreditLimit);
        limitLabel = (TextView) rootView.findViewById(R.id.textView_cli_instant_limit_label);
        tncCheckBox = (PclTncCheckBox) rootView.findViewById(R.id.tncCheckBox);
        nextButton = (Button) rootView.findViewById(R.id.button_cli_instant_next);
        approvalLimitText = (TextView) rootView.findViewById(R.id.textView_cli_instant_approval_limit);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The screen view and the analytics event are logged on every resume, not only on the
        // first display.
        host.trackScreen(ScreenView.VIEW_PERMANENT_CLI_STEP_1);

        HashMap<String, String> map = new HashMap<>();
        if (null != creditCard){
            map.put("product", AnalyticsTracker.getCreditCardProductCode(creditCard));
        }
        AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli", "omc_cli_instant_form_1_view", map);

        super.onResume();
    }

    public void updateNextButtonState() {
        // The button's enabled state mirrors the checkbox exactly. It runs on each check change
        // and once during setup.
        nextButton.setEnabled(tncCheckBox.isChecked());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The action bar is set up before setupViews and updateLimitDisplay fill the form.
        host.setupActionBar(this, getString(R.string.mobilebanking_actionbar_cli_perm));
        setupViews();
        updateLimitDisplay();
    }
}
