/*
 * Runs the camera QR scanner for a cash withdrawal and turns a scanned code into withdrawal info
 * checked by the server. An intro panel shows until the user confirms it once, and that choice is
 * saved in shared preferences. After that, checkScanHint marks the camera ready and resumeScanning
 * registers this fragment as the read listener and starts the camera. When read text matches one
 * of the accepted prefixes, scanning pauses and a coroutine on the main dispatcher sends the text
 * through requestScanInfo. A reply with status "S0000" goes to the view model's confirmQrPayment,
 * and anything else shows an error dialog whose OK button resumes scanning.
 */
package com.caltania.projectPCL.payment

import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.android.volley.Request
import com.android.volley.Response
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.caltania.projectPCL.R
import com.caltania.projectPCL.payment.models.UpiQrAtmInfo
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.analytics.SharedPrefsHelper
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.base.PclBaseActivity
import com.valdenix.hcesdk.binding.PaymentAtmScanBinding
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager
import com.valdenix.hcesdk.solbenex.PaymentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class UpiQrScanFragment : BaseFragment<PaymentViewModel>(), QRCodeReaderView.OnQRCodeReadListener, CoroutineScope {
    /**
     * Parent of the request coroutines. It is created in onCreate and cancelled in onDestroy.
     */
    private lateinit var mJob: Job

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    private var _binding: PaymentAtmScanBinding? = null

    /**
     * Set only once the intro has been passed, now or on an earlier visit. Until then,
     * pauseScanning and resumeScanning do nothing.
     */
    private var cameraReady = false

    /**
     * Gates onQRCodeRead. pauseScanning clears it so that further reads are ignored while a
     * request runs.
     */
    private var scanning = true

    companion object {
        fun newInstance() = UpiQrScanFragment()
    }

    private val viewModel: PaymentViewModel
        get() = sharedData as PaymentViewModel

    override fun isBackAllowed() = true

    override fun isBackAllowedByDefault() = true

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mJob = Job()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PaymentAtmScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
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
            "omc_unionpay_eservice_qr_cash_scan_view",
            hashMapOf(
                "product" to AnalyticsTracker.getCreditCardProductCode(viewModel.creditCard),
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.scannerIntroConfirmButton.setOnClickListener {
            // Stores false under the intro preference, so later visits skip the intro and open the
            // camera directly.
            SharedPrefsHelper.setSharedPref(it.context, "PREF_0037", false)
            binding.scannerIntro.visibility = View.GONE

            checkScanHint()
        }

        // Any touch restarts the camera. Returning false leaves the event unconsumed.
        binding.paymentCodeScanner.setOnTouchListener { _, _ ->
            binding.paymentCodeScanner.stopCamera()
            binding.paymentCodeScanner.startCamera()
            false
        }

        // The scanner stays hidden until resumeScanning shows it.
        binding.paymentCodeScanner.visibility = View.INVISIBLE
        checkScanHint()
    }

    override fun onQRCodeRead(text: String?, points: Array<out PointF>?) {
        // Null reads are dropped.
        if (text == null) {
            return
        }

        if (scanning) {
            // Text with this prefix is sent with qrMode "EMV" and http or https links with "URL";
            // any other text is ignored and scanning continues.
            if (text.startsWith("000201")) {
                // Pausing before the request stops later reads of the same code from sending it
                // again.
                pauseScanning()
                host.dismiss()
                launch(Dispatchers.Main) {
                    val qrMode = "EMV"
                    val upiQrAtmInfo = viewModel.creditCard.let {
                        // The coroutine suspends here until the reply or the error callback
                        // resumes it.
                        requestScanInfo(
                            qrPayload = text,
                            cardNo = it.cardNo.toString(),
                            transactionAmount = viewModel.transactionAmount,
                            transactionId = viewModel.transactionId,
                            qrMode = qrMode,
                        )
                    }
                    host.onReset()

                    // Only a non-null reply with status "S0000" proceeds. A null from an error or
                    // a rejected reply shows the error dialog.
                    if (upiQrAtmInfo != null && upiQrAtmInfo.paymentStatus == "S0000") {
                        // The raw scanned text is passed along with the info.
                        viewModel.confirmQrPayment(upiQrAtmInfo, text)
                    } else {
                        showScanErrorDialog()
                    }
                }
            } else if (text.startsWith("https://") || text.startsWith("http://")) {
                pauseScanning()
                host.dismiss()

                launch(Dispatchers.Main) {
                    val qrMode = "URL"
                    val upiQrAtmInfo = viewModel.creditCard.let {
                        requestScanInfo(
                            qrPayload = text,
                            cardNo = it.cardNo.toString(),
                            transactionAmount = viewModel.transactionAmount,
                            transactionId = viewModel.transactionId,
                            qrMode = qrMode,
                        )
                    }
                    host.onReset()

                    if (upiQrAtmInfo != null && upiQrAtmInfo.paymentStatus == "S0000") {
                        viewModel.confirmQrPayment(upiQrAtmInfo, text)
                    } else {
                        showScanErrorDialog()
                    }
                }
            }
        }
    }

    /**
     * Enables decoding, sets a 2000 ms autofocus interval and registers this fragment as the read
     * listener. It runs on every call to resumeScanning.
     */
    private fun setupScanner() {
        binding.paymentCodeScanner.setQRDecodingEnabled(true)
        binding.paymentCodeScanner.setAutofocusInterval(2000L)
        binding.paymentCodeScanner.setOnQRCodeReadListener(this)
    }

    /**
     * Posts the payload, card number, amount, transaction id, mode and a fixed mcc field. It
     * resumes with the reply only when handleResponse accepts it; otherwise, and on Volley errors
     * through ScanErrorListener, it resumes with null.
     */
    private suspend fun requestScanInfo(
        qrPayload: String,
        cardNo: String,
        transactionAmount: String,
        transactionId: String,
        qrMode: String
    ): UpiQrAtmInfo? = suspendCancellableCoroutine { continuation ->
        NetworkManager
            .getInstance(activity)
            .addToRequestQueue(
                EncryptedJsonRequest(
                    Request.Method.POST,
                    mapOf(
                        "mpqrcPayload" to qrPayload,
                        "cardNo" to cardNo,
                        "qrMode" to qrMode,
                        "transactionAmount" to transactionAmount,
                        "transactionId" to transactionId,
                        "mcc" to "6011",
                    ),
                    NetworkManager.buildUrl("upiQrcPayment/getUpiQrAtmQrcInfo"),
                    UpiQrAtmInfo::class.java,
                    object : Response.Listener<UpiQrAtmInfo> {
                        override fun onResponse(data: UpiQrAtmInfo?) {
                            if (NetworkManager.getInstance(activity).handleResponse(data, false)) {
                                continuation.resume(data)
                            } else {
                                continuation.resume(null)
                            }
                        }
                    },
                    ScanErrorListener(continuation),
                ),
            )
    }

    fun checkScanHint() {
        // The preference defaults to true, and a missing context also counts as true, so the intro
        // shows unless it was confirmed before.
        if (context?.let { SharedPrefsHelper.getSharedPrefs(it, "PREF_0037", true) } ?: true) {
            binding.scannerIntro.visibility = View.VISIBLE
        } else {
            cameraReady = true
            resumeScanning()
        }
    }

    private fun resumeScanning() {
        // Does nothing before the view exists or before the intro has been passed.
        if (_binding?.paymentCodeScanner == null || !cameraReady) {
            return
        }

        setupScanner()
        scanning = true
        binding.paymentCodeScanner.startCamera()
        binding.paymentCodeScanner.visibility = View.VISIBLE
    }

    private fun pauseScanning() {
        // Same guard as resumeScanning, so a read that arrives before the camera is ready leaves
        // scanning set.
        if (_binding?.paymentCodeScanner == null || !cameraReady) {
            return
        }

        scanning = false
        binding.paymentCodeScanner.stopCamera()
        binding.paymentCodeScanner.visibility = View.INVISIBLE
    }

    private fun showScanErrorDialog() {
        // The dialog is only built when the activity is a PclBaseActivity; otherwise scanning
        // stays paused.
        activity?.apply {
            try {
                if (this is PclBaseActivity) {
                    AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setTitle(getString(R.string.payment_scan_error_title))
                        .setMessage(getString(R.string.payment_scan_error_message))
                        .setPositiveButton(getString(R.string.common_ok)) { dialogInterface, _ ->
                            dialogInterface.dismiss()
                            // Confirming resumes scanning so the user can try another code.
                            resumeScanning()
                        }
                        .setCancelable(false)
                        .show()
                }
            } catch (error: Exception) {
                // Failing to show the dialog is ignored
            }
        }
    }
}
