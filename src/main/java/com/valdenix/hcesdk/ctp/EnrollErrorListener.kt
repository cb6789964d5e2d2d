/*
 * Error callback for the enroll request in CtpViewModel: on any Volley error it resumes the
 * waiting coroutine with null and hides the loading indicator.
 */
package com.valdenix.hcesdk.ctp

import com.android.volley.Response
import com.android.volley.VolleyError
import com.valdenix.hcesdk.enrollment.models.PaymentInstrumentListResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class EnrollErrorListener(
    private val cont: Continuation<PaymentInstrumentListResponse?>,
    private val viewModel: CtpViewModel
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        cont.resume(null)
        viewModel.loadingLive.postValue(false)
    }
}
