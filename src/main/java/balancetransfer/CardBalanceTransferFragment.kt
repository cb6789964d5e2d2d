/*
 * Builds a balance transfer screen for the current card from AccountSummary: it shows the card's
 * limits and fills one or more transfer forms, then hands them to extraData.submitBtForms.
 * cardBTList holds the CardBTForm models, and lvForm holds one CardBalanceTransferFormView per
 * model in the same order. The form views report back through the CardBtFormListener callbacks,
 * and onFormUpdated uses them to gate the Next button. Card scanning leaves through
 * onTransferSelected with request code 112 and returns through onActivityResult into
 * assignScanValue. A local "INTENT_CARD_BT_CLI_FINISH" broadcast, live from onCreate to onDestroy,
 * reloads the card and then either reopens the first form or submits.
 */
package balancetransfer

import app.analytics.AnalyticsTracker
import app.analytics.LocaleUtils
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.base.BaseFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.caltania.projectPCL.creditcard.accountsummary.models.CardBTForm
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.ocr.ScanCreditCardActivity
import app.ui.binding.CardBalanceTransferFormBinding
import java.math.BigDecimal
import app.util.MoneyFormat
import app.creditcard.ui.CardBtFormView as CardBalanceTransferFormView

class CardBalanceTransferFragment : BaseFragment<AccountSummaryView>(),
    CardBalanceTransferFormView.CardBtFormListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so each binding!! below must run while the
     * view exists.
     */
    private var binding: CardBalanceTransferFormBinding? = null
    /**
     * Read once in onCreate and replaced by cliFinishReceiver when a reload is broadcast.
     */
    private var creditCard: CreditCard? = null
    /**
     * Set by onTransferSelected before the scanner starts, then compared with each form view's
     * getSeqNo() when the result comes back.
     */
    private var pendingScanIndex = 0
    /**
     * Lives on the fragment, not the view, so a rebuilt view gets views for the existing entries
     * rather than a fresh list. Index 0 is the form read by submitForm, the CLI callbacks and the
     * receiver.
     */
    private val cardBTList = ArrayList<CardBTForm>()

    override fun getSubtitle(): String? = getString(R.string.card_bt_quitApply)

    override fun getShowHeader(): Boolean {
        return true
    }

    override fun getShowFooter(): Boolean {
        return true
    }

    override fun isVisibleOnScreen(): Boolean {
        return false
    }

    /**
     * The dialog can't be cancelled, so the user must choose: confirm calls
     * extraData.setMenuEnabled(false), and cancel only dismisses.
     */
    override fun onCloseClicked() {
        val activity = activity
        if (activity != null) {
            AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setMessage(getString(R.string.card_bt_quitApply))
                .setCancelable(false)
                .setPositiveButton(
                    getString(R.string.card_bt_confirm)
                ) { dialog, which ->
                    extraData.setMenuEnabled(false)
                }.setNegativeButton(getString(R.string.common_cancel), null).show()
        }
    }

    /**
     * Runs after onCreateView has set binding and after onCreate has read creditCard, and
     * populateCard needs both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        host.navigateTo(this, getString(R.string.card_bt_title))
        populateCard()
    }

    override fun onInstalmentsLoaded() {
        if (activity != null) {
            val activity: Activity = activity ?: return
            // A finishing activity gets no scroll, because its views are being torn down.
            if (!activity.isFinishing) {
                // bottom is read inside the posted runnable, after the pending layout pass.
                // It passes bottom - 500, so a bottom of 1800 gives 1300.
                binding!!.scrollView.post {
                    val bottom = binding!!.lvForm.bottom
                    binding!!.scrollView.smoothScrollTo(
                        0,
                        bottom - 500
                    )
                }
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        // A cancelled scan, or one with no data, leaves every form unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // Matches the request code passed to startActivityForResult in onTransferSelected.
            112 -> assignScanValue(
                data.getStringExtra("pan")
            )
        }
    }

    /**
     * Casts every lvForm child to the form view, so lvForm must hold only those. Only the first
     * child whose seqNo equals pendingScanIndex receives the number. A null pan is passed as an
     * empty string, and if no child matches, nothing is written.
     */
    private fun assignScanValue(panCardNum: String?) {
        val count = binding!!.lvForm.childCount
        for (i in 0 until count) {
            val view = binding!!.lvForm.getChildAt(i)
            val formView = view as CardBalanceTransferFormView
            if (pendingScanIndex == formView.getSeqNo()) {
                formView.setCardBTFormNo(
                    panCardNum ?: ""
                )
                return
            }
        }
    }

    /**
     * Logs the button click, then a CDP event, then passes the whole list on. Both callers reach
     * it only when a selected instalment has been checked for: the Next button through
     * onFormUpdated, and the receiver through its all-forms check.
     */
    fun submitForm() {
        AnalyticsTracker.logEventWithParams(
            context,
            "card_balance_transfer_form",
            "omc_card_balance_transfer_click",
            object : HashMap<String?, String?>() {
                init {
                    put(
                        "click_text",
                        binding!!.btnCardBtNext.text
                            .toString()
                    )
                }
            })

        // The loan_amount and tenor values come only from the first form, even when several forms
        // exist.
        val value: MutableMap<String, String> = HashMap()
        if (AccountSummary.getInstance(context).currentCard != null) {
            value["product"] =
                AnalyticsTracker.getCardCode(AccountSummary.getInstance(context).currentCard)
        }
        value["loan_amount"] = cardBTList[0].getBtAmount().toString()
        value["tenor"] =
            cardBTList[0].selectedInstalment.tenor.toString()
        value["service"] = "card_balance_transfer"
        AnalyticsTracker.logCdpEventWithParams(
            activity, "card_balance_transfer_form",
            "cdp_omc_card_bt", "omc_card_bt_form_1_click", value
        )
        extraData.submitBtForms(
            cardBTList
        )
    }

    /**
     * The receiver is registered here rather than in onCreateView, so it keeps listening across
     * view rebuilds until onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val context = context
        if (context != null) {
            creditCard =
                AccountSummary.getInstance(context).currentCard
            val lbm = LocalBroadcastManager.getInstance(context)
            lbm.registerReceiver(
                cliFinishReceiver,
                IntentFilter("INTENT_CARD_BT_CLI_FINISH")
            )
        }
    }

    fun populateCard() {
        val context: Context? = context
        // The click listeners below keep the card that was shown when the form was built
        val creditCard = this.creditCard
        // If either the context or the card is missing, no forms, values or listeners are set up.
        if (context == null || creditCard == null) return
        binding!!.tvCreditLimit
            .setText(MoneyFormat.formatAmountWithDollar(creditCard.creditLimit))
        binding!!.tvAvailableCreditLimit.setText(
            MoneyFormat.formatAmountWithDollar(
                creditCard.openToBuy
            )
        )

        // The CLI row is shown or hidden by the card's instantCliAllowed permission.
        if (creditCard.getPermissions().instantCliAllowed) {
            binding!!.llCliAvailableCreditLimit.visibility = View.VISIBLE
            var cliAvailableLimit: BigDecimal? = null
            if (creditCard.instantCliAmount != null) {
                // Computed as instantCliAmount - creditLimit + openToBuy. For example, 50000 -
                // 30000 + 12000 gives 32000. It stays null when instantCliAmount is null, and the
                // null is still passed to the formatter.
                cliAvailableLimit =
                    creditCard.instantCliAmount.subtract(creditCard.creditLimit)
                        .add(
                            creditCard.openToBuy
                        )
            }
            var balanceText: String? = null
            // Both branches use the same string resource but swap the argument order. English gets
            // the computed amount first and instantCliAmount second, and other languages get the
            // reverse.
            if (LocaleUtils.getLanguage2(context).equals("en")) {
                balanceText = String.format(
                    getString(R.string.card_bt_form_cli_available_credit),
                    MoneyFormat.formatAmountWithDollar(cliAvailableLimit),
                    MoneyFormat.formatAmountWithDollar(creditCard.instantCliAmount)
                )
            } else {
                balanceText = String.format(
                    getString(R.string.card_bt_form_cli_available_credit),
                    MoneyFormat.formatAmountWithDollar(creditCard.instantCliAmount),
                    MoneyFormat.formatAmountWithDollar(cliAvailableLimit)
                )
            }
            binding!!.tvCliAvailableCreditLimit.text = balanceText
        } else {
            binding!!.llCliAvailableCreditLimit.visibility = View.GONE
        }

        // Seeds a single form only on the first build, because later builds find the list already
        // filled.
        if (cardBTList.size == 0) {
            cardBTList.add(CardBTForm(1))
        }

        for (form in cardBTList) {
            val formView =
                CardBalanceTransferFormView(context, form, creditCard, this)
            binding!!.lvForm.addView(formView)
        }

        // The new model's number is taken before the add: with two forms, the new one gets 3.
        // onFormUpdated then re-checks Next with the new form included.
        binding!!.btnCardAdd.setOnClickListener { v ->
            cardBTList.add(CardBTForm(cardBTList.size + 1))
            val formView = CardBalanceTransferFormView(
                context,
                cardBTList.last(),
                creditCard, this
            )
            binding!!.lvForm.addView(formView)
            onFormUpdated()
        }

        // Logs the tapped text, then calls extraData.showRetry().
        binding!!.btnInstalmentTncInfo
            .setOnClickListener { v ->
                AnalyticsTracker.logEventWithParams(
                    context,
                    "card_balance_transfer_form",
                    "omc_card_balance_transfer_click",
                    object : HashMap<String?, String?>() {
                        init {
                            put(
                                "click_text",
                                getString(R.string.card_bt_form_tnc)
                            )
                        }
                    })
                extraData.showRetry()
            }

        binding!!.btnCardBtNext
            .setOnClickListener { v -> submitForm() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View { // Inflate the layout for this fragment
        binding = CardBalanceTransferFormBinding.inflate(
            inflater, container, false
        )
        return binding!!.root
    }

    /**
     * Mirrors the registration in onCreate, and runs only when a context is still attached.
     */
    override fun onDestroy() {
        val context = context
        if (context != null) {
            val lbm: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
            lbm.unregisterReceiver(cliFinishReceiver)
        }
        super.onDestroy()
    }

    /**
     * Clearing binding here is what the receiver's binding != null check relies on when a
     * broadcast arrives with no view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Records which form asked for the scan so assignScanValue can route the result back to it.
     */
    override fun onTransferSelected(index: Int) {
        AnalyticsTracker.logEventWithParams(
            context,
            "card_balance_transfer_form",
            "omc_card_balance_transfer_click",
            object : HashMap<String?, String?>() {
                init {
                    put(
                        "click_text",
                        "card_scan"
                    )
                }
            })

        pendingScanIndex = index
        startActivityForResult(
            Intent(
                activity,
                ScanCreditCardActivity::class.java
            ),
            112
        )
    }

    /**
     * Forwarded to host.clearState() while a form is calculating.
     */
    override fun onCalculating() {
        host.clearState()
    }

    /**
     * A calculation error only hides the host's progress.
     */
    override fun onCalculateError() {
        host.hideProgress()
    }

    /**
     * Passes the amount together with the first form's refNo, whichever form raised the callback.
     */
    override fun onBatchCliAmount(batchCliAmount: BigDecimal) {
        extraData.showOutstanding(
            batchCliAmount,
            cardBTList[0].refNo
        )
    }

    /**
     * Like onBatchCliAmount, this pairs the amount with the first form's refNo.
     */
    override fun onMinimumCliAmount(minimumCliAmount: BigDecimal) {
        extraData.showLimit(
            minimumCliAmount,
            cardBTList[0].refNo
        )
    }

    override fun onFormUpdated() {
        if (activity != null) {
            val activity = activity
            if (activity != null && !activity.isFinishing) {
                // Next is enabled only when every form has an instalment selected and none needs a
                // CLI. It is hidden while any form needs a CLI. An
                // empty list leaves it enabled and its visibility unchanged.
                var valid = true
                for (form in cardBTList) {
                    if (form.selectedInstalment == null || form.isCliRequired) valid =
                        false
                }
                if (cardBTList.isNotEmpty()) {
                    binding!!.btnCardBtNext.visibility =
                        if (cardBTList.any { it.isCliRequired }) View.GONE else View.VISIBLE
                }
                binding!!.btnCardBtNext.isEnabled = valid
            }
        }
    }

    /**
     * Handles the CLI finish broadcast. It acts only while an activity is attached and the intent
     * carries extras.
     */
    private val cliFinishReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            val activity: Activity? = activity
            if (activity != null && intent.extras != null) {
                // The card is reloaded and the forms re-evaluated only when reloadCreditCard is
                // "Y" and the view still exists.
                if (intent.extras!!
                        .getString("reloadCreditCard") == "Y" && binding != null
                ) {
                    creditCard =
                        AccountSummary.getInstance(activity)
                            .currentCard
                    // The first lvForm child is the view for cardBTList[0], because both are
                    // filled in the same order.
                    val child = binding!!.lvForm.getChildAt(
                        0
                    ) as CardBalanceTransferFormView
                    binding!!.tvCreditLimit.text =
                        MoneyFormat.formatAmountWithDollar(creditCard?.creditLimit)
                    binding!!.tvAvailableCreditLimit.text =
                        MoneyFormat.formatAmountWithDollar(
                            creditCard?.openToBuy
                        )
                    if (creditCard?.getPermissions()?.instantCliAllowed == true) {
                        binding!!.llCliAvailableCreditLimit.visibility = View.VISIBLE
                        // Unlike populateCard, this shows only instantCliAmount, not the
                        // two-amount format string.
                        binding!!.tvCliAvailableCreditLimit.text = MoneyFormat.formatAmountWithDollar(
                            creditCard?.instantCliAmount
                        )
                    } else {
                        binding!!.llCliAvailableCreditLimit.visibility = View.GONE
                    }

                    val openToBuy = creditCard?.openToBuy
                    // compareTo returns -1 when openToBuy is below the first form's amount.
                    // Openness 8000 against an amount of 10000 takes this branch, re-enables the
                    // first form's inputs and explains why. Openness 15000 gives 1 and falls to
                    // the else branch.
                    if (openToBuy != null && openToBuy.compareTo(
                            cardBTList[0].getBtAmount()
                        ) == -1
                    ) {
                        child.setInputsEnabled(true)
                        val msg: String
                        // "E0000" selects the pass message and any other resultCode the fail
                        // message. Both messages show the new openToBuy.
                        if (intent
                                .extras!!.getString("resultCode") == "E0000"
                        ) {
                            msg = String.format(
                                getString(R.string.card_bt_cli_fail_msg_cli_pass),
                                MoneyFormat.formatAmountWithDollar(
                                    creditCard?.openToBuy
                                )
                            )
                        } else {
                            msg = String.format(
                                getString(R.string.card_bt_cli_fail_msg_cli_fail),
                                MoneyFormat.formatAmountWithDollar(
                                    creditCard?.openToBuy
                                )
                            )
                        }
                        AlertDialog.Builder(
                            activity,
                            R.style.AlertDialogTheme
                        )
                            .setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(
                                getString(R.string.card_bt_confirm)
                            ) { dialog, which -> }.show()
                    } else {
                        child.resetCli()
                        // Submits only when every form has an instalment and every form after the
                        // first no longer requires a CLI. The first form is exempt from the CLI
                        // check, since resetCli was just called on it.
                        if (cardBTList.all { it.selectedInstalment != null && (it === cardBTList[0] || !it.isCliRequired) }) {
                            submitForm()
                        }
                    }
                }

                // Runs for every broadcast that passes the outer check, even without a reload, and
                // puts a close button on the navigation bar that offers the same quit dialog as
                // onCloseClicked.
                host.getNavigation().showCloseWhite(true) {
                    AlertDialog.Builder(
                        activity,
                        R.style.AlertDialogTheme
                    )
                        .setMessage(
                            getString(R.string.card_bt_quitApply)
                        )
                        .setCancelable(false)
                        .setPositiveButton(
                            getString(R.string.common_yes)
                        ) { dialog, which ->
                            extraData.setMenuEnabled(false)
                        }
                        .setNegativeButton(
                            getString(R.string.common_no),
                            null
                        )
                        .show()
                }
            }
        }
    }

    /**
     * Logs the form view events on every resume, before the base class resumes.
     */
    override fun onResume() {
        AnalyticsTracker.logEventWithParams(
            context,
            "card_balance_transfer_form",
            "omc_card_balance_transfer_view",
            object : HashMap<String?, String?>() {
                init {
                    put(
                        "step_name",
                        "form"
                    )
                    put(
                        "step_count",
                        java.lang.String.valueOf(1)
                    )
                }
            })
        val value: MutableMap<String, String> = HashMap()
        if (AccountSummary.getInstance(context).currentCard != null) {
            value["product"] =
                AnalyticsTracker.getCardCode(AccountSummary.getInstance(context).currentCard)
        }
        value["service"] = "card_balance_transfer"
        AnalyticsTracker.logCdpEventWithParams(
            activity, "card_balance_transfer_form",
            "cdp_omc_card_bt", "omc_card_bt_form_1_view", value
        )
        super.onResume()
    }

    /**
     * Builds the fragment with an empty arguments Bundle.
     */
    companion object Factory {
        @JvmStatic
        fun create(): CardBalanceTransferFragment {
            val fragmentItem = Bundle()
            val fragment = CardBalanceTransferFragment()
            fragment.arguments = fragmentItem
            return fragment
        }
    }
}
