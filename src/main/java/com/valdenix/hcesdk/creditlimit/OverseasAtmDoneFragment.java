/*
 * Shows the result screen of an overseas ATM change: a reference number and a message chosen by a
 * boolean, both passed through the arguments by newInstance. Back navigation is refused, so the
 * Done button, which returns to the instalment list through sharedData, is the way out. The
 * current card is loaded from the account summary only for analytics. Its existing overseas ATM
 * setting picks the active or inactive event name, as on the confirmation screen.
 */
package com.valdenix.hcesdk.creditlimit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;

import java.util.HashMap;

public class OverseasAtmDoneFragment extends BaseFragment<MobileBankingView> {

    private CreditCard creditCard;
    /**
     * The "referenceNo" and "originalStatus" keys must match the ones onCreateView reads.
     */
    public static com.valdenix.hcesdk.creditlimit.OverseasAtmDoneFragment newInstance(String referenceNo, boolean originalStatus) {
        Bundle args = new Bundle();
        args.putString("referenceNo", referenceNo);
        args.putBoolean("originalStatus", originalStatus);
        com.valdenix.hcesdk.creditlimit.OverseasAtmDoneFragment fragment = new com.valdenix.hcesdk.creditlimit.OverseasAtmDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Boolean reloadData() {
        return false;
    }

    @Override
    public boolean isBackAllowed() {
        // Refusing back keeps the user from returning to a confirmation screen whose request has
        // already been sent.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overseas_done, container, false);
        TextView referenceNoText = (TextView) view.findViewById(R.id.textView_overseas_done_referenceNo);
        TextView messageText = (TextView) view.findViewById(R.id.tv_message);

        // The listener reads creditCard when clicked, and the field is assigned at the end of
        // onCreateView, before any click can arrive.
        view.findViewById(R.id.button_overseas_done_done).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    if(creditCard != null) {
                        params.put("product",AnalyticsTracker.getCreditCardProductCode(creditCard));
                        if(creditCard.getOverseasAtmStatus() != null && creditCard.getOverseasAtmStatus().getOverseasAtm()){
                            AnalyticsTracker.logScreenEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_active_thankyou_click", params);
                        } else {
                            AnalyticsTracker.logScreenEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_inactive_thankyou_click", params);
                        }
                    }
                    sharedData.showInstalmentList();
                }
            });
        referenceNoText.setText(getArguments().getString("referenceNo"));
        // true selects overseas_finishHeaderLine2 and false selects overseas_finishHeaderLine_off.
        // Bundle.getBoolean returns false for a missing key, so arguments without the flag show
        // the off message.
        messageText.setText(getArguments().getBoolean("originalStatus") ? R.string.overseas_finishHeaderLine2: R.string.overseas_finishHeaderLine_off);
        creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();
        return view;
    }

    @Override
    public void onResume() {
        // Logs the thank-you view on every resume, with the product code added only when a card is
        // present, before calling super.onResume.
        host.trackScreen(ScreenView.VIEW_OVERSEAS_ATM_STEP_3);
        HashMap<String, String> params = new HashMap<>();
        if(creditCard != null) {
            params.put("product",AnalyticsTracker.getCreditCardProductCode(creditCard));
            if(creditCard.getOverseasAtmStatus() != null && creditCard.getOverseasAtmStatus().getOverseasAtm()){
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_active_thankyou_view", params);
            } else {
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_inactive_thankyou_view", params);
            }
        }
        super.onResume();
    }
}
