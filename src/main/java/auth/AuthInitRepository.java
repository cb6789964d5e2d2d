/*
 * Turns a callback-based Volley request into a suspend-style call. initAuthentication posts an
 * encrypted JSON request and hands one SafeContinuation to both a response and an error listener.
 * Whichever listener fires resumes it with the response or null. The method returns either the
 * suspension marker or a value already delivered, and INSTANCE is the single shared object.
 */
package auth;

import android.content.Context;
import com.android.volley.Request;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

import app.network.NetworkManager;
import app.network.EncryptedJsonRequest;

import com.valdenix.hcesdk.auth.InitAuthenticateResponse;

public final class AuthInitRepository {

    public static final AuthInitRepository INSTANCE;

    private AuthInitRepository() {
    }

    static {
        INSTANCE = new AuthInitRepository();
    }

    // Suspends until the authentication init request completes; resumes with null when it fails.
    public final Object initAuthentication(final Context context, final Continuation<? super InitAuthenticateResponse> continuation) {
        // The intercepted continuation makes a later resume dispatch on the caller's dispatcher,
        // and SafeContinuation lets a resume that arrives before getOrThrow be returned directly.
        final SafeContinuation cancellableContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
        // The request body holds exactly one entry, functionId.
        final HashMap<String, String> hashMap = MapsKt.hashMapOf(TuplesKt.to("functionId", "OMNI_CHAT_WIDGET"));
        NetworkManager.getInstance(context).addToQueue(new EncryptedJsonRequest<>(Request.Method.POST, hashMap, NetworkManager.buildUrl("account/initAuthentication"), InitAuthenticateResponse.class, new AuthInitResponseListener(context, cancellableContinuation), new AuthInitErrorListener(cancellableContinuation, context)));
        // Yields COROUTINE_SUSPENDED while neither listener has resumed yet, otherwise the value
        // they resumed with.
        final Object result = cancellableContinuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            // The debug probe is notified only when the call actually suspends.
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}
