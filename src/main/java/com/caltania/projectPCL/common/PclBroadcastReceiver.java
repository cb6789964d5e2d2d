/*
 * Forwards a received broadcast to an activity chosen by app state. The deep-link action always
 * goes to DeepLinkActivity; otherwise a non-empty session id leads to MobileBankingActivity, then
 * a completed start-up to MainMenuActivity, and anything else to SplashActivity. The chosen intent
 * takes the broadcast's action and categories and is started in a new task.
 */
package com.caltania.projectPCL.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.main.DeepLinkActivity;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.caltania.projectPCL.main.SplashActivity;

import java.util.Objects;

public class PclBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent nextIntent;
        if (Objects.equals(intent.getAction(), "INTENT_ACTION_DEEP_LINK")) {
            nextIntent = new Intent(context, DeepLinkActivity.class);
        } else if (!GlobalResources.getInstance().getSessionId().isEmpty()) {
            nextIntent = new Intent(context, MobileBankingActivity.class);
        } else if (GlobalResources.getInstance().getStartUpCompleted()) {
            nextIntent = new Intent(context, MainMenuActivity.class);
        } else {
            nextIntent = new Intent(context, SplashActivity.class);
        }
        // Copies the broadcast's action and categories onto the new intent; the target class set
        // above stays because FILL_IN_COMPONENT is not passed.
        nextIntent.fillIn(intent, Intent.FILL_IN_ACTION | Intent.FILL_IN_CATEGORIES);
        // A receiver's context is not an activity, so NEW_TASK is needed for startActivity to
        // launch from it.
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(nextIntent);
    }
}
