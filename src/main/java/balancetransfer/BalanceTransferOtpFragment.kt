/*
 * Collects the six-digit SMS code that confirms a card balance transfer, sends it to the server
 * with the reference number and the first form's recipient card, and routes the result back
 * through extraData.showBtForms. newInstance packs refNo and the form list into the arguments,
 * which onCreate reads before onCreateView inflates the binding and onViewCreated wires the
 * buttons and input. The field verification holds the last server reply, and updateButtonStates
 * uses it to decide which buttons may be used. Both buttons are disabled before each request and
 * turned back on by the failure paths or by updateButtonStates.
 */
package balancetransfer

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.base.BaseFragment
import com.android.volley.Request
import com.android.volley.Response
import app.network.EncryptedJsonRequest
import app.network.NetworkManager
import app.ui.binding.SmsVerificationBinding
import app.util.ViewUtils
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.caltania.projectPCL.creditcard.accountsummary.models.BalanceTransfer
import com.caltania.projectPCL.creditcard.accountsummary.models.BalanceTransferRequest
import com.caltania.projectPCL.creditcard.accountsummary.models.CardBTForm
import com.caltania.projectPCL.sms.models.OtpVerification

@Suppress("LocalVariableName", "PrivatePropertyName")
class BalanceTransferOtpFragment : BaseFragment<AccountSummaryView>() {



    /**
     * Non-null only between onCreateView and onDestroyView, so network callbacks that can arrive
     * later check it for null before touching views.
     */
    private var binding: SmsVerificationBinding? = null
    /**
     * Stays null until the first confirm or resend reply. While null, OK depends only on the digit
     * count; after a reply, retryAllowed gates OK and regenAllowed gates resend.
     */
    private var verification: OtpVerification? = null
    
    /**
     * Sent with both the confirm and the resend request so the server can match them to the same
     * transfer. It stays empty if the argument is missing.
     */
    private var refNo: String = ""

    /**
     * Must hold at least one entry, because the analytics code, onResume and submitVerification
     * all read index 0 without a size check.
     */
    private var cardBTForms : ArrayList<CardBTForm> = arrayListOf()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dot row only mirrors the input; tapping it raises the keyboard for the edit text
        // that actually holds the code.
        binding!!.layoutSmsPassword.setOnClickListener { anView -> ViewUtils.showKeyboard(anView.context, binding!!.editTextSmsPassword) }

        binding!!.buttonSmsOk.setOnClickListener { view ->

            // otp ok button clicked
            AnalyticsTracker.logEventWithParams(context, "card_balance_transfer_otp", "omc_card_balance_transfer_click", object : HashMap<String?, String?>() {
                init {
                    put("click_text", binding!!.buttonSmsOk.text.toString())
                }
            })

            // Product is added only when a current card exists; amount and tenor always come from
            // the first form.
            val serviceMap = HashMap<String,String>()
            if( AccountSummary.getInstance(context).currentCard != null ) {
                val product = AnalyticsTracker.getCardCode(AccountSummary.getInstance(context).currentCard)
                serviceMap["product"] = product
            }
            serviceMap["loan_amount"] = cardBTForms[0].btAmount.toString()
            serviceMap["tenor"] = cardBTForms[0].selectedInstalment.tenor.toString()
            serviceMap["service"] = "card_balance_transfer"
            AnalyticsTracker.logCdpEventWithParams(activity, "card_balance_transfer_otp", "cdp_omc_card_bt", "omc_card_bt_otp_click", serviceMap)

            // Both buttons are disabled first so repeated taps cannot queue duplicate requests
            // while one is in flight.
            setButtonsEnabled(false)
            submitVerification()

        }
        binding!!.buttonSmsResend.setOnClickListener { view ->

            // resend otp button clicked
            AnalyticsTracker.logEventWithParams(context, "card_balance_transfer_otp", "omc_card_balance_transfer_click", object : HashMap<String?, String?>() {
                init {
                    put("click_text", binding!!.buttonSmsResend.text.toString())
                }
            })

            setButtonsEnabled(false)

            resendOtp()

        }

        setupViews()

        // Posted to the view's message queue so the keyboard is requested after the view is
        // attached, not during creation.
        binding!!.editTextSmsPassword.post { ViewUtils.showKeyboard(context, binding!!.editTextSmsPassword) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // If arguments are absent, refNo stays empty and the list stays empty. If the bundle
        // exists but lacks the list, the !! throws.
        val extras = arguments
        if (extras != null) {
            refNo = extras.getString("refNo") ?: ""
            cardBTForms = extras.getParcelableArrayList("cardBTFormList")!!
        }
    }

    fun setupViews() {
        // These tags are how updatePasswordDots finds each dot image by its position.
        binding!!.imageViewSmsPassword1.tag = "1"
        binding!!.imageViewSmsPassword2.tag = "2"
        binding!!.imageViewSmsPassword3.tag = "3"
        binding!!.imageViewSmsPassword4.tag = "4"
        binding!!.imageViewSmsPassword5.tag = "5"
        binding!!.imageViewSmsPassword6.tag = "6"
        binding!!.tvHeader.setText(R.string.zenvefen_otp_instruction)


        binding!!.editTextSmsPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Every edit redraws the dots and rechecks the six-digit rule that enables OK.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updatePasswordDots(s.length)
                updateButtonStates()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding!!.editTextSmsPassword.setOnEditorActionListener { v, actionId, event ->
            // submit on the "done" action once all six digits are entered
            if (actionId and 0xFF == 6 && binding!!.editTextSmsPassword.text.length == 6 && binding!!.buttonSmsOk.isEnabled) {
                setButtonsEnabled(false)
                submitVerification()
            }
            false
        }

        updateButtonStates()
    }
    


    /**
     * Network callbacks can call this after the view is gone, so it returns quietly when binding
     * is null.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        if (binding == null) return
        binding!!.buttonSmsOk.isEnabled = (enabled)
        binding!!.buttonSmsResend.isEnabled = (enabled)
    }

    /**
     * With count 4, dots 1–4 show as entered and 5–6 as empty. With count 0, the range 1..0 is
     * empty and every dot is cleared. With count 6, the range 7..6 is empty.
     */
    private fun updatePasswordDots(count: Int) {
        for (index in 1..count) {
            val anView = binding!!.layoutSmsPassword.findViewWithTag<View>(index.toString()) as ImageView?
            anView?.setImageResource(R.drawable.password_entered)
        }
        for (index in count + 1..6) {
            val anView = binding!!.layoutSmsPassword.findViewWithTag<View>(index.toString()) as ImageView?
            anView?.setImageResource(R.drawable.password)
        }
    }

    /**
     * setCancelable(false) means the dialog can only be left through a button. Confirm only calls
     * extraData.setMenuEnabled(false), and Cancel just dismisses.
     */
    override fun onCloseClicked() {
        activity?.let { activity ->
            AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setMessage(getString(R.string.card_bt_quitApply))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.card_bt_confirm)) { dialog, which ->
                    extraData.setMenuEnabled(false)
                }
                .setNegativeButton(getString(R.string.common_cancel), null)
                .show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = SmsVerificationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }
    
    override fun getShowHeader(): Boolean {
        return false
    }

    override fun getShowFooter(): Boolean {
        return true
    }


    
    /**
     * Sends one BalanceTransfer with seqNo "1", built from the first form. Dashes are stripped
     * from the card number, so "1234-5678-9012-3456" becomes "1234567890123456".
     */
    fun submitVerification() {

        
        // With no context (fragment detached), nothing is sent and the buttons stay disabled.
        context?.let { context ->
            val cardBTForm = cardBTForms[0]
            val request = BalanceTransferRequest()
            request.refNo = refNo
            request.utmUrl = AnalyticsTracker.getDeeplinkUrl()
            request.actionCode = "CBT"
            request.verifyCode = binding!!.editTextSmsPassword.text.toString()
    
            val items = ArrayList<BalanceTransfer>()
            val item = BalanceTransfer()
            item.seqNo = "1"
            item.recipientCardNo = cardBTForm.recipientCardNo.replace("-", "")
            items.add(item)
            request.balanceTransfers = items

            host.showLoading()
            
            NetworkManager.getInstance(context).addToQueue(EncryptedJsonRequest<OtpVerification>(
                Request.Method.POST,
                request,
                NetworkManager.buildUrl("mobilebanking/confirmBalanceTransfer"),
                OtpVerification::class.java,
                Response.Listener { response ->
                    this.verification = response
                    host.hideProgress()

                    // Only when this check passes is the result code examined; otherwise a generic
                    // network error is shown and both buttons are re-enabled.
                    if (NetworkManager.getInstance(context)
                            .handleResponseObject(response, false)
                    ) {

                        // R0006: wrong verification code
                        if (response.resultCode == "R0006") {

                            // For a wrong code, if the server still allows a retry or a new code,
                            // the label turns red and updateButtonStates re-enables only what the
                            // reply allows. Otherwise the flow returns to the forms with this
                            // result code.
                            if(response.retryAllowed || response.regenAllowed) {
                                if (binding == null) return@Listener
                                binding!!.textViewSmsEnterPassword.text = (resources.getString(R.string.sms_wrongCodeLabel))
                                binding!!.textViewSmsEnterPassword.setTextColor(ContextCompat.getColor(context,R.color.common_thirdColor_red))

                                updateButtonStates()
                            } else {

                                extraData.showBtForms(refNo,response.resultCode,cardBTForms)
                            }
                        } else {

                            // Every other result code, success or failure, is handed to
                            // showBtForms together with refNo and the forms.
                            extraData.showBtForms(refNo,response.resultCode,cardBTForms)

                        }

                    } else {
                        NetworkManager.getInstance(context).showNetworkError()
                        setButtonsEnabled(true)
                    }

                },
                Response.ErrorListener { anError ->
                    host.hideProgress()

                    // On a transport-level failure, both buttons are re-enabled so the user can
                    // try again.
                    NetworkManager.getInstance(context).showNetworkError()
                    setButtonsEnabled(true)
                }
            ))
            
        }
    }

    private fun resendOtp() {
        // Resend reuses the confirm action code and refNo with an empty verifyCode.
        val request = HashMap<String,String>()
        request["actionCode"] = "CBT"
        request["refNo"] = refNo
        request["verifyCode"] = ""
        


        host.showLoading()
        NetworkManager.getInstance(context).addToQueue(EncryptedJsonRequest<OtpVerification>(
            Request.Method.POST,
            request,
            NetworkManager.buildUrl("app/resendOtp"),
            OtpVerification::class.java,
            Response.Listener { response ->
                this.verification = response
                host.hideProgress()
                if (binding == null) return@Listener
                
                // Passes true here, where submitVerification passes false.
                if (NetworkManager.getInstance(context).handleResponseObject(response, true)) {
                    binding!!.tvHeader.text = getString(R.string.sms_resendVerificationCodeMessage)
                    if(response.retryAllowed || response.regenAllowed) {
                        updateButtonStates()
                    } else {
                        // When neither retry nor regeneration is allowed, this passes "R0006" to
                        // showBtForms, the same code as the submit path's exhausted wrong-code
                        // case.
                        extraData.showBtForms(refNo,"R0006",cardBTForms)
                    }
                } else {
                    // Unlike the submit path, a failed check here re-enables the buttons without
                    // calling showNetworkError.
                    setButtonsEnabled(true)
                }
            },
            Response.ErrorListener { anError ->
                host.hideProgress()
                
                NetworkManager.getInstance(context).showNetworkError()
                setButtonsEnabled(true)
            }
        ))
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logEventWithParams(context, "card_balance_transfer_otp", "omc_card_balance_transfer_view", object : HashMap<String?, String?>() {
            init {
                put("step_name", "otp")
                put("step_count", "3")
            }
        })
        // Runs on every resume, so the view event is logged each time the screen returns to the
        // foreground.
        val serviceMap = HashMap<String,String>()
        if( AccountSummary.getInstance(context).currentCard != null ) {
            val product = AnalyticsTracker.getCardCode(AccountSummary.getInstance(context).currentCard)
            serviceMap["product"] = product
        }
        serviceMap["loan_amount"] = cardBTForms[0].btAmount.toString()
        serviceMap["tenor"] = cardBTForms[0].selectedInstalment.tenor.toString()
        AnalyticsTracker.logCdpEventWithParams(activity, "card_balance_transfer_otp", "cdp_omc_card_bt", "omc_card_bt_otp_view", serviceMap)
    }

    override fun onPause() {
        super.onPause()

        // Hides the keyboard when the screen stops being in the foreground.
        ViewUtils.hideKeyboard(binding!!.editTextSmsPassword.context, binding!!.editTextSmsPassword)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun requireBinding() = binding!!

    private fun updateButtonStates() {
        // Before any reply, five digits leave OK disabled and resend enabled. After a reply with
        // retryAllowed false and regenAllowed true, six digits still leave OK disabled while
        // resend is enabled.
        binding!!.buttonSmsOk.isEnabled = (verification == null || verification?.retryAllowed == true) && binding!!.editTextSmsPassword.text.length == 6
        binding!!.buttonSmsResend.isEnabled = (verification == null || verification?.regenAllowed == true)
    }

    override fun isToolbarVisible(): Boolean = false

    override fun isVisibleOnScreen(): Boolean = false

    /**
     * The bundle keys here must match the ones onCreate reads: "refNo" and "cardBTFormList".
     */
    companion object Factory {
        @JvmStatic
        fun newInstance(refNo: String, cardBTFormList: ArrayList<CardBTForm>): BalanceTransferOtpFragment {
            val fragment = BalanceTransferOtpFragment()

            val bundle = Bundle()

            bundle.putString("refNo", refNo)
            bundle.putParcelableArrayList("cardBTFormList",cardBTFormList)

            fragment.arguments = bundle

            return fragment
        }
    }
}
