/*
 * Shows the result screen after a virtual card activation and can provision the card into the HCE
 * SDK for QR payments. create packs the activation response and an auto-provision flag into the
 * arguments, and onCreate reads them back. onViewCreated fills the text from that response and
 * either provisions at once from the response's cardInfo or shows a button. The button runs
 * fetchSdkProperties, then startUpiDirectProvision, which calls fetchOtpVerification and then the
 * SDK's cardProvision. On success, both paths merge the new token into a per-card JSON map in
 * preferences and mark it ACTIVE; failures are counted once per view by reportActivationFailure.
 */
package app.virtualcard

import app.analytics.AnalyticsTracker
import app.analytics.PrefsUtils
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import app.base.BaseFragment
import app.base.PclBaseActivity
import app.ui.binding.VirtualCardActivationDoneBinding
import com.android.volley.Request
import com.android.volley.Response
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.creditcard.accountsummary.models.BaseCreditCard
import com.caltania.projectPCL.creditcard.virtual_card.models.DirectCardActivationResponse
import com.caltania.projectPCL.payment.new_card.PaymentNewCardActivity
import com.caltania.projectPCL.sms.models.OtpVerification
import com.valdenix.hcesdk.api.TokenState
import com.valdenix.hcesdk.api.service.HceApiService
import com.valdenix.hcesdk.callback.StatusCallback
import com.valdenix.hcesdk.events2.ScreenView as AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.EncryptedJsonRequest
import app.network.NetworkManager
import app.util.AppUtils
import app.util.DebugLog
import com.facebook.appevents.AppEventsLogger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class VirtualCardActivationDoneFragment : BaseFragment<VirtualCardActivationView>(), CoroutineScope {

    /**
     * Coroutines run on the main thread under job. The job is created in onCreateView and
     * cancelled in onDestroyView, so a provisioning coroutine still waiting on the network stops
     * when the view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private lateinit var job: Job
    override fun getShowFooter(): Boolean? {
        return true
    }

    private var _binding: VirtualCardActivationDoneBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!
    override fun isToolbarVisible(): Boolean {
        return false
    }
    override fun isVisibleOnScreen(): Boolean {
        return false
    }

    override fun onCloseClicked() {
        extraData.hideLoading()
    }

    /**
     * Filled in onCreate from the "response" argument. onViewCreated dereferences it with !!, so
     * the fragment must be built through create.
     */
    private var activationResponse: DirectCardActivationResponse? = null



    /**
     * Decides both the OK button label and whether the PIN setup screen opens. Example: a Diamond
     * card with autoProvision true, provisionSuccess true and paymentPinInd false gives true, so
     * the label reads Next and SET_PIN opens. Any other card type, or a PIN already set, gives
     * false.
     */
    private fun needsPaymentPinSetup(): Boolean = (extraData.creditCard.cardType == BaseCreditCard.CardType.Diamond.cardType && autoProvision && activationResponse!!.provisionSuccess && !activationResponse!!.paymentPinInd)



    private var autoProvision = false

    private var tokenId = ""
    private var sdkProperties = ""
    private var cardInfo = ""
    /**
     * Guards reportActivationFailure so repeated errors on one view log a single analytics event;
     * reset in onViewCreated.
     */
    private var failureReported = false

    /**
     * Suspends until Volley answers. A parsed response resumes with the OtpVerification, and every
     * error resumes with null, so the caller sees only success or null. The request body uses
     * sdkProperties, so fetchSdkProperties must have filled it first.
     */
    private suspend fun fetchOtpVerification(): OtpVerification? = suspendCancellableCoroutine { cont ->
        val params = hashMapOf(
            "cardNo" to extraData.creditCard.cardNo,
            "sdkProperties" to sdkProperties
        )
        NetworkManager.getInstance(activity).addToQueue(
            EncryptedJsonRequest(
                Request.Method.POST, params,
                NetworkManager.buildUrl("upiQrcPayment/upiProvisioning"),
                OtpVerification::class.java,
                Response.Listener { cont.resume(it) },
                Response.ErrorListener { cont.resume(null) },
            )
        )
    }

    private fun reportActivationFailure() {
        if (failureReported) {
            return
        }
        failureReported = true
        AnalyticsTracker.logEvent(context, "card_activation_fail", "omc_card_activation_fail_view")
    }

    /**
     * Second step of the button-driven flow, run only after the SDK properties have arrived.
     */
    private fun startUpiDirectProvision() {
        host.clearState()
        launch(Dispatchers.Main) {
            val otpVerification = fetchOtpVerification()
            // Progress is hidden whatever the result, before the null check.
            host.hideProgress()
            if (otpVerification != null) {
                GlobalResources.getInstance().setAcceptedUpiQrTnc(true)
                val hceApiService = HceApiService.getInstance()
                // The cardInfo comes from the server's OTP response here, not from
                // activationResponse as in the auto path.
                hceApiService.cardProvision(otpVerification.cardInfo, object : StatusCallback<String, String> {
                    override fun failure(errorMsg: String) {
                        reportActivationFailure()
                        DebugLog.logMessage("VCActiveDone", "Exception: $errorMsg")
                        Toast.makeText(activity, getString(R.string.common_sorry), Toast.LENGTH_SHORT).show()
                    }
                    override fun success(transactionID: String) {
                        // Tokens are stored as a JSON map from card number to token
                        val str = PrefsUtils.getString2(context, "HCE_SDK_TOKEN")
                        // A missing or empty preference starts a one-entry map. Otherwise the
                        // stored map is merged, so tokens saved for other cards are kept and an
                        // older token for this cardNo is overwritten.
                        if (str == null || "" == str) {
                            PrefsUtils.putString(context, "HCE_SDK_TOKEN", AppUtils.mapToJson(hashMapOf(cardNo to transactionID)))
                        } else {
                            val map = AppUtils.jsonToMap(str)
                            map[cardNo] = transactionID
                            PrefsUtils.putString(context, "HCE_SDK_TOKEN", AppUtils.mapToJson(map))
                        }
                        tokenId = transactionID
                        val hceApiService2 = HceApiService.getInstance()
                        // The token is switched to ACTIVE right after it is stored.
                        hceApiService2.lifecycleManagement(tokenId, TokenState.ACTIVE)

                        startActivity(Intent(activity, PaymentNewCardActivity::class.java).apply {
                            putExtra("REF_NO", otpVerification.refNo)
                            // IS_SUCCESS follows handleResponseObject on the OTP response. Only a
                            // successful response with no payment PIN yet sends the next screen to
                            // SET_PIN; every other case goes to DONE.
                            if (NetworkManager.getInstance(activity).handleResponseObject(otpVerification, false)) {
                                putExtra("IS_SUCCESS", true)
                                if (!activationResponse!!.paymentPinInd) {
                                    putExtra("PARAM_RESET_PAYMENT_PIN", true)
                                    putExtra("PARAM_START_PAGE", "SET_PIN")
                                } else {
                                    putExtra("PARAM_RESET_PAYMENT_PIN", false)
                                    putExtra("PARAM_START_PAGE", "DONE")
                                }
                            } else {
                                putExtra("IS_SUCCESS", false)
                                putExtra("PARAM_START_PAGE", "DONE")
                            }
                        })
                        // Finishing after startActivity means back navigation does not return to
                        // this screen.
                        activity?.finish()
                    }
                })
            } else {
                // A null result covers every network error. The apology toast is shown only when
                // the host is a PclBaseActivity, and any exception from it is swallowed.
                activity?.let {
                    try {
                        if (it is PclBaseActivity<*>) {
                            Toast.makeText(it, it.getString(R.string.common_sorry), Toast.LENGTH_SHORT).show()
                        }
                    } catch (ignored: Exception) {

                    }
                }
            }
        }
    }

    /**
     * Assigned in onViewCreated and used as the key in the stored token map.
     */
    private var cardNo = ""

    /**
     * Entry point of the button flow; an SDK failure reports once and toasts without making any
     * request.
     */
    private fun fetchSdkProperties() {
        HceApiService.getInstance().getSDKProperties(object : StatusCallback<String, String> {
            override fun failure(errorMsg: String) {
                reportActivationFailure()
                Toast.makeText(activity, getString(R.string.common_sorry), Toast.LENGTH_SHORT).show()
            }

            override fun success(sdkProperties: String) {
                // The qualifier is needed because the callback parameter shadows the field of the
                // same name.
                this@VirtualCardActivationDoneFragment.sdkProperties = sdkProperties
                startUpiDirectProvision()
            }
        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        failureReported = false
        cardNo = extraData.creditCard.cardNo.toString()

        // In the auto path nothing goes to the network first: the cardInfo already in the
        // activation response is passed to the SDK.
        if (autoProvision) {
            try {
                activationResponse?.let { cardInfo = it.cardInfo }
                // With an empty cardInfo provisioning is skipped, but the terms flag below is
                // still set.
                if (cardInfo.isNotEmpty()) {
                    val hceApiService = HceApiService.getInstance()
                    hceApiService.cardProvision(activationResponse?.cardInfo, object : StatusCallback<String, String> {
                        override fun failure(errorMsg: String) {
                            DebugLog.logMessage("VCActiveDone", "Exception: $errorMsg")
                            reportActivationFailure()
                        }
                        override fun success(transactionID: String) {
                            // Tokens are stored as a JSON map from card number to token
                            val str = PrefsUtils.getString2(context, "HCE_SDK_TOKEN")
                            if (null == str || "" == str) {
                                PrefsUtils.putString(context, "HCE_SDK_TOKEN", AppUtils.mapToJson(hashMapOf(cardNo to transactionID)))
                            } else {
                                val map = AppUtils.jsonToMap(str)
                                map[cardNo] = transactionID
                                PrefsUtils.putString(context, "HCE_SDK_TOKEN", AppUtils.mapToJson(map))
                            }
                            tokenId = transactionID
                            val hceApiService2 = HceApiService.getInstance()
                            hceApiService2.lifecycleManagement(tokenId, TokenState.ACTIVE)

                            // Thank-you analytics, including the CDP event tagged with service
                            // card_activation, fire only on auto-path success.
                            AnalyticsTracker.logEvent(context, "card_activation_thankyou", "omc_card_activation_thankyou_view")
                            val map = HashMap<String, String>()
                            map["service"] = "card_activation"
                            AnalyticsTracker.logCdpEventWithParams(context, "card_activation_thankyou", "cdp_usrp_act", "omc_card_activation_thankyou_view", map)

                        }
                    })
                }
                GlobalResources.getInstance().setAcceptedUpiQrTnc(true)
            } catch (e: Exception) {
                reportActivationFailure()
            }
        }



        binding.content1Text.text = activationResponse!!.content1?.getLocalized(context)

        binding.content2Text.text = activationResponse!!.content2?.getLocalized(context) ?: ""

        binding.refNoText.text = activationResponse!!.refNo

        binding.okButton.text = if (needsPaymentPinSetup()) getString(R.string.common_next) else getString(R.string.common_finish)

        // A stored preference equal to "zh" picks the Chinese artwork; any other or missing value
        // picks the English one.
        binding.upiNewCardButton.setImageResource(if ("zh" == PrefsUtils.getString2(view.context, "PREF_0001")) R.drawable.ic_qr_payment_provision_zh else R.drawable.ic_qr_payment_provision_en)
        // The manual provisioning button appears only for Diamond cards that were not
        // auto-provisioned.
        if (extraData.creditCard.cardType == BaseCreditCard.CardType.Diamond.cardType) {
            binding.upiNewCardButton.visibility = if (autoProvision) View.GONE else View.VISIBLE
        } else {
            binding.upiNewCardButton.visibility = View.GONE
        }

        val moDesc = extraData.creditCard.getLocalizedMoDesc(context)
        if (!TextUtils.isEmpty(moDesc)) {
            binding.moLine3Text.text = String.format(getString(R.string.virtual_card_activation_done_mo_line_3), moDesc)
        } else {
            binding.moLayout.visibility = View.GONE
        }

        // The activity always finishes. When PIN setup is needed, the PIN screen opens first,
        // carrying the response's refNo.
        binding.okButton.setOnClickListener {
            if (needsPaymentPinSetup()) {
                val intent = Intent(activity, PaymentNewCardActivity::class.java)
                intent.putExtra("PARAM_START_PAGE", "SET_PIN")
                intent.putExtra("REF_NO", activationResponse!!.refNo)
                startActivity(intent)
            }
            activity?.finish()
        }

        binding.upiNewCardButton.setOnClickListener {
            fetchSdkProperties()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the same keys that create writes.
        activationResponse = arguments?.getParcelable("response")
        // A missing flag means no auto provisioning.
        autoProvision = arguments?.getBoolean("autoCardProvision", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A fresh Job each time the view is created, because the one cancelled in onDestroyView
        // cannot launch again.
        job = Job()
        _binding = VirtualCardActivationDoneBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling first stops any pending provisioning coroutine before the binding is
        // released.
        job.cancel()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Both events fire on every resume, so coming back to this screen logs them again.
        host.setScreenEvent(AnalyticsEvent.VIEW_VIRTUAL_CARD_ACTIVATION_DONE)

        context?.let {
            AppEventsLogger.newLogger(it).logEvent("Submitted an Application", bundleOf("fb_content_id" to "Card Activation"))
        }
    }

    companion object {
        @JvmStatic
        fun create(response: DirectCardActivationResponse, autoCardProvision: Boolean): VirtualCardActivationDoneFragment {
            return VirtualCardActivationDoneFragment().apply {
                arguments = bundleOf("response" to response, "autoCardProvision" to autoCardProvision)
            }
        }
    }
}
