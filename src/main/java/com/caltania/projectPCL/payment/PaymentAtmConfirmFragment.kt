/*
 * Shows a read-only confirmation screen for a QR cash withdrawal at an ATM and polls the server
 * until the transaction reaches a final status. onCreate reads the QR info from the arguments, and
 * onViewCreated fills the locked amount and merchant fields. populateViews then prepares the
 * transaction on extraData, passes on the token and sends the first result request. The first
 * pending reply sets retrieveInterval and starts pollRunnable on handler, which repeats until a
 * final status calls stopPolling and reports "Y" or "N" to extraData. onStop drops queued polls,
 * and onStart posts them again once polling has begun.
 */
package com.caltania.projectPCL.payment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.BaseFragment
import com.android.volley.Request
import com.android.volley.Response
import com.bumptech.glide.Glide
import com.caltania.projectPCL.cms.models.Post
import com.caltania.projectPCL.common.views.component.PclInput
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.payment.models.Payment
import com.caltania.projectPCL.payment.models.UpiQrAtmInfo
import app.ui.binding.PaymentAtmConfirmBinding
import app.util.CardNumberUtils
import app.solbenex.PaymentAtmView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.EncryptedJsonRequest
import app.network.NetworkManager
import app.analytics.AnalyticsTracker
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class PaymentAtmConfirmFragment : BaseFragment<PaymentAtmView>(), CoroutineScope {

    /**
     * Joining Main with mJob lets onDestroy cancel every coroutine that retrieveResult launched;
     * mJob is only created in onCreate, so launch must not run before that.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob
    private lateinit var mJob: Job

    companion object {
        fun newInstance(upiQrAtmInfo: UpiQrAtmInfo, qrPayload: String) = PaymentAtmConfirmFragment().apply {
            arguments = bundleOf("upiQrAtmInfo" to upiQrAtmInfo, "qrPayload" to qrPayload)
        }
    }

    private var binding: PaymentAtmConfirmBinding? = null
    private val handler = Handler()
    private var upiQrInfo: UpiQrAtmInfo? = null
    private var qrPayload = ""
    /**
     * Only the first pending reply, seen while this is true, sets the interval and schedules
     * polling, so later pending replies never queue extra runnables.
     */
    private var firstPoll = true
    /**
     * Seconds between polls; zero means polling is off, so pollRunnable stops rescheduling itself
     * and onStart posts nothing.
     */
    private var retrieveInterval = 0
    private lateinit var mCreditCard: CreditCard
    private lateinit var mCreditCardPost: Post

    private val pollRunnable = object : Runnable {
        override fun run() {
            retrieveResult()
            // The request is asynchronous, so the next run is scheduled without waiting for the
            // reply; with an interval of 5 the next request goes out 5000 ms later.
            if (retrieveInterval > 0) {
                handler.postDelayed(this, retrieveInterval * 1000L)
            }
        }
    }
    /**
     * upiQrcPayment/retrieveQrAtmResult
     */
    private suspend fun retrievePayment(): Payment? {
        // Suspends until the Volley callback resumes it; failures go through PaymentErrorListener,
        // which receives the same continuation.
        return suspendCancellableCoroutine { cont ->
            val params = mapOf(
                "cardNo" to extraData.getCurrentCard().cardNo.toString(),
                "transactionId" to extraData.getTransactionId()
            )
            NetworkManager.getInstance(activity).addToQueue(
                EncryptedJsonRequest(
                    Request.Method.POST, params,
                    NetworkManager.buildUrl("upiQrcPayment/retrieveQrAtmResult"),
                    Payment::class.java,
                    Response.Listener<Payment> { response ->
                        val result = response as Payment
                        // A reply rejected by handleResponseObject resumes with null, which
                        // retrieveResult ignores, so any poll already scheduled simply runs again.
                        if(NetworkManager.getInstance(activity).handleResponseObject(result, false))
                            cont.resume(result)
                        else
                            cont.resume(null)
                    },
                    PaymentErrorListener(cont)
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // A false firstPoll means an interval is already known, so this resumes the polling that
        // onStop cleared; it waits a full interval rather than polling at once.
        if (!firstPoll && retrieveInterval > 0) {
            handler.postDelayed(pollRunnable, retrieveInterval * 1000L)
        }
    }

    private fun stopPolling() {
        // Zeroing the interval also stops a runnable that is running right now from posting itself
        // again, while removeCallbacksAndMessages drops the ones already queued.
        retrieveInterval = 0
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        super.onStop()
        // retrieveInterval is kept here, unlike in stopPolling, so onStart can restart polling.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        getBinding().inputAtmAmount.apply {
            setInputType(PclInput.InputType.currency)
            setMaxLength(8)
            applyCenteredStyle()
            setEnabled(false)
        }

        getBinding().inputAtmInfo.apply {
            setEnabled(false)
        }

        populateViews()
    }

    fun populateViews() {
        mCreditCard = extraData.getCurrentCard()
        mCreditCardPost = extraData.getCreditCardPost()

        Glide.with(getBinding().paymentAtmCardFace)
            .load(mCreditCardPost.cover_img.url)
            .into(getBinding().paymentAtmCardFace)

        getBinding().paymentAtmCardTitle.text = mCreditCardPost.title
        getBinding().paymentAtmCardNumber.text = CardNumberUtils.formatMaskedCard(mCreditCard.partialCardNo)

        getBinding().inputAtmAmount.setValue(upiQrInfo?.transactionAmount)
        getBinding().inputAtmInfo.setValue(upiQrInfo?.merchantName)

        // prepare the transaction and hand the jwt over to the listener
        extraData?.prepareTransaction()
        // Falls back to an empty token when there is no QR info or the token is null.
        extraData?.setJsonWebToken(upiQrInfo?.jsonWebToken ?: "")
        // This first request runs as soon as the view exists, and its status decides whether
        // polling starts.
        retrieveResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mJob = Job()
        arguments?.let {
            (it.getParcelable<UpiQrAtmInfo>("upiQrAtmInfo"))?.let {
                upiQrInfo = it
            }
            qrPayload = it.getString("qrPayload", "")
        }
        if (upiQrInfo != null) {
            qrPayload.length
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = PaymentAtmConfirmBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroy() {
        // Cancelling the job abandons any suspended retrievePayment, so a late reply cannot report
        // a result after destruction.
        mJob.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, getBinding throws, so it may only be called while the view exists.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val dataLayerMap = HashMap<String, String>()
        // Logged on every resume, with the current card's product code as the only parameter.
        val cardProduct: String = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
        dataLayerMap["product"] = cardProduct
        AnalyticsTracker.logCdpEventWithParams(
            context,
            "electronic_payment",
            "cdp_omc_unionpay_eservice",
            "omc_unionpay_eservice_qr_cash_confirm_view",
            dataLayerMap
        )
    }

    private fun getBinding(): PaymentAtmConfirmBinding {
        return binding!!
    }

    private fun retrieveResult() {
        launch {
            val result = retrievePayment()
            result?.apply {
                // "S0000" ends polling as success ("Y"), an empty status or "S0007" means still
                // pending, and any other status ends polling as failure ("N").
                when (paymentStatus) {
                    "S0000" -> {
                        stopPolling()
                        extraData.onPaymentResult("Y", result.refNo ?: "")
                    }
                    "", "S0007" -> {
                        run {
                            if (firstPoll) {
                                firstPoll = false
                                // If the server sends an interval of 2, polls run every 2000 ms;
                                // an interval of zero means polling never starts.
                                this@PaymentAtmConfirmFragment.retrieveInterval = result.retrieveInterval.toInt()
                                // Clears anything queued before posting, so only one poll chain is
                                // ever pending.
                                handler.removeCallbacksAndMessages(null)
                                handler.postDelayed(pollRunnable, this@PaymentAtmConfirmFragment.retrieveInterval * 1000L)
                            }
                        }
                    }
                    else -> {
                        stopPolling()
                        // A null refNo is reported as an empty string, as in the success branch.
                        extraData.onPaymentResult("N", result.refNo ?: "")
                    }
                }
            }
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isVisibleOnScreen(): Boolean {
        return true
    }
}
