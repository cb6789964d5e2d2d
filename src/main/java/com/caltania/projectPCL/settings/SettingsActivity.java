/*
 * Hosts the settings list (SettingsFragment) and acts as its SettingsNavigator, turning fragment
 * actions into fragment swaps or activity launches. The nickname change (3001) and payment PIN
 * reset (3002) are started for result. On RESULT_OK they set the boolean extras "restart" or
 * "refresh" on this activity's own intent, which is then returned as this activity's RESULT_OK. A
 * language change sets "restart" the same way. A PARAM_REQUEST_METHOD extra equal to
 * "PARAM_RESET_PASSWORD" opens password reset straight away.
 */
package com.caltania.projectPCL.settings;

import android.content.Intent;
import android.os.Bundle;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.login.password.PasswordActivity;
import com.caltania.projectPCL.main.SplashActivity;
import com.caltania.projectPCL.payment.new_card.PaymentNewCardActivity;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.settings.DeregistrationFragment;
import com.valdenix.hcesdk.settings.SettingsFragment;
import com.valdenix.hcesdk.settings.SettingsNavigator;
import com.valdenix.hcesdk.util.ViewUtilsKt;

public class SettingsActivity extends PclBaseActivity implements SettingsNavigator {

    @Override
    public void openDeregistration() {
        replaceFragmentWithBackStack(DeregistrationFragment.newInstance(), true);
    }

    @Override
    public SettingsNavigator getSharedData() {
        return this;
    }

    @Override
    public void onDeregistrationSuccess() {
        Intent intent = new Intent(this, SplashActivity.class);
        // With CLEAR_TOP, a SplashActivity already in the task is brought forward and the
        // activities above it are finished. Otherwise a new instance starts on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void openResetPassword() {
        Intent intent = new Intent(SettingsActivity.this, PasswordActivity.class);
        // The mode is sent as the functionID extra. The activity is not started for result, so no
        // flag is set when it ends.
        intent.putExtra("functionID", "RESET_PASSWORD");
        startActivity(intent);
    }

    @Override
    public void recreateView() {
        // Relaunches the same intent without animation, then finishes. Flags already written by
        // setResultFlag live in getIntent(), so the new copy starts with them.
        startActivity(getIntent());
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void applyLanguage() {
        setResultFlag("restart");
    }

    @Override
    public void openResetPaymentPin() {
        Intent intent = new Intent(this, PaymentNewCardActivity.class);
        intent.putExtra("PARAM_RESET_PAYMENT_PIN", true);
        // The enum is sent as its ordinal, so the receiver must decode with the same constant
        // order; reordering FilterOption changes the number.
        intent.putExtra("FILTER_PROVISIONED_OPTION", PaymentNewCardActivity.FilterOption.FILTER_PROVISIONED.ordinal());
        startActivityForResult(intent, 3002);
    }

    @Override
    public void openChangeNickname() {
        Intent intent = new Intent(this, ChangeNameActivity.class);
        startActivityForResult(intent, 3001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3001:
                if (resultCode == RESULT_OK) {
                    setResultFlag("restart");
                }
                break;
            case 3002:
                if (resultCode == RESULT_OK) {
                    setResultFlag("refresh");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ViewUtilsKt.setDialogButtonsEnabled(this, true);

        showFragment(SettingsFragment.newInstance(false));

        String requestMethod = getIntent().getStringExtra("PARAM_REQUEST_METHOD");
        // The null check on savedInstanceState keeps this to first creation, so it does not fire
        // after recreation from saved state. The match ignores case.
        if( savedInstanceState == null && requestMethod != null && requestMethod.equalsIgnoreCase("PARAM_RESET_PASSWORD")) {
            // Removing the extra stops recreateView, which relaunches getIntent(), from opening
            // password reset again.
            getIntent().removeExtra("PARAM_REQUEST_METHOD");
            openResetPassword();
        }
    }

    /**
     * Flags build up on one intent. After both a nickname change and a PIN reset, "restart" and
     * "refresh" are both true. Each call sets RESULT_OK again with that intent.
     */
    private void setResultFlag(String key) {
        Intent intent = getIntent();
        intent.putExtra(key, true);
        setResult(RESULT_OK, intent);
    }

}
