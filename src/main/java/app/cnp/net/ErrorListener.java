/*
 * Resumes the waiting submitConsumptionLimit coroutine with a null result on any Volley error, so
 * callers see a failed request as null rather than as an exception; the VolleyError is not passed
 * on.
 */
package app.cnp.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.cnp.models.ConsumptionLimitResponse;


import kotlin.coroutines.Continuation;

final class ErrorListener implements Response.ErrorListener  {
    final Continuation<ConsumptionLimitResponse> continuation;

    @Override
    public final void onErrorResponse(VolleyError it) {
        this.continuation.resumeWith(null);
    }

    ErrorListener(Continuation<? super ConsumptionLimitResponse> paramContinuation) {
        this.continuation = (Continuation<ConsumptionLimitResponse>)paramContinuation;
    }
}
