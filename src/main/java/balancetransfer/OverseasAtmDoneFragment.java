/*
 * Final step of the overseas ATM change. It shows the reference number and one of two messages
 * chosen by the "originalStatus" argument. The done button logs a click and calls
 * extraData.showCardList(), and each resume logs a view event. Event names follow the current
 * card's overseas ATM status, and the toolbar and footer are both hidden.
 */
package balancetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import java.util.HashMap;

import com.valdenix.hcesdk.events2.ScreenView;

import app.base.BaseFragment;

import app.analytics.AnalyticsTracker;

public class OverseasAtmDoneFragment extends BaseFragment<AccountSummaryView>{
    private CreditCard creditCard;
    /**
     * The status is stored under "originalStatus": true selects the overseas_finishHeaderLine2
     * message, false selects overseas_finishHeaderLine_off.
     */
    public static OverseasAtmDoneFragment newInstance(String referenceNo, boolean status) {
        Bundle args = new Bundle();
        args.putString("referenceNo", referenceNo);
        args.putBoolean("originalStatus", status);
        OverseasAtmDoneFragment fragment = new OverseasAtmDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overseas_done, container, false);

        TextView finishRef = (TextView) view.findViewById(R.id.textView_overseas_done_referenceNo);
        TextView finishHeaderLine2 = (TextView) view.findViewById(R.id.tv_message);

        view.findViewById(R.id.button_overseas_done_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> cardMap = new HashMap<>();
                // When creditCard is null, no event is logged, but showCardList() still runs.
                if (creditCard != null) {
                    cardMap.put("product", AnalyticsTracker.getCardCode(creditCard));
                    // For example, a card whose status reports active logs
                    // "active_thankyou_click"; a missing or inactive status logs the inactive
                    // name.
                    if (creditCard.getOverseasAtmStatus() != null && creditCard.getOverseasAtmStatus().getOverseasAtm()) {
                        AnalyticsTracker.logActivityEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_active_thankyou_click", cardMap);
                    }
                    else {
                        AnalyticsTracker.logActivityEventWithParams(OverseasAtmDoneFragment.this.getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_inactive_thankyou_click", cardMap);
                    }
                }
                extraData.showCardList();
            }
        });

        finishRef.setText(getArguments().getString("referenceNo"));
        finishHeaderLine2.setText(getArguments().getBoolean("originalStatus") ? R.string.overseas_finishHeaderLine2 : R.string.overseas_finishHeaderLine_off);

        // creditCard is set at the end of onCreateView, before onResume or any click can read it.
        creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();

        return view;
    }

    @Override
    public void onResume() {
        // This runs on every resume, so the thank-you view event can be logged more than once per
        // visit.
        host.setScreenEvent(ScreenView.VIEW_OVERSEAS_ATM_STEP_3);

        HashMap<String, String> cardMap = new HashMap<>();
        if (creditCard != null) {
            cardMap.put("product", AnalyticsTracker.getCardCode(creditCard));
            if (creditCard.getOverseasAtmStatus() != null && creditCard.getOverseasAtmStatus().getOverseasAtm()) {
                AnalyticsTracker.logActivityEventWithParams(getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_active_thankyou_view", cardMap);
            }
            else {
                AnalyticsTracker.logActivityEventWithParams(this.getActivity(), "overseas_atm", "omc_overseas_atm", "omc_my_account_overseas_atm_inactive_thankyou_view", cardMap);
            }
        }

        super.onResume();
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public Boolean getShowFooter() {return false;}
}
