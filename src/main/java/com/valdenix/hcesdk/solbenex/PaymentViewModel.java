package com.valdenix.hcesdk.solbenex;

import app.solbenex.PaymentAtmView;

import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.payment.models.UpiQrAtmInfo;

/**
 * The QR ATM withdrawal host under the names UpiQrScanFragment and UpiQrAtmPaymentFragment use; the same host as
 * app.solbenex.PaymentAtmView (PaymentAtmQRCodeActivity).
 */
public interface PaymentViewModel extends PaymentAtmView {
    default CreditCard getCreditCard() {
        return getCurrentCard();
    }

    default Post getPost() {
        return getCreditCardPost();
    }

    default void confirmQrPayment(UpiQrAtmInfo info, String qrPayload) {
        onAtmQrInfoReceived(info, qrPayload);
    }

    /** The confirm step is shown: any earlier result stream is closed first. */
    default void onPaymentDetailsLoaded() {
        prepareTransaction();
    }

    default void setPaymentResult(String status, String refNo) {
        onPaymentResult(status, refNo);
    }
}
