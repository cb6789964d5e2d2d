package com.valdenix.hcesdk.creditlimit;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.InstalmentResponseDTO;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.FragmentStatementInstalmentDoneBinding;
import com.valdenix.hcesdk.events2.ScreenView;

/**
 * Final step of the statement instalment flow, tracked as STEP_3. Back navigation is not allowed
 * here.
 */
public final class InstalmentDoneFragment extends BaseFragment<MobileBankingView> {
  public static final Companion companion = new Companion();
  private String refNo;
  private String resultCode;
  private FragmentStatementInstalmentDoneBinding binding;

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
    binding = FragmentStatementInstalmentDoneBinding.inflate(layoutInflater, viewGroup, false);
    return getBinding().getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    host.trackScreen(ScreenView.VIEW_STATEMENT_INSTALMENT_STEP_3);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    host.setFragmentTitle(this, getString(R.string.mobilebanking_actionbar_statement_instalment));
    // Only ResultCode.R0000 shows the thank-you text; every other result shows the sorry text.
    if (InstalmentResponseDTO.ResultCode.fromString(resultCode) == InstalmentResponseDTO.ResultCode.R0000) {
      getBinding().tvSiMsg.setText(getString(R.string.si_thank_you));
    } else {
      getBinding().tvSiMsg.setText(getString(R.string.si_sorry));
    }
    // The reference number is shown as passed in, even when it is null.
    getBinding().referenceNoTv.setText(refNo);
    getBinding().doneBtn.setOnClickListener(view2 -> onDoneClick(InstalmentDoneFragment.this, view2));
  }

  private final FragmentStatementInstalmentDoneBinding getBinding() {
    FragmentStatementInstalmentDoneBinding fragmentStatementInstalmentDoneBinding = binding;
    return fragmentStatementInstalmentDoneBinding;
  }

  private static final void onDoneClick(InstalmentDoneFragment this$0, View view) {
    ((MobileBankingView) this$0.sharedData).setRetryEnabled(true);
  }

  public static final InstalmentDoneFragment newInstance(String str, String str2) {
    return companion.create(str, str2);
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * Bundle keys must match those read in Z0.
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
