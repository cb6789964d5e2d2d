/*
 * Volley success listener for login. It resumes the waiting coroutine with the parsed
 * LoginResponse directly, without the handleResponseObject check that the other success listeners
 * apply.
 */
package oob;

import com.android.volley.Response;
import com.caltania.projectPCL.login.models.LoginResponse;



import kotlin.coroutines.Continuation;

final class LoginSuccessListener<T> implements Response.Listener {
    final Continuation<LoginResponse> continuation;

    LoginSuccessListener(Continuation<? super LoginResponse> continuation) {
        this.continuation = (Continuation) continuation;
    }

    public final void deliverResponse(LoginResponse response) {
        continuation.resumeWith(response);
    }

    @Override
    public void onResponse(Object response) {
        deliverResponse((LoginResponse) response);
    }
}
