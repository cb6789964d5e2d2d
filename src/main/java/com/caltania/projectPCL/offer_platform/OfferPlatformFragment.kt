/*
 * Shows the detail and checkout screen for the promotion held in sharedData.promotion, or a "no
 * offer" text when there is none. onViewCreated fills every view once: title, dates, amount,
 * stock, a countdown, an optional card spinner, the T&C checkbox, the banner pager and the
 * expandable description, using OMS data looked up through MyRewards. Whether the register button
 * is enabled is worked out again by updateCheckoutButton each time the checkbox, spinner, timer or
 * registration result changes. A tap logs analytics, may ask for confirmation, then registers
 * through MyRewards and hands the response to sharedData. Callbacks check _binding, since the view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.caltania.projectPCL.offer_platform

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.viewpager.widget.PagerAdapter
import com.caltania.projectPCL.R
import com.caltania.projectPCL.cms.models.Terms
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.RegPromotionResponse
import com.caltania.projectPCL.offer_platform.models.OmsPromotion
import com.caltania.projectPCL.offer_platform.models.PromotionInformation
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.binding.JetsoDetailConfirmBinding
import com.valdenix.hcesdk.offerplatform.ExpandableOfferDescription
import com.valdenix.hcesdk.offerplatform.PromotionBannerAdapter
import com.valdenix.hcesdk.offerplatform.PromotionView
import com.valdenix.hcesdk.rewards4.ProductSpinnerAdapter
import com.valdenix.hcesdk.util.DateFormatUtils
import com.valdenix.hcesdk.util.DebugLog
import java.util.Date

/**
 * bindExpandable, which comes from the ExpandableOfferDescription superclass, is called at the end
 * of onViewCreated to wire the description's expand and collapse controls.
 */
class OfferPlatformFragment :
    ExpandableOfferDescription() {
    /**
     * The localized entry picked from the OMS promotion's information list. It stays null when
     * that list is missing or empty, and then the title, details, terms and confirmation dialog
     * all fall back to empty or skipped.
     */
    private var promotionInformation: PromotionInformation? = null
    /**
     * Created only when the promotion shows a timer and its registration end date parses. It is
     * cancelled in onDestroyView.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set to true only by the timer's onFinish and never reset, so after expiry the button stays
     * disabled for the rest of this fragment instance.
     */
    private var timerExpired = false
    /**
     * True only for status "P", as set in the status switch in onViewCreated.
     */
    private var canAcceptOffer = false
    /**
     * Filled only during a checkout click from the selected card's group code. It stays "" when
     * there is no card selector or the group code has no dash, and that value is what
     * showRegPromotionResponse receives.
     */
    private var productCode = ""
    private var _binding: JetsoDetailConfirmBinding? = null
    /**
     * Throws if read while _binding is null, so it must only be used between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private var bannerAdapter: PagerAdapter? = null
    private val progressMax: Float = 100f
    /**
     * Assigned only when sharedData.promotion is non-null. CheckoutViewParams reads it, which is
     * safe only because the checkout button is wired in that same branch.
     */
    lateinit var selectedPromotion: CustomerPromotion
    private var omsPromotion: OmsPromotion? = null
    /**
     * Taken from the "qty" argument, defaulting to "0". It is sent both to registerPromotion and
     * to the analytics maps.
     */
    private var quantity = "0"
    private var defaultAmount = "$ 0.00"
    /**
     * Non-null only when the promotion shows a card selector. Its presence makes choosing a card
     * with a non-empty code a condition for enabling checkout.
     */
    private var cardSelectorAdapter: ProductSpinnerAdapter? = null

    override fun reloadData(): Boolean? {
        return false
    }
    override fun isBackAllowedByDefault(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The !! makes inflation throw if the fragment is created without a parent container.
        _binding = JetsoDetailConfirmBinding.inflate(inflater, container!!, false)
        return binding.root
    }
    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        // The timer is stopped before the binding is cleared, so no later tick or finish runs
        // against a destroyed view.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
        _binding = null
    }

    /**
     * Logs the checkout-view event on every resume, including when the user comes back from the
     * terms activity.
     */
    override fun onResume() {
        if (sharedData.promotion != null) {
            AnalyticsTracker.logEventWithParams(context, "offer_platform_checkout", "omc_offer_platform_checkout_view", object :
                HashMap<String?, String?>(){
                init {
                    put("quantity", quantity)
                    put("offer_name", sharedData.promotion.promotionName)
                    put("offer_category", MyRewards.getInstance(context).getStringInPillarCategoryNamesByCustomerPromotion(sharedData.promotion))
                }

            }
            )

            // The same CDP fields are sent again on checkout click, where a "product" key may also
            // be added.
            val data = HashMap<String,String>()
            data["service"] = "offer_platform"
            data["offer_type"] = MyRewards.getInstance(context).getStringInPillarCategoryNamesByCustomerPromotion(
                sharedData.promotion)
            data["browsed_promo_code"] = sharedData.promotion.promotionCode

            data["offer_platform_category"] = AnalyticsTracker.getCampaignSource()

            AnalyticsTracker.sendCdpEventWithParams(context, "offer_platform_checkout", "cdp_omc_offer_platform", "omc_offer_platform_checkout_view", data)
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands the offer slogan to the host so it can show it for this fragment.
        host.onFragmentResult(this, getString(R.string.offer_platform_slogan))

        if (sharedData.promotion != null) {
            selectedPromotion = sharedData.promotion
            omsPromotion = MyRewards.getInstance(context)
                .getOmsPromotionByPromotionInstanceId(selectedPromotion)

            quantity = arguments?.getString("qty") ?: "0"

            binding.offerPlatformLayout.visibility = View.VISIBLE
            binding.noJetsoText.visibility = View.GONE

            // The localized information is looked up only when the OMS list exists and has at
            // least one entry.
            if (omsPromotion?.getPromotionInformationList() != null && omsPromotion!!.getPromotionInformationList().size>0) {
                promotionInformation = MyRewards.getInstance(context)
                    .getPromotionInformationLocalized(omsPromotion?.getPromotionInformationList())
            }

            binding.titleText.text = promotionInformation?.display_title
            // When the localized period text is empty, both the label and the value are hidden
            // rather than left showing a blank.
            if (!TextUtils.isEmpty(selectedPromotion.promotionPeriodDesc.getLocalized(context))) {
                binding.dateValue.text = selectedPromotion.promotionPeriodDesc.getLocalized(context)
            } else {
                binding.dateLabel.visibility = View.GONE
                binding.dateValue.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(selectedPromotion.spendingAmountDesc.getLocalized(context))) {
                binding.amountValue.text = selectedPromotion.spendingAmountDesc.getLocalized(context)
            } else {
                binding.amountLabel.visibility = View.GONE
                binding.amountValue.visibility = View.GONE
            }

            if (selectedPromotion.displayStock) {
                try {
                    // Only the first tier of the first phase is read. An empty list throws, is
                    // caught and logged, and the stock text keeps its layout default.
                    val tier = selectedPromotion.phases[0].tiers[0]
                    binding.stockText.text = String.format(
                        getString(R.string.myRewards_myPromotions_stock_value),
                        tier.totalStock
                    )
                } catch (ex: Exception) {
                    DebugLog.logException(ex)
                }
            } else {
                binding.stockText.visibility = View.GONE
            }

            if (selectedPromotion.displayTimer) {
                val endDate = DateFormatUtils.parseDateTime(selectedPromotion.registrationEndDate)
                if (endDate != null) {
                    // The remaining time until the registration end. For example, an end date 90 s
                    // away gives 90000 ms, and the ticks then show formatCountdown for about 89,
                    // 88 and so on. A date already in the past gives a value of zero or below, and
                    // CountDownTimer then calls onFinish straight away.
                    val countDownInMills = endDate.time - Date().time
                    countDownTimer = object : CountDownTimer(countDownInMills, 1000) {
                        // Whole seconds are truncated, so 89999 ms displays as 89.
                        override fun onTick(millisUntilFinished: Long) {
                            if (_binding?.timerText != null) {
                                if (context != null) {
                                    val bind = binding!!
                                    bind.timerText.setText(
                                        DateFormatUtils.formatCountdown(context, (millisUntilFinished / 1000).toInt())
                                    )
                                }
                            }
                        }

                        // Marks expiry, shows a zero countdown and recomputes the button, which
                        // disables checkout.
                        override fun onFinish() {
                            timerExpired = true
                            if (_binding?.timerText != null) {
                                if (context != null) {
                                    val bind = binding!!
                                    bind.timerText.setText(
                                        DateFormatUtils.formatCountdown(
                                            binding.timerText.context,
                                            0
                                        )
                                    )
                                }
                            }
                            updateCheckoutButton()
                        }
                    }.start()
                } else {
                    binding.timerLabel.visibility = View.GONE
                    binding.timerText.visibility = View.GONE
                }
            } else {
                binding.timerLabel.visibility = View.GONE
                binding.timerText.visibility = View.GONE
            }


            // Any selection change, including losing the selection, recomputes whether checkout is
            // allowed.
            if (selectedPromotion.displayCardSelector) {
                cardSelectorAdapter = ProductSpinnerAdapter(context)
                binding.selectCardSpinner.adapter = cardSelectorAdapter
                binding.selectCardSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        updateCheckoutButton()
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        updateCheckoutButton()
                    }
                }
            } else {
                binding.selectCardLabel.visibility = View.GONE
                binding.selectCardContainer.visibility = View.GONE
            }

            // Removes the TextView's movement method before setting the HTML text, so the view
            // itself neither scrolls nor follows links. Expansion is handled by bindExpandable
            // below.
            binding.descriptionText.movementMethod = null
            // With no details available this renders an empty string.
            binding.descriptionText.text = Html.fromHtml(promotionInformation?.details ?: "")

            val context = this.context
            if (context != null) {
                binding.tncCheckBox.checkBox
                    .buttonTintList = ContextCompat.getColorStateList(context, R.color.offer_platform_pink)
            }

            // The link in the T&C sentence opens the activity with a Terms object, while the
            // separate terms link below sends the raw terms text instead.
            binding.tncCheckBox
                .setTncText(getString(R.string.myRewards_myPromotions_register_tnc),
                    {terms -> openTermsPage(terms)})
            binding.tncCheckBox
                .setOnCheckedChangeListener ({ button, isChecked ->
                    onTncCheckedChanged(button, isChecked) })
            binding.tncCheckBox.reset()
            binding.tncCheckBox
                .showTermsLink(true, {view -> onTermsLinkClicked(view) })



            // The promotion code rides on the button's tag and is read back as a String in
            // submitRegistration.
            binding.registerButton.tag = selectedPromotion.promotionCode
            binding.registerButton
                .setOnClickListener { v -> onCheckoutClick(v) }

            // Each status gets its own button label, but only "P" lets the offer be accepted. An
            // unknown status leaves the button blank and unusable.
            when (selectedPromotion.status) {
                "R" -> {
                    binding.registerButton.setText(R.string.myRewards_myPromotions_action_detail)
                    canAcceptOffer = false
                }
                "N" -> {
                    binding.registerButton
                        .setText(R.string.myRewards_myPromotions_action_pending_start)
                    canAcceptOffer = false
                }
                "S" -> {
                    binding.registerButton.setText(R.string.myRewards_myPromotions_action_sold_out)
                    canAcceptOffer = false
                }
                "E" -> {
                    binding.registerButton.setText(R.string.myRewards_myPromotions_action_ended)
                    canAcceptOffer = false
                }
                "P" -> {
                    binding.registerButton.setText(R.string.offer_platform_accept_offer)
                    canAcceptOffer = true
                }
                else -> {
                    binding.registerButton.setText("")
                    canAcceptOffer = false
                }
            }
            // Sets the initial enabled state now that canAcceptOffer is known. The T&C box is
            // presumably unchecked here, so the button normally starts disabled.
            updateCheckoutButton()
            // For any status other than "P", the whole registration area is hidden, even if the
            // card selector was set up above.
            if (selectedPromotion.status != "P") {
                binding.selectCardLabel.visibility = View.GONE
                binding.selectCardContainer.visibility = View.GONE
                binding.registerLayout.visibility = View.GONE
            }

            // banner images
            val promotionImageList = MyRewards.getInstance(context).
            getPromotionImageListLocalized(omsPromotion?.getPromotionImageList(), "omycard_banner_image")

            Log.e("","p.sizep.sizep.size "+promotionImageList.size)
            // With no localized banner images, the pager container is hidden entirely.
            if(promotionImageList.isEmpty()){
                binding.pagerContainer.visibility = View.GONE
            }else{
                // The hosting activity is passed to PromotionBannerAdapter, and the page indicator
                // is bound to the same pager.
                val fragmentManager = requireActivity()
                bannerAdapter = PromotionBannerAdapter(fragmentManager,promotionImageList)
                _binding?.viewPager?.adapter = bannerAdapter
                _binding?.viewPager
                    ?.setAutoScrollEnabled(true)
                _binding?.pageIndicator
                    ?.setViewPager(_binding?.viewPager)
            }


            // Uses _binding?.let so nothing is wired if the view has already been destroyed.
            _binding?.let {
                bindExpandable(
                    this.requireContext(),
                    it.descriptionText,
                    it.expandCollapseIcon,
                    it.expandOrCollapseLayout
                )
            }

        } else {
            // With no promotion in sharedData, only the "no offer" text is shown and none of the
            // listeners are set.
            binding.offerPlatformLayout.visibility = View.GONE
            binding.noJetsoText.visibility = View.VISIBLE
        }
    }

    /**
     * Sends the Terms object under the "terms" extra, plus the offer-platform login flag.
     */
    private fun openTermsPage(terms: Terms) {
        val tncIntent =
            Intent(context, TermsAndConditionsWebViewActivity::class.java)
        tncIntent.putExtra("terms", terms)
        tncIntent.putExtra("loginToOfferPlatform", true)
        startActivity(tncIntent)
    }

    /**
     * The arguments are ignored, and every check or uncheck simply recomputes the button.
     */
    private fun onTncCheckedChanged(`view`: CompoundButton,
                                    isChecked: Boolean) {
        updateCheckoutButton()
    }

    /**
     * Sends the localized terms text under the "string" extra, or "" when no promotion information
     * was found.
     */
    private fun onTermsLinkClicked(`view`: View?) {
        val tncIntent =
            Intent(context, TermsAndConditionsWebViewActivity::class.java)
        tncIntent.putExtra(
            "string",
            promotionInformation?.terms ?: ""
        )
        tncIntent.putExtra("loginToOfferPlatform", true)
        startActivity(tncIntent)
    }

    /**
     * The flow is: log the click, send the CDP event, then either show a confirmation dialog or
     * register straight away. Registration happens only through submitRegistration.
     */
    private fun onCheckoutClick(`view`: View) {

        AnalyticsTracker.logEventWithParams(
            context,
            "offer_platform_checkout",
            "omc_offer_platform_checkout_click", CheckoutViewParams(this)
      )

        val data: HashMap<String, String> = HashMap()
        // The product key is built only when a card selector exists. For a group code such as
        // "AA-BB-CC", the split gives three parts, and the first two go to buildProductKey. A code
        // with no dash gives one part and is skipped.
        if(cardSelectorAdapter!=null){
            val groupCode = cardSelectorAdapter!!.getProduct(binding.selectCardSpinner.selectedItemPosition).groupCode
            if (!groupCode.isNullOrEmpty()) {
                val array = groupCode.split("-")
                if (array.size >= 2) {
                    productCode = AnalyticsTracker.buildProductKey(array[0], array[1])
                    data["product"] = productCode
                }
            }
        }

        data["service"] = "offer_platform"
        data["offer_type"] = MyRewards.getInstance(context).getStringInPillarCategoryNamesByCustomerPromotion(
            sharedData.promotion)
        data["browsed_promo_code"] = sharedData.promotion.promotionCode

        data["offer_platform_category"] = AnalyticsTracker.getCampaignSource()

        AnalyticsTracker.sendCdpEventWithParams(context, "offer_platform_checkout", "cdp_omc_offer_platform", "omc_offer_platform_checkout_click", data)

        // The dialog is shown only when confirmation text exists. Otherwise the click registers at
        // once.
        if (promotionInformation != null && !promotionInformation!!
                .confirmation_text
                .isNullOrEmpty()) {

            val popUpDialog = AlertDialog.Builder(
                `view`.context,  R.style.WeWaClubAlertDialogTheme)
                .setMessage(promotionInformation?.confirmation_text)
                .setPositiveButton(
                    getString(R.string.offer_platform_pop_confirm)
                ) { di, which -> onConfirmPurchase( `view`, di, which) }
                .setNegativeButton(
                    getString(R.string.common_cancel)
                ) { di, which -> onCancelPurchase(di, which) }
            // The positive button calls onConfirmPurchase, which registers; the negative button
            // only dismisses.
            val dialog: Dialog = popUpDialog.create()
            dialog.show()
        }  else {
            submitRegistration(`view`)
        }
    }


    private fun onConfirmPurchase(`view`: View,
                                  dialog: DialogInterface, which: Int) {
        submitRegistration(`view`)
    }

    /**
     * Dismissing leaves the button enabled and nothing registered.
     */
    private fun onCancelPurchase(dialog: DialogInterface, which: Int) {
        dialog.dismiss()

    }

    /**
     * The button is disabled before the request, so repeated taps cannot send a second
     * registration. It is re-enabled only through onRegistrationResponse. The product code is null
     * when there is no card selector.
     */
    private fun submitRegistration(`view`: View) {
        host.dismiss()
        binding.registerButton.isEnabled = false
        MyRewards.getInstance(context).registerPromotion((`view`.tag as String),
            (if (cardSelectorAdapter != null) cardSelectorAdapter!!.getProduct(binding.selectCardSpinner.selectedItemPosition).code else null),
            quantity
        ) { rePromotionResponse -> onRegistrationResponse(rePromotionResponse) }

    }



    /**
     * Resets the host and recomputes the button, which re-enables it if all conditions still hold.
     * A null response shows nothing to the user.
     */
    private fun onRegistrationResponse(rePromotionResponse: RegPromotionResponse?) {
        host.onReset()
        updateCheckoutButton()

        if (rePromotionResponse != null) {
            sharedData.showRegPromotionResponse(rePromotionResponse,productCode)
        }
    }

    /**
     * The button is enabled only when all four conditions hold. For example, checked T&C, a card
     * with a non-empty code, status "P" and a timer not yet finished gives true; any one failing
     * gives false. The early return covers callbacks that arrive after the view is destroyed.
     */
    private fun updateCheckoutButton() {
        if (_binding?.registerButton == null || _binding?.tncCheckBox == null) {
            return
        }
        var productSelected = true
        if(cardSelectorAdapter!=null){
            val card = cardSelectorAdapter!!.getProduct(binding.selectCardSpinner.selectedItemPosition).code

            if (card.isNullOrEmpty()) {
                productSelected = false
            }
        }
        binding.registerButton.isEnabled = (binding.tncCheckBox.isChecked() && productSelected && canAcceptOffer && !timerExpired)
    }

    companion object {
        /**
         * Stores the quantity under "qty", which onViewCreated reads back with "0" as the default.
         */
        fun newInstance(qty:String): OfferPlatformFragment {
            val fragment = OfferPlatformFragment()
            val args: Bundle = bundleOf("qty" to qty)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Builds the same three analytics keys as onResume but reads them from the given fragment. Its
     * selectedPromotion must already be assigned, or construction throws.
     */
    class CheckoutViewParams(fragment: OfferPlatformFragment):
        HashMap<String?, String?>(){
        init {
            put("quantity", fragment.quantity)
            put("offer_name", fragment.selectedPromotion.promotionName)
            put("offer_category", MyRewards.getInstance(fragment.context).getStringInPillarCategoryNamesByCustomerPromotion(
                fragment.sharedData.promotion))

        }

    }

}
