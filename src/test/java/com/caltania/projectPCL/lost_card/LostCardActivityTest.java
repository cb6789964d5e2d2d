package com.caltania.projectPCL.lost_card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclDatePicker;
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
import testsupport.LoggedIn;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LostCardActivityTest {
    @Rule
    public final BankState bank = BankState.keep("cards");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CreditCard card(MobileBankingActivity hub, String cardNo) {
        for (CreditCard c : AccountSummary.getInstance(hub).getPersonalCreditCards().getCreditCards())
            if (c.getCardNo().toPlainString().equals(cardNo)) return c;
        return null;
    }

    /** Opens the lost-card screen from the hub drawer, picks the first card for a temporary block until next week and confirms it. */
    private static LostCardActivity blockFirstCard(MobileBankingActivity hub) {
        SelfServiceSteps.tapDrawer(hub, NavMenuItem.CARD_LOST);
        LostCardActivity lost = SelfServiceSteps.launch(SelfServiceSteps.started(hub, LostCardActivity.class));
        SelfServiceSteps.row(lost.findViewById(R.id.recyclerView), 1).findViewById(R.id.ll_root).performClick();
        idle();
        SelfServiceSteps.row(lost.findViewById(R.id.lostCardList), 0).findViewById(R.id.lostCardItemButton).performClick();
        Calendar until = Calendar.getInstance();
        until.add(Calendar.DATE, 7);
        ((PclDatePicker) lost.findViewById(R.id.pclDatePicker)).onDateSet(null, until.get(Calendar.YEAR), until.get(Calendar.MONTH), until.get(Calendar.DAY_OF_MONTH));
        lost.findViewById(R.id.confirmButton).performClick();
        idle();
        lost.findViewById(R.id.confirmButton).performClick();
        StandIn.idleUntil(() -> lost.findViewById(R.id.editText_sms_password) != null);
        return lost;
    }

    /** Drawer -> lost card -> temporary block -> OTP -> result; the hub's next getCreditCards shows the card blocked. */
    @Test
    public void aTemporaryBlockWithItsOtpShowsInTheCards() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        LostCardActivity lost = blockFirstCard(hub);

        ((EditText) lost.findViewById(R.id.editText_sms_password)).setText(server.otp().lastCode());
        lost.findViewById(R.id.button_sms_ok).performClick();
        StandIn.idleUntil(() -> lost.findViewById(R.id.tv_header_1) != null);
        assertEquals(lost.getString(R.string.card_lost_done_block1), ((TextView) lost.findViewById(R.id.tv_header_1)).getText().toString());

        lost.findViewById(R.id.btn_done).performClick();
        assertTrue(lost.isFinishing());
        Intent result = shadowOf(lost).getResultIntent();
        shadowOf(hub).receiveResult(new Intent(hub, LostCardActivity.class), Activity.RESULT_OK, result);
        String cardNo = server.lastRequest("mobilebanking/submitUpdateCardBlockCodes").body.getAsJsonArray("cardNos").get(0).getAsString();
        StandIn.idleUntil(() -> card(hub, cardNo) != null && card(hub, cardNo).getPermissions().getCardUnblockingAllowed());
        for (JsonObject c : LoginHandler.cards(server, LoggedIn.USER))
            if (c.get("cardNo").getAsBigDecimal().toPlainString().equals(cardNo)) assertEquals("B", c.get("blockCode").getAsString());
    }

    /** A wrong code keeps the OTP step with its wrong-code text and changes no card. */
    @Test
    public void aWrongOtpKeepsTheOtpStepAndBlocksNoCard() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        String cardsBefore = LoginHandler.cards(server, LoggedIn.USER).toString();
        LostCardActivity lost = blockFirstCard(hub);
        String code = server.otp().lastCode();
        ((EditText) lost.findViewById(R.id.editText_sms_password)).setText(code.equals("000000") ? "111111" : "000000");
        lost.findViewById(R.id.button_sms_ok).performClick();
        TextView instruction = lost.findViewById(R.id.textView_sms_enter_password);
        StandIn.idleUntil(() -> instruction.getText().toString().equals(lost.getString(R.string.sms_wrongCodeLabel)));
        assertEquals(cardsBefore, LoginHandler.cards(server, LoggedIn.USER).toString());
    }
}
