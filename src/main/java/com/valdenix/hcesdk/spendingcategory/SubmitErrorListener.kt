/*
 * When the submit request fails, this resumes submitCategory's coroutine with null and posts
 * loadingState false, just as the success path clears loading.
 */
package com.valdenix.hcesdk.spendingcategory

import com.android.volley.Response
import com.android.volley.VolleyError
import com.valdenix.hcesdk.category2.SubmitSelectedCategoryResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SubmitErrorListener(
    private val continuation: Continuation<SubmitSelectedCategoryResponse?>,
    private val viewModel: SpendingCategoryViewModel
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        continuation.resume(null)
        viewModel.loadingState.postValue(false)
    }
}
