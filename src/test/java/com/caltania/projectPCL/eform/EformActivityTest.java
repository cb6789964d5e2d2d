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
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu.NavMenuItem;
import stub.server.BankServer;
import stub.server.LoginHandler;
import testsupport.LoggedIn;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class EformActivityTest {

    private final JsonObject userBefore = LoginHandler.user(StandIn.server(), LoggedIn.USER).deepCopy();

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
        SelfServiceSteps.restore(LoginHandler.user(StandIn.server(), LoggedIn.USER), userBefore);
    }

    /** Drawer -> account amendment -> change of contact: log-on token, the e-form page with it, the saved change. */
    @Test
    public void theContactFormOpensWithItsTokenAndSaves() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        SelfServiceSteps.tapDrawer(hub, NavMenuItem.ACCOUNT_AMENDMENT);
        Activity eform = SelfServiceSteps.launch(SelfServiceSteps.started(hub, EformActivity.class));
        SelfServiceSteps.row(eform.findViewById(R.id.formRecyclerView), 0).performClick();

        Intent page = SelfServiceSteps.started(eform, WebViewActivity.class);
        assertEquals("STA_UPD_CUST_INFO", server.lastRequest("account/initAuthentication").str("functionId"));
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith(GlobalResources.getInstance().geteFormApiUrl() + "e_form_change_contact.html?Nahqzkiv="));
        Activity web = SelfServiceSteps.launch(page);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        assertTrue(SelfServiceSteps.fetch(url, null).contains("value=\"91234567\""));
        assertTrue(SelfServiceSteps.fetch(url, "mobileNo=98765432&email=new%40mail.example").startsWith("200 "));
        assertEquals("98765432", LoginHandler.user(server, LoggedIn.USER).get("mobileNo").getAsString());
        assertTrue(SelfServiceSteps.fetch(url.replaceAll("Nahqzkiv=.*", "Nahqzkiv=forged"), null).startsWith("403 "));
    }
}
