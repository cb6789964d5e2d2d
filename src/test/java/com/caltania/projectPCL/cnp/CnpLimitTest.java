/*
 * Robolectric test of setting the online daily limit on a card. From the hub's e-form list it
 * opens the CNP screen, picks the card at position 1, checks that online transactions are already
 * on, switches the daily limit on and enters 8000. It then goes through next and confirm and
 * checks the success message and a reference number starting with CNP. Finally it checks the
 * server's card record and that the close button finishes the activity.
 */
package com.caltania.projectPCL.cnp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import stub.server.LoginHandler;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

/** Job 30: the online (card-not-present) daily limit, from the account amendment list: card, switches and amount, confirm. */
@RunWith(RobolectricTestRunner.class)
public class CnpLimitTest {
    /**
     * Only the bank data's cards section is handed to the rule, since the limit submission changes
     * that section.
     */
    @Rule
    public final BankState bank = BankState.keep("cards");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    @Test
    public void aNewDailyOnlineLimitIsSetForTheCard() {
        BankServer server = StandIn.server();
        MobileBankingActivity hub = LoggedIn.hub();
        Activity forms = SelfServiceSteps.eform(hub, hub.getString(R.string.menu_cnp));
        CNPActivity cnp = SelfServiceSteps.launch(SelfServiceSteps.started(forms, CNPActivity.class));

        // Waits for more than one item in the list because the test picks the card at position 1.
        StandIn.idleUntil(() -> cnp.findViewById(R.id.cnpCardSelectorRv) != null
                && ((RecyclerView) cnp.findViewById(R.id.cnpCardSelectorRv)).getAdapter().getItemCount() > 1);
        RecyclerView cards = cnp.findViewById(R.id.cnpCardSelectorRv);
        // Scrolling first lets the RecyclerView bind position 1. findViewHolderForAdapterPosition
        // returns null for a position that is not bound.
        cards.scrollToPosition(1);
        StandIn.idleUntil(() -> cards.findViewHolderForAdapterPosition(1) != null);
        Screens.click(cards.findViewHolderForAdapterPosition(1).itemView); // the UnionPay card
        StandIn.idleUntil(() -> cnp.findViewById(R.id.onlineTransactionSwitch) != null);
        // online payments are on for this card at the bank (payments.json), with no daily limit yet
        assertTrue(((CompoundButton) cnp.findViewById(R.id.onlineTransactionSwitch)).isChecked());
        // The daily limit switch is turned on before the amount is typed into the limit input.
        Screens.click(cnp.findViewById(R.id.dailyLimitSwitch));
        Screens.type(cnp.findViewById(R.id.dailyLimitInput), "8000");
        Screens.click(cnp.findViewById(R.id.cnpFormNextBtn));
        // Next leads to a confirm step. Confirming sends the request, and the result view appears
        // once the response arrives.
        StandIn.idleUntil(() -> cnp.findViewById(R.id.cnpFormConfirmBtn) != null);
        Screens.click(cnp.findViewById(R.id.cnpFormConfirmBtn));
        StandIn.idleUntil(() -> cnp.findViewById(R.id.tvResultMessage) != null);
        Screens.waitFor(cnp, cnp.getString(R.string.cnp_form_result_successful_msg));
        android.widget.TextView refNo = cnp.findViewById(R.id.tvRefNo); // the bank's reference number, with room on the screen
        // The text itself is the failure message, so a failed check shows which reference came
        // back.
        assertTrue(refNo.getText().toString(), Screens.hasRoom(refNo) && refNo.getText().toString().startsWith("CNP"));

        // The user's cards are matched against the submitted number by numeric value with
        // BigDecimal.compareTo, so differences in formatting or scale do not matter. If no card
        // matches, card stays null and the next line throws.
        String cardNo = server.lastRequest("mobilebanking/submitConsumptionLimit").str("cardNo");
        JsonObject card = null;
        for (JsonObject c : LoginHandler.cards(server, LoggedIn.USER)) {
            if (new BigDecimal(c.get("cardNo").getAsString()).compareTo(new BigDecimal(cardNo)) == 0) card = c;
        }
        // compareTo is used because BigDecimal.equals also compares scale, so 8000 and 8000.00
        // would not be equal.
        assertEquals(0, new BigDecimal("8000").compareTo(card.get("cnpLimitAmount").getAsBigDecimal()));
        assertEquals("Y", card.get("cnpLimitation").getAsString());

        Screens.click(cnp.findViewById(R.id.btnClose)); // the result's close button: the account summary reloads, the screen closes
        // Waits only until the activity is finishing, not until it is destroyed.
        StandIn.idleUntil(cnp::isFinishing);
    }
}
