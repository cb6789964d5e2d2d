/*
 * Handles a change of selection in the category list. It finds the selected group's credit cards
 * and category code, sends an analytics event with card and product parameters, has the view model
 * recompute its conflict state and may signal the banner. groupPosition and childPosition index
 * into the list the view model built its adapter from.
 */
package com.valdenix.hcesdk.spendingcategory

import android.app.Application
import com.caltania.projectPCL.cms.models.Code
import com.caltania.projectPCL.cms.models.Post
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.main.MainApplication
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.category.CategoryListAdapter
import com.valdenix.hcesdk.category2.CategoryRequest
import com.valdenix.hcesdk.navigation.CmsRepository

class CategorySelectListener(
    private val list: ArrayList<CategoryRequest>
, private val viewModel: SpendingCategoryViewModel
    ) : CategoryListAdapter.OnSelectionListener {

    override fun onSelectionChanged(groupPosition: Int, childPosition: Int) {

        // Keys are added only when their lookup succeeds, so the event can be sent with an empty
        // map.
        val paramsMap = mutableMapOf<String, String?>()

        // card_name
        val creditCardsId = list[groupPosition].creditCards

        val allCards = AccountSummary
            .getInstance(viewModel.getApplication<Application>())
            .personalCreditCards
            .creditCards

        val matchedCards = ArrayList<CreditCard>()

        // Keeps every account-summary card whose card number is in the group's credit card list,
        // in account-summary order.
        allCards!!.forEach { card ->
            if (creditCardsId.contains(card.cardNo)) {
                matchedCards.add(card)
            }
        }

        val matchedCard = matchedCards.firstOrNull()

        (matchedCard?.postCMSData
            ?.forCurrentLocale(viewModel.getApplication<Application>()) as Post?)
            ?.let { postCMS ->
                paramsMap["card_name"] = postCMS.title
            }

        // product_name
        val selectedCategoryCode =
            list[groupPosition].items[childPosition].categoryCode

        val cmsRepository =
            CmsRepository.getInstance(MainApplication.getInstance())

        val spendingCategoryCodesList =
            cmsRepository.codeCache.getCodes<Code>("REF_CODE_WEWA_CATEGORY")

        spendingCategoryCodesList!!.find { it.code == selectedCategoryCode }?.let { product ->
            paramsMap["product_name"] = ""
        }

        AnalyticsTracker.sendCdpEventWithParams(
            viewModel.getApplication<Application>(),
            "omc_spending_catagory",
            "omc_spending_category",
            "omc_spending_catagory_selection_click",
            paramsMap
        )

        // Recomputes conflictState from the selections the adapter holds now.
        viewModel.checkConflict()

        // check selected cards
        var isVisa = false
        val selectedCard = matchedCards.firstOrNull()

        // When no card matched, isVisa stays false and the banner check below cannot pass.
        if (selectedCard != null) {
            isVisa = selectedCard.isVisa
        }

        // check code of selected category
        if (selectedCategoryCode == "OOMP" && isVisa) {

            // Setting true and then false delivers true to active observers and leaves the state
            // false, so the banner gets a one-shot signal.
            viewModel.oompBannerState.value = true
            viewModel.oompBannerState.value = false

        }
    }
}
