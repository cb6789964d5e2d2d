/*
 * Checks under Robolectric that the chat button on the logged-in hub opens a chat page that is
 * already logged on. The test logs in through LoggedIn.hub() and clicks the button. It then checks
 * both sides: the token request the BankServer from StandIn.server() received, and the
 * WebViewActivity intent the hub started. Finally it fetches the page at that intent's url, which
 * must greet the user by the display name the server holds for LoggedIn.USER.
 */
package com.caltania.projectPCL.common.views.component.fab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.webview.WebViewActivity;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import stub.server.LoginHandler;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class OmniChannelFABTest {
    @Rule
    public final BankState bank = BankState.keep("accessTokens");

    @After
    public void forgetImages() {
        // Runs after each test, so image requests queued on one test's hub do not carry over into
        // the next test.
        StandIn.forgetGlideRequests();
    }

    /** The hub's chat button: log-on token from account/initAuthentication, the chat page opened with it greets the user. */
    @Test
    public void theChatButtonOpensTheChatPageLoggedOn() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        Screens.click(hub.findViewById(R.id.expandableFab_omniChannelFAB));

        // The click only records an intent for WebViewActivity; its url extra is what the rest of
        // the test inspects.
        Intent chat = SelfServiceSteps.started(hub, WebViewActivity.class);
        // The token request is read back from the server by its path, and it must carry the chat's
        // functionId.
        assertEquals("OMNI_CHAT_WIDGET", server.lastRequest("account/initAuthentication").str("functionId"));
        Uri url = Uri.parse(chat.getStringExtra("url"));
        assertEquals("/eform/omni_chat.html", url.getPath());
        // The page must be opened as logged in, which shows up as loggedin=true in the url's
        // query.
        assertEquals("true", url.getQueryParameter("loggedin"));
        String page = SelfServiceSteps.fetch(url.toString(), null);
        // The greeting is matched against the displayName in the server's own record of the user,
        // not a fixed text.
        assertTrue(page, page.contains("Hello, " + LoginHandler.user(server, LoggedIn.USER).get("displayName").getAsString()));
    }
}
