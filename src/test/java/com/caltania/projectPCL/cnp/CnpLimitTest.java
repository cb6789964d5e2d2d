package com.caltania.projectPCL.cnp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.eform.EformActivity;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.BankServer;
import stub.server.LoginHandler;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

/** Job 30: the online (card-not-present) daily limit, from the hub drawer's account amendment list: card, switches and amount, confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp") // the drawer's entries all on screen
public class CnpLimitTest {
    @Rule
    public final BankState bank = BankState.keep("cards");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** Taps the view as a user can: only while it is shown and enabled. */
    public static void tap(View v) {
        assertTrue(v + " is not shown and enabled", v.isShown() && v.isEnabled());
        v.performClick();
    }

    private static void switchOn(CompoundButton s) {
        if (!s.isChecked()) tap(s);
    }

    /** Taps the shown text's row (its nearest parent that takes clicks). */
    public static void tap(Activity screen, String text) {
        View v = Screens.find(screen.getWindow().getDecorView(), text);
        assertNotNull(text + " not shown: " + Screens.text(screen), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    /** The hub's drawer, account amendment: the e-form list. */
    public static EformActivity accountAmendment() {
        MobileBankingActivity hub = LoggedIn.hub();
        ((DrawerLayout) hub.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        View title = Screens.find(hub.findViewById(R.id.rv_nav), hub.getString(R.string.menu_account_amendment));
        tap(((View) title.getParent()).findViewById(R.id.cl_root)); // the entry's row
        return SelfServiceSteps.launch(SelfServiceSteps.started(hub, EformActivity.class));
    }

    @Test
    public void aNewDailyOnlineLimitIsSetForTheCard() {
        BankServer server = StandIn.server();
        EformActivity forms = accountAmendment();
        tap(forms, forms.getString(R.string.menu_cnp));
        Intent next = LoggedIn.nextScreen(forms);
        CNPActivity cnp = Robolectric.buildActivity(CNPActivity.class, next).setup().get();

        StandIn.idleUntil(() -> cnp.findViewById(R.id.cnpCardSelectorRv) != null
                && ((RecyclerView) cnp.findViewById(R.id.cnpCardSelectorRv)).getAdapter().getItemCount() > 1);
        RecyclerView cards = cnp.findViewById(R.id.cnpCardSelectorRv);
        cards.scrollToPosition(1);
        StandIn.idleUntil(() -> cards.findViewHolderForAdapterPosition(1) != null);
        tap(cards.findViewHolderForAdapterPosition(1).itemView); // the UnionPay card
        StandIn.idleUntil(() -> cnp.findViewById(R.id.onlineTransactionSwitch) != null);
        switchOn(cnp.findViewById(R.id.onlineTransactionSwitch));
        switchOn(cnp.findViewById(R.id.dailyLimitSwitch));
        ((PclInput) cnp.findViewById(R.id.dailyLimitInput)).setValue("8000");
        tap(cnp.findViewById(R.id.cnpFormNextBtn));
        StandIn.idleUntil(() -> cnp.findViewById(R.id.cnpFormConfirmBtn) != null);
        tap(cnp.findViewById(R.id.cnpFormConfirmBtn));
        StandIn.idleUntil(() -> cnp.findViewById(R.id.tvResultMessage) != null);

        String cardNo = server.lastRequest("mobilebanking/submitConsumptionLimit").str("cardNo");
        JsonObject card = null;
        for (JsonObject c : LoginHandler.cards(server, LoggedIn.USER)) {
            if (new BigDecimal(c.get("cardNo").getAsString()).compareTo(new BigDecimal(cardNo)) == 0) card = c;
        }
        assertEquals(0, new BigDecimal("8000").compareTo(card.get("cnpLimitAmount").getAsBigDecimal()));
        assertEquals("Y", card.get("cnpLimitation").getAsString());
    }
}
