package com.valdenix.hcesdk.mpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Identifies this device to the wallet server and seeds the key-encryption key: the Android id,
 * or a random id kept in the SDK's preferences where the system has none.
 */
public class DeviceService {
    static final String PREFS = "hcesdk_device";
    static final String KEY_DEVICE_ID = "device_id";
    private static DeviceService instance;

    private String deviceId;

    public static synchronized DeviceService getDeviceService() {
        if (instance == null) {
            instance = new DeviceService();
        }
        return instance;
    }

    public void init(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = prefs.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEVICE_ID, id).apply();
            }
        }
        deviceId = id;
    }

    /** Null until init has run. */
    public String getDeviceId() {
        return deviceId;
    }
}
