package app.solbenex;

import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.payment.models.UpiQrAtmInfo;

/**
 * What the QR ATM withdrawal screens (scan, confirm, result) ask of their host,
 * PaymentAtmQRCodeActivity.
 */
public interface PaymentAtmView {
    CreditCard getCurrentCard();

    Post getCreditCardPost();

    /** The transaction id passed in, or the card's ATM instruction id. */
    String getTransactionId();

    /** The withdrawal amount passed in, or the card's ATM instruction amount. */
    String getTransactionAmount();

    /** A scanned ATM QR code was accepted by the server: show the confirm step. */
    void onAtmQrInfoReceived(UpiQrAtmInfo info, String qrPayload);

    /** Closes any open result stream before a new transaction starts. */
    void prepareTransaction();

    /** Opens the result stream for the transaction with this token. */
    void setJsonWebToken(String jwt);

    void onPaymentResult(String status, String refNo);

    void onAtmResultClosed();
}
