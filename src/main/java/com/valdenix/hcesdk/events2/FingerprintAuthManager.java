package com.valdenix.hcesdk.events2;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.fragment.app.FragmentManager;

import com.valdenix.hcesdk.login.FingerprintDialogFragment;
import com.valdenix.hcesdk.util.DebugLog;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Fingerprint log-in / payment / OOB: an Android Keystore key that needs the user's fingerprint,
 * a cipher on it, and the FingerprintDialogFragment that unlocks the cipher.
 */
public final class FingerprintAuthManager {

    private static final String KEY_NAME = "KEYSTORE_ALIAS_FINGERPRINT";
    private static Cipher cipher;

    private FingerprintAuthManager() {
    }

    /** Creates the fingerprint key (kept when it exists) and a cipher ready for the dialog. */
    public static void prepare() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (!keyStore.containsAlias(KEY_NAME)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                generator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(true)
                        .setInvalidatedByBiometricEnrollment(true)
                        .build());
                generator.generateKey();
            }
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            Cipher c = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            c.init(Cipher.ENCRYPT_MODE, key);
            cipher = c;
        } catch (Exception e) {
            DebugLog.logException(e);
            cipher = null;
        }
    }

    public static void refreshBiometricState() {
        prepare();
    }

    /** Shows the fingerprint dialog for that purpose; the callback gets the unlocked cipher. */
    public static FingerprintDialogFragment show(Context context, FragmentManager fragmentManager,
                                                 FingerprintDialogFragment.FingerprintPurpose purpose,
                                                 FingerprintDialogFragment.FingerprintCallback callback, String tag) {
        FingerprintDialogFragment dialog = new FingerprintDialogFragment();
        if (cipher != null) {
            dialog.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
        }
        dialog.setFingerprintManager(context.getSystemService(FingerprintManager.class));
        dialog.setPurpose(purpose);
        dialog.setCallback(callback);
        dialog.show(fragmentManager, tag);
        return dialog;
    }

    public static FingerprintDialogFragment createDialog(Context context, FragmentManager fragmentManager,
                                                         FingerprintDialogFragment.FingerprintPurpose purpose,
                                                         FingerprintDialogFragment.FingerprintCallback callback, String tag) {
        return show(context, fragmentManager, purpose, callback, tag);
    }

    public static FingerprintDialogFragment showFingerprintDialog(Context context, FragmentManager fragmentManager,
                                                                  FingerprintDialogFragment.FingerprintPurpose purpose,
                                                                  FingerprintDialogFragment.FingerprintCallback callback, String tag) {
        return show(context, fragmentManager, purpose, callback, tag);
    }
}
