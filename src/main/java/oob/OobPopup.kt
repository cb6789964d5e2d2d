/*
 * Shows a card-transaction notice in a PopupWindow over a BaseActivity and sends its two buttons
 * either to the transaction screen or to closing the notice. showIfShown builds the window, looks
 * up its text view and buttons, and sets the message. show reuses those stored views to refresh
 * the text and re-show a window that exists but is hidden, or closes it when the status is
 * "DISMISS". All views and the last OOBTransactionInfo live in instance fields that the companion
 * helpers share, so show can only display something after showIfShown has built a window. Every
 * path that displays the window first checks that the activity is alive and the anchor view is
 * attached.
 */
package oob

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.analytics.LocaleUtils
import app.base.PclBaseActivity as BaseActivity
import app.util.CardNumberUtils
import app.util.MoneyFormat
import com.caltania.projectPCL.R
import com.caltania.projectPCL.oob.models.OOBTransactionInfo

class OobPopup {
    /**
     * Null until inflatePopup's guard passes; after that it holds the most recently built window,
     * which show and dismiss act on.
     */
    private var popupWindow: PopupWindow?=null
    /**
     * Taken from the inflated layout; showPopupAtBottom writes new message text into it without
     * inflating again.
     */
    private var contentView: TextView?=null
    private var hintView: TextView?=null
    private var cardView: LinearLayout?=null
    private var nextButton: Button?=null
    private var dismissButton: Button?=null

    /**
     * Last transaction passed to show; showIfShown builds from it and onNextClicked reads its
     * txnId.
     */
    private var oobInfo: OOBTransactionInfo?=null

    companion object {
        /**
         * Logs the click, clears the shared notifier and opens the transaction screen; a null
         * oobInfo passes a null txnId through.
         */
        private fun onNextClicked(activity: BaseActivity<*>, oobPopup: OobPopup, view: View) {
            AnalyticsTracker.logContextEvent(activity,null,  "cdp_omc_oob", "omc_oob_notification_click")
            OobLiveData.getInstance().notifier.dismiss()
            activity.openOobActivity(oobPopup.oobInfo?.txnId)
        }

        /**
         * Logs the cancel click, clears the shared notifier, then closes this popup's current
         * window.
         */
        private fun onDismissClicked(activity: BaseActivity<*>, oobPopup: OobPopup, view: View) {
            AnalyticsTracker.logContextEvent(activity,null,  "cdp_omc_oob", "omc_oob_notification_cancel_click")
            OobLiveData.getInstance().notifier.dismiss()
            oobPopup.dismiss()
        }

        /**
         * Refreshes the message from the stored oobInfo and shows the existing window at the
         * bottom; nothing happens if the activity is finishing or destroyed or the view is
         * detached.
         */
        private fun showPopupAtBottom(activity: BaseActivity<*>, view: View, oobPopup: OobPopup) {
            if(!activity.isDestroyed && !activity.isFinishing && view.isAttachedToWindow) {
                AnalyticsTracker.logContextEvent(
                    activity,
                    null,
                    "cdp_omc_oob", "omc_oob_notification_view"
                )
                // The two branches pass merchant name and amount in swapped order: "zh" takes card
                // suffix, merchant, amount, while other languages take card suffix, amount,
                // merchant, matching each locale's placeholder order.
                if (LocaleUtils.getLanguage2(activity) == "zh") {
                    oobPopup.contentView?.text = String.format(
                        view.context.getString(R.string.oob_pop_up_msg),
                        CardNumberUtils.getCardSuffix(oobPopup.oobInfo?.cardNo),
                        oobPopup.oobInfo?.merchantName,
                        if((oobPopup.oobInfo?.txnAmount?.toDouble() ?: 0.0) > 0.0){
                            String.format(
                                "%s %s",
                                oobPopup.oobInfo?.txnCurrency,
                                MoneyFormat.formatAmount(oobPopup.oobInfo?.txnAmount, true, false)
                            )
                        } else { "" }
                    )
                } else {
                    oobPopup.contentView?.text = String.format(
                        view.context.getString(R.string.oob_pop_up_msg),
                        CardNumberUtils.getCardSuffix(oobPopup.oobInfo?.cardNo),
                        if((oobPopup.oobInfo?.txnAmount?.toDouble() ?: 0.0) > 0.0){
                            String.format(
                                "%s %s",
                                oobPopup.oobInfo?.txnCurrency,
                                MoneyFormat.formatAmount(oobPopup.oobInfo?.txnAmount, true, false)
                            )
                        } else { "" },
                        oobPopup.oobInfo?.merchantName
                    )
                }
                oobPopup.popupWindow?.showAtLocation(view, Gravity.BOTTOM, 0, 0)
            }
        }

        /**
         * This builds a new full-screen, non-focusable PopupWindow on every call, dismisses any
         * earlier one held in popupWindow and replaces it once the new window can be shown.
         */
        private fun inflatePopup(view: View, oobPopup: OobPopup, activity: BaseActivity<*>, oobInfo: OOBTransactionInfo) {
            // Inflated with a null parent, so the layout's root size comes from the PopupWindow
            // dimensions below.
            val inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.layout_popup_oob, null)
            // 設置 PopupWindow 的長和寬
            oobPopup.popupWindow?.dismiss()
            val window = PopupWindow(
                popupView,
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                false
            )

            // The new window is stored only when this guard passes, so a later show() never
            // displays a window whose text and listeners were not set.
            if(!activity.isDestroyed && !activity.isFinishing && view.isAttachedToWindow) {
                AnalyticsTracker.logContextEvent(
                    activity,
                    null,
                    "cdp_omc_oob", "omc_oob_notification_view"
                )

                // 顯示 PopupWindow
                oobPopup.popupWindow = window
                // The window is displayed before its text and listeners are set; setting them
                // afterwards still updates the visible views.
                oobPopup.popupWindow?.showAtLocation(view, Gravity.TOP, 0, 0)

                oobPopup.popupWindow?.isOutsideTouchable = false

                // 設置 PopupWindow 的內容
                oobPopup.contentView = popupView.findViewById(R.id.oobContentTv)
                oobPopup.hintView = popupView.findViewById(R.id.oobHintTv)
                oobPopup.cardView = popupView.findViewById(R.id.cardView)
                oobPopup.nextButton = popupView.findViewById(R.id.oobNextBtn)
                oobPopup.dismissButton = popupView.findViewById(R.id.oobDismissBtn)

                // Same locale split and amount-above-zero rule as showPopupAtBottom, but it reads
                // the oobInfo argument directly instead of the stored field.
                if (LocaleUtils.getLanguage2(activity) == "zh") {
                    oobPopup.contentView?.text = String.format(
                        view.context.getString(R.string.oob_pop_up_msg),
                        CardNumberUtils.getCardSuffix(oobInfo.cardNo),
                        oobInfo.merchantName,
                        if(oobInfo.txnAmount.toDouble() > 0.0){
                            String.format(
                                "%s %s",
                                oobInfo.txnCurrency,
                                MoneyFormat.formatAmount(oobInfo.txnAmount, true, false)
                            )
                        } else { "" }
                    )
                } else {
                    oobPopup.contentView?.text = String.format(
                        view.context.getString(R.string.oob_pop_up_msg),
                        CardNumberUtils.getCardSuffix(oobInfo.cardNo),
                        if(oobInfo.txnAmount.toDouble() > 0.0){
                            String.format(
                                "%s %s",
                                oobInfo.txnCurrency,
                                MoneyFormat.formatAmount(oobInfo.txnAmount, true, false)
                            )
                        } else { "" },
                        oobInfo.merchantName
                    )
                }

                // Both listeners capture this oobPopup, so a click acts on its current oobInfo and
                // window.
                oobPopup.nextButton?.setOnClickListener { button ->
                    onNextClicked(activity, oobPopup, button)
                }
                oobPopup.dismissButton?.setOnClickListener { button ->
                    onDismissClicked(activity, oobPopup, button)
                }
            }
        }
    }

    /**
     * Stores the transaction before branching, so later showIfShown calls and button clicks see
     * this one.
     */
    fun show(oob: OOBTransactionInfo, activity: BaseActivity<*>, view: View) {
        this.oobInfo = oob
        // "DISMISS" closes any current window, whatever its state.
        if (oob.displayStatus == "DISMISS") {
            dismiss()
        } else if (oob.displayStatus == "SHOWN" && popupWindow?.isShowing == false) {
            // Posting defers the work to the view's message queue, so the activity and attachment
            // checks run at that later moment.
            view.post {
                showPopupAtBottom(activity, view, this)
            }
        }
    }

    /**
     * Builds a fresh window from the stored transaction, but only when its status is "SHOWN";
     * before show has stored one, it does nothing.
     */
    fun showIfShown(activity: BaseActivity<*>, view: View){
            // Copied into a local so the null check smart-casts it for use inside the posted
            // lambda.
            val oobInfo = this.oobInfo
            if(oobInfo!=null && oobInfo.displayStatus == "SHOWN"){
                view.post{
                    inflatePopup(view, this, activity, oobInfo)
                }
            }
    }

    /**
     * Hides the current window if there is one; the fields keep their views, so a later show with
     * "SHOWN" can display it again.
     */
    fun dismiss() {
            popupWindow?.dismiss()
    }
}
