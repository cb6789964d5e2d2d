/*
 * Runs a password flow as a chain of fragments, starting with VerifyPasswordFragment and pushing
 * the next screen on each PasswordConfirmView callback. showError stores the entered value in
 * password and opens SetPasswordFragment, and showMessage later hands that stored value to
 * PasswordConfirmFragment, so showError has to run first for the confirm screen to get a real
 * value. Each step is pushed onto the back stack, so back presses walk back through earlier
 * screens until the stack is empty, when a cancel dialog is shown instead.
 */
package com.caltania.projectPCL.login.password;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.login.FingerprintRegistrationFragment;
import com.valdenix.hcesdk.password.PasswordConfirmFragment;
import com.valdenix.hcesdk.password.PasswordConfirmView;
import com.valdenix.hcesdk.password.PasswordNotMatchFragment;
import com.valdenix.hcesdk.password.SetPasswordFragment;
import com.valdenix.hcesdk.password.VerifyPasswordFragment;
import com.valdenix.hcesdk.registration.RegistrationDoneFragment;
import com.valdenix.hcesdk.util.CommonUtils;

public class PasswordActivity extends PclBaseActivity implements PasswordConfirmView{

    /**
     * Holds the value last passed to showError; it stays "" until then, so a showMessage call
     * before any showError passes an empty password.
     */
    String password = "";

    @Override
    public void showMessage(String s) {
        // Pairs the incoming text with the stored password, so the confirm screen can compare
        // against what was entered on the set-password screen.
        replaceFragmentWithBackStack(PasswordConfirmFragment.newInstance(s,password),true);
    }

    @Override
    public PasswordConfirmView getSharedData() {
        // The activity itself is the shared callback target that its fragments talk to.
        return this;
    }

    @Override
    public void onPasswordSaved() {
        // The fingerprint step is offered only when the device check passes; otherwise the flow
        // skips straight to the done screen.
        if (CommonUtils.isFingerprintAvailable(this)) {
            replaceFragmentWithBackStack(FingerprintRegistrationFragment.newInstance(),true);
        } else {
            replaceFragmentWithBackStack(RegistrationDoneFragment.newInstance(),true);
        }
    }

    @Override
    public void showProgress() {
        // Pops the back stack using the confirm fragment's canonical class name as the entry name,
        // which returns the user to the screen before it.
        popBackStackByName(PasswordConfirmFragment.class.getCanonicalName());
    }

    @Override
    public void onBackPressed2(){
        // The dialog can't be dismissed by tapping outside it; "no" has no listener, so it only
        // closes the dialog.
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(getString(R.string.registration_cancelTitle))
                .setMessage(getString(R.string.registration_cancelMessage))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Branches on the tag from getFragmentTag: FORGET_PASSWORD and
                        // REGISTRATION break out to launch the main menu, RESET_PASSWORD only
                        // finishes, and any other tag does nothing.
                        switch (getFragmentTag()) {
                            case "FORGET_PASSWORD":
                                //go to home screen
                                break;
                            case "REGISTRATION":
                                // Before going home from registration, the stored preference and
                                // the analytics customer id are blanked and user properties are
                                // pushed again.
                                SharedPrefsHelper.putString(getApplicationContext(), "PREF_0004", "");
                                AnalyticsTracker.setCustomerId(getApplicationContext(), "");
                                AnalyticsTracker.setUserProperties(getApplicationContext());
                                break;
                            case "RESET_PASSWORD":
                                // Returns so that the main menu is not launched for this case.
                                finish();
                                return;
                            default:
                                return;
                        }
                        Intent intent = new Intent(PasswordActivity.this, MainMenuActivity.class);
                        // With CLEAR_TOP, if MainMenuActivity is already in the task, the
                        // activities above it are cleared.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.common_no), null)
                .show();
    }

    @Override
    public void onBackPressed() {
        // While the back stack holds entries, super pops the previous fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            //this is the last fragment
            onBackPressed2();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        // First screen of the flow; every later step is layered over it with
        // replaceFragmentWithBackStack.
        showFragment(VerifyPasswordFragment.newInstance());
    }

    @Override
    public void hideProgress() {
        // Goes straight to the done screen, without the fingerprint check that onPasswordSaved
        // makes.
        replaceFragmentWithBackStack(RegistrationDoneFragment.newInstance(),true);
    }

    @Override
    public void showError(String message) {
        // Stored before switching fragments so that a later showMessage can pass the same value
        // on.
        this.password = message;
        replaceFragmentWithBackStack(SetPasswordFragment.newInstanceWithPassword(message), true);
    }

    @Override
    public void clearFields() {
        // Pushed with back stack, so pressing back returns to the previous entry screen.
        replaceFragmentWithBackStack(PasswordNotMatchFragment.newInstance(), true);
    }
}
