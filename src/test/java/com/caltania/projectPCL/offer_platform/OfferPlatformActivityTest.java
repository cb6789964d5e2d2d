package com.caltania.projectPCL.offer_platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.webview.HutchgoWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class OfferPlatformActivityTest {

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /**
     * Main menu "WeWa Club": the promotions of marketing/getPromotions with their offers from the OMS URL,
     * listed by category; tapping an offer opens its detail, whose button opens the offer's page.
     */
    @Test
    public void mainMenuOpensTheOffersFromTheOmsAndAnOffersDetail() {
        Activity menu = SelfServiceSteps.mainMenu();
        Screens.tap(menu, menu.getString(R.string.offer_platform_slogan_menu));
        Intent open = Screens.next(menu);
        assertEquals(OfferPlatformActivity.class.getName(), open.getComponent().getClassName());

        Activity offers = Screens.launch(OfferPlatformActivity.class, open);
        String travel = Screens.english(offers) ? "Travel bonus" : "旅遊獎賞";
        StandIn.idleUntil(() -> Screens.shows(offers, travel));
        assertTrue(StandIn.server().lastRequest("marketing/getPromotions") != null);
        // the arrow beside the categories takes a tap (it scrolls their strip on; the stand-in's two categories fit, so it stays)
        Screens.click(offers.findViewById(R.id.imageView_rightArrow));

        // the offer's picture takes the tap (PromotionAdapter)
        Screens.click(((android.view.View) Screens.find(offers.getWindow().getDecorView(), travel).getParent()).findViewById(R.id.iv_reward_image));
        Intent detail = Screens.next(offers);
        assertEquals(JetsoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PROMO2", detail.getStringExtra("selectedPromotionCode"));
        Activity jetso = Screens.launch(JetsoDetailActivity.class, detail);
        StandIn.idleUntil(() -> Screens.shows(jetso, travel));
        // the offer's button opens its partner page (the OMS action) in the app's web view
        Screens.tap(jetso, jetso.getString(R.string.offer_platform_detail_actionButton));
        Intent page = Screens.next(jetso);
        assertEquals(HutchgoWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith("https://travel.partner.example/bonus"));
    }
}
