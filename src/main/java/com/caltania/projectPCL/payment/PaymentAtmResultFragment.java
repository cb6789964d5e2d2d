/*
 * Shows the outcome of an ATM QR withdrawal. newInstance stores the status and reference number as
 * arguments, and onCreate reads them back with "" as the default. onViewCreated picks the success
 * or failure icon, title and analytics event, then shows the reference number in both cases. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package com.caltania.projectPCL.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.PaymentAtmResultBinding;
import com.valdenix.hcesdk.solbenex.PaymentAtmCallbacks;

import java.util.HashMap;
import java.util.Objects;

public final class PaymentAtmResultFragment extends BaseFragment<PaymentAtmCallbacks> {

    public static final Companion companion = new Companion();
    private PaymentAtmResultBinding binding;
    /**
     * Defaults to "", which onViewCreated treats as failure since only "Y" counts as success.
     */
    private String transactionStatus = "";
    private String refNo = "";

    private final PaymentAtmResultBinding getBinding() {
        PaymentAtmResultBinding paymentAtmResultBinding = this.binding;
        // Throws if the view is not yet created or already destroyed, so call this only during the
        // view's lifetime.
        Objects.requireNonNull(paymentAtmResultBinding);
        return paymentAtmResultBinding;
    }

    @Override
    public void onCloseClick() {
        // Closing delegates to the host, which PaymentAtmQRCodeActivity implements by finishing
        // the activity.
        sharedData.closeScreen();
    }

    @Override
    public Boolean reloadData() {
        return Boolean.TRUE;
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        // The host activity reads this in onFragmentViewCreated once this view exists.
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys, or no arguments at all, leave both fields as "".
            this.transactionStatus = arguments.getString("transactionStatus", "");
            this.refNo = arguments.getString("refNo", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = PaymentAtmResultBinding.inflate(layoutInflater, viewGroup, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old view be collected while the fragment itself lives on.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Any status other than exactly "Y", including "" or "y", takes the failure branch.
        if ("Y".equals(this.transactionStatus)) {
            HashMap hashMap = new HashMap();
            // The card's product code goes with the event, so sharedData must already hold the
            // card; the ATM activity sets it in onCreate.
            hashMap.put("product", AnalyticsTracker.getCreditCardProductCode(sharedData.getCreditCard()));
            AnalyticsTracker.sendCdpEventWithParams(getActivity(), "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_qr_cash_thankyou_view", hashMap);

            getBinding().paymentAtmDoneIcon.setImageResource(R.drawable.payment_new_card_done);
            getBinding().paymentAtmDoneTitle.setText(getString(R.string.atm_scan_success_msg));
        }
        else {
            HashMap hashMap2 = new HashMap();
            hashMap2.put("product", AnalyticsTracker.getCreditCardProductCode(sharedData.getCreditCard()));
            AnalyticsTracker.sendCdpEventWithParams(getActivity(), "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_qr_cash_failed", hashMap2);

            getBinding().paymentAtmDoneIcon.setImageResource(R.drawable.payment_new_card_fail);
            getBinding().paymentAtmDoneTitle.setText(getString(R.string.atm_scan_fail_msg));
        }

        // The reference number is shown for success and failure alike and may be empty.
        getBinding().paymentAtmRef.setText(this.refNo);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * transactionStatus is the transaction status ("Y" for success) and refNo the reference
         * number. The keys must match those read in onCreate.
         */
        public final PaymentAtmResultFragment newInstance(String transactionStatus, String refNo) {
            PaymentAtmResultFragment paymentAtmResultFragment = new PaymentAtmResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("transactionStatus", transactionStatus);
            bundle.putString("refNo", refNo);
            paymentAtmResultFragment.setArguments(bundle);
            return paymentAtmResultFragment;
        }
    }

}
