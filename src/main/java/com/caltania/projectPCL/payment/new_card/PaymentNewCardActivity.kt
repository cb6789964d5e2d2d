/*
 * Runs the flow that adds a card for QR payment or resets the payment PIN, with each step shown as
 * a fragment in this activity. onCreate reads intent extras to pick the title and the start page:
 * result, PIN entry or card selection. Card pages call back through the view interface into
 * navigateToCardRegistration. It sends an encrypted provisioning request on a coroutine and then
 * opens the OTP page, a result page or a dialog. Coroutines run on the main thread under mJob,
 * which onResume creates and onStop cancels.
 */
package com.caltania.projectPCL.payment.new_card

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.android.volley.Request
import com.android.volley.Response
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.main.SplashActivity
import com.caltania.projectPCL.payment.PaymentActivity
import com.caltania.projectPCL.payment.models.Payment
import com.caltania.projectPCL.sms.models.OtpVerification
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.base.PclBaseActivity
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager
import com.valdenix.hcesdk.solbenex.SolbeNexFragment
import com.valdenix.hcesdk.solbenex.SolbeNexFragment.PageType
import com.valdenix.hcesdk.util.CommonUtils
import com.valdenix.hcesdk.util.SnackbarHelper
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PaymentNewCardActivity : PclBaseActivity(), PaymentNewCardView, CoroutineScope {

    /**
     * True when the flow resets the payment PIN instead of adding a card. It changes the title and
     * the result page, and onNewCardCompleted then does not open PaymentActivity.
     */
    private var resetPin = false
    /**
     * Read only from the intent, and used only when the start page is DONE.
     */
    private var success = false

    /**
     * Set by both navigation methods before they leave the selection page, so later pages can read
     * it through getSelectedCard.
     */
    private var selectedCard: CreditCard? = null
    /**
     * Comes from the intent as an ordinal. Only NONE lets onNewCardCompleted open PaymentActivity.
     */
    private var filterOption: FilterOption = FilterOption.NONE
    /**
     * Taken from the intent and used for the DONE and SET_PIN pages and for onPaymentPinRequested.
     * A provisioning response's refNo goes to the opened page instead and is never stored here.
     */
    private var refNo = ""

    private lateinit var mJob: Job
    /**
     * The main dispatcher lets code after each awaited request update views directly.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + mJob

    companion object

    /**
     * Request for provisioning the new card
     * @param cardNo Credit card number to be provisioned
     * @param cvv CVV to be provisioned if CVN card (empty string to request for provisioning the virtual card)
     * @return [OtpVerification] object containing the reference number, or null on error
     */
    private suspend fun requestProvisioning(cardNo: String, cvv: String): OtpVerification? {
        // Wraps the Volley callbacks so the caller can await them. Each listener resumes once, and
        // an error gives null, which callers treat as a network failure.
        return suspendCoroutine { callback ->
            val params = hashMapOf<String, String>().apply {
                put("cardNo", cardNo)
                put("cvv", cvv)
            }
            // A non-empty CVV picks the physical-card endpoint. An empty CVV, as in registerCard
            // with cvc "", picks the virtual endpoint.
            val url = if (cvv.isNotEmpty()) {
                NetworkManager.getFullUrl("upiQrcPayment/requestUpiProvisioning")
            } else {
                NetworkManager.getFullUrl("upiQrcPayment/requestUpiProvisioningVirtual")
            }
            val request = EncryptedJsonRequest(
                Request.Method.POST,
                params,
                url,
                OtpVerification::class.java,
                Response.Listener {
                    // The response is parsed into the class passed above, so the cast matches it.
                    callback.resume(it as OtpVerification)
                },
                Response.ErrorListener {
                    callback.resume(null)
                }
            )
            // The coroutine stays suspended until one of the two listeners fires for this queued
            // request.
            NetworkManager.getInstance(this).addToRequestQueue(request)
        }
    }

    /**
     * Request for completing the provisioning of the new card with OTP
     * @param refNo Reference number from the previous provisioning step
     * @param verifyCode the OTP to be verified
     */
    suspend fun completeProvisioning(
        refNo: String?,
        verifyCode: String?,
        isVirtual: Boolean,
        isResend: Boolean,
        cardNo: String?,
        udkParams: String?
    ): OtpVerification? {
        // Follows the same callback pattern as requestProvisioning. The map allows null values
        // because every argument here is nullable.
        return suspendCoroutine { callback ->
            val params = hashMapOf<String, String?>().apply {
                // The same action code is sent to all three endpoints, resend included.
                put("actionCode", "QRP")
                put("refNo", refNo)
                put("verifyCode", verifyCode)
                put("cardNo", cardNo)
                put("sdkProperties", udkParams)
            }
            // isResend is checked first, so a resend always goes to the resend endpoint, whatever
            // isVirtual is.
            val url = when {
                isResend -> NetworkManager.getFullUrl("app/resendOtp")
                isVirtual -> NetworkManager.getFullUrl("upiQrcPayment/completeUpiProvisioningVirtual")
                else -> NetworkManager.getFullUrl("upiQrcPayment/completeUpiProvisioning")
            }
            val request = EncryptedJsonRequest(
                Request.Method.POST,
                params,
                url,
                OtpVerification::class.java,
                Response.Listener {
                    callback.resume(it as OtpVerification)
                },
                Response.ErrorListener {
                    callback.resume(null)
                }
            )
            NetworkManager.getInstance(this).addToRequestQueue(request)
        }
    }

    /**
     * The up arrow is set again each time a fragment's view is created, following that fragment's
     * own back setting.
     */
    override fun onFragmentViewCreated(fragment: BaseFragment<*>?) {
        super.onFragmentViewCreated(fragment)
        val actionBar = supportActionBar
        if (actionBar != null && fragment != null) {
            actionBar.setDisplayHomeAsUpEnabled(fragment.isBackAllowedByDefault)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a session, caches are reset and the splash screen is opened. This activity then
        // finishes without building its pages.
        if (GlobalResources.getInstance().sessionId.isNullOrEmpty()) {
            CommonUtils.resetAllCaches(this)
            Intent(this, SplashActivity::class.java).also {
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(it)
            }
            finish()
            return
        }

        // Without extras, the flow starts at card selection with both flags false and an empty
        // refNo.
        val startPage = intent?.getStringExtra("PARAM_START_PAGE") ?: "NEW_CARD"
        resetPin = intent?.getBooleanExtra("PARAM_RESET_PAYMENT_PIN", false) ?: false
        refNo = intent?.getStringExtra("REF_NO") ?: ""
        success = intent?.getBooleanExtra("IS_SUCCESS", false) ?: false
        // The extra is an index into FilterOption: 0 gives NONE, 1 gives FILTER_PROVISIONED and 2
        // gives FILTER_NOT_PROVISION.
        filterOption = FilterOption.values()[intent?.getIntExtra("FILTER_PROVISIONED_OPTION", 0) ?: 0]

        setContentView(R.layout.activity_base_flow)

        if (!resetPin) {
            showErrorMessage(getString(R.string.payment_new_card_title))
        } else {
            showErrorMessage(getString(R.string.payment_setting_reset_pin_toolbar))
        }

        // A start page not listed here shows no fragment.
        when (startPage) {
            "DONE" -> showFragment(NewCardResultFragment.Factory.newInstance(success, resetPin, refNo, ""))
            "SET_PIN" -> showFragment(SolbeNexFragment.newInstance(PageType.PaymentPin, refNo))
            "NEW_CARD" -> showFragment(PaymentNewCardSelectFragment.Companion.newInstance())
        }
    }

    override fun onResume() {
        super.onResume()
        // A new Job is made only if none exists or the last one was cancelled in onStop. This way
        // the scope works again after the activity comes back.
        if (!::mJob.isInitialized || !mJob.isActive) {
            mJob = Job()
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels coroutines started by launch, such as a pending navigateToCardRegistration.
        mJob.cancel()
    }

    // region View methods

    override fun getFilterType() = filterOption

    override fun getSelectedCard() = selectedCard

    override fun isResetMode() = resetPin

    fun closeScreen() {
        finish()
    }

    /**
     * Used for failed provisioning, with success false.
     */
    fun showVerificationPage(success: Boolean, resetPin: Boolean, refNo: String, cardName: String) {
        showFragment(NewCardResultFragment.Factory.newInstance(success, resetPin, refNo, cardName))
    }

    /**
     * Physical cards first need the CVN page, which later calls navigateToCardRegistration with
     * the entered CVV.
     */
    override fun navigateToPhysicalCardRegistration(cardNo: String, cardName: String, selectedCard: CreditCard) {
        this.selectedCard = selectedCard
        replaceFragmentWithBackStack(CvnInputFragment.Factory.newInstance(cardNo, cardName), true)
    }

    fun openPaymentPage(pageType: PageType, refNo: String, cardNo: String, cardName: String) {
        replaceFragmentWithBackStack(SolbeNexFragment.newInstance(pageType, refNo, cardNo, cardName), true)
    }

    /**
     * Marks the terms as accepted for the session, then opens PIN entry with the refNo taken from
     * the intent.
     */
    fun onPaymentPinRequested() {
        GlobalResources.getInstance().acceptedUpiQrTnc = true
        replaceFragmentWithBackStack(SolbeNexFragment.newInstance(PageType.PaymentPin, refNo), true)
    }

    /**
     * The reload finishes this activity with RESULT_OK and no refresh extra. PaymentActivity is
     * started only for a plain new-card flow.
     */
    fun onNewCardCompleted() {
        GlobalResources.getInstance().acceptedUpiQrTnc = true

        reloadAccountSummary(false)
        if (!resetPin && filterOption == FilterOption.NONE) {
            startActivity(Intent(this, PaymentActivity::class.java))
        }
    }

    // The new-card pages set these through the view, which this activity has no use for.
    override fun setSubmitEnabled(enabled: Boolean) {}

    override fun showError() {
        SnackbarHelper.showMessage(this, getString(R.string.common_sorry))
    }

    override fun showTermsDialog(isQRChecked: Boolean, isHCEChecked: Boolean, qrTc: String, hceTc: String) {}

    /** Requests the provisioning OTP for the card (the same request as navigateToCardRegistration). */
    override suspend fun registerCard(cardNumber: String, issueNumber: String, enableHCE: Boolean, enableQR: Boolean,
                                      alias: String, cvc: String): Any? = requestProvisioning(cardNumber, cvc)

    /**
     * Loading maps onto the same dismiss and onReset pair that navigateToCardRegistration wraps
     * around its request.
     */
    override fun showLoading() = dismiss()

    override fun hideLoading() = onReset()

    // Result page: a new card or a PIN reset goes on to the payment PIN, a failure closes.
    override fun onResetPinConfirmed() = onPaymentPinRequested()

    override fun onSuccessConfirmed() = onPaymentPinRequested()

    override fun onFailureConfirmed() = closeScreen()

    // endregion

    // region Private methods (util methods)

    private fun PaymentNewCardActivity.finishWithResult(refresh: Boolean) {
        onReset()
        val data = Intent()
        if (refresh) {
            data.putExtra("refresh", true)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    // endregion

    // region Network calls

    override fun navigateToCardRegistration(cardNo: String, cvv: String, cardName: String, selectedCard: CreditCard) {
        this.selectedCard = selectedCard

        // dismiss runs before the request and onReset after it, whatever the outcome.
        dismiss()
        launch {
            val response = requestProvisioning(cardNo, cvv)
            onReset()
            if (response != null) {
                // handleResponse decides whether the status counts as success. On success, the
                // page type follows the CVV: empty gives NewCardVirtual, otherwise
                // NewCardPhysical.
                if (NetworkManager.getInstance(this@PaymentNewCardActivity).handleResponse(response, true)) {
                    val pageType = when (cvv.isEmpty()) {
                        true -> PageType.NewCardVirtual
                        else -> PageType.NewCardPhysical
                    }
                    openPaymentPage(pageType, response.refNo, cardNo, cardName)
                } else {
                    // Status "305" shows a dialog that cannot be cancelled, and its OK button
                    // finishes the activity. Any other failure opens the result page with success
                    // false.
                    when (response.statusCode) {
                        "305" -> {
                            AlertDialog.Builder(this@PaymentNewCardActivity, R.style.AlertDialogTheme)
                                .setTitle(getString(R.string.payment_no_card_available_title))
                                .setMessage(getString(R.string.payment_new_card_otp_over_retry))
                                .setPositiveButton(getString(R.string.common_ok)) { _, _ -> finish() }
                                .setCancelable(false)
                                .show()
                        }
                        else -> showVerificationPage(false, false, response.refNo, cardName)
                    }
                }
            } else {
                // A Volley error gives only a snackbar, and the user stays on the current page.
                SnackbarHelper.showMessage(this@PaymentNewCardActivity, getString(R.string.common_sorry))
            }
        }
    }

    /**
     * The reload callback finishes the activity, so the screen closes only once the reload reports
     * back.
     */
    fun reloadAccountSummary(refresh: Boolean) {
        dismiss()
        Payment.Companion.reloadAccountSummary {
            finishWithResult(refresh)
        }
    }

    // endregion

    enum class FilterOption {
        /**
         * Order matters, because the intent passes the ordinal read in onCreate.
         */
        NONE,
        FILTER_PROVISIONED,
        FILTER_NOT_PROVISION
    }

}
