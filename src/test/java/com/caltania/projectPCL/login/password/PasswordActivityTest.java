/*
 * Walks the password change reached from the hub: drawer Settings, then the settings fragment's
 * reset-password row, then PasswordActivity. PasswordActivity first shows VerifyPasswordFragment
 * for the current password and then SetPasswordFragment for the new one. SelfServiceSteps.started
 * and launch turn each started intent into the next live activity, and FlowSteps.shown waits for a
 * fragment before any tap or typing on it. One test checks that a fresh log-in accepts the new
 * password. The other checks that pressing back on the new-password step returns to the
 * current-password step.
 */
package com.caltania.projectPCL.login.password;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.settings.SettingsActivity;
import com.valdenix.hcesdk.password.SetPasswordFragment;
import com.valdenix.hcesdk.password.VerifyPasswordFragment;
import com.valdenix.hcesdk.settings.SettingsFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu.NavMenuItem;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.FlowSteps;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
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
        MobileBankingActivity hub = LoggedIn.hub();
        SelfServiceSteps.tapDrawer(hub, NavMenuItem.SETTINGS);
        SettingsActivity settings = SelfServiceSteps.launch(SelfServiceSteps.started(hub, SettingsActivity.class));
        FlowSteps.tap(FlowSteps.shown(settings, SettingsFragment.class), R.id.ll_reset_password);
        PasswordActivity password = SelfServiceSteps.launch(SelfServiceSteps.started(settings, PasswordActivity.class));
        Fragment verify = FlowSteps.shown(password, VerifyPasswordFragment.class);
        // The current password has to be the one the kept users data logs in with,
        // LoggedIn.PASSWORD, or the flow would not move on to the new-password step.
        FlowSteps.type(verify, R.id.editText_verify_password_password, LoggedIn.PASSWORD);
        FlowSteps.tap(verify, R.id.btn_ok);
        FlowSteps.newPassword(password, "Chan2026");
        // Waiting until PasswordActivity finishes means the change is done before the new log-in.
        StandIn.idleUntil(password::isFinishing);

        // Logging in with "Chan2026" must lead to the hub, which shows the bank now takes the
        // changed password.
        Intent next = LoggedIn.nextScreen(LoggedIn.logIn("Chan2026"));
        assertEquals(MobileBankingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backOnTheNewPasswordStepReturnsToTheCurrentPasswordStep() {
        MobileBankingActivity hub = LoggedIn.hub();
        SelfServiceSteps.tapDrawer(hub, NavMenuItem.SETTINGS);
        SettingsActivity settings = SelfServiceSteps.launch(SelfServiceSteps.started(hub, SettingsActivity.class));
        FlowSteps.tap(FlowSteps.shown(settings, SettingsFragment.class), R.id.ll_reset_password);
        PasswordActivity password = SelfServiceSteps.launch(SelfServiceSteps.started(settings, PasswordActivity.class));
        Fragment verify = FlowSteps.shown(password, VerifyPasswordFragment.class);
        FlowSteps.type(verify, R.id.editText_verify_password_password, LoggedIn.PASSWORD);
        FlowSteps.tap(verify, R.id.btn_ok);
        // The set-password step must be showing before back is pressed, so the back press starts
        // from that step.
        FlowSteps.shown(password, SetPasswordFragment.class);

        Screens.pressBack(password);
        // shown waits until the verify fragment is resumed with a view again; if it never comes
        // back, the loop fails on its time limit.
        FlowSteps.shown(password, VerifyPasswordFragment.class);
    }
}
