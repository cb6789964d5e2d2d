/*
 * Confirmation screen for pending CNP settings. setupViews describes the limitation and amount
 * held in the view model it shares with the hosting activity. Confirm logs an event and calls
 * host.dismiss, then sends the values through updateCnpLimits and observes the returned LiveData.
 * The response handler stores a successful result and moves on to the result screen, or reports a
 * network failure. The view binding is valid only between onCreateView and onDestroyView.
 */
package com.caltania.projectPCL.cnp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.LiveData;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cnp.models.ConsumptionLimitResponse;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.CnpFormConfirmBinding;
import com.valdenix.hcesdk.cnplimit.CnpLimitViewModel;
import com.valdenix.hcesdk.cnplimit.CnpNavigator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import androidx.lifecycle.LifecycleOwner;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.SnackbarHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final class CnpFormFragment extends BaseFragment<CnpNavigator> implements CardSelectorAdapter.OnCardSelectedListener {
    public static final Companion Companion = new Companion(null);
    private CnpFormConfirmBinding binding;
    /**
     * Resolved through requireActivity, so it is the same instance CNPActivity uses; first access
     * must happen while the fragment is attached, or requireActivity throws.
     */
    private final Lazy viewModel;

    public CnpFormFragment() {
        CnpFormFragment fragment = this;
        this.viewModel = LazyKt.lazy(() -> createViewModel(fragment));
    }

    private static final CnpLimitViewModel createViewModel(CnpFormFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        return ViewModelProviders.of(activity).get(CnpLimitViewModel.class);
    }

    /**
     * Throws if used before onCreateView or after onDestroyView, when binding is null.
     */
    private final CnpFormConfirmBinding getBinding() {
        CnpFormConfirmBinding current = this.binding;
        Intrinsics.checkNotNull(current);
        return current;
    }

    private final CnpLimitViewModel getViewModel() {
        return (CnpLimitViewModel) this.viewModel.getValue();
    }

    private final void setupViews() {
        // Only the exact string "Y" counts as open; any other value, including the empty string
        // set for the card list, shows the closed texts. compareTo ignores scale, so an amount of
        // 0 or 0.00 both show no limit, while 1500 shows formatCurrency(1500).
        if (Intrinsics.areEqual(this.getViewModel().getCnpLimitation(), "Y")) {
            this.getBinding().onlineTransactionStatusText.setText(this.getString(R.string.cnp_form_online_transaction_open_desc));
            if (this.getViewModel().getAmount().compareTo(BigDecimal.ZERO) == 0) {
                this.getBinding().dailyLimitStatusText.setText(this.getString(R.string.cnp_card_selector_amount_no_limit));
            } else {
                this.getBinding().dailyLimitStatusText.setText(MoneyFormatsKt.formatCurrency(this.getViewModel().getAmount()));
            }
        } else {
            this.getBinding().onlineTransactionStatusText.setText(this.getString(R.string.cnp_form_online_transaction_close_desc));
            this.getBinding().dailyLimitStatusText.setText(this.getString(R.string.cnp_card_selector_amount_unsable));
        }
        CnpFormFragment fragment = this;
        this.getBinding().confirmButton.setOnClickListener(view -> onConfirmClick(fragment, view));
    }

    private static final void onConfirmClick(CnpFormFragment fragment, View view) {
        fragment.submitSettings();
    }

    /**
     * Logs the confirmation, calls host.dismiss, then starts the update with the current view
     * model values. The amount is sent as BigDecimal.toString(), so 1500.00 is sent as "1500.00".
     */
    private final void submitSettings() {
        Map map = new HashMap<>();
        map.put("product", AnalyticsTracker.getCreditCardProductCode(this.getViewModel().getCreditCard()));
        map.put("cnp_transaction_enabled", this.getViewModel().getCnpLimitation());
        map.put("cnp_transaction_limit_enabled", this.getViewModel().getCnpStatus());
        AnalyticsTracker.logScreenEventWithParams(this.getActivity(), "cnp_setting_confirmation", "cdp_omc_cnp_setting",
                "cdp_omc_cnp_setting_form_confirmation_click", map);
        this.host.dismiss();
        CnpLimitViewModel limitViewModel = this.getViewModel();
        String cnpLimitation = this.getViewModel().getCnpLimitation();
        String cnpStatus = this.getViewModel().getCnpStatus();
        String amount = this.getViewModel().getAmount().toString();
        LiveData result = limitViewModel.updateCnpLimits(cnpLimitation, cnpStatus, amount);
        // Observing with the view lifecycle owner stops delivery when the view is destroyed, so
        // the callback does not run against a null binding.
        LifecycleOwner owner = this.getViewLifecycleOwner();
        Function1 callback = response -> onCnpLimitsUpdated(this, (ConsumptionLimitResponse) response);
        result.observe(owner, new ObserverAdapter(callback));
    }

    /**
     * host.onReset runs first on every outcome. A null response shows the network failure message.
     * A non-null response is stored and leads to the result screen only when handleResponse
     * returns true; otherwise nothing more happens here.
     */
    private static final Unit onCnpLimitsUpdated(CnpFormFragment fragment, ConsumptionLimitResponse response) {
        fragment.host.onReset();
        if (response != null) {
            if (NetworkManager.getInstance(fragment.getActivity()).handleResponse(response, true)) {
                fragment.getViewModel().setConsumptionLimit(response);
                // In CNPActivity, onResultClick pushes CnpSettingResultFragment onto the back
                // stack.
                fragment.sharedData.onResultClick();
            }
        } else {
            SnackbarHelper.showMessage(fragment.getActivity(), fragment.getString(R.string.common_networkFail));
        }
        return Unit.INSTANCE;
    }

    /**
     * Closes the whole activity, not just this fragment.
     */
    @Override
    public void onCloseClick() {
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Boolean reloadData() {
        return Boolean.TRUE;
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    /**
     * CNPActivity reads this to enable the toolbar up arrow for this screen.
     */
    @Override
    public boolean isBackAllowedByDefault() {
        return true;
    }

    /**
     * Left empty; this screen shows no card list, so no selection reaches it.
     */
    @Override
    public void onCardSelected(CreditCard creditCard) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = CnpFormConfirmBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment does not hold views after its view is gone; getBinding fails
        // from here on until onCreateView runs again.
        this.binding = null;
    }

    @Override
    public void onPause() {
        // The view event is logged only while a card is selected, and before super.onPause.
        if (this.getViewModel().getCreditCard() != null) {
            Map map = new HashMap<>();
            map.put("product", AnalyticsTracker.getCreditCardProductCode(this.getViewModel().getCreditCard()));
            map.put("cnp_transaction_enabled", this.getViewModel().getCnpLimitation());
            map.put("cnp_transaction_limit_enabled", this.getViewModel().getCnpStatus());
            AnalyticsTracker.logScreenEventWithParams(this.getActivity(), "cnp_setting_confirmation", "cdp_omc_cnp_setting",
                    "cdp_omc_cnp_setting_form_confirmation_view", map);
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setupViews();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Takes no arguments; all state comes from the shared view model.
         */
        public final CnpFormFragment newInstance() {
            return new CnpFormFragment();
        }

        private Companion() {
        }
    }
}
