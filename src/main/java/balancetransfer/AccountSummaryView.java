/*
 * Declares the callbacks that an account-summary host implements so its fragments can ask for
 * navigation, dialogs, loading and refresh state, bottom-menu changes and form submission without
 * holding the host itself. The fragments in this package extend BaseFragment<AccountSummaryView>
 * and call these methods through their extraData field. HotlineFragment hides bottom-menu tabs,
 * InstalmentConfirmationFragment asks for the terms, cancellation and the success page, and
 * TransactionDetailFragment opens instalment and asks for a refresh once a broadcast reports
 * completion. The interface holds no state and sets no call order; what each call does is left to
 * the implementer.
 */
package balancetransfer;

import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.views.PclBottomMenu;
import com.caltania.projectPCL.creditcard.accountsummary.models.CardBTForm;
import com.caltania.projectPCL.creditcard.accountsummary.models.ContactInfo;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardTransaction;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditLimitIncreaseForm;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;
import com.caltania.projectPCL.creditcard.accountsummary.models.OverseasATMForm;
import com.caltania.projectPCL.creditcard.zenvefen.models.DACForm;
import com.caltania.projectPCL.creditcard.zenvefen.models.LineBurnForm;
import com.caltania.projectPCL.creditcard.zenvefen.models.cashadvance.CashAdvanceForm;
import com.caltania.projectPCL.creditcard.zenvefen.models.cashadvance.CashAdvanceResponse;
import com.caltania.projectPCL.payment.models.Payment;

import java.math.BigDecimal;
import java.util.ArrayList;

import zenvefen.ZenveFenHomeFragment;

public interface AccountSummaryView {
    void closeScreen();
    void showError(String error);
    void finishActivity();
    void showAlert(String title, String description, boolean logout);
    void submitLimitIncrease(CreditLimitIncreaseForm creditLimitIncreaseForm);
    /**
     * Takes the card number and transaction reference as plain strings alongside the instalment,
     * unlike openInstalmentConfirmation, which takes the whole transaction.
     */
    void showInstalmentPlan(Instalment instalment, String cardNo, String txnRef);
    /**
     * TransactionDetailFragment calls this from both of its broadcast receivers after marking an
     * instalment or lucky draw done, so the implementer can reload transaction data.
     */
    void refreshTransactionView();
    void goBack();
    /**
     * Carries the same transaction and instalment pair that
     * InstalmentConfirmationFragment.newInstance accepts.
     */
    void openInstalmentConfirmation(CreditCardTransaction transaction, Instalment instalment);
    void showResultDialog(String title, String message, boolean success);
    /**
     * The parameters match TransactionDetailFragment.newInstance; passing true for isFromDeepLink
     * makes that fragment call openInstalment as soon as its view is first created.
     */
    void openTransactionDetail(CreditCardTransaction transaction, boolean isFromDeepLink);
    void showCashAdvanceResult(CashAdvanceForm cashAdvanceForm, CashAdvanceResponse response);
    void showDetail(String title, String message);
    void hideLoading();
    void setButtonEnabled(boolean isEnabled);
    void showStatus(boolean visible, boolean message, String title);
    void openHome();
    void setHeaderVisible(boolean state);
    void submitOverseasAtm(OverseasATMForm form);
    void openHotline();
    /**
     * InstalmentConfirmationFragment calls this only after the user answers yes in its quit
     * dialog.
     */
    void cancelApplication();
    void submitBtForms(ArrayList<CardBTForm> forms);
    void openTransactionSuccess(String transactionRef, String amount, String tenor);
    void openPayment();
    void setMenuEnabled(boolean isEnabled);
    /**
     * HotlineFragment passes false for five tabs each time it binds; nothing in that fragment
     * turns them back on.
     */
    void setBottomMenuItemVisible(PclBottomMenu.Tab tab, boolean visible);
    void openTransactionList();
    void refreshAccountSummary();
    void showAccountSummary();
    void showLimitIncreaseResult(CreditLimitIncreaseForm creditLimitIncreaseForm, boolean status, String failureCode);
    void showCardList();
    void showTitle(String title, boolean visible);
    /**
     * Takes a boxed Boolean, unlike the primitive flags elsewhere in this interface, so a caller
     * may pass null.
     */
    void setLoadingState(Boolean state);
    void showCard(CreditCard currentCreditCard);
    void showAmount(BigDecimal value, String error);
    void updateStatus(boolean visible, boolean enabled, String message);
    void showCardSummary();
    void showBtConfirmation(String description, ArrayList<CardBTForm> forms);
    void showMessage(String title, String message);
    void showConfirm();
    void openContactInfo(ZenveFenHomeFragment.PageType pageType, String contentType, ContactInfo contactInfo, String substitutionToken, String substitutionValue);
    void openCategory(ZenveFenHomeFragment.PageType pageType, String contentType, String locale, String lang);
    void showTermsContent(Terms terms);
    void showBtForms(String outstandingTitle, String outstandingDescription, ArrayList<CardBTForm> forms);
    void showContactUs();
    void setProgressVisible(boolean isShow);
    void showEmpty();
    /**
     * Called from the terms info button on the instalment confirmation screen, right after that
     * button records the terms screen event.
     */
    void showTermsAndConditions();
    /**
     * TransactionDetailFragment calls this from its instalment button and once on deep-link entry,
     * always with the transaction it was created with.
     */
    void openInstalment(CreditCardTransaction transaction);
    void showEmptyState();
    void showForm();
    void showNotice(String message);
    void showToast(String message);
    void setRefreshing(boolean isRefreshing);
    void showLimit(BigDecimal availLimit, String errorMsg);
    void showNextStep();
    void submitDac(DACForm form);
    void showOutstanding(BigDecimal outstanding, String errorMsg);
    void setSubmitEnabled(boolean isEnabled);
    void setTabVisible(boolean isShow);
    void selectBottomMenu(PclBottomMenu.Tab menu);
    void showNoNetwork();
    /**
     * Overloaded by the showPaymentResult that takes a page type and strings; Java picks between
     * the two at compile time from the argument types.
     */
    void showPaymentResult(Payment payment);
    void showPaymentSuccess();
    void showPaymentDialog(String dialogType, String content);
    void showStatusDialog(String title, String description, boolean finished);
    void showPending();
    void showProgressDialog();
    void showInfoDialog(String title, String message, String negativeLabel, String positiveLabel);
    void showRetry();
    void showSuccess();
    void showTransferResult(String transferRef, String amount, boolean status);
    /**
     * InstalmentConfirmationFragment calls this only for a status code of "0", passing the server
     * reference number and its own transaction amount and tenor turned to strings.
     */
    void openInstalmentSuccess(String instalmentRef, String amount, String tenor);
    void showDialogMessage(String title, String message, String negativeLabel);
    void showTerms();
    void submitLineBurn(LineBurnForm lineBurnForm);
    void showTextDialog(String caption, String message);
    /** Opens the statement instalment screen (the SI buttons of the account and repayment pages). */
    void showStatementInstalment();
    void showBranchNetwork();
    /** UnionPay QR / HCE payment: the payment screen, or new-card setup when hce is true. */
    void showPaymentOrNewCard(boolean hce);
    /** Line burn finished without OTP: the done page for the reference number and amount. */
    void showLineBurnDone(String referenceNo, String amount);
    /** Dial-a-cheque finished without OTP: the done page for the reference number, amount and tenor. */
    void showDacDone(String referenceNo, String amount, String tenor);
    /** OTP verified for a ZenveFen application: the done page of that page type. */
    void showPaymentResult(ZenveFenHomeFragment.PageType pageType, String referenceNo, String loanAmount, String tenor);
    /** Reloads the mission data shown with the account summary (pull to refresh). */
    void refreshMissionData();
    /** The account summary page tells the host when it is shown (resume) and hidden (pause). */
    void setAccountSummaryShown(Boolean shown);
    /** Shows or hides the bottom menu (hidden while the account summary search is open). */
    void setBottomMenuVisible(boolean visible);
}
