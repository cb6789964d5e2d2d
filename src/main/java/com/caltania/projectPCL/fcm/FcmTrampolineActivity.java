/*
 * Sends a notification tap on to the right screen and then closes itself. The target is chosen in
 * this order: a deep-link action goes to the deep-link screen; otherwise a non-empty session id
 * goes to mobile banking; otherwise completed start-up goes to the main menu; otherwise the splash
 * screen. The launching intent's action, data and extras are copied onto the target before it
 * starts.
 */
package com.caltania.projectPCL.fcm;

import android.content.Intent;
import android.os.Bundle;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.main.DeepLinkActivity;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.caltania.projectPCL.main.SplashActivity;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class FcmTrampolineActivity extends AppCompatActivity {
    public FcmTrampolineActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fcm_trampoline);
        if (this.getIntent() != null) {
            Intent intent;
            // The deep-link check comes first, so a deep link is routed there even while a session
            // is active.
            if (Objects.equals(this.getIntent().getAction(), "INTENT_ACTION_DEEP_LINK")) {
                intent = new Intent(this, DeepLinkActivity.class);
            } else if (!GlobalResources.getInstance().getSessionId().isEmpty()) {
                intent = new Intent(this, MobileBankingActivity.class);
            } else if (GlobalResources.getInstance().getStartUpCompleted()) {
                intent = new Intent(this, MainMenuActivity.class);
            } else {
                intent = new Intent(this, SplashActivity.class);
            }

            // FILL_IN_ACTION and FILL_IN_DATA make the original action and data URI replace the
            // target's, which are unset here; extras are merged in by fillIn as well.
            intent.fillIn(this.getIntent(), Intent.FILL_IN_ACTION | Intent.FILL_IN_DATA);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
            // Finishing keeps this pass-through screen off the back stack.
            this.finish();
        }

    }
}
