/*
 * Collects a six-digit SMS code, shows how many digits are typed as six dot images, and posts the
 * code as an encrypted JSON request. onCreate reads the arguments packed by newInstance,
 * onCreateView binds the layout and wires the text watcher, and onViewCreated sets the title and
 * click handlers. Verify and resend both disable the buttons, write "verifyCode" into the shared
 * params map and queue a request. Their listeners store the reply in response, which
 * refreshButtons reads to decide which buttons stay usable, and they report progress and outcomes
 * to host and sharedData.
 */
package com.valdenix.hcesdk.otp

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.ResponseObject
import com.caltania.projectPCL.sms.models.OtpVerification
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.binding.SmsVerificationNewBinding
import androidx.core.content.ContextCompat
import com.valdenix.hcesdk.events2.ScreenView
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager
import com.valdenix.hcesdk.util.ViewUtilsKt as ViewUtils
import com.valdenix.hcesdk.viewmodel.OtpViewModel

class SmsVerificationFragment : BaseFragment<BaseView>() {

    private lateinit var binding: SmsVerificationNewBinding

    private var refNo: String? = null
    private var path: String? = null
    private var title: String? = null
    /**
     * The same map is sent by both verify and resend and is changed in place before each request,
     * so values written for one request are still present for the next.
     */
    private var params: HashMap<String, String?>? = null
    private var responseClass: Class<*>? = null
    private var header: String? = null
    /**
     * Last reply from either request. It is null until a reply arrives, and refreshButtons then
     * allows both actions and gates only on length.
     */
    private var response: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("","SMSVerificationNewFragment")
        val args = arguments
        refNo = args?.getString("refNo")
        // The cast is to a non-null map, so a params argument must be present; newInstance always
        // supplies one.
        params = args?.getSerializable("params") as HashMap<String, String?>
        responseClass = args?.getSerializable("responseClass") as Class<*>?
        path = args?.getString("path")
        title = args?.getString("title")
        header = args?.getString("header")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SmsVerificationNewBinding.inflate(layoutInflater, container, false)
        binding.setFragment(this)
        binding.lifecycleOwner = this
        binding.setViewModel(ViewModelProvider(this).get(OtpViewModel::class.java))
        setupViews()
        return binding.root
    }

    fun setupViews(){
        if (header != null) {
            binding.tvHeader.setText(header)
        } else {
            binding.tvHeader.setText(getString(R.string.sms_instructionLabel))
        }

        // Tags "1" to "6" let updatePasswordDots find each dot by its position through
        // findViewWithTag.
        binding.ivSmsPassword1?.setTag("1")
        binding.ivSmsPassword2?.setTag("2")
        binding.ivSmsPassword3?.setTag("3")
        binding.ivSmsPassword4?.setTag("4")
        binding.ivSmsPassword5?.setTag("5")
        binding.ivSmsPassword6?.setTag("6")

        binding.etSmsPassword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // For example, typing the third digit gives length 3, which fills dots 1–3, clears
                // 4–6 and enables OK only once the length reaches 6.
                updatePasswordDots(charSequence.length)
                refreshButtons()
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // Done triggers verification only with exactly six characters and an enabled OK button,
        // the same gate the button uses. Returning false leaves the action unconsumed.
        binding.etSmsPassword?.setOnEditorActionListener { view, actionId, event ->
            when (actionId and EditorInfo.IME_MASK_ACTION) {
                EditorInfo.IME_ACTION_DONE -> {
                    val text = binding.etSmsPassword?.text
                    if (text != null && text.length == 6 && binding.btnSmsOk.isEnabled) {
                        onVerifyClick(view)
                    }
                }
            }
            false
        }
        refreshButtons()
    }

    // Marks the first currentLength dots as entered and clears the remaining ones
    fun updatePasswordDots(currentLength: Int) {
        // With length 0 the range 1..0 is empty, so the second loop clears all six. Its upper
        // bound 7 is exclusive, so it covers tags up to "6". Tags above 6 are never set, so ?.
        // skips them.
        for (i in 1..currentLength) {
            binding.root.findViewWithTag<ImageView>(i.toString())?.setImageResource(R.drawable.password_entered_transparent)
        }
        for (i in currentLength + 1 until 7) {
            binding.root.findViewWithTag<ImageView>(i.toString())?.setImageResource(R.drawable.password_transparent)
        }
    }

    override fun onPause() {
        super.onPause()
        ViewUtils.hideKeyboard(context, binding.root)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local copy allows a smart cast, because the mutable property itself cannot be
        // smart-cast.
        val title = title
        if (title != null) {
            host.onFragmentResult(this, title)
        } else {
            host.onFragmentResult(this, getString(R.string.sms_verification_actionbar_title))
        }
        // post defers showing the keyboard until the queued work runs, after the view has been
        // attached.
        binding.etSmsPassword?.post { ViewUtils.showKeyboard(context, binding.etSmsPassword) }
        binding.layoutSmsPassword.setOnClickListener { v: View -> this.onHintClick(v) }
        binding.btnSmsOk.setOnClickListener { v: View -> this.onVerifyClick(v) }
        binding.btnSmsResend.setOnClickListener { v: View -> this.onResendClick(v) }
    }

    private fun onHintClick(v: View) {
        ViewUtils.showKeyboard(v.context, binding.etSmsPassword)
    }

    /**
     * Disabling both buttons before the request blocks a second submission while one is in flight.
     * The listeners re-enable them.
     */
    private fun onVerifyClick(@Suppress("UNUSED_PARAMETER") v: View) {
        sharedData?.onLoadStarted()
        ViewUtils.hideKeyboard(binding.etSmsPassword.context, binding.etSmsPassword)
        setButtonsEnabled(false)
        verifyOtp()
    }

    private fun onResendClick(@Suppress("UNUSED_PARAMETER") view: View) {
        sharedData?.onRetry()
        setButtonsEnabled(false)
        resendOtp()
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        binding.btnSmsOk.setEnabled(enabled)
        binding.btnSmsResend.setEnabled(enabled)
    }

    private fun verifyOtp() {
        if (params == null) return
        // The typed code is stored under "verifyCode" in the shared map, so a later resend carries
        // the last-typed code too.
        params?.apply{this["verifyCode"] = binding.etSmsPassword?.text.toString()}
        Log.e("","params = ${params?.keys}")
        host.dismiss()
        // The reply is cast to OtpVerification and then to ResponseObject, so responseClass must
        // produce a type that is both. Otherwise the cast throws inside the listener.
        val responseListener = Response.Listener { res: Any ->
            response = res
            val verification = res as OtpVerification
            if (response != null) {
                host.onReset()
                if (NetworkManager.getInstance(context)
                        .handleResponse(res as ResponseObject, false)
                ) {
                    sharedData?.onResponse(response)
                } else {
                    // If neither a retry nor a new code is allowed, the flow ends: sharedData gets
                    // the reply's refNo and the failure screen is tracked. In that case the
                    // buttons stay disabled.
                    if (!verification.retryAllowed && !verification.regenAllowed) {
                        sharedData!!.onError(verification.refNo)
                        host.trackScreenView(ScreenView.VIEW_OTP_FAILED)
                        return@Listener
                    }
                    // If attempts remain, a red wrong-code message is shown. refreshButtons then
                    // re-enables only what the reply's flags allow.
                    binding.tvSmsEnterPassword?.setText(R.string.sms_wrongCodeLabel)
                    binding.tvSmsEnterPassword?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.common_thirdColor_red
                        )
                    )
                    refreshButtons()
                }
            }
        }

        // A transport failure re-enables both buttons whatever flags the last reply carried.
        val errorListener = Response.ErrorListener { error: VolleyError ->
            host.onReset()
            NetworkManager.getInstance(context).showNetworkFailure()
            setButtonsEnabled(true)
        }

        // The request goes to the path passed in by the caller, while resend uses a fixed
        // endpoint.
        val request = EncryptedJsonRequest(
            Request.Method.POST,
            params,
            NetworkManager.buildUrl(path),
            responseClass as Class<Any>?,
            responseListener,
            errorListener
        )
        NetworkManager.getInstance(context).addToRequestQueue(request)
    }

    /**
     * Mirrors verifyOtp but calls handleResponse with true and does not forward a successful reply
     * to sharedData.
     */
    private fun resendOtp() {
        if (params == null) return
        params?.apply{this["verifyCode"] = binding.etSmsPassword.text.toString()}
        Log.e("","params = ${params?.keys}")
        host.dismiss()
        val responseListener = Response.Listener { res: Any ->
            response = res
            val verification = res as OtpVerification
            if (response != null) {
                host.onReset()
                if (NetworkManager.getInstance(context)
                        .handleResponse(res as ResponseObject, true)
                ) {
                    // On success the header switches to the resent-code message. The typed code
                    // and the dots are left as they are.
                    binding.tvHeader?.setText(getString(R.string.sms_resendVerificationCodeMessage))
                    if (!verification.retryAllowed && !verification.regenAllowed) {
                        sharedData?.onError(verification.refNo)
                        host.trackScreenView(ScreenView.VIEW_OTP_FAILED)
                        // Returning here skips refreshButtons, so both buttons stay disabled once
                        // the reply says no retry or new code is allowed.
                        return@Listener
                    }
                }
                refreshButtons()
            }
        }

        val errorListener = Response.ErrorListener { error: VolleyError ->
            NetworkManager.getInstance(context).showNetworkFailure()
            host.onReset()
            setButtonsEnabled(true)
        }

        val request = EncryptedJsonRequest(
            Request.Method.POST,
            params,
            NetworkManager.buildUrl("app/resendOtp"),
            responseClass as Class<Any>?,
            responseListener,
            errorListener
        )
        NetworkManager.getInstance(context).addToRequestQueue(request)
    }

    // Refresh the buttons' enabled state
    private fun refreshButtons() {
        val res = response as? OtpVerification
        // Example: with retryAllowed true, regenAllowed false and six characters typed, OK is
        // enabled and Resend is disabled. Before any reply, OK depends only on reaching six
        // characters.
        val enableOk = (res == null || res.retryAllowed) && binding.etSmsPassword.text.length == 6
        val enableResend = res == null || res.regenAllowed
        binding.btnSmsOk.isEnabled = enableOk
        binding.btnSmsResend.isEnabled = enableResend
    }

    override fun isBackAllowed(): Boolean {
        return true
    }

    override fun isBackAllowedByDefault(): Boolean = true

    override fun reloadData(): Boolean = false

    /**
     * Closing ends the load state that onVerifyClick began through sharedData.
     */
    override fun onCloseClick() {
        sharedData?.onLoadFinished()
    }

    companion object {
        /**
         * Packs the arguments that onCreate reads back by the same keys. params and responseClass
         * travel as Serializable values.
         */
        fun newInstance(path: String, params: HashMap<String, String?>, responseClass: Class<*>?, title: String?, header: String?): SmsVerificationFragment {
            val args = Bundle()
            args.putString("path", path)
            args.putSerializable("params", params)
            args.putSerializable("responseClass", responseClass)
            args.putString("title", title)
            args.putString("header", header)
            val fragment = SmsVerificationFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
