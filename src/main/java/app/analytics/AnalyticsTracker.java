/*
 * Logs app events to Firebase Analytics and keeps deep-link attribution in static fields shared by
 * the whole process. Events take one of two paths: logCdpEvent and its wrappers add fixed tags and
 * the stored deep-link values, while logEventWithBundle and its wrappers send only the caller's
 * data. Both paths first hand a non-null screen name to trackScreen, so a screen_view comes before
 * the event whenever the screen changes. handleDeeplink fills the deep-link state, and it stays
 * until resetDeeplinkState and clearDeeplinkUrl empty it.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.android.volley.Request;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.caltania.projectPCL.BuildConfig;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.main.MainApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;

import app.util.DebugLog;

public class AnalyticsTracker {

    /**
     * Last name sent in a screen_view; trackScreen compares each new name against it.
     */
    public static String screenName;

    /**
     * Starts as an empty string and must not be null, since getCustomerId calls isEmpty on it
     * before falling back to the deep-link value.
     */
    private static String customerId = "";

    private static String sessionId;

    /**
     * Query values of the last deep link, each key already prefixed with urp_; handleDeeplink and
     * resetDeeplinkState replace the whole map rather than editing it.
     */
    private static HashMap<String, String> deeplinkParams = new HashMap<>();
    /**
     * Last path segment of the last deep link, or null when no link is pending; added to CDP
     * events as deeplink_code only while non-null.
     */
    private static String deeplinkCode;
    /**
     * Full text of the last deep link; empty means none, and submitMarketingData sends nothing in
     * that case.
     */
    private static String deeplinkUrl = "";

    /**
     * Sets the Firebase user id from getCustomerId, which may be a deep-link value; unlike the
     * logging methods it is not gated by ENABLE_GA4.
     */
    public static void setUserProperties(Context context) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        analytics.setUserId(getCustomerId());
        analytics.setUserProperty("language_code", getLanguageCode());
    }

    /**
     * Keeps the id both in memory and in the PREF_0022 preference; passing an empty string, as
     * sign-out does, makes getCustomerId fall back to the deep-link value.
     */
    public static void setCustomerId(Context context, String customerId) {
        AnalyticsTracker.customerId = customerId;
        PrefsUtils.putString(context, "PREF_0022", customerId);
    }

    /**
     * Leaves deeplinkUrl untouched; callers that drop a link completely also call
     * clearDeeplinkUrl.
     */
    public static void resetDeeplinkState() {
        deeplinkParams = new HashMap<>();
        deeplinkCode = null;
    }

    public static void clearDeeplinkUrl() {
        AnalyticsTracker.deeplinkUrl = "";
    }

    public static void setCollectionEnabled(Context context, Boolean state) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4)) return;
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        analytics.setAnalyticsCollectionEnabled(state);
    }

    /**
     * Maps the device language to E or C: en gives E, zh gives C, and anything else, including
     * null, keeps the default E. submitMarketingData uses a different rule, so a French device
     * reports E here but C there.
     */
    private static String getLanguageCode() {
        String languageCode = "E";
        Context context = MainApplication.getInstance();
        String org_lang = LocaleUtils.getLanguage2(context);
        if (Objects.equals(org_lang, "en")) {
            languageCode = "E";
        } else if (Objects.equals(org_lang, "zh")) {
            languageCode = "C";
        }
        return languageCode;
    }

    /**
     * Falls back to the hcust query value of the last deep link when no customer id is set; a link
     * with hcust=123 before login yields 123, and no link yields an empty string.
     */
    public static String getCustomerId() {
        if (!customerId.isEmpty()) return customerId;
        String result = deeplinkParams.get("urp_hcust");
        return result == null ? "" : result;
    }

    /**
     * Joins each card's mapped code with commas and then cuts the trailing comma; cards WW/D and
     * EM/P give wewa_diamond,earnmore_platinum, and an empty list gives an empty string.
     */
    public static String buildProductCodes(ArrayList<CreditCard> mCreditCardList) {
        String product = "";
        for (int i = 0; i < mCreditCardList.size(); i++) {
            product += mapCardCode(mCreditCardList.get(i).getProductCode(), mCreditCardList.get(i).getCardType()) + ",";
        }
        if (!product.isEmpty()) {
            product = product.substring(0, product.length() - 1);
        }
        return product;
    }

    /**
     * Product and tier parts are looked up separately, so an unknown value drops only its own
     * part: XX with C gives _classic, and CT with Q gives cts. A null argument throws
     * NullPointerException in the switch.
     */
    public static String mapCardCode(final String productCode, final String cardType) {
        String cardName = "";
        switch (productCode) {
            case "WW":
                cardName += "wewa";
                break;
            case "EM":
                cardName += "earnmore";
                break;
            case "CT":
                cardName += "cts";
        }
        switch (cardType) {
            case "D":
                cardName += "_diamond";
                break;
            case "C":
                cardName += "_classic";
                break;
            case "P":
                cardName += "_platinum";
        }
        return cardName;
    }

    public static void logActivityEvent(Activity activity, String screenName, final String event_type, final String event_name) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4)) return;
        logCdpEvent(activity, screenName, event_type, event_name, new Bundle());
    }

    public static void logActivityEventWithParams(Activity activity, String screenName, final String event_type, final String event_name, final Map<String, String> params) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4)) return;
        Bundle mBundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            mBundle.putString(entry.getKey(), entry.getValue());
        }
        logCdpEvent(activity, screenName, event_type, event_name, mBundle);
    }

    public static void logContextEvent(Context context, String screenName, final String event_type, final String event_name) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4)) return;
        logCdpEvent(context, screenName, event_type, event_name, new Bundle());
    }

    /**
     * The Firebase event is named by event_type, while event_name travels as step. Later keys win
     * on a clash: step, environment and pcl_medium replace caller values of the same name, and
     * deep-link values replace all earlier ones.
     */
    public static void logCdpEvent(Context context, String screenName, final String event_type, final String event_name, Bundle mBundle) {
        if (context == null) return;
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4)) return;
        if (screenName != null)
            trackScreen(context, screenName);

        mBundle.putString("step", event_name);
        mBundle.putString("environment", "prod");
        mBundle.putString("pcl_medium", "app_omc");

        if (deeplinkCode != null) {
            mBundle.putString("deeplink_code", AnalyticsTracker.deeplinkCode);
        }

        // Every CDP event carries the urp_ values of the last deep link until resetDeeplinkState
        // replaces the map.
        for (Map.Entry<String, String> entry : deeplinkParams.entrySet()) {
            mBundle.putString(entry.getKey(), entry.getValue());
        }

        DebugLog.logMessage("Event", "Current logCDPEvent screenName: " + screenName);
        DebugLog.logMessage("Event", "Current logCDPEvent eventName: " + event_type);
        DebugLog.logMessage("Event", "Current logCDPEvent bundle: " + mBundle);
        FirebaseAnalytics.getInstance(context).logEvent(event_type, mBundle);
    }

    public static void logCdpEventWithParams(Context context, String screenName, final String event_type, final String event_name, final Map<String, String> params) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4)) return;
        Bundle mBundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            mBundle.putString(entry.getKey(), entry.getValue());
        }
        logCdpEvent(context, screenName, event_type, event_name, mBundle);
    }

    public static void logEvent(Context context, String screenName, final String event_type) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4)) return;
        logEventWithBundle(context, screenName, event_type, new Bundle());
    }

    /**
     * Plain path: only the caller's Bundle is sent, with no step, environment or deep-link keys
     * added.
     */
    public static void logEventWithBundle(Context context, String screenName, final String event_type, Bundle mBundle) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4)) return;
        if (screenName != null)
            trackScreen(context, screenName);
        DebugLog.logMessage("Event", "Current logEvent screenName: " + screenName);
        DebugLog.logMessage("Event", "Current logEvent eventName: " + event_type);
        DebugLog.logMessage("Event", "Current logEvent bundle: " + mBundle);
        FirebaseAnalytics.getInstance(context).logEvent(event_type, mBundle);
    }

    public static void logEventWithItem(Context context, String screenName, final String event_name, final String title) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4)) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("item_name", title);
        logEventWithBundle(context, screenName, event_name, mBundle);
    }

    /**
     * item_name is put first, so a params entry with the same key replaces the title.
     */
    public static void logEventWithItemAndParams(Context context, String screenName, final String event_name, final String title, final Map<String, String> params) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4)) return;
        Bundle mBundle = new Bundle();
        mBundle.putString("item_name", title);

        for (Map.Entry<String, String> entry : params.entrySet()) {
            mBundle.putString(entry.getKey(), entry.getValue());
        }
        logEventWithBundle(context, screenName, event_name, mBundle);
    }

    /** Same as logEventWithParams (the name some screens call). */
    public static void trackScreenView(Context context, String screenName, final String event_type, final Map<String, String> params) {
        logEventWithParams(context, screenName, event_type, params);
    }

    /** Same as trackScreenView / logEventWithParams (the names some screens call). */
    public static void trackScreen(Context context, String screenName, final String event_type, final Map<String, String> params) {
        logEventWithParams(context, screenName, event_type, params);
    }

    /**
     * Shares its name with the CDP overload above, but this one goes through the plain path via
     * logEventWithParams.
     */
    public static void logContextEvent(Context context, String screenName, final String event_type, final Map<String, String> params) {
        logEventWithParams(context, screenName, event_type, params);
    }

    /** Same as logCdpEventWithParams (the names some screens call). */
    public static void trackEvent(Context context, String screenName, final String event_type, final String event_name, final Map<String, String> params) {
        logCdpEventWithParams(context, screenName, event_type, event_name, params);
    }

    /**
     * Overload resolution picks this version for a Map and the Bundle version for a Bundle; this
     * one copies the Map through logCdpEventWithParams.
     */
    public static void logCdpEvent(Context context, String screenName, final String event_type, final String event_name, final Map<String, String> params) {
        logCdpEventWithParams(context, screenName, event_type, event_name, params);
    }

    public static void logEventWithParams(Context context, String screenName, final String event_type, final Map<String, String> params) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4)) return;
        Bundle mBundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            mBundle.putString(entry.getKey(), entry.getValue());
        }
        logEventWithBundle(context, screenName, event_type, mBundle);
    }

    /**
     * Both callers pass a non-null name, so a screen_view is logged, and the stored name updated,
     * only when the name changes: the sequence A, A, B logs two. The public four-argument
     * trackScreen is a separate method.
     */
    private static void trackScreen(Context context, final String screenName) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4)) return;
        if (screenName == null) {
            if (AnalyticsTracker.screenName == null) {
                return;
            }
        }
        //when the previous page does not set screen name
        if (AnalyticsTracker.screenName == null) {
            AnalyticsTracker.screenName = screenName;
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            Bundle mBundle = new Bundle();
            mBundle.putString("screen_name", screenName);
            analytics.logEvent("screen_view", mBundle);
            return;
        }

        if (!AnalyticsTracker.screenName.equals(screenName)) {
            if (screenName != null) {
                AnalyticsTracker.screenName = screenName;
            }
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

            Bundle mBundle = new Bundle();
            mBundle.putString("screen_name", screenName);
            analytics.logEvent("screen_view", mBundle);
        }
    }

    /**
     * Replaces the deep-link state. A link whose path ends in /promo/ABC with query hcust=1&src=x
     * gives urp_hcust=1, urp_src=x and code ABC. Keys from an earlier link are dropped, but the
     * old code stays if the new link has no path segment.
     */
    public static void handleDeeplink(Uri uri) {
        DebugLog.logMessage("Event", "Current cdp deeplink: " + uri);
        deeplinkUrl = uri.toString();
        HashMap<String, String> paramMap = new HashMap<>();
        for (String key : uri.getQueryParameterNames()) {
            if (key != null) {
                String value = uri.getQueryParameter(key);
                if (value != null)
                    paramMap.put("urp_" + key, value);
            }
        }
        deeplinkParams = paramMap;

        if (uri.getLastPathSegment() != null) {
            deeplinkCode = uri.getLastPathSegment();
        }
    }

    /**
     * Sends only while a deep-link URL is stored. Any exception while building or queuing, such as
     * one from a null language, is swallowed, and nothing is sent.
     */
    public static void submitMarketingData(Context context, String refNo, String event, String step, Map<String, String> params) {
        try {

            if (deeplinkUrl != null && !deeplinkUrl.isEmpty()) {
                Map map = new HashMap<>();
                map.put("refNo", refNo);
                map.put("event", event);
                map.put("step", step);

                // Defaults to C and switches to E for any language starting with en, which differs
                // from getLanguageCode.
                String language = "C";
                String org_lang = LocaleUtils.getLanguage2(context);
                if (org_lang.startsWith("en")) {
                    language = "E";
                }
                map.put("language", language);
                map.put("url", deeplinkUrl);
                map.put("clientSession", "");
                if (params != null) {
                    // The extra values are sent as one JSON string under params, not as separate
                    // fields.
                    map.put("params", new Gson().toJson(params));
                }

                NetworkManager networkManager = NetworkManager.getInstance(context);
                // method 1 is POST
                EncryptedJsonRequest<ResponseObject> request = new EncryptedJsonRequest<>(Request.Method.POST, map, NetworkManager.buildUrl("marketing/collectData"), ResponseObject.class, response -> onMarketingResponse(response), DebugLog::logException);

                networkManager.addToQueue(request);
            }
        } catch (Exception ignored) {
        }
    }

    public static void setSessionId(final String sessionId) {
        AnalyticsTracker.sessionId = sessionId;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getDeeplinkCode() {
        return deeplinkCode;
    }

    public static String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    private static void onMarketingResponse(ResponseObject response) {

    }

    // Reward list the user last opened ("to_be_redeemed", ...), sent as reward_type with reward events.
    private static String rewardType = "";
    // Page the pending deep link was routed to ("my_promotion"); null when none.
    private static String currentPage;

    public static String getRewardType() {
        return rewardType;
    }

    public static void setRewardType(String type) {
        rewardType = type;
    }

    public static void setCurrentPage(String page) {
        currentPage = page;
    }

    public static void clearCurrentPage() {
        currentPage = null;
    }

    // The deep link target could not be opened (no offer / reward not allowed): drop the pending link.
    public static void trackFailure() {
        // Both resets are needed, because resetDeeplinkState alone leaves deeplinkUrl set and
        // submitMarketingData would still send.
        resetDeeplinkState();
        clearDeeplinkUrl();
    }

    public static void handleNoSpendingOffer() {
        trackFailure();
    }

    public static String getCardCode(CreditCard card) {
        String cardCode = mapCardCode(card.getProductCode(), card.getCardType());
        return cardCode;
    }

    public enum DeepLinkType {
        DL_LB,
        DL_CBT,
        DL_TXI,
        DL_PRO,
        DL_CA,
        DL_RLW,
        DL_DAC,
        DL_CLI,
        DL_BKC,
        DL_RLC,
        DL_CAV,
        DL_SI,
        DL_UPI,
        DL_UPI_QR_CODE,
        DL_UPI_HCE,
        DL_UPI_QR_CASH,
        DL_WWC,
        DL_OOB
    }

    public enum AnalyticsAction {
        INIT,
        SUBMIT
    }

}
