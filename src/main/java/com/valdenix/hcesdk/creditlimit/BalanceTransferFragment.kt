/*
 * Shows a confirmation screen for the card balance transfer forms passed in as fragment arguments,
 * and posts the first form to the server once the terms checkbox is ticked and confirm is tapped.
 * The forms are read from the arguments in onCreate and drawn as one InstalmentConfirmView each in
 * onViewCreated. The same list is handed to sharedData when the response arrives. The view binding
 * exists only between onCreateView and onDestroyView, so all UI access goes through requireBinding
 * inside that window. Analytics events are logged on each resume and each confirm tap, and both
 * read only the first form's amount and tenor.
 */
package com.valdenix.hcesdk.creditlimit

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import com.android.volley.Request
import com.android.volley.VolleyError
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.caltania.projectPCL.creditcard.accountsummary.models.BalanceTransfer
import com.caltania.projectPCL.creditcard.accountsummary.models.BalanceTransferResponse
import com.caltania.projectPCL.creditcard.accountsummary.models.BalanceTransferRequest
import com.caltania.projectPCL.creditcard.accountsummary.models.CardBTForm
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.binding.CardBtConfirmationBinding
import com.valdenix.hcesdk.cardbalancetransfer.InstalmentConfirmView
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager

/**
 * Passes itself as the ConfirmListener of every InstalmentConfirmView built in addFormViews.
 */
class BalanceTransferFragment : BaseFragment<MobileBankingView>(), InstalmentConfirmView.ConfirmListener {
    private var binding: CardBtConfirmationBinding? = null
    private var creditCard: CreditCard? = null
    /**
     * Stays empty until onCreate replaces it with the list from the arguments, and everything that
     * reads index 0 relies on that.
     */
    private var btForms = ArrayList<CardBTForm>()

    /**
     * Throws if called before onCreateView or after onDestroyView, because binding is null outside
     * that span.
     */
    private fun requireBinding(): CardBtConfirmationBinding {
        return binding!!
    }

    private fun onConfirmCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        requireBinding().btnCardBtConfirm.isEnabled = isChecked
    }

    private fun onTncInfoClick(view: View) {
        sharedData.refreshView()
    }

    private fun onConfirmClick(view: View) {
        AnalyticsTracker.logEventWithParams(
            context,
            "card_balance_transfer_confirmation",
            "omc_card_balance_transfer_click",
            object : HashMap<String, String>() {
                init {
                    put(
                        "click_text",
                        requireBinding().btnCardBtConfirm.text.toString()
                    )
                }
            }
        )
        val contentParams = HashMap<String,String>()
        // The product key is added only when a current card exists, while the other three keys are
        // always sent.
        if (AccountSummary.getInstance(context).currentCard != null){
            contentParams.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(context).currentCard))
        }
        // Requires at least one form, and only the first form's amount and tenor are reported even
        // when several forms are shown.
        contentParams.put("loan_amount", btForms.get(0).btAmount.toString())
        contentParams.put("tenor", btForms.get(0).selectedInstalment.tenor.toString())
        contentParams.put("service", "card_balance_transfer")

        AnalyticsTracker.logScreenEventWithParams(
            activity,
            "card_balance_transfer_confirmation",
            "cdp_omc_card_bt",
            "omc_card_bt_form_confirm_click",
            contentParams
        )
        // Submission starts only after both analytics events have been logged.
        submitBalanceTransfer()
    }

    private fun onQuitConfirmed(dialog: DialogInterface, id: Int) {
        sharedData.setTabEnabled(false)
    }

    // Builds the request from the first form and posts it; dashes are stripped from the card number
    private fun submitBalanceTransfer() {
        // Returns before showLoading when the fragment is detached, so no loading indicator is
        // left showing in that case.
        val context = context ?: return
        val form = btForms[0]
        val request = BalanceTransferRequest()
        request.refNo = form.refNo
        request.utmUrl = AnalyticsTracker.getCdpUrl()
        val transfers = ArrayList<BalanceTransfer>()
        val transfer = BalanceTransfer()
        // Each request carries a single transfer built from the first form, numbered "1".
        transfer.seqNo = "1"
        // For example, "1234-5678-9012-3456" is sent as "1234567890123456".
        transfer.recipientCardNo = form.recipientCardNo.replace("-", "")
        transfer.recipientFirstName = form.recipientFirstName
        transfer.recipientLastName = form.recipientLastName
        transfer.btAmount = form.btAmount.toString()
        transfer.instalment = form.selectedInstalment
        transfers.add(transfer)
        request.balanceTransfers = transfers
        // Shown before the request is queued, and both handleSubmitResponse and handleSubmitError
        // hide it, so each path must keep its hideLoading call.
        host.showLoading()
        NetworkManager.getInstance(context)
            .addToRequestQueue(EncryptedJsonRequest(
                Request.Method.POST,
                request,
                NetworkManager.buildUrl("mobilebanking/submitBalanceTransfer"),
                BalanceTransferResponse::class.java,
                { response: BalanceTransferResponse -> this.handleSubmitResponse(response) },
                { error: VolleyError -> this.handleSubmitError(error) }
            ))
    }

    private fun handleSubmitResponse(response: BalanceTransferResponse) {
        host.hideLoading()
        // The result code is checked only when handleResponse, called with true, returns true.
        if (NetworkManager.getInstance(context).handleResponse(response, true)) {
            val resultCode = BalanceTransferResponse.ResultCode.fromString(response.resultCode)
            // R0000 goes to showItems, and any other result code goes to showSelection together
            // with the raw code string. The form list is passed in both cases.
            if (resultCode == BalanceTransferResponse.ResultCode.R0000) {
                sharedData.showItems(response.refNo, btForms)
            } else {
                sharedData.showSelection(response.refNo, response.resultCode, btForms)
            }
        }
    }

    private fun handleSubmitError(error: VolleyError) {
        // The failure is reported before the loading indicator is hidden, and sharedData is not
        // called on this path.
        NetworkManager.getInstance(context).showNetworkFailure()
        host.hideLoading()
    }

    override fun onCloseClick() {
        val activity = activity ?: return
        // Back and outside taps cannot dismiss this dialog, and the negative button's null
        // listener only closes it.
        AlertDialog.Builder(activity, R.style.AlertDialogTheme).setMessage(getString(R.string.card_bt_quitApply))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.card_bt_confirm)) { dialog: DialogInterface, id: Int ->
                onQuitConfirmed(dialog, id)
            }
            .setNegativeButton(getString(R.string.common_cancel), null).show()
    }

    override fun dismissDialog(): Boolean? {
        return false
    }

    override fun reloadData(): Boolean? {
        return true
    }

    override fun isBackAllowedByDefault(): Boolean {
        return true
    }

    // The confirm button is only enabled while the terms checkbox is ticked
    fun setupListeners() {
        // Sets the starting enabled state from the checkbox, because the change listener reacts
        // only to later changes.
        requireBinding().btnCardBtConfirm.isEnabled = requireBinding().cbConfirmationTnc.isChecked
        requireBinding().cbConfirmationTnc.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            this.onConfirmCheckedChanged(
                buttonView,
                isChecked
            )
        }
        requireBinding().btnConfirmationTncInfo.setOnClickListener { view: View -> this.onTncInfoClick(view) }
        requireBinding().btnCardBtConfirm.setOnClickListener { view: View -> this.onConfirmClick(view) }
    }

    fun addFormViews() {
        val context = context ?: return
        for (form in btForms) {
            // One view per form is appended in list order, and this runs on the freshly inflated
            // layout each time the view is created.
            val confirmView = InstalmentConfirmView(context, form, this, null, 0)
            requireBinding().lvForm.addView(confirmView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        creditCard = AccountSummary.getInstance(context).currentCard
        val args = arguments
        if (args != null) {
            // The !! needs the key that newInstance sets, so a fragment given arguments without it
            // fails here. Null arguments leave btForms empty.
            btForms = args.getParcelableArrayList("cardBTFormList")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CardBtConfirmationBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, and requireBinding fails
        // from here until the next onCreateView.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs both view events again with the
        // same fixed step values.
        AnalyticsTracker.logEventWithParams(
            context,
            "card_balance_transfer_confirmation",
            "omc_card_balance_transfer_view",
            object : HashMap<String, String>() {
                init {
                    put("step_name", "confirm")
                    put("step_count", "2")
                }
            }
     )
        val contentParams = HashMap<String,String>()
        if (AccountSummary.getInstance(context).currentCard != null){
            contentParams.put("product", AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(context).currentCard))
        }
        contentParams.put("loan_amount", btForms.get(0).btAmount.toString())
        contentParams.put("tenor", btForms.get(0).selectedInstalment.tenor.toString())
        contentParams.put("service", "card_balance_transfer")

        AnalyticsTracker.logScreenEventWithParams(
            activity,
            "card_balance_transfer_confirmation",
            "cdp_omc_card_bt",
            "omc_card_bt_form_confirm_view",
            contentParams
     )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are attached before the form views are added, and both need the binding
        // created in onCreateView.
        host.setFragmentTitle(this, getString(R.string.card_bt_title))
        setupListeners()
        addFormViews()
    }

    companion object Companion {
        @JvmStatic
        fun newInstance(cardBTFormList: ArrayList<CardBTForm>): BalanceTransferFragment {
            val fragment = BalanceTransferFragment()
            val args = Bundle()
            // Uses the same key that onCreate reads back with getParcelableArrayList.
            args.putParcelableArrayList("cardBTFormList", cardBTFormList)
            fragment.arguments = args
            return fragment
        }
    }
}
