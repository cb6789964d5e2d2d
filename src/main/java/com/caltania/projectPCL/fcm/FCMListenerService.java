package com.caltania.projectPCL.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.caltania.projectPCL.main.MainApplication;
import com.valdenix.hcesdk.E8.m;
import com.valdenix.hcesdk.K7.b;
import com.valdenix.hcesdk.V6.k;

import java.util.Map;

/**
 * Both overrides call the superclass before handing on the payload.
 */
public final class FCMListenerService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage p0) {
        m.f(p0, "p0");
        super.onMessageReceived(p0);
        b fcmNotificationHandler = b.a_4;
        // Only the data payload is passed on; any notification title or body in the message is
        // not.
        Map<String, String> data = p0.getData();
        m.e(data, "getData(...)");
        fcmNotificationHandler.e(this, data);
    }

    @Override
    public void onNewToken(String p0) {
        m.f(p0, "p0");
        super.onNewToken(p0);
        k.l(MainApplication.getInstance(), "PREF_0007", p0);
    }
}
