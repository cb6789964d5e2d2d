/*
 * Shows the detail page of one promotion taken from extraData and lets the user register for it.
 * onCreateView inflates the binding, and onViewCreated then fills it. It looks up the matching OMS
 * promotion, its localized information and its banner image through the MyRewards singleton, and
 * sets the title, period, spending amount and description. The promotion status picks the register
 * button text, while the terms checkbox decides whether the button is enabled. A click logs a
 * context event and a CDP event, registers the promotion code kept in the button tag and passes
 * the response to extraData; with no promotion only the empty-state text is shown.
 */
package com.caltania.projectPCL.offer_platform

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import app.base.BaseFragment
import app.ui.binding.JetsoDetailWebConfirmBinding

import com.bumptech.glide.Glide
import com.caltania.projectPCL.R
import com.caltania.projectPCL.cms.models.Terms
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.RegPromotionResponse
import com.caltania.projectPCL.offer_platform.models.OmsPromotion
import com.caltania.projectPCL.offer_platform.models.PromotionInformation

import rewards2.PromotionView
import app.analytics.AnalyticsTracker

class OfferPlatformDetailFragment2: BaseFragment<PromotionView>() {

    companion object {
        fun newInstance() = OfferPlatformDetailFragment2().apply {
            // The arguments bundle stays empty; the promotion shown is read from extraData,
            // not from arguments.
            arguments = bundleOf()
        }
    }

    /**
     * Both stay null when no OMS promotion matches or its information list is empty, and every
     * later read goes through ?. with an empty-string fallback.
     */
    private var omsPromotion: OmsPromotion? = null
    private var promotionInformation: PromotionInformation? = null
    /**
     * Assigned only when extraData has a promotion, so reading it on the empty-state path
     * would throw UninitializedPropertyAccessException.
     */
    lateinit var selectedPromotion: CustomerPromotion

    /**
     * Set in onCreateView and cleared in onDestroyView; outside that window the binding getter
     * throws NullPointerException, which is why updateCheckoutButton checks _binding first.
     */
    private var _binding: JetsoDetailWebConfirmBinding? = null
    private val binding get() = _binding!!

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the promotion check, so the host gets the slogan on both the detail path and
        // the empty-state path.
        host.navigateTo(this,getString(R.string.offer_platform_slogan))

        if (extraData.promotion != null) {

            selectedPromotion = extraData.promotion

            // The lookup can return null, and each later use of omsPromotion tolerates that.
            omsPromotion =
                MyRewards.getInstance(context).getOmsPromotionByPromotionInstanceId(selectedPromotion)

            binding.offerPlatformLayout.visibility = View.VISIBLE
            binding.noJetsoText.visibility = View.GONE

            if (omsPromotion != null) {
                // Localized information is looked up only for a non-empty list; with zero entries
                // promotionInformation keeps null and the title and description render as empty
                // text.
                if (omsPromotion?.getPromotionInformationList() != null && omsPromotion!!.getPromotionInformationList()
                        .size > 0
                ) {
                    promotionInformation =
                        MyRewards.getInstance(context).getPromotionInformationLocalized(omsPromotion?.getPromotionInformationList())
                }
            }
            binding.titleText.text =
                Html.fromHtml(promotionInformation?.display_title ?: "")

            val promotionImage = MyRewards.getInstance(
                context
            ).getPromotionImageLocalized(
                omsPromotion?.getPromotionImageList(),
                "omycard_banner_image"
            )
            // Without a localized banner image the whole card is hidden instead of leaving an
            // empty image view.
            if (promotionImage != null) {
                Glide.with(this).load(promotionImage.image_detail?.content)
                    .into(binding.imageView)
            } else {
                binding.rewardCardView.visibility = View.GONE
            }

            // An empty or null localized period hides both the label and the value so no orphan
            // label remains; the amount block below follows the same rule.
            if (!TextUtils.isEmpty(selectedPromotion.getPromotionPeriodDesc().getLocalized(context))) {
                binding.dateText.text =selectedPromotion.getPromotionPeriodDesc().getLocalized(context)
            } else {
                binding.dateLabelText.visibility = View.GONE
                binding.dateText.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(selectedPromotion.getSpendingAmountDesc().getLocalized(context))) {
                binding.amountText.text =selectedPromotion.getSpendingAmountDesc().getLocalized(context)
            } else {
                binding.amountLabelText.visibility = View.GONE
                binding.amountText.visibility = View.GONE
            }

            binding.descText.text =
                Html.fromHtml(promotionInformation?.details ?: "")

            // Only P offers registration; C and R show the detail text, N shows the pending-start
            // text, and any other code leaves the button blank.
            when (selectedPromotion.getStatus()) {
                "C" -> {
                    binding.registerButton.text = getString(R.string.myRewards_myPromotions_action_detail)
                    binding.registerButton.isEnabled = false
                }
                "R" -> {
                    binding.registerButton.text = getString(R.string.myRewards_myPromotions_action_detail)
                    binding.registerButton.isEnabled = false
                }
                "P" -> {
                    binding.registerButton.text = getString(R.string.myRewards_myPromotions_action_register)
                    binding.registerButton.isEnabled = true
                }
                "N" -> {
                    binding.registerButton.setText(R.string.myRewards_myPromotions_action_pending_start)
                    binding.registerButton.isEnabled = false
                }
                else -> {
                    binding.registerButton.text = ""
                    binding.registerButton.isEnabled = false
                }
            }

            // Checkbox tint
            context?.let {
                binding.tncCheckBox.checkBox.buttonTintList =
                    ContextCompat.getColorStateList(it, R.color.offer_platform_pink)
            }

            // The terms text link opens the Terms object through openTerms, while the
            // showTermsLink handler below opens the promotion's own terms text.
            binding.tncCheckBox.setTermsText(getString(R.string.myRewards_myPromotions_register_tnc),
                { terms -> openTerms(terms) })
            binding.tncCheckBox.setOnCheckedChangeListener { button: CompoundButton?, isChecked: Boolean ->
                onTncCheckedChanged(button, isChecked)
            }
            binding.tncCheckBox.updateLayout()
            binding.tncCheckBox.showTermsLink(true
            ) { view1: View -> onTermsLinkClick(view1) }

            // The promotion code travels in the view tag; submitRegistration casts it back to
            // String when sending the request.
            binding.registerButton.setTag(selectedPromotion.getPromotionCode())
            binding.registerButton.setOnClickListener { view1: View -> onCheckoutClick(view1) }
            // Sets isEnabled from the checkbox, replacing the value chosen in the status switch,
            // so the checkbox decides the final enabled state.
            updateCheckoutButton()

            // For any status other than P both the button and the checkbox are hidden, so
            // registration is reachable only for P promotions.
            if (selectedPromotion.getStatus() != "P") {
                binding.registerButton.visibility = View.GONE
                binding.tncCheckBox.setVisibility(View.GONE)
            }

        } else {

            binding.offerPlatformLayout.visibility = View.GONE
            binding.noJetsoText.visibility = View.VISIBLE

        }
    }

    /**
     * Sends the Terms object under the key terms, together with the loginToOfferPlatform flag.
     */
    private fun openTerms(terms: Terms) {
        val intent = Intent(context, TermsAndConditionsWebViewActivity::class.java)
        intent.putExtra("terms", terms)
        intent.putExtra("loginToOfferPlatform", true)
        startActivity(intent)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = JetsoDetailWebConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getShowFooter() = true

    override fun onResume() {
        // Same guard as onViewCreated, because CheckoutViewParams and the CDP map read
        // extraData.promotion directly.
        if (extraData.promotion != null) {
            AnalyticsTracker.logContextEvent(
                context,
                "offer_platform_checkout",
                "omc_offer_platform_checkout_view",
                CheckoutViewParams(this)
            )
            // The CDP payload carries the service name, the category as offer_type and the
            // promotion code; onCheckoutClick builds the same map for its click event.
            val metaParams: MutableMap<String, String> = HashMap()
            metaParams["service"] = "offer_platform"
            metaParams["offer_type"] = extraData.promotion.promotionCategory
            metaParams["browsed_promo_code"] =
                extraData.promotion.promotionCode
            AnalyticsTracker.logCdpEvent(
                context,
                "offer_platform_checkout",
                "cdp_omc_offer_platform",
                "omc_offer_platform_checkout_view",
                metaParams
            )
        }
        // The view events are logged on every resume, so coming back from the terms activity logs
        // them again.
        super.onResume()
    }

    override fun onCloseClicked() {
        // Closing delegates to the activity's back handling, so it acts like the system back key.
        activity?.onBackPressed()
    }

    override fun isVisibleOnScreen(): Boolean {
        return false
    }

    /**
     * Reads extraData.promotion, so build it only when that is non-null. Quantity
     * is always "1".
     */
    class CheckoutViewParams internal constructor(fragment: OfferPlatformDetailFragment2) :
        HashMap<String?, String?>() {
        init {
            put("quantity", "1")
            put("offer_name", fragment.extraData.promotion.promotionName)
            put(
                "offer_category",
                fragment.extraData.promotion.promotionCategory
            )
        }
    }

    private fun onTncCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        updateCheckoutButton()
    }
    private fun onTermsLinkClick(view: View) {
        val intent = Intent(context, TermsAndConditionsWebViewActivity::class.java)
        // Sends the promotion's terms text under the key string, or an empty string when no
        // localized information was found.
        intent.putExtra("string", promotionInformation?.terms ?: "")
        intent.putExtra("loginToOfferPlatform", true)
        startActivity(intent)
    }
    /**
     * The listener is attached only on the path where extraData.promotion is non-null, so this
     * handler and CheckoutViewParams read it without a check.
     */
    private fun onCheckoutClick(view: View) {
        AnalyticsTracker.logContextEvent(
            context,
            "offer_platform_checkout",
            "omc_offer_platform_checkout_click",
            CheckoutViewParams(this)
        )
        val metaParams: MutableMap<String, String> = HashMap()
        metaParams["service"] = "offer_platform"
        metaParams["offer_type"] = extraData.promotion.promotionCategory
        metaParams["browsed_promo_code"] =
            extraData.promotion.promotionCode
        AnalyticsTracker.logCdpEvent(
            context,
            "offer_platform_checkout",
            "cdp_omc_offer_platform",
            "omc_offer_platform_checkout_click",
            metaParams
        )
        submitRegistration(view)
    }
    private fun submitRegistration(view: View) {

        host.clearState()

        // Disabling the button first keeps repeated taps from sending duplicate registrations
        // while the request is pending; onRegisterResponse restores the state.
        binding.registerButton.isEnabled = false
        MyRewards.getInstance(context).registerPromotion(
            view.getTag() as String,
            null, null
        ) { response -> onRegisterResponse(response) }
    }
    /**
     * Runs as the registerPromotion callback. It always calls hideProgress on the host and
     * re-derives the button state from the checkbox, but only a non-null response is passed to
     * extraData to show the result.
     */
    private fun onRegisterResponse(response: RegPromotionResponse?) {

        host.hideProgress()
        updateCheckoutButton()
        if (response != null) {
            extraData.showRegistrationResult(response, "")
        }
    }
    private fun updateCheckoutButton() {
        // The callback can arrive after onDestroyView has cleared _binding, and returning here
        // avoids the getter's NullPointerException.
        if (_binding == null || _binding?.registerButton == null || _binding?.tncCheckBox == null) {
            return
        }
        binding.registerButton.isEnabled = binding.tncCheckBox.isChecked()
    }


}
