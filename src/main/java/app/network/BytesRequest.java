/*
 * Sends a raw byte array as a POST body through Volley and returns the response decoded as text.
 * The caller supplies the headers, the body content type and both listeners, and each listener
 * receives its outcome directly. Parsing uses the charset declared by the response. Every instance
 * runs with a fixed five-minute timeout and no retries, whatever policy is requested.
 */
package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.DebugLog;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RetryPolicy;

import com.android.volley.toolbox.HttpHeaderParser;

public class BytesRequest extends Request<String> {

    private final Response.Listener<String> listener;
    private final Response.ErrorListener errorListener;
    private final Map<String, String> headers;
    private final String url;
    private final byte[] body;

    public BytesRequest(String point, Map<String, String> headers, String type, byte[] body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, point, errorListener);
        this.listener = listener;
        this.errorListener = errorListener;
        this.headers = headers;
        // The constructor argument named type is stored in the url field and returned as the body
        // content type; the request address is the point argument.
        this.url = type;
        this.body = body;
    }

    /**
     * Parses the response body as a string using the charset from the headers.
     *
     * @param response from the server
     * @return The parsed response, or an error response in the case of an error
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type header, and Volley's
            // HttpHeaderParser falls back to ISO-8859-1 when none is given.
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
            return Response.success(jsonString,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            DebugLog.logException(e);
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // The policy passed in is ignored in favour of a 300000 ms timeout, zero retries and a
        // backoff multiplier of 1.0. Volley's Request constructor already calls this method, so
        // even the default policy is replaced by this one.
        DefaultRetryPolicy retry = new DefaultRetryPolicy(
                5 * 60 * 1000, //5 minutes timeout
                0,
                1.0F);
        return super.setRetryPolicy(retry);
    }

    @Override
    protected void deliverResponse(String s) {
        listener.onResponse(s);
    }

    @Override
    public void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return body;
    }

    @Override
    public String getBodyContentType() {
        return url;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map falls back to Volley's default headers.
        if (headers != null) {
            return headers;
        }
        return super.getHeaders();
    }
}
