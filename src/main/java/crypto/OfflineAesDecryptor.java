/*
 * Decrypts a Base64 string with AES in CBC mode with PKCS7 padding, a fixed IV and a static key
 * shared by all instances. It returns null and logs the error on any failure.
 */
package crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;
import app.util.DebugLog;

public class OfflineAesDecryptor {

	private String algorithm = "AES";
	private String transformation = "AES/CBC/PKCS7Padding";
	private static String key = "YOUR_AES_KEY_PLACEHOLDER";

	public String decryptOffline(String encryptedStr) {
		try {
			byte[] data = Base64.decode(encryptedStr, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance(transformation);
			byte[] secretBytes = Base64.encode(key.getBytes("utf-8"), Base64.DEFAULT);
			// The IV is the same fixed 16-byte literal on every call, so data must have been
			// encrypted with that same IV.
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(secretBytes, Base64.DEFAULT), algorithm), new IvParameterSpec("JKVVX3EWXUJ4BHLY".getBytes()));
			byte[] resultBytes = cipher.doFinal(data);
			return new String(resultBytes);

		} catch (Exception e) {
			DebugLog.logMessage("OfflineAesDecryptor", "decryptOffline = " + e.toString());
		}
		return null;
	}

	/**
	 * The key is static, so setting it on one instance changes it for every instance.
	 */
	public void setKey(String encryptKey) {
		key = encryptKey;
	}

}
