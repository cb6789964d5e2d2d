package app.analytics;

import com.android.volley.AuthFailureError;
import com.android.volley.e_2;
import com.android.volley.g_2;
import com.google.gson.Gson;
import com.caltania.projectPCL.common.serializer.BigDecimalDeserializer;
import com.caltania.projectPCL.common.serializer.BooleanSerializer;

import app.util.DebugLog;
import r1.d_2;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class JsonByteRequest extends e_2<byte[]> {

    private static Gson gson = new Gson();

    private final g_2.b_2<byte[]> listener;
    private Map<String, String> params;
    private String bodyJson;

    public Map<String, String> responseHeaders ;

    public JsonByteRequest(int method, String url, Map<String, String> params,
                           g_2.b_2<byte[]> reponseListener, g_2.a_2 errorListener) {
        super(method, url, errorListener);
        com.google.gson.e_2 builder = new com.google.gson.e_2();
        builder.c(Boolean.class, new BooleanSerializer());
        builder.c(BigDecimal.class, new BigDecimalDeserializer());
        // Each construction replaces the shared static Gson with a newly built one that has the
        // same adapters.
        gson = builder.b();
        this.M(false);
        this.listener = reponseListener;
        this.params = params;
        // method 1 sends the params as a JSON body
        if(method == 1) {
            // With null or empty params bodyJson stays null, so j() falls back to the inherited
            // body.
            if (params != null && params.size() > 0) {
                // K is overridden below, so this argument is replaced by the fixed policy there.
                this.K(new r1.a_2(60000, 0, 1.0F));
                bodyJson = JsonByteRequest.gson.r(params);
                DebugLog.logMessage("", bodyJson);
            }
        }
    }

    @Override
    protected g_2<byte[]> F(d_2 response) {
        // Stays null until a response has been parsed.
        responseHeaders = response.c;
        return g_2.c(response.b, s1.e_2.e(response));
    }

    @Override
    public Map<String, String> n() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }

    // Ignores the given policy and always uses a 60 second timeout without retries.
    @Override
    public e_2<?> K(r1.f_2 policy) {
        return super.K(new r1.a_2(
                60000,
                0, 1.0F
        ));
    }

    @Override
    protected void f(byte[] response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] j() throws AuthFailureError {
        // Encoded as UTF-8 to match the charset declared in k() and in the Content-Type header.
        return bodyJson != null ? bodyJson.getBytes(Charset.forName("UTF-8")) : super.j();
    }

    @Override
    public String k() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected Map<String, String> p() throws AuthFailureError {
        // May be null when the caller passed none.
        return this.params;
    }

    @Override
    protected String q() {
        return super.q();
    }
}
