package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Arrays;
import java.util.Base64;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The bank's EMV (UnionPay qUICS) card profile of an HCE token, as the app's HCE SDK reads it
 * (com.valdenix.hcesdk.mpp.tasks.CardProvisionTask / LocalReplenishTokenLUK, apdu.CUP_*): the profile TLVs, the
 * card key (issuerKeyA) and limited-use keys, each sealed with the key the SDK sent RSA-wrapped (encryptedDEK under
 * the server's key): 3DES-CBC, zero IV, no padding, hex; keys go as their hex digits (LUKs ISO 9797-1 padded), as the
 * SDK reads them. The card key is the card's master key (EMV option A from this run's issuer master key and the PAN);
 * a LUK pair is derived from it and the LUK's derivation data (PAN digits + ATC); the card's RSA key (tag DF04) is
 * sealed with the card key. Certificates: this run's CA key signs the issuer key, which signs the card key and SSAD.
 */
final class EmvProfile {
    static final String AID = "A000000333010102", LABEL = "UnionPay Credit", CA_INDEX = "08";
    /** The PDOL the terminal fills in GPO: TTQ, amounts, country, TVR, currency, date, type, unpredictable number. */
    static final String PDOL = "9F66049F02069F03069F1A0295055F2A029A039C019F3704";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static byte[] imk;
    private static KeyPair ca, issuer;

    private EmvProfile() {}

    /** The SDK's properties (sdkProperties, lukSecret: Base64 of JSON), or null. */
    static JsonObject sdk(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        return JsonParser.parseString(new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The SDK's key: its encryptedDEK (hex) opened with the server's RSA key. */
    static byte[] dek(BankServer srv, JsonObject sdk) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, srv.crypto.keys.getPrivate());
        return c.doFinal(unhex(Req.s(sdk, "encryptedDEK")));
    }

    /**
     * Adds encryptedTLV, issuerKeyA and tokenKey (count LUKs) to a provisioned card's info; the token's "atc" counts on.
     * expiry is the card's MM/YY.
     */
    static void provision(BankServer srv, JsonObject info, JsonObject sdk, JsonObject card, String expiry, JsonObject token,
                          int count, int ttl) throws Exception {
        byte[] dek = dek(srv, sdk);
        String pan = Handler.cardNo(card), yymm = expiry.substring(3) + expiry.substring(0, 2);
        byte[] mk = cardKey(pan);
        KeyPair icc;
        byte[] der;
        do { // the SDK strips trailing 80/00 bytes off the decrypted key
            icc = rsaKeys(1464);
            der = icc.getPrivate().getEncoded();
        } while (der[der.length - 1] == 0 || der[der.length - 1] == (byte) 0x80);
        String panF = (pan + "FFFFFFFFFFFFFFFFFFFF").substring(0, 20), serial = hex(random(3)), mmyy = expiry.substring(0, 2) + yymm.substring(0, 2);
        String[] issuerCert = certificate((RSAPrivateKey) ca.getPrivate(), "02" + panF.substring(0, 8) + mmyy + serial, issuer, "");
        String[] iccCert = certificate((RSAPrivateKey) issuer.getPrivate(), "04" + panF + mmyy + serial, icc, "");
        String ssad = recoverable((RSAPrivateKey) issuer.getPrivate(), "0301" + hex(Arrays.copyOf(sha1(pan), 2)), "");
        String par = ascii("5001" + hex(sha1(pan)).substring(0, 25));
        String track2 = pan + "D" + yymm + "201" + "0000000000", lastDay = YearMonth.of(2000 + Integer.parseInt(yymm.substring(0, 2)),
                Integer.parseInt(mmyy.substring(0, 2))).atEndOfMonth().format(DateTimeFormatter.ofPattern("yyMMdd"));
        JsonObject hce = srv.data().bank().getAsJsonObject("upiQrc").getAsJsonObject("hce");
        String tlvs = tlv("4F", AID) + tlv("50", ascii(LABEL)) + tlv("87", "01") + tlv("9F38", PDOL) + tlv("5F2D", ascii("enzh"))
                + tlv("82", "6000") + tlv("94", "18010400" + "20010200" + "28010100") + tlv("57", track2 + (track2.length() % 2 == 0 ? "" : "F"))
                + tlv("5F34", "00") + tlv("9F63", hex(Arrays.copyOf((Req.s(card, "productCode") + Req.s(card, "cardType")).getBytes(StandardCharsets.US_ASCII), 16)))
                + tlv("8E", "0000000000000000" + "4203" + "1E03" + "1F00") + tlv("9F6B", String.format("%010d00", hce.get("cvmLimit").getAsLong()))
                + tlv("9F68", "00000000") + tlv("9F51", "0344") + tlv("5F55", ascii("HK")) + tlv("DF01", "01") + tlv("DF02", "01")
                + tlv("9F19", "0" + Req.s(hce, "tokenRequestorId")) + tlv("DF61", "40") + tlv("9F69", "0100000000000000")
                + tlv("8F", CA_INDEX) + tlv("90", issuerCert[0]) + tlv("92", issuerCert[1]) + tlv("9F32", exponent(issuer))
                + tlv("9F46", iccCert[0]) + tlv("9F47", exponent(icc)) + tlv("9F48", iccCert[1])
                + tlv("DF05", tlv("5A", panF.substring(0, pan.length() + pan.length() % 2))
                        + tlv("5F24", lastDay) + tlv("93", ssad) + tlv("9F24", par))
                + tlv("DF04", hex(tdes(Cipher.ENCRYPT_MODE, "ECB", mk, pad80(der))));
        info.addProperty("encryptedTLV", hex(tdes(Cipher.ENCRYPT_MODE, "CBC", dek, Arrays.copyOf(unhex(tlvs), (tlvs.length() / 2 + 7) / 8 * 8))));
        info.addProperty("issuerKeyA", hex(tdes(Cipher.ENCRYPT_MODE, "CBC", dek, hex(mk).getBytes(StandardCharsets.US_ASCII))));
        info.add("tokenKey", tokenKeys(token, pan, dek, Req.s(sdk, "dekID"), count, ttl));
    }

    /** count limited-use keys of the token (its ATC counted on), sealed with dek: limitedUseKey (DES), limitedUseKey2 (3DES). */
    static JsonArray tokenKeys(JsonObject token, String pan, byte[] dek, String dekId, int count, int ttl) throws Exception {
        byte[] mk = cardKey(pan);
        JsonArray keys = new JsonArray();
        for (int i = 0; i < count; i++) {
            int atc = token.has("atc") ? token.get("atc").getAsInt() + 1 : 1;
            token.addProperty("atc", atc);
            String derivation = pan.substring(pan.length() - 12) + String.format("%04X", atc);
            byte[] luk2 = derive(mk, unhex(derivation));
            JsonObject key = new JsonObject();
            key.addProperty("atc", String.format("%04X", atc));
            key.addProperty("derivationData", derivation);
            key.addProperty("limitedUseKey", hex(tdes(Cipher.ENCRYPT_MODE, "CBC", dek, pad80(hex(Arrays.copyOf(luk2, 8)).getBytes(StandardCharsets.US_ASCII)))));
            key.addProperty("limitedUseKey2", hex(tdes(Cipher.ENCRYPT_MODE, "CBC", dek, pad80(hex(luk2).getBytes(StandardCharsets.US_ASCII)))));
            key.addProperty("ttl", ttl);
            key.addProperty("dekID", dekId);
            keys.add(key);
        }
        return keys;
    }

    private static synchronized void keys() throws Exception {
        if (imk != null) return;
        ca = rsaKeys(1408);
        issuer = rsaKeys(1408);
        imk = random(16);
    }

    /** The card's master key: EMV option A of the rightmost 16 digits of PAN + sequence number 00 under the issuer master key. */
    private static byte[] cardKey(String pan) throws Exception {
        keys();
        String digits = pan + "00";
        return derive(imk, unhex(digits.substring(digits.length() - 16)));
    }

    /** 3DES(key, data) || 3DES(key, data xor FF..FF). */
    private static byte[] derive(byte[] key, byte[] data) throws Exception {
        byte[] inverse = data.clone();
        for (int i = 0; i < inverse.length; i++) inverse[i] ^= (byte) 0xFF;
        byte[] out = Arrays.copyOf(tdes(Cipher.ENCRYPT_MODE, "ECB", key, data), 16);
        System.arraycopy(tdes(Cipher.ENCRYPT_MODE, "ECB", key, inverse), 0, out, 8, 8);
        return out;
    }

    /**
     * A public key certificate (EMV Book 2, tables 13/14) signed by signer: the header, the leftmost part of the key's
     * modulus (hashed with the rest, the exponent and the static data); and the rest of the modulus (the remainder).
     */
    private static String[] certificate(RSAPrivateKey signer, String header, KeyPair key, String staticData) {
        int shown = length(signer) - 22 - header.length() / 2 - 4;
        String modulus = modulus(key), exponent = exponent(key), rest = modulus.substring(Math.min(modulus.length(), 2 * shown));
        String fields = header + "0101" + String.format("%02X%02X", modulus.length() / 2, exponent.length() / 2)
                + modulus.substring(0, modulus.length() - rest.length());
        return new String[] {recoverable(signer, fields, rest + exponent + staticData), rest};
    }

    /** Data a terminal recovers with the signer's public key: 6A, fields padded with BB, SHA-1 of them and hashedToo, BC. */
    private static String recoverable(RSAPrivateKey signer, String fields, String hashedToo) {
        int n = length(signer);
        StringBuilder body = new StringBuilder(fields);
        while (body.length() < 2 * (n - 22)) body.append("BB");
        String data = "6A" + body + hex(sha1(unhex(body + hashedToo))) + "BC";
        return unsigned(new BigInteger(1, unhex(data)).modPow(signer.getPrivateExponent(), signer.getModulus()), n);
    }

    private static int length(RSAPrivateKey key) { return (key.getModulus().bitLength() + 7) / 8; }

    private static String modulus(KeyPair key) {
        RSAPrivateKey k = (RSAPrivateKey) key.getPrivate();
        return unsigned(k.getModulus(), length(k));
    }

    private static String unsigned(BigInteger v, int bytes) {
        StringBuilder h = new StringBuilder(v.toString(16).toUpperCase(java.util.Locale.US));
        while (h.length() < 2 * bytes) h.insert(0, '0');
        return h.toString();
    }

    private static String exponent(KeyPair key) { return hex(((RSAPrivateCrtKey) key.getPrivate()).getPublicExponent().toByteArray()); }

    private static KeyPair rsaKeys(int bits) throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", "SunRsaSign"); // any length, as EMV keys have
        g.initialize(new RSAKeyGenParameterSpec(bits, RSAKeyGenParameterSpec.F4));
        return g.generateKeyPair();
    }

    /** Two-key 3DES (K1 K2 K1), ECB or CBC with a zero IV, no padding. */
    static byte[] tdes(int mode, String chaining, byte[] key, byte[] data) throws Exception {
        byte[] k = Arrays.copyOf(key, 24);
        System.arraycopy(key, 0, k, 16, 8);
        Cipher c = Cipher.getInstance("DESede/" + chaining + "/NoPadding");
        if ("CBC".equals(chaining)) c.init(mode, new SecretKeySpec(k, "DESede"), new IvParameterSpec(new byte[8]));
        else c.init(mode, new SecretKeySpec(k, "DESede"));
        return c.doFinal(data);
    }

    /** ISO 9797-1 method 2: 80, then 00 to a whole block. */
    private static byte[] pad80(byte[] data) {
        byte[] out = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
        out[data.length] = (byte) 0x80;
        return out;
    }

    /** BER-TLV of a hex value (short or 81/82 long length form). */
    private static String tlv(String tag, String value) {
        int n = value.length() / 2;
        return tag + (n < 128 ? String.format("%02X", n) : n < 256 ? String.format("81%02X", n) : String.format("82%04X", n)) + value;
    }

    private static String ascii(String s) { return hex(s.getBytes(StandardCharsets.US_ASCII)); }

    private static byte[] sha1(String s) { return sha1(s.getBytes(StandardCharsets.US_ASCII)); }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }

    static byte[] unhex(String h) {
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
