/*
 * Shows the confirmation screen for a QR cash withdrawal and polls the server until the payment
 * settles. newInstance puts the scanned info and raw payload into the arguments bundle, and
 * onCreate reads them back. bindPaymentDetails then fills the views from that info and from the
 * shared PaymentViewModel, and makes the first poll. Each poll launches a coroutine on the main
 * dispatcher that suspends on a Volley request. A success status or any unrecognised status stops
 * polling and reports "Y" or "N" to the view model, while a pending status schedules pollRunnable
 * on a Handler at the interval the server returned. The polling flag and retrieveInterval are
 * shared by the poll coroutine, the runnable and the onStart/onStop callbacks.
 */
package com.caltania.projectPCL.payment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.android.volley.Request
import com.android.volley.Response
import com.bumptech.glide.Glide
import com.caltania.projectPCL.cms.models.Post
import com.caltania.projectPCL.common.views.component.PclInput
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.payment.models.Payment
import com.caltania.projectPCL.payment.models.UpiQrAtmInfo
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.binding.PaymentAtmConfirmBinding
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager
import com.valdenix.hcesdk.solbenex.PaymentViewModel
import com.valdenix.hcesdk.util.CardMaskUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class UpiQrAtmPaymentFragment : BaseFragment<PaymentViewModel>(), CoroutineScope {
    /**
     * Parent of every coroutine launched here. It is created in onCreate and cancelled in
     * onDestroy, so coroutineContext cannot be read before onCreate.
     */
    private lateinit var mJob: Job

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    private var upiQrAtmInfo: UpiQrAtmInfo? = null
    private var _binding: PaymentAtmConfirmBinding? = null
    private lateinit var mCreditCard: CreditCard
    private lateinit var mCreditCardPost: Post

    private var qrPayload = ""

    /**
     * Seconds between polls, as sent by the server. Zero means no repeat is wanted, and
     * stopPolling resets it to zero so pollRunnable stops reposting itself.
     */
    private var retrieveInterval = 0

    /**
     * Stays true until the first pending reply sets up the repeating poll. After that, later
     * pending replies leave the schedule alone, and onStart uses false to tell that a loop had
     * been running.
     */
    private var polling = true

    companion object {
        fun newInstance(upiQrAtmInfo: UpiQrAtmInfo, qrPayload: String) = UpiQrAtmPaymentFragment().apply {
            arguments = bundleOf(
                "upiQrAtmInfo" to upiQrAtmInfo,
                "qrPayload" to qrPayload
            )
        }
    }

    private val viewModel: PaymentViewModel
        get() = sharedData as PaymentViewModel

    override fun isBackAllowed() = true

    override fun isBackAllowedByDefault() = true

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    private val handler = Handler()

    /**
     * Fires one poll and then reposts itself after retrieveInterval seconds; an interval of 5
     * reposts after 5000 ms. Once the interval is zero, the chain ends after the current run.
     */
    private val pollRunnable = object : Runnable {
        override fun run() {
            pollPaymentResult()
            if (retrieveInterval > 0) {
                handler.postDelayed(this, retrieveInterval * 1000L)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mJob = Job()

        arguments?.let { bundle ->
            bundle.getParcelable<UpiQrAtmInfo>("upiQrAtmInfo")?.let {
                upiQrAtmInfo = it
            }

            // A missing payload falls back to an empty string, so the field is never null.
            qrPayload = bundle.getString("qrPayload", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PaymentAtmConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Cancelling the job cancels any poll coroutine that is still suspended on its request.
        mJob.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.sendCdpEventWithParams(
            this.context,
            "electronic_payment",
            "cdp_omc_unionpay_eservice",
            "omc_unionpay_eservice_qr_cash_confirm_view",
            hashMapOf(
                "product" to AnalyticsTracker.getCreditCardProductCode(viewModel.creditCard),
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // Restarts a polling loop that was dropped while the fragment was stopped.
        if (!polling && retrieveInterval > 0) {
            // Clearing first keeps a second copy of the runnable from being queued.
            handler.removeCallbacks(pollRunnable)
            handler.postDelayed(pollRunnable, retrieveInterval * 1000L)
        }
    }

    private fun stopPolling() {
        retrieveInterval = 0
        handler.removeCallbacks(pollRunnable)
    }

    override fun onStop() {
        super.onStop()
        // Drops every pending poll while the fragment is stopped; onStart reschedules from the
        // stored interval.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The amount and merchant fields are display-only.
        with(binding.inputAtmAmount) {
            inputType = PclInput.InputType.currency
            maxLength = 8
            applyCenteredStyle()
            isEnabled = false
        }
        binding.inputAtmInfo.isEnabled = false

        bindPaymentDetails()
    }

    /**
     * Turns the Volley callbacks into a suspend call. It posts the card number and transaction id
     * from the view model and resumes with the Payment only when handleResponse accepts it;
     * otherwise, and on network errors through UpiQrErrorListener, it resumes with null.
     */
    private suspend fun requestQrAtmResult(): Payment? = suspendCancellableCoroutine { continuation ->
        NetworkManager
            .getInstance(activity)
            .addToRequestQueue(
                EncryptedJsonRequest(
                    Request.Method.POST,
                    mapOf(
                        "cardNo" to viewModel.creditCard.cardNo.toString(),
                        "transactionId" to viewModel.transactionId,
                    ),
                    NetworkManager.buildUrl("upiQrcPayment/retrieveQrAtmResult"),
                    Payment::class.java,
                    Response.Listener<Payment> { data ->
                        if (NetworkManager.getInstance(activity).handleResponse(data, false)) {
                            continuation.resume(data)
                        } else {
                            continuation.resume(null)
                        }
                    },
                    UpiQrErrorListener(continuation),
                ),
            )
    }

    /**
     * Writes through binding, so it must run after the view exists. It also starts the first poll.
     */
    fun bindPaymentDetails() {
        mCreditCard = viewModel.creditCard
        mCreditCardPost = viewModel.post

        Glide.with(binding.paymentAtmCardFace)
            .load(mCreditCardPost.cover_img.url)
            .into(binding.paymentAtmCardFace)
        binding.paymentAtmCardTitle.text = mCreditCardPost.title
        binding.paymentAtmCardNumber.text = CardMaskUtils.formatMaskedCard(mCreditCard.partialCardNo)

        binding.inputAtmAmount.setValue(upiQrAtmInfo?.transactionAmount)
        binding.inputAtmInfo.setValue(upiQrAtmInfo?.merchantName)

        sharedData?.let {
            (it as PaymentViewModel)?.apply {
                onPaymentDetailsLoaded()
                // Passes the token from the scanned info to the view model, or an empty string
                // when there is none.
                setJsonWebToken(upiQrAtmInfo?.jsonWebToken ?: "")
            }
        }

        // The first poll runs at once; the repeat interval only comes from a pending reply to it.
        pollPaymentResult()
    }

    private fun pollPaymentResult() {
        launch {
            val paymentResult = requestQrAtmResult()

            // A null result is ignored. If a loop is already scheduled it keeps polling, but a
            // null from the first poll schedules nothing.
            paymentResult?.let { result ->
                when (result.paymentStatus) {
                    "S0000" -> {
                        // On "S0000", stop the loop and report "Y" with the reference number, or
                        // an empty one if none came back.
                        stopPolling()
                        viewModel.setPaymentResult("Y", result.refNo ?: "")
                    }
                    "", "S0007" -> {
                        // Schedule the repeated polling only once, using the interval given by the server
                        if (polling) {
                            polling = false
                            // The server value becomes the delay in seconds; a value of 3 gives
                            // 3000 ms.
                            retrieveInterval = result.retrieveInterval.toInt()
                            // Clears anything already queued so that only one loop runs.
                            handler.removeCallbacksAndMessages(null)
                            handler.postDelayed(
                                pollRunnable,
                                retrieveInterval * 1000L
                            )
                        }
                    }
                    else -> {
                        // Any status other than "S0000", "" or "S0007" reports "N".
                        stopPolling()
                        viewModel.setPaymentResult("N", result.refNo ?: "")
                    }
                }
            }
        }
    }
}
