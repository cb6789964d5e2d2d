/*
 * Operations the host provides to the new-card screens: reading the filter and reset mode, moving
 * to the registration flows, showing dialogs and loading state, registering a card and reporting
 * the confirm results.
 */
package com.caltania.projectPCL.payment.new_card;

import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

public interface PaymentNewCardView {

    PaymentNewCardActivity.FilterOption getFilterType();

    boolean isResetMode();

    void setSubmitEnabled(boolean enabled);

    CreditCard getSelectedCard();

    void showError();

    void navigateToCardRegistration(String cardNo, String expiryDate, String cardDesc,
                                    CreditCard card);

    void navigateToPhysicalCardRegistration(String cardNo, String cardDesc,
                                            CreditCard card);

    void showTermsDialog(boolean isQRChecked, boolean isHCEChecked, String qrTc, String hceTc);

    /**
     * Kotlin suspend function as seen from Java: the caller supplies a Continuation, and the
     * returned Object is either the result or the coroutine suspension marker.
     */
    Object registerCard(
            String cardNumber, String issueNumber,
            boolean enableHCE, boolean enableQR,
            String alias,
            String cvc,
            kotlin.coroutines.Continuation<? super Object> continuation
    );

    void showLoading();

    void hideLoading();

    void onResetPinConfirmed();

    void onSuccessConfirmed();

    void onFailureConfirmed();
}
