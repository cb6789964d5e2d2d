/*
 * Shows one promotion from the shared PromotionView as a checkout screen and lets the user
 * register for it once they accept the terms. onViewCreated reads the promotion, looks up its
 * localized text and banner through MyRewards, fills the binding, and picks the button label and
 * visibility from the promotion status. If there is no promotion it shows the empty layout.
 * Analytics view events are sent from onViewCreated and onResume, and viewEventLogged keeps the
 * first resume from repeating the view event. The register button's enabled state follows the
 * terms checkbox through updateRegisterButton, both on setup and after each registration callback.
 */
package com.caltania.projectPCL.offer_platform

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion
import com.caltania.projectPCL.offer_platform.models.OmsPromotion
import com.caltania.projectPCL.offer_platform.models.PromotionInformation
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.binding.OfferPlatformBinding
import com.valdenix.hcesdk.offerplatform.ExpandableOfferDescription
import com.valdenix.hcesdk.offerplatform.PromotionView

class OfferPlatformFragment3 : ExpandableOfferDescription() {

    /**
     * Assigned only in onViewCreated when a promotion exists, so reading it on the empty path
     * throws UninitializedPropertyAccessException.
     */
    lateinit var selectedPromotion: CustomerPromotion
    private var omsPromotion: OmsPromotion? = null
    /**
     * Stays null when the promotion has no information list, so title, details and terms fall back
     * to empty strings.
     */
    private var promotionInformation: PromotionInformation? = null
    private var _binding: OfferPlatformBinding? = null
    /**
     * Set true by onViewCreated and cleared by every onResume, so only the first resume after a
     * view creation skips the view log event.
     */
    private var viewEventLogged = false
    private val percentScale = 100.0f

    companion object {
        /**
         * The arguments bundle is empty; the promotion to show comes from sharedData, not from
         * arguments.
         */
        fun newInstance() = OfferPlatformFragment3().apply {
            arguments = bundleOf()
        }
    }

    override fun reloadData(): Boolean? = true

    /**
     * Throws if used before onCreateView or after onDestroyView; code that may run outside that
     * window reads _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * The button is disabled while the request is in flight and is only re-enabled in the callback
     * through updateRegisterButton. The promotion code comes from the view tag set in
     * onViewCreated.
     */
    private fun registerPromotion(view: View) {
        host.dismiss()
        binding.registerButton.isEnabled = false
        MyRewards.getInstance(context).registerPromotion(
            view.tag as String,
            null,
            null
        ) { response ->
            host.onReset()
            updateRegisterButton()
            // A null response skips the result dialog, but the host is still reset and the button
            // state is still restored.
            if (response != null) (sharedData as PromotionView).showRegPromotionResponse(
                response,
                ""
            )
        }
    }

    private fun updateRegisterButton() {
        // Uses _binding rather than binding because the registration callback can arrive after
        // onDestroyView has cleared it.
        if (_binding?.registerButton != null && _binding?.termsView != null) {
            // Enabled exactly when the terms box is checked. For example, status "P" first sets
            // enabled true, but an unchecked box turns it back to false here.
            binding.registerButton.isEnabled = binding.termsView.isTncChecked
        }
    }

    override fun isBackAllowedByDefault(): Boolean = false

    /**
     * Close goes through the activity's back handling, because back is not allowed by default
     * here.
     */
    override fun onCloseClick() {
        activity?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        _binding = OfferPlatformBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here is why later callbacks must check _binding for null.
        _binding = null
    }

    override fun onResume() {
        // The checkout view events are sent on every resume, except that the first resume after
        // onViewCreated skips the one onViewCreated already logged. With no promotion, nothing is
        // logged.
        if ((sharedData as PromotionView).promotion != null) {
            if (!viewEventLogged) AnalyticsTracker.logEventWithParams(
                context,
                "offer_platform_checkout",
                "omc_offer_platform_checkout_view", object : HashMap<String?, String?>() {
                    init {
                        put("quantity", "1")
                        put("offer_name", (sharedData as PromotionView).promotion.promotionName)
                        put(
                            "offer_category",
                            MyRewards.getInstance(context)
                                .getStringInPillarCategoryNamesByCustomerPromotion(
                                    ((sharedData as PromotionView).promotion)
                                )
                        )
                    }
                })
            viewEventLogged = false
            val cdpMap = HashMap<String, String>()
            cdpMap["service"] = "offer_platform"
            // The CDP event is sent on every resume with a promotion, including the first one,
            // unlike the view log event above.
            cdpMap["offer_type"] = MyRewards.getInstance(context)
                .getStringInPillarCategoryNamesByCustomerPromotion(((sharedData as PromotionView).promotion))
            cdpMap["browsed_promo_code"] = (sharedData as PromotionView).promotion.promotionCode
            cdpMap["offer_platform_category"] = AnalyticsTracker.getCampaignSource()
            AnalyticsTracker.sendCdpEventWithParams(
                context,
                "offer_platform_checkout",
                "cdp_omc_offer_platform",
                "omc_offer_platform_checkout_view", cdpMap
            )
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands the slogan text to the host each time the view is created, whether or not a
        // promotion exists.
        host.onFragmentResult(this, getString(R.string.offer_platform_slogan))

        if ((sharedData as PromotionView).promotion != null) {


            selectedPromotion = (sharedData as PromotionView).promotion
            // May return null, and every later use of omsPromotion is null-safe.
            omsPromotion =
                MyRewards.getInstance(context)
                    .getOmsPromotionByPromotionInstanceId(selectedPromotion)


            AnalyticsTracker.logEventWithParams(
                context,
                "offer_platform_checkout",
                "omc_offer_platform_checkout_view", object : HashMap<String?, String?>() {
                    init {
                        put("quantity", "1")
                        put("offer_name", (sharedData as PromotionView).promotion.promotionName)
                        put(
                            "offer_category",
                            MyRewards.getInstance(context)
                                .getStringInPillarCategoryNamesByCustomerPromotion(
                                    ((sharedData as PromotionView).promotion)
                                )
                        )
                    }
                })
            viewEventLogged = true

            binding.contentLayout.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE

            // Only a non-empty information list is localized. An empty or missing list leaves
            // promotionInformation with its previous value, which is null on first creation.
            if (omsPromotion?.getPromotionInformationList() != null
                && omsPromotion?.getPromotionInformationList()!!.size > 0
            ) {
                promotionInformation =
                    MyRewards.getInstance(context)
                        .getPromotionInformationLocalized(
                            omsPromotion?.getPromotionInformationList()
                        )

            }

            binding.titleText.text =
                Html.fromHtml(promotionInformation?.display_title ?: "")

            // Looks up the image under the "omycard_banner_image" key. When none is found, the
            // whole banner container is hidden instead of showing an empty image.
            val promotionImage = MyRewards.getInstance(context)
                .getPromotionImageLocalized(omsPromotion?.getPromotionImageList(),
                    "omycard_banner_image")
            promotionImage?.let {
                Glide.with(this)
                    .load(it.image_detail?.content)
                    .into(binding.bannerImage)
            } ?: run {
                binding.bannerContainer.visibility = View.GONE
            }
            // An empty localized period hides both the row layout and the text, so no blank label
            // is left.
            if (TextUtils.isEmpty(selectedPromotion.promotionPeriodDesc.getLocalized(context))) {
                binding.periodLayout.visibility = View.GONE
                binding.periodText.visibility = View.GONE
            } else {
                binding.periodText.text = selectedPromotion.promotionPeriodDesc.getLocalized(
                    context
                )
            }
            if (TextUtils.isEmpty(selectedPromotion.spendingAmountDesc.getLocalized(context))) {
                binding.spendingAmountLayout.visibility = View.GONE
                binding.spendingAmountText.visibility = View.GONE
            } else {
                binding.spendingAmountText.text = selectedPromotion.spendingAmountDesc.getLocalized(
                    context
                )
            }
            // With no movement method, links in the HTML details do not respond to taps inside
            // this TextView.
            binding.detailsText.movementMethod = null
            binding.detailsText.text =
                Html.fromHtml(promotionInformation?.details ?: "")

            // Status codes map to labels: "C" and "R" give the detail label, "P" gives register,
            // "S" gives sold out, "N" gives pending start, and any other code gives an empty
            // label. Only "P" starts enabled.
            if (selectedPromotion.status == "C") {
                binding.registerButton.text = getString(R.string.myRewards_myPromotions_action_detail)
                binding.registerButton.isEnabled = false
            } else if (selectedPromotion.status == "R") {
                binding.registerButton.text = getString(R.string.myRewards_myPromotions_action_detail)
                binding.registerButton.isEnabled = false
            } else if (selectedPromotion.status == "P") {
                binding.registerButton.text = getString(R.string.myRewards_myPromotions_action_register)
                binding.registerButton.isEnabled = true
            } else if (selectedPromotion.status == "S") {
                binding.registerButton.setText(R.string.myRewards_myPromotions_action_sold_out)
                binding.registerButton.isEnabled = false
            } else if (selectedPromotion.status == "N") {
                binding.registerButton.setText(R.string.myRewards_myPromotions_action_pending_start)
                binding.registerButton.isEnabled = false
            } else {
                binding.registerButton.setText("")
                binding.registerButton.isEnabled = false
            }

            // Tinting is skipped when the fragment has no context.
            context?.let {
                binding.termsView.checkBox.buttonTintList =
                    ContextCompat.getColorStateList(it, R.color.offer_platform_pink)
            }

            binding.termsView.setTermsText(getString(R.string.myRewards_myPromotions_register_tnc)
            ) {
                val termsAndConditionsIntent = Intent(context, TermsAndConditionsWebViewActivity::class.java)
                termsAndConditionsIntent.putExtra(
                    "terms",
                    it

                )
                termsAndConditionsIntent.putExtra(
                    "loginToOfferPlatform",
                    true

                )
                startActivity(termsAndConditionsIntent)
            }
            // Each checkbox change re-evaluates the button, so the button always follows the
            // checkbox.
            binding.termsView.setOnCheckedChangeListener { compoundButton, b ->
                updateRegisterButton()
            }
            binding.termsView.updateLayout()
            // Opens the localized terms from promotionInformation, or an empty string when none
            // were found.
            binding.termsView.showTermsLink(true) {
                val termsAndConditionsIntent = Intent(context, TermsAndConditionsWebViewActivity::class.java)
                termsAndConditionsIntent.putExtra(
                    "string",
                    promotionInformation?.terms ?: ""
                )
                termsAndConditionsIntent.putExtra(
                    "loginToOfferPlatform",
                    true

                )
                startActivity(termsAndConditionsIntent)
            }
            // registerPromotion reads this tag back as a String, so the tag must stay a String
            // promotion code.
            binding.registerButton.tag = selectedPromotion.promotionCode
            binding.registerButton.setOnClickListener {

                // The click log event and the CDP click event are sent before the registration
                // request starts.
                AnalyticsTracker.logEventWithParams(
                    context,
                    "offer_platform_checkout",
                    "omc_offer_platform_checkout_click", object : HashMap<String?, String?>() {
                        init {
                            put("quantity", "1")
                            put("offer_name", (sharedData as PromotionView).promotion.promotionName)
                            put(
                                "offer_category",
                                MyRewards.getInstance(context)
                                    .getStringInPillarCategoryNamesByCustomerPromotion(
                                        ((sharedData as PromotionView).promotion)
                                    )
                            )
                        }
                    }
                )
                val cdpMap = HashMap<String, String>()
                cdpMap["service"] = "offer_platform"
                cdpMap["offer_type"] = MyRewards.getInstance(context)
                    .getStringInPillarCategoryNamesByCustomerPromotion(((sharedData as PromotionView).promotion))
                cdpMap["browsed_promo_code"] = (sharedData as PromotionView).promotion.promotionCode
                cdpMap["offer_platform_category"] = AnalyticsTracker.getCampaignSource()
                AnalyticsTracker.sendCdpEventWithParams(
                    context,
                    "offer_platform_checkout",
                    "cdp_omc_offer_platform",
                    "omc_offer_platform_checkout_click", cdpMap
                )

                registerPromotion(it!!)
            }
            // Runs after the status switch and overrides its enabled value with the checkbox
            // state.
            updateRegisterButton()

            // Every status except "P" hides both the button and the terms view, so only pending
            // promotions can be registered from here.
            if (selectedPromotion.status != "P") {
                binding.registerButton.visibility = View.GONE
                binding.termsView.visibility = View.GONE
            }

            _binding?.let {
                // Wires the details text to the arrow and the expandable content area handled by
                // the base class.
                bindExpandable(
                    requireContext(),
                    it.detailsText,
                    it.expandableArrow,
                    it.expandableContent
                )
            }
        } else {
            // No promotion in sharedData: only the empty layout is shown, and no analytics are
            // sent.
            binding.contentLayout.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
        }
    }
}
