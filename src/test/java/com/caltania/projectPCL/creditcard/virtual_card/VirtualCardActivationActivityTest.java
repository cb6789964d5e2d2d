/*
 * Takes a newly issued virtual card that has not been activated through activation and UPI
 * provisioning. Logging in sends the hub straight to VirtualCardActivationActivity, which shows
 * the card and its rates. Ticking the terms and submitting calls account/directCardActivation, and
 * the UPI button afterwards calls upiQrcPayment/upiProvisioning. The assertions read the bank's
 * own card JSON, so they see its fields change. BankState is set up with the cards and upiQrc
 * keys.
 */
package com.caltania.projectPCL.creditcard.virtual_card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import stub.server.CardServiceHandler;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.StaleSingletons;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class VirtualCardActivationActivityTest {
    @Rule
    public final BankState bank = BankState.keep("cards", "upiQrc");

    private BankServer server;
    private JsonObject card;

    @Before
    public void freshCms() {
        StaleSingletons.forgetCms();
    }

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    @Test
    public void theHubOpensActivationOfTheNewVirtualCardWhichIsActivatedThenProvisionedForUpi() {
        server = StandIn.server();
        // The card is issued before login, so the hub's first load already finds it.
        card = CardServiceHandler.issueVirtualCard(server, "4123450000001234");
        MobileBankingActivity hub = LoggedIn.hub();
        // Unlike ViewCardInfoActivityTest, this test does not set needCardActivation, so the hub's
        // next screen must be the activation.
        Intent next = LoggedIn.nextScreen(hub);
        assertEquals(VirtualCardActivationActivity.class.getName(), next.getComponent().getClassName());

        VirtualCardActivationActivity activation = Robolectric.buildActivity(VirtualCardActivationActivity.class, next).setup().get();
        String cardNo = ((TextView) activation.findViewById(R.id.tv_card_no)).getText().toString();
        assertTrue(cardNo.endsWith("1234"));
        assertTrue(Screens.shows(activation, "WeWa鑽石虛擬卡") && Screens.shows(activation, cardNo)); // the card's name and number have room
        // The rates are compared as the exact text shown, percent sign included.
        assertEquals("31.96%", ((TextView) activation.findViewById(R.id.tv_retail_interest_rate)).getText().toString());
        assertEquals("36.96%", ((TextView) activation.findViewById(R.id.tv_retail_apr)).getText().toString());
        Screens.click(((PclTncCheckBox) activation.findViewById(R.id.cb_tnc)).getCheckBox());
        Screens.click(activation.findViewById(R.id.btn_submit));
        // tv_ref_no exists once the activation has succeeded, and the reference is read from it.
        StandIn.idleUntil(() -> activation.findViewById(R.id.tv_ref_no) != null);

        String refNo = ((TextView) activation.findViewById(R.id.tv_ref_no)).getText().toString();
        assertTrue(refNo.startsWith("VCA"));
        assertEquals("4123450000001234", server.lastRequest("account/directCardActivation").str("cardNo"));
        // Because card is the bank's stored object, this shows that the activation changed the
        // bank's record and not only the screen.
        assertEquals("N", card.get("needCardActivation").getAsString());

        Screens.click(activation.findViewById(R.id.upiNewCardButton));
        // Provisioning is checked in two steps: first that the request was sent, then that the
        // bank's card shows upiQrPaymentProvisioned as Y.
        StandIn.idleUntil(() -> server.lastRequest("upiQrcPayment/upiProvisioning") != null);
        StandIn.idleUntil(() -> "Y".equals(card.get("upiQrPaymentProvisioned").getAsString()));
    }
}
