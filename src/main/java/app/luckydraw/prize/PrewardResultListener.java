/*
 * Success callback for the game-result submission, whose response is parsed into the same prize
 * type as the preward request. handlePrizes resumes the continuation with the parsed object only
 * when NetworkManager.handleResponseObject accepts it with the flag true. Otherwise it resumes
 * with null, matching PrewardResultErrorListener.
 */
package app.luckydraw.prize;

import android.content.Context;

import com.android.volley.Response;
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGamePrewardPrizes;


import kotlin.coroutines.Continuation;

import app.network.NetworkManager;

final class PrewardResultListener<T> implements Response.Listener<WaWaWaGamePrewardPrizes> {
    final Context context;
    final Continuation<WaWaWaGamePrewardPrizes> continuation;

    @Override
    public void onResponse(WaWaWaGamePrewardPrizes response) {
        this.handlePrizes(response);
    }

    public final void handlePrizes(WaWaWaGamePrewardPrizes prizes) {
        if (NetworkManager.getInstance(this.context).handleResponseObject(prizes, true)) {
            this.continuation.resumeWith(prizes);
        } else {
            this.continuation.resumeWith(null);
        }

    }

    PrewardResultListener(Context context, Continuation<? super WaWaWaGamePrewardPrizes> continuation) {
        this.context = context;
        this.continuation = (Continuation<WaWaWaGamePrewardPrizes>) continuation;

    }
}
