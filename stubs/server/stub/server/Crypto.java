package stub.server;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The stand-in server's side of the client's crypto (com.valdenix.hcesdk.network.AesCipher, RsaEncryptor). */
final class Crypto {
    final KeyPair keys;

    Crypto() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        keys = g.generateKeyPair();
    }

    String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** Undoes RSA/ECB/PKCS1Padding of a Base64 string: the client's String.getBytes() of nonce1 / nonce2. */
    byte[] rsaDecrypt(String b64) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        return c.doFinal(Base64.getDecoder().decode(b64));
    }

    /** AES-GCM (128-bit tag, iv = the nonce2 bytes) when gcm, else AES/ECB/PKCS5Padding; key = the nonce1 bytes. */
    static byte[] aes(int mode, boolean gcm, byte[] key, byte[] iv, byte[] data) throws Exception {
        SecretKeySpec k = new SecretKeySpec(key, "AES");
        Cipher c;
        if (gcm) {
            c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(mode, k, new GCMParameterSpec(128, iv));
        } else {
            c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, k);
        }
        return c.doFinal(data);
    }
}
