package app.cnp.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.cnp.models.ConsumptionLimitResponse;

import ee.l_2;

import ie.d_2;

/**
 * Resumes with null on any Volley failure. The error itself is dropped, so callers cannot tell a
 * rejected reply from a failed request.
 */
final class ErrorListener implements Response.ErrorListener  {
    final d_2<ConsumptionLimitResponse> continuation;

    @Override
    public final void onErrorResponse(VolleyError it) {
        this.continuation.h(l_2.a(null));
    }

    ErrorListener(d_2<? super ConsumptionLimitResponse> paramContinuation) {
        this.continuation = (d_2<ConsumptionLimitResponse>)paramContinuation;
    }
}
