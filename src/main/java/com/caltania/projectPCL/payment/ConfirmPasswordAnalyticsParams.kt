/*
 * Analytics parameters with the item_name and type logged when the password area is clicked.
 */
package com.caltania.projectPCL.payment

class ConfirmPasswordAnalyticsParams: HashMap<String, String>() {
    init {
        put("item_name", "confirm_transaction_pw")
        put("type", "unionpay_flash_pay")
    }
}
