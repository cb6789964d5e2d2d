/*
 * Host card emulation service that answers NFC reader commands through the SDK's APDU processor. A
 * command is answered only when the "HCE_TRANSACTION_ALLOW" preference is true. For commands whose
 * class byte is 0x80, a local broadcast reports whether the transaction succeeded. The static hex
 * helpers convert between bytes and hex text for that class check and for the fixed error
 * response.
 */
package com.caltania.projectPCL.hce;

import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.api.CDCVMResult;
import com.valdenix.hcesdk.api.CVMType;
import com.valdenix.hcesdk.api.CVMVerifyingEntity;
import com.valdenix.hcesdk.api.service.HceApiService;
import com.valdenix.hcesdk.exception.ApduProcessingException;
import com.valdenix.hcesdk.exception.DBNotInitialisedException;
import com.valdenix.hcesdk.exception.NoActiveCardException;
import com.valdenix.hcesdk.exception.NoMoreTokenException;

import java.sql.SQLException;
import java.util.Arrays;

public class OmcApduService extends HostApduService {

    public static final String TAG = "com.caltania.projectPCL.hce.OmcApduService";
    /**
     * Compared against the first two characters of the uppercase hex form of the command, so it
     * matches a first byte of 0x80.
     */
    public static final String DEFAULT_CLA = "80";

    /**
     * Splits the byte into high and low nibbles; masking with 0xF drops sign extension, so -1
     * (0xFF) gives "ff", or "FF" when uppercase.
     */
    public static String byteToHex(final byte num, final boolean uppercase) {
        char[] hexDigits = new char[2];
        if (uppercase) {
            hexDigits[0] = Character.toUpperCase(Character.forDigit((num >> 4) & 0xF, 16));
            hexDigits[1] = Character.toUpperCase(Character.forDigit((num & 0xF), 16));
        } else {
            hexDigits[0] = Character.forDigit((num >> 4) & 0xF, 16);
            hexDigits[1] = Character.forDigit((num & 0xF), 16);
        }
        return new String(hexDigits);
    }

    public static String encodeHexString(byte[] bytes, final boolean uppercase) {
        StringBuilder hex = new StringBuilder();

        for(byte b : bytes) {
            hex.append(byteToHex(b, uppercase));
        }
        return hex.toString();
    }

    /**
     * Each pair of characters becomes one byte, high digit shifted left by four; for example
     * "6F00" gives {0x6F, 0x00}.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(Character.toLowerCase(s.charAt(i)), 16) << 4) + Character.digit(Character.toLowerCase(s.charAt(i + 1)), 16));
        }
        return data;
    }

    /**
     * True only when SwEnum maps the response to the requested status word; the final two bytes
     * are also written to the debug log.
     */
    public static boolean isEquals(byte[] response, SwEnum swEnum) {
        SwEnum sw = SwEnum.getSW(response);
        if (response != null) {
            String sswLast = BytesUtils.bytesToStringNoSpace(Arrays.copyOfRange(response, response.length-2, response.length));
            DebugLog.logDebug("OmcApdu","Response Status <" +sswLast +"> : " + (sw != null ? sw.getDetail() : "Unknow"));
        }
        return sw != null && sw == swEnum;
    }

    @Override
    public void onDeactivated(int reason) {
        // The deactivation reason is passed straight to the SDK so it can end its own transaction
        // state.
        HceApiService.getInstance().deactivate(reason);
    }

    @Override
    public byte[] processCommandApdu(byte[] bytes, Bundle bundle) {
        boolean allowed = SharedPrefsHelper.getBooleanOrDefault(this, "HCE_TRANSACTION_ALLOW", false);
        if (allowed) {
            // The hex form is computed before processing so that the catch block can still run the
            // class check.
            String apduCommand = encodeHexString(bytes, true);
            try {
                // Every command is processed with a fixed verification result: a passcode already
                // checked by the mobile application.
                byte[] responseBytes = HceApiService.getInstance().processApdu(bytes, new CDCVMResult(true, CVMType.PASSCODE, CVMVerifyingEntity.MOBILE_APPLICATION));
                if (apduCommand.length() > 0 && apduCommand.substring(0, 2).equals(DEFAULT_CLA)) {
                    // A success status gives "Y"; any other status word gives "N". Either way, the
                    // SDK's response bytes are still returned to the reader.
                    if (isEquals(responseBytes,SwEnum.SW_9000)) {
                        Intent intent = new Intent();
                        intent.putExtra("transactionStatus", "Y");
                        intent.setAction("INTENT_HCE_TRANSACTION_NOTICE");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("transactionStatus", "N");
                        intent.setAction("INTENT_HCE_TRANSACTION_NOTICE");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    }
                }
                return responseBytes;
            } catch (DBNotInitialisedException | SQLException | ApduProcessingException | NoMoreTokenException | NoActiveCardException | NullPointerException e) {
                DebugLog.logException(e);
                if (apduCommand.length() > 0 && apduCommand.substring(0, 2).equals(DEFAULT_CLA)) {
                    Intent intent = new Intent();
                    intent.putExtra("transactionStatus", "N");
                    intent.setAction("INTENT_HCE_TRANSACTION_NOTICE");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
                // ISO 7816-4 status word 6F00: processing failed, no precise diagnosis.
                return hexStringToByteArray("6F00");
            }
        }
        return null;
    }

}
