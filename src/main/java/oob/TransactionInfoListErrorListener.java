/*
 * Volley error listener for the transaction info list request. Any failure resumes the waiting
 * coroutine with null instead of an OOBResponse.
 */
package oob;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.caltania.projectPCL.oob.models.OOBResponse;



import kotlin.coroutines.Continuation;

final class TransactionInfoListErrorListener implements Response.ErrorListener {
    final Continuation<OOBResponse> continuation;

    TransactionInfoListErrorListener(Continuation<? super OOBResponse> continuation) {
        this.continuation = (Continuation) continuation;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        continuation.resumeWith(null);
    }
}
