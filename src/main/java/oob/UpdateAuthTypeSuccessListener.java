package oob;

import android.content.Context;

import com.android.volley.Response;
import com.caltania.projectPCL.oob.models.AuthTypeResponse;

import ee.l_2;

import ie.d_2;

import app.network.NetworkManager;

final class UpdateAuthTypeSuccessListener<T> implements Response.Listener {
    final Context context;
    final d_2<AuthTypeResponse> continuation;

    /**
     * A response reaches the caller only if handleResponseObject accepts it. Otherwise null is
     * delivered, the same as a request error.
     */
    public final void deliverResponse(AuthTypeResponse response) {
        boolean handled = NetworkManager.getInstance(context)
                .handleResponseObject(response, true);
        if (handled) {
            continuation.h(l_2.a(response));
        } else {
            continuation.h(l_2.a(null));
        }
    }

    UpdateAuthTypeSuccessListener(Context context, d_2<? super AuthTypeResponse> continuation) {
        this.context = context;
        this.continuation = (d_2) continuation;
    }

    @Override
    public void onResponse(Object response) {
        deliverResponse((AuthTypeResponse) response);
    }
}
