/*
 * Shows an eight-digit password screen that logs the user in, either with the typed password or,
 * after a fingerprint check, with a password decrypted from the keystore. Button listeners are
 * static companion helpers that take the fragment as a parameter. Eight dot images are tagged 1 to
 * 8 so that updatePasswordDots can find them, and submit is enabled only at exactly eight
 * characters. A successful fingerprint dialog calls onAuthenticated, which runs the cipher in
 * onCipherAuthenticated and then calls login(true), while typed entry calls login(false). login
 * puts the password in GlobalResources, observes the view model's login request, and blanks that
 * password again when the observer gets a result.
 */
package com.caltania.projectPCL.oob

import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.FragmentHost
import common.BiometricAuthManager
import com.valdenix.hcesdk.events2.KeyStoreHelper
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.login.models.LoginResponse
import app.ui.binding.OobAuthBinding
import app.authentication.FingerprintDialogFragment
import app.util.AppUtils
import app.util.ViewUtils
import app.network.NetworkManager
import oob.OobCallbacks
import oob.OobViewModel
import app.analytics.AnalyticsTracker
import app.analytics.PrefsUtils
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException

/**
 * Implements the dialog's AuthenticationCallback, so a fingerprint dialog shown with this fragment
 * as its callback reports back through onAuthenticated.
 */
class OobAuthFragment : BaseFragment<OobCallbacks>(),
    FingerprintDialogFragment.AuthenticationCallback {

    /**
     * The helpers take the fragment explicitly as f, so they reach its private binding, dialog,
     * presenter and host through that parameter.
     */
    companion object {
        fun create(): OobAuthFragment {
            return OobAuthFragment()
        }

        @JvmStatic
        private fun onPasswordFieldClick(f: OobAuthFragment, v: View){
            ViewUtils.showKeyboard(v.context, f.binding.passwordEt)
        }

        @JvmStatic
        private fun onForgotPasswordClick(f: OobAuthFragment, v: View){
            AnalyticsTracker.logContextEvent(f.context, "general_auth", "cdp_omc_general", "omc_general_auth_forget_pwd_click")
            f.extraData.hideLoading()
        }

        @JvmStatic
        private fun onLoginClick(f: OobAuthFragment, v: View){
            AnalyticsTracker.logContextEvent(f.context, "general_auth", "cdp_omc_general", "omc_general_auth_click")
            f.login(false)
        }

        @JvmStatic
        private fun onBioAuthClick(f: OobAuthFragment, v: View) {
            // fragmentManager is null while the fragment is not attached; then no dialog is shown
            // and fingerprintDialog is set to null.
            val fm = f.fragmentManager
            f.fingerprintDialog = if (fm != null) {
                AnalyticsTracker.logContextEvent(
                    f.context,
                    "general_auth",
                    "cdp_omc_general",
                    "omc_general_auth_bio_auth_click"
                )

                BiometricAuthManager.showFingerprintDialog(
                    v.context,
                    fm,
                    FingerprintDialogFragment.LaunchMode.LOGIN_WITH_FINGERPRINT,
                    f,
                    f.dialogTag
                )
            } else {
                null
            }
        }

        @JvmStatic
        private fun onEditorAction(f: OobAuthFragment, v: TextView, actionId: Int, event: KeyEvent?) : Boolean {

            // Masking with IME_MASK_ACTION separates the action id from flag bits, so login fires
            // only on Done with exactly eight characters; returning false leaves the event
            // unconsumed.
            if ( (actionId and EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE
                && f.binding.passwordEt.text.length == 8) {
                f.login(false)
            }

            return false
        }

        @JvmStatic
        private fun getBindingOf(f: OobAuthFragment): OobAuthBinding{
            return f.binding
        }

        @JvmStatic
        private fun getPresenterOf(f: OobAuthFragment): OobCallbacks{
            return f.extraData
        }

        @JvmStatic
        private fun getLoadingDialog(f: OobAuthFragment): FragmentHost<*>{
            return f.host
        }
    }

    private var fingerprintDialog: FingerprintDialogFragment? = null
    private  var _binding: OobAuthBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws a
     * NullPointerException.
     */
    private val binding: OobAuthBinding
        get() = _binding!!
    /**
     * Scoped to the activity, so the OobViewModel instance is shared with other users of that
     * activity and outlives this view.
     */
    private val viewModel: OobViewModel by lazy {
        ViewModelProvider(requireActivity()).get(OobViewModel::class.java)
    }

    private val dialogTag = "FingerPrintAuthenticationDialogFragment"
    /**
     * Its UTF-8 bytes are the input fed to the authenticated cipher in onCipherAuthenticated.
     */
    private val keyName = "WEWA_FINGER_PRINT"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        host.navigateTo(this, getString(R.string.menu_oob_setting))

        val f = this
        binding.passwordView.setOnClickListener { v: View -> onPasswordFieldClick(f,v) }
        binding.forgetBtn.setOnClickListener { v: View -> onForgotPasswordClick(f,v) }
        binding.confirmBtn.setOnClickListener { v: View -> onLoginClick(f,v) }
        binding.fingerBtn.setOnClickListener { v: View -> onBioAuthClick(f,v) }

        // The fingerprint button is hidden without fingerprint support, shown but greyed and
        // disabled until PREF_0010 is true, and enabled with the biometric manager reset
        // otherwise.
        context?.let {
            if (AppUtils.isFingerprintAvailable(it)) {
                binding.fingerBtn.visibility = View.VISIBLE
                if (PrefsUtils.getBoolean2(it, "PREF_0010")) {
                    binding.fingerBtn.isEnabled = true
                    BiometricAuthManager.instance.reset()
                } else {
                    binding.fingerBtn.isEnabled = false
                    binding.fingerBtn.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.common_thirdColor_lightGray
                        )
                    )
                }
            } else {
                binding.fingerBtn.visibility =
                    View.GONE
            }
        }

        // The tags "1" to "8" let updatePasswordDots find the i-th dot with
        // findViewWithTag(i.toString()).
        binding.password1Iv.tag ="1"
        binding.password2Iv.tag ="2"
        binding.password3Iv.tag ="3"
        binding.password4Iv.tag ="4"
        binding.password5Iv.tag ="5"
        binding.password6Iv.tag ="6"
        binding.password7Iv.tag ="7"
        binding.password8Iv.tag ="8"

        binding.passwordEt.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every edit, so dots and submit follow the text length; five characters
                // fill dots 1 to 5 and keep submit disabled.
                updatePasswordDots(s.length)
                updateSubmitButton()
            }
            override fun afterTextChanged(s: Editable) {}
        })

        binding.passwordEt.setOnEditorActionListener {
            v,importantActionId,event -> onEditorAction(f , v, importantActionId, event)
        }

        binding.header1Tv.text = ViewUtils.getGreeting(context)

        // Sets the starting submit state before any text change has fired.
        updateSubmitButton()

        // The same two checks pick the entry mode: the keyboard opens for typing, or else the
        // fingerprint dialog opens at once and logs the same analytics event as a manual tap.
        if (AppUtils.isFingerprintAvailable(context) == false || PrefsUtils.getBoolean2(context, "PREF_0010") == false) {
            ViewUtils.showKeyboard(context, binding.passwordEt)
        } else {
            context?.let {
                val fm = fragmentManager
                fingerprintDialog = if (fm != null) {
                    AnalyticsTracker.logContextEvent(
                        it,
                        "general_auth",
                        "cdp_omc_general",
                        "omc_general_auth_bio_auth_click"
                    )

                    BiometricAuthManager.showFingerprintDialog(
                        it,
                        fm,
                        FingerprintDialogFragment.LaunchMode.LOGIN_WITH_FINGERPRINT,
                        this,
                        dialogTag
                    )
                } else {
                    null
                }
            }
        }
    }

    override fun onAuthenticated(
        succceeded: Boolean,
        cryptoObject: FingerprintManager.CryptoObject?
    ) {

        // A failed attempt is ignored here; a success without a CryptoObject throws, since
        // onCipherAuthenticated needs its cipher.
        if (succceeded){
            if (cryptoObject != null){
                onCipherAuthenticated(cryptoObject.cipher)
            }else{
                throw RuntimeException("cryptoObject not valid")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {
        // attachToParent is false because the fragment framework adds the returned root to
        // container itself.
        _binding = OobAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun isVisibleOnScreen(): Boolean {
        return true
    }

    /**
     * Adapts a lambda to an Observer; equality and hash follow the wrapped function, so two
     * wrappers of the same function instance compare equal.
     */
    private class FunctionObserver(val function:(LoginResponse?) -> Unit) : Observer<LoginResponse?> {
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionObserver
                    && function == other.function
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

        override fun onChanged(data: LoginResponse?) {
            function(data)
        }
    }

    /**
     * Fills dots 1..len and empties len+1..8; with len 3, dots 1 to 3 are filled and 4 to 8
     * cleared, with len 0 the range 1..0 is empty and all eight clear, and with len 8 the range
     * 9..8 is empty.
     */
    fun updatePasswordDots(len: Int){
        for (i in 1 .. len){
            val ivImage = binding.passwordView.findViewWithTag<ImageView>(i.toString())
            ivImage.setImageResource(R.drawable.password_entered)
        }

        for (i in (len+1) .. 8){
            val ivImage = binding.passwordView.findViewWithTag<ImageView>(i.toString())
            ivImage.setImageResource(R.drawable.password)
        }
    }

    fun updateSubmitButton(){
        binding.confirmBtn.isEnabled = binding.passwordEt.text.length == 8
    }

    fun login(autoLogin: Boolean){
        // Returns at once when detached, because the keyboard, preference and color calls need a
        // context.
        val c = context ?: return

        ViewUtils.hideKeyboard(c, binding.passwordEt)
        binding.confirmBtn.isEnabled = false//no double submit

        host.clearState()

        if (autoLogin){
            // Decrypts the PREF_0011 string under alias KEYSTORE_ALIAS_P; any exception hides
            // progress, disables and greys the fingerprint button and returns before a request is
            // sent.
            try {
                val password = KeyStoreHelper.decrypt("KEYSTORE_ALIAS_P", PrefsUtils.getString2(c,
                    "PREF_0011"))
                GlobalResources.getInstance().password = password

            }catch (e: Exception){
                host.hideProgress()
                binding.fingerBtn.isEnabled = false
                binding.fingerBtn.setTextColor(ContextCompat.getColor(c, R.color.common_thirdColor_lightGray))

                return
            }
        }else{
            GlobalResources.getInstance().password= binding.passwordEt.text.toString()
        }

        // Observed against viewLifecycleOwner, so LiveData drops this observer when the view is
        // destroyed.
        viewModel.requestLogin().observe(viewLifecycleOwner,
            FunctionObserver{
                getLoadingDialog(this).hideProgress()
                if (it != null) {
                    // Status "404" sets PREF_0008 and reports the error; otherwise NetworkManager
                    // decides success, which saves the session token and dismisses the view, while
                    // status "3" keeps the screen open with wrong-password headers, a cleared
                    // field and submit enabled, and other codes go to showError.
                    if ("404" == it.statusCode) {
                        PrefsUtils.putBoolean(c, "PREF_0008", true)
                        getPresenterOf(this).showError(it.statusCode)
                    } else {
                        val message = NetworkManager.getInstance(c)
                            .handleResponseObject(it, false)
                        if (message) {
                            GlobalResources.getInstance().sessionId = it.getsToken()
                            getPresenterOf(this).dismissView()
                        } else if (it.statusCode == "3") {
                            getBindingOf(this).header1Tv.text = resources.getString(R.string.oob_auth_wrong_password)
                            getBindingOf(this).header2Tv.text = resources.getString(R.string.oob_auth_fingerprint_fail_message)
                            getBindingOf(this).passwordEt.text.clear()
                            getBindingOf(this).confirmBtn.isEnabled = true
                        } else {
                            getPresenterOf(this).showError(it.statusCode)
                        }
                    }

                    // The plaintext password is blanked in GlobalResources here and in the
                    // null-response branch, so it stays set only while the request is pending.
                    GlobalResources.getInstance().password = ""
                } else {
                    NetworkManager.getInstance(c).showNetworkError()

                    GlobalResources.getInstance().password = ""
                }
            }
        )
    }

    // Uses the authenticated cipher before logging in with the stored password
    private fun onCipherAuthenticated(cipher: Cipher){
        try{
            // doFinal on these bytes must succeed before PREF_0010 is set and the auto-login runs;
            // padding or block-size failures only dismiss the dialog and leave both untouched.
            val input = keyName.toByteArray(charset = Charsets.UTF_8)
            cipher.doFinal(input)

            if (context != null) {
                PrefsUtils.putBoolean(context, "PREF_0010", true)
            } else {
                PrefsUtils.putBoolean(activity, "PREF_0010", true)
            }

            login(true)
        }catch (bpe: BadPaddingException){
            fingerprintDialog?.dismiss()
        }catch (ibse:IllegalBlockSizeException){
            fingerprintDialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference after the view is destroyed lets the old view hierarchy be
        // collected; binding must not be read after this.
        _binding?.let {
            _binding = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissing here stops the fingerprint dialog from staying up while the screen is paused.
        fingerprintDialog?.dismiss()
    }

    override fun onResume() {
        // Logs the view event on every resume, before the base class's onResume runs.
        AnalyticsTracker.logContextEvent(
            activity,
            "general_auth",
            "cdp_omc_general",
            "omc_general_auth_view"
        )
        super.onResume()
    }
}
