/*
 * Opens a chat web page in WebViewActivity, first fetching an access token when a session is
 * active and showing a retry dialog if that fetch fails. launchOmniChat is the entry point.
 * Logged-in users go through loadChatConfig, whose LiveData is observed on the activity, and then
 * to openChatWebView; other users go straight to openChatWebView. The object-wide isLaunching flag
 * blocks repeat launches. It is cleared when the web view step ends or fails, when the fetch job
 * ends with an exception, or when a dialog button is pressed. openChatWebView builds the final URL
 * from two CMS code entries and the deeplink, then adds token, login and UTM query parameters.
 */
package com.valdenix.hcesdk.omnichannel

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.coroutineScope
import com.caltania.projectPCL.R
import com.caltania.projectPCL.cms.models.Code
import com.caltania.projectPCL.common.views.webview.WebViewActivity
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.analytics.SharedPrefsHelper
import com.valdenix.hcesdk.auth.InitAuthenticateResponse
import com.valdenix.hcesdk.base.PclBaseActivity as BaseActivity
import com.valdenix.hcesdk.navigation.CmsRepository
import com.valdenix.hcesdk.util.CommonUtils
import com.valdenix.hcesdk.util.DebugLog
import com.valdenix.hcesdk.util.SessionStateHelper
import kotlinx.coroutines.launch

/**
 * Launches the Omni Channel Chat Widget via WebView.
 *
 * Usage:
 * ```kotlin
 * OmniChatLauncher.launchOmniChat(activity, deeplinkUrl)
 * ```
 *
 * The caller must be a BaseActivity because token fetching requires
 * coroutine scope + lifecycle awareness.
 */
object OmniChatLauncher {

    /**
     * Shared by every caller because it lives on the object. True from the start of a launch until
     * one of the reset points runs, so clicks made in between are ignored.
     */
    private var isLaunching = false

    /**
     * Full Omni Channel Chat launch flow:
     * 1. If logged in  → fetch token via [loadChatConfig] then open WebView
     * 2. If not logged in → open WebView with loggedin=false
     */
    fun launchOmniChat(activity: BaseActivity,deeplinkUrl: String) {
        try {
            // Returning here still runs the finally block, so an ignored click is still logged as
            // a button click.
            if (isLaunching) return
            isLaunching = true
            val context = activity.baseContext
            if (SessionStateHelper.isLoggedIn(activity)) {
                activity.dismiss()
                // A null baseContext makes !! throw here. The catch below then shows the retry
                // dialog, because the user is logged in.
                loadChatConfig(context!!, activity.lifecycle.coroutineScope).observe(activity, { response ->
                    activity.onReset()
                    if (response != null) {
                        // Only status "0" with a non-empty token opens the chat. A null response,
                        // any other status or an empty token all lead to the retry dialog.
                        if (response.statusCode == "0") {
                            val token = response.accessToken
                            if (token.isNotEmpty()) {
                                openChatWebView(activity, true, token,deeplinkUrl)
                            } else {
                                showTokenRetryDialog(activity,deeplinkUrl)
                            }
                        } else {
                            showTokenRetryDialog(activity,deeplinkUrl)
                        }
                    } else {
                        showTokenRetryDialog(activity,deeplinkUrl)
                    }
                })
            } else {
                openChatWebView(activity, false, null,deeplinkUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // isLaunching is left set on this path. It is cleared later by a dialog button or by
            // openChatWebView.
            if (SessionStateHelper.isLoggedIn(activity)) {
                showTokenRetryDialog(activity,deeplinkUrl)
            } else {
                openChatWebView(activity, false, null,deeplinkUrl)
            }
        } finally {
            // Runs on every call, including early returns and failures, so each click is counted
            // once.
            activity.baseContext?.let {
                logAnalyticsEvent(it, null, "omni_channel_floating_button_click")
            }
        }
    }

    private fun loadChatConfig(context: Context, scope: LifecycleCoroutineScope): LiveData<InitAuthenticateResponse?> {
        val data = MutableLiveData<InitAuthenticateResponse?>()
        // The fetch runs in the activity's lifecycle scope. If the activity is destroyed first,
        // the job is cancelled and the observer never receives a value, so the flag is cleared.
        scope.launch {
            data.value = auth.AuthInitRepository.INSTANCE.initAuthentication(context)
        }.invokeOnCompletion { if (it != null) isLaunching = false }
        return data
    }

    /**
     * Shows a dual-button retry dialog when the token fetch fails.
     * "Retry" re-attempts the token fetch; "Close" dismisses the dialog.
     */
    private fun showTokenRetryDialog(activity: BaseActivity, deeplinkUrl: String?) {
        // Logged each time the dialog appears, so repeated retries produce repeated failure
        // events.
        AnalyticsTracker.logCdpEvent(activity, null, "cdp_omc_chat_widget", "omc_chat_widget_get_token_fail")

        // Not cancelable, so Retry or Close is the only way out. Both of them clear isLaunching.
        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            .setMessage(activity.getString(R.string.omni_retry_hint))
            .setPositiveButton(activity.getString(R.string.omni_retry_confirm)) { dialog, _ ->
                onRetryClicked(activity, dialog,deeplinkUrl)
            }
            .setNegativeButton(activity.getString(R.string.omni_retry_close)) { dialog, _ ->
                onCloseClicked(activity, dialog)
            }
            .setCancelable(false)
            .create()
            .apply {
                show()
                // getButton only returns the buttons after show(), so these lines must come after
                // it.
                getButton(AlertDialog.BUTTON_POSITIVE)?.isAllCaps = false
                getButton(AlertDialog.BUTTON_NEGATIVE)?.isAllCaps = false
            }
    }

    private fun onRetryClicked(activity: BaseActivity, dialog: DialogInterface,deeplinkUrl: String?) {
        AnalyticsTracker.logCdpEvent(activity, null, "cdp_omc_chat_widget", "omc_chat_widget_get_token_fail_retry")
        // Must be cleared before relaunching, or the guard in launchOmniChat would return at once.
        // A null deeplink is passed on as "".
        isLaunching = false
        launchOmniChat(activity,deeplinkUrl ?: "")
    }

    private fun onCloseClicked(activity: BaseActivity, dialog: DialogInterface) {
        AnalyticsTracker.logCdpEvent(activity, null, "cdp_omc_chat_widget", "omc_chat_widget_get_token_fail_close")
        isLaunching = false // Reset flag so FAB click works again
    }

    private fun openChatWebView(context: Context, isLogin: Boolean, token: String?,baseUrl:String) {
        try {
            // If the lookup result is not a Code, the cast throws. The catch then clears the flag
            // and no page opens.
            val code = CmsRepository.getInstance(context).getCodeCache()
                .searchLocalizedByRef("REF_CODE_OMNI_CHATBOT") as Code
            val title = code.title
            val url = code.code

            // A null URL opens nothing, but isLaunching is still cleared below.
            if (url != null) {

                val omniChannelCoreParams = CmsRepository.getInstance(context).getCodeCache()
                    .searchLocalizedByRef("REF_CODE_OMNI_CHATBOT_CORE_PARAMS") as Code
                val coreParamsCode = omniChannelCoreParams.code
                // The list is used as-is. For example, "token,loggedin" gives ["token",
                // "loggedin"], while " loggedin" with a leading space would not match "loggedin"
                // below.
                val codeValue = if (coreParamsCode.isNullOrEmpty()) emptyList() else coreParamsCode.split(",")

                val mergeUrl = CommonUtils.addParamsToUrlOmni(baseUrl,url,codeValue);

                // Parsed separately so the checks below see only the merged URL's own parameters,
                // not the ones added to builder.
                val uri = Uri.parse(mergeUrl)
                val builder = Uri.parse(mergeUrl).buildUpon()

                // Keys listed in the core params are sent as they are, all others get the "urlparam_" prefix
                if (isLogin && token.isNullOrBlank().not()) {
                    // For example, with core params "token", the URL gets token=<value>; otherwise
                    // it gets urlparam_token=<value>. This parameter is appended without first
                    // checking for an existing one.
                    val keyName = if (codeValue.contains("token")) "token" else "urlparam_token"
                    builder.appendQueryParameter(keyName, token)
                    SharedPrefsHelper.putString(context, "OMNI_CHATBOT_ALERT", "")
                }

                val loginKeyName = if (codeValue.contains("loggedin")) "loggedin" else "urlparam_loggedin"
                // A value already in the merged URL wins. For example, a deeplink carrying
                // urlparam_loggedin=true keeps it, and no second copy is added.
                if (uri.getQueryParameter(loginKeyName) == null) {
                    builder.appendQueryParameter(loginKeyName, isLogin.toString())
                }

                val utmSourceKey = if (codeValue.contains("utm_source")) "utm_source" else "urlparam_utm_source"
                if (uri.getQueryParameter(utmSourceKey) == null) {
                    builder.appendQueryParameter(utmSourceKey, "omc_mobile_app")
                }

                val utmMediumKey = if (codeValue.contains("utm_medium")) "utm_medium" else "urlparam_utm_medium"
                if (uri.getQueryParameter(utmMediumKey) == null) {
                    builder.appendQueryParameter(utmMediumKey, "omni_chatbot")
                }

                val utmCampaignKey = if (codeValue.contains("utm_campaign")) "utm_campaign" else "urlparam_utm_campaign"
                if (uri.getQueryParameter(utmCampaignKey) == null) {
                    builder.appendQueryParameter(utmCampaignKey, "credit_card")
                }

                val utmContentKey = if (codeValue.contains("utm_content")) "utm_content" else "urlparam_utm_content"
                if (uri.getQueryParameter(utmContentKey) == null) {
                    builder.appendQueryParameter(utmContentKey, "credit_card")
                }

                // The access token is masked so it never reaches the log
                val loggedUrl = if (token.isNullOrBlank()) builder.toString()
                    else builder.toString().replace(Uri.encode(token), "***")
                // The token is matched in its Uri.encode form, the same encoding
                // appendQueryParameter writes into the string.
                DebugLog.logDebug("OmniChannel", "url: $loggedUrl")

                logAnalyticsEvent(context, "omni_channel", "omni_channel_view")
                AnalyticsTracker.logCdpEvent(context, null, "cdp_omc_chat_widget", "omc_chat_widget_view")

                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("title", title)
                intent.putExtra("url", builder.build().toString())
                intent.putExtra("clear_cache", true)
                intent.putExtra("hide_external_browser_button", true)
                intent.putExtra("show_external_browser_with_unknown_link", true)
                // Lets startActivity work from any Context, since the parameter is typed Context
                // rather than an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
            // Reached whether or not a URL was found, so the launch guard is released either way.
            isLaunching = false
        } catch (e: Exception) {
            e.printStackTrace()
            isLaunching = false
        }
    }

    /**
     * Sends screen and event names unchanged. Either may be null, as with the click event in
     * launchOmniChat.
     */
    private fun logAnalyticsEvent(context: Context, screenName: String?, eventName: String?) {
        AnalyticsTracker.logEvent(context, screenName, eventName)
    }
}
