/*
 * Handles a tap on a personal-info row: it sets editShownLive to true and logs an analytics event,
 * whatever row was tapped.
 */
package com.valdenix.hcesdk.ctp

import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.clicktopay.PersonalInfoAdapter

class SummaryEditListener(private val viewModel: CtpViewModel) :
    PersonalInfoAdapter.OnPersonalInfoClickListener {

    override fun onItemClick(position: Int) {
        viewModel.editShownLive.setValue(true)
        AnalyticsTracker.logCdpEvent(
            viewModel.application,
            "omc_visa_ctp",
            "cdp_omc_visa_ctp",
            "omc_visa_ctp_summary_edit_click"
        )
    }
}
