/*
 * Home screen of quick-cash options for the current card. It shows the card's credit limit and
 * available amount, and it shows or hides the line burn, dial-a-check and cash advance rows
 * according to the card's permissions. Tapping an option logs a click event and a CDP event, then
 * hands off to an extraData action. onResume logs view events and shows the OmniChannel floating
 * button on MobileBankingActivity, and onPause hides all floating buttons. PageType also selects
 * the flow in RegistrationFailFragment, which receives it as an ordinal.
 */
package zenvefen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import balancetransfer.AccountSummaryView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.fab.FABManager;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import app.base.BaseFragment;
import app.base.FragmentHost;
import com.valdenix.hcesdk.events2.ScreenView;
import app.util.MoneyFormat;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;

public class ZenveFenHomeFragment extends BaseFragment<AccountSummaryView> {

    /**
     * RegistrationFailFragment stores and restores these constants by ordinal and falls back to
     * ordinal 0, so changing their order also changes its default.
     */
    public enum PageType {
        CashAdvance,
        LineBurn,
        DAC
    }

    /**
     * Null until loadCurrentCard finds a current card, and reset to null if a later call finds
     * none.
     */
    private CreditCard creditCard;
    private TextView currentLimitText;
    private TextView availableLimitText;
    private ConstraintLayout lineBurnLayout;
    private ConstraintLayout dacLayout;
    private ConstraintLayout cashAdvanceLayout;
    private ConstraintLayout atmLayout;

    private View lineBurnDivider;
    private View dacDivider;
    private View cashAdvanceDivider;
    private View atmDivider;

    /**
     * The bundle is empty, and this fragment reads no arguments.
     */
    public static ZenveFenHomeFragment newInstance() {
        Bundle args = new Bundle();
        ZenveFenHomeFragment fragment = new ZenveFenHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs a non-null creditCard and the views bound in onCreateView. Each row and its divider
     * use the same permission flag, so a hidden row leaves no stray divider. GONE also frees the
     * row's space. The ATM row keeps the visibility set in the layout.
     */
    private void bindCard() {
        lineBurnLayout.setVisibility(creditCard.getPermissions().getLineBurnAllowed() ? View.VISIBLE : View.GONE);
        lineBurnDivider.setVisibility(creditCard.getPermissions().getLineBurnAllowed() ? View.VISIBLE : View.GONE);
        dacLayout.setVisibility(creditCard.getPermissions().getDacAllowed() ? View.VISIBLE : View.GONE);
        dacDivider.setVisibility(creditCard.getPermissions().getDacAllowed() ? View.VISIBLE : View.GONE);
        cashAdvanceLayout.setVisibility(creditCard.getPermissions().getCashAdvanceAllowed() ? View.VISIBLE : View.GONE);
        cashAdvanceDivider.setVisibility(creditCard.getPermissions().getCashAdvanceAllowed() ? View.VISIBLE : View.GONE);

        // The first text shows the credit limit and the second shows the open-to-buy amount, each
        // with a dollar sign.
        currentLimitText.setText(MoneyFormat.formatAmountWithDollar(creditCard.getCreditLimit()));
        availableLimitText.setText(MoneyFormat.formatAmountWithDollar(creditCard.getOpenToBuy()));
    }

    /**
     * Public so the card can be reloaded, but calling it before onCreateView would throw on the
     * unbound views. With no current card, the views keep whatever they showed before.
     */
    public void loadCurrentCard(){
        creditCard  = AccountSummary.getInstance(getContext()).getCurrentCard();
        if (creditCard != null){
            bindCard();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_cash, container, false);

        currentLimitText = view.findViewById(R.id.textView_zenvefen_main_currentCreditLimit);
        availableLimitText = view.findViewById(R.id.textView_zenvefen_main_availableCreditLimit);

        lineBurnLayout = view.findViewById(R.id.layout_zenvefen_main_lineBurn);
        dacLayout = view.findViewById(R.id.layout_zenvefen_main_dac);
        cashAdvanceLayout = view.findViewById(R.id.layout_zenvefen_main_cashAdvance);
        atmLayout = view.findViewById(R.id.layout_zenvefen_main_atm);

        lineBurnDivider = view.findViewById(R.id.d_lineBurn);
        dacDivider = view.findViewById(R.id.d_dac);
        cashAdvanceDivider = view.findViewById(R.id.d_cashAdvance);
        atmDivider = view.findViewById(R.id.d_atm);

        // The three option listeners follow the same pattern: a context event, then a CDP event
        // whose "service" value matches the names RegistrationFailFragment logs. Line burn then
        // finishes the activity, dial-a-check shows contact details, and cash advance opens
        // payment.
        lineBurnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsTracker.logContextEvent(getContext(), "zenvefen", "omc_zenvefen_click", "lineburn");

                Map<String, String> parameter = new HashMap<>();
                if (AccountSummary.getInstance(getContext()).getCurrentCard() != null)
                    parameter.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
                parameter.put("service", "lineburn");
                AnalyticsTracker.logCdpEventWithParams(getContext(), "zenvefen", "cdp_us_ccadd", "omc_zenvefen_application_option_item_click", parameter);
                extraData.finishActivity();
            }
        });
        dacLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsTracker.logContextEvent(getContext(), "zenvefen", "omc_zenvefen_click", "dac");

                Map<String, String> parameter = new HashMap<>();
                if (AccountSummary.getInstance(getContext()).getCurrentCard() != null)
                    parameter.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
                parameter.put("service", "dial_a_check");
                AnalyticsTracker.logCdpEventWithParams(getContext(), "zenvefen", "cdp_us_ccadd", "omc_zenvefen_application_option_item_click", parameter);
                extraData.showContactUs();
            }
        });
        cashAdvanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AnalyticsTracker.logContextEvent(getContext(), "zenvefen", "omc_zenvefen_click", "cash_advance");

                Map<String, String> parameter = new HashMap<>();
                if (AccountSummary.getInstance(getContext()).getCurrentCard() != null)
                    parameter.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
                parameter.put("service", "cash_advance");
                AnalyticsTracker.logCdpEventWithParams(getContext(), "zenvefen", "cdp_us_ccadd", "omc_zenvefen_application_option_item_click", parameter);
                extraData.openPayment();
            }
        });
        // The ATM row only shows a notice and logs no analytics.
        atmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                extraData.showNotice("ATM");
            }
        });

        // Runs after every view is found, because bindCard writes to them.
        loadCurrentCard();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The cast assumes the host is MobileBankingActivity; any other host throws
        // ClassCastException. All floating buttons are hidden here, and onResume turns the
        // OmniChannel one back on.
        MobileBankingActivity activity = (MobileBankingActivity)requireActivity();
        FABManager fabManager = activity.getFabManager();
        fabManager.setFabVisibility(FABManager.FabType.All, false);
    }

    @Override
    public void onResume() {
        // "product" is omitted when there is no current card. The CDP view event goes out before
        // super.onResume() and the screen view after it.
        Map<String, String> parameter = new HashMap<>();
        // The CDP view event is logged on each resume, so returning to this screen logs it again.
        if (AccountSummary.getInstance(getContext()).getCurrentCard() != null)
            parameter.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(getContext()).getCurrentCard()));

        AnalyticsTracker.logCdpEventWithParams(getContext(), "zenvefen", "cdp_us_ccadd", "omc_zenvefen_application_option_view", parameter);

        super.onResume();

        AnalyticsTracker.logEvent(getContext(), "zenvefen", "omc_zenvefen_view");

        // The host is copied to a local and null-checked before use.
        FragmentHost host = this.host;
        if (host != null){
            host.setScreenEvent(ScreenView.VIEW_QUICK_CASH_HOME);
        }

        // Only OmniChannel is turned back on, and it is refreshed; ShakeShake is set hidden
        // explicitly. Other button types keep the state they had, which after onPause is hidden.
        MobileBankingActivity activity = (MobileBankingActivity)requireActivity();
        FABManager fabManager = activity.getFabManager();
        fabManager.setFabVisibility(FABManager.FabType.OmniChannel, true);
        fabManager.getOmniChannelFAB().refresh();
        fabManager.setFabVisibility(FABManager.FabType.ShakeShake, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Always true for this screen.
     */
    @Override
    public boolean isFullScreen() {
        return true;
    }

}
