/*
 * Analytics parameters sent when the user presses the own-QR-code button.
 */
package com.caltania.projectPCL.payment

class SwitchMethodEventParams: HashMap<String, String>() {
    init {
        this["item_name"] = "switch_qrcode_method"
        this["type"] = "qrcode_pay"
    }
}
