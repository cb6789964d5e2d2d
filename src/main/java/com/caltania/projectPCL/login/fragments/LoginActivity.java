package com.caltania.projectPCL.login.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.login.registration.RegistrationActivity;
import com.valdenix.hcesdk.M7.d;
import com.valdenix.hcesdk.M7.f;
import com.valdenix.hcesdk.N.a;
import com.valdenix.hcesdk.U6.c;
import com.valdenix.hcesdk.Y.b1;

/**
 * Login screen, also reused for the offer platform flow when the loginToOfferPlatform extra is
 * true.
 */
public class LoginActivity extends c implements com.valdenix.hcesdk.M7.e {

    private boolean offerPlatform = false;

    /**
     * Every branch below reads this value, so offerPlatform has to be set before its first use in
     * onCreate.
     */
    @Override
    public String O3() {
        if (offerPlatform)
            return "OFFER_PLATFORM_PROMOTION";
        else
            return "LOGIN";
    }

    @Override
    public com.valdenix.hcesdk.M7.e y0() {
        return this;
    }

    /**
     * In the offer platform flow the caller gets RESULT_OK and this screen closes. Otherwise
     * mobile banking starts in a new task and all earlier screens are cleared.
     */
    @Override
    public void b4() {
        if (O3().equalsIgnoreCase("OFFER_PLATFORM_PROMOTION")) {
            setResult(RESULT_OK);
            finish();
        } else {
            /* If login is successful, go to mobile banking */
            Intent intent = new Intent(this, MobileBankingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.fillIn(getIntent(), Intent.FILL_IN_DATA);
            startActivity(intent);
        }
    }

    @Override
    public void l() {
        /* For forgot password, go to Registration Activity directly */
        Intent intent = new Intent(this, RegistrationActivity.class);
        intent.putExtra("functionID", "FORGET_PASSWORD");
        if (O3().equalsIgnoreCase("OFFER_PLATFORM_PROMOTION")) {
            intent.putExtra("functionID", "FORGET_PASSWORD");
        }
        startActivity(intent);
    }

    @Override
    public void n1(String msg) {
        N5(d.K2(msg));
    }

    @Override
    public void s0() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        com.valdenix.hcesdk.V6.e.b();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.valdenix.hcesdk.V6.e.t(this, "login", "omc_login_view");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // With no intent the defaults apply: dismiss to the main menu and skip the offer platform.
        boolean dismissToMainMenu = true;
        if(getIntent() != null){
            dismissToMainMenu = getIntent().getBooleanExtra("dismissToMainMenu", true);
            offerPlatform = getIntent().getBooleanExtra("loginToOfferPlatform", false);
        }

        // This check must come after the extras are read, because O3 depends on offerPlatform.
        if (O3().equalsIgnoreCase("OFFER_PLATFORM_PROMOTION")) {
            /* Change bar colours for the offer platform */
            Window window = getWindow();
            View decorView = window.getDecorView();
            b1 wic = new b1(window, decorView);
            wic.d(true);
            window.setStatusBarColor(a.c( this, R.color.offer_platform_grey));
            B1().d(a.c( this, R.color.offer_platform_grey));
            B1().g(a.c( this, R.color.common_firstColor_black));
        }

        N5(f.Y2(dismissToMainMenu,offerPlatform));
    }
}
