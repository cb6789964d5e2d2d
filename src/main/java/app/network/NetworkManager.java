/*
 * Process-wide singleton that owns two Volley queues running over OkHttp clients, which accept
 * only certificates from a bundled keystore, plus one SSE connection; it also interprets server
 * status codes. Requests added with addToQueue go through a stack that creates a token and an AES
 * key for each request. That stack hands both to any EncryptedJsonRequest and attaches an
 * encrypted metadata header built by addMetaHeaders, and the response must later echo the token.
 * Requests added with addToOmsQueue go out without those headers. handleStatusCode reacts to
 * result codes by showing a toast, logging out or deregistering, and buildUrl forms addresses from
 * a configurable base.
 */
package app.network;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.widget.Toast;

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

import app.analytics.SessionManager;
import com.valdenix.hcesdk.analytics.BitmapCache;
import app.analytics.PrefsUtils;
import app.push.PushNotifier;
import app.util.DebugLog;
import app.util.RandomStringGenerator;

import common.Constants;
import com.valdenix.hcesdk.events2.KeyStoreHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.valdenix.hcesdk.ads.AdvertisingIdProvider;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.Volley;

import sse.SseClient;
import sse.SseListener;

public class NetworkManager {

    /**
     * Created lazily in getInstance and then reused by every caller.
     */
    private static NetworkManager instance;
    private RequestQueue requestQueue;               //Request queue for default host
    private RequestQueue omsQueue;                  //Request queue for OMS host
    private ImageLoader network;
    private Context context;
    /**
     * Opens the bundled BKS trust store in loadKeyStore.
     */
    private static char[] keystorePassword = "<KEYSTORE_PASSWORD>".toCharArray();
    /**
     * Holds the AES key from the most recent addMetaHeaders call and is overwritten for every
     * request.
     */
    public String nonce = "";
    /**
     * The single stored SSE call. postAdditionalNotice replaces it and cancelRequest cancels it.
     */
    private SseClient activeCall;

    private NetworkManager(Context context) {
        this.context = context;
        // Both queues are built here. Each getter creates its queue only while the field is still
        // null and otherwise returns the existing one.
        requestQueue = getRequestQueue();
        omsQueue = getOmsQueue();
        // Image loads share the default queue, so they also carry the meta headers.
        network = new ImageLoader(requestQueue, new BitmapCache());
    }

    private TrustManagerFactory createTrustManagerFactory() {
        try {
            // Certificates come only from the bundled store, not the system store, so a server's
            // chain must lead to one of them.
            KeyStore localTrustStore = loadKeyStore();
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(localTrustStore);
            return tmf;
        } catch (Exception e) {
            // AssertionError is an Error, not an Exception, so the catch blocks in createHttpStack
            // do not catch it, and building the queues fails with it.
            throw new AssertionError(e);
        }
    }

    private KeyStore loadKeyStore() {
        try {
            int keystoreId = Constants.getKeystoreRawId();
            KeyStore trustStore = KeyStore.getInstance("BKS");
            // The keystore resource id comes from Constants. The stream is closed in finally even
            // when load fails.
            InputStream trustStoreStream = context.getApplicationContext().getResources().openRawResource(keystoreId);
            try {
                trustStore.load(trustStoreStream, keystorePassword);
            } finally {
                trustStoreStream.close();
            }
            return trustStore;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private SSLSocketFactory createSslSocketFactory(TrustManagerFactory trustManagerFactory) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No client key managers are given and the default randomness is used, so only the
            // trust managers are customised.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // Checks the certificate against the requested hostname
    private HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

    private OkHttpClient createHttpStack() {
        try {
            TrustManagerFactory tmf = createTrustManagerFactory();
            // Takes the first trust manager and casts it to X509TrustManager, because OkHttp needs
            // that manager alongside the socket factory.
            X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            return new OkHttpClient.Builder()
                    .sslSocketFactory(createSslSocketFactory(tmf), trustManager)
                    .hostnameVerifier(createHostnameVerifier())
                    .build();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }


    private RequestQueue getRequestQueue() {

        if (requestQueue == null) {
            OkHttpClient client = createHttpStack();
            requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new OkHttpStack(client) {
                @Override
                public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {

                    // Copies Volley's additional headers so the meta headers can be added without
                    // changing the map passed in.
                    HashMap<String, String> newHeaders = new HashMap<>(additionalHeaders);
                    String expectedToken = generateNonce(); //Prepare for verifying response token(tt = nonce + timestamp)
                    String encryptionKey = RandomStringGenerator.generate();
                    // The token and key are set before super.executeRequest sends the request, so
                    // getBody encrypts with this key and parseNetworkResponse checks this token.
                    // Other request types still receive the headers.
                    if (request instanceof EncryptedJsonRequest) {
                        EncryptedJsonRequest<?> jsonRequest = (EncryptedJsonRequest<?>) request;
                        jsonRequest.setExpectedToken(expectedToken);
                        jsonRequest.setEncryptionKey(encryptionKey);
                    }
                    // The same key is RSA-wrapped into the header and the same token is placed in
                    // the encrypted credentials, which links the header, the body and the
                    // response.
                    addMetaHeaders(newHeaders, expectedToken, encryptionKey);
                    return super.executeRequest(request, newHeaders);
                }
            });
        }
        return requestQueue;
    }

    private RequestQueue getOmsQueue() {

        if (omsQueue == null) {
            OkHttpStack stack = new OkHttpStack(createHttpStack()) {
                @Override
                public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
                    // Starts from an empty map, so Volley's additional headers are dropped and no
                    // meta headers, key or token are added. An EncryptedJsonRequest sent on this
                    // queue therefore keeps its empty defaults.
                    Map<String, String> newHeaders = new HashMap<>();
                    return super.executeRequest(request, newHeaders);
                }
            };
            omsQueue = Volley.newRequestQueue(context.getApplicationContext(), stack);
        }

        return omsQueue;
    }

    private void addMetaHeaders(HashMap<String, String> newHeaders, String expectedToken, String encryptionKey) {

        MetaInfoHeader metaInfoHeader = new MetaInfoHeader();
        String encryptedMetaInfo = "";
        // key
        nonce = encryptionKey;
        AesCipher aesCipher = new AesCipher();

        RsaEncryptor rsaEncryptor = new RsaEncryptor();
        String encryptedKey;
        try {
            // The AES key is RSA-encrypted with the public key from the system property
            // pcl.server.key or the built-in default, then Base64-encoded. If this fails, the app
            // key field is sent empty.
            encryptedKey = rsaEncryptor.encodeBase64(rsaEncryptor.encrypt(encryptionKey,
                    System.getProperty("pcl.server.key", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCbliF5xCS3SPOuWvnjxPCPnxp37Sklq7u2kPY9ufjuQ8RArLQ+9OA9I19EBE3BpTu8+MQNdhNchzeYxSI17fTd8knefdzYC72DLIwsdYZuV9eWSQvcCOoCxUocodHAmpC5lFQtbaACiYQ3MGniKTqpUety/WOxidrgYM17ykiqnQIDAQAB")));
        } catch (Exception e) {
            DebugLog.logException(e);
            encryptedKey = "";
        }

        App app = new App();
        // Version and build are fixed literals, and the build number is sent as the string "1426".
        app.setVersion("2.4.6");
        app.setBuild(Integer.toString(1426));
        String appId = context.getString(R.string.header_app_id);
        app.setAppId(appId);
        app.setKey(encryptedKey);
        String lang = PrefsUtils.getString2(context, "PREF_0001");
        if ("zh".equals(lang)) {
            app.setLanguage("zh-Hant");
        }
        // Net effect: a stored "en" gives "en", and any other value, including "zh" or no value,
        // ends as "zh-Hant".
        if ("en".equals(lang)) {
            app.setLanguage("en");
        } else {
            app.setLanguage("zh-Hant");
        }

        // Fetch google advertising ids
        String gaid = "";
        // If the advertising ID lookup fails, gaid stays empty and the header is still built.
        try {
            gaid = AdvertisingIdProvider.getInstance(context).getAdvertisingId();
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        AndroidDevice device = new AndroidDevice();
        device.setOsType("A");
        // Device fields come straight from Settings, the stored preferences, the push token and
        // android.os.Build.
        device.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        device.setAdvertisingId(gaid);
        String releaseVersion = Build.VERSION.RELEASE;
        device.setOsVersion(releaseVersion);
        device.setDeviceToken(PrefsUtils.getString2(context, "PREF_0005"));
        device.setInstanceIdToken(PrefsUtils.getString2(context, "PREF_0007"));
        device.setInstanceId(PushNotifier.INSTANCE.getToken());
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
        device.setRelease(releaseVersion);
        String sdkInt = Integer.toString(Build.VERSION.SDK_INT);
        device.setSdkInt(sdkInt);

        String baseOs = Build.VERSION.BASE_OS;
        // An empty BASE_OS is replaced by the literal "No Value".
        if(baseOs.equals("")){
            device.setBaseOs("No Value");
        }else {
            device.setBaseOs(Build.VERSION.BASE_OS);
        }
        device.setPreviewSdkInt(Integer.toString(Build.VERSION.PREVIEW_SDK_INT));
        device.setSecurityPatch(Build.VERSION.SECURITY_PATCH);


        Session session = new Session();
        session.setsToken(GlobalResources.getInstance().getSessionId());
        session.setrToken(GlobalResources.getInstance().getrToken());

        Credentials credentials = new Credentials();
        String encryptedUserId = GlobalResources.getInstance().getUserId();
        // A non-empty user id held in memory is encrypted under the alias KEYSTORE_ALIAS_U.
        // Otherwise the stored preference value is encrypted, and if that throws, the original
        // null or empty value is sent.
        if (encryptedUserId != null && !encryptedUserId.equals("")) {
            encryptedUserId = KeyStoreHelper.encrypt("KEYSTORE_ALIAS_U", encryptedUserId);
        } else {
            try {
                encryptedUserId = KeyStoreHelper.encrypt("KEYSTORE_ALIAS_U", PrefsUtils.getString2(context, "PREF_0004"));
            } catch (Exception e) {
                DebugLog.logException(e);
            }
        }
        credentials.setU(encryptedUserId);
        credentials.setP(GlobalResources.getInstance().getPassword());
        credentials.setN(GlobalResources.getInstance().getNewPassword());
        credentials.setPp(GlobalResources.getInstance().getPaymentPin());
        credentials.setNpp(GlobalResources.getInstance().getNewPaymentPin());
        // tt carries the expected token, and postAdditionalNotice passes an empty one.
        credentials.setTt(expectedToken);

        metaInfoHeader.setApp(app);
        metaInfoHeader.setDevice(device);
        metaInfoHeader.setSession(session);
        metaInfoHeader.setCredentials(credentials);


        // A plain Gson is used, so the custom serializers and field naming from createGson do not
        // apply to these headers.
        Gson gson = new Gson();
        String metaInfoHeaderJson = gson.toJson(metaInfoHeader);
        String appVersionHeaderJson = gson.toJson(app);

        // If encryption fails, the META-INFO header is sent as an empty string.
        try {
            // Encrypt meta information header using AES
            byte[] encryptedMetaInfoInByte = aesCipher.encrypt(metaInfoHeaderJson.getBytes(StandardCharsets.UTF_8), encryptionKey.getBytes(StandardCharsets.UTF_8));
            // Encode encrypted meta information header from Byte[] to String
            encryptedMetaInfo = Base64.encodeToString(encryptedMetaInfoInByte, Base64.NO_WRAP);
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        // The app block, including the RSA-wrapped key, travels as plain JSON in this header. The
        // device, session and credentials appear only in the encrypted META-INFO header.
        newHeaders.put("X-PC-M-APP-VERSION", appVersionHeaderJson);
        // X-PC-M-META-INFO
        newHeaders.put("X-PC-M-META-INFO", encryptedMetaInfo);

        DebugLog.logJson("apiDebugH", appVersionHeaderJson);
        DebugLog.logMessage("apiDebugH", encryptedMetaInfo);
    }

    private String generateNonce() {
        // Builds 32 characters drawn from 62 letters and digits, then appends the whole seconds
        // since the epoch. For example, a ten-digit seconds count gives a 42-character token.
        Random r = new SecureRandom();
        String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; ++i) {
            sb.append(alphabet.charAt(r.nextInt(alphabet.length())));
        }
        sb.append(System.currentTimeMillis() / 1000);
        return sb.toString();
    }

    /**
     * Synchronized, so concurrent first calls create a single instance. Every call swaps in the
     * given context's application context, so a null context throws NullPointerException.
     */
    public synchronized static NetworkManager getInstance(Context context) {
        if (instance == null)
            instance = new NetworkManager(context);
        // Detect use UI thread have any changes, then help to update Context
        instance.context = context.getApplicationContext();
        return instance;
    }

    public <T> void addToOmsQueue(Request<T> request) {
        DebugLog.logMessage("apiRequest", "Add to OMS request queue: " + request.getUrl());
        // Requests added here go to the queue that sends no meta headers.
        getOmsQueue().add(request);
    }

    public <T> void addToQueue(Request<T> request) {
        DebugLog.logMessage("apiRequest", "Add to request queue: " + request.getUrl());
        getRequestQueue().add(request);
    }

    public boolean checkJsonStatus(JSONObject jsonObject, boolean showSorryMessage) throws JSONException {
        // statusCode must be a JSON integer. A string value throws ClassCastException, and a
        // missing field throws JSONException.
        String latestStatusCode = Integer.toString((Integer) jsonObject.get("statusCode"));
        String rToken = "";
        try {
            // A missing or non-string rToken is swallowed and treated as empty.
            rToken = (String) jsonObject.get("rToken");
        } catch (Exception e) {
        }
        return handleStatusCode(latestStatusCode, rToken, showSorryMessage);
    }

    public boolean handleResponseObject(ResponseObject responseObject, boolean showSorryMessage) {
        String latestStatusCode = responseObject.getStatusCode();
        String rToken = responseObject.getrToken();

        return handleStatusCode(latestStatusCode, rToken, showSorryMessage);
    }

    public boolean handleStatusCode(String latestStatusCode, String rToken, boolean showSorryMessage) {
        // Only a non-empty rToken replaces the stored one, so a response without it keeps the
        // previous token.
        if ((rToken != null) && (!rToken.isEmpty())) {
            GlobalResources.getInstance().setrToken(rToken);
        }

        SessionManager appSession = SessionManager.getInstance(context);
        // Matches the status as text, so "0" returns true. A null code throws NullPointerException
        // from the string switch.
        switch (latestStatusCode) {
            // 103 shows the timeout message and logs out with true, while 401 logs out with false.
            case "103":
                Toast.makeText(context, context.getString(R.string.common_timeout), Toast.LENGTH_SHORT).show();
                appSession.logout(true);
                return false;
            case "401":
                Toast.makeText(context, String.format(context.getString(R.string.common_unsupportVersion), context.getString(R.string.common_app_name)), Toast.LENGTH_SHORT).show();
                appSession.logout(false);
                return false;
            case "402":
                Toast.makeText(context, context.getString(R.string.common_invalidRegistration), Toast.LENGTH_SHORT).show();
                appSession.deregisterAccount();
                return false;
            // 403 only shows a toast and leaves the session unchanged.
            case "403":
                Toast.makeText(context, context.getString(R.string.common_unsupportOSVersion), Toast.LENGTH_SHORT).show();
                return false;
            case "0":
                return true;
            // Any other code returns false and shows the sorry toast only when showSorryMessage is
            // true.
            default:
                if (showSorryMessage)
                    showSorryMessage();
                return false;
        }
    }

    public void showSorryMessage() {
        if (context != null)
            Toast.makeText(context, context.getString(R.string.common_sorry), Toast.LENGTH_SHORT).show();
    }

    public void showNetworkError() {
        if (context != null)
            Toast.makeText(context, context.getString(R.string.common_networkFail), Toast.LENGTH_SHORT).show();
    }

    public void cancelRequest() {
        // Cancels the stored call but keeps the reference, so a second cancel goes to the same
        // client.
        if (activeCall != null)
            activeCall.cancel();
    }

    public void postAdditionalNotice(String token, HashMap<String, String> data,
                                                    SseListener listener) {

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        // The meta headers get an empty expected token and a fresh key that no request body uses.
        // The data map is serialized to plain JSON here without AES.
        addMetaHeaders(headers, "", RandomStringGenerator.generate());
        Gson gson = new Gson();
        String json = gson.toJson(data);

        // pcl.server.sse wins when set. Otherwise the /mc/rs/ segment of the main base is swapped
        // for /pw/, so a base ending in /mc/rs/ yields an address ending in
        // /pw/api/additionalProcessingNotice.
        String serverUrl = System.getProperty("pcl.server.sse", System.getProperty("pcl.server.url", "https://app.lender.example/mc/rs/").replace("/mc/rs/", "/pw/")) + "api/additionalProcessingNotice";
        // Cancels any earlier SSE call, so at most one call started here stays active.
        cancelRequest();
        activeCall = new SseClient(serverUrl, headers, listener);
        activeCall.start(json);
    }

    public static String buildUrl(String endPoint) {

        // Plain concatenation. The default base ends with a slash, so endPoint should not start
        // with one; for example, "a/b" yields the base followed by "a/b".
        String constructedURL = System.getProperty("pcl.server.url", "https://app.lender.example/mc/rs/") + endPoint;

        return constructedURL;
    }

}
