/*
 * Runs a card-emulation payment screen. The user picks a card, the fragment checks that NFC is on
 * and that the app's APDU service can take payments, then asks for a six-digit PIN or a
 * fingerprint. The PIN is checked with the server through a suspended Volley request. On success
 * the card's default token is found among the SDK's active tokens, its LUK is checked and, if
 * needed, replenished from the server before the presenting view is shown. Coroutines run on the
 * main dispatcher under a Job that lives from onCreateView to onDestroyView, and viewBinding is
 * only usable in that span.
 */
package com.caltania.projectPCL.payment

import android.annotation.TargetApi
import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.nfc.NfcAdapter
import android.nfc.cardemulation.CardEmulation
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.android.volley.Request
import com.android.volley.Response
import com.caltania.projectPCL.R
import com.caltania.projectPCL.cms.models.Post
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.hce.OmcApduService
import com.caltania.projectPCL.payment.models.Payment
import com.caltania.projectPCL.payment.models.TokenLukResponse
import com.valdenix.hcesdk.api.ChekcLUKResult
import com.valdenix.hcesdk.api.service.HceApiService
import com.valdenix.hcesdk.exception.NoActiveCardException
import com.valdenix.hcesdk.exception.NoCardException
import com.valdenix.hcesdk.exception.NoMoreTokenException
import com.valdenix.hcesdk.mpp.comm.message.TokenKeyType
import common.BiometricAuthManager
import com.valdenix.hcesdk.events2.KeyStoreHelper as KeystoreHelper
import app.analytics.AnalyticsTracker
import app.analytics.PrefsUtils
import app.authentication.FingerprintDialogFragment
import app.base.BaseFragment
import app.base.PclBaseActivity
import app.network.EncryptedJsonRequest
import app.network.NetworkManager
import app.solbenex.CardInteractListener
import app.ui.binding.PaymentNfcSubBinding
import app.util.AppUtils
import app.util.DebugLog
import app.util.SessionStatus
import app.util.ViewUtils
import java.io.IOException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.droidsonroids.gif.GifDrawable

class PaymentNfcSubFragment : BaseFragment<CardInteractListener>(), FingerprintDialogFragment.AuthenticationCallback, CoroutineScope {
    /**
     * Created in onCreateView and cancelled in onDestroyView, so coroutines launched here stop
     * with the view. Launching before onCreateView fails because the property is still
     * uninitialised.
     */
    private lateinit var mJob : Job

    /**
     * The main dispatcher plus mJob makes every launch run on the UI thread, where the views and
     * dialogs it touches must be used.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + mJob

    private var binding : PaymentNfcSubBinding? = null
    /**
     * Throws outside the onCreateView to onDestroyView span, because binding is set to null in
     * onDestroyView.
     */
    internal val viewBinding: PaymentNfcSubBinding get() = binding!!
    private var cmsPost : Post? = null
    /**
     * Set when the user taps a card in the list; every payment step reads it, so none of them can
     * run before a card has been chosen.
     */
    private lateinit var mCreditCard: CreditCard
    private lateinit var nfcAdapter: NfcCardAdapter
    /**
     * Assigned in onViewCreated before the adapter that uses it is built; reloadCardList depends
     * on it already being set.
     */
    private lateinit var paymentNFCItemClickListener: NfcCardAdapter.OnItemClickListener
    private var defaultNfcAdapter: NfcAdapter? = null

    /**
     * Kept so onPause and a failed fingerprint decryption can dismiss the dialog.
     */
    private var fingerprintDialog: FingerprintDialogFragment? = null
    /**
     * The digit indicators in order; dot i shows as entered when i is less than the number of
     * typed characters.
     */
    private val passwordDots = ArrayList<ImageView>()
    /**
     * Mirrors the text of passwordInput through the text watcher and is sent as the PIN when
     * confirm is pressed.
     */
    private var password = ""

    /**
     * lukToken and lukSecret are filled in checkLukAvailable from the default token and its check
     * result, before replenishTokenLuk reads them.
     */
    private var lukToken = ""
    private var lukSecret = ""
    private var lukCheckResult : ChekcLUKResult? = null

    private var animatedGifDrawable : GifDrawable? = null

    /**
     * Logs the biometric click event, then opens the payment fingerprint dialog with this fragment
     * as the callback. The !! throws if getCardCode returns null, and no dialog opens when
     * fragmentManager is null.
     */
    private fun startFingerprintAuth() {
        val analyticsParams =  AnalyticsTracker.getCardCode(mCreditCard)
        val props1 = HashMap<String, String>()
        props1.put("product",  analyticsParams!!)
        AnalyticsTracker.logCdpEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_hce_pin_bio_auth_click", props1)


        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            fingerprintDialog = activity?.let { BiometricAuthManager.showFingerprintDialog(it, fragmentManager, FingerprintDialogFragment.LaunchMode.PAYMENT_FINGERPRINT, this, "FingerPrintAuthenticationDialogFragment") }
        }
    }

    /**
     * Only a successful authentication acts; a failed one is ignored here. A success without a
     * crypto object is thrown as an error, and the cipher is asserted non-null before use.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onAuthenticated(authenticated: Boolean, cryptoObject: FingerprintManager.CryptoObject?) {
        if (authenticated) {
            if (cryptoObject != null) {
                onFingerprintCipher(cryptoObject.cipher!!)
            } else {
                throw RuntimeException("cryptoObject not valid")
            }
        }
    }

    /**
     * doFinal runs first, so a cipher that fails after authentication lands in a catch before the
     * stored PIN is read. The PIN stored under PREF_0027 is then decrypted with the keystore alias
     * and confirmed as if it had been typed. A failure in the cipher or the decrypt only dismisses
     * the dialog, so no payment request is sent.
     */
    private fun onFingerprintCipher(cipher: Cipher) {
        try {
            val encrypted = cipher.doFinal("WEWA_FINGER_PRINT".toByteArray())
            val descryptedPinCode = KeystoreHelper.decrypt("KEYSTORE_ALIAS_PP", PrefsUtils.getString2(activity, "PREF_0027"))
            paymentConfirm(descryptedPinCode)
        } catch (e: BadPaddingException) {
            fingerprintDialog?.dismiss()
        } catch (e: IllegalBlockSizeException) {
            fingerprintDialog?.dismiss()
        } catch (e: Exception) {
            fingerprintDialog?.dismiss()
        }
    }

    /**
     * Puts the PIN in GlobalResources for the request, then launches it on the main dispatcher and
     * handles the result there.
     */
    private fun paymentConfirm(descryptedPinCode: String){
        host.clearState()
        GlobalResources.getInstance().setPaymentPin(descryptedPinCode)
        launch(Dispatchers.Main) {
            val data = requestPayment()
            // Cleared as soon as the request returns, before the result is handled, so the PIN is
            // removed whatever the response.
            GlobalResources.getInstance().setPaymentPin("")
            host.hideProgress()

            if (data != null) {
                // handleResponseObject with false decides whether the PIN was accepted; only then
                // is the card's token checked for presenting.
                val success = NetworkManager.getInstance(context).handleResponseObject(data, false)
                if (success) {
                    checkLukAvailable()

                } else {
                    activity?.let {
                        val statusCode = data.statusCode
                        // Status "406" logs the locked event and shows a dialog that cannot be
                        // cancelled, so its only exit is OK, which closes the card screen.
                        if (statusCode == "406") {
                            val analyticsParams =  AnalyticsTracker.getCardCode(mCreditCard)
                            val props1 = HashMap<String, String>()
                            props1.put("product",  analyticsParams!!)
                            AnalyticsTracker.logCdpEventWithParams(it, "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_hce_pin_locked", props1)
                            AlertDialog.Builder(it, R.style.AlertDialogTheme)
                                    .setTitle(getString(R.string.hce_nfc_title))
                                    .setMessage(getString(R.string.payment_confirm_payment_pin_locked_message))
                                    .setPositiveButton(getString(R.string.common_ok)) { _: DialogInterface?, _: Int ->
                                        extraData.closeCardScreen()
                                    }
                                    .setCancelable(false)
                                    .show()
                        } else if (statusCode == "3") {
                            // Status "3" and every other failure code log the same failure event
                            // and differ only in the toast text.
                            val analyticsParams =  AnalyticsTracker.getCardCode(mCreditCard)
                            val props1 = HashMap<String, String>()
                            props1.put("product",  analyticsParams!!)
                            AnalyticsTracker.logCdpEventWithParams(it, "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_hce_pin_failed", props1)
                            Toast.makeText(it, getString(R.string.payment_new_card_done_set_pin_error), Toast.LENGTH_SHORT).show()
                        } else {
                            val analyticsParams =  AnalyticsTracker.getCardCode(mCreditCard)
                            val props1 = HashMap<String, String>()
                            props1.put("product",  analyticsParams!!)
                            AnalyticsTracker.logCdpEventWithParams(it, "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_hce_pin_failed", props1)
                            Toast.makeText(it, getString(R.string.common_sorry), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } else {
                // A null payment result shows a non-cancellable dialog whose OK presses back.
                activity?.let {
                    AlertDialog.Builder(it, R.style.AlertDialogTheme)
                            .setTitle(getString(R.string.payment_no_card_available_title))
                            .setMessage(getString(R.string.common_sorry))
                            .setPositiveButton(getString(R.string.common_ok)) { _: DialogInterface?, _ : Int ->
                                activity?.onBackPressed()
                            }
                            .setCancelable(false)
                            .show()
                }

            }
        }
    }

    /**
     * Suspends until one of the Volley listeners resumes the continuation with the result. Each
     * listener gets the continuation directly, so it must resume it once: with no resume the
     * coroutine never continues, and a second resume throws.
     */
    private suspend fun requestPayment() : Payment? = suspendCoroutine {
        val params = hashMapOf<String, String>(
                "cardNo" to mCreditCard.cardNo.toString(),
                "paymentPassword" to mCreditCard.cardNo.toString(),
                "refNo" to "")

        NetworkManager.getInstance(activity).addToQueue(
                EncryptedJsonRequest(Request.Method.POST, params,
                        NetworkManager.buildUrl("upiQrcPayment/verifyPaymentPassword"),
                        Payment::class.java,
                        PaymentResponseListener(it),
                        PaymentErrorListener(it)))

    }

    /**
     * Example with six dots: after 3 characters, dots 0 to 2 show as entered, dots 3 to 5 as
     * empty, and confirm stays disabled. After all 6, confirm becomes enabled and is clicked
     * automatically, which runs its listener and so paymentConfirm with the typed PIN.
     */
    private fun updatePasswordDots(count: Int) {
        for (i in 0 until passwordDots.size) {
            passwordDots.get(i).setImageResource(if (i < count) R.drawable.password_entered else R.drawable.password)
        }
        updateConfirmButton()
        if (viewBinding.confirmButton.isEnabled()) {
            if (count == passwordDots.size) {
                viewBinding.confirmButton.performClick()
            }
        }
    }

    /**
     * Confirm is enabled only when the input holds exactly as many characters as there are dots,
     * which is six once onViewCreated has filled the list.
     */
    private fun updateConfirmButton() {
        viewBinding.confirmButton.isEnabled = viewBinding.passwordInput.length() == passwordDots.size
    }

    /**
     * Without an NFC adapter nothing happens. With NFC off it only offers the NFC settings screen
     * and does not pick the flow up again when the user returns. With NFC on it goes on to the
     * payment-service check.
     */
    private fun checkNfcEnabled() {
        defaultNfcAdapter = NfcAdapter.getDefaultAdapter(context)
        if (defaultNfcAdapter != null) {
            if (!defaultNfcAdapter!!.isEnabled()) { // NFC is disabled, show the settings UI
                context?.let {
                    AlertDialog.Builder(it, R.style.AlertDialogTheme)
                            .setTitle(getString(R.string.hce_nfc_title))
                            .setMessage(getString(R.string.hce_nfc_permission))
                            .setPositiveButton(getString(R.string.common_ok)) { dialog, which -> // Open NFC settings activity
                                startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
                            }
                            .setNegativeButton(getString(R.string.common_cancel)) { dialog, which ->

                            }
                            .show()
                }

            } else { // NFC enabled, check the default payment service
                checkHceDefaultService()
            }
        }
    }

    /**
     * Switches from the card list to the chosen card's layout, loads its cover image and chooses
     * between fingerprint and PIN entry. mCreditCard must be set, and its CMS data must resolve to
     * a Post for the current locale, or the cast fails.
     */
    private fun startNfcPayment() {
        viewBinding.nfcCardContainer.visibility = View.GONE
        viewBinding.nfcCardLayout.visibility = View.VISIBLE

        val post = mCreditCard.postCMSData.forCurrentLocale(activity) as Post
        activity?.apply {
            Glide.with(this)
                .load(post.cover_img.url)
                .into(viewBinding.cardFaceIcon)
        }

        val size = extraData.cards().size
        // Switching cards needs a second card, so the button is hidden when there is one card or
        // none.
        if (size > 1) {
            viewBinding.selectOtherCardButton.visibility = View.VISIBLE
        } else {
            viewBinding.selectOtherCardButton.visibility = View.GONE
        }

        // Fingerprint is offered only when the device supports it, PREF_0010 is set and a value is
        // stored under PREF_0027. The keystore is prepared here, before any fingerprint dialog can
        // use it.
        viewBinding.fingerPrintText.visibility = if (AppUtils.isFingerprintAvailable(view?.context) &&
            PrefsUtils.getBoolean2(view?.context, "PREF_0010") && PrefsUtils.getString2(view?.context, "PREF_0027").length > 0) {
            BiometricAuthManager.prepareKeystore()
            View.VISIBLE
        } else {
            View.GONE
        }

        // Posted to the main looper so the prompt opens after this call returns and the visibility
        // set above is in place. A visible fingerprint text starts the biometric prompt
        // automatically; otherwise the PIN view is logged and the keyboard opens on the input.
        Handler().post {
            if (viewBinding.fingerPrintText.visibility == View.VISIBLE) {
                startFingerprintAuth()
            } else {

                val analyticsParams =  AnalyticsTracker.getCardCode(mCreditCard)
                val props1 = HashMap<String, String>()
                props1.put("product",  analyticsParams!!)
                AnalyticsTracker.logCdpEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_hce_pin_view", props1)
                ViewUtils.showKeyboard(viewBinding.passwordInput.context, viewBinding.passwordInput)
            }
        }
    }

    /**
     * Payment starts at once when OmcApduService is the default payment service, or when the
     * payment category lets a foreground app take preference. Otherwise a dialog offers the
     * payment settings screen; if starting that intent throws, the general NFC settings open
     * instead. Cancel does nothing.
     */
    private fun checkHceDefaultService(){

        val cardEmulation = CardEmulation.getInstance(defaultNfcAdapter)
        val isDefaultServiceForCategory = cardEmulation.isDefaultServiceForCategory(
            context?.let { ComponentName(it, OmcApduService::class.java) }, CardEmulation.CATEGORY_PAYMENT)

        if (!isDefaultServiceForCategory) {
            if (!cardEmulation.categoryAllowsForegroundPreference(CardEmulation.CATEGORY_PAYMENT)){
                context?.let {
                    AlertDialog.Builder(it, R.style.AlertDialogTheme)
                        .setTitle(getString(R.string.hce_nfc_title))
                        .setMessage(getString(R.string.hce_nfc_payment_permission))
                        .setPositiveButton(getString(R.string.common_ok)) { dialog, which -> // Open Service settings activity
                            try { startActivity(Intent("android.settings.NFC_PAYMENT_SETTINGS")) } catch(e : Exception) {
                                startActivity(
                                    Intent(
                                        Settings.ACTION_NFC_SETTINGS
                                    )
                                )
                            }
                        }
                        .setNegativeButton(getString(R.string.common_cancel)) { dialog, which ->

                        }
                        .show()
                }
            } else{
                startNfcPayment()
            }
        }else{
            startNfcPayment()
        }
    }

    /**
     * Posts the card number with the stored token and secret, then suspends until Volley answers.
     * The success listener resumes with the response only when handleResponseObject(true) accepts
     * it, and with null otherwise. Errors resume with null through TokenLukErrorListener, so
     * callers see null both for a rejected response and for a network error.
     */
    private suspend fun replenishTokenLuk() : TokenLukResponse? = suspendCoroutine {
        val lukCardNo = mCreditCard.cardNo.toString()
        val params = hashMapOf<String, String>(
                "cardNo" to lukCardNo,
                "token" to lukToken,
                "lukSecret" to lukSecret)

        NetworkManager.getInstance(activity).addToQueue(
                EncryptedJsonRequest(Request.Method.POST, params, NetworkManager.buildUrl("upiQrcPayment/replenishTokenLUK"), TokenLukResponse::class.java,
                        Response.Listener<TokenLukResponse?> { response ->

                            val success: Boolean = NetworkManager.getInstance(activity).handleResponseObject(response, true)
                            if (success) {
                                it.resume(response)
                            } else {
                                it.resume(null)
                            }
                        },

                        TokenLukErrorListener(it)))
    }

    /**
     * Finds the SDK token linked to the chosen card and makes it the default, then either
     * replenishes its LUK or goes straight to the presenting view. The card-to-token link comes
     * from the HCE_SDK_TOKEN preference, read as JSON into a map keyed by card number.
     */
    private fun checkLukAvailable(){
        var replenishLuk = false
        val default = PrefsUtils.getString2(context, "HCE_SDK_TOKEN")

        var defaultTokenId = ""
        // An absent or empty preference, a parse failure, or a card number missing from the map
        // (getValue throws) all leave defaultTokenId unset; the exception is swallowed.
        try {
            if (default != null) {
                if (default != "") {
                    defaultTokenId = AppUtils.jsonToMap(default).getValue(mCreditCard.cardNo.toString())
                }
            }
        }catch (e : Exception){

        }

        val activeTokens = HceApiService.getInstance().allActiveTokens
        // Example: if the map gives token T1 and the active tokens are T0 and T1, only T1 becomes
        // the default and replenishLuk turns true. A NoMoreTokenException from setDefaultoken also
        // sets the flag, so the LUK path still runs; the other exceptions are only logged.
        for (token in activeTokens) {
            try {
                if (defaultTokenId == token.tokenID) {
                    HceApiService.getInstance().setDefaultoken(token)
                    replenishLuk = true
                }
            }catch (e : NoMoreTokenException){
                replenishLuk = true
                DebugLog.logMessage("", "NoMoreTokenException")
            } catch (e : NoActiveCardException) {
                DebugLog.logMessage("", "NoActiveCardException")
            } catch (e : NoCardException) {
                DebugLog.logMessage("", "NoCardException")
            }catch (e : Exception){
                DebugLog.logMessage("", "Exception $e")
            }
        }

        if (replenishLuk) {
            //check lukSecret
            lukCheckResult =
                HceApiService.getInstance().tokenValidForProcessing(HceApiService.getInstance().defaultToken);
            // The default token's ID and the secret from its validity check are kept in fields for
            // replenishTokenLuk; a null check result falls back to an empty secret.
            lukToken = HceApiService.getInstance().defaultToken.tokenID
            lukSecret = lukCheckResult?.lukSecret ?: ""

            // Replenishment runs when the SDK gives no check result or reports that the LUK needs
            // replenishing; otherwise the token is ready and the presenting view is shown.
            if (lukCheckResult == null || lukCheckResult!!.needReplenishTokenLUK) {
                launch {
                    host.clearState()
                    val data = replenishTokenLuk()
                    host.hideProgress()

                    if (data != null) {
                        val success = NetworkManager.getInstance(context).handleResponseObject(data, false)

                        if (success) {
                            // Each server key entry is copied field by field into the SDK's
                            // TokenKeyType, in response order. The view only switches to the
                            // presenting state later, in LukReplenishCallback.success.
                            var keyList = ArrayList<TokenKeyType>()
                            for (tokenKeyTmp in data.tokenKey) {
                                var tokenKeyItem = TokenKeyType()
                                tokenKeyItem.setAtc(tokenKeyTmp.atc)
                                tokenKeyItem.setLimitedUseKey(tokenKeyTmp.limitedUseKey)
                                tokenKeyItem.setLimitedUseKey2(tokenKeyTmp.limitedUseKey2)
                                tokenKeyItem.setDerivationData(tokenKeyTmp.derivationData)
                                tokenKeyItem.setTtl(tokenKeyTmp.ttl)
                                tokenKeyItem.setDekID(tokenKeyTmp.dekID)
                                keyList.add(tokenKeyItem)
                            }

                            HceApiService.getInstance().replenishTokenLUK(lukToken, keyList, LukReplenishCallback(
                                this@PaymentNfcSubFragment
                            ))
                        } else {
                            // A rejected replenishment only shows a toast, and only for a
                            // PclBaseActivity; the PIN view stays as it was.
                            activity?.apply {
                                try {
                                    if (this is PclBaseActivity<*>) {
                                        Toast.makeText(
                                            this,
                                            this.getString(R.string.common_sorry),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } catch (e: Exception) {

                                }
                            }
                        }
                    } else {
                        // A null replenishment result shows the non-cancellable no-card dialog
                        // whose OK presses back.
                        activity?.let {
                            AlertDialog.Builder(it, R.style.AlertDialogTheme)
                                .setTitle(getString(R.string.payment_no_card_available_title))
                                .setMessage(getString(R.string.common_sorry))
                                .setPositiveButton(getString(R.string.common_ok)) { _: DialogInterface?, _: Int ->
                                    activity?.onBackPressed()
                                }
                                .setCancelable(false)
                                .show()
                        }

                    }
                }
            }else{
                // Reaches the same end state as LukReplenishCallback.success, plus the presenting
                // analytics event: transactions are allowed, the PIN and card-switch controls
                // hide, and the animated hint shows.
                val analyticsParams =  AnalyticsTracker.getCardCode(mCreditCard)
                val props1 = HashMap<String, String>()
                props1.put("product",  analyticsParams!!)
                AnalyticsTracker.logCdpEventWithParams(activity, "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_hce_presenting", props1)
                PrefsUtils.putBoolean(activity, "HCE_TRANSACTION_ALLOW", true)
                viewBinding.passwordLayout.visibility = View.GONE
                viewBinding.selectOtherCardButton.visibility = View.GONE
                viewBinding.transactionHintTitle.visibility = View.VISIBLE
                viewBinding.transactionHintImage.visibility = View.VISIBLE
                context?.let { ViewUtils.hideKeyboard(it, viewBinding.passwordInput) }
            }

        }else{
            // No token matched, so the no-card dialog sends the screen back to the card list
            // through resetPaymentView.
            activity?.let {
                AlertDialog.Builder(it, R.style.AlertDialogTheme)
                    .setTitle(getString(R.string.payment_no_card_available_title))
                    .setMessage(getString(R.string.hce_sorry))
                    .setPositiveButton(getString(R.string.common_ok)) { _: DialogInterface?, _: Int ->
                        resetPaymentView()
                    }
                    .setCancelable(false)
                    .show()
            }
        }
    }

    companion object {

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): PaymentNfcSubFragment {
            val fragment = PaymentNfcSubFragment()
            fragment.arguments = bundleOf()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val displaymetrics = DisplayMetrics()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A fresh Job for each view, so the Job cancelled with an earlier view never blocks new
        // coroutines.
        mJob = Job()
        binding = PaymentNfcSubBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels coroutines still running for this view and drops the binding, after which
        // viewBinding throws.
        mJob.cancel()
        binding = null
    }

    override fun isVisibleOnScreen(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isToolbarVisible(): Boolean {
        return true
    }

    /**
     * Puts the screen back to the card list with an empty PIN. It does nothing without a context,
     * and any exception, for example from a cleared binding, is swallowed.
     */
    fun resetPaymentView(){
        context?.let {
            try {
                viewBinding.nfcCardContainer.visibility = View.VISIBLE
                viewBinding.nfcCardLayout.visibility = View.GONE

                viewBinding.passwordLayout.visibility = View.VISIBLE
                val size = extraData.cards().size
                if (size > 1) {
                    viewBinding.selectOtherCardButton.visibility = View.VISIBLE
                }

                viewBinding.transactionHintTitle.visibility = View.GONE
                viewBinding.transactionHintImage.visibility = View.GONE
                ViewUtils.hideKeyboard(it, viewBinding.passwordInput)
                // setText("") already fires the text watcher, which resets password and the dots;
                // the two lines below repeat that reset.
                viewBinding.passwordInput.setText("")
                password = ""
                updatePasswordDots(0)
            }catch (e : Exception){

            }
        }
    }

    /**
     * Rebuilds the list adapter from the host's current cards, then resets the view. It needs the
     * item listener set in onViewCreated, and any failure, including that one, is swallowed.
     */
    fun reloadCardList() {
        context?.let {
            try {
                val cardArray = extraData.cards()
                nfcAdapter = NfcCardAdapter(cardArray, paymentNFCItemClickListener)

                viewBinding.nfcCardList.layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
                viewBinding.nfcCardList.adapter = nfcAdapter
                nfcAdapter.notifyDataSetChanged()

                resetPaymentView()
            }catch (e : Exception){
            }

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only logged-in sessions get the overflow menu, dropped below its anchor and shifted up
        // by the margin dimension.
        if (SessionStatus.getSessionStatus(view.context) == SessionStatus.State.LOGGED_IN) {
            extraData.setMenuIcon(R.drawable.ic_more_vert_white_24dp){
                PopupWindowCompat.showAsDropDown(
                        extraData.overflowPopup,
                        extraData.menuAnchor,
                        0,
                        -1 * resources.getDimension(R.dimen.margin_left_right).toInt(),
                        Gravity.START)
            }
        }

        AnalyticsTracker.submitMarketingData(context, "", AnalyticsTracker.DeepLinkType.DL_UPI_HCE.name, AnalyticsTracker.AnalyticsAction.INIT.name, null)
        // Cleared first so a re-created view does not append a second set. The dots go in digit
        // order 1 to 6, which updatePasswordDots relies on.
        passwordDots.clear()
        passwordDots.add(viewBinding.passwordDigit1)
        passwordDots.add(viewBinding.passwordDigit2)
        passwordDots.add(viewBinding.passwordDigit3)
        passwordDots.add(viewBinding.passwordDigit4)
        passwordDots.add(viewBinding.passwordDigit5)
        passwordDots.add(viewBinding.passwordDigit6)

        viewBinding.passwordClickArea.setOnClickListener {
            AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", ConfirmPasswordAnalyticsParams())
            ViewUtils.showKeyboard(it.context, viewBinding.passwordInput)
        }

        viewBinding.fingerPrintText.setOnClickListener {
            AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", FingerPrintAnalyticsParams())
            startFingerprintAuth()
        }

        viewBinding.confirmButton.setOnClickListener {
            AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", ConfirmAnalyticsParams())
            // The button is only enabled with all digits typed, and updatePasswordDots clicks it
            // automatically at that point.
            paymentConfirm(password)
        }
        viewBinding.selectOtherCardButton.setOnClickListener {
            AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", SelectOtherCardAnalyticsParams())
            // With the list already open, the button acts as cancel and returns to the card
            // layout. Otherwise it disallows HCE transactions and resets to the list with an empty
            // PIN, much as resetPaymentView does.
            if (viewBinding.nfcCardContainer.visibility == View.VISIBLE) { // Cancel
                viewBinding.nfcCardContainer.visibility = View.GONE
                viewBinding.nfcCardLayout.visibility = View.VISIBLE
            } else {
                PrefsUtils.putBoolean(activity, "HCE_TRANSACTION_ALLOW", false)

                viewBinding.nfcCardContainer.visibility = View.VISIBLE
                viewBinding.nfcCardLayout.visibility = View.GONE
                viewBinding.passwordLayout.visibility = View.VISIBLE
                val size = extraData.cards().size
                if (size > 1) {
                    viewBinding.selectOtherCardButton.visibility = View.VISIBLE
                }
                viewBinding.transactionHintTitle.visibility = View.GONE
                viewBinding.transactionHintImage.visibility = View.GONE

                context?.let { ViewUtils.hideKeyboard(it, viewBinding.passwordInput) }

                viewBinding.passwordInput.setText("")
                password = ""
                updatePasswordDots(0)
            }
        }
        viewBinding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Keeps password and the dots in step with every edit, including programmatic setText
            // calls.
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    password = it.toString()
                    updatePasswordDots(it.length)
                }
            }
        })

        // Choosing a card stores it and its CMS post, then starts the NFC and payment-service
        // checks that lead to startNfcPayment.
        paymentNFCItemClickListener = object : NfcCardAdapter.OnItemClickListener {
            override fun onItemClick(creditCard: CreditCard) {
                AnalyticsTracker.logEventWithParams(context, "electronic_payment", "omc_electronic_payment_click", SelectCardAnalyticsParams())
                mCreditCard = creditCard
                cmsPost =  mCreditCard.postCMSData.forCurrentLocale(activity) as Post

                checkNfcEnabled()
            }
        }

        try {
            // The hint animation loops without end (loop count 0). If the GIF cannot be loaded,
            // the drawable stays null and the hint image is cleared.
            animatedGifDrawable = GifDrawable(this.resources, R.drawable.ic_hce_payment_animated);
            animatedGifDrawable!!.setLoopCount(0);
            animatedGifDrawable!!.addAnimationListener {
                // do nothing
            }
            animatedGifDrawable!!.start();


        } catch (e : IOException) {
            DebugLog.logException(e);
        }

        viewBinding.transactionHintImage.setImageDrawable(animatedGifDrawable);


        val cardArray = extraData.cards()
        // paymentNFCItemClickListener must already be assigned above when this adapter is created.
        nfcAdapter = NfcCardAdapter(cardArray, paymentNFCItemClickListener)

        viewBinding.nfcCardList.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        viewBinding.nfcCardList.adapter = nfcAdapter
        nfcAdapter.notifyDataSetChanged()

    }

    override fun onResume() {
        AnalyticsTracker.logContextEvent(activity, "electronic_payment", "cdp_omc_unionpay_eservice", "omc_unionpay_eservice_hce_view")
        super.onResume()
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays from onResume
        // until onStop clears it.
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen dismisses any fingerprint prompt and hides the keyboard.
        fingerprintDialog?.dismiss()
        context?.let { ViewUtils.hideKeyboard(it, viewBinding.passwordInput) }
    }

    override fun onStop() {
        super.onStop()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code 1006 starts NFC payment for any result except cancelled; other codes go
            // to the base class.
            1006 -> {
                if (resultCode != Activity.RESULT_CANCELED) {
                    startNfcPayment()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
