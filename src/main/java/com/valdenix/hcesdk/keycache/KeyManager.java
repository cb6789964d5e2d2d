/*
 * Derives the KEK from the device id and a stored salt, creates the data keys DEK1 and DEK2, and
 * keeps keys under names in KeyCache, while the DEKs are stored in ConfigManager as hex encrypted
 * under the KEK. Loading the class registers the BouncyCastle provider and runs initialize, which
 * creates the salt and both DEKs when no salt exists yet. Later calls rebuild a DEK by decrypting
 * its stored form with the KEK, and derive the KEK again whenever the cache no longer holds it.
 * All block work goes through des3CipherCbc, which takes and returns hex strings and returns null
 * on failure.
 */
package com.valdenix.hcesdk.keycache;

import com.google.common.cache.LoadingCache;
import com.valdenix.hcesdk.db.ConfigManager;
import com.valdenix.hcesdk.exception.DBNotInitialisedException;
import com.valdenix.hcesdk.mpp.DeviceService;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import com.valdenix.hcesdk.util2.HexUtil;
import com.valdenix.hcesdk.util2.LogUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.sql.SQLException;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

public abstract class KeyManager {
    public static final SecureRandom random = new SecureRandom();

    static {
        Security.addProvider(new BouncyCastleProvider());
        // Runs once, when the class is first used; initialize logs its own exceptions instead of
        // throwing them, so class loading still completes.
        initialize();
    }

    /**
     * Returns at once while a KEK is cached; otherwise derives it again, which is needed after the
     * cache's 300-second expiry or after initialize drops it. The null checks on salt and device
     * id only log, and execution goes on regardless.
     */
    public static void loadKek() throws DBNotInitialisedException, SQLException {
        if (KeyCache.getKey("KEK") != null) {
            return;
        }

        if (ConfigManager.getInstance().getValue("SALT_FOR_KEK") == null) {
            LogUtil.error("com.valdenix.hcesdk.c.e", "Null salt");
        }
        if (DeviceService.getDeviceService().getDeviceId() == null) {
            LogUtil.error("com.valdenix.hcesdk.c.e", "Null deviceid");
        }
        byte[] salt = HexUtil.hexToBytes(ConfigManager.getInstance().getValue("SALT_FOR_KEK"));

        char[] deviceId = DeviceService.getDeviceService().getDeviceId().toCharArray();
        CachedKey kek = new CachedKey();

        PBEKeySpec pbeKeySpec;
        SecretKeyFactory factory;
        byte[] kekBytes;

        HexUtil.bytesToHex(salt);
        kekBytes = null;
        try {
            // The KEK is derived from the device id and the stored salt
            pbeKeySpec = new PBEKeySpec(deviceId, salt, 1000, 192);
            factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SecretKey secret = factory.generateSecret(pbeKeySpec);
            // 1000 iterations and 192 bits give 24 bytes, the three-key length that
            // CachedKey.setKey passes straight to DESedeKeySpec.
            kekBytes = secret.getEncoded();
        } catch (Exception e) {
        }
        try {
            // If derivation threw, kekBytes is still null here; setKey then logs its failure, and
            // the KEK that gets cached has no secretKey.
            kek.setKey(kekBytes);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        LogUtil.error("com.valdenix.hcesdk.c.c", "putKey = KEK");
        KeyCache.cache.put("KEK", kek);

    }

    /**
     * Does the first-time setup only when the stored salt is missing or empty; otherwise it does
     * nothing, so repeated calls keep the existing keys. Because the method is synchronized, two
     * concurrent calls run one after the other.
     */
    public static synchronized void initialize() {
        try {

            String salt = ConfigManager.getInstance().getValue("SALT_FOR_KEK");
            if (salt == null || salt.isEmpty()) {
                byte[] bytes1 = new byte[8];
                random.nextBytes(bytes1);
                // The salt must be stored before loadKek, which reads it back from ConfigManager.
                ConfigManager.getInstance().putValue("SALT_FOR_KEK", HexUtil.bytesToHex(bytes1));
                // A KEK cached from an earlier salt would not match the new one, so it is dropped
                // and then derived again.
                if (KeyCache.getKey("KEK") != null) {
                    KeyCache.cache.invalidate("KEK");
                }
                loadKek();
                ConfigManager.getInstance().setKeyDate(new Date());
                // Both DEKs need the KEK loaded just above, and each is stored as hex encrypted
                // under it. If a key of that name is already cached, createAndEncryptKey returns
                // null, and that null is what gets stored.
                ConfigManager.getInstance().putValue("DEK1_ENCRYPT_BY_KEK", createAndEncryptKey("DEK1"));
                ConfigManager.getInstance().putValue("DEK2_ENCRYPT_BY_KEK", createAndEncryptKey("DEK2"));
            }
        } catch (Exception e) {
            LogUtil.error("com.valdenix.hcesdk.c.e", "Static initialisation of SALT * KEK failed" + e.getMessage());
        }
    }


    // Forces odd parity on every byte, as DES keys expect
    public static void applyParityBits(byte[] key) {
        for (int i = 0; i < key.length; i++) {
            byte b = key[i];
            // Bit 0 of this value is the XOR of bits 1 to 7, and the mask below discards the
            // higher bits. Example: 0x00 gives 0, inverted to 1, so the byte becomes 0x01; 0x03
            // has only bit 1 set above bit 0, giving 1, inverted to 0, so the byte becomes 0x02.
            b = (byte) (b >> 1 ^ b >> 2 ^ b >> 3 ^ b >> 4 ^ b >> 5 ^ b >> 6 ^ b >> 7);
            b = (byte) ((b ^ 0xFF) & 0x01);
            key[i] = (byte) ((key[i] & 0xFE) | b);
        }
    }

    /**
     * Makes a fresh 16-byte key with odd parity, caches it under keyName (replacing any entry of
     * that name) and returns it as hex, encrypted by the caller's already initialised cipher. The
     * key is cached before the encryption, so it stays cached even when the encryption fails.
     */
    public static String encryptWithCipher(String keyName, Cipher cipher) {
        byte[] keyBytes = new byte[16];
        String key, keyCipher;
        random.nextBytes(keyBytes);

        applyParityBits(keyBytes);
        CachedKey cachedKey = new CachedKey();
        cachedKey.setKey(keyBytes);
        LoadingCache<String, CachedKey> keyCache = KeyCache.cache;
        LogUtil.error("com.valdenix.hcesdk.c.c", "putKey = " + keyName);
        KeyCache.cache.put(keyName, cachedKey);
        HexUtil.bytesToHex(keyBytes);
        key = null;
        try {
            key = HexUtil.bytesToHex(keyBytes);

            byte[] keyCipherBytes = null;
            try {
                // The cipher encrypts the 16 generated bytes, not the 24-byte form held inside
                // CachedKey. A failure here is logged and keyCipherBytes stays null.
                keyCipherBytes = cipher.doFinal(HexUtil.hexToBytes(key));
            } catch (Exception e) {
                LogUtil.error("com.valdenix.hcesdk.c.e", "Exception in using encrypt using public key : " +
                        e.getMessage());
                e.printStackTrace();
            }
            keyCipher = HexUtil.bytesToHex(keyCipherBytes);
            key = keyCipher;
            return key;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Wraps a new key for keyName with RSA and PKCS#1 v1.5 padding under publicKey, and returns
     * null if the cipher cannot be set up. The padding costs 11 bytes, so a 1024-bit key takes up
     * to 117 bytes and the 16-byte key fits.
     */
    public static String encryptWithPublicKey(String keyName, PublicKey publicKey) {
        try {
            //Get cipher instance
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            //Initialize the cipher for encryption
            c.init(Cipher.ENCRYPT_MODE, publicKey);
            return encryptWithCipher(keyName, c);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException ex) {
            LogUtil.error("com.valdenix.hcesdk.c.e", "Error, returning null");
        }
        return null;
    }

    /**
     * Rebuilds DEK2 on each call and does not cache it. It reads DEK2's stored hex, makes sure the
     * KEK is cached, decrypts DEK2 with the KEK, then runs cardData through des3CipherCbc in mode
     * 2 (decrypt) under DEK2. cardData must be hex whose byte length is a multiple of 8; the hex
     * result, or null when that step fails, is returned.
     */
    public static String encryptWithDek2(String cardData) throws DBNotInitialisedException, SQLException {
        String dek2 = "";
        if (ConfigManager.getInstance().getValue("DEK2_ENCRYPT_BY_KEK") == null) {
            LogUtil.error("com.valdenix.hcesdk.c.e", "Null dek2");
        }
        dek2 = ConfigManager.getInstance().getValue("DEK2_ENCRYPT_BY_KEK");
        loadKek();
        CachedKey cachedKekKey = KeyCache.getKey("KEK");
        CachedKey cachedDek2Key = new CachedKey();
        String realDek2 = des3CipherCbc(cachedKekKey, dek2, 2);
        cachedDek2Key.setKey(HexUtil.hexToBytes(realDek2));
        String encryptedCardData = des3CipherCbc(cachedDek2Key, cardData, 2);
        if (encryptedCardData == null) {
            dek2 = null;
        } else {
            dek2 = encryptedCardData;
        }
        return dek2;
    }

    /**
     * Takes the same steps as encryptWithDek2, using the stored DEK1, and logs when the result is
     * null.
     */
    public static String decryptWithDek1(String cardData) throws DBNotInitialisedException, SQLException {
        String dek1 = ConfigManager.getInstance().getValue("DEK1_ENCRYPT_BY_KEK");
        loadKek();
        CachedKey cachedKekKey = KeyCache.getKey("KEK");
        CachedKey cachedDek1Key = new CachedKey();
        String realDek1 = des3CipherCbc(cachedKekKey, dek1, 2);
        cachedDek1Key.setKey(HexUtil.hexToBytes(realDek1));
        String decryptedCardData = des3CipherCbc(cachedDek1Key, cardData, 2);
        if (decryptedCardData == null) {
            dek1 = null;
            LogUtil.error("com.valdenix.hcesdk.c.e", "Null clear Text in decrypt card data");
        } else {
            dek1 = decryptedCardData;
        }
        return dek1;
    }

    /**
     * Moves dataHex from one key to another: it decrypts (mode 2) with the key cached as
     * decryptKeyName, then encrypts the result (mode 1) with reEncryptKeyName. The decrypt key
     * must already be cached. If the re-encrypt key is not cached, it is rebuilt from its stored
     * KEK-encrypted form when the name is DEK1 or DEK2, ignoring case, and is not put back into
     * the cache.
     */
    public static String decryptAndReEncrypt(String decryptKeyName, String reEncryptKeyName, String dataHex) throws DBNotInitialisedException, SQLException {
        CachedKey decryptKey = KeyCache.getKey(decryptKeyName);
        CachedKey reEncryptKey = KeyCache.getKey(reEncryptKeyName);
        CachedKey kek;
        if (decryptKey == null) {
            LogUtil.error("com.valdenix.hcesdk.c.e", "[decryptAndReEncryptUsingDEK] null decryptkey");
        }
        if (reEncryptKey == null) {
            if (KeyCache.getKey("KEK") == null) {
                loadKek();
            }
            kek = KeyCache.getKey("KEK");
            if (kek == null) {
                LogUtil.error("com.valdenix.hcesdk.c.e", "[decryptAndReEncryptUsingDEK] KEK is null");
            }
            reEncryptKey = new CachedKey();
            if (reEncryptKeyName.equalsIgnoreCase("DEK1")) {
                reEncryptKey.setKey(HexUtil.hexToBytes(des3CipherCbc(kek, ConfigManager.getInstance().getValue("DEK1_ENCRYPT_BY_KEK"), 2)));
            } else if (reEncryptKeyName.equalsIgnoreCase("DEK2")) {
                reEncryptKey.setKey(HexUtil.hexToBytes(des3CipherCbc(kek, ConfigManager.getInstance().getValue("DEK2_ENCRYPT_BY_KEK"), 2)));
            } else {
                LogUtil.error("com.valdenix.hcesdk.c.e", "[decryptAndReEncryptUsingDEK] unknown deks : " + reEncryptKeyName);
            }
        }


        if (decryptKey == null) {
            LogUtil.error("com.valdenix.hcesdk.c.e", "[decryptWithKey1EncryptWithKey2] null key1");
        }
        if (dataHex == null) {
            LogUtil.error("com.valdenix.hcesdk.c.e", "[decryptWithKey1EncryptWithKey2] null cipherText");
        }
        long createdAt = decryptKey.createdAt;
        // The inner decrypt runs first, and its result, null on failure, becomes the input of the
        // outer encrypt.
        return des3CipherCbc(reEncryptKey, des3CipherCbc(decryptKey, dataHex, 2), 1);
    }

    /**
     * Mode 1 encrypts, mode 2 decrypts, and any other mode returns null. The IV is eight zero
     * bytes in both directions, so a value encrypted here decrypts here with the same key. Any
     * exception is logged and yields null.
     */
    public static String des3CipherCbc(CachedKey cachedKey, String cipherText, int mode) {
        try {
            Cipher cipher = null;
            IvParameterSpec zeroIv;
            if (cipherText == null) {
                LogUtil.error("com.valdenix.hcesdk.c.e", "[des3cipherCBC] Null cipherText");
            }
            String clearText = null;
            cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            zeroIv = new IvParameterSpec(new byte[8]);
            if (mode == 1) {
                cipher.init(Cipher.ENCRYPT_MODE, cachedKey.secretKey, zeroIv);
            } else if (mode == 2) {
                cipher.init(Cipher.DECRYPT_MODE, cachedKey.secretKey, zeroIv);
            } else {
                return null;
            }
            // With no padding, the input must be a whole number of 8-byte blocks. For example, a
            // 16-byte value is 32 hex chars, two blocks, and comes back as 32 hex chars, while 20
            // bytes would throw and give null.
            byte[] clearTextBytes = cipher.doFinal(HexUtil.hexToBytes(cipherText));
            clearText = HexUtil.bytesToHex(clearTextBytes);
            return clearText;

        } catch (Exception e) {
            LogUtil.error("com.valdenix.hcesdk.c.e", "errro in decrypting " + e.getMessage());
            if (cipherText == null) {
                LogUtil.error("com.valdenix.hcesdk.c.e", "Null cipher text");
            }
            if (cachedKey.secretKey == null) {
                LogUtil.error("com.valdenix.hcesdk.c.e", "Null key object ");
            }
            return null;
        }
    }

    /**
     * Returns null and creates nothing when keyName is already cached. Otherwise it creates a
     * 16-byte odd-parity key, caches it, and returns it as hex encrypted under the cached KEK, so
     * the KEK must be loaded first, as initialize does.
     */
    public static String createAndEncryptKey(String keyName) {
        if (KeyCache.getKey(keyName) != null) {
            return null;
        }
        byte[] keyBytes = new byte[16];
        String key, data;
        random.nextBytes(keyBytes);
        applyParityBits(keyBytes);
        CachedKey cachedKey = new CachedKey();
        cachedKey.setKey(keyBytes);
        LogUtil.error("com.valdenix.hcesdk.c.c", "putKey = ".concat(keyName));
        KeyCache.cache.put(keyName, cachedKey);
        try {
            CachedKey kek = KeyCache.getKey(keyName);
            // The key encrypted here is the entry just cached. Its encoded form is the 24-byte key
            // that setKey built, so the result is 48 hex chars, and decrypting it later gives 24
            // bytes that setKey uses directly.
            data = des3CipherCbc(KeyCache.getKey("KEK"), HexUtil.bytesToHex(kek.secretKey.getEncoded()), 1);
            key = data;
        } catch (Exception e) {
            key = null;
            return key;

        }
        return key;
    }
}
