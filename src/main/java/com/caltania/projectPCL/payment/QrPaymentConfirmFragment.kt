/*
 * Confirms a QR payment: it shows card, merchant, amount and fee from the Payment argument,
 * collects any missing amount or tip, and posts the payment as an encrypted Volley request. Scan
 * mode needs a six-digit PIN or a fingerprint-unlocked stored PIN; otherwise the presenter's PIN
 * is used. onViewCreated posts checkAmountAndAuthenticate, which opens the amount keyboard, the
 * fingerprint dialog or the PIN keyboard. Both PIN paths end in submitPin, which holds the PIN
 * globally during a request suspended in a coroutine tied to the view's Job, then routes the
 * result to the presenter or an error message.
 */
package com.caltania.projectPCL.payment

import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.payment.models.Payment
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.analytics.SharedPrefsHelper
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.binding.PaymentConfirmBinding
import com.valdenix.hcesdk.events2.FingerprintAuthManager
import com.valdenix.hcesdk.events2.KeyStoreHelper
import com.valdenix.hcesdk.login.FingerprintDialogFragment
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager
import com.valdenix.hcesdk.solbenex.NfcPaymentPresenter
import com.valdenix.hcesdk.util.CardMaskUtils
import com.valdenix.hcesdk.util.CommonUtils
import com.valdenix.hcesdk.util.SnackbarHelper
import com.valdenix.hcesdk.util.hideKeyboard
import com.valdenix.hcesdk.util.showKeyboard
import java.math.BigDecimal
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class QrPaymentConfirmFragment : BaseFragment<NfcPaymentPresenter>(),
                                 FingerprintDialogFragment.FingerprintCallback, CoroutineScope {

    companion object Factory {
        /**
         * The bundle keys written here must match the ones onCreate reads back. Payment goes in as
         * a Parcelable, so onCreate uses getParcelable to read it.
         */
        fun newInstance(
            payment: Payment,
            qrPayload: String,
            barcodePayload: String,
            isScan: Boolean
        ): QrPaymentConfirmFragment = QrPaymentConfirmFragment().apply {
            arguments = bundleOf("payment" to payment, "qrPayload" to qrPayload,
                                 "barcodePayload" to barcodePayload, "isScan" to isScan)
        }

    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! below assumes a live
     * view; onPause runs before onDestroyView, so it still finds the binding set.
     */
    private var binding: PaymentConfirmBinding? = null
    /**
     * A new Job is created for each view in onCreateView and cancelled in onDestroyView. Because
     * coroutineContext adds it, coroutines from launch are children of the current view's Job.
     */
    private lateinit var mJob: Job
    private var fingerprintDialog: FingerprintDialogFragment? = null
    private var payment: Payment? = null
    /**
     * Picks the flow for the whole screen: true shows PIN and fingerprint entry and sends the
     * detailed payment request; false hides them and sends the card number with the QR and barcode
     * payloads.
     */
    private var scanMode = false
    /**
     * The six PIN dot image views in on-screen order. updatePinDots fills them by index, and its
     * size is the PIN length that updateSubmitState requires.
     */
    private val pinDots: MutableList<View> = ArrayList()
    private var qrPayload = ""
    private var barcodePayload = ""
    /**
     * Kept equal to the PIN field's text by its TextWatcher, so onSubmitClick sends whatever is
     * typed at that moment.
     */
    private var pin = ""

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    /**
     * The cast throws ClassCastException if sharedData holds another presenter type; every card
     * lookup and result callback goes through it.
     */
    private fun getPresenter(): NfcPaymentPresenter {
        return sharedData as NfcPaymentPresenter
    }

    override fun reloadData(): Boolean? {
        return false
    }

    override fun isBackAllowed(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            it.getParcelable<Payment?>("payment")?.let { merchant ->
                payment = merchant
            }
            // Missing payload keys fall back to empty strings, so later code never sees null
            // payloads.
            qrPayload = it.getString("qrPayload", "")
            barcodePayload = it.getString("barcodePayload", "")
            scanMode = it.getBoolean("isScan")
        }

        if ((payment == null) || qrPayload.isEmpty() || barcodePayload.isEmpty()) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // A fresh Job is needed here because onDestroyView cancelled the last one, and a cancelled
        // Job rejects any new child coroutines.
        mJob = Job()
        binding = PaymentConfirmBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mJob.cancel()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        fingerprintDialog?.dismiss()
        // Hides the soft keyboard opened for the PIN field, and the fingerprint dialog is
        // dismissed above, so neither stays open over a paused screen.
        context?.hideKeyboard(binding!!.paymentConfirmTransactionPassword)
    }

    override fun onResume() {
        super.onResume()

        // The product code of the current card goes with every analytics event here, and this view
        // event is logged again on each resume.
        val map = HashMap<String, String>().apply {
            put("product", AnalyticsTracker.getCreditCardProductCode(getPresenter().getCard()))
        }
        AnalyticsTracker.logScreenEventWithParams(activity,
                                                  "electronic_payment",
                                                  "cdp_omc_unionpay_eservice",
                                                  "omc_unionpay_eservice_qr_pay_confirm_view",
                                                  map)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        host.onFragmentResult(this, getString(R.string.main_qr_payment))
        // Cleared first so a recreated view does not append a second set of dots, which would
        // break the size-based PIN length check.
        pinDots.clear()
        pinDots.add(binding!!.paymentConfirmTransactionPassword1)
        pinDots.add(binding!!.paymentConfirmTransactionPassword2)
        pinDots.add(binding!!.paymentConfirmTransactionPassword3)
        pinDots.add(binding!!.paymentConfirmTransactionPassword4)
        pinDots.add(binding!!.paymentConfirmTransactionPassword5)
        pinDots.add(binding!!.paymentConfirmTransactionPassword6)

        binding!!.paymentConfirmTransactionPasswordClick.setOnClickListener {
            showPasswordKeyboard(it)
        }
        binding!!.paymentConfirmFingerPrint.setOnClickListener { onAuthButtonClick(it) }
        binding!!.paymentConfirmButton.setOnClickListener { onSubmitClick(it) }
        // Each edit copies the text into pin and redraws the dots; updatePinDots can then
        // auto-submit once all six digits are in.
        binding!!.paymentConfirmTransactionPassword.addTextChangedListener(object :
                                                                               TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    pin = it.toString()
                    updatePinDots(it.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                       count: Int) {
            }
        })

        binding!!.paymentConfirmCardNo.text =
            CardMaskUtils.formatMaskedCard(getPresenter().getCard().partialCardNo)
        binding!!.paymentConfirmMerchantName.text = payment!!.merchantName
        binding!!.paymentConfirmAmountDollarSign.text = payment!!.transactionCurrency
        binding!!.paymentConfirmFeeDollarSign.text = payment!!.transactionCurrency

        val amount = payment!!.transactionAmount
        // toPlainString avoids exponent notation, so a BigDecimal of 1E+3 is shown as "1000". A
        // zero or negative amount leaves the field empty for the user to fill.
        binding!!.paymentConfirmAmount.setText(
            if (amount.toDouble() > 0) amount.toPlainString() else "")
        // The amount is editable only when the payment carries no positive amount, for example a
        // QR code that does not fix the price.
        binding!!.paymentConfirmAmount.isEnabled = payment!!.transactionAmount.toFloat() <= 0

        // Any amount change re-evaluates the submit and fingerprint buttons, because both need a
        // non-empty amount.
        binding!!.paymentConfirmAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                       count: Int) {
            }
        })

        // The fee row shows when a tip may be entered or a fee above zero is charged; otherwise it
        // is removed from the layout.
        val feeIsVisible =
            payment!!.tipInd || payment!!.transactionFeeAmount.toDouble() > 0
        binding!!.feeGroup.visibility = if (feeIsVisible) View.VISIBLE else View.GONE

        val enableTip = payment!!.tipInd
        binding!!.paymentConfirmFee.isEnabled = enableTip
        val fee = payment!!.transactionFeeAmount.toPlainString()
        // The percentage suffix is added only for a fixed fee with a positive rate: fee 2.00 at
        // 1.5 gives "2.00 (1.5%)". With a tip the field holds only the number, because
        // buildRequestParams sends this text as the fee.
        val rate = if (enableTip || payment!!.convenienceFeePercentage.toDouble() <= 0) {
            ""
        } else " (" + payment!!.convenienceFeePercentage.toPlainString() + "%)"
        binding!!.paymentConfirmFee.setText(String.format("%s%s", fee, rate))

        var fingerPrintVisibility = View.VISIBLE
        // The fingerprint button stays visible only if the device supports fingerprints, the
        // PREF_0010 flag is true and PREF_0027 holds a value; PREF_0027 is the string that
        // onCryptoAuthenticated decrypts into the PIN.
        view.context.let { ctx ->
            if (CommonUtils.isFingerprintAvailable(ctx) &&
                SharedPrefsHelper.getBooleanPreference(ctx, "PREF_0010")) {
                if (SharedPrefsHelper.getStringPreference(ctx, "PREF_0027").isNotEmpty()) {
                    FingerprintAuthManager.prepare()
                } else {
                    fingerPrintVisibility = View.GONE
                }
            } else {
                fingerPrintVisibility = View.GONE
            }
        }
        binding!!.paymentConfirmFingerPrint.visibility = fingerPrintVisibility

        // Outside scan mode no PIN is typed here, so every PIN and fingerprint control is hidden
        // and submit is enabled at once.
        if (!scanMode) {
            binding!!.paymentConfirmTransactionPasswordTitle.visibility = View.GONE
            binding!!.paymentConfirmTransactionPasswordBarrier.visibility = View.GONE
            binding!!.paymentConfirmTransactionPassword.visibility = View.GONE
            binding!!.paymentConfirmTransactionPassword1.visibility = View.GONE
            binding!!.paymentConfirmTransactionPassword2.visibility = View.GONE
            binding!!.paymentConfirmTransactionPassword3.visibility = View.GONE
            binding!!.paymentConfirmTransactionPassword4.visibility = View.GONE
            binding!!.paymentConfirmTransactionPassword5.visibility = View.GONE
            binding!!.paymentConfirmTransactionPassword6.visibility = View.GONE
            binding!!.paymentConfirmTransactionPasswordClick.visibility = View.GONE
            binding!!.paymentConfirmFingerPrint.visibility = View.GONE

            binding!!.paymentConfirmButton.isEnabled = true
        }

        // Posting defers the call until onViewCreated has returned and the current main-thread
        // message finishes, so the keyboard or dialog request comes after setup.
        Handler().post { checkAmountAndAuthenticate() }
    }

    /**
     * Called only from submitPayment, so every value is read from the fields at submit time.
     */
    private fun buildRequestParams(): HashMap<String, String?> {
        val params: HashMap<String, String?>

        if (scanMode) {
            payment!!.let {
                // The amount may have been entered by the user
                it._transactionAmount = BigDecimal(binding!!.paymentConfirmAmount.text.toString())
                // An http or https prefix marks the payload as a URL-style QR code; anything else
                // is sent as EMV.
                val qrMode = if (qrPayload.startsWith("https://") ||
                                 qrPayload.startsWith("http://")) "URL" else "EMV"
                params = hashMapOf("ref" to it.refNo, "transactionId" to it.transactionId,
                                   "cardNo" to getPresenter().getCard().cardNo.toString(),
                                   "transactionAmount" to "${it.transactionAmount}",
                                   "transactionCurrency" to it.transactionCurrency,
                                   "qrMode" to qrMode, "mcc" to it.mcc,
                                   "mpqrcPayload" to qrPayload,
                                   "transactionFeeAmount" to if (it.tipInd) binding!!.paymentConfirmFee.text.toString() else "${it.transactionFeeAmount}",
                                   "convenienceFeePercentage" to "${it.convenienceFeePercentage}")
            }
        } else {
            // Outside scan mode neither amount nor fee is sent; the request carries only the card
            // number and both payloads from the arguments.
            params = hashMapOf("cardNo" to getPresenter().getCard().cardNo.toString(),
                               "emvCpqrcPayload" to qrPayload,
                               "barcodeCpqrcPayload" to barcodePayload)
        }

        return params
    }

    /**
     * Picks the first input to open. With a positive amount, a tip, or non-scan mode, nothing
     * opens, because the user still has to enter the tip or just confirm.
     */
    private fun checkAmountAndAuthenticate() {
        val amount = payment!!.transactionAmount
        // A non-positive amount means the user must type it, so only the amount keyboard opens.
        // The second check uses signum(), so any positive amount, such as 0.50, goes on to
        // authentication.
        if (amount.toFloat() <= 0) {
            binding!!.paymentConfirmAmount.context.showKeyboard(binding!!.paymentConfirmAmount)
        } else if (amount.signum() != 0) {
            val isTip = payment!!.tipInd
            // Prefers the fingerprint dialog when onViewCreated left its button visible, otherwise
            // opens the PIN keyboard.
            if (!isTip && scanMode) {
                if (binding!!.paymentConfirmFingerPrint.visibility == View.VISIBLE) {
                    showFingerprintDialog()
                } else {
                    binding!!.paymentConfirmTransactionPassword.context.showKeyboard(
                        binding!!.paymentConfirmTransactionPassword)
                }
            }
        }
    }

    private fun showPasswordKeyboard(view: View) {
        view.context.showKeyboard(binding!!.paymentConfirmTransactionPassword)
    }

    private fun onAuthButtonClick(view: View) {
        showFingerprintDialog()
    }

    /**
     * Besides user taps, it runs when updatePinDots auto-clicks the button after the sixth digit.
     */
    private fun onSubmitClick(view: View) {
        val map = HashMap<String, String>().apply {
            put("product", AnalyticsTracker.getCreditCardProductCode(getPresenter().getCard()))
        }
        AnalyticsTracker.logScreenEventWithParams(activity,
                                                  "electronic_payment",
                                                  "cdp_omc_unionpay_eservice",
                                                  "omc_unionpay_eservice_qr_pay_confirm_click",
                                                  map)
        // Only the amount is checked here; in scan mode updateSubmitState has already required the
        // full PIN before the button could be enabled.
        val isValid =
            (binding!!.paymentConfirmAmount.text.length > 0)

        if (isValid) {
            submitPin(pin)
        }
    }

    /**
     * The shared entry point for typed PINs, fingerprint-decrypted PINs and non-scan confirmation;
     * the pin argument is used only in scan mode.
     */
    private fun submitPin(pin: String) {
        host.dismiss()
        if (scanMode) {
            // The PIN sits in GlobalResources only while the request is in flight and is reset to
            // empty as soon as a response or error returns.
            GlobalResources.getInstance().setPaymentPin(pin)
        } else {
            GlobalResources.getInstance().setPaymentPin(getPresenter().getPaymentPin())
        }

        launch(Dispatchers.Main) {
            var success = false
            // Suspends until one of the Volley listeners resumes; a network error and a missing
            // response both arrive here as null.
            val response = submitPayment()
            GlobalResources.getInstance().setPaymentPin("")

            // host.onReset runs for every outcome, before the response is examined.
            host.onReset()

            response?.let { payment ->
                if (NetworkManager.getInstance(context).handleResponse(payment, false)) {
                    getPresenter().onPaymentSubmitted(payment, false)
                    success = true
                } else activity?.let { activity ->
                    when (payment.statusCode) {
                        "406" -> {
                            val msg =
                                getString(R.string.payment_confirm_payment_pin_locked_message)
                            val map = HashMap<String, String>().apply {
                                put("product",
                                    AnalyticsTracker.getCreditCardProductCode(getPresenter().getCard()))
                            }
                            AnalyticsTracker.logScreenEventWithParams(activity,
                                                                      "electronic_payment",
                                                                      "cdp_omc_unionpay_eservice",
                                                                      "omc_unionpay_eservice_qr_pay_confirm_pin_locked",
                                                                      map)
                            AlertDialog.Builder(activity,
                                                R.style.AlertDialogTheme).setTitle(getString(
                                R.string.payment_no_card_available_title)).setMessage(msg).setPositiveButton(
                                getString(R.string.common_ok)) { _, _ ->
                                getPresenter().onPinLocked()
                            }.setCancelable(false).show()
                        }
                        "3" -> {
                            val map = HashMap<String, String>().apply {
                                put("product",
                                    AnalyticsTracker.getCreditCardProductCode(getPresenter().getCard()))
                            }
                            AnalyticsTracker.logScreenEventWithParams(activity,
                                                                      "electronic_payment",
                                                                      "cdp_omc_unionpay_eservice",
                                                                      "omc_unionpay_eservice_qr_pay_confirm_pin_failed",
                                                                      map)
                            Toast.makeText(activity,
                                           getString(R.string.payment_new_card_done_set_pin_error),
                                           Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            val map = HashMap<String, String>().apply {
                                put("product",
                                    AnalyticsTracker.getCreditCardProductCode(getPresenter().getCard()))
                            }
                            AnalyticsTracker.logScreenEventWithParams(activity,
                                                                      "electronic_payment",
                                                                      "cdp_omc_unionpay_eservice",
                                                                      "omc_unionpay_eservice_qr_pay_confirm_pin_failed",
                                                                      map)
                            SnackbarHelper.showMessage(activity, getString(R.string.common_sorry))
                        }
                    }
                    success = true
                }
            }

            // Reached when the request failed or returned null, or when the activity was gone; the
            // dialog's OK button calls onBackPressed.
            if (!success) activity?.let {
                AlertDialog.Builder(it, R.style.AlertDialogTheme).setTitle(getString(
                    R.string.payment_no_card_available_title)).setMessage(getString(
                    R.string.common_sorry)).setPositiveButton(getString(R.string.common_ok)) { _, _ ->
                    activity?.onBackPressed()
                }.setCancelable(false).show()
            }
        }
    }

    /**
     * Wraps one Volley request in suspendCoroutine; the continuation is resumed once by whichever
     * listener Volley calls, giving the parsed Payment or null.
     */
    private suspend fun submitPayment(): Payment? {
        return suspendCoroutine { continuation ->
            val url =
                if (scanMode) "upiQrcPayment/submitUpiMpQrcPayment" else "upiQrcPayment/submitUpiCpQrcPayment"
            val request = EncryptedJsonRequest(Request.Method.POST, buildRequestParams(),
                                               NetworkManager.buildUrl(url), Payment::class.java,
                                               PaymentResponseListener(continuation),
                                               PaymentErrorListener(continuation))
            NetworkManager.getInstance(activity).addToRequestQueue(request)
        }
    }

    /**
     * Passes Volley's parsed Payment, possibly null, straight to the suspended caller.
     */
    private class PaymentResponseListener(private val continuation: Continuation<Payment?>) :
        Response.Listener<Payment> {
        override fun onResponse(response: Payment?) {
            continuation.resume(response)
        }
    }

    /**
     * Discards the VolleyError, so submitPin cannot tell a failed request from an empty response.
     */
    private class PaymentErrorListener(private val continuation: Continuation<Payment?>) :
        Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError?) {
            continuation.resume(null)
        }
    }

    /**
     * Logs the tap, then stores the dialog so onPause and failed decryption can dismiss it; it
     * stays null if the fragment manager or activity is missing.
     */
    private fun showFingerprintDialog() {
        val map = HashMap<String, String>().apply {
            put("product", AnalyticsTracker.getCreditCardProductCode(getPresenter().getCard()))
        }
        AnalyticsTracker.logScreenEventWithParams(activity,
                                                  "electronic_payment",
                                                  "cdp_omc_unionpay_eservice",
                                                  "omc_unionpay_eservice_qr_pay_confirm_bio_auth_click",
                                                  map)
        fragmentManager?.let { fragmentManager ->
            fingerprintDialog = activity?.let { activity ->
                FingerprintAuthManager.createDialog(activity,
                                                    fragmentManager,
                                                    FingerprintDialogFragment.FingerprintPurpose.PAYMENT_FINGERPRINT,
                                                    this,
                                                    "FingerPrintAuthenticationDialogFragment")
            }
        }
    }

    /**
     * Runs on fingerprint success: it checks the cipher, decrypts the PIN stored in PREF_0027 with
     * the keystore alias, and submits it like a typed PIN.
     */
    private fun onCryptoAuthenticated(cipher: Cipher) {
        try {
            // doFinal fails unless the fingerprint actually unlocked the cipher. Padding and
            // block-size failures, and any other failure such as a stored PIN that cannot be
            // decrypted, only close the dialog without submitting.
            cipher.doFinal("WEWA_FINGER_PRINT".toByteArray())
            val pin = KeyStoreHelper.decrypt("KEYSTORE_ALIAS_PP",
                                             SharedPrefsHelper.getStringPreference(activity,
                                                                                   "PREF_0027"))
            submitPin(pin)
        } catch (e: BadPaddingException) {
            fingerprintDialog?.dismiss()
        } catch (e: IllegalBlockSizeException) {
            fingerprintDialog?.dismiss()
        } catch (e: Exception) {
            fingerprintDialog?.dismiss()
        }
    }

    /**
     * Fills dots below the typed length and clears the rest, so three digits fill dots 0 to 2 and
     * clear dots 3 to 5.
     */
    private fun updatePinDots(chars: Int) {
        for (i in 0..pinDots.size - 1) {
            val iv = pinDots[i] as ImageView
            iv.setImageResource(if (i < chars) R.drawable.password_entered else R.drawable.password)
        }

        updateSubmitState()

        // Once the button becomes enabled (six digits and an amount in scan mode), the click
        // submits without a tap.
        if (binding!!.paymentConfirmButton.isEnabled) {
            binding!!.paymentConfirmButton.performClick()
        }
    }

    /**
     * The fingerprint button needs an amount so the request has one to send. Scan mode also
     * requires exactly pinDots.size digits, that is six, before submit is enabled.
     */
    private fun updateSubmitState() {
        val amountExists = binding!!.paymentConfirmAmount.text.length > 0
        binding!!.paymentConfirmFingerPrint.isEnabled = amountExists
        if (scanMode) {
            binding!!.paymentConfirmButton.isEnabled =
                binding!!.paymentConfirmTransactionPassword.length() == pinDots.size && amountExists
        } else {
            binding!!.paymentConfirmButton.isEnabled = true
        }
    }

    override fun isBackAllowedByDefault(): Boolean {
        return true
    }

    /**
     * A failed attempt does nothing and leaves the dialog to the caller. Success without a
     * CryptoObject throws, because the stored PIN can only be decrypted through its cipher.
     */
    override fun onAuthenticated(isSuccess: Boolean, cryptoObject: FingerprintManager.CryptoObject?) {
        if (isSuccess) {
            if (cryptoObject == null) {
                throw RuntimeException("cryptoObject not valid")
            } else {
                val cipher = cryptoObject.cipher
                onCryptoAuthenticated(cipher)
            }
        }
    }
}
