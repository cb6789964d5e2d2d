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
import com.valdenix.hcesdk.http.DefaultRetryPolicy;
import com.valdenix.hcesdk.http.NetworkResponse;
import com.valdenix.hcesdk.http.RetryPolicy;
import com.valdenix.hcesdk.toolbox.HttpHeaderParser;
import com.valdenix.hcesdk.util.DebugLog;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedJsonRequest extends Request {

    private Gson gson;
    private Class responseClass;
    private Map bodyMap;
    private Response.Listener listener;
    private String requestJson;
    private Object requestBody;
    private String expectedTt = "";
    private String secretKey = "";
    private String additionalData = "";

    public EncryptedJsonRequest(int method, String url, Response.ErrorListener errorHandler) {
        super(method, url, errorHandler);

        gson = buildGson(false);

        setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, 1.0F));
    }

    public EncryptedJsonRequest(String url, Class responseClass, Response.Listener listener, Response.ErrorListener errorHandler) {
        this(0, null, url, responseClass, listener, errorHandler);
    }

    public EncryptedJsonRequest(int method, Object body, String url, Class responseClass, Response.Listener listener, Response.ErrorListener errorHandler) {
        this(method, url, errorHandler);
        this.responseClass = responseClass;
        this.listener = listener;
        this.requestBody = body;
    }
    public EncryptedJsonRequest(int method, Map bodyMap, String url, Class responseClass, Response.Listener listener, Response.ErrorListener errorHandler) {
        this(method, url, errorHandler);
        this.responseClass = responseClass;
        this.listener = listener;
        this.bodyMap = bodyMap;
    }


    public static Gson buildGson(boolean datetime) {
        GsonBuilder builder = new GsonBuilder();

        builder.c(Boolean.class, new BooleanSerializer());
        builder.c(BigDecimal.class, new BigDecimalDeserializer());

        Object dateSerializer = datetime ? new DateTimeSerializer() : new DateSerializer();
        builder.c(Date.class, dateSerializer);

        GsonConfigurer.registerSerializers(builder);

        return builder.b();
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, StandardCharsets.UTF_8);
            Log.e("","jsonString  "+jsonString);
            JSONObject json = new JSONObject(jsonString);
            String encryptedPayload = json.optString("encryptedPayload");
            if(!encryptedPayload.isEmpty()) {
                AesCipher aesCipher = new AesCipher();
                RsaEncryptor rsaEncryptor = new RsaEncryptor();
                byte[] decodedPayload = rsaEncryptor.decodeBase64(encryptedPayload);

                if (GlobalResources.getInstance().getGcmEnabled().isEmpty() || GlobalResources.getInstance().getGcmEnabled().equalsIgnoreCase("Y")) {
                    jsonString = aesCipher.decryptGcm(decodedPayload, secretKey.getBytes(),additionalData);
                } else {
                    jsonString = aesCipher.decryptEcb(decodedPayload, secretKey.getBytes());
                }
                DebugLog.logDebug("apiResponse", "Response from: " + x());
                DebugLog.logJson("apiResponseJson", jsonString);
            }else {
                try {
                    String jsonStatusCode = json.getString("statusCode");
                    if(!jsonStatusCode.isEmpty() && !"0".equals(jsonStatusCode)){
                        return Response.error(new VolleyError(jsonString));
                    }
                }catch (JSONException exc){
                }
            }

            JSONObject jso = new JSONObject(jsonString);
            String tt = jso.optString("tt");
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
    public Request setRetryPolicy(RetryPolicy retryPolicy) {
        return super.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, 1.0F));
    }

    public void setSecretKey(String secretKey){
        this.secretKey = secretKey;
    }
    public void setAdditionalData(String additionalData){
        this.additionalData = additionalData;
    }

    public EncryptedJsonRequest enableDateTimeSerializer() {
        gson = buildGson(true);
        return this;
    }

    public void setExpectedTt(String tt) {
        expectedTt = tt;
    }

    @Override
    protected void e(Object o) {
        listener.onResponse(o);
    }


    @Override
    public byte[] i() {
        if(requestBody != null) requestJson = gson.r(requestBody);
        if(bodyMap != null) requestJson = gson.r(bodyMap);

        if (requestJson == null) {
            Map<String, String> emptyBody = new HashMap<>();
            emptyBody.put("emptyBody", "Empty Body");
            requestJson =  gson.r(emptyBody);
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
            String encryptedString = Base64.encodeToString(encryptedData, Base64.NO_WRAP);

            Map<String, String> dataArray = new HashMap<>();
            dataArray.put("encryptedPayload", encryptedString);
            stringBody =  gson.r(dataArray);
            DebugLog.logJson("apiResponseJson", stringBody);
        }catch (Exception e) {
            DebugLog.logException(e);
        }
        return stringBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String j() {
        return "application/json; charset=utf-8";
    }

    @Override
    public Map<String, String> m() {
        Map<String, String> headers = new HashMap();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }

    @Override
    protected Map<String, String> o() {
        return bodyMap;
    }

    @Override
    protected String p() {
        return super.p();
    }

}
