package app.luckydraw.prize;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGameWewardPrizes;


import kotlin.coroutines.Continuation;

final class WewardErrorListener implements Response.ErrorListener {
    final Continuation<WaWaWaGameWewardPrizes> continuation;

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.continuation.resumeWith(null);
    }

    WewardErrorListener(Continuation<? super WaWaWaGameWewardPrizes> continuation) {
        this.continuation = (Continuation<WaWaWaGameWewardPrizes>) continuation;

    }
}
