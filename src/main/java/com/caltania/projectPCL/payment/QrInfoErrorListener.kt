/*
 * Error side of the server lookup, which turns any Volley error into a null result for the waiting
 * coroutine.
 */
package com.caltania.projectPCL.payment

import com.android.volley.Response
import com.android.volley.VolleyError
import com.caltania.projectPCL.payment.models.UpiQrAtmInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class QrInfoErrorListener(private val continuation: Continuation<UpiQrAtmInfo?>) :
    Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        continuation.resume(null)
    }
}
