/*
 * Sends a Volley request whose result is the raw response body bytes. When the method is POST and
 * the params map is non-empty, the map is sent as a JSON object body. The constructor rebuilds the
 * shared Gson before serializing params into bodyJson, and getBody() sends that string. Volley
 * calls parseNetworkResponse, which records the headers in responseHeaders, before deliverResponse
 * passes the bytes to the listener.
 */
package app.analytics;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.caltania.projectPCL.common.serializer.BigDecimalDeserializer;
import com.caltania.projectPCL.common.serializer.BooleanSerializer;

import app.util.DebugLog;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class JsonByteRequest extends Request<byte[]> {

    /**
     * Static and reassigned by every constructor, so all instances share the Gson built last; each
     * build registers the same two adapters.
     */
    private static Gson gson = new Gson();

    private final Response.Listener<byte[]> listener;
    private Map<String, String> params;
    /**
     * Null unless the method is POST and params is non-empty.
     */
    private String bodyJson;

    /**
     * Null until a response has been parsed.
     */
    public Map<String, String> responseHeaders ;

    public JsonByteRequest(int method, String url, Map<String, String> params,
                           Response.Listener<byte[]> reponseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.registerTypeAdapter(Boolean.class, new BooleanSerializer());
        builder.registerTypeAdapter(BigDecimal.class, new BigDecimalDeserializer());
        gson = builder.create();
        this.setShouldCache(false);
        this.listener = reponseListener;
        this.params = params;
        // POST sends the params as a JSON body
        if(method == Request.Method.POST) {
            // With null or empty params bodyJson stays null, so getBody() falls back to the
            // inherited body.
            if (params != null && params.size() > 0) {
                // setRetryPolicy is overridden below, so this argument is replaced by the fixed
                // policy there.
                this.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
                // Uses the Gson built just above; for example, params {a=1} becomes {"a":"1"}.
                bodyJson = JsonByteRequest.gson.toJson(params);
                DebugLog.logMessage("", bodyJson);
            }
        }
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        responseHeaders = response.headers;
        // The cache entry is still attached, but because the constructor calls
        // setShouldCache(false), Volley does not write it to its cache.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }

    // Ignores the given policy and always uses a 60 second timeout without retries.
    @Override
    public Request<?> setRetryPolicy(RetryPolicy policy) {
        // With zero retries, the 1.0 backoff multiplier never comes into play.
        return super.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0, 1.0F
        ));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Encoded as UTF-8 to match the charset declared in getBodyContentType() and in the
        // Content-Type header.
        return bodyJson != null ? bodyJson.getBytes(Charset.forName("UTF-8")) : super.getBody();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returns the caller's map itself, so later edits show up here. A POST body, though, was
        // serialized at construction and does not change.
        return this.params;
    }

    @Override
    protected String getParamsEncoding() {
        return super.getParamsEncoding();
    }
}
