package app.luckydraw.prize;

import android.content.Context;

import com.android.volley.Response;
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGameWewardPrizes;


import kotlin.coroutines.Continuation;

import app.network.NetworkManager;

final class WewardPrizeListener<T> implements Response.Listener<WaWaWaGameWewardPrizes> {
    final Context context;
    final Continuation<WaWaWaGameWewardPrizes> continuation;

    @Override
    public void onResponse(WaWaWaGameWewardPrizes response) {
        this.handlePrizes(response);
    }

    /**
     * Prizes accepted by handleResponseObject resume the caller. Rejected ones resume with a
     * successful null, so callers must treat null as failure.
     */
    public final void handlePrizes(WaWaWaGameWewardPrizes prizes) {
        if (NetworkManager.getInstance(this.context).handleResponseObject(prizes, true)) {
            this.continuation.resumeWith(prizes);
        } else {
            this.continuation.resumeWith(null);
        }

    }

    WewardPrizeListener(Context context, Continuation<? super WaWaWaGameWewardPrizes> continuation) {
        this.context = context;
        // The cast only narrows the wildcard so resumeWith accepts this type. No check happens at
        // runtime.
        this.continuation = (Continuation<WaWaWaGameWewardPrizes>) continuation;

    }
}
