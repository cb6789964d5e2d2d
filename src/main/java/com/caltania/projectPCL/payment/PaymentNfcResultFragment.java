/*
 * Shows the outcome of an NFC payment. newInstance stores the status, and onCreate reads it back
 * with "" as the default. onViewCreated sets the button, icon, title and analytics event according
 * to whether the status is "Y". Both the button and close call onTransactionRejected on the host,
 * which PaymentNFCResultActivity implements by storing a flag and finishing. The binding is held
 * only between onCreateView and onDestroyView.
 */
package com.caltania.projectPCL.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.FragmentPaymentNfcResultBinding;
import com.valdenix.hcesdk.solbenex.PaymentNfcCallbacks;

import java.util.Objects;

public final class PaymentNfcResultFragment extends BaseFragment<PaymentNfcCallbacks> {

    public static final Companion companion = new Companion();
    private FragmentPaymentNfcResultBinding binding;
    /**
     * Only "Y" counts as success; anything else, including the default "", is failure.
     */
    private String transactionStatus = "";

    private final FragmentPaymentNfcResultBinding getBinding() {
        FragmentPaymentNfcResultBinding fragmentPaymentNfcResultBinding = this.binding;
        // Throws outside the view's lifetime, between onCreateView and onDestroyView.
        Objects.requireNonNull(fragmentPaymentNfcResultBinding);
        return fragmentPaymentNfcResultBinding;
    }

    private static final void onConfirmClicked(PaymentNfcResultFragment paymentNfcResultFragment, View view) {
        // The same call is made whichever label the button shows, confirm or retry.
        paymentNfcResultFragment.sharedData.onTransactionRejected();
    }

    @Override
    public void onCloseClick() {
        // Close behaves the same as the button.
        sharedData.onTransactionRejected();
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
        // PaymentNFCResultActivity passes this to setDisplayHomeAsUpEnabled, so no up arrow shows.
        return false;
    }

    @Override // BaseFragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.transactionStatus = arguments.getString("transactionStatus", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = FragmentPaymentNfcResultBinding.inflate(layoutInflater, viewGroup, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Confirm is the default label; the failure branch replaces it.
        getBinding().doneButton.setText(getString(R.string.common_confirm));
        getBinding().doneButton.setOnClickListener(view1 -> onConfirmClicked(this, view1));

        if ("Y".equals(this.transactionStatus)) {
            AnalyticsTracker.logCdpEvent(getActivity(), "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_hce_thankyou_view");
            // No icon is shown on success.
            getBinding().doneIcon.setVisibility(View.GONE);
            getBinding().doneTitle.setText(getString(R.string.hce_result_successful));
        }
        else {
            AnalyticsTracker.logCdpEvent(getActivity(), "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_hce_failed");
            // On failure, the icon shows the fail drawable and the button is relabelled retry,
            // while its click action stays the same.
            getBinding().doneIcon.setImageResource(R.drawable.payment_new_card_fail);
            getBinding().doneTitle.setText(getString(R.string.hce_result_fail));
            getBinding().doneButton.setText(getString(R.string.common_retry));
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public final PaymentNfcResultFragment newInstance(String transactionStatus) {
            PaymentNfcResultFragment paymentNfcResultFragment = new PaymentNfcResultFragment();
            Bundle bundle = new Bundle();
            // The key must match the one read in onCreate.
            bundle.putString("transactionStatus", transactionStatus);
            paymentNfcResultFragment.setArguments(bundle);
            return paymentNfcResultFragment;
        }

    }

}
