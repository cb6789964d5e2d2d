/*
 * Shows the result of the Cnp limit request held by the activity-scoped CnpLimitViewModel. It
 * shows a success or failure message and icon, and the reference number when one exists.
 * onCreateView inflates the binding, and onViewCreated reads getConsumptionLimit() from the shared
 * view model. onViewCreated then sends an analytics event through trackResult, fills the views and
 * wires the close button to sharedData.onReloadRequested(). onDestroyView drops the binding. Back
 * navigation is refused both by default and at runtime.
 */
package com.caltania.projectPCL.cnp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cnp.models.ConsumptionLimitResponse;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.CnpSettingResultBinding;
import com.valdenix.hcesdk.cnplimit.CnpNavigator;
import com.valdenix.hcesdk.cnplimit.CnpLimitViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;
import java.util.Map;

public final class CnpSettingResultFragment extends BaseFragment<CnpNavigator> {
    /**
     * Holds the static Factory, whose create() returns a new instance with no arguments, so
     * nothing reaches this fragment through a Bundle.
     */
    public static final Factory factory;
    private CnpSettingResultBinding binding;
    /**
     * The view model is resolved at the first getViewModel() call, not in the constructor, because
     * requireActivity() throws IllegalStateException while the fragment is not yet attached.
     */
    private final Lazy viewModelLazy;

    public static final class Factory {
        private Factory() {
        }

        /**
         * This constructor only delegates to the private one; the static initializer passes null
         * and the marker is never read.
         */
        public /* synthetic */ Factory(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final CnpSettingResultFragment create() {
            return new CnpSettingResultFragment();
        }
    }

    static {
        factory = new Factory(null);
    }

    public CnpSettingResultFragment() {
        CnpSettingResultFragment result = this;
        this.viewModelLazy = LazyKt.lazy(() -> createViewModel(result));
    }

    // The view model is shared with the hosting activity
    private static CnpLimitViewModel createViewModel(CnpSettingResultFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        // ViewModelProviders.of(activity) keys the instance to the activity, so every fragment of
        // that activity gets the same CnpLimitViewModel, which is how getConsumptionLimit() can
        // already hold a value set elsewhere.
        return ViewModelProviders.of(activity).get(CnpLimitViewModel.class);
    }

    @Override
    public Boolean reloadData() {
        // Returns FALSE, so this screen reports no data to reload to its base class.
        return Boolean.FALSE;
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
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // binding is set here and cleared again in onDestroyView, so getBinding() is only valid
        // between the two.
        this.binding = CnpSettingResultBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // getActivity() is null when the fragment is detached; the result views then keep their
        // inflated state, but the close listener below is still attached.
        FragmentActivity context = getActivity();
        if (context != null) {
            ConsumptionLimitResponse apiResult = getViewModel().getConsumptionLimit();
            if (apiResult != null) {
                // Analytics is sent before the views are filled, with the raw result code from the
                // response.
                trackResult(apiResult.getResultCode());

                // Only an exact "R0000" counts as success; areEqual also accepts a null code,
                // which falls through to the failure branch.
                if (Intrinsics.areEqual(apiResult.getResultCode(), "R0000")) { // Success
                    getBinding().tvResultMessage.setText(getString(R.string.cnp_form_result_successful_msg));
                    getBinding().ivResult.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tick_ekyc));
                } else { // everything else is failure
                    getBinding().tvResultMessage.setText(getString(R.string.cnp_form_result_fail_msg));
                    getBinding().ivResult.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cross_ekyc));
                }

                CharSequence refNo = apiResult.getRefNo();
                // A null reference number throws here rather than being treated as empty, so the
                // empty check below only sees non-null text.
                Intrinsics.checkNotNullExpressionValue(refNo, "getRefNo(...)");
                if (refNo.length() == 0) {
                    // INVISIBLE hides the whole reference row but keeps its space, so the rest of
                    // the layout does not shift.
                    getBinding().layoutRefNo.setVisibility(View.INVISIBLE);
                } else {
                    getBinding().tvRefNo.setText(apiResult.getRefNo());
                }
            } else { // no response available
                // "R9999" stands in as the reported code when no response exists, so analytics
                // still records a failure event for this screen.
                trackResult("R9999");
                getBinding().tvResultMessage.setText(getString(R.string.cnp_form_result_fail_msg));
                getBinding().ivResult.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cross_ekyc));
                getBinding().layoutRefNo.setVisibility(View.INVISIBLE);
            }
        }

        final CnpSettingResultFragment fragment = this;
        // The listener is attached whether or not the activity was available above.
        getBinding().btnClose.setOnClickListener((view1) -> CnpSettingResultFragment.onCloseClicked(fragment, view1));

    }

    private CnpLimitViewModel getViewModel() {
        return (CnpLimitViewModel) viewModelLazy.getValue();
    }

    /* Getters */

    private CnpSettingResultBinding getBinding() {
        CnpSettingResultBinding c = this.binding;
        Intrinsics.checkNotNull(c);
        return c;
    }

    private static void onCloseClicked(CnpSettingResultFragment fragment, View view1) {
        // The clicked view is ignored; sharedData comes from BaseFragment and is told to reload.
        fragment.sharedData.onReloadRequested();
    }

    /* Helper methods */

    private void trackResult(String resultCode) {
        // Nothing is sent unless the view model holds a credit card.
        if (getViewModel().getCreditCard() != null) {
            // For example, "R0000" gives cnp_setting_thankyou, while "R9999" or any other code
            // gives cnp_setting_fail.
            String eventName = Intrinsics.areEqual(resultCode, "R0000") ? "cnp_setting_thankyou" : "cnp_setting_fail";

            // The raw Map carries whatever the view model getters return, with result_code added
            // as passed in.
            Map params = new HashMap<>();
            params.put("product", AnalyticsTracker.getCreditCardProductCode((getViewModel().getCreditCard())));
            params.put("cnp_transaction_enabled", getViewModel().getCnpLimitation());
            params.put("cnp_transaction_limit_enabled", getViewModel().getCnpStatus());
            params.put("result_code", resultCode);

            AnalyticsTracker.sendCdpEventWithParams(getActivity(), eventName, "cdp_omc_cnp_setting", "cdp_omc_cnp_setting_form_thankyou_view", params);
        }
    }

}
