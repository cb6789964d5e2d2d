/*
 * Connects Volley to OkHttp. Volley's request, headers and method code are translated into an
 * OkHttp request, which runs synchronously on a client whose timeouts come from the request. The
 * result is wrapped as a Volley HttpResponse with the status, headers, length and an open body
 * stream. The class has no abstract members, and NetworkManager only subclasses it anonymously to
 * change which headers reach executeRequest.
 */
package com.valdenix.hcesdk.network;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * HttpStack that sends requests through the certificate-pinned client.
 * A request that fails the pin check fails; it is not retried on the fallback client.
 */
public abstract class PinnedHttpStack extends com.android.volley.toolbox.BaseHttpStack {

    private final  OkHttpClient pinnedClient;
    private final  OkHttpClient fallbackClient;

    public PinnedHttpStack(OkHttpClient pinnedClient, OkHttpClient fallbackClient) {
        this.pinnedClient = pinnedClient;
        this.fallbackClient = fallbackClient;
    }

    /**
     * A null body becomes an empty array so that POST, PUT, DELETE and PATCH always have a body.
     * MediaType.get throws IllegalArgumentException if the content type cannot be parsed.
     */
    private static RequestBody toRequestBody(Request request) throws AuthFailureError {
        byte[] body = request.getBody();
        if (body == null) {
            body = new byte[0];
        }

        String contentType = request.getBodyContentType();
        return RequestBody.create(MediaType.get(contentType), body);
    }

    private HttpResponse performRequest(Request request, OkHttpClient client, okhttp3.Request okrequest) throws IOException {
        // newBuilder keeps the base client's pins, cookies and connection pool and only changes
        // the timeouts. Volley's timeout for the request is used for connecting, reading and
        // writing alike.
        OkHttpClient.Builder builder = client.newBuilder();

            long timeout = request.getTimeoutMs();
            builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
            builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
            builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);


        okhttp3.Response okhttpresponse= builder
                .build()
                .newCall(okrequest)
                .execute();

        int httpcode= okhttpresponse.code();

        ResponseBody okhttpresponsebody= okhttpresponse.body();

        InputStream content = null != okhttpresponsebody ? okhttpresponsebody.byteStream() : null;
        // OkHttp reports -1 when the length is unknown, and that value is passed on unchanged. The
        // body stream is not closed here; it is handed to Volley to read.
        int contentlength = null != okhttpresponsebody ? (int) okhttpresponsebody.contentLength() : 0;

        List headers = toHeaders(okhttpresponse.headers());

        return new HttpResponse(httpcode, headers, contentlength, content);
    }

    private List toHeaders(Headers responseHeaders) {
        List result = new ArrayList();
        int size = responseHeaders.size();
        for (int i = 0; i < size; ++i) {
            String name = responseHeaders.name(i);
            String value = responseHeaders.value(i);
            // Headers without a name are dropped. Repeated names become separate Volley headers.
            if (name != null) {
                result.add(new com.android.volley.Header(name, value));
            }
        }
        return result;
    }

    private static void applyMethod(okhttp3.Request.Builder builder, Request request) throws AuthFailureError {
        switch (request.getMethod()) {
            // -1 is Volley's legacy GET-or-POST code: a non-null body sends a POST, and otherwise
            // the builder keeps its default GET.
            case -1: {
                byte[] body = request.getBody();
                if (body != null) {
                    builder.post(RequestBody.create(
                            MediaType.get(request.getBodyContentType()), body));
                }
                break;
            }
            case 0:      // GET
                builder.get();
                break;
            case 1:      // POST
                builder.post(toRequestBody(request));
                break;
            case 2:      // PUT
                builder.put(toRequestBody(request));
                break;
            case 3:      // DELETE
                builder.delete(toRequestBody(request));
                break;
            case 4:      // HEAD
                builder.head();
                break;
            case 5:      // OPTIONS
                builder.method("OPTIONS", null);
                break;
            case 6:      // TRACE
                builder.method("TRACE", null);
                break;
            case 7:      // PATCH
                builder.patch(toRequestBody(request));
                break;
                // Any code outside Volley's -1 to 7 range is rejected before a request is built.
                default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    @Override
    public HttpResponse executeRequest(Request request, Map additionalHeaders) throws AuthFailureError, IOException {
        HttpResponse result;

        try {
            okhttp3.Request.Builder requestbuilder = new okhttp3.Request.Builder();
            requestbuilder.url(request.getUrl());

            // Headers are added with addHeader rather than header, so a name that appears in both
            // maps is sent twice, once from each map.
            Map requestHeaders = request.getHeaders();
            Iterator requestiterator = requestHeaders.keySet().iterator();
            String keystring;
            while (requestiterator.hasNext()) {
                keystring = (String) requestiterator.next();
                requestbuilder.addHeader(keystring, (String) requestHeaders.get(keystring));
            }

            Iterator headersiterator = additionalHeaders.keySet().iterator();
            while (headersiterator.hasNext()) {
                keystring = (String) headersiterator.next();
                requestbuilder.addHeader(keystring, (String) additionalHeaders.get(keystring));
            }

            applyMethod(requestbuilder, request);
            okhttp3.Request okrequest = requestbuilder.build();

            // Use the pinned client; a failed pin check fails the request
            if ("prod".toLowerCase().equals("pentest")) {
                // Use the fallback client for the pentest environment
                result = performRequest(request, fallbackClient, okrequest);
            } else {
                result = performRequest(request, pinnedClient, okrequest);
            }

        } catch (IOException ioEx) {
            // Both exception types are logged and rethrown unchanged, so Volley's own retry and
            // error handling still apply to them.
            Log.e("OkHttp3Stack", "IOException in executeRequest", ioEx);
            throw ioEx;
        } catch (AuthFailureError authEx) {
            Log.e("OkHttp3Stack", "AuthFailureError in executeRequest", authEx);
            throw authEx;
        }

        return result;
    }
}
