package com.caltania.projectPCL.offer_platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.webview.HutchgoWebViewActivity;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.main.MainMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MembershipAndPartnerPageTest {

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** Hub tab WeWa Club: the lounge membership (type MM) opens the membership screen with demo01's referral code and count. */
    @Test
    public void aMembershipOffersTheUsersReferralCode() {
        MobileBankingActivity hub = LoggedIn.hub();
        hub.findViewById(R.id.mi_promotion).performClick();
        Activity offers = SelfServiceSteps.launch(SelfServiceSteps.started(hub, OfferPlatformActivity.class));
        String lounge = Screens.english(offers) ? "WeWa Lounge membership" : "WeWa貴賓室會籍";
        StandIn.idleUntil(() -> Screens.shows(offers, lounge));
        ((View) Screens.find(offers.getWindow().getDecorView(), lounge).getParent()).findViewById(R.id.iv_reward_image).performClick();

        Intent open = SelfServiceSteps.started(offers, MembershipActivity.class);
        assertEquals("PROMO3", open.getStringExtra("selectedPromotionCode"));
        Activity membership = SelfServiceSteps.launch(open);
        StandIn.idleUntil(() -> Screens.shows(membership, "WEWA8DEMO01"));
        membership.findViewById(R.id.btn_mgm_count).performClick();
        TextView history = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(history.getText().toString().endsWith("2026/12/01 2")); // two friends joined with the code
    }

    /** Main-menu WeWa Club: the floating banner (CMS REF_CODE_FLOATING_BANNER) opens the partner shop in the in-app web view. */
    @Test
    public void theFloatingBannerOpensThePartnerShopInTheWebView() {
        Screens.startUp();
        Activity menu = Screens.launch(MainMenuActivity.class, new Intent());
        Screens.tap(menu, menu.getString(R.string.offer_platform_slogan_menu));
        Activity offers = Screens.launch(OfferPlatformActivity.class, Screens.next(menu));
        StandIn.idleUntil(() -> offers.findViewById(R.id.bottom_banner_layout) != null
                && offers.findViewById(R.id.bottom_banner_layout).getVisibility() == View.VISIBLE);
        offers.findViewById(R.id.bottom_banner_layout).performClick();

        Intent open = SelfServiceSteps.started(offers, HutchgoWebViewActivity.class);
        String shop = "https://shop.partner.example/wewa?lang=" + (Screens.english(offers) ? "en" : "zh");
        assertEquals(shop, open.getStringExtra("url"));
        Activity page = SelfServiceSteps.launch(open);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(shop, shadowOf(web).getLastLoadedUrl());
        // links inside the shop stay in the web view; one marked omni_external=Y opens in the browser
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, shop + "&page=2"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, shop + "&omni_external=Y"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(shop + "&omni_external=Y", browser.getDataString());
    }
}
