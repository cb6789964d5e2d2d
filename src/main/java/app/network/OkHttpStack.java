/*
 * Adapts Volley requests and responses to OkHttp so that Volley's queue can send its calls over an
 * OkHttp client. executeRequest() derives a per-call client from the base client with the
 * request's timeout. It copies the URL and headers into an OkHttp request and lets applyMethod()
 * pick the verb and body. It then runs the call synchronously and wraps the status, converted
 * headers, length and body stream in Volley's HttpResponse. No state is kept between calls apart
 * from the base client.
 */
package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.android.volley.Header;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

/** Volley HTTP stack that executes requests through OkHttp. */
public class OkHttpStack extends BaseHttpStack {
    /**
     * Every client built in executeRequest() starts from this client, with its TLS settings and
     * interceptors.
     */
    private final OkHttpClient baseClient;

    public OkHttpStack(OkHttpClient baseClient) {
        this.baseClient = baseClient;
    }

    /**
     * Returns an empty body when the request has no body bytes. The media type comes from the
     * request's getBodyContentType() value.
     */
    private static RequestBody createBody(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        // A null body becomes zero bytes because OkHttp's builder requires a non-null body for
        // POST, PUT and PATCH.
        if (body == null) {
            body = new byte[0];
        }
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }

    /**
     * Copies each name/value pair in order, so a repeated header such as several Set-Cookie lines
     * stays as separate entries. Pairs whose name is null are skipped.
     */
    private List<Header> convertHeaders(Headers headers) {
        List<Header> result = new ArrayList<>();
        for (int i = 0, len = headers.size(); i < len; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            if (name != null) {
                result.add(new Header(name, value));
            }
        }
        return result;
    }

    private static void applyMethod(okhttp3.Request.Builder httpRequest, Request<?> request)
            throws AuthFailureError {
        switch (request.getMethod()) {
            // In Volley's legacy mode, a non-null body turns the call into a POST carrying that
            // body. With no body nothing is set, and the builder keeps OkHttp's default GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] body = request.getBody();
                if (body != null) {
                    httpRequest.post(
                            RequestBody.create(
                                    MediaType.parse(request.getBodyContentType()), body));
                }
                break;
            case Request.Method.GET:
                httpRequest.get();
                break;
            case Request.Method.POST:
                httpRequest.post(createBody(request));
                break;
            case Request.Method.PUT:
                httpRequest.put(createBody(request));
                break;
            case Request.Method.DELETE:
                // DELETE is sent with a body too, which is empty when the request supplies none.
                httpRequest.delete(createBody(request));
                break;
            case Request.Method.HEAD:
                httpRequest.head();
                break;
            case Request.Method.OPTIONS:
                // OPTIONS and TRACE go through the generic method() call with no body.
                httpRequest.method("OPTIONS", /* body= */ null);
                break;
            case Request.Method.TRACE:
                httpRequest.method("TRACE", /* body= */ null);
                break;
            case Request.Method.PATCH:
                httpRequest.patch(createBody(request));
                break;
            // Any method code not listed here aborts the call before anything is sent.
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // newBuilder() shares the base client's connection pool, dispatcher and interceptors, so
        // the timeouts set below do not change the base client itself.
        OkHttpClient.Builder okClientBuilder = baseClient.newBuilder();
        // One value covers all three phases; for example, 2500 gives 2500 ms each to connect, to
        // each read and to each write.
        long timeoutMs = request.getTimeoutMs();
        okClientBuilder.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        okClientBuilder.readTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        okClientBuilder.writeTimeout(timeoutMs, TimeUnit.MILLISECONDS);

        okhttp3.Request.Builder httpRequest = new okhttp3.Request.Builder();
        httpRequest.url(request.getUrl());

        Map<String, String> headers = request.getHeaders();
        // addHeader appends rather than replaces, so a name present in both maps is sent twice,
        // with the request's own value first.
        for (final String name : headers.keySet()) {
            httpRequest.addHeader(name, headers.get(name));
        }
        for (final String name : additionalHeaders.keySet()) {
            httpRequest.addHeader(name, additionalHeaders.get(name));
        }
        // The verb is chosen after the headers are copied. Choosing it may call getBody(), which
        // can throw AuthFailureError before any network work starts.
        applyMethod(httpRequest, request);

        OkHttpClient client = okClientBuilder.build();
        // execute() blocks the calling thread until the response arrives. An IOException from a
        // connection failure or timeout propagates to Volley.
        Response okHttpResponse = client.newCall(httpRequest.build()).execute();

        int code = okHttpResponse.code();
        ResponseBody body = okHttpResponse.body();
        InputStream responseStream = (body == null) ? null : body.byteStream();
        // contentLength() is -1 when the length is unknown, and the cast keeps that -1. A missing
        // body yields 0 and a null stream instead.
        int contentLength = (body == null) ? 0 : (int) body.contentLength();
        List<Header> responseHeaders = convertHeaders(okHttpResponse.headers());
        return new HttpResponse(code, responseHeaders, contentLength, responseStream);
    }
}
