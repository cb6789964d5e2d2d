package oob;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.caltania.projectPCL.login.models.LoginResponse;

import ee.l_2;

import ie.d_2;

final class LoginErrorListener implements Response.ErrorListener {
    final d_2<LoginResponse> continuation;

    LoginErrorListener(d_2<? super LoginResponse> continuation) {
        this.continuation = (d_2) continuation;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The VolleyError is dropped. Callers see only null and cannot tell what failed.
        continuation.h(l_2.a(null));
    }
}
