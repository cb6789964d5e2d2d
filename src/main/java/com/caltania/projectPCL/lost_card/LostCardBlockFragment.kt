/*
 * Shows a confirmation step for blocking, unblocking or reporting lost cards, then submits the
 * request. onCreate unpacks the request model passed by newInstance and resolves its card numbers
 * to CreditCard objects. onViewCreated uses the model's block type to pick the title, notes and
 * visible sections, fills the card list and the optional replacement-method list, and wires the
 * confirm button. Confirming logs analytics, dismisses through the host and posts the model as an
 * encrypted JSON request. The response goes to sharedData, or a network failure is shown, with
 * host.onReset called in both cases. Screen views are logged in onResume for each block type.
 */
package com.caltania.projectPCL.lost_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.Request
import com.android.volley.Response
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.lost_card.model.BlockCodesResponse
import com.caltania.projectPCL.lost_card.model.ReplacementMethod
import com.caltania.projectPCL.lost_card.model.SubmitUpdateCardBlockCodesModel
import com.caltania.projectPCL.main.models.CardPickupBranch
import com.valdenix.hcesdk.lostcard.LostCardView
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.base.BaseFragment
import app.ui.binding.LostCardConfirmBinding as LostCardBinding
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager

class LostCardBlockFragment : BaseFragment<LostCardView>() {

    /**
     * Assigned only in the report branch of onViewCreated when the activity reports a physical
     * card. Reading it on any other path throws UninitializedPropertyAccessException.
     */
    private lateinit var replacementMethods: ArrayList<ReplacementMethod>

    private var _binding: LostCardBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView, and using it outside that window
     * throws NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * The request sent on confirm. It is null when there are no arguments or no parcelable under
     * DATA_MODEL; then onViewCreated takes the report branch, onResume logs nothing, and null is
     * handed to the request.
     */
    private var model: SubmitUpdateCardBlockCodesModel? = null

    private lateinit var adapterCard: CardSelectionAdapter
    private var replacementAdapter: ReplacementMethodAdapter? = null

    /**
     * Cards shown in the list and used for analytics product codes. They are filled once in
     * onCreate from the model's card numbers.
     */
    private val selectedCards: ArrayList<CreditCard> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            model = it.getParcelable(DATA_MODEL) as SubmitUpdateCardBlockCodesModel?
        }

        // Each card number is matched against the personal credit cards by comparing the string
        // form of cardNo. Unmatched numbers are skipped, and a number listed twice adds its card
        // twice. Example: cardNos ["123", "456"] with only card 123 on the account gives one
        // selected card.
        model?.cardNos?.let { cardNos ->
            for (cardNo in cardNos) {
                val personalCreditCards = AccountSummary.getInstance(context).personalCreditCards.creditCards
                for (creditCard in personalCreditCards) {
                    if (creditCard.cardNo.toString() == cardNo) {
                        selectedCards.add(creditCard)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LostCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun isBackAllowed(): Boolean {
        return true
    }

    override fun isBackAllowedByDefault(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()

        // Logs one screen view per block type, with product codes only when cards were resolved. A
        // null or unrecognised blockType logs nothing.
        when (model?.blockType) {
            "L" -> {
                val tealiumEventData = HashMap<String, String>()
                if (selectedCards.isNotEmpty()) {
                    tealiumEventData["product"] = AnalyticsTracker.getCreditCardProductCodes(selectedCards)
                }
                AnalyticsTracker.logScreenEventWithParams(
                    activity,
                    "block_or_report_card",
                    "cdp_omc_report_lost_or_block_card",
                    "omc_report_lost_card_confirm_view",
                    tealiumEventData)
            }

            "B" -> {
                val tealiumEventData = HashMap<String, String>()
                if (selectedCards.isNotEmpty()) {
                    tealiumEventData["product"] = AnalyticsTracker.getCreditCardProductCodes(selectedCards)
                }
                AnalyticsTracker.logScreenEventWithParams(
                    activity,
                    "block_or_report_card",
                    "cdp_omc_report_lost_or_block_card",
                    "omc_block_credit_card_confirm_view",
                    tealiumEventData)
            }

            "U" -> {
                val tealiumEventData = HashMap<String, String>()
                if (selectedCards.isNotEmpty()) {
                    tealiumEventData["product"] = AnalyticsTracker.getCreditCardProductCodes(selectedCards)
                }
                AnalyticsTracker.logScreenEventWithParams(
                    activity,
                    "block_or_report_card",
                    "cdp_omc_report_lost_or_block_card",
                    "omc_unblock_credit_card_confirm_view",
                    tealiumEventData)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var actionName = ""

        // The block type drives the layout. "B" shows the block period with the expiry date, and
        // "U" hides every optional section. Anything else, including "L" and a null model, is
        // handled as a lost-card report.
        when (model?.blockType) {
            "B" -> {
                actionName = "block_card_view"
                binding.lostCardReplacementSelectTitle.visibility = View.GONE
                binding.lostCardReplacementMethodList.visibility = View.GONE
                binding.lostCardBlockPeriodView.visibility = View.VISIBLE

                host.onFragmentResult(this, getString(R.string.card_lost_title_block))

                // The picker shows the model's expiry date and is then disabled, so this screen
                // only displays it.
                binding.pclDatePicker.setDate(model?.expiryDate)
                binding.pclDatePicker.setPickerEnabled(false)
                binding.lostCardReminderTextView.setText(getText(R.string.card_lost_confirm_notes_block))
            }

            "U" -> {
                actionName = "unblock_card_view"
                binding.lostCardReplacementSelectTitle.visibility = View.GONE
                binding.lostCardReplacementMethodList.visibility = View.GONE
                binding.lostCardBlockPeriodView.visibility = View.GONE

                host.onFragmentResult(this, getString(R.string.card_lost_title_unblock))

                binding.lostCardReminderTextView.setText(getString(R.string.card_lost_confirm_notes_unblock))
            }

            else -> {
                actionName = "report_lost_card_view"
                binding.lostCardBlockPeriodView.visibility = View.GONE

                host.onFragmentResult(this, getString(R.string.card_lost_title_report));
                binding.lostCardReminderTextView.setText(getText(R.string.card_lost_confirm_notes_report));

                // Requires the host activity to be LostCardActivity, or the cast throws
                // ClassCastException. The replacement section is made visible only when at least
                // one selected card is physical.
                if ((activity as LostCardActivity).hasPhysicalCard(selectedCards)) {
                    binding.lostCardReplacementSelectTitle.visibility = View.VISIBLE
                    binding.lostCardReplacementMethodList.visibility = View.VISIBLE

                    // A reissue type of "P" builds a single branch entry. Any other value,
                    // including null, builds a single mail entry.
                    if (model?.reissueType == "P") {
                        var branchPickUp: CardPickupBranch? = null
                        // The !! throws if the branch list was never loaded. The loop keeps the
                        // last case-sensitive code match, and branchPickUp stays null when no
                        // branch matches.
                        val branches = GlobalResources.getInstance().cardPickupBranches!!
                        for (branch in branches) {
                            if (branch.branchCode.equals(model?.reissueBranchCode, false)) {
                                branchPickUp = branch
                            }
                        }
                        replacementMethods = arrayListOf(ReplacementMethod("P",
                            getString(R.string.card_lost_report_replacement_method_branch), null, branchPickUp))
                    } else {
                        replacementMethods = arrayListOf(ReplacementMethod("M",
                            getString(R.string.card_lost_report_replacement_method_mail),
                            getString(R.string.card_lost_report_replacement_method_mail_remark)))
                    }

                    replacementAdapter = ReplacementMethodAdapter(replacementMethods, null, null, false)
                    binding.lostCardReplacementMethodList.layoutManager = LinearLayoutManager(view.context)
                    binding.lostCardReplacementMethodList.adapter = replacementAdapter
                    replacementAdapter?.notifyDataSetChanged()
                }
            }
        }

        val logEventData = HashMap<String, String>()
        // step_count 1 marks this screen's view. The confirm click below logs step 2 under the
        // same actionName.
        logEventData["step_count"] = "1"
        AnalyticsTracker.logEventWithParams(
            context,
            "block_or_report_card",
            actionName,
            logEventData)

        // Lists the cards resolved in onCreate. An empty list shows nothing, but confirm still
        // submits the model.
        adapterCard = CardSelectionAdapter(selectedCards, null, null, false)
        binding.lostCardList.layoutManager = LinearLayoutManager(view.context)
        binding.lostCardList.addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL))
        binding.lostCardList.adapter = adapterCard
        adapterCard.notifyDataSetChanged()

        binding.confirmButton.setOnClickListener {
            val tealiumEventData = HashMap<String, String>()
            tealiumEventData["step_count"] = "2"
            tealiumEventData["click_text"] = binding.confirmButton.text.toString()
            AnalyticsTracker.logEventWithParams(
                context,
                "block_or_report_card",
                actionName,
                tealiumEventData
            )

            val tealiumViewEventData = HashMap<String, String>()
            // Same per-type logging as onResume, but with click event names. Other block types log
            // nothing here.
            when (model?.blockType) {
                "L" -> {
                    if (selectedCards.isNotEmpty()) {
                        tealiumViewEventData["product"] = AnalyticsTracker.getCreditCardProductCodes(selectedCards)
                    }
                    AnalyticsTracker.logScreenEventWithParams(
                        activity,
                        "block_or_report_card",
                        "cdp_omc_report_lost_or_block_card",
                        "omc_report_lost_card_confirm_click",
                        tealiumViewEventData)
                }

                "B" -> {
                    if (selectedCards.isNotEmpty()) {
                        tealiumViewEventData["product"] = AnalyticsTracker.getCreditCardProductCodes(selectedCards)
                    }
                    AnalyticsTracker.logScreenEventWithParams(
                        activity,
                        "block_or_report_card",
                        "cdp_omc_report_lost_or_block_card",
                        "omc_block_credit_card_confirm_click",
                        tealiumViewEventData)
                }

                "U" -> {
                    if (selectedCards.isNotEmpty()) {
                        tealiumViewEventData["product"] = AnalyticsTracker.getCreditCardProductCodes(selectedCards)
                    }
                    AnalyticsTracker.logScreenEventWithParams(
                        activity,
                        "block_or_report_card",
                        "cdp_omc_report_lost_or_block_card",
                        "omc_unblock_credit_card_confirm_click",
                        tealiumViewEventData)
                }
            }

            // The host is dismissed before the request is queued. Both callbacks call host.onReset
            // first, then either pass the response to sharedData or show the network failure.
            host.dismiss()
            NetworkManager.getInstance(context).addToRequestQueue(EncryptedJsonRequest(Request.Method.POST,
                model, NetworkManager.buildUrl("mobilebanking/submitUpdateCardBlockCodes"),
                BlockCodesResponse::class.java, Response.Listener { response: BlockCodesResponse ->
                    host.onReset()
                    sharedData.onBlockCodesResult(response)
                }, Response.ErrorListener {
                    host.onReset()
                    NetworkManager.getInstance(context).showNetworkFailure()
                }))
        }
    }

    companion object {
        private const val DATA_MODEL: String = "model"

        /**
         * Stores the model under DATA_MODEL so onCreate can read it back. Creating the fragment
         * without this factory leaves model null.
         */
        fun newInstance(model: SubmitUpdateCardBlockCodesModel): LostCardBlockFragment = LostCardBlockFragment().apply {
            arguments = bundleOf(DATA_MODEL to model)
        }
    }
}
