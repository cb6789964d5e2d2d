package com.caltania.projectPCL.payment

/**
 * Analytics parameters of the clicks on the payment code page (PaymentCodeSubFragment), in the
 * form of ScanEventParams: the item clicked and the payment type "qrcode_pay".
 */
class ShowPinDialogAnalytics : HashMap<String, String>() {
    init { this["item_name"] = "input_pin"; this["type"] = "qrcode_pay" }
}

class RefreshClickAnalytics : HashMap<String, String>() {
    init { this["item_name"] = "refresh"; this["type"] = "qrcode_pay" }
}

class QrTabClickAnalytics : HashMap<String, String>() {
    init { this["item_name"] = "switch_card"; this["type"] = "qrcode_pay" }
}

class HkClickAnalytics : HashMap<String, String>() {
    init { this["item_name"] = "hong_kong"; this["type"] = "qrcode_pay" }
}

class ChinaClickAnalytics : HashMap<String, String>() {
    init { this["item_name"] = "china"; this["type"] = "qrcode_pay" }
}

class ScanClickAnalytics : HashMap<String, String>() {
    init { this["item_name"] = "scan"; this["type"] = "qrcode_pay" }
}
