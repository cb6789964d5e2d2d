/*
 * Runs a form for one card-to-card balance transfer: it collects a recipient card number split
 * over four 4-digit fields, the recipient's names, an amount and an optional issuing bank, checks
 * them, and posts a calculation request whose reply becomes instalment plans and credit limit
 * increase (CLI) options. The view and the server reply both write into one shared CardBTForm, and
 * the host hears about each stage through CardBtFormListener. Input listeners call
 * updateSubmitButton to keep the Calculate button in step with the field and error states.
 * setInputsEnabled switches between the editable state (plans hidden, selection cleared) and the
 * locked state (plans and CLI shown), and a successful calculation reaches the locked state
 * through setInstalmentDetail.
 */
package app.creditcard.ui

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import app.analytics.AnalyticsTracker
import app.network.EncryptedJsonRequest
import app.network.NetworkManager
import com.valdenix.hcesdk.binding.BalanceTransferItemBinding as CardBtFormBinding
import app.util.AppUtils
import app.util.MoneyFormat
import app.util.ViewUtils
import com.android.volley.Request
import com.android.volley.VolleyError
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.common.views.PlanRadioButton
import com.caltania.projectPCL.common.views.component.PclInput
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.caltania.projectPCL.creditcard.accountsummary.models.BalanceTransfer
import com.caltania.projectPCL.creditcard.accountsummary.models.BalanceTransferInstalment
import com.caltania.projectPCL.creditcard.accountsummary.models.BalanceTransferRequest
import com.caltania.projectPCL.creditcard.accountsummary.models.BalanceTransferResponse
import com.caltania.projectPCL.creditcard.accountsummary.models.CardBTForm
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment
import com.caltania.projectPCL.main.models.BTCardIssuer
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap

/**
 * Takes the form to edit, the card that pays the transfer and a listener, and builds its whole
 * view tree in init, so the instance is usable as soon as the constructor returns.
 */
class CardBtFormView(
    context: Context,
    cardBTForm: CardBTForm,
    currentCard: CreditCard,
    cardBalanceTransferItemListener: CardBtFormListener,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Counts the decimal digits of a non-negative value, so 4111111111111111 gives 16. The
         * Luhn helpers use it to find the last index of the digit string.
         */
        private fun digitCount(n: Long): Int {
            val text = n.toString()
            return text.length
        }

        /**
         * Adds the digits of a doubled Luhn digit, which lies between 0 and 18. For example 7 * 2
         * = 14 gives 1 + 4 = 5, and 8 gives 8. The value 9 takes the first branch but still gives
         * 0 + 9 = 9.
         */
        private fun doubleDigitSum(num: Int): Int {
            val sum = if (num >= 9) (num / 10) + (num % 10) else num
            return sum
        }
    }

    /**
     * Placeholder until setupViews replaces it with the form passed to the constructor. From then
     * on this object is the one the caller owns, and it is mutated in place.
     */
    private var cardBtForm = CardBTForm(0)
    private var card: CreditCard? = null
    private var listener: CardBtFormListener? = null
    private var bankAdapter: BankSpinnerAdapter? = null
    /**
     * Pattern with a fixed two-digit fraction, used by onCalculateClicked to round the typed
     * amount to cents. DecimalFormat rounds half-even by default.
     */
    private var amountFormat: DecimalFormat? = null
    private lateinit var binding: CardBtFormBinding
    /**
     * Keyed 1 to 4 so that index - 1 and index + 1 reach the neighbouring field. Keys 0 and 5 are
     * absent and give null, which is how the key and text watchers detect the first and last
     * field.
     */
    private val cardNoFields = SparseArray<EditText>()

    /**
     * Callbacks to the hosting screen. onCalculating fires before the network request,
     * onInstalmentsLoaded after the plan buttons are rebuilt, and onFormUpdated after most state
     * changes.
     */
    interface CardBtFormListener {
        fun onInstalmentsLoaded()
        fun onCalculating()
        fun onCalculateError()
        fun onTransferSelected(index: Int)
        fun onBatchCliAmount(amount: BigDecimal)
        fun onMinimumCliAmount(amount: BigDecimal)
        fun onFormUpdated()
    }

    /**
     * Luhn check on a numeric card number. For 4111111111111111 the undoubled digits (rightmost
     * and every second one leftward) sum to 8. The doubled ones are 4→8 plus seven 1→2, which is
     * 22, so the total is 30 and the check passes. Leading zeros lost by toLong do not change the
     * result, because positions are counted from the right and a zero adds nothing.
     */
    private fun isLuhnValid(n: Long): Boolean {
        val sum = sumEvenDigits(n) + sumOddDigits(n)
        return sum % 10 == 0
    }

    /**
     * Read live from the four EditTexts each time. It is empty while all four are empty, and
     * reaches 16 characters only when every field holds four digits.
     */
    private val fullCardNumber: String
        get() = binding.etCardNo1.text.toString() + binding.etCardNo2.text.toString() + binding.etCardNo3.text.toString() + binding.etCardNo4.text.toString()

    /**
     * Spinner position 0 is the "no bank" placeholder and clears bankCode. Position p maps to
     * issuers[p - 1], so position 2 stores the code of issuers[1]. Every selection event re-runs
     * updateSubmitButton, because an empty bankCode blocks submission while the bank row is
     * visible.
     */
    private class BankSpinnerListener(private val issuers: List<BTCardIssuer>?, private val form: CardBTForm, private val cardView: CardBtFormView) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (issuers != null && position - 1 <= issuers.size) {
                if (position == 0) {
                    form.bankCode = ""
                } else {
                    form.bankCode = issuers[position - 1].code
                }
            }
            cardView.updateSubmitButton()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            cardView.updateSubmitButton()
        }
    }

    /**
     * Runs for both checks and unchecks on every plan button, but acts only on the button becoming
     * checked. It stores that button's instalment as the selection, copies the summary into the
     * confirmation texts, and unlocks both CLI buttons.
     */
    private fun onPlanChecked(button: CompoundButton, isChecked: Boolean) {
        if (button is PlanRadioButton && isChecked) {
            cardBtForm.selectedInstalment = button.instalment as BalanceTransferInstalment
            binding.tvCardNo.text = cardBtForm.recipientCardNo
            binding.tvBtAmount.text = MoneyFormat.formatAmountWithDollar(cardBtForm.btAmount)
            when (button.planGroup) {
                // The plans sit in two separate RadioGroups, so neither group unchecks the other
                // by itself. Clearing the opposite group keeps at most one plan checked. The
                // resulting uncheck callback is ignored by the isChecked guard above.
                PlanRadioButton.PlanGroup.NORMAL -> binding.rgPlanTensorFree.clearCheck()
                PlanRadioButton.PlanGroup.FREE -> binding.rgPlanTensor.clearCheck()
                else -> {}
            }
            binding.btnInstantCliSubmit.isEnabled = true
            binding.btnCliOtherSubmit.isEnabled = true
            if (listener != null) listener!!.onFormUpdated()
            updateHandlingFee()
        }
    }

    /**
     * The argument means the number passed Luhn: true hides tvCardNoError and false shows it. The
     * joined number is saved to the form on every change, valid or not.
     */
    private fun setCardNoVisible(visible: Boolean) {
        binding.tvCardNoError.visibility = if (visible) GONE else VISIBLE
        cardBtForm.recipientCardNo = fullCardNumber
        updateSubmitButton()
    }

    /**
     * tvOneOffFee and tvOneOffFeeTitle are only shown for a handling fee above zero. INVISIBLE
     * rather than GONE keeps their space in the layout.
     */
    private fun updateHandlingFee() {
        // Before any plan is chosen the fee labels keep the "-" placeholders set by
        // setInputsEnabled(false).
        val instalment = cardBtForm.selectedInstalment ?: return
        binding.tvMonthyFee.text = MoneyFormat.formatPercent(instalment.handlingFeeRate)
        if (instalment.handlingFee != null) {
            if (instalment.handlingFee.compareTo(BigDecimal.ZERO) > 0) {
                binding.tvOneOffFee.text = MoneyFormat.formatAmountWithDollar(instalment.handlingFee)
                binding.tvOneOffFee.visibility = VISIBLE
                binding.tvOneOffFeeTitle.visibility = VISIBLE
                return
            }
            binding.tvOneOffFee.visibility = INVISIBLE
            binding.tvOneOffFeeTitle.visibility = INVISIBLE
            return
        }
        binding.tvOneOffFee.visibility = INVISIBLE
        binding.tvOneOffFeeTitle.visibility = INVISIBLE
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. Every property with
     * an initializer is declared above this block, so cardNoFields and the others already exist
     * when setupViews uses them.
     */
    init {
        setupViews(cardBTForm, currentCard, cardBalanceTransferItemListener)
    }

    /**
     * Doubles every second digit from the right, starting with the second-to-last, and adds the
     * digit sums. For 4111111111111111 the indices used are 14, 12 … 0, which gives seven 2s and
     * one 8, for 22.
     */
    private fun sumEvenDigits(num: Long): Int {
        var sum = 0
        val str = num.toString()
        var i = digitCount(num) - 2
        while (i >= 0) {
            sum += doubleDigitSum(str[i].toString().toInt() * 2)
            i -= 2
        }
        return sum
    }

    /**
     * Sums the undoubled digits: the last one and every second one leftward. For a 16-digit number
     * these are the odd indices 15, 13 … 1.
     */
    private fun sumOddDigits(num: Long): Int {
        var sum = 0
        val str = num.toString()
        var i = digitCount(num) - 1
        while (i >= 0) {
            sum += str[i].toString().toInt()
            i -= 2
        }
        return sum
    }

    /**
     * Inflating the binding must come first, because every later step and every listener reads
     * views through it. The steps that follow restore a form that already holds data: the card
     * number is filled, a calculated amount locks the inputs, and existing instalments are rebuilt
     * with the stored plan checked again.
     */
    private fun setupViews(form: CardBTForm, card: CreditCard, listener: CardBtFormListener) {
        binding = CardBtFormBinding.inflate(LayoutInflater.from(context), this, true)
        cardBtForm = form
        this.card = card
        this.listener = listener
        amountFormat = DecimalFormat("###,###,###,###.00")
        binding.inputBtAmount.setInputType(PclInput.InputType.currency_with_decimal_auto)
        binding.inputBtAmount.setMaxLength(13)
        binding.inputBtAmount.editText.hint = "000000"
        // Runs on each edit of the amount input and returns the text to display. An empty input
        // counts as zero. When parseAmount gives null, the text is returned unchanged and the
        // error state is left as it was.
        binding.inputBtAmount.setTransformCallback { s: String ->
            var result = s
            var amount: BigDecimal? = if (s.isEmpty()) BigDecimal.ZERO else MoneyFormat.parseAmount(s)
            if (amount != null) {
                // The interval's scale sets the allowed number of decimals. With an interval of
                // 0.01 the scale is 2, so a typed 12.345 (scale 3) is cut down to 12.34 with
                // RoundingMode.DOWN and never rounded up.
                val maxAllowedDigit = card.cardBtAmountInterval.stripTrailingZeros().scale()
                if (amount.stripTrailingZeros().scale() > maxAllowedDigit) {
                    amount = amount.setScale(maxAllowedDigit, RoundingMode.DOWN)
                }
                result = amount.toString()
                // tvBtAmountError is shown for an amount outside [cardBtMinAmount,
                // cardBtMaxAmount], and while tvBtAmountError is visible updateSubmitButton keeps
                // btnCardBtCalculate disabled.
                if (amount.compareTo(card.cardBtMaxAmount) == 1 || amount.compareTo(card.cardBtMinAmount) == -1) {
                    binding.tvBtAmountError.visibility = VISIBLE
                } else {
                    binding.tvBtAmountError.visibility = GONE
                }
                updateSubmitButton()
            }
            return@setTransformCallback result
        }
        // The bank row llSelectBank is shown only when global issuers exist. Otherwise it keeps
        // its layout visibility, and updateSubmitButton ignores bankCode unless that row is
        // visible.
        val issuers = GlobalResources.getInstance().btCardIssuers
        if (issuers != null && !issuers.isEmpty()) {
            bankAdapter = BankSpinnerAdapter(context, issuers)
            binding.llSelectBank.visibility = VISIBLE
            binding.spSelectBank.adapter = bankAdapter
            // Starting on position 0 fires the listener with the placeholder, which leaves
            // bankCode empty until the user picks a bank.
            binding.spSelectBank.setSelection(0, true)
            binding.spSelectBank.onItemSelectedListener = BankSpinnerListener(issuers, form, this)
        }
        binding.btnCreditCardOcr.setOnClickListener(View.OnClickListener { v -> onFormClicked(listener, form, v) })
        binding.etLastName.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitButton()
            }
        })
        binding.etFirstName.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitButton()
            }
        })
        // Cleared before filling, so the map only ever holds the four fields of the current
        // binding.
        cardNoFields.clear()
        cardNoFields.put(1, binding.etCardNo1)
        cardNoFields.put(2, binding.etCardNo2)
        cardNoFields.put(3, binding.etCardNo3)
        cardNoFields.put(4, binding.etCardNo4)
        // Each field gets a watcher that spills overflow into the next field and re-runs the Luhn
        // check. The key listeners below move focus back on backspace.
        cardNoFields.get(1)?.addTextChangedListener(cardNoWatcher(cardNoFields.get(1)!!, 1))
        cardNoFields.get(2)?.addTextChangedListener(cardNoWatcher(cardNoFields.get(2)!!, 2))
        cardNoFields.get(3)?.addTextChangedListener(cardNoWatcher(cardNoFields.get(3)!!, 3))
        cardNoFields.get(4)?.addTextChangedListener(cardNoWatcher(cardNoFields.get(4)!!, 4))
        cardNoFields.get(1)?.setOnKeyListener(cardNoKeyListener(cardNoFields.get(1)!!, 1))
        cardNoFields.get(2)?.setOnKeyListener(cardNoKeyListener(cardNoFields.get(2)!!, 2))
        cardNoFields.get(3)?.setOnKeyListener(cardNoKeyListener(cardNoFields.get(3)!!, 3))
        cardNoFields.get(4)?.setOnKeyListener(cardNoKeyListener(cardNoFields.get(4)!!, 4))
        binding.llLastName.setOnClickListener(View.OnClickListener { v -> copyLastName(v) })
        binding.llFirstName.setOnClickListener(View.OnClickListener { v -> copyFirstName(v) })
        binding.llBtAmount.setOnClickListener(View.OnClickListener { v -> copyAmount(v) })
        binding.btnCardBtCalculate.setOnClickListener(View.OnClickListener { v -> onCalculateClicked(form, v) })
        binding.btnCardBtLimitEdit.setOnClickListener(View.OnClickListener { v -> onChangeClicked(v) })
        binding.btnInstantCliSubmit.setOnClickListener(View.OnClickListener { v -> onBatchCliClicked(form, listener, v) })
        binding.btnCliOtherSubmit.setOnClickListener(View.OnClickListener { v -> onMinimumCliClicked(form, listener, v) })
        binding.tvBtFormAmountRemarks.text = String.format(context.getString(R.string.card_bt_form_amount_remark), MoneyFormat.formatAmountWithDollarFlag(card.cardBtMinAmount, false))
        binding.tvBtFormConfirmRemark.text = String.format(context.getString(R.string.card_bt_form_confirm_remark), MoneyFormat.formatAmountWithDollarFlag(card.cardBtMinAmount, false))
        binding.ibInfo.setOnClickListener(View.OnClickListener { v -> showBankInfoDialog(v) })
        // Only etCardNo1 is filled here. Its watcher spills the digits after the first four into
        // etCardNo2, etCardNo3 and etCardNo4.
        val recipientCardNo = form.recipientCardNo
        if (!recipientCardNo.isEmpty()) {
            binding.etCardNo1.setText(form.recipientCardNo)
        }
        // A form with a non-zero amount has already been calculated, so it opens locked with the
        // Change label instead of in the editable state.
        if (form.btAmount.compareTo(BigDecimal.ZERO) != 0) {
            setInputsEnabled(false)
        }
        val instalments = form.instalments
        if (instalments != null && !instalments.isEmpty()) {
            setInstalmentDetail(context)
            if (form.selectedInstalment != null) {
                // The stored instalment is matched by equality against the rebuilt buttons in both
                // groups. Checking the match fires onPlanChecked, which restores the confirmation
                // texts and fee labels.
                val total: Int = binding.rgPlanTensorFree.childCount
                for (i in 0 until total) {
                    val planRadioButton = binding.rgPlanTensorFree.getChildAt(i) as PlanRadioButton
                    if (planRadioButton.instalment == form.selectedInstalment) {
                        planRadioButton.isChecked = true
                        break
                    }
                }
                val totalInverse: Int = binding.rgPlanTensor.childCount
                for (i in 0 until totalInverse) {
                    val planRadioButton = binding.rgPlanTensor.getChildAt(i) as PlanRadioButton
                    if (planRadioButton.instalment == form.selectedInstalment) {
                        planRadioButton.isChecked = true
                        break
                    }
                }
            }
        }
        // Fires once setup has finished, after any restore steps, which may already have fired
        // their own onFormUpdated calls.
        listener.onFormUpdated()
    }

    /**
     * The OCR button does not read a card here. It passes this form's sequence number to the host
     * through onTransferSelected.
     */
    private fun onFormClicked(listener: CardBtFormListener, form: CardBTForm, view: View?) {
        listener.onTransferSelected(form.getSeqNo())
    }

    private fun showBankInfoDialog(view: View?) {
        AlertDialog.Builder(context).setMessage(context.getString(R.string.card_bt_form_bank_info)).setCancelable(false).setPositiveButton(context.getString(R.string.common_ok), DialogInterface.OnClickListener { _, _ -> }).show()
    }

    /**
     * Tapping the last-name row focuses etLastName and opens the keyboard on it. The next two
     * methods do the same for the first-name field and the amount field.
     */
    private fun copyLastName(view: View?) {
        ViewUtils.showKeyboard(view!!.context, binding.etLastName)
    }

    private fun copyFirstName(view: View?) {
        ViewUtils.showKeyboard(view!!.context, binding.etFirstName)
    }

    private fun copyAmount(view: View?) {
        ViewUtils.showKeyboard(view!!.context, binding.inputBtAmount.editText)
    }

    private fun onCalculateClicked(form: CardBTForm, view: View?) {
        // btnCardBtCalculate serves as both Calculate and Change. llPlan is GONE only while the
        // inputs are editable, so this branch calculates, and otherwise the click falls through to
        // unlocking the inputs.
        if (binding.llPlan.visibility == GONE && binding.inputBtAmount.value.length > 0 && fullCardNumber.length > 0 && binding.etLastName.text.length > 0 && binding.etFirstName.text.toString().length > 0) {
            // The amount is parsed, formatted to two decimals with amountFormat and parsed again,
            // so a value such as 1234.5 is stored with a cents part. Names are trimmed before they
            // are stored.
            form.btAmount = MoneyFormat.parseAmount(this.amountFormat?.format(AppUtils.parseAmount(binding.inputBtAmount.value).toDouble()))
            form.recipientLastName = binding.etLastName.text.toString().trim()
            form.recipientFirstName = binding.etFirstName.text.toString().trim()
            // An amount outside the card's min–max range never reaches the request. It shows
            // tvBtAmountError and disables btnCardBtCalculate instead.
            if (form.btAmount.compareTo(card?.cardBtMinAmount) >= 0) {
                if (form.btAmount.compareTo(card?.cardBtMaxAmount) <= 0) {
                    AnalyticsTracker.logEventWithParams(context, "card_balance_transfer_form", "omc_card_balance_transfer_click", object : HashMap<String, String>() {
                        init {
                            put("click_text", binding.btnCardBtCalculate.text.toString())
                        }
                    })
                    val map: HashMap<String, String> = HashMap<String, String>()
                    if (AccountSummary.getInstance(context).currentCard != null) {
                        map.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(context).currentCard))
                    }
                    map.put("loan_amount", form.btAmount.toString())
                    map.put("service", "card_balance_transfer")
                    AnalyticsTracker.logCdpEventWithParams(context, "card_balance_transfer_form", "cdp_omc_card_bt", "omc_card_bt_form_1_calculate_click", map)
                    requestBalanceTransfer()
                    return
                }
            }
            binding.tvBtAmountError.visibility = VISIBLE
            binding.btnCardBtCalculate.isEnabled = false
            return
        }
        // Reached in the locked state, or when a required field is empty. The click is logged and
        // the inputs are unlocked, as with btnCardBtLimitEdit.
        AnalyticsTracker.logEventWithParams(context, "card_balance_transfer_form", "omc_card_balance_transfer_click", object : HashMap<String, String>() {
            init {
                put("click_text", binding.btnCardBtCalculate.text.toString())
            }
        })
        setInputsEnabled(true)
    }

    /**
     * Handler for btnCardBtLimitEdit. It logs the Calculate button's current label as the click
     * text and then unlocks the form for editing.
     */
    private fun onChangeClicked(v: View?) {
        AnalyticsTracker.logEventWithParams(context, "card_balance_transfer_form", "omc_card_balance_transfer_click", object : HashMap<String, String>() {
            init {
                put("click_text", binding.btnCardBtCalculate.text.toString())
            }
        })
        setInputsEnabled(true)
    }

    private fun onBatchCliClicked(form: CardBTForm, listener: CardBtFormListener, view: View?) {
        // Instant CLI needs both a CLI requirement and a chosen plan. The event is logged before
        // the entitlement check, so a click by a non-entitled form is logged but reaches no
        // listener.
        if (!form.isCliRequired || form.selectedInstalment == null) {
            return
        }
        AnalyticsTracker.logEventWithParams(context, "card_balance_transfer_form", "omc_card_balance_transfer_click", object : HashMap<String, String>() {
            init {
                put("click_text", binding.btnInstantCliSubmit.text.toString())
            }
        })
        if (form.isEntitledBatchCli) listener.onBatchCliAmount(form.batchCliAmount)
    }

    private fun onMinimumCliClicked(form: CardBTForm, listener: CardBtFormListener, view: View?) {
        // Unlike the instant path this needs no chosen plan. It reports the server's minimum CLI
        // amount to the host.
        if (!form.isCliRequired) {
            return
        }
        AnalyticsTracker.logEventWithParams(context, "card_balance_transfer_form", "omc_card_balance_transfer_click", object :HashMap<String, String>() {
            init {
                put("click_text", binding.btnCliOtherSubmit.text.toString())
            }
        })
        listener.onMinimumCliAmount(form.minimumCliAmount)
    }

    /**
     * Locks the inputs first, then rebuilds the plan buttons from cardBtForm.instalments. This
     * runs both after a successful calculation and when a saved form is restored.
     */
    private fun setInstalmentDetail(context: Context) {
        setInputsEnabled(false)
        val instalments = cardBtForm.instalments
        if (!instalments.isEmpty()) {
            // Removing the old buttons before adding new ones stops a second calculation from
            // stacking duplicate plans.
            binding.rgPlanTensorFree.removeAllViews()
            binding.rgPlanTensor.removeAllViews()
            val total = cardBtForm.instalments.size
            for (i in 0 until total) {
                val instalment = cardBtForm.instalments[i]
                val description = String.format(context.getString(R.string.txInstalment_planDescription), instalment.tenor, MoneyFormat.formatAmountWithDollar(instalment.instalmentAmount))
                // Plans with a handling fee rate above zero go into rgPlanTensor as NORMAL, and
                // fee-free plans go into rgPlanTensorFree as FREE. onPlanChecked depends on this
                // pairing when it clears the opposite group.
                if (instalment.handlingFeeRate.toFloat() > 0.0f) {
                    binding.rgPlanTensor.addView(createPlanButton(context, binding.rgPlanTensor, description, instalment, PlanRadioButton.PlanGroup.NORMAL))
                } else {
                    binding.rgPlanTensorFree.addView(createPlanButton(context, binding.rgPlanTensorFree, description, instalment, PlanRadioButton.PlanGroup.FREE))
                }
            }
        }
        // A group with no plans hides its whole section, so a reply with only fee-free plans shows
        // just llPlanTensorFree.
        binding.llPlanTensorFree.visibility = if (binding.rgPlanTensorFree.childCount == 0) GONE else VISIBLE
        binding.llPlanTensor.visibility = if (binding.rgPlanTensor.childCount == 0) GONE else VISIBLE
        listener?.onInstalmentsLoaded()
    }

    /**
     * Each button carries its instalment and group, which onPlanChecked reads back. The sizes and
     * margins come from dimension resources, so every plan button has the same fixed size.
     */
    private fun createPlanButton(context: Context?, parent: RadioGroup?, text: String?, instalment: Instalment?, planGroup: PlanRadioButton.PlanGroup?): PlanRadioButton {
        val button = LayoutInflater.from(context).inflate(R.layout.component_plan_radio_button, parent, false) as PlanRadioButton
        val params = RadioGroup.LayoutParams(resources.getDimension(R.dimen.tx_instalment_plan_width).toInt(), resources.getDimension(R.dimen.tx_instalment_plan_height).toInt())
        params.gravity = 1
        params.topMargin = resources.getDimension(R.dimen.margin_top_bottom_half).toInt()
        params.bottomMargin = resources.getDimension(R.dimen.margin_top_bottom_half).toInt()
        button.layoutParams = params
        button.text = text
        button.planGroup = planGroup
        button.instalment = instalment
        // The lambda parameter shadows the local button. onPlanChecked receives whichever button
        // changed.
        button.setOnCheckedChangeListener { button, isChecked -> onPlanChecked(button, isChecked) }
        return button
    }

    /**
     * Builds a request with exactly one transfer, using seqNo "1" and the form's stored recipient,
     * names, amount and bank code. refNo comes from the form, and a previous successful reply may
     * have updated it.
     */
    private fun requestBalanceTransfer() {
        val request = BalanceTransferRequest()
        request.refNo = cardBtForm.refNo
        request.cardNo = card?.cardNo.toString()
        request.customerType = card?.customerType
        val balanceTransfers = ArrayList<BalanceTransfer>()
        val item = BalanceTransfer()
        item.seqNo = "1"
        // Hyphens are stripped so that only digits reach the server, whatever separators the
        // stored number contains.
        item.recipientCardNo = cardBtForm.recipientCardNo.replace("-","")
        item.recipientFirstName = cardBtForm.recipientFirstName
        item.recipientLastName = cardBtForm.recipientLastName
        item.btAmount = cardBtForm.btAmount.toString()
        item.bankCode = cardBtForm.bankCode
        balanceTransfers.add(item)
        request.balanceTransfers = balanceTransfers
        // The host is told before the request is queued. Either callback below then ends this
        // state.
        listener?.onCalculating()
        NetworkManager.getInstance(context).addToQueue(EncryptedJsonRequest(
                Request.Method.POST,
                request,
                NetworkManager.buildUrl("mobilebanking/calculateBalanceTransfer"),
                BalanceTransferResponse::class.java,
                { response -> onBalanceTransferResponse(response) },
                { error -> onBalanceTransferError(error) }
        ))
    }

    /**
     * Calls onCalculateError on the listener for every reply, before handleResponseObject decides
     * whether the result code is examined at all.
     */
    private fun onBalanceTransferResponse(response: BalanceTransferResponse) {
        listener?.onCalculateError()
        if (NetworkManager.getInstance(context).handleResponseObject(response, true)) {
            when (BalanceTransferResponse.ResultCode.fromString(response.resultCode)) {
                BalanceTransferResponse.ResultCode.R0000 -> {
                    // Only the first returned transfer is read, matching the single transfer sent.
                    // The CLI fields are stored before setInstalmentDetail, because its call to
                    // setInputsEnabled(false) reads isCliRequired and isEntitledBatchCli to lay
                    // out llCli.
                    cardBtForm.instalments = response.balanceTransfers[0].instalments
                    cardBtForm.refNo = response.refNo
                    cardBtForm.isCliRequired = response.cliRequired
                    cardBtForm.minimumCliAmount = response.minimumCliAmount
                    cardBtForm.batchCliAmount = response.batchCliAmount
                    cardBtForm.isEntitledBatchCli = response.entitledBatchCli
                    cardBtForm.senderName = response.senderName
                    cardBtForm.senderAddress = response.senderAddress
                    cardBtForm.btTranscationMethod = response.balanceTransfers[0].transactionMethod
                    setInstalmentDetail(context)
                }
                // These result codes disable btnCardBtCalculate, so the same input cannot be
                // recalculated until it is changed.
                BalanceTransferResponse.ResultCode.R0001, BalanceTransferResponse.ResultCode.R0002 -> {
                    AlertDialog.Builder(context ,R.style.AlertDialogTheme).setMessage(context.getString(R.string.card_bt_fail_msg)).setCancelable(false).setPositiveButton(context.getString(R.string.common_yes), DialogInterface.OnClickListener { dialog, which -> onDialogDismiss(dialog, which) }).show()
                    binding.btnCardBtCalculate.isEnabled = false
                }
                // R0003 also shows the amount error, so updateSubmitButton keeps Calculate
                // disabled until the amount is edited. R0004 disables the button without that
                // error.
                BalanceTransferResponse.ResultCode.R0003 -> {
                    NetworkManager.getInstance(context).showNetworkError()
                    binding.tvBtAmountError.visibility = VISIBLE
                    binding.btnCardBtCalculate.isEnabled = false
                }
                BalanceTransferResponse.ResultCode.R0004 -> {
                    NetworkManager.getInstance(context).showNetworkError()
                    binding.btnCardBtCalculate.isEnabled = false
                }
                else -> NetworkManager.getInstance(context).showNetworkError()
            }
        }
    }

    private fun onDialogDismiss(dialog: DialogInterface?, which: Int) {}

    /**
     * Transport failures show the shared network error and release the host's calculating state
     * through onCalculateError.
     */
    private fun onBalanceTransferError(error: VolleyError) {
        NetworkManager.getInstance(context).showNetworkError()
        listener?.onCalculateError()
    }

    /**
     * The single switch between the editable and locked states. Enabling also drops
     * selectedInstalment, so a later calculation starts with no plan chosen.
     */
    fun setInputsEnabled(enabled: Boolean) {
        if (enabled) {
            binding.llPlan.visibility = GONE
            binding.btnCardBtCalculate.text = context.getString(R.string.card_bt_form_calculate)
            binding.etCardNo1.isEnabled = true
            binding.etCardNo2.isEnabled = true
            binding.etCardNo3.isEnabled = true
            binding.etCardNo4.isEnabled = true
            binding.btnCreditCardOcr.isEnabled = true
            binding.etLastName.isEnabled = true
            binding.etFirstName.isEnabled = true
            binding.inputBtAmount.isEnabled = true
            binding.llCli.visibility = GONE
            cardBtForm.selectedInstalment = null
            binding.spSelectBank.isEnabled = true
            binding.spSelectBank.backgroundTintList = context.resources.getColorStateList(R.color.colorPrimary)
            bankAdapter?.setEnabled(true)
        } else {
            binding.llPlan.visibility = VISIBLE
            binding.btnCardBtCalculate.text = context.getString(R.string.card_bt_form_change)
            binding.btnCardBtCalculate.isEnabled = true
            binding.etCardNo1.isEnabled = false
            binding.etCardNo2.isEnabled = false
            binding.etCardNo3.isEnabled = false
            binding.etCardNo4.isEnabled = false
            binding.btnCreditCardOcr.isEnabled = false
            binding.etLastName.isEnabled = false
            binding.etFirstName.isEnabled = false
            binding.inputBtAmount.isEnabled = false
            binding.spSelectBank.isEnabled = false
            binding.spSelectBank.backgroundTintList = context.resources.getColorStateList(R.color.common_disable)
            bankAdapter?.setEnabled(false)
            // Resets the fee labels to "-" until updateHandlingFee fills them for a checked plan.
            binding.tvOneOffFee.text = "-"
            binding.tvMonthyFee.text = "-"
            if (cardBtForm.isCliRequired) {
                // Comparing with true treats a missing card or missing permissions as no
                // permission.
                val cliPermission = card?.permissions?.cliAllowed == true
                val instantCliPermission = card?.permissions?.instantCliAllowed == true
                if (cliPermission || instantCliPermission) {//have permission
                    binding.llCli.visibility = VISIBLE
                    // The CLI buttons stay disabled until a plan is checked. onPlanChecked is what
                    // enables btnInstantCliSubmit and btnCliOtherSubmit.
                    binding.btnInstantCliSubmit.isEnabled = false
                    binding.btnCliOtherSubmit.isEnabled = false
                    if (cardBtForm.isEntitledBatchCli) {
                        // permission and entitled to batch cli
                        binding.tvCliCommonDesc.text = context.getString(R.string.card_bt_form_instant_cli_subtitle)
                        binding.tvInstantCliDesc.text = String.format(context.getString(R.string.card_bt_form_instant_cli_desc), MoneyFormat.formatAmountWithDollar(cardBtForm.batchCliAmount))
                        binding.tvInstantCliDesc.visibility = VISIBLE
                        binding.btnInstantCliSubmit.visibility = VISIBLE
                        binding.tvCliDesc.visibility = VISIBLE
                        binding.btnCardBtLimitEdit.visibility = GONE
                    } else {
                        //have permission, not entitled to batch cli
                        if (card != null) {
                            binding.tvCliCommonDesc.text = String.format(context.getString(R.string.card_bt_form_cli_subtitle), MoneyFormat.formatAmountWithDollar(card?.openToBuy))
                        }
                        binding.tvInstantCliDesc.visibility = GONE
                        binding.btnInstantCliSubmit.visibility = GONE
                        binding.tvCliDesc.visibility = GONE
                        binding.btnCardBtLimitEdit.visibility = VISIBLE
                    }
                } else { // no permission
                    if (card != null) {
                        binding.tvCliCommonDesc.text = String.format(context.getString(R.string.card_bt_form_cli_subtitle), MoneyFormat.formatAmountWithDollar(card?.openToBuy))
                    }
                    // Without either CLI permission the form is unlocked again at once through a
                    // nested call, which also fires onFormUpdated. The amount error is then forced
                    // on, so Calculate stays disabled.
                    setInputsEnabled(true)
                    binding.tvBtAmountError.visibility = VISIBLE
                    binding.btnCardBtCalculate.isEnabled = false
                    binding.btnCardBtLimitEdit.visibility = VISIBLE
                }
            }else {
                binding.llCli.visibility = GONE
            }
        }
        // Fires on every call in either direction. In the no-permission path above it fires twice,
        // once from the nested call.
        if (listener != null) listener!!.onFormUpdated()
    }

    /**
     * Clears the CLI flags and hides the CLI section llCli. The calculated plans and the selection
     * are kept.
     */
    fun resetCli() {
        cardBtForm.isCliRequired = false
        cardBtForm.isEntitledBatchCli = false
        binding.llCli.visibility = GONE
    }

    /**
     * Writing into etCardNo1 runs the card number watcher, which splits the number across the four
     * fields and runs the Luhn check.
     */
    fun setCardBTFormNo(cardNo: String) {
        cardBtForm.recipientCardNo = cardNo
        binding.etCardNo1.setText(cardNo)
    }

    fun updateSubmitButton() {
        var enabled = true
        // && binds tighter than ||, so a missing bank code only blocks submission while the bank
        // row llSelectBank is shown.
        if (fullCardNumber.isEmpty() || binding.tvCardNoError.visibility == VISIBLE || binding.etLastName.text.isEmpty() || binding.etFirstName.text.isEmpty() || binding.tvBtAmountError.visibility == VISIBLE || binding.llSelectBank.visibility == VISIBLE && cardBtForm.bankCode == "") {
            enabled = false
        }
        // Only this method turns Calculate back on after field edits. The response handlers and
        // onCalculateClicked only ever turn it off.
        binding.btnCardBtCalculate.isEnabled = enabled
    }

    /**
     * Wraps onCardNoKey so that each card number field knows its own position.
     */
    private fun cardNoKeyListener(text: EditText, index: Int): OnKeyListener {
        return object : OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                return onCardNoKey(text, index, v, keyCode, event)
            }
        }
    }

    private fun onCardNoKey(edit: EditText, index: Int, v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Backspace with the caret at the start of the field moves focus to the previous field and
        // consumes the key. The first field has no previous entry and returns false, so the key is
        // handled normally.
        if (keyCode == KeyEvent.KEYCODE_DEL && edit.selectionStart == 0 && edit.selectionEnd == 0) {
            val prevTextBox = cardNoFields[index - 1]
            if (prevTextBox != null) {
                prevTextBox.requestFocus()
                return true
            }
        }
        return false
    }

    // Moves digits beyond the fourth into the next field and validates the full number
    private fun cardNoWatcher(text: EditText, index: Int): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { // unused
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { // unused
            }

            /**
             * Typing or pasting more than four digits pushes the extra digits into the next field.
             * That insert fires the next field's own watcher, so a 16-digit paste into etCardNo1
             * cascades through etCardNo2, etCardNo3 and etCardNo4.
             */
            override fun afterTextChanged(s: Editable) {
                // For etCardNo4 this is null, because key 5 is absent.
                val nextTextBox = cardNoFields[index + 1]
                if (s.length > 4) {
                    nextTextBox?.requestFocus()
                    // A next field that already holds four digits gets nothing. etCardNo4 has no
                    // next field, so its extra digits are dropped by the delete below.
                    if (nextTextBox !=null && nextTextBox.text.length != 4) {
                        // The overflow is inserted at the front of the next field, ahead of any
                        // digits already there. That insert runs the next field's watcher
                        // synchronously, and that watcher trims its own field to four.
                        nextTextBox.editableText?.insert(0, s.subSequence(4, s.length).toString())
                        val string = s.subSequence(4, s.length).toString()
                        // Places the caret after the moved digits: 4 when four or more moved,
                        // otherwise after the count. Typing "12345" into etCardNo1 moves "5" and
                        // puts the caret at 1 in etCardNo2.
                        if (string.length > 1) {
                            if (string.length >= 4) {
                                nextTextBox.setSelection(4)
                            } else {
                                nextTextBox.setSelection(string.length)
                            }
                        } else {
                            nextTextBox.setSelection(1)
                        }
                    }
                    // Trimming this field re-enters the watcher with four characters, so the Luhn
                    // step below also runs again.
                    s.delete(4, s.length)
                }
                // Luhn is only checked once all four fields hold 16 digits together. Anything
                // shorter keeps tvCardNoError shown, and tvCardNoError blocks the submit button.
                if (fullCardNumber.length == 16) {
                    // Sixteen digits always fit in a Long, whose maximum has nineteen digits.
                    val cardNo = fullCardNumber.toLong()
                    setCardNoVisible(isLuhnValid(cardNo))
                } else {
                    setCardNoVisible(false)
                }
            }
        }
    }

    /**
     * Returns the sequence number of the form this view edits. onFormClicked reports the same
     * value to the host.
     */
    fun getSeqNo(): Int {
        return cardBtForm.getSeqNo()
    }
}
