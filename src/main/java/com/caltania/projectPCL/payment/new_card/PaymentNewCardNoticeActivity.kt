/*
 * Shows a one-time notice screen for either a QR/ATM service or an HCE service and records the
 * user's yes-or-later choice. The PARAM_NOTICE_PAGE extra selects which of the two page layouts is
 * shown; each page has a clickable terms link, a radio group that enables its confirm button, and
 * a confirm handler. On the QR/ATM page, confirming posts the decision to the server inside a
 * coroutine, stores the outcome in GlobalResources and then moves on to PaymentActivity or closes.
 * On the HCE page, confirming only returns an "agreeHCE" result to the caller. Both confirm
 * handlers log an analytics event.
 */
package com.caltania.projectPCL.payment.new_card

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.caltania.projectPCL.R
import com.caltania.projectPCL.cms.models.Terms
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.common.models.ResponseObject
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.main.SplashActivity
import com.caltania.projectPCL.payment.PaymentActivity
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.base.PclBaseActivity
import com.valdenix.hcesdk.binding.PaymentNewCardNoticeBinding
import com.valdenix.hcesdk.navigation.CmsRepository
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager
import com.valdenix.hcesdk.util.SnackbarHelper
import com.valdenix.hcesdk.util.setSpanAtText
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements PaymentNewCardView, but most of its members are empty. The class is its own
 * CoroutineScope on the main thread, and that scope is tied to mJob.
 */
class PaymentNewCardNoticeActivity : PclBaseActivity(), PaymentNewCardView, CoroutineScope {
    /**
     * A new job is created in onResume and cancelled in onStop, so coroutines launched from this
     * scope live only while the screen is visible.
     */
    private lateinit var mJob: Job
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    /**
     * Never reassigned here, so isResetMode always reports false.
     */
    private var resetMode: Boolean = false
    private lateinit var binding: PaymentNewCardNoticeBinding
    /**
     * Never reassigned here, so getFilterType always reports NONE.
     */
    private var noticeType: PaymentNewCardActivity.FilterOption = PaymentNewCardActivity.FilterOption.NONE
    private var refNo: String = ""
    /**
     * Holds "Y" when the caller wants PaymentActivity opened even after the user declines. Any
     * other value, including the default "N", just closes the screen.
     */
    private var noticeFlag: String = "";

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // restart from the splash screen when the activity is being recreated
        if (savedInstanceState != null) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            this.startActivity(intent)
        }

        binding = PaymentNewCardNoticeBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // Only PAGE_QR_ATM selects the ATM page. A missing or unknown value falls through to the
        // HCE page.
        val noticePage = intent?.getStringExtra(PARAM_NOTICE_PAGE) ?: PAGE_HCE
        this.noticeFlag = intent?.getStringExtra("N") ?: "N"
        this.refNo = intent?.getStringExtra("REF_NO") ?: ""


        showErrorMessage(getString(R.string.hce_notice_title))

        // Back finishes without calling setResult, so an HCE caller gets the platform default of
        // RESULT_CANCELED and no "agreeHCE" extra.
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finish()
        })

        if (noticePage == PAGE_QR_ATM) {
            binding.atmPage.visibility = View.VISIBLE
            binding.hcePage.visibility = View.GONE


            var atmTnc = SpannableString(getString(R.string.atm_notice_tnc_title))
            // Makes only the part of the title that matches the clickable string tappable.
            setSpanAtText(
                atmTnc,
                getString(R.string.atm_notice_tnc_clickable),
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Looks up the terms in the CMS cache by key. If nothing is cached, the
                        // tap does nothing.
                        val terms =
                            CmsRepository.getInstance(this@PaymentNewCardNoticeActivity).termsCache.get(
                                "REF_TERMS_UPI_QR"
                            ) as Terms?
                        if (terms != null) {
                            TermsAndConditionsWebViewActivity.launch(
                                this@PaymentNewCardNoticeActivity,
                                terms
                            )
                        }
                    }
                })
            binding.atmTncTitle.text = atmTnc
            // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan.
            binding.atmTncTitle.movementMethod = LinkMovementMethod.getInstance()

            // Both radio options enable the button, so confirm becomes usable once any choice is
            // made.
            binding.atmNoticeTnc.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.radioAtmNow -> {
                        binding.atmNoticeConfirmButton.isEnabled = true
                    }
                    R.id.radioAtmLater -> {
                        binding.atmNoticeConfirmButton.isEnabled = true
                    }
                }
            }
            binding.atmNoticeConfirmButton.setOnClickListener {
                // Runs on this activity's scope, which depends on mJob having been set in onResume
                // before the button can be tapped.
                launch {
                    val decision: String
                    var analyticsMap = HashMap<String, String>()
                    analyticsMap.put("decision", "N")
                    // Example: "Now" selected gives decision "A" and analytics "Y". "Later" or no
                    // selection gives decision "D" and analytics "N".
                    if (binding.atmNoticeTnc.checkedRadioButtonId == R.id.radioAtmNow) {
                        decision = "A"
                        analyticsMap.put("decision", "Y")
                    } else decision = "D"
                    AnalyticsTracker.logScreenEventWithParams(
                        this@PaymentNewCardNoticeActivity,
                        ANALYTICS_SCREEN_TITLE,
                        ANALYTICS_SCREEN_CLASS,
                        "omc_unionpay_eservice_reg_notice_click",
                        analyticsMap
                    )
                    // Suspends until the network callback resumes the coroutine. A null result
                    // means the request failed or was rejected.
                    val response = requestAcceptTnc(decision)

                    if (response != null) {
                        // Only a successful server reply changes the stored acceptance flag. On
                        // failure the flag is left untouched and a snackbar is shown.
                        if (decision == "A") {
                            GlobalResources.getInstance().setAcceptedUpiQrTnc(true);
                            this@PaymentNewCardNoticeActivity.startActivity(
                                Intent(
                                    this@PaymentNewCardNoticeActivity,
                                    PaymentActivity::class.java
                                )
                            )
                            finish()
                        } else {
                            GlobalResources.getInstance().setAcceptedUpiQrTnc(false);
                            if (noticeFlag == "Y") {
                                val intent = Intent(
                                    this@PaymentNewCardNoticeActivity,
                                    PaymentActivity::class.java
                                )
                                // Passes the "N" extra that this screen itself reads into
                                // noticeFlag, using the same key for PaymentActivity.
                                intent.putExtra("N", "Y")
                                this@PaymentNewCardNoticeActivity.startActivity(intent)
                                finish()
                            } else {
                                finish()
                            }
                        }

                    } else {
                        SnackbarHelper.showMessage(
                            this@PaymentNewCardNoticeActivity,
                            getString(R.string.common_sorry)
                        )
                    }

                }

            }

        } else {
            binding.hcePage.visibility = View.VISIBLE
            binding.atmPage.visibility = View.GONE

            var hceTnc = SpannableString(getString(R.string.virtual_card_activation_provision_tnc_hce_title))
            // The clickable text is the same string as the whole title, so the entire title acts
            // as the link.
            setSpanAtText(hceTnc, getString(R.string.virtual_card_activation_provision_tnc_hce_title), object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val noticeFlow =
                        CmsRepository.getInstance(this@PaymentNewCardNoticeActivity).termsCache.get("REF_TERMS_UPI_HCE") as Terms?
                    if (noticeFlow != null) { TermsAndConditionsWebViewActivity.launch(this@PaymentNewCardNoticeActivity, noticeFlow) }
                }
            })
            binding.tncTitle.text = hceTnc
            binding.tncTitle.movementMethod = LinkMovementMethod.getInstance()

            binding.noticeTnc.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.radioNow -> {
                        binding.noticeConfirmButton.isEnabled = true
                    }
                    R.id.radioLater -> {
                        binding.noticeConfirmButton.isEnabled = true
                    }
                }
            }

            binding.noticeConfirmButton.setOnClickListener {
                val map = Intent()
                var analyticsMap = HashMap<String, String>()
                analyticsMap.put("decision", "Y")
                // "agreeHCE" is set to true or false only when one of the two radios is checked.
                // With neither checked, the result carries no extra.
                if (binding.noticeTnc.checkedRadioButtonId == R.id.radioNow) {
                    map.putExtra("agreeHCE", true)
                    analyticsMap.put("decision", "Y")
                } else if (binding.noticeTnc.checkedRadioButtonId == R.id.radioLater) {
                    map.putExtra("agreeHCE", false)
                    analyticsMap.put("decision", "N")
                }
                // The result is set before finish so the caller receives RESULT_OK along with the
                // choice.
                setResult(RESULT_OK, map)
                AnalyticsTracker.logScreenEventWithParams(this@PaymentNewCardNoticeActivity, ANALYTICS_SCREEN_TITLE, ANALYTICS_SCREEN_CLASS, "omc_unionpay_eservice_reg_notice_click", analyticsMap)
                finish()
            }
        }
    }

    override fun onFragmentViewCreated(fragment: BaseFragment<*>?) {
        super.onFragmentViewCreated(fragment)
        // Shows the up arrow only if the fragment allows back by default. A null fragment or a
        // missing action bar leaves it unchanged.
        supportActionBar?.apply {
            fragment?.let {
                setDisplayHomeAsUpEnabled(it.isBackAllowedByDefault())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Replaces the job cancelled in the previous onStop, so the screen can launch coroutines
        // again after it returns to the foreground.
        mJob = Job()
        AnalyticsTracker.logScreenEvent(
            this,
            ANALYTICS_SCREEN_TITLE,
            ANALYTICS_SCREEN_CLASS,
            "omc_unionpay_eservice_reg_notice_view"
        )


    }

    override fun onStop() {
        super.onStop()
        // Cancels work started by the confirm handler when the screen leaves the foreground.
        mJob.cancel()
    }

    override fun getFilterType(): PaymentNewCardActivity.FilterOption {
        return this.noticeType
    }

    override fun showLoading() {
        // not required
    }

    override fun showError() {
        // not required
    }

    override fun getSelectedCard(): CreditCard? {
        //not required
        return null
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        //not required
    }

    override suspend fun registerCard(
        cardNo: String?,
        securityCode: String?,
        agreeHCE: Boolean,
        eligibleL2: Boolean,
        cardName: String?,
        refNo: String?
    ): Any {
        //not required; the continuation is never resumed
        return suspendCoroutine<Any> { }
    }

    override fun navigateToCardRegistration(
        cardNo: String,
        cvv: String,
        cardName: String,
        selectedCard: CreditCard
    ) {
        //not required
    }

    override fun navigateToPhysicalCardRegistration(
        cardNo: String,
        cardName: String,
        selectedCard: CreditCard
    ) {
        //not required
    }

    override fun hideLoading() {
        //not required
    }

    override fun onResetPinConfirmed() {
        //not required
    }

    override fun onSuccessConfirmed() {
        //not required
    }

    override fun onFailureConfirmed() {
        //not required
    }

    override fun isResetMode(): Boolean {
        return resetMode
    }

    override fun showTermsDialog(
        isTncRequired: Boolean,
        hasTerms: Boolean,
        refNo: String,
        cardName: String
    ) {
        //not required
    }


    /**
     * Wraps the callback-based request in a suspend function. The success listener and the error
     * listener each resume the continuation once, with the response or with null.
     */
    private suspend fun requestAcceptTnc(tnc: String) = suspendCoroutine<ResponseObject?> { cont ->
        val paramsMap = HashMap<String, String>()
        // The server receives the decision code "A" or "D" under this key.
        paramsMap["acceptUpiQrTnc"] = tnc

        val url =
            NetworkManager.buildUrl("upiQrcPayment/acceptUpiQrTnc")
        // method 1 is a POST request
        val request = EncryptedJsonRequest(
            1, paramsMap, url, ResponseObject::class.java,
            { response ->
                if (NetworkManager.getInstance(this).handleResponse(response, true)) {
                    cont.resume(response as ResponseObject)
                } else {
                    cont.resume(null)

                }
            }) { error ->
            cont.resume(null)
        }

        // The request runs asynchronously, and the coroutine stays suspended until one of the
        // listeners fires.
        NetworkManager.getInstance(this).addToRequestQueue(request)
    }

    companion object {
        /**
         * The intent extra key that callers use to choose between PAGE_HCE and PAGE_QR_ATM.
         */
        const val PARAM_NOTICE_PAGE = "PARAM_NOTICE_PAGE"
        const val PAGE_HCE = "PAGE_HCE"
        const val PAGE_QR_ATM = "PAGE_QR_ATM"
        private const val ANALYTICS_SCREEN_TITLE = "electronic_payment_application"
        private const val ANALYTICS_SCREEN_CLASS = "cdp_omc_unionpay_eservice"
    }
}
