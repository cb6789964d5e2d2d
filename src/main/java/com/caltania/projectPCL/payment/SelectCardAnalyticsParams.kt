/*
 * Analytics parameters with the item_name and type logged when a card in the list is tapped.
 */
package com.caltania.projectPCL.payment

class SelectCardAnalyticsParams: HashMap<String, String>() {
    init {
        put("item_name", "select_creditcard")
        put("type", "unionpay_flash_pay")
    }
}
