package com.caltania.projectPCL.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.common.models.GlobalResources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import testsupport.LoggedIn;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    @Test
    public void passwordLogInOpensTheHubWithTheUsersCards() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        assertNotNull(server.sessions().get(GlobalResources.getInstance().getSessionId()));
        assertEquals("Wewa Platinum Card", AccountSummary.getInstance(hub).getPersonalCreditCards().getCreditCards().get(0).getCardName());
    }
}
