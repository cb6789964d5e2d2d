/*
 * Opens the change-of-contact e-form from the hub's account-amendment drawer item and follows the
 * token handoff. Tapping the first form row sends account/initAuthentication with function
 * STA_UPD_CUST_INFO. The WebViewActivity that starts gets a URL on the e-form API base that
 * carries the token. The test checks that the web view loads exactly that URL and that the page
 * served for it holds the user's contact details.
 */
package com.caltania.projectPCL.eform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.webview.WebViewActivity;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu.NavMenuItem;
import stub.server.BankServer;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class EformActivityTest {
    @Rule
    public final BankState bank = BankState.keep("accessTokens");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** Drawer -> account amendment -> change of contact: log-on token, the bank's e-form page with it in the web view. */
    @Test
    public void theContactFormOpensWithTheUsersTokenInTheWebView() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        SelfServiceSteps.tapDrawer(hub, NavMenuItem.ACCOUNT_AMENDMENT);
        Activity eform = SelfServiceSteps.launch(SelfServiceSteps.started(hub, EformActivity.class));
        // Row 0 of the form list is the change-of-contact form expected below.
        Screens.click(SelfServiceSteps.row(eform.findViewById(R.id.formRecyclerView), 0));

        Intent page = SelfServiceSteps.started(eform, WebViewActivity.class);
        assertEquals("STA_UPD_CUST_INFO", server.lastRequest("account/initAuthentication").str("functionId"));
        String url = page.getStringExtra("url");
        // The URL must be the GlobalResources e-form API base plus the page name and its token
        // query parameter; passing the URL as the failure message shows what was actually built.
        assertTrue(url, url.startsWith(GlobalResources.getInstance().geteFormApiUrl() + "e_form_change_contact.html?Nahqzkiv="));
        Activity web = SelfServiceSteps.launch(page);
        // The web view must load the intent's URL unchanged.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // the bank's e-form page takes the app's token: it shows the user's contact details to change
        assertTrue(SelfServiceSteps.fetch(url, null).contains("value=\"91234567\""));
    }
}
