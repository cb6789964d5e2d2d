/*
 * Volley request that sends params as a UTF-8 JSON body and hands the raw response bytes to the
 * listener, keeping the response headers in the public responseHeaders field. The constructor
 * serializes the body once, getBody returns it, and getHeaders sends only the JSON Content-Type.
 */
package com.valdenix.hcesdk.analytics;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.caltania.projectPCL.common.serializer.BigDecimalDeserializer;
import com.caltania.projectPCL.common.serializer.BooleanSerializer;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valdenix.hcesdk.util.DebugLog;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class JsonPostRequest extends Request {
    private final Response.Listener listener;
    private String mRequestString;
    public Map responseHeaders;
    private Map params;
    private static Gson gson = new Gson();

    public JsonPostRequest(int method, String url, Map params, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // Each construction replaces the shared static gson with one that uses the app's Boolean
        // and BigDecimal adapters, and the body below is serialized with that instance.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Boolean.class, new BooleanSerializer());
        builder.registerTypeAdapter(BigDecimal.class, new BigDecimalDeserializer());
        gson = builder.create();
        setShouldCache(false);

        this.listener = listener;
        this.params = params;

        // Only a POST with at least one param gets a JSON body; for any other request getBody
        // falls back to the superclass body.
        if (method == Request.Method.POST && params != null && params.size() > 0) {
            setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
            this.mRequestString = gson.toJson(params);
            DebugLog.logDebug("", mRequestString);
        }
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // The headers are kept for the caller to read after the response arrives, and the body is
        // passed on as the raw byte array without decoding.
        this.responseHeaders = response.headers;
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    // Always uses a 60 second timeout with no retries, whatever policy is passed in.
    @Override
    public Request setRetryPolicy(RetryPolicy retryPolicy) {
        return super.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
    }

    /**
     * Volley passes the parsed result as Object; this casts it back to the byte array built in
     * parseNetworkResponse.
     */
    @Override
    protected void deliverResponse(Object response) {
        deliverResponse((byte[]) response);
    }

    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        if (mRequestString != null) {
            // Request Body
            return mRequestString.getBytes(Charset.forName("UTF-8"));
        }
        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected Map getParams() {
        return params;
    }

    /**
     * The superclass headers are replaced rather than extended, so Content-Type is the only header
     * this request adds.
     */
    @Override
    public Map getHeaders() {
        // Do not call the parent method.
        Map headers = new HashMap();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }

    @Override
    protected String getParamsEncoding() {
        return super.getParamsEncoding();
    }

}
