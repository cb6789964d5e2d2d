/*
 * Declares what the new-card selection screen needs from its host: the filter mode and reset flag,
 * navigation, a result dialog, a loading indicator, the selected card, and the next step for a
 * physical or virtual card. NewCardSelectFragment reads the filter mode and reset flag while
 * building its list and calls one of the two start methods once a card is confirmed.
 */
package com.caltania.projectPCL.payment.new_card;

import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.sms.models.OtpVerification;

import kotlin.coroutines.Continuation;

public interface NewCardContract {
    public PaymentNewCardActivity.FilterOption getFilterMode();

    public boolean isResetFlow();

    public void navigateToHome();

    public void navigateBack();

    public void showAddCardDialog(
            boolean cancelable,
            boolean success,
            String dialogTitle,
            String dialogBody
    );

    public void startPhysicalCardFlow(
            String cardNo,
            String termsAsset,
            CreditCard selectedCard
    );

    public void startVirtualCardFlow(
            String cardNo,
            String dateOfBirth,
            String termsAssets,
            CreditCard selectedCard
    );

    public CreditCard getSelectedCard();

    public void setLoading(boolean isLoading);

    public void hideProgress2();

    /**
     * Follows the Kotlin suspending-call shape: the Continuation receives the OtpVerification, and
     * the returned Object is either that result or a suspension marker.
     */
    public Object verifyOtp(
            String key,
            String wsSmsCode,
            boolean shouldSendSms,
            boolean isVirtual,
            String serviceType,
            String step,
            Continuation<? super OtpVerification> continuationInvoker
    );
}
