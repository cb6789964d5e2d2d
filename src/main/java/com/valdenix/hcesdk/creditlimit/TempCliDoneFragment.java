/*
 * Shows the outcome of a temporary limit request from the reference number and result code passed
 * through newInstance. onCreateView reads both from the arguments, sends a marketing event with
 * the reference number, and picks the icon and two header lines from the code. Done calls
 * setButtonEnabled(true) on sharedData, back navigation is refused, and each resume logs a
 * thank-you event that includes the result code.
 */
package com.valdenix.hcesdk.creditlimit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TempCliDoneFragment extends BaseFragment<MobileBankingView> {

    /**
     * Both start as empty strings and stay that way when the fragment has no arguments; getString
     * can still set either one to null when its key is missing.
     */
    private String resultCode = "";
    private String refNo = "";

    public static TempCliDoneFragment newInstance(String refNo,String resultCode) {
        Bundle args = new Bundle();
        args.putString("refNo", refNo);
        args.putString("resultCode", resultCode);
        TempCliDoneFragment fragment = new TempCliDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isBackAllowed() {
        // Returns false so back navigation is not allowed from the result screen.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_limit_increase_temp_done, container, false);

        ImageView iv_cli_result = view.findViewById(R.id.iv_cli_result);
        TextView tv_cli_temp_header_1 = view.findViewById(R.id.tv_cli_temp_header_1);
        TextView tv_cli_temp_header_2 = view.findViewById(R.id.tv_cli_temp_header_2);
        TextView tv_cli_temp_ref_no = view.findViewById(R.id.tv_cli_temp_ref_no);

        Button btn_cli_temp_done = view.findViewById(R.id.btn_cli_temp_done);

        if(getArguments() != null){
            resultCode = getArguments().getString("resultCode");
            refNo = getArguments().getString("refNo");

            Map<String, String> creditLimitKey = new HashMap<>();
            if (AccountSummary.getInstance(getActivity()).getCurrentCard() != null) {
                creditLimitKey.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getActivity()).getCurrentCard()));
            }
            // A null reference number is sent as an empty string; the product is added only when a
            // current card exists.
            AnalyticsTracker.sendMarketingData(getActivity(),refNo == null? "": refNo, AnalyticsTracker.DeepLinkType.DL_CLI.name(), AnalyticsTracker.ScreenStep.SUBMIT.name(), creditLimitKey);

            // E0009 shows the pending headers and E0000 the finished ones, both with a tick; any
            // other non-null code shows a cross and the failure headers. A null code leaves the
            // layout's own icon and text.
            if (resultCode != null) {
                if(Objects.equals(resultCode, "E0009")){
                    iv_cli_result.setImageDrawable(getActivity().getDrawable(R.drawable.ic_tick));
                    tv_cli_temp_header_1.setText(getString(R.string.cli_pendingHeaderLine1));
                    tv_cli_temp_header_2.setText(getString(R.string.cli_pendingHeaderLine2));
                } else if (Objects.equals(resultCode, "E0000")) {
                    iv_cli_result.setImageDrawable(getActivity().getDrawable(R.drawable.ic_tick));
                    tv_cli_temp_header_1.setText(getString(R.string.cli_finishHeaderLine1));
                    tv_cli_temp_header_2.setText(getString(R.string.cli_finishHeaderLine2));
                }else{
                    iv_cli_result.setImageDrawable(getActivity().getDrawable(R.drawable.ic_cross));
                    tv_cli_temp_header_1.setText(getString(R.string.cli_failedHeaderLine1));
                    tv_cli_temp_header_2.setText(getString(R.string.cli_failedHeaderLine2));
                }
            }

            tv_cli_temp_ref_no.setText(refNo);
        }

        btn_cli_temp_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation screen's quit dialog passes false to this same sharedData call;
                // Done passes true.
                sharedData.setButtonEnabled(true);
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        host.trackScreen(ScreenView.VIEW_TEMPORARY_CLI_STEP_3);
        Map<String, String> creditLimitKey = new HashMap<>();
        if (AccountSummary.getInstance(getActivity()).getCurrentCard() != null) {
            creditLimitKey.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getActivity()).getCurrentCard()));
        }
        // result_code is whatever onCreateView read: empty when there were no arguments, and
        // possibly null when the key was absent.
        creditLimitKey.put("result_code", resultCode);
        AnalyticsTracker.sendCdpEventWithParams(getActivity(), "credit_limit_thankyou", "cdp_omc_cli", "omc_cli_temp_form_thankyou_view", creditLimitKey);
    }
}
