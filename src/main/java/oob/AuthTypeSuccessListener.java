/*
 * Volley success listener for the auth type request. It passes the parsed AuthTypeResponse to
 * NetworkManager.handleResponseObject(response, true). It resumes the waiting coroutine with the
 * response when that call returns true, and with null otherwise.
 */
package oob;

import android.content.Context;

import com.android.volley.Response;
import com.caltania.projectPCL.oob.models.AuthTypeResponse;



import kotlin.coroutines.Continuation;

import app.network.NetworkManager;

final class AuthTypeSuccessListener<T> implements Response.Listener {
    final Context context;
    final Continuation<AuthTypeResponse> continuation;

    public final void deliverResponse(AuthTypeResponse response) {
        boolean handled = NetworkManager.getInstance(context)
                .handleResponseObject(response, true);
        // A false result reaches the caller as null, the same as a network error, so the two cases
        // look alike.
        if (handled) {
            continuation.resumeWith(response);
        } else {
            continuation.resumeWith(null);
        }
    }

    AuthTypeSuccessListener(Context context, Continuation<? super AuthTypeResponse> continuation) {
        this.context = context;
        this.continuation = (Continuation) continuation;
    }

    @Override
    public void onResponse(Object response) {
        // Volley hands over an untyped Object, so a body of any other type throws
        // ClassCastException here.
        deliverResponse((AuthTypeResponse) response);
    }
}
