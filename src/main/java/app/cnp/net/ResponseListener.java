/*
 * Receives a parsed Volley response for submitConsumptionLimit and asks
 * NetworkManager.handleResponseObject whether it is acceptable. The waiting coroutine is resumed
 * with the response if it is, or with null if it is not.
 */
package app.cnp.net;

import android.content.Context;

import com.android.volley.Response;
import com.caltania.projectPCL.cnp.models.ConsumptionLimitResponse;

import app.network.NetworkManager;


import kotlin.coroutines.Continuation;

final class ResponseListener<T> implements Response.Listener<ConsumptionLimitResponse> {
    final Context context;

    final Continuation<ConsumptionLimitResponse> continuation;

    public final void handleResponse(ConsumptionLimitResponse response) {
        // A rejected response resumes with null, the same value ErrorListener delivers on a
        // network error, so the caller gets one failure value for both cases.
        if (NetworkManager.getInstance(this.context).handleResponseObject(response, true))
            this.continuation.resumeWith(response);
        else
            this.continuation.resumeWith(null);
    }

    ResponseListener(Context context, Continuation<? super ConsumptionLimitResponse> continuation) {
        this.context = context;
        this.continuation = (Continuation<ConsumptionLimitResponse>)continuation;
    }

    @Override
    public void onResponse(ConsumptionLimitResponse response) {
        handleResponse(response);
    }
}
