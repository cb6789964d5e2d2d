/*
 * Scans QR codes with the camera and sends each recognised payload, along with the current card
 * number, to a backend endpoint chosen by the payload's form. The resulting Payment goes to
 * sharedData.handlePayment, and a failed lookup shows an error dialog whose button restarts
 * scanning. Two flags control the camera: scanReady turns true once the intro help has been
 * dismissed or was seen before, and scanEnabled is false while a lookup is pending. Coroutines run
 * on the main thread under a Job that is created in onCreate and cancelled in onDestroy. The view
 * binding only exists between onCreateView and onDestroyView.
 */
package com.caltania.projectPCL.payment

import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.android.volley.Request
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.caltania.projectPCL.R
import com.caltania.projectPCL.payment.models.Payment
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.analytics.SharedPrefsHelper
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.base.PclBaseActivity
import com.valdenix.hcesdk.binding.PaymentScanSubBinding
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager
import com.valdenix.hcesdk.solbenex.NfcPaymentPresenter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class QrPaymentFragment: BaseFragment<NfcPaymentPresenter>(), QRCodeReaderView.OnQRCodeReadListener, CoroutineScope {
    /**
     * The Job is created in onCreate and cancelled in onDestroy, so lookups still running when the
     * fragment is destroyed are cancelled.
     */
    private lateinit var mJob: Job
    private var binding: PaymentScanSubBinding? = null
    /**
     * Non-null access to the binding; it throws if used before onCreateView or after
     * onDestroyView.
     */
    private val _binding get() = binding!!

    /**
     * Until this is true, resumeScanning and pauseScanning do nothing; only showScanHelpIfNeeded
     * sets it.
     */
    private var scanReady = false

    /**
     * Cleared while a scanned payload is being looked up so that further reads are ignored;
     * resumeScanning sets it again.
     */
    private var scanEnabled = true

    /**
     * Uses the main dispatcher so launched blocks can touch views and sharedData directly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mJob = Job()
    }

    override fun isBackAllowed(): Boolean = true

    override fun isBackAllowedByDefault(): Boolean = true

    override fun isStatusBarHidden(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onDestroy() {
        mJob.cancel()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PaymentScanSubBinding.inflate(inflater, container, false)
        return _binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding.introConfirmButton.setOnClickListener {
            // Stores false under this key so that later calls to showScanHelpIfNeeded skip the
            // intro and start scanning straight away.
            SharedPrefsHelper.putBoolean(it.context, "PREF_0026", false)
            _binding.intro.visibility = View.GONE
            showScanHelpIfNeeded()
        }

        _binding.codeScanner.setOnTouchListener { v, event ->
            AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", ScanEventParams())
            // restart the camera on each touch
            _binding.codeScanner.stopCamera()
            _binding.codeScanner.startCamera()
            false // return false to continue tap events propagation
        }

        // Stays hidden until resumeScanning shows it once the intro is out of the way.
        _binding.codeScanner.visibility = View.INVISIBLE

        _binding.myQrCodeButton.setOnClickListener {
            AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", SwitchMethodEventParams())
            sharedData.switchMethod(0)
        }

        setupQrReader()
    }

    override fun onResume() {
        super.onResume()
        val params: MutableMap<String, String> = HashMap()
        params["product"] = AnalyticsTracker.getCreditCardProductCode(sharedData.creditCard)
        AnalyticsTracker.logScreenEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_qr_pay_scan_view", params)
        // Restarts the camera only after the intro has been handled and when no lookup is pending.
        if(scanReady && scanEnabled) binding?.codeScanner?.startCamera()
    }

    override fun onPause() {
        // Uses a safe call because the binding may already have been released.
        binding?.codeScanner?.stopCamera()
        super.onPause()
    }

    private fun setupQrReader() {
        _binding.codeScanner.setQRDecodingEnabled(true)
        // Autofocus runs every 2000 ms.
        _binding.codeScanner.setAutofocusInterval(2000L)
        _binding.codeScanner.setOnQRCodeReadListener(this)
    }

    override fun onQRCodeRead(text: String?, points: Array<out PointF>?) {
        if(text == null) return
        if(!scanEnabled) return

        if(text.startsWith("000201")) {
            // Clearing scanEnabled before the request starts drops repeated reads of the same code
            // while the lookup is in flight.
            pauseScanning()
            host.dismiss()
            launch(Dispatchers.Main) {
                val cardNo = sharedData.creditCard.cardNo.toString()
                val payment = fetchPaymentInfo(text, cardNo, "upiQrcPayment/getPaymentInfo")
                // Resets the host before the result is handled, whether the lookup succeeded or
                // not.
                host.onReset()
                if(payment != null) sharedData.handlePayment(payment, text, text, true)
                else showScanErrorDialog()
            }
        } else if(text.startsWith("https://") or text.startsWith("http://")) {
            pauseScanning()
            host.dismiss()
            launch(Dispatchers.Main) {
                val cardNo = sharedData.creditCard.cardNo.toString()
                val payment = fetchPaymentInfo(text, cardNo, "upiQrcPayment/submitUpiMpInfoInquiry")
                host.onReset()
                if(payment != null) sharedData.handlePayment(payment, text, text, true)
                else showScanErrorDialog()
            }
        }
    }

    /**
     * The dialog appears only when the activity is a PclBaseActivity. A failed lookup leaves
     * scanEnabled false, so the OK button is what brings the scanner back.
     */
    private fun showScanErrorDialog() {
        activity?.let {
            try {
                if (it is PclBaseActivity) {
                    AlertDialog.Builder(it, R.style.AlertDialogTheme)
                        .setTitle(it.getString(R.string.payment_scan_error_title))
                        .setMessage(it.getString(R.string.payment_scan_error_message))
                        .setPositiveButton(it.getString(R.string.common_ok)) { di, i -> di.dismiss(); resumeScanning() }
                        .show()
                }
            } catch (e: Exception) {}
        }
    }

    /**
     * Bridges the Volley callbacks into a suspend call. It posts the payload and card number to
     * the built URL and resumes with the parsed Payment when handleResponse returns true. It
     * resumes with null when handleResponse returns false or when Volley reports an error through
     * PaymentErrorListener.
     */
    private suspend fun fetchPaymentInfo(payload: String, cardNo: String, url: String): Payment? {
        return suspendCancellableCoroutine { cont ->
            NetworkManager.getInstance(activity).addToRequestQueue(
                EncryptedJsonRequest(
                    Request.Method.POST,
                    mapOf(
                        "mpqrcPayload" to payload,
                        "cardNo" to cardNo),
                    NetworkManager.buildUrl(url),
                    Payment::class.java,
                    {
                        val handleMainError = NetworkManager.getInstance(activity).handleResponse(it, false)
                        if(handleMainError) {
                            cont.resume(it)
                        } else {
                            cont.resume(null)
                        }
                    },
                    PaymentErrorListener(cont)
                )
            )
        }
    }

    private fun resumeScanning() {
        // Does nothing while the view is gone or the intro has not been handled.
        if(binding?.codeScanner != null && scanReady) {
            // Re-registers the read listener and decoding settings before the camera starts again.
            setupQrReader()
            scanEnabled = true
            _binding.codeScanner.startCamera()
            _binding.codeScanner.visibility = View.VISIBLE
        }
    }

    private fun pauseScanning() {
        if(binding?.codeScanner != null && scanReady) {
            scanEnabled = false
            _binding.codeScanner.stopCamera()
            _binding.codeScanner.visibility = View.INVISIBLE
        }
    }

    fun showScanHelpIfNeeded() {
        // Defaults to true when the key is unset or there is no context, so the intro is shown on
        // first use.
        val shouldShow = context?.let { SharedPrefsHelper.getBooleanOrDefault(it, "PREF_0026", true)} ?: true
        if(shouldShow) {
            _binding.intro.visibility = View.VISIBLE
        } else {
            // Marks the scanner as ready before resuming; without this, resumeScanning would
            // return without starting the camera.
            scanReady = true
            resumeScanning()
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance() = QrPaymentFragment()
    }
}
