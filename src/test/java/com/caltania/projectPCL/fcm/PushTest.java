/*
 * Delivers push messages through StandIn.push, reads what the shadowed NotificationManager then
 * holds, and follows a notification's tap through FcmTrampolineActivity to the screen it starts.
 * The tap intent comes from each notification's contentIntent, and LoggedIn.nextScreen reports
 * what the built trampoline started. The first test checks that a single notice becomes one
 * notification whose tap opens SplashActivity with SHOW_NOTICE_INTENT and the notice's title. The
 * second posts two notices and checks that tapping the newer one opens the app with the newer
 * title, not the first one's.
 */
package com.caltania.projectPCL.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.caltania.projectPCL.main.SplashActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.LoggedIn;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aNoticeInTheBackgroundBecomesANotificationThatOpensTheAppWithIt() {
        StandIn.push("notificationType", "NOTICE",
                "title", "Card notice",
                "message", "Your statement is ready.");

        Context context = RuntimeEnvironment.getApplication();
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The notification's content text must be the message, not the title; the title only shows
        // up later as an extra on the intent the tap leads to.
        assertEquals("Your statement is ready.", shadowOf(posted.get(0)).getContentText().toString());

        // The saved intent of the content PendingIntent is what a tap would send, so the test can
        // follow it without a real tap.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(FcmTrampolineActivity.class.getName(), tap.getComponent().getClassName());
        // Building and setting up the trampoline with that intent runs its start-up; nextScreen
        // returns the activity it started.
        Intent next = LoggedIn.nextScreen(Robolectric.buildActivity(FcmTrampolineActivity.class, tap).setup().get());
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SHOW_NOTICE_INTENT", next.getAction());
        assertEquals("Card notice", next.getStringExtra("title"));
    }

    /** Two notices in the background: tapping the newer notification opens the app with the newer notice. */
    @Test
    public void theNewerOfTwoNoticeNotificationsOpensTheAppWithTheNewerNotice() {
        StandIn.push("notificationType", "NOTICE",
                "title", "Card notice",
                "message", "Your statement is ready.");
        StandIn.push("notificationType", "NOTICE",
                "title", "Payment notice",
                "message", "Your payment is received.");

        Context context = RuntimeEnvironment.getApplication();
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, posted.size());
        // The test does not rely on the order getAllNotifications returns, so it picks the newer
        // notification by its message text.
        Notification newer = null;
        for (Notification n : posted) {
            // If no notification carries this message, newer stays null and reading its
            // contentIntent throws NullPointerException.
            if ("Your payment is received.".equals(shadowOf(n).getContentText().toString())) newer = n;
        }

        Intent tap = shadowOf(newer.contentIntent).getSavedIntent();
        Intent next = LoggedIn.nextScreen(Robolectric.buildActivity(FcmTrampolineActivity.class, tap).setup().get());
        assertEquals("SHOW_NOTICE_INTENT", next.getAction());
        assertEquals("Payment notice", next.getStringExtra("title"));
    }
}
