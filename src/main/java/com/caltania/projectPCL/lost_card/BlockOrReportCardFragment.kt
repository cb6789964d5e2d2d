/*
 * Lets the user pick credit cards to block temporarily, report lost or unblock, chosen by the
 * action code "B", "L" or "U" passed as the "method" argument, and hands the choice on as a
 * SubmitUpdateCardBlockCodesModel. onCreate reads the code and builds the mail and branch
 * replacement options. onViewCreated then lays out the screen for that code, lists only cards
 * whose permissions allow the action, and makes this fragment the listener of both adapters. Card
 * toggles, replacement choices, branch picks and date picks update the selection fields and then
 * call updateSubmitButton, which decides whether confirm is enabled. On confirm, onSubmitClicked
 * logs analytics and passes the model to sharedData.onSubmitUpdate.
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
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.common.views.component.PclDatePicker
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.lost_card.model.ReplacementMethod
import com.caltania.projectPCL.lost_card.model.SubmitUpdateCardBlockCodesModel
import com.caltania.projectPCL.main.models.CardPickupBranch
import com.tsongkha.spinnerdatepicker.DatePicker
import com.valdenix.hcesdk.lostcard.LostCardView
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.binding.LostCardMainBinding
import java.util.Calendar

class BlockOrReportCardFragment : BaseFragment<LostCardView>(), CardSelectionAdapter.OnCardToggleListener,
    ReplacementMethodAdapter.OnReplacementMethodListener, PclDatePicker.OnDatePickedListener {
    companion object {
        /**
         * Stores the action code under "method"; onCreate reads it back under the same key, so the
         * two must match.
         */
        fun newInstance(method: String) = BlockOrReportCardFragment().apply {
            arguments = bundleOf("method" to method)
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding may only be read while the view
     * exists; the getter throws otherwise.
     */
    private var _binding: LostCardMainBinding? = null

    private val binding: LostCardMainBinding
        get() = _binding!!

    /**
     * Built in onCreate in a fixed order, mail at index 0 and branch at index 1; onBranchPicked
     * relies on the branch option sitting at index 1.
     */
    private lateinit var replacementMethods: ArrayList<ReplacementMethod>
    private lateinit var adapterCard: CardSelectionAdapter
    private lateinit var adapterReplacementMethod: ReplacementMethodAdapter
    /**
     * Defaults to "L"; onCreate overwrites it with the "method" argument, which becomes null if
     * arguments exist without that key, a value no when branch below matches.
     */
    private var actionType: String? = "L"
    /**
     * Lives on the fragment rather than the view, so the selection outlives a destroyed and
     * recreated view; the same list is handed to CardSelectionAdapter.
     */
    private val selectedCards = ArrayList<CreditCard>()
    private var selectedMethod : ReplacementMethod? = null
    /**
     * Date from the last submit; onViewCreated puts it back into the date picker when the view is
     * built again.
     */
    private var selectedDate : String? = null

    override fun isBackAllowedByDefault(): Boolean = true

    override fun isBackAllowed(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the "method" entry is read; without any arguments the default "L" stays.
        arguments?.let {
            actionType = it.getString("method")
        }
        // The mail option "M" carries a remark; the branch option "P" gets its branch only after
        // the user picks one in showBranchPicker.
        val mail = ReplacementMethod(
            "M",
            getString(R.string.card_lost_report_replacement_method_mail),
            getString(R.string.card_lost_report_replacement_method_mail_remark)
        )
        val branch = ReplacementMethod(
            "P",
            getString(R.string.card_lost_report_replacement_method_branch)
        )
        replacementMethods = arrayListOf(mail, branch)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LostCardMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to release the view
        // hierarchy.
        _binding = null
    }

    override fun onCardToggled(selected: Boolean, creditCard: CreditCard) {

        if (selected) {
            selectedCards.add(creditCard)
        } else {
            // remove the card when a selected card has the same card number
            for (i in selectedCards.indices) {
                // The index range is fixed when the loop starts but remove shrinks the list, so
                // this check keeps selectedCards[i] in range; a match by card number leads to
                // remove of the passed object, which goes through equals.
                if (i < selectedCards.size) {
                    if (selectedCards[i].cardNo.equals(creditCard.cardNo)) {
                        selectedCards.remove(creditCard)
                    }
                }

            }
        }

        // Replacement is offered only when reporting lost, and only while
        // LostCardActivity.hasPhysicalCard finds a physical card among the selected ones.
        if (actionType == "L") {
            // check is physical card is selected
            if ((activity as LostCardActivity).hasPhysicalCard(selectedCards)) {
                binding.lostCardReplacementSelectTitle.visibility = View.VISIBLE
                binding.lostCardReplacementMethodList.visibility = View.VISIBLE
            } else {
                binding.lostCardReplacementSelectTitle.visibility = View.GONE
                binding.lostCardReplacementMethodList.visibility = View.GONE
            }
        }
        updateSubmitButton()
    }

    override fun onMethodSelected(replacementMethod: ReplacementMethod) {
        // Makes the options mutually exclusive: only the option equal to the tapped one keeps
        // selected set.
        for (option in replacementMethods) {
            option.selected = option == replacementMethod
        }
        // The dialog returns later, so selectedMethod is set below before any branch exists; if
        // none was picked before, the branch stays null and updateSubmitButton keeps confirm
        // disabled for a physical card.
        if (replacementMethod.type == "P") {
            showBranchPicker()
        }
        selectedMethod = replacementMethod
        adapterReplacementMethod.notifyDataSetChanged()
        updateSubmitButton()

    }

    private fun showBranchPicker() {
        val branches = GlobalResources.getInstance().cardPickupBranches

        // With no branch list or an empty one, no dialog opens and the branch option is selected
        // without a branch.
        branches?.takeIf { it.isNotEmpty() }?.let {
            val context = this.context
            if (context != null) {
                val builder = AlertDialog.Builder(
                    context,
                    R.style.AlertDialogTheme
                )
                builder.setTitle(getString(R.string.card_lost_report_replacement_method_choose_branch))
                val inflater = layoutInflater
                val dialogLayout = inflater.inflate(R.layout.number_picker_dialog, null)
                builder.setView(dialogLayout)
                val picker = dialogLayout.findViewById<NumberPicker>(R.id.dialog_number_picker)

                val names = ArrayList<String>()
                // Index of the branch chosen earlier, matched by branch code, so reopening the
                // picker starts on it; with no earlier choice it stays 0. For example, with three
                // branches and the second picked before, the wheel opens at 1.
                var previous = 0
                for (i in it.indices) {
                    names.add(it[i].getLocalBranchName(context))
                    if (selectedMethod != null && selectedMethod?.branch != null) {
                        if (it[i].branchCode.equals(selectedMethod?.branch?.branchCode)) {
                            previous = i
                        }
                    }
                }

                if (names.size > 0) {
                    // The picker's range 0 to names.size - 1 equals the indices of branches, which
                    // onBranchPicked uses directly.
                    picker.maxValue = names.size - 1
                } else {
                    picker.maxValue = 0
                }
                picker.minValue = 0
                picker.wrapSelectorWheel = false
                picker.displayedValues = names.toTypedArray()
                picker.value = previous
                builder.setPositiveButton("Done") { dialog, which ->
                    onBranchPicked(
                        it,
                        picker
                    )
                }
                val alert = builder.create()
                // Not cancelable, so the dialog closes only through Done, which always records the
                // branch under the wheel.
                alert.setCancelable(false)
                alert.show()
            }
        }
    }


    /**
     * The picker was filled from this same list in order, so numberPicker.value indexes branches
     * directly; the picked branch is stored on the branch option, which becomes the selected
     * method.
     */
    private fun onBranchPicked(branches: List<CardPickupBranch>, numberPicker: NumberPicker) {
        replacementMethods[1].branch = branches[numberPicker.value]
        selectedMethod = replacementMethods[1]
        adapterReplacementMethod.notifyDataSetChanged()
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        // Confirm needs at least one card plus the mode's extra input: for "L" with a physical
        // card, a selected option that is mail or a branch option with a branch set; for "B", a
        // filled date; "U" needs nothing more. For example, one physical card reported with "P"
        // selected but no branch leaves the button disabled.
        var enabled = selectedCards.isNotEmpty()

        if (actionType == "L") {
            if ((activity as LostCardActivity).hasPhysicalCard(selectedCards)) {
                var selected = false
                for (method in replacementMethods) {
                    if (method.selected && (method.type != "P" || method.branch != null)) {
                        selected = true
                    }
                }
                if (!selected) {
                    enabled = false
                }
            }
        } else if(actionType == "B"){
            if (!binding.pclDatePicker.isDateFilled) {
                enabled = false
            }
        }
        binding.confirmButton.isEnabled = enabled
    }

    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Each date change re-evaluates the button, because "B" needs a filled date.
        updateSubmitButton()
    }

    /**
     * The tag is the view event name chosen in onViewCreated, reused here as the click event name.
     */
    private fun onSubmitClicked(tag : String){
        val contentMap = HashMap<String, String>()
        contentMap["step_count"] = "1"
        contentMap["click_text"] = binding.confirmButton.text.toString()
        AnalyticsTracker.logEventWithParams(context,"block_or_report_card", tag, contentMap)

        // Each action logs its own click event, adding the product codes of the selected cards
        // when any are chosen.
        when (actionType) {
            "B" -> {
                val paramMap : HashMap<String,String> = HashMap()
                if (selectedCards.isNotEmpty()){
                    paramMap["product"] = AnalyticsTracker.getCreditCardProductCodes(selectedCards)
                }
                AnalyticsTracker.logScreenEventWithParams(activity,
                    "block_or_report_card", "cdp_omc_report_lost_or_block_card",
                    "omc_block_credit_card_click",paramMap)
            }
            "L" -> {
                val paramMap : HashMap<String,String> = HashMap()
                if (selectedCards.isNotEmpty()){
                    paramMap["product"] = AnalyticsTracker.getCreditCardProductCodes(selectedCards)
                }
                AnalyticsTracker.logScreenEventWithParams(activity,
                    "block_or_report_card", "cdp_omc_report_lost_or_block_card",
                    "omc_report_lost_card_click",paramMap)
            }
            "U" -> {
                val paramMap : HashMap<String,String> = HashMap()
                if (selectedCards.isNotEmpty()){
                    paramMap["product"] = AnalyticsTracker.getCreditCardProductCodes(selectedCards)
                }
                AnalyticsTracker.logScreenEventWithParams(activity,
                    "block_or_report_card", "cdp_omc_report_lost_or_block_card",
                    "omc_unblock_credit_card_click",paramMap)
            }
        }

        val cardList = selectedCards.map {
            it.cardNo.toString()
        }

        val hasPhysicalCard = (activity as LostCardActivity).hasPhysicalCard(selectedCards)

        // Replacement type and branch code are sent only when a physical card is selected, and the
        // date only for "B"; otherwise those fields are null.
        val model = SubmitUpdateCardBlockCodesModel(
            actionType,
            if (hasPhysicalCard) selectedMethod?.type else null,
            if (hasPhysicalCard) selectedMethod?.branch?.branchCode else null,
            if (actionType == "B") binding.pclDatePicker.dateString else null,
            ArrayList(cardList)
        )

        // Kept so onViewCreated can restore the date when the view is rebuilt while this fragment
        // lives.
        if (_binding?.pclDatePicker?.dateString != null) {
            selectedDate = binding.pclDatePicker.dateString
        }

        sharedData.onSubmitUpdate(model)

    }

    override fun onResume() {
        // Logs the view event for the current action on every resume, before the base class's
        // onResume runs.
        when(actionType) {
            "B" -> {
                AnalyticsTracker.logScreenEvent(
                    activity,
                    "block_or_report_card",
                    "cdp_omc_report_lost_or_block_card",
                    "omc_block_credit_card_view"
                )
            }
            "L" -> {
                AnalyticsTracker.logScreenEvent(
                    activity,
                    "block_or_report_card",
                    "cdp_omc_report_lost_or_block_card",
                    "omc_report_lost_card_view"
                )
            }
            "U" -> {
                AnalyticsTracker.logScreenEvent(
                    activity,
                    "block_or_report_card",
                    "cdp_omc_report_lost_or_block_card",
                    "omc_unblock_credit_card_view"
                )
            }
        }

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set in each branch below and reused by onSubmitClicked through the confirm click
        // listener.
        var tag = ""

        if (actionType == "B") {
            binding.lostCardSelectTitle.text = getString(R.string.card_lost_choose_card_block)
            binding.lostCardReplacementSelectTitle.visibility = View.GONE
            binding.lostCardReplacementMethodList.visibility = View.GONE
            binding.lostCardBlockPeriodLayout.visibility = View.VISIBLE
            host.onFragmentResult(this, getString(R.string.card_lost_title_block))
            binding.lostCardReminderText.text = getString(R.string.card_lost_notes_block)
            tag = "block_card_view"
        } else if (actionType == "U") {
            binding.lostCardSelectTitle.text = getString(R.string.card_lost_choose_card_unblock)
            binding.lostCardReplacementSelectTitle.visibility = View.GONE
            binding.lostCardReplacementMethodList.visibility = View.GONE
            binding.lostCardBlockPeriodLayout.visibility = View.GONE
            host.onFragmentResult(this, getString(R.string.card_lost_title_unblock))
            binding.lostCardReminderText.text = getString(R.string.card_lost_notes_unblock)
            tag = "unblock_card_view"
        } else {
            // Any code other than "B" or "U", null included, takes the report layout.
            binding.lostCardSelectTitle.text = getString(R.string.card_lost_choose_card_report)
            binding.lostCardBlockPeriodLayout.visibility = View.GONE
            // check is physical card is selected
            if ((activity as LostCardActivity).hasPhysicalCard(selectedCards)) {
                binding.lostCardReplacementSelectTitle.visibility = View.VISIBLE
                binding.lostCardReplacementMethodList.visibility = View.VISIBLE
            } else {
                binding.lostCardReplacementSelectTitle.visibility = View.GONE
                binding.lostCardReplacementMethodList.visibility = View.GONE
            }
            host.onFragmentResult(this, getString(R.string.card_lost_title_report))
            binding.lostCardReminderText.text = getString(R.string.card_lost_notes_report)
            tag = "report_lost_card_view"

            // The lateinit replacement adapter is initialised only on this path; the list it
            // drives stays hidden in the other modes.
            adapterReplacementMethod = ReplacementMethodAdapter(replacementMethods, selectedMethod,this)
            binding.lostCardReplacementMethodList.layoutManager = LinearLayoutManager(view.context)
            binding.lostCardReplacementMethodList.adapter = adapterReplacementMethod
            adapterReplacementMethod.notifyDataSetChanged()
            if (!replacementMethods[0].selected) {
            }
        }
        //update analytic log
        val contentMap = HashMap<String, String>()
        contentMap["step_count"] = "1"
        AnalyticsTracker.logEventWithParams(context,"block_or_report_card", tag, contentMap)

        val cards = ArrayList<CreditCard>()

        // Cards come from the AccountSummary singleton; a null creditCards list leaves the screen
        // with no cards.
        val accountSummary = AccountSummary.getInstance(context)
        val cardList = accountSummary.personalCreditCards.creditCards

        cardList?.let {

            for (card in cardList) {

                // Each card's permissions decide whether it is listed for the current action; an
                // unmatched code lists no card.
                val permitted = when (actionType) {
                    "B" -> {
                        val allowed = card.permissions.cardTempBlockingAllowed

                        // The picker range is reset for every card in block mode, whether
                        // permitted or not, so the last card in the list sets the maximum: with
                        // cardBlockingMaxDays of 30 the latest date is today plus 30 days.
                        binding.pclDatePicker.setMinDate(Calendar.getInstance())

                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.DATE, card.permissions.cardBlockingMaxDays)
                        binding.pclDatePicker.setMaxDate(calendar)

                        binding.pclDatePicker.setDatePickerListener(this)

                        allowed
                    }
                    "L" -> {
                        card.permissions.cardLossAllowed
                    }
                    "U" -> {
                        card.permissions.cardUnblockingAllowed
                    }
                    else -> false
                }

                if (permitted) {
                    cards.add(card)
                }
            }

        }

        // Runs after the range is set, so a restored date is applied against the current minimum
        // and maximum.
        if(selectedDate != null){
            binding.pclDatePicker.setDate(selectedDate!!)
        }

        // The adapter receives the fragment's own selectedCards list, the same one onCardToggled
        // changes.
        adapterCard = CardSelectionAdapter(cards, selectedCards, this)
        binding.lostCardList.layoutManager = LinearLayoutManager(view.context)
        binding.lostCardList.addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL))
        binding.lostCardList.adapter = adapterCard
        adapterCard.notifyDataSetChanged()

        binding.confirmButton.setOnClickListener {
            onSubmitClicked(tag)
        }

        // Sets the initial button state from whatever selection and date are already present.
        updateSubmitButton()

    }
}
