/*
 * Shows the result of a promotion registration. The companion factories pack the arguments into a
 * bundle, and onCreate copies them into lateinit fields. onViewCreated uses those fields to choose
 * the status message and fill in the reference number. onResume reports a thank-you or failure
 * screen and event to analytics. The confirm button and the close action both call
 * extraData.onRegistrationSuccess, whatever the outcome. The binding is only valid between
 * onCreateView and onDestroyView.
 */
package com.caltania.projectPCL.offer_platform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.analytics.AnalyticsTracker
import app.base.BaseFragment
import app.ui.binding.JetsoDetailRegisterFinishBinding
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion
import com.valdenix.hcesdk.events2.ScreenView as AnalyticsEvent
import rewards2.PromotionView
import com.facebook.appevents.AppEventsLogger

class PromotionResultFragment : BaseFragment<PromotionView>() {

    private var _binding: JetsoDetailRegisterFinishBinding? = null
    /**
     * Throws IllegalStateException if read while _binding is null, which is before onCreateView or
     * after onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * All lateinit fields are set in onCreate, so reading one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var refNo: String
    lateinit var statusCode: String
    lateinit var resultCode: String

    lateinit var promotion: CustomerPromotion

    /**
     * Only newInstanceWithAmount puts these in the bundle. With newInstance they fall back to "$
     * 0.00" and "0", and those defaults are still sent as analytics values on success.
     */
    lateinit var amount: String
    lateinit var qty: String

    lateinit var cdpProduct: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        host.setPageTitle(this, getString(R.string.offer_platform_slogan))

        host.setScreenEvent(AnalyticsEvent.VIEW_MY_PROMOTION_REGISTRATION_DONE)

        // "Y" is the only success value. Any other value, including the default "N" for a missing
        // argument, takes the failure branch.
        if (statusCode == "Y") {
            context?.let {
                // Skipped when the fragment has no context.
                AppEventsLogger.newLogger(it).logEvent("fb_mobile_add_to_wishlist", bundleOf(
                    "fb_content" to promotion.promotionName,
                ))
            }

            binding.tvStatus.text =
                if (promotion.promotionType == "SP")
                    getString(R.string.offer_platform_to_successful)
                else
                    getString(R.string.offer_platform_successful)
        } else {

            // "R0001" is the only result code with its own failure text. Any other code, or a
            // missing one (""), shows the generic failure string.
            if (resultCode == "R0001") {
                binding.tvStatus.text =
                    getString(R.string.offer_platform_fail_fund)
            } else {
                binding.tvStatus.text =
                    getString(R.string.offer_platform_fail)
            }
        }
        // A missing refNo is "" here, so the formatted reference shows an empty number.
        binding.tvRef.text = String.format(getString(R.string.offer_platform_ref_no), refNo)

        // Runs the same callback for success and failure, just as onCloseClicked does.
        binding.btnConfirm.setOnClickListener {
            extraData.onRegistrationSuccess()
        }
    }

    override fun onCloseClicked() {
        extraData.onRegistrationSuccess()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refNo = arguments?.getString("refNo") ?: ""
        // A missing status defaults to "N", so the screen shows failure.
        statusCode = arguments?.getString("statusCode") ?: "N"
        resultCode = arguments?.getString("resultCode") ?: ""
        amount = arguments?.getString("amount") ?: "$ 0.00"
        qty = arguments?.getString("qty") ?: "0"

        // The cast needs a non-null CustomerPromotion in the bundle. Missing arguments or a null
        // entry throws here, even though both factories accept a nullable promotion.
        promotion = arguments?.get("promotion") as CustomerPromotion

        cdpProduct = arguments?.getString("cdpProduct") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = JetsoDetailRegisterFinishBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so that binding reads after this point throw.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {

        // Uses the same success test as onViewCreated. The success screen sends amount, quantity
        // and reference, while the failure screen sends only the offer name and category.
        if (statusCode == "Y") {
            AnalyticsTracker.trackScreen(context, "offer_platform_thankyou", "omc_offer_platform_thankyou_view", object : java.util.HashMap<String, String>() {
                init {
                    this["amount"] = amount
                    this["quantity"] = qty
                    this["transaction_ref"] = refNo
                    this["offer_name"] = promotion.promotionName
                    this["offer_category"] = promotion.promotionCategory
                }
            })

            AnalyticsTracker.trackEvent(context, "offer_platform_thankyou", "cdp_omc_offer_platform", "omc_offer_platform_thankyou_view", HashMap<String, String>().apply {
                // "product" is added only when cdpProduct is non-empty, and a missing argument
                // leaves it as "".
                if (cdpProduct.isNotEmpty()) {
                    this["product"] = cdpProduct
                }
                this["service"] = "offer_platform"
                this["offer_type"] = promotion.promotionCategory
                this["browsed_promo_code"] = promotion.promotionCode
            })

        } else {
            AnalyticsTracker.trackScreen(context, "offer_platform_fail", "omc_offer_platform_fail_view", object : java.util.HashMap<String, String>() {
                init {
                    this["offer_name"] = promotion.promotionName
                    this["offer_category"] = promotion.promotionCategory
                }
            })

            AnalyticsTracker.trackEvent(context, "offer_platform_fail", "cdp_omc_offer_platform", "omc_offer_platform_fail_view", HashMap<String, String>().apply {
                if (cdpProduct.isNotEmpty()) {
                    this["product"] = cdpProduct
                }
                this["service"] = "offer_platform"
                this["offer_type"] = promotion.promotionCategory
                this["browsed_promo_code"] = promotion.promotionCode
            })

        }

        super.onResume()
    }
    /**
     * These overrides hide the toolbar, keep the screen out of full-screen mode and show the
     * footer, as BaseFragment reads them.
     */
    override fun isToolbarVisible(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getShowFooter(): Boolean? {
        return true
    }

    companion object {
        /**
         * Leaves out amount and qty, so onCreate falls back to their defaults.
         */
        fun newInstance(
            refNo: String,
            statusCode: String,
            resultCode: String,
            promotion: CustomerPromotion?,
            cdpProduct: String
        ) =
            PromotionResultFragment().apply {
                arguments = bundleOf(
                    "refNo" to refNo,
                    "statusCode" to statusCode,
                    "resultCode" to resultCode,
                    "promotion" to promotion,
                    "cdpProduct" to cdpProduct
                )
            }

        /**
         * Also stores amount and qty, which only the success analytics in onResume reads.
         */
        fun newInstanceWithAmount(
            refNo: String,
            qty: String,
            amount: String,
            statusCode: String,
            resultCode: String,
            promotion: CustomerPromotion?,
            cdpProduct: String
        ) =
            PromotionResultFragment().apply {
                arguments = bundleOf(
                    "refNo" to refNo,
                    "statusCode" to statusCode,
                    "resultCode" to resultCode,
                    "promotion" to promotion,
                    "amount" to amount,
                    "qty" to qty,
                    "cdpProduct" to cdpProduct
                )
            }
    }


}
