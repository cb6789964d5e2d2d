/*
 * Handles a card switch toggle: it sends an analytics event with the card's product key and Y or
 * N, sets the matching entries in the view model's cardItems to COMPLETED when checked or NEW when
 * unchecked, and asks the view model to work out its buttons again.
 */
package com.valdenix.hcesdk.ctp

import com.valdenix.hcesdk.analytics.AnalyticsTracker
import com.valdenix.hcesdk.clicktopay.PaymentInstrumentAdapter
import com.valdenix.hcesdk.enrollment.models.PaymentInstrument
import com.valdenix.hcesdk.enrollment.models.PaymentInstrument.InstrumentStatus

class PaymentSwitchListener(private val viewModel: CtpViewModel) :
    PaymentInstrumentAdapter.OnCardSelectedListener {

    override fun onCardSelected(paymentInstrument: PaymentInstrument, checked: Boolean) {
        val params = hashMapOf(
            "product" to AnalyticsTracker.buildProductKey(paymentInstrument.productCode, paymentInstrument.cardType),
            "is_enroll" to if (checked) "Y" else "N"
        )
        AnalyticsTracker.sendCdpEventWithParams(
            viewModel.application,
            "omc_visa_ctp",
            "cdp_omc_visa_ctp",
            "omc_visa_ctp_summary_switch_click",
            params
        )
        viewModel.cardItems?.let { items ->
            for (pi in items) {
                // Matches by card number, so every entry with that number changes, and the toggled
                // instrument itself changes as well.
                if (pi.cardNo == paymentInstrument.cardNo) {
                    if (checked) {
                        pi.setEnrollmentStatus(InstrumentStatus.COMPLETED)
                        paymentInstrument.setEnrollmentStatus(InstrumentStatus.COMPLETED)
                    } else {
                        pi.setEnrollmentStatus(InstrumentStatus.NEW)
                        paymentInstrument.setEnrollmentStatus(InstrumentStatus.NEW)
                    }
                }
            }
        }
        // Recomputes visibility after each toggle, so the enroll, delete and consent controls
        // follow the new statuses.
        viewModel.refreshButtons()
    }
}
