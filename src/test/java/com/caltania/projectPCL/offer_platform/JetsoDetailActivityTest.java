/*
 * Registers two kinds of offer from the offer platform. An FO offer registers straight from its
 * detail screen, and an SP promotion goes through its checkout and a confirmation dialog. Both
 * send registerPromotion, then an SMS code read from the server's OTP record, then reach the
 * result fragment. openOffer gets from the logged-in hub to an offer's detail screen by finding
 * the offer's title in the screen's language. The bank rule restores promotionRegistrations, which
 * both tests add to.
 */
package com.caltania.projectPCL.offer_platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class JetsoDetailActivityTest {
    @Rule
    public final BankState bank = BankState.keep("promotionRegistrations");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** WeWa Club offer (type FO) -> its checkout -> registerPromotion -> SMS code -> confirmRegisterPromotion -> the result. */
    @Test
    public void anOfferIsRegisteredWithTheSmsCode() {
        BankServer server = StandIn.server();
        JetsoDetailActivity jetso = openOffer("Free coffee", "免費咖啡");
        StandIn.idleUntil(() -> jetso.findViewById(R.id.registerButton) != null);
        // Ticks the terms box before tapping register, as this flow does.
        Screens.click(((PclTncCheckBox) jetso.findViewById(R.id.termsView)).getCheckBox());
        Screens.click(jetso.findViewById(R.id.registerButton));
        StandIn.idleUntil(() -> jetso.findViewById(R.id.editText_sms_password) != null);
        // registerPromotion has already been sent for PROMO4 by the time the SMS field appears.
        assertEquals("PROMO4", server.lastRequest("marketing/registerPromotion").str("promotionCode"));

        // Types the last code the server issued, which confirmRegisterPromotion must match.
        Screens.type(jetso.findViewById(R.id.editText_sms_password), server.otp().lastCode());
        Screens.click(jetso.findViewById(R.id.button_sms_ok));
        // The registration is recorded in the bank only after the SMS step is confirmed.
        StandIn.idleUntil(() -> server.data().bank().getAsJsonArray("promotionRegistrations").toString().contains("PROMO4"));
        Screens.awaitAny(jetso, OfferPlatformResultFragment.class);
    }

    /** Special promotion (type SP): its detail's action -> the checkout (showPromotionDetail) -> the confirmation text -> registerPromotion -> SMS code -> the result. */
    @Test
    public void aSpecialPromotionIsRegisteredFromItsCheckout() {
        BankServer server = StandIn.server();
        JetsoDetailActivity jetso = openOffer("Dining rebate", "餐飲回贈");
        StandIn.idleUntil(() -> jetso.findViewById(R.id.actionButton) != null);
        Screens.click(jetso.findViewById(R.id.actionButton));
        StandIn.idleUntil(() -> jetso.findViewById(R.id.btn_register) != null);
        Screens.click(((PclTncCheckBox) jetso.findViewById(R.id.tncCheckBox)).getCheckBox());
        Screens.click(jetso.findViewById(R.id.btn_register));
        // Accepts the confirmation text that comes before registerPromotion for this type.
        Screens.confirmDialog();
        StandIn.idleUntil(() -> jetso.findViewById(R.id.editText_sms_password) != null);
        Screens.type(jetso.findViewById(R.id.editText_sms_password), server.otp().lastCode());
        Screens.click(jetso.findViewById(R.id.button_sms_ok));
        Screens.awaitAny(jetso, OfferPlatformResultFragment.class);
        // The special promotion is recorded under PROMO1.
        assertTrue(server.data().bank().getAsJsonArray("promotionRegistrations").toString().contains("PROMO1"));
    }

    /** Hub -> the WeWa Club tab -> the offer with this title -> its detail screen. */
    private static JetsoDetailActivity openOffer(String english, String chinese) {
        MobileBankingActivity hub = LoggedIn.hub();
        Screens.click(hub.findViewById(R.id.mi_promotion));
        Activity offers = SelfServiceSteps.launch(SelfServiceSteps.started(hub, OfferPlatformActivity.class));
        // The offer list shows titles in the screen's language, so the matching title is looked
        // for.
        String title = Screens.english(offers) ? english : chinese;
        StandIn.idleUntil(() -> Screens.shows(offers, title));
        // Clicks the image in the row that holds the title; that click opens the detail screen.
        Screens.click(((View) Screens.find(offers.getWindow().getDecorView(), title).getParent()).findViewById(R.id.iv_reward_image));
        return SelfServiceSteps.launch(SelfServiceSteps.started(offers, JetsoDetailActivity.class));
    }
}
