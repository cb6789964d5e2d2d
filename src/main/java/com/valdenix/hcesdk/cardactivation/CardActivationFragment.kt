/*
 * Shows the screen reached after a card activation and, depending on its arguments, provisions a
 * card token through HceApiService. The factory stores the activation response and an
 * auto-provision flag, and onCreate reads them back. onViewCreated may provision straight away
 * from the response's cardInfo, then fills the labels and wires two buttons. The new-card button
 * takes a manual path: fetchSdkProperties stores SDK properties, then startProvisioning posts them
 * to a provisioning endpoint, provisions the returned cardInfo and opens PaymentNewCardActivity.
 * Both paths save the token into a JSON map keyed by card number and mark it ACTIVE.
 */
package com.valdenix.hcesdk.cardactivation

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.android.volley.Response
import com.facebook.appevents.AppEventsLogger
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.creditcard.accountsummary.models.BaseCreditCard
import com.caltania.projectPCL.creditcard.virtual_card.models.DirectCardActivationResponse
import com.caltania.projectPCL.payment.new_card.PaymentNewCardActivity
import com.caltania.projectPCL.sms.models.OtpVerification
import com.valdenix.hcesdk.api.TokenState
import com.valdenix.hcesdk.api.service.HceApiService
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.base.PclBaseActivity
import com.valdenix.hcesdk.callback.StatusCallback
import com.valdenix.hcesdk.binding.VirtualCardActivationDoneBinding
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.analytics.SharedPrefsHelper
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager
import com.valdenix.hcesdk.events2.ScreenView
import com.valdenix.hcesdk.util.CommonUtils
import com.valdenix.hcesdk.util.DebugLog
import com.valdenix.hcesdk.util.SnackbarHelper
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Acts as its own CoroutineScope on the main dispatcher, bound to mJob, so coroutines launched
 * here live only between onCreateView and onDestroyView.
 */
class CardActivationFragment : BaseFragment<VirtualCardActivationView>(),
    CoroutineScope {
    companion object Factory {
        @JvmStatic
        fun newInstance(
            response: DirectCardActivationResponse,
            autoCardProvision: Boolean
        ): CardActivationFragment {
            // The keys "response" and "autoCardProvision" must match the ones onCreate reads.
            // onCreate uses getParcelable, so the response only comes back if it is stored as a
            // Parcelable.
            val args = bundleOf(
                "response" to response,
                "autoCardProvision" to autoCardProvision
            )

            return CardActivationFragment().apply {
                arguments = args
            }
        }
    }

    private var response: DirectCardActivationResponse? = null
    private var autoCardProvision: Boolean = false
    /**
     * Guards reportActivationFailure, so the failure event is logged once per view even when
     * several failure paths fire.
     */
    private var activationFailed: Boolean = false
    /**
     * Filled only by a successful cardProvision callback and then passed to lifecycleManagement.
     */
    private var provisionedToken = ""
    /**
     * Set by fetchSdkProperties before startProvisioning sends it with the card number, so the
     * request depends on that order.
     */
    private var sdkProperties = ""
    /**
     * Copied from response.cardInfo; while it stays empty, automatic provisioning is skipped.
     */
    private var cardInfo = ""
    /**
     * Captured in onViewCreated and used as the key under which provisioned tokens are saved.
     */
    private var cardNo = ""

    private var _binding: VirtualCardActivationDoneBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding
        get() = _binding!!

    /**
     * lateinit, so reading coroutineContext before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mJob: Job

    /**
     * True only when the card is Diamond, auto provisioning was requested, the response reports
     * provisionSuccess, and no payment PIN is set yet. For example Diamond, auto true, success
     * true and paymentPinInd false gives true, so the button reads Next and leads to PIN setup.
     * With paymentPinInd true it gives false and the button reads Finish. The && short-circuits,
     * so the response!! reads are reached only when the first two checks pass.
     */
    private val shouldShowNextStep: Boolean
        get() {
            return sharedData.creditCard.cardType == BaseCreditCard.CardType.Diamond.cardType
                    && autoCardProvision
                    && response!!.provisionSuccess
                    && !response!!.paymentPinInd
        }

    override fun onCloseClick() {
        sharedData.showLoading()
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    override fun reloadData(): Boolean? {
        return true
    }

    override fun isBackAllowed(): Boolean {
        return false
    }

    override fun isBackAllowedByDefault(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays null if the argument is missing, and the response!! reads in onViewCreated would
        // then throw.
        response = arguments?.getParcelable("response")
        // A missing flag falls back to false, which disables automatic provisioning.
        autoCardProvision = arguments?.getBoolean("autoCardProvision", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A fresh Job per view, because onDestroyView cancels the previous one and a scope on a
        // cancelled Job cancels new coroutines at once.
        mJob = Job()
        _binding = VirtualCardActivationDoneBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancelling here cancels a startProvisioning coroutine still suspended on the network
        // request, so it never touches the destroyed binding.
        mJob.cancel()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the sheet is shown again each time the screen returns to the
        // foreground.
        host.showSheet(ScreenView.VIEW_VIRTUAL_CARD_ACTIVATION_DONE)

        // Skipped when the fragment is detached; otherwise the event is logged on every resume,
        // not only the first.
        context?.let {
            AppEventsLogger.newLogger(it)
                .logEvent(
                    "Submitted an Application",
                    bundleOf("fb_content_id" to "Card Activation")
                )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so that a newly created view can log its own failure event.
        activationFailed = false
        cardNo = sharedData.creditCard.cardNo.toString()
        if (autoCardProvision ) {
            try {

                // A null response leaves cardInfo empty, which skips the provisioning call below.
                if(response!=null) {
                    cardInfo = response!!.cardInfo
                }
                if(cardInfo.length>0) {
                    // Provisioning is asynchronous; results arrive only through the callback,
                    // never as a return value.
                    HceApiService.getInstance()
                        .cardProvision(response?.cardInfo, object :
                            StatusCallback<String, String> {
                            override fun success(s: String) {
                                // Merges the new token into the stored map. Null or empty storage
                                // starts a one-entry map; otherwise the map is parsed and the
                                // entry for cardNo is added or overwritten. For example, stored
                                // {"1111":"tA"} with cardNo "2222" and token "tB" becomes
                                // {"1111":"tA","2222":"tB"}, while the same cardNo replaces tA.
                                val tokenMap = SharedPrefsHelper
                                    .getString(
                                        context, "HCE_SDK_TOKEN"
                                    )
                                if (tokenMap != null) {
                                    if (tokenMap != "") {
                                        val tokenJson = CommonUtils.parseJsonToMap(
                                            tokenMap
                                        )
                                        tokenJson[cardNo] = s
                                        SharedPrefsHelper.putString(
                                            context, "HCE_SDK_TOKEN",
                                            CommonUtils.toJsonString(tokenJson)
                                        )
                                    } else {
                                        val map = hashMapOf(
                                            cardNo to s
                                        )
                                        SharedPrefsHelper.putString(
                                            context,
                                            "HCE_SDK_TOKEN", CommonUtils.toJsonString(map)
                                        )
                                    }
                                } else {
                                    val map = hashMapOf(
                                        cardNo to s
                                    )
                                    SharedPrefsHelper.putString(
                                        context,
                                        "HCE_SDK_TOKEN", CommonUtils.toJsonString(map)
                                    )
                                }
                                provisionedToken = s
                                // The token is marked ACTIVE right after it is saved, with no wait
                                // for the save to complete.
                                HceApiService.getInstance()
                                    .lifecycleManagement(
                                        provisionedToken,
                                        TokenState.ACTIVE
                                    )


                                // Thank-you analytics and the CDP event tagged
                                // service=card_activation fire only on a successful provision.
                                AnalyticsTracker.logEvent(
                                    context,
                                    "card_activation_thankyou",
                                    "omc_card_activation_thankyou_view"
                                )
                                //CDP Event
                                val extras = HashMap<String, String>()
                                extras["service"] = "card_activation"
                                AnalyticsTracker.sendCdpEventWithParams(
                                    context,
                                    "card_activation_thankyou",
                                    "cdp_usrp_act",
                                    "omc_card_activation_thankyou_view",
                                    extras
                                )
                            }

                            override fun failure(s: String) {
                                DebugLog.logDebug(
                                    "VCActiveDone",
                                    "Exception: $s"
                                )
                                reportActivationFailure()
                            }
                        })
                }

                // Set as soon as provisioning is started, before the callback reports any result,
                // and also when cardInfo is empty.
                GlobalResources.getInstance().isAcceptedUpiQrTnc = true

            } catch (ex: Exception) {
                // Catches only exceptions thrown while starting the call; asynchronous failures
                // reach the callback's failure method instead.
                reportActivationFailure()
            }
        }

        // A null content field shows empty text, but a null response throws here.
        binding.content1Text.text =
            if (response!!.content1 != null) response!!.content1.getLocalized(context) else ""
        binding.content2Text.text =
            if (response!!.content2 != null) response!!.content2.getLocalized(context) else ""

        binding.refNoText.text = response!!.refNo

        // shouldShowNextStep decides both this label and what onNextClicked does, so the two stay
        // consistent.
        binding.okButton.text =
            if (shouldShowNextStep) getString(R.string.common_next) else getString(R.string.common_finish)

        // Shows the Chinese artwork only when the preference stored under PREF_0001 equals "zh";
        // any other or missing value uses the English image.
        binding.newCardButton.setImageResource(
            if ("zh" == SharedPrefsHelper.getString
                (view.context, "PREF_0001")
            ) R.drawable.ic_qr_payment_provision_zh else R.drawable.ic_qr_payment_provision_en
        )

        val creditCard =
            sharedData.creditCard
        // Manual provisioning is offered only to Diamond cards that were not auto-provisioned,
        // which avoids provisioning the same card twice.
        if (creditCard.cardType == BaseCreditCard.CardType.Diamond.cardType) {
            binding.newCardButton.visibility =
                if (autoCardProvision) View.GONE else View.VISIBLE
        } else {
            binding.newCardButton.visibility = View.GONE
        }

        val mo = creditCard.getLocalizedMoDesc(context)

        // A null or empty MO description hides the whole MO section; otherwise it is inserted into
        // the formatted line.
        if (!TextUtils.isEmpty(mo)) {
            val format = getString(R.string.virtual_card_activation_done_mo_line_3)

            binding.moLine3Text.text = String.format(format, mo)
        } else {
            // hide the MO section
            binding.moLayout.visibility = View.GONE
        }

        binding.okButton.setOnClickListener { onNextClicked(it) }
        binding.newCardButton.setOnClickListener { onNewCardClicked(it) }
    }

    /**
     * When the next step applies, opens PIN setup with the reference number. The hosting activity
     * is finished in either case, so this screen never stays behind.
     */
    private fun onNextClicked(view: View) {
        if (shouldShowNextStep) {
            val intent = Intent(
                activity, PaymentNewCardActivity::class.java
            )
            intent.putExtra(
                "PARAM_START_PAGE",
                "SET_PIN"
            )
            intent.putExtra("REF_NO", response!!.refNo)
            startActivity(intent)
        }
        activity?.finish()
    }

    /**
     * Starts the manual chain: fetchSdkProperties, then startProvisioning, then the token
     * provisioning callback.
     */
    private fun onNewCardClicked(view: View) {
        fetchSdkProperties()
    }


    /**
     * Idempotent: only the first call after onViewCreated logs the failure event.
     */
    private fun reportActivationFailure() {
        if (activationFailed) return
        activationFailed = true
        AnalyticsTracker.logEvent(
            context, "card_activation_fail", "omc_card_activation_fail_view"
        )
    }

    /**
     * Wraps the Volley callbacks in a suspend function. Success resumes with the parsed
     * OtpVerification and any error resumes with null, so callers treat null as failure. The
     * request sends sdkProperties, so it must run after fetchSdkProperties has stored them.
     */
    private suspend fun requestCardProvision(): OtpVerification? {
        return suspendCancellableCoroutine { continuation ->
            val params = hashMapOf(
                "cardNo" to sharedData.creditCard.cardNo,
                "sdkProperties" to sdkProperties
            )

            val request = EncryptedJsonRequest(
                com.android.volley.Request.Method.POST, params,
                NetworkManager.buildUrl(
                    "upiQrcPayment/upiProvisioning"
                ),
                OtpVerification::class.java,
                Response.Listener<OtpVerification> { result ->
                    continuation.resume(result)
                },
                Response.ErrorListener { continuation.resume(null) }
            )

            NetworkManager.getInstance(
                activity
            ).addToRequestQueue(request)
        }
    }

    /**
     * Dismisses the host and then waits on the main dispatcher for the request. host.onReset runs
     * whether the request succeeded or not.
     */
    private fun startProvisioning() {

        host.dismiss()

        launch(Dispatchers.Main) {
            val result = requestCardProvision()

            host.onReset()

            if (result != null) {
                // Set only when the server returned a result, before the card itself is
                // provisioned.
                GlobalResources.getInstance().isAcceptedUpiQrTnc = true

                HceApiService.getInstance()
                    .cardProvision(result.cardInfo, object :
                        StatusCallback<String, String> {
                        override fun success(s: String) {
                            val tokenMap = SharedPrefsHelper
                                .getString(
                                    context, "HCE_SDK_TOKEN"
                                )
                            // Same token-map merge as in onViewCreated, keyed by cardNo.
                            if (tokenMap != null) {
                                if (tokenMap != "") {
                                    val tokenJson = CommonUtils.parseJsonToMap(
                                        tokenMap
                                    )
                                    tokenJson[cardNo] = s
                                    SharedPrefsHelper.putString(
                                        context, "HCE_SDK_TOKEN",
                                        CommonUtils.toJsonString(tokenJson)
                                    )
                                } else {
                                    val map = hashMapOf(
                                        cardNo to s
                                    )
                                    SharedPrefsHelper.putString(
                                        context,
                                        "HCE_SDK_TOKEN", CommonUtils.toJsonString(map)
                                    )
                                }
                            } else {
                                val map = hashMapOf(
                                    cardNo to s
                                )
                                SharedPrefsHelper.putString(
                                    context,
                                    "HCE_SDK_TOKEN", CommonUtils.toJsonString(map)
                                )
                            }
                            provisionedToken = s
                            HceApiService.getInstance()
                                .lifecycleManagement(provisionedToken, TokenState.ACTIVE)
                            val intent = Intent(
                                activity, PaymentNewCardActivity::class.java
                            )
                            intent.putExtra("REF_NO", result.refNo)
                            // The token is already saved and activated before this check. If
                            // handleResponse passes and paymentPinInd is false, the intent asks
                            // for a PIN reset and starts at SET_PIN. If paymentPinInd is true, it
                            // starts at DONE with no reset. If handleResponse fails, it carries
                            // IS_SUCCESS false and starts at DONE.
                            if (NetworkManager.getInstance(
                                    activity
                                ).handleResponse(result, false)
                            ) {
                                intent.putExtra(
                                    "IS_SUCCESS",
                                    true
                                )
                                // Reads the original activation response, not the provisioning
                                // result, so a null argument would throw here.
                                if (!response!!.paymentPinInd) {
                                    intent.putExtra(
                                        "PARAM_RESET_PAYMENT_PIN",
                                        true
                                    )
                                    intent.putExtra(
                                        "PARAM_START_PAGE",
                                        "SET_PIN"
                                    )
                                } else {
                                    intent.putExtra(
                                        "PARAM_RESET_PAYMENT_PIN",
                                        false
                                    )
                                    intent.putExtra(
                                        "PARAM_START_PAGE",
                                        "DONE"
                                    )
                                }
                            } else {
                                intent.putExtra(
                                    "IS_SUCCESS",
                                    false
                                )
                                intent.putExtra(
                                    "PARAM_START_PAGE",
                                    "DONE"
                                )
                            }
                            // Finishing right after the launch keeps this screen out of the back
                            // stack.
                            startActivity(intent)
                            activity?.finish()
                        }

                        // On failure the user sees a generic sorry message and stays on this
                        // screen.
                        override fun failure(s: String) {
                            reportActivationFailure()
                            DebugLog.logDebug(
                                "VCActiveDone",
                                "Exception: $s"
                            )
                            SnackbarHelper.showMessage(
                                activity,
                                getString(R.string.common_sorry)
                            )
                        }
                    })
            } else {
                // A null result shows the sorry message only when the activity is a
                // PclBaseActivity; otherwise nothing is shown, and any exception while showing it
                // is dropped.
                val currentActivity = activity
                if (currentActivity != null) {
                    try {
                        if (currentActivity is PclBaseActivity) {
                            val pclActivity: PclBaseActivity = currentActivity
                            SnackbarHelper.showMessage(
                                pclActivity,
                                pclActivity.getString(R.string.common_sorry)
                            )
                        }
                    } catch (e: Exception) {
                        // ignored
                    }
                }
            }
        }
    }

    /**
     * Properties must be fetched before provisioning. On failure the chain stops with a logged
     * failure and a sorry message.
     */
    private fun fetchSdkProperties() {
        HceApiService.getInstance()
            .getSDKProperties(object : StatusCallback<String, String> {
                override fun success(s: String) {
                    sdkProperties = s
                    startProvisioning()
                }

                override fun failure(s: String) {
                    reportActivationFailure()
                    SnackbarHelper.showMessage(
                        activity,
                        getString(R.string.common_sorry)
                    )
                }
            })
    }
}
