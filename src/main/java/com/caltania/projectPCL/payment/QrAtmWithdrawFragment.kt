/*
 * Runs the screen for withdrawing cash at an ATM by QR code against the current credit card, and
 * switches between an amount form and a view of an instruction still waiting to be used.
 * onViewCreated calls bindCreditCard, which copies the card's limits and presets from sharedData.
 * It then shows the form, or the pending view with a countdown that returns to the form when it
 * reaches zero. Amounts are typed in whole units, but the card's limits, interval and the
 * submitted amount are in hundredths, so "00" is appended before any comparison. Submitting or
 * cancelling posts an EncryptedJsonRequest through Volley as a suspend call on the main-thread
 * scope, and the result goes to sharedData.
 */
package com.caltania.projectPCL.payment

import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import com.android.volley.Request
import com.android.volley.Response
import com.bumptech.glide.Glide
import com.caltania.projectPCL.R
import com.caltania.projectPCL.cms.models.Code
import com.caltania.projectPCL.cms.models.Post
import com.caltania.projectPCL.common.models.ResponseObject
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.payment.models.UpiQrAtmInstructionResponse
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.base.PclBaseActivity
import com.valdenix.hcesdk.binding.PaymentAtmSubBinding
import com.valdenix.hcesdk.navigation.CmsRepository
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager
import app.solbenex.CardInteractListener
import com.valdenix.hcesdk.util.CommonUtils
import com.valdenix.hcesdk.util.SessionStateHelper
import com.valdenix.hcesdk.util.SnackbarHelper
import com.valdenix.hcesdk.util.formatAmountFull
import com.valdenix.hcesdk.util.formatAmountLocale
import com.valdenix.hcesdk.util.formatCurrency
import com.valdenix.hcesdk.util.formatMaskedCard
import com.valdenix.hcesdk.util.logException
import com.valdenix.hcesdk.util.parseDate
import com.valdenix.hcesdk.util.roundDownToMultiple
import com.valdenix.hcesdk.util.setSpanAtText
import com.valdenix.hcesdk.util.showKeyboard
import androidx.core.widget.PopupWindowCompat
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class QrAtmWithdrawFragment : BaseFragment<CardInteractListener>(), CoroutineScope {

    /**
     * Parent of every coroutine launched here. It is created in onCreateView and cancelled in
     * onDestroyView, so launch must not run before the view exists, or the lateinit throws.
     */
    private lateinit var mJob: Job

    /**
     * Main dispatcher plus mJob, so code after each request resumes on the UI thread, where it can
     * touch the views and sharedData directly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    /**
     * Enables both submit buttons only when the field is non-empty and its hundredths value lies
     * within minAmount..maxAmount and is an exact multiple of cashAdvanceInterval. It returns the
     * same flag so the click handlers can re-check. With min 10000, max 500000 and interval 10000,
     * text 250 gives 25000 and passes, while 2505 gives 250500 and fails the multiple test. An
     * interval of zero makes the remainder NaN, which keeps the buttons disabled.
     */
    fun updateSubmitState(): Boolean {
        var enabled = binding.inputAmount.text.toString() != "" && CommonUtils.digitsOnly(amountInput).toInt() <= maxAmount && CommonUtils.digitsOnly(amountInput).toInt() >= minAmount && CommonUtils.digitsOnly(amountInput).toFloat() % cashAdvanceInterval ==0f
        binding.atmAmountAgreeBtn.isEnabled = enabled
        binding.atmAmountDisagreeBtn.isEnabled = enabled
        return enabled
    }

    fun showsToolbar() = true

    fun requiresLogin() = true

    override fun isBackAllowed() = true

    private var _binding: PaymentAtmSubBinding? = null

    private var contentWidth: Int = 0

    private lateinit var mCreditCard: CreditCard

    private lateinit var mCreditCardPost: Post

    /**
     * Preset amounts in the same units as minAmount and maxAmount, in order one to four.
     * bindCreditCard rebuilds this list, and the preset handlers index it, so it must hold four
     * entries before they fire.
     */
    private var presetAmounts: ArrayList<Int> = arrayListOf()

    /**
     * This and the two limits below are copied from the card in bindCreditCard and stay zero until
     * then.
     */
    private var cashAdvanceInterval:Int=0

    private var maxAmount:Int=0

    private var minAmount:Int=0

    /**
     * Only one countdown runs at a time. showPendingView cancels any earlier timer before starting
     * a new one, and onDestroyView cancels the last one.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Valid only between onCreateView and onDestroyView. Code that can run after the view is gone,
     * such as the timer callbacks and the check after a request, tests _binding instead, because
     * this getter would throw.
     */
    private val binding get() = _binding!!

    /**
     * Field text with "00" appended to turn whole units into hundredths, so 500 becomes 50000; an
     * empty field gives "00". Callers pass it through digitsOnly before converting, because the
     * shown text is locale-formatted.
     */
    private val amountInput get() = if (binding.inputAmount.text.length > 0) binding.inputAmount.text.toString() + "00" else "00"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val displaymetrics = DisplayMetrics()
        contentWidth = activity?.let {
            it.windowManager.defaultDisplay.getMetrics(displaymetrics)
            // Two thirds of the display width in pixels, or 100 when no activity is attached.
            displaymetrics.widthPixels * 2 / 3
        } ?: 100
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mJob = Job()
        _binding = PaymentAtmSubBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mJob.cancel()
        countDownTimer?.cancel()
        _binding = null
    }

    /**
     * Drops the shared overflow popup from the menu anchor, with the y offset negated so the popup
     * is raised by the side margin.
     */
    private fun showMoreMenu() {
        PopupWindowCompat.showAsDropDown(
            sharedData.overflowPopup,
            sharedData.menuAnchor,
            0,
            -resources.getDimension(R.dimen.margin_left_right).toInt(),
            Gravity.START
        )
    }

    /**
     * Normalises every edit: the typed whole units become hundredths, are fitted to the card's
     * interval and range, and are written back as whole units, then the buttons are refreshed.
     */
    private val amountWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if(s==null)return
            val originalString = s.toString()
            var amountDigits = CommonUtils.digitsOnly(originalString)
            // Detached while the text is rewritten so the replace calls below do not fire this
            // watcher again. It is re-attached just before the button update.
            binding.inputAmount.removeTextChangedListener(this)
            if (amountDigits.isNotEmpty() && CommonUtils.isDigitsOnly(amountDigits)) {
                amountDigits = amountDigits + "00"
                // amountDigits becomes the value rounded down to the interval, or the card's min or
                // max, which are already in hundredths, when it falls outside the card range.
                val bigVal = roundDownToMultiple(BigDecimal(amountDigits), mCreditCard.qrAtmCashAdvanceInterval)
                // With min 10000, max 500000 and interval 10000: typing 7 gives 700, which rounds
                // to 0 and is below min, so the min is used; typing 1234 gives 123400, which
                // rounds to 120000 and is kept.
                if (bigVal.toInt() < mCreditCard.minQrAtmCashAdvanceAmount.toInt()) {
                    amountDigits =mCreditCard.minQrAtmCashAdvanceAmount.toString()
                }else if (bigVal.toInt() > mCreditCard.maxQrAtmCashAdvanceAmount.toInt()) {
                    amountDigits =mCreditCard.maxQrAtmCashAdvanceAmount.toString()
                } else {
                    amountDigits = bigVal.toInt().toString()
                }
            }
            if (CommonUtils.isDigitsOnly(amountDigits)) {
                // A positive value is formatted and loses its last two characters so the field
                // shows whole units; a zero or non-digit value empties the field instead.
                val doubleVal = amountDigits.toDouble()
                if (doubleVal > 0) {
                    val formattedString = formatAmountLocale(BigDecimal.valueOf(doubleVal))
                    val wholeUnitsText = formattedString.dropLast(2)
                    s.replace(0, s.length, wholeUnitsText)
                } else {
                    s.replace(0, s.length, "")
                }
            } else {
                s.replace(0, s.length, "")
            }
            binding.inputAmount.addTextChangedListener(this)
            // Exceptions from the number conversions in updateSubmitState are logged and swallowed
            // so an edit never crashes the screen; the buttons then keep their earlier state.
            try {
                updateSubmitState()
            } catch (e: Exception) {
                e.logException()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Shows the amount form and wires its controls. It returns early when detached, because the
     * countdown's finish also calls it. The field is cleared, and the maximum label and the four
     * preset labels are filled from the card.
     */
    fun showInputForm() {
        if (context == null) return
        binding.paymentAtmFormLayout.visibility = View.VISIBLE
        binding.paymentAtmFormGroup.visibility = View.VISIBLE
        binding.paymentAtmInstructionLayout.visibility = View.GONE
        binding.atmScanBtnLayout.visibility = View.GONE
        binding.tvMaxAmount.text = String.format(
            getString(R.string.atm_max_amount_title),
            formatCurrency(mCreditCard.maxQrAtmCashAdvanceAmount)
        )
        binding.atmAmountOptionText1.text = mCreditCard.presetAmount.presetAmount1.toString()
        binding.atmAmountOptionText2.text = mCreditCard.presetAmount.presetAmount2.toString()
        binding.atmAmountOptionText3.text = mCreditCard.presetAmount.presetAmount3.toString()
        binding.atmAmountOptionText4.text = mCreditCard.presetAmount.presetAmount4.toString()
        binding.inputAmountLayout.setOnClickListener { onAmountFocusClick(it) }
        binding.inputAmount.setText("")
        binding.inputAmount.isCursorVisible = false
        binding.inputAmount.setRawInputType(Configuration.KEYBOARD_12KEY)
        binding.inputAmount.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.inputAmount.addTextChangedListener(amountWatcher)
        binding.atmAmountOption1.isActivated = true
        binding.atmAmountOption2.isActivated = true
        binding.atmAmountOption3.isActivated = true
        binding.atmAmountOption4.isActivated = true
        binding.atmAmountOption1.setOnClickListener { onPreset1Click(it) }
        binding.atmAmountOption2.setOnClickListener { onPreset2Click(it) }
        binding.atmAmountOption3.setOnClickListener { onPreset3Click(it) }
        binding.atmAmountOption4.setOnClickListener { onPreset4Click(it) }
        binding.buttonSwitchCard.setOnClickListener { onAtmClick(it) }
        binding.atmAmountAgreeBtn.setOnClickListener { onWithdrawNowClick(it) }
        binding.atmAmountDisagreeBtn.setOnClickListener { onConfirmLaterClick(it) }
        // The switch-card button shows only while sharedData.isSwitchCardAvailable() is true.
        binding.buttonSwitchCard.visibility = if (sharedData.isSwitchCardAvailable()) View.VISIBLE else View.GONE
    }

    /**
     * Shows the waiting instruction: its amount, an mm:ss countdown to its expiry, and buttons to
     * withdraw or cancel. The timer starts only when the expiry date parses. If the expiry is
     * already past, CountDownTimer finishes at once and the form comes back.
     */
    fun showPendingView() {

        val eventMap3 = hashMapOf("product" to AnalyticsTracker.getCreditCardProductCode(sharedData.getCurrentAtmCard()))

        AnalyticsTracker.logScreenEventWithParams(
            activity,
            "electronic_payment",
            "cdp_omc_unionpay_eservice",
            "omc_unionpay_eservice_qr_cash_pending_view",
            eventMap3
        )

        binding.paymentAtmFormLayout.visibility = View.GONE
        binding.paymentAtmFormGroup.visibility = View.GONE
        binding.paymentAtmInstructionLayout.visibility = View.VISIBLE
        binding.atmScanBtnLayout.visibility = View.VISIBLE
        binding.atmScanAgreeBtn.setOnClickListener { onPendingWithdrawClick(it)  }
        binding.atmScanDisagreeBtn.setOnClickListener { onPendingCancelClick(it)  }

        binding.paymentAtmInstructionAmount.text = mCreditCard.upiQrAtmInstruction.withdrawalAmount.formatAmountFull(false,false)
        val expiredTime = parseDate(mCreditCard.upiQrAtmInstruction.atmInstructionExpDatetime)
        if(expiredTime!=null){
            countDownTimer?.cancel()
            countDownTimer = object : CountDownTimer(
                expiredTime.time - Date().time,
                1000
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    // Ticks can arrive after the view or the fragment is gone, so the label and
                    // context are checked before writing.
                    if (_binding?.paymentAtmInstructionTime == null || context == null) return
                    // Only minutes and seconds are shown, with minutes taken modulo 60; 125000 ms
                    // left shows 02:05.
                    val seconds = millisUntilFinished / 1000 % 60
                    val minutes = millisUntilFinished / (1000 * 60) % 60
                    binding.paymentAtmInstructionTime.text = String.format("%02d:%02d", minutes, seconds)
                }

                override fun onFinish() {
                    if (_binding?.paymentAtmInstructionTime == null || context == null) return
                    binding.paymentAtmInstructionTime.text = "00:00"
                    showInputForm()
                }
            }.start()
        }

        // When the pending amount exceeds the card's maximum, a dialog that back and outside taps
        // cannot dismiss leaves OK as the only exit, and OK sends the cancel request.
        if(this.mCreditCard.upiQrAtmInstruction.withdrawalAmount > this.mCreditCard.maxQrAtmCashAdvanceAmount) {
            this.context?.let {
                val builder = AlertDialog.Builder(it, R.style.AlertDialogTheme)
                builder.setTitle(getString(R.string.atm_no_encough_amount_title))
                builder.setMessage(getString(R.string.atm_no_encough_amount_desc))
                builder.setPositiveButton(getString(R.string.common_ok)){ dialog, which ->
                    launchCancelAtm();
                }
                builder.setCancelable(false);
                builder.show()
            }
        }

    }

    /**
     * Does nothing when sharedData has no credit cards. Otherwise it loads the current ATM card,
     * which every other method reads through mCreditCard, and its CMS post for the locale. It then
     * copies limits and presets, builds the location link, fills the card face, title and masked
     * number, and picks a view. A zero withdrawal amount shows the form; otherwise the pending
     * view shows only while the parsed expiry lies in the future.
     */
    fun bindCreditCard() {
        if ((!sharedData.getCreditCards().isEmpty())) {
            mCreditCard = sharedData.getCurrentAtmCard()
            mCreditCardPost = mCreditCard.postCMSData.forCurrentLocale(activity) as Post
            cashAdvanceInterval = mCreditCard.qrAtmCashAdvanceInterval.toInt()
            maxAmount = mCreditCard.maxQrAtmCashAdvanceAmount.toInt()
            minAmount = mCreditCard.minQrAtmCashAdvanceAmount.toInt()
            presetAmounts.clear()
            presetAmounts.add(mCreditCard.presetAmount.presetAmount1.toInt())
            presetAmounts.add(mCreditCard.presetAmount.presetAmount2.toInt())
            presetAmounts.add(mCreditCard.presetAmount.presetAmount3.toInt())
            presetAmounts.add(mCreditCard.presetAmount.presetAmount4.toInt())
            val spannableString = SpannableString(getString(R.string.atm_location_title))
            val url = getString(R.string.atm_location_clickable)
            // The span covers the atm_location_clickable text inside the title. A tap looks up a
            // CMS code by reference; if the code has a prompt, the user confirms before navigating
            // to its action, and otherwise navigation is immediate. A missing code does nothing,
            // the dialog is built only inside a PclBaseActivity, and exceptions while building it
            // are swallowed.
            spannableString.setSpanAtText( url, object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val code = CmsRepository.getInstance(widget.context).getCodeStore().getByRef("REF_CODE_UPI_QR_CASH_ADVANCE_LINK") as Code?
                    if(code != null) {
                        if(code.action_prompt.isNotEmpty()){
                            activity?.let{
                                try {
                                    if(it is PclBaseActivity) {
                                        var builder = AlertDialog.Builder(it, R.style.AlertDialogTheme)
                                        builder.setMessage(code.action_prompt)
                                        builder.setPositiveButton(
                                            it.getString(R.string.common_confirm)
                                        ) { dialog, which ->
                                            run {
                                                host.navigateTo(
                                                    code.action_ref,
                                                    code.action_value,
                                                    null
                                                );
                                            }
                                        }
                                        builder.setCancelable(true);
                                        builder.show()
                                    }
                                }catch (p:Exception) { }
                            }
                        }else{
                            host.navigateTo(
                                code.action_ref,
                                code.action_value,
                                null
                            );
                        }
                    }
                }
            });
            // LinkMovementMethod routes taps to the ClickableSpan; without it the link text would
            // not respond.
            binding.atmLocationSubTitle.movementMethod = LinkMovementMethod()
            binding.atmLocationSubTitle.text = spannableString
            Glide.with(binding.paymentCodeCardFace)
                .load(mCreditCardPost.cover_img.url)
                .into(binding.paymentCodeCardFace)
            binding.paymentCodeCardTitle.text = mCreditCardPost.title
            binding.paymentCodeCardNumber.text = formatMaskedCard(mCreditCard.partialCardNo)
            if(mCreditCard.upiQrAtmInstruction.withdrawalAmount.toInt() == 0) showInputForm()
            else {
                val expiredTime = parseDate(mCreditCard.upiQrAtmInstruction.atmInstructionExpDatetime)
                if(expiredTime != null && expiredTime.time - Date().time > 0) {
                    showPendingView()
                }else{
                    showInputForm()
                }
            }

        }
    }

    /**
     * Tapping anywhere on the amount row focuses the field and opens the keyboard.
     */
    private fun onAmountFocusClick(view: View) {
        binding.inputAmount.requestFocus()
        showKeyboard(context, binding.inputAmount)
    }

    private fun onPreset1Click(view: View) {
        setAmount(presetAmounts[0])
    }

    private fun onPreset2Click(view: View) {
        setAmount(presetAmounts[1])
    }

    private fun onPreset3Click(view: View) {
        setAmount(presetAmounts[2])
    }

    private fun onPreset4Click(view: View) {
        setAmount(presetAmounts[3])
    }

    /**
     * Clamps a preset to minAmount..maxAmount and writes it as whole units by dropping its last
     * two digits, so 50000 becomes 500. setText fires the watcher, which applies the interval and
     * range again before the buttons are refreshed.
     */
    private fun setAmount(amount: Int) {
        val validAmount = if (amount >=maxAmount ) maxAmount else if (amount < minAmount) minAmount else amount
        if (validAmount >= 100) {
            binding.inputAmount.setText(
                validAmount.toString().dropLast(2)
            )
        } else {
            binding.inputAmount.setText(validAmount.toString())
        }
        updateSubmitState()
    }

    /**
     * Logs the switch-card click and asks sharedData to select the "atm" payment type.
     */
    private fun onAtmClick(view: View) {
        AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", SwitchCardEventMap())
        sharedData.selectPaymentType("atm")
    }

    /**
     * Runs the amount check again, so a submit never goes out with an amount the check rejects,
     * then logs two analytics events and submits with mode "I".
     */
    private fun onWithdrawNowClick(view: View) {
        if(updateSubmitState()) {
            AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", WithdrawNowEventMap())

            val eventMap3 = hashMapOf("product" to AnalyticsTracker.getCreditCardProductCode(sharedData.getCurrentAtmCard()))

            AnalyticsTracker.logScreenEventWithParams(
                activity,
                "electronic_payment",
                "cdp_omc_unionpay_eservice",
                "omc_unionpay_eservice_qr_cash_now_click",
                eventMap3
            )
            launchSubmitWithdrawal("I")
        }
    }

    /**
     * Same as withdraw now, but logs the later events and submits with mode "L".
     */
    private fun onConfirmLaterClick(view: View) {
        if(updateSubmitState()) {
            AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", WithdrawLaterEventMap())

            val eventMap3 = hashMapOf("product" to AnalyticsTracker.getCreditCardProductCode(sharedData.getCurrentAtmCard()))

            AnalyticsTracker.logScreenEventWithParams(
                activity,
                "electronic_payment",
                "cdp_omc_unionpay_eservice",
                "omc_unionpay_eservice_qr_cash_later_click",
                eventMap3
            )
            launchSubmitWithdrawal("L")
        }
    }

    /**
     * Sends no request; it logs the click and calls sharedData.onInstructionSubmitted with both
     * arguments empty.
     */
    private fun onPendingWithdrawClick(view: View) {
        AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", PendingWithdrawNowEventMap())

        val eventMap3 = hashMapOf("product" to AnalyticsTracker.getCreditCardProductCode(sharedData.getCurrentAtmCard()))

        AnalyticsTracker.logScreenEventWithParams(
            activity,
            "electronic_payment",
            "cdp_omc_unionpay_eservice",
            "omc_unionpay_eservice_qr_cash_pending_now_click",
            eventMap3
        )
        sharedData.onInstructionSubmitted("","")
    }

    /**
     * Logs the click and sends the cancel request for the waiting instruction.
     */
    private fun onPendingCancelClick(view: View) {
        AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", WithdrawCancelEventMap())

        val eventMap3 = hashMapOf("product" to AnalyticsTracker.getCreditCardProductCode(sharedData.getCurrentAtmCard()))

        AnalyticsTracker.logScreenEventWithParams(
            activity,
            "electronic_payment",
            "cdp_omc_unionpay_eservice",
            "omc_unionpay_eservice_qr_cash_pending_cancel_click",
            eventMap3
        )
        launchCancelAtm()
    }

    /**
     * Analytics failures are swallowed so they never block resuming. FLAG_SECURE is then set on
     * the host window, which keeps its content out of screenshots and the recents preview while
     * this screen is in front.
     */
    override fun onResume() {
        try {
            if (!sharedData.getCreditCards().isEmpty()) {
                val eventMap3 =
                    hashMapOf("product" to AnalyticsTracker.getCreditCardProductCode(sharedData.getCurrentAtmCard()))
                AnalyticsTracker.logScreenEventWithParams(
                    activity,
                    "electronic_payment",
                    "cdp_omc_unionpay_eservice",
                    "omc_unionpay_eservice_qr_cash_view",
                    eventMap3
                )
            }
        }catch (e:java.lang.Exception){

        }
        super.onResume()
        this.activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Clears the flag set in onResume so the window can be captured again once this screen is
        // no longer visible.
        this.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overflow menu icon is installed only for a logged-in session.
        if(SessionStateHelper.getSessionState(view.context) == SessionStateHelper.SessionState.LOGGED_IN)
            sharedData.setMenuIcon(R.drawable.ic_more_vert_white_24dp) { showMoreMenu() }
        try {
            if (!sharedData.getCreditCards().isEmpty()) {
                val eventMap = hashMapOf(
                    "product" to AnalyticsTracker.getCreditCardProductCode(sharedData.getCurrentAtmCard())
                )
                AnalyticsTracker.sendMarketingData(context, "", "DL_UPI_QR_CASH", "INIT", eventMap)
            }
        }catch (e: Exception){}
        // Runs last, after the binding exists, because it writes to the views and may start the
        // countdown.
        bindCreditCard()
    }

    /**
     * Runs the submit on the fragment scope, with host.dismiss before the request and host.onReset
     * after it. The reply can arrive after the user has left, so the view and attachment are
     * checked before any UI work. On success, mode "I" reports the amount in hundredths and the
     * returned transaction id, while mode "L" only refreshes the card state. A null result shows
     * the sorry message.
     */
    private fun launchSubmitWithdrawal(type: String) {
        launch {
            host.dismiss()
            val resultObj = submitAtmInstruction(type)
            host.onReset()
            if (_binding == null || !isAdded) return@launch
            if (resultObj != null) {
                if(type == "I")
                    sharedData.onInstructionSubmitted(CommonUtils.digitsOnly(amountInput), resultObj.transactionId)
                else
                    sharedData.refreshCardState()
            } else {
                SnackbarHelper.showMessage(activity, getString(R.string.common_sorry))
            }
        }
    }

    /**
     * Turns the Volley callbacks into a suspend call. Each path resumes exactly once: with the
     * response when NetworkManager.handleResponse accepts it, and with null for a rejected
     * response or a network error. The amount is sent in hundredths.
     */
    private suspend fun submitAtmInstruction(type: String) =
        suspendCoroutine<UpiQrAtmInstructionResponse?> { cont ->
            val params = hashMapOf(
                "cardNo" to mCreditCard.cardNo,
                "withdrawalAmount" to CommonUtils.digitsOnly(amountInput),
                "cashAdvanceMode" to type //I for withraw now, L for withdraw later
            )
            val requestObj = EncryptedJsonRequest(
                Request.Method.POST,
                params,
                NetworkManager.buildUrl("upiQrcPayment/submitUpiQrAtmInstruction"),
                UpiQrAtmInstructionResponse::class.java,
                Response.Listener { response ->
                    if (NetworkManager.getInstance(activity).handleResponse( response, true)) {
                        cont.resume(response)
                    } else {
                        cont.resume(null)
                    }
                },
                Response.ErrorListener { _ ->
                    cont.resume(null)
                }
            )
            NetworkManager.getInstance(activity).addToRequestQueue(requestObj)
        }


    /**
     * Same host calls around the request as the submit; success only refreshes the card state, and
     * a null result shows the sorry message.
     */
    private fun launchCancelAtm() {
        launch {
            host.dismiss()
            val resultObj = cancelAtmRequest()
            host.onReset()
            if (resultObj != null) {
                sharedData.refreshCardState()
            } else {
                SnackbarHelper.showMessage(activity, getString(R.string.common_sorry))
            }
        }
    }


    /**
     * Cancels the instruction identified by the card number and the instruction's transactionId,
     * and returns null on failure like submitAtmInstruction.
     */
    private suspend fun cancelAtmRequest() =
        suspendCoroutine<ResponseObject?> { cont ->
            val params = hashMapOf(
                "cardNo" to mCreditCard.cardNo,
                "transactionId" to mCreditCard.upiQrAtmInstruction.transactionId
            )
            val requestObj = EncryptedJsonRequest(
                Request.Method.POST,
                params,
                NetworkManager.buildUrl("upiQrcPayment/cancelUpiQrAtmInstruction"),
                ResponseObject::class.java,
                Response.Listener { response ->
                    if (NetworkManager.getInstance(activity).handleResponse( response, true)) {
                        cont.resume(response)
                    } else {
                        cont.resume(null)
                    }
                },
                Response.ErrorListener { _ ->
                    cont.resume(null)
                }
            )
            NetworkManager.getInstance(activity).addToRequestQueue(requestObj)
        }

    companion object {
        /**
         * Takes no arguments; the card comes from sharedData when the view is created.
         */
        fun newInstance(): QrAtmWithdrawFragment = QrAtmWithdrawFragment()
    }


}

/**
 * Fixed analytics parameters for the switch-card click. This map and the four below all carry type
 * qrcode_withdraw and differ at most in item_name.
 */
class SwitchCardEventMap : HashMap<String, String>() {
    init {
        put("item_name", "switch_card")
        put("type", "qrcode_withdraw")
    }
}

class WithdrawNowEventMap : HashMap<String, String>() {
    init {
        put("item_name", "withdraw_now")
        put("type", "qrcode_withdraw")
    }
}

class WithdrawLaterEventMap : HashMap<String, String>() {
    init {
        put("item_name", "withdraw_later")
        put("type", "qrcode_withdraw")
    }
}

/**
 * Holds the same entries as WithdrawNowEventMap, so this click is told apart only by the screen
 * event logged beside it.
 */
class PendingWithdrawNowEventMap : HashMap<String, String>() {
    init {
        put("item_name", "withdraw_now")
        put("type", "qrcode_withdraw")
    }
}

/**
 * Parameters for the cancel button of the pending view.
 */
class WithdrawCancelEventMap : HashMap<String, String>() {
    init {
        put("item_name", "withdraw_cancel")
        put("type", "qrcode_withdraw")
    }
}
