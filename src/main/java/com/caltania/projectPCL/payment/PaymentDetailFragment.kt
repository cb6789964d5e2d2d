/*
 * Shows the result of one payment and, while its status is the pending code S0007, keeps asking a
 * server endpoint for a newer result until another status comes back. newInstance packs the
 * payment and the isDirectDetail flag into the arguments, onCreate reads them back and works out a
 * QR width from the screen, and onViewCreated draws everything through updatePaymentView. For a
 * pending status, updatePaymentView posts a delayed poll on the handler; the poll sends a Volley
 * request inside a coroutine tied to mJob, and a non-null reply goes through updatePayment, which
 * stores it and draws again, so the cycle repeats. onPause drops queued polls, onResume posts them
 * again, and onDestroyView cancels the job and releases the binding.
 */
package com.caltania.projectPCL.payment

import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.android.volley.Request
import com.android.volley.Response
import com.bumptech.glide.Glide
import com.caltania.projectPCL.R
import com.caltania.projectPCL.payment.models.Payment
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import app.base.BaseFragment
import app.base.PclBaseActivity
import com.valdenix.hcesdk.binding.PaymentDetailBinding
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager
import app.solbenex.CardInteractListener
import com.valdenix.hcesdk.util.QrBitmapHelper
import com.valdenix.hcesdk.util.defaultIfEmpty
import com.valdenix.hcesdk.util.formatDateWithPattern
import com.valdenix.hcesdk.util.parseDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Acts as its own CoroutineScope, so every launch here runs on the main dispatcher as a child of
 * mJob.
 */
class PaymentDetailFragment : BaseFragment<CardInteractListener>(), CoroutineScope {
    /**
     * Created in onCreateView and cancelled in onDestroyView; reading coroutineContext before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var mJob: Job
    /**
     * Two thirds of the screen width in pixels, used as the QR bitmap size; stays 0 if the
     * activity is not a PclBaseActivity or the lookup throws.
     */
    private var dialogWidth = 0
    private var payment: Payment? = null
    /**
     * Read only by getShowHeader; it is true when the argument is missing, while newInstance
     * writes false unless told otherwise.
     */
    private var isDirectDetail = false
    private var binding: PaymentDetailBinding? = null
    /**
     * Throws a NullPointerException before onCreateView or after onDestroyView, so view updates
     * must happen only while the view exists.
     */
    private val requireBinding get() = binding!!

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            if (activity is PclBaseActivity<*>) {
                val metrics = DisplayMetrics()
                (activity as PclBaseActivity<*>).windowManager.defaultDisplay.getMetrics(metrics)
                // Multiplies before dividing so integer rounding happens once, e.g. a width of
                // 1081 gives 2162 / 3 = 720.
                dialogWidth = 2 * metrics.widthPixels / 3
            }
        } catch (ignored: Exception) {
        }
        // Without a payment argument the field stays null, and the payment!! reads in
        // updatePaymentView would throw on the first render.
        arguments?.let {
            it.getParcelable<Payment>("payment")?.let { payment ->
                this.payment = payment
            }
            isDirectDetail = it.getBoolean("isDirectDetail", true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new Job for each view, because a cancelled Job cancels any child launched under it, so
        // a recreated view could not start coroutines otherwise.
        mJob = Job()
        binding = PaymentDetailBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any refresh or QR coroutine still running, so none of them reaches the binding
        // after it is set to null below.
        mJob.cancel()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Drops any scheduled poll. onResume reposts it while the payment is still pending.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Polls again only for a pending payment with a positive interval; removing old callbacks
        // first keeps two polls from being queued at once.
        if (payment?.paymentStatus == "S0007" && payment!!.retrieveInterval.toInt() > 0) {
            handler.removeCallbacksAndMessages(null)
            schedulePoll()
        }
    }

    /**
     * Converts the interval from seconds to milliseconds, e.g. 5 becomes 5000 ms; it needs a
     * non-null payment.
     */
    private fun schedulePoll() {
        handler.postDelayed({
            requestPaymentRefresh()
        }, payment!!.retrieveInterval.toLong() * 1000L)
    }

    /**
     * Only S0005 and S0007 have a subtitle; updatePayment also passes this text to the activity
     * each time a new result arrives.
     */
    override fun getSubtitle(): String {
        return when (payment?.paymentStatus) {
            "S0005" -> {
                getString(R.string.payment_detail_transaction_contact_cs)
            }
            "S0007" -> {
                getString(R.string.payment_detail_transaction_loading_exit)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * The header is shown only for those two statuses, and only when the screen was not opened as
     * a direct detail.
     */
    override fun getShowHeader(): Boolean {
        return when (payment?.paymentStatus) {
            "S0005", "S0007" -> !isDirectDetail
            else -> false
        }
    }

    /**
     * Returns true unconditionally.
     */
    fun isBackAllowed(): Boolean {
        return true
    }

    override fun isVisibleOnScreen(): Boolean {
        return false
    }

    /**
     * Closing is handled by the activity's normal back handling.
     */
    override fun onCloseClicked() {
        activity?.onBackPressed()
    }

    /**
     * Returns true unconditionally.
     */
    fun reloadData(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the title before the first render, which needs the payment taken from the arguments
        // in onCreate.
        host.navigation.setTitle(getString(R.string.payment_detail_title))
        updatePaymentView()
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so queued polls
     * run on that thread.
     */
    private val handler = Handler()

    /**
     * Sends the analytics event first, ignoring any exception so tracking cannot stop the render.
     * It then sets the icon and title for the status and either fills in the final details or
     * schedules the next poll.
     */
    private fun updatePaymentView() {
        try {
            val event = HashMap<String, String>()
            event["product"] =
                AnalyticsTracker.getCreditCardProductCode(extraData.currentCard)
            event["result_code"] = payment?.paymentStatus ?: ""
            event["amount"] = payment?.transactionAmount.toString()
            AnalyticsTracker.sendCdpEventWithParams(
                context,
                "electronic_payment",
                "cdp_omc_unionpay_eservice",
                "omc_unionpay_eservice_qr_pay_result_view",
                event
            )
        } catch (ignored: Exception) {
        }
        // A status missing from this list keeps whatever icon and title the layout or an earlier
        // render left; S0004 and S0006 use the same text.
        when (payment!!.paymentStatus) {
            "S0000" -> {
                requireBinding.icon.setImageResource(R.drawable.payment_detail_success)
                requireBinding.title.text = getString(R.string.payment_detail_transaction_success)
                requireBinding.title.setTextColor(
                    resources.getColor(R.color.common_firstColor_white)
                )
            }
            "S0001" -> {
                requireBinding.icon.setImageResource(R.drawable.payment_detail_fail)
                requireBinding.title.text =
                    getString(R.string.payment_detail_transaction_cancelled)
                requireBinding.title.setTextColor(
                    resources.getColor(R.color.common_thirdColor_red)
                )
            }
            "S0002" -> {
                requireBinding.icon.setImageResource(R.drawable.payment_detail_fail)
                requireBinding.title.text = getString(R.string.payment_detail_transaction_refunded)
                requireBinding.title.setTextColor(
                    resources.getColor(R.color.common_thirdColor_red)
                )
            }
            "S0003" -> {
                requireBinding.icon.setImageResource(R.drawable.payment_detail_fail)
                requireBinding.title.text = getString(R.string.payment_detail_transaction_rejected)
                requireBinding.title.setTextColor(
                    resources.getColor(R.color.common_thirdColor_red)
                )
            }
            "S0004" -> {
                requireBinding.icon.setImageResource(R.drawable.payment_detail_fail)
                requireBinding.title.text = getString(R.string.payment_detail_transaction_fail)
                requireBinding.title.setTextColor(
                    resources.getColor(R.color.common_thirdColor_red)
                )
            }
            "S0005" -> {
                requireBinding.icon.setImageResource(R.drawable.payment_detail_fail)
                requireBinding.title.text =
                    getString(R.string.payment_detail_transaction_loading)
                requireBinding.title.setTextColor(
                    resources.getColor(R.color.common_thirdColor_red)
                )
            }
            "S0006" -> {
                requireBinding.icon.setImageResource(R.drawable.payment_detail_fail)
                requireBinding.title.text = getString(R.string.payment_detail_transaction_fail)
                requireBinding.title.setTextColor(
                    resources.getColor(R.color.common_thirdColor_red)
                )
            }
            "S0007" -> {
                requireBinding.icon.setImageResource(R.drawable.payment_detail_pending)
                requireBinding.title.text =
                    getString(R.string.payment_detail_transaction_loading)
                requireBinding.title.setTextColor(
                    resources.getColor(R.color.common_firstColor_white)
                )
                // Fades from opaque to clear in 400 ms and reverses forever, so one full blink
                // takes 800 ms; it is cleared below once the status is no longer pending.
                val anim: Animation = AlphaAnimation(1f, 0f)
                anim.duration = 400
                anim.repeatCount = Animation.INFINITE
                anim.repeatMode = Animation.REVERSE
                requireBinding.icon.startAnimation(anim)
            }
        }
        if (payment!!.paymentStatus != "S0007") {
            // A final status ends polling, so any poll still queued is dropped here.
            handler.removeCallbacksAndMessages(null)
            requireBinding.icon.clearAnimation()
            // INVISIBLE rather than GONE keeps the barcode's space in the layout when there is no
            // voucher number.
            if (payment!!.qrcVoucherNo.isNotEmpty()) {
                loadQrVoucherNo()
            } else {
                requireBinding.barcode.visibility = View.INVISIBLE
            }
            // The currency is joined to the amount without a space, e.g. currency "USD" and amount
            // 12.5 give "USD12.5"; zero or less leaves the field empty.
            if (payment!!.transactionAmount.toDouble() > 0) {
                requireBinding.mainPrice.text =
                    payment!!.transactionCurrency +
                            payment!!.transactionAmount.toString()
            } else {
                requireBinding.mainPrice.text = ""
            }
            if (payment!!.originalAmount.toDouble() > 0) {
                requireBinding.mainOriginalPrice.text =
                    payment!!.transactionCurrency +
                            payment!!.originalAmount.toString()
            } else {
                requireBinding.mainOriginalPrice.text = ""
            }
            // Null when there is no discount list; an empty list sums to 0.0 and takes the hidden
            // branch. For example, discounts 3 and 2 give 5.0.
            val totalDiscount =
                payment!!.discountList?.map { it.discountAmt.toDouble() }
                    ?.sum()
            if (totalDiscount != null && totalDiscount > 0) {
                requireBinding.mainDiscountGroup.visibility = View.VISIBLE
                // The original-amount group is made visible here and in the fee branch, but this
                // code never hides it.
                requireBinding.mainOriginalAmountGroup.visibility =
                    View.VISIBLE
                requireBinding.mainDiscount.text =
                    payment!!.transactionCurrency + totalDiscount.toString()
            } else {
                requireBinding.mainDiscountGroup.visibility = View.GONE
                requireBinding.mainDiscount.text = ""
            }
            requireBinding.mainMerchantName.text =
                payment!!.merchantName.defaultIfEmpty(
                    getString(R.string.common_not_available)
                )
            requireBinding.mainRefNo.text =
                payment!!.transactionRefNo.defaultIfEmpty(
                    getString(R.string.common_not_available)
                )
            requireBinding.mainMerchantNo.text =
                payment!!.merchantRefNo.defaultIfEmpty(
                    getString(R.string.common_not_available)
                )
            // Only "QRC" is mapped to a localized label; any other type is shown as it is.
            requireBinding.mainPaymentMethod.text =
                if (payment!!.transactionType == "QRC") {
                    getString(R.string.payment_detail_transaction_payment_method_qrc)
                } else {
                    payment!!.transactionType
                }
            // Splits one timestamp into two fields; "hh:mm a" is a 12-hour clock with a marker, so
            // 14:05 is shown as "02:05 PM".
            if (payment!!.transactionDate.isNotEmpty()) {
                val transactionDate =
                    payment!!.transactionDate.parseDateTime()
                requireBinding.mainDate.text =
                    transactionDate.formatDateWithPattern("yyyy/MM/dd")
                requireBinding.mainTime.text =
                    transactionDate.formatDateWithPattern("hh:mm a")
            } else {
                requireBinding.mainDate.text =
                    getString(R.string.common_not_available)
                requireBinding.mainTime.text =
                    getString(R.string.common_not_available)
            }
            // Starts empty so a zero fee also clears any fee text left from an earlier render.
            var mainTipsText = ""
            if (payment!!.transactionFeeAmount.toDouble() > 0) {
                requireBinding.mainTipsGroup.visibility = View.VISIBLE
                requireBinding.mainOriginalAmountGroup.visibility =
                    View.VISIBLE
                mainTipsText =
                    payment!!.transactionCurrency +
                            payment!!.transactionFeeAmount.toString()
            } else {
                requireBinding.mainTipsGroup.visibility = View.GONE
            }
            requireBinding.mainTips.text = mainTipsText
        } else {
            // Still pending: poll the result again after the given interval in seconds
            if (payment!!.retrieveInterval.toInt() > 0) {
                schedulePoll()
            }
        }
    }

    /**
     * Turns the Volley callbacks into one suspend result. It returns the payment only when
     * handleResponse accepts it, and null on a rejected reply or any network error.
     */
    private suspend fun retrievePaymentResult(): Payment? = suspendCancellableCoroutine { cont ->
        val responseListener: Response.Listener<Payment?> = Response.Listener<Payment?> { response ->
            if (NetworkManager.getInstance(activity).handleResponse(response, false)) {
                cont.resume(response)
            } else {
                cont.resume(null)
            }
        }
        val errorListener: Response.ErrorListener = Response.ErrorListener { error ->
            cont.resume(null)
        }
        // Posts the current card number and both payloads from extraData to the result endpoint,
        // and parses the reply into a Payment.
        NetworkManager.getInstance(activity).addToRequestQueue(
            EncryptedJsonRequest(
                Request.Method.POST,
                hashMapOf<String?, String?>(
                    "cardNo" to extraData.currentCard.cardNo.toString(),
                    "emvCpqrcPayload" to extraData.emvPayload(),
                    "barcodeCpqrcPayload" to extraData.barcodePayload()
                ),
                NetworkManager.buildUrl("upiQrcPayment/retrieveCpPaymentResult"),
                Payment::class.java,
                responseListener,
                errorListener
            )
        )
    }

    /**
     * A null result skips updatePayment, so no new poll is scheduled and polling stops until
     * onResume starts it again.
     */
    private fun requestPaymentRefresh() {
        launch {
            val response = retrievePaymentResult()

            if (null != response) {
                updatePayment(response)
            }
        }
    }

    /**
     * Can be called from outside with a newer payment. It updates the activity's pending message
     * before drawing again, and it needs a live view because updatePaymentView uses
     * requireBinding.
     */
    fun updatePayment(newPayment: Payment) {
        this.payment = newPayment
        activity?.apply {
            try {
                if (this is PclBaseActivity<*>) {
                    this.setPendingMessage(getSubtitle())
                }
            } catch (ignored: Exception) {
            }
        }
        updatePaymentView()
    }

    /**
     * Builds the QR bitmap on the IO dispatcher and hands it to Glide back on the main thread;
     * Glide.with(this) ties the load to this fragment's lifecycle.
     */
    private fun loadQrVoucherNo() {
        // NOTE: Launch coroutine on Main to update the ImageView
        launch(Dispatchers.Main) {
            val request = Glide.with(this@PaymentDetailFragment)
            // NOTE: Switch to "fetching Bitmap" part to IO thread
            val qrcBitmap = withContext(Dispatchers.IO) {
                QrBitmapHelper.createQrBitmap(
                    false,
                    dialogWidth,
                    payment!!.qrcVoucherNo
                )
            }
            request.load(qrcBitmap)
                .placeholder(R.color.common_firstColor_white)
                .into(requireBinding.barcode)
        }
    }

    companion object {
        /**
         * isDirectDetail defaults to false here, so only callers that pass true hide the header
         * for pending statuses.
         */
        fun newInstance(
            payment: Payment,
            isDirectDetail: Boolean = false
        ): PaymentDetailFragment {
            val fragment = PaymentDetailFragment()
            val args = Bundle()
            args.putParcelable("payment", payment)
            args.putBoolean("isDirectDetail", isDirectDetail)
            fragment.arguments = args
            return fragment
        }
    }
}
