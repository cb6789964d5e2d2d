package com.caltania.projectPCL.payment

import com.android.volley.Response
import com.caltania.projectPCL.payment.models.Payment
import kotlin.coroutines.Continuation

/**
 * Resumes submitPaymentSuspend with the parsed Payment.
 */
internal class PaymentResponseListener(private val continuation: Continuation<Payment?>) : Response.Listener<Payment> {
    override fun onResponse(response: Payment) {
        continuation.resumeWith(Result.success(response))
    }
}
