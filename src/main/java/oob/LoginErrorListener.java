/*
 * Volley error listener for the login request. Every error resumes the waiting coroutine with
 * null, and the VolleyError itself is not passed on.
 */
package oob;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.caltania.projectPCL.login.models.LoginResponse;



import kotlin.coroutines.Continuation;

final class LoginErrorListener implements Response.ErrorListener {
    final Continuation<LoginResponse> continuation;

    LoginErrorListener(Continuation<? super LoginResponse> continuation) {
        this.continuation = (Continuation) continuation;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        continuation.resumeWith(null);
    }
}
