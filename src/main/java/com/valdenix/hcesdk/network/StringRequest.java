package com.valdenix.hcesdk.network;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valdenix.hcesdk.util.DebugLog;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A canned request for retrieving the response body at a given URL
 * as a String.
 */
public class StringRequest extends Request {
    private final Response.Listener listener;
    private final Response.ErrorListener errorListener;
    private final Map params;
    private final String bodyContentType;
    private final byte[] body;

    /**
     * Creates a new POST request.
     *
     * @param url URL to post to
     * @param params headers to send, or null for the default headers
     * @param bodyContentType content type of the body
     * @param body request body
     * @param listener Listener to receive the String response
     * @param errorListener Error listener
     */
    public StringRequest(String url, Map params, String bodyContentType, byte[] body, Response.Listener listener,
                         Response.ErrorListener errorListener) {
        super(1, url, errorListener);
        this.listener = listener;
        this.errorListener = errorListener;
        this.params = params;
        this.bodyContentType = bodyContentType;
        this.body = body;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            DebugLog.logException(e);
            return Response.error(new ParseError(e));
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public Request setRetryPolicy(RetryPolicy retryPolicy) {
        return super.setRetryPolicy(new DefaultRetryPolicy(5 * 60 * 1000, 0, 1.0F));
    }

    protected void deliverString(String response) {
        listener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }

    @Override
    protected void deliverResponse(Object response) {
        deliverString((String) response);
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public String getBodyContentType() {
        return bodyContentType;
    }

    @Override
    public Map getHeaders() throws com.android.volley.AuthFailureError {
        if (params != null) {
            return params;
        }
        return super.getHeaders();
    }
}
