/*
 * Shows the confirmation screen after a cash advance, dial-a-check or line burn request, chosen by
 * the PageType passed in the arguments. newInstance packs the page type, reference number, loan
 * amount and tenor into arguments that onCreate reads back. onCreateView picks the message and
 * analytics labels for the type and submits marketing data, onResume logs per-type screen and
 * analytics events, and the Done button calls the extraData method matching the type.
 */
package zenvefen;

import zenvefen.ZenveFenHomeFragment.PageType;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;

import balancetransfer.AccountSummaryView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;

import com.valdenix.hcesdk.events2.ScreenView;

import java.util.HashMap;
import java.util.Map;

import com.facebook.appevents.AppEventsLogger;

public class ZenveFenDoneFragment extends BaseFragment<AccountSummaryView> {

    /**
     * Stored as an ordinal in the arguments, so reordering PageType changes which type a saved
     * argument maps back to.
     */
    private PageType pageType;

    private String referenceNo = "";
    private String serviceName = "";
    private String productCode = "";
    private String loanAmount = "";
    private String tenor = "";

    /**
     * Tenor is stored under the key "tensor", which onCreate reads back; both keys must stay the
     * same.
     */
    public static ZenveFenDoneFragment newInstance(PageType pageType, String referenceNo, String loanAmount, String tenor) {
        Bundle args = new Bundle();
        args.putInt("pageType", pageType.ordinal());
        args.putString("referenceNo", referenceNo);
        args.putString("loanAmount", loanAmount);
        args.putString("tensor", tenor);

        ZenveFenDoneFragment fragment = new ZenveFenDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            referenceNo = getArguments().getString("referenceNo");
            pageType = PageType.values()[getArguments().getInt("pageType")];
            loanAmount = getArguments().getString("loanAmount");
            tenor = getArguments().getString("tensor");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_quick_cash_cash_advance_done, container, false);
        TextView referenceNoView =  v.findViewById(R.id.tv_ref_no);
        TextView statementTextView = v.findViewById(R.id.tv_message);

        View doneButton = v.findViewById(R.id.btn_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LineBurn calls setSubmitEnabled(true), CashAdvance setRefreshing(true) and DAC
                // setButtonEnabled(true).
                switch (pageType) {
                    case LineBurn:
                        extraData.setSubmitEnabled(true);
                        break;
                    case CashAdvance:
                        extraData.setRefreshing(true);
                        break;
                    case DAC:
                        extraData.setButtonEnabled(true);
                        break;
                }
            }
        });

        referenceNoView.setText(referenceNo);

        String message = "";
        // Fills serviceName and productCode, which the marketing payload below reads; any other
        // type leaves the message empty.
        switch (pageType) {
            case CashAdvance:
                message = getString(R.string.zenvefen_cashAdvance_done_message);
                serviceName = "cash_advance";
                productCode = AnalyticsTracker.DeepLinkType.DL_CA.name();
                break;
            case DAC:
                message = getString(R.string.zenvefen_dac_done_message);
                serviceName = "dial_a_check";
                productCode = AnalyticsTracker.DeepLinkType.DL_DAC.name();
                break;
            case LineBurn:
                message = getString(R.string.zenvefen_line_burn_done_message);
                serviceName = "lineburn";
                productCode = AnalyticsTracker.DeepLinkType.DL_LB.name();
                break;
        }
        statementTextView.setText(message);

        Map<String,String> data = new HashMap<>();
        data.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        data.put("service", serviceName);
        // Loan amount and tenor are sent only when non-null and non-empty, so the payload holds
        // two to four entries.
        if (loanAmount != null && !loanAmount.isEmpty()) data.put("loan_amount", loanAmount);
        if (tenor != null && !tenor.isEmpty()) data.put("tenor", tenor);

        // Runs on every view creation, so recreating the view sends the marketing data again; a
        // null reference number is sent as an empty string.
        AnalyticsTracker.submitMarketingData(getContext(), referenceNo != null ? referenceNo : "", productCode, AnalyticsTracker.AnalyticsAction.SUBMIT.name(), data);

        return v;
    }

    @Override
    public void onResume() {
        // Analytics
        String type = "";
        String service = "";
        // Each type sets its own step 3 screen event and type/service labels; only DAC uses
        // differing values, "dac" and "dial_a_check".
        switch (pageType) {
            case CashAdvance:
                host.setScreenEvent(ScreenView.VIEW_CASH_ADVANCE_STEP_3);
                type = "cash_advance";
                service = type;
                break;
            case DAC:
                host.setScreenEvent(ScreenView.VIEW_DIAL_A_CHECK_STEP_3);
                type = "dac";
                service = "dial_a_check";

                break;
            case LineBurn:
                host.setScreenEvent(ScreenView.VIEW_LINE_BURN_STEP_3);
                type = "lineburn";
                service = type;

                // Analytics
                Bundle params = new Bundle();
                params.putString("fb_content_id", "Line Burn");
                AppEventsLogger.newLogger(getContext()).logEvent("fb_mobile_search", 1.0, params);
                break;
        }

        Map<String,String> data = new HashMap<>();
        data.put("type", type);
        AnalyticsTracker.logEventWithParams(getContext(), "zenvefen_thankyou", "omc_zenvefen_application_thankyou_view", data);

        Map<String,String> extra = new HashMap<>();
        extra.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        extra.put("service", service);
        extra.put("success", "Y");
        if (loanAmount != null && !loanAmount.isEmpty()) extra.put("loan_amount", loanAmount);
        if (tenor != null && !tenor.isEmpty()) extra.put("tenor", tenor);

        AnalyticsTracker.logCdpEventWithParams(getContext(), "zenvefen_thankyou", "cdp_us_ccadd", "omc_zenvefen_application_thankyou_view", extra);

        // Analytics
        Bundle params = new Bundle();
        // Logged for every page type, after the type-specific events above.
        params.putString("fb_content_id", "Cash Advance");
        AppEventsLogger.newLogger(getContext()).logEvent("fb_mobile_add_to_cart", 1.0, params);

        super.onResume();
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }
}
