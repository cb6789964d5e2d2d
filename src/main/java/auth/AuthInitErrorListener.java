package auth;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import result.Result;

import coroutines.Continuation;

import app.network.NetworkManager;

import model.AuthResponse;

// Resumes the waiting request with null when the request fails.
final class AuthInitErrorListener implements Response.ErrorListener {

    AuthInitErrorListener(final Continuation<? super AuthResponse> continuation, final Context context) {
        this.continuation = (Continuation<AuthResponse>) continuation;
        this.context = context;
    }


    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        final Continuation<AuthResponse> continuation = this.continuation;
        // A failure resumes normally with null rather than an exception, so callers must treat
        // null as failure. The error is shown after resuming.
        final Object success = Result.success(null);
        continuation.resumeWith(success);
        NetworkManager.getInstance(this.context).showNetworkError();
    }

    private final Continuation<AuthResponse> continuation;
    private final Context context;


}
