/*
 * Shows the confirmation step of a statement instalment: it reads the chosen Instalment, an amount
 * string and a reference number from its arguments, fills in the statement date, tenor, fees and
 * APR, and posts the request to the submit endpoint. The Next button stays disabled until the
 * terms checkbox is ticked. The info button opens the terms text, using a whitelist variant when
 * the current card's whitelist flag is true. The request is queued through NetworkManager as an
 * EncryptedJsonRequest, and the loading indicator shown before it is hidden in both the success
 * and the error callback. A reply with statusCode "0" leads to a four-field message through
 * sharedData, and any other reply shows a generic error.
 */
package com.valdenix.hcesdk.creditlimit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;
import com.caltania.projectPCL.creditcard.accountsummary.models.InstalmentResponseDTO;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.FragmentStatementInstalmentConfirmationBinding;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class InstalmentConfirmFragment extends BaseFragment<MobileBankingView> {
  public static final Companion companion = new Companion();
  /**
   * Taken from AccountSummary's current card in onCreate, not from the arguments. While it is
   * null, bindDetails and submitInstalment do nothing.
   */
  private CreditCard creditCard;
  private Instalment instalment;
  /**
   * Kept as the string that was passed in. It is shown after "$ " and sent to the server
   * unchanged.
   */
  private String statementInstalmentAmount;
  /**
   * Sent as an empty string when no reference was passed.
   */
  private String refNo;
  private FragmentStatementInstalmentConfirmationBinding binding;

  @Override
  public boolean isBackAllowedByDefault() {
    return true;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setHasOptionsMenu(true);
    // Reads whichever card is current in the shared AccountSummary at the moment the fragment is
    // created.
    creditCard = AccountSummary.getInstance(getActivity()).getCurrentCard();
    Bundle args = getArguments();
    // Without arguments all three fields stay null, so the details stay blank and Next does
    // nothing because instalment is null.
    if (args != null) {
      instalment = args.getParcelable("selectedInstalment");
      statementInstalmentAmount = args.getString("statementInstalmentAmount");
      refNo = args.getString("refNo");
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    binding = FragmentStatementInstalmentConfirmationBinding.inflate(layoutInflater, viewGroup, false);
    return getBinding().getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared with the view, so getBinding() returns null outside the onCreateView to onDestroyView
    // span.
    binding = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, not only the first, so step 2 is tracked again each time the fragment
    // comes back to the foreground.
    host.trackScreen(ScreenView.VIEW_STATEMENT_INSTALMENT_STEP_2);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    host.setFragmentTitle(this, getString(R.string.mobilebanking_actionbar_statement_instalment));
    // Both calls use getBinding(), which is only non-null once onCreateView has run, so they
    // belong here and not in onCreate.
    setupListeners();
    bindDetails();
  }

  private FragmentStatementInstalmentConfirmationBinding getBinding() {
    return binding;
  }

  public final void setupListeners() {
    // Sets the button once from the current checkbox state. After that, the listener below keeps
    // the two in step.
    getBinding().nextBtn.setEnabled(getBinding().tncCheckBox.isChecked());
    getBinding().tncCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckChanged(InstalmentConfirmFragment.this, compoundButton, isChecked));
    getBinding().tncInfoBtn.setOnClickListener(view -> onTermsClicked(InstalmentConfirmFragment.this, view));
    getBinding().nextBtn.setOnClickListener(view -> onNextClicked(InstalmentConfirmFragment.this, view));
  }

  /**
   * The handlers are static and take the fragment explicitly, so each one reaches the binding and
   * host through that reference.
   */
  private static final void onCheckChanged(InstalmentConfirmFragment fragment, CompoundButton view, boolean isChecked) {
    fragment.getBinding().nextBtn.setEnabled(isChecked);
  }

  private static final void onTermsClicked(InstalmentConfirmFragment fragment, View view) {
    fragment.host.trackScreen(ScreenView.VIEW_STATEMENT_INSTALMENT_TERMS_AND_CONDITIONS);
    // Objects.equals with Boolean.TRUE makes a null flag, or a null card, choose the plain
    // "STATEMENT_INSTALMENT" key. Both keys also appear as functionID cases in TermsFragment.
    fragment.sharedData.showMessageText((fragment.creditCard == null ? false : Objects.equals(fragment.creditCard.getStatementInstalmentWhitelistInd(), Boolean.TRUE)) ? "STATEMENT_INSTALMENT_WL" : "STATEMENT_INSTALMENT");
  }

  private static final void onNextClicked(InstalmentConfirmFragment fragment, View view) {
    fragment.submitInstalment();
  }

  /**
   * Fills the view only when the fragment is attached and both the card and the instalment are
   * set. Otherwise the layout keeps its defaults.
   */
  public final void bindDetails() {
    if (getActivity() != null) {
      CreditCard creditCard2 = creditCard;
      if (creditCard2 != null) {
        Instalment instalment2 = instalment;
        if (instalment2 != null) {
          // Uses the first entry of the card's statements. A null or empty list shows the "not
          // available" text instead.
          getBinding().tvStatementDate.setText((creditCard2.getStatements() == null || creditCard2.getStatements().size() <= 0) ? getString(R.string.common_not_available) : creditCard2.getStatements().get(0).getStatementDate());
          TextView amountView = getBinding().tvInstalmentAmount;
          amountView.setText("$ " + statementInstalmentAmount);
          TextView tenorView = getBinding().tvTensor;
          String tenorFormat = getString(R.string.si_tensor_month);
          // The tenor from the instalment is substituted into the si_tensor_month format string.
          String tenorText = String.format(tenorFormat, instalment2.getTenor());
          tenorView.setText(tenorText);
          getBinding().tvMonthlyFee.setText(MoneyFormatsKt.formatPercent(instalment2.getHandlingFeeRate()));
          // INVISIBLE, not GONE, so the fee rows keep their space. They are hidden when the
          // fee is null, zero or negative.
          if (instalment2.getHandlingFee() == null || instalment2.getHandlingFee().compareTo(BigDecimal.ZERO) <= 0) {
            // compareTo ignores scale, unlike equals, so a fee of 0.00 also hides both rows, while
            // 25.50 shows them with the formatted amount.
            getBinding().tvOneOffFee.setVisibility(View.INVISIBLE);
            getBinding().tvOneOffFeeTitle.setVisibility(View.INVISIBLE);
          } else {
            getBinding().tvOneOffFee.setText(MoneyFormatsKt.formatCurrency(instalment2.getHandlingFee()));
            getBinding().tvOneOffFee.setVisibility(View.VISIBLE);
            getBinding().tvOneOffFeeTitle.setVisibility(View.VISIBLE);
          }
          getBinding().tvMonthlyInstalmentAmount.setText(MoneyFormatsKt.formatCurrency(instalment2.getInstalmentAmount()));
          getBinding().tvApr.setText(MoneyFormatsKt.formatPercent(instalment2.getApr()));
        }
      }
    }
  }

  /**
   * instalment is copied into a local so the response callback receives the instalment that was
   * submitted, even if the field changes later.
   */
  private final void submitInstalment() {
    Instalment instalment2;
    if (getActivity() != null && creditCard != null && (instalment2 = instalment) != null) {
      Map<String, String> params = new HashMap<>();
      params.put("cardNo", creditCard.getCardNo().toString());
      String refNoParam = refNo;
      if (refNoParam == null) {
        refNoParam = "";
      }
      params.put("refNo", refNoParam);
      // The card's maximum statement instalment amount is sent as the original amount, next to the
      // amount chosen for this request.
      params.put("originalStatementInstalmentAmount", creditCard.getStatementInstalmentMaxAmount().toString());
      String amountParam = statementInstalmentAmount;
      // A null amount is sent as an empty string, like refNo above.
      params.put("statementInstalmentAmount", amountParam != null ? amountParam : "");
      params.put("tenor", instalment2.getTenor().toString());
      String deeplinkUrl = AnalyticsTracker.getDeeplinkUrl();
      // utmUrl is added only when a deeplink URL is recorded. Otherwise the key is left out.
      if (deeplinkUrl.length() > 0) {
        params.put("utmUrl", AnalyticsTracker.getDeeplinkUrl());
      }
      // planNo is sent only when it is non-null and non-empty, so the server never gets an empty
      // plan number.
      if (instalment2.getPlanNo() != null) {
        String planNo = instalment2.getPlanNo();
        if (planNo.length() > 0) {
          params.put("planNo", instalment2.getPlanNo());
        }
      }
      // Shown before queueing. onSubmitResponse and onSubmitError each hide it.
      host.showLoading();
      // The cast in the success lambda depends on InstalmentResponseDTO.class being given as the
      // response type.
      NetworkManager.getInstance(getActivity()).addToRequestQueue(new EncryptedJsonRequest(Request.Method.POST, params, NetworkManager.buildUrl("mobilebanking/submitStatementInstalment"), InstalmentResponseDTO.class, response -> onSubmitResponse(InstalmentConfirmFragment.this, instalment2, (InstalmentResponseDTO) response), error -> onSubmitError(InstalmentConfirmFragment.this, error)));
    }
  }

  /**
   * Two checks must pass before success: handleResponse (called with false) must accept the reply,
   * and then statusCode must be "0". Failing either one shows the same generic error.
   */
  private static final void onSubmitResponse(InstalmentConfirmFragment fragment, Instalment instalment, InstalmentResponseDTO response) {
    fragment.host.hideLoading();
    if (!NetworkManager.getInstance(fragment.getActivity()).handleResponse(response, false)) {
      NetworkManager.getInstance(fragment.getActivity()).showGenericError();
    } else if (Objects.equals(response.getStatusCode(), "0")) {
      // Combines the server's refNo and resultCode with this fragment's amount string and the
      // submitted tenor.
      fragment.sharedData.showFourFieldMessage(response.getRefNo(), response.getResultCode(), fragment.statementInstalmentAmount, instalment.getTenor().toString());
    } else {
      NetworkManager.getInstance(fragment.getActivity()).showGenericError();
    }
  }

  private static final void onSubmitError(InstalmentConfirmFragment fragment, VolleyError error) {
    NetworkManager.getInstance(fragment.getActivity()).showNetworkFailure();
    fragment.host.hideLoading();
  }

  @Override
  public void onCloseClick() {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      // The dialog is not cancelable, so the user has to answer it. Yes disables retry through
      // sharedData, and No only dismisses.
      new AlertDialog.Builder(activity, R.style.AlertDialogTheme).setMessage(getResources().getString(R.string.common_quitApply)).setCancelable(false).setPositiveButton(getResources().getString(R.string.common_yes), (dialogInterface, which) -> onQuitConfirmed(InstalmentConfirmFragment.this, dialogInterface, which)).setNegativeButton(getResources().getString(R.string.common_no), null).show();
    }
  }

  private static final void onQuitConfirmed(InstalmentConfirmFragment fragment, DialogInterface dialogInterface, int which) {
    fragment.sharedData.setRetryEnabled(false);
  }

  /**
   * Delegates to the single Companion instance, which puts the arguments under the keys onCreate
   * reads.
   */
  public static final InstalmentConfirmFragment newInstance(Instalment instalment, String statementInstalmentAmount, String refNo) {
    return companion.create(instalment, statementInstalmentAmount, refNo);
  }

  /**
   * Its constructor is private, so the static companion field is its only instance.
   */
  public static final class Companion {
    private Companion() {
    }

    /**
     * Bundle keys must match those read in onCreate.
     */
    public final InstalmentConfirmFragment create(Instalment selectedInstalment, String statementInstalmentAmount, String refNo) {
      Bundle bundle = new Bundle();
      bundle.putParcelable("selectedInstalment", selectedInstalment);
      bundle.putString("statementInstalmentAmount", statementInstalmentAmount);
      bundle.putString("refNo", refNo);
      InstalmentConfirmFragment instalmentConfirmFragment = new InstalmentConfirmFragment();
      instalmentConfirmFragment.setArguments(bundle);
      return instalmentConfirmFragment;
    }
  }
}
