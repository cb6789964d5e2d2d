package oob;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.caltania.projectPCL.oob.models.OOBResponse;

import ee.l_2;

import ie.d_2;

final class TransactionInfoListErrorListener implements Response.ErrorListener {
    final d_2<OOBResponse> continuation;

    TransactionInfoListErrorListener(d_2<? super OOBResponse> continuation) {
        this.continuation = (d_2) continuation;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The VolleyError is dropped. Callers get null and cannot tell a network error from a
        // rejection.
        continuation.h(l_2.a(null));
    }
}
