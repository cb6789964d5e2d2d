package oob;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.caltania.projectPCL.oob.models.AuthTypeResponse;

import ee.l_2;

import ie.d_2;

final class AuthTypeErrorListener implements Response.ErrorListener {
    final d_2<AuthTypeResponse> continuation;

    AuthTypeErrorListener(d_2<? super AuthTypeResponse> continuation) {
        this.continuation = (d_2) continuation;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The VolleyError is dropped. Callers get null and cannot tell a network error from a
        // rejection.
        continuation.h(l_2.a(null));
    }
}
