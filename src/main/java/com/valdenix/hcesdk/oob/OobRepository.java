/*
 * Wraps five encrypted JSON endpoint calls as Kotlin suspend functions that Java can call. Each
 * method wraps the caller's continuation in a SafeContinuation and queues an EncryptedJsonRequest
 * on the NetworkManager singleton. That request carries a success listener and an error listener,
 * both bound to that continuation. The method then returns either a result that is already
 * available or the COROUTINE_SUSPENDED marker. Every error listener resumes with a plain null
 * rather than an exception, so callers see failure as a normal completion with null. All endpoints
 * except login also pass a parsed response through NetworkManager.handleResponse and turn a false
 * verdict into null. The repository keeps no instance fields.
 */
package com.valdenix.hcesdk.oob;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.login.models.LoginResponse;
import com.caltania.projectPCL.oob.models.AuthTypeResponse;
import com.caltania.projectPCL.oob.models.OOBResponse;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

/**
 * Coordinates out-of-band (OOB) transaction APIs.
 *
 * <p>This class encapsulates all calls made to the OOB/mobile banking endpoints and
 * exposes suspend functions that can be used from coroutines. It hides the details of
 * how Volley callbacks are converted into coroutine results.</p>
 */
public final class OobRepository {

    /**
     * Sole instance, since the constructor below is private; it carries no fields, so every caller
     * shares only the NetworkManager that each call looks up.
     */
    public static final OobRepository INSTANCE = new OobRepository();

    private OobRepository() {
    }

    /**
     * Sends a login request.
     *
     * @param context
     *     Context used to access the network manager.
     * @param continuation
     *     Suspension continuation resumed with the login response or null.
     */
    public final Object login(Context context, Continuation continuation) {
        // intercepted makes the eventual resume go through the caller's dispatcher.
        // SafeContinuation lets a resume that happens before getOrThrow be returned directly
        // instead of suspending.
        SafeContinuation cont = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        // Login sends a null body, and its success listener resumes with the parsed LoginResponse
        // as is, without the handleResponse check the other four endpoints apply.
        NetworkManager.getInstance(context).addToRequestQueue(new EncryptedJsonRequest(1, null, NetworkManager.buildUrl("account/login"), LoginResponse.class, new OobRepository.LoginSuccessListener(cont), new OobRepository.LoginErrorListener(cont)));
        // Returns COROUTINE_SUSPENDED while neither listener has fired yet, or the value (possibly
        // null) if one already resumed; no listener here resumes with an exception, so nothing is
        // rethrown.
        Object result = cont.getOrThrow();
        // The probe call only informs coroutine debugging tools; it is the returned marker that
        // makes the caller's state machine wait for the listener.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }

        // Callers get either COROUTINE_SUSPENDED, a LoginResponse, or null, which is how a suspend
        // function's result looks from Java.
        return result;
    }

    /**
     * Sends the status for an OOB transaction.
     *
     * @param cardNo
     *     Card number associated with the transaction.
     * @param txnId
     *     Transaction identifier.
     * @param status
     *     Status of the transaction.
     * @param context
     *     Context used to access network APIs.
     * @param continuation
     *     Continuation resumed with the {@link OOBResponse} instance or null on error.
     */
    public final Object processTransaction(String cardNo, String txnId, String status, Context context, Continuation continuation) {
        SafeContinuation cont = new SafeContinuation(IntrinsicsKt.intercepted(continuation));

        // The body map holds exactly the keys cardNo, txnId and status; a null argument goes in as
        // a null map value, since HashMap accepts them.
        NetworkManager.getInstance(context)
            .addToRequestQueue(new EncryptedJsonRequest(1, MapsKt.hashMapOf(TuplesKt.to("cardNo", cardNo), TuplesKt.to("txnId", txnId), TuplesKt.to("status", status)), NetworkManager.buildUrl("mobilebanking/processingTransaction"), OOBResponse.class, new OobRepository.ProcessingSuccessListener(context, cont), new OobRepository.ProcessingErrorListener(cont)));
        // A null result here can come from a transport error or from handleResponse rejecting the
        // OOBResponse; the caller cannot tell the two apart.
        Object result = cont.getOrThrow();
        if(result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }

        return result;
    }

    /**
     * Retrieves the OOB authentication info list.
     */
    public final Object getTransactionAuthInfoList(Context context, Continuation continuation) {
        SafeContinuation cont = new SafeContinuation(IntrinsicsKt.intercepted(continuation));

        // Same flow as processTransaction but with no body; the reply is parsed as OOBResponse and
        // vetted by handleResponse before it reaches the caller.
        NetworkManager.getInstance(context)
            .addToRequestQueue(new EncryptedJsonRequest(1, null, NetworkManager.buildUrl("mobilebanking/getTransactionAuthInfoList"), OOBResponse.class, new OobRepository.AuthInfoSuccessListener(context, cont), new OobRepository.AuthInfoErrorListener(cont)));
        Object result = cont.getOrThrow();
        if(result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }

        return result;
    }

    /**
     * Fetches the transaction authentication type.
     */
    public final Object getTransactionAuthType(Context context, Continuation continuation) {
        SafeContinuation cont = new SafeContinuation(IntrinsicsKt.intercepted(continuation));

        // No body; the reply is parsed as AuthTypeResponse, the same type
        // updateTransactionAuthType expects back.
        NetworkManager.getInstance(context)
            .addToRequestQueue(new EncryptedJsonRequest(1, null, NetworkManager.buildUrl("mobilebanking/getTransactionAuthType"), AuthTypeResponse.class, new OobRepository.AuthTypeSuccessListener(context, cont), new OobRepository.AuthTypeErrorListener(cont)));
        Object result = cont.getOrThrow();
        if(result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }

        return result;
    }

    /**
     * Updates the OOB authentication type.
     */
    public final Object updateTransactionAuthType(String stepUpType, Context context, Continuation continuation) {
        SafeContinuation cont = new SafeContinuation(IntrinsicsKt.intercepted(continuation));

        // stepUpType is the only body entry, passed through unchanged.
        NetworkManager.getInstance(context)
            .addToRequestQueue(new EncryptedJsonRequest(1, MapsKt.hashMapOf(TuplesKt.to("stepUpType", stepUpType)), NetworkManager.buildUrl("mobilebanking/updateTransactionAuthType"), AuthTypeResponse.class, new OobRepository.UpdateAuthSuccessListener(context, cont), new OobRepository.UpdateAuthErrorListener(cont)));
        Object result = cont.getOrThrow();
        if(result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }

        return result;
    }

    /**
     * Resuming with null completes the suspend call normally; the VolleyError is not passed on, so
     * its details are lost to the caller.
     */
    static final class LoginErrorListener implements Response.ErrorListener {
        final Continuation continuation;

        LoginErrorListener(Continuation continuation) {
            this.continuation = continuation;
        }

        @Override
        public final void onErrorResponse(VolleyError volleyError) {
            continuation.resumeWith((Object) null);
        }
    }

    /**
     * Shares its continuation with a LoginErrorListener; a second resume of a SafeContinuation
     * throws IllegalStateException, so the pair relies on Volley calling only one of them per
     * request.
     */
    static final class LoginSuccessListener implements Response.Listener<LoginResponse> {
        final Continuation continuation;

        public LoginSuccessListener(Continuation continuation) {
            this.continuation = continuation;
        }

        @Override
        public final void onResponse(LoginResponse response) {
            // The response goes straight back to the caller without a handleResponse check.
            continuation.resumeWith(response);
        }


    }

    /**
     * Pairs with ProcessingSuccessListener on one continuation; a failure here surfaces to
     * processTransaction's caller as null.
     */
    static final class ProcessingErrorListener implements Response.ErrorListener {
        final Continuation continuation;

        ProcessingErrorListener(Continuation continuation) {
            this.continuation = continuation;
        }

        @Override
        public final void onErrorResponse(VolleyError volleyError) {
            continuation.resumeWith((Object) null);
        }
    }

    /**
     * Keeps the Context so the NetworkManager singleton is looked up when the response arrives,
     * not when the request is built.
     */
    static final class ProcessingSuccessListener implements Response.Listener<OOBResponse> {
        final Context context;
        final Continuation continuation;

        ProcessingSuccessListener(Context context, Continuation continuation) {
            this.context = context;
            this.continuation = continuation;
        }

        @Override
        public final void onResponse(OOBResponse response) {
            // A false result from handleResponse(response, true) turns a successfully parsed
            // response into null for the caller.
            if(NetworkManager.getInstance(context).handleResponse(response, true)) {
                continuation.resumeWith(response);
            } else {
                continuation.resumeWith((Object) null);
            }
        }
    }

    /**
     * Error side of getTransactionAuthInfoList; resumes with null and discards the VolleyError.
     */
    static final class AuthInfoErrorListener implements Response.ErrorListener {
        final Continuation continuation;

        AuthInfoErrorListener(Continuation continuation) {
            this.continuation = continuation;
        }

        @Override
        public final void onErrorResponse(VolleyError volleyError) {
            continuation.resumeWith((Object) null);
        }

    }

    /**
     * Success side of getTransactionAuthInfoList, following the same handleResponse rule as
     * ProcessingSuccessListener.
     */
    static final class AuthInfoSuccessListener implements Response.Listener<OOBResponse> {
        final Context context;
        final Continuation continuation;

        AuthInfoSuccessListener(Context context, Continuation continuation) {
            this.context = context;
            this.continuation = continuation;
        }

        @Override
        public final void onResponse(OOBResponse response) {
            // Only a response that handleResponse accepts is returned; otherwise the caller gets
            // null, as on a network error.
            if(NetworkManager.getInstance(context).handleResponse(response, true)) {
                continuation.resumeWith(response);
            } else {
                continuation.resumeWith((Object) null);
            }
        }
    }

    /**
     * Error side of getTransactionAuthType; resumes with null.
     */
    static final class AuthTypeErrorListener implements Response.ErrorListener {
        final Continuation continuation;

        AuthTypeErrorListener(Continuation continuation) {
            this.continuation = continuation;
        }

        @Override
        public final void onErrorResponse(VolleyError volleyError) {
            continuation.resumeWith((Object) null);
        }
    }

    /**
     * Success side of getTransactionAuthType; the AuthTypeResponse is vetted by handleResponse
     * before being returned.
     */
    static final class AuthTypeSuccessListener implements Response.Listener<AuthTypeResponse> {
        final Context context;
        final Continuation continuation;

        AuthTypeSuccessListener(Context context, Continuation continuation) {
            this.context = context;
            this.continuation = continuation;
        }

        @Override
        public final void onResponse(AuthTypeResponse response) {
            if(NetworkManager.getInstance(context).handleResponse(response, true)) {
                continuation.resumeWith(response);
            } else {
                continuation.resumeWith((Object) null);
            }
        }
    }

    /**
     * Error side of updateTransactionAuthType; resumes with null, so a failed update and a
     * rejected reply look the same.
     */
    static final class UpdateAuthErrorListener implements Response.ErrorListener {
        final Continuation continuation;

        UpdateAuthErrorListener(Continuation continuation) {
            this.continuation = continuation;
        }

        @Override
        public final void onErrorResponse(VolleyError volleyError) {
            continuation.resumeWith((Object) null);
        }
    }

    /**
     * Success side of updateTransactionAuthType with the same handleResponse gate as the other
     * non-login listeners.
     */
    static final class UpdateAuthSuccessListener implements Response.Listener<AuthTypeResponse> {
        final Context context;
        final Continuation continuation;

        UpdateAuthSuccessListener(Context context, Continuation continuation) {
            this.context = context;
            this.continuation = continuation;
        }

        @Override
        public final void onResponse(AuthTypeResponse response) {
            if(NetworkManager.getInstance(context).handleResponse(response, true)) {
                continuation.resumeWith(response);
            } else {
                continuation.resumeWith((Object) null);
            }
        }
    }
}
