/*
 * Runs a credit card balance-transfer form. It keeps a list of CardBTForm entries, shows each one
 * as a CardBtFormView inside lvForm, and shows the card's credit limit, open-to-buy and optional
 * instant credit-limit-increase (CLI) figures above them. The form views call back through
 * CardBtFormListener so the fragment can gate the Next button, start card scanning, route CLI
 * amounts and scroll. A local broadcast named INTENT_CARD_BT_CLI_FINISH reloads the card after a
 * CLI attempt. If the new open-to-buy still falls short of the first form's amount, a notice is
 * shown; otherwise the form submits on its own once it is ready. Submitting hands the whole list
 * to sharedData.showList.
 */
package com.valdenix.hcesdk.creditlimit

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.caltania.projectPCL.creditcard.accountsummary.models.CardBTForm
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.ocr.ScanCreditCardActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.analytics.LocaleUtils
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.binding.CardBtFormBinding
import app.creditcard.ui.CardBtFormView
import com.valdenix.hcesdk.util.formatCurrency
import java.math.BigDecimal

class CardBalanceTransferFragment: BaseFragment<MobileBankingView>(), CardBtFormView.CardBtFormListener {

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws if it is read
     * outside that window.
     */
    private var binding: CardBtFormBinding? = null
    private val requireBinding get() = binding!!
    /**
     * Lives on the fragment rather than the view, so it survives view recreation, and populateForm
     * rebuilds one view per entry. Index 0 is the first form, whose amount, tenor and refNo drive
     * analytics, CLI checks and payment routing.
     */
    private var cardBtForms = arrayListOf<CardBTForm>()
    private var creditCard : CreditCard? = null
    /**
     * Set by onTransferSelected before the scanner opens, and read in onActivityResult to find
     * which form gets the scanned PAN.
     */
    private var pendingSeqNo = 0

    /**
     * Registered in onCreate and unregistered in onDestroy, so it can fire while no view exists;
     * the binding null check keeps the UI updates out of that gap.
     */
    private val reloadReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val activity = activity ?: return
            intent.extras?.let { bundle ->
                val reloadCreditCard = bundle.getString("reloadCreditCard")
                // Only the value "Y" reloads the card and refreshes the limits; any other value
                // skips straight to installing the close button.
                if (reloadCreditCard == "Y" && binding != null) {
                    creditCard = AccountSummary.getInstance(activity).getCurrentCard()
                    // The child at index 0 is the first form's view, because populateForm adds
                    // views in list order.
                    val cardBtFormView: CardBtFormView =
                        requireBinding.lvForm.getChildAt(0) as CardBtFormView
                    requireBinding.tvCreditLimit.text = formatCurrency(creditCard?.creditLimit)
                    requireBinding.tvAvailableCreditLimit.text =
                        formatCurrency(creditCard?.openToBuy)
                    if (creditCard?.permissions?.instantCliAllowed == true) {
                        requireBinding.llCliAvailableCreditLimit.visibility = View.VISIBLE
                        requireBinding.tvCliAvailableCreditLimit.text =
                            formatCurrency(creditCard?.instantCliAmount)
                    } else {
                        requireBinding.llCliAvailableCreditLimit.visibility = View.GONE
                    }
                    // The reloaded open-to-buy is compared with the first form's amount, which is
                    // asserted non-null. For example, with open-to-buy 3000 and btAmount 5000 the
                    // credit is still short, so inputs are re-enabled and the notice is shown.
                    if (creditCard?.openToBuy != null && creditCard?.openToBuy!! < cardBtForms[0].btAmount!!) {
                        cardBtFormView.setInputsEnabled(true)
                        val message: String
                        // A resultCode of "E0000" picks the cli_pass message and any other value
                        // picks cli_fail; both insert the new open-to-buy.
                        if (bundle.getString("resultCode") == "E0000") {
                            message = java.lang.String.format(getString(R.string.card_bt_cli_fail_msg_cli_pass), formatCurrency(creditCard?.openToBuy))
                        } else {
                            message = java.lang.String.format(getString(R.string.card_bt_cli_fail_msg_cli_fail), formatCurrency(creditCard?.openToBuy))
                        }
                        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                                .setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.card_bt_confirm)) { dialog, which ->
                                }
                                .show()
                    } else {
                        cardBtFormView.resetCli()
                        // Auto-submit needs an instalment on every form, and no CLI requirement on
                        // any form except the first. The first form is exempt from the CLI check
                        // because its CLI has just been settled. With forms [A: instalment, CLI;
                        // B: instalment, no CLI] this submits; if B needs a CLI, it does not.
                        if (cardBtForms.all { it.selectedInstalment != null && (it === cardBtForms[0] || !it.isCliRequired) }) {
                            submitForm()
                        }
                    }
                }
                // Installed on every broadcast that carries extras, whatever reloadCreditCard
                // holds. Confirming quits through sharedData.setTabEnabled(false).
                host.navigator.showWhiteCloseButton(true) {
                    AlertDialog.Builder(activity , R.style.AlertDialogTheme)
                            .setMessage(getString(R.string.card_bt_quitApply))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.common_yes), DialogInterface.OnClickListener { dialog, id ->
                                sharedData.setTabEnabled(false)
                            })
                            .setNegativeButton(getString(R.string.common_no), null)
                            .show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        context?.let{
            // Loading the card here, before any view exists, lets populateForm return early when
            // no current card is available.
            creditCard = AccountSummary.getInstance(it).getCurrentCard()
            LocalBroadcastManager.getInstance(it).registerReceiver(reloadReceiver, IntentFilter("INTENT_CARD_BT_CLI_FINISH"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CardBtFormBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        host.onFragmentResult(this, getString(R.string.card_bt_title))
        // Runs after the binding exists, because populateForm writes into its views.
        populateForm()
    }

    override fun onResume() {
        // Both analytics calls run before super.onResume().
        AnalyticsTracker.logEventWithParams(context, "card_balance_transfer_form", "omc_card_balance_transfer_view", object : HashMap<String?, String?>() {
            init {
                put("step_name", "form")
                put("step_count", "1")
            }
        })
        val paramsMap = HashMap<String, String>()
        // The product code is added only when a current card exists; service is always added.
        if (AccountSummary.getInstance(context).currentCard != null) {
            paramsMap["product"] = AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(context).currentCard)
        }
        paramsMap["service"] = "card_balance_transfer"
        AnalyticsTracker.logScreenEventWithParams(activity, "card_balance_transfer_form", "cdp_omc_card_bt", "omc_card_bt_form_1_view", paramsMap)
        super.onResume()
    }

    override fun onCalculating() {
        host.dismiss()
    }

    override fun onCalculateError() {
        host.onReset()
    }

    override fun getTitle2(): String {
        return getString(R.string.card_bt_quitApply)
    }

    override fun dismissDialog(): Boolean {
        return true
    }

    override fun reloadData(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with data for request code 112, the code used in
        // onTransferSelected, is handled.
        if (resultCode == Activity.RESULT_OK && data!=null) {
            if (requestCode==112) {
                with (data) {
                    val cardPan = getStringExtra("pan")
                    // The first child whose seq number matches pendingSeqNo receives the PAN; a
                    // missing pan extra is written as an empty string.
                    for (i in 0 until requireBinding.lvForm.childCount) {
                        val cardBtFormView: CardBtFormView = requireBinding.lvForm.getChildAt(i) as CardBtFormView
                        if (pendingSeqNo == cardBtFormView.getSeqNo()) {
                            cardBtFormView.setCardBTFormNo(cardPan ?: "")
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references, and the receiver's binding != null check
        // relies on this.
        binding = null
    }

    override fun onDestroy() {
        context?.let {
            // The same kind of context-based manager as in onCreate is used, so the receiver
            // registered there is removed.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(reloadReceiver)
        }
        super.onDestroy()
    }

    fun populateForm() {
        val context = context ?: return
        // Without a context or a loaded card, nothing is drawn and no button listeners are
        // attached.
        val creditCard = creditCard ?: return

        requireBinding.tvCreditLimit.text = formatCurrency(creditCard.creditLimit)
        requireBinding.tvAvailableCreditLimit.text = formatCurrency(creditCard.openToBuy)
        if (creditCard.permissions.instantCliAllowed) {
            requireBinding.llCliAvailableCreditLimit.visibility = View.VISIBLE
            val cliUsedCredit = if (creditCard.instantCliAmount != null) {
                // CLI used credit is instantCliAmount − creditLimit + openToBuy. For example,
                // 20000 − 15000 + 4000 = 9000. It stays null when instantCliAmount is null.
                creditCard.instantCliAmount.subtract(creditCard.creditLimit)?.add(creditCard.openToBuy)
            } else {
                null
            }
            // The same format string is used for every language; English takes used credit first,
            // and other languages swap the two arguments.
            val creditLimit = if (LocaleUtils.getLanguageCode(context) == "en") {
                String.format(getString(R.string.card_bt_form_cli_available_credit), formatCurrency(cliUsedCredit),  formatCurrency(creditCard.instantCliAmount))
            } else {
                String.format(getString(R.string.card_bt_form_cli_available_credit), formatCurrency(creditCard.instantCliAmount),  formatCurrency(cliUsedCredit))
            }
            requireBinding.tvCliAvailableCreditLimit.text = creditLimit
        } else {
            requireBinding.llCliAvailableCreditLimit.visibility = View.GONE
        }

        if (cardBtForms.size == 0) {
            // An empty list is seeded with form seq number 1, so the first form always exists
            // before views are built.
            cardBtForms.add(CardBTForm(1))
        }

        cardBtForms.forEach {
            val cardBtFormView = CardBtFormView(context, it, creditCard, this@CardBalanceTransferFragment)
            requireBinding.lvForm.addView(cardBtFormView)
        }

        requireBinding.btnCardAdd.setOnClickListener{
            // A new form's seq number is size + 1, so with two forms the new one is 3.
            // onFormUpdated then re-evaluates Next, which ends up disabled because the new form
            // has no instalment yet.
            cardBtForms.add(CardBTForm(cardBtForms.size + 1))
            val cardBtFormView = CardBtFormView(context, cardBtForms.last(), creditCard, this@CardBalanceTransferFragment)
            requireBinding.lvForm.addView(cardBtFormView)
            onFormUpdated()
        }

        requireBinding.btnInstalmentTncInfo.setOnClickListener {
            AnalyticsTracker.logEventWithParams(context, "card_balance_transfer_form", "omc_card_balance_transfer_click", object : HashMap<String?, String?>() {
                init {
                    put("click_text", getString(R.string.card_bt_form_tnc))
                }
            })
            // Logs the T&C click, then calls sharedData.refreshView().
            sharedData.refreshView()
        }

        requireBinding.btnCardBtNext.setOnClickListener {
            submitForm()
        }
    }

    fun submitForm() {
        // The Next button's label is logged as click_text.
        AnalyticsTracker.logEventWithParams(context, "card_balance_transfer_form", "omc_card_balance_transfer_click", object : HashMap<String?, String?>() {
            init {
                put("click_text", requireBinding.btnCardBtNext.text.toString())
            }
        })
        val paramsMap = HashMap<String, String>()
        if (AccountSummary.getInstance(context).currentCard != null) {
            paramsMap["product"] = AnalyticsTracker.getCreditCardProductCode(AccountSummary.getInstance(context).currentCard)
        }
        paramsMap["loan_amount"] = cardBtForms[0].btAmount.toString()
        // Asserts that the first form has an instalment. Both callers check this first: the Next
        // button is enabled only when every form has one, and the receiver tests it before
        // submitting.
        paramsMap["tenor"] = cardBtForms[0].selectedInstalment!!.tenor.toString()
        paramsMap["service"] = "card_balance_transfer"
        AnalyticsTracker.logScreenEventWithParams(activity, "card_balance_transfer_form", "cdp_omc_card_bt", "omc_card_bt_form_1_click", paramsMap)
        // The whole list, not just the first form, is passed on.
        sharedData.showList(cardBtForms)
    }

    override fun isBackAllowedByDefault(): Boolean {
        // Back navigation is refused by default; leaving goes through the quit dialogs.
        return false
    }

    override fun onFormUpdated() {
        val activity = activity ?: return
        // Skipped while the activity is finishing, so the button is not touched during teardown.
        if (activity.isFinishing) {
            return
        }

        var isReady = true
        // Next is enabled only when every form has an instalment selected and none needs a CLI.
        // It is hidden while any form needs a CLI; an empty list leaves its visibility unchanged.
        cardBtForms.forEach {
            // For example, two forms with instalments where the second needs a CLI give isReady
            // false, and Next is hidden.
            isReady = isReady && it.selectedInstalment != null && !it.isCliRequired
        }
        if (cardBtForms.isNotEmpty()) {
            requireBinding.btnCardBtNext.visibility =
                if (cardBtForms.any { it.isCliRequired }) View.GONE else View.VISIBLE
        }
        requireBinding.btnCardBtNext.isEnabled = isReady
    }

    override fun onInstalmentsLoaded() {
        val activity = activity ?: return
        // Skipped while the activity is finishing, so nothing is posted during teardown.
        if (activity.isFinishing) {
            return
        }
        // The bottom is read inside the posted runnable, after the new layout. It stops 500 px
        // above the end of the form list.
        requireBinding.svForm.post(Runnable { requireBinding.svForm.smoothScrollTo(0, requireBinding.lvForm.bottom - 500) })
    }

    override fun onCloseClick() {
        val activity = activity ?: return
        // Not cancellable. Only the confirm button quits, through sharedData.setTabEnabled(false).
        AlertDialog.Builder(activity , R.style.AlertDialogTheme)
                .setMessage(getString(R.string.card_bt_quitApply))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.card_bt_confirm)) { dialog, which ->
                    sharedData.setTabEnabled(false)
                }
                .setNegativeButton(getString(R.string.common_cancel), null)
                .show()
    }

    override fun onTransferSelected(seqNo: Int) {
        AnalyticsTracker.logEventWithParams(context, "card_balance_transfer_form", "omc_card_balance_transfer_click", object : HashMap<String?, String?>() {
            init {
                put("click_text", "card_scan")
            }
        })
        // Stored before launching so the result can be matched back to this form's view.
        pendingSeqNo = seqNo
        startActivityForResult(Intent(activity, ScanCreditCardActivity::class.java),112)
    }

    override fun onBatchCliAmount(batchCliAmount: BigDecimal) {
        // The batch CLI amount goes to payment confirmation with the first form's refNo.
        sharedData.showPaymentConfirm(batchCliAmount, cardBtForms[0].refNo)
    }

    override fun onMinimumCliAmount(minimumCliAmount: BigDecimal) {
        // The minimum CLI amount goes to the payment screen with the first form's refNo.
        sharedData.showPayment(minimumCliAmount, cardBtForms[0].refNo)
    }

    companion object {
        @JvmStatic
        fun newInstance(): CardBalanceTransferFragment {
            // Arguments are an empty bundle; all state comes from AccountSummary and the form
            // list.
            val args = Bundle()

            val f = CardBalanceTransferFragment()
            f.arguments = args
            return f
        }
    }

}
