/*
 * Scans QR codes with the camera and, for text that starts with a fixed prefix or with an http(s)
 * scheme, posts it to the server together with the current card number, transaction amount and
 * transaction id. A result whose status matches the expected code goes to
 * extraData.onAtmQrInfoReceived; anything else shows a non-cancelable error dialog whose OK button
 * resumes scanning. Two flags gate the camera: scannerReady turns true only once the intro guide
 * has been dismissed or was already seen, and scanEnabled is false while a request is pending.
 * Coroutines run on the main dispatcher under a Job created in onCreate and cancelled in
 * onDestroy.
 */
package com.caltania.projectPCL.payment

import android.content.Context
import android.content.DialogInterface
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.base.BaseFragment
import app.base.PclBaseActivity
import app.ui.binding.PaymentAtmScanBinding
import com.android.volley.Response
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.caltania.projectPCL.R
import com.caltania.projectPCL.payment.models.UpiQrAtmInfo
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.EncryptedJsonRequest
import app.network.NetworkManager
import app.solbenex.PaymentAtmView
import app.analytics.AnalyticsTracker
import app.analytics.PrefsUtils

class PaymentAtmScanFragment : BaseFragment<PaymentAtmView>(),
    QRCodeReaderView.OnQRCodeReadListener,
    CoroutineScope {

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below relies on being
     * called inside that window.
     */
    private var binding: PaymentAtmScanBinding? = null

    /**
     * Created in onCreate, so coroutineContext, and with it any launch, must not be used before
     * then or the lateinit read throws.
     */
    private lateinit var mJob: Job

    /**
     * Cleared by pauseScanning when a code is accepted, so repeated decodes of the same code
     * return early until resumeScanning sets it back.
     */
    private var scanEnabled = true

    /**
     * Set only in the else-branch of updateHintVisibility; until then resumeScanning,
     * pauseScanning, onResume and the touch handler leave the camera alone.
     */
    private var scannerReady = false

    override fun isToolbarVisible() = true

    override fun isVisibleOnScreen() = true

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    companion object {
        fun newInstance() = PaymentAtmScanFragment()
    }

    /**
     * Runs on every resume, so the listener and settings are reapplied each time the camera
     * restarts.
     */
    private fun configureScanner() {
        binding!!.scanner.setQRDecodingEnabled(true)
        binding!!.scanner.setAutofocusInterval(2000L)
        binding!!.scanner.setOnQRCodeReadListener(this)
    }

    private fun resumeScanning() {
        if (binding?.scanner == null || !scannerReady) {
            return
        }

        configureScanner()

        scanEnabled = true
        binding!!.scanner.startCamera()
        binding!!.scanner.setVisibility(View.VISIBLE)
    }

    private fun pauseScanning() {
        if (binding?.scanner == null || !scannerReady) {
            return
        }

        scanEnabled = false
        binding!!.scanner.stopCamera()
        binding!!.scanner.setVisibility(View.INVISIBLE)
    }

    override fun onQRCodeRead(qrText: String?, points: Array<PointF>?) {
        qrText ?: return
        if (!scanEnabled) {
            return
        }

        // Pausing before the launch clears scanEnabled at once, so callbacks arriving during the
        // request are dropped.
        if (qrText.startsWith(prefix = "000201")) {

            pauseScanning()
            host.clearState()

            launch(Dispatchers.Main) {
                val qrInfo = requestQrInfo(
                    qrText,
                    extraData.getCurrentCard().cardNo.toString(),
                    extraData.getTransactionAmount(),
                    extraData.getTransactionId(),
                    "EMV"
                )
                // Runs after requestQrInfo resumes, whether the result is data or null.
                host.hideProgress()
                if (qrInfo != null) {
                    if (qrInfo.paymentStatus == "S0000") {
                        extraData.onAtmQrInfoReceived(
                            qrInfo,
                            qrText
                        )
                    } else {
                        showScanError()
                    }
                } else {
                    showScanError()
                }
            }

        } else if (qrText.startsWith(prefix = "https://") or qrText.startsWith(prefix = "http://")) {

            pauseScanning()
            host.clearState()

            launch(Dispatchers.Main) {
                val qrInfo = requestQrInfo(
                    qrText,
                    extraData.getCurrentCard().cardNo.toString(),
                    extraData.getTransactionAmount(),
                    extraData.getTransactionId(),
                    "URL"
                )
                // Same handling as the first branch; only the qrMode sent differs.
                host.hideProgress()
                if (qrInfo != null) {
                    if (qrInfo.paymentStatus == "S0000") {
                        extraData.onAtmQrInfoReceived(
                            qrInfo,
                            qrText
                        )
                    } else {
                        showScanError()
                    }
                } else {
                    showScanError()
                }
            }

        }

    }

    /**
     * Suspends until one of the two Volley callbacks resumes the continuation: parsed data when
     * handleResponseObject accepts it, otherwise null, and null on any transport error.
     */
    private suspend fun requestQrInfo(qrString: String,
                                      cardNo: String,
                                      amount: String,
                                      transactionId: String,
                                      qrMode: String): UpiQrAtmInfo? = suspendCancellableCoroutine { continuation ->

        val params = mapOf(
            "mpqrcPayload" to qrString,
            "cardNo" to cardNo,
            "qrMode" to qrMode,
            "transactionAmount" to amount,
            "transactionId" to transactionId,
            "mcc" to "6011"
        )

        // post the QR payload to the server; resumes with null on any failure
        val request = EncryptedJsonRequest(
            /* method = POST */ 1,
            params,
            NetworkManager.buildUrl("upiQrcPayment/getUpiQrAtmQrcInfo"),
            /* clazz = */ UpiQrAtmInfo::class.java,
            /* listener = */ object : Response.Listener<UpiQrAtmInfo> {
                // handleResponseObject is called with false as its second argument; its boolean
                // result alone decides between data and null.
                override fun onResponse(data: UpiQrAtmInfo?) {
                    if (NetworkManager.getInstance(activity)
                            .handleResponseObject(data, false)
                    ) {
                        continuation.resume(data)
                    } else {
                        continuation.resume(null)
                    }
                }

            },
            /* errorListener = */ QrInfoErrorListener(continuation)
        )

        // Nothing resumes the continuation until the queued request answers, so the calling
        // coroutine waits here.
        NetworkManager.getInstance(activity).addToQueue(request)
    }

    private fun showScanError() {
        // When the fragment is detached, no dialog is shown and nothing here calls resumeScanning.
        val activity = this.activity ?: return

        try {
            // Only PclBaseActivity hosts get the dialog; for other activities the method does
            // nothing.
            if (activity is PclBaseActivity<*>) {
                activity.showDialog { di, _ ->
                    di.dismiss()
                    resumeScanning()
                }
            }
        } catch (e : Exception) {
            // the error dialog is optional; ignore failures to show it
        }

    }

    /**
     * Because the dialog is not cancelable, the OK button is the only way to dismiss it, so its
     * listener, and with it resumeScanning, always runs once the dialog closes.
     */
    private fun Context.showDialog(listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this, R.style.AlertDialogTheme).setTitle(
            getString(R.string.payment_scan_error_title))
            .setMessage(
                getString(R.string.payment_scan_error_message))
            .setPositiveButton(
                getString(R.string.common_ok),
                listener
            )
            .setCancelable(false)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaced on each onCreate, giving a fresh Job after any earlier one was cancelled.
        mJob = Job()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PaymentAtmScanBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        // Cancels coroutines still waiting on a request, so their UI steps do not run after the
        // fragment is gone.
        mJob.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init layout components
        binding!!.introConfirmButton.setOnClickListener { clickedView ->
            PrefsUtils.putBoolean(clickedView.context, "PREF_0037", false)
            // updateHintVisibility then reads the false just written and takes the branch that
            // marks the scanner ready and starts it.
            binding!!.introLayout.visibility = View.GONE
            updateHintVisibility()
        }

        // restart the camera on touch
        binding!!.scanner.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && scanEnabled && scannerReady) {
                // Restarting the camera on ACTION_DOWN only while scanning is live; returning
                // false leaves the touch event unconsumed.
                binding!!.scanner.stopCamera()
                binding!!.scanner.startCamera()
            }
            false
        }

        // hide the scanner on start
        binding!!.scanner.setVisibility(View.INVISIBLE)

        // On first visit the stored flag defaults to true, so the guide shows and the camera stays
        // off until its button is pressed.
        updateHintVisibility()
    }

    fun updateHintVisibility() {

        // A null context counts as true, which shows the guide instead of starting the scanner.
        if (context?.let {
                PrefsUtils.getBooleanOrDefault(
                    it,
                    "PREF_0037",
                    true
                )
            } ?: true) {
            // show the instruction guide on first visit
            binding!!.introLayout.visibility = View.VISIBLE

        } else {
            // enable scanning by default
            scannerReady = true
            // scannerReady must be set first, or resumeScanning returns immediately.
            resumeScanning()
        }
    }

    override fun onPause() {
        // Stops the camera whatever the flags, so a paused fragment never holds it.
        binding?.scanner?.stopCamera()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Restarts only if scanning was live, so a pending request or an unseen guide keeps the
        // camera off.
        if (scanEnabled && scannerReady) {
            binding?.scanner?.startCamera()
        }

        // Logs a screen-view event tagged with the card's product code on every resume.
        val productCodeParamValue = AnalyticsTracker.getCardCode(extraData.getCurrentCard())

        val productCodeParam: MutableMap<String, String> = HashMap()
        productCodeParam["product"] = productCodeParamValue
        AnalyticsTracker.logCdpEventWithParams(context, "electronic_payment", "cdp_omc_unionpay_eservice",
                "omc_unionpay_eservice_qr_cash_scan_view", productCodeParam)

    }

}
