/*
 * Shows the final screen of an instant credit-limit application, built from a reference number, a
 * result code and a "from card" flag. newInstance stores these as fragment arguments, and
 * onViewCreated reads them back. The result code picks one of three looks: approved, pending, or
 * failed. The view fields are bound in onCreateView before onViewCreated fills them. The same
 * analytics product value is sent on view creation and on each resume, and the Done button passes
 * the stored flag and code to sharedData.showAction.
 */
package com.valdenix.hcesdk.creditlimit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;

import java.util.HashMap;
import java.util.Map;

public class CreditLimitInstantDoneFragment extends BaseFragment<MobileBankingView> {

    private ImageView resultIcon;
    private TextView header1View;
    private TextView header2View;
    private TextView referenceNoView;
    private Button doneButton;
    private boolean fromCardBt = false;

    private String resultCode = "";
    private String refNo = "";

    /**
     * The bundle keys must match the ones read in onViewCreated, including the capitalised
     * "fromCardBT".
     */
    public static CreditLimitInstantDoneFragment newInstance(String refNo, String resultCode, boolean fromCardBt) {

        Bundle bundle = new Bundle();
        bundle.putString("refNo", refNo);
        bundle.putString("resultCode", resultCode);
        bundle.putBoolean("fromCardBT", fromCardBt);
        CreditLimitInstantDoneFragment fragment = new CreditLimitInstantDoneFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Returning false stops back navigation, so the user leaves this screen through the Done
     * button.
     */
    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_limit_increase_instant_done, container, false);

        resultIcon = view.findViewById(R.id.imageView_cli_instant_result_icon);
        header1View = view.findViewById(R.id.textView_cli_instant_done_header_1);
        header2View = view.findViewById(R.id.textView_cli_instant_done_header_2);
        referenceNoView = view.findViewById(R.id.textView_cli_perm_done_referenceNo);
        doneButton = view.findViewById(R.id.button_cli_perm_done_done);

        return view;
    }

    /**
     * resultCode has already been read from the arguments by onViewCreated, which runs before the
     * first resume. If there were no arguments, it stays at its default "".
     */
    @Override
    public void onResume() {
        super.onResume();

        host.trackScreen(ScreenView.VIEW_PERMANENT_CLI_STEP_3);
        Map<String, String> eVars = new HashMap<>();
        // The card can be null, so the product entry is left out instead of calling getOmcProduct
        // with null.
        if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
            eVars.put("product", AnalyticsTracker.getOmcProduct
                    (AccountSummary.getInstance(getContext()).getCurrentCard()));
        }
        eVars.put("result_code", resultCode);
        AnalyticsTracker.trackCdpEvent(getContext(), "credit_limit_thankyou", "cdp_omc_cli", "omc_cli_instant_form_thankyou_view", eVars);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.setActionBarTitle(this, getString(R.string.mobilebanking_actionbar_cli_perm));

        if (getArguments() != null) {
            fromCardBt = getArguments().getBoolean("fromCardBT");
            resultCode = getArguments().getString("resultCode");
            refNo = getArguments().getString("refNo");

            Map<String, String> eVars = new HashMap<>();
            if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
                eVars.put("product", AnalyticsTracker.getOmcProduct
                        (AccountSummary.getInstance(getContext()).getCurrentCard()));
            }
            // A null refNo is sent as "" to the marketing call. The raw refNo is still set on the
            // reference view below.
            AnalyticsTracker.sendMarketingData(getContext(), refNo == null ? "" : refNo, AnalyticsTracker.DeepLinkType.DL_CLI.name(), AnalyticsTracker.ScreenStep.SUBMIT.name(), eVars);

            // The comparison ignores case, so "e0000" counts as approved too. Any code other than
            // E0000 or E0001 falls to the failed branch with the cross icon.
            if (resultCode.equalsIgnoreCase("E0000")) {
                resultIcon.setImageDrawable(getContext().getDrawable(R.drawable.ic_tick));
                header1View.setText(R.string.cli_finishHeaderLine1_instant);
                header2View.setText(R.string.cli_finishHeaderLine2_instant);
            } else if (resultCode.equalsIgnoreCase("E0001")) { // pending
                resultIcon.setImageDrawable(getContext().getDrawable(R.drawable.ic_tick));
                header1View.setText(R.string.cli_pendingHeaderLine1);
                header2View.setText(R.string.cli_pendingHeaderLine2);
            } else {
                resultIcon.setImageDrawable(getContext().getDrawable(R.drawable.ic_cross));
                header1View.setText(R.string.cli_failedHeaderLine1);
                header2View.setText(R.string.cli_failedHeaderLine2);
            }

            // The reference number is shown for every outcome, including a failure.
            referenceNoView.setText(refNo);
        }

        // If the fragment had no arguments, the listener sends the field defaults: fromCardBt
        // false and resultCode "".
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedData.showAction(true, fromCardBt, resultCode);
            }
        });
    }
}
