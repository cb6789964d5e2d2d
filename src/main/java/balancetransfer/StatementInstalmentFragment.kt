/*
 * Drives a screen where a card holder picks a statement instalment plan. Setup wires the amount
 * input, the edit/done toggle, the terms and Next buttons, then asks the server for plans with an
 * empty amount. Each edit-then-done cycle clamps the typed amount to the card's limits and asks
 * again, sending the refNo from the previous reply. A successful reply fills the input and
 * rebuilds one radio button per instalment; checking one sets selectedInstalment, which enables
 * Next and fills the fee fields. Other replies and network errors hide the tab through extraData.
 */
package balancetransfer

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import app.analytics.LocaleUtils
import app.base.BaseFragment
import app.network.EncryptedJsonRequest
import app.network.NetworkManager
import app.ui.binding.InstalmentFormBinding
import app.util.AppUtils
import app.util.MoneyFormat
import app.util.ViewUtils
import com.valdenix.hcesdk.events2.ScreenView as AnalyticsEvent
import com.android.volley.Request
import com.android.volley.Response
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.views.PlanRadioButton
import com.caltania.projectPCL.common.views.component.PclInput
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment
import com.caltania.projectPCL.creditcard.accountsummary.models.InstalmentResponseDTO
import java.math.BigDecimal
import java.math.RoundingMode

class StatementInstalmentFragment : BaseFragment<AccountSummaryView>() {

    // access by getBinding()
    private var binding: InstalmentFormBinding? = null

    /**
     * Read once in onCreate; setupViews and calculateInstalment return at once while it is null.
     */
    private var creditCard: CreditCard? = null
    /**
     * The amount the last successful reply carried; showPlans writes it back into the input.
     */
    private var statementInstalmentAmount: BigDecimal? = null
    private var instalments: List<Instalment>? = null
    /**
     * Set only by checking a plan button and cleared when editing starts; Next is enabled exactly
     * while this is non-null.
     */
    private var selectedInstalment: Instalment? = null

    /**
     * True between an edit tap and the next done tap, and picks which branch the action icon runs.
     */
    private var isEditing = false

    /**
     * Empty for the first request. Each successful reply replaces it, every later calculate
     * request sends it, and Next passes it on with the chosen plan.
     */
    private var refNo = ""

    /**
     * Built once in setupViews and shown as the title only when the typed amount is above the
     * card's maximum.
     */
    private var warningText: SpannableStringBuilder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Taken in onCreate, before any view exists, so setupViews can rely on it.
        creditCard = AccountSummary.getInstance(context).currentCard
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_statement_instalment))

        // Needs the binding that onCreateView created earlier in the lifecycle.
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InstalmentFormBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    fun setupViews() {
        val context = context ?: return
        val creditCard = this.creditCard ?: return

        // The red span covers a fixed count of characters at the end of the warning string, and
        // the count differs for Chinese. If the string text changes, these counts must change with
        // it, or the coloured part moves.
        val start = if ("zh" == LocaleUtils.getLanguage2(context)) {
            getString(R.string.si_available_instalment_amount_warning).length - 12
        } else {
            getString(R.string.si_available_instalment_amount_warning).length - 53
        }
        val end = getString(R.string.si_available_instalment_amount_warning).length
        warningText = ViewUtils.coloredText(
            context,
            getString(R.string.si_available_instalment_amount_warning),
            start,
            end,
            R.color.common_thirdColor_red
        )

        getBinding().inputAvailableInstalmentAmount.setInputType(PclInput.InputType.currency_with_decimal)
        // Caps the typed text at 13 characters, separators included if the input adds them.
        getBinding().inputAvailableInstalmentAmount.setMaxLength(13)
        // Runs on applyTransform in the done branch. Empty input becomes zero and is then raised
        // to the minimum. Text that does not parse comes back unchanged. Otherwise decimals beyond
        // the interval's precision are cut, e.g. an interval of 0.5 has scale 1, so 12.345 becomes
        // 12.3.
        getBinding().inputAvailableInstalmentAmount.setTransformCallback { input ->
            var fee = if (input.isEmpty()) {
                BigDecimal.ZERO
            } else {
                MoneyFormat.parseAmount(input)
            }
            if (fee != null) {
                val scale = creditCard.statementInstalmentAmountInterval.stripTrailingZeros().scale()
                if (fee.stripTrailingZeros().scale() > scale) {
                    fee = fee.setScale(scale, RoundingMode.DOWN)
                }
                // BigDecimal.compareTo returns -1, 0 or 1, so this tests "greater than". For
                // example, with a maximum of 50000, an input of 60000 becomes 50000 and the title
                // turns red.
                if (fee.compareTo(creditCard.statementInstalmentMaxAmount) == 1) {
                    fee = creditCard.statementInstalmentMaxAmount
                    // set amount red
                    getBinding().tvInstalmentAmountTitle.text = warningText
                } else if (fee.compareTo(creditCard.statementInstalmentMinAmount) == -1) {
                    // Below the minimum the amount is raised to it, and the title stays plain.
                    fee = creditCard.statementInstalmentMinAmount
                    //set amount black
                    getBinding().tvInstalmentAmountTitle.text =
                        getString(R.string.si_available_instalment_amount)
                } else {
                    //set amount black
                    getBinding().tvInstalmentAmountTitle.text =
                        getString(R.string.si_available_instalment_amount)
                }
                // The clamped value replaces the input text.
                fee.toString()
            } else {
                input
            }
        }
        // Re-checks Next after any interaction with the input; the listener returns null as its
        // result.
        getBinding().inputAvailableInstalmentAmount.setInteractListener { action, screenIndex, subIndex ->
            updateConfirmButton()
            null
        }

        getBinding().ivInstalmentAmountAction.setOnClickListener {
            if (isEditing) {
                //call
                getBinding().inputAvailableInstalmentAmount.applyTransform()
                val amount = AppUtils.parseAmount(getBinding().inputAvailableInstalmentAmount.value)
                calculateInstalment(amount)
                getBinding().ivInstalmentAmountAction.setImageResource(R.drawable.statement_instalment_edit)
                // The input stays locked until the next edit tap.
                getBinding().inputAvailableInstalmentAmount.setEnabled(false)
                isEditing = false
            } else {
                //edit
                getBinding().ivInstalmentAmountAction.setImageResource(R.drawable.statement_instalment_done)
                getBinding().inputAvailableInstalmentAmount.setEnabled(true)
                // The old plans were priced for the old amount, so entering edit mode drops them,
                // clears the fees and the selection, and updateConfirmButton then disables Next.
                getBinding().rgPlan.removeAllViews()
                getBinding().tvMonthyFee.text = "-"
                getBinding().tvOneOffFee.text = "-"
                selectedInstalment = null
                isEditing = true
                updateConfirmButton()
            }
        }

        getBinding().btnInstalmentTncInfo.setOnClickListener {
            host.setScreenEvent(AnalyticsEvent.VIEW_STATEMENT_INSTALMENT_TERMS_AND_CONDITIONS)

            // The key passed to extraData.showError depends on the card's whitelist flag.
            val key: String = if (this.creditCard?.statementInstalmentWhitelistInd == true) {
                "STATEMENT_INSTALMENT_WL"
            } else {
                "STATEMENT_INSTALMENT"
            }
            extraData.showError(key)
        }

        getBinding().btnInstalmentNext.setOnClickListener {
            // A local copy lets the null check smart-cast the mutable field.
            val selectedInstalment = this.selectedInstalment
            if (selectedInstalment != null) {
                // Hands on the chosen plan, the current input amount and the refNo from the last
                // reply.
                extraData.showInstalmentPlan(
                    selectedInstalment,
                    AppUtils.parseAmount(getBinding().inputAvailableInstalmentAmount.value),
                    refNo
                )
            }
        }

        // The input starts locked. The first request sends an empty amount, and the reply's amount
        // fills the input.
        getBinding().inputAvailableInstalmentAmount.setEnabled(false)
        // load plan
        calculateInstalment("")
    }

    /**
     * Posts the card number, customer type, amount and refNo as an encrypted request. The
     * listeners run later on reply: R0000 shows the plans, R0001 shows the force-quit dialog, and
     * every other outcome hides the tab.
     */
    private fun calculateInstalment(amount: String) {
        val context = context ?: return
        val creditCard = this.creditCard ?: return

        host.showLoading()

        val request = HashMap<String, String>()
        request["cardNo"] = creditCard.cardNo.toString()
        request["customerType"] = creditCard.customerType

        // Empty on the first load, otherwise the clamped amount from the done branch.
        request["statementInstalmentAmount"] = amount
        request["refNo"] = refNo

        val mos = EncryptedJsonRequest<InstalmentResponseDTO>(
            Request.Method.POST,
            request,
            NetworkManager.buildUrl("mobilebanking/calculateStatementInstalment"),
            InstalmentResponseDTO::class.java,
            Response.Listener { responseDTO: InstalmentResponseDTO ->
                host.hideProgress()
                // A false return from handleResponseObject, like an unknown result code, ends in
                // hiding the tab.
                if (NetworkManager.getInstance(getContext())
                        .handleResponseObject(responseDTO, true)
                ) {
                    when (InstalmentResponseDTO.ResultCode.fromString(responseDTO.resultCode)) {
                        InstalmentResponseDTO.ResultCode.R0000 -> showPlans(context, responseDTO)
                        InstalmentResponseDTO.ResultCode.R0001 -> showForceQuitDialog()
                        else -> extraData.setTabVisible(false)
                    }
                } else {
                    extraData.setTabVisible(false)
                }
            },
            Response.ErrorListener {
                // Network failures show the shared error and also hide the tab.
                NetworkManager.getInstance(getContext()).showNetworkError()
                host.hideProgress()
                extraData.setTabVisible(false)
            })

        NetworkManager.getInstance(context)
            .addToQueue(mos)
    }

    private fun showPlans(context: Context, responseDTO: InstalmentResponseDTO) {
        // The reply may arrive after the activity has gone.
        if (activity == null || requireActivity().isFinishing) {
            return
        }

        // The reply is stored before the binding check, so refNo is kept even when the view has
        // been destroyed.
        instalments = responseDTO.instalments
        statementInstalmentAmount = responseDTO.statementInstalmentAmount
        refNo = responseDTO.refNo
        if (binding == null) return

        // The server's amount replaces whatever the user typed.
        getBinding().inputAvailableInstalmentAmount.setValue(MoneyFormat.formatAmountPlain(statementInstalmentAmount, true))

        // With no plans, rgPlan is left as it is and nothing can be selected.
        if (instalments == null || instalments!!.isEmpty()) {
            return
        }
        getBinding().rgPlan.removeAllViews()
        // One button per instalment in reply order, labelled with its tenor and instalment amount.
        for (instalment in instalments!!) {
            val plan =
                String.format(getString(R.string.txInstalment_planDescription), instalment.tenor, MoneyFormat.formatAmountWithDollar(instalment.instalmentAmount))
            getBinding().rgPlan.addView(createPlanButton(context, getBinding().rgPlan, plan, instalment))
        }
    }

    /**
     * Inflates a plan button sized from dimension resources, centred, with half margins above and
     * below, and attaches the instalment that its listener later reads.
     */
    private fun createPlanButton(context: Context, group: RadioGroup, text: String, instalment: Instalment): PlanRadioButton {
        val inflate = LayoutInflater.from(context).inflate(R.layout.component_plan_radio_button, group, false)

        val button: PlanRadioButton = inflate as PlanRadioButton
        val params = RadioGroup.LayoutParams(
            resources.getDimension(R.dimen.tx_instalment_plan_width).toInt(),
            resources.getDimension(R.dimen.tx_instalment_plan_height).toInt()
        )
        params.gravity = Gravity.CENTER_HORIZONTAL
        params.topMargin = resources.getDimension(R.dimen.margin_top_bottom_half).toInt()
        params.bottomMargin = resources.getDimension(R.dimen.margin_top_bottom_half).toInt()
        button.layoutParams = params

        button.text = text
        button.setPlanGroup(PlanRadioButton.PlanGroup.NORMAL)

        button.instalment = instalment
        // Only the checked event acts. Unchecking the previously chosen sibling does not clear the
        // selection.
        button.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView is PlanRadioButton && isChecked) {
                selectedInstalment = buttonView.instalment
                updateConfirmButton()
                updatePlanDetails()
            }
        }
        return button
    }

    private fun updatePlanDetails() {
        // Shows the fee rate in tvMonthyFee. The one-off fee and its title are shown only when
        // handlingFee is non-null and above zero; otherwise they become INVISIBLE, which keeps
        // their layout space.
        if (selectedInstalment != null) {
            getBinding().tvMonthyFee.text = MoneyFormat.formatPercent(selectedInstalment!!.handlingFeeRate)
            if (selectedInstalment!!.handlingFee != null) {
                if (selectedInstalment!!.handlingFee!!.compareTo(BigDecimal.ZERO) > 0) {
                    getBinding().tvOneOffFee.text = MoneyFormat.formatAmountWithDollar(selectedInstalment!!.handlingFee)
                    getBinding().tvOneOffFee.visibility = View.VISIBLE
                    getBinding().tvOneOffFeeTitle.visibility = View.VISIBLE
                } else {
                    getBinding().tvOneOffFee.visibility = View.INVISIBLE
                    getBinding().tvOneOffFeeTitle.visibility = View.INVISIBLE
                }
            } else {
                getBinding().tvOneOffFee.visibility = View.INVISIBLE
                getBinding().tvOneOffFeeTitle.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Shown for result R0001; its OK button hides the tab.
     */
    private fun showForceQuitDialog() {
        val context = context ?: return
        val dialog = AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setMessage(getString(R.string.si_force_quit_msg))
            .setPositiveButton(getString(R.string.common_ok)) { _, _ ->
                extraData.setTabVisible(false)
            }
            .create()
        dialog.show()
    }

    /**
     * Asks before leaving. The dialog cannot be cancelled; Yes hides the tab and No only
     * dismisses.
     */
    override fun onCloseClicked () : Unit {
        val activity = activity ?: return

        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
            .setMessage(getString(R.string.common_quitApply))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.common_yes)) { _, _ ->
                extraData.setTabVisible(false)
            }
            .setNegativeButton(getString(R.string.common_no), null)
            .show()
    }

    override fun getSubtitle(): String {
        // Reuses the quit prompt string as the subtitle.
        return getString(R.string.common_quitApply)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, getBinding throws until onCreateView runs again.
        binding = null
    }

    private fun getBinding(): InstalmentFormBinding {
        // Valid only between onCreateView and onDestroyView.
        return binding!!
    }

    fun updateConfirmButton() {
        // Next stays disabled until a plan button is checked.
        getBinding().btnInstalmentNext.setEnabled(selectedInstalment != null)
    }


    companion object {
        /**
         * Creates the fragment with an empty arguments bundle; nothing is read from it.
         */
        @JvmStatic
        fun newInstance(): StatementInstalmentFragment {
            val args = Bundle()

            val fragment = StatementInstalmentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getShowHeader(): Boolean = true

    override fun getShowFooter(): Boolean = true

    override fun onResume() {
        super.onResume()
        // Logs the step-one screen event on every resume.
        host.setScreenEvent(AnalyticsEvent.VIEW_STATEMENT_INSTALMENT_STEP_1)
    }

    override fun isVisibleOnScreen(): Boolean {
        // Always reports false, whatever is shown.
        return false
    }
}
