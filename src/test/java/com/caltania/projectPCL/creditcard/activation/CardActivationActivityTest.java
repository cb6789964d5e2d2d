package com.caltania.projectPCL.creditcard.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.valdenix.hcesdk.directregister.DirectRegisterFragment;
import com.valdenix.hcesdk.password.PasswordConfirmFragment;
import com.valdenix.hcesdk.password.SetPasswordFragment;
import com.valdenix.hcesdk.registration.RegistrationDoneFragment;
import com.valdenix.hcesdk.registration.RegistrationFormFragment;
import com.valdenix.hcesdk.sms.SmsVerificationFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import stub.server.LoginHandler;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class CardActivationActivityTest {

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    @Test
    public void activatedCardThenRegistrationShowsTheCardAfterLogIn() {
        BankServer server = StandIn.server();
        GlobalResources.getInstance().setSessionId(""); // not logged in, as from the main menu's drawer
        CardActivationActivity activation = Robolectric.buildActivity(CardActivationActivity.class).setup().get();
        Fragment form = Screens.shown(activation, RegistrationFormFragment.class);
        Screens.type(form, R.id.input_card_no, "4000555566667777");
        Screens.type(form, R.id.editText_registration_expiryDate_month, "08");
        Screens.type(form, R.id.editText_registration_expiryDate_year, "29");
        Screens.type(form, R.id.input_cvv, "321");
        Screens.type(form, R.id.input_hkid, "E5678904"); // a valid ID opens the date picker
        Screens.pickDate(1978, 11, 3);
        Screens.type(form, R.id.input_mobile_no, "56781234");
        Screens.tap(form, R.id.button_registration_form_confirm);
        Screens.confirm();
        Fragment otp = Screens.shown(activation, SmsVerificationFragment.class);
        Screens.type(otp, R.id.editText_sms_password, server.otp().lastCode());
        Screens.tap(otp, R.id.button_sms_ok);
        Screens.tap(Screens.shown(activation, DirectRegisterFragment.class), R.id.btn_direct_register);
        Fragment set = Screens.shown(activation, SetPasswordFragment.class);
        Screens.type(set, R.id.editText_set_password_password, "Hock1978");
        Screens.tap(set, R.id.button_set_password_ok);
        Fragment confirm = Screens.shown(activation, PasswordConfirmFragment.class);
        Screens.type(confirm, R.id.editText_confirm_password_password, "Hock1978");
        Screens.tap(confirm, R.id.button_confirm_password_ok);
        Screens.tap(Screens.shown(activation, RegistrationDoneFragment.class), R.id.button_registration_done_ok);

        Intent login = Screens.next(activation);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(server.data().bank().getAsJsonArray("issuedCards").isEmpty());
        Intent hub = Screens.next(LoggedIn.logIn(login, "Hock1978"));
        assertEquals(MobileBankingActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals("4000 **** **** 7777", LoginHandler.cards(server, "ho04").get(0).get("partialCardNo").getAsString());
    }
}
