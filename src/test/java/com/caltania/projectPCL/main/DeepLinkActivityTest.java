/*
 * Checks how DeepLinkActivity handles incoming view links. A known code seen before start-up is
 * kept in DeepLinkHolder, and the app restarts at SplashActivity. An unknown code leaves the
 * holder empty. The redirect code leads to a CMS page whose offer links route back into the app. A
 * campaign link's URL is reported to the bank once the offer page opens. open builds the activity
 * from an ACTION_VIEW intent and drains the main looper, so any screen it starts and any finish it
 * asks for are visible to the assertions.
 */
package com.caltania.projectPCL.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.valdenix.hcesdk.util.DeepLinkHolder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.BankServer;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {
    @Rule
    public final BankState bank = BankState.keep("collectedMarketingData");

    /**
     * Names the component directly, so the intent reaches DeepLinkActivity without matching the
     * manifest's filters; idling afterwards runs the work the activity posted.
     */
    private static Activity open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClassName("com.caltania.projectPCL", DeepLinkActivity.class.getName());
        Activity activity = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void knownCodeBeforeStartupKeepsTheLinkAndRestartsAtSplash() {
        Activity activity = open("https://dl.lender.example/mc/20000438");
        assertTrue(activity.isFinishing());
        // The holder keeps the link's last path segment, 20000438, for use after the restart.
        assertEquals("20000438", DeepLinkHolder.getIntentLastPathSegment());
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unknownCodeIsDropped() {
        Activity activity = open("https://dl.lender.example/mc/11111111");
        assertTrue(activity.isFinishing());
        // The unknown code is not kept: the holder reports an empty segment.
        assertEquals("", DeepLinkHolder.getIntentLastPathSegment());
    }

    /** Link 16019169 opens the CMS redirect page after the start; a tapped offer on it goes through DeepLinkActivity to the offer. */
    @Test
    public void theRedirectCodeOpensTheCmsPageWhoseAppLinksOpenTheApp() {
        BankServer server = StandIn.server();
        // linkTapped goes through the start-up, and nextScreen gives the screen opened after it.
        Intent next = LoggedIn.nextScreen(SelfServiceSteps.linkTapped("https://dl.lender.example/mc/16019169"));
        assertEquals(RedirectPageActivity.class.getName(), next.getComponent().getClassName());
        Activity page = SelfServiceSteps.launch(next);
        android.webkit.WebView web = page.findViewById(com.caltania.projectPCL.R.id.webView);
        // The redirect page loads oms/redirect under the server's root URL.
        assertEquals(server.rootUrl() + "oms/redirect", shadowOf(web).getLastLoadedUrl());
        // the page the web view loads: the offers, each a link into the app
        String html = SelfServiceSteps.fetch(shadowOf(web).getLastLoadedUrl(), null);
        java.util.regex.Matcher offer = java.util.regex.Pattern.compile("<a href=\"([^\"]+)\">Dining rebate</a>").matcher(html);
        // fetch's text begins with the status "200 " followed by the body; the html is the failure
        // message, so a miss shows the page.
        assertTrue(html, html.startsWith("200 ") && offer.find());
        Uri link = Uri.parse(offer.group(1));
        // the same link from outside the app (a browser, a message) is the app's too
        Intent outside = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving a BROWSABLE view intent checks the manifest filter, the path a browser or
        // message app takes.
        assertEquals(DeepLinkActivity.class.getName(), page.getPackageManager().resolveActivity(outside, 0).activityInfo.name);

        // a tap on the link: the web view hands it to its client
        android.webkit.WebResourceRequest tap = (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {android.webkit.WebResourceRequest.class}, (p, m, a) -> link);
        // true means the client took the link itself and started an activity instead of loading it
        // in the web view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tap));
        Intent deepLink = shadowOf(page).getNextStartedActivity();
        assertEquals(DeepLinkActivity.class.getName(), deepLink.getComponent().getClassName());
        // The deep link screen hands on to a further screen, and that screen opens the offer
        // platform with promotionCode PROMO1.
        Intent back = LoggedIn.nextScreen(SelfServiceSteps.launch(deepLink));
        Intent offers = LoggedIn.nextScreen(SelfServiceSteps.launch(back));
        assertEquals(com.caltania.projectPCL.offer_platform.OfferPlatformActivity.class.getName(), offers.getComponent().getClassName());
        assertEquals("PROMO1", offers.getStringExtra("promotionCode"));

        // the page's back arrow closes it
        Screens.click(page.findViewById(com.caltania.projectPCL.R.id.iv_back));
        assertTrue(page.isFinishing());
    }

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    @Test
    public void aCampaignLinkIsReportedToTheBankWhenTheOfferPageOpens() {
        BankServer server = StandIn.server();
        server.data().bank().remove("collectedMarketingData"); // only this test's reports (the rule puts the others back)
        MainMenuActivity menu = SelfServiceSteps.linkTapped("https://dl.lender.example/mc/20000438?utm_campaign=xmas");
        // Taps the menu entry labelled with the offer platform slogan, which starts
        // OfferPlatformActivity.
        Screens.tap(menu, menu.getString(com.caltania.projectPCL.R.string.offer_platform_slogan_menu));
        SelfServiceSteps.launch(SelfServiceSteps.started(menu, com.caltania.projectPCL.offer_platform.OfferPlatformActivity.class));
        StandIn.idleUntil(() -> server.data().bank().has("collectedMarketingData"));
        // The first report carries event DL_WWC and the full link, whose query still ends with the
        // campaign parameter.
        com.google.gson.JsonObject step = server.data().bank().getAsJsonArray("collectedMarketingData").get(0).getAsJsonObject();
        assertEquals("DL_WWC", step.get("event").getAsString());
        assertTrue(step.get("url").getAsString().endsWith("utm_campaign=xmas"));
    }
}
