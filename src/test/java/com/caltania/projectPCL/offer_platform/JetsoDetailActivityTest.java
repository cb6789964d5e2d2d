package com.caltania.projectPCL.offer_platform;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class JetsoDetailActivityTest {

    @After
    public void forgetTheRegistration() {
        StandIn.forgetGlideRequests();
        StandIn.server().data().bank().getAsJsonArray("promotionRegistrations")
                .asList().removeIf(r -> r.getAsJsonObject().get("promotionCode").getAsString().equals("PROMO4"));
    }

    /** WeWa Club offer (type FO) -> its checkout -> registerPromotion -> SMS code -> confirmRegisterPromotion -> the result. */
    @Test
    public void anOfferIsRegisteredWithTheSmsCode() {
        BankServer server = StandIn.server();
        MobileBankingActivity hub = LoggedIn.hub();
        hub.findViewById(R.id.mi_promotion).performClick();
        Activity offers = SelfServiceSteps.launch(SelfServiceSteps.started(hub, OfferPlatformActivity.class));
        String coffee = Screens.english(offers) ? "Free coffee" : "免費咖啡";
        StandIn.idleUntil(() -> Screens.shows(offers, coffee));
        ((View) Screens.find(offers.getWindow().getDecorView(), coffee).getParent()).findViewById(R.id.iv_reward_image).performClick();

        JetsoDetailActivity jetso = SelfServiceSteps.launch(SelfServiceSteps.started(offers, JetsoDetailActivity.class));
        StandIn.idleUntil(() -> jetso.findViewById(R.id.registerButton) != null);
        ((PclTncCheckBox) jetso.findViewById(R.id.termsView)).setChecked(true);
        jetso.findViewById(R.id.registerButton).performClick();
        StandIn.idleUntil(() -> jetso.findViewById(R.id.editText_sms_password) != null);
        assertEquals("PROMO4", server.lastRequest("marketing/registerPromotion").str("promotionCode"));

        ((EditText) jetso.findViewById(R.id.editText_sms_password)).setText(server.otp().lastCode());
        jetso.findViewById(R.id.button_sms_ok).performClick();
        StandIn.idleUntil(() -> server.data().bank().getAsJsonArray("promotionRegistrations").toString().contains("PROMO4"));
        Screens.awaitAny(jetso, OfferPlatformResultFragment.class);
    }
}
