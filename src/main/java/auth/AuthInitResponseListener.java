package auth;

import android.content.Context;

import com.android.volley.Response;

import result.Result;

import coroutines.Continuation;

import app.network.NetworkManager;

import re.Intrinsics;

import model.AuthResponse;

// Resumes the waiting request with the response, or with null when the result code is not successful.
final class AuthInitResponseListener<T> implements Response.Listener {

    AuthInitResponseListener(final Context context, final Continuation<? super AuthResponse> continuation) {
        this.context = context;
        this.continuation = (Continuation<AuthResponse>) continuation;
    }


    public final void handleResponse(final AuthResponse resultObject) {
        // When this check returns false, the response is passed on as it is and the result code is
        // not examined.
        if (NetworkManager.getInstance(this.context).handleResponseObject(resultObject, false)) {
            // Only result code R0000 counts as success. Any other code resumes with null.
            if (Intrinsics.areEqual(resultObject.getResultCode(), "R0000")) {
                final Continuation<AuthResponse> continuation = this.continuation;
                final Object success = Result.success(resultObject);
                continuation.resumeWith(success);
            }
            else {
                final Continuation<AuthResponse> continuation2 = this.continuation;
                final Object success2 = Result.success(null);
                continuation2.resumeWith(success2);
                // The caller is resumed before the error is shown. Each branch resumes exactly
                // once.
                NetworkManager.getInstance(this.context).showNetworkError();
            }
        }
        else {
            final Continuation<AuthResponse> continuation3 = this.continuation;
            final Object success3 = Result.success(resultObject);
            continuation3.resumeWith(success3);
        }
    }

    @Override
    public void onResponse(final Object object) {
        // A response of any other type fails this cast with ClassCastException.
        this.handleResponse((AuthResponse) object);
    }

    private final Context context;
    private final Continuation<AuthResponse> continuation;


}
