package com.caltania.projectPCL.lost_card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu.NavMenuItem;
import stub.server.BankServer;
import stub.server.LoginHandler;
import testsupport.BankState;
import testsupport.FlowSteps;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LostCardActivityTest {
    /**
     * The "cards" key is named because these tests may change stored card block codes.
     */
    @Rule
    public final BankState bank = BankState.keep("cards");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    private static void idle() {
        // Runs the main looper's queued tasks so work posted by a click, such as showing the card
        // list, happens before the next view lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CreditCard card(MobileBankingActivity hub, String cardNo) {
        // toPlainString avoids exponent form, so a number like 1.2E+3 compares as "1200". A card
        // missing from the summary yields null, which the callers' idleUntil treats as not yet.
        for (CreditCard c : AccountSummary.getInstance(hub).getPersonalCreditCards().getCreditCards())
            if (c.getCardNo().toPlainString().equals(cardNo)) return c;
        return null;
    }

    /** The hub's intent that opened the lost-card screen. */
    private Intent opened;

    /** Opens the lost-card screen from the hub drawer, picks the first card for a temporary block until next week and confirms it. */
    private LostCardActivity blockFirstCard(MobileBankingActivity hub) {
        // opened is set here and read again by resultBack in the success test.
        SelfServiceSteps.tapDrawer(hub, NavMenuItem.CARD_LOST);
        opened = SelfServiceSteps.started(hub, LostCardActivity.class);
        LostCardActivity lost = SelfServiceSteps.launch(opened);
        // The second row (index 1) of the option list is tapped; the looper is then idled so the
        // card list exists before its first row is used.
        Screens.click(SelfServiceSteps.row(lost.findViewById(R.id.recyclerView), 1).findViewById(R.id.ll_root));
        idle();
        Screens.click(SelfServiceSteps.row(lost.findViewById(R.id.lostCardList), 0).findViewById(R.id.lostCardItemButton));
        // One week from today: on the 28th of a 30-day month, add(DATE, 7) rolls over to the 5th
        // of the next month. Calendar.MONTH is zero-based, hence the +1.
        Calendar until = Calendar.getInstance();
        until.add(Calendar.DATE, 7);
        Screens.click(lost.findViewById(R.id.pclDatePicker));
        FlowSteps.pickDate(until.get(Calendar.YEAR), until.get(Calendar.MONTH) + 1, until.get(Calendar.DAY_OF_MONTH));
        // The same button id is clicked twice with the looper idled in between; the second click
        // lands on the view the first click brings up.
        Screens.click(lost.findViewById(R.id.confirmButton));
        idle();
        Screens.click(lost.findViewById(R.id.confirmButton));
        // Returns only once the OTP field exists, so callers can read the code just issued.
        StandIn.idleUntil(() -> lost.findViewById(R.id.editText_sms_password) != null);
        return lost;
    }

    /** Drawer -> lost card -> temporary block -> OTP -> result; the hub's next getCreditCards shows the card blocked. */
    @Test
    public void aTemporaryBlockWithItsOtpShowsInTheCards() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        LostCardActivity lost = blockFirstCard(hub);

        // Enters the correct code from the server.
        Screens.type(lost.findViewById(R.id.editText_sms_password), server.otp().lastCode());
        Screens.click(lost.findViewById(R.id.button_sms_ok));
        // The result header appears after the server's reply, so the test polls for it before
        // comparing its text.
        StandIn.idleUntil(() -> lost.findViewById(R.id.tv_header_1) != null);
        assertEquals(lost.getString(R.string.card_lost_done_block1), ((TextView) lost.findViewById(R.id.tv_header_1)).getText().toString());

        Screens.click(lost.findViewById(R.id.btn_done));
        // btn_done must finish the screen; resultBack then delivers its result to the hub through
        // the opened intent.
        assertTrue(lost.isFinishing());
        SelfServiceSteps.resultBack(hub, opened, lost);
        // The blocked card's number is taken from the first entry of cardNos in the last block
        // request, so the checks follow whichever card the list put first.
        String cardNo = server.lastRequest("mobilebanking/submitUpdateCardBlockCodes").body.getAsJsonArray("cardNos").get(0).getAsString();
        // Waits until the hub's reloaded summary shows unblocking allowed for that card.
        StandIn.idleUntil(() -> card(hub, cardNo) != null && card(hub, cardNo).getPermissions().getCardUnblockingAllowed());
        // The server's record for that card must carry block code "B"; if no record matches,
        // nothing is asserted.
        for (JsonObject c : LoginHandler.cards(server, LoggedIn.USER))
            if (c.get("cardNo").getAsBigDecimal().toPlainString().equals(cardNo)) assertEquals("B", c.get("blockCode").getAsString());
    }

    /** A wrong code keeps the OTP step with its wrong-code text and changes no card. */
    @Test
    public void aWrongOtpKeepsTheOtpStepAndBlocksNoCard() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        // Card records as JSON text, taken before any step so they can be compared as a whole
        // afterwards.
        String cardsBefore = LoginHandler.cards(server, LoggedIn.USER).toString();
        LostCardActivity lost = blockFirstCard(hub);
        String code = server.otp().lastCode();
        // Types a code sure to differ from the issued one: "111111" if the issued code is
        // "000000", otherwise "000000".
        Screens.type(lost.findViewById(R.id.editText_sms_password), code.equals("000000") ? "111111" : "000000");
        Screens.click(lost.findViewById(R.id.button_sms_ok));
        TextView instruction = lost.findViewById(R.id.textView_sms_enter_password);
        // The instruction text switches to the wrong-code label only after the server's reply, so
        // it is polled.
        StandIn.idleUntil(() -> instruction.getText().toString().equals(lost.getString(R.string.sms_wrongCodeLabel)));
        // The card records' JSON text must be unchanged.
        assertEquals(cardsBefore, LoginHandler.cards(server, LoggedIn.USER).toString());
    }
}
