/*
 * Shows the current card's credit limit and available limit, and offers two increase options. Each
 * option logs an analytics event and then calls the inherited sharedData. onCreateView inflates
 * the layout, wires both options, loads the current card from the AccountSummary singleton and
 * binds the amounts. onResume tracks a screen view and logs a view event carrying the card's
 * product code.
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
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.math.BigDecimal;
import java.util.HashMap;

public class CreditLimitFragment extends BaseFragment<MobileBankingView> {
  /**
   * Both fields are set in onCreateView and stay null until then.
   */
  TextView creditLimitView, availableLimitView;
  private CreditCard creditCard;

  /**
   * Must run after onCreateView has found the two views. With a null card it does nothing, so the
   * text views keep their layout text.
   */
  public void bindCreditLimits() {
    if (null != creditCard) {
      creditLimitView.setText(MoneyFormatsKt.formatCurrency(creditCard.getCreditLimit()));
      availableLimitView.setText(MoneyFormatsKt.formatCurrency(creditCard.getOpenToBuy()));
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(false);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final
  Bundle
    savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_credit_limit_increase, container,
      false);
    creditLimitView = view.findViewById(R.id.textView_cli_main_currentCreditLimit);
    availableLimitView = view.findViewById(R.id.textView_cli_main_availableCreditLimit);

    // Click handlers read creditCard when clicked, so they see the card assigned further down in
    // this method. With no card, the event goes out with an empty parameter map.
    view.findViewById(R.id.layout_cli_main_perm).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HashMap<String, String> paramsHashMap = new HashMap<>();
        if (null != creditCard) {
          paramsHashMap.put("product", AnalyticsTracker
            .getCreditCardProductCode(creditCard));
        }
        AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli",
          "omc_cli_option_normal_click", paramsHashMap);
        sharedData.showPayment(BigDecimal.ZERO, "");
      }
    });
    view.findViewById(R.id.layout_cli_main_temp).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HashMap<String, String> paramsHashMap = new HashMap<>();
        if (null != creditCard) {
          paramsHashMap.put("product", AnalyticsTracker
            .getCreditCardProductCode(creditCard));
        }
        AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit", "cdp_omc_cli",
          "omc_cli_option_temp_click", paramsHashMap);
        sharedData.showProgress();
      }
    });
    // The card is read once per view creation. A later change to the current card is not shown
    // until the view is created again.
    creditCard = AccountSummary.getInstance(getActivity()).getCurrentCard();
    bindCreditLimits();
    return view;
  }

  @Override
  public void onResume() {
    // Analytics run before super.onResume(), using the card loaded in onCreateView.
    host.trackScreenView(ScreenView.VIEW_CLI_HOME);
    HashMap<String, String> paramsHashMap = new HashMap<>();
    if (null != creditCard) {
      paramsHashMap.put("product", AnalyticsTracker
        .getCreditCardProductCode(creditCard));
    }
    AnalyticsTracker.logScreenEventWithParams(getActivity(), "credit_limit",
      "cdp_omc_cli", "omc_cli_option_view",
      paramsHashMap);
    super.onResume();
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    host.setActionBarTitle(this, getString(R.string.mobilebanking_actionbar_cli));
  }

  /**
   * The arguments bundle is empty; the fragment gets its card from AccountSummary, not from
   * arguments.
   */
  public static CreditLimitFragment newInstance() {
    Bundle args = new Bundle();
    CreditLimitFragment fragment = new CreditLimitFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
