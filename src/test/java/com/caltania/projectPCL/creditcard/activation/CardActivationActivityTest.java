/*
 * Drives card activation from the main menu's drawer through the activation form, the SMS code,
 * direct registration and a new password, then logs in with that password. Each step finds the
 * shown fragment in the activation activity and types or taps in it. The SMS code is read back
 * from the server's OTP record, so the code and its check stay in step. The BankState rule is
 * given the collections this flow writes to (users, cards, issuedCards, collectedMarketingData).
 */
package com.caltania.projectPCL.creditcard.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.valdenix.hcesdk.directregister.DirectRegisterFragment;
import com.valdenix.hcesdk.nav.NavItem;
import com.valdenix.hcesdk.registration.RegistrationDoneFragment;
import com.valdenix.hcesdk.registration.RegistrationFormFragment;
import com.valdenix.hcesdk.sms.SmsVerificationFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import stub.server.LoginHandler;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.FlowSteps;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class CardActivationActivityTest {
    @Rule
    public final BankState bank = BankState.keep("users", "cards", "issuedCards", "collectedMarketingData");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    @Test
    public void activatedCardThenRegistrationShowsTheCardAfterLogIn() {
        // The same server instance is read after the flow for the OTP code, the issued cards and
        // the user's cards.
        BankServer server = StandIn.server();
        MainMenuActivity menu = SelfServiceSteps.mainMenu();
        SelfServiceSteps.tapDrawer(menu, NavItem.CARD_ACTIVATION);
        CardActivationActivity activation = SelfServiceSteps.launch(SelfServiceSteps.started(menu, CardActivationActivity.class));
        Fragment form = FlowSteps.shown(activation, RegistrationFormFragment.class);
        // The shared registration form must show the activation-specific message, which shows it
        // opened in activation mode.
        assertTrue(Screens.texts(form.requireView()).contains(activation.getString(R.string.card_activation_form_message)));
        FlowSteps.type(form, R.id.input_card_no, "4000555566667777");
        FlowSteps.type(form, R.id.editText_registration_expiryDate_month, "08");
        FlowSteps.type(form, R.id.editText_registration_expiryDate_year, "29");
        FlowSteps.type(form, R.id.input_cvv, "321");
        FlowSteps.type(form, R.id.input_hkid, "E5678904"); // a valid ID opens the date picker
        FlowSteps.pickDate(1978, 11, 3);
        FlowSteps.type(form, R.id.input_mobile_no, "56781234");
        FlowSteps.tap(form, R.id.button_registration_form_confirm);
        FlowSteps.confirm();
        Fragment otp = FlowSteps.shown(activation, SmsVerificationFragment.class);
        // lastCode is the most recent code the server sent, here the one sent for this form.
        FlowSteps.type(otp, R.id.editText_sms_password, server.otp().lastCode());
        FlowSteps.tap(otp, R.id.button_sms_ok);
        FlowSteps.tap(FlowSteps.shown(activation, DirectRegisterFragment.class), R.id.btn_direct_register);
        FlowSteps.newPassword(activation, "Hock1978");
        FlowSteps.tap(FlowSteps.shown(activation, RegistrationDoneFragment.class), R.id.button_registration_done_ok);

        // After registration is done, the next screen must be log-in, not the hub.
        Intent login = LoggedIn.nextScreen(activation);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Registration leaves issuedCards empty.
        assertTrue(server.data().bank().getAsJsonArray("issuedCards").isEmpty());
        Intent hub = LoggedIn.nextScreen(LoggedIn.logIn(login, "Hock1978"));
        assertEquals(MobileBankingActivity.class.getName(), hub.getComponent().getClassName());
        // The card typed as 4000555566667777 comes back masked with only its first four and last
        // four digits, 4000 and 7777, as the first card of user ho04.
        assertEquals("4000 **** **** 7777", LoginHandler.cards(server, "ho04").get(0).get("partialCardNo").getAsString());
    }
}
