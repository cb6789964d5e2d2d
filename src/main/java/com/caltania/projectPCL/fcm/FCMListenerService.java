package com.caltania.projectPCL.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.caltania.projectPCL.main.MainApplication;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.messaging.FcmNotificationHandler;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * Both overrides call the superclass before handing on the payload.
 */
public final class FCMListenerService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        super.onMessageReceived(p0);
        FcmNotificationHandler fcmNotificationHandler = FcmNotificationHandler.INSTANCE;
        // Only the data payload is passed on; any notification title or body in the message is
        // not.
        Map<String, String> data = p0.getData();
        Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
        fcmNotificationHandler.handleMessage(this, data);
    }

    @Override
    public void onNewToken(String p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        super.onNewToken(p0);
        SharedPrefsHelper.putString(MainApplication.getInstance(), "PREF_0007", p0);
    }
}
