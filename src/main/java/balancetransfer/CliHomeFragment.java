/*
 * Shows the current card's credit limit and open-to-buy amount and passes the two option taps to
 * the host through extraData. An analytics event is logged for each tap and each time the screen
 * resumes. The card is read once in onCreateView, and the views must be found before
 * bindCreditLimits runs.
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

import java.math.BigDecimal;
import java.util.HashMap;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.util.MoneyFormat;
import com.valdenix.hcesdk.events2.ScreenView;

/**
 * Credit limit increase home of the MobileBankingActivity flow (the app.base copy of
 * com.valdenix.hcesdk.creditlimit.CreditLimitFragment): shows the current card's credit limit and
 * available limit and offers the permanent and the temporary increase.
 */
public class CliHomeFragment extends BaseFragment<AccountSummaryView> {
    private TextView creditLimitView, availableLimitView;
    /**
     * Null when AccountSummary has no current card; the limit labels then keep their layout text
     * and the events carry no product.
     */
    private CreditCard creditCard;

    public static CliHomeFragment newInstance() {
        CliHomeFragment fragment = new CliHomeFragment();
        // An empty Bundle, so getArguments returns a non-null value for a fragment made here.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void bindCreditLimits() {
        if (creditCard != null) {
            // The available limit shown is the card's open-to-buy amount.
            creditLimitView.setText(MoneyFormat.formatAmountWithDollar(creditCard.getCreditLimit()));
            availableLimitView.setText(MoneyFormat.formatAmountWithDollar(creditCard.getOpenToBuy()));
        }
    }

    /**
     * Built fresh for each event; with no card it is an empty map and the event is still logged.
     */
    private HashMap<String, String> productParams() {
        HashMap<String, String> params = new HashMap<>();
        if (creditCard != null) {
            params.put("product", AnalyticsTracker.getCardCode(creditCard));
        }
        return params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_limit_increase, container, false);
        creditLimitView = view.findViewById(R.id.textView_cli_main_currentCreditLimit);
        availableLimitView = view.findViewById(R.id.textView_cli_main_availableCreditLimit);
        view.findViewById(R.id.layout_cli_main_perm).setOnClickListener(v -> {
            AnalyticsTracker.logActivityEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli",
                    "omc_cli_option_normal_click", productParams());
            // the host opens the permanent limit form (showPermLimitForm)
            extraData.showLimit(BigDecimal.ZERO, "");
        });
        view.findViewById(R.id.layout_cli_main_temp).setOnClickListener(v -> {
            AnalyticsTracker.logActivityEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli",
                    "omc_cli_option_temp_click", productParams());
            // the host opens the temporary limit form (showTempLimitForm)
            extraData.showConfirm();
        });
        // Read after the views are found, so bindCreditLimits can write into them.
        creditCard = AccountSummary.getInstance(getActivity()).getCurrentCard();
        bindCreditLimits();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, handing the host this fragment and the action bar title.
        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_cli));
    }

    @Override
    public void onResume() {
        // Logged before super.onResume on every resume, so coming back to this screen logs the
        // view event again.
        host.setScreenEvent(ScreenView.VIEW_CLI_HOME);
        AnalyticsTracker.logActivityEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli",
                "omc_cli_option_view", productParams());
        super.onResume();
    }
}
