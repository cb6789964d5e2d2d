package com.valdenix.hcesdk.creditlimit;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.InstalmentConfirmResponse;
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
  public void Z0(Bundle bundle) {
    super.Z0(bundle);
    n2(true);
    BaseBundle args = S();
    if (args != null) {
      refNo = args.getString("refNo");
      resultCode = args.getString("resultCode");
    }
  }

  @Override
  public View d1(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    binding = FragmentStatementInstalmentDoneBinding.inflate(layoutInflater, viewGroup, false);
    return getBinding().getRoot();
  }

  @Override
  public void g1() {
    super.g1();
    binding = null;
  }

  @Override
  public void u1() {
    super.u1();
    host.trackScreen(ScreenView.VIEW_STATEMENT_INSTALMENT_STEP_3);
  }

  @Override
  public void y1(View view, Bundle bundle) {
    super.y1(view, bundle);
    host.setFragmentTitle(this, w0(R.string.mobilebanking_actionbar_statement_instalment));
    // Only ResultCode.R0000 shows the thank-you text; every other result shows the sorry text.
    if (InstalmentConfirmResponse.ResultCode.fromString(resultCode) == InstalmentConfirmResponse.ResultCode.R0000) {
      getBinding().tvSiMsg.setText(w0(R.string.si_thank_you));
    } else {
      getBinding().tvSiMsg.setText(w0(R.string.si_sorry));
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
      transactionInstalmentDoneFragment.l2(bundle);
      return transactionInstalmentDoneFragment;
    }
  }
}
