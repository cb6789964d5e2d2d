/*
 * Turns the key-value data of a received push message into either an in-app local broadcast or a
 * system notification, and keeps the launcher badge count in step with the message.
 * onMessageReceived reads the "notificationType" entry and hands off to one private handler per
 * type. Each handler checks ApplicationObserver: while the app is in the foreground it sends a
 * LocalBroadcastManager broadcast, and otherwise it builds an intent for FcmTrampolineActivity and
 * passes it to postNotification. fetchToken asks Firebase Messaging for the current token, and
 * storeMessagingId saves it to preferences once the request completes.
 */
package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util.DebugLog
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.ApplicationObserver
import com.caltania.projectPCL.fcm.FcmTrampolineActivity
import com.caltania.projectPCL.main.MainApplication
import app.analytics.PrefsUtils
import me.leolin.shortcutbadger.ShortcutBadger

object PushNotifier {

  /**
   * An empty link does nothing. Otherwise the last path segment of the parsed URI picks the route:
   * two fixed segment values each go to their own alert handler, and any other link becomes a
   * deep-link notification. For example, a link whose last segment equals the first value goes to
   * showOobAlert.
   */
  private fun handleDeepLink(context: Context, title: String, message: String, link: String) {
    if (link.isNotEmpty()) {
      val uri = Uri.parse(link)
      if (uri.lastPathSegment == "61999953") {
        showOobAlert(context, title, message, uri)
      } else if (uri.lastPathSegment == "38020185") {
        showOmniAlert(context, title, message, uri)
      } else {
        // The URI travels as the intent data under the deep-link action, so tapping the
        // notification hands the whole link to the trampoline activity.
        val intent = Intent(context, FcmTrampolineActivity::class.java)
        intent.action = "INTENT_ACTION_DEEP_LINK"
        intent.data = uri
        PushNotifier.postNotification(context, intent, message)
      }
    }
  }

  /**
   * The foreground broadcast and the background intent carry the same action string and extras, so
   * either receiver reads the same keys. Exceptions are logged and swallowed, so onMessageReceived
   * still goes on to its badge step.
   */
  private fun showNotice(context: Context, title: String, message: String) {
    try {
      if (ApplicationObserver.INSTANCE.isInForeground()) {
        val intent = Intent("SHOW_NOTICE_INTENT")
        intent.putExtra("title", title)
        intent.putExtra("message", message)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
      } else {
        val intent = Intent(context, FcmTrampolineActivity::class.java)
        intent.action = "SHOW_NOTICE_INTENT"
        intent.putExtra("title", title)
        intent.putExtra("message", message)
        PushNotifier.postNotification(context, intent, message)
      }
    } catch (error: Exception) {
      DebugLog.logException(error)
    }
  }

  /**
   * Only a successful task writes its result to preferences. A failed fetch leaves any earlier
   * stored value in place.
   */
  private fun storeMessagingId(task: Task<String>) {
    if (!task.isSuccessful) {
      task.exception
      return
    }
    "Messaging ID: " + task.result
    PrefsUtils.putString(MainApplication.getInstance(), "PREF_0007", task.result)
  }

  /**
   * This follows the same foreground/background split as showNotice and also carries "action_ref"
   * and "action_val", which the caller defaults to empty strings when the message lacks them.
   */
  private fun sendAction(context: Context, title: String, message: String, actionRef: String, actionVal: String) {
    try {
      if (ApplicationObserver.INSTANCE.isInForeground()) {
        val intent = Intent("SEND_ACTION_INTENT")
        intent.putExtra("title", title)
        intent.putExtra("message", message)
        intent.putExtra("action_ref", actionRef)
        intent.putExtra("action_val", actionVal)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
      } else {
        val intent = Intent(context, FcmTrampolineActivity::class.java)
        intent.action = "SEND_ACTION_INTENT"
        intent.putExtra("title", title)
        intent.putExtra("message", message)
        intent.putExtra("action_ref", actionRef)
        intent.putExtra("action_val", actionVal)
        PushNotifier.postNotification(context, intent, message)
      }
    } catch (error: Exception) {
      DebugLog.logException(error)
    }
  }

  /**
   * This is reached from the "INSTANT" message type and otherwise mirrors showNotice.
   */
  private fun showDrawingChance(context: Context, title: String, message: String) {
    try {
      if (ApplicationObserver.INSTANCE.isInForeground()) {
        val intent = Intent("SHOW_DRAWING_CHANCE_INTENT")
        intent.putExtra("title", title)
        intent.putExtra("message", message)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
      } else {
        val intent = Intent(context, FcmTrampolineActivity::class.java)
        intent.action = "SHOW_DRAWING_CHANCE_INTENT"
        intent.putExtra("title", title)
        intent.putExtra("message", message)
        PushNotifier.postNotification(context, intent, message)
      }
    } catch (error: Exception) {
      DebugLog.logException(error)
    }
  }

  private fun showOobAlert(context: Context, title: String, message: String, uri: Uri) {
    try {
      if (ApplicationObserver.INSTANCE.isInForeground()) {
        val intent = Intent("SHOW_OOB_ALERT_INTENT")
        intent.putExtra("title", title)
        intent.putExtra("message", message)
        // A URI with no txnId query parameter yields null, which is replaced by an empty string so
        // the extra is always present. In the background branch the txnId stays inside the URI
        // data rather than becoming a separate extra.
        val txnId = uri.getQueryParameter("txnId")
        intent.putExtra("txnId", txnId ?: "")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
      } else {
        val intent = Intent(context, FcmTrampolineActivity::class.java)
        intent.action = "INTENT_ACTION_DEEP_LINK"
        intent.data = uri
        PushNotifier.postNotification(context, intent, message)
      }
    } catch (error: Exception) {
      DebugLog.logException(error)
    }
  }

  private fun showOmniAlert(context: Context, title: String, message: String, uri: Uri) {
    try {
      if (ApplicationObserver.INSTANCE.isInForeground()) {
        val intent = Intent("SHOW_OMNI_ALERT_INTENT")
        intent.putExtra("title", title)
        intent.putExtra("message", message)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
      } else {
        val intent = Intent(context, FcmTrampolineActivity::class.java)
        intent.action = "INTENT_ACTION_DEEP_LINK"
        intent.data = uri
        PushNotifier.postNotification(context, intent, message)
      }
      // The flag is written whichever branch ran, but it is skipped if the dispatch above throws.
      PrefsUtils.putString(context, "OMNI_CHATBOT_ALERT", "Y")
    } catch (error: Exception) {
      DebugLog.logException(error)
    }
  }

  /**
   * On Android O and later, the channel is registered on every call. Registering an existing
   * channel id again does not reset its importance.
   */
  private fun postNotification(context: Context, intent: Intent, message: String) {
    val notifManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val channelId = "CHANNEL_MAIN"
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = NotificationChannel(channelId, "Main Channel", NotificationManager.IMPORTANCE_DEFAULT)
      notifManager.createNotificationChannel(channel)
    }
    // A fresh generated id serves both as the notification id and as the PendingIntent request
    // code. Because of this, each notification stays separate and does not reuse a pending intent
    // from an earlier notification with an equal intent.
    val notifId = View.generateViewId()
    val pIntent: PendingIntent
    // Android 12 and later require a mutability flag, so FLAG_IMMUTABLE is used there. Older
    // versions get FLAG_ONE_SHOT, which lets the pending intent fire only once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      pIntent = PendingIntent.getActivity(context, notifId, intent, PendingIntent.FLAG_IMMUTABLE)
    } else {
      pIntent = PendingIntent.getActivity(context, notifId, intent, PendingIntent.FLAG_ONE_SHOT)
    }
    val notif = NotificationCompat.Builder(context, channelId)
      .setContentText(message)
      .setStyle(NotificationCompat.BigTextStyle().bigText(message))
      .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
      .setSmallIcon(R.drawable.app_logo_omc_flat)
      .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
      .setAutoCancel(true)
      .setDefaults(NotificationCompat.DEFAULT_ALL)
      .setContentIntent(pIntent)
      .build()
    notifManager.notify(notifId, notif)
  }

  var token: String = ""

  /**
   * A missing title or message becomes an empty string. An absent or unrecognised type skips
   * dispatch, but the badge entry is still handled.
   */
  fun onMessageReceived(context: Context, data: Map<String, String>) {
    val title: String = data["title"] ?: ""
    val message: String = data["message"] ?: ""
    val badgeValue: String? = data["Badge"]
    val notificationType: String? = data["notificationType"]

    if (notificationType != null) {
      when (notificationType) {
        "NOTICE" -> PushNotifier.showNotice(context, title, message)
        "INSTANT" -> PushNotifier.showDrawingChance(context, title, message)
        "ACTION" -> PushNotifier.sendAction(context, title, message, data["action_ref"] ?: "", data["action_val"] ?: "")
        "DEEP_LINK" -> PushNotifier.handleDeepLink(context, title, message, data["action_val"] ?: "")
      }
    }

    // The badge is handled as follows: "3" sets the badge count to 3, "0" removes the badge, and
    // text that is not an integer, such as "abc", is ignored.
    if (badgeValue != null) {
      val badgeNum = badgeValue.toIntOrNull()
      if (badgeNum != null) {
        val badge = badgeNum.toInt()
        if (badge != 0) {
          ShortcutBadger.applyCount(MainApplication.getInstance(), badge)
        } else {
          ShortcutBadger.removeCount(MainApplication.getInstance())
        }
      }
    }
  }

  /**
   * The token request is asynchronous and this call returns at once. The stored value only changes
   * later, when the completion listener runs.
   */
  fun fetchToken() {
    FirebaseMessaging.getInstance().token.addOnCompleteListener { PushNotifier.storeMessagingId(it) }
  }
}
