/*
 * Handles a failed authentication-init request by resuming the suspended caller with null and then
 * showing the shared network error. It shares one continuation with AuthInitResponseListener, and
 * both are built by AuthInitRepository.
 */
package auth;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;



import kotlin.coroutines.Continuation;

import app.network.NetworkManager;

import com.valdenix.hcesdk.auth.InitAuthenticateResponse;

// Resumes the waiting request with null when the request fails.
final class AuthInitErrorListener implements Response.ErrorListener {

    AuthInitErrorListener(final Continuation<? super InitAuthenticateResponse> continuation, final Context context) {
        // Unchecked cast narrows the wildcard so resumeWith accepts an InitAuthenticateResponse.
        this.continuation = (Continuation<InitAuthenticateResponse>) continuation;
        this.context = context;
    }


    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        this.continuation.resumeWith(null);
        NetworkManager.getInstance(this.context).showNetworkError();
    }

    private final Continuation<InitAuthenticateResponse> continuation;
    private final Context context;


}
