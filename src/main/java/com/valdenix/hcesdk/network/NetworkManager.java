/*
 * Builds, sends and interprets the app's server calls through a single shared instance that owns
 * two Volley queues and an image loader. Both queues run on PinnedHttpStack with a
 * certificate-pinned OkHttp client. The main queue creates fresh random key material for each
 * request, gives it to EncryptedJsonRequest instances, and attaches two meta headers holding app,
 * device, session and credential details. The OMS queue sends only the request's own headers.
 * Callers pass responses to handleResponse or handleJsonResponse, which store any rToken, act on
 * session and registration codes, and return true only for status "0".
 */
package com.valdenix.hcesdk.network;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.AndroidDevice;
import com.caltania.projectPCL.common.models.App;
import com.caltania.projectPCL.common.models.Credentials;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.models.MetaInfoHeader;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.common.models.Session;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.valdenix.hcesdk.ads.AdvertisingIdProvider;
import com.valdenix.hcesdk.analytics.AppState;
import com.valdenix.hcesdk.analytics.BitmapCache;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.events2.AppConstants;
import com.valdenix.hcesdk.events2.KeyStoreHelper;
import okhttp3.CertificatePinner;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import com.valdenix.hcesdk.messaging.FcmNotificationHandler;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.RandomStrings;
import com.valdenix.hcesdk.util.SnackbarHelper;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/// <summary>
/// Network request manager
/// </summary>
public class NetworkManager
{
    /**
     * Created lazily by getInstance and then reused, so both queues and the image loader last for
     * the whole process.
     */
    private static NetworkManager instance = null;
    private Context context;
    private RequestQueue requestQueue;
    private RequestQueue omsRequestQueue;
    private ImageLoader imageLoader;
    /**
     * Overwritten by addMetaHeaders on every main-queue request, so with requests in flight this
     * holds the values of whichever request was built most recently.
     */
    public String requestNonce = "";
    public String requestSecret = "";
    private static final SecureRandom secureRandom = new SecureRandom();

    private static final String[] certificatePins = new String[]{
            "6HSLKa2qq2KR0b0TBAefZfqHM+rPTZdJKDJEll3ShNQ=",
            "IKR7RPfC09L454vOC+g4i5LlBkeB51uNt2V0pMe6xRA=",
            "kIdp6NNEd8wsugYyyIYFsi1ylMCED3hZbSR8ZFsa/A4=",
    };

    /**
     * The order matters: requestQueue must exist before the ImageLoader that is built on it. Both
     * getters create their queue here because the fields are still null.
     */
    private NetworkManager(Context context)
    {
        this.context = context;
        requestQueue = getRequestQueue();
        omsRequestQueue = getOmsQueue();
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
    }

    /**
     * Returns 32 random alphanumeric characters followed by the current Unix time in seconds, so a
     * ten-digit seconds value gives a 42-character string. It is sent as the credentials "tt" and
     * passed to EncryptedJsonRequest.setExpectedTt.
     */
    private String generateNonce() {
        StringBuilder sb = new StringBuilder();
        String possibleCharacters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        for (int i = 0; i < 32; i++) {
            sb.append(possibleCharacters.charAt(secureRandom.nextInt(possibleCharacters.length())));
        }
        sb.append(System.currentTimeMillis() / 1000L);
        return sb.toString();
    }

    // Build URL
    public static String buildUrl(String service)
    {
        // The base URL comes from the system property "pcl.server.url" when it is set, otherwise
        // from the built-in default, and service is appended with no separator. For example,
        // buildUrl("login") returns base + "login", so service should not begin with "/".
        return System.getProperty("pcl.server.url", "https://app.lending.example/mc/rs/") + service;
    }

    // Other names callers use (version skew)
    public static String getUrl(String service) { return buildUrl(service); }
    public static String getFullUrl(String service) { return buildUrl(service); }
    public static NetworkManager forActivity(Context context) { return getInstance(context); }
    /**
     * These alias methods add no logic of their own; each one forwards its arguments unchanged to
     * the method it names.
     */
    public boolean isSuccessResponse(ResponseObject response, boolean enableHandleNetworkError) { return handleResponse(response, enableHandleNetworkError); }
    public boolean checkResponse(ResponseObject response, boolean enableHandleNetworkError) { return handleResponse(response, enableHandleNetworkError); }
    public void handleError() { showNetworkFailure(); }
    public void handleNetworkError() { showNetworkFailure(); }
    public void showError() { showGenericError(); }
    public static String getApiUrl(String service) { return buildUrl(service); }
    public boolean isResponseSuccess(ResponseObject response, boolean enableHandleNetworkError) { return handleResponse(response, enableHandleNetworkError); }
    public boolean checkResult(JSONObject response, boolean enableHandleNetworkError) throws JSONException { return handleJsonResponse(response, enableHandleNetworkError); }
    public boolean checkResponseStatus(JSONObject response, boolean enableHandleNetworkError) throws JSONException { return handleJsonResponse(response, enableHandleNetworkError); }

    private HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Delegates to the platform default verifier, so the pinned and fallback clients
                // check hostnames in the same way.
                HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                // The certificate is checked against the requested hostname
                return hv.verify(hostname, session);
            }
        };
    }

    /***
     *   Get Instance
     *   @return Returns NetworkManager instance
     */
    public static synchronized NetworkManager getInstance(Context context)
    {
        // Only the first caller's context is used to build the queues, and they take its
        // application context.
        if (instance == null)
        {
            instance = new NetworkManager(context);
        }

        // The stored context is replaced on every call, so snackbars and string lookups in the
        // response handlers use the most recent caller's context.
        instance.context = context;

        return instance;
    }

    /**
     * The OMS queue uses the same pinned and fallback clients as the main queue, but it adds no
     * nonce or meta headers.
     */
    private RequestQueue getOmsQueue() {
        if (omsRequestQueue == null) {
            // Each createPinnedClient call makes its own CookieManager, so this queue and the main
            // queue keep separate in-memory cookie stores.
            omsRequestQueue = Volley.newRequestQueue(
                    context.getApplicationContext(),
                    new PinnedHttpStack(createPinnedClient(), createFallbackClient()) {
                        @Override
                        public HttpResponse executeRequest(Request request, Map additionalHeaders) throws AuthFailureError, IOException {
                            // OMS requests are sent without the additional headers
                            return super.executeRequest(request, new HashMap<>());
                        }
                    });

        }
        return omsRequestQueue;
    }

    private OkHttpClient createPinnedClient() {
        CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();

        // Blank or null pins are skipped, and each remaining pin is trimmed and added as a sha256
        // pin for the single host. A connection to that host then succeeds only if its chain
        // contains one of these keys.
        Arrays.stream(certificatePins)
                .filter(pin -> pin != null && !pin.trim().isEmpty())
                .forEach(pin -> {
                    certificatePinnerBuilder.add("app.lending.example", "sha256/" + pin.trim());
                    Log.d("NetworkManager", "Added certificate pin for app.lending.example");
                });
        CookieManager cookieManager = new CookieManager();
        // ACCEPT_ALL keeps every cookie the server sets in memory, for as long as this client
        // lives.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        return new OkHttpClient.Builder()
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .certificatePinner(certificatePinnerBuilder.build())
                .hostnameVerifier(createHostnameVerifier()) // Add hostname verification
                .build();
    }

    // Create a client without certificate pinning that still validates the certificate chain
    private OkHttpClient createFallbackClient() {
        Log.e("","getOkHttpClientWithTrustManager");
        try {
            // Platform default trust managers
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default trusted CAs.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();


            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0])
                    .hostnameVerifier(createHostnameVerifier()) // Add hostname verification
                    .build();

        } catch (Exception e) {
            Log.e("","ExceptionException "+e.getLocalizedMessage().toString());
            // The failure becomes an Error, so it escapes the constructor and getInstance instead
            // of leaving a queue with no fallback client.
            throw new AssertionError(e);
        }
    }
    private RequestQueue getRequestQueue()
    {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(
                    context.getApplicationContext(),
                    new PinnedHttpStack(createPinnedClient(), createFallbackClient()) {
                        @Override
                        public HttpResponse executeRequest(Request request, Map additionalHeaders)
                                throws AuthFailureError, IOException {
                            Log.e("","executeRequest");
                            // Copies Volley's additional headers so that the meta headers can be
                            // added without changing the caller's map.
                            HashMap<String, String> headers = new HashMap<>(additionalHeaders);

                            // Generate nonces and secrets
                            String tt = generateNonce();
                            // nonce1 and nonce2 are also used as the AES key and IV for the meta
                            // header in addMetaHeaders. Handing the same values to an
                            // EncryptedJsonRequest ties that request's key material to the header
                            // sent with it.
                            String nonce1 = RandomStrings.randomString();
                            String nonce2 = AesCipher.generateNonce();

                            // Set nonces in request if applicable
                            if (request instanceof EncryptedJsonRequest) {
                                EncryptedJsonRequest encryptedRequest = (EncryptedJsonRequest) request;
                                encryptedRequest.setExpectedTt(tt);
                                encryptedRequest.setSecretKey(nonce1);
                                encryptedRequest.setIv(nonce2);
                            }

                            addMetaHeaders(headers, tt, nonce1, nonce2);
                            return super.executeRequest(request, headers);
                        }
                    });
        }
        return requestQueue;
    }

    /**
     * Builds the two meta headers. The per-request key and IV are RSA-encrypted for the server,
     * app, device, session and credential data are gathered into a MetaInfoHeader, and that JSON
     * is AES-encrypted with nonce1 as the key.
     */
    private void addMetaHeaders(HashMap<String, String> headers, String tt, String nonce1, String nonce2) {
        MetaInfoHeader metaInfoHeader = new MetaInfoHeader();
        String encryptedBase64 = "";
        requestNonce = nonce1;
        requestSecret = nonce2;

        AesCipher aes = new AesCipher();
        RsaEncryptor rsaHandler = new RsaEncryptor();
        String encryptedK = "";
        String encryptedV = "";
        // The RSA public key is read from the system property "pcl.server.key", with the built-in
        // Base64 X.509 key used when the property is not set.
        String publicKey = System.getProperty("pcl.server.key", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCbliF5xCS3SPOuWvnjxPCPnxp37Sklq7u2kPY9ufjuQ8RArLQ+9OA9I19EBE3BpTu8+MQNdhNchzeYxSI17fTd8knefdzYC72DLIwsdYZuV9eWSQvcCOoCxUocodHAmpC5lFQtbaACiYQ3MGniKTqpUety/WOxidrgYM17ykiqnQIDAQAB");
        try {
            byte[] encryptedKey = rsaHandler.encryptRsa(nonce1, publicKey);
            encryptedK = rsaHandler.encodeBase64(encryptedKey);
            byte[] encryptedIV = rsaHandler.encryptRsa(nonce2, publicKey);
            encryptedV = rsaHandler.encodeBase64(encryptedIV);
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        Gson gson = new Gson();
        App app = new App();
        app.setVersion("2.6.4");
        app.setBuild(Integer.toString(1448));
        app.setAppId(context.getString(R.string.header_app_id));
        app.setKey(encryptedK);
        app.setIv(encryptedV);
        app.setGcmEnabled("Y");

        String lang = SharedPrefsHelper.getString4(context, "PREF_0001");
        // Because of the if/else that follows, "en" ends up as "en" and every other value,
        // including "zh" and null, ends up as "zh-Hant".
        if ("zh".equals(lang))
            app.setLanguage("zh-Hant");
        if ("en".equals(lang))
            app.setLanguage("en");
        else
            app.setLanguage("zh-Hant");

        String adId = "";
        try {
            // An exception while reading the advertising ID is logged and leaves adId as an empty
            // string.
            adId =  AdvertisingIdProvider.getAdvertisingIdInfo(context).getId();

        } catch (Exception e) {
            DebugLog.logException(e);
        }

        AndroidDevice device = new AndroidDevice();
        device.setOsType("A");
        device.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        device.setAdvertisingId(adId);
        String osVersion = Build.VERSION.RELEASE;
        device.setOsVersion(osVersion);
        device.setDeviceToken(SharedPrefsHelper.getString4(context, "PREF_0005"));
        device.setInstanceIdToken(SharedPrefsHelper.getString4(context, "PREF_0007"));
        device.setInstanceId(FcmNotificationHandler.INSTANCE.getToken());

        device.setRadioVersion(Build.getRadioVersion());
        device.setBoard(Build.BOARD);
        device.setBootloader(Build.BOOTLOADER);
        device.setBrand(Build.BRAND);
        device.setDevice(Build.DEVICE);
        device.setFingerprint(Build.FINGERPRINT);
        device.setHardware(Build.HARDWARE);
        device.setHost(Build.HOST);
        device.setId(Build.ID);
        device.setManufacturer(Build.MANUFACTURER);
        device.setModel(Build.MODEL);
        device.setProduct(Build.PRODUCT);
        device.setSerial(Build.SERIAL);
        device.setTags(Build.TAGS);
        device.setType(Build.TYPE);
        device.setUser(Build.USER);

        device.setCodename(Build.VERSION.CODENAME);
        device.setIncremental(Build.VERSION.INCREMENTAL);
        device.setRelease(osVersion);
        device.setSdkInt(Integer.toString(Build.VERSION.SDK_INT));
        // An empty BASE_OS is sent as "No Value" instead of an empty string.
        if (Build.VERSION.BASE_OS.equals(""))
            device.setBaseOs("No Value");
        else
            device.setBaseOs(Build.VERSION.BASE_OS);
        device.setPreviewSdkInt(Integer.toString(Build.VERSION.PREVIEW_SDK_INT));
        device.setSecurityPatch(Build.VERSION.SECURITY_PATCH);

        Session session = new Session();
        session.setsToken(GlobalResources.getInstance().getSessionId());
        session.setrToken(GlobalResources.getInstance().getrToken());

        Credentials credentials = new Credentials();
        String temp = GlobalResources.getInstance().getUserId();
        // When the in-memory user ID is null or empty, the ID saved under PREF_0004 is encrypted
        // instead. If that fails, temp stays as the null or empty value it already had.
        if(temp != null && !temp.equals(""))
            temp = KeyStoreHelper.encrypt("KEYSTORE_ALIAS_U", temp);
        else
        {
            try
            {
                temp = KeyStoreHelper.encrypt("KEYSTORE_ALIAS_U", SharedPrefsHelper.getString4(context, "PREF_0004"));
            }
            catch(Exception e)
            {
                DebugLog.logException(e);
            }
        }
        credentials.setU(temp);
        credentials.setP(GlobalResources.getInstance().getPassword());
        credentials.setN(GlobalResources.getInstance().getNewPassword());
        credentials.setPp(GlobalResources.getInstance().getPaymentPin());
        credentials.setNpp(GlobalResources.getInstance().getNewPaymentPin());
        credentials.setTt(tt);

        metaInfoHeader.setApp(app);
        metaInfoHeader.setDevice(device);
        metaInfoHeader.setSession(session);
        metaInfoHeader.setCredentials(credentials);

        String traceInfoJson = gson.toJson(metaInfoHeader);
        // Serialised after app has been filled in, so this header carries the RSA-encrypted key
        // and iv in plain JSON.
        String appInfoJson = gson.toJson(app);

        try {
            // A stored gcmEnabled that is non-empty and not "Y" selects AES-ECB keyed by nonce1,
            // with gcmEnabled sent as "N". An empty value or "Y" selects AES-GCM with nonce1 as
            // the key and nonce2 as the IV, and GCM success records "Y".
            if(!GlobalResources.getInstance().getGcmEnabled().isEmpty() && !GlobalResources.getInstance().getGcmEnabled().equalsIgnoreCase("Y"))
            {
                app.setGcmEnabled("N");
                metaInfoHeader.setApp(app);
                traceInfoJson = gson.toJson(metaInfoHeader);
                appInfoJson = gson.toJson(app);
                // Base64 flag 2 is NO_WRAP, so the header value contains no line breaks.
                encryptedBase64 = android.util.Base64.encodeToString(aes.encryptEcb(traceInfoJson.getBytes(StandardCharsets.UTF_8), nonce1.getBytes(StandardCharsets.UTF_8)), 2);
            }
            else {
                encryptedBase64 = android.util.Base64.encodeToString(aes.encryptGcm(traceInfoJson.getBytes(StandardCharsets.UTF_8), nonce1.getBytes(StandardCharsets.UTF_8), nonce2), 2);
                GlobalResources.getInstance().setGcmEnabled("Y");
            }
        } catch (Exception e) {
            DebugLog.logException(e);
            // When GCM support is still unknown, fall back to the ECB form
            if(GlobalResources.getInstance().getGcmEnabled().isEmpty()) {
                try {
                    app.setGcmEnabled("N");
                    metaInfoHeader.setApp(app);
                    traceInfoJson = gson.toJson(metaInfoHeader);
                    appInfoJson = gson.toJson(app);
                    encryptedBase64 = android.util.Base64.encodeToString(aes.encryptEcb(traceInfoJson.getBytes(StandardCharsets.UTF_8), nonce1.getBytes(StandardCharsets.UTF_8)), 2);
                    GlobalResources.getInstance().setGcmEnabled("N");
                } catch (Exception e2) {
                    DebugLog.logException(e2);
                }
            }
        }

        // The app-version header is sent in plain text, while the meta-info header is empty
        // whenever every encryption path above failed.
        headers.put("X-PC-M-APP-VERSION", appInfoJson);
        headers.put("X-PC-M-META-INFO", encryptedBase64);

        DebugLog.logJson("apiDebugH", appInfoJson);
        DebugLog.logDebug("apiDebugH", encryptedBase64);
    }

    /***
     *   Add one request to the OMS queue
     *   @param request - request to send
     */
    public void addToOmsQueue(Request request)
    {
        String service = request.getUrl();
        DebugLog.logDebug("apiRequest", "Add to OMS request queue: " + service);
        // Goes through getOmsQueue so the queue is created if it does not exist yet.
        getOmsQueue().add(request);
    }

    public void addToRequestQueue(Request request)
    {
        String service = request.getUrl();
        DebugLog.logDebug("apiRequest", "Add to request queue: " + service);
        requestQueue = getRequestQueue();
        requestQueue.add(request);
    }

    /***
     *   Handle API response
     *   @param response - ResponseObject
     *   @param enableHandleNetworkError - boolean
     */
    public boolean handleResponse(ResponseObject response, boolean enableHandleNetworkError)
    {
        // Hands the status code and rToken to handleStatusCode; both are read through
        // ResponseObject's getters without a null check on response.
        return handleStatusCode(response.getStatusCode(), response.getrToken(), enableHandleNetworkError);
    }

    /***
     *   Handle API response
     *   @param response - JSONObject
     *   @param enableHandleNetworkError - boolean
     */
    public boolean handleJsonResponse(JSONObject response, boolean enableHandleNetworkError) throws JSONException
    {
        // The statusCode field is cast straight to int, so it must be a JSON number; a missing
        // field raises JSONException to the caller.
        String statusCode = Integer.toString((int)response.get("statusCode"));
        String rToken = "";
        try
        {
            // A missing rToken throws here and is ignored, so it is passed on as "" and the stored
            // token stays unchanged.
            rToken = (String)response.get("rToken");
        }
        catch (Exception e)
        {
            // rToken is optional
        }
        return handleStatusCode(statusCode, rToken, enableHandleNetworkError);
    }

    /***
     *   Handle status code
     *   @param statusCode - String
     *   @param rToken - String
     *   @param enableHandleNetworkError - boolean
     */
    public boolean handleStatusCode(String statusCode, String rToken, boolean enableHandleNetworkError)
    {
        // Any non-empty rToken replaces the stored one before the status is checked, even when the
        // status is a failure.
        if (rToken != null && !rToken.isEmpty())
            GlobalResources.getInstance().setrToken(rToken);

        AppState app = AppState.getInstance(context);

        // Returns true only for "0"; every other code returns false after its side effect. For
        // example, "103" shows the timeout message and calls endSession(true), "402" clears the
        // registration, and an unknown code shows the generic error only when
        // enableHandleNetworkError is true.
        switch (statusCode)
        {
            case "0":
                return true;

            case "103":
                SnackbarHelper.showMessage(context, context.getString(R.string.common_timeout));
                app.endSession(true);
                break;

            case "401":
                SnackbarHelper.showMessage(context, context.getString(R.string.common_unsupportVersion));
                app.endSession(false);
                break;

            case "402":
                SnackbarHelper.showMessage(context, context.getString(R.string.common_invalidRegistration));
                app.clearRegistration();
                break;

            case "403":
                SnackbarHelper.showMessage(context, context.getString(R.string.common_unsupportOSVersion));
                break;

            default:
                if (enableHandleNetworkError)
                    showGenericError();
                break;
        }

        return false;
    }

    /***
     *   Show network failure message
     */
    public void showNetworkFailure()
    {
        // Nothing is shown when no context has been set.
        if (context != null)
            SnackbarHelper.showMessage(context, context.getString(R.string.common_networkFail));
    }

    /***
     *   Show generic error message
     */
    public void showGenericError()
    {
        if (context != null)
            SnackbarHelper.showMessage(context, context.getString(R.string.common_sorry));
    }
}
