/*
 * Shows a payment QR code and barcode for the current card in a full-screen fragment, unlocked by
 * a payment PIN or by biometric authentication. A PIN reaches loadQrString in one of two ways: a
 * six-character entry in the PIN dialog submits itself, or a successful fingerprint decrypts a
 * stored value. loadQrString requests the payloads over an encrypted POST, renders QR and barcode
 * bitmaps off the main thread, starts a QrCountdownTimer for expiry and posts countdownRunnable on
 * handler to poll the payment result. Three pieces of state are shared: handler, whose pending
 * posts are cleared on every reload, rejection, expiry and stop; binding, which is null after
 * onDestroyView; and mJob, which scopes every coroutine from onCreateView to onDestroyView. Each
 * onResume returns the screen to the PIN prompt and raises brightness, and onPause and onStop undo
 * the timers, brightness and secure flag.
 */
package com.caltania.projectPCL.payment

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.authentication.FingerprintDialogFragment
import app.base.BaseFragment
import app.base.PclBaseActivity
import com.valdenix.hcesdk.binding.PaymentCodeSubBinding
import app.cms.CmsCache
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.caltania.projectPCL.R
import com.caltania.projectPCL.cms.models.Code
import com.caltania.projectPCL.cms.models.Post
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.payment.models.Payment
import app.util.AppUtils
import app.util.CardNumberUtils
import app.util.DebugLog
import app.util.ViewUtils
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.solbenex.CardInteractListener
import app.network.EncryptedJsonRequest
import app.network.NetworkManager
import common.BiometricAuthManager
import com.valdenix.hcesdk.events2.KeyStoreHelper as KeystoreHelper
import app.analytics.AnalyticsTracker
import app.analytics.PrefsUtils

class PaymentCodeSubFragment : BaseFragment<CardInteractListener>(), CoroutineScope, FingerprintDialogFragment.AuthenticationCallback {

    /**
     * Single queue for the result polling chain. Every removeCallbacksAndMessages(null) on it
     * drops all pending polls at once, which is how reloads, expiry, rejection and onStop stop
     * polling.
     */
    private val handler = Handler()
    /**
     * Created in onCreateView and cancelled in onDestroyView. Because coroutineContext reads it,
     * any launch before onCreateView would fail on the uninitialized lateinit.
     */
    private lateinit var mJob: Job
    /**
     * Non-null only between onCreateView and onDestroyView. getBinding asserts it, while
     * setLoadState and the try blocks tolerate its absence.
     */
    private var binding: PaymentCodeSubBinding? = null
    /**
     * Ordered dot views of the current PIN dialog. Its size, six after showPinDialog, is the PIN
     * length that enables and auto-clicks the confirm button.
     */
    private val pinDots = ArrayList<ImageView>()
    /**
     * Pixel edge used for both sides of every generated code bitmap. It is computed once in
     * onCreate.
     */
    private var dialogWidth: Int = 0
    /**
     * Brightness saved by onResume through setScreenBrightness and put back in onPause.
     */
    private var originalBrightness: Float = 0.5F
    /**
     * Kept so that onPause and a failed cipher check can dismiss the biometric dialog.
     */
    private var fingerprintDialog: FingerprintDialogFragment? = null
    private var pinInput: EditText? = null
    private var pinDot1: ImageView? = null
    private var pinDot2: ImageView? = null
    private var pinDot3: ImageView? = null
    private var pinDot4: ImageView? = null
    private var pinDot5: ImageView? = null
    private var pinDot6: ImageView? = null
    private var pinClickArea: View? = null
    private var fingerPrintHint: TextView? = null
    private var confirmButton: Button? = null
    private var pinDialog: AlertDialog? = null
    /**
     * Expiry timer for the code currently shown. It is cancelled on every reload and in onPause.
     */
    private var countdownTimer: CountDownTimer? = null
    /**
     * Selects which code views LOADED reveals. HK starts as the default and is applied in
     * onViewCreated.
     */
    private var region: CodeRegion = CodeRegion.HK
    /**
     * Polling period in seconds, taken from the last successful code response. Zero or less stops
     * countdownRunnable from re-posting itself.
     */
    private var retrieveInterval: Int = 0
    /**
     * The two payloads from the last successful response, rendered by qrIntervalRoutine.
     */
    private var qrString: String = ""
    /**
     * Mirrors the PIN field's text on every change, so the confirm click always submits the latest
     * entry.
     */
    private var savedPin: String = ""
    private lateinit var mCreditCard: CreditCard
    private lateinit var mCreditCardPost: Post
    private var barcodeString: String = ""

    /**
     * Polls the payment result. Each run starts retrieveResult and re-posts itself after
     * retrieveInterval seconds, for example every 5000 ms when the interval is 5.
     */
    private val countdownRunnable = object : Runnable {
        override fun run() {
            retrieveResult()
            // The re-post happens as soon as retrieveResult has launched its coroutine, before the
            // response arrives. A later removeCallbacksAndMessages(null) is therefore what cancels
            // the next poll.
            if (retrieveInterval > 0) handler.postDelayed(this, retrieveInterval.toLong() * 1000)
        }
    }

    /**
     * Keeps savedPin and the dot images in step with the hidden PIN field.
     */
    private inner class PinTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // savedPin must be stored before updatePinDots, because reaching full length there
            // clicks the confirm button, and that click submits savedPin.
            savedPin = s?.toString() ?: ""
            updatePinDots(s?.length ?: 0)
        }
    }

    /**
     * Visibility states of the code area, applied by setLoadState.
     */
    enum class LoadState {
        LOADING, LOADED, EXPIRED, FAIL
    }

    /**
     * HK shows only the Hong Kong QR view, and China shows the China QR view and the barcode.
     */
    enum class CodeRegion {
        HK, China
    }

    companion object Factory {
        fun newInstance(): PaymentCodeSubFragment {
            return PaymentCodeSubFragment()
        }
    }

    /**
     * Builds a fresh PIN dialog on each call, rebinding every dialog view field to it. Nothing is
     * shown when the fragment has no activity.
     */
    private fun showPinDialog(view: View) {
        val context: Context? = activity

        // These first two analytics events are logged even when context turns out to be null and
        // no dialog is shown.
        AnalyticsTracker.logEventWithParams(
            getContext(),
            "electronic_payment",
            "omc_electronic_payment_click",
            ShowPinDialogAnalytics()
        )

        val analyticsData: MutableMap<String, String> = hashMapOf()
        analyticsData["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
        AnalyticsTracker.logCdpEventWithParams(
            activity,
            "electronic_payment",
            "cdp_omc_unionpay_eservice",
            "omc_unionpay_eservice_qr_pay_display_click",
            analyticsData
        )

        if (context != null) {

            val pinViewData: MutableMap<String, String> = hashMapOf()
            pinViewData["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
            AnalyticsTracker.logCdpEventWithParams(
                activity,
                "electronic_payment",
                "cdp_omc_unionpay_eservice",
                "omc_unionpay_eservice_qr_pay_pin_view",
                pinViewData
            )

            val dialogBuilder =
                AlertDialog.Builder(
                    context,
                    R.style.AlertDialogTheme
                )
            val inflater = this.layoutInflater
            val dialogView = inflater.inflate(R.layout.layout_payment_pin_dialog, null)

            pinInput = dialogView.findViewById(R.id.paymentConfirmTransactionPassword)
            pinDot1 =
                dialogView.findViewById(R.id.paymentConfirmTransactionPassword1)
            pinDot2 =
                dialogView.findViewById(R.id.paymentConfirmTransactionPassword2)
            pinDot3 =
                dialogView.findViewById(R.id.paymentConfirmTransactionPassword3)
            pinDot4 =
                dialogView.findViewById(R.id.paymentConfirmTransactionPassword4)
            pinDot5 =
                dialogView.findViewById(R.id.paymentConfirmTransactionPassword5)
            pinDot6 =
                dialogView.findViewById(R.id.paymentConfirmTransactionPassword6)
            pinClickArea =
                dialogView.findViewById(R.id.paymentConfirmTransactionPasswordClick)
            fingerPrintHint =
                dialogView.findViewById(R.id.paymentConfirmFingerPrint)
            confirmButton =
                dialogView.findViewById(R.id.paymentConfirmButton)

            // Cleared first so that the dots from a previous dialog are dropped. The non-null
            // assertions throw if the layout lacks any of the six ids.
            pinDots.clear()
            pinDots.add(pinDot1!!)
            pinDots.add(pinDot2!!)
            pinDots.add(pinDot3!!)
            pinDots.add(pinDot4!!)
            pinDots.add(pinDot5!!)
            pinDots.add(pinDot6!!)

            pinInput?.addTextChangedListener(PinTextWatcher())
            pinClickArea?.setOnClickListener { view ->
                this.onPinInputClick(view)
            }
            fingerPrintHint?.setOnClickListener { view ->
                this.onFingerprintHintClick(view)
            }
            // The confirm button's listener submits savedPin through loadQrString and closes the
            // dialog. Its name says cancel, but this is what it does.
            confirmButton?.setOnClickListener { view ->
                this.onPinCancelClick(view)
            }

            // The biometric hint is visible only when all three checks pass: AppUtils reports
            // fingerprint hardware, the boolean preference is set, and the string preference is
            // non-empty. Otherwise it is INVISIBLE and keeps its layout space.
            fingerPrintHint?.visibility =
                if (AppUtils.isFingerprintAvailable(dialogView.context)
                    && PrefsUtils.getBoolean2(
                        dialogView.context,
                        "PREF_0010"
                    )
                ) { // biometric available
                    if (PrefsUtils.getString2(
                            dialogView.context,
                            "PREF_0027"
                        ).isNotEmpty()
                    ) {
                        // Runs only on the visible branch, so the biometric manager is prepared
                        // just when the hint can start authentication.
                        BiometricAuthManager.prepare()
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                } else {
                    View.INVISIBLE
                }

            dialogBuilder.setView(dialogView)
            pinDialog = dialogBuilder.create()
            pinDialog?.show()
            // Posted on a new Handler rather than the field, so clearing handler does not cancel
            // it. It fires 500 ms after show().
            Handler().postDelayed({ onPinDialogShown() }, 500)
        }
    }

    private fun onPinInputClick(view: View) {
        ViewUtils.showKeyboard(view.context, pinInput)
    }

    private fun onFingerprintHintClick(view: View) {
        startFingerprintAuth()
    }

    /**
     * Reached both from a tap and from the automatic click in updatePinDots.
     */
    private fun onPinCancelClick(view: View) {
        loadQrString(false, savedPin)
        pinDialog?.dismiss()
    }

    /**
     * Reads the hint visibility decided in showPinDialog. It opens the biometric prompt when the
     * hint is visible, and the keyboard otherwise.
     */
    private fun onPinDialogShown() {
        if (fingerPrintHint?.visibility == View.VISIBLE) {
            startFingerprintAuth()
        } else {
            ViewUtils.showKeyboard(pinInput?.context, pinInput)
        }
    }

    private fun onRefreshClick(view: View) {
        AnalyticsTracker.logEventWithParams(
            context,
            "electronic_payment",
            "omc_electronic_payment_click",
            RefreshClickAnalytics()
        )
        // An empty PIN makes loadQrString stop polling and show the PIN entry view again, instead
        // of requesting a code.
        loadQrString(false, "")
    }

    private fun onQrTabClick(view: View) {
        AnalyticsTracker.logEventWithParams(
            context,
            "electronic_payment",
            "omc_electronic_payment_click",
            QrTabClickAnalytics()
        )
        extraData.selectTab("qr")
    }

    private fun onHkClick(view: View) {
        AnalyticsTracker.logEventWithParams(
            context,
            "electronic_payment",
            "omc_electronic_payment_click",
            HkClickAnalytics()
        )

        val analyticsData: MutableMap<String, String> = hashMapOf()
        analyticsData["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
        AnalyticsTracker.logCdpEventWithParams(
            activity,
            "electronic_payment",
            "cdp_omc_unionpay_eservice",
            "omc_unionpay_eservice_qr_pay_hk_click",
            analyticsData
        )

        // Each region tap logs two analytics events and then applies the region. No new request is
        // made, because both regions' views were rendered from the same response.
        setRegion(CodeRegion.HK)
    }

    private fun onChinaClick(view: View) {
        AnalyticsTracker.logEventWithParams(
            context,
            "electronic_payment",
            "omc_electronic_payment_click",
            ChinaClickAnalytics()
        )

        val analyticsData: MutableMap<String, String> = hashMapOf()
        analyticsData["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
        AnalyticsTracker.logCdpEventWithParams(
            activity,
            "electronic_payment",
            "cdp_omc_unionpay_eservice",
            "omc_unionpay_eservice_qr_pay_cn_click",
            analyticsData
        )

        setRegion(CodeRegion.China)
    }

    private fun onScanClick(view: View) {
        AnalyticsTracker.logEventWithParams(
            context,
            "electronic_payment",
            "omc_electronic_payment_click",
            ScanClickAnalytics()
        )

        val analyticsData: MutableMap<String, String> = hashMapOf()
        analyticsData["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
        AnalyticsTracker.logCdpEventWithParams(
            activity,
            "electronic_payment",
            "cdp_omc_unionpay_eservice",
            "omc_unionpay_eservice_qr_pay_scan_click",
            analyticsData
        )

        // Hands scanning over to extraData with the argument 1.
        extraData.startScan(1)
    }

    /**
     * Wraps the Volley request in a suspension. The continuation resumes with the parsed Payment
     * on success and with null on any VolleyError. It does no status validation, because
     * loadQrString does that.
     */
    private suspend fun requestQrCode() = suspendCoroutine<Payment?> { cont ->
        val jsonRequest: MutableMap<String, String> = hashMapOf("cardNo" to mCreditCard.cardNo.toString())

        val request = EncryptedJsonRequest(
            Request.Method.POST,
            jsonRequest,
            NetworkManager.buildUrl("upiQrcPayment/getUpiCpQrc"),
            Payment::class.java,
            object : Response.Listener<Payment> {
                override fun onResponse(response: Payment?) {
                    cont.resume(response)
                }
            },
            object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError?) {
                    cont.resume(null)
                }
            }
        )
        // The request is sent only once it is queued here, and the coroutine stays suspended until
        // one of the two listeners resumes it.
        NetworkManager.getInstance(activity).addToQueue(request)
    }

    /**
     * Asks for the outcome of the payment made with extraData's current payloads. It yields null
     * on a network error and also when handleResponseObject rejects the response.
     */
    private suspend fun requestPaymentResult() = suspendCoroutine<Payment?> { cont ->
        val params: MutableMap<String, String> = hashMapOf(
            "cardNo" to extraData.getCurrentCard().cardNo.toString(),
            "emvCpqrcPayload" to extraData.emvPayload(),
            "barcodeCpqrcPayload" to extraData.barcodePayload()
        )

        val request = EncryptedJsonRequest(
            Request.Method.POST,
            params,
            NetworkManager.buildUrl("upiQrcPayment/retrieveCpPaymentResult"),
            Payment::class.java,
            object : Response.Listener<Payment> {
                override fun onResponse(response: Payment?) {
                    // Validation happens here, unlike in requestQrCode, so retrieveResult only
                    // ever sees accepted responses or null.
                    if (NetworkManager.getInstance(activity)
                            .handleResponseObject(response, false)
                    ) {
                        cont.resume(response)
                    } else {
                        cont.resume(null)
                    }
                }
            },
            object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError?) {
                    cont.resume(null)
                }
            }
        )
        NetworkManager.getInstance(activity).addToQueue(request)
    }

    /**
     * Opens the biometric dialog with this fragment as its callback. When there is no
     * fragmentManager nothing happens, and when there is no activity fingerprintDialog is set to
     * null.
     */
    private fun startFingerprintAuth() {

        val analyticsData: MutableMap<String, String> = hashMapOf()
        analyticsData["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
        AnalyticsTracker.logCdpEventWithParams(
            activity,
            "electronic_payment",
            "cdp_omc_unionpay_eservice",
            "omc_unionpay_eservice_qr_pay_pin_bio_auth_click",
            analyticsData
        )

        fragmentManager?.let { manager ->
            val act = activity
            fingerprintDialog = if (act != null) {
                BiometricAuthManager.showFingerprintDialog(
                    act,
                    manager,
                    FingerprintDialogFragment.LaunchMode.PAYMENT_FINGERPRINT,
                    this,
                    "FingerPrintAuthenticationDialogFragment"
                )
            } else {
                null
            }
        }
    }

    /**
     * Callback from the biometric dialog. A failure does nothing and leaves the PIN dialog open.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onAuthenticated(success: Boolean, cryptoObject: FingerprintManager.CryptoObject?) {
        if (success) {
            // A success without a CryptoObject throws. A null cipher inside it throws through the
            // non-null assertion.
            if (cryptoObject == null) throw RuntimeException("cryptoObject not valid")
            handleFingerprintCipher(cryptoObject.cipher!!)
        }
    }

    /**
     * doFinal on a fixed byte string proves the authenticated cipher can be used. Padding or
     * block-size failures close only the fingerprint dialog and leave the PIN dialog open, and so
     * does any other exception, such as a stored PIN that cannot be decrypted.
     */
    private fun handleFingerprintCipher(cipher: Cipher) {
        try {
            val cipherData: ByteArray = "WEWA_FINGER_PRINT".toByteArray()
            cipher.doFinal(cipherData)
            // After the cipher check, the stored preference string is decrypted under the keystore
            // alias and used as the PIN.
            val decrypted = KeystoreHelper.decrypt(
                "KEYSTORE_ALIAS_PP",
                PrefsUtils.getString2(activity, "PREF_0027")
            )
            loadQrString(false, decrypted)
            // The PIN dialog closes only on this success path. Every exception path skips this
            // line.
            pinDialog?.dismiss()
        } catch (e: BadPaddingException) {
            fingerprintDialog?.dismiss()
        } catch (e: IllegalBlockSizeException) {
            fingerprintDialog?.dismiss()
        } catch (e: Exception) {
            fingerprintDialog?.dismiss()
        }
    }

    /**
     * Encodes on Dispatchers.Default and hands the bitmap to Glide on the main thread. launch
     * returns at once, so callers do not wait for the image to appear.
     */
    private fun genCode(s: String, noPadding: Boolean, imageView: ImageView) {
        launch(Dispatchers.Main) {
            Glide.with(this@PaymentCodeSubFragment)
                .load(withContext(Dispatchers.Default) {
                    qrBitmapRoutine(noPadding, this@PaymentCodeSubFragment, s)
                })
                .into(imageView)
        }
    }

    // renders the code content into a bitmap as wide as the computed dialog width
    private fun qrBitmapRoutine(noPadding: Boolean, fragment: PaymentCodeSubFragment, content: String): Bitmap {
        val hints = HashMap<EncodeHintType, Any>()
        // Margin 0 is set only for the barcode payload, and the QR views keep the encoder's
        // default quiet zone. The barcode payload is encoded as CODE_128 and the QR payload as
        // QR_CODE, both at dialogWidth by dialogWidth.
        if (noPadding) {
            hints[EncodeHintType.MARGIN] = 0
        }
        val matrix = com.google.zxing.MultiFormatWriter().encode(
            content,
            if (noPadding) BarcodeFormat.CODE_128 else BarcodeFormat.QR_CODE,
            fragment.dialogWidth,
            fragment.dialogWidth,
            hints
        )
        // Pixels are written one at a time. At a dialogWidth of 720 that is 518,400 setPixel calls
        // per code, which is why genCode moves this work off the main thread.
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height)
            bitmap.setPixel(x, y, if (matrix.get(x, y)) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
        return bitmap
    }

    // stores the received payloads and renders them into the code views
    private fun qrIntervalRoutine(fragment: PaymentCodeSubFragment, payment: Payment) {
        // Called inside async on Dispatchers.Default. genCode then launches on Main, so views are
        // only touched on the main thread, even though getBinding is read here.
        fragment.qrString = payment.emvCpqrcPayload
        fragment.barcodeString = payment.barcodeCpqrcPayload
        fragment.genCode(fragment.qrString, false, fragment.getBinding().paymentCodeQRHongKong)
        fragment.genCode(fragment.qrString, false, fragment.getBinding().paymentCodeQRChina)
        fragment.genCode(fragment.barcodeString, true, fragment.getBinding().paymentCodeBarChina)
    }

    /**
     * Returns silently when the view is destroyed. Each state sets all six views, so no state
     * carries visibility over from the previous one.
     */
    private fun setLoadState(state: LoadState) {
        val binding = binding ?: return
        when (state) {
            LoadState.LOADING -> {
                binding.paymentCodeQRHongKong.visibility = View.INVISIBLE
                binding.paymentCodeQRChina.visibility = View.INVISIBLE
                binding.paymentCodeBarChina.visibility = View.INVISIBLE
                binding.progressBar.visibility = View.VISIBLE
                binding.retryGroup.visibility = View.GONE
                binding.errorGroup.visibility = View.GONE
            }
            LoadState.LOADED -> {
                // Only LOADED reads region. setRegion writes the same visibilities directly,
                // whatever the current load state is.
                binding.paymentCodeQRHongKong.visibility =
                    if (region == CodeRegion.HK) View.VISIBLE else View.GONE
                binding.paymentCodeQRChina.visibility =
                    if (region == CodeRegion.China) View.VISIBLE else View.GONE
                binding.paymentCodeBarChina.visibility =
                    if (region == CodeRegion.China) View.VISIBLE else View.GONE
                binding.progressBar.visibility = View.GONE
                binding.retryGroup.visibility = View.GONE
                binding.errorGroup.visibility = View.GONE
            }
            LoadState.EXPIRED -> {
                binding.paymentCodeQRHongKong.visibility = View.INVISIBLE
                binding.paymentCodeQRChina.visibility = View.INVISIBLE
                binding.paymentCodeBarChina.visibility = View.INVISIBLE
                binding.progressBar.visibility = View.GONE
                binding.retryGroup.visibility = View.VISIBLE
                binding.errorGroup.visibility = View.GONE
            }
            LoadState.FAIL -> {
                binding.paymentCodeQRHongKong.visibility = View.INVISIBLE
                binding.paymentCodeQRChina.visibility = View.INVISIBLE
                binding.paymentCodeBarChina.visibility = View.INVISIBLE
                binding.progressBar.visibility = View.GONE
                binding.retryGroup.visibility = View.GONE
                binding.errorGroup.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Refreshes the card header from extraData's current card, and it must run before
     * requestQrCode reads mCreditCard.
     */
    fun updateCardInfo() {
        extraData.getCurrentCard().let { card ->
            mCreditCard = card
            // The cast throws ClassCastException if the locale lookup returns something other than
            // a Post.
            mCreditCardPost = card.postCMSData.forCurrentLocale(activity) as Post
            getBinding().buttonSwitchCard.visibility = if (extraData.isSwitchCardAvailable()) View.VISIBLE else View.GONE

            Glide.with(getBinding().paymentCodeCardFace)
                .load(mCreditCardPost.cover_img.url)
                .into(getBinding().paymentCodeCardFace)
            getBinding().paymentCodeCardTitle.text = mCreditCardPost.title
            getBinding().paymentCodeCardNumber.text =
                CardNumberUtils.formatMaskedCard(mCreditCard.partialCardNo)
        }
    }

    /**
     * Fills the first len dots. For example, len 3 shows dots 0 to 2 as entered and dots 3 to 5 as
     * empty.
     */
    private fun updatePinDots(len: Int) {
        pinDots.forEachIndexed { index, imageView ->
            imageView.setImageResource(if (index < len) R.drawable.password_entered else R.drawable.password)
        }

        updateConfirmButton()
        // When the sixth character makes the button enabled, it is clicked programmatically, so a
        // full PIN submits without a tap.
        confirmButton.let {
            if (it?.isEnabled == true) {
                it.performClick()
            }
        }
    }

    /**
     * Applies the region to the code views, the two tab buttons' activated state and their title
     * colours. Failures while colouring are ignored.
     */
    private fun setRegion(region: CodeRegion) {
        this.region = region

        when (region) {
            CodeRegion.HK -> {
                getBinding().paymentCodeQRHongKong.visibility = View.VISIBLE
                getBinding().paymentCodeQRChina.visibility = View.GONE
                getBinding().paymentCodeBarChina.visibility = View.GONE
                getBinding().buttonAreaHongKong.isActivated = true
                getBinding().buttonAreaChina.isActivated = false

                // The title colours change only when the host is a PclBaseActivity. The visibility
                // and activation above apply either way.
                activity?.let { act ->
                    try {
                        if (act is PclBaseActivity<*>) {
                            getBinding().buttonAreaHongKongTitle.setTextColor(
                                ContextCompat.getColor(
                                    act,
                                    R.color.common_secondaryColor_light
                                )
                            )
                            getBinding().buttonAreaChinaTitle.setTextColor(
                                ContextCompat.getColor(
                                    act,
                                    R.color.common_thirdColor_mediumGray
                                )
                            )
                        }
                    } catch (ignore: Exception) {
                    }
                }
            }
            CodeRegion.China -> {
                getBinding().paymentCodeQRHongKong.visibility = View.GONE
                getBinding().paymentCodeQRChina.visibility = View.VISIBLE
                getBinding().paymentCodeBarChina.visibility = View.VISIBLE
                getBinding().buttonAreaHongKong.isActivated = false
                getBinding().buttonAreaChina.isActivated = true

                activity?.let { act ->
                    try {
                        if (act is PclBaseActivity<*>) {
                            getBinding().buttonAreaHongKongTitle.setTextColor(
                                ContextCompat.getColor(
                                    act,
                                    R.color.common_thirdColor_mediumGray
                                )
                            )
                            getBinding().buttonAreaChinaTitle.setTextColor(
                                ContextCompat.getColor(
                                    act,
                                    R.color.common_secondaryColor_light
                                )
                            )
                        }
                    } catch (ignore: Exception) {
                    }
                }
            }
        }
    }

    private fun updateConfirmButton() {
        // Enabled exactly when the field holds as many characters as there are dots, which is six
        // for the current dialog.
        confirmButton?.isEnabled = pinInput != null && pinInput!!.length() == pinDots.size
    }

    /**
     * Edits the window attributes and reassigns them, because changes to the attributes object
     * take effect only when it is set back on the window.
     */
    private fun setScreenBrightness(screenBrightness: Float, storeOriginal: Boolean) {
        activity?.let { act ->
            try {
                if (act is PclBaseActivity<*>) {
                    act.window.attributes.apply {
                        if (storeOriginal) {
                            // With storeOriginal true, the pre-resume value is kept, which is -1
                            // (no override) if nothing had set it. onPause passes false so that it
                            // restores without overwriting the saved value.
                            originalBrightness = this.screenBrightness
                        }
                        this.screenBrightness = screenBrightness
                        act.window.attributes = this
                    }
                }
            } catch (ignore: Exception) { }
        }
    }

    /**
     * One poll. A null response and any status not listed below are ignored, so polling continues
     * on its schedule.
     */
    private fun retrieveResult() {
        launch {
            requestPaymentResult()?.let { response ->
                when (response.paymentStatus) {
                    "S0000" -> {
                        extraData.onPaymentSuccess(response)
                    }
                    "S0003", "S0004" -> {
                        // Stops the already re-posted next poll before the failure dialog appears.
                        // Its OK button reloads the card and returns to the PIN prompt.
                        handler.removeCallbacksAndMessages(null)
                        activity?.let { act ->
                        try {
                            if (act is PclBaseActivity<*>) {
                                AlertDialog.Builder(act, R.style.AlertDialogTheme)
                                    .setTitle(act.getString(R.string.payment_no_card_available_title))
                                    .setMessage(act.getString(R.string.payment_detail_transaction_fail))
                                    .setPositiveButton(act.getString(R.string.common_ok)) { _, _ ->
                                        // also refresh qr code
                                        loadQrString(true, "")
                                    }
                                    .setCancelable(false)
                                    .show()
                            }
                        } catch (ignore: Exception) {}
                        }
                    }
                    "S0008" -> {
                        // For this status, both payloads from the result response go to
                        // onPaymentPending, and polling is not stopped here.
                        extraData.onPaymentPending(
                            response,
                            response.emvCpqrcPayload,
                            response.barcodeCpqrcPayload,
                            false
                        )
                    }
                }
            }
        }
    }

    /**
     * Central reload. It stops extraData's polling and this fragment's polls, optionally refreshes
     * the card, shows LOADING and cancels the expiry timer before deciding between the PIN prompt
     * and a request.
     */
    fun loadQrString(fetchCardDetail: Boolean, paymentPin: String) {

        extraData?.stopPolling()

        handler.removeCallbacksAndMessages(null)

        if (fetchCardDetail) {
            updateCardInfo()
        }

        setLoadState(LoadState.LOADING)
        countdownTimer?.cancel()

        // A non-empty PIN leads to a request. An empty one only reveals the PIN entry view, and
        // the area stays in LOADING.
        if (paymentPin.isNotEmpty()) {
            // The PIN is held in GlobalResources only while the request is in flight and is
            // cleared once the response has been handled by submitPin.
            GlobalResources.getInstance().paymentPin = paymentPin

            launch {
                binding?.paymentInputPinView?.visibility = View.GONE
                val response = requestQrCode()
                extraData.submitPin(paymentPin)
                GlobalResources.getInstance().paymentPin = ""
                // A network failure shows EXPIRED, so the retry group is offered.
                if (response == null) {
                    handler.removeCallbacksAndMessages(null)
                    setLoadState(LoadState.EXPIRED)
                } else if (!NetworkManager.getInstance(activity)
                        .handleResponseObject(response, false)
                ) {
                    val analyticsData: MutableMap<String, String> = hashMapOf()
                    analyticsData["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
                    AnalyticsTracker.logCdpEventWithParams(
                        activity,
                        "electronic_payment",
                        "cdp_omc_unionpay_eservice",
                        "omc_unionpay_eservice_qr_pay_pin_failed",
                        analyticsData
                    )

                    // response rejected
                    handler.removeCallbacksAndMessages(null)
                    setLoadState(LoadState.EXPIRED)

                    activity?.let { act ->
                        try {
                            if (act is PclBaseActivity<*>) {
                                // With a rejected response, status 406 opens a non-cancelable
                                // locked-PIN dialog that reports back through
                                // onPinLockedConfirmed. Status 3 gets its own toast, and any other
                                // status gets a generic one.
                                if (response.statusCode == "406") {
                                    AlertDialog.Builder(act, R.style.AlertDialogTheme)
                                        .setTitle(act.getString(R.string.payment_no_card_available_title))
                                        .setMessage(act.getString(R.string.payment_confirm_payment_pin_locked_message))
                                        .setPositiveButton(act.getString(R.string.common_ok)) { _, _ ->
                                            extraData.onPinLockedConfirmed()
                                        }
                                        .setCancelable(false)
                                        .show()
                                } else if (response.statusCode == "3") {
                                    Toast.makeText(
                                        act,
                                        act.getString(R.string.payment_new_card_done_set_pin_error),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        act,
                                        act.getString(R.string.common_sorry),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        } catch (ignore: Exception) {
                        }
                    }
                } else if (response.emvCpqrcPayload.isEmpty() && response.barcodeCpqrcPayload.isEmpty()) {
                    // An accepted response that carries neither payload is logged as a PIN failure
                    // and shown as EXPIRED.
                    val analyticsData: MutableMap<String, String> = hashMapOf()
                    analyticsData["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
                    AnalyticsTracker.logCdpEventWithParams(
                        activity,
                        "electronic_payment",
                        "cdp_omc_unionpay_eservice",
                        "omc_unionpay_eservice_qr_pay_pin_failed",
                        analyticsData
                    )

                    // has no qr code
                    handler.removeCallbacksAndMessages(null)
                    setLoadState(LoadState.EXPIRED)
                } else {
                    val analyticsData: MutableMap<String, String> = hashMapOf()
                    analyticsData["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
                    AnalyticsTracker.logCdpEventWithParams(
                        activity,
                        "electronic_payment",
                        "cdp_omc_unionpay_eservice",
                        "omc_unionpay_eservice_qr_pay_pin_success",
                        analyticsData
                    )

                    // has qr code
                    val time = response.retrieveQrcInterval.run {
                        // Formats the interval as minutes for the label: 120 gives the Int 2, 90
                        // gives the Float 1.5, and zero or less gives 0, which leaves the label
                        // unchanged.
                        if (this.toFloat() > 0) {
                            if (this.toInt() % 60 == 0) this.toInt() / 60 else this.toFloat() / 60
                        } else 0
                    }

                    try {
                        // update countdown only if present, else ignore
                        if (time != 0) {
                            getBinding().paymentCodeTimer.text =
                                String.format(getString(R.string.payment_code_timer), time.toString())
                        }
                    } catch (ignore: Exception) {}

                    // await keeps setLoadState(LOADED) from running before the payloads are stored
                    // and the renders have been started.
                    async(Dispatchers.Default) {
                        qrIntervalRoutine(this@PaymentCodeSubFragment, response)
                    }.await()
                    extraData?.showQrCode(
                        response.jsonWebToken,
                        response.emvCpqrcPayload,
                        response.barcodeCpqrcPayload
                    )
                    // Schedules the first poll only when the server sends a positive interval. For
                    // example, 5 polls after 5000 ms, and countdownRunnable re-posts from then on.
                    if (response.retrieveInterval.toInt() > 0) {
                        retrieveInterval = response.retrieveInterval.toInt()
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed(
                            countdownRunnable,
                            response.retrieveInterval.toLong() * 1000
                        )
                    }
                    setLoadState(LoadState.LOADED)
                    // The expiry length falls back to 60 seconds when the server's value is not
                    // positive. For example, 120 gives a 120000 ms timer.
                    val interval =
                        if (response.retrieveQrcInterval.toInt() > 0) response.retrieveQrcInterval.toInt() else 60
                    countdownTimer = QrCountdownTimer(this@PaymentCodeSubFragment, interval * 1000)
                    countdownTimer?.start() ?: run {
                        handler.removeCallbacksAndMessages(null)
                        setLoadState(LoadState.EXPIRED)
                    }
                }
            }
        } else {
            // The binding may already be gone when this is reached from a dialog callback. The
            // exception is logged rather than thrown.
            try {
                getBinding().paymentInputPinView.visibility = View.VISIBLE
            } catch (e: Exception) {
                DebugLog.logException(e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Two thirds of the screen width in integer pixels, for example 1080 gives 720. Without an
        // activity the width falls back to 100.
        dialogWidth = activity?.run {
            DisplayMetrics().also(this.windowManager.defaultDisplay::getMetrics).widthPixels * 2 / 3
        } ?: 100
    }

    /**
     * These three BaseFragment hooks return constant true values.
     */
    override fun isVisibleOnScreen(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isToolbarVisible(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A new Job for each view, so coroutines from an earlier view can never outlive it.
        mJob = Job()
        binding = PaymentCodeSubBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    /**
     * Coroutines start on the main thread and are all cancelled with mJob.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    /**
     * Wires the description link, the buttons and the default region, then fills the card header
     * so that the first onResume can request a code.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val analyticsData: MutableMap<String, String> = hashMapOf()
        analyticsData["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
        AnalyticsTracker.submitMarketingData(
            context,
            "",
            AnalyticsTracker.DeepLinkType.DL_UPI_QR_CODE.name,
            AnalyticsTracker.AnalyticsAction.INIT.name,
            analyticsData
        )

        // init code desc click span
        val desc = SpannableString(getString(R.string.payment_code_desc))
        val clickText = getString(R.string.payment_code_desc_click)
        ViewUtils.setClickSpan(desc, clickText, object : ClickableSpan() {
            override fun onClick(widget: View) {
                // open deep link
                val code = CmsCache.getInstance(widget.context).codeStore
                    .getByRef(Code.Ref.REF_CODE_UPI_MERCHANT_URL.name)

                // A missing code entry makes the tap do nothing. A non-empty action_prompt asks
                // for confirmation before opening the deep link, but only when the host is a
                // PclBaseActivity.
                code?.let { _code ->
                    if (_code.action_prompt.isNotEmpty()) {
                        activity?.let { act ->
                            try {
                                if (act is PclBaseActivity<*>) {
                                    val builder = AlertDialog.Builder(act, R.style.AlertDialogTheme)
                                    builder
                                        .setMessage(_code.action_prompt)
                                        .setPositiveButton(act.getString(R.string.common_confirm)) { _, _ ->
                                            host.openDeepLink(_code.action_ref, _code.action_value, null)
                                        }
                                        .setCancelable(true)
                                        .show()
                                }
                            } catch (ignore: Exception) {
                            }
                        }
                    } else {
                        host.openDeepLink(_code.action_ref, _code.action_value, null)
                    }
                }
            }
        })
        // A ClickableSpan receives taps only when the TextView uses a LinkMovementMethod.
        getBinding().paymentCodeDesc.movementMethod = LinkMovementMethod()
        getBinding().paymentCodeDesc.text = desc
        getBinding().buttonRetry.setOnClickListener { view ->
            this.onRefreshClick(view)
        }
        getBinding().buttonSwitchCard.setOnClickListener { view ->
            this.onQrTabClick(view)
        }
        // Applies the default HK region before any code has loaded.
        setRegion(region)
        getBinding().buttonAreaHongKong.setOnClickListener { view ->
            this.onHkClick(view)
        }
        getBinding().buttonAreaChina.setOnClickListener { view ->
            this.onChinaClick(view)
        }
        getBinding().scanQRCodeBtn.setOnClickListener { view ->
            this.onScanClick(view)
        }
        getBinding().paymentInputPinBtn.setOnClickListener { view ->
            this.showPinDialog(view)
        }
        updateCardInfo()

        // Placeholder label until a response supplies the real interval.
        try {
            getBinding().paymentCodeTimer.text =
                String.format(getString(R.string.payment_code_timer), "1")
        } catch (ignore: Exception) {}
    }

    /**
     * Counts down the code's lifetime in one-second ticks, showing the remaining whole seconds and
     * switching to EXPIRED when it ends.
     */
    inner class QrCountdownTimer(private val fragment: PaymentCodeSubFragment, millisInFuture: Int) : CountDownTimer(millisInFuture.toLong(), 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // Cancels once the fragment is detached. The text update below still runs once and may
            // be absorbed by its try.
            if (!fragment.isAdded()) {
                cancel()
            }
            try {
                // Integer seconds left. For example, 119500 ms shows 119.
                fragment.getBinding().paymentCodeTimer.text =
                    String.format(getString(R.string.payment_code_timer), (millisUntilFinished / 1000).toString())
            } catch (ignore: Exception) {}
        }

        /**
         * Loads the timeout image into both QR views, not the barcode, then stops polling and
         * shows the retry group.
         */
        override fun onFinish() {
            if (!fragment.isAdded()) {
                return
            }

            // show timeout
            Glide.with(requireContext())
                .load(R.drawable.upi_qr_timeout)
                .into(getBinding().paymentCodeQRHongKong)
            Glide.with(requireContext())
                .load(R.drawable.upi_qr_timeout)
                .into(getBinding().paymentCodeQRChina)

            handler.removeCallbacksAndMessages(null)
            setLoadState(LoadState.EXPIRED)
        }
    }

    /**
     * Throws NullPointerException when called outside the onCreateView to onDestroyView window.
     */
    private fun getBinding(): PaymentCodeSubBinding {
        return binding!!
    }

    /**
     * Cancelling mJob stops any pending request or render coroutines before binding is cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mJob.cancel()
        binding = null
    }

    /**
     * Stops the expiry timer and closes the biometric dialog. Polling is stopped later, in onStop.
     */
    override fun onPause() {
        super.onPause()
        fingerprintDialog?.dismiss()
        countdownTimer?.cancel()
        setScreenBrightness(originalBrightness, false)
    }

    /**
     * Runs after onViewCreated has loaded the card. Every resume discards any shown code and asks
     * for the PIN again.
     */
    override fun onResume() {
        val analyticsData: MutableMap<String, String> = hashMapOf()
        analyticsData["product"] = AnalyticsTracker.getCardCode(extraData.getCurrentCard())
        AnalyticsTracker.logCdpEventWithParams(
            activity,
            "electronic_payment",
            "cdp_omc_unionpay_eservice",
            "omc_unionpay_eservice_qr_pay_view",
            analyticsData
        )

        super.onResume()
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the
        // fragment is resumed.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        loadQrString(false, "")
        setScreenBrightness(1.0f, true)
    }

    /**
     * Lifts the secure flag and drops any pending poll once the fragment is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        handler.removeCallbacksAndMessages(null)
    }
}
