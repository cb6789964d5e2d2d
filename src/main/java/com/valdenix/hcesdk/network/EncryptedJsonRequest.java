/*
 * Sends a Volley request whose JSON body is AES-encrypted and wrapped as {"encryptedPayload":
 * base64}, then decrypts and deserializes responses in the same envelope with Gson.
 * GlobalResources picks GCM or ECB on every call. Both directions use the key and IV string from
 * setSecretKey and setIv, so these must be set before the request is queued. A response is
 * delivered only when its "tt" field equals the value given to setExpectedTt.
 */
package com.valdenix.hcesdk.network;

import android.util.Base64;
import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.serializer.BigDecimalDeserializer;
import com.caltania.projectPCL.common.serializer.BooleanSerializer;
import com.caltania.projectPCL.common.serializer.DateSerializer;
import com.caltania.projectPCL.common.serializer.DateTimeSerializer;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valdenix.hcesdk.util.DebugLog;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedJsonRequest<T> extends Request<T> {

    private Gson gson;
    private Class<T> responseClass;
    private Map bodyMap;
    private Response.Listener<T> listener;
    private String requestJson;
    private Object requestBody;
    private String expectedTt = "";
    private String secretKey = "";
    private String additionalData = "";

    public EncryptedJsonRequest(int method, String url, Response.ErrorListener errorHandler) {
        super(method, url, errorHandler);

        gson = buildGson(false);

        // setRetryPolicy is overridden below to ignore its argument, so this call and any later
        // one install the same policy: 120-second timeout, zero retries, backoff multiplier 1.0.
        setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, 1.0F));
    }

    public EncryptedJsonRequest(String url, Class<T> responseClass, Response.Listener<T> listener, Response.ErrorListener errorHandler) {
        // Method 0 is a GET. The untyped null resolves to the Map overload as the more specific
        // type, so both body fields stay null.
        this(0, null, url, responseClass, listener, errorHandler);
    }

    public EncryptedJsonRequest(int method, Object body, String url, Class<T> responseClass, Response.Listener<T> listener, Response.ErrorListener errorHandler) {
        this(method, url, errorHandler);
        this.responseClass = responseClass;
        this.listener = listener;
        this.requestBody = body;
    }
    public EncryptedJsonRequest(int method, Map bodyMap, String url, Class<T> responseClass, Response.Listener<T> listener, Response.ErrorListener errorHandler) {
        this(method, url, errorHandler);
        this.responseClass = responseClass;
        this.listener = listener;
        this.bodyMap = bodyMap;
    }


    /**
     * Registers Boolean, BigDecimal and Date adapters, then lets GsonConfigurer add the primitive
     * boolean adapter and field naming strategy; datetime picks DateTimeSerializer over
     * DateSerializer for Date.
     */
    public static Gson buildGson(boolean datetime) {
        GsonBuilder builder = new GsonBuilder();

        builder.registerTypeAdapter(Boolean.class, new BooleanSerializer());
        builder.registerTypeAdapter(BigDecimal.class, new BigDecimalDeserializer());

        Object dateSerializer = datetime ? new DateTimeSerializer() : new DateSerializer();
        builder.registerTypeAdapter(Date.class, dateSerializer);

        GsonConfigurer.registerSerializers(builder);

        return builder.create();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, StandardCharsets.UTF_8);
            Log.e("","jsonString  "+jsonString);
            JSONObject json = new JSONObject(jsonString);
            String encryptedPayload = json.optString("encryptedPayload");
            // Only a non-empty encryptedPayload is decrypted; otherwise the raw body is parsed
            // below as plain JSON.
            if(!encryptedPayload.isEmpty()) {
                AesCipher aesCipher = new AesCipher();
                RsaEncryptor rsaEncryptor = new RsaEncryptor();
                byte[] decodedPayload = rsaEncryptor.decodeBase64(encryptedPayload);

                // GCM is used when the gcmEnabled flag is empty or "Y" in any letter case, and any
                // other value selects ECB. getBody makes the same choice, so both directions agree
                // while the flag is unchanged.
                if (GlobalResources.getInstance().getGcmEnabled().isEmpty() || GlobalResources.getInstance().getGcmEnabled().equalsIgnoreCase("Y")) {
                    jsonString = aesCipher.decryptGcm(decodedPayload, secretKey.getBytes(),additionalData);
                } else {
                    jsonString = aesCipher.decryptEcb(decodedPayload, secretKey.getBytes());
                }
                DebugLog.logDebug("apiResponse", "Response from: " + getUrl());
                DebugLog.logJson("apiResponseJson", jsonString);
            }else {
                try {
                    String jsonStatusCode = json.getString("statusCode");
                    // A statusCode other than empty or "0" fails the request with the raw body as
                    // the error message. A missing statusCode throws JSONException, which is
                    // ignored so parsing continues.
                    if(!jsonStatusCode.isEmpty() && !"0".equals(jsonStatusCode)){
                        return Response.error(new VolleyError(jsonString));
                    }
                }catch (JSONException exc){
                }
            }

            JSONObject jso = new JSONObject(jsonString);
            String tt = jso.optString("tt");
            // optString yields "" for a missing tt, so with expectedTt left at its default a
            // response without tt passes. With expectedTt "abc", a body {"statusCode":"0"} has tt
            // "" and ends in a bare VolleyError.
            if(this.expectedTt.equals(tt)){
                Log.e("","checkcheck  this.tt.equals(tt)");
                return Response.success(gson.fromJson(jsonString, responseClass), HttpHeaderParser.parseCacheHeaders(response));
            }
            Log.e("","checkcheck  !this.tt.equals(tt)");
            return Response.error(new VolleyError());
        } catch (Exception e) {
            DebugLog.logDebug("apiResponse", "exception=" + e.toString());
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        return super.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, 1.0F));
    }

    /**
     * Read by both getBody and parseNetworkResponse as the AES key bytes, so it must encode to 16,
     * 24 or 32 bytes.
     */
    public void setSecretKey(String secretKey){
        this.secretKey = secretKey;
    }
    /**
     * The string's UTF-8 bytes become the GCM IV both for encrypting the body and for decrypting
     * the response; ECB ignores it.
     */
    public void setIv(String additionalData){
        this.additionalData = additionalData;
    }

    /**
     * Replaces the single Gson used for both body and response, so dates are written and read with
     * DateTimeSerializer; returns this for chaining.
     */
    public EncryptedJsonRequest<T> enableDateTimeSerializer() {
        gson = buildGson(true);
        return this;
    }

    public void setExpectedTt(String tt) {
        expectedTt = tt;
    }

    @Override
    protected void deliverResponse(T o) {
        // listener is set only by the constructors that take one; the three-argument constructor
        // leaves it null.
        listener.onResponse(o);
    }


    @Override
    public byte[] getBody() {
        if(requestBody != null) requestJson = gson.toJson(requestBody);
        if(bodyMap != null) requestJson = gson.toJson(bodyMap);

        // requestJson persists between calls, so the placeholder {"emptyBody":"Empty Body"} is
        // built once and then reused.
        if (requestJson == null) {
            Map<String, String> emptyBody = new HashMap<>();
            emptyBody.put("emptyBody", "Empty Body");
            requestJson =  gson.toJson(emptyBody);
        }
        DebugLog.logJson("apiResponseJson", requestJson);
        String stringBody = "";

        try {
            byte[] encryptedData;
            AesCipher aesCipher = new AesCipher();
            if(GlobalResources.getInstance().getGcmEnabled().isEmpty() || GlobalResources.getInstance().getGcmEnabled().equalsIgnoreCase("Y")) {
                encryptedData = aesCipher.encryptGcm(requestJson.getBytes(StandardCharsets.UTF_8), secretKey.getBytes(StandardCharsets.UTF_8),additionalData);
            }else{
                encryptedData = aesCipher.encryptEcb(requestJson.getBytes(StandardCharsets.UTF_8), secretKey.getBytes(StandardCharsets.UTF_8));
            }
            // NO_WRAP keeps the Base64 text on one line so it fits in the JSON string value
            // without newlines.
            String encryptedString = Base64.encodeToString(encryptedData, Base64.NO_WRAP);

            Map<String, String> dataArray = new HashMap<>();
            dataArray.put("encryptedPayload", encryptedString);
            stringBody =  gson.toJson(dataArray);
            DebugLog.logJson("apiResponseJson", stringBody);
        }catch (Exception e) {
            DebugLog.logException(e);
            throw new IllegalStateException(e);
        }
        return stringBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return bodyMap;
    }

    @Override
    protected String getParamsEncoding() {
        return super.getParamsEncoding();
    }

}
