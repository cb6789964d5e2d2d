/*
 * Holds the state of the spending-category selection screen. On construction it builds one
 * CategoryRequest per stored category option that has credit cards, wraps the list in a
 * CategoryListAdapter and exposes both through LiveData. Each selection change comes back through
 * CategorySelectListener, which calls checkConflict to compare the adapter's selections with the
 * stored ones. sendSelectedCategory logs an analytics event, then submits the adapter's selection
 * and publishes the response once through resultEvent, while loadingState covers the request.
 */
package com.valdenix.hcesdk.spendingcategory

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.volley.Response
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.category.CategoryListAdapter
import com.valdenix.hcesdk.category2.CategoryFlag
import com.valdenix.hcesdk.category2.CategoryRequest
import com.valdenix.hcesdk.category2.SubmitSelectedCategoryResponse
import com.valdenix.hcesdk.category.CategoryOptionsManager
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SpendingCategoryViewModel(private val application: Application) :
    AndroidViewModel(application) {

    /**
     * Only checkConflict writes this, and it is false whenever some group has no selection.
     */
    val conflictState = MutableLiveData(false)

    val categories = MutableLiveData<ArrayList<CategoryRequest>>()

    val adapterData = MutableLiveData<CategoryListAdapter>()

    val loadingState = MutableLiveData(false)

    /**
     * CategorySelectListener pulses this true and then false.
     */
    val oompBannerState = MutableLiveData(false)

    /**
     * Holds a response only briefly, because sendSelectedCategory posts null right after setting
     * it.
     */
    val resultEvent = MutableLiveData<SubmitSelectedCategoryResponse?>()

    /**
     * This is the same adapter as in adapterData, kept here so checkConflict and submitCategory
     * can read its selections.
     */
    private var categoryAdapter: CategoryListAdapter? = null


    init {
        val list = ArrayList<CategoryRequest>()

        Log.e(
            "",
            "categoryOptions.size " + CategoryOptionsManager.getInstance()
                ?.personalCategoryOptions?.categoryOptions?.size
        )

        // If the manager, its personal options or the option list is null, nothing is added and
        // the adapter starts empty.
        CategoryOptionsManager.getInstance()
            ?.personalCategoryOptions?.categoryOptions?.forEach { opt ->

                Log.e(
                    "",
                    "loop"
                )

                val categoryFlags = ArrayList<CategoryFlag>()
                opt.options?.forEach { o ->
                    categoryFlags.add(
                        CategoryFlag(
                            o.categoryCode,
                            o.selected
                        )
                    )
                }
                // Options without credit cards are skipped, so list positions can differ from
                // categoryOptions positions.
                opt.creditCards?.let {
                    list.add(CategoryRequest(
                        opt.accountNo,
                        opt.programCode,
                        categoryFlags,
                        it
                    ))
                }
            }

        val categoryAdapter = CategoryListAdapter(list)
        // The listener gets this same list instance, so its group positions refer to these
        // entries.
        categoryAdapter.setOnSelectionListener(CategorySelectListener(list, this))
        this.categoryAdapter = categoryAdapter
        adapterData.value = categoryAdapter!!

        categories.value = list
    }

    /**
     * With every group chosen, an account stored as [A] and selected in the adapter as [A] gives
     * false. Any account whose stored selected set differs, or that has no stored selection, gives
     * true. No stored selection in any option also gives true.
     */
    fun checkConflict() {
        if (!categoryAdapter?.allGroupsHaveSelection()!!) {
            conflictState.value = false
            return
        }

        var conflict = false

        val optionsList = CategoryOptionsManager.getInstance()
            ?.personalCategoryOptions?.categoryOptions

        if (optionsList != null && optionsList.isNotEmpty()) {

            // This loop only finds whether some option has a stored selection. The inner pass then
            // checks every option and returns, so later iterations never run.
            for (opt in optionsList) {

                if (opt.options?.any { it.selected } == true) {

                    CategoryOptionsManager.getInstance()
                        ?.personalCategoryOptions?.categoryOptions!!.forEach { opt ->

                            for (selection in categoryAdapter?.buildSelectionResult()?.selectedCategory!!) {
                                // Options whose account has no matching adapter selection are not
                                // compared and cannot raise a conflict.
                                if (selection.accountNo == opt.accountNo) {
                                    val optionsList1 = opt.options

                                    if (optionsList1 != null && optionsList1.isNotEmpty() && optionsList1.any { it.selected }) {

                                        // The stored selected codes are compared with the adapter
                                        // codes as sets. For example, stored [A] against adapter
                                        // [A, B] gives conflict because the sets differ.
                                        if (optionsList1.filter { it.selected }.map { it.categoryCode }.toSet() != selection.options!!.toSet()) {
                                            conflict = true
                                        }
                                    } else {
                                        conflict = true

                                    }
                                }
                            }

                        }

                    conflictState.value = conflict
                    return
                }
            }
        }
        // No option is selected anywhere
        conflictState.value = true
    }

    fun sendSelectedCategory() {
        val paramsMap = mutableMapOf<String, String?>()

        categoryAdapter?.let {
            val argument = it.getSelectedCategoryTitles()
            paramsMap["selected_category"] = argument
        }

        AnalyticsTracker.sendCdpEventWithParams(
            application,
            "omc_spending_catagory",
            "omc_spending_category",
            "omc_spending_catagory_click",
            paramsMap
        )

        // viewModelScope runs on the main thread, so resultEvent.value can be set directly after
        // the suspend call returns.
        viewModelScope.launch {

            val response = submitCategory()

            resultEvent.value = response
            // Observers that are active now get the response first, and the null posted afterwards
            // clears the event for later observers.
            resultEvent.postValue(null)

        }
    }

    /**
     * Suspends until Volley calls either the success listener or SubmitErrorListener, and each
     * path resumes once with the response or null.
     */
    suspend fun submitCategory() = suspendCoroutine<SubmitSelectedCategoryResponse?> { continuation ->

        loadingState.postValue(true)

        val request = EncryptedJsonRequest(
            1, // POST
            categoryAdapter?.buildSelectionResult(),
            NetworkManager.buildUrl("mobilebanking/submitSelectedCategory"),
            SubmitSelectedCategoryResponse::class.java,
            Response.Listener { response ->

                loadingState.postValue(false)

                // When handleResponse returns false the result is null, the same value the error
                // path gives.
                if (NetworkManager.getInstance(application)
                        .handleResponse(response, true)
                ) {
                    Log.e("", "resume ")
                    continuation.resume(response)
                } else {
                    continuation.resume(null)
                }
            },
            SubmitErrorListener(continuation, this)
        )

        NetworkManager.getInstance(application).addToRequestQueue(request)
    }
}
