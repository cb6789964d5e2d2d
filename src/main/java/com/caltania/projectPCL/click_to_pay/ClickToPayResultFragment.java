package com.caltania.projectPCL.click_to_pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.ClickToPaySettingResultBinding;
import com.valdenix.hcesdk.clicktopay.ClickToPayView;
import com.valdenix.hcesdk.ctp.EnrollStatusViewModel;
import com.valdenix.hcesdk.ctp.ProcessOutcome;
import com.valdenix.hcesdk.ctp.ProcessType;
import com.valdenix.hcesdk.enrollment.models.PaymentInstrumentListResponse;

/**
 * Result step of the click-to-pay setting (ClickToPaySettingActivity, after the SMS OTP). The
 * arguments "process", "response" and "refNo" reach EnrollStatusViewModel through the fragment's
 * SavedStateHandle; the view model picks the outcome, icon, panels and failed-card list, and this
 * screen titles the outcome. "Done" (clickToPay.finishWithResult in the layout) ends the flow.
 */
public final class ClickToPayResultFragment extends BaseFragment<ClickToPayView> {
    private ClickToPaySettingResultBinding binding;

    /** The confirm call answered: the view model reads the outcome from the response. */
    public static ClickToPayResultFragment newInstance(ProcessType processType, PaymentInstrumentListResponse response) {
        Bundle args = new Bundle();
        args.putSerializable("process", processType);
        args.putParcelable("response", response);
        return create(args);
    }

    /**
     * The confirm call failed: without a response the view model shows the failure of the
     * operation, with the message in the refNo line.
     */
    public static ClickToPayResultFragment newErrorInstance(ProcessType processType, String message) {
        Bundle args = new Bundle();
        args.putSerializable("process", processType);
        args.putString("refNo", message);
        return create(args);
    }

    private static ClickToPayResultFragment create(Bundle args) {
        ClickToPayResultFragment fragment = new ClickToPayResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ClickToPaySettingResultBinding.inflate(getLayoutInflater(), container, false);
        binding.setClickToPay(this);
        binding.setLifecycleOwner(this);
        EnrollStatusViewModel viewModel = new ViewModelProvider(this).get(EnrollStatusViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.getStatus().observe(getViewLifecycleOwner(), status -> showOutcome((ProcessOutcome) status));
        return binding.getRoot();
    }

    private void showOutcome(ProcessOutcome outcome) {
        if (outcome == null) {
            return;
        }
        int title;
        switch (outcome) {
            case EnrollSuccess: title = R.string.click_to_pay_setting_result_enroll_success; break;
            case EnrollPartialSuccess: title = R.string.click_to_pay_setting_result_enroll_partial_success; break;
            case EnrollFail: title = R.string.click_to_pay_setting_result_enroll_fail; break;
            case UpdateSuccess: title = R.string.click_to_pay_setting_result_update_success; break;
            case UpdatePartialSuccess: title = R.string.click_to_pay_setting_result_update_partial_success; break;
            case UpdateFail: title = R.string.click_to_pay_setting_result_update_fail; break;
            case DeleteSuccess: title = R.string.click_to_pay_setting_result_delete_success; break;
            default: title = R.string.click_to_pay_setting_result_delete_fail; break;
        }
        binding.tvResultTitle.setText(title);
    }

    /** Done: tells EformActivity (request 1010) the setting changed and closes the flow. */
    public void finishWithResult() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        }
    }
}
