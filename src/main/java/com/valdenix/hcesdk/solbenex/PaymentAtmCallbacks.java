package com.valdenix.hcesdk.solbenex;

import app.solbenex.PaymentAtmView;

import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

/** The QR ATM result screen's host (PaymentAtmResultFragment); the same host as app.solbenex.PaymentAtmView. */
public interface PaymentAtmCallbacks extends PaymentAtmView {
    default CreditCard getCreditCard() {
        return getCurrentCard();
    }

    default void closeScreen() {
        onAtmResultClosed();
    }
}
