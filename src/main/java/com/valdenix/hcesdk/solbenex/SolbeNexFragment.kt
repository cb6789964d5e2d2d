/*
 * Drives one six-digit entry screen whose behaviour is set by the page type in the fragment's
 * arguments. Typing fills six dot images and enables confirm. Submit then either checks the PIN
 * against the stored first entry, all in the fragment, or, on the card pages, calls the hosting
 * PaymentNewCardActivity's completeProvisioning in a coroutine and sends the outcome to its
 * verification page. Views are reached through a binding that lives from onCreateView to
 * onDestroyView, while the coroutine scope lives until onDestroy.
 */
package com.valdenix.hcesdk.solbenex

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.models.GlobalResources
import com.caltania.projectPCL.payment.new_card.PaymentNewCardActivity
import com.caltania.projectPCL.payment.new_card.PaymentNewCardView
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.binding.SolbeNexBinding
import com.valdenix.hcesdk.network.NetworkManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The six-digit steps of PaymentNewCardActivity. NewCardVirtual / NewCardPhysical: the SMS OTP
 * that completes the provisioning of the card (resend asks for a new OTP on the same refNo), then
 * the result page. PaymentPin: the payment PIN, typed twice, kept for the session
 * (GlobalResources.paymentPin) before the flow completes.
 */
class SolbeNexFragment : BaseFragment<PaymentNewCardView>() {

    enum class PageType { PaymentPin, NewCardVirtual, NewCardPhysical }

    companion object {
        /**
         * Values go in the arguments Bundle because Android recreates fragments through the
         * no-argument constructor and restores only their arguments.
         */
        fun newInstance(pageType: PageType, refNo: String, cardNo: String = "", cardName: String = "") =
            SolbeNexFragment().apply {
                arguments = Bundle().apply {
                    putString("pageType", pageType.name)
                    putString("refNo", refNo)
                    putString("cardNo", cardNo)
                    putString("cardName", cardName)
                }
            }
    }

    private var binding: SolbeNexBinding? = null
    /**
     * MainScope runs the launched work on the main thread, so the code after the suspend call can
     * touch views and the activity directly.
     */
    private val scope = MainScope()
    private lateinit var pageType: PageType
    private var refNo = ""
    private var cardNo = ""
    private var cardName = ""
    private var firstPin: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to the PIN page; a name that is not a PageType constant
        // makes valueOf throw.
        pageType = PageType.valueOf(arguments?.getString("pageType") ?: PageType.PaymentPin.name)
        refNo = arguments?.getString("refNo") ?: ""
        cardNo = arguments?.getString("cardNo") ?: ""
        cardName = arguments?.getString("cardName") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SolbeNexBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        // Dot i is filled when i is less than the typed length: with three digits typed, dots 0 to
        // 2 show password_entered.
        val dots = listOf<ImageView>(b.paymentNewCardOtpPassword1, b.paymentNewCardOtpPassword2, b.paymentNewCardOtpPassword3,
            b.paymentNewCardOtpPassword4, b.paymentNewCardOtpPassword5, b.paymentNewCardOtpPassword6)
        b.paymentNewCardOtpTitle.text = getString(
            if (pageType == PageType.PaymentPin) R.string.payment_new_card_done_set_pin_title else R.string.sms_verification_actionbar_title)
        b.paymentNewCardOtpResendButton.visibility = if (pageType == PageType.PaymentPin) View.GONE else View.VISIBLE
        b.paymentNewCardOtpErrorTitle.visibility = View.INVISIBLE
        b.paymentNewCardOtpConfirmButton.isEnabled = false
        b.paymentNewCardOtpPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                dots.forEachIndexed { i, dot -> dot.setImageResource(if (i < length) R.drawable.password_entered else R.drawable.password) }
                // Enabled only at exactly six characters, so a seventh character would disable it
                // again.
                b.paymentNewCardOtpConfirmButton.isEnabled = length == 6
            }
        })
        b.paymentNewCardOtpPasswordClick.setOnClickListener { showKeyboard() }
        // Resend sends an empty code with resend set; only the OTP pages show this button.
        b.paymentNewCardOtpResendButton.setOnClickListener { submit("", true) }
        b.paymentNewCardOtpConfirmButton.setOnClickListener {
            submit(b.paymentNewCardOtpPassword.text.toString(), false)
        }
        showKeyboard()
    }

    private fun showKeyboard() {
        val input = binding?.paymentNewCardOtpPassword ?: return
        input.requestFocus()
        (input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun clearInput(error: String?) {
        binding?.apply {
            // Clearing the text fires the watcher, which empties every dot and disables confirm; a
            // null or empty error is hidden with INVISIBLE, so it keeps its space in the layout.
            paymentNewCardOtpPassword.setText("")
            paymentNewCardOtpErrorTitle.text = error ?: ""
            paymentNewCardOtpErrorTitle.visibility = if (error.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun submit(code: String, resend: Boolean) {
        val activity = activity as? PaymentNewCardActivity ?: return
        if (pageType == PageType.PaymentPin) {
            // The PIN is typed twice; a mismatch starts over.
            val first = firstPin
            // Example: 123456 then 123456 stores the PIN and completes the flow; 123456 then
            // 654321 resets firstPin, restores the first title and shows the error, so the next
            // entry counts as a first entry again.
            if (first == null) {
                firstPin = code
                clearInput(null)
                binding?.paymentNewCardOtpTitle?.text = getString(R.string.payment_new_card_done_set_pin_sub_title)
            } else if (first != code) {
                firstPin = null
                binding?.paymentNewCardOtpTitle?.text = getString(R.string.payment_new_card_done_set_pin_title)
                clearInput(getString(R.string.payment_new_card_done_set_pin_error))
            } else {
                GlobalResources.getInstance().paymentPin = code
                activity.onNewCardCompleted()
            }
            return
        }
        // Loading is hidden as soon as the provisioning call returns, before the response is
        // examined.
        activity.showLoading()
        scope.launch {
            val response = activity.completeProvisioning(refNo, code, pageType == PageType.NewCardVirtual, resend, cardNo, "")
            activity.hideLoading()
            // With no response, the field is cleared with a generic error and the page stays, for
            // confirm and resend alike.
            if (response == null) {
                clearInput(getString(R.string.common_sorry))
            } else if (NetworkManager.getInstance(activity).handleResponse(response, true)) {
                if (resend) {
                    // The next confirm uses the new refNo; the old one is kept when the response
                    // carries none.
                    refNo = response.refNo ?: refNo
                    clearInput(null)
                } else {
                    activity.showVerificationPage(true, activity.isResetMode(), response.refNo ?: refNo, cardName)
                }
            } else if (!resend) {
                activity.showVerificationPage(false, activity.isResetMode(), response.refNo ?: refNo, cardName)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the binding is null, later coroutine steps skip their binding?. updates.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops a pending provisioning coroutine, so its result is not
        // applied after the fragment is destroyed.
        scope.cancel()
    }
}
