/*
 * Drives the hub's installment tab through its cash-advance, dial-a-check and line-burn flows
 * against the test bank server. Each flow types an amount, taps through the confirmation dialogs
 * and enters the SMS code the server last issued. Each test then checks the requests the server
 * recorded and what the screens show. For completed loans it also checks the card's openToBuy and
 * osBalance against the values saved before the flow. Every wait goes through StandIn.idleUntil,
 * which idles the main looper until a view appears, so assertions read only screens that are
 * built.
 */
package zenvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.PclBottomMenu.Tab;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.BankServer;
import stub.server.LoginHandler;
import stub.server.Req;
import testsupport.BankState;
import testsupport.FlowSteps;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.StaleSingletons;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class QuickCashTest {
    /**
     * The rule is given the bank data sections these flows change, among them the card balances
     * and the cardServices lineBurn message that one test blanks.
     */
    @Rule
    public final BankState bank = BankState.keep("cards", "loans", "cardServices");

    private BankServer server;
    private MobileBankingActivity hub;
    /**
     * Read once in setUp; the balance assertions expect this object to show the bank's figures
     * after the flow, while openToBuy and osBalance keep the figures from before it.
     */
    private JsonObject card;
    private BigDecimal openToBuy, osBalance;

    @Before
    public void logInAndOpenQuickCash() {
        // Runs before LoggedIn.hub() starts the app, so the CMS singletons are made anew on this
        // test's context.
        StaleSingletons.forgetCms();
        server = StandIn.server();
        hub = LoggedIn.hub();
        // Its balances, read right after login and before any loan, are the baseline the tests
        // compare against.
        card = LoginHandler.cards(server, LoggedIn.USER).get(0);
        openToBuy = card.get("openToBuy").getAsBigDecimal();
        osBalance = card.get("osBalance").getAsBigDecimal();
        Screens.click(hub.findViewById(Tab.Installment.getMenuItemId()));
        StandIn.idleUntil(() -> hub.findViewById(R.id.layout_zenvefen_main_cashAdvance) != null);
    }

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** Types into the field and leaves it, as the user does (the field formats its text as it loses focus); the field has room on the screen. */
    private static void typeAndLeave(PclInput field, String text) {
        Screens.onScreen(field.getEditText());
        // Without focus, clearFocus below would not be a focus loss and the text would stay
        // unformatted, so the test stops here instead.
        assertTrue("the field takes no focus", field.getEditText().requestFocus());
        field.setValue(text);
        field.getEditText().clearFocus();
    }

    /** The hub's cash-advance tab, tapped as shown, with its form. */
    private void openCashAdvance() {
        Screens.tap(hub, hub.getString(R.string.mobilebanking_actionbar_zenveFen_cashAdvance));
        StandIn.idleUntil(() -> hub.findViewById(R.id.input_amount) != null);
    }

    /** The line-burn form with 12000 typed, taken to its confirmation. */
    private void openLineBurnConfirmationFor12000() {
        Screens.tap(hub, hub.getString(R.string.mobilebanking_actionbar_zenveFen_lineburn));
        StandIn.idleUntil(() -> hub.findViewById(R.id.button_zenvefen_lineburn_next) != null);
        typeAndLeave(hub.findViewById(R.id.input_amount), "12000");
        Screens.click(hub.findViewById(R.id.button_zenvefen_lineburn_next));
        // Next opens a dialog that FlowSteps.confirm() accepts; only then does the confirmation
        // screen with its confirm button appear.
        FlowSteps.confirm();
        StandIn.idleUntil(() -> hub.findViewById(R.id.button_zenvefen_lineburn_confirmation_confirm) != null);
    }

    private void confirmWithSmsCode() {
        StandIn.idleUntil(() -> hub.findViewById(R.id.editText_sms_password) != null);
        ((EditText) hub.findViewById(R.id.editText_sms_password)).setText(server.otp().lastCode());
        Screens.click(hub.findViewById(R.id.button_sms_ok));
        StandIn.idleUntil(() -> hub.findViewById(R.id.tv_ref_no) != null);
    }

    @Test
    public void cashAdvanceToTheOwnAccountIsQuotedSubmittedAndConfirmedWithTheSmsCode() {
        openCashAdvance();
        PclInput amount = hub.findViewById(R.id.input_amount);
        typeAndLeave(amount, "5000");
        Screens.click(hub.findViewById(R.id.btn_next));
        StandIn.idleUntil(() -> hub.findViewById(R.id.btn_confirm) != null);

        Req quote = server.lastRequest("mobilebanking/calculateCashAdvance");
        assertEquals("003", quote.body.getAsJsonObject("creditCardPayee").getAsJsonObject("bankAccount").get("bankCode").getAsString());
        // The 175 fee shown here is what the balance checks below add to the 5000 typed.
        assertTrue(((TextView) hub.findViewById(R.id.tv_txFeeAmount)).getText().toString().contains("175"));
        Screens.click(((PclTncCheckBox) hub.findViewById(R.id.tncCheckBox)).getCheckBox());
        Screens.click(hub.findViewById(R.id.btn_confirm));
        FlowSteps.confirm();
        confirmWithSmsCode();

        // The refNo is taken from the confirm request the app sent, so the result screen must show
        // the reference the server received.
        String refNo = server.lastRequest("mobilebanking/confirmCashAdvance").str("refNo");
        assertTrue(((TextView) hub.findViewById(R.id.tv_ref_no)).getText().toString().contains(refNo));
        // 5000 advanced plus the 175 fee: openToBuy must fall by 5175 and osBalance rise by 5175.
        // compareTo is used because BigDecimal.equals also compares scale.
        assertEquals(0, openToBuy.subtract(new BigDecimal("5175")).compareTo(card.get("openToBuy").getAsBigDecimal()));
        assertEquals(0, osBalance.add(new BigDecimal("5175")).compareTo(card.get("osBalance").getAsBigDecimal()));
    }

    @Test
    public void theKeyboardsDoneSendsTheSmsCodeOnceAndOkWaitsForTheBank() {
        openCashAdvance();
        typeAndLeave(hub.findViewById(R.id.input_amount), "5000");
        Screens.click(hub.findViewById(R.id.btn_next));
        StandIn.idleUntil(() -> hub.findViewById(R.id.btn_confirm) != null);
        Screens.click(((PclTncCheckBox) hub.findViewById(R.id.tncCheckBox)).getCheckBox());
        Screens.click(hub.findViewById(R.id.btn_confirm));
        FlowSteps.confirm();
        StandIn.idleUntil(() -> hub.findViewById(R.id.editText_sms_password) != null);
        EditText code = hub.findViewById(R.id.editText_sms_password);
        code.setText(server.otp().lastCode());
        // Done on the keyboard sends the code without tapping OK; the next line checks that OK is
        // disabled while the request is pending.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertFalse("OK takes a second tap while the code is checked", hub.findViewById(R.id.button_sms_ok).isEnabled());
        StandIn.idleUntil(() -> hub.findViewById(R.id.tv_ref_no) != null);
        // One confirm request once the result screen shows means Done sent the code only once;
        // here the endpoint is matched without the mobilebanking/ path that lastRequest is given.
        assertEquals(1, server.received().stream().filter(r -> r.endpoint.equals("confirmCashAdvance")).count());
    }

    @Test
    public void dialACheckLoanOverTwelveMonthsIsQuotedSubmittedAndConfirmedWithTheSmsCode() {
        Screens.tap(hub, hub.getString(R.string.mobilebanking_actionbar_zenveFen_dac));
        StandIn.idleUntil(() -> hub.findViewById(R.id.button_zenvefen_dac_next) != null);
        typeAndLeave(hub.findViewById(R.id.input_amount), "20000");
        Screens.click(hub.findViewById(R.id.textView_zenvefen_dac_tenor));
        // The tenor choice opens as the latest dialog; a radio button is clicked in it and
        // FlowSteps.confirm() closes it before Next.
        android.app.Dialog tenors = ShadowDialog.getLatestDialog();
        Screens.click(((android.widget.RadioGroup) tenors.findViewById(R.id.radioGroup_zenvefen_dac_tenor)).getChildAt(1)); // 12 months
        FlowSteps.confirm();
        Screens.click(hub.findViewById(R.id.button_zenvefen_dac_next));
        StandIn.idleUntil(() -> hub.findViewById(R.id.button_zenvefen_dac_confirmation_confirm) != null);

        Req quote = server.lastRequest("mobilebanking/calculateDialACheck");
        assertEquals("12", quote.str("tenor"));
        // The monthly handling fee of 80 is 20000 × 0.40%.
        assertTrue(((TextView) hub.findViewById(R.id.textView_zenvefen_dac_confirmation_monthlyHandlingFeeAmount)).getText().toString().contains("80"));
        assertEquals("0.40%", ((TextView) hub.findViewById(R.id.textView_zenvefen_dac_confirmation_monthlyHandlingFeeRate)).getText().toString());
        assertEquals("8.75%", ((TextView) hub.findViewById(R.id.textView_zenvefen_dac_confirmation_apr)).getText().toString());
        Screens.click(hub.findViewById(R.id.checkBox_zenvefen_dac_terms_and_conditions));
        Screens.click(hub.findViewById(R.id.button_zenvefen_dac_confirmation_confirm));
        FlowSteps.confirm();
        confirmWithSmsCode();

        // The instalment 1746.67 is the principal over 12 months, 20000 / 12 = 1666.67, plus the
        // 80 monthly fee.
        assertEquals("1746.67", server.lastRequest("mobilebanking/submitDialACheck").str("instalmentAmount"));
        // openToBuy falls by the 20000 borrowed only; the fees are not taken from it.
        assertEquals(0, openToBuy.subtract(new BigDecimal("20000")).compareTo(card.get("openToBuy").getAsBigDecimal()));
    }

    @Test
    public void lineBurnLoanIsQuotedSubmittedAndConfirmedWithTheSmsCode() {
        openLineBurnConfirmationFor12000();

        assertEquals("12000", server.lastRequest("mobilebanking/calculateLineBurn").str("loanAmount"));
        assertEquals("0.38%", ((TextView) hub.findViewById(R.id.textView_zenvefen_lineburn_confirmation_txInterestRate)).getText().toString());
        assertEquals("8.31%", ((TextView) hub.findViewById(R.id.textView_zenvefen_lineburn_confirmation_txApr)).getText().toString());
        Screens.click(hub.findViewById(R.id.checkBox_zenvefen_lineburn_terms_and_conditions));
        Screens.click(hub.findViewById(R.id.button_zenvefen_lineburn_confirmation_confirm));
        FlowSteps.confirm();
        confirmWithSmsCode();

        assertEquals(0, openToBuy.subtract(new BigDecimal("12000")).compareTo(card.get("openToBuy").getAsBigDecimal()));
    }

    @Test
    public void aLineBurnPlanTheBankGivesNoMessageIsSubmittedFromConfirm() {
        // Blanking both texts of the lineBurn result message on the server makes the confirm tap
        // lead straight to the SMS code screen: unlike the test above, no FlowSteps.confirm()
        // follows it.
        JsonObject message = server.data().bank().getAsJsonObject("cardServices").getAsJsonObject("lineBurn").getAsJsonObject("resultMessage");
        message.addProperty("text", "");
        message.addProperty("chtText", "");
        openLineBurnConfirmationFor12000();
        Screens.click(hub.findViewById(R.id.checkBox_zenvefen_lineburn_terms_and_conditions));
        Screens.click(hub.findViewById(R.id.button_zenvefen_lineburn_confirmation_confirm));

        StandIn.idleUntil(() -> hub.findViewById(R.id.editText_sms_password) != null);
        // The submit request still carries the amount typed, so the plan went in without the
        // message step.
        assertEquals("12000", server.lastRequest("mobilebanking/submitLineBurn").str("loanAmount"));
    }

    @Test
    public void aCashAdvanceAboveTheCardsLimitIsNotQuoted() {
        openCashAdvance();
        // Counting the quotes already sent lets the assertion below check that this Next press
        // sent none, whatever earlier steps requested.
        long quotes = server.received().stream().filter(r -> r.endpoint.equals("calculateCashAdvance")).count();
        PclInput amount = hub.findViewById(R.id.input_amount);
        typeAndLeave(amount, "50000");
        Screens.click(hub.findViewById(R.id.btn_next));
        StandIn.idleUntil(() -> true);

        assertEquals(android.view.View.VISIBLE, hub.findViewById(R.id.tv_error_amount).getVisibility());
        assertEquals(quotes, server.received().stream().filter(r -> r.endpoint.equals("calculateCashAdvance")).count());
    }

    @Test
    public void aCorrectedAmountLosesItsErrorWhileAnotherFieldIsWrong() {
        openCashAdvance();
        typeAndLeave(hub.findViewById(R.id.input_amount), "50000");
        Screens.click(hub.findViewById(R.id.btn_next));
        assertEquals(android.view.View.VISIBLE, hub.findViewById(R.id.tv_error_amount).getVisibility());

        typeAndLeave(hub.findViewById(R.id.input_amount), "5000");
        // The account number is filled too, so the second Next checks the corrected amount beside
        // another field; only the amount's error is asserted.
        typeAndLeave(hub.findViewById(R.id.input_account_no), "123");
        Screens.click(hub.findViewById(R.id.btn_next));

        assertEquals(android.view.View.GONE, hub.findViewById(R.id.tv_error_amount).getVisibility());
    }
}
