/*
 * Runs the click-to-pay settings screen as an activity that swaps fragments in response to its
 * view callbacks. On creation it inflates its binding, passes the main title string to
 * showErrorMessage, removes the app bar outline and shows ClickToPayFragment. A confirmation
 * request stores the process type and pushes an SMS verification fragment whose endpoint depends
 * on that type. The verification outcome comes back through onResponse or onError, which build a
 * result fragment from the stored type, so showConfirmation must run first for that type to be
 * set.
 */
package com.caltania.projectPCL.click_to_pay

import android.os.Bundle
import com.caltania.projectPCL.R
import com.valdenix.hcesdk.base.BaseFragment
import com.valdenix.hcesdk.base.PclBaseActivity
import com.valdenix.hcesdk.binding.ClickToPaySettingBinding
import com.valdenix.hcesdk.clicktopay.ClickToPayView
import com.valdenix.hcesdk.creditlimit.TermsFragment
import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.ctp.ProcessType
import com.valdenix.hcesdk.enrollment.models.PaymentInstrumentListResponse as CTPBaseResponse
import com.valdenix.hcesdk.otp.SmsVerificationFragment

class ClickToPaySettingActivity : PclBaseActivity(), ClickToPayView {

  private lateinit var binding: ClickToPaySettingBinding

  private val requestCode = 1001
  /**
   * Set only in showConfirmation and null before it, so a result shown earlier receives a null
   * process type.
   */
  private var operationType: ProcessType? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ClickToPaySettingBinding.inflate(layoutInflater)
    setContentView(binding.root)

    showErrorMessage(getString(R.string.click_to_pay_setting_main_title))

    presenter.appBar.outlineProvider = null

    showFragment(ClickToPayFragment.companion.newInstance())
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()

    // Passing 0 for both animations turns off the transition when the screen pauses.
    this.overridePendingTransition(0, 0)
  }

  override fun finish() {
    super.finish()
    // Runs after the parent finish, so the analytics session is reset on every exit path that goes
    // through finish.
    AnalyticsTracker.resetSession()
  }

  override fun showConfirmation(refNo: String?, actionCode: String?, processType: ProcessType?) {
    this.operationType = processType

    val data = HashMap<String, String?>().apply {
      put("actionCode", actionCode)
      put("refNo", refNo)
    }

    // For example, Delete maps to confirmRemoveCTP, while null or any other type falls through to
    // the enroll endpoint.
    val method = when (processType) {
      ProcessType.Update -> "mobilePayment/confirmUpdateCTPPaymentInstruments"
      ProcessType.Delete -> "mobilePayment/confirmRemoveCTP"
      else -> "mobilePayment/confirmEnrollCTP"
    }

    replaceFragmentWithBackStack(
      SmsVerificationFragment.newInstance(
        method,
        data,
        CTPBaseResponse::class.java,
        getString(R.string.click_to_pay_setting_main_title),
        null
      ), true
    )
  }

  override fun onFragmentViewCreated(fragment: BaseFragment<*>?) {
    super.onFragmentViewCreated(fragment)
    val host = supportActionBar
    if (host != null && fragment != null) {
      // The up arrow follows the fragment's own default; nothing changes when there is no action
      // bar or the fragment is null.
      host.setDisplayHomeAsUpEnabled(fragment.isBackAllowedByDefault)
    }
  }

  override fun onResponse(response: Any?) {
    // The cast relies on the verification fragment having been given this same response class.
    showFragment(ClickToPayResultFragment.newInstance(operationType, response as CTPBaseResponse))
  }

  override fun dismiss2() {
    replaceFragmentWithBackStack(TermsFragment.newInstance("CLICK_TO_PAY"), true)
  }

  override fun onError(message: String?) {
    // A null message shows no result fragment at all.
    message?.let {
      showFragment(ClickToPayResultFragment.newErrorInstance(operationType, it))
    }
  }

  override fun onLoadStarted() {}
  override fun onLoadFinished() {}
  override fun onRetry() {}
}
