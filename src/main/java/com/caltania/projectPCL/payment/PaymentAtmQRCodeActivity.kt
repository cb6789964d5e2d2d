/*
 * Runs an ATM QR cash-withdrawal flow for one card inside a single activity that swaps fragments.
 * onCreate reads the card, post, amount and transaction id from intent extras, then asks for
 * camera permission before showing the scan fragment. Scanned QR info moves the flow to a confirm
 * fragment, or back to scanning when the info is null. A server-sent events stream, opened from
 * setJsonWebToken, delivers the payment outcome, which becomes a Y/N result fragment. The
 * coroutine job is created in onResume and cancelled in onStop, which also cancels network
 * requests and clears sseOpen.
 */
package com.caltania.projectPCL.payment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import app.base.PclBaseActivity
import app.base.BaseFragment
import com.caltania.projectPCL.R
import com.caltania.projectPCL.cms.models.Post
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.main.SplashActivity
import com.caltania.projectPCL.payment.models.Payment
import com.caltania.projectPCL.payment.models.UpiQrAtmInfo
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.EncryptedJsonRequest
import app.network.NetworkManager
import sse.SseEvent
import sse.SseListener
import app.util.DebugLog
import app.util.PermissionHelper
import app.solbenex.PaymentAtmView

class PaymentAtmQRCodeActivity : PclBaseActivity<PaymentAtmView>(), PaymentAtmView, CoroutineScope {
    private lateinit var mJob: Job
    /**
     * mJob is lateinit and only assigned in onResume, so launching a coroutine before the first
     * onResume would throw.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    private lateinit var mCreditCard: CreditCard
    override fun getCurrentCard() = mCreditCard
    private lateinit var mCreditCardPost: Post
    override fun getCreditCardPost() = mCreditCardPost
    private var transactionAmount = ""
    private var transactionId = ""
    private var refNo = ""
    private var qrPayload = ""

    // Falls back to the card's ATM instruction when no transaction id was passed in
    override fun getTransactionId(): String {
        // An empty string means "not set". For example, with no mTransactionId extra, the id comes
        // from the card's upiQrAtmInstruction. A null info in onAtmQrInfoReceived also resets it
        // to "", so the fallback applies again.
        return if (transactionId != "") {
            transactionId
        } else {
            mCreditCard.upiQrAtmInstruction.transactionId
        }
    }

    override fun getTransactionAmount(): String {
        return if (transactionAmount != "") {
            transactionAmount
        } else {
            mCreditCard.upiQrAtmInstruction.withdrawalAmount.toString()
        }
    }

    override fun onPaymentResult(status: String, refNo: String) {
        val fragment = AtmScanResultFragment.Companion.newInstance(status, refNo)
        showFragment(fragment)
    }

    override fun onAtmQrInfoReceived(info: UpiQrAtmInfo?, qrPayload: String) {
        this.qrPayload = qrPayload
        transactionId = info?.transactionId ?: ""
        refNo = info?.refNo ?: ""
        // The scan fragment is popped by its canonical name before the next screen is pushed, so
        // scan screens do not stack in the back stack.
        popFragment(PaymentAtmScanFragment::class.java.canonicalName)
        val fragment = info?.let { PaymentAtmConfirmFragment.newInstance(it, qrPayload) }
        if (fragment == null) showScanScreen() else showFragment(fragment)
    }

    fun requestCameraPermission() {
        PermissionHelper.instance.requestPermission(
            this,
            PERMISSION_REQUEST_CAMERA,
            Manifest.permission.CAMERA,
            getString(R.string.payment_scan_permission_title),
            getString(R.string.payment_scan_permission_message), false
        ) {
            showScanScreen()
        }
    }

    override fun setJsonWebToken(jwt: String) {
        if (!sseOpen) {
            launch {
                // The jwt fills openSse's qrPayLoad argument, and getTransactionId() fills both id
                // arguments, so emvCpqrcPayload and barcodeCpqrcPayload carry the same value.
                openSse(jwt, getTransactionId(), getTransactionId())
            }
        }
    }

    override fun prepareTransaction() {
        NetworkManager.getInstance(this).cancelRequest()
        // Clearing the flag lets the next setJsonWebToken call open a new stream after the old
        // request is cancelled.
        sseOpen = false
    }

    override fun registerFragment(d: BaseFragment<*>?) {
        super.registerFragment(d)
        supportActionBar?.apply {
            d?.let {
                // The up arrow is shown only while the registered fragment reports itself visible
                // on screen.
                setDisplayHomeAsUpEnabled(it.isVisibleOnScreen())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When recreated from a saved state, restart the app from the splash screen
        if (savedInstanceState != null) {
            val mainIntent = Intent(
                this,
                SplashActivity::class.java
            )
            mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(mainIntent)
            finishAffinity()
        }

        setContentView(R.layout.activity_base_flow)

        uiHelper.setTitle(getString(R.string.atm_title))
        // The !! throws if the caller omits these extras, so every starter of this activity must
        // supply both parcelables.
        mCreditCard = intent.getParcelableExtra("mCurrentAtmCard")!!
        mCreditCardPost = intent.getParcelableExtra("mAtmCreditCardPost")!!
        transactionAmount = intent.getStringExtra("mTransactionAmount") ?: ""
        transactionId = intent.getStringExtra("mTransactionId") ?: ""
        requestCameraPermission()
    }

    override fun onAtmResultClosed() {
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_CAMERA -> {
                // An empty grantResults array, as on a cancelled dialog, shows nothing, and so
                // does a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showScanScreen()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A cancelled Job cannot start new children, so a fresh one is needed after each onStop.
        mJob = Job()
    }

    override fun onStop() {
        super.onStop()
        prepareTransaction()
        mJob.cancel()
    }

    private fun showScanScreen() {
        val fragment = PaymentAtmScanFragment.newInstance()
        showFragment(fragment)
    }

    private var sseOpen = false
    private suspend fun openSse(qrPayLoad: String, transactionId: String, atmTransactionId: String) {
        // The network call runs on the IO dispatcher. The listener callbacks then set sseOpen and
        // call handleSse, which switches back to the main thread itself.
        withContext(Dispatchers.IO) {
            NetworkManager.getInstance(this@PaymentAtmQRCodeActivity).postAdditionalNotice(qrPayLoad, hashMapOf<String, String>().apply {
                put("cardNo", mCreditCard.cardNo.toString())
                put("emvCpqrcPayload", transactionId)
                put("barcodeCpqrcPayload", atmTransactionId)
            }, object : SseListener {
                override fun onOpen() {
                    sseOpen = true
                    DebugLog.logMessage("sseDebug", "onOpen")
                }

                override fun onEvent(event: SseEvent) {
                    DebugLog.logMessage("sseDebug", "onMessage " + event.event + " - " + event.data)
                    try {
                        // Any parse failure is swallowed, so a malformed event is dropped without
                        // reaching handleSse.
                        val newPayment = EncryptedJsonRequest.createGson(false).fromJson(event.data, Payment::class.java)
                        // A null event name becomes "", which matches no branch in handleSse.
                        handleSse(event.event ?: "", newPayment)
                    } catch (ignored: Exception) {
                    }
                }

                override fun onFailure(e: Exception?) {
                    DebugLog.logMessage("sseDebug", "onError")
                }
            })
        }
    }

    private fun handleSse(type: String, payment: Payment) {
        // Fragment changes must run on the main thread, and using this scope means pending updates
        // are cancelled in onStop.
        launch(Dispatchers.Main.immediate) {
            when (type) {
                MESSAGE_TYPE_QRCODE_RESULT -> {
                    // For example, paymentStatus "S0000" yields newInstance("Y", refNo), and any
                    // other status yields "N". refNo comes from the last onAtmQrInfoReceived, or
                    // "" if none arrived.
                    if (payment.paymentStatus == "S0000") {
                        val fragment = AtmScanResultFragment.Companion.newInstance("Y", refNo)
                        showFragment(fragment)
                    } else {
                        val fragment = AtmScanResultFragment.Companion.newInstance("N", refNo)
                        showFragment(fragment)
                    }
                }
            }
        }
    }

    companion object {
        private const val MESSAGE_TYPE_QRCODE_RESULT = "QrAtmResult"
        /**
         * The same code is passed to PermissionHelper and checked in onRequestPermissionsResult,
         * so the two must stay equal.
         */
        private const val PERMISSION_REQUEST_CAMERA = 10005
    }

}
