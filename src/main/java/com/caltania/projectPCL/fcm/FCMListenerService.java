/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message's data map is passed to the
 * SDK's notification handler with this service as context. Each refreshed registration token is
 * stored in shared preferences under "PREF_0007", using the application instance as context.
 */
package com.caltania.projectPCL.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.caltania.projectPCL.main.MainApplication;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.messaging.FcmNotificationHandler;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class FCMListenerService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The Kotlin-style null checks throw before any work is done if the framework ever passes
        // null.
        Intrinsics.checkNotNullParameter(remoteMessage, "p0");
        super.onMessageReceived(remoteMessage);
        FcmNotificationHandler fcmNotificationHandler = FcmNotificationHandler.INSTANCE;
        Map<String, String> data = remoteMessage.getData();
        Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
        // Only the key/value data payload is forwarded; the notification block of the message is
        // not read here.
        fcmNotificationHandler.handleMessage(this, data);
    }

    @Override
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "p0");
        super.onNewToken(token);
        // The application singleton is used rather than this service, so the preference is written
        // through the app-wide context.
        SharedPrefsHelper.putString(MainApplication.getInstance(), "PREF_0007", token);
    }
}
