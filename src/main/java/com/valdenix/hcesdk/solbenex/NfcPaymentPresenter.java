package com.valdenix.hcesdk.solbenex;

import app.solbenex.CardInteractListener;

import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.payment.models.Payment;

/**
 * The payment tabs' host under the names the QR pay fragments (QrPaymentFragment, QrPaymentConfirmFragment) use;
 * the same host as app.solbenex.CardInteractListener (PaymentActivity).
 */
public interface NfcPaymentPresenter extends CardInteractListener {
    default CreditCard getCreditCard() {
        return getCurrentCard();
    }

    default CreditCard getCard() {
        return getCurrentCard();
    }

    default void switchMethod(int page) {
        switchPage(page);
    }

    default void handlePayment(Payment payment, String qrPayload, String barcodePayload, boolean isQrCodeCamera) {
        showPaymentConfirmation(payment, qrPayload, barcodePayload, isQrCodeCamera);
    }

    default String getPaymentPin() {
        return getPin();
    }

    default void onPaymentSubmitted(Payment payment, boolean isScan) {
        onPaymentResult(payment, isScan);
    }

    /** The payment password is locked: the card list is loaded again. */
    default void onPinLocked() {
        refreshCardList();
    }
}
