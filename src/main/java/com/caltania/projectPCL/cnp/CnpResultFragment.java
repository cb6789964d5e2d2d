/*
 * Shows the result of a CNP limit setting request by reading the consumption-limit response from a
 * view model shared with the host activity, so an earlier screen must store that response before
 * this view is created. onViewCreated picks a success or failure message and icon from the result
 * code, shows or hides the reference number, and logs an analytics event through trackResult. The
 * view binding lives only between onCreateView and onDestroyView. The close button hands control
 * back to the fragment's callbacks instead of closing the page itself.
 */
package com.caltania.projectPCL.cnp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import com.valdenix.hcesdk.binding.CnpSettingResultBinding;
import com.valdenix.hcesdk.cnplimit.CnpLimitViewModel;
import app.cnp.net.ViewCallbacks;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cnp.models.ConsumptionLimitResponse;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * CNP setting form - result page
 */
public final class CnpResultFragment extends BaseFragment<ViewCallbacks> {

    /**
     * Factory's constructor is private, so this is the only Factory instance; its create() simply
     * calls the public no-argument constructor.
     */
    public static final Factory FACTORY = new Factory();

    private CnpSettingResultBinding binding;
    /**
     * Built on first access and scoped to the host activity, so it returns the same
     * CnpLimitViewModel instance the earlier form screens filled in; requireActivity throws if the
     * fragment is not attached at that first access.
     */
    private final Lazy<CnpLimitViewModel> cnpViewModelLazy = LazyKt.lazy(new Function0<CnpLimitViewModel>() {
        @Override
        public CnpLimitViewModel invoke() {
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            final CnpLimitViewModel cnpViewModel = ViewModelProviders.of(activity)
                    .get(CnpLimitViewModel.class);
            return cnpViewModel;
        }
    });

    public CnpResultFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The response comes from the shared view model, not from fragment arguments; a null
            // value means nothing was stored and is handled below as a failure.
            ConsumptionLimitResponse result = getCnpViewModel().getConsumptionLimit();
            if (result != null) {
                trackResult(result.getResultCode());
                // Only the exact code "R0000" counts as success; any other code, including null,
                // shows the failure message and cross icon.
                if (Intrinsics.areEqual(result.getResultCode(), "R0000")) {
                    getBinding().tvResultMessage.setText(getString(R.string.cnp_form_result_successful_msg));
                    getBinding().ivResult.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_tick_ekyc));
                } else {
                    getBinding().tvResultMessage.setText(getString(R.string.cnp_form_result_fail_msg));
                    getBinding().ivResult.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_cross_ekyc));
                }

                // An empty reference number hides its row with INVISIBLE, which keeps the row's
                // space in the layout; otherwise the number is written into tvRefNo.
                if (result.getRefNo().length() == 0) {
                    getBinding().layoutRefNo.setVisibility(View.INVISIBLE);
                } else {
                    getBinding().tvRefNo.setText(result.getRefNo());
                }
            }
            // With no response, "R9999" is logged as the result code and the page shows the same
            // failure state as a non-success code, with the reference row hidden.
            if (result == null) {
                trackResult("R9999");

                // Display failed result page
                getBinding().tvResultMessage.setText(getString(R.string.cnp_form_result_fail_msg));
                getBinding().ivResult.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_cross_ekyc));
                // Hide ref. no.
                getBinding().layoutRefNo.setVisibility(View.INVISIBLE);
            }
        }
        // The listener is set even when the activity is null, so the close button works even if no
        // result was rendered.
        getBinding().btnClose.setOnClickListener(it -> onActionButtonClicked(this, it));
    }

    private static void onActionButtonClicked(CnpResultFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // extraData holds the callbacks supplied through BaseFragment; closing calls onLoading on
        // them and leaves navigation to that side.
        fragment.extraData.onLoading();
    }

    /**
     * Logs nothing unless the view model holds a credit card; otherwise the location name follows
     * the code, e.g. "R0000" gives "cnp_setting_thankyou" while "R9999" gives "cnp_setting_fail",
     * and the card code, both view model settings and the result code are sent as event
     * parameters.
     */
    private void trackResult(final String result) {
        if (getCnpViewModel().getCreditCard() != null) {
            final String location_name;
            if (Intrinsics.areEqual(result, "R0000")) {
                location_name = "cnp_setting_thankyou";
            } else {
                location_name = "cnp_setting_fail";
            }
            final Map<String, String> params = new HashMap<>();
            final String cardCode = AnalyticsTracker.getCardCode(getCnpViewModel().getCreditCard());
            Intrinsics.checkNotNullExpressionValue(cardCode, "getProduct(cnpViewModel.selectedCard)");
            params.put("product", cardCode);
            params.put("cnp_transaction_enabled", getCnpViewModel().getCnpLimitation());
            params.put("cnp_transaction_limit_enabled", getCnpViewModel().getCnpStatus());
            params.put("result_code", result);
            AnalyticsTracker.logCdpEventWithParams(getActivity(), location_name, "cdp_omc_cnp_setting", "cdp_omc_cnp_setting_form_thankyou_view", params);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = CnpSettingResultBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old view hierarchy be released; any getBinding call after
        // this point throws.
        this.binding = null;
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the check throws.
     */
    private final CnpSettingResultBinding getBinding() {
        CnpSettingResultBinding cnpResultBinding = binding;
        Intrinsics.checkNotNull(cnpResultBinding);
        return cnpResultBinding;
    }

    private final CnpLimitViewModel getCnpViewModel() {
        return cnpViewModelLazy.getValue();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This override and the two below return fixed values for the result page; how BaseFragment
     * acts on them is decided there.
     */
    @Override
    public Boolean getShowFooter() {
        return false;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public boolean isVisibleOnScreen() {
        return false;
    }

    public static final class Factory {
        private Factory() {
        }

        public final CnpResultFragment create() {
            return new CnpResultFragment();
        }
    }
}
