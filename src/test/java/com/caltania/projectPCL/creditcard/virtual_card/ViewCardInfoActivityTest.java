/*
 * Checks that the virtual card's number, expiry and CVV appear once the SMS code is confirmed.
 * Before each test the CMS singletons are cleared and the BankServer issues a virtual card marked
 * with needCardActivation N. openCardInfo logs in, moves the card pager to that card and opens
 * ViewCardInfoActivity. enterCode fills in and confirms the code, and the test compares what is
 * shown with the issued card.
 */
package com.caltania.projectPCL.creditcard.virtual_card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import stub.server.CardServiceHandler;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StaleSingletons;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ViewCardInfoActivityTest {
    @Rule
    public final BankState bank = BankState.keep("cards");

    /**
     * Both fields are set in activeVirtualCard; card is the bank's own JSON for the issued card,
     * the same object the bank reads.
     */
    private BankServer server;
    private JsonObject card;

    @Before
    public void activeVirtualCard() {
        // CMS singletons are cleared first so that the hub loads CMS content afresh for this card.
        StaleSingletons.forgetCms();
        server = StandIn.server();
        card = CardServiceHandler.issueVirtualCard(server, "4123450000001234");
        // needCardActivation N marks the card as already active for the bank.
        card.addProperty("needCardActivation", "N");
    }

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** Logs in, swipes the card pager to the virtual card and taps the account summary's card info button. */
    private ViewCardInfoActivity openCardInfo() {
        MobileBankingActivity hub = LoggedIn.hub();
        List<CreditCard> cards = AccountSummary.getInstance(hub).getPersonalCreditCards().getCreditCards();
        // The pager moves to the index of the card whose getPhysicalVirtual is V. If several
        // match, the last one wins; if none matches, the pager stays put and the wait below is not
        // met.
        for (int i = 0; i < cards.size(); i++) if (cards.get(i).getPhysicalVirtual().equals("V")) ((ViewPager) hub.findViewById(R.id.viewPager_card_header)).setCurrentItem(i, false);
        View button = hub.findViewById(R.id.btn_view_virtual_card_info);
        StandIn.idleUntil(() -> button.isShown() && button.isEnabled()); // the summary shows the virtual card
        Screens.click(button);
        ViewCardInfoActivity info = SelfServiceSteps.launch(SelfServiceSteps.started(hub, ViewCardInfoActivity.class));
        // The screen is returned only after its SMS password field exists.
        StandIn.idleUntil(() -> info.findViewById(R.id.editText_sms_password) != null);
        return info;
    }

    /**
     * Types the code into the SMS field and presses OK; the caller waits for the result.
     */
    private static void enterCode(ViewCardInfoActivity info, String code) {
        ((EditText) info.findViewById(R.id.editText_sms_password)).setText(code);
        Screens.click(info.findViewById(R.id.button_sms_ok));
    }

    @Test
    public void showsTheNumberTheBankHoldsOnceTheSmsCodeIsConfirmed() {
        ViewCardInfoActivity info = openCardInfo();
        // Opening the screen has already asked the bank for card info with the issued number,
        // before any code is entered.
        assertEquals("4123450000001234", server.lastRequest("mobilebanking/viewCardInfo").str("cardNo"));
        // The code entered is the one the bank's OTP generator produced last.
        enterCode(info, server.otp().lastCode());
        StandIn.idleUntil(() -> info.findViewById(R.id.tv_credit_card_number) != null);

        // Spaces are stripped because the number may be shown in groups, so both forms compare as
        // the plain 16 digits.
        assertEquals("4123450000001234", ((TextView) info.findViewById(R.id.tv_credit_card_number)).getText().toString().replace(" ", ""));
        assertEquals("12/29", ((TextView) info.findViewById(R.id.tv_valid_thru)).getText().toString());
        assertEquals("318", ((TextView) info.findViewById(R.id.tv_cvv)).getText().toString());
        String cardNo = ((TextView) info.findViewById(R.id.tv_card_no)).getText().toString();
        // The header number must end with the issued card's last four digits, 1234.
        assertTrue(cardNo.endsWith("1234"));
        assertTrue(Screens.shows(info, "WeWa鑽石虛擬卡") && Screens.shows(info, cardNo)); // the card's name and number have room
    }
}
