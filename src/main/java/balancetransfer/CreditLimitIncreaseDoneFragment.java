/*
 * Shows the result of a credit limit increase request: a tick or cross icon, two header lines
 * chosen by the result code, and the reference number. onCreateView reads the arguments set by
 * newInstance and submits marketing analytics. onResume logs a screen event and a thank-you event
 * carrying the result code. The Done button passes fromCardBt and the result code to
 * extraData.showStatus.
 */
package balancetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;

import com.valdenix.hcesdk.events2.ScreenView;

import java.util.HashMap;
import java.util.Map;

public class CreditLimitIncreaseDoneFragment extends BaseFragment<AccountSummaryView> {

    /**
     * These defaults stay in place when the fragment has no arguments; in that case onResume logs
     * "" as the result code and Done passes "".
     */
    private String resultCode = "";
    private String refNo = "";
    private boolean fromCardBt = false;

    /**
     * These argument keys must match the ones read in onCreateView, including the capital T in
     * "fromCardBT".
     */
    public static CreditLimitIncreaseDoneFragment newInstance (String referenceNumber, String resultCode, boolean fromCardBt){
        Bundle args = new Bundle();
        args.putString("refNo", referenceNumber);
        args.putString("resultCode", resultCode);
        args.putBoolean("fromCardBT", fromCardBt);
        CreditLimitIncreaseDoneFragment fragment = new CreditLimitIncreaseDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate (R.layout.fragment_credit_limit_increase_perm_done, container, false);

        ImageView ivResult = view.findViewById(R.id.iv_cli_result);
        TextView tvHeaderLine1 = view.findViewById(R.id.tv_cli_perm_header_1);
        TextView tvHeaderLine2 = view.findViewById(R.id.tv_cli_perm_header_2);
        TextView tvRefNo = view.findViewById(R.id.tv_cli_perm_ref_no);
        Button btnDone = view.findViewById(R.id.btn_cli_perm_done);

        // Without arguments the views keep their layout defaults and no marketing data is
        // submitted.
        if(getArguments() != null){
            // getString returns null when the key is absent, which replaces the "" default.
            resultCode = getArguments().getString("resultCode");
            fromCardBt = getArguments().getBoolean("fromCardBT");
            refNo = getArguments().getString("refNo");

            Map<String, String> analyticParams = new HashMap<>();
            // The product parameter is added only when a current card exists.
            if(AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
                analyticParams.put("product", (AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard())));
            }
            // A null reference number is sent as "".
            AnalyticsTracker.submitMarketingData(getContext(), refNo == null ? "" : refNo,
                    AnalyticsTracker.DeepLinkType.DL_CLI.name(), AnalyticsTracker.AnalyticsAction.SUBMIT.name(), analyticParams);
            // A switch on a null String throws NullPointerException, hence the check. "E0000"
            // selects the finish texts and "E0009" the pending texts, both with the tick; any
            // other code gets the cross and the failed texts.
            if(resultCode != null)
                switch(resultCode){
                    case "E0000":
                        ivResult.setImageDrawable(getContext().getDrawable(R.drawable.ic_tick));
                        tvHeaderLine1.setText(getString(R.string.cli_finishHeaderLine1));
                        tvHeaderLine2.setText(getString(R.string.cli_finishHeaderLine2));
                        break;
                    case "E0009":
                        ivResult.setImageDrawable(getContext().getDrawable(R.drawable.ic_tick));
                        tvHeaderLine1.setText(getString(R.string.cli_pendingHeaderLine1));
                        tvHeaderLine2.setText(getString(R.string.cli_pendingHeaderLine2));
                        break;
                    default:
                        ivResult.setImageDrawable(getContext().getDrawable(R.drawable.ic_cross));
                        tvHeaderLine1.setText(getString(R.string.cli_failedHeaderLine1));
                        tvHeaderLine2.setText(getString(R.string.cli_failedHeaderLine2));
                        break;
                }

            tvRefNo.setText(refNo);
        }

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so Done uses the values loaded in
                // onCreateView.
                extraData.showStatus(true, fromCardBt, resultCode);
            }
        });

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        host.setScreenEvent(ScreenView.VIEW_PERMANENT_CLI_STEP_3);

        Map<String, String> analyticParams = new HashMap<>();
        if(AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
            analyticParams.put("product", (AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard())));
        }
        // resultCode may be null here if the argument was missing, and HashMap accepts a null
        // value.
        analyticParams.put("result_code", resultCode);
        AnalyticsTracker.logCdpEventWithParams(getContext(), "credit_limit_thankyou", "cdp_omc_cli", "omc_cli_normal_form_thankyou_view", analyticParams);
    }
}
