/*
 * Shows the outcome of an offer-platform promotion registration and reports that outcome to
 * analytics. The factory functions pack the arguments, onCreate unpacks them with defaults into
 * the lateinit fields, and onViewCreated and onResume read those fields. A status of "Y" selects
 * the success text and success events; any other status selects the failure path, where result
 * code "R0001" picks its own message. The close action and the confirm button both end in
 * sharedData.showPromotionRegistered.
 */
package com.caltania.projectPCL.offer_platform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion
import androidx.core.os.bundleOf
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.binding.JetsoDetailRegisterFinishBinding
import com.valdenix.hcesdk.events2.ScreenView
import com.facebook.appevents.AppEventsLogger as AnalyticsLogger
import com.valdenix.hcesdk.offerplatform.PromotionView
import java.util.HashMap

class OfferPlatformResultFragment : BaseFragment<PromotionView>() {
    /**
     * These fields are assigned only in onCreate, so reading any of them before onCreate runs
     * throws.
     */
    lateinit var refNo: String
    lateinit var statusCode: String
    lateinit var resultCode: String
    lateinit var promotion: CustomerPromotion
    lateinit var amount: String
    lateinit var qty: String
    lateinit var cdpProduct: String

    private var _binding: JetsoDetailRegisterFinishBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    override fun reloadData(): Boolean = true

    override fun isBackAllowed(): Boolean = false

    override fun isBackAllowedByDefault(): Boolean = false

    override fun onCloseClick() {
        // Closing has the same effect as the confirm button.
        sharedData.showPromotionRegistered()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refNo = arguments?.getString("refNo") ?: ""
        // A missing status defaults to "N", which routes the screen and the analytics into the
        // failure branch.
        statusCode = arguments?.getString("statusCode") ?: "N"
        resultCode = arguments?.getString("resultCode") ?: ""
        // These defaults apply when the fragment was built with newInstance, which puts no amount
        // or qty into the arguments.
        amount = arguments?.getString("amount") ?: "$ 0.00"
        qty = arguments?.getString("qty") ?: "0"
        // The promotion argument must be present and non-null, because casting null to the
        // non-nullable type throws.
        promotion =
            arguments?.get("promotion") as CustomerPromotion
        cdpProduct = arguments?.getString("cdpProduct") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Requires a non-null container, otherwise the !! throws.
        _binding = JetsoDetailRegisterFinishBinding.inflate(inflater, container!!, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed.
        _binding = null
    }

    override fun onResume() {
        // This runs on every resume, so returning to this screen sends the events again. The
        // success event carries amount, quantity and reference, while the failure event carries
        // only the offer name and category.
        if(statusCode=="Y"){
            AnalyticsTracker.logEventWithParams(context,"offer_platform_thankyou","omc_offer_platform_thankyou_view",object: HashMap<String,String>(){
                init {
                    put("amount",amount)
                    put("quantity",qty)
                    put("transaction_ref",refNo)
                    put("offer_name",promotion.promotionName)
                    put("offer_category",MyRewards.getInstance(context).getStringInPillarCategoryNamesByCustomerPromotion(promotion))
                }
            })

            val itemTrackMap = hashMapOf<String, String>()
            // The product key is added only when cdpProduct is non-empty, so newInstance(...,
            // cdpProduct = "") sends no product entry.
            if (cdpProduct.isNotEmpty()) {
                itemTrackMap["product"] = cdpProduct
            }
            itemTrackMap["service"] = "offer_platform"
            itemTrackMap["offer_type"] = MyRewards.getInstance(context).getStringInPillarCategoryNamesByCustomerPromotion(promotion)
            itemTrackMap["browsed_promo_code"] = promotion.promotionCode
            itemTrackMap["offer_platform_category"] = AnalyticsTracker.getCampaignSource()
            // hashMapOf already yields a HashMap, so this cast does not convert the map.
            AnalyticsTracker.sendCdpEventWithParams(context,"offer_platform_thankyou","cdp_omc_offer_platform","omc_offer_platform_thankyou_view",itemTrackMap as HashMap<String, String>)

        }else{
            AnalyticsTracker.logEventWithParams(context,"offer_platform_fail","omc_offer_platform_fail_view",object: HashMap<String,String>(){
                init {
                    put("offer_name",promotion.promotionName)
                    put("offer_category",MyRewards.getInstance(context).getStringInPillarCategoryNamesByCustomerPromotion(promotion))
                }
            })

            val itemTrackMap = hashMapOf<String, String>()
            if (cdpProduct.isNotEmpty()) {
                itemTrackMap["product"] = cdpProduct
            }
            itemTrackMap["service"] = "offer_platform"
            itemTrackMap["offer_type"] = MyRewards.getInstance(context).getStringInPillarCategoryNamesByCustomerPromotion(promotion)
            itemTrackMap["browsed_promo_code"] = promotion.promotionCode
            itemTrackMap["offer_platform_category"] = AnalyticsTracker.getCampaignSource()
            AnalyticsTracker.sendCdpEventWithParams(context,"offer_platform_fail","cdp_omc_offer_platform","omc_offer_platform_fail_view",itemTrackMap as HashMap<String, String>)

        }


        // The superclass onResume runs only after both events have been sent.
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        host.setPageTitle(this, getString(R.string.offer_platform_slogan))
        host.setCurrentScreen(ScreenView.VIEW_MY_PROMOTION_REGISTRATION_DONE)
        if(statusCode == "Y")
        {
            // The wishlist event fires only on success and only while a context is attached.
            context?.let {
                AnalyticsLogger.newLogger(it).logEvent(
                    "fb_mobile_add_to_wishlist",
                    bundleOf(
                        "fb_content" to promotion.promotionName
                    )
                )
            }
            // Promotions of type "SP" get a different success message from all other types.
            if(promotion.promotionType == "SP") {
                binding.statusText.text = getString(R.string.offer_platform_to_successful)
            }else {
                binding.statusText.text = getString(R.string.offer_platform_successful)
            }
        }
        else
        {
            // For example, status "N" with result "R0001" shows the fail_fund text, while status
            // "N" with any other result code shows the generic failure text.
            binding.statusText.text = if(resultCode == "R0001"){ getString(R.string.offer_platform_fail_fund)} else {getString(R.string.offer_platform_fail)}
        }

        // The reference number is formatted into the string resource, so an empty refNo still
        // shows the label.
        binding.referenceText.text = String.format(getString(R.string.offer_platform_ref_no), refNo)

        binding.confirmButton.setOnClickListener {
            sharedData.showPromotionRegistered()
        }
    }

    companion object Factory {
        /**
         * Because amount and qty are left out, onCreate falls back to "$ 0.00" and "0".
         */
        fun newInstance(refNo: String, statusCode: String, resultCode:String, promotion: CustomerPromotion?, cdpProduct: String) = OfferPlatformResultFragment().apply {
            arguments = bundleOf(
                "refNo" to refNo,
                "statusCode" to statusCode,
                "resultCode" to resultCode,
                "promotion" to promotion,
                "cdpProduct" to cdpProduct
            )
        }

        /**
         * The parameters take qty before amount, so callers must pass them in that order.
         */
        fun newInstanceWithDetails(refNo: String, qty: String, amount:String, statusCode: String, resultCode:String, promotion: CustomerPromotion?, cdpProduct: String) = OfferPlatformResultFragment().apply {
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
