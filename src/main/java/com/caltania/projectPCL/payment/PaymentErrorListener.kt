/*
 * Turns a failed payment lookup request into a null payment result, which resumes the waiting
 * coroutine without throwing an exception.
 */
package com.caltania.projectPCL.payment

import com.android.volley.Response
import com.android.volley.VolleyError
import com.caltania.projectPCL.payment.models.Payment
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PaymentErrorListener(private val cont: Continuation<Payment?>): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        cont.resume(null)
    }
}
