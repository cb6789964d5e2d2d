/*
 * Keeps one process-wide cipher in a static field. prepare() loads the Android Keystore, creates
 * an AES/CBC/PKCS7 key under a fixed alias only when that alias is absent, and initializes a
 * cipher for encryption; if anything fails, the cipher is left null. showFingerprintDialog wraps
 * that cipher in a CryptoObject for the dialog, so prepare() or one of its aliases,
 * prepareKeystore and DialogFactory.initialize, must run first for the dialog to get one. reset()
 * deletes the key and prepares again. The instance method show and DialogFactory forward to the
 * same static code.
 */
package common;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.fragment.app.FragmentManager;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import app.authentication.FingerprintDialogFragment;
import app.util.DebugLog;

/**
 * Fingerprint log-in, enrolment and payment: an Android Keystore key that needs the user's
 * fingerprint, a cipher on it, and the FingerprintDialogFragment that unlocks the cipher.
 */
public final class BiometricAuthManager {

    /**
     * A singleton for callers that use the instance methods reset and show; the key and cipher
     * state itself is static.
     */
    public static final BiometricAuthManager instance = new BiometricAuthManager();

    /**
     * The alias under which the key is stored; the existence check, the lookup and the deletion
     * all use it.
     */
    private static final String KEY_NAME = "KEYSTORE_ALIAS_FINGERPRINT";
    /**
     * Shared by every caller; replaced on each prepare() and set to null after a failed one.
     */
    private static Cipher cipher;

    private BiometricAuthManager() {
    }

    /** Creates the fingerprint key (kept when it exists) and a cipher ready for the dialog. */
    public static void prepare() {
        // Any failure, whether in the keystore, key generation or cipher init, is caught, so
        // callers only ever see a null cipher.
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded before it can be queried; it takes no stream or
            // password, hence null.
            keyStore.load(null);
            if (!keyStore.containsAlias(KEY_NAME)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                // The key is usable only after user authentication, and enrolling a new
                // fingerprint invalidates it. After that, cipher init throws, and the catch leaves
                // the cipher null until reset() replaces the key.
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
            // Encrypt mode lets the cipher pick a fresh random IV. Because the key requires
            // authentication, the cipher can do work only after the dialog's fingerprint check
            // unlocks it.
            c.init(Cipher.ENCRYPT_MODE, key);
            cipher = c;
        } catch (Exception e) {
            DebugLog.logException(e);
            cipher = null;
        }
    }

    /** The cipher the last prepare() made on the fingerprint key, or null when the key could not be had. */
    public static Cipher cipher() {
        return cipher;
    }

    public static void prepareKeystore() {
        prepare();
    }

    /** Shows the fingerprint dialog for that launch mode; the callback gets the unlocked cipher. */
    public static FingerprintDialogFragment showFingerprintDialog(Context context, FragmentManager fragmentManager,
                                                                  FingerprintDialogFragment.LaunchMode launchMode,
                                                                  FingerprintDialogFragment.AuthenticationCallback callback,
                                                                  String tag) {
        FingerprintDialogFragment dialog = new FingerprintDialogFragment();
        // With no cipher, the dialog is still shown, just without a CryptoObject.
        if (cipher != null) {
            dialog.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
        }
        dialog.setFingerprintManager(context.getSystemService(FingerprintManager.class));
        dialog.setLaunchMode(launchMode);
        dialog.setCallback(callback);
        dialog.show(fragmentManager, tag);
        return dialog;
    }

    /** Drops the fingerprint key, so enrolling again starts from a new key and cipher. */
    public void reset() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (keyStore.containsAlias(KEY_NAME)) {
                // Once the alias is gone, the next prepare() generates a new key, since it creates
                // one only when the alias is missing.
                keyStore.deleteEntry(KEY_NAME);
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        // Runs even when the deletion failed, so the cipher is rebuilt either way.
        prepare();
    }

    public FingerprintDialogFragment show(Context context, FragmentManager fragmentManager,
                                          FingerprintDialogFragment.LaunchMode launchMode,
                                          FingerprintDialogFragment.AuthenticationCallback callback, String tag) {
        return showFingerprintDialog(context, fragmentManager, launchMode, callback, tag);
    }

    /**
     * A static-only holder; the private constructor keeps it from being instantiated.
     */
    public static final class DialogFactory {
        private DialogFactory() {
        }

        public static void initialize() {
            prepare();
        }

        public static FingerprintDialogFragment showFingerprintDialog(Context context, FragmentManager fragmentManager,
                                                                      FingerprintDialogFragment.LaunchMode launchMode,
                                                                      FingerprintDialogFragment.AuthenticationCallback callback,
                                                                      String tag) {
            return BiometricAuthManager.showFingerprintDialog(context, fragmentManager, launchMode, callback, tag);
        }
    }
}
