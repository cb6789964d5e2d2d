/*
 * Backs a screen that shows the consumer's contact details and payment cards and sends requests to
 * enroll, update or remove them. Loading starts when the view model is created. Its success
 * callback stores consumerInfo and builds cardItems, which the action methods and refreshButtons
 * read later. Switch toggles from PaymentSwitchListener change statuses in cardItems and then call
 * refreshButtons, which works out which buttons show. launchAction runs one of three suspending
 * POST calls chosen by actionType. Each call turns a Volley callback into a coroutine result and
 * hands it to actionLive.
 */
package com.valdenix.hcesdk.ctp

import android.app.Application
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import com.android.volley.VolleyError
import com.caltania.projectPCL.R
import com.valdenix.hcesdk.clicktopay.PaymentInstrumentAdapter
import com.valdenix.hcesdk.clicktopay.PersonalInfoAdapter
import com.valdenix.hcesdk.enrollment.models.ConsumerEnrollment
import com.valdenix.hcesdk.enrollment.models.ConsumerInfoResponse
import com.valdenix.hcesdk.enrollment.models.ConsumerInformation
import com.valdenix.hcesdk.enrollment.models.ConsumerInformation.ConsumerEnrollmentStatus
import com.valdenix.hcesdk.enrollment.models.PaymentInstrument
import com.valdenix.hcesdk.enrollment.models.PaymentInstrument.InstrumentStatus
import com.valdenix.hcesdk.enrollment.models.PaymentInstrumentListResponse
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CtpViewModel(internal val application: Application) : androidx.lifecycle.AndroidViewModel(application) {

    /**
     * Set only by a successful load that returned an instrument list and null until then; with
     * null, chooseUpdateAction picks Enroll and refreshButtons skips its status branches.
     */
    private var consumerInfo: ConsumerInformation? = null
    private var instruments: ArrayList<PaymentInstrument>? = null
    /**
     * Chosen by chooseDeleteAction or chooseUpdateAction before launchAction runs; launchAction
     * sends a null value down its update branch.
     */
    var actionType: ProcessType? = null
        private set
    /**
     * True when the consumer's status is neither NEW nor COMPLETED; together with
     * isAnyCardInProcess it hides all three action buttons.
     */
    private var isPersonalInfoInProcess = false
    private var isAnyCardInProcess = false
    /**
     * Becomes true once a load returns both a non-empty mobile number and a non-empty email;
     * consent visibility depends on it.
     */
    private var hasValidConsumerInfo = false
    private var isConsentChecked = false

    /**
     * Copies of the loaded instruments that the card adapter shows and the switch listener
     * changes; the request builders compare each copy's two status readings to decide what to
     * send.
     */
    internal var cardItems: ArrayList<PaymentInstrument>? = null

    // UI state exposed to the screen
    val cardListLive = MutableLiveData<PersonalInfoAdapter>()
    val cardAdapterLive = MutableLiveData<PaymentInstrumentAdapter>()
    val successLive = MutableLiveData(false)
    val enrolledLive = MutableLiveData(false)
    val editShownLive = MutableLiveData(false)
    val loadingLive = MutableLiveData(false)
    val actionLive = MutableLiveData<PaymentInstrumentListResponse?>()
    /**
     * Starts at 8 and is set to 0 when a load finds the consumer or a card in process.
     */
    val maxCountLive = MutableLiveData(8)
    val timerFinishedLive = MutableLiveData(false)
    /**
     * -1 means no countdown is running; otherwise it holds the whole seconds left.
     */
    val countdownLive = MutableLiveData(-1L)
    /**
     * The visibility values hold View constants, and 8 is the value of View.GONE, so these buttons
     * start hidden.
     */
    val deleteVisibleLive = MutableLiveData(8)
    val consentVisibleLive = MutableLiveData(false)
    val enrollVisibleLive = MutableLiveData(8)
    val updateVisibleLive = MutableLiveData(8)

    /**
     * Counts down ten seconds with one-second ticks; it is started when a load finds the consumer
     * or a card in process.
     */
    private val countDownTimer = object : CountDownTimer(10 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds to the nearest second, e.g. 9987 ms gives 10 and 4020 ms gives 4.
            val secondsRemaining = Math.round(millisUntilFinished / 1000.0)
            val reloadText = String.format(
                application.getString(R.string.click_to_pay_setting_main_reload_in),
                secondsRemaining
            )
            countdownLive.postValue(secondsRemaining)
        }

        override fun onFinish() {
            Log.e("", "onFinish = ")
            // Signals the end and puts countdownLive back to the -1 idle value.
            timerFinishedLive.postValue(true)
            countdownLive.postValue(-1)
        }
    }

    /**
     * Loading starts as soon as the view model is created, with isReload sent as N.
     */
    init {
        loadConsumerInfo(isReload = false)
    }

    fun loadConsumerInfo(isReload: Boolean) {
        loadingLive.postValue(true)
        // The flag is sent with literal double quotes around Y or N.
        val queryParams = if (isReload) "?isReload=\"Y\"" else "?isReload=\"N\""
        val request = EncryptedJsonRequest<ConsumerInfoResponse>(
            0, // GET
            null,
            NetworkManager.buildUrl("mobilePayment/getCTPConsumerInfo") + queryParams,
            ConsumerInfoResponse::class.java,
            { response: ConsumerInfoResponse ->
                if (NetworkManager.getInstance(application).handleResponse(response, true)) {
                    // Only a response that handleResponse accepts reaches this point, but info may
                    // still be null.
                    val info = response.consumerInformation
                    Log.e("", "consumerInformation?.email = " + info?.email)
                    Log.e("", "it.consumerInformation?.email.isNullOrEmpty() = " + info?.email.isNullOrEmpty())
                    if (!info?.mobileNo.isNullOrEmpty() && !info?.email.isNullOrEmpty()) {
                        hasValidConsumerInfo = true
                    }
                    // A null info or a null status also counts as in process, because null equals
                    // neither NEW nor COMPLETED.
                    isPersonalInfoInProcess = info?.enrollmentStatus != ConsumerEnrollmentStatus.NEW &&
                        info?.enrollmentStatus != ConsumerEnrollmentStatus.COMPLETED

                    val personalInfoFields = hashMapOf(
                        "mobile" to info?.mobileNo,
                        "email" to info?.email
                    )
                    // setValue must run on the main thread, so this success callback has to be
                    // delivered there.
                    cardListLive.setValue(PersonalInfoAdapter(personalInfoFields, SummaryEditListener(this)))

                    maxCountLive.setValue(8)
                    enrolledLive.setValue(info?.enrollmentStatus == ConsumerEnrollmentStatus.NEW)

                    val paymentInstruments = response.paymentInstruments
                    // When the list is absent, consumerInfo, cardItems and the adapter keep their
                    // earlier values and no countdown starts.
                    if (paymentInstruments != null) {
                        if (!isPersonalInfoInProcess) {
                            isAnyCardInProcess = false
                            var isSingleCardInProgress = false
                            // Stops at the first card whose status is neither NEW nor COMPLETED;
                            // one such card is enough to set isAnyCardInProcess.
                            for (pi in paymentInstruments) {
                                val status = pi.parseEnrollmentStatus()
                                Log.e("", "pi.paymentInstrumentEnrollmentStatus = $status")
                                if (status != InstrumentStatus.NEW &&
                                    status != InstrumentStatus.COMPLETED) {
                                    isSingleCardInProgress = true
                                    break
                                }
                            }
                            if (isSingleCardInProgress) {
                                Log.e("", "isSingleCardInProgress ")
                                isAnyCardInProcess = true
                                maxCountLive.postValue(0)
                                timerFinishedLive.postValue(false)
                                countDownTimer.start()
                            }
                        } else {
                            // While the consumer details are in process, the countdown starts
                            // whatever the card statuses are, and isAnyCardInProcess keeps its
                            // earlier value.
                            maxCountLive.postValue(0)
                            timerFinishedLive.postValue(false)
                            countDownTimer.start()
                        }
                        Log.e("", "anyCardInProcess $isAnyCardInProcess")
                        Log.e("", "personalInfoInProcess $isPersonalInfoInProcess")
                        for (pi in paymentInstruments) {
                            Log.e("", "pi.paymentInstrumentEnrollmentStatus ${pi.parseEnrollmentStatus()}")
                        }
                        instruments = paymentInstruments
                        // Builds new PaymentInstrument objects from status, product code, card
                        // type and card number, so switch toggles change these objects and not the
                        // ones in instruments.
                        cardItems = paymentInstruments.map {
                            PaymentInstrument(PaymentInstrument.paymentInstrumentEnrollmentStatus(it), it.productCode, it.cardType, it.cardNo)
                        } as ArrayList<PaymentInstrument>

                        consumerInfo = info
                        Log.e("", "refresh clickToPayCardAdapter")
                        cardAdapterLive.setValue(PaymentInstrumentAdapter(cardItems!!, isPersonalInfoInProcess, PaymentSwitchListener(this)))
                    }
                    successLive.postValue(true)
                } else {
                    successLive.postValue(false)
                }
                loadingLive.postValue(false)
                // Runs after both accepted and rejected responses, but not after a network error.
                refreshButtons()
            },
            { error: VolleyError ->
                Log.e("", "failed")
                // After a transport error the in-process flags, cardItems and buttons stay as they
                // were.
                loadingLive.postValue(false)
                successLive.postValue(false)
            }
        )
        NetworkManager.getInstance(application).addToRequestQueue(request)
    }

    fun reloadConsumerInfo() {
        timerFinishedLive.setValue(false)
        loadConsumerInfo(true)
    }

    fun onConsentChanged(button: CompoundButton, isChecked: Boolean) {
        Log.e("", "isChecked = $isChecked")
        isConsentChecked = isChecked
        refreshButtons()
    }

    fun chooseDeleteAction() {
        actionType = ProcessType.Delete
        launchAction()
    }

    fun chooseUpdateAction() {
        // Picks Update only when the consumer is COMPLETED; any other status, or no loaded info,
        // picks Enroll.
        actionType = if (consumerInfo?.enrollmentStatus == ConsumerEnrollmentStatus.COMPLETED)
            ProcessType.Update else ProcessType.Enroll
        launchAction()
    }

    fun launchAction() {
        // viewModelScope runs on the main dispatcher, so setValue is allowed here; the result is
        // set at once and null is posted afterwards, so observers get each response once.
        viewModelScope.launch {
            when (actionType) {
                ProcessType.Enroll -> {
                    Log.e("", "Enroll")
                    actionLive.setValue(enrollCtp())
                    actionLive.postValue(null)
                }
                ProcessType.Delete -> {
                    Log.e("", "Delete")
                    actionLive.setValue(removeCtp())
                    actionLive.postValue(null)
                }
                else -> {
                    Log.e("", "Update")
                    actionLive.setValue(updateInstruments())
                    actionLive.postValue(null)
                }
            }
        }
    }

    /**
     * Sends only the cards whose two status readings differ. A card with parseEnrollmentStatus NEW
     * and getEnrollmentStatus COMPLETED goes out as D, the opposite pair goes out as E, and cards
     * whose readings match are skipped. cardItems!! throws if no list has been loaded. Every
     * callback resumes the continuation once, with null on rejection or error.
     */
    suspend fun updateInstruments() = suspendCoroutine<PaymentInstrumentListResponse?> { cont ->
        loadingLive.postValue(true)
        val body = ConsumerEnrollment()
        body.paymentInstruments = ArrayList()
        for (pi in cardItems!!) {
            if (pi.parseEnrollmentStatus() == InstrumentStatus.NEW &&
                pi.getEnrollmentStatus() == InstrumentStatus.COMPLETED) {
                Log.e("", "case delete")
                body.paymentInstruments?.add(PaymentInstrument().apply {
                    cardNo = pi.cardNo
                    setEnrollmentStatus(InstrumentStatus.D)
                })
            } else if (pi.parseEnrollmentStatus() == InstrumentStatus.COMPLETED &&
                pi.getEnrollmentStatus() == InstrumentStatus.NEW) {
                Log.e("", "case enroll")
                body.paymentInstruments?.add(PaymentInstrument().apply {
                    cardNo = pi.cardNo
                    setEnrollmentStatus(InstrumentStatus.E)
                })
            }
        }
        body.consumerInformation = ConsumerInformation().apply {
            // The consumer is identified in the request only by the external consumer id.
            externalConsumerId = consumerInfo?.externalConsumerId
        }
        val request = EncryptedJsonRequest<PaymentInstrumentListResponse>(
            1, // POST
            body,
            NetworkManager.buildUrl("mobilePayment/updateCTPPaymentInstruments"),
            PaymentInstrumentListResponse::class.java,
            { response: PaymentInstrumentListResponse ->
                loadingLive.postValue(false)
                if (NetworkManager.getInstance(application).handleResponse(response, true)) {
                    cont.resume(response)
                } else {
                    cont.resume(null)
                }
            },
            { loadingLive.postValue(false); cont.resume(null) }
        )
        NetworkManager.getInstance(application).addToRequestQueue(request)
    }

    /**
     * Asks the server to remove the consumer, identified only by externalConsumerId, and resumes
     * with the response if handleResponse accepts it, otherwise with null.
     */
    suspend fun removeCtp() = suspendCoroutine<PaymentInstrumentListResponse?> { cont ->
        loadingLive.postValue(true)
        val body = ConsumerEnrollment()
        body.consumerInformation = ConsumerInformation().apply {
            externalConsumerId = consumerInfo?.externalConsumerId
        }
        val request = EncryptedJsonRequest<PaymentInstrumentListResponse>(
            1, // POST
            body,
            NetworkManager.buildUrl("mobilePayment/removeCTP"),
            PaymentInstrumentListResponse::class.java,
            { response: PaymentInstrumentListResponse ->
                loadingLive.postValue(false)
                cont.resume(
                    if (NetworkManager.getInstance(application).handleResponse(response, true))
                        response else null
                )
            },
            { loadingLive.postValue(false); cont.resume(null) }
        )
        NetworkManager.getInstance(application).addToRequestQueue(request)
    }

    /**
     * Sends the card numbers, without statuses, of cards whose parseEnrollmentStatus is COMPLETED
     * and whose getEnrollmentStatus is NEW; a null cardItems sends an empty list. Errors go to
     * EnrollErrorListener.
     */
    suspend fun enrollCtp() = suspendCoroutine<PaymentInstrumentListResponse?> { cont ->
        loadingLive.postValue(true)
        val body = ConsumerEnrollment()
        body.paymentInstruments = ArrayList()
        cardItems?.forEach { pi ->
            val newPi = PaymentInstrument().apply { cardNo = pi.cardNo }
            if (pi.parseEnrollmentStatus() == InstrumentStatus.COMPLETED &&
                pi.getEnrollmentStatus() == InstrumentStatus.NEW) {
                body.paymentInstruments?.add(newPi)
            }
        }
        body.consumerInformation = ConsumerInformation()
        body.consumerInformation?.externalConsumerId = consumerInfo?.externalConsumerId
        val request = EncryptedJsonRequest<PaymentInstrumentListResponse>(
            1, // POST
            body,
            NetworkManager.buildUrl("mobilePayment/enrollCTP"),
            PaymentInstrumentListResponse::class.java,
            { response: PaymentInstrumentListResponse ->
                loadingLive.postValue(false)
                if (NetworkManager.getInstance(application).handleResponse(response, true)) {
                    Log.e("", "resume ")
                    cont.resume(response)
                } else {
                    cont.resume(null)
                }
            },
            EnrollErrorListener(cont, this)
        )
        NetworkManager.getInstance(application).addToRequestQueue(request)
    }

    /**
     * Works out button and consent visibility from cardItems, consumerInfo and the flags, and does
     * nothing until cardItems exists. Every value goes through postValue. When a value is posted
     * more than once before the main thread delivers it, only the last one arrives, which lets the
     * in-process check at the end override the status branches.
     */
    fun refreshButtons() {
        cardItems?.let { items ->
            var hasEnrolStatePi = false
            // hasEnrolStatePi marks a card whose two statuses differ in either direction;
            // hasMixedPi marks only cards with getEnrollmentStatus NEW and parseEnrollmentStatus
            // COMPLETED.
            var hasMixedPi = false
            for (pi in items) {
                PaymentInstrument().apply { cardNo = pi.cardNo }
                when {
                    pi.getEnrollmentStatus() == InstrumentStatus.COMPLETED &&
                        pi.parseEnrollmentStatus() == InstrumentStatus.NEW -> hasEnrolStatePi = true
                    pi.getEnrollmentStatus() == InstrumentStatus.NEW &&
                        pi.parseEnrollmentStatus() == InstrumentStatus.COMPLETED -> {
                        hasEnrolStatePi = true
                        hasMixedPi = true
                    }
                }
            }
            val status = consumerInfo?.enrollmentStatus
            when (status) {
                // Example: a COMPLETED consumer has one card that parse reads as COMPLETED and get
                // reads as NEW, valid contact info, and consent unchecked; the update, delete and
                // enroll buttons show and consent is false.
                ConsumerEnrollmentStatus.COMPLETED -> {
                    updateVisibleLive.postValue(View.VISIBLE)
                    if (hasEnrolStatePi) {
                        deleteVisibleLive.postValue(View.VISIBLE)
                        if (hasMixedPi) {
                            enrollVisibleLive.postValue(View.VISIBLE)
                        } else {
                            enrollVisibleLive.postValue(View.GONE)
                        }
                        if (hasValidConsumerInfo) {
                            if (hasMixedPi) {
                                consentVisibleLive.postValue(isConsentChecked)
                            } else {
                                consentVisibleLive.postValue(true)
                            }
                        } else {
                            consentVisibleLive.postValue(false)
                        }
                    } else {
                        // With no differing card, consentVisibleLive keeps its earlier value.
                        enrollVisibleLive.postValue(View.GONE)
                        deleteVisibleLive.postValue(View.GONE)
                    }
                }
                ConsumerEnrollmentStatus.NEW -> {
                    updateVisibleLive.postValue(View.GONE)
                    enrollVisibleLive.postValue(View.VISIBLE)
                    deleteVisibleLive.postValue(View.VISIBLE)
                    // For a NEW consumer, consent is true only with valid contact info, a mixed
                    // card and the box checked.
                    if (hasValidConsumerInfo && hasMixedPi) {
                        if (isConsentChecked) {
                            consentVisibleLive.postValue(true)
                        } else {
                            consentVisibleLive.postValue(false)
                        }
                    } else {
                        consentVisibleLive.postValue(false)
                    }
                }
                else -> {}
            }
            // Posted last, so it overrides the visibility chosen above whenever the consumer or a
            // card is in process.
            if (isPersonalInfoInProcess || isAnyCardInProcess) {
                enrollVisibleLive.postValue(View.GONE)
                deleteVisibleLive.postValue(View.GONE)
                updateVisibleLive.postValue(View.GONE)
            }
        }
    }

    /**
     * False when no consumer info has been stored yet.
     */
    fun isNewStatus() = consumerInfo?.enrollmentStatus == ConsumerEnrollmentStatus.NEW
}
