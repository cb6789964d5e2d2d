/*
 * Bridges a Volley success callback to a coroutine, resuming the stored continuation with the
 * parsed Payment, or null.
 */
package com.caltania.projectPCL.payment

import com.android.volley.Response
import com.caltania.projectPCL.payment.models.Payment
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PaymentResponseListener(val continuation: Continuation<Payment?>) : Response.Listener<Payment?> {
    override fun onResponse(response: Payment?) {
        continuation.resume(response)
    }
}
