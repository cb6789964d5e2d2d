/*
 * Runs the six-digit SMS code step of a card balance transfer and sends the code, together with
 * the first transfer form's recipient card, for confirmation or asks for a new code. The arguments
 * supply a reference number and a form list, which must hold at least one form. Typed text draws
 * six dot images and re-checks the buttons. Each server reply is stored in lastVerification, whose
 * retryAllowed and regenAllowed flags gate the confirm and resend buttons. Final outcomes go to
 * sharedData.showSelection, and network callbacks check binding before touching views.
 */
package com.valdenix.hcesdk.creditlimit

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.android.volley.Request
import com.android.volley.VolleyError
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.caltania.projectPCL.creditcard.accountsummary.models.BalanceTransfer
import com.caltania.projectPCL.creditcard.accountsummary.models.BalanceTransferRequest
import com.caltania.projectPCL.creditcard.accountsummary.models.CardBTForm
import com.caltania.projectPCL.sms.models.OtpVerification
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.binding.SmsVerificationBinding
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager
import androidx.core.content.ContextCompat
import com.valdenix.hcesdk.util.hideKeyboard
import com.valdenix.hcesdk.util.showKeyboard

class CardBtOtpFragment : BaseFragment<MobileBankingView>() {

    companion object {

        @JvmStatic
        fun newInstance(refNo: String, cardBTFormList: ArrayList<CardBTForm>): CardBtOtpFragment {
            // The bundle keys "refNo" and "cardBTFormList" must match the keys onCreate reads
            // back.
            val fragment = CardBtOtpFragment()
            val bundle = Bundle()
            bundle.putString("refNo", refNo)
            bundle.putParcelableArrayList("cardBTFormList", cardBTFormList)
            fragment.arguments = bundle
            return fragment
        }

    }

    private var refNo: String = ""
    private var cardBtForms: ArrayList<CardBTForm> = arrayListOf()
    /**
     * Null until the first confirm or resend reply, and null counts as both actions allowed in
     * updateButtonStates.
     */
    private var lastVerification: OtpVerification? = null
    private var binding: SmsVerificationBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so code that can run from a
     * network callback checks binding first.
     */
    private val requireBinding get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.let {
            // A missing reference number becomes an empty string rather than null.
            refNo = it.getString("refNo").orEmpty()
            cardBtForms = it.getParcelableArrayList<CardBTForm>("cardBTFormList") as ArrayList<CardBTForm>
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so the fragment returns the root itself and the container
        // attaches it.
        binding = SmsVerificationBinding.inflate(inflater, container, false)
        return requireBinding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so late callbacks see null here and skip their view updates.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 1) layout click → 키보드 포커스
        requireBinding.layoutSmsPassword.setOnClickListener { v ->
            showKeyboard(v.context, requireBinding.etSmsPassword)
        }

        // 2) 버튼 리스너
        requireBinding.btnSmsOk.setOnClickListener { v ->
            AnalyticsTracker.logEventWithParams(context,"card_balance_transfer_otp", "omc_card_balance_transfer_click", ConfirmClickMap(this))
            // Every confirm tap builds these values from the first form only.
            val parameters = HashMap<String, String?>()
            if (AccountSummary.getInstance(context).currentCard != null) {
                parameters["product"] = AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(context).currentCard)
            }
            parameters["loan_amount"] = cardBtForms[0].btAmount.toString()
            parameters["tenor"] = cardBtForms[0].selectedInstalment.tenor.toString()
            parameters["service"] = "card_balance_transfer"
            AnalyticsTracker.logScreenEventWithParams(
                activity, "card_balance_transfer_otp", "cdp_omc_card_bt", "omc_card_bt_otp_click", parameters)

            // The keyboard is closed before the request starts and the loading indicator shows.
            requireBinding.etSmsPassword.context.hideKeyboard(requireBinding.etSmsPassword)
            onConfirmClicked(v)
        }
        requireBinding.btnSmsResend.setOnClickListener { v ->
            AnalyticsTracker.logEventWithParams(context,"card_balance_transfer_otp", "omc_card_balance_transfer_click", ResendClickMap(this))
            onResendClicked(v)
        }


        // 3) 키 리스너 셋업
        setupOtpInput()
        // 4) 포커스
        requireBinding.etSmsPassword.post { focusPinField() }

    }

    /**
     * This runs on every resume, separately from the focus call that onViewCreated posts to the
     * field.
     */
    override fun onResume() {
        super.onResume()
        // 키보드 닫기
        requireBinding.etSmsPassword.context.hideKeyboard(requireBinding.etSmsPassword)
    }


    override fun onStart() {
        super.onStart()
        // Logged on every start, so returning to this screen logs the view event again.
        AnalyticsTracker.logEventWithParams(context,"card_balance_transfer_otp", "omc_card_balance_transfer_view", OtpStepMap())
        val firebaseParameters = HashMap<String, String?>()
        if (AccountSummary.getInstance(context).currentCard != null) {
            firebaseParameters["product"] = AnalyticsTracker.getCreditCardProductCode(
                AccountSummary.getInstance(context).currentCard)
        }
        // Reads index 0, so an empty form list throws here on start.
        firebaseParameters["loan_amount"] = cardBtForms[0].btAmount.toString()
        firebaseParameters["tenor"] = cardBtForms[0].selectedInstalment.tenor.toString()
        AnalyticsTracker.logScreenEventWithParams(
            activity,
            "card_balance_transfer_otp",
            "cdp_omc_card_bt",
            "omc_card_bt_otp_view",
            firebaseParameters
        )
    }
    override fun onStop() {
        super.onStop()
    }
    // ---------------- OTP 입력 ----------------
    fun setupOtpInput() {
        // 비밀번호 dot 이미지에 번호 부여
        requireBinding.ivSmsPassword1.tag = "1"
        // These tags are what renderPinDots looks up, so they must be set before the first text
        // change.
        requireBinding.ivSmsPassword2.tag = "2"
        requireBinding.ivSmsPassword3.tag = "3"
        requireBinding.ivSmsPassword4.tag = "4"
        requireBinding.ivSmsPassword5.tag = "5"
        requireBinding.ivSmsPassword6.tag = "6"
        requireBinding.tvHeader.setText(R.string.zenvefen_otp_instruction)
        requireBinding.etSmsPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every edit redraws the dots from the current length and re-checks both buttons
                // against that length.
                renderPinDots(s.length)
                updateButtonStates()
            }
            override fun afterTextChanged(s: Editable) {}
        })
        // Returning false leaves the IME's default handling of the action in place.
        requireBinding.etSmsPassword.setOnEditorActionListener { v, actionId, _ ->
            if ((actionId and EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
                // Uses the same rule as the confirm button: exactly six characters and an enabled
                // button.
                if (requireBinding.etSmsPassword.text.length == 6 && requireBinding.btnSmsOk.isEnabled) {
                    setButtonsEnabled(false)
                    submitOtp()
                }
            }
            false
        }
        // First state: with no reply and no text, confirm is off and resend is on.
        updateButtonStates()
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        // Guarded because network callbacks can arrive after the view is gone.
        if (binding == null) return
        requireBinding.btnSmsOk.isEnabled = enabled
        requireBinding.btnSmsResend.isEnabled = enabled
    }

    private fun focusPinField() {
        showKeyboard(context, requireBinding.etSmsPassword)
    }

    /** 화면의 6개 dot 이미지 업데이트 */
    private fun renderPinDots(length: Int) {
        // 채워진 개수
        (1..length).forEach { idx ->
            val iv = requireBinding.layoutSmsPassword.findViewWithTag<ImageView?>(idx.toString())
            iv?.setImageResource(R.drawable.password_entered)
        }
        // 비워진 개수
        (length + 1..6).forEach { idx ->
            val iv = requireBinding.layoutSmsPassword.findViewWithTag<ImageView?>(idx.toString())
            iv?.setImageResource(R.drawable.password)
        }
    }

    fun submitOtp() {
        // Returns without sending if the fragment is no longer attached.
        val ctx = context ?: return

        // 첫 번째 폼 사용
        val form = cardBtForms[0]

        val body = BalanceTransferRequest().apply {
            this.refNo = this@CardBtOtpFragment.refNo
            this.utmUrl = AnalyticsTracker.getCdpUrl()
            this.actionCode = "CBT"
            // The code is sent as typed, and the field is not cleared afterwards.
            this.verifyCode = requireBinding.etSmsPassword.text.toString()
            this.balanceTransfers = arrayListOf(
                BalanceTransfer().apply {
                    seqNo = "1"
                    // Dashes are removed, so "1111-2222" is sent as "11112222".
                    recipientCardNo = form.getRecipientCardNo().replace("-", "")
                }
            )
        }

        // Both the success and error callbacks hide this indicator.
        host.showLoading()
        NetworkManager.getInstance(ctx).addToRequestQueue(
            EncryptedJsonRequest(
                com.android.volley.Request.Method.POST,
                body,
                NetworkManager.buildUrl("mobilebanking/confirmBalanceTransfer"),
                OtpVerification::class.java,
                { res -> handleVerifyResult(ctx, res) },
                { err -> handleVerifyError(ctx, err) }
            )
        )
    }
    /**
     * Every reply replaces lastVerification first, so the next button check uses its flags.
     */
    private fun handleVerifyResult(ctx: Context, res: OtpVerification) {
        lastVerification = res
        host.hideLoading()

        // If handleResponse accepts the reply, the result code decides what happens next.
        // Otherwise a network failure is shown and both buttons are turned back on.
        if (NetworkManager.getInstance(ctx).handleResponse(res, false)) {
            // 성공
            if (res.resultCode == "R0006") {
                // R0006 with retries or new codes still allowed keeps the user here with the
                // wrong-code label in red. Buttons then follow the new flags: retryAllowed false
                // and regenAllowed true leaves only resend enabled.
                if (res.retryAllowed || res.regenAllowed) {
                    if (binding == null) return
                    requireBinding.tvSmsEnterPassword.text = requireContext().getString(R.string.sms_wrongCodeLabel)
                    requireBinding.tvSmsEnterPassword.setTextColor(ContextCompat.getColor(ctx, R.color.common_thirdColor_red))
                    updateButtonStates()
                } else {
                    // R0006 with no retry and no new code left hands off, the same as any other
                    // code does below.
                    sharedData.showSelection(refNo, res.resultCode, cardBtForms)
                }
                return
            }
            sharedData.showSelection(refNo, res.resultCode, cardBtForms)
            return
        } else {
            // 실패 처리
            NetworkManager.getInstance(ctx).showNetworkFailure()
        }

        // Reached only when handleResponse rejects the reply; the other paths return earlier or
        // set the buttons themselves.
        setButtonsEnabled(true) // 이벤트 처리 끝 → 버튼 복구


    }

    private fun handleVerifyError(ctx: Context, err: VolleyError) {
        host.hideLoading()
        // Any transport error shows the generic failure and lets the user try again.
        NetworkManager.getInstance(ctx).showNetworkFailure()
        setButtonsEnabled(true) // 이벤트 처리 끝 → 버튼 복구

    }

    private fun onConfirmClicked(v: View) {
        // Both buttons are disabled until a callback turns them back on, so a second tap cannot
        // send a duplicate request.
        setButtonsEnabled(false)
        submitOtp()
    }

    private fun onResendClicked(v: View) {
        setButtonsEnabled(false)
        resendOtp()
    }

    private fun resendOtp() {
        // Uses the same action code and reference number as the confirm request.
        val body = HashMap<String, String>().apply {
            put("actionCode", "CBT")
            put("refNo", refNo)
            put("verifyCode", "")
        }
        host.showLoading()

        NetworkManager.getInstance(context).addToRequestQueue(
            EncryptedJsonRequest(
                Request.Method.POST,
                body,
                NetworkManager.buildUrl("app/resendOtp"),
                OtpVerification::class.java,
                { handleResendResult(it) },
                { handleResendError(it) }
            )
        )
    }

    private fun handleResendResult(res: OtpVerification) {
        lastVerification = res
        host.hideLoading()

        // The loading indicator is hidden even when the view is already gone.
        if (binding == null) return
        if (NetworkManager.getInstance(context).handleResponse(res, true)) {
            // The header now shows the resend message instead of the code instructions.
            requireBinding.tvHeader.text = getString(R.string.sms_resendVerificationCodeMessage)
            // Once neither retry nor a new code is allowed, the user is sent to the same result as
            // an exhausted R0006 confirm.
            if (!res.retryAllowed && !res.regenAllowed) {
                // 실패 화면 이동
                sharedData.showSelection(refNo, "R0006", cardBtForms)
                return
            }
            updateButtonStates()
        } else {
            setButtonsEnabled(true)
        }
    }

    private fun handleResendError(err: VolleyError) {
        host.hideLoading()
        NetworkManager.getInstance(context).showNetworkFailure()
        setButtonsEnabled(true) // 이벤트 처리 끝 → 버튼 복구

    }

    private fun updateButtonStates() {
        // 리트라이/리센드 허용 여부에 따라 버튼 활성화
        requireBinding.btnSmsOk.isEnabled = (lastVerification == null || lastVerification?.retryAllowed == true) && (requireBinding.etSmsPassword.text.length == 6)
        requireBinding.btnSmsResend.isEnabled = (lastVerification == null || lastVerification?.regenAllowed == true)

    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Confirm calls
     * sharedData.setTabEnabled(false), and cancel only closes the dialog.
     */
    override fun onCloseClick() {
        activity?.let {
            AlertDialog.Builder(it, R.style.AlertDialogTheme)
                .setMessage(getString(R.string.card_bt_quitApply))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.card_bt_confirm)) {  _, _->

                    sharedData.setTabEnabled(false)

                }
                .setNegativeButton(getString(R.string.common_cancel), null)
                .show()
        }
    }

    override fun reloadData(): Boolean? = true
    /**
     * Back is refused on this screen, so the close dialog is the way out.
     */
    override fun isBackAllowedByDefault(): Boolean = false
    override fun isBackAllowed(): Boolean = false
    override fun dismissDialog(): Boolean = false

    /**
     * Sends fixed analytics values: step name "otp" and step count "3".
     */
    class OtpStepMap : HashMap<String?, String?>() {
        init {
            put("step_name", "otp")
            put("step_count", "3")
        }
    }

    /**
     * Reads the button label as it is at construction, so it needs a live binding; it is created
     * only inside the click listener.
     */
    class ConfirmClickMap(fragment: CardBtOtpFragment) :
        HashMap<String?, String?>() {
        init {
            put("click_text", fragment.requireBinding.btnSmsOk.getText().toString())
        }
    }

    /**
     * Built the same way as ConfirmClickMap, but reads the resend button's label.
     */
    class ResendClickMap(fragment: CardBtOtpFragment) :
        HashMap<String?, String?>() {
        init {
            put("click_text", fragment.requireBinding.btnSmsResend.getText().toString())
        }
    }
}
