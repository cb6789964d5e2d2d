/*
 * Shows a camera QR scanner that turns scanned codes into payment lookups, behind an intro panel
 * that must be confirmed first. Confirming the intro stores a preference, and updateHelpOverlay
 * then sets scanAllowed and starts the camera. onQRCodeRead pauses scanning and sends the code and
 * current card number through fetchPayment. It then either hands the result to extraData for
 * confirmation or shows an error dialog whose OK button resumes scanning. Lookups run on the main
 * thread under a Job that is created in onCreate and cancelled in onDestroy.
 */
package com.caltania.projectPCL.payment

import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.analytics.AnalyticsTracker
import app.analytics.PrefsUtils
import app.base.PclBaseActivity as BaseActivity
import app.base.BaseFragment
import app.network.EncryptedJsonRequest
import app.network.NetworkManager
import app.solbenex.CardInteractListener
import app.ui.binding.PaymentScanSubBinding
import com.android.volley.Request
import com.android.volley.Response
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.caltania.projectPCL.R
import com.caltania.projectPCL.payment.models.Payment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

class PaymentScanSubFragment : BaseFragment<CardInteractListener>(), QRCodeReaderView.OnQRCodeReadListener, CoroutineScope {
    companion object {
        fun newInstance(): PaymentScanSubFragment = PaymentScanSubFragment()
    }

    private var mBinding: PaymentScanSubBinding? = null
    /**
     * Gates both resumeScanning and pauseScanning. It becomes true only in updateHelpOverlay once
     * the intro preference is false, and nothing here sets it back to false.
     */
    private var scanAllowed: Boolean = false

    /**
     * Throws if read before onCreateView or after onDestroyView, because both leave mBinding null.
     */
    private val binding: PaymentScanSubBinding get() = mBinding!!

    /**
     * onQRCodeRead ignores decoded text while this is false, so one code cannot start several
     * lookups.
     */
    private var scanning = true

    private lateinit var mJob: Job
    /**
     * Joining mJob means cancelling it in onDestroy also cancels lookups still in flight; since
     * mJob is lateinit, reading this before onCreate throws.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + mJob

    override fun isToolbarVisible(): Boolean = true
    override fun isFullScreen(): Boolean = true
    override fun isVisibleOnScreen(): Boolean = true

    /**
     * Autofocus runs every 2000 ms; resumeScanning calls this again each time, so this fragment
     * stays the read listener.
     */
    private fun configureScanner() {
        binding.paymentCodeScanner.apply {
            setQRDecodingEnabled(true)
            setAutofocusInterval(2000L)
            setOnQRCodeReadListener(this@PaymentScanSubFragment)
        }
    }

    /**
     * Suspends until the Volley request answers: an accepted response resumes with the Payment, a
     * rejected one with null, and the error path is handed to PaymentErrorListener with the same
     * continuation.
     */
    private suspend fun fetchPayment(
        payload: String,
        cardNo: String,
        path: String
    ): Payment? = suspendCancellableCoroutine { cont ->
        NetworkManager.getInstance(activity).addToQueue(EncryptedJsonRequest(
            Request.Method.POST,
            mapOf("mpqrcPayload" to payload, "cardNo" to cardNo),
            NetworkManager.buildUrl(path),
            Payment::class.java,
            Response.Listener<Payment> { response ->
                if (NetworkManager.getInstance(activity).handleResponseObject(response, false)) {
                    cont.resume(response)
                } else {
                    cont.resume(null)
                }
            },
            PaymentErrorListener(cont)
        ))
    }

    private fun showScanErrorDialog() {
        // The dialog is built only when the activity is a BaseActivity, and any exception while
        // building or showing it is caught and ignored.
        activity?.let { activity ->
            try {
                if (activity is BaseActivity<*>) {
                    AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                        .setTitle(activity.getString(R.string.payment_scan_error_title))
                        .setMessage(activity.getString(R.string.payment_scan_error_message))
                        .setPositiveButton(activity.getString(R.string.common_ok)) { dialog, _ ->
                            dialog.dismiss()
                            resumeScanning()
                        }
                        .show()
                }
            } catch (e: Exception) { }
        }
    }

    /**
     * Does nothing once the view is destroyed or before the intro is dismissed; otherwise it
     * re-arms the reader, sets scanning to true and shows the camera.
     */
    private fun resumeScanning() {
        if (mBinding?.paymentCodeScanner != null) { // binding is cleared in onDestroyView
            if (scanAllowed) {
                configureScanner()
                scanning = true
                binding.paymentCodeScanner.startCamera()
                binding.paymentCodeScanner.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Clears scanning before stopping the camera, so decode callbacks that arrive meanwhile are
     * dropped.
     */
    private fun pauseScanning() {
        if (mBinding?.paymentCodeScanner != null) { // binding is cleared in onDestroyView
            if (scanAllowed) {
                scanning = false
                binding.paymentCodeScanner.stopCamera()
                binding.paymentCodeScanner.visibility = View.INVISIBLE
            }
        }
    }

    override fun onQRCodeRead(text: String?, points: Array<out PointF>?) {
        if (text != null && scanning) {
            // payment payload code
            if (text.startsWith("000201")) {
                // Pausing before launching keeps the same code, which the camera keeps decoding,
                // from sending a second request.
                pauseScanning()
                host.clearState()
                launch(Dispatchers.Main) {
                    val cardNo = extraData.getCurrentCard().cardNo.toString()
                    val payment = fetchPayment(text, cardNo, "upiQrcPayment/getPaymentInfo")
                    // Hides progress whether or not the lookup returned a payment.
                    host.hideProgress()
                    if (payment != null) {
                        extraData.showPaymentConfirmation(payment, text, text, true)
                    } else {
                        showScanErrorDialog()
                    }
                }
            // URL code
            } else if (text.startsWith("https://") or text.startsWith("http://")) {
                pauseScanning()
                host.clearState()
                launch(Dispatchers.Main) {
                    val cardNo = extraData.getCurrentCard().cardNo.toString()
                    val payment = fetchPayment(text, cardNo, "upiQrcPayment/submitUpiMpInfoInquiry")
                    host.hideProgress()
                    if (payment != null) {
                        extraData.showPaymentConfirmation(payment, text, text, true)
                    } else {
                        showScanErrorDialog()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has just set mBinding, so the non-null assertion holds here.
        mBinding!!.apply {
            paymentCodeScannerIntroConfirmButton.setOnClickListener {
                // Storing false makes updateHelpOverlay take its else branch, which allows and
                // starts scanning.
                PrefsUtils.putBoolean(it.context, "PREF_0026", false)
                paymentCodeScannerIntro.visibility = View.GONE
                updateHelpOverlay()
            }
            // A touch restarts the camera. Returning false leaves the touch event unconsumed.
            paymentCodeScanner.setOnTouchListener { _, _ ->
                AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", ScanEventParams())
                binding.paymentCodeScanner.stopCamera()
                binding.paymentCodeScanner.startCamera()
                false
            }
            // Stays hidden until resumeScanning makes it visible.
            paymentCodeScanner.visibility = View.INVISIBLE
            myQRCodeBtn.setOnClickListener {
                AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", SwitchMethodEventParams())
                extraData.switchPage(0)
            }
        }
        configureScanner()
    }

    /**
     * The preference defaults to true, so the intro is shown until confirmed; with no context the
     * intro is shown too.
     */
    fun updateHelpOverlay() {
        context?.let { context ->
            if (PrefsUtils.getBooleanOrDefault(context, "PREF_0026", true)) {
                binding.paymentCodeScannerIntro.visibility = View.VISIBLE
            } else {
                scanAllowed = true
                resumeScanning()
            }
        } ?: run {
            binding.paymentCodeScannerIntro.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so coroutineContext is usable before any lookup is launched.
        mJob = Job()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = PaymentScanSubBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        mJob.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Leaving mBinding null turns later resumeScanning and pauseScanning calls into no-ops
        // through their null checks.
        mBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Each resume logs a scan view event tagged with the current card's code.
        val params = HashMap<String, String>()
        params["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
        AnalyticsTracker.logCdpEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_qr_pay_scan_view", params)
    }
}
