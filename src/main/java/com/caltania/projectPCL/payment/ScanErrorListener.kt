/*
 * Volley error callback for the scan-info request: it resumes the waiting coroutine with null, so
 * any network failure reads as no result.
 */
package com.caltania.projectPCL.payment

import com.android.volley.Response
import com.android.volley.VolleyError
import com.caltania.projectPCL.payment.models.UpiQrAtmInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ScanErrorListener(
    private val continuation: Continuation<UpiQrAtmInfo?>,
) : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError?) {
        continuation.resume(null)
    }
}
