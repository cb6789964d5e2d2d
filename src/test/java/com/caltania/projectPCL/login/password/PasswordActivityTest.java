package com.caltania.projectPCL.login.password;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.settings.SettingsActivity;
import com.valdenix.hcesdk.password.VerifyPasswordFragment;
import com.valdenix.hcesdk.settings.SettingsFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.FlowSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {
    @Rule
    public final BankState bank = BankState.keep("users");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    @Test
    public void changedPasswordIsTheOneTheLogInTakes() {
        FlowSteps.registeredTo(LoggedIn.USER);
        LoggedIn.nextScreen(LoggedIn.logIn(new Intent(), LoggedIn.PASSWORD)); // logged in: the hub opens
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get(); // the hub's settings item
        FlowSteps.tap(FlowSteps.shown(settings, SettingsFragment.class), R.id.ll_reset_password);
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, LoggedIn.nextScreen(settings)).setup().get();
        Fragment verify = FlowSteps.shown(password, VerifyPasswordFragment.class);
        FlowSteps.type(verify, R.id.editText_verify_password_password, LoggedIn.PASSWORD);
        FlowSteps.tap(verify, R.id.btn_ok);
        FlowSteps.newPassword(password, "Chan2026");
        StandIn.idleUntil(password::isFinishing);

        Intent hub = LoggedIn.nextScreen(LoggedIn.logIn(new Intent(), "Chan2026"));
        assertEquals(MobileBankingActivity.class.getName(), hub.getComponent().getClassName());
    }
}
