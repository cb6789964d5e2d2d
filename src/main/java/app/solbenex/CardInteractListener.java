package app.solbenex;

import android.view.View;
import android.widget.PopupWindow;

import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.payment.models.Payment;

import java.util.List;

/**
 * What the payment tab screens (NFC, QR code, scan, ATM and the confirm step) ask of their host,
 * PaymentActivity: the cards, the selected card, the current QR payloads and the moves between
 * steps.
 */
public interface CardInteractListener {
    /** The card the QR code and scan pages pay with. */
    CreditCard getCurrentCard();

    /** The card the ATM page withdraws with. */
    CreditCard getCurrentAtmCard();

    /** The cards that may withdraw cash at a UnionPay QR ATM. */
    List<CreditCard> getCreditCards();

    /** The cards provisioned for NFC (HCE) payment. */
    List<CreditCard> cards();

    /** More than one QR card, so the user may switch. */
    boolean isSwitchCardAvailable();

    /** The overflow menu of the payment screens. */
    PopupWindow getOverflowPopup();

    /** Shows a toolbar menu icon that runs the action. */
    void setMenuIcon(int iconRes, Runnable action);

    /** The toolbar menu icon, to anchor the overflow menu to. */
    View getMenuAnchor();

    String emvPayload();

    String barcodePayload();

    String getPin();

    void submitPin(String pin);

    void showQrCode(String jsonWebToken, String emvPayload, String barcodePayload);

    void stopPolling();

    void refreshQrCode();

    void onPagerDragging();

    void selectTab(String tab);

    void switchPage(int page);

    void startScan(int page);

    void selectPaymentType(String type);

    void showPaymentConfirmation(Payment payment, String qrPayload, String barcodePayload, boolean isQrCodeCamera);

    void onPaymentSuccess(Payment payment);

    void onPaymentPending(Payment payment, String emvPayload, String barcodePayload, boolean isScan);

    void onPaymentResult(Payment payment, boolean isScan);

    void onPinLockedConfirmed();

    void refreshCardList();

    void refreshCardState();

    void onInstructionSubmitted(String amount, String transactionId);

    void closeCardScreen();
}
