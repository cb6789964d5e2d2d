/*
 * Shows the failure screen shared by the cash advance, line burn and dial-a-check options. It
 * displays the reference number and a hotline number, and tapping the number goes through a
 * CALL_PHONE permission check before opening the dialer. onCreateView sends marketing data for the
 * SUBMIT step. onResume reports the step 3 screen and fail analytics, and sends a CDP event with
 * success "N". Closing the screen sets the three sharedData flags that the Done screen's button
 * can set to true back to false.
 */
package com.valdenix.hcesdk.zenvefen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.ContactInfo;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.creditlimit.MobileBankingView;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.zenvefen.ZenveFenFragment.ZenveFenOption;

import java.util.HashMap;
import java.util.Map;

public class CashAdvanceFailFragment extends BaseFragment<MobileBankingView> {

    /**
     * Never null after onCreate, which substitutes an empty ContactInfo, so onCreateView can call
     * getContactNo without a check.
     */
    private ContactInfo contactInfo;
    /**
     * CashAdvance stays the page type when there are no arguments. When arguments exist but lack
     * the key, getInt falls back to 0, the first ZenveFenOption.
     */
    private ZenveFenOption pageType = ZenveFenOption.CashAdvance;
    private String referenceNo = "";
    private String serviceType = "";
    private String productCode = "";
    private String loanAmount = "";
    private String tenor = "";

    /**
     * When CALL_PHONE is not yet granted, requests it with code 1001, and dialing then happens in
     * onRequestPermissionsResult. When it is already granted, the dialer opens at once.
     */
    private void requestCallPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1001);

        } else {
            dialHotline();
        }
    }

    /**
     * ACTION_DIAL with a tel: URI only opens the dialer with the number filled in; the user still
     * places the call.
     */
    private void dialHotline() {
        if (contactInfo != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + contactInfo.getContactNo()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public static CashAdvanceFailFragment newInstance(ZenveFenOption pageType, String referenceNo, ContactInfo contactInfo, String loanAmount, String tenor) {
        Bundle args = new Bundle();
        args.putInt("pageType", pageType.ordinal());
        args.putString("referenceNo", referenceNo);
        args.putParcelable("contactInfo", contactInfo);

        args.putString("loanAmount", loanAmount);
        // Tenor goes under the key "tensor", matching the read in onCreate.
        args.putString("tensor", tenor);

        CashAdvanceFailFragment fragment = new CashAdvanceFailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCloseClick() {
        // Sets all three sharedData flags to false, whichever option this screen was opened for.
        sharedData.setRefreshing(false);
        sharedData.setLoadingIndicator(false);
        sharedData.setBottomVisible(false);
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            contactInfo = getArguments().getParcelable("contactInfo");
            // An index outside values() throws ArrayIndexOutOfBoundsException, so the stored
            // ordinal must come from the same ZenveFenOption ordering.
            pageType = ZenveFenOption.values()[getArguments().getInt("pageType", 0)];
            referenceNo = getArguments().getString("referenceNo");

            loanAmount = getArguments().getString("loanAmount");
            tenor = getArguments().getString("tensor");
        }

        // Covers both missing arguments and a missing "contactInfo" entry, so later code can
        // always call contactInfo methods.
        if (contactInfo == null) {
            contactInfo = new ContactInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_fail, container, false);
        TextView refView = (TextView) view.findViewById(R.id.tv_ref);
        refView.setText(referenceNo);
        TextView textView = (TextView) view.findViewById(R.id.tv_hotline);
        textView.setText(contactInfo.getContactNo());

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCallPermission();
            }
        });

        // Maps the option to the service name and the deep-link type name sent with the marketing
        // data. For example, DAC gives "dial_a_check" and "DL_DAC".
        switch (pageType) {
            case CashAdvance:   serviceType = "cash_advance";
                                productCode = AnalyticsTracker.DeepLinkType.DL_CA.name();
                                break;
            case LineBurn:      serviceType = "lineburn";
                                productCode = AnalyticsTracker.DeepLinkType.DL_LB.name();
                                break;

            case DAC:           serviceType = "dial_a_check";
                                productCode = AnalyticsTracker.DeepLinkType.DL_DAC.name();
                                break;

        }

        Map<String, String> marketingParams = new HashMap<>();
        // The product code is added only when a current card exists, so the key is left out rather
        // than computed from null.
        if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
            marketingParams.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        }
        marketingParams.put("service", serviceType);

        // loan_amount and tenor are sent only when non-null and non-empty, the same rule the Done
        // screen uses.
        if (loanAmount != null && !loanAmount.isEmpty()) {
            marketingParams.put("loan_amount", loanAmount);
        }

        if (tenor != null && !tenor.isEmpty()) {
            marketingParams.put("tenor", tenor);
        }

        String utmId = "";
        if (referenceNo != null) {
            utmId = referenceNo;
        }

        AnalyticsTracker.sendMarketingData(getContext(),
                utmId,
                productCode,
                AnalyticsTracker.ScreenStep.SUBMIT.name(),
                marketingParams);

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored.
        if (requestCode == 1001) {
            // Opening the dialer needs no permission, so it opens whether the request was granted,
            // denied or cancelled.
            dialHotline();
        }
    }

    @Override
    public void onResume() {
        String pageName = "";
        String screenType = "";

        // The event type equals the CDP service name, except for DAC, which logs type "dac" but
        // service "dial_a_check".
        switch (pageType) {
            case CashAdvance:   host.trackScreen(ScreenView.VIEW_CASH_ADVANCE_STEP_3);
                                pageName = "cash_advance";
                                screenType = pageName;
                                break;
            case LineBurn:      host.trackScreen(ScreenView.VIEW_LINE_BURN_STEP_3);
                                pageName = "lineburn";
                                screenType = pageName;
                                break;
            case DAC:           host.trackScreen(ScreenView.VIEW_DIAL_A_CHECK_STEP_3);
                                pageName = "dac";
                                screenType = "dial_a_check";
                                break;
        }

        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put("type", pageName);
        AnalyticsTracker.logEventWithParams(getContext(), "zenvefen_fail", "omc_zenvefen_application_fail_view", analyticsParams);

        Map<String, String> cdpParams = new HashMap<>();
        if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
            cdpParams.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        }
        cdpParams.put("service", screenType);
        cdpParams.put("success", "N");

        if (loanAmount != null && !loanAmount.isEmpty()) {
            cdpParams.put("loan_amount", loanAmount);
        }

        if (tenor != null && !tenor.isEmpty()) {
            cdpParams.put("tenor", tenor);
        }

        // Sent under category "zenvefen_fail" with the thank-you view action name; the failure
        // shows in success "N".
        AnalyticsTracker.sendCdpEventWithParams(getContext(),
                "zenvefen_fail",
                "cdp_us_ccadd",
                "omc_zenvefen_application_thankyou_view",
                cdpParams);

        super.onResume();
    }
}
