/*
 * Volley success listener for the transaction info list. The parsed OOBResponse is checked with
 * NetworkManager.handleResponseObject(response, true). The waiting coroutine is then resumed with
 * it on true, or with null on false.
 */
package oob;

import android.content.Context;

import com.android.volley.Response;
import com.caltania.projectPCL.oob.models.OOBResponse;



import kotlin.coroutines.Continuation;

import app.network.NetworkManager;

final class TransactionInfoListSuccessListener<T> implements Response.Listener {
    final Context context;
    final Continuation<OOBResponse> continuation;

    public final void deliverResponse(OOBResponse response) {
        boolean handled = NetworkManager.getInstance(context)
                .handleResponseObject(response, true);
        // On false the caller gets null, the same result the error listener produces.
        if (handled) {
            continuation.resumeWith(response);
        } else {
            continuation.resumeWith(null);
        }
    }

    TransactionInfoListSuccessListener(Context context, Continuation<? super OOBResponse> continuation) {
        this.context = context;
        this.continuation = (Continuation) continuation;
    }

    @Override
    public void onResponse(Object response) {
        deliverResponse((OOBResponse) response);
    }
}
