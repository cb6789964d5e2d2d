package com.valdenix.hcesdk.api;

/**
 * How the cardholder was verified on the device (consumer-device CVM).
 */
public enum CVMType {
    PASSCODE,
    SCREEN_UNLOCK,
    OTHER_DEVICE_CVM,
}
