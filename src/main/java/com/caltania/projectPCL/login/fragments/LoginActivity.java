package com.caltania.projectPCL.login.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.login.registration.RegistrationActivity;
import com.valdenix.hcesdk.login.LoginFailFragment;
import com.valdenix.hcesdk.login.LoginFragment;
import com.valdenix.hcesdk.login.LoginNavigator;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.base.PclBaseActivity;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Hosts the SDK login fragments and acts as their navigator. A launch extra selects the normal
 * login flow or the offer-platform flow; the choice is exposed as the fragment tag, and callbacks
 * branch on that tag. In offer-platform mode, a successful login returns RESULT_OK to the caller.
 * Otherwise it starts mobile banking in a fresh task.
 */
public class LoginActivity extends PclBaseActivity implements LoginNavigator {

    /**
     * Set only in onCreate from the "loginToOfferPlatform" extra; every tag-based branch depends
     * on it.
     */
    private boolean offerPlatform = false;

    @Override
    public String getFragmentTag() {
        if (offerPlatform)
            return "OFFER_PLATFORM_PROMOTION";
        else
            return "LOGIN";
    }

    @Override
    public Object getSharedData() {
        // Hands the activity itself to fragments as their shared data object.
        return this;
    }

    @Override
    public void onLoginSucceeded() {
        if (getFragmentTag().equalsIgnoreCase("OFFER_PLATFORM_PROMOTION")) {
            setResult(RESULT_OK);
            finish();
        } else {
            /* If login is successful, go to mobile banking */
            Intent intent = new Intent(this, MobileBankingActivity.class);
            // NEW_TASK with CLEAR_TASK removes this login screen and everything under it, so Back
            // from mobile banking cannot return to login.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Only the data URI is carried over, so a link that opened login is still available to
            // mobile banking.
            intent.fillIn(getIntent(), Intent.FILL_IN_DATA);
            startActivity(intent);
        }
    }

    @Override
    public void onForgotPassword() {
        /* For forgot password, go to Registration Activity directly */
        Intent intent = new Intent(this, RegistrationActivity.class);
        intent.putExtra("functionID", "FORGET_PASSWORD");
        if (getFragmentTag().equalsIgnoreCase("OFFER_PLATFORM_PROMOTION")) {
            intent.putExtra("functionID", "FORGET_PASSWORD");
        }
        startActivity(intent);
    }

    @Override
    public void onLoginFailed(String msg) {
        // A failure replaces the login fragment with the failure fragment showing the message.
        showFragment(LoginFailFragment.newInstance(msg));
    }

    @Override
    public void onRetry() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving login by Back also drops any pending deep link held by the tracker.
        com.valdenix.hcesdk.analytics.AnalyticsTracker.clearDeeplink();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.valdenix.hcesdk.analytics.AnalyticsTracker.logEvent(this, "login", "omc_login_view");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        boolean dismissToMainMenu = true;
        if(getIntent() != null){
            // Both extras must be read before the tag check below, because the tag is derived from
            // offerPlatform; without an intent the defaults are true and false.
            dismissToMainMenu = getIntent().getBooleanExtra("dismissToMainMenu", true);
            offerPlatform = getIntent().getBooleanExtra("loginToOfferPlatform", false);
        }

        if (getFragmentTag().equalsIgnoreCase("OFFER_PLATFORM_PROMOTION")) {
            /* Change bar colours for the offer platform */
            Window window = getWindow();
            View decorView = window.getDecorView();
            WindowInsetsControllerCompat wic = new WindowInsetsControllerCompat(window, decorView);
            wic.setAppearanceLightStatusBars(true);
            window.setStatusBarColor(ContextCompat.getColor( this, R.color.offer_platform_grey));
            // The toolbar and title colours go through the base activity's navigator, while the
            // status bar is set directly on the window.
            getNavigator().setToolbarColor(ContextCompat.getColor( this, R.color.offer_platform_grey));
            getNavigator().setTitleColor(ContextCompat.getColor( this, R.color.common_firstColor_black));
        }

        showFragment(LoginFragment.newInstance(dismissToMainMenu,offerPlatform));
    }
}
