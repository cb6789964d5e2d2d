/*
 * Shows a confirmation screen that blocks, unblocks or reports a lost credit card. onCreate reads
 * a SubmitUpdateCardBlockCodesModel from the arguments and collects the matching CreditCard
 * objects from AccountSummary. onViewCreated uses the model's blockType to set up the layout, logs
 * analytics step 1 and fills the card list. Tapping the confirm button logs step 2 and a CDP
 * event, then posts the model to submitUpdateCardBlockCodes and passes a successful response to
 * extraData.onBlockCodesResult. The fragment should be created through newInstance, because
 * onCreate reads the model under the "model" key.
 */
package com.caltania.projectPCL.lost_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.base.BaseFragment
import app.network.EncryptedJsonRequest
import app.network.NetworkManager
import app.ui.binding.LostCardConfirmBinding
import com.android.volley.Request
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.lost_card.model.BlockCodesResponse
import com.caltania.projectPCL.lost_card.model.ReplacementMethod
import com.caltania.projectPCL.lost_card.model.SubmitUpdateCardBlockCodesModel
import com.caltania.projectPCL.main.models.CardPickupBranch
import com.valdenix.hcesdk.lostcard.LostCardView

class LostCardFragment : BaseFragment<LostCardView>() {

    private var _binding: LostCardConfirmBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Stays null if the fragment was created without a "model" argument. In that case cards stays
     * empty and onViewCreated falls through to the report-lost layout.
     */
    private var submitModel: SubmitUpdateCardBlockCodesModel? = null
    private lateinit var adapterCard: CardSelectionAdapter
    /**
     * Assigned only in the report branch when a physical card is present. Reading it on any other
     * path would throw UninitializedPropertyAccessException.
     */
    private lateinit var replacementMethods: ArrayList<ReplacementMethod>
    private var replacementAdapter: ReplacementMethodAdapter? = null

    /**
     * Filled once in onCreate, ordered by the model's cardNos and then by account-summary order.
     * If a number appears twice in cardNos, its card is added twice.
     */
    private val cards = ArrayList<CreditCard>()

    override fun isToolbarVisible(): Boolean = true

    override fun isVisibleOnScreen(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            submitModel = getParcelable("model")
        }

        if (submitModel != null) {
            submitModel?.cardNos?.let {
                for (cardNo in it) {
                    // Matches by the string form of card.cardNo, so a cardNo that prints as "4123"
                    // matches only the exact string "4123" in the model.
                    AccountSummary.getInstance(context).personalCreditCards.creditCards.forEach { card ->
                        if (card.cardNo.toString() == cardNo) {
                            cards.add(card)
                        }
                    }
                }
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LostCardConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set up text and visibility in different process
        var buttonEvent = ""
        // "B" sets up blocking and "U" sets up unblocking. Every other value, including "L" and
        // null, gets the report-lost layout. The click handler and onResume act only on "B", "L"
        // and "U".
        when (submitModel?.blockType) {
            "B" -> {
                buttonEvent = "block_card_view"
                binding.lostCardReplacementSelectTitle.visibility = View.GONE
                binding.lostCardReplacementMethodList.visibility = View.GONE
                binding.lostCardBlockPeriodView.visibility = View.VISIBLE
                host.navigateTo(this, getString(R.string.card_lost_title_block))

                binding.pclDatePicker.apply {
                    // Shows the model's expiry date with the picker disabled, so the block period
                    // is displayed but cannot be changed here.
                    setDate(submitModel?.expiryDate)
                    setPickerEnabled(false)
                }
                binding.lostCardReminderTextView.text = getText(R.string.card_lost_confirm_notes_block)
            }
            "U" -> {
                buttonEvent = "unblock_card_view"
                binding.lostCardReplacementSelectTitle.visibility = View.GONE
                binding.lostCardReplacementMethodList.visibility = View.GONE
                binding.lostCardBlockPeriodView.visibility = View.GONE
                host.navigateTo(this, getString(R.string.card_lost_title_unblock))

                binding.lostCardReminderTextView.text = getString(R.string.card_lost_confirm_notes_unblock)
            }
            else -> {
                buttonEvent = "report_lost_card_view"
                binding.lostCardBlockPeriodView.visibility = View.GONE
                host.navigateTo(this, getString(R.string.card_lost_title_report))

                binding.lostCardReminderTextView.text = getText(R.string.card_lost_confirm_notes_report)
                // The replacement title and list are made visible only when LostCardActivity
                // reports a physical card among the selected cards. Otherwise their visibility is
                // left as the layout sets it.
                if ((activity as LostCardActivity).hasPhysicalCard(cards)) {
                    binding.lostCardReplacementSelectTitle.visibility = View.VISIBLE
                    binding.lostCardReplacementMethodList.visibility = View.VISIBLE

                    // reissueType "P" yields a single entry with code "P" carrying the matched
                    // pickup branch. Any other value, including null, yields a single "M" mail
                    // entry with its remark.
                    if (submitModel?.reissueType == "P") {
                        var branch: CardPickupBranch? = null
                        // The loop does not break, so if several branches share the code the last
                        // match wins. The comparison is case-sensitive, and branch stays null when
                        // nothing matches.
                        for (branchFetched in GlobalResources.getInstance().cardPickupBranches) {
                            if (branchFetched.branchCode.equals(submitModel?.reissueBranchCode, ignoreCase = false)) {
                                branch = branchFetched
                            }
                        }
                        replacementMethods = arrayListOf(
                                ReplacementMethod(
                                        "P",
                                        getString(R.string.card_lost_report_replacement_method_branch),
                                        "", branch
                                )
                        )
                    } else {
                        replacementMethods = arrayListOf(
                                ReplacementMethod(
                                        "M",
                                        getString(R.string.card_lost_report_replacement_method_mail),
                                        getString(R.string.card_lost_report_replacement_method_mail_remark)
                                )
                        )
                    }
                    // The list always holds exactly one method, the one already chosen in the
                    // model, so the adapter only displays it.
                    replacementAdapter = ReplacementMethodAdapter(replacementMethods, null, null, false)
                    binding.lostCardReplacementMethodList.layoutManager = LinearLayoutManager(view.context)
                    binding.lostCardReplacementMethodList.adapter = replacementAdapter
                    replacementAdapter?.notifyDataSetChanged()
                }
            }
        }

        // Step 1 is logged once for each view creation, using the event name chosen in the when
        // block above.
        val extraParams: MutableMap<String, String> = HashMap()
        extraParams["step_count"] = "1"
        AnalyticsTracker.logEventWithParams(context, "block_or_report_card", buttonEvent, extraParams)

        adapterCard = CardSelectionAdapter(cards, null, null, false)
        binding.lostCardList.layoutManager = LinearLayoutManager(view.context)
        // Each onViewCreated inflates a new RecyclerView, so the divider is added only once per
        // list.
        binding.lostCardList.addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL))
        binding.lostCardList.adapter = adapterCard
        adapterCard.notifyDataSetChanged()

        // The handler reads submitModel and cards when tapped, so it uses whatever onCreate
        // loaded.
        binding.confirmButton.setOnClickListener {
            val extraParams: MutableMap<String, String> = HashMap()
            extraParams["step_count"] = "2"
            extraParams["click_text"] = binding.confirmButton.text.toString()
            AnalyticsTracker.logEventWithParams(context, "block_or_report_card", buttonEvent, extraParams)
            when (submitModel?.blockType) {
                "B" -> {
                    val productParams: MutableMap<String, String> = HashMap()
                    // The product parameter is omitted when no cards matched, so the CDP event is
                    // still sent with an empty map.
                    if (!cards.isEmpty()) {
                        productParams["product"] = AnalyticsTracker.buildProductCodes(cards)
                    }
                    AnalyticsTracker.logCdpEventWithParams(activity, "block_or_report_card", "cdp_omc_report_lost_or_block_card", "omc_block_credit_card_confirm_click", productParams)
                }
                "L" -> {
                    val productParams: MutableMap<String, String> = HashMap()
                    if (!cards.isEmpty()) {
                        productParams["product"] = AnalyticsTracker.buildProductCodes(cards)
                    }
                    AnalyticsTracker.logCdpEventWithParams(activity, "block_or_report_card", "cdp_omc_report_lost_or_block_card", "omc_report_lost_card_confirm_click", productParams)
                }
                "U" -> {
                    val productParams: MutableMap<String, String> = HashMap()
                    if (!cards.isEmpty()) {
                        productParams["product"] = AnalyticsTracker.buildProductCodes(cards)
                    }
                    AnalyticsTracker.logCdpEventWithParams(activity, "block_or_report_card", "cdp_omc_report_lost_or_block_card", "omc_unblock_credit_card_confirm_click", productParams)
                }
            }

            // host state is cleared before the request is queued. Both callbacks below then call
            // hideProgress, so the progress indicator is dismissed on success and on failure.
            host.clearState()
            // submitModel is sent as the encrypted JSON body and the reply is parsed into
            // BlockCodesResponse. Success forwards the response to extraData, and failure shows
            // the shared network error.
            NetworkManager.getInstance(context).addToQueue(
                EncryptedJsonRequest<BlockCodesResponse>(Request.Method.POST, submitModel,
                    NetworkManager.buildUrl("mobilebanking/submitUpdateCardBlockCodes"), BlockCodesResponse::class.java,
                    { response ->
                        host.hideProgress()
                        extraData.onBlockCodesResult(response)
                    },
                    { error ->
                        host.hideProgress()
                        NetworkManager.getInstance(context).showNetworkError()
                    })
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the CDP view event is logged again each time the user comes
        // back to this screen. The step 1 event in onViewCreated is not repeated on resume.
        when (submitModel?.blockType) {
            "B" -> {
                val productParams: MutableMap<String, String> = HashMap()
                if (!cards.isEmpty()) {
                    productParams["product"] = AnalyticsTracker.buildProductCodes(cards)
                }
                AnalyticsTracker.logCdpEventWithParams(activity, "block_or_report_card", "cdp_omc_report_lost_or_block_card", "omc_block_credit_card_confirm_view", productParams)
            }
            "L" -> {
                val productParams: MutableMap<String, String> = HashMap()
                if (!cards.isEmpty()) {
                    productParams["product"] = AnalyticsTracker.buildProductCodes(cards)
                }
                AnalyticsTracker.logCdpEventWithParams(activity, "block_or_report_card", "cdp_omc_report_lost_or_block_card", "omc_report_lost_card_confirm_view", productParams)
            }
            "U" -> {
                val productParams: MutableMap<String, String> = HashMap()
                if (!cards.isEmpty()) {
                    productParams["product"] = AnalyticsTracker.buildProductCodes(cards)
                }
                AnalyticsTracker.logCdpEventWithParams(activity, "block_or_report_card", "cdp_omc_report_lost_or_block_card", "omc_unblock_credit_card_confirm_view", productParams)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding drops references to the destroyed view while the fragment instance
        // may still be kept.
        _binding = null
    }

    companion object {
        /**
         * Stores the model under "model", which is the key onCreate reads with getParcelable.
         */
        fun newInstance(model: SubmitUpdateCardBlockCodesModel) = LostCardFragment().apply {
            arguments = bundleOf("model" to model)
        }
    }
}
