/*
 * Covers the lounge membership reached from the offer platform, and the partner shop that the
 * floating banner opens. lounge goes from the hub to the offer platform and then to the membership
 * offer, checking that it carries PROMO3. history taps the count button and returns the message of
 * the dialog that lists referrals. The second test removes the user's entry from the bank's
 * memberships, and the rule puts customerPromotions back afterwards.
 */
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
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.BankState;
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

    @Rule
    public final BankState bank = BankState.keep("customerPromotions");

    /** Hub tab WeWa Club: the lounge membership (type MM) opens the membership screen. */
    private static Activity lounge() {
        MobileBankingActivity hub = LoggedIn.hub();
        Screens.click(hub.findViewById(R.id.mi_promotion));
        Activity offers = SelfServiceSteps.launch(SelfServiceSteps.started(hub, OfferPlatformActivity.class));
        // The title is looked for in the screen's language.
        String lounge = Screens.english(offers) ? "WeWa Lounge membership" : "WeWa貴賓室會籍";
        StandIn.idleUntil(() -> Screens.shows(offers, lounge));
        Screens.click(((View) Screens.find(offers.getWindow().getDecorView(), lounge).getParent()).findViewById(R.id.iv_reward_image));

        Intent open = SelfServiceSteps.started(offers, MembershipActivity.class);
        // The membership screen is told which offer was picked, here PROMO3.
        assertEquals("PROMO3", open.getStringExtra("selectedPromotionCode"));
        return SelfServiceSteps.launch(open);
    }

    /** The referral history the count button shows. */
    private static String history(Activity membership) {
        Screens.click(membership.findViewById(R.id.btn_mgm_count));
        // Reads the referral history from the dialog that the count button shows last.
        return ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** demo01's entry in the lounge membership: its referral code and count. */
    @Test
    public void aMembershipOffersTheUsersReferralCode() {
        Activity membership = lounge();
        // The user's referral code appears once the membership has loaded.
        StandIn.idleUntil(() -> Screens.shows(membership, "WEWA8DEMO01"));
        assertTrue(history(membership).endsWith("2026/12/01 2")); // two friends joined with the code
        // Closes the history dialog before the share and terms taps.
        Screens.confirmDialog();
        // share: the chooser with the referral link
        Screens.click(membership.findViewById(R.id.layout_share));
        Intent share = shadowOf(membership).getNextStartedActivity();
        // Sharing goes through a chooser; the wrapped intent's text ends with the referral code.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("WEWA8DEMO01"));
        // terms: the offer's terms and conditions page
        Screens.click(membership.findViewById(R.id.layout_tnc));
        assertEquals(TermsAndConditionsWebViewActivity.class.getName(), shadowOf(membership).getNextStartedActivity().getComponent().getClassName());
    }

    /** A customer with no entry in the membership yet gets a referral code from the bank, nobody referred as of today. */
    @Test
    public void aMembershipWithoutTheUsersEntryOffersACodeTheBankIssues() {
        JsonObject members = null;
        // Finds the promotion that holds a memberships object; if several hold one, the last one
        // wins.
        for (JsonElement p : StandIn.server().data().bank().getAsJsonArray("customerPromotions"))
            if (p.getAsJsonObject().has("memberships")) members = p.getAsJsonObject().getAsJsonObject("memberships");
        // With the user's entry gone, opening the membership makes the bank issue a new code.
        members.remove(LoggedIn.USER);
        Activity membership = lounge();
        // Read after lounge returns, since the bank writes the new entry only when the membership
        // is opened.
        String code = members.getAsJsonObject(LoggedIn.USER).get("mgmCode").getAsString();
        StandIn.idleUntil(() -> Screens.shows(membership, code));
        // A newly issued code's history ends with today's date in yyyy/MM/dd form.
        assertTrue(history(membership).endsWith(java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd"))));
    }

    /** Main-menu WeWa Club: the floating banner (CMS REF_CODE_FLOATING_BANNER) opens the partner shop in the in-app web view. */
    @Test
    public void theFloatingBannerOpensThePartnerShopInTheWebView() {
        Activity menu = SelfServiceSteps.mainMenu();
        Screens.tap(menu, menu.getString(R.string.offer_platform_slogan_menu));
        Activity offers = Screens.launch(OfferPlatformActivity.class, Screens.next(menu));
        // The banner appears only once the CMS content has loaded, so the test waits until it is
        // visible.
        StandIn.idleUntil(() -> offers.findViewById(R.id.bottom_banner_layout) != null
                && offers.findViewById(R.id.bottom_banner_layout).getVisibility() == View.VISIBLE);
        Screens.click(offers.findViewById(R.id.bottom_banner_layout));

        Intent open = SelfServiceSteps.started(offers, HutchgoWebViewActivity.class);
        // The shop URL carries lang=en or lang=zh to match the screen's language.
        String shop = "https://shop.partner.example/wewa?lang=" + (Screens.english(offers) ? "en" : "zh");
        assertEquals(shop, open.getStringExtra("url"));
        Activity page = SelfServiceSteps.launch(open);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(shop, shadowOf(web).getLastLoadedUrl());
        // links inside the shop stay in the web view; one marked omni_external=Y opens in the browser
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, shop + "&page=2"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, shop + "&omni_external=Y"));
        // The handed-off link becomes an ACTION_VIEW intent with the same URL, which the browser
        // opens.
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(shop + "&omni_external=Y", browser.getDataString());
    }
}
