/*
 * Shows the result screen after a card balance transfer is submitted, choosing an icon and header
 * text from a result code, and reports the outcome to analytics. The companion's create packs the
 * reference number, result code and transfer forms into the fragment arguments, onCreate reads
 * them back, and onViewCreated renders them and fires the tracking events. The view binding exists
 * only between onCreateView and onDestroyView, so every requireBinding access must fall inside
 * that window. The done button logs a click and re-enables tabs through sharedData.
 */
package com.valdenix.hcesdk.creditlimit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.caltania.projectPCL.creditcard.accountsummary.models.CardBTForm
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import androidx.core.content.ContextCompat
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.binding.CardBtDoneBinding

class BalanceTransferThankYouFragment : BaseFragment<MobileBankingView>() {

    /**
     * Both strings fall back to empty when the argument is absent; an empty or unrecognised
     * resultCode changes no views but still takes the fail analytics path.
     */
    private var refNo: String = ""
    private var resultCode: String = ""
    /**
     * Only the first form is ever read, so the list passed to create must hold at least one entry
     * or onViewCreated throws on index 0.
     */
    private var cardBTForms: ArrayList<CardBTForm> = ArrayList()
    private var creditCard: CreditCard? = null
    private var binding:  CardBtDoneBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, when binding is null.
     */
    private val requireBinding get() = binding!!

    companion object {
        /**
         * The bundle keys written here must match the ones onCreate reads back, character for
         * character.
         */
        @JvmStatic
        fun create(
            refNo: String,
            resultCode: String,
            cardBTFormList: ArrayList<CardBTForm>
        ): BalanceTransferThankYouFragment {
            val bundle = Bundle()
            bundle.putString("refNo", refNo)
            bundle.putString("resultCode", resultCode)
            bundle.putParcelableArrayList("cardBTFormList", cardBTFormList)
            val fragment = BalanceTransferThankYouFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun reloadData(): Boolean {
        return false
    }

    override fun isBackAllowed(): Boolean {
        return false
    }

    override fun isBackAllowedByDefault(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        creditCard = AccountSummary.getInstance(context).currentCard
        arguments?.let { args ->
            refNo = args.getString("refNo") ?: ""
            resultCode = args.getString("resultCode") ?: ""
            // The !! throws if the list key is missing, unlike the two string reads above, which
            // default to empty.
            cardBTForms = args.getParcelableArrayList("cardBTFormList")!!
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        binding = CardBtDoneBinding.inflate(inflater, container, false)

        return requireBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment holding the destroyed view; later
        // requireBinding calls would throw.
        binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        host.setFragmentTitle(this,getString(R.string.card_bt_title))
        // Result rendering and all submit/view analytics run only while a context is attached,
        // whereas the reference number and the click listener below are set either way.
        context?.let {
            when (resultCode) {
                "R0000" -> {
                    requireBinding.ivCardBtResult.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_tick_ekyc))
                    // The "F" method picks the alternate second header line; on success the first
                    // header keeps its layout text.
                    if (cardBTForms[0].btTranscationMethod == "F") {
                        requireBinding.tvCardBtHeader2.text = getString(R.string.card_bt_finishHeaderLine2_fps)
                    } else {
                        requireBinding.tvCardBtHeader2.text = getString(R.string.card_bt_finishHeaderLine2)
                    }
                }
                "R0001" -> {
                    requireBinding.ivCardBtResult.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_cross_ekyc))
                    requireBinding.tvCardBtHeader1.text = getString(R.string.card_bt_failedHeaderLine1)
                    requireBinding.tvCardBtHeader2.text = getString(R.string.card_bt_failedHeaderLine2)
                }
                "R0004" -> {
                    requireBinding.ivCardBtResult.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_cross_ekyc))
                    requireBinding.tvCardBtHeader1.text = getString(R.string.card_bt_failedHeaderLine1)
                    requireBinding.tvCardBtHeader2.text = getString(R.string.card_bt_failedHeaderLine2)
                }
                "R0005" -> {
                    requireBinding.ivCardBtResult.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_cross_ekyc))
                    requireBinding.tvCardBtHeader1.text = getString(R.string.card_bt_failedHeaderLine1)
                    requireBinding.tvCardBtHeader2.text = getString(R.string.card_bt_failedHeaderLine2)
                }
                "R0006" -> {
                    requireBinding.ivCardBtResult.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_cross_ekyc))
                    requireBinding.tvCardBtHeader1.text = getString(R.string.card_bt_failedHeaderLine1)
                    requireBinding.tvCardBtHeader2.text = getString(R.string.card_bt_failedHeaderLine2)
                }
                "R9999" -> {
                    requireBinding.ivCardBtResult.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_cross_ekyc))
                    requireBinding.tvCardBtHeader1.text = getString(R.string.card_bt_failedHeaderLine1)
                    requireBinding.tvCardBtHeader2.text = getString(R.string.card_bt_failedHeaderLine2)
                }
                else -> {
                }
            }
            val marketingTrackingData = HashMap<String, String>()
            // The product key is added only when a current card exists; the other four keys are
            // always sent.
            if (AccountSummary.getInstance(context).currentCard != null) {
                marketingTrackingData["product"] = AnalyticsTracker.getCreditCardProductCode(
                    AccountSummary.getInstance(
                        context
                    ).currentCard
                )
            }
            // Amount and tenor come from the first form, converted with toString.
            marketingTrackingData["loan_amount"] = cardBTForms[0].btAmount.toString()
            marketingTrackingData["tenor"] = cardBTForms[0].selectedInstalment.tenor.toString()
            marketingTrackingData["result_code"] = resultCode
            marketingTrackingData["service"] = "card_balance_transfer"
            AnalyticsTracker.sendMarketingData(
                context,
                refNo,
                "DL_CBT",
                "SUBMIT",
                marketingTrackingData
            )

            // Only R0000 counts as success. For example "R0004" shows the failure UI and logs
            // card_balance_transfer_fail, and an unknown code such as "R0002" leaves the layout
            // untouched yet also logs the fail events.
            if (resultCode == "R0000") {
                val trackingParams = ThankYouTrackingParams()
                AnalyticsTracker.logEventWithParams(
                    context,
                    "card_balance_transfer_thankyou",
                    "omc_card_balance_transfer_view",
                    trackingParams
                )

                AnalyticsTracker.logScreenEventWithParams(
                    this.activity,
                    "card_balance_transfer_thankyou",
                    "cdp_omc_card_bt",
                    "omc_card_bt_thankyou_view",
                    marketingTrackingData
                )
            } else {
                val trackingParams = FailTrackingParams()
                AnalyticsTracker.logEventWithParams(
                    context,
                    "card_balance_transfer_fail",
                    "omc_card_balance_transfer_view",
                    trackingParams
                )

                AnalyticsTracker.logScreenEventWithParams(
                    this.activity,
                    "card_balance_transfer_fail",
                    "cdp_omc_card_bt",
                    "omc_card_bt_thankyou_view",
                    marketingTrackingData
                )
            }
        }
        // Set outside the context check, so the reference number shows even when the analytics
        // block is skipped.
        requireBinding.tvCardBtRefNo.text = refNo
        requireBinding.btnCardBtDone.setOnClickListener {
            AnalyticsTracker.logEventWithParams(
                context,
                "card_balance_transfer_thankyou",
                "omc_card_balance_transfer_click",
                ClickTrackingParams(this)
            )

            // The click event is logged before tabs are re-enabled through the base class's
            // sharedData.
            sharedData.setTabEnabled(true)
        }
    }

    /**
     * Event parameters for the success view; step_count is fixed at "4" for both outcomes.
     */
    class ThankYouTrackingParams : HashMap<String, String>() {
        init {
            put("step_name", "thank you")
            put("step_count", "4")
        }
    }
    class FailTrackingParams : HashMap<String, String>() {
        init {
            put("step_name", "fail")
            put("step_count", "4")
        }
    }
    /**
     * Reads the button label through requireBinding, so it must be built while the view exists, as
     * it is inside the click listener.
     */
    class ClickTrackingParams(fragment: BalanceTransferThankYouFragment) : HashMap<String, String>() {
        init {
            put("click_text", fragment.requireBinding.btnCardBtDone.text.toString())
        }
    }
}
