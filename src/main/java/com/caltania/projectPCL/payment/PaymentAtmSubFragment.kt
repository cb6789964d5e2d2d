/*
 * Drives a card's QR ATM cash-advance screen: when any card exists, view creation reads the
 * current ATM card from extraData and shows either an amount form or a pending instruction with a
 * countdown. Amounts are typed and shown in whole units but stored, compared and sent with two
 * extra trailing digits, so the text 500 stands for 50000 against the card's limits and interval.
 * Presets and the text watcher clamp and reformat input, and validateAmount gates both submit
 * buttons. submitWithdrawal or cancelWithdrawal then run a Volley request inside a coroutine on
 * the main dispatcher, bound to mJob, which lives from onCreateView to onDestroyView. The window
 * is marked secure between onResume and onStop.
 */
package com.caltania.projectPCL.payment

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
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
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.PopupWindowCompat
import app.base.BaseFragment
import app.base.PclBaseActivity
import app.cms.CmsCache
import app.network.EncryptedJsonRequest
import app.network.NetworkManager
import app.solbenex.CardInteractListener
import app.ui.binding.PaymentAtmSubBinding
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.caltania.projectPCL.R
import com.caltania.projectPCL.cms.models.Code
import com.caltania.projectPCL.cms.models.Post
import com.caltania.projectPCL.common.models.ResponseObject
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.payment.models.UpiQrAtmInstructionResponse
import app.util.AppUtils as Util
import app.util.CardNumberUtils
import app.util.DateUtils
import app.util.DebugLog
import app.util.MoneyFormat
import app.util.SessionStatus
import app.util.ViewUtils
import java.math.BigDecimal
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker

class PaymentAtmSubFragment : BaseFragment<CardInteractListener>(), CoroutineScope {

    /**
     * Analytics item data for the switch-card button; each of these map classes fills its two
     * pairs in init, so a fresh instance can be passed straight to logEventWithParams.
     */
    class SwitchCardParams : HashMap<String, String>() {
        init {
            put("item_name", "switch_card")
            put("type", "qrcode_withdraw")
        }
    }

    class WithdrawNowParams : HashMap<String, String>() {
        init {
            put("item_name", "withdraw_now")
            put("type", "qrcode_withdraw")
        }
    }

    class WithdrawLaterParams : HashMap<String, String>() {
        init {
            put("item_name", "withdraw_later")
            put("type", "qrcode_withdraw")
        }
    }

    /**
     * Holds the same two pairs as WithdrawNowParams, so the pending-now click and the withdraw-now
     * click log identical item data.
     */
    class PendingNowParams : HashMap<String, String>() {
        init {
            put("item_name", "withdraw_now")
            put("type", "qrcode_withdraw")
        }
    }

    class WithdrawCancelParams : HashMap<String, String>() {
        init {
            put("item_name", "withdraw_cancel")
            put("type", "qrcode_withdraw")
        }
    }

    companion object {
        fun newInstance() = PaymentAtmSubFragment()
    }

    // Coroutine.
    private lateinit var mJob: Job

    // Binding.
    private var _binding: PaymentAtmSubBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; outside that
     * span the !! throws, which is why asynchronous callbacks test _binding instead.
     */
    private val binding: PaymentAtmSubBinding
        get() = _binding!!

    // Local.
    private var countDownTimer: CountDownTimer? = null
    private var maxWidth: Int = 0
    private lateinit var mCreditCard: CreditCard
    private lateinit var mCreditCardPost: Post
    /**
     * Limits copied from the card in loadCreditCardState, in the same two-extra-digit units as
     * getDisplayAmount's output; validateAmount and applyPresetAmount compare against these.
     */
    private var qrAtmInterval: Int = 0
    private var maxAmount: Int = 0
    private var minAmount: Int = 0
    /**
     * Holds the four preset amounts in order; the preset click handlers read indexes 0 to 3, so
     * loadCreditCardState must fill it before those buttons are wired.
     */
    private val amountOptionList = ArrayList<Int>()

    /**
     * Main dispatcher plus mJob: launched work runs on the UI thread and is cancelled with mJob in
     * onDestroyView; launching before onCreateView would hit the uninitialized lateinit.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    override fun isToolbarVisible(): Boolean = true
    override fun isFullScreen(): Boolean = true
    override fun isVisibleOnScreen(): Boolean = true

    /**
     * Clears the secure flag set in onResume, so the activity's window can be captured again once
     * this screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Side menu.
        val sessionStatus = SessionStatus.getSessionStatus(view.context)
        // The overflow menu icon is installed only for a logged-in session.
        if (sessionStatus == SessionStatus.State.LOGGED_IN) {
            extraData.setMenuIcon(R.drawable.ic_more_vert_white_24dp) { showOptionsMenu() }
        }

        // Analytics.
        try {
            // Logs the INIT marketing event only when cards exist; any exception here is
            // swallowed, so analytics cannot stop the screen from loading.
            val creditCards = extraData.getCreditCards()
            if (!creditCards.isEmpty()) {
                var params = hashMapOf(
                    "product" to AnalyticsTracker.getCardCode(extraData.getCurrentAtmCard()))
                AnalyticsTracker.submitMarketingData(context, "",
                    AnalyticsTracker.DeepLinkType.DL_UPI_QR_CASH.name,
                    AnalyticsTracker.AnalyticsAction.INIT.name, params)
            }
        } catch (ignored: Exception) { }

        // Load state.
        loadCreditCardState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Two thirds of the screen width, or 100 without an activity.
        var metrics = DisplayMetrics()
        val activity = activity
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics)
            // Integer arithmetic multiplies first: a 1080-pixel-wide screen gives 2160 / 3 = 720.
            maxWidth = metrics.widthPixels * 2/3
        } else {
            maxWidth = 100
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new Job for each view, so a recreated view gets a fresh scope after the previous one
        // was cancelled in onDestroyView.
        mJob = Job()
        _binding = PaymentAtmSubBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels pending coroutines and the countdown before dropping the binding, so neither
        // later touches views that no longer exist.
        mJob.cancel()
        countDownTimer?.cancel()
        _binding = null
    }

    /**
     * Does nothing when the card list is empty, leaving the form without listeners. Otherwise it
     * copies the current ATM card's limits and presets into fields, builds the card header and
     * picks the pending or the input state.
     */
    fun loadCreditCardState() {

        val creditCards = extraData.getCreditCards()
        if (!creditCards.isEmpty()) {

            mCreditCard = extraData.getCurrentAtmCard()
            mCreditCardPost = mCreditCard.getPostCMSData().forCurrentLocale(activity) as Post
            qrAtmInterval = mCreditCard.qrAtmCashAdvanceInterval.toInt()
            maxAmount = mCreditCard.maxQrAtmCashAdvanceAmount.toInt()
            minAmount = mCreditCard.minQrAtmCashAdvanceAmount.toInt()

            // Cleared first, so a reload does not append a second set of four presets.
            amountOptionList.clear()
            amountOptionList.add(mCreditCard.presetAmount.presetAmount1.toInt())
            amountOptionList.add(mCreditCard.presetAmount.presetAmount2.toInt())
            amountOptionList.add(mCreditCard.presetAmount.presetAmount3.toInt())
            amountOptionList.add(mCreditCard.presetAmount.presetAmount4.toInt())

            val text = SpannableString(getString(R.string.atm_location_title))
            // Only the clickable part of the title gets the span. A tap looks up the cash-advance
            // link code in the CMS cache and either asks for confirmation with its action prompt
            // or opens the deep link at once; if the code is missing, nothing happens.
            ViewUtils.setClickSpan(text, getString(R.string.atm_location_clickable), object: ClickableSpan() {
                override fun onClick(widget: View) {

                    val code = CmsCache.getInstance(widget.context).codeStore.getByRef(Code.Ref.REF_CODE_UPI_QR_CASH_ADVANCE_LINK.name) as Code?
                    if (code != null) {
                        if (code.getAction_prompt().isNotEmpty()) {
                            val activity = activity
                            if (activity != null) {
                                try {
                                    // The confirmation dialog is shown only for a PclBaseActivity;
                                    // for any other activity the tap does nothing, and exceptions
                                    // from building the dialog are swallowed.
                                    if (activity is PclBaseActivity<*>) {
                                        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                                            .setMessage(code.getAction_prompt())
                                            .setPositiveButton(activity.getString(R.string.common_confirm), DialogInterface.OnClickListener { dialog, which ->
                                                host.openDeepLink(code.getAction_ref(), code.getAction_value(), null)
                                            })
                                            .setCancelable(true)
                                            .show()
                                    }
                                } catch (ex: java.lang.Exception) { }
                            }
                        } else {
                            host.openDeepLink(code.getAction_ref(), code.getAction_value(), null)
                        }
                    }
                }
            })
            // A ClickableSpan receives taps only when the TextView has a LinkMovementMethod, so
            // this must be set for the location link to respond.
            binding.atmLocationSubTitle.setMovementMethod(LinkMovementMethod())
            binding.atmLocationSubTitle.setText(text)

            Glide.with(binding.paymentCodeCardFace)
                    .load(mCreditCardPost.cover_img.url)
                    .into(binding.paymentCodeCardFace)

            binding.paymentCodeCardTitle.setText(mCreditCardPost.title)
            binding.paymentCodeCardNumber.setText(CardNumberUtils.formatMaskedCard(mCreditCard.partialCardNo))

            // Check pending status.
            var isPending = false
            // Pending means a nonzero instruction amount whose expiry parses and lies in the
            // future; an unparseable or past expiry falls back to the input form.
            if (mCreditCard.upiQrAtmInstruction.withdrawalAmount.toInt() != 0) {
                val expDate = DateUtils.parseDateTime(mCreditCard.upiQrAtmInstruction.atmInstructionExpDatetime)
                if (expDate == null || expDate.time - Date().time <= 0) {
                    // Invalid.
                } else {
                    isPending = true
                }
            }

            if (isPending) {
                showPendingState()
            } else {
                showInputState()
            }
        }
    }

    fun showInputState() {

        // Skips all view setup when detached, for example when the countdown's onFinish arrives
        // late.
        if (context != null) {

            binding.paymentAtmFormLayout.setVisibility(View.VISIBLE)
            binding.paymentAtmFormGroup.setVisibility(View.VISIBLE)
            binding.paymentAtmInstructionLayout.setVisibility(View.GONE)
            binding.atmScanBtnLayout.setVisibility(View.GONE)

            binding.tvMaxAmount.setText(
                String.format(getString(R.string.atm_max_amount_title),
                              MoneyFormat.formatAmountWithDollar(mCreditCard.maxQrAtmCashAdvanceAmount)))

            // Labels show the raw preset values, while a tap puts the preset into the field
            // without its last two digits.
            binding.atmAmountOptionText1.setText(mCreditCard.presetAmount.presetAmount1.toString())
            binding.atmAmountOptionText2.setText(mCreditCard.presetAmount.presetAmount2.toString())
            binding.atmAmountOptionText3.setText(mCreditCard.presetAmount.presetAmount3.toString())
            binding.atmAmountOptionText4.setText(mCreditCard.presetAmount.presetAmount4.toString())

            binding.inputAmountLayout.setOnClickListener { v -> onAmountFocusClick(v) }
            binding.inputAmount.setText("")
            // The phone input type brings up a numeric keypad; the cursor is hidden, and the
            // keyboard is raised by tapping the surrounding layout through onAmountFocusClick.
            binding.inputAmount.setCursorVisible(false)
            binding.inputAmount.setRawInputType(InputType.TYPE_CLASS_PHONE)
            binding.inputAmount.setImeOptions(EditorInfo.IME_ACTION_DONE)
            // The empty text above is set before the watcher is attached, so clearing the field
            // does not trigger reformatting.
            binding.inputAmount.addTextChangedListener(amountWatcher)

            binding.atmAmountOption1.isActivated = true
            binding.atmAmountOption2.isActivated = true
            binding.atmAmountOption3.isActivated = true
            binding.atmAmountOption4.isActivated = true
            binding.atmAmountOption1.setOnClickListener { v -> onPresetOneClick(v) }
            binding.atmAmountOption2.setOnClickListener { v -> onPresetTwoClick(v) }
            binding.atmAmountOption3.setOnClickListener { v -> onPresetThreeClick(v) }
            binding.atmAmountOption4.setOnClickListener { v -> onPresetFourClick(v) }
            binding.buttonSwitchCard.setOnClickListener { v -> onAtmClick(v) }
            binding.atmAmountAgreeBtn.setOnClickListener { v -> onWithdrawNowClick(v) }
            binding.atmAmountDisagreeBtn.setOnClickListener { v -> onWithdrawLaterClick(v) }

            // The switch-card button is hidden unless extraData reports that switching is
            // available.
            binding.buttonSwitchCard.setVisibility(if (!extraData.isSwitchCardAvailable()) View.GONE else View.VISIBLE)
        }
    }

    /**
     * Shows the instruction panel with its amount and a countdown to expiry, and wires the
     * pending-now and pending-cancel buttons.
     */
    fun showPendingState() {

        // Analytics.
        var params = hashMapOf(
            "product" to AnalyticsTracker.getCardCode(extraData.getCurrentAtmCard()))
        AnalyticsTracker.logCdpEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice",
            "omc_unionpay_eservice_qr_cash_pending_view", params)

        binding.paymentAtmFormLayout.setVisibility(View.GONE)
        binding.paymentAtmFormGroup.setVisibility(View.GONE)
        binding.paymentAtmInstructionLayout.setVisibility(View.VISIBLE)
        binding.atmScanBtnLayout.setVisibility(View.VISIBLE)
        binding.atmScanAgreeBtn.setOnClickListener { v -> onPendingNowClick(v) }
        binding.atmScanDisagreeBtn.setOnClickListener { v -> onPendingCancelClick(v) }

        // Instruction details.
        binding.paymentAtmInstructionAmount
            .setText(MoneyFormat.formatAmount(mCreditCard.upiQrAtmInstruction.withdrawalAmount,
                false, false))

        // Expiry.
        val expDate = DateUtils.parseDateTime(mCreditCard.upiQrAtmInstruction.atmInstructionExpDatetime)
        if (expDate != null) {
            // Cancelling any running timer first keeps a single timer writing to the time view
            // when this is called again.
            if (countDownTimer != null) {
                countDownTimer?.cancel()
            }
            // Remaining milliseconds, computed afresh here rather than taken from the pending
            // check in loadCreditCardState.
            var differenceDate = expDate.time - Date().time
            countDownTimer = object : CountDownTimer(differenceDate, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Timer callbacks can arrive after the view or context is gone, so both are
                    // checked before binding is touched.
                    if (_binding?.paymentAtmInstructionTime != null && context != null) {
                        // Hours are dropped by the % 60 on minutes: 3,725,000 ms is 3725 s, giving
                        // seconds 5 and minutes 62 % 60 = 2, shown as 02:05.
                        val seconds = millisUntilFinished / 1000 % 60
                        val minutes = millisUntilFinished / (1000 * 60) % 60
                        binding.paymentAtmInstructionTime.setText(String.format("%02d:%02d", minutes, seconds))
                    }
                }

                override fun onFinish() {
                    if (_binding?.paymentAtmInstructionTime != null && context != null) {
                        // Refresh state.
                        binding.paymentAtmInstructionTime.setText("00:00")
                        // On expiry the form replaces the instruction panel locally; no request is
                        // made.
                        showInputState()
                    }
                }
            }.start()
        }

        // Pending amount above the current maximum: confirming cancels the instruction.
        if (mCreditCard.upiQrAtmInstruction.withdrawalAmount.compareTo(mCreditCard.maxQrAtmCashAdvanceAmount) > 0) {
            context?.let {
                // The dialog is not cancelable, so the only way to close it is OK, which runs
                // onCancelDialogConfirm and therefore cancelWithdrawal.
                AlertDialog.Builder(it, R.style.AlertDialogTheme)
                    .setTitle(getString(R.string.atm_no_encough_amount_title))
                    .setMessage(getString(R.string.atm_no_encough_amount_desc))
                    .setPositiveButton(getString(R.string.common_ok), DialogInterface.OnClickListener { dialog, which -> onCancelDialogConfirm(dialog, which) })
                    .setCancelable(false)
                    .show()
            }
        }
    }

    private fun onAmountFocusClick(view: View) {
        // Focus and keyboard are requested explicitly because the whole layout, not only the
        // field, is the tap target.
        binding.inputAmount.requestFocus()
        ViewUtils.showKeyboard(context, binding.inputAmount)
    }

    private fun onPresetOneClick(view: View) {
        applyPresetAmount(amountOptionList.get(0))
    }

    private fun onPresetTwoClick(view: View) {
        applyPresetAmount(amountOptionList.get(1))
    }

    private fun onPresetThreeClick(view: View) {
        applyPresetAmount(amountOptionList.get(2))
    }

    private fun onPresetFourClick(view: View) {
        applyPresetAmount(amountOptionList.get(3))
    }

    /**
     * Clamps the preset into minAmount..maxAmount, then shows it without its last two digits:
     * preset 50000 with maxAmount 30000 becomes 30000, and the field shows 300. Values under 100
     * are shown whole, since dropping two digits would leave nothing. Setting the text also runs
     * amountWatcher, which may rewrite it before validateAmount runs here.
     */
    private fun applyPresetAmount(presetAmount: Int) {
        var amount = presetAmount
        if (presetAmount >= maxAmount) {
            amount = maxAmount
        } else if (presetAmount <= minAmount) {
            amount = minAmount
        }

        // Set value to input.
        if (amount >= 100) {
            binding.inputAmount.setText(amount.toString().dropLast(2))
        } else {
            binding.inputAmount.setText(amount.toString())
        }

        validateAmount()
    }

    /**
     * Rewrites the field after every edit: strips non-digits, appends two zeros, passes the result
     * through MoneyFormat.roundDownToMultiple with the card's interval, clamps it to the card's
     * minimum and maximum, then formats it and drops the last two characters.
     */
    private val amountWatcher = object: TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
            if (editable != null) {

                val s = editable.toString()
                var withoutDecimal= Util.digitsOnly(s)
                // Removed while the text is replaced, because editable.replace fires
                // afterTextChanged again and would recurse; it is added back before validation.
                binding.inputAmount.removeTextChangedListener(this)
                if (withoutDecimal.length > 0 && Util.isDigitsOnly(withoutDecimal)) {

                    // Add 2 extra decimal places.
                    withoutDecimal += "00"

                    // Get nearest multiple.
                    var nearestMultiple = MoneyFormat.roundDownToMultiple(BigDecimal(withoutDecimal), mCreditCard.qrAtmCashAdvanceInterval)

                    // Cap min and max.
                    if (nearestMultiple.toInt() < mCreditCard.minQrAtmCashAdvanceAmount.toInt()) {
                        // Typing 1 becomes 100 before rounding; anything still below the minimum
                        // is replaced by the minimum's own string, and anything above the maximum
                        // by the maximum's.
                        withoutDecimal = mCreditCard.minQrAtmCashAdvanceAmount.toString()
                    } else if (nearestMultiple.toInt() > mCreditCard.maxQrAtmCashAdvanceAmount.toInt()) {
                        withoutDecimal = mCreditCard.maxQrAtmCashAdvanceAmount.toString()
                    } else {
                        withoutDecimal = nearestMultiple.toInt().toString()
                    }
                }

                // Empty or non-digit results clear the field, and a zero value also clears it
                // rather than showing 0.
                if (Util.isDigitsOnly(withoutDecimal)) {
                    val value = withoutDecimal.toDouble()
                    if (value > 0) {
                        var formattedVal = MoneyFormat.formatAlternate(BigDecimal.valueOf(value))
                        // Dropping two characters turns the two-extra-digit value back into the
                        // whole-unit text shown to the user.
                        formattedVal = formattedVal.dropLast(2)
                        editable.replace(0, editable.length, formattedVal)
                    } else {
                        editable.replace(0, editable.length, "")
                    }
                } else {
                    editable.replace(0, editable.length, "")
                }

                binding.inputAmount.addTextChangedListener(this)

                // Validation exceptions are logged rather than thrown out of the watcher.
                try {
                    validateAmount()
                } catch (ex: java.lang.Exception) {
                    DebugLog.logException(ex)
                }
            }
        }
        override fun beforeTextChanged(charSeq: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSeq: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Restores the two trailing digits dropped for display: text 500 gives 50000, and empty text
     * gives 00. Any non-digit characters in the text are kept; callers strip them with digitsOnly.
     */
    private fun getDisplayAmount(): String {

        val amount = binding.inputAmount.text
        var paddedAmount = ""

        if (amount.length > 0) {
            paddedAmount = amount.toString() + "00"
        } else {
            paddedAmount = "00"
        }

        return paddedAmount
    }

    /**
     * Returns true only for a non-empty amount within minAmount..maxAmount whose padded value
     * divides evenly by qrAtmInterval, and enables or disables both submit buttons to match. For
     * example, text 250 with min 10000, max 300000 and interval 10000 gives 25000, which is in
     * range but leaves 5000, so it is invalid. An interval of 0 makes the float remainder NaN, so
     * no amount passes.
     */
    fun validateAmount(): Boolean {

        // Within the limits and a multiple of the interval.
        var isValid = false
        if (!binding.inputAmount.text.toString().equals("")) {

            if (Util.digitsOnly(getDisplayAmount()).toInt() <= maxAmount &&
                Util.digitsOnly(getDisplayAmount()).toInt() >= minAmount &&
                Util.digitsOnly(getDisplayAmount()).toFloat() % qrAtmInterval == 0.0f) {

                isValid = true
            }
        }

        binding.atmAmountAgreeBtn.isEnabled = isValid
        binding.atmAmountDisagreeBtn.isEnabled = isValid
        return isValid
    }

    private fun showOptionsMenu() {
        // Drops the overflow popup below the menu anchor, shifted up by the side-margin dimension.
        PopupWindowCompat.showAsDropDown(extraData.overflowPopup, extraData.menuAnchor, 0, -resources.getDimension(R.dimen.margin_left_right).toInt(), Gravity.START)
    }

    /**
     * Continues a pending instruction: logs both events, then passes an empty amount and
     * transaction id to onInstructionSubmitted, whereas submitWithdrawal passes real ones.
     */
    private fun onPendingNowClick(view: View) {
        AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", PendingNowParams())

        var params = hashMapOf(
            "product" to AnalyticsTracker.getCardCode(extraData.getCurrentAtmCard()))
        AnalyticsTracker.logCdpEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice",
            "omc_unionpay_eservice_qr_cash_pending_now_click", params)

        extraData.onInstructionSubmitted("", "")
    }

    /**
     * Cancels the pending instruction on the server after logging the two cancel events.
     */
    private fun onPendingCancelClick(view: View) {
        AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", WithdrawCancelParams())

        var params = hashMapOf(
            "product" to AnalyticsTracker.getCardCode(extraData.getCurrentAtmCard()))
        AnalyticsTracker.logCdpEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice",
            "omc_unionpay_eservice_qr_cash_pending_cancel_click", params)

        cancelWithdrawal()
    }

    private fun onAtmClick(view: View) {
        AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", SwitchCardParams())
        // Hands the switch to the atm payment type to extraData; no request is made here.
        extraData.selectPaymentType("atm")
    }

    /**
     * Re-runs validateAmount, which also refreshes the button states, and only then logs and
     * submits with mode I.
     */
    private fun onWithdrawNowClick(view: View) {
        if (validateAmount()) {
            AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", WithdrawNowParams())

            var params = hashMapOf(
                "product" to AnalyticsTracker.getCardCode(extraData.getCurrentAtmCard()))
            AnalyticsTracker.logCdpEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice",
                "omc_unionpay_eservice_qr_cash_now_click", params)

            submitWithdrawal("I")
        }
    }

    /**
     * Same as onWithdrawNowClick but with mode L; on success submitWithdrawal refreshes the card
     * state instead of passing the instruction on.
     */
    private fun onWithdrawLaterClick(view: View) {
        if (validateAmount()) {
            AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", WithdrawLaterParams())

            var params = hashMapOf(
                "product" to AnalyticsTracker.getCardCode(extraData.getCurrentAtmCard()))
            AnalyticsTracker.logCdpEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice",
                "omc_unionpay_eservice_qr_cash_later_click", params)

            submitWithdrawal("L")
        }
    }

    private fun onCancelDialogConfirm(dialog: DialogInterface, which: Int) {
        // Cancel flow.
        cancelWithdrawal()
    }

    /**
     * Logs the view event before super.onResume, then sets FLAG_SECURE so the screen cannot be
     * captured while it is visible; onStop clears the flag.
     */
    override fun onResume() {

        try {
            val creditCards = extraData.getCreditCards()
            if (!creditCards.isEmpty()) {
                var params = hashMapOf(
                    "product" to AnalyticsTracker.getCardCode(extraData.getCurrentAtmCard()))
                AnalyticsTracker.logCdpEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice",
                    "omc_unionpay_eservice_qr_cash_view", params)
            }
        } catch (ignored: Exception) { }

        super.onResume()

        // Screen capture restriction.
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Runs on the main thread: calls host.clearState, suspends until the cancel request answers,
     * then calls host.hideProgress. A non-null response refreshes the card state, which is how the
     * screen leaves the pending state; null shows a generic toast.
     */
    private fun cancelWithdrawal() {
        launch {

            host.clearState()
            val response = cancelInstruction()
            host.hideProgress()
            if (response != null) {
                // Refresh page.
                extraData.refreshCardState()
            } else {
                Toast.makeText(context, getString(R.string.common_sorry), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Wraps one Volley request in suspendCoroutine so the caller can await it. Volley calls either
     * the listener or the error listener, and each resumes once: with the response only when
     * handleResponseObject accepts it, otherwise with null. Sends the card number and the pending
     * instruction's transaction id.
     */
    private suspend fun cancelInstruction() = suspendCoroutine<ResponseObject?> { cont ->

        // Request params.
        val key = "cardNo"
        val value = mCreditCard.cardNo
        val key2 = "transactionId"
        val value2 = mCreditCard.upiQrAtmInstruction.transactionId
        val params = hashMapOf(key to value, key2 to value2)

        val request = EncryptedJsonRequest(Request.Method.POST, params,
            NetworkManager.buildUrl("upiQrcPayment/cancelUpiQrAtmInstruction"),
            ResponseObject::class.java,
            Response.Listener<ResponseObject> { response ->
                if (NetworkManager.getInstance(activity).handleResponseObject(response, true)) {
                    cont.resume(response)
                } else {
                    cont.resume(null)
                }
            },
            object: Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError?) {
                    cont.resume(null)
                }
            })

        // Call API.
        NetworkManager.getInstance(activity).addToQueue(request)
    }

    /**
     * Same await pattern as cancelWithdrawal, with the mode sent as cashAdvanceMode. For mode I,
     * the padded amount and the returned transaction id go to onInstructionSubmitted; any other
     * mode refreshes the card state.
     */
    private fun submitWithdrawal(mode: String) {
        launch {

            host.clearState()
            val response = submitInstruction(mode)
            host.hideProgress()
            // binding is null if onDestroyView ran while the request was in flight;
            // getDisplayAmount below reads binding, whose !! would then throw, so the result is
            // dropped.
            if (_binding == null) return@launch
            if (response != null) {
                if (mode == "I") {

                    // The padded digit string, the same value submitInstruction sent: text 500
                    // passes 50000.
                    val amount = Util.digitsOnly(getDisplayAmount())
                    extraData.onInstructionSubmitted(amount, response.transactionId)
                } else {
                    // Refresh page.
                    extraData.refreshCardState()
                }
            } else {
                Toast.makeText(context, getString(R.string.common_sorry), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Reads the amount from the field at call time, so it must run while the view exists;
     * otherwise it follows the same request and resume pattern as cancelInstruction.
     */
    private suspend fun submitInstruction(mode: String) = suspendCoroutine<UpiQrAtmInstructionResponse?> { cont ->

        // Request params.
        val key = "cardNo"
        val value = mCreditCard.cardNo
        val key2 = "withdrawalAmount"
        val value2 = Util.digitsOnly(getDisplayAmount())
        val key3 = "cashAdvanceMode"
        val value3 = mode
        val params = hashMapOf(key to value, key2 to value2, key3 to value3)

        val request = EncryptedJsonRequest(Request.Method.POST, params,
            NetworkManager.buildUrl("upiQrcPayment/submitUpiQrAtmInstruction"),
            UpiQrAtmInstructionResponse::class.java,
            Response.Listener<UpiQrAtmInstructionResponse> { response ->
                if (NetworkManager.getInstance(activity).handleResponseObject(response, true)) {
                    cont.resume(response)
                } else {
                    cont.resume(null)
                }
            },
            object: Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError?) {
                    cont.resume(null)
                }
            })

        // Call API.
        NetworkManager.getInstance(activity).addToQueue(request)
    }
}
