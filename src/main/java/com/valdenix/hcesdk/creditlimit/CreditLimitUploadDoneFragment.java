/*
 * Shows the confirmation screen after a credit-limit increase application: a tick, two header
 * lines and the reference number. onCreateView reads cliType, refNo and fromCardBT from the
 * arguments, shows refNo and sends marketing data tagged with the current card's product code. The
 * done button passes fromCardBT to sharedData.finishApplication. onResume sends a view event
 * chosen by cliType; it relies on onCreateView having filled cliType first, which the fragment
 * lifecycle does by running onCreateView before onResume.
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
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class CreditLimitUploadDoneFragment extends BaseFragment<MobileBankingView> {

    /**
     * cliType is expected to be "PERM" or "TEMP"; onResume picks the analytics event from it.
     */
    public static CreditLimitUploadDoneFragment newInstance(String cliType, String refNo, boolean fromCardBT) {
        Bundle bundle = new Bundle();
        bundle.putString("cliType", cliType);
        bundle.putString("refNo", refNo);
        bundle.putBoolean("fromCardBT", fromCardBT);
        CreditLimitUploadDoneFragment fragment = new CreditLimitUploadDoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These defaults stay in place when getArguments() is null, since the arguments are read only inside that
     * check.
     */
    private boolean fromCardBT = false;
    private String refNo = "";
    private String cliType = "";

    public boolean isCloseEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_limit_increase_upload_doc_done, container, false);

        ImageView iv_result = view.findViewById(R.id.iv_cli_result);
        TextView tv_header_1 = view.findViewById(R.id.tv_cli_done_header_1);
        TextView tv_header_2 = view.findViewById(R.id.tv_cli_done_header_2);
        TextView tv_refNo = view.findViewById(R.id.tv_cli_ref_no);
        Button btn_done = view.findViewById(R.id.btn_cli_done);

        // The tick and both header lines are fixed and do not depend on the arguments.
        iv_result.setImageDrawable(getActivity().getDrawable(R.drawable.ic_tick));
        tv_header_1.setText(getString(R.string.cli_doc_finishHeaderLine1));
        tv_header_2.setText(getString(R.string.cli_doc_finishHeaderLine2));

        if(getArguments()!=null) {
            // Each argument is read here and not in onCreate, so the fields keep their defaults
            // until the view is built.
            refNo = getArguments().getString("refNo");
            fromCardBT = getArguments().getBoolean("fromCardBT");
            cliType = getArguments().getString("cliType");
            tv_refNo.setText(refNo);


            Map<String,Object> params = new HashMap<>();
            // The product code is added only when AccountSummary has a current card; otherwise the
            // event is sent with an empty map.
            if(AccountSummary.getInstance(getActivity()).getCurrentCard()!=null)
                params.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getActivity()).getCurrentCard()));

            // A missing reference number is sent as an empty string, and the event is tagged as
            // the CLI deep-link type at the SUBMIT step.
            AnalyticsTracker.sendMarketingData(getActivity(),
                    refNo == null ? "" : refNo,
                    AnalyticsTracker.DeepLinkType.DL_CLI.name(),
                    AnalyticsTracker.ScreenStep.SUBMIT.name(),
                    params);
        }

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fromCardBT comes from the arguments, or stays false when there were none; the
                // other two arguments are fixed.
                sharedData.finishApplication(true, fromCardBT,"");
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Map<String, Object> params = new HashMap<>();
        if(AccountSummary.getInstance(getActivity()).getCurrentCard()!=null)
            params.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getActivity()).getCurrentCard()));

        // The match ignores case, so "perm" and "Temp" also match; any other value sends no view
        // event at all.
        if (cliType.equalsIgnoreCase("PERM")) {
            AnalyticsTracker.sendCdpEventWithParams(getActivity(),
                    "credit_limit_thankyou",
                    "cdp_omc_cli",
                    "omc_cli_normal_form_upload_thankyou_view",
                    params);
        } else if (cliType.equalsIgnoreCase("TEMP")) {
            AnalyticsTracker.sendCdpEventWithParams(getActivity(),
                    "credit_limit_thankyou",
                    "cdp_omc_cli",
                    "omc_cli_temp_form_upload_thankyou_view",
                    params);
        }
    }

}
