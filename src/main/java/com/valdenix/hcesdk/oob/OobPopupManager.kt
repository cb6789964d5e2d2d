/*
 * Shows an out-of-band transaction notice as a full-screen PopupWindow over an activity. showPopup
 * must run first: it posts createPopup, which builds the window, binds its views and attaches the
 * button handlers, all stored in this manager's fields. Later updateTransaction calls either
 * dismiss that window or, when it exists but is hidden, post showPopupAtBottom, which rewrites the
 * message from the latest transactionInfo and shows the same window again. Both paths check that
 * the activity is not finishing or destroyed and that the anchor view is attached before showing
 * anything.
 */
package com.valdenix.hcesdk.oob

import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.caltania.projectPCL.R
import com.caltania.projectPCL.oob.models.OOBTransactionInfo
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.analytics.LocaleUtils
import com.valdenix.hcesdk.base.PclBaseActivity
import com.valdenix.hcesdk.util.CardMaskUtils
import com.valdenix.hcesdk.util.formatAmountFull

class OobPopupManager {

    /**
     * Set only inside createPopup after its activity and view checks pass. dismissPopup only hides
     * the window, so updateTransaction can show it again later.
     */
    private var popupWindow: PopupWindow? = null

    private var contentTextView: TextView? = null
    private var hintTextView: TextView? = null
    private var cardView: LinearLayout? = null
    private var nextButton: Button? = null
    private var dismissButton: Button? = null

    /**
     * Latest info passed to updateTransaction. showPopup, showPopupAtBottom and the Next handler
     * all read it.
     */
    private var transactionInfo: OOBTransactionInfo? = null

    /**
     * transactionInfo is replaced before the status is checked, so even a DISMISS update becomes
     * the stored info.
     */
    fun updateTransaction(oob: OOBTransactionInfo, activity: PclBaseActivity, view: View) {
        transactionInfo = oob
        if(transactionInfo?.displayStatus == "DISMISS") {
            dismissPopup()
            return
        }
        // A SHOWN update before any window exists does nothing; only showPopup creates the window.
        if(transactionInfo?.displayStatus == "SHOWN" && popupWindow != null) {
            if(popupWindow?.isShowing == false)
                // Posting defers the show until the view's UI thread queue runs it, and the checks
                // in showPopupAtBottom are made at that later moment.
                view.post { showPopupAtBottom(activity, view, this) }
        }
    }

    /**
     * Each call posts a fresh createPopup, which replaces any earlier window rather than reusing
     * it.
     */
    fun showPopup(activity: PclBaseActivity, view: View) {
        val info = transactionInfo
        if(info != null && info.displayStatus == "SHOWN") {
            view.post { createPopup(view, this, activity, info) }
        }
    }

    fun dismissPopup() {
        popupWindow?.dismiss()
    }



    companion object {

        /**
         * Kept in the companion, so the manager is passed in as w and its private fields are set
         * through it.
         */
        private fun createPopup(view: View, w: OobPopupManager, c: PclBaseActivity, info: OOBTransactionInfo) {
            val inflater = view.context.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.layout_popup_oob, null)
            // An earlier window is dismissed; the new one is kept only once the checks below pass,
            // so updateTransaction never shows a window without its text and listeners.
            w.popupWindow?.dismiss()
            val window = PopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, false)
            // If the activity is going away or the view is detached, nothing is stored or shown,
            // and the earlier window stays dismissed.
            if(!c.isDestroyed && !c.isFinishing) {
                if (view.isAttachedToWindow) {
                    AnalyticsTracker.logScreenEvent(c,
                        null, "cdp_omc_oob", "omc_oob_notification_view")
                    w.popupWindow = window
                    w.popupWindow?.showAtLocation(view, Gravity.TOP, 0, 0)
                    w.popupWindow?.isOutsideTouchable = false

                    w.contentTextView = popupView.findViewById(R.id.oobContentTv)
                    w.hintTextView = popupView.findViewById(R.id.oobHintTv)
                    w.cardView = popupView.findViewById(R.id.cardView)
                    w.nextButton = popupView.findViewById(R.id.oobNextBtn)
                    w.dismissButton = popupView.findViewById(R.id.oobDismissBtn)

                    // The Chinese message puts the merchant before the amount
                    if(LocaleUtils.getLocale(c) == "zh") {
                        w.contentTextView?.text = String.format(
                            view.context.getString(R.string.oob_pop_up_msg),
                            CardMaskUtils.getCardSuffix(info.cardNo),
                            info.merchantName,
                            if(info.txnAmount.toDouble() > 0.0) String.format(
                                "%s %s",
                                info.txnCurrency,
                                info.txnAmount.formatAmountFull(true, false)
                            ) else ""
                        )
                    } else {
                        w.contentTextView?.text = String.format(
                            view.context.getString(R.string.oob_pop_up_msg),
                            CardMaskUtils.getCardSuffix(info.cardNo),
                            if(info.txnAmount.toDouble() > 0.0) String.format(
                                "%s %s",
                                info.txnCurrency,
                                info.txnAmount.formatAmountFull(true, false)
                            ) else "",
                            info.merchantName
                        )
                    }
                    // Next closes the shared transaction state and opens the OOB activity for this
                    // transaction. It does not dismiss the popup itself.
                    w.nextButton?.setOnClickListener {
                        handleNextClick(c, w, it)
                    }
                    w.dismissButton?.setOnClickListener {
                        handleDismissClick(c, w, it)
                    }
                }
            }
        }

        private fun handleNextClick(c: PclBaseActivity, w: OobPopupManager, view: View) {
            AnalyticsTracker.logScreenEvent(c,
                null, "cdp_omc_oob", "omc_oob_notification_click")
            OobViewModel.FACTORY.getInstance().getTransactionState().dismiss()
            val oob = w.transactionInfo
            // Reads the stored info at click time, so a later updateTransaction changes which
            // txnId is opened.
            c.openOobActivity(oob?.txnId)
        }

        /**
         * Dismiss closes both the shared transaction state and this window. The window stays in
         * popupWindow, so a later SHOWN update can bring it back.
         */
        private fun handleDismissClick(c: PclBaseActivity, w: OobPopupManager, view: View) {
            AnalyticsTracker.logScreenEvent(c,
                null, "cdp_omc_oob", "omc_oob_notification_cancel_click")
            OobViewModel.FACTORY.getInstance().getTransactionState().dismiss()
            w.dismissPopup()
        }

        /**
         * Reuses the views bound by createPopup. It only refreshes their text and shows the window
         * again, anchored to the bottom instead of the top.
         */
        private fun showPopupAtBottom(c: PclBaseActivity, view: View, w: OobPopupManager) {
            if (!c.isDestroyed && !c.isFinishing) {
                if(view.isAttachedToWindow) {
                    AnalyticsTracker.logScreenEvent(c,
                        null, "cdp_omc_oob", "omc_oob_notification_view")

                    if(LocaleUtils.getLocale(c) == "zh") {
                        // This uses the same message and argument order as createPopup, but with
                        // null-safe reads, because the transactionInfo field here is nullable.
                        w.contentTextView?.text = String.format(
                            view.context.getString(R.string.oob_pop_up_msg),
                            CardMaskUtils.getCardSuffix(w.transactionInfo?.cardNo),
                            w.transactionInfo?.merchantName,
                            if((w.transactionInfo?.txnAmount?.toDouble() ?: 0.0) > 0.0) String.format(
                                "%s %s",
                                w.transactionInfo?.txnCurrency,
                                w.transactionInfo?.txnAmount.formatAmountFull(true, false)
                            ) else ""
                        )
                    } else {
                        w.contentTextView?.text = String.format(
                            view.context.getString(R.string.oob_pop_up_msg),
                            CardMaskUtils.getCardSuffix(w.transactionInfo?.cardNo),
                            if((w.transactionInfo?.txnAmount?.toDouble() ?: 0.0) > 0.0) String.format(
                                "%s %s",
                                w.transactionInfo?.txnCurrency,
                                w.transactionInfo?.txnAmount.formatAmountFull(true, false)
                            ) else "",
                            w.transactionInfo?.merchantName
                        )
                    }

                    w.popupWindow?.showAtLocation(
                        view, Gravity.BOTTOM, 0, 0
                    )
                }
            }
        }
    }
}
