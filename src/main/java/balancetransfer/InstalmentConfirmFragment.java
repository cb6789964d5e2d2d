/*
 * Shows the final screen of an instalment request, choosing a thank-you or sorry message from the
 * result code and showing the reference number. Factory.create (also reached through newInstance)
 * packs both values into the arguments Bundle, onCreate reads them back, and onViewCreated applies
 * them once onCreateView has inflated the binding. The binding exists only between onCreateView
 * and onDestroyView, and getBinding throws outside that window. The done button only calls
 * extraData.setTabVisible(true).
 */
package balancetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;
import app.ui.binding.InstalmentDoneBinding;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.InstalmentResponseDTO;

import com.valdenix.hcesdk.events2.ScreenView;

import java.util.Objects;

public final class InstalmentConfirmFragment extends BaseFragment<AccountSummaryView> {
    public static final Factory FACTORY = new Factory();
    private InstalmentDoneBinding binding;
    private String refNo;
    private String resultCode;

    /**
     * Done-button handler: it does not navigate or close anything itself, it only asks extraData
     * to show the tabs again.
     */
    private static final void handleConfirmClick(InstalmentConfirmFragment instalmentConfirmFragment, View view) {
        instalmentConfirmFragment.extraData.setTabVisible(true);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.host.navigateTo(this, getString(R.string.mobilebanking_actionbar_statement_instalment));
        // Only R0000 gets the thank-you text; every other code falls to the sorry text.
        if (InstalmentResponseDTO.ResultCode.fromString(this.resultCode) == InstalmentResponseDTO.ResultCode.R0000) {
            getBinding().siMsgTv.setText(getString(R.string.si_thank_you));
        } else {
            getBinding().siMsgTv.setText(getString(R.string.si_sorry));
        }
        getBinding().referenceNoTv.setText(this.refNo);
        getBinding().doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                InstalmentConfirmFragment.handleConfirmClick(InstalmentConfirmFragment.this, clickedView);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // Without arguments both fields stay null, so the message falls to the sorry branch unless
        // fromString maps null to R0000.
        if (args != null) {
            this.refNo = args.getString("refNo");
            this.resultCode = args.getString("resultCode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = InstalmentDoneBinding.inflate(layoutInflater, viewGroup, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment holds no view references after its view is gone; any later
        // getBinding call then fails.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.host.setScreenEvent(ScreenView.VIEW_STATEMENT_INSTALMENT_STEP_3);
    }

    /**
     * Fails fast with NullPointerException when called before onCreateView or after onDestroyView,
     * rather than returning null.
     */
    private final InstalmentDoneBinding getBinding() {
        InstalmentDoneBinding instalmentDoneBinding = this.binding;
        Objects.requireNonNull(instalmentDoneBinding);
        return instalmentDoneBinding;
    }

    public static final class Factory {
        private Factory() {
        }

        public final InstalmentConfirmFragment create(String refNo, String resultCode) {
            Bundle bundle = new Bundle();
            // These keys must match the ones onCreate reads, or the screen shows no reference and
            // the sorry message.
            bundle.putString("refNo", refNo);
            bundle.putString("resultCode", resultCode);
            InstalmentConfirmFragment instalmentConfirmFragment = new InstalmentConfirmFragment();
            instalmentConfirmFragment.setArguments(bundle);
            return instalmentConfirmFragment;
        }
    }

    public static final InstalmentConfirmFragment newInstance(String refNo, String resultCode) {
        return FACTORY.create(refNo, resultCode);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }
}
