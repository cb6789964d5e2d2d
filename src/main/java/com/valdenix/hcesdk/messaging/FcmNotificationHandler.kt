/*
 * Routes an incoming FCM data map by its notificationType field to one of several handlers, then
 * sets or clears the launcher badge from its Badge field. Each handler asks ForegroundOobChecker
 * whether the app is in the foreground. If so, it sends a LocalBroadcastManager broadcast whose
 * action names the event. Otherwise it builds an explicit FcmTrampolineActivity intent carrying
 * the same action and data and passes it to postNotification. DEEP_LINK payloads are further split
 * by the URI's last path segment. Separately, fetchToken obtains the FCM registration token
 * asynchronously and saves it through SharedPrefsHelper.
 */
package com.valdenix.hcesdk.messaging

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.caltania.projectPCL.R
import com.caltania.projectPCL.fcm.FcmTrampolineActivity
import com.caltania.projectPCL.main.MainApplication
import android.app.NotificationChannel
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import me.leolin.shortcutbadger.ShortcutBadger
import com.valdenix.hcesdk.analytics.SharedPrefsHelper
import com.valdenix.hcesdk.events2.ForegroundOobChecker
import com.valdenix.hcesdk.util.DebugLog

/**
 * Turns an FCM data payload into local broadcasts (app in foreground)
 * or system notifications (app in background).
 */
object FcmNotificationHandler {

    var token: String = ""

    /**
     * Dispatches on `notificationType` and updates the launcher badge from `Badge`.
     */
    public fun handleMessage(context: Context, payload: Map<String, String>) {
        // A missing title or message becomes an empty string, so every handler gets non-null text,
        // while badge and type stay nullable so that absence can be told apart.
        val title = payload["title"].orEmpty()
        val message = payload["message"].orEmpty()
        val badge = payload["Badge"]
        val notificationType = payload["notificationType"]

        // A null or unrecognized type matches no branch, so nothing is shown, but the badge update
        // below still runs.
        when (notificationType) {
            "NOTICE" -> showNotice(context, title, message)
            "INSTANT" -> showDrawingChanceNotice(context, title, message)
            "ACTION" -> {
                // Both action fields default to empty strings when absent and are passed through
                // unchanged.
                val actionRef = payload["action_ref"].orEmpty()
                val actionVal = payload["action_val"].orEmpty()
                showActionNotice(context, title, message, actionRef, actionVal)
            }
            "DEEP_LINK" -> {
                // DEEP_LINK reuses the action_val key to carry its URL.
                val deepLinkUrl = payload["action_val"].orEmpty()
                handleDeepLink(context, title, message, deepLinkUrl)
            }
        }

        // Badge "5" sets the count to 5, and "0" removes the badge. A non-numeric value such as
        // "five", or an absent key, leaves the badge untouched.
        if (badge != null) {
            val badgeCount = badge.toIntOrNull()
            if (badgeCount != null) {
                if (badgeCount != 0) {
                    ShortcutBadger.applyCount(MainApplication.getInstance(), badgeCount)
                } else {
                    ShortcutBadger.removeCount(MainApplication.getInstance())
                }
            }
        }
    }

    /**
     * Requests the FCM registration token and stores it in preferences.
     */
    public fun fetchToken() {
        // Returns at once; onTokenFetchComplete runs later, when the Firebase task completes.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task -> onTokenFetchComplete(task) }
    }

    private fun onTokenFetchComplete(task: Task<String>) {
        // On failure the error is logged and nothing is written to preferences.
        if (!task.isSuccessful) {
            Log.e("Messaging", "Fetching FCM registration token failed", task.exception)
            return
        }
        val token = task.result
        Log.d("Messaging", "Messaging ID: $token")
        // The token is written to the debug log first and then saved under the PREF_0007 key.
        SharedPrefsHelper.putString(MainApplication.getInstance(), "PREF_0007", token)
    }

    // region notificationType branches

    private fun showNotice(context: Context, title: String, message: String) {
        // Any exception from building, broadcasting or posting is logged and swallowed, so
        // handleMessage still reaches the badge update.
        try {
            val intent: Intent
            // Foreground delivery goes only to in-process receivers registered for this action; no
            // system notification is posted.
            if (ForegroundOobChecker.instance.isForeground()) {
                intent = Intent("SHOW_NOTICE_INTENT")
                intent.putExtra("title", title)
                intent.putExtra("message", message)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            } else {
                intent = Intent(context, FcmTrampolineActivity::class.java)
                intent.action = "SHOW_NOTICE_INTENT"
                intent.putExtra("title", title)
                intent.putExtra("message", message)
                // Besides travelling on the intent, the extras bundle is handed to MainApplication
                // through setPendingExtras before the notification is posted.
                MainApplication.getInstance().setPendingExtras(intent.extras)
                postNotification(context, intent, message)
            }
        } catch (e: Exception) {
            DebugLog.logException(e)
        }
    }

    private fun showDrawingChanceNotice(context: Context, title: String, message: String) {
        try {
            val intent: Intent
            if (ForegroundOobChecker.instance.isForeground()) {
                // The same two-branch shape as showNotice, with its own action string for
                // receivers and the trampoline activity.
                intent = Intent("SHOW_DRAWING_CHANCE_INTENT")
                intent.putExtra("title", title)
                intent.putExtra("message", message)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            } else {
                intent = Intent(context, FcmTrampolineActivity::class.java)
                intent.action = "SHOW_DRAWING_CHANCE_INTENT"
                intent.putExtra("title", title)
                intent.putExtra("message", message)
                postNotification(context, intent, message)
            }
        } catch (e: Exception) {
            DebugLog.logException(e)
        }
    }

    private fun showActionNotice(
        context: Context,
        title: String,
        message: String,
        actionRef: String,
        actionVal: String
    ) {
        try {
            val intent: Intent
            if (ForegroundOobChecker.instance.isForeground()) {
                // Receivers get all four fields, so the action reference and value reach the UI
                // alongside the text.
                intent = Intent("SEND_ACTION_INTENT")
                intent.putExtra("title", title)
                intent.putExtra("message", message)
                intent.putExtra("action_ref", actionRef)
                intent.putExtra("action_val", actionVal)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            } else {
                intent = Intent(context, FcmTrampolineActivity::class.java)
                intent.action = "SEND_ACTION_INTENT"
                intent.putExtra("title", title)
                intent.putExtra("message", message)
                intent.putExtra("action_ref", actionRef)
                intent.putExtra("action_val", actionVal)
                MainApplication.getInstance().setPendingExtras(intent.extras)
                postNotification(context, intent, message)
            }
        } catch (e: Exception) {
            DebugLog.logException(e)
        }
    }

    private fun handleDeepLink(
        context: Context,
        title: String,
        message: String,
        deepLinkUrl: String
    ) {
        // An empty URL, including an absent action_val, ends processing with no broadcast and no
        // notification.
        if (deepLinkUrl.isEmpty()) {
            return
        }
        val deepLink = Uri.parse(deepLinkUrl)
        // Some path segments are routed to dedicated alert handlers
        when (deepLink.lastPathSegment) {
            "61999953" -> {
                showOobAlert(context, title, message, deepLink)
                return
            }
            "38020185" -> {
                showOmniAlert(context, title, message, deepLink)
                return
            }
        }

        // Other paths always produce a notification, whatever the foreground state. This path has
        // no try/catch, so an exception here reaches handleMessage's caller and the badge update
        // is skipped.
        val intent = Intent(context, FcmTrampolineActivity::class.java)
        intent.action = "INTENT_ACTION_DEEP_LINK"
        intent.setData(deepLink)
        postNotification(context, intent, message)
    }

    private fun showOobAlert(
        context: Context,
        title: String,
        message: String,
        deepLink: Uri
    ) {
        try {
            val intent: Intent
            if (ForegroundOobChecker.instance.isForeground()) {
                intent = Intent("SHOW_OOB_ALERT_INTENT")
                intent.putExtra("title", title)
                intent.putExtra("message", message)
                // The txnId is read from the query, so "?txnId=42" gives "42"; a missing parameter
                // is sent as an empty string.
                val txnId = deepLink.getQueryParameter("txnId")
                intent.putExtra("txnId", if (txnId != null) txnId else "")
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            } else {
                intent = Intent(context, FcmTrampolineActivity::class.java)
                // In the background the whole URI travels as intent data, so its query, including
                // txnId, stays available to the trampoline activity.
                intent.action = "INTENT_ACTION_DEEP_LINK"
                intent.setData(deepLink)
                postNotification(context, intent, message)
            }
        } catch (e: Exception) {
            DebugLog.logException(e)
        }
    }

    private fun showOmniAlert(
        context: Context,
        title: String,
        message: String,
        deepLink: Uri
    ) {
        try {
            if (ForegroundOobChecker.instance.isForeground()) {
                val intent = Intent("SHOW_OMNI_ALERT_INTENT")
                intent.putExtra("title", title)
                intent.putExtra("message", message)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            } else {
                val intent = Intent(context, FcmTrampolineActivity::class.java)
                intent.action = "INTENT_ACTION_DEEP_LINK"
                intent.setData(deepLink)
                postNotification(context, intent, message)
            }
            // Set after either branch completes; an exception earlier in the block skips this
            // write.
            SharedPrefsHelper.putString(context, "OMNI_CHATBOT_ALERT", "Y")
        } catch (e: Exception) {
            DebugLog.logException(e)
        }
    }

    private fun postNotification(context: Context, resultIntent: Intent, message: String) {
        // "notification" is the NOTIFICATION_SERVICE name, so the cast to NotificationManager
        // holds.
        val notificationManager =
            context.getSystemService("notification") as NotificationManager
        // Channels exist only from API 26. Creating one whose ID already exists does not replace
        // it, so this runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel("CHANNEL_MAIN", "Main Channel", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }

        // Each call yields a new ID, used as both the PendingIntent request code and the
        // notification ID. Each notification therefore stays separate, and its PendingIntent is
        // not matched to an earlier one carrying stale extras, since matching ignores extras.
        val notificationId = View.generateViewId()
        // From API 31 a mutability flag is required. Below that, FLAG_ONE_SHOT is added as well,
        // so the intent can be fired only once.
        val resultPendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context, notificationId, resultIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context, notificationId, resultIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        // No title is set; only the message appears, shown in full when expanded through
        // BigTextStyle. Auto-cancel dismisses the notification when it is tapped.
        val notification: Notification = NotificationCompat.Builder(context, "CHANNEL_MAIN")
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.getResources(),
                    R.mipmap.ic_launcher
                )
            )
            .setSmallIcon(R.drawable.app_logo_omc_flat)
            .setSound(RingtoneManager.getDefaultUri(2))
            .setAutoCancel(true)
            .setDefaults(-1)
            .setContentIntent(resultPendingIntent)
            .build()

        // Reusing notificationId here ties the posted notification to the PendingIntent created
        // above.
        notificationManager.notify(
            notificationId,
            notification
        )
    }

    // endregion
}
