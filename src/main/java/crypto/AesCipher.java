/*
 * Encrypts and decrypts strings with AES in CBC mode, adding and stripping block padding by hand
 * because the cipher is set to add none. encrypt puts a fresh random 16-byte IV in front of the
 * ciphertext and Base64-encodes the whole. decrypt splits that IV off again, so both methods share
 * this layout and the key given to setKey. Both return "" for empty input and null on any failure,
 * after logging the exception.
 */
package crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.util.Arrays;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;
import app.util.DebugLog;

public class AesCipher {

	private String algorithm = "AES";
	private String transformation = "AES/CBC/NoPadding";
	private String key = "";

	public String encrypt(String content) {
		if (TextUtils.isEmpty(content)) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance(transformation);
			// The key string's UTF-8 bytes pass through a Base64 encode and decode, which returns
			// the same bytes. AES accepts only 16, 24 or 32 of them, otherwise init throws.
			byte[] secretBytes = Base64.encode(key.getBytes("utf-8"), Base64.DEFAULT);
			SecretKeySpec encryptedKey = new SecretKeySpec(Base64.decode(secretBytes, Base64.DEFAULT), algorithm);
			int blockSize = cipher.getBlockSize(); // 获取块大小
			byte[] dataBytes = content.getBytes("utf-8");
			int plaintextLength = dataBytes.length;
			// always pads, adding a full block when the data is already aligned
			int differenceLength = blockSize - plaintextLength % blockSize;
			System.out.println(differenceLength);
			int paddedLength = plaintextLength + differenceLength;
			byte[] plaintext = new byte[paddedLength];
			System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
			Arrays.fill(plaintext, plaintextLength, paddedLength, (byte) differenceLength); // 补位
			byte[] ivBytes = new byte[16];
			SecureRandom randomBytes = new SecureRandom();
			randomBytes.nextBytes(ivBytes);
			IvParameterSpec ivpamSpec = new IvParameterSpec(ivBytes);
			cipher.init(Cipher.ENCRYPT_MODE, encryptedKey, ivpamSpec);
			byte[] encryptedData = cipher.doFinal(plaintext); // 加密
			// The layout is the 16-byte IV followed by the ciphertext, whose length equals
			// paddedLength because NoPadding adds nothing.
			byte[] resultBytes = new byte[paddedLength + 16];
			System.arraycopy(ivBytes, 0, resultBytes, 0, ivBytes.length);
			System.arraycopy(encryptedData, 0, resultBytes, 16, encryptedData.length);
			return Base64.encodeToString(resultBytes, Base64.NO_WRAP);
		} catch (Exception e) {
			DebugLog.logMessage("AesCipher", e.toString());
		}
		return null;
	}

	public String decrypt(String encryptedStr) {
		if (TextUtils.isEmpty(encryptedStr)) {
			return "";
		}

		try {
			byte[] encryptedData = Base64.decode(encryptedStr, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance(transformation);
			byte[] secretBytes = Base64.encode(key.getBytes("utf-8"), Base64.DEFAULT);
			SecretKeySpec encryptedKey = new SecretKeySpec(Base64.decode(secretBytes, Base64.DEFAULT), algorithm);
			// Input must hold more than the 16 IV bytes; a bare IV or shorter input is rejected.
			if (encryptedData.length <= 16) {
				throw new Exception("encryptedData error");
			}
			byte[] raw = new byte[16];
			System.arraycopy(encryptedData, 0, raw, 0, 16);
			IvParameterSpec iv = new IvParameterSpec(raw);
			byte[] contentBytes = new byte[encryptedData.length - raw.length];
			System.arraycopy(encryptedData, raw.length, contentBytes, 0, contentBytes.length);
			cipher.init(Cipher.DECRYPT_MODE, encryptedKey, iv);
			encryptedData = cipher.doFinal(contentBytes); // 解密
			// The last byte gives the pad count. It must lie between 1 and the block size and
			// within the data, and every pad byte must equal it, otherwise the call returns null.
			int result_length = (int) encryptedData[encryptedData.length - 1];
			if (result_length < 1 || result_length > cipher.getBlockSize() || result_length > encryptedData.length) {
				throw new Exception("padding error");
			}
			for (int i = encryptedData.length - result_length; i < encryptedData.length; i++) {
				if (encryptedData[i] != (byte) result_length) {
					throw new Exception("padding error");
				}
			}
			byte[] result = new byte[encryptedData.length - result_length];
			System.arraycopy(encryptedData, 0, result, 0, result.length);
			return new String(result);
		} catch (Exception e) {
			DebugLog.logMessage("AesCipher", e.toString());
			return null;
		}
	}

	/**
	 * Must be called before encrypt or decrypt, since both build the AES key from this string.
	 */
	public void setKey(String encryptKey) {
		key = encryptKey;
	}
}
