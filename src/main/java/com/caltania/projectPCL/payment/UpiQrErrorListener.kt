/*
 * Volley error callback for the payment-result request: it resumes the suspended coroutine with
 * null, so any network failure becomes a missing result.
 */
package com.caltania.projectPCL.payment

import com.android.volley.Response
import com.android.volley.VolleyError
import com.caltania.projectPCL.payment.models.Payment
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UpiQrErrorListener(
    private val continuation: Continuation<Payment?>,
) : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError?) {
        continuation.resume(null)
    }
}
