/*
 * Sends a Volley request whose JSON body is AES-encrypted and accepts a response only when it
 * carries a matching token. The network stack must call setEncryptionKey and setExpectedToken
 * before the body is built. getBody serializes the body object or params with a Gson from
 * createGson, encrypts the result and wraps the Base64 ciphertext in an encryptedPayload JSON
 * field. parseNetworkResponse reverses this with the same key when the field is present. It then
 * maps the JSON to responseType only if its tt field equals the expected token.
 */
package app.network;

import android.util.Base64;

import app.util.DebugLog;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.caltania.projectPCL.common.serializer.BigDecimalDeserializer;
import com.caltania.projectPCL.common.serializer.BooleanSerializer;
import com.caltania.projectPCL.common.serializer.DateSerializer;
import com.caltania.projectPCL.common.serializer.DateTimeSerializer;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RetryPolicy;

import com.android.volley.toolbox.HttpHeaderParser;

public class EncryptedJsonRequest<T> extends Request<T> {

    private Gson gson;
    private Class<T> responseType;
    private Response.Listener<T> listener;

    private Object bodyObject;
    private Map<String, String> params;

    /**
     * Both default to empty. A request that is never given a token passes the tt check only when
     * the response's tt field is missing or empty.
     */
    private String expectedToken = "";
    private String encryptionKey = "";
    /**
     * Kept between getBody calls. A later call serializes bodyObject or params again, but with
     * neither set it reuses the earlier payload.
     */
    private String payload;

    public EncryptedJsonRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        gson = createGson(false);
        // Volley's base constructor already went through the overridden setRetryPolicy, so this
        // call installs the same fixed policy again.
        setRetryPolicy(new DefaultRetryPolicy(
                2 * 60 * 1000, //2 minutes timeout
                0,
                1.0F));
    }

    public EncryptedJsonRequest(int method, Object bodyObject, String url, Class<T> responseType,
            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, errorListener);
        this.responseType = responseType;
        this.listener = listener;
        this.bodyObject = bodyObject;
    }

    public EncryptedJsonRequest(int method, Map<String, String> params, String url, Class<T> responseType,
            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, url, errorListener);
        this.responseType = responseType;
        this.listener = listener;
        this.params = params;
    }

    public EncryptedJsonRequest(String url, Class<T> responseType, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        // A GET with no body object, and params left null.
        this(Request.Method.GET, null, url, responseType, listener, errorListener);
    }

    public static Gson createGson(boolean enableDateTimeSerializer) {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanSerializer());
        gsonBuilder.registerTypeAdapter(BigDecimal.class, new BigDecimalDeserializer());
        // Passing true picks DateTimeSerializer for Date fields and false picks DateSerializer.
        // The GsonConfig settings are applied afterwards.
        Object dateSerializer = enableDateTimeSerializer ? new DateTimeSerializer() : new DateSerializer();
        gsonBuilder.registerTypeAdapter(Date.class, dateSerializer);
        GsonConfig.registerSerializers(gsonBuilder);
        Gson gson = gsonBuilder.create();
        return gson;
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // Ignores the argument and always installs a 120000 ms timeout with zero retries and a
        // backoff multiplier of 1.0.
        DefaultRetryPolicy retry = new DefaultRetryPolicy(
                2 * 60 * 1000, //2 minutes timeout
                0,
                1.0F);
        return super.setRetryPolicy(retry);
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    /**
     * Rebuilds gson with the date-time Date serializer, which changes both body serialization and
     * response parsing.
     */
    public EncryptedJsonRequest enableDateTimeSerializer() {
        this.gson = createGson(true);
        return this;
    }

    public void setExpectedToken(String tt) {
        this.expectedToken = tt;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    /**
     * Get the body content type.
     *
     * @return The content type
     */
    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    /**
     * Get the body bytes
     *
     * @return The body bytes
     */
    @Override
    public byte[] getBody() {

        if (bodyObject != null)
            payload = gson.toJson(bodyObject);
        // params is checked second, so when both are set the params map overwrites the body
        // object's JSON.
        if (params != null)
            payload = gson.toJson(params);
        // With neither set and nothing cached, a fixed one-entry placeholder map is encrypted
        // instead.
        if (payload == null) {
            Map<String, String> empty = new HashMap<>();
            empty.put("emptyBody", "Empty Body");
            payload = gson.toJson(empty);
        }

        DebugLog.logJson("apiResponseJson", payload);
        String output = "";
        try {
            // Encryption
            AesCipher aesCipher = new AesCipher();
            // Encrypt payload using AES
            byte[] encryptedPayloadInByte = aesCipher.encrypt(payload.getBytes(StandardCharsets.UTF_8), encryptionKey.getBytes(StandardCharsets.UTF_8));
            // Encode encrypted payload to Base64 format
            String encryptedPayloadInBase64 = Base64.encodeToString(encryptedPayloadInByte, Base64.NO_WRAP);
            // Encrypted payload
            Map<String, String> encryptedPayload = new HashMap<>();
            // For example, the ciphertext Base64-encoded without line breaks becomes
            // {"encryptedPayload":"..."}, and that JSON, as UTF-8, is the body actually sent.
            encryptedPayload.put("encryptedPayload", encryptedPayloadInBase64);
            output = gson.toJson(encryptedPayload);

            DebugLog.logJson("apiResponseJson", output);
        } catch (Exception e) {
            DebugLog.logException(e);
            // Any encryption failure, for example a key of unusable length, aborts building the
            // body with an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
        return output.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // Only Content-Type is set here. The stack in NetworkManager passes the meta headers as
        // separate additional headers.
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }

    /**
     * Parses the response, decrypting the payload when it is encrypted.
     *
     * @param response from the server
     * @return The parsed response, or an error response in the case of an error
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        try {
            // Decrypt encrypted payload using AES
            String jsonString = new String(response.data, StandardCharsets.UTF_8);
            // Encrypted payload
            String encryptedPayload = new JSONObject(jsonString).optString("encryptedPayload");
            // optString returns an empty string when the field is missing, so a plain JSON
            // response skips decryption and is used as it is.
            if (!encryptedPayload.isEmpty()) {
                AesCipher aesCipher = new AesCipher();
                RsaEncryptor rsaEncryptor = new RsaEncryptor();
                // Decrypts with the same per-request key that encrypted the body. Here the key
                // bytes use the platform default charset rather than explicit UTF-8.
                jsonString = aesCipher.decryptToString(rsaEncryptor.decodeBase64(encryptedPayload), encryptionKey.getBytes());

                DebugLog.logMessage("apiResponse", "Response from: " + getUrl());
                DebugLog.logJson("apiResponseJson", jsonString);
            }
            // tt
            String responseToken = new JSONObject(jsonString).optString("tt");

            // The token is read from the JSON after any decryption, and a missing tt reads as
            // empty. Any mismatch yields a bare VolleyError instead of a parsed object.
            if (this.expectedToken.equals(responseToken)) {
                // Send the api response back
                return Response.success(
                        gson.fromJson(jsonString, responseType),
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(new VolleyError());
            }
        } catch (Exception e) {
            DebugLog.logMessage("apiResponse", "exception=" + e.toString());
            // Malformed JSON, decryption failures and Gson mapping errors all reach the error
            // listener as a ParseError.
            return Response.error(new ParseError(e));
        }
    }

}
