/*
 * Shows the confirmation screen for a QR payment and submits it to the server. onCreate reads the
 * arguments that newInstance packed. onViewCreated fills the merchant, amount and fee fields,
 * wires the six-dot PIN entry and the optional fingerprint button, and posts validateAndProceed to
 * choose the first prompt. In the scan flow the PIN comes either from typed input or, after
 * fingerprint authentication, from a keystore-decrypted preference; the non-scan flow uses
 * extraData.getPin() instead. paymentConfirm puts the PIN in GlobalResources, suspends on an
 * encrypted POST, clears the PIN and then routes the result by statusCode.
 */
package com.caltania.projectPCL.payment

import android.annotation.TargetApi
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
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
import androidx.core.view.isVisible
import app.base.BaseFragment
import app.authentication.FingerprintDialogFragment
import app.solbenex.CardInteractListener
import app.ui.binding.PaymentConfirmBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import com.android.volley.Request
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.payment.models.Payment
import app.util.CardNumberUtils
import app.util.AppUtils
import app.util.ViewUtils
import common.BiometricAuthManager
import com.valdenix.hcesdk.events2.KeyStoreHelper as KeystoreHelper
import app.analytics.AnalyticsTracker
import app.analytics.PrefsUtils
import app.network.EncryptedJsonRequest
import app.network.NetworkManager
import java.math.BigDecimal
import java.util.HashMap
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException

class PaymentConfirmFragment : BaseFragment<CardInteractListener>(), FingerprintDialogFragment.AuthenticationCallback, CoroutineScope {
    /**
     * Created in onCreateView and cancelled in onDestroyView, so the launched payment coroutines
     * share the lifetime of the view.
     */
    private lateinit var mJob: Job
    /**
     * Coroutines launched from this scope run on the main thread, so paymentConfirm can touch
     * views and dialogs without switching threads.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    override fun getShowFooter(): Boolean { return false }

    override fun isToolbarVisible(): Boolean { return true }

    override fun isVisibleOnScreen(): Boolean { return true }

    private var fingerprintDialog: FingerprintDialogFragment? = null
    private var payment: Payment? = null

    private var isScan = false

    private var _binding: PaymentConfirmBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Filled with six views in onViewCreated; its size is the PIN length that updateConfirmButton
     * requires before it enables confirmation.
     */
    private val pinDots: MutableList<ImageView> = ArrayList()
    private var qrPayload: String = ""
    private var barcodePayload: String = ""
    /**
     * Mirrors the text of transactionPasswordInput after every edit and is passed to
     * paymentConfirm when confirm is clicked.
     */
    private var pin: String = ""


    companion object {
        /**
         * Stores each value under the key that onCreate reads back, and the Payment travels as a
         * Parcelable.
         */
        fun newInstance(payment: Payment, qrPayload: String, barcodePayload: String, isScan: Boolean): PaymentConfirmFragment {
            val fragment = PaymentConfirmFragment()
            val args = bundleOf(
                "payment" to payment,
                "qrPayload" to qrPayload,
                "barcodePayload" to barcodePayload,
                "isScan" to isScan,
            )
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key leaves the default in place: empty payloads, isScan false, and payment
        // still null.
        arguments?.let { bundle ->
            bundle.getParcelable<Payment>("payment")?.let { this.payment = it }
            this.qrPayload = bundle.getString("qrPayload", "")
            this.barcodePayload = bundle.getString("barcodePayload", "")
            this.isScan = bundle.getBoolean("isScan")
        }

        if (payment == null || qrPayload.isEmpty() || barcodePayload.isEmpty()) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new Job is needed each time the view is recreated, because the previous one was
        // cancelled in onDestroyView and a cancelled Job cannot start new coroutines.
        mJob = Job()
        _binding = PaymentConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mJob.cancel()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Closes any open fingerprint dialog and the keyboard so that neither outlives the visible
        // screen.
        fingerprintDialog?.dismiss()
        context?.let { ViewUtils.hideKeyboard(it, binding.transactionPasswordInput) }
    }

    override fun onResume() {
        super.onResume()
        val properties = HashMap<String, String>()
        properties["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
        AnalyticsTracker.logCdpEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_qr_pay_confirm_view", properties)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        host.navigateTo(this, getString(R.string.main_qr_payment))

        // The fragment can outlive its view, so the list is cleared first; otherwise a recreated
        // view would append a second set of six dots.
        pinDots.clear()
        pinDots.add(binding.passwordDigit1)
        pinDots.add(binding.passwordDigit2)
        pinDots.add(binding.passwordDigit3)
        pinDots.add(binding.passwordDigit4)
        pinDots.add(binding.passwordDigit5)
        pinDots.add(binding.passwordDigit6)

        binding.passwordClickArea.setOnClickListener { showPasswordError(it) }
        binding.fingerPrintText.setOnClickListener { onProceedClick(it) }
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }

        // Each edit copies the text into pin and redraws the dots, and onPinDigitsChanged may
        // submit the payment once the PIN is complete.
        binding.transactionPasswordInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    pin = it.toString()
                    onPinDigitsChanged(it.length)
                }
            }
        })

        binding.cardNoText.text = CardNumberUtils.formatMaskedCard(extraData.getCurrentCard().partialCardNo)

        binding.merchantNameText.text = payment!!.merchantName
        binding.amountDollarSign.text = payment!!.transactionCurrency
        binding.feeDollarSign.text = payment!!.transactionCurrency
        payment!!.apply {
            // The amount is prefilled and locked only when it is positive. For example, 12.50
            // shows "12.50" and disables the field, while 0 leaves it empty and editable.
            // toPlainString keeps 1E+2 readable as "100".
            binding.amountInput.setText(if (transactionAmount.toDouble() > 0) transactionAmount.toPlainString() else "")
            binding.amountInput.isEnabled = transactionAmount.toFloat() <= 0
        }

        binding.amountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                updateConfirmButton()
            }
        })

        // The fee row appears when tipInd is set or the stored fee is above zero.
        binding.feeGroup.isVisible = payment!!.tipInd || payment!!.transactionFeeAmount.toDouble() > 0

        // The fee field is editable only when tipInd is true, and only in that case does
        // buildPaymentParams send the typed fee text.
        val isFeeFixed = payment!!.tipInd
        payment!!.let {
            binding.feeInput.isEnabled = isFeeFixed

            val serviceFeeAmount = it.transactionFeeAmount.toPlainString()
            // The percentage suffix is added only when tipInd is false and the percentage is
            // positive. For example, a fee of 1.5 at 3 percent displays "1.5 (3%)".
            val serviceFeePercent = if (!isFeeFixed && it.convenienceFeePercentage.toDouble() > 0) " (${it.convenienceFeePercentage.toPlainString()}%)" else ""
            binding.feeInput.setText(String.format("%s%s", serviceFeeAmount, serviceFeePercent))

        }

        // The button is shown, and BiometricAuthManager.prepare() called, only when the device
        // reports fingerprint support, the boolean preference is set and the stored string
        // preference is non-empty; onCryptoAuthenticated later decrypts that same string.
        binding.fingerPrintText.visibility = if (AppUtils.isFingerprintAvailable(view.context) &&
            PrefsUtils.getBoolean2(view.context, "PREF_0010") &&
            PrefsUtils.getString2(view.context, "PREF_0027").isNotEmpty()) {
            BiometricAuthManager.prepare()
            View.VISIBLE
        } else View.GONE

        // The non-scan flow takes no PIN input here. The confirm button starts enabled, and
        // paymentConfirm takes the PIN from extraData.getPin().
        if (!isScan) {
            binding.passwordTitle.visibility = View.GONE
            binding.passwordBarrier.visibility = View.GONE
            binding.transactionPasswordInput.visibility = View.GONE
            binding.passwordDigit1.visibility = View.GONE
            binding.passwordDigit2.visibility = View.GONE
            binding.passwordDigit3.visibility = View.GONE
            binding.passwordDigit4.visibility = View.GONE
            binding.passwordDigit5.visibility = View.GONE
            binding.passwordDigit6.visibility = View.GONE
            binding.passwordClickArea.visibility = View.GONE
            binding.fingerPrintText.visibility = View.GONE
            binding.confirmButton.isEnabled = true
        }
        // Posting defers validateAndProceed to a later main-loop message, after onViewCreated has
        // returned.
        Handler().post { validateAndProceed() }
    }

    /**
     * Chooses the first prompt. A non-positive amount opens the keyboard on the amount field. A
     * tipInd payment or the non-scan flow prompts nothing. Otherwise the fingerprint dialog opens
     * when its button is visible, and the PIN keyboard opens when it is not.
     */
    private fun validateAndProceed() {
        if (payment!!.transactionAmount.toFloat() <= 0) {
            ViewUtils.showKeyboard(binding.amountInput.context, binding.amountInput)
            return
        }
        if (payment!!.transactionAmount.signum() == 0) return
        if (payment!!.tipInd || !isScan) return
        if (binding.fingerPrintText.isVisible) startBiometricAuth() else ViewUtils.showKeyboard(binding.transactionPasswordInput.context, binding.transactionPasswordInput)
    }

    private fun showPasswordError(view: View) {
        ViewUtils.showKeyboard(view.context, binding.transactionPasswordInput)
    }

    private fun onProceedClick(view: View) {
        startBiometricAuth()
    }

    /**
     * The click event is logged before the empty-amount check, so an ignored click is still
     * recorded.
     */
    private fun onConfirmClick(view: View) {
        val properties = HashMap<String, String>()
        properties["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
        AnalyticsTracker.logCdpEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_qr_pay_confirm_click", properties)

        if (binding.amountInput.text.isEmpty()) return

        paymentConfirm(pin)
    }


    /**
     * In scan mode an amount that does not parse, such as ".", returns before any state changes.
     * This check also guards the BigDecimal constructor in buildPaymentParams.
     */
    private fun paymentConfirm(pin: String) {
        if (this.isScan && binding.amountInput.text.toString().toBigDecimalOrNull() == null) return
        host.clearState()

        if (this.isScan) {
            // The PIN is held in the shared GlobalResources only while the request is in flight;
            // it is reset to empty once submitPaymentSuspend returns, whatever the outcome.
            GlobalResources.getInstance().paymentPin = pin
        } else {
            GlobalResources.getInstance().paymentPin = extraData.getPin()
        }

        // The coroutine resumes here when a listener answers, so the steps below run after the
        // network call on the main thread.
        launch(Dispatchers.Main) {
            val response = submitPaymentSuspend()
            GlobalResources.getInstance().paymentPin = ""

            host.hideProgress()

            if (response != null) {
                // When handleResponseObject accepts the response, the result goes to
                // extraData.onPaymentResult. Otherwise statusCode "406" shows a non-cancelable
                // locked-PIN dialog that refreshes the card list, "3" shows a PIN error toast, and
                // any other code shows a generic toast.
                if (NetworkManager.getInstance(context).handleResponseObject(response, false)) {
                    extraData.onPaymentResult(response, false)
                } else {
                    activity?.let { activity ->
                        when (response.statusCode) {
                            "406" -> {
                                val properties = HashMap<String, String>()
                                properties["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
                                AnalyticsTracker.logCdpEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_qr_pay_confirm_pin_locked", properties)
                                AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                                    .setTitle(getString(R.string.payment_no_card_available_title))
                                    .setMessage(getString(R.string.payment_confirm_payment_pin_locked_message))
                                    .setPositiveButton(getString(R.string.common_ok)) { _, _ ->
                                        extraData.refreshCardList()
                                    }
                                    .setCancelable(false)
                                    .show()
                            }
                            "3" -> {
                                val properties = HashMap<String, String>()
                                properties["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
                                AnalyticsTracker.logCdpEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_qr_pay_confirm_pin_failed", properties)
                                Toast.makeText(activity,
                                    getString(R.string.payment_new_card_done_set_pin_error),
                                    Toast.LENGTH_SHORT).show()
                            }
                            else -> {
                                val properties = HashMap<String, String>()
                                properties["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
                                AnalyticsTracker.logCdpEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_qr_pay_confirm_pin_failed", properties)
                                Toast.makeText(activity,
                                    getString(R.string.common_sorry),
                                    Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            } else {
                // A null response shows a non-cancelable dialog whose OK button backs out of the
                // screen.
                activity?.let { activity ->
                    AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                        .setTitle(getString(R.string.payment_no_card_available_title))
                        .setMessage(getString(R.string.common_sorry))
                        .setPositiveButton(getString(R.string.common_ok)) { _, _ ->
                            this@PaymentConfirmFragment.activity?.onBackPressed()
                        }
                        .setCancelable(false)
                        .show()
                }
            }
        }
    }

    /**
     * Scan mode first overwrites the payment's amount with the entered text, so that
     * transactionAmount below sends the user's value. Non-scan mode sends only the card number and
     * both raw payloads.
     */
    private fun buildPaymentParams(): HashMap<String, String> {
        return if (isScan) {
            this.payment!!._transactionAmount = BigDecimal(binding.amountInput.text.toString())

            hashMapOf(
                "ref" to payment!!.refNo,
                "transactionId" to payment!!.transactionId,
                "cardNo" to extraData.getCurrentCard().cardNo.toString(),
                "transactionAmount" to payment!!.transactionAmount.toString(),
                "transactionCurrency" to payment!!.transactionCurrency,
                "qrMode" to if (qrPayload.startsWith("https://") || qrPayload.startsWith("http://")) "URL" else "EMV",
                "mcc" to payment!!.mcc,
                "mpqrcPayload" to qrPayload,
                "transactionFeeAmount" to if (payment!!.tipInd) binding.feeInput.text.toString() else payment!!.transactionFeeAmount.toString(),
                "convenienceFeePercentage" to payment!!.convenienceFeePercentage.toString()
            )
        } else {
            hashMapOf(
                "cardNo" to extraData.getCurrentCard().cardNo.toString(),
                "emvCpqrcPayload" to qrPayload,
                "barcodeCpqrcPayload" to barcodePayload,
            )
        }
    }

    /**
     * Suspends until PaymentResponseListener or PaymentErrorListener resumes the continuation.
     * isScan selects the endpoint, and the parameters are built when the request is created.
     */
    private suspend fun submitPaymentSuspend(): Payment? {
        return suspendCoroutine { flow ->
            val request = EncryptedJsonRequest(
                Request.Method.POST, buildPaymentParams(),
                NetworkManager.buildUrl(if (isScan) "upiQrcPayment/submitUpiMpQrcPayment" else "upiQrcPayment/submitUpiCpQrcPayment"),
                Payment::class.java,
                PaymentResponseListener(flow),
                PaymentErrorListener(flow)
            )
            NetworkManager.getInstance(activity).addToQueue(request)
        }
    }

    private fun startBiometricAuth() {
        val properties = HashMap<String, String>()
        properties["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
        AnalyticsTracker.logCdpEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_qr_pay_confirm_bio_auth_click", properties)
        // The fragment passes itself as the callback, so the dialog's result reaches
        // onAuthenticated. With no fragmentManager nothing happens; with no activity,
        // fingerprintDialog becomes null.
        fragmentManager?.let { manager ->
            fingerprintDialog = activity?.let { activity -> BiometricAuthManager.showFingerprintDialog(activity, manager, FingerprintDialogFragment.LaunchMode.PAYMENT_FINGERPRINT, this, "FingerPrintAuthenticationDialogFragment") }
        }
    }

    /**
     * The result of doFinal is discarded. The call only confirms that the fingerprint-authorized
     * cipher is usable. BadPaddingException and IllegalBlockSizeException close the dialog with no
     * payment, and so does any other failure, such as a stored PIN that cannot be decrypted.
     */
    private fun onCryptoAuthenticated(cryptoObject: Cipher) {
        try {
            val randomByteArray = "WEWA_FINGER_PRINT".toByteArray(Charsets.UTF_8)

            // Get the cipher.doFinal() for authentication purposes
            cryptoObject.doFinal(randomByteArray)

            // The decrypted preference string becomes the PIN handed to paymentConfirm, which uses
            // it only in the scan flow.
            val keystoreDecrypt = KeystoreHelper.decrypt("KEYSTORE_ALIAS_PP", PrefsUtils.getString2(activity, "PREF_0027"))

            paymentConfirm(keystoreDecrypt)
        } catch (e: BadPaddingException) {
            fingerprintDialog?.dismiss()

        } catch (e: IllegalBlockSizeException) {
            fingerprintDialog?.dismiss()

        } catch (e: Exception) {
            fingerprintDialog?.dismiss()
        }
    }

    /**
     * Dots below the current length show the entered image. For example, three characters fill
     * dots 0 to 2 and clear 3 to 5. Characters beyond six draw nothing, because the loop stops at
     * pinDots.size.
     */
    private fun onPinDigitsChanged(digits: Int) {
        for (i in 0 until pinDots.size) {
            pinDots[i].setImageResource(if (i < digits) R.drawable.password_entered else R.drawable.password)
        }

        updateConfirmButton()
        // Submit automatically once the confirm button becomes available
        if (binding.confirmButton.isEnabled) binding.confirmButton.performClick()
    }

    /**
     * The fingerprint button needs a non-empty amount. In scan mode confirm also needs exactly six
     * PIN characters, so five leaves it disabled and six enables it.
     */
    private fun updateConfirmButton() {
        val amount = binding.amountInput.text.isNotEmpty()
        binding.fingerPrintText.isEnabled = amount

        if (this.isScan) {
            binding.confirmButton.isEnabled = binding.transactionPasswordInput.length() == pinDots.size && amount
        } else {
            binding.confirmButton.isEnabled = true
        }
    }

    /**
     * An unfinished authentication does nothing. A completed one hands its cipher to
     * onCryptoAuthenticated, and a completed one with no CryptoObject throws a RuntimeException.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onAuthenticated(processCompleted: Boolean, cryptoObject: FingerprintManager.CryptoObject?) {
        if (processCompleted) {
            if (cryptoObject != null) {
                val cipher = cryptoObject.cipher!!
                onCryptoAuthenticated(cipher)
            } else {
                throw RuntimeException("cryptoObject not valid")
            }
        }
    }
}
