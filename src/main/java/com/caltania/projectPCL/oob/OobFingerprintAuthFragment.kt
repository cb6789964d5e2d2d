/*
 * Shows an eight-digit password screen with optional fingerprint login, then fetches card details
 * with that password and routes the result to the host callback. Typing updates the dot images and
 * enables the confirm button at eight characters; confirm or the keyboard Done action calls
 * performLogin(false). The fingerprint dialog reports back through onAuthenticated, and
 * authenticateWithDecryptedData checks the cipher before calling performLogin(true). That path
 * decrypts a stored password instead of reading the field. Both paths put the password in
 * GlobalResources, observe viewModel.fetchCardDetails(), and clear the password once a response
 * arrives.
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

import androidx.lifecycle.ViewModelProvider

import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.login.models.LoginResponse
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.analytics.SharedPrefsHelper
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.binding.OobAuthBinding
import androidx.core.content.ContextCompat
import com.valdenix.hcesdk.events2.FingerprintAuthManager
import com.valdenix.hcesdk.events2.KeyStoreHelper
import com.valdenix.hcesdk.login.FingerprintDialogFragment
import com.valdenix.hcesdk.network.NetworkManager
import com.valdenix.hcesdk.oob.CardViewModel
import com.valdenix.hcesdk.oob.OobCallback
import com.valdenix.hcesdk.util.getGreeting
import com.valdenix.hcesdk.util.hideKeyboard
import com.valdenix.hcesdk.util.isFingerprintAvailable
import com.valdenix.hcesdk.util.showKeyboard

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException

/**
 * Serves as the fingerprint dialog's callback target as well as the fragment, so every dialog it
 * opens passes this and reports back to onAuthenticated.
 */
class OobFingerprintAuthFragment : BaseFragment<OobCallback>(), FingerprintDialogFragment.FingerprintCallback {
    companion object {

        fun newInstance() = OobFingerprintAuthFragment()
    }

    /**
     * Holds the most recently shown dialog. It is null until one is shown and is dismissed in
     * onPause and when the cipher check fails.
     */
    private var fingerprintAuth: FingerprintDialogFragment? = null

    private var _binding: OobAuthBinding? = null

    /**
     * _binding is set in onCreateView and nulled in onDestroyView(). Reading binding outside that
     * span throws.
     */
    private val binding: OobAuthBinding
        get() = _binding!!

    /**
     * Scoped to the activity, so the same CardViewModel instance is shared with other fragments of
     * that activity; requireActivity() throws if first read while detached.
     */
    private val viewModel: CardViewModel by lazy {
        val activity = requireActivity()
        ViewModelProvider(activity).get(CardViewModel::class.java)
    }

    /**
     * Passed as the tag in both showFingerprintDialog calls.
     */
    private val dialogTag: String = "FingerPrintAuthenticationDialogFragment"

    /**
     * Its bytes are fed to cipher.doFinal only to prove the fingerprint-unlocked cipher works; the
     * output is discarded.
     */
    private val fingerPrintKeyName = "WEWA_FINGER_PRINT"

    override fun isBackAllowedByDefault(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = OobAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so the binding, and through it the view tree, is not kept once the view
        // is destroyed.
        _binding = null
    }

    override fun onPause() {
        super.onPause()

        // Cancel the fingerprint dialog when the screen is paused
        fingerprintAuth?.dismiss()
    }

    override fun onResume() {
        // The screen view event is logged before super.onResume() on every resume, so returning to
        // the screen logs it again.
        AnalyticsTracker.logScreenEvent(
            getActivity(),
            "general_auth",
            "cdp_omc_general",
            "omc_general_auth_view",
        )
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        host.setToolbarTitle(this, getString(R.string.menu_oob_setting))

        binding.passwordView.setOnClickListener { onPasswordFieldClick(it) }
        binding.forgetButton.setOnClickListener { onForgetPasswordClick(it) }
        binding.confirmButton.setOnClickListener { onLoginClick(it) }
        binding.fingerButton.setOnClickListener { onBiometricClick(it) }

        // The fingerprint button takes one of three states: gone when fingerprint is unavailable,
        // visible but disabled and grayed when PREF_0010 is false, or enabled with the biometric
        // state refreshed. With no activity, the layout default stays.
        getActivity()?.let { context ->
            if (isFingerprintAvailable(context)) {
                binding.fingerButton.visibility = View.VISIBLE
                if (SharedPrefsHelper.getBoolean(
                        context,
                        "PREF_0010"
                    )) {
                    binding.fingerButton.isEnabled = true
                    FingerprintAuthManager.refreshBiometricState()
                } else {
                    binding.fingerButton.isEnabled = false
                    binding.fingerButton.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_thirdColor_lightGray
                        )
                    )
                }
            } else {
                binding.fingerButton.visibility = View.GONE
            }
        }

        // Tags used by updatePasswordDots to find each dot
        binding.password1Image.tag = "1"
        binding.password2Image.tag = "2"
        binding.password3Image.tag = "3"
        binding.password4Image.tag = "4"
        binding.password5Image.tag = "5"
        binding.password6Image.tag = "6"
        binding.password7Image.tag = "7"
        binding.password8Image.tag = "8"

        binding.let {
            // onTextChanged receives the updated text, so typing a fifth digit fills dots 1 to 5,
            // empties 6 to 8 and leaves confirm disabled until the eighth.
            it.passwordEdit.addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    updatePasswordDots(s.length)
                    updateLoginButtonState()
                }

                override fun afterTextChanged(s: Editable) {
                }
            })
            // Returning false lets the keyboard still run its default handling of the action after
            // onPasswordEditorAction has run.
            it.passwordEdit.setOnEditorActionListener { view, actionId, keyEvent ->
                onPasswordEditorAction(view, actionId, keyEvent)
                return@setOnEditorActionListener false
            }
        }
        binding.header1Text.text = getGreeting(getActivity())
        // Called once here so confirm starts disabled while the field is empty.
        updateLoginButtonState()

        // With fingerprint login enabled, the dialog opens at once. Otherwise the keyboard opens
        // for password entry. If getParentFragmentManager() yields null, no dialog is shown and
        // fingerprintAuth stays null.
        if ((isFingerprintAvailable(getActivity())) && SharedPrefsHelper.getBoolean(
                getActivity(),
                "PREF_0010"
        )) {
            if (getActivity() != null) {
                getActivity()?.let { context ->
                    fingerprintAuth = getParentFragmentManager()?.let { keyPair ->
                        AnalyticsTracker.logCdpEvent(context, "general_auth", "cdp_omc_general", "omc_general_auth_bio_auth_click")
                        // The automatic dialog is logged under the same event name as a press of
                        // the fingerprint button.
                        FingerprintAuthManager.showFingerprintDialog(
                            context,
                            keyPair,
                            FingerprintDialogFragment.FingerprintPurpose.LOGIN_WITH_FINGERPRINT,
                            this,
                            dialogTag
                        )
                    }
                }
            }
        } else {
            // The keyboard opens only on the password path; the fingerprint path leaves it closed
            // behind the dialog.
            showKeyboard(getActivity(), binding.passwordEdit)
        }
    }

    /**
     * Only fingerprint success is acted on; withFingerprint false does nothing. A null
     * cryptoObject throws a RuntimeException back into the dialog's caller.
     */
    override fun onAuthenticated(
        withFingerprint: Boolean,
        cryptoObject: FingerprintManager.CryptoObject?
    ) {
        if (withFingerprint) {
            if (cryptoObject == null) {
                throw RuntimeException("cryptoObject not valid")
            }
            val cipher = cryptoObject.cipher
            authenticateWithDecryptedData(cipher)
        }
    }

    fun updateLoginButtonState() {
        // Confirm is enabled only at exactly eight characters, so seven stays disabled.
        binding.let { it.confirmButton.isEnabled = it.passwordEdit.text.length == 8 }
    }

    /**
     * Dots are found by the "1" to "8" tags set in onViewCreated. For length 3, dots 1 to 3 get
     * the entered image and 4 to 8 the plain one; for 0 the first range is empty and all eight are
     * reset.
     */
    fun updatePasswordDots(passwordLength: Int) {
        for (i in 1..passwordLength) {
            (binding.passwordView.findViewWithTag(i.toString()) as ImageView)
                .setImageResource(R.drawable.password_entered)
        }
        ((passwordLength + 1)..8).forEach { i ->
            (binding.passwordView.findViewWithTag(i.toString()) as ImageView)
                .setImageResource(R.drawable.password)
        }
    }

    /**
     * Hides the keyboard, disables confirm and shows loading before choosing the password source.
     * The biometric path decrypts the value stored under PREF_0011 with the "KEYSTORE_ALIAS_P"
     * key. Any failure there hides loading, disables and grays the fingerprint button, and returns
     * without a request; confirm stays disabled until the text changes.
     */
    fun performLogin(isBiometric: Boolean) {
        getActivity()?.let { context ->
            context.hideKeyboard(binding.passwordEdit)
            binding.confirmButton.isEnabled = false
            host.showLoading()
            if (isBiometric) {
                try {
                    val password = KeyStoreHelper.decrypt("KEYSTORE_ALIAS_P", SharedPrefsHelper.getString(context, "PREF_0011"))
                    GlobalResources.getInstance().setPassword(password)
                } catch (e: Exception) {
                    host.hideLoading()
                    binding.fingerButton.isEnabled = false
                    binding.fingerButton.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_thirdColor_lightGray
                        )
                    )
                    return
                }
            } else {
                GlobalResources.getInstance().setPassword(binding.passwordEdit.text.toString())
            }
            // The observer is bound to viewLifecycleOwner, so it stops once the view is destroyed;
            // a null result means no response and shows the network failure message.
            viewModel.fetchCardDetails().observe(
                this@OobFingerprintAuthFragment.viewLifecycleOwner
            ) { result: Any? ->
                val data = result as LoginResponse?

                host.hideLoading()
                data?.let { response ->
                    val respCode = response.getStatusCode()
                    // Status "404" sets PREF_0008 to true and passes the code to the host as a
                    // message.
                    if ( "404" == respCode ) {
                        SharedPrefsHelper.putBoolean(context, "PREF_0008", true)
                        sharedData.onMessage(respCode)
                    } else {
                        // When NetworkManager accepts the response, its token becomes the session
                        // id and the host is told via onCancel.
                        if (NetworkManager.getInstance(context).handleResponse(response, false)) {
                            GlobalResources.getInstance().setSessionId( response.getsToken())
                            sharedData.onCancel()
                        } else {
                            if ("3" == respCode) {//Password not matched
                                binding.header1Text.text = getResources().getString(R.string.oob_auth_wrong_password)
                                binding.header2Text.text = getResources().getString(R.string.oob_auth_fingerprint_fail_message)
                                // Clearing the field fires the TextWatcher, which resets all eight
                                // dots; the next call then disables confirm.
                                binding.passwordEdit.text.clear()
                                updateLoginButtonState()
                            } else {
                                // Any other code is forwarded to the host; the !! throws if the
                                // response has no status code.
                                sharedData.onMessage(respCode!!)
                            }
                        }
                    }
                    // Both the response and null branches reset the password to empty, so it stays
                    // in GlobalResources only until the request's result arrives.
                    GlobalResources.getInstance().setPassword("")
                } ?: run {
                    NetworkManager.getInstance(context).showNetworkFailure()
                    GlobalResources.getInstance().setPassword("")
                }
            }
        }
    }

    /**
     * Padding or block-size failures only dismiss the dialog; other exceptions from doFinal
     * propagate. On success, PREF_0010 is set to true so later visits open the dialog at once and
     * enable the button, and the biometric login runs.
     */
    private fun authenticateWithDecryptedData(cipher: Cipher) {
        var isSuccess = false
        try {
            cipher.doFinal(fingerPrintKeyName.toByteArray())
            isSuccess = true
        } catch (e: BadPaddingException) {
            fingerprintAuth?.dismiss()
        } catch (e: IllegalBlockSizeException) {
            fingerprintAuth?.dismiss()
        }

        if (isSuccess) {
            if (getActivity() != null) {
                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0010", true)
            } else {
                SharedPrefsHelper.putBoolean(getActivity(), "PREF_0010", true)
            }
            performLogin(true)
        }
    }

    private fun onPasswordFieldClick(v: View) {
        showKeyboard(v.context, binding.passwordEdit)
    }

    private fun onForgetPasswordClick(v: View) {
        AnalyticsTracker.logCdpEvent(getActivity(), "general_auth", "cdp_omc_general", "omc_general_auth_forget_pwd_click")
        // Forgot-password logs an analytics event and then hands control to the host via
        // onComplete.
        sharedData.onComplete()
    }

    private fun onLoginClick(v: View) {
        AnalyticsTracker.logCdpEvent(getActivity(), "general_auth", "cdp_omc_general", "omc_general_auth_click")
        performLogin(false)
    }

    private fun onBiometricClick(v: View) {
        // Each click replaces fingerprintAuth with the newly shown dialog, so the cancel in
        // onPause() targets the latest one.
        fingerprintAuth = getParentFragmentManager()?.let { keyPair ->
            AnalyticsTracker.logCdpEvent(getActivity(), "general_auth", "cdp_omc_general", "omc_general_auth_bio_auth_click")
            FingerprintAuthManager.showFingerprintDialog(
                v.context,
                keyPair,
                FingerprintDialogFragment.FingerprintPurpose.LOGIN_WITH_FINGERPRINT,
                this,
                dialogTag
            )
        }
    }

    private fun onPasswordEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // IME_MASK_ACTION strips flag bits so only the action id is compared, and login fires only
        // when Done is pressed with exactly eight characters.
        if ((actionId and EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE
            && binding.passwordEdit.text.length == 8) {
            performLogin(false)
        }
        return false
    }
}
