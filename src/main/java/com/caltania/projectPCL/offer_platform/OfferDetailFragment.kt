/*
 * Shows the details of the promotion that the hosting screen has placed in sharedData, or a
 * no-offer view when there is none. onViewCreated reads that promotion into selectedPromotion,
 * looks up its OMS record and localized information through MyRewards, fills the view binding, and
 * wires the copy, history, share and terms actions. Those action handlers read selectedPromotion
 * and promotionInformation, so they only work once onViewCreated has filled them. The binding
 * exists only between onCreateView and onDestroyView. onResume sends a detail-view analytics event
 * for the same shared promotion.
 */
package com.caltania.projectPCL.offer_platform

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.Phase
import com.caltania.projectPCL.offer_platform.models.OmsPromotion
import com.caltania.projectPCL.offer_platform.models.PromotionInformation
import androidx.core.os.bundleOf
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.binding.MembershipBinding
import com.valdenix.hcesdk.offerplatform.PromotionView

class OfferDetailFragment : BaseFragment<PromotionView>() {
    lateinit var selectedPromotion: CustomerPromotion
    private var omsPromotion: OmsPromotion? = null
    private var binding: MembershipBinding? = null
    private var promotionInformation: PromotionInformation? = null

    /**
     * Throws if called before onCreateView or after onDestroyView, because binding is non-null
     * only between those two calls.
     */
    private fun getBinding(): MembershipBinding {
        return this.binding!!
    }

    /**
     * Copies the code currently shown in tvMgmCode, which onViewCreated set from
     * selectedPromotion.mgmCode, to the clipboard as plain text, then shows a short confirmation
     * toast.
     */
    private fun copyMgmCode(v: View) {
        activity?.apply {
            val clipboard: ClipboardManager = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("mgm code", getBinding().tvMgmCode.text.toString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(activity, R.string.common_copied, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showMgmHistory(v: View) {
        context?.apply {
            var msg = ""
            // mgmCount is parsed as an integer to pick the message: a count of "3" uses the format
            // that takes both the report date and the count, while "0" uses the zero-count format
            // with the date only.
            if (selectedPromotion.mgmCount.toInt() > 0) {
                msg = String.format(
                    getString(R.string.offer_platform_mgm_ref_number),
                    selectedPromotion.mgmReportDate,
                    selectedPromotion.mgmCount
                )
            } else {
                msg = String.format(
                    getString(R.string.offer_platform_mgm_ref_number_zero),
                    selectedPromotion.mgmReportDate
                )
            }
            val alert: AlertDialog.Builder = AlertDialog.Builder(this, R.style.WeWaClubAlertDialogTheme)
            alert.setTitle(getString(R.string.offer_platform_mgm_ref_history))
            alert.setMessage(msg)

            alert.setPositiveButton(
                getString(R.string.hce_confirm),
                DialogInterface.OnClickListener(::onHistoryConfirm)
            )

            // Not cancelable, so the dialog closes only through its confirm button.
            alert.setCancelable(false)
            val alertDialog = alert.create()
            alertDialog.show()
        }
    }

    private fun onHistoryConfirm(dialog: DialogInterface, which: Int) {

    }

    /**
     * Sends the link through the system share sheet as plain text; the chooser title is empty.
     */
    private fun shareMgmLink(url: String) {
        val sharingIntent = Intent()
        sharingIntent.setAction(Intent.ACTION_SEND)
        sharingIntent.setType("text/plain")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(sharingIntent, ""))
    }

    private fun openTermsAndConditions() {
        val tncIntent = Intent(context, TermsAndConditionsWebViewActivity::class.java)
        // Falls back to an empty terms string when no localized promotion information was found.
        val terms = promotionInformation?.terms ?: ""
        tncIntent.putExtra("string", terms)
        tncIntent.putExtra("loginToOfferPlatform", true)
        startActivity(tncIntent)
    }

    /**
     * Closing is delegated to the activity's back handling.
     */
    override fun onCloseClick() {
        this.activity?.onBackPressed()
    }

    override fun reloadData(): Boolean {
        return true
    }

    override fun isBackAllowedByDefault(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * The arguments bundle is left empty; the promotion to show is read from sharedData in
         * onViewCreated and onResume.
         */
        fun newInstance(): OfferDetailFragment {
            return OfferDetailFragment().apply {
                arguments = bundleOf()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MembershipBinding.inflate(inflater, container, false)
        return getBinding().root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so it does not hold the destroyed view hierarchy; getBinding fails
        // from here until the next onCreateView.
        binding = null
    }

    /**
     * The analytics event is sent before super.onResume, and only when sharedData holds a
     * promotion.
     */
    override fun onResume() {
        val promotion = sharedData.getPromotion()
        if (promotion != null) {
            val data = HashMap<String, String>()
            data["service"] = "offer_platform"
            data["offer_type"] =
                MyRewards.getInstance(context).getStringInPillarCategoryNamesByCustomerPromotion(promotion)
            data["browsed_promo_code"] = promotion.promotionCode
            data["offer_platform_category"] = AnalyticsTracker.getCampaignSource()
            // A status of exactly "R" reports the promotion as registered ("Y"); any other status,
            // including an empty one, reports "N".
            data["promotion_registered"] = if ("R" == promotion.status) "Y" else "N"
            AnalyticsTracker.sendCdpEventWithParams(
                context,
                "offer_platform_details",
                "cdp_omc_offer_platform",
                "omc_offer_platform_detail_view",
                data
            )
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        host.onFragmentResult(this, getString(R.string.offer_platform_slogan))

        val promotion = sharedData.getPromotion()
        if (promotion != null) {
            // The lateinit field is assigned only on this branch; the click listeners that read it
            // are also registered only here.
            selectedPromotion = promotion

            omsPromotion =
                MyRewards.getInstance(context).getOmsPromotionByPromotionInstanceId(
                    selectedPromotion
                )

            getBinding().llOfferPlatform.visibility = View.VISIBLE
            getBinding().tvNoJetso.visibility = View.GONE

            // promotionInformation stays null when there is no OMS record or its information list
            // is empty, and the description, share link and terms below then fall back to empty
            // values.
            if (omsPromotion != null && omsPromotion!!.getPromotionInformationList() != null && omsPromotion!!.getPromotionInformationList().size > 0) {
                promotionInformation =
                    MyRewards.getInstance(context)
                        .getPromotionInformationLocalized(omsPromotion!!.getPromotionInformationList())
            }

            // The banner uses the localized image stored under the "omycard_banner_image" key; if
            // none matches, the card view is hidden instead.
            val promotionImage =
                MyRewards.getInstance(context)
                    .getPromotionImageLocalized(omsPromotion?.getPromotionImageList(), "omycard_banner_image")
            if (promotionImage != null) {
                Glide.with(this)
                    .load(promotionImage.image_detail?.content)
                    .into(getBinding().ivBanner)
            } else {
                getBinding().ivRewardCardView.visibility = View.GONE
            }


            //promotion phase date
            if (selectedPromotion.phases.size > 0) {
                // Only the first phase is shown, formatted as "start - end" from its fixed-date
                // fields.
                getBinding().tvPhaseDate.text = String.format(
                    "%s - %s",
                    (selectedPromotion.phases[0] as Phase).txStartDateFixDate,
                    (selectedPromotion.phases[0] as Phase).txEndDateFixDate
                )
            }

            val desc = promotionInformation?.short_details ?: ""
            // The short details are rendered as HTML, so markup in the localized text is displayed
            // as formatted text.
            getBinding().tvShortDesc.text = Html.fromHtml(desc)


            var mgmURL = ""
            val additionalLink = promotionInformation?.additional_link
            if (additionalLink != null) {
                // The share link is the URL prefix from resources, then the additional link, then
                // the member code; for example prefix "P", link "L" and code "C" give "PLC".
                // Without an additional link the link stays empty.
                mgmURL = getString(R.string.offer_platform_mgm_ref_url) + additionalLink + selectedPromotion.mgmCode
            }
            getBinding().tvMgmCode.text = selectedPromotion.mgmCode
            getBinding().tvMgmCode.setOnClickListener { v -> copyMgmCode(v) }
            getBinding().btnMgmCount.setOnClickListener { v -> showMgmHistory(v) }
            // Copied into a val so the share listener captures the finished link.
            val url = mgmURL
            getBinding().layoutShare.setOnClickListener { shareMgmLink(url) }

            getBinding().layoutTnc.setOnClickListener { openTermsAndConditions() }
        } else {
            // No shared promotion: the offer layout is hidden and the no-offer view is shown in
            // its place.
            getBinding().llOfferPlatform.visibility = View.GONE
            getBinding().tvNoJetso.visibility = View.VISIBLE
        }
    }
}
