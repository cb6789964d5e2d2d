/*
 * Receives the HCE SDK's answer to a LUK replenishment started by PaymentNfcSubFragment. On
 * success it sets HCE_TRANSACTION_ALLOW to true and switches the fragment to the presenting view.
 * These are the same view steps the fragment runs when no replenishment is needed. On failure it
 * only shows a sorry toast, and only when the activity is a PclBaseActivity. Success needs the
 * fragment's view to still exist, because viewBinding throws once the binding is cleared.
 */
package com.caltania.projectPCL.payment

import android.view.View
import android.widget.Toast
import app.analytics.PrefsUtils
import app.base.PclBaseActivity
import app.util.ViewUtils
import com.caltania.projectPCL.R
import com.valdenix.hcesdk.callback.StatusCallback

class LukReplenishCallback (private val fragment: PaymentNfcSubFragment) : StatusCallback<Int, String> {
    override fun failure(s: String) {
        fragment.activity?.apply {
            try {
                if (this is PclBaseActivity<*>) {
                    Toast.makeText(this, this.getString(R.string.common_sorry), Toast.LENGTH_SHORT).show()
                }
            } catch (e : Exception) {

            }
        }


    }
    override fun success(i: Int) {
        PrefsUtils.putBoolean(fragment.activity, "HCE_TRANSACTION_ALLOW", true)
        fragment.viewBinding.passwordLayout.visibility = View.GONE
        fragment.viewBinding.selectOtherCardButton.visibility = View.GONE
        fragment.viewBinding.transactionHintTitle.visibility = View.VISIBLE
        fragment.viewBinding.transactionHintImage.visibility = View.VISIBLE
        fragment.context?.let { ViewUtils.hideKeyboard(it, fragment.viewBinding.passwordInput) }

    }
}
