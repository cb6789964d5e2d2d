/*
 * Shows one promotion taken from extraData.promotion and lets the user register for it.
 * onCreateView inflates the binding, and onViewCreated fills it from the promotion and its
 * localized OMS information. onViewCreated also starts an optional countdown and wires the card
 * spinner and terms checkbox so that every change re-runs updateRegisterButton. A click logs
 * analytics, may ask for confirmation, then calls MyRewards.registerPromotion, and
 * onRegisterResponse passes the result back to extraData. onDestroyView cancels the timer and
 * drops the binding, so nothing may use binding after that.
 */
package com.caltania.projectPCL.offer_platform

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.analytics.AnalyticsTracker
import app.base.BaseFragment
import app.promotion.ProductSpinnerAdapter
import app.ui.binding.JetsoDetailConfirmBinding
import app.util.DateUtils
import app.util.DebugLog
import com.bumptech.glide.Glide
import com.caltania.projectPCL.R
import com.caltania.projectPCL.cms.models.Terms
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.Phase
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.RegPromotionResponse
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.Tier
import com.caltania.projectPCL.offer_platform.models.OmsPromotion
import com.caltania.projectPCL.offer_platform.models.PromotionInformation
import rewards2.PromotionView
import java.util.Date

/**
 * Detail screen for the promotion held by extraData.promotion. The register button
 * is enabled only when the terms box is ticked, a card with a code is picked (if the selector is
 * shown), the status is "P" and the countdown has not finished.
 */
class PromotionDetailFragment : BaseFragment<PromotionView>() {

    companion object {
        /**
         * Stores the quantity under the "qty" argument; onViewCreated reads it back and falls back
         * to "0" when it is absent.
         */
        fun newInstance(qty: String): PromotionDetailFragment {
            val fragment = PromotionDetailFragment()
            val args = bundleOf(Pair("qty", qty))
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that may outlive the view
     * read this field instead of binding.
     */
    private var nullableBinding: JetsoDetailConfirmBinding? = null

    /**
     * Assigned only in onViewCreated when extraData.promotion exists; CheckoutParams reads it, so
     * building those params earlier would throw UninitializedPropertyAccessException.
     */
    lateinit var selectedPromotion : CustomerPromotion
    private var omsPromotion: OmsPromotion? = null
    private var quantity = "0"
    private var defaultAmount = "$ 0.00"
    private var cardSelectorAdapter: ProductSpinnerAdapter? = null
    /**
     * Stays null when the OMS promotion has no information list; title, details, terms and the
     * confirmation step then all fall back to their empty or direct paths.
     */
    private var promotionInformation: PromotionInformation? = null


    /**
     * Created only when the promotion displays a timer with a parseable end date.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set once the countdown ends and never cleared, so from then on registration stays disabled
     * for this view.
     */
    private var timerFinished = false
    /**
     * True only for status "P"; it is one of the four conditions in updateRegisterButton.
     */
    private var registerEnabled = false

    /**
     * Filled in onRegisterClick and later passed to showRegistrationResult; if the group code
     * cannot be split, it keeps its earlier value, which starts as "".
     */
    private var selectedProductName: String = ""

    /**
     * Opens the terms screen with a Terms object under "terms", used by the link in the checkbox
     * text.
     */
    private fun openTermsActivity(terms: Terms?) {
        val intent = Intent(
            context,
            TermsAndConditionsWebViewActivity::class.java
        )
        intent.putExtra("terms", terms)
        intent.putExtra("loginToOfferPlatform", true)
        startActivity(intent)
    }

    private fun onRegisterCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        updateRegisterButton()
    }

    /**
     * Opens the same terms screen but passes the localized terms string under "string", or an
     * empty string when no promotion information was loaded.
     */
    private fun openTermsWebView(view: View?) {
        val intent =
            Intent(context, TermsAndConditionsWebViewActivity::class.java)
        val terms = promotionInformation?.terms ?: ""
        intent.putExtra("string", terms)
        intent.putExtra("loginToOfferPlatform", true)
        startActivity(intent)
    }

    /**
     * Analytics come first, then registration, either directly or after the user confirms the
     * dialog.
     */
    private fun onRegisterClick(view: View) {
        AnalyticsTracker.logEventWithParams(context, "offer_platform_checkout",
            "omc_offer_platform_checkout_click", CheckoutParams(this));
        val hm: HashMap<String, String> = HashMap<String, String>()
        cardSelectorAdapter?.let {
            // Reads the product at the spinner's current position, the same one registerPromotion
            // will send.
            val product = it.getProduct(binding.cardSpinner.selectedItemPosition)
            val groupCode = product.groupCode
            if (!groupCode.isNullOrEmpty()) {
                // A group code such as "AB-CD" splits into "AB" and "CD" for mapCardCode; a code
                // with no "-" gives one part, so no product name is logged or stored.
                val cardSplit = groupCode.split("-")
                if (cardSplit.size >= 2) {
                    val productName: String = AnalyticsTracker.mapCardCode(cardSplit[0], cardSplit[1])
                    selectedProductName = productName
                    hm.put("product", productName);
                }
            }
        }
        hm.put("service", "offer_platform");
        hm.put("offer_type", extraData.promotion.promotionCategory);
        hm.put("browsed_promo_code", extraData.promotion.promotionCode);
        AnalyticsTracker.logCdpEventWithParams(
            context, "offer_platform_checkout", "cdp_omc_offer_platform",
            "omc_offer_platform_checkout_click", hm
        );

        // Ask for confirmation first when the promotion has a confirmation text
        val confirmationHandled = promotionInformation?.let { promoInfo ->
            val text = promoInfo.confirmation_text
            // The let block returns Unit on both branches, so confirmationHandled below is null
            // only when promotionInformation itself is null.
            if (text?.isNotEmpty() == true) {
                val builder = AlertDialog.Builder(view.context, R.style.WeWaClubAlertDialogTheme)
                builder
                    .setMessage(promotionInformation?.confirmation_text)
                    .setPositiveButton(getString(R.string.offer_platform_pop_confirm)
                    ) { dialog, which -> onConfirmDialogAccept(view, dialog, which) }
                    .setNegativeButton(getString(R.string.common_cancel)
                    ) { dialog, which -> onConfirmDialogCancel(dialog, which) }
                val dialog: Dialog = builder.create()
                dialog.show()
            } else {
                registerPromotion(view)
            }
        }
        // Without promotion information there is no confirmation text to show, so registration
        // starts at once.
        if (confirmationHandled == null) {
            registerPromotion(view)
        }
    }

    private fun onConfirmDialogAccept(view: View, dialog: DialogInterface?, which: Int) {
        registerPromotion(view)
    }

    private fun onConfirmDialogCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * The button is disabled before the request and re-evaluated only in onRegisterResponse, so it
     * cannot be pressed again while a request is pending.
     */
    private fun registerPromotion(view: View) {
        host.clearState()
        binding.registerButton.isEnabled = false
        val myRewards = MyRewards.getInstance(context)
        // The tag holds selectedPromotion.promotionCode, set in onViewCreated; the cast fails if
        // the tag is not a String.
        val promotionCode = view.tag as String
        var groupCode: String? = null
        cardSelectorAdapter?.apply {
            val index = binding.cardSpinner.selectedItemPosition
            // Sends the product's code, while analytics used its groupCode; without a card
            // selector groupCode stays null.
            groupCode = getProduct(index).code
        }
        myRewards.registerPromotion(promotionCode, groupCode, quantity
        ) {result: RegPromotionResponse? -> onRegisterResponse(result)
        }
    }

    /**
     * Progress is hidden and the button recomputed even when result is null; only a non-null
     * result is shown to the user.
     */
    private fun onRegisterResponse(result: RegPromotionResponse?) {
        host.hideProgress()
        updateRegisterButton()
        result?.let {
            extraData.showRegistrationResult(it, selectedProductName)
        }
    }

    /**
     * Does nothing when the view is gone; otherwise the button is enabled only when all four
     * conditions hold.
     */
    private fun updateRegisterButton() {
        nullableBinding?.apply {
            val cardGroupCodeSelected: Boolean
            // With no card selector the card condition counts as met; with one, the selected
            // product must have a non-empty code.
            if (cardSelectorAdapter != null) {
                val product = cardSelectorAdapter!!.getProduct(binding.cardSpinner.selectedItemPosition)
                cardGroupCodeSelected = !product.code.isNullOrEmpty()
            } else {
                cardGroupCodeSelected = true
            }
            registerButton.isEnabled = (tncCheckBox.isTncChecked && cardGroupCodeSelected && registerEnabled && !timerFinished)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        host.navigateTo(this, getString(R.string.offer_platform_slogan))

        val promo = extraData.promotion

        // Without a promotion the whole layout is hidden and only the empty-state text shows.
        if (promo != null) {
            selectedPromotion = promo
            val myRewards = MyRewards.getInstance(context)
            omsPromotion = myRewards.getOmsPromotionByPromotionInstanceId(selectedPromotion)

            val qty = arguments?.getString("qty")
            quantity = qty ?: "0"

            binding.offerPlatformLayout.visibility = View.VISIBLE
            binding.noJetsoText.visibility = View.GONE


            // first check if promotionInformationList is not null or is not empty
            if (omsPromotion != null && omsPromotion?.getPromotionInformationList() != null && omsPromotion?.getPromotionInformationList()!!.size > 0) {
                // Localized information is fetched only from a non-empty list; otherwise
                // promotionInformation stays null.
                promotionInformation =
                    MyRewards.getInstance(context).getPromotionInformationLocalized(
                        omsPromotion?.getPromotionInformationList()
                    )
            }

            binding.titleText.text = promotionInformation?.display_title

            val mRewards = MyRewards.getInstance(context)
            val imageHelper =
                mRewards.getPromotionImageLocalized(
                    omsPromotion?.getPromotionImageList(),
                    "omycard_banner_image"
                )
            // A missing image entry or content becomes "", which hides the image card instead of
            // loading into it.
            val imgUrl = imageHelper?.image_detail?.content?:""

            if(imgUrl ==""){
                binding.rewardCardView.visibility = View.GONE
            }else {
                val g = Glide.with(this);
                val b = g.load(imgUrl);
                b.into(binding.rewardImage)
            }

            // An empty localized period hides both its label and value; the amount block below
            // follows the same rule.
            if (!TextUtils.isEmpty(selectedPromotion.promotionPeriodDesc.getLocalized(context)))
                binding.dateText.text =
                    selectedPromotion.promotionPeriodDesc.getLocalized(context)
            else {
                binding.dateLabelText.visibility = View.GONE
                binding.dateText.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(selectedPromotion.spendingAmountDesc.getLocalized(context)))
                binding.amountText.text =
                    selectedPromotion.spendingAmountDesc.getLocalized(context)
            else {
                binding.amountLabelText.visibility = View.GONE
                binding.amountText.visibility = View.GONE
            }

            // Stock comes from the first tier of the first phase; an empty list or a failed cast
            // is only logged, and stockText keeps its layout text.
            if (selectedPromotion.displayStock) {
                try {
                    val phase : Phase = selectedPromotion.phases[0] as Phase
                        val tier : Tier = phase.tiers[0] as Tier
                        binding.stockText.text =
                            String.format(
                                getString(
                                    R.string.myRewards_myPromotions_stock_value
                                ),
                                tier.totalStock
                            )

                } catch (ex: Exception) {
                    DebugLog.logException(ex)
                }
            } else {
                binding.stockText.visibility = View.GONE
            }

            if (selectedPromotion.displayTimer) {
                val endTime = DateUtils.parseDateTime(selectedPromotion.registrationEndDate)
                if (endTime != null) {
                    val s = endTime.time
                    val c = Date().time
                    // The remaining time in milliseconds: an end 90,000 ms ahead ticks once per
                    // second from 90 seconds. A past end gives a non-positive value, and
                    // CountDownTimer then calls onFinish straight away.
                    val d = (s - c)
                    countDownTimer = object : CountDownTimer(
                        d,
                        1000
                    ) {
                        // Shows a zero countdown and disables registration through timerFinished.
                        override fun onFinish() {
                            timerFinished = true
                            nullableBinding?.timerText?.apply {
                                if (this@PromotionDetailFragment.context != null)
                                    text =
                                        DateUtils.formatCountdown(context, 0)
                            }
                            updateRegisterButton()
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            // Goes through nullableBinding and checks context so a tick without an
                            // attached view does nothing.
                            nullableBinding?.timerText?.apply {
                                if (this@PromotionDetailFragment.context != null)
                                    text =
                                        DateUtils.formatCountdown(
                                            this@PromotionDetailFragment.context,
                                            (millisUntilFinished / 1000).toInt()
                                        )
                            }
                        }
                    }
                    countDownTimer!!.start()
                } else {
                    // A date that cannot be parsed hides the timer just as when no timer is
                    // requested.
                    binding.timerLabelText.visibility = View.GONE
                    binding.timerText.visibility = View.GONE
                }
            } else {
                binding.timerLabelText.visibility = View.GONE
                binding.timerText.visibility = View.GONE
            }

            if (selectedPromotion.displayCardSelector) {
                // Any selection change re-runs updateRegisterButton, so the card condition follows
                // the spinner. Without a selector the adapter stays null, which
                // updateRegisterButton treats as satisfied.
                cardSelectorAdapter = ProductSpinnerAdapter(context)
                binding.cardSpinner.adapter = cardSelectorAdapter
                binding.cardSpinner.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            updateRegisterButton()
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {
                            updateRegisterButton()
                        }
                    }
            } else {
                binding.selectCardLabelText.visibility = View.GONE
                binding.selectCardFrame.visibility = View.GONE
            }

            // Renders the details as HTML; missing information renders empty text.
            binding.descText.text = Html.fromHtml(promotionInformation?.details ?: "")

            context?.apply {
                binding.tncCheckBox.checkBox.buttonTintList =
                    ContextCompat.getColorStateList(this, R.color.offer_platform_pink)
            }
            // The text link opens terms as a Terms object, while setTermsClickable below opens the
            // localized terms string.
            binding.tncCheckBox.setTermsText(
                getString(R.string.myRewards_myPromotions_register_tnc)

            ) { terms ->
                openTermsActivity(terms)
            }
            // Ticking or unticking the terms box re-evaluates the register button.
            binding.tncCheckBox.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                onRegisterCheckedChanged(
                    buttonView,
                    isChecked
                )
            })
            binding.tncCheckBox.reset()
            binding.tncCheckBox.setTermsClickable(true,
                { view -> openTermsWebView(view) })

            // The promotion code travels on the button's tag to registerPromotion.
            binding.registerButton.tag = selectedPromotion.promotionCode
            binding.registerButton.setOnClickListener { view -> onRegisterClick(view) }

            // Only "P" allows registration; the other known statuses only change the label, and
            // unknown ones leave it blank.
            when (selectedPromotion.status) {
                "P" -> {
                    binding.registerButton.setText(R.string.offer_platform_accept_offer)
                    registerEnabled = true
                }
                "R" -> {
                    binding.registerButton.setText(R.string.myRewards_myPromotions_action_detail)
                    registerEnabled = false
                }
                "S" -> {
                    binding.registerButton.setText(R.string.myRewards_myPromotions_action_sold_out)
                    registerEnabled = false
                }
                "E" -> {
                    binding.registerButton.setText(R.string.myRewards_myPromotions_action_ended)
                    registerEnabled = false
                }
                "N" -> {
                    binding.registerButton.setText(R.string.myRewards_myPromotions_action_pending_start)
                    registerEnabled = false
                }
                else -> {
                    binding.registerButton.text = ""
                    registerEnabled = false
                }
            }

            // Runs after the status switch because registerEnabled is only known from this point.
            updateRegisterButton()

            // For any status other than "P", the card selector and register area are hidden
            // altogether.
            if (selectedPromotion.status != "P") {
                binding.selectCardLabelText.visibility = View.GONE
                binding.selectCardFrame.visibility = View.GONE
                binding.registerLayout.visibility = View.GONE
            }
        } else {
            binding.offerPlatformLayout.visibility = View.GONE
            binding.noJetsoText.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        nullableBinding =
            JetsoDetailConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The timer is cancelled before the binding is dropped so it stops updating views that are
        // gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
        nullableBinding = null
    }

    override fun getShowFooter(): Boolean {
        return false
    }

    override fun isVisibleOnScreen(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        // Logs the checkout view each time the screen resumes, but only when a promotion exists.
        // The params read extraData.promotion rather than selectedPromotion, which may not be
        // assigned yet.
        if (extraData.promotion != null) {
            AnalyticsTracker.logEventWithParams(context, "offer_platform_checkout",
                "omc_offer_platform_checkout_view", object : HashMap<String?, String?>() {
                    init {
                        put("quantity", quantity)
                        put("offer_name", extraData.promotion.promotionName)
                        put(
                            "offer_category",
                            extraData.promotion.promotionCategory
                        )
                    }
                })
            val hm: HashMap<String, String> = HashMap<String, String>()
            hm.put("service", "offer_platform");
            hm.put("offer_type", extraData.promotion.promotionCategory);
            hm.put("browsed_promo_code", extraData.promotion.promotionCode);
            AnalyticsTracker.logCdpEventWithParams(
                context, "offer_platform_checkout",
                "cdp_omc_offer_platform", "omc_offer_platform_checkout_view", hm
            )
        }
        super.onResume()
    }

    /**
     * Throws NullPointerException outside the onCreateView to onDestroyView window; code that can
     * run later uses nullableBinding.
     */
    private val binding: JetsoDetailConfirmBinding
        get() = nullableBinding!!


    /**
     * Holds the same quantity, name and category keys as the view event in onResume, but takes
     * them from selectedPromotion.
     */
    internal class CheckoutParams(fragment: PromotionDetailFragment) :
        HashMap<String?, String?>() {
        init {
            put("quantity", fragment.quantity)
            put(
                "offer_name",
                fragment.selectedPromotion.promotionName
            )
            put(
                "offer_category",
                fragment.selectedPromotion.promotionCategory
            )
        }
    }

}
