/*
 * Logs in against the kept "users" bank data. A correct password must reach the hub, leave a
 * session on the test server under the session id the app holds, and load the user's first card. A
 * wrong password must show the wrong-password header, empty the password field and leave OK
 * disabled.
 */
package com.caltania.projectPCL.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.caltania.projectPCL.R;

import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.login.fragments.LoginActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final BankState bank = BankState.keep("users");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    @Test
    public void passwordLogInOpensTheHubWithTheUsersCards() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        // The session id that GlobalResources holds after log-in must match a session the server
        // keeps.
        assertNotNull(server.sessions().get(GlobalResources.getInstance().getSessionId()));
        assertEquals("Wewa Platinum Card", AccountSummary.getInstance(hub).getPersonalCreditCards().getCreditCards().get(0).getCardName());
    }

    @Test
    public void aWrongPasswordClearsTheFieldAndLeavesLogInOff() {
        StandIn.server();
        LoginActivity login = LoggedIn.logIn("Wrong123");
        TextView header = login.findViewById(R.id.textView_login_header1);
        // The loop runs until the header shows the wrong-password label, so the test does not
        // depend on how many looper turns the reply takes.
        StandIn.idleUntil(() -> login.getString(R.string.login_wrongPasswordLabel).contentEquals(header.getText()));
        assertEquals("", ((TextView) login.findViewById(R.id.editText_login_password)).getText().toString());
        // The field is empty, so OK stays disabled until a new password is typed.
        assertFalse(login.findViewById(R.id.button_login_ok).isEnabled());
    }
}
