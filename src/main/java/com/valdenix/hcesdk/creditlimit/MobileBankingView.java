/*
 * Declares the calls the banking fragments make on their shared screen object. These cover menu
 * and tab control, loading and retry state, dialogs and messages, card and transaction display,
 * payment, and the entry, confirmation and exit steps of the ZenveFen, cash advance, line burn,
 * credit limit and instalment flows. The two fragments in this package reach it through sharedData
 * and use only the menu, reload, toolbar and open methods.
 */
package com.valdenix.hcesdk.creditlimit;

import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.views.PclBottomMenu;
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
import com.valdenix.hcesdk.zenvefen.ZenveFenFragment;

import java.math.BigDecimal;
import java.util.ArrayList;

public interface MobileBankingView {
    void showProgress();

    void hideProgress();

    void setRetryEnabled(boolean enabled);

    /**
     * The retry page calls this after re-enabling its five tabs and follows it with updateToolbar.
     */
    void reloadData();

    /**
     * The unavailable dialog's OK button passes Tab.AccountSummary here, and only when sharedData
     * is non-null.
     */
    void selectMenu(PclBottomMenu.Tab tab);

    /**
     * MobileBankingFragment calls this after each title update and at the end of refreshTabs, even
     * when a tab refresh threw.
     */
    void updateMenuState();

    /**
     * Receives true for tab indices 0 to 2 and false for any other selected tab.
     */
    void setBottomMenuVisible(boolean visible);

    void setSwipeEnabled(boolean enabled);

    void setButtonEnabled(boolean enabled);

    void setTabEnabled(boolean enabled);

    void updateToolbar();

    void setLoadingIndicator(boolean loading);

    void showEmptyList();

    /**
     * Raw ArrayList, so this interface does not fix the element type; the same holds for
     * showSelection and showItems.
     */
    void showList(ArrayList items);

    void showTransaction(CreditCardTransaction transaction);

    void showInstalmentList();

    void showInstalmentPlan(Instalment instalment, String title, String message);

    void showTransactionDetail(CreditCardTransaction transaction, boolean editable);

    void showTransactionInstalment(CreditCardTransaction transaction, Instalment instalment);

    void showPopup();

    void hideEmptyState();

    void showAmount(BigDecimal amount, String currency);

    void showDefaultView();

    void showRetryView();

    void showEmptyState();

    void showHelp();

    void showMessageText(String message);

    void showCard(CreditCard card);

    void showUrl(String url);

    void showDetail(String title, String message);

    void showTerms(Terms terms);

    void openCurrentTab();

    void showBankAction(ZenveFenFragment.ZenveFenOption option, String title, String message, String action);

    void showDetailsWith(String title, String message, String detail);

    void showFourFieldMessage(String first, String second, String third, String fourth);

    void showPayment(BigDecimal amount, String currency);

    void showPaymentConfirm(BigDecimal amount, String currency);

    /**
     * The retry page sets AccountSummary, Repayment, Installment, Promotion and Reward to false
     * when its view is built and back to true on retry.
     */
    void setMenuItemEnabled(PclBottomMenu.Tab tab, boolean enabled);

    void setLoggedIn(Boolean loggedIn);

    void setRefreshing(boolean refreshing);

    void showPaymentResult(Payment payment);

    void refreshView();

    /**
     * handleMenuAction calls the open methods only when a current card is present.
     * openCashAdvanceTab, openDacTab and openLineBurn also need the matching permission flag.
     */
    void openMission();

    void openLuckyDraw();

    void openWorldCupTab();

    void openHalfMission();

    void openCashAdvanceTab();

    void openDacTab();

    void openLineBurn();

    void showCashAdvanceResult(CashAdvanceForm form, CashAdvanceResponse response);

    void showOverseasAtmForm(OverseasATMForm form);

    /**
     * Separate from openCashAdvanceTab, which is the method handleMenuAction uses for the
     * ZenveFenCA campaign.
     */
    void openCashAdvance();

    void dismissDialog();

    void showInfo(String title, String message);

    void showAlertDialog(String title, String message);

    void showSuccess();

    void showWarning(String title, String message);

    void showNotice(String title, String message, String action);

    void showPrompt(String title, String message, boolean cancelable);

    void showToast(String message);

    void submitCreditLimitIncrease(CreditLimitIncreaseForm form);

    void submitIncreaseRequest(CreditLimitIncreaseForm form, boolean confirmed, String reference);

    void showFormError(String title, String message, String field);

    void showConfirmation(String title, String message, boolean cancelable);

    void submitDac(DACForm form);

    void submitLineBurn(LineBurnForm form);

    void submitContactInfo(ZenveFenFragment.ZenveFenOption option, String title, ContactInfo contactInfo, String message, String reference);

    void showLoadingFinished();

    void showStatus(boolean success, boolean retry, String message);

    void showAction(boolean success, boolean retry, String message);

    void showStatusMessage(String message, boolean success);

    void showDialog(String title, String message, boolean cancelable);

    void showConfirmDialog(String title, String message, boolean cancelable);

    void hideDialog();

    void showSelection(String title, String message, ArrayList items);

    void showItems(String title, ArrayList items);

    /**
     * Overload of the two-argument showPaymentConfirm; Java picks the version from the arguments
     * given.
     */
    void showPaymentConfirm();

    void setBottomVisible(boolean visible);

    // Called by the hcesdk flow fragments (ZenveFen, instalment, credit limit, document upload).
    void exitCashAdvance(boolean completed);
    void exitDialACheck(boolean completed);
    void exitLineBurn(boolean completed);
    void finishApplication(boolean success, boolean fromCardBt, String resultCode);
    void onUploadDocDone(String cliType, String refNo, boolean fromCardBt);
    void quitApplication(boolean completed);
    void reloadPage();
    /**
     * Loan amount and tenor travel as strings here and in showContactInfo, showNameScreening,
     * showOtherAccountResult and showSubmissionResult.
     */
    void showApplicationResult(ZenveFenFragment.ZenveFenOption option, String refNo, String loanAmount, String tenor);
    void showCashAdvanceConfirm(CashAdvanceForm form, CashAdvanceResponse response);
    void showCashAdvanceTerms();
    void showContactInfo(ZenveFenFragment.ZenveFenOption option, String refNo, ContactInfo contactInfo, String loanAmount, String tenor);
    void showDialACheckTerms();
    void showLineBurnConfirmation(LineBurnForm form);
    void showNameScreening(ZenveFenFragment.ZenveFenOption option, String refNo, ContactInfo contactInfo, String loanAmount, String tenor);
    void showOmniChannelDialog();
    void showOtherAccountResult(String refNo, String loanAmount, String tenor);
    void showSubmissionResult(String refNo, String loanAmount, String tenor);
    void showTermsAndConditions();
    void showTransactionInstalmentConfirmation(CreditCardTransaction transaction, Instalment instalment);
    void showTransactionInstalmentTerms();
}
