package com.valdenix.hcesdk.network;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.valdenix.hcesdk.E1.f;
import com.valdenix.hcesdk.g9.A;
import com.valdenix.hcesdk.g9.B;
import com.valdenix.hcesdk.g9.C;
import com.valdenix.hcesdk.g9.s;
import com.valdenix.hcesdk.g9.w;
import com.valdenix.hcesdk.g9.x;
import com.valdenix.hcesdk.g9.z;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * HttpStack that sends requests through the certificate-pinned client.
 * Once a pin check fails, it switches to the fallback client for all later requests.
 */
public abstract class PinnedHttpStack extends com.valdenix.hcesdk.E1.a {

    private final  x pinnedClient;
    private final  x fallbackClient;

    // Pinning stays on until a pin check fails
    private Boolean useCertificatePinner = true;

    public PinnedHttpStack(x pinnedClient, x fallbackClient) {
        this.pinnedClient = pinnedClient;
        this.fallbackClient = fallbackClient;
    }

    private static A toRequestBody(Request request) throws AuthFailureError {
        byte[] body = request.i();
        if (body == null) {
            return null;
        }

        String contentType = request.j();
        return A.c(w.c(contentType), body);
    }

    private f performRequest(Request request, x client, z okrequest) throws IOException {
        x.a builder = client.x();

            long timeout = request.v();
            builder.c(timeout, TimeUnit.MILLISECONDS);
            builder.J(timeout, TimeUnit.MILLISECONDS);
            builder.V(timeout, TimeUnit.MILLISECONDS);


        B okhttpresponse= builder
                .a()
                .y(okrequest)
                .b();

        int httpcode= okhttpresponse.j();

        C okhttpresponsebody= okhttpresponse.a();

        InputStream content = null != okhttpresponsebody ? okhttpresponsebody.a() : null;
        int contentlength = null != okhttpresponsebody ? (int) okhttpresponsebody.b() : 0;

        List headers = toHeaders(okhttpresponse.O());

        f response = new f(httpcode, headers, contentlength, content);
        return response;
    }

    private List toHeaders(s responseHeaders) {
        List result = new ArrayList();
        int size = responseHeaders.size();
        for (int i = 0; i < size; ++i) {
            String name = responseHeaders.e(i);
            String value = responseHeaders.g(i);
            if (name != null) {
                result.add(new com.valdenix.hcesdk.D1.b(name, value));
            }
        }
        return result;
    }

    private static void applyMethod(z.a builder, Request request) throws AuthFailureError {
        switch (request.n()) {
            case -1: {
                byte[] body = request.i();
                if (body != null) {
                    builder.k(A.c(
                            w.c(request.j()), body));
                }
                break;
            }
            case 0:      // GET
                builder.d();
                break;
            case 1:      // POST
                builder.k(toRequestBody(request));
                break;
            case 2:      // PUT
                builder.l(toRequestBody(request));
                break;
            case 3:      // DELETE
                builder.c(toRequestBody(request));
                break;
            case 4:      // HEAD
                builder.f();
                break;
            case 5:      // OPTIONS
                builder.i("OPTIONS", null);
                break;
            case 6:      // TRACE
                builder.i("TRACE", null);
                break;
            case 7:      // PATCH
                builder.j(toRequestBody(request));
                break;
                default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    @Override
    public f a(Request request, Map additionalHeaders) throws AuthFailureError, IOException {
        f result;

        try {
            z.a requestbuilder = new z.a();
            requestbuilder.s(request.x());

            Map requestHeaders = request.m();
            Iterator requestiterator = requestHeaders.keySet().iterator();
            String keystring;
            while (requestiterator.hasNext()) {
                keystring = (String) requestiterator.next();
                requestbuilder.a(keystring, (String) requestHeaders.get(keystring));
            }

            Iterator headersiterator = additionalHeaders.keySet().iterator();
            while (headersiterator.hasNext()) {
                keystring = (String) headersiterator.next();
                requestbuilder.a(keystring, (String) additionalHeaders.get(keystring));
            }

            applyMethod(requestbuilder, request);
            z okrequest = requestbuilder.b();

            // Try the pinned client first, fall back if pinning fails
            if ("prod".toLowerCase().equals("pentest")) {
                // Use the fallback client for the pentest environment
                result = performRequest(request, fallbackClient, okrequest);
            } else {
                // Try pinned client first (default behavior)
                if (useCertificatePinner) {
                    try {
                        Log.d("OkHttp3Stack", "Attempting request with CertificatePinner");
                        result = performRequest(request, pinnedClient, okrequest);
                        // Success - keep using pinned client
                    } catch (SSLPeerUnverifiedException ex) {
                        Log.w("OkHttp3Stack", "Falling back to TrustManager client. THIS IS INSECURE.");
                        useCertificatePinner = false; // Switch to the fallback client
                        result = performRequest(request, fallbackClient, okrequest);
                    }
                } else {
                    Log.w("OkHttp3Stack", "Run TrustManager client only");
                    result = performRequest(request, fallbackClient, okrequest);
                }
            }

        } catch (IOException ioEx) {
            Log.e("OkHttp3Stack", "IOException in executeRequest", ioEx);
            throw ioEx;
        } catch (AuthFailureError authEx) {
            Log.e("OkHttp3Stack", "AuthFailureError in executeRequest", authEx);
            throw authEx;
        }

        return result;
    }
}
