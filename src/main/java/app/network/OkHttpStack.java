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
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import r1.b_2;
import s1.a_2;
import s1.f_2;

/** Volley HTTP stack that executes requests through OkHttp. */
public class OkHttpStack extends a_2 {
    /**
     * Every client built in a() gets these interceptors, in list order.
     */
    private final List<Interceptor> interceptors;

    public OkHttpStack(List<Interceptor> interceptors) {
        this.interceptors = interceptors;
    }

    /**
     * Returns null when the request has no body bytes. The media type comes from the request's k()
     * value.
     */
    private static RequestBody createBody(Request<?> request) throws AuthFailureError {
        byte[] body = request.j();
        if (body == null) {
            return null;
        }
        return RequestBody.create(MediaType.g(request.k()), body);
    }

    /**
     * Copies the response headers in order and keeps repeated names as separate entries. A header
     * with a null name is dropped.
     */
    private List<b_2> convertHeaders(Headers headers) {
        List<b_2> result = new ArrayList<>();
        for (int i = 0, len = headers.size(); i < len; i++) {
            String name = headers.e(i);
            String value = headers.g(i);
            if (name != null) {
                result.add(new b_2(name, value));
            }
        }
        return result;
    }

    /**
     * Maps the request's integer method code onto the builder. For -1 a body is set only when
     * bytes exist. Codes 5 and 6 send OPTIONS and TRACE with no body. Any code outside -1..7
     * throws IllegalStateException.
     */
    private static void applyMethod(okhttp3.Request.Builder httpRequest, Request<?> request)
            throws AuthFailureError {
        switch (request.o()) {
            case -1:
                byte[] body = request.j();
                if (body != null) {
                    httpRequest.k(
                            RequestBody.create(
                                    MediaType.g(request.k()), body));
                }
                break;
            case 0:
                httpRequest.d();
                break;
            case 1:
                httpRequest.k(createBody(request));
                break;
            case 2:
                httpRequest.l(createBody(request));
                break;
            case 3:
                httpRequest.c(createBody(request));
                break;
            case 4:
                httpRequest.f();
                break;
            case 5:
                httpRequest.method("OPTIONS", /* body= */ null);
                break;
            case 6:
                httpRequest.method("TRACE", /* body= */ null);
                break;
            case 7:
                httpRequest.j(createBody(request));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    @Override
    public f_2 a(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // A new client is built for every call, so the one per-request value in timeoutMs (in
        // milliseconds) is applied three times to this call only.
        OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
        long timeoutMs = request.w();
        okClientBuilder.c(timeoutMs, TimeUnit.MILLISECONDS);
        okClientBuilder.I(timeoutMs, TimeUnit.MILLISECONDS);
        okClientBuilder.U(timeoutMs, TimeUnit.MILLISECONDS);

        okhttp3.Request.Builder httpRequest = new okhttp3.Request.Builder();
        httpRequest.r(request.y());

        Map<String, String> headers = request.n();
        for (final String name : headers.keySet()) {
            httpRequest.a(name, headers.get(name));
        }
        for (final String name : additionalHeaders.keySet()) {
            httpRequest.a(name, additionalHeaders.get(name));
        }
        applyMethod(httpRequest, request);

        for (Interceptor interceptor : interceptors) {
            okClientBuilder.a(interceptor);
        }

        OkHttpClient client = okClientBuilder.build();
        Response okHttpResponse = client.newCall(httpRequest.build()).execute();

        int code = okHttpResponse.code();
        ResponseBody body = okHttpResponse.body();
        InputStream responseStream = (body == null) ? null : body.byteStream();
        // With no body, the stream is null and the length is 0.
        int contentLength = (body == null) ? 0 : (int) body.contentLength();
        List<b_2> responseHeaders = convertHeaders(okHttpResponse.s());
        return new f_2(code, responseHeaders, contentLength, responseStream);
    }
}
