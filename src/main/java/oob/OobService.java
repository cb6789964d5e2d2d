/*
 * Bridges Volley requests to Kotlin suspend functions. Each method takes a Continuation and
 * returns either the result or the COROUTINE_SUSPENDED marker. Each one wraps the caller's
 * continuation, builds an EncryptedJsonRequest to a NetworkManager.buildUrl endpoint with its own
 * success and error listener pair, queues it, then calls getOrThrow(). The listeners later resume
 * with the response, or with null after an error or a rejected response, so callers must treat
 * null as failure.
 */
package oob;

import android.content.Context;
import com.android.volley.Request;

import com.caltania.projectPCL.login.models.LoginResponse;
import com.caltania.projectPCL.oob.models.AuthTypeResponse;
import com.caltania.projectPCL.oob.models.OOBResponse;

import java.util.Map;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;

public final class OobService {
    /**
     * Stateless singleton. Per-call state lives only in the continuation and the listeners built
     * for that call.
     */
    public static final OobService INSTANCE = new OobService();

    private OobService() {}

    public final Object login(Context context, Continuation<? super LoginResponse> $completion) {
        // intercepted() sends the eventual resume through the caller's dispatcher instead of
        // Volley's delivery thread. SafeContinuation throws if resumed a second time, so each
        // listener pair may resume it only once.
        SafeContinuation continuation = new SafeContinuation(IntrinsicsKt.intercepted($completion));
        NetworkManager instance = NetworkManager.getInstance(context);
        // A null body: the login POST sends no parameters.
        EncryptedJsonRequest request = new EncryptedJsonRequest(Request.Method.POST, null,
                NetworkManager.buildUrl("account/login"), LoginResponse.class,
                new LoginSuccessListener(continuation), new LoginErrorListener(continuation));
        // The request must be queued before getOrThrow(). If a listener has already resumed by
        // then, getOrThrow() returns the value at once instead of suspending.
        instance.addToQueue(request);
        // The result is the response, null, or COROUTINE_SUSPENDED. In the suspended case the
        // caller gets the value later through $completion.
        Object result = continuation.getOrThrow();
        // When getOrThrow() returns the getCOROUTINE_SUSPENDED() marker, probeCoroutineSuspended is
        // given $completion. The marker itself is still returned to the caller unchanged.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended($completion);
        }
        return result;
    }

    /**
     * Posts three fields built from the arguments. For example, ("1234", "T1", "A") becomes
     * {cardNo=1234, txnId=T1, status=A}.
     */
    public final Object processTransaction(String cardNo, String txnId, String status,
                                              Context context, Continuation<? super OOBResponse> $completion) {
        SafeContinuation continuation = new SafeContinuation(IntrinsicsKt.intercepted($completion));
        NetworkManager instance = NetworkManager.getInstance(context);
        Map maps = MapsKt.mapOf(TuplesKt.to("cardNo", cardNo),
                TuplesKt.to("txnId", txnId), TuplesKt.to("status", status));
        EncryptedJsonRequest request = new EncryptedJsonRequest(Request.Method.POST, maps,
                NetworkManager.buildUrl("mobilebanking/processingTransaction"),
                OOBResponse.class,
                new ProcessTransactionSuccessListener(context, continuation),
                new ProcessTransactionErrorListener(continuation));
        instance.addToQueue(request);
        Object result = continuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended($completion);
        }
        return result;
    }

    /**
     * Requests the transaction auth info list with an empty body. The result has the same
     * OOBResponse type that processTransaction returns.
     */
    public final Object fetchTransactionInfoList(Context context,
                                                 Continuation<? super OOBResponse> $completion) {
        SafeContinuation continuation = new SafeContinuation(IntrinsicsKt.intercepted($completion));
        NetworkManager instance = NetworkManager.getInstance(context);
        EncryptedJsonRequest request = new EncryptedJsonRequest(Request.Method.POST, null,
                NetworkManager.buildUrl("mobilebanking/getTransactionAuthInfoList"),
                OOBResponse.class,
                new TransactionInfoListSuccessListener(context, continuation),
                new TransactionInfoListErrorListener(continuation));
        instance.addToQueue(request);
        Object result = continuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended($completion);
        }
        return result;
    }

    /**
     * Reads the current auth type with an empty POST. A response that handleResponseObject rejects
     * becomes null, just like a network error.
     */
    public final Object fetchAuthType(Context context, Continuation<? super AuthTypeResponse> $completion) {
        SafeContinuation continuation = new SafeContinuation(IntrinsicsKt.intercepted($completion));
        NetworkManager instance = NetworkManager.getInstance(context);
        EncryptedJsonRequest request = new EncryptedJsonRequest(Request.Method.POST, null,
                NetworkManager.buildUrl("mobilebanking/getTransactionAuthType"),
                AuthTypeResponse.class,
                new AuthTypeSuccessListener(context, continuation),
                new AuthTypeErrorListener(continuation));
        instance.addToQueue(request);
        Object result = continuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended($completion);
        }
        return result;
    }

    public final Object updateAuthType(String stepUpType, Context context,
                                       Continuation<? super AuthTypeResponse> $completion) {
        SafeContinuation continuation = new SafeContinuation(IntrinsicsKt.intercepted($completion));
        NetworkManager instance = NetworkManager.getInstance(context);
        // Sends the single field stepUpType. A null argument goes into the map as a null value.
        Map maps = MapsKt.mapOf(TuplesKt.to("stepUpType", stepUpType));
        EncryptedJsonRequest request = new EncryptedJsonRequest(Request.Method.POST, maps,
                NetworkManager.buildUrl("mobilebanking/updateTransactionAuthType"),
                AuthTypeResponse.class,
                new UpdateAuthTypeSuccessListener(context, continuation),
                new UpdateAuthTypeErrorListener(continuation));
        instance.addToQueue(request);
        Object result = continuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended($completion);
        }
        return result;
    }
}
