/*
 * Analytics parameters with the item_name and type logged when the select-other-card button is
 * clicked.
 */
package com.caltania.projectPCL.payment

class SelectOtherCardAnalyticsParams: HashMap<String, String>() {
    init {
        put("item_name", "select_other_creditcard")
        put("type", "unionpay_flash_pay")
    }
}
