/*
 * Analytics parameters with the item_name and type logged when the confirm button is clicked.
 */
package com.caltania.projectPCL.payment

class ConfirmAnalyticsParams: HashMap<String, String>() {
    init {
        put("item_name", "confirm")
        put("type", "unionpay_flash_pay")
    }
}
