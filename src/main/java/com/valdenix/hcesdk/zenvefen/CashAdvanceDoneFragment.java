/*
 * Shows the success screen shared by the cash advance, line burn and dial-a-check options.
 * onCreate decodes the option, reference number, loan amount and tenor from the arguments.
 * onCreateView then shows the reference number and an option-specific message, wires the done
 * button to a sharedData flag chosen by option, and sends marketing data for the SUBMIT step. Each
 * onResume reports the step 3 screen for the option plus thank-you analytics, CDP and Facebook
 * events. The switches all read pageType, so the fragment has to be built with newInstance for
 * onCreate to set it before onCreateView and onResume run.
 */
package com.valdenix.hcesdk.zenvefen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.creditlimit.MobileBankingView;
import com.valdenix.hcesdk.events2.ScreenView;
import com.facebook.appevents.AppEventsLogger;
import com.valdenix.hcesdk.zenvefen.ZenveFenFragment.ZenveFenOption;

import java.util.HashMap;
import java.util.Map;

public class CashAdvanceDoneFragment extends BaseFragment<MobileBankingView> {

    /**
     * The string fields start empty and are replaced in onCreate, where getString may return null.
     * The loan_amount and tenor checks below test for null as well as empty.
     */
    private String referenceNo = "";
    private ZenveFenOption pageType;
    /**
     * serviceType and productCode are set in onCreateView from pageType and used only for the
     * marketing call there.
     */
    private String serviceType = "";
    private String productCode = "";

    private String loanAmount = "";
    private String tenor = "";

    public static CashAdvanceDoneFragment newInstance(ZenveFenOption pageType, String referenceNo, String loanAmount, String tenor) {
        Bundle args = new Bundle();
        // The option is stored by ordinal and decoded with values()[...]. Reordering
        // ZenveFenOption changes which option a stored index maps to.
        args.putInt("pageType", pageType.ordinal());
        args.putString("referenceNo", referenceNo);

        args.putString("loanAmount", loanAmount);
        // Tenor is stored under the key "tensor", which onCreate reads back; both sides must use
        // the same key.
        args.putString("tensor", tenor);

        CashAdvanceDoneFragment fragment = new CashAdvanceDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            referenceNo = getArguments().getString("referenceNo");
            pageType = ZenveFenOption.values()[getArguments().getInt("pageType")];

            loanAmount = getArguments().getString("loanAmount");
            tenor = getArguments().getString("tensor");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_cash_cash_advance_done, container, false);

        TextView referenceNoView = (TextView) view.findViewById(R.id.tv_ref_no);
        TextView messageView = (TextView) view.findViewById(R.id.tv_message);
        View doneView = view.findViewById(R.id.btn_done);

        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each option sets a different sharedData flag to true: refreshing, loading
                // indicator or bottom visible. The Fail screen's close sets the same three to
                // false.
                switch (pageType) {
                    case CashAdvance: sharedData.setRefreshing(true); break;
                    case LineBurn:  sharedData.setLoadingIndicator(true); break;
                    case DAC:       sharedData.setBottomVisible(true); break;
                }

            }
        });

        referenceNoView.setText(referenceNo);

        String message = "";
        // Picks the message, the service name and the deep-link type name by option. For example,
        // LineBurn gives service "lineburn" and product code "DL_LB".
        switch (pageType) {
            case CashAdvance:   message = getString(R.string.zenvefen_cashAdvance_done_message);
                                serviceType = "cash_advance";
                                productCode = AnalyticsTracker.DeepLinkType.DL_CA.name();
                                break;

            case LineBurn:      message = getString(R.string.zenvefen_line_burn_done_message);
                                serviceType = "lineburn";
                                productCode = AnalyticsTracker.DeepLinkType.DL_LB.name();
                                break;

            case DAC:           message = getString(R.string.zenvefen_dac_done_message);
                                serviceType = "dial_a_check";
                                productCode = AnalyticsTracker.DeepLinkType.DL_DAC.name();
                                break;

        }

        messageView.setText(message);

        Map<String, String> marketingParams = new HashMap<>();
        // The product code is taken from the current card with no null check here, unlike the Fail
        // screen.
        marketingParams.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        marketingParams.put("service", serviceType);

        // loan_amount and tenor are omitted when null or empty, so an empty tenor is never sent.
        if (loanAmount != null && !loanAmount.isEmpty()) {
            marketingParams.put("loan_amount", loanAmount);
        }

        if (tenor != null && !tenor.isEmpty()) {
            marketingParams.put("tenor", tenor);
        }

        // A null reference number is sent as an empty utm id.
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
    public void onResume() {
        String pageName = "";
        String screenType = "";

        // The event type and the CDP service name are the same, except for DAC, where the type is
        // "dac" and the service is "dial_a_check". Only LineBurn logs an extra Facebook search
        // event.
        switch (pageType) {
            case CashAdvance:   host.trackScreen(ScreenView.VIEW_CASH_ADVANCE_STEP_3);
                                pageName = "cash_advance";
                                screenType = pageName;
                                break;
            case LineBurn:      host.trackScreen(ScreenView.VIEW_LINE_BURN_STEP_3);
                                Bundle fbLineBurn = new Bundle();
                                fbLineBurn.putString("fb_content_id", "Line Burn");
                                AppEventsLogger.newLogger(getContext()).logEvent("fb_mobile_search", 1.0, fbLineBurn);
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
        AnalyticsTracker.logEventWithParams(getContext(), "zenvefen_thankyou", "omc_zenvefen_application_thankyou_view", analyticsParams);

        Map<String, String> cdpParams = new HashMap<>();
        cdpParams.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        cdpParams.put("service", screenType);
        // success is "Y" here; the Fail screen sends the same CDP structure with "N".
        cdpParams.put("success", "Y");

        if (loanAmount != null && !loanAmount.isEmpty()) {
            cdpParams.put("loan_amount", loanAmount);
        }

        if (tenor != null && !tenor.isEmpty()) {
            cdpParams.put("tenor", tenor);
        }

        AnalyticsTracker.sendCdpEventWithParams(getContext(),
                "zenvefen_thankyou",
                "cdp_us_ccadd",
                "omc_zenvefen_application_thankyou_view",
                cdpParams);

        // This add-to-cart event is logged with content id "Cash Advance" on every resume,
        // whichever option pageType holds.
        Bundle fbAddToCart = new Bundle();
        fbAddToCart.putString("fb_content_id", "Cash Advance");
        AppEventsLogger.newLogger(getContext()).logEvent("fb_mobile_add_to_cart", 1.0, fbAddToCart);

        super.onResume();
    }
}
