/*
 * Shows the outcome screen after a card balance transfer request. It reads the reference number,
 * result code and submitted forms from its arguments, picks a success or failure icon and header
 * text by result code, and reports the outcome to analytics. Build it through newInstance so that
 * onCreate finds its argument keys. The lifecycle then runs in order: onCreate fills the fields,
 * onCreateView inflates the binding, and onViewCreated renders and logs. The done button logs a
 * click event and re-enables the host menu.
 */
package balancetransfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.ui.binding.CardBalanceTransferDoneBinding
import com.caltania.projectPCL.R
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary
import com.caltania.projectPCL.creditcard.accountsummary.models.CardBTForm
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard
import app.analytics.AnalyticsTracker

class BalanceTransferResultFragment : BaseFragment<AccountSummaryView>() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading requireBinding outside that
     * window throws.
     */
    private var binding: CardBalanceTransferDoneBinding? = null
    private var refNo: String = ""
    private var resultCode: String = ""
    /**
     * Only the first form is read, for the header choice and for the analytics amount and tenor,
     * so the list needs at least one entry by the time the view is created.
     */
    private var cardBTList = arrayListOf<CardBTForm>()
    private var currentCard : CreditCard? = null

    private val requireBinding
        get() = binding!!

    companion object {

        /**
         * Logs the click with ClickParams, which reads the button label, then re-enables the host
         * menu through extraData. It needs the view to still exist when it runs.
         */
        private fun onContinueClick(fragment: BalanceTransferResultFragment, view: View?) {
            AnalyticsTracker.logEventWithParams(
                fragment.context,
                "card_balance_transfer_thankyou",
                "omc_card_balance_transfer_click",
                ClickParams(fragment)
            )

            fragment.extraData.setMenuEnabled(true)
        }

        @JvmStatic
        fun newInstance(
            refNo: String,
            resultCode: String,
            cardBTFormList: ArrayList<CardBTForm>
        ): BalanceTransferResultFragment {
            // These keys must match the ones onCreate reads back; a mismatch leaves the fields at
            // their defaults or makes the list read throw.
            val args = Bundle()
            args.putString("refNo", refNo)
            args.putString("resultCode", resultCode)
            args.putParcelableArrayList("cardBTFormList", cardBTFormList)

            val fragment = BalanceTransferResultFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These overrides tell BaseFragment to hide the footer and the toolbar for this screen.
     */
    override fun getShowFooter(): Boolean? = false

    override fun isToolbarVisible(): Boolean = false

    override fun isVisibleOnScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        currentCard = AccountSummary.getInstance(context).currentCard
        val args = arguments
        if (args != null) {
            // A missing string becomes empty. An empty resultCode matches no branch in
            // onViewCreated, so the icon and headers stay at their layout defaults.
            refNo = args.getString("refNo") ?: ""
            resultCode = args.getString("resultCode") ?: ""
            // The list key is required whenever arguments exist: !! throws if it is absent.
            cardBTList = args.getParcelableArrayList("cardBTFormList")!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CardBalanceTransferDoneBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host sets the screen title before the result is rendered.
        host.navigateTo(this, getString(R.string.card_bt_title))

        context?.let { ctx ->
            // "R0000" is a successful transfer; the other known codes show the failure header
            when (resultCode) {
                "R0000" -> {
                    requireBinding.ivCardBtResult.setImageDrawable(
                        ContextCompat.getDrawable(ctx, R.drawable.ic_tick_ekyc)
                    )
                    // Method "F" selects the _fps variant of the second header line; any other
                    // value, including empty, uses the general one. The success branch leaves the
                    // first header at its layout text.
                    if (cardBTList[0].btTranscationMethod == "F") {
                        requireBinding.tvCardBtHeader2.text = getString(R.string.card_bt_finishHeaderLine2_fps)
                    } else {
                        requireBinding.tvCardBtHeader2.text = getString(R.string.card_bt_finishHeaderLine2)
                    }
                }
                "R0001" -> {
                    requireBinding.ivCardBtResult.setImageDrawable(
                        ContextCompat.getDrawable(ctx, R.drawable.ic_cross_ekyc)
                    )
                    requireBinding.tvCardBtHeader1.text = getString(R.string.card_bt_failedHeaderLine1)
                    requireBinding.tvCardBtHeader2.text = getString(R.string.card_bt_failedHeaderLine2)
                }
                "R0004" -> {
                    requireBinding.ivCardBtResult.setImageDrawable(
                        ContextCompat.getDrawable(ctx, R.drawable.ic_cross_ekyc)
                    )
                    requireBinding.tvCardBtHeader1.text = getString(R.string.card_bt_failedHeaderLine1)
                    requireBinding.tvCardBtHeader2.text = getString(R.string.card_bt_failedHeaderLine2)
                }
                "R0005" -> {
                    requireBinding.ivCardBtResult.setImageDrawable(
                        ContextCompat.getDrawable(ctx, R.drawable.ic_cross_ekyc)
                    )
                    requireBinding.tvCardBtHeader1.text = getString(R.string.card_bt_failedHeaderLine1)
                    requireBinding.tvCardBtHeader2.text = getString(R.string.card_bt_failedHeaderLine2)
                }
                "R0006" -> {
                    requireBinding.ivCardBtResult.setImageDrawable(
                        ContextCompat.getDrawable(ctx, R.drawable.ic_cross_ekyc)
                    )
                    requireBinding.tvCardBtHeader1.text = getString(R.string.card_bt_failedHeaderLine1)
                    requireBinding.tvCardBtHeader2.text = getString(R.string.card_bt_failedHeaderLine2)
                }
                "R9999" -> {
                    requireBinding.ivCardBtResult.setImageDrawable(
                        ContextCompat.getDrawable(ctx, R.drawable.ic_cross_ekyc)
                    )
                    requireBinding.tvCardBtHeader1.text = getString(R.string.card_bt_failedHeaderLine1)
                    requireBinding.tvCardBtHeader2.text = getString(R.string.card_bt_failedHeaderLine2)
                }
            }

            // The same map feeds the marketing submission and whichever CDP event fires below.
            val params = HashMap<String, String>()
            // "product" is included only when a current card exists; otherwise the map carries
            // just the four keys below.
            if (AccountSummary.getInstance(context).currentCard != null) {
                params["product"] =
                    AnalyticsTracker.getCardCode(AccountSummary.getInstance(context).currentCard)
            }
            // Values are stored as strings, so a btAmount of 5000 and a tenor of 12 become "5000"
            // and "12".
            params["loan_amount"] = cardBTList[0].btAmount.toString()
            params["tenor"] = cardBTList[0].selectedInstalment.tenor.toString()
            params["result_code"] = resultCode
            params["service"] = "card_balance_transfer"

            // Submitted for every result code, keyed by refNo, before the success or fail events
            // are chosen.
            AnalyticsTracker.submitMarketingData(context, refNo, AnalyticsTracker.DeepLinkType.DL_CBT.name, AnalyticsTracker.AnalyticsAction.SUBMIT.name, params)

            // Only "R0000" counts as success here. Every other code, including ones the when above
            // leaves unrendered, logs the fail events.
            if (resultCode == "R0000") {
                AnalyticsTracker.logEventWithParams(
                    context,
                    "card_balance_transfer_thankyou",
                    "omc_card_balance_transfer_view",
                    ThankYouParams()
                )
                AnalyticsTracker.logCdpEventWithParams(activity, "card_balance_transfer_thankyou", "cdp_omc_card_bt", "omc_card_bt_thankyou_view", params)


            } else {
                AnalyticsTracker.logEventWithParams(
                    context,
                    "card_balance_transfer_fail",
                    "omc_card_balance_transfer_view",
                    FailParams()
                )

                // The CDP event name matches the success branch; only the screen name passed first
                // tells the two apart.
                AnalyticsTracker.logCdpEventWithParams(activity, "card_balance_transfer_fail", "cdp_omc_card_bt", "omc_card_bt_thankyou_view", params)


            }
        }

        // Set outside the context block, so the reference number shows even when context is null.
        requireBinding.tvCardBtRefNo.text = refNo
        // The listener passes this fragment to the companion helper, which reads its binding at
        // click time.
        requireBinding.btnCardBtDone.setOnClickListener { onContinueClick(this, it) }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is destroyed, but the fragment may be reused; clearing the binding stops stale
        // view access.
        binding = null
    }

    /**
     * Built when the click happens; its label comes from the live button, so the binding must
     * still be set.
     */
    class ClickParams(fragment: BalanceTransferResultFragment) : HashMap<String, String>() {
        init {
            put("click_text", fragment.requireBinding.btnCardBtDone.text.toString())
        }
    }

    /**
     * ThankYouParams and FailParams share step_count "4" and differ only in step_name.
     */
    class ThankYouParams : HashMap<String, String>() {
        init {
            put("step_name", "thank you")
            put("step_count", "4")
        }
    }

    class FailParams : HashMap<String, String>() {
        init {
            put("step_name", "fail")
            put("step_count", "4")
        }
    }
}
