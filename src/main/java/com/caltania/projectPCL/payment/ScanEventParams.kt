/*
 * Analytics parameters sent when the user touches the scanner.
 */
package com.caltania.projectPCL.payment

class ScanEventParams: HashMap<String, String>() {
    init {
        this["item_name"] = "scan"
        this["type"] = "qrcode_pay"
    }
}
