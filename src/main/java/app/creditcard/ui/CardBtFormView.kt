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
import app.ui.binding.CardBtFormBinding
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
import com.caltania.projectPCL.creditcard.accountsummary.models.BalanceTransfers
import com.caltania.projectPCL.creditcard.accountsummary.models.CardBTForm
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment
import com.caltania.projectPCL.main.models.BTCardIssuer
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap

class CardBtFormView(
    context: Context,
    cardBTForm: CardBTForm,
    currentCard: CreditCard,
    cardBalanceTransferItemListener: CardBtFormListener,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private fun digitCount(n: Long): Int {
            val text = n.toString()
            return text.length
        }

        /**
         * Sums the two digits of a doubled digit, which is at most 18: 16 gives 1 + 6 = 7, and 9
         * stays 9 because 0 + 9 = 9.
         */
        private fun doubleDigitSum(num: Int): Int {
            val sum = if (num >= 9) (num / 10) + (num % 10) else num
            return sum
        }
    }

    private var cardBtForm = CardBTForm(0)
    private var card: CreditCard? = null
    private var listener: CardBtFormListener? = null
    private var bankAdapter: BankSpinnerAdapter? = null
    private var amountFormat: DecimalFormat? = null
    private lateinit var binding: CardBtFormBinding
    private val cardNoFields = SparseArray<EditText>()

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
     * Luhn check: the digit sums below must total a multiple of 10. For 4111111111111111 the
     * undoubled digits give 8 and the doubled ones give 8 + 7 × 2 = 22, so the total of 30 passes.
     */
    private fun isLuhnValid(n: Long): Boolean {
        val sum = sumEvenDigits(n) + sumOddDigits(n)
        return sum % 10 == 0
    }

    private val fullCardNumber: String
        get() = binding.g.text.toString() + binding.h.text.toString() + binding.i.text.toString() + binding.j.text.toString()

    private class BankSpinnerListener(private val issuers: List<BTCardIssuer>?, private val form: CardBTForm, private val cardView: CardBtFormView) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Position 0 is the adapter's placeholder row. Mapping it to "" is what
            // updateSubmitButton reads as no bank chosen, and position n maps to issuers[n - 1].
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
     * The plans are split over two RadioGroups, and a RadioGroup only enforces one choice within
     * itself. Checking a plan clears the other group so that only one plan stays selected.
     */
    private fun onPlanChecked(button: CompoundButton, isChecked: Boolean) {
        if (button is PlanRadioButton && isChecked) {
            cardBtForm.selectedInstalment = button.instalment as BalanceTransferInstalment
            binding.I.text = cardBtForm.recipientCardNo
            binding.G.text = MoneyFormat.formatAmountWithDollar(cardBtForm.btAmount)
            when (button.planGroup) {
                PlanRadioButton.PlanGroup.NORMAL -> binding.C.clearCheck()
                PlanRadioButton.PlanGroup.FREE -> binding.B.clearCheck()
                else -> {}
            }
            binding.f.isEnabled = true
            binding.d.isEnabled = true
            if (listener != null) listener!!.onFormUpdated()
            updateHandlingFee()
        }
    }

    /**
     * The argument means the number passed Luhn: true hides J and false shows it. The joined
     * number is saved to the form on every change, valid or not.
     */
    private fun setCardNoVisible(visible: Boolean) {
        binding.J.visibility = if (visible) GONE else VISIBLE
        cardBtForm.recipientCardNo = fullCardNumber
        updateSubmitButton()
    }

    /**
     * Q and R are only shown for a handling fee above zero. INVISIBLE rather than GONE keeps their
     * space in the layout.
     */
    private fun updateHandlingFee() {
        val instalment = cardBtForm.selectedInstalment ?: return
        binding.O.text = MoneyFormat.formatPercent(instalment.handlingFeeRate)
        if (instalment.handlingFee != null) {
            if (instalment.handlingFee.compareTo(BigDecimal.ZERO) > 0) {
                binding.Q.text = MoneyFormat.formatAmountWithDollar(instalment.handlingFee)
                binding.Q.visibility = VISIBLE
                com.caltania.projectPCL.R.visibility = VISIBLE
                return
            }
            binding.Q.visibility = INVISIBLE
            com.caltania.projectPCL.R.visibility = INVISIBLE
            return
        }
        binding.Q.visibility = INVISIBLE
        com.caltania.projectPCL.R.visibility = INVISIBLE
    }

    init {
        setupViews(cardBTForm, currentCard, cardBalanceTransferItemListener)
    }

    /**
     * Walks from the second-to-last digit leftwards in steps of two, doubling each digit. Counting
     * from the right keeps the positions correct even though Long.toString drops any leading
     * zeros, which add nothing to the sum anyway.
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
     * Adds the undoubled digits, starting from the last digit and moving left in steps of two.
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

    private fun setupViews(form: CardBTForm, card: CreditCard, listener: CardBtFormListener) {
        binding = CardBtFormBinding.inflate(LayoutInflater.from(context), this, true)
        cardBtForm = form
        this.card = card
        this.listener = listener
        amountFormat = DecimalFormat("###,###,###,###.00")
        binding.n.setInputType(PclInput.InputType.currency_with_decimal_auto)
        binding.n.setMaxLength(13)
        binding.n.editText.hint = "000000"
        // Empty input counts as zero, so clearing the field still runs the range check. Extra
        // decimals are cut down, not rounded, to the scale of cardBtAmountInterval: with an
        // interval of 0.01, 12.345 becomes 12.34, and with an interval of 1, 12.9 becomes 12.
        binding.n.setTransformCallback { s ->
            var result = s
            var amount: BigDecimal? = if (s.isEmpty()) BigDecimal.ZERO else MoneyFormat.parseAmount(s)
            if (amount != null) {
                val maxAllowedDigit = card.cardBtAmountInterval.stripTrailingZeros().scale()
                if (amount.stripTrailingZeros().scale() > maxAllowedDigit) {
                    amount = amount.setScale(maxAllowedDigit, RoundingMode.DOWN)
                }
                result = amount.toString()
                // H is shown for an amount outside [cardBtMinAmount, cardBtMaxAmount], and while H
                // is visible updateSubmitButton keeps b disabled.
                if (amount.compareTo(card.cardBtMaxAmount) == 1 || amount.compareTo(card.cardBtMinAmount) == -1) {
                    binding.H.visibility = VISIBLE
                } else {
                    binding.H.visibility = GONE
                }
                updateSubmitButton()
            }
            return@setTransformCallback result
        }
        val issuers = GlobalResources.getInstance().btCardIssuers
        if (issuers != null && !issuers.isEmpty()) {
            bankAdapter = BankSpinnerAdapter(context, issuers)
            binding.A.visibility = VISIBLE
            binding.D.adapter = bankAdapter
            binding.D.setSelection(0, true)
            binding.D.onItemSelectedListener = BankSpinnerListener(issuers, form, this)
        }
        binding.e.setOnClickListener(View.OnClickListener { v -> onFormClicked(listener, form, v) })
        binding.l.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitButton()
            }
        })
        binding.k.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubmitButton()
            }
        })
        cardNoFields.clear()
        cardNoFields.put(1, binding.g)
        cardNoFields.put(2, binding.h)
        cardNoFields.put(3, binding.i)
        cardNoFields.put(4, binding.j)
        cardNoFields.get(1)?.addTextChangedListener(cardNoWatcher(cardNoFields.get(1)!!, 1))
        cardNoFields.get(2)?.addTextChangedListener(cardNoWatcher(cardNoFields.get(2)!!, 2))
        cardNoFields.get(3)?.addTextChangedListener(cardNoWatcher(cardNoFields.get(3)!!, 3))
        cardNoFields.get(4)?.addTextChangedListener(cardNoWatcher(cardNoFields.get(4)!!, 4))
        cardNoFields.get(1)?.setOnKeyListener(cardNoKeyListener(cardNoFields.get(1)!!, 1))
        cardNoFields.get(2)?.setOnKeyListener(cardNoKeyListener(cardNoFields.get(2)!!, 2))
        cardNoFields.get(3)?.setOnKeyListener(cardNoKeyListener(cardNoFields.get(3)!!, 3))
        cardNoFields.get(4)?.setOnKeyListener(cardNoKeyListener(cardNoFields.get(4)!!, 4))
        binding.w.setOnClickListener(View.OnClickListener { v -> copyLastName(v) })
        binding.s.setOnClickListener(View.OnClickListener { v -> copyFirstName(v) })
        binding.p.setOnClickListener(View.OnClickListener { v -> copyAmount(v) })
        binding.b.setOnClickListener(View.OnClickListener { v -> onCalculateClicked(form, v) })
        binding.c.setOnClickListener(View.OnClickListener { v -> onChangeClicked(v) })
        binding.f.setOnClickListener(View.OnClickListener { v -> onBatchCliClicked(form, listener, v) })
        binding.d.setOnClickListener(View.OnClickListener { v -> onMinimumCliClicked(form, listener, v) })
        binding.E.text = String.format(context.getString(R.string.card_bt_form_amount_remark), MoneyFormat.formatAmountWithDollarFlag(card.cardBtMinAmount, false))
        binding.F.text = String.format(context.getString(R.string.card_bt_form_confirm_remark), MoneyFormat.formatAmountWithDollarFlag(card.cardBtMinAmount, false))
        binding.m.setOnClickListener(View.OnClickListener { v -> showBankInfoDialog(v) })
        // Only g is filled here. Its watcher spills the digits after the first four into h, i and
        // j.
        val recipientCardNo = form.recipientCardNo
        if (!recipientCardNo.isEmpty()) {
            binding.g.setText(form.recipientCardNo)
        }
        // A non-zero amount means this form was already calculated, so the inputs are locked again
        // when it is rebuilt.
        if (form.btAmount.compareTo(BigDecimal.ZERO) != 0) {
            setInputsEnabled(false)
        }
        // Rebuilds the plan buttons and re-checks the plan that was selected before, matched by
        // instalment equality in either group.
        val instalments = form.instalments
        if (instalments != null && !instalments.isEmpty()) {
            setInstalmentDetail(context)
            if (form.selectedInstalment != null) {
                val total: Int = binding.C.childCount
                for (i in 0 until total) {
                    val planRadioButton = binding.C.getChildAt(i) as PlanRadioButton
                    if (planRadioButton.instalment == form.selectedInstalment) {
                        planRadioButton.isChecked = true
                        break
                    }
                }
                val totalInverse: Int = binding.B.childCount
                for (i in 0 until totalInverse) {
                    val planRadioButton = binding.B.getChildAt(i) as PlanRadioButton
                    if (planRadioButton.instalment == form.selectedInstalment) {
                        planRadioButton.isChecked = true
                        break
                    }
                }
            }
        }
        listener.onFormUpdated()
    }

    private fun onFormClicked(listener: CardBtFormListener, form: CardBTForm, view: View?) {
        listener.onTransferSelected(form.getSeqNo())
    }

    private fun showBankInfoDialog(view: View?) {
        AlertDialog.Builder(context).setMessage(context.getString(R.string.card_bt_form_bank_info)).setCancelable(false).setPositiveButton(context.getString(R.string.common_ok), DialogInterface.OnClickListener { _, _ -> }).show()
    }

    private fun copyLastName(view: View?) {
        ViewUtils.showKeyboard(view!!.context, binding.l)
    }

    private fun copyFirstName(view: View?) {
        ViewUtils.showKeyboard(view!!.context, binding.k)
    }

    private fun copyAmount(view: View?) {
        ViewUtils.showKeyboard(view!!.context, binding.n.editText)
    }

    private fun onCalculateClicked(form: CardBTForm, view: View?) {
        // b serves as both Calculate and Change. x is GONE only while the inputs are editable, so
        // this branch calculates, and otherwise the click falls through to unlocking the inputs.
        if (binding.x.visibility == GONE && binding.n.value.length > 0 && fullCardNumber.length > 0 && binding.l.text.length > 0 && binding.k.text.toString().length > 0) {
            // Round-trips through the two-decimal pattern so that btAmount carries exactly two
            // decimals: 1234.5 is formatted as "1,234.50" before it is parsed back.
            form.btAmount = MoneyFormat.parseAmount(this.amountFormat?.format(AppUtils.parseAmount(binding.n.value).toDouble()))
            form.recipientLastName = binding.l.text.toString().trim()
            form.recipientFirstName = binding.k.text.toString().trim()
            // An amount outside the card's min–max range never reaches the request. It shows H and
            // disables b instead.
            if (form.btAmount.compareTo(card?.cardBtMinAmount) >= 0) {
                if (form.btAmount.compareTo(card?.cardBtMaxAmount) <= 0) {
                    AnalyticsTracker.logEvent(context, "card_balance_transfer_form", "omc_card_balance_transfer_click", object : HashMap<String, String>() {
                        init {
                            put("click_text", binding.b.text.toString())
                        }
                    })
                    val map: HashMap<String, String> = HashMap<String, String>()
                    if (AccountSummary.getInstance(context).currentCard != null) {
                        map.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(context).currentCard))
                    }
                    map.put("loan_amount", form.btAmount.toString())
                    map.put("service", "card_balance_transfer")
                    AnalyticsTracker.logCdpEvent(context, "card_balance_transfer_form", "cdp_omc_card_bt", "omc_card_bt_form_1_calculate_click", map)
                    requestBalanceTransfer()
                    return
                }
            }
            binding.H.visibility = VISIBLE
            binding.b.isEnabled = false
            return
        }
        AnalyticsTracker.logEvent(context, "card_balance_transfer_form", "omc_card_balance_transfer_click", object : HashMap<String, String>() {
            init {
                put("click_text", binding.b.text.toString())
            }
        })
        setInputsEnabled(true)
    }

    private fun onChangeClicked(v: View?) {
        AnalyticsTracker.logEvent(context, "card_balance_transfer_form", "omc_card_balance_transfer_click", object : HashMap<String, String>() {
            init {
                put("click_text", binding.b.text.toString())
            }
        })
        setInputsEnabled(true)
    }

    private fun onBatchCliClicked(form: CardBTForm, listener: CardBtFormListener, view: View?) {
        // The batch CLI path needs a selected plan, and it only notifies the listener when the
        // form is entitled to batch CLI.
        if (!form.isCliRequired || form.selectedInstalment == null) {
            return
        }
        AnalyticsTracker.logEvent(context, "card_balance_transfer_form", "omc_card_balance_transfer_click", object : HashMap<String, String>() {
            init {
                put("click_text", binding.f.text.toString())
            }
        })
        if (form.isEntitledBatchCli) listener.onBatchCliAmount(form.batchCliAmount)
    }

    private fun onMinimumCliClicked(form: CardBTForm, listener: CardBtFormListener, view: View?) {
        if (!form.isCliRequired) {
            return
        }
        AnalyticsTracker.logEvent(context, "card_balance_transfer_form", "omc_card_balance_transfer_click", object :HashMap<String, String>() {
            init {
                put("click_text", binding.d.text.toString())
            }
        })
        listener.onMinimumCliAmount(form.minimumCliAmount)
    }

    private fun setInstalmentDetail(context: Context) {
        setInputsEnabled(false)
        val instalments = cardBtForm.instalments
        if (!instalments.isEmpty()) {
            binding.C.removeAllViews()
            binding.B.removeAllViews()
            val total = cardBtForm.instalments.size
            for (i in 0 until total) {
                val instalment = cardBtForm.instalments[i]
                val description = String.format(context.getString(R.string.txInstalment_planDescription), instalment.tenor, MoneyFormat.formatAmountWithDollar(instalment.instalmentAmount))
                // Plans with a handling fee rate above zero go into B as NORMAL, and fee-free
                // plans go into C as FREE. onPlanChecked depends on this pairing when it clears
                // the opposite group.
                if (instalment.handlingFeeRate.toFloat() > 0.0f) {
                    binding.B.addView(createPlanButton(context, binding.B, description, instalment, PlanRadioButton.PlanGroup.NORMAL))
                } else {
                    binding.C.addView(createPlanButton(context, binding.C, description, instalment, PlanRadioButton.PlanGroup.FREE))
                }
            }
        }
        // Hides the header of a group that received no plans.
        if (binding.C.childCount == 0) {
            binding.z.visibility = GONE
        }
        if (binding.B.childCount == 0) {
            binding.y.visibility = GONE
        }
        listener?.onInstalmentsLoaded()
    }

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
        button.setOnCheckedChangeListener { button, isChecked -> onPlanChecked(button, isChecked) }
        return button
    }

    private fun requestBalanceTransfer() {
        val request = BalanceTransferRequest()
        request.refNo = cardBtForm.refNo
        request.cardNo = card?.cardNo.toString()
        request.customerType = card?.customerType
        val balanceTransfers = ArrayList<BalanceTransfer>()
        val item = BalanceTransfer()
        // The request always carries a single transfer with sequence number "1". The response
        // handler reads the first entry of balanceTransfers to match it.
        item.seqNo = "1"
        // The recipient card number is sent with any dashes removed.
        item.recipientCardNo = cardBtForm.recipientCardNo.replace("-","")
        item.recipientFirstName = cardBtForm.recipientFirstName
        item.recipientLastName = cardBtForm.recipientLastName
        item.btAmount = cardBtForm.btAmount.toString()
        item.bankCode = cardBtForm.bankCode
        balanceTransfers.add(item)
        request.balanceTransfers = balanceTransfers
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

    private fun onBalanceTransferResponse(response: BalanceTransferResponse) {
        listener?.onCalculateError()
        if (NetworkManager.getInstance(context).handleResponseObject(response, true)) {
            when (BalanceTransferResponse.ResultCode.fromString(response.resultCode)) {
                BalanceTransferResponse.ResultCode.R0000 -> {
                    // Storing the result and then calling setInstalmentDetail locks the inputs and
                    // builds the plan buttons from the new instalments.
                    cardBtForm.instalments = (response.balanceTransfers[0] as BalanceTransfers).instalments
                    cardBtForm.refNo = response.refNo
                    cardBtForm.isCliRequired = response.cliRequired
                    cardBtForm.minimumCliAmount = response.minimumCliAmount
                    cardBtForm.batchCliAmount = response.batchCliAmount
                    cardBtForm.isEntitledBatchCli = response.entitledBatchCli
                    cardBtForm.senderName = response.senderName
                    cardBtForm.senderAddress = response.senderAddress
                    cardBtForm.btTranscationMethod = (response.balanceTransfers[0] as BalanceTransfers).transactionMethod
                    setInstalmentDetail(context)
                }
                // These result codes disable b, so the same input cannot be recalculated until it
                // is changed.
                BalanceTransferResponse.ResultCode.R0001, BalanceTransferResponse.ResultCode.R0002 -> {
                    AlertDialog.Builder(context ,R.style.AlertDialogTheme).setMessage(context.getString(R.string.card_bt_fail_msg)).setCancelable(false).setPositiveButton(context.getString(R.string.common_yes), DialogInterface.OnClickListener { dialog, which -> onDialogDismiss(dialog, which) }).show()
                    binding.b.isEnabled = false
                }
                BalanceTransferResponse.ResultCode.R0003 -> {
                    NetworkManager.getInstance(context).showNetworkError()
                    binding.H.visibility = VISIBLE
                    binding.b.isEnabled = false
                }
                BalanceTransferResponse.ResultCode.R0004 -> {
                    NetworkManager.getInstance(context).showNetworkError()
                    binding.b.isEnabled = false
                }
                else -> NetworkManager.getInstance(context).showNetworkError()
            }
        }
    }

    private fun onDialogDismiss(dialog: DialogInterface?, which: Int) {}

    private fun onBalanceTransferError(error: VolleyError) {
        NetworkManager.getInstance(context).showNetworkError()
        listener?.onCalculateError()
    }

    /**
     * Enabling the inputs also clears selectedInstalment, so any edit forces a fresh calculation
     * and a fresh plan choice.
     */
    fun setInputsEnabled(enabled: Boolean) {
        if (enabled) {
            binding.x.visibility = GONE
            binding.b.text = context.getString(R.string.card_bt_form_calculate)
            binding.g.isEnabled = true
            binding.h.isEnabled = true
            binding.i.isEnabled = true
            binding.j.isEnabled = true
            binding.e.isEnabled = true
            binding.l.isEnabled = true
            binding.k.isEnabled = true
            binding.n.isEnabled = true
            binding.r.visibility = GONE
            cardBtForm.selectedInstalment = null
            binding.D.isEnabled = true
            binding.D.backgroundTintList = context.resources.getColorStateList(R.color.colorPrimary)
            (binding.D.adapter as BankSpinnerAdapter).setEnabled(true)
        } else {
            binding.x.visibility = VISIBLE
            binding.b.text = context.getString(R.string.card_bt_form_change)
            binding.b.isEnabled = true
            binding.g.isEnabled = false
            binding.h.isEnabled = false
            binding.i.isEnabled = false
            binding.j.isEnabled = false
            binding.e.isEnabled = false
            binding.l.isEnabled = false
            binding.k.isEnabled = false
            binding.n.isEnabled = false
            binding.D.isEnabled = false
            binding.D.backgroundTintList = context.resources.getColorStateList(R.color.common_disable)
            (binding.D.adapter as BankSpinnerAdapter).setEnabled(false)
            // The fee and rate read "-" until a plan is picked. onPlanChecked then fills them in
            // through updateHandlingFee.
            binding.Q.text = "-"
            binding.O.text = "-"
            if (cardBtForm.isCliRequired) {
                val cliPermission = card?.permissions?.cliAllowed == true
                val instantCliPermission = card?.permissions?.instantCliAllowed == true
                if (cliPermission || instantCliPermission) {//have permission
                    binding.r.visibility = VISIBLE
                    // The CLI buttons stay disabled until a plan is checked. onPlanChecked is what
                    // enables f and d.
                    binding.f.isEnabled = false
                    binding.d.isEnabled = false
                    if (cardBtForm.isEntitledBatchCli) {
                        // permission and entitled to batch cli
                        binding.K.text = context.getString(R.string.card_bt_form_instant_cli_subtitle)
                        binding.N.text = String.format(context.getString(R.string.card_bt_form_instant_cli_desc), MoneyFormat.formatAmountWithDollar(cardBtForm.batchCliAmount))
                        binding.N.visibility = VISIBLE
                        binding.f.visibility = VISIBLE
                        binding.L.visibility = VISIBLE
                        binding.c.visibility = GONE
                    } else {
                        //have permission, not entitled to batch cli
                        if (card != null) {
                            binding.K.text = String.format(context.getString(R.string.card_bt_form_cli_subtitle), MoneyFormat.formatAmountWithDollar(card?.openToBuy))
                        }
                        binding.N.visibility = GONE
                        binding.f.visibility = GONE
                        binding.L.visibility = GONE
                        binding.c.visibility = VISIBLE
                    }
                } else { // no permission
                    if (card != null) {
                        binding.K.text = String.format(context.getString(R.string.card_bt_form_cli_subtitle), MoneyFormat.formatAmountWithDollar(card?.openToBuy))
                    }
                    setInputsEnabled(true)
                    binding.H.visibility = VISIBLE
                    binding.b.isEnabled = false
                    binding.c.visibility = VISIBLE
                }
            }else {
                binding.r.visibility = GONE
            }
        }
        if (listener != null) listener!!.onFormUpdated()
    }

    /**
     * Clears the CLI flags and hides the CLI section r. The calculated plans and the selection are
     * kept.
     */
    fun resetCli() {
        cardBtForm.isCliRequired = false
        cardBtForm.isEntitledBatchCli = false
        binding.r.visibility = GONE
    }

    /**
     * Writing into g runs the card number watcher, which splits the number across the four fields
     * and runs the Luhn check.
     */
    fun setCardBTFormNo(cardNo: String) {
        cardBtForm.recipientCardNo = cardNo
        binding.g.setText(cardNo)
    }

    fun updateSubmitButton() {
        var enabled = true
        // && binds tighter than ||, so a missing bank code only blocks submission while the bank
        // row A is shown.
        if (fullCardNumber.isEmpty() || binding.J.visibility == VISIBLE || binding.l.text.isEmpty() || binding.k.text.isEmpty() || binding.H.visibility == VISIBLE || binding.A.visibility == VISIBLE && cardBtForm.bankCode == "") {
            enabled = false
        }
        binding.b.isEnabled = enabled
    }

    private fun cardNoKeyListener(text: EditText, index: Int): OnKeyListener {
        return object : OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                return onCardNoKey(text, index, v, keyCode, event)
            }
        }
    }

    private fun onCardNoKey(edit: EditText, index: Int, v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Backspace with the cursor at the very start jumps focus to the previous field. Field 1
        // has no entry at index 0, so there the key is left to the default handling.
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
             * That insert fires the next field's own watcher, so a 16-digit paste into g cascades
             * through h, i and j.
             */
            override fun afterTextChanged(s: Editable) {
                val nextTextBox = cardNoFields[index + 1]
                if (s.length > 4) {
                    nextTextBox?.requestFocus()
                    // A next field that already holds four digits gets nothing. j has no next
                    // field, so its extra digits are dropped by the delete below.
                    if (nextTextBox !=null && nextTextBox.text.length != 4) {
                        nextTextBox.editableText?.insert(0, s.subSequence(4, s.length).toString())
                        val string = s.subSequence(4, s.length).toString()
                        // Places the cursor right after the moved digits, at most at position 4.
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
                    s.delete(4, s.length)
                }
                // Luhn is only checked once all four fields hold 16 digits together. Anything
                // shorter keeps J shown, and J blocks the submit button.
                if (fullCardNumber.length == 16) {
                    val cardNo = fullCardNumber.toLong()
                    setCardNoVisible(isLuhnValid(cardNo))
                } else {
                    setCardNoVisible(false)
                }
            }
        }
    }

    fun getSeqNo(): Int {
        return cardBtForm.getSeqNo()
    }
}
