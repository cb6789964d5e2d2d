/*
 * Lets the user pick credit cards to report lost ("L"), block for a period ("B") or unblock ("U"),
 * with the mode read from the "method" argument in onCreate. onViewCreated keeps only the
 * account's cards whose permission matches the mode and fills the card list; in report mode it
 * also fills the replacement-method list. Card toggles, replacement picks, the branch dialog and
 * date changes all end in updateSubmitButton, which decides whether confirm is enabled. On confirm
 * it logs analytics, builds a SubmitUpdateCardBlockCodesModel from the selection and passes it to
 * extraData.onSubmitUpdate. Selections are kept in fields so they outlive a recreated view.
 */
package com.caltania.projectPCL.lost_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.base.BaseFragment
import app.ui.binding.LostCardMainBinding
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.common.views.component.PclDatePicker
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.lost_card.model.ReplacementMethod
import com.caltania.projectPCL.lost_card.model.SubmitUpdateCardBlockCodesModel
import com.tsongkha.spinnerdatepicker.DatePicker
import com.valdenix.hcesdk.lostcard.LostCardView
import java.util.Calendar

class LostCardFragment2 : BaseFragment<LostCardView>(),
    CardSelectionAdapter.OnCardToggleListener,
    ReplacementMethodAdapter.OnReplacementMethodListener,
    PclDatePicker.DateChangeListener {

    companion object {
        /**
         * Stores the mode under "method", which onCreate reads back over the "L" default; a null
         * mode stays null there, so onResume logs nothing, the layout takes the report branch, and
         * no card passes the filter in onViewCreated.
         */
        fun newInstance(method: String?): LostCardFragment2 {
            val fragment = LostCardFragment2()
            fragment.arguments = bundleOf("method" to method)
            return fragment
        }
    }

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is only non-null
     * between those calls.
     */
    private val binding: LostCardMainBinding get() = _binding!!

    private var _binding: LostCardMainBinding? = null

    private lateinit var adapterCard: CardSelectionAdapter
    private lateinit var adapterReplacementMethod: ReplacementMethodAdapter
    /**
     * Built in onCreate with mail "M" at index 0 and branch pickup "P" at index 1; the branch
     * dialog writes to index 1 directly.
     */
    private lateinit var replacementMethods: ArrayList<ReplacementMethod>
    /**
     * The last method the user chose; it is passed to the adapter, used to preselect a branch in
     * the dialog and read on submit.
     */
    private var selectedReplacementMethod: ReplacementMethod? = null
    /**
     * Set only on submit and reapplied to the date picker when the view is rebuilt.
     */
    private var selectedDate: String? = null
    private var method: String? = "L"
    /**
     * The same list instance is handed to CardSelectionAdapter, so it holds the selection that
     * toggles, the physical-card check and submit all read.
     */
    private var selectedCreditCards = ArrayList<CreditCard>()

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference; any later access through binding throws.
        _binding = null
    }

    override fun onResume() {
        // One analytics view event per mode; any other value logs nothing.
        when (method) {
            "B" -> AnalyticsTracker.logContextEvent(activity,
                "block_or_report_card",
                "cdp_omc_report_lost_or_block_card",
                "omc_block_credit_card_view")
            "L" -> AnalyticsTracker.logContextEvent(activity,
                "block_or_report_card",
                "cdp_omc_report_lost_or_block_card",
                "omc_report_lost_card_view")
            "U" -> AnalyticsTracker.logContextEvent(activity,
                "block_or_report_card",
                "cdp_omc_report_lost_or_block_card",
                "omc_unblock_credit_card_view")
        }
        super.onResume()
    }

    override fun isVisibleOnScreen(): Boolean {
        return true
    }

    override fun onCardToggled(isSelected: Boolean, creditCard: CreditCard) {
        if (isSelected) {
            selectedCreditCards.add(creditCard)
        } else {
            // The range is fixed at the start, so the i < size check stops indexing past the end
            // once a removal shrinks the list, e.g. with two cards and a match at index 0 the size
            // drops to 1 and i = 1 is skipped.
            for (i in 0 until selectedCreditCards.size) {
                if (i < selectedCreditCards.size && selectedCreditCards[i].cardNo == creditCard.cardNo) {
                    selectedCreditCards.remove(creditCard)
                }
            }
        }
        // Only report mode shows the replacement section, and it is rechecked on every toggle
        // because a physical card may enter or leave the selection.
        if (method == "L") {
            if ((activity as LostCardActivity).hasPhysicalCard(selectedCreditCards)) {
                binding.replacementSelectTitle.visibility = View.VISIBLE
                binding.replacementMethodList.visibility = View.VISIBLE
            } else {
                binding.replacementSelectTitle.visibility = View.GONE
                binding.replacementMethodList.visibility = View.GONE
            }
        }
        updateSubmitButton()
    }

    /**
     * Works like a radio group: every item is compared with the pick, so only equal items stay
     * selected.
     */
    override fun onMethodSelected(replacementMethod: ReplacementMethod) {
        for (item in replacementMethods) {
            item.selected = item == replacementMethod
        }
        // Choosing branch pickup opens the dialog; the branch itself is set later by the dialog's
        // Done button, so the submit state computed below may still lack a branch.
        if (replacementMethod.type == "P") {
            showBranchPicker()
        }
        selectedReplacementMethod = replacementMethod
        adapterReplacementMethod.notifyDataSetChanged()
        updateSubmitButton()
    }

    /**
     * Confirm needs at least one card. In report mode with a physical card it also needs a
     * selected method that is mail, or pickup with a branch. In block mode it also needs a filled
     * date. Example: "L", one physical card, "P" selected with no branch gives disabled; switching
     * to "M" gives enabled.
     */
    private fun updateSubmitButton() {
        var enableSubmit = selectedCreditCards.isNotEmpty()
        if (method == "L") {
            // A physical card needs a chosen replacement method
            if ((activity as LostCardActivity).hasPhysicalCard(selectedCreditCards)) {
                // The condition is true for "M", or for "P" once a branch is set.
                if (!replacementMethods.any { it.selected && (it.type != "P" || it.branch != null) }) {
                    enableSubmit = false
                }
            }
        } else if (method == "B" && !binding.datePicker.isDateFilled) {
            // Block mode cannot submit until an expiry date is filled.
            enableSubmit = false
        }

        binding.confirmButton.isEnabled = enableSubmit
    }

    /**
     * Returns without a dialog when no branches are loaded or the fragment has no context; pickup
     * then stays selected without a branch, so submit stays disabled while a physical card is
     * selected.
     */
    private fun showBranchPicker() {
        val branches = GlobalResources.getInstance().cardPickupBranches?.takeIf { it.isNotEmpty() } ?: return
        val ctx = context ?: return
        // Defaults to the first branch; the loop moves it to the branch already stored on the
        // selected method, matching codes case-sensitively.
        var selectedIndex = 0
        AlertDialog.Builder(ctx, R.style.AlertDialogTheme).let {
            it.setTitle(getString(R.string.card_lost_report_replacement_method_choose_branch))
            val viewInflated = layoutInflater.inflate(R.layout.number_picker_dialog, null)

            it.setView(viewInflated)

            val picker = viewInflated.findViewById<NumberPicker>(R.id.dialog_number_picker)!!

            val branchValues = ArrayList<String>()

            for (i in branches.indices) {
                branchValues.add(branches[i].getLocalBranchName(ctx))
                if (selectedReplacementMethod != null
                    && selectedReplacementMethod?.branch != null
                    && branches[i].branchCode.equals(
                        selectedReplacementMethod?.branch?.branchCode, false)
                ) {
                    selectedIndex = i
                }
            }

            if (branchValues.size > 0) {
                // The picker indexes run 0 to size - 1, so three branches give values 0..2 that
                // line up with branchValues.
                picker.maxValue = (branchValues.size - 1)
            } else {
                picker.maxValue = 0
            }
            picker.minValue = 0
            picker.wrapSelectorWheel = false
            // NumberPicker needs at least maxValue - minValue + 1 displayed strings, which
            // branchValues supplies.
            picker.displayedValues = branchValues.toTypedArray()
            picker.value = selectedIndex
            // Done stores the chosen branch on the pickup item at index 1 and makes it the
            // selected method, then rechecks submit.
            it.setPositiveButton("Done") { _, _ ->
                replacementMethods[1].apply {
                    this.branch = branches[picker.value]
                }
                selectedReplacementMethod = replacementMethods[1]
                adapterReplacementMethod.notifyDataSetChanged()
                updateSubmitButton()
            }
            it.create().let { dialog ->
                dialog.setCancelable(false)
                // The dialog is not cancelable, so Done is its only way to close, and a branch is
                // always stored once it opens.
                dialog.show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Analytics event name for this view; it is set per mode and reused by the confirm click.
        var parameter: String? = ""

        when (method) {
            "B" -> {
                binding.selectTitle.text = getString(R.string.card_lost_choose_card_block)
                parameter = "block_card_view"
                binding.replacementSelectTitle.visibility = View.GONE
                binding.replacementMethodList.visibility = View.GONE
                binding.blockPeriodLayout.visibility = View.VISIBLE
                host.navigateTo(this, getString(R.string.card_lost_title_block))
                binding.reminderText.text = getString(R.string.card_lost_notes_block)
            }

            "U" -> {
                binding.selectTitle.text = getString(R.string.card_lost_choose_card_unblock)
                parameter = "unblock_card_view"
                binding.replacementSelectTitle.visibility = View.GONE
                binding.replacementMethodList.visibility = View.GONE
                binding.blockPeriodLayout.visibility = View.GONE
                host.navigateTo(this, getString(R.string.card_lost_title_unblock))
                binding.reminderText.text = getString(R.string.card_lost_notes_unblock)
            }

            else -> {
                binding.selectTitle.text =
                    getString(R.string.card_lost_choose_card_report)
                parameter = "report_lost_card_view"
                binding.blockPeriodLayout.visibility = View.GONE
                // The selection may carry over from an earlier view of this fragment, so the
                // replacement section's visibility is decided from it here too.
                if ((activity as LostCardActivity).hasPhysicalCard(selectedCreditCards)) {
                    binding.replacementSelectTitle.visibility = View.VISIBLE
                    binding.replacementMethodList.visibility = View.VISIBLE
                } else {
                    binding.replacementSelectTitle.visibility = View.GONE
                    binding.replacementMethodList.visibility = View.GONE
                }
                host.navigateTo(this, getString(R.string.card_lost_title_report))
                binding.reminderText.text = getString(R.string.card_lost_notes_report)
                // The replacement adapter is only created in report mode, so the method list and
                // branch dialog are only reachable there.
                adapterReplacementMethod =
                    ReplacementMethodAdapter(replacementMethods, selectedReplacementMethod, this@LostCardFragment2)
                binding.replacementMethodList.layoutManager = LinearLayoutManager(view.context)
                binding.replacementMethodList.adapter = adapterReplacementMethod
                adapterReplacementMethod.notifyDataSetChanged()
                replacementMethods[0].selected
            }
        }

        // Logs the screen as step 1 under the mode's event name.
        AnalyticsTracker.logEventWithParams(context,
            "block_or_report_card",
            parameter,
            HashMap<String, String>().apply {
                put("step_count", "1")
            })

        val creditCardList: ArrayList<CreditCard> = ArrayList()

        // Without a card list the screen shows an empty list and confirm stays disabled.
        if (AccountSummary.getInstance(context).personalCreditCards.creditCards != null) {
            for (creditCard in AccountSummary.getInstance(context).personalCreditCards.creditCards) {

                // Each card is kept only if its permission for the current mode allows it; unknown
                // modes keep none.
                val applicable = when (method) {
                    "L" -> {
                        creditCard.permissions.cardLossAllowed
                    }
                    "U" -> {
                        creditCard.permissions.cardUnblockingAllowed
                    }
                    "B" -> {
                        val blockingAllowed = creditCard.permissions.cardTempBlockingAllowed
                        // The range runs from today to today plus the card's cardBlockingMaxDays,
                        // e.g. 30 allows dates up to 30 days ahead; as this runs per card, the
                        // last card in the list sets the range.
                        binding.datePicker.minDate = Calendar.getInstance()
                        val maxCal = Calendar.getInstance()
                        maxCal.add(
                            Calendar.DATE,
                            creditCard.permissions.cardBlockingMaxDays
                        )
                        binding.datePicker.maxDate = maxCal
                        binding.datePicker.setDatePickerListener(this)
                        blockingAllowed
                    }
                    else -> {
                        false
                    }
                }
                if (applicable) {
                    creditCardList.add(creditCard)
                }

            }
        }
        // Restores the date saved on an earlier submit.
        selectedDate?.let {
            binding.datePicker.setDate(selectedDate!!)
        }
        // The adapter shares selectedCreditCards, so selections survive a rebuilt list.
        adapterCard = CardSelectionAdapter(
            creditCardList,
            selectedCreditCards,
            this@LostCardFragment2
        )
        binding.cardList.layoutManager = LinearLayoutManager(view.context)
        binding.cardList.addItemDecoration(
            DividerItemDecoration(
                view.context,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.cardList.adapter = adapterCard
        adapterCard.notifyDataSetChanged()

        binding.confirmButton.setOnClickListener {
            // Click event name for the mode; it stays null for any other mode, and then no click
            // event is logged.
            var omnClick: String? = null

            AnalyticsTracker.logEventWithParams(context,
                "block_or_report_card",
                parameter,
                HashMap<String, String>().apply {
                    put("step_count", "1")
                    put("click_text", binding.confirmButton.text.toString())
                })


            when (method) {
                "B" -> {
                    omnClick = "omc_block_credit_card_click"
                }
                "L" -> {
                    omnClick = "omc_report_lost_card_click"
                }
                "U" -> {
                    omnClick = "omc_unblock_credit_card_click"
                }

            }

            omnClick?.let {
                AnalyticsTracker.logActivityEventWithParams(activity,
                    "block_or_report_card",
                    "cdp_omc_report_lost_or_block_card",
                    it,
                    hashMapOf<String, String>().also {
                        // Product codes are only attached when some card is selected.
                        if (selectedCreditCards.isNotEmpty()) {
                            it["product"] =
                                AnalyticsTracker.buildProductCodes(selectedCreditCards)
                        }
                    })
            }

            val cardNos = ArrayList<String>().also {
                for (card in selectedCreditCards) {
                    it.add(card.cardNo.toString())
                }
            }
            var replaceCardType: String? = null
            var branchCode: String? = null
            // Replacement type and branch are sent only when a physical card is selected;
            // otherwise both stay null.
            if ((activity as LostCardActivity).hasPhysicalCard(selectedCreditCards)) {
                replaceCardType = selectedReplacementMethod?.type
                branchCode = selectedReplacementMethod?.branch?.branchCode
            }

            // Only block mode sends an expiry date.
            val blockExpiry = if (method == "B") {
                binding.datePicker.getDateString()
            } else {
                null
            }
            val model = SubmitUpdateCardBlockCodesModel(method, replaceCardType, branchCode, blockExpiry, cardNos)
            // Keep the picked date so it is restored when the view is recreated
            if (_binding?.datePicker?.getDateString() != null) {
                selectedDate = binding.datePicker.getDateString()
            }
            // Hands the request to the host data object for submission.
            extraData.onSubmitUpdate(model)
        }

        // Sets the initial state: with no selection, confirm starts disabled.
        updateSubmitButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the "L" default with the passed mode, even when that mode is null.
        arguments?.let {
            method = it.getString("method")
        }

        val replaceMail = getString(R.string.card_lost_report_replacement_method_mail)
        val replaceMailRemark = getString(R.string.card_lost_report_replacement_method_mail_remark)
        val replaceBranch = getString(R.string.card_lost_report_replacement_method_branch)
        // Recreated on each onCreate, so any branch stored earlier is not kept on a new fragment
        // instance.
        replacementMethods = arrayListOf(
            ReplacementMethod("M", replaceMail, replaceMailRemark),
            ReplacementMethod("P", replaceBranch)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without attaching; the fragment framework adds the returned root to the
        // container.
        _binding = LostCardMainBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun isToolbarVisible(): Boolean {
        return true
    }

    /**
     * A new date may fill the block period, so submit is rechecked.
     */
    override fun onDateChanged(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        updateSubmitButton()
    }


}
