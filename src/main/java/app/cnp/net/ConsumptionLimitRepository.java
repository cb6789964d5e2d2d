/*
 * Sends a card number with its cnpStatus, cnpLimitation and dailyCnpLimit as an encrypted POST to
 * mobilebanking/submitConsumptionLimit, exposed as a Kotlin suspend function written by hand in
 * Java. submitConsumptionLimit wraps the caller's continuation, gives it to a ResponseListener and
 * an ErrorListener, and queues the request through NetworkManager. It then returns either the
 * suspension marker or, if a listener has already resumed, the result.
 */
package app.cnp.net;

import android.content.Context;

import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;

import com.android.volley.Request;
import com.caltania.projectPCL.cnp.models.ConsumptionLimitResponse;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

public final class ConsumptionLimitRepository
{
    public static final ConsumptionLimitRepository INSTANCE = new ConsumptionLimitRepository();

    private ConsumptionLimitRepository() { }

    /**
     * The return type is Object because the value is either the COROUTINE_SUSPENDED marker or the
     * resumed ConsumptionLimitResponse, which the listeners may set to null.
     */
    public final Object submitConsumptionLimit(String cardNo, String cnpStatus, String cnpLimitation, String dailyCnpLimit,
                                         Context context, Continuation<? super ConsumptionLimitResponse> continuation)
    {
        // Intercepting routes the later resume through the caller's dispatcher. SafeContinuation
        // accepts a resume that arrives before getOrThrow runs.
        SafeContinuation safe_continuation = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));

        NetworkManager.getInstance(context).addToQueue(
                new EncryptedJsonRequest<ConsumptionLimitResponse>(Request.Method.POST,
                        MapsKt.mapOf(TuplesKt.to("cardNo",cardNo),
                                TuplesKt.to("cnpStatus",cnpStatus),
                                TuplesKt.to("cnpLimitation",cnpLimitation),
                                TuplesKt.to("dailyCnpLimit",dailyCnpLimit)),
                        NetworkManager.buildUrl("mobilebanking/submitConsumptionLimit"),
                        ConsumptionLimitResponse.class,
                        new ResponseListener(context, safe_continuation),
                        new ErrorListener(safe_continuation)));

        // If no listener has resumed yet, this yields COROUTINE_SUSPENDED; otherwise it yields the
        // value already delivered.
        Object coroutine_suspended = safe_continuation.getOrThrow();

        // The debug probe is notified only when the call really suspends.
        if (coroutine_suspended == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return coroutine_suspended;
    }
}
