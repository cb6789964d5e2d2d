/*
 * Shows a confirmation screen for balance-transfer forms passed in through the fragment arguments,
 * logs analytics events, and submits the first form to the server. newInstance puts the list in a
 * Bundle, and onCreate reads it back. onCreateView inflates the binding, and onViewCreated wires
 * the listeners and adds one confirm view per form. Confirm stays enabled only while the terms
 * checkbox is checked; a click logs events and calls submitBalanceTransfer. submitBalanceTransfer
 * posts an encrypted request and routes the reply to extraData, either to show the confirmation or
 * to go back to the forms.
 */
package balancetransfer

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import app.analytics.AnalyticsTracker
import app.base.BaseFragment
import app.creditcard.ui.BalanceTransferConfirmView
import app.network.EncryptedJsonRequest
import app.network.NetworkManager
import app.ui.binding.CardBtConfirmationBinding
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.caltania.projectPCL.creditcard.accountsummary.models.BalanceTransfer
import com.caltania.projectPCL.creditcard.accountsummary.models.BalanceTransferResponse as BalanceTransferConfirmResponse
import com.caltania.projectPCL.creditcard.accountsummary.models.BalanceTransferRequest
import com.caltania.projectPCL.creditcard.accountsummary.models.CardBTForm
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard

/**
 * Registers itself as the ConfirmItemListener of every BalanceTransferConfirmView it creates in
 * addCardForms.
 */
class BalanceTransferFragment : BaseFragment<AccountSummaryView>(),
    BalanceTransferConfirmView.ConfirmItemListener {
    /**
     * Replaced in onCreate by the list from the arguments; only its first entry is submitted and
     * reported to analytics.
     */
    private var cardBTList = ArrayList<CardBTForm>()
    /**
     * Set in onCreateView and cleared in onDestroyView, so views are not held past their lifetime;
     * read it through requireBinding.
     */
    private var binding: CardBtConfirmationBinding? = null
    private var currentCard: CreditCard? = null

    companion object {
        @JvmStatic
        fun newInstance(cardBTFormList: ArrayList<CardBTForm>): BalanceTransferFragment {
            val args = Bundle()
            // This key must match the one read back in onCreate.
            args.putParcelableArrayList("cardBTFormList", cardBTFormList)
            val fragment = BalanceTransferFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Asks the user to confirm quitting. The positive button disables the menu through extraData,
     * and the negative button only dismisses the dialog; setCancelable(false) forces one of the
     * two choices.
     */
    override fun onCloseClicked() {
        val activity = activity
        // The dialog builder needs an Activity, so nothing happens while the fragment is detached.
        if (activity == null) return
        val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
        builder
            .setMessage(getString(R.string.card_bt_quitApply))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.card_bt_confirm)) { dialog: DialogInterface?, which: Int -> extraData.setMenuEnabled(false) }
            .setNegativeButton(getString(R.string.common_cancel), null)
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        host.navigateTo(this, getString(R.string.card_bt_title))
        // The binding already exists here because onCreateView has run; the listeners are wired
        // before the form views are added.
        setupListeners()
        addCardForms()
    }

    fun setupListeners() {
        // The checked-change listener fires only on later changes, so the button's starting state
        // is copied from the checkbox here.
        requireBinding().confirmBtn.isEnabled = requireBinding().tncCheckBox.isChecked
        requireBinding().tncCheckBox.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            requireBinding().confirmBtn.isEnabled = isChecked
        }
        requireBinding().tncInfoBtn.setOnClickListener {view: View? ->
            extraData.showRetry()
        }

        // Both analytics events are logged before the request is sent, so they are recorded
        // whatever the server replies.
        requireBinding().confirmBtn.setOnClickListener { v: View? ->
            AnalyticsTracker.logEventWithParams(context, "card_balance_transfer_confirmation", "omc_card_balance_transfer_click", ClickTextParams(this))

            val params: MutableMap<String, String> = HashMap()
            // "product" is added only when the account summary has a current card; otherwise the
            // map goes out without it.
            if (AccountSummary.getInstance(context).currentCard != null) {
                val product: String = AnalyticsTracker.getCardCode(AccountSummary.getInstance(context).currentCard)
                params["product"] = product
            }
            // Only the first form's amount and tenor are reported, matching the single form that
            // is submitted.
            val loanAmount: String = cardBTList.get(0).btAmount.toString()
            params["loan_amount"] = loanAmount
            val tenor: String = cardBTList.get(0).selectedInstalment.tenor.toString()
            params["tenor"] = tenor
            params["service"] = "card_balance_transfer"

            AnalyticsTracker.logCdpEventWithParams(
                activity,
                "card_balance_transfer_confirmation",
                "cdp_omc_card_bt",
                "omc_card_bt_form_confirm_click",
                params
            )

            submitBalanceTransfer()
        }
    }

    override fun getShowHeader(): Boolean? = false
    override fun getShowFooter(): Boolean? = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val accountSummary = AccountSummary.getInstance(context)
        currentCard = accountSummary.currentCard
        val args = arguments
        if (args != null) {
            // The !! throws if the arguments Bundle has no list under this key.
            cardBTList = args.getParcelableArrayList("cardBTFormList")!!
        }
    }

    /**
     * Appends one confirm view per form in list order; returns without adding any if the fragment
     * has no context.
     */
    fun addCardForms() {
        val context = context
        if (context == null) return
        for (item in cardBTList) {
            val confirmView = BalanceTransferConfirmView(context, item, this, null, 0)
            requireBinding().formLayout.addView(confirmView)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        binding = CardBtConfirmationBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun isVisibleOnScreen(): Boolean = true

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Runs on every resume, so the view events are logged again each time the screen returns to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logEventWithParams(
            context,
            "card_balance_transfer_confirmation",
            "omc_card_balance_transfer_view",
            ConfirmStepParams()
        )

        val params: MutableMap<String, String> = HashMap()
        if (AccountSummary.getInstance(context).currentCard != null) {
            val product: String = AnalyticsTracker.getCardCode(AccountSummary.getInstance(context).currentCard)
            params["product"] = product
        }
        val loanAmount: String = cardBTList.get(0).btAmount.toString()
        params["loan_amount"] = loanAmount
        val tenor: String = cardBTList.get(0).selectedInstalment.tenor.toString()
        params["tenor"] = tenor
        params["service"] = "card_balance_transfer"
        AnalyticsTracker.logCdpEventWithParams(
            activity,
            "card_balance_transfer_confirmation",
            "cdp_omc_card_bt",
            "omc_card_bt_form_confirm_view",
            params
        )
    }

    /**
     * Throws IllegalStateException when called before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): CardBtConfirmationBinding {
        checkNotNull(binding)
        return binding!!
    }

    // CardBTForm submission required below
    private fun submitBalanceTransfer() {
        // Returns without sending anything if the fragment is no longer attached.
        if (context == null) return
        val cardBTForm =
            cardBTList[0] //TODO: this is not the proper way, currently only support single BT

        // The request carries the form's refNo and a list holding exactly one BalanceTransfer with
        // sequence number "1".
        val req = BalanceTransferRequest()

        req.refNo = cardBTForm.refNo
        req.utmUrl = AnalyticsTracker.getDeeplinkUrl()

        val balanceTransfers = ArrayList<BalanceTransfer>()
        val transfer = BalanceTransfer()
        transfer.seqNo = "1"
        // Strips separators from the card number, so "1234-5678" becomes "12345678".
        transfer.recipientCardNo = cardBTForm.recipientCardNo.replace("-", "") //remove the hyphen

        transfer.recipientFirstName = cardBTForm.recipientFirstName
        transfer.recipientLastName = cardBTForm.recipientLastName

        transfer.btAmount = cardBTForm.btAmount.toString()
        transfer.instalment = cardBTForm.selectedInstalment

        balanceTransfers.add(transfer)
        req.balanceTransfers = balanceTransfers

        // Each listener below calls hideLoading, so the loading indicator is cleared on success
        // and on error alike.
        host.showLoading()

        val request: EncryptedJsonRequest<*> = EncryptedJsonRequest<BalanceTransferConfirmResponse>(
            Request.Method.POST,
            req,
            NetworkManager.buildUrl("mobilebanking/submitBalanceTransfer"),
            BalanceTransferConfirmResponse::class.java,
            Response.Listener { response ->
                host.hideLoading()
                // The result code is examined only when handleResponseObject returns true;
                // otherwise nothing further happens here.
                if (NetworkManager.getInstance(context).handleResponseObject(response, true)) {
                    val resultCode = BalanceTransferConfirmResponse.ResultCode.fromString(
                        response.resultCode
                    )
                    // R0000 shows the confirmation with the server's refNo. Any other code returns
                    // to the forms with that refNo and the raw result code.
                    if (resultCode == BalanceTransferConfirmResponse.ResultCode.R0000) {
                        extraData.showBtConfirmation(
                            response.refNo, cardBTList
                        )
                    } else {
                        extraData.showBtForms(
                            response.refNo, response.resultCode, cardBTList
                        )
                    }
                }
            },
            Response.ErrorListener { error: VolleyError? ->
                NetworkManager.getInstance(context).showNetworkError()
                host.hideLoading()
            }
        )
        // The request is only queued here; both listeners run later, when the reply or error
        // arrives.
        NetworkManager.getInstance(context).addToQueue(request)
    }

    /**
     * Reads the confirm button's text when it is constructed, so it must be created while the
     * binding is alive.
     */
    private class ClickTextParams(balanceTransferFragment: BalanceTransferFragment) :
        HashMap<String?, String?>() {
        init {
            put("click_text", balanceTransferFragment.requireBinding().confirmBtn.text.toString())
        }

    }

    /**
     * Marks this screen as step 2, named "confirm", for the view event logged in onResume.
     */
    private class ConfirmStepParams : HashMap<String?, String?>() {
        init {
            put("step_name", "confirm")
            put("step_count", "2")
        }
    }
}
