package crypto;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import android.util.Base64;
import app.util.DebugLog;

public class RsaSignatureVerifier {

    private static String keyAlgorithm = "RSA";

    /**
     * Parses X.509-encoded public key bytes to a public key.
     * 
     * @param publicKeyBytes encoded public key
     * @throws InvalidKeySpecException if the key bytes are invalid
     * @throws NoSuchAlgorithmException if RSA is not available
     */
    public static PublicKey parsePublicKey(byte[] publicKeyBytes) throws InvalidKeySpecException, NoSuchAlgorithmException {
        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
        return keyFactory.generatePublic(publicKeySpec);
    }

    /**
     * To verify the signature
     * 
     * @param plainText signed data
     * @param publicKey encoded public key
     * @param signature encoded signature
     * @return true if the signature matches given content and pulic key. 
     */
    public static boolean verifySignature(byte[] plainText, final String publicKey, final String signature) {

        boolean result = false;

        try {
            byte[] encodedPublicKey = Base64.decode(publicKey, Base64.NO_WRAP);
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(encodedPublicKey);
            KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
            PublicKey pubKey = keyFactory.generatePublic(publicKeySpec);

            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(pubKey);
            sig.update(plainText);
            result = sig.verify((Base64.decode(signature, Base64.NO_WRAP)));

        } catch (Exception e) {
            DebugLog.logMessage("RsaSignatureVerifier", "verify() " + e.toString());
        }

        return result;
    }
}
