/*
 * Receives the Volley success response for authentication init and resumes the shared
 * continuation. If NetworkManager.handleResponseObject accepts the object, the result code decides
 * the outcome: "R0000" passes the response on, and any other code resumes with null and shows the
 * network error.
 */
package auth;

import android.content.Context;

import com.android.volley.Response;



import kotlin.coroutines.Continuation;

import app.network.NetworkManager;

import kotlin.jvm.internal.Intrinsics;

import com.valdenix.hcesdk.auth.InitAuthenticateResponse;

// Resumes the waiting request with the response, or with null when the result code is not successful.
final class AuthInitResponseListener<T> implements Response.Listener {

    AuthInitResponseListener(final Context context, final Continuation<? super InitAuthenticateResponse> continuation) {
        this.context = context;
        this.continuation = (Continuation<InitAuthenticateResponse>) continuation;
    }


    public final void handleResponse(final InitAuthenticateResponse resultObject) {
        if (NetworkManager.getInstance(this.context).handleResponseObject(resultObject, false)) {
            if (Intrinsics.areEqual(resultObject.getResultCode(), "R0000")) {
                this.continuation.resumeWith(resultObject);
            }
            else {
                this.continuation.resumeWith(null);
                NetworkManager.getInstance(this.context).showNetworkError();
            }
        }
        else {
            // When handleResponseObject returns false, the response is passed on without checking
            // its code.
            this.continuation.resumeWith(resultObject);
        }
    }

    @Override
    public void onResponse(final Object object) {
        // The cast holds because the request is built with InitAuthenticateResponse.class.
        this.handleResponse((InitAuthenticateResponse) object);
    }

    private final Context context;
    private final Continuation<InitAuthenticateResponse> continuation;


}
