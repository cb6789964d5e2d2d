/*
 * Collects app analytics state in static fields and sends it two ways: as Firebase Analytics
 * events and user properties, and as an encrypted POST to the marketing/collectData endpoint
 * through NetworkManager. handleDeeplink fills the shared deep-link state (cdpUrl, cdpParams,
 * deeplinkCode). sendCdpEvent merges that state into every event bundle it logs, and
 * sendMarketingData sends nothing without it; clearDeeplink, clearCdpUrl and resetSession drop it
 * again. Event methods funnel into sendCdpEvent (adds step and deep-link fields) or
 * logEventWithBundle (sends the bundle as given), and both first pass the screen name to
 * trackScreenView, which logs screen_view only when the screen changes. The event and screen-view
 * methods return without logging when BuildConfig.ENABLE_GA4 is false, while setUserProperties,
 * the credit card property methods and sendMarketingData do not check it.
 */
package com.valdenix.hcesdk.analytics;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Request;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.caltania.projectPCL.BuildConfig;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.BaseCreditCard;
import com.caltania.projectPCL.main.MainApplication;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class AnalyticsTracker {

    /**
     * Last path segment of the most recent deep link; sendCdpEvent adds it as deeplink_code while
     * it is non-null, and clearDeeplink resets it to null.
     */
    private static String deeplinkCode;
    private static String campaignSource;
    private static String appSource;
    /**
     * Full text of the last deep link URL; sendMarketingData sends nothing while it is empty and
     * passes it as the url field of each marketing request.
     */
    private static String cdpUrl = "";
    /**
     * Explicit customer id; while it is empty, getCustomerId falls back to the urp_hcust deep-link
     * parameter.
     */
    private static String customerId = "";
    /**
     * Query parameters of the last deep link, each key prefixed with urp_, replaced as a whole on
     * each handleDeeplink and copied into every CDP event bundle.
     */
    private static HashMap cdpParams = new HashMap<>();
    /**
     * Product keys by card position, padded with empty strings so index i matches user property
     * slot i + 1; null until setCreditCardProperties first runs.
     */
    private static List creditCardProducts;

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
        DL_OOB,
    }

    public enum ScreenStep {
        INIT,
        SUBMIT
    }

    /**
     * Screen last reported as screen_view; trackScreenView compares each new screen name against
     * it to skip repeats.
     */
    public static String lastScreenName;

    /**
     * The user id comes from getCustomerId, so it can be the deep-link hcust value or an empty
     * string; language_code is E or C from getLanguageCode.
     */
    public static void setUserProperties(Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        mFirebaseAnalytics.setUserId(getCustomerId());

        mFirebaseAnalytics.setUserProperty("language_code", getLanguageCode());
    }

    /**
     * Each entry must be a String; entries that parse to an empty key are skipped but keep their
     * slot number. For example, codes WWxD, XX, EMxP set credit_card_product_1 to wewa_diamond,
     * leave slot 2 alone because XX is not four characters, and set credit_card_product_3 to
     * earnmore_platinum, with the list ending as wewa_diamond, an empty string, earnmore_platinum.
     */
    public static void setCreditCardProperties(Context context, List cardCodeTypes) {
        // The list starts fresh on each call, so clearCreditCardProperties later covers only the
        // slots from the latest call.
        creditCardProducts = new ArrayList();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        for (int i = 0; i < cardCodeTypes.size(); i++) {
            String productKey = parseProductKey((String) cardCodeTypes.get(i));
            if (productKey != null && !productKey.isEmpty()) {
                Log.e("", "setCreditCardProperty " + productKey);
                while (creditCardProducts.size() < i) creditCardProducts.add("");
                // The padding loop above first fills skipped positions with empty strings, so this
                // key lands at index i.
                creditCardProducts.add(productKey);
                mFirebaseAnalytics.setUserProperty("credit_card_product_" + (i + 1), productKey);
            }
        }
    }

    /**
     * Writes a single space into slots 1 through the highest slot last set. Does nothing
     * before setCreditCardProperties has run.
     */
    public static void clearCreditCardProperties(Context context) {
        if (creditCardProducts != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            for (int i = 0; i < creditCardProducts.size(); i++) {
                mFirebaseAnalytics.setUserProperty("credit_card_product_" + (i + 1), " ");
            }
        }
    }

    /**
     * Sends only while cdpUrl holds a deep link URL. The body carries refNo, event, step, language
     * (E when the locale starts with en, otherwise C), the URL, an empty clientSession and, when
     * params is non-null, params serialized by Gson into one JSON string. The response body is
     * ignored, Volley errors go to DebugLog.logException, and any exception thrown while building
     * or queueing is swallowed, so callers get no failure signal.
     */
    public static void sendMarketingData(Context context, String refNo, String event, String step, Map params) {
        try {
            if (cdpUrl != null && !cdpUrl.isEmpty()) {
                Map toMap = new HashMap<>();
                toMap.put("refNo", refNo);
                toMap.put("event", event);
                toMap.put("step", step);
                if (LocaleUtils.getLanguage(context).startsWith("en"))
                    toMap.put("language", "E");
                else
                    toMap.put("language", "C");
                toMap.put("url", cdpUrl);
                toMap.put("clientSession", "");
                if (params != null) {
                    Gson gson = new Gson();
                    toMap.put("params", gson.toJson(params));
                }
                NetworkManager.getInstance(context).addToRequestQueue(new EncryptedJsonRequest(Request.Method.POST, toMap, NetworkManager.buildUrl("marketing/collectData"), ResponseObject.class,
                        response -> {
                        }, DebugLog::logException));
            }
        } catch (Exception e) {

        }
    }

    // Reset user ID.
    public static void resetUserId(Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Do not clear User ID to null, use '-' instead.
        mFirebaseAnalytics.setUserId("-");
    }

    /**
     * Unlike sendMarketingData, only zh maps to C here; en and every other language map to E, so a
     * locale of fr gives E here but C in the marketing request.
     */
    private static String getLanguageCode() {
        String languageCode = LocaleUtils.getLanguage(MainApplication.getInstance());
        if (Objects.equals(languageCode, "en")) {
            languageCode = "E";
        } else if (Objects.equals(languageCode, "zh")) {
            languageCode = "C";
        } else {
            languageCode = "E";
        }
        return languageCode;
    }

    public static void setCampaignSource(String campaignSource) {
        AnalyticsTracker.campaignSource = campaignSource;
    }

    public static void setAppSource(String appSource) {
        AnalyticsTracker.appSource = appSource;

    }

    /**
     * Returns an empty string instead of null, whereas getAppSource and getDeeplinkCode can return
     * null.
     */
    public static String getCampaignSource() {
        return campaignSource == null ? "" : campaignSource;
    }

    public static String getAppSource() {
        return appSource;
    }

    public static String getDeeplinkCode() {
        return deeplinkCode;
    }

    public static String getCdpUrl() {
        return cdpUrl;
    }

    // Other names callers use for the members here (version skew)
    public static String getDeeplinkUrl() {
        return getCdpUrl();
    }

    public static String getUtmUrl() {
        return getCdpUrl();
    }

    /**
     * Copies the list into an ArrayList of CreditCard and returns the comma-joined keys from
     * getCreditCardProductCodes.
     */
    public static String getMultipleProduct(List cards) {
        return getCreditCardProductCodes(new ArrayList<CreditCard>(cards));
    }

    public static void setCardProducts(Context context, List cardCodeTypes) {
        setCreditCardProperties(context, cardCodeTypes);
    }

    /**
     * A null activity is ignored; otherwise this takes the plain logEvent path, without step or
     * deep-link fields.
     */
    public static void logPageView(Activity activity, String screenName, String appEvent) {
        if (activity != null) logEvent(activity, screenName, appEvent);
    }

    /**
     * getProductName, getProductType and getOmcProduct all return the same buildProductKey value,
     * such as wewa_diamond.
     */
    public static String getProductName(CreditCard card) {
        return getCreditCardProductCode(card);
    }

    public static String getProductType(CreditCard card) {
        return getCreditCardProductCode(card);
    }

    public static String getOmcProduct(CreditCard card) {
        return getCreditCardProductCode(card);
    }

    /**
     * The aliases that take a step go through sendCdpEventWithParams or logCdpEvent, so they get
     * step, environment, medium and deep-link fields; the overloads without a step use
     * logEventWithBundle, which sends only the given params.
     */
    public static void trackCdpEvent(Context context, String screenName, String appEvent, String step, Map params) {
        sendCdpEventWithParams(context, screenName, appEvent, step, params);
    }

    public static void trackEvent(Context context, String screenName, String appEvent, String step, Map params) {
        sendCdpEventWithParams(context, screenName, appEvent, step, params);
    }

    public static void trackEvent(Context context, String screenName, String appEvent, Map params) {
        logEventWithParams(context, screenName, appEvent, params);
    }

    public static void trackEventWithParams(Context context, String screenName, String appEvent, Map params) {
        logEventWithParams(context, screenName, appEvent, params);
    }

    public static void trackEvent(Context context, String screenName, String appEvent) {
        logEvent(context, screenName, appEvent);
    }

    public static void trackView(Context context, String screenName, String appEvent) {
        logEvent(context, screenName, appEvent);
    }

    public static void logEvent(Context context, String screenName, String appEvent, String step) {
        logCdpEvent(context, screenName, appEvent, step);
    }

    public static void logEvent(Context context, String screenName, String appEvent, String step, Map params) {
        sendCdpEventWithParams(context, screenName, appEvent, step, params);
    }

    /**
     * The label is sent as the item_name parameter.
     */
    public static void trackEventWithLabel(Context context, String screenName, String appEvent, String label) {
        logItemEvent(context, screenName, appEvent, label);
    }


    public static String getCreditCardProductCode(CreditCard value) {
        return buildProductKey(value.getProductCode(), value.getCardType());
    }

    /**
     * Joins each card's key with commas and trims the trailing comma; an empty list gives an empty
     * string. Cards WW/D and EM/P give wewa_diamond,earnmore_platinum.
     */
    public static String getCreditCardProductCodes(List<? extends BaseCreditCard> value) {
        String s = "";
        for (int i = 0; i < value.size(); i++) {
            s += buildProductKey(value.get(i).getProductCode(), value.get(i).getCardType()) + ",";
        }
        if (!s.isEmpty())
            s = s.substring(0, s.length() - 1);
        return s;
    }

    /**
     * Concatenates a product prefix and a tier suffix. Unmatched codes add nothing and DH adds no
     * prefix, so DH with P gives _platinum and an unknown pair gives an empty string. A null code
     * or type throws NullPointerException from the String switch.
     */
    public static String buildProductKey(String productKey, String cardType) {
        String productCodeString = "";
        switch (productKey) {
            case "WW":
                productCodeString += "wewa";
                break;
            case "EM":
                productCodeString += "earnmore";
                break;
            case "DH":
                break;
            case "CT":
                productCodeString += "cts";
                break;
        }
        switch (cardType) {
            case "D":
                productCodeString += "_diamond";
                break;
            case "C":
                productCodeString += "_classic";
                break;
            case "P":
                productCodeString += "_platinum";
                break;
            case "S":
                productCodeString += "_signature";
                break;
        }
        return productCodeString;
    }

    /**
     * Expects a four-character code: the first two characters select the prefix, the fourth
     * selects the suffix, and the third is ignored. Any other length gives an empty string, so
     * WWxD yields wewa_diamond while WWD yields an empty string. The mapping is the same as in
     * buildProductKey.
     */
    public static String parseProductKey(String productKey) {
        if (productKey.length() != 4) {
            return "";
        }
        String productCodeString = "";
        String productCode = productKey.substring(0, 2);
        String cardType = productKey.substring(3, 4);
        switch (productCode) {
            case "WW":
                productCodeString += "wewa";
                break;
            case "EM":
                productCodeString += "earnmore";
                break;
            case "DH":
                break;
            case "CT":
                productCodeString += "cts";
                break;
        }
        switch (cardType) {
            case "D":
                productCodeString += "_diamond";
                break;
            case "C":
                productCodeString += "_classic";
                break;
            case "P":
                productCodeString += "_platinum";
                break;
            case "S":
                productCodeString += "_signature";
                break;
        }
        return productCodeString;
    }

    /**
     * Skips finishing or destroyed activities as well as disabled analytics, then logs through
     * sendCdpEvent with a fresh bundle.
     */
    public static void logScreenEvent(Activity activity, String screenName, String appEvent, String step) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !Boolean.FALSE.equals(BuildConfig.ENABLE_GA4)) {
            sendCdpEvent(activity, screenName, appEvent, step, new Bundle());
        }
    }

    public static void logScreenEventWithParams(Activity activity, String screenName, String appEvent, String step, Map params) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !Boolean.FALSE.equals(BuildConfig.ENABLE_GA4)) {
            Bundle bundle = new Bundle();
            // params must be non-null, and every key and value is treated as a String when copied
            // into the bundle.
            for (Object o : params.entrySet()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
                bundle.putString(entry.getKey(), entry.getValue());
            }
            sendCdpEvent(activity, screenName, appEvent, step, bundle);
        }
    }

    public static void logCdpEvent(Context context, String screenName, String appEvent, String step) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4))
            return;
        sendCdpEvent(context, screenName, appEvent, step, new Bundle());
    }

    /**
     * Writes its fields into the caller's bundle in place, so a reused bundle keeps them
     * afterwards.
     */
    public static void sendCdpEvent(Context context, String screenName, String appEvent, String step, Bundle bundle) {
        if (context != null && !Boolean.FALSE.equals(BuildConfig.ENABLE_GA4)) {
            // The screen_view, if the screen changed, is logged before the event itself.
            if (screenName != null)
                trackScreenView(context, screenName);

            bundle.putString("step", step);
            // environment is always prod, whatever the build.
            bundle.putString("environment", "prod");
            bundle.putString("pcl_medium", "app_omc");
            if (deeplinkCode != null)
                bundle.putString("deeplink_code", deeplinkCode);

            // Deep-link parameters are written last, so a caller key that starts with urp_ is
            // overwritten by the deep-link value; an empty map adds nothing.
            for (Object o : cdpParams.entrySet()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
                bundle.putString(entry.getKey(), entry.getValue());
            }

            DebugLog.logDebug("Event", "Current logCDPEvent screenName: " + screenName);
            DebugLog.logDebug("Event", "Current logCDPEvent eventName: " + appEvent);
            DebugLog.logDebug("Event", "Current logCDPEvent bundle: " + bundle);

            FirebaseAnalytics.getInstance(context).logEvent(appEvent, bundle);
        }
    }

    /**
     * params must be non-null; its entries become bundle strings before the shared CDP path adds
     * step and deep-link fields.
     */
    public static void sendCdpEventWithParams(Context context, String screenName, String appEvent, String step, Map params) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4))
            return;
        Bundle bundle = new Bundle();
        for (Object o : params.entrySet()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
            bundle.putString(entry.getKey(), entry.getValue());
        }
        sendCdpEvent(context, screenName, appEvent, step, bundle);
    }

    public static void logEvent(Context context, String screenName, String source) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4))
            return;
        logEventWithBundle(context, screenName, source, new Bundle());
    }

    /**
     * Unlike sendCdpEvent, this does not check context for null and adds no step, environment or
     * deep-link fields; the bundle goes to Firebase as given, with source as the event name.
     */
    public static void logEventWithBundle(Context context, String screenName, String source, Bundle addition) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4))
            return;

        if (screenName != null)
            trackScreenView(context, screenName);

        DebugLog.logDebug("Event", "Current logEvent screenName: " + screenName);
        DebugLog.logDebug("Event", "Current logEvent eventName: " + source);
        DebugLog.logDebug("Event", "Current logEvent bundle: " + addition);

        FirebaseAnalytics.getInstance(context).logEvent(source, addition);
    }

    public static void logItemEvent(Context context, String screenName, String appEvent, String itemName) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4))
            return;
        Bundle bundle = new Bundle();
        bundle.putString("item_name", itemName);
        logEventWithBundle(context, screenName, appEvent, bundle);
    }

    /**
     * item_name is put first, so a params entry named item_name replaces it.
     */
    public static void logItemEventWithParams(Context context, String screenName, String appEvent, String itemName, Map params) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4))
            return;
        Bundle bundle = new Bundle();
        bundle.putString("item_name", itemName);
        for (Object o : params.entrySet()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
            bundle.putString(entry.getKey(), entry.getValue());
        }
        logEventWithBundle(context, screenName, appEvent, bundle);
    }

    public static void logEventWithParams(Context context, String screenName, String appEvent, Map params) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4))
            return;
        Bundle bundle = new Bundle();
        for (Object o : params.entrySet()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
            bundle.putString(entry.getKey(), entry.getValue());
        }
        logEventWithBundle(context, screenName, appEvent, bundle);
    }

    // Function to trigger screen view event.
    private static void trackScreenView(Context context, String screenName) {
        // If Analytics is disabled, do not send "screen view event" to GA.
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4))
            return;
        if (screenName == null && lastScreenName == null)
            return;
        String lastSN = AnalyticsTracker.lastScreenName;
        // Calls with Home, Home, Card log screen_view for Home and Card only, leaving
        // lastScreenName at Card.
        if (lastSN == null) {
            AnalyticsTracker.lastScreenName = screenName;

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

            Bundle params = new Bundle();
            params.putString("screen_name", screenName);
            mFirebaseAnalytics.logEvent("screen_view", params);
            return;
        }
        // A different screen is reported here; a null screenName does not replace the stored name.
        if (!lastSN.equals(screenName)) {
            if (screenName != null)
                AnalyticsTracker.lastScreenName = screenName;

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

            Bundle params = new Bundle();
            params.putString("screen_name", screenName);
            mFirebaseAnalytics.logEvent("screen_view", params);
        }
    }

    /**
     * When ENABLE_GA4 is false, the collection setting is left unchanged.
     */
    public static void setAnalyticsEnabled(Context context, Boolean enable) {
        if (Boolean.FALSE.equals(BuildConfig.ENABLE_GA4))
            return;
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(enable);
    }

    /**
     * The url must be non-null. For example, a URL ending in /promo/ABC?hcust=123&x=1 sets cdpUrl
     * to the whole URL, cdpParams to urp_hcust=123 and urp_x=1, and deeplinkCode to ABC. Earlier
     * parameters are dropped, not merged, and a URL without path segments keeps the previous
     * deeplinkCode.
     */
    public static void handleDeeplink(Uri url) {
        DebugLog.logDebug("Event", "Current cdp deeplink: " + url);
        cdpUrl = url.toString();
        HashMap<String, String> params = new HashMap<>();
        for (String key : url.getQueryParameterNames()) {
            if (key != null) {
                // For a repeated key, Uri.getQueryParameter returns the first value.
                String value = url.getQueryParameter(key);
                if (value != null)
                    params.put("urp_" + key, value);
            }
        }
        cdpParams = params;

        if (url.getLastPathSegment() != null) {
            deeplinkCode = url.getLastPathSegment();
        }
    }

    public static void clearCdpUrl() {
        cdpUrl = "";
    }

    /**
     * cdpUrl is left in place, so sendMarketingData keeps sending until clearCdpUrl runs.
     */
    public static void clearDeeplink() {
        cdpParams = new HashMap<>();
        deeplinkCode = null;
    }

    /** On leaving the session (deep link 43000153): the deeplink state and its marketing URL go. */
    public static void resetSession() {
        clearDeeplink();
        clearCdpUrl();
    }

    /** A deep-linked promotion code matched no loaded promotion: the pending deep link is dropped. */
    public static void onPromotionNotFound() {
        clearDeeplink();
        clearCdpUrl();
    }

    /** After a successful log-in: the user id and language go to the analytics user properties. */
    public static void trackLogin(Activity activity) {
        setUserProperties(activity);
    }

    /** The action a tapped promotion leads to (inapp_browser, external_browser, purchase, ...). */
    private static String promotionAction = "";

    public static void setPromotionAction(String action) {
        promotionAction = action;
    }

    /** Read by JetsoDetailActivity as "offer_platform_category": the value OfferPlatformActivity set above. */
    public static String getOfferPlatformCategory() {
        return promotionAction;
    }

    /** Forgets the explicit customer id (getCustomerId then falls back to the deeplink's hcust). */
    public static void clearUser() {
        customerId = "";
    }

    /**
     * Keeps the id in memory for getCustomerId and also stores it through SharedPrefsHelper. The
     * id must be non-null, because getCustomerId calls isEmpty on it.
     */
    public static void setCustomerId(Context context, String id) {
        customerId = id;
        SharedPrefsHelper.putString(context, "PREF_0022", id);
    }

    public static String getCustomerId() {
        if (!customerId.isEmpty())
            return customerId;

        // The value comes from the last deep link's hcust query parameter through handleDeeplink's
        // urp_ prefix; without a deep link this gives an empty string.
        String hcust = (String) cdpParams.get("urp_hcust");
        return hcust == null ? "" : hcust;
    }


}
