/*
 * Error callback for the preward prize request. On any Volley error it resumes the waiting
 * coroutine continuation with null, so the suspended caller gets null instead of a prize object.
 */
package app.luckydraw.prize;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGamePrewardPrizes;


import kotlin.coroutines.Continuation;

final class PrewardErrorListener implements Response.ErrorListener {
    final Continuation<WaWaWaGamePrewardPrizes> continuation;

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.continuation.resumeWith(null);
    }

    PrewardErrorListener(Continuation<? super WaWaWaGamePrewardPrizes> continuation) {
        this.continuation = (Continuation<WaWaWaGamePrewardPrizes>) continuation;

    }
}
