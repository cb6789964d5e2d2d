/*
 * Analytics parameters with the item_name and type logged when the fingerprint text is clicked.
 */
package com.caltania.projectPCL.payment

class FingerPrintAnalyticsParams: HashMap<String, String>() {
    init {
        put("item_name", "finger_print")
        put("type", "unionpay_flash_pay")
    }
}
