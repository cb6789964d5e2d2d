/*
 * Opens a chatbot web page in a WebViewActivity, using a URL built from a CMS entry and a deeplink
 * URL. openFromDeeplink uses the shared requesting flag to ignore overlapping calls. For a
 * logged-in session it first runs an init-authentication request, and the status code of the
 * LiveData result decides whether an access token goes into the URL. Otherwise it opens the page
 * directly as logged out. openChatbot adds login and tracking query parameters, logs analytics
 * events and starts the activity.
 */
package auth

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.coroutineScope

import com.valdenix.hcesdk.auth.InitAuthenticateResponse

import com.caltania.projectPCL.cms.models.Code
import com.caltania.projectPCL.common.views.webview.WebViewActivity

import kotlinx.coroutines.launch

import app.analytics.AnalyticsTracker
import app.analytics.PrefsUtils
import app.base.PclBaseActivity as BaseActivity
import app.cms.CmsCache
import app.util.AppUtils
import app.util.DebugLog
import app.util.SessionStatus

object OmniChannel {
    /**
     * While true, openFromDeeplink returns at once; each handled outcome clears it, so a flow that
     * never clears it blocks later calls.
     */
    private var requesting = false
    /**
     * Does nothing if the CMS entry has no URL. Any exception, including the !! on a missing CMS
     * entry, is caught and printed, so no activity starts.
     */
    private fun openChatbot(context: Context, loggedIn: Boolean, token: String?, deeplinkUrl: String) {
        try {
            val code = CmsCache.getInstance(context).codeStore.findPairByRef(Code.Ref.REF_CODE_OMNI_CHATBOT.name).forCurrentLocale(context)
            val title = code!!.title
            val url = code.code
            if (url != null) {
                val coreParamsCode = CmsCache.getInstance(context).codeStore.findPairByRef(Code.Ref.REF_CODE_OMNI_CHATBOT_CORE_PARAMS.name).forCurrentLocale(context)
                val coreParams = coreParamsCode!!.code
                // The CMS value is a comma-separated list of parameter keys; for example
                // "token,loggedin" gives ["token", "loggedin"]. Listed keys are added under their
                // plain name and all others get a "urlparam_" prefix, so a null or empty value
                // prefixes every key below.
                val coreParamKey = if (!coreParams.isNullOrEmpty()) coreParams!!.split(
                    ","
                ) else ArrayList<String>()
                val mergedUrl = AppUtils.mergeQueryParams(deeplinkUrl, url, coreParamKey)
                // uri is only read to see which parameters the merged URL already carries, while
                // uriBuilder collects the additions.
                val uri = Uri.parse(mergedUrl)
                val uriBuilder = Uri.parse(mergedUrl).buildUpon()
                // The token is added only for a logged-in call with a non-blank token, and only
                // then is the stored OMNI_CHATBOT_ALERT preference cleared. Unlike the keys below,
                // it is appended without checking for an existing value.
                if (loggedIn && !token.isNullOrBlank()) {
                    val tokenKey = if (!coreParamKey.contains("token")) "urlparam_token" else "token"
                    uriBuilder.appendQueryParameter(tokenKey, token)
                    PrefsUtils.putString(context, "OMNI_CHATBOT_ALERT", "")
                }
                val loggedinKey = if (!coreParamKey.contains("loggedin")) "urlparam_loggedin" else "loggedin"
                // Each default is appended only when the merged URL lacks that key, so a value
                // already in the deeplink or CMS URL wins. For example, with no "loggedin" in the
                // core params, "urlparam_loggedin=false" is added for a logged-out call.
                if (uri.getQueryParameter(loggedinKey) == null) {
                    uriBuilder.appendQueryParameter(loggedinKey, loggedIn.toString())
                }
                val utmSourceKey = if (!coreParamKey.contains("utm_source")) "urlparam_utm_source" else "utm_source"
                if (uri.getQueryParameter(utmSourceKey) == null) {
                    uriBuilder.appendQueryParameter(utmSourceKey, "omc_mobile_app")
                }
                val utmMediumKey = if (!coreParamKey.contains("utm_medium")) "urlparam_utm_medium" else "utm_medium"
                if (uri.getQueryParameter(utmMediumKey) == null) {
                    uriBuilder.appendQueryParameter(utmMediumKey, "omni_chatbot")
                }
                val utmCampaignKey = if (!coreParamKey.contains("utm_campaign")) "urlparam_utm_campaign" else "utm_campaign"
                if (uri.getQueryParameter(utmCampaignKey) == null) {
                    uriBuilder.appendQueryParameter(utmCampaignKey, "credit_card")
                }
                val utmContentKey = if (!coreParamKey.contains("utm_content")) "urlparam_utm_content" else "utm_content"
                if (uri.getQueryParameter(utmContentKey) == null) {
                    uriBuilder.appendQueryParameter(utmContentKey, "credit_card")
                }
                // The token is masked so it does not end up in the log.
                val loggedUrl = uriBuilder.toString()
                // The masking looks for the URL-encoded token, because that is the form the
                // builder writes into the query string.
                DebugLog.logMessage("OmniChannel", "url: " + if (loggedIn && !token.isNullOrBlank()) loggedUrl.replace(Uri.encode(token), "***") else loggedUrl)
                trackEvent(context, "omni_channel", "omni_channel_view")
                AnalyticsTracker.logContextEvent(context, null, "cdp_omc_chat_widget", "omc_chat_widget_view")
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("title", title)
                intent.putExtra("url", uriBuilder.build().toString())
                intent.putExtra("clear_cache", true)
                intent.putExtra(
                    "hide_external_browser_button",
                    true
                )
                intent.putExtra(
                    "show_external_browser_with_unknown_link",
                    true
                )
                // Android requires this flag when an activity is started from a context that is
                // not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs initAuthentication in the given lifecycle scope and posts the result to a new LiveData.
     * If the coroutine ends with an exception or is cancelled, no value is posted and the observer
     * never runs, so requesting is cleared here instead.
     */
    private fun requestInitAuthenticateAPI(context: Context, lifecycleScope: LifecycleCoroutineScope): LiveData<InitAuthenticateResponse> {
        val authResponseLiveData = MutableLiveData<InitAuthenticateResponse>()
        lifecycleScope.launch {
            val result = AuthInitRepository.INSTANCE.initAuthentication(context)
            authResponseLiveData.value = result
        }.invokeOnCompletion { if (it != null) requesting = false }
        return authResponseLiveData
    }

    fun openFromDeeplink(activityClass: Class<out BaseActivity<Any>>, instance: Any, deeplinkUrl: String) {
        try {
            // The finally block still runs after this return, so an ignored tap is still tracked.
            if (requesting) return
            requesting = true
            val activity = activityClass.cast(instance)
            if (activity != null) {
                val context = activity.baseContext
                if (SessionStatus.isLoggedIn(context)) {
                    val lifecycleScope = activity.lifecycle.coroutineScope
                    // The observer is tied to the activity's lifecycle. Status "0" opens the page
                    // with the access token, "1" and a null response open it logged out, and any
                    // other code clears the flag without opening anything.
                    requestInitAuthenticateAPI(context, lifecycleScope).observe(activity) { authResponse ->
                        activity.hideProgress()
                        if (authResponse != null) {
                            if (authResponse.getStatusCode() == "0") {
                                //Authenticate api successfully
                                val token = authResponse.getAccessToken()
                                openChatbot(activity, true, token, deeplinkUrl)
                                requesting = false
                            } else if (authResponse.getStatusCode() == "1") {
                                //Authenticate api unsuccessfully
                                openChatbot(activity, false, null, deeplinkUrl)
                                requesting = false
                            } else {
                                requesting = false
                            }
                        } else {
                            openChatbot(activity, false, null, deeplinkUrl)
                            requesting = false
                        }
                    }
                } else {
                    openChatbot(activity, false, null, deeplinkUrl)
                    requesting = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val activity = activityClass.cast(instance)
            if (activity != null) {
                openChatbot(activity, false, null, deeplinkUrl)
                requesting = false
            }
        } finally {
            // Runs on every call, including the early return and the error path, so the
            // floating-button click is logged each time.
            val activity = activityClass.cast(instance)
            val baseContext = activity?.baseContext
            if (baseContext != null) {
                trackEvent(baseContext, null, "omni_channel_floating_button_click")
            }
        }
    }

    /**
     * Logs the action under the given event name, which may be null.
     */
    private fun trackEvent(context: Context, event: String?, action: String) {
        AnalyticsTracker.logEvent(context, event, action)
    }
}
