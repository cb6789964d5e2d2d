/*
 * Error callback for the game-result submission. On any Volley error it resumes the waiting
 * coroutine continuation with null, so the suspended submitGameResult caller receives null rather
 * than a result.
 */
package app.luckydraw.prize;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGamePrewardPrizes;


import kotlin.coroutines.Continuation;

final class PrewardResultErrorListener implements Response.ErrorListener {
    final Continuation<WaWaWaGamePrewardPrizes> continuation;

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.continuation.resumeWith(null);
    }

    PrewardResultErrorListener(Continuation<? super WaWaWaGamePrewardPrizes> continuation) {
        this.continuation = (Continuation<WaWaWaGamePrewardPrizes>) continuation;

    }
}
