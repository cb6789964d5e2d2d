/*
 * Shows the last screen of one of two instalment flows, chosen by the arguments the fragment was
 * created with. If the arguments contain "referenceNo", which only the three-argument newInstance
 * sets, onCreateView inflates a plain transaction layout, shows that reference and sends marketing
 * data. Otherwise it inflates the statement binding, and onViewCreated shows a thank-you or sorry
 * message based on the result code. The binding field also tells the two paths apart: it stays
 * null on the transaction path, and onResume and onViewCreated branch on that.
 */
package com.valdenix.hcesdk.creditlimit;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.InstalmentResponseDTO;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.FragmentStatementInstalmentDoneBinding;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Final step of the statement instalment flow, tracked as STEP_3. Back navigation is not allowed
 * here. The transaction instalment flow ends here too (newInstance(refNo, loanAmount, tensor)):
 * Final step after a successful submit, and back navigation is blocked. Done broadcasts
 * INSTALMENT_COMPLETE_ACTION, which makes TransactionDetailFragment disable its instalment button
 * and reload.
 */
public final class InstalmentDoneFragment extends BaseFragment<MobileBankingView> {
  public static final Companion companion = new Companion();
  /**
   * Read only from the statement path's "refNo" and "resultCode" keys, so both stay null on the
   * transaction path.
   */
  private String refNo;
  private String resultCode;
  private FragmentStatementInstalmentDoneBinding binding;
    /**
     * Starts as "", but Bundle.getString returns null for a missing key, so after onCreateView any
     * of these three can be null.
     */
    private String referenceNo = "";
    private String loanAmount = "";
    private String tenor = "";

    public static InstalmentDoneFragment newInstance(String refNo, String loanAmount, String tensor) {
        Bundle args = new Bundle();
        args.putString("referenceNo", refNo);
        args.putString("loanAmount", loanAmount);
        // The tenor is stored under the key "tensor", and onCreateView reads it back under that
        // same key.
        args.putString("tensor", tensor);

        InstalmentDoneFragment fragment = new InstalmentDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }


  @Override
  public boolean isBackAllowed() {
    return false;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setHasOptionsMenu(true);
    BaseBundle args = getArguments();
    if (args != null) {
      refNo = args.getString("refNo");
      resultCode = args.getString("resultCode");
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    // The presence of "referenceNo" picks the transaction layout. Bundles built by
    // Companion.create never contain that key.
    if (getArguments() != null && getArguments().containsKey("referenceNo")) {
      LayoutInflater inflater = layoutInflater;
      ViewGroup container = viewGroup;
        View v = inflater.inflate(R.layout.fragment_transaction_instalment_done, container, false);
        TextView refNoView = (TextView) v.findViewById(R.id.textView_tx_instalment_done_referenceNo);

        v.findViewById(R.id.button_tx_instalment_done_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast is sent only while a context is available, but swipe is re-enabled
                // in either case.
                if (getContext() != null) {
                    Intent intent = new Intent();
                    intent.setAction(TransactionDetailFragment.INSTALMENT_COMPLETE_ACTION);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
                sharedData.setSwipeEnabled(true);
            }
        });

        if (getArguments() != null) {
            referenceNo = getArguments().getString("referenceNo");
            loanAmount = getArguments().getString("loanAmount");
            tenor = getArguments().getString("tensor");
        }

        refNoView.setText(referenceNo);

        // A null reference is replaced with "" for the marketing call. The params carry the loan
        // amount and tenor as read just above.
        AnalyticsTracker.sendMarketingData(getContext(), referenceNo == null ? "" : referenceNo, AnalyticsTracker.DeepLinkType.DL_TXI.name(),
                AnalyticsTracker.ScreenStep.SUBMIT.name(), transactionInstalmentParams());

        return v;
    }
    // Statement path. Setting binding here is what makes onResume and onViewCreated take their
    // statement branches.
    binding = FragmentStatementInstalmentDoneBinding.inflate(layoutInflater, viewGroup, false);
    return getBinding().getRoot();
  }

    /** The analytics parameters of a transaction instalment: the card's product, the loan amount and tenor. */
    private Map<String, String> transactionInstalmentParams() {
        Map<String, String> params = new HashMap<>();
        // Reads the current card from AccountSummary each time it is called, both here at view
        // creation and again in onResume.
        params.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(getContext()).getCurrentCard()));
        params.put("service", "transaction_instalment");
        params.put("loan_amount", loanAmount);
        params.put("tenor", tenor);
        return params;
    }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The view already exists when the fragment resumes, so a null binding means the transaction
    // path. The early return keeps the statement step 3 tracking from running as well.
    if (binding == null) {
        AnalyticsTracker.logEvent(getContext(), "instalment_thankyou", "omc_instalment_thankyou_view");

        AnalyticsTracker.sendCdpEventWithParams(getContext(), "instalment_thankyou", "cdp_ip_txnins",
                "omc_instal_transaction_thankyou_view", transactionInstalmentParams());

        host.showSheet(ScreenView.VIEW_TRANSACTION_INSTALMENT_STEP_3);
      return;
    }
    host.trackScreen(ScreenView.VIEW_STATEMENT_INSTALMENT_STEP_3);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    // On the transaction path the view has already been fully set up in onCreateView.
    if (binding == null) return;
    host.setFragmentTitle(this, getString(R.string.mobilebanking_actionbar_statement_instalment));
    // Only R0000 gives the thank-you text. Every other result code gets the sorry text.
    if (InstalmentResponseDTO.ResultCode.fromString(resultCode) == InstalmentResponseDTO.ResultCode.R0000) {
      getBinding().tvSiMsg.setText(getString(R.string.si_thank_you));
    } else {
      getBinding().tvSiMsg.setText(getString(R.string.si_sorry));
    }
    getBinding().referenceNoTv.setText(refNo);
    getBinding().doneBtn.setOnClickListener(view2 -> onDoneClick(InstalmentDoneFragment.this, view2));
  }

  private final FragmentStatementInstalmentDoneBinding getBinding() {
    return binding;
  }

  private static final void onDoneClick(InstalmentDoneFragment fragment, View view) {
    // Turns retry back on, the opposite of what the confirm step's quit dialog does.
    fragment.sharedData.setRetryEnabled(true);
  }

  public static final InstalmentDoneFragment newInstance(String refNo, String resultCode) {
    return companion.create(refNo, resultCode);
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
    public final InstalmentDoneFragment create(String refNo, String resultCode) {
      Bundle bundle = new Bundle();
      bundle.putString("refNo", refNo);
      bundle.putString("resultCode", resultCode);
      InstalmentDoneFragment transactionInstalmentDoneFragment = new InstalmentDoneFragment();
      transactionInstalmentDoneFragment.setArguments(bundle);
      return transactionInstalmentDoneFragment;
    }
  }
}
