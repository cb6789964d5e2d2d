/*
 * Runs three independent checks and reports an emulator as soon as one matches: the build
 * properties, known QEMU paths on the file system, and the network operator name from the
 * telephony service. Only the last check needs the stored Context, which is why the other two are
 * static.
 */
package com.valdenix.hcesdk.security;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Tells whether the app runs on an emulator: build fields of the stock emulator images and
 * Genymotion, the emulator's QEMU device files, and the emulator's fake network operator.
 */
public class EmulatorDetector {

    /**
     * hasQemuFiles returns true at the first of these paths that exists.
     */
    private static final String[] QEMU_FILES = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
    };

    private final Context context;

    public EmulatorDetector(Context context) {
        this.context = context;
    }

    public boolean isEmulator() {
        // || short-circuits, so the cheap Build string checks run first, and the file and
        // telephony lookups run only when those checks find nothing.
        return hasEmulatorBuild() || hasQemuFiles() || hasEmulatorOperator();
    }

    private static boolean hasEmulatorBuild() {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String manufacturer = lower(Build.MANUFACTURER);
        String brand = lower(Build.BRAND);
        String device = lower(Build.DEVICE);
        String product = lower(Build.PRODUCT);
        String hardware = lower(Build.HARDWARE);
        // Every value is lowercased first, so a fingerprint starting with "Generic" still matches;
        // the brand test needs both brand and device to start with "generic".
        return fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || model.contains("google_sdk")
                || model.contains("emulator")
                || model.contains("android sdk built for")
                || manufacturer.contains("genymotion")
                || (brand.startsWith("generic") && device.startsWith("generic"))
                || product.equals("google_sdk")
                || product.startsWith("sdk_")
                || product.contains("vbox86p")
                || product.contains("emulator")
                || product.contains("simulator")
                || hardware.equals("goldfish")
                || hardware.equals("ranchu")
                || hardware.contains("vbox86");
    }

    private static boolean hasQemuFiles() {
        for (String path : QEMU_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasEmulatorOperator() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return false;
        }
        try {
            // A missing telephony service and a RuntimeException from this call both count as no
            // emulator.
            return "android".equalsIgnoreCase(telephony.getNetworkOperatorName());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String lower(String value) {
        // Null becomes an empty string, which fails each startsWith, contains and equals test
        // above instead of throwing; Locale.ROOT keeps the lowercasing the same whatever the
        // device language.
        return value == null ? "" : value.toLowerCase(java.util.Locale.ROOT);
    }
}
