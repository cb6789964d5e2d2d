/*
 * Shows the current card's credit limit and available credit along with a list of cash options:
 * line burn, dial-a-check, cash advance and ATM. loadCard reads the current card during
 * onCreateView; when one exists, bindCardData shows or hides the first three options according to
 * the card's permissions, while the ATM row keeps its inflated state. Each option click logs
 * analytics and asks the shared data holder to open that option. onResume logs views, shows the
 * home sheet and the omni channel button, and onDestroyView hides all floating buttons again.
 */
package com.valdenix.hcesdk.zenvefen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.fab.FABManager;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.creditlimit.MobileBankingView;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.util.HashMap;
import java.util.Map;

public class ZenveFenFragment extends BaseFragment<MobileBankingView> {
    private View atmDivider;
    private ConstraintLayout atmLayout;
    private ConstraintLayout cashAdvanceLayout;
    private View cashAdvanceDivider;
    private TextView creditLimitText;
    private TextView availableCreditText;
    private ConstraintLayout dacLayout;
    private View dacDivider;
    private View lineBurnDivider;
    private ConstraintLayout lineBurnLayout;
    private CreditCard creditCard;

    /**
     * Identifies which cash option a flow belongs to; the line burn form passes LineBurn when it
     * opens name screening.
     */
    public enum ZenveFenOption {
        CashAdvance,
        LineBurn,
        DAC
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static ZenveFenFragment newInstance() {
        Bundle bundle = new Bundle();
        ZenveFenFragment fragment = new ZenveFenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each option row and its divider follow the same permission flag, so when line burn is not
     * allowed both are GONE and no stray divider remains. The limit comes from getCreditLimit and
     * the available amount from getOpenToBuy, both formatted as currency.
     */
    private void bindCardData() {
        this.lineBurnLayout.setVisibility(this.creditCard.getPermissions().getLineBurnAllowed().booleanValue() ? View.VISIBLE : View.GONE);
        this.lineBurnDivider.setVisibility(this.creditCard.getPermissions().getLineBurnAllowed().booleanValue() ? View.VISIBLE : View.GONE);
        this.dacLayout.setVisibility(this.creditCard.getPermissions().getDacAllowed().booleanValue() ? View.VISIBLE : View.GONE);
        this.dacDivider.setVisibility(this.creditCard.getPermissions().getDacAllowed().booleanValue() ? View.VISIBLE : View.GONE);
        this.cashAdvanceLayout.setVisibility(this.creditCard.getPermissions().getCashAdvanceAllowed().booleanValue() ? View.VISIBLE : View.GONE);
        this.cashAdvanceDivider.setVisibility(this.creditCard.getPermissions().getCashAdvanceAllowed().booleanValue() ? View.VISIBLE : View.GONE);
        this.creditLimitText.setText(MoneyFormatsKt.formatCurrency(this.creditCard.getCreditLimit()));
        this.availableCreditText.setText(MoneyFormatsKt.formatCurrency(this.creditCard.getOpenToBuy()));
    }

    @Override
    public boolean isStatusBarHidden() {
        return true;
    }

    /**
     * With no current card the views keep their inflated state and no permissions are applied.
     */
    public void loadCard() {
        this.creditCard = AccountSummary.getInstance(getContext()).getCurrentCard();
        if (this.creditCard != null) {
            bindCardData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_cash, container, false);
        this.creditLimitText = (TextView) view.findViewById(R.id.textView_zenvefen_main_currentCreditLimit);
        this.availableCreditText = (TextView) view.findViewById(R.id.textView_zenvefen_main_availableCreditLimit);
        this.lineBurnLayout = (ConstraintLayout) view.findViewById(R.id.layout_zenvefen_main_lineBurn);
        this.dacLayout = (ConstraintLayout) view.findViewById(R.id.layout_zenvefen_main_dac);
        this.cashAdvanceLayout = (ConstraintLayout) view.findViewById(R.id.layout_zenvefen_main_cashAdvance);
        this.atmLayout = (ConstraintLayout) view.findViewById(R.id.layout_zenvefen_main_atm);
        this.lineBurnDivider = view.findViewById(R.id.d_lineBurn);
        this.dacDivider = view.findViewById(R.id.d_dac);
        this.cashAdvanceDivider = view.findViewById(R.id.d_cashAdvance);
        this.atmDivider = view.findViewById(R.id.d_atm);
        // Each of the three option handlers logs a labelled click and sends a CDP option click
        // with its own service value (lineburn, dial_a_check or cash_advance). The product type is
        // added only when a current card exists. The handler then opens the matching screen
        // through the shared data holder.
        this.lineBurnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "zenvefen";
                AnalyticsTracker.trackEventWithLabel(ZenveFenFragment.this.getContext(), str, "omc_zenvefen_click", "lineburn");
                Map<String, Object> taggingArgs = new HashMap<>();
                if (AccountSummary.getInstance(ZenveFenFragment.this.getContext()).getCurrentCard() != null) {
                    taggingArgs.put("product", AnalyticsTracker.getProductType(AccountSummary.getInstance(ZenveFenFragment.this.getContext()).getCurrentCard()));
                }
                taggingArgs.put("service", "lineburn");
                AnalyticsTracker.trackCdpEvent(ZenveFenFragment.this.getContext(), str, "cdp_us_ccadd", "omc_zenvefen_application_option_item_click", taggingArgs);
                ZenveFenFragment.this.sharedData.openLineBurn();
            }
        });
        this.dacLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "zenvefen";
                AnalyticsTracker.trackEventWithLabel(ZenveFenFragment.this.getContext(), str, "omc_zenvefen_click", "dac");
                Map<String, Object> taggingArgs = new HashMap<>();
                if (AccountSummary.getInstance(ZenveFenFragment.this.getContext()).getCurrentCard() != null) {
                    taggingArgs.put("product", AnalyticsTracker.getProductType(AccountSummary.getInstance(ZenveFenFragment.this.getContext()).getCurrentCard()));
                }
                taggingArgs.put("service", "dial_a_check");
                AnalyticsTracker.trackCdpEvent(ZenveFenFragment.this.getContext(), str, "cdp_us_ccadd", "omc_zenvefen_application_option_item_click", taggingArgs);
                ZenveFenFragment.this.sharedData.openDacTab();
            }
        });
        this.cashAdvanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "zenvefen";
                AnalyticsTracker.trackEventWithLabel(ZenveFenFragment.this.getContext(), str, "omc_zenvefen_click", "cash_advance");
                Map<String, Object> taggingArgs = new HashMap<>();
                if (AccountSummary.getInstance(ZenveFenFragment.this.getContext()).getCurrentCard() != null) {
                    taggingArgs.put("product", AnalyticsTracker.getProductType(AccountSummary.getInstance(ZenveFenFragment.this.getContext()).getCurrentCard()));
                }
                taggingArgs.put("service", "cash_advance");
                AnalyticsTracker.trackCdpEvent(ZenveFenFragment.this.getContext(), str, "cdp_us_ccadd", "omc_zenvefen_application_option_item_click", taggingArgs);
                ZenveFenFragment.this.sharedData.openCashAdvanceTab();
            }
        });
        // The ATM row only asks the shared data holder to show the ATM URL and logs no analytics.
        this.atmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZenveFenFragment.this.sharedData.showUrl("ATM");
            }
        });
        // The card is bound only after every view field has been found, since bindCardData uses
        // them all.
        loadCard();
        return view;
    }

    /**
     * Hides every floating button when the view goes away; onResume turns the omni channel button
     * back on. requireActivity throws if the fragment is no longer attached, and the cast expects
     * a MobileBankingActivity host.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MobileBankingActivity) requireActivity()).getFabManager().setFabVisibility(FABManager.FabType.All, false);
    }

    @Override
    public void onResume() {
        // The CDP option view event is sent before the base onResume and the plain view event
        // after it. The home sheet is shown only when a host is attached. The omni channel button
        // is then shown and refreshed while the shake button is hidden.
        Map<String, Object> taggingArgs = new HashMap<>();
        if (AccountSummary.getInstance(getContext()).getCurrentCard() != null) {
            taggingArgs.put("product", AnalyticsTracker.getProductType(AccountSummary.getInstance(getContext()).getCurrentCard()));
        }
        AnalyticsTracker.trackCdpEvent(getContext(), "zenvefen", "cdp_us_ccadd", "omc_zenvefen_application_option_view", taggingArgs);
        super.onResume();
        AnalyticsTracker.trackEvent(getContext(), "zenvefen", "omc_zenvefen_view");
        if (this.host != null) {
            this.host.showSheet(ScreenView.VIEW_QUICK_CASH_HOME);
        }
        FABManager fabManager = ((MobileBankingActivity) requireActivity()).getFabManager();
        fabManager.setFabVisibility(FABManager.FabType.OmniChannel, true);
        fabManager.getOmniChannelFAB().refresh();
        fabManager.setFabVisibility(FABManager.FabType.ShakeShake, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
