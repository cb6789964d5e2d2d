package auth;

import android.content.Context;

import java.util.HashMap;

import result.Pair2;

import app.core.collections.Maps;

import coroutines.Continuation;
import coroutines.CancellableContinuation;

import intrinsics.CoroutineIntrinsics;

import debug.DebugProbes;

import app.network.NetworkManager;
import app.network.EncryptedJsonRequest;

import model.AuthResponse;

public final class AuthInitRepository {

    public static final AuthInitRepository INSTANCE;

    private AuthInitRepository() {
    }

    static {
        INSTANCE = new AuthInitRepository();
    }

    // Suspends until the authentication init request completes; resumes with null when it fails.
    public final Object initAuthentication(final Context context, final Continuation<? super AuthResponse> continuation) {
        // Wraps the intercepted continuation, so that when a listener resumes it, the caller
        // continues through its own dispatcher.
        final CancellableContinuation cancellableContinuation = new CancellableContinuation<>(CoroutineIntrinsics.intercepted(continuation));
        final HashMap<String, String> hashMap = Maps.mapOf(Pair2.pairOf("functionId", "OMNI_CHAT_WIDGET"));
        NetworkManager.getInstance(context).addToQueue(new EncryptedJsonRequest<>(1, hashMap, NetworkManager.buildUrl("account/initAuthentication"), AuthResponse.class, new AuthInitResponseListener(context, cancellableContinuation), new AuthInitErrorListener(cancellableContinuation, context)));
        // Holds the value directly if a listener has already resumed. Otherwise it holds the
        // suspended marker, which tells the caller to wait.
        final Object result = cancellableContinuation.getResult();
        if (result == CoroutineIntrinsics.getCoroutineSuspended()) {
            // Reported only when the call actually suspends.
            DebugProbes.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}
