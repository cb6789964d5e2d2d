package app.cnp.net;

import android.content.Context;

import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;

import com.android.volley.Request;
import com.caltania.projectPCL.cnp.models.ConsumptionLimitResponse;

import ee.p_2;

import app.core.collections.b0_2;

import ie.d_2;
import ie.i_2;

import je.b_2;

import ke.h_2;

/**
 * Stateless singleton that sends card-not-present limit changes to the server.
 */
public final class ConsumptionLimitRepository
{
    /**
     * The only instance; the constructor is private.
     */
    public static final ConsumptionLimitRepository INSTANCE = new ConsumptionLimitRepository();

    private ConsumptionLimitRepository() { }

    /**
     * Posts all four values as string fields to the submitConsumptionLimit endpoint. The result
     * comes back through the listeners, either the parsed response or null.
     */
    public final Object submitConsumptionLimit(String cardNo, String cnpStatus, String cnpLimitation, String dailyCnpLimit,
                                         Context context, d_2<? super ConsumptionLimitResponse> continuation)
    {
        // Both listeners get this wrapper, never the raw continuation, so every result passes
        // through it.
        i_2 safe_continuation = new i_2<>(b_2.b(continuation));

        NetworkManager.getInstance(context).addToQueue(
                new EncryptedJsonRequest<ConsumptionLimitResponse>(Request.Method.POST,
                        b0_2.g(p_2.a("cardNo",cardNo),
                                p_2.a("cnpStatus",cnpStatus),
                                p_2.a("cnpLimitation",cnpLimitation),
                                p_2.a("dailyCnpLimit",dailyCnpLimit)),
                        NetworkManager.buildUrl("mobilebanking/submitConsumptionLimit"),
                        ConsumptionLimitResponse.class,
                        new ResponseListener(context, safe_continuation),
                        new ErrorListener(safe_continuation)));

        // Callers get whatever the wrapper reports here, which may be the result itself.
        Object coroutine_suspended = safe_continuation.a();

        // Only in this case is h_2.c handed the original continuation before returning.
        if (coroutine_suspended == b_2.c()) {
            h_2.c(continuation);
        }
        return coroutine_suspended;
    }
}
