/*
 * Volley error listener for updateAuthType. Any failure resumes the waiting coroutine with null,
 * so the caller sees no AuthTypeResponse.
 */
package oob;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.caltania.projectPCL.oob.models.AuthTypeResponse;



import kotlin.coroutines.Continuation;

final class UpdateAuthTypeErrorListener implements Response.ErrorListener {
    final Continuation<AuthTypeResponse> continuation;

    UpdateAuthTypeErrorListener(Continuation<? super AuthTypeResponse> continuation) {
        this.continuation = (Continuation) continuation;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        continuation.resumeWith(null);
    }
}
