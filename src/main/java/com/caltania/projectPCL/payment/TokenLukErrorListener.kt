/*
 * Volley error listener for the LUK replenishment request; it resumes the waiting coroutine with
 * null, so every network error reads as no response.
 */
package com.caltania.projectPCL.payment

import com.android.volley.Response
import com.android.volley.VolleyError
import com.caltania.projectPCL.payment.models.TokenLukResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TokenLukErrorListener(val continuation: Continuation<TokenLukResponse?>) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        continuation.resume(null)
    }
}
