/*
 * Exposes two lucky-draw network calls as Kotlin suspending functions through one shared instance.
 * Each method wraps the caller's continuation in a SafeContinuation, queues an
 * EncryptedJsonRequest on the NetworkManager queue, and returns either an already delivered value
 * or the suspension marker. The Volley listeners later resume that continuation: with the response
 * when handleResponse accepts it, and with null for rejected responses or network errors.
 */
package com.valdenix.hcesdk.reward2;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.TuplesKt;
import com.caltania.projectPCL.luckydraw.luckydraw.models.LuckyDrawResponse;
import com.caltania.projectPCL.luckydraw.luckydraw.models.LuckyDrawRegResponse;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;

public final class RewardRepository {
    /**
     * Eagerly created single instance; the private constructor keeps it the only one.
     */
    public static final RewardRepository instance = new RewardRepository();

    private RewardRepository() {
    }

    public final Object fetchLuckyDraws(Context context, Continuation continuation) {
        Continuation callerContinuation = continuation;
        // intercepted makes the later resume dispatch through the caller's dispatcher, and
        // SafeContinuation accepts one resume and lets getOrThrow see whether it already happened.
        final SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(callerContinuation));
        final SafeContinuation safeContinuation2 = safeContinuation;
        final Context context2 = context;
        NetworkManager.getInstance(context2).addToRequestQueue(new EncryptedJsonRequest(0, null, NetworkManager.buildUrl("reward/getLuckyDraws"), LuckyDrawResponse.class, new Response.Listener<LuckyDrawResponse>() {
            @Override
            public void onResponse(LuckyDrawResponse response) {
                // A rejected response and a transport error both resume with null, so callers
                // check for null rather than catch, and cannot tell the two apart.
                if (NetworkManager.getInstance(context2).handleResponse(response, false)) {
                    Continuation continuation = safeContinuation2;
                    continuation.resumeWith(response);
                    return;
                }
                Continuation continuation2 = safeContinuation2;
                continuation2.resumeWith((Object) null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Continuation continuation = safeContinuation2;
                continuation.resumeWith((Object) null);
            }
        }));
        // getOrThrow returns COROUTINE_SUSPENDED while the request is still pending, or the
        // delivered value if a listener already resumed; the caller's state machine must treat the
        // marker as suspension.
        Object result = safeContinuation.getOrThrow();
        // Only informs coroutine debug probes; it does not change the result.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(callerContinuation);
        }
        return result;
    }

    public final Object registerLuckyDraw(String luckyDrawProgramId, Context context, Continuation continuation) {
        Continuation callerContinuation = continuation;
        final SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(callerContinuation));
        final SafeContinuation safeContinuation2 = safeContinuation;
        final Context context2 = context;
        // Same flow as fetchLuckyDraws but with method 1, a body holding only luckyDrawProgramId,
        // and a LuckyDrawRegResponse result.
        NetworkManager.getInstance(context2).addToRequestQueue(new EncryptedJsonRequest(1, MapsKt.mapOf(TuplesKt.to("luckyDrawProgramId", luckyDrawProgramId)), NetworkManager.buildUrl("reward/registerLuckyDraw"), LuckyDrawRegResponse.class, new Response.Listener<LuckyDrawRegResponse>() {
            @Override
            public void onResponse(LuckyDrawRegResponse response) {
                if (NetworkManager.getInstance(context2).handleResponse(response, false)) {
                    Continuation continuation = safeContinuation2;
                    continuation.resumeWith(response);
                    return;
                }
                Continuation continuation2 = safeContinuation2;
                continuation2.resumeWith((Object) null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Continuation continuation = safeContinuation2;
                continuation.resumeWith((Object) null);
            }
        }));
        Object result = safeContinuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(callerContinuation);
        }
        return result;
    }
}
