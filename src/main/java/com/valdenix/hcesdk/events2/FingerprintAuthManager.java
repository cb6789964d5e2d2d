package com.valdenix.hcesdk.events2;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import androidx.fragment.app.FragmentManager;

import com.valdenix.hcesdk.login.FingerprintDialogFragment;

import javax.crypto.Cipher;

import common.BiometricAuthManager;

/**
 * Fingerprint log-in / payment / OOB: an Android Keystore key that needs the user's fingerprint,
 * a cipher on it, and the FingerprintDialogFragment that unlocks the cipher.
 */
public final class FingerprintAuthManager {

    private FingerprintAuthManager() {
    }

    /** Creates the fingerprint key (kept when it exists) and a cipher ready for the dialog: the same key as BiometricAuthManager's. */
    public static void prepare() {
        BiometricAuthManager.prepare();
    }

    public static void refreshBiometricState() {
        prepare();
    }

    /** Shows the fingerprint dialog for that purpose; the callback gets the unlocked cipher. */
    public static FingerprintDialogFragment show(Context context, FragmentManager fragmentManager,
                                                 FingerprintDialogFragment.FingerprintPurpose purpose,
                                                 FingerprintDialogFragment.FingerprintCallback callback, String tag) {
        FingerprintDialogFragment dialog = new FingerprintDialogFragment();
        Cipher cipher = BiometricAuthManager.cipher();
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
