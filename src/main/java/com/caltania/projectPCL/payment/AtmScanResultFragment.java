/*
 * Shows the outcome of an ATM QR cash transaction: a status flag selects a success or failure icon
 * and title, and a reference number is shown either way. The Companion factory stores both values
 * as arguments, onCreate copies them into fields, onCreateView inflates the binding, and
 * onViewCreated fills the views and logs one analytics event for the chosen outcome. The binding
 * exists only between onCreateView and onDestroyView. Closing the screen is passed to
 * extraData.onAtmResultClosed.
 */
package com.caltania.projectPCL.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.solbenex.PaymentAtmView;
import app.ui.binding.PaymentAtmResultBinding;

import com.caltania.projectPCL.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class AtmScanResultFragment extends BaseFragment<PaymentAtmView> {
    public static final Companion Companion = new Companion();

    /**
     * Empty by default, so a missing argument leads to the failure branch in onViewCreated.
     */
    private String transactionStatus = "";
    private String refNo = "";
    private PaymentAtmResultBinding binding;

    /**
     * Throws NullPointerException when the view does not exist: binding is null before
     * onCreateView and after onDestroyView.
     */
    private PaymentAtmResultBinding getMBinding() {
        return Objects.requireNonNull(binding);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null if the fragment was created without the factory; the fields then keep
        // their empty defaults.
        Bundle arguments = getArguments();
        if (arguments != null) {
            transactionStatus = arguments.getString("transactionStatus", "");
            refNo = arguments.getString("refNo", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves the view unattached; the returned root is added to the container by
        // the fragment host.
        binding = PaymentAtmResultBinding.inflate(inflater, container, false);
        return getMBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The match is exact and case-sensitive: only "Y" is a success, while "y", "N" or "" all
        // show the failure screen.
        if ("Y".equals(transactionStatus)) {

            Map<String, String> params = new HashMap<>();
            // Both branches send the same product parameter, taken from extraData's current card;
            // only the event name differs.
            params.put("product", AnalyticsTracker.getCardCode(extraData.getCurrentCard()));
            AnalyticsTracker.logCdpEventWithParams(getContext(), "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_qr_cash_thankyou_view", params);

            getMBinding().paymentAtmDoneIcon.setImageResource(R.drawable.payment_new_card_done);
            getMBinding().paymentAtmDoneTitle.setText(getString(R.string.atm_scan_success_msg));
        } else {

            Map<String, String> params = new HashMap<>();
            params.put("product", AnalyticsTracker.getCardCode(extraData.getCurrentCard()));
            AnalyticsTracker.logCdpEventWithParams(getContext(), "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_qr_cash_failed", params);

            getMBinding().paymentAtmDoneIcon.setImageResource(R.drawable.payment_new_card_fail);
            getMBinding().paymentAtmDoneTitle.setText(getString(R.string.atm_scan_fail_msg));
        }
        // Runs for both outcomes; it shows an empty text when no reference was passed.
        getMBinding().paymentAtmRef.setText(refNo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view hierarchy; any later getMBinding call
        // throws until the view is created again.
        binding = null;
    }

    @Override
    public void onCloseClicked() {
        extraData.onAtmResultClosed();
    }

    @Override
    public Boolean getShowFooter() {
        return Boolean.TRUE;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean isVisibleOnScreen() {
        return false;
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Stores both values under the same keys onCreate reads back.
         */
        public static AtmScanResultFragment newInstance(String transactionStatus, String refNo) {
            // The method is static, so callers reach it as
            // AtmScanResultFragment.Companion.newInstance and not through the Companion field.
            AtmScanResultFragment fragment = new AtmScanResultFragment();
            Bundle arguments = new Bundle();
            arguments.putString("transactionStatus", transactionStatus);
            arguments.putString("refNo", refNo);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
