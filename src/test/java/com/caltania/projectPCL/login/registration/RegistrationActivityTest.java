package com.caltania.projectPCL.login.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.valdenix.hcesdk.login.FingerprintRegistrationFragment;
import com.valdenix.hcesdk.registration.RegistrationDoneFragment;
import com.valdenix.hcesdk.registration.RegistrationFailFragment;
import com.valdenix.hcesdk.registration.RegistrationFormFragment;
import com.valdenix.hcesdk.registration.RegistrationPreCheckFragment;
import com.valdenix.hcesdk.sms.SmsVerificationFragment;

import androidx.fragment.app.Fragment;

import missions.MissionCache;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import stub.server.BankServer;
import stub.server.LoginHandler;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.FlowSteps;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    /**
     * Built with the "users" key, the rule wraps every test. The tests here add a user, change a
     * user's password and raise a user's fail count.
     */
    @Rule
    public final BankState bank = BankState.keep("users");

    @After
    public void forgetImages() {
        // As an @After method it runs after every test, whether the test passed or failed.
        StandIn.forgetGlideRequests();
    }

    /** The main menu's register button: the form with this ID number, date of birth and mobile number, confirmed. */
    static RegistrationActivity register(String idNo, int year, int month, int day, String mobileNo) {
        // Clicking the menu's login button must start RegistrationActivity; started() picks that
        // intent out of what the menu started, and launch() builds the activity from it.
        MainMenuActivity menu = SelfServiceSteps.mainMenu();
        Screens.click(menu.findViewById(R.id.button_main_menu_login));
        RegistrationActivity reg = SelfServiceSteps.launch(SelfServiceSteps.started(menu, RegistrationActivity.class));
        // The pre-check fragment must be the one on screen before fields are typed into it. The
        // date of birth is not typed: it is set through the picker that tapping its layout opens.
        Fragment form = FlowSteps.shown(reg, RegistrationPreCheckFragment.class);
        FlowSteps.type(form, R.id.input_hkid, idNo);
        FlowSteps.tap(form, R.id.layout_registration_dateOfBirth);
        // Months are 1-based here (2 is February), the same convention as LostCardActivityTest,
        // which adds 1 to Calendar.MONTH before calling pickDate.
        FlowSteps.pickDate(year, month, day);
        FlowSteps.type(form, R.id.input_mobile_no, mobileNo);
        FlowSteps.tap(form, R.id.button_registration_pre_confirm);
        // The activity is returned still open, so callers can go on to the OTP screen or, with
        // mismatched details, check the fail screen.
        FlowSteps.confirm();
        return reg;
    }

    /** The OTP screen: the code the stand-in issued. */
    static void smsCode(RegistrationActivity reg, BankServer server) {
        Fragment otp = FlowSteps.shown(reg, SmsVerificationFragment.class);
        // The code typed is the one the server's OTP source issued last, so a wrong call order
        // types a stale code or none at all.
        FlowSteps.type(otp, R.id.editText_sms_password, server.otp().lastCode());
        FlowSteps.tap(otp, R.id.button_sms_ok);
    }

    /** The OTP screen, then the new password twice. */
    private static void otpThenPassword(RegistrationActivity reg, BankServer server, String password) {
        // The order is fixed: the new-password step only follows an accepted OTP.
        smsCode(reg, server);
        FlowSteps.newPassword(reg, password);
    }

    @Test
    public void registrationSetsAPasswordTheLogInThenAccepts() {
        // The server is taken before the flow starts so the test can read the OTP and the stored
        // user from it later.
        BankServer server = StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        // Permission granted, hardware detected and one enrolled fingerprint: under this setup the
        // flow reaches FingerprintRegistrationFragment, which the test then dismisses with "enable
        // later".
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);

        RegistrationActivity reg = register("B2345671", 1990, 2, 20, "98765432");
        otpThenPassword(reg, server, "Wong2468");
        FlowSteps.tap(FlowSteps.shown(reg, FingerprintRegistrationFragment.class), R.id.button_fingerPrint_registration_enable_later);
        FlowSteps.tap(FlowSteps.shown(reg, RegistrationDoneFragment.class), R.id.button_registration_done_ok);

        // After "done" the next screen is the login activity, and the server must now hold user
        // "wong02".
        Intent login = LoggedIn.nextScreen(reg);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNotNull(LoginHandler.user(server, "wong02"));
        // Logging in with the password just set must lead to the hub, MobileBankingActivity.
        Intent hub = LoggedIn.nextScreen(LoggedIn.logIn(login, "Wong2468"));
        assertEquals(MobileBankingActivity.class.getName(), hub.getComponent().getClassName());
        LoggedIn.hub(hub);
        // The test ends only once MissionCache exists and reports data, the last hub load it
        // checks.
        StandIn.idleUntil(() -> MissionCache.getExistingInstance() != null && MissionCache.getExistingInstance().hasData());
    }

    @Test
    public void forgottenPasswordIsReplacedAndTheOldOneRefused() {
        BankServer server = StandIn.server();
        // The forgotten-password route launches RegistrationActivity straight into
        // RegistrationFormFragment, not the pre-check fragment register() uses; the header text
        // proves which mode is shown.
        RegistrationActivity reg = SelfServiceSteps.launch(LoggedIn.forgottenPassword());
        Fragment form = FlowSteps.shown(reg, RegistrationFormFragment.class);
        assertTrue(Screens.texts(form.requireView()).contains(reg.getString(R.string.registration_header_forgotPassword)));
        FlowSteps.type(form, R.id.input_hkid, "A1234563"); // a valid ID opens the date picker
        FlowSteps.pickDate(1985, 6, 15);
        FlowSteps.type(form, R.id.input_mobile_no, "91234567");
        // This form has its own confirm button id, different from the pre-check form's.
        FlowSteps.tap(form, R.id.button_registration_form_confirm);
        FlowSteps.confirm();
        otpThenPassword(reg, server, "Newpw123");
        Fragment done = FlowSteps.shown(reg, RegistrationDoneFragment.class);
        // The expected header is the done-header format string with the app name filled in.
        assertTrue(Screens.texts(done.requireView()).contains(String.format(reg.getString(R.string.registration_done_header), reg.getString(R.string.common_app_name))));
        FlowSteps.tap(done, R.id.button_registration_done_ok);

        // the old password is now a wrong one: the login screen says so and the bank counts the failure
        LoginActivity old = LoggedIn.logIn(SelfServiceSteps.started(reg, LoginActivity.class), LoggedIn.PASSWORD);
        // The header changes only after the login reply is handled, so it is polled rather than
        // read at once.
        TextView header = old.findViewById(R.id.textView_login_header1);
        StandIn.idleUntil(() -> old.getString(R.string.login_wrongPasswordLabel).contentEquals(header.getText()));
        assertEquals(old.getString(R.string.login_failMessage), ((TextView) old.findViewById(R.id.textView_login_header2)).getText().toString());
        // One wrong attempt must leave exactly 1 in the user's stored "fails" count.
        assertEquals(1, LoginHandler.user(server, LoggedIn.USER).get("fails").getAsInt());
        // The new password then succeeds and reaches the hub.
        Intent hub = LoggedIn.nextScreen(LoggedIn.logIn("Newpw123"));
        assertEquals(MobileBankingActivity.class.getName(), hub.getComponent().getClassName());
    }

    @Test
    public void detailsTheBankCannotMatchShowTheHotline() {
        StandIn.server();
        RegistrationActivity reg = register("B2345671", 1991, 2, 20, "98765432"); // not the customer's birthday
        Fragment fail = FlowSteps.shown(reg, RegistrationFailFragment.class);
        // The fail screen's hotline field must read exactly this string.
        assertEquals("2888 0000", ((TextView) fail.requireView().findViewById(R.id.tv_hotline)).getText().toString());
    }
}
