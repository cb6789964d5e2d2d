/*
 * Robolectric test of enrolling a card in click-to-pay from the hub's e-form list. It first marks
 * one of the logged-in user's cards as allowed in the BankServer data. It then opens the setting
 * screen, switches that card on, ticks the consent box, taps enrol, enters the last SMS code the
 * server issued, and waits for the result fragment. The page's views are found by class, through
 * the recursive all helper, rather than by id. At the end it checks the card number sent in the
 * enrol request and that the server's data records the card as COMPLETED.
 */
package com.caltania.projectPCL.click_to_pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.common.views.component.PclTintButton;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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

/** Job 36: enrol a card in Visa Click to Pay from the account amendment list: switch the card on, consent, SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ClickToPayTest {
    /**
     * The rule is given the cards and clickToPay sections of the bank data, which are the two
     * sections this test changes.
     */
    @Rule
    public final BankState bank = BankState.keep("cards", "clickToPay");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /**
     * Walks the tree depth first, parent before children, and adds v and every descendant that is
     * an instance of type to out. It returns out so that callers can chain get(i) onto the call.
     */
    static <T extends View> List<T> all(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    /**
     * Takes the first ScrollView's single child as the page content. It then keeps only Buttons
     * whose parent is that content, which leaves out buttons inside list rows, and drops tint
     * buttons and CompoundButtons such as switches and check boxes. get() throws if nothing is
     * left.
     */
    static Button enrolButton(Fragment page) {
        View content = all(page.requireView(), ScrollView.class, new ArrayList<>()).get(0).getChildAt(0); // the page's scrolling content
        return all(content, Button.class, new ArrayList<>()).stream().filter(b -> b.getParent() == content
                && !(b instanceof PclTintButton || b instanceof CompoundButton)).findFirst().get();
    }

    @Test
    public void aCardIsEnrolledAfterTheSmsCode() {
        BankServer server = StandIn.server();
        // the card Click to Pay offers
        LoginHandler.cards(server, LoggedIn.USER).stream().filter(c -> c.get("cardNo").getAsBigDecimal().toPlainString().equals("4000123412341234"))
                .findFirst().get().getAsJsonObject("permissions").addProperty("ctpAllowed", "Y");
        MobileBankingActivity hub = LoggedIn.hub();
        Activity forms = SelfServiceSteps.eform(hub, hub.getString(R.string.menu_visa_click_to_pay));
        ClickToPaySettingActivity ctp = SelfServiceSteps.launch(SelfServiceSteps.started(forms, ClickToPaySettingActivity.class));
        Fragment page = ctp.getSupportFragmentManager().getFragments().get(0);
        // Waits until the page has at least two RecyclerViews and the second one has an adapter
        // and laid-out rows. The second list holds the cards that can be switched on.
        StandIn.idleUntil(() -> {
            List<RecyclerView> lists = all(page.requireView(), RecyclerView.class, new ArrayList<>());
            return lists.size() > 1 && lists.get(1).getAdapter() != null && lists.get(1).getChildCount() > 0;
        });

        RecyclerView cards = all(page.requireView(), RecyclerView.class, new ArrayList<>()).get(1);
        // The first CompoundButton in the first card row is that card's switch. The next line
        // ticks the first CheckBox on the page, the consent box.
        Screens.click(all(cards.getChildAt(0), CompoundButton.class, new ArrayList<>()).get(0));
        Screens.click(all(page.requireView(), CheckBox.class, new ArrayList<>()).get(0));
        // the enrol button is the page's first own button (the lists' rows carry their own); consent enables it
        StandIn.idleUntil(() -> enrolButton(page).isShown() && enrolButton(page).isEnabled());
        Screens.click(enrolButton(page));
        // The SMS field shows up once enrolment has moved on, so the enrol request body can be
        // read after this.
        StandIn.idleUntil(() -> ctp.findViewById(R.id.editText_sms_password) != null);
        // The card number is read as a BigDecimal and printed with toPlainString. This means a
        // number sent as a JSON number still compares as the plain 16-digit string, with no
        // exponent form.
        assertEquals("4000123412341234", server.lastRequest("mobilePayment/enrollCTP").body
                .getAsJsonArray("paymentInstruments").get(0).getAsJsonObject().get("cardNo").getAsBigDecimal().toPlainString());

        // The code typed is the last one the server's OTP issued.
        Screens.type(ctp.findViewById(R.id.editText_sms_password), server.otp().lastCode());
        Screens.click(ctp.findViewById(R.id.button_sms_ok));
        StandIn.idleUntil(() -> ctp.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ClickToPayResultFragment));

        // The server keeps enrolment for each user and each card number. COMPLETED is expected
        // once confirmEnrollCTP has been received.
        JsonObject consumer = server.data().bank().getAsJsonObject("clickToPay").getAsJsonObject("consumers").getAsJsonObject(LoggedIn.USER);
        assertEquals("COMPLETED", consumer.getAsJsonObject("cards").get("4000123412341234").getAsString());
        assertTrue(server.lastRequest("mobilePayment/confirmEnrollCTP") != null);
    }
}
