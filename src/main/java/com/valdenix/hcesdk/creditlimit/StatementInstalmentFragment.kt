/*
 * Lets the user choose an instalment plan for the current card's statement amount and pass it on
 * to a plan screen. onCreate reads the current card, and onCreateView inflates the binding.
 * onViewCreated then calls setupViews, which wires the listeners and calls calculateInstalment
 * with an empty amount. A successful response (R0000) fills the amount field, stores refNo and
 * rebuilds one radio button per plan; R0001 shows a force-quit dialog; any other outcome disables
 * retry through sharedData. The edit button switches between unlocking the amount (which clears
 * plans and selection) and clamping it before requesting a new calculation with the stored refNo.
 */
package com.valdenix.hcesdk.creditlimit

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.android.volley.Response
import com.android.volley.VolleyError
import com.caltania.projectPCL.R
import com.caltania.projectPCL.common.views.PlanRadioButton
import com.caltania.projectPCL.common.views.component.PclInput
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment
import com.caltania.projectPCL.creditcard.accountsummary.models.InstalmentResponseDTO
import com.valdenix.hcesdk.analytics.LocaleUtils
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.binding.FragmentStatementInstalmentFormBinding
import com.valdenix.hcesdk.events2.ScreenView
import com.valdenix.hcesdk.network.EncryptedJsonRequest
import com.valdenix.hcesdk.network.NetworkManager
import com.valdenix.hcesdk.util.CommonUtils
import com.valdenix.hcesdk.util.buildColoredText
import com.valdenix.hcesdk.util.formatAmountOptionalDecimals
import com.valdenix.hcesdk.util.formatCurrency
import com.valdenix.hcesdk.util.formatPercent
import com.valdenix.hcesdk.util.parseAmount
import java.math.BigDecimal
import java.util.HashMap

class StatementInstalmentFragment : BaseFragment<MobileBankingView>() {
    /**
     * Read once in onCreate; setupViews, calculateInstalment and onTermsClick return early or fall
     * back when it is null.
     */
    private var creditCard: CreditCard? = null
    private var instalments: List<Instalment>? = null
    private var selectedInstalment: Instalment? = null
    /**
     * True while the amount input is unlocked; only onEditClick flips it, and its value decides
     * which branch the next tap runs.
     */
    private var editing: Boolean = false
    private var statementInstalmentAmount: BigDecimal? = null
    /**
     * Built in setupViews and shown as the amount title by transformAmount only when the entered
     * amount is clamped down to the maximum.
     */
    private var warningText: SpannableStringBuilder? = null
    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: FragmentStatementInstalmentFormBinding? = null
    /**
     * Empty on the first request; each R0000 response replaces it, and it is sent with the next
     * calculation and handed to showInstalmentPlan.
     */
    private var refNo: String = ""

    companion object {
        @JvmStatic
        fun newInstance(): StatementInstalmentFragment {
            val bundle = Bundle()
            val fragment = StatementInstalmentFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun isBackAllowedByDefault(): kotlin.Boolean {
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The card is taken once at creation, so a later change of the current card in
        // AccountSummary is not seen by this fragment.
        val cc = AccountSummary.getInstance(context).getCurrentCard()
        creditCard = cc
    }

    /**
     * Needs the binding, so it must run after onCreateView; onViewCreated calls it.
     */
    fun setupViews() {
        val context = context ?: return
        val creditCard: CreditCard = creditCard ?: return
        // Start of the red-highlighted tail of the warning; the offset depends on the language
        val warningStart =
            if (LocaleUtils.getLanguage(context) == "zh")
                getString(R.string.si_available_instalment_amount_warning).length - 12
            else getString(R.string.si_available_instalment_amount_warning).length - 53
        // The same string resource is read for the text and its length, so the coloured span
        // always runs from warningStart to the end of the message.
        warningText = buildColoredText(
            context,
            getString(R.string.si_available_instalment_amount_warning),
            warningStart,
            getString(R.string.si_available_instalment_amount_warning).length,
            R.color.common_thirdColor_red
        )
        requireBinding().inputAvailableInstalmentAmount.let {
            // Caps typed input at 13 characters of currency with decimals; the transform callback
            // clamps the value against the card captured here, and a null value reaching it throws
            // on v!!.
            it.setInputType(PclInput.InputType.currency_with_decimal)
            it.setMaxLength(13)
            it.setTransformCallback { v: String? -> transformAmount(creditCard, v!!) }
            it.setInteractListener { type, value, src -> onAmountInteract(type, value, src) }
        }
        requireBinding().ivInstalmentAmountAction.setOnClickListener { v -> onEditClick(v) }
        requireBinding().btnInstalmentTncInfo.setOnClickListener { v -> onTermsClick(v) }
        requireBinding().btnInstalmentNext.setOnClickListener { v -> onDetailsClick(v) }
        // The amount stays read-only until the edit button is tapped.
        requireBinding().inputAvailableInstalmentAmount.isEnabled = false

        // An empty amount, together with the still-empty refNo, makes the first request, and that
        // response supplies the amount shown in the field.
        calculateInstalment("")
    }

    /**
     * Posts card number, customer type, amount and refNo; the loading indicator stays up until
     * either the success or the error listener hides it.
     */
    private fun calculateInstalment(amount: String) {
        val context: Context = context ?: return
        val creditCard = creditCard ?: return
        host.showLoading()
        val params: HashMap<String, String?> = HashMap<String, String?>()
        params["cardNo"] = creditCard.cardNo.toString()
        params["customerType"] = creditCard.customerType
        params["statementInstalmentAmount"] = amount
        params["refNo"] = refNo
        NetworkManager.getInstance(context).addToRequestQueue(
            EncryptedJsonRequest(
                com.android.volley.Request.Method.POST,
                params,
                NetworkManager.buildUrl("mobilebanking/calculateStatementInstalment"),
                InstalmentResponseDTO::class.java,
                Response.Listener { dto: InstalmentResponseDTO? ->
                    host.hideLoading()
                    // The result code is inspected only when handleResponse reports success;
                    // otherwise retry is disabled.
                    val success: Boolean =
                        NetworkManager.getInstance(getContext()).handleResponse(dto, true)
                    if (success) {
                        when (InstalmentResponseDTO.ResultCode.fromString(dto?.resultCode)) {
                            InstalmentResponseDTO.ResultCode.R0000 -> {
                                // The captured context is used even if the fragment has since
                                // detached; showInstalmentPlans checks the activity before
                                // touching anything.
                                showInstalmentPlans(context, dto!!)
                            }

                            InstalmentResponseDTO.ResultCode.R0001 -> {
                                showForceQuitDialog()
                            }

                            else -> {
                                sharedData.setRetryEnabled(false)
                            }
                        }
                    } else {
                        sharedData.setRetryEnabled(false)
                    }
                }, Response.ErrorListener { error: VolleyError ->
                    NetworkManager.getInstance(getContext()).showNetworkFailure()
                    host.hideLoading()
                    sharedData.setRetryEnabled(false)
                }
            )
        )
    }

    private fun showInstalmentPlans(context: Context, dto: InstalmentResponseDTO) {
        // Returns when the activity is null or finishing; the elvis return also covers the
        // activity vanishing between the two reads.
        if (activity == null || activity?.isFinishing ?: return) {
            return
        }

        // Response data is stored before the binding check, so refNo is updated even if the view
        // was destroyed while the request was in flight; refNo!! throws when the response lacks
        // it.
        instalments = dto.instalments
        statementInstalmentAmount = dto.statementInstalmentAmount
        refNo = dto.refNo!!
        // The binding is null when the view was destroyed during the request, and then the UI is
        // left alone.
        if (binding == null) return
        requireBinding().inputAvailableInstalmentAmount.setValue(
            formatAmountOptionalDecimals(
                dto.statementInstalmentAmount, true
            )
        )
        val instalments: List<Instalment>? = instalments
        if (instalments != null && !instalments.isEmpty()) {
            // Clears old buttons first so repeated calculations do not stack plans; a null or
            // empty list leaves the group untouched.
            requireBinding().rgPlan.removeAllViews()
            val size = instalments.size
            for (index in 0 until size) {
                val instalment = instalments[index]
                requireBinding().rgPlan.addView(
                    createPlanButton(
                        context, requireBinding().rgPlan,
                        String.format(
                            getString(R.string.txInstalment_planDescription),
                            instalment.tenor, formatCurrency(instalment.instalmentAmount)
                        ), instalment
                    )
                )
            }
        }
    }

    private fun createPlanButton(
        context: Context,
        group: RadioGroup,
        text: String,
        instalment: Instalment
    ): PlanRadioButton {
        // Inflated without attaching, because showInstalmentPlans adds it to the group itself.
        val button = LayoutInflater.from(context)
            .inflate(
                R.layout.component_plan_radio_button,
                group,
                false
            ) as PlanRadioButton
        val params = RadioGroup.LayoutParams(
            resources.getDimension(R.dimen.tx_instalment_plan_width)
                .toInt(),
            resources.getDimension(R.dimen.tx_instalment_plan_height)
                .toInt()
        )
        params.gravity = Gravity.CENTER_HORIZONTAL
        params.topMargin = resources.getDimension(R.dimen.margin_top_bottom_half)
            .toInt()
        params.bottomMargin = resources.getDimension(R.dimen.margin_top_bottom_half)
            .toInt()
        button.layoutParams = params
        button.text = text
        button.planGroup = PlanRadioButton.PlanGroup.NORMAL
        // Attaching the plan lets onPlanChecked read it back from the checked button.
        button.instalment = instalment
        button.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: kotlin.Boolean ->
            this.onPlanChecked(
                buttonView,
                isChecked
            )
        }
        return button
    }

    /**
     * Both dialog arguments are ignored; confirming quit only disables retry.
     */
    private fun onQuitConfirmed(dialog: DialogInterface?, which: Int) {
        sharedData.setRetryEnabled(false)
    }

    private fun onTermsClick(v: View) {
        host.trackScreen(ScreenView.VIEW_STATEMENT_INSTALMENT_TERMS_AND_CONDITIONS)
        val creditCard: CreditCard? = creditCard
        // A whitelist indicator of exactly true picks the whitelist message key; a null card or
        // any other value picks the standard key.
        sharedData.showMessageText(if (creditCard != null && creditCard.statementInstalmentWhitelistInd == true) "STATEMENT_INSTALMENT_WL" else "STATEMENT_INSTALMENT")
    }

    private fun onDetailsClick(v: View) {
        // Next does nothing without a selected plan; the amount is sent as the input's value with
        // currency characters stripped.
        if (selectedInstalment != null) {
            sharedData.showInstalmentPlan(
                selectedInstalment!!,
                CommonUtils.removeCurrencyChars(requireBinding().inputAvailableInstalmentAmount.getValue()),
                refNo
            )
        }
    }

    private fun onPlanChecked(button: CompoundButton?, checked: kotlin.Boolean) {
        // Unchecking the previous button also fires this listener, but only the newly checked
        // button updates the selection.
        if (button is PlanRadioButton && checked) {
            selectedInstalment = button.instalment
            updateNextButton()
            updateFeeViews()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        host.setFragmentTitle(this, getString(R.string.mobilebanking_actionbar_statement_instalment))
        setupViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStatementInstalmentFormBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Dropping the binding here is what makes showInstalmentPlans skip UI work after a late
     * response.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        host.trackScreen(ScreenView.VIEW_STATEMENT_INSTALMENT_STEP_1)
    }

    private fun requireBinding(): FragmentStatementInstalmentFormBinding {
        return binding!!
    }

    override fun onCloseClick() {
        val context = activity ?: return
        // The dialog cannot be dismissed by back or outside taps; "No" just closes it.
        AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setMessage(getString(R.string.common_quitApply))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.common_yes), { d, which ->
                onQuitConfirmed(d, which)
            })
            .setNegativeButton(getString(R.string.common_no), null).show()
    }

    override fun getTitle2(): String? {
        return getString(R.string.common_quitApply)
    }

    /**
     * Rounds down to the scale of the card's amount interval, then clamps to the min and max.
     * Example: an interval of 1.00 strips to scale 0, so 1234.56 becomes 1234; above the max, it
     * becomes the max and the red warning is shown.
     */
    private fun transformAmount(creditCard: CreditCard, value: String): String {
        // An empty field counts as zero, which the minimum check then raises to the card's minimum
        // amount.
        var amount: BigDecimal? = if (value.length == 0) BigDecimal.ZERO else parseAmount(value)
        // Text that parseAmount cannot read is returned unchanged.
        if (amount != null) {
            val amountScale: Int =
                creditCard.getStatementInstalmentAmountInterval().stripTrailingZeros().scale()
            if (amount.stripTrailingZeros().scale() > amountScale) {
                amount = amount.setScale(amountScale, BigDecimal.ROUND_DOWN)
            }
            // compareTo returns exactly 1 or -1 here, so these branches catch amounts strictly
            // above the max or below the min; both restore or set the title to match.
            if (amount.compareTo(creditCard.getStatementInstalmentMaxAmount()) == 1) {
                amount = creditCard.getStatementInstalmentMaxAmount()
                requireBinding().tvInstalmentAmountTitle.text = warningText
            } else if (amount.compareTo(creditCard.getStatementInstalmentMinAmount()) == -1) {
                amount = creditCard.getStatementInstalmentMinAmount()
                requireBinding().tvInstalmentAmountTitle.text =
                    getString(R.string.si_available_instalment_amount)
            } else {
                requireBinding().tvInstalmentAmountTitle.text =
                    getString(R.string.si_available_instalment_amount)
            }
            return amount.toString()
        }
        return value
    }

    /**
     * Arguments are ignored; any interaction just re-evaluates the Next button and returns null.
     */
    private fun onAmountInteract(
        type: Int,
        value: String?,
        src: PclInput?
    ): kotlin.Boolean? {
        updateNextButton()
        return null
    }

    /**
     * Toggles between confirming an edited amount and unlocking the field for editing.
     */
    private fun onEditClick(view: View) {
        if (editing) {
            // Applying the transform first makes the request carry the clamped and rounded amount
            // rather than the raw typed text.
            requireBinding().inputAvailableInstalmentAmount.applyTransform()
            val amountInput: String? = CommonUtils.removeCurrencyChars(requireBinding().inputAvailableInstalmentAmount.getValue())
            calculateInstalment(amountInput!!)

            requireBinding().ivInstalmentAmountAction.setImageResource(R.drawable.statement_instalment_edit)
            requireBinding().inputAvailableInstalmentAmount.isEnabled = false
            editing = false
        } else {
            requireBinding().ivInstalmentAmountAction.setImageResource(R.drawable.statement_instalment_done)
            requireBinding().inputAvailableInstalmentAmount.isEnabled = true
            // Clearing plans and the selection disables Next until a new calculation returns and
            // the user picks a plan again.
            requireBinding().rgPlan.removeAllViews()
            requireBinding().tvMonthyFee.text = "-"
            requireBinding().tvOneOffFee.text = "-"
            selectedInstalment = null
            editing = true
            updateNextButton()
        }
    }

    fun updateNextButton() {
        val enable = selectedInstalment != null
        requireBinding().btnInstalmentNext.isEnabled = enable
    }

    /**
     * Shows the monthly rate, and the one-off fee only when it is positive; a fee of 0 or null
     * hides both fee views.
     */
    private fun updateFeeViews() {
        val selectedInstalment = selectedInstalment ?: return
        requireBinding().tvMonthyFee.text = formatPercent(selectedInstalment.handlingFeeRate)
        // One-off
        val fee = selectedInstalment.handlingFee
        if (fee == null) {
            requireBinding().tvOneOffFee.visibility = View.INVISIBLE
            requireBinding().tvOneOffFeeTitle.visibility = View.INVISIBLE
        } else if (fee.compareTo(BigDecimal.ZERO) > 0) {
            requireBinding().tvOneOffFee.text = formatCurrency(fee)
            requireBinding().tvOneOffFee.visibility = View.VISIBLE
            requireBinding().tvOneOffFeeTitle.visibility = View.VISIBLE
        } else {
            requireBinding().tvOneOffFee.visibility = View.INVISIBLE
            requireBinding().tvOneOffFeeTitle.visibility = View.INVISIBLE
        }
    }

    override fun dismissDialog(): kotlin.Boolean? {
        return true;
    }

    override fun reloadData(): kotlin.Boolean? {
        return true;
    }

    /**
     * Shown for R0001; the dialog is cancelable, so dismissing it with back does not run
     * onForceQuitConfirmed.
     */
    private fun showForceQuitDialog() {
        val context = context ?: return
        AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setMessage(getString(R.string.si_force_quit_msg))
            .setPositiveButton(getString(R.string.common_ok), { d, which ->
                onForceQuitConfirmed(d, which)
            }).create().show()
    }

    /**
     * Same effect as confirming the close dialog: retry is disabled.
     */
    private fun onForceQuitConfirmed(dialog: DialogInterface?, which: Int) {
        sharedData.setRetryEnabled(false)
    }
}
