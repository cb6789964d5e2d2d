/*
 * Builds the responses to record-read command APDUs, picking the record from the P1 and P2 bytes
 * and answering from the TLV map held by the TransactionContext. Each known P1/P2 pair returns one
 * or more TLVs inside an EMV proprietary template with 9000 appended. Any other pair, or a command
 * shorter than four bytes, gets SW1SW2_6985. One pair produces signed dynamic application data: it
 * hashes card and transaction values, wraps the hash in a fixed block and raw-RSA signs it with
 * the ICC private key, which is decrypted from the card data on each call. get9F69Tlv patches the
 * card authentication data with a per-context card unpredictable number and is used by both the
 * signing path and the 0x2C path.
 */
package com.valdenix.hcesdk.apdu;

import android.os.Build;
import android.util.Log;

import com.bangcle.CryptoTool;
import com.valdenix.hcesdk.api.Tag;
import com.valdenix.hcesdk.exception.DBNotInitialisedException;
import com.valdenix.hcesdk.keycache.KeyManager;
import com.valdenix.hcesdk.orm.database.CardData;
import com.valdenix.hcesdk.util2.ApduConstants;
import com.valdenix.hcesdk.util2.HexUtil;
import com.valdenix.hcesdk.util2.Tlv;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class CUP_ReadRecord extends ApduConstants {
    static final String LOGTAG = CUP_ReadRecord.class.getCanonicalName();
    /**
     * One generator for the whole class; it only supplies the four random bytes of the card
     * unpredictable number.
     */
    private static SecureRandom secureRandom = new SecureRandom();
    /**
     * Rebuilds the CARD_AUTHENTICATION_DATA entry and stores it back in the context map. The new
     * Tlv reuses the stored data array, so the writes below change those bytes in place. Bytes 1
     * to 4 take the card unpredictable number, 5 and 6 take the first two card transaction
     * qualifier bytes, and 7 takes the first card value add indicator byte. Byte 0 is left as
     * stored. The tag must already be in the map, and its data must be long enough for every
     * offset written.
     */
    private static Tlv get9F69Tlv(TransactionContext txContext){

        Map<Tag, Tlv> tlvs = txContext.getTlvs();

        Tlv tlv = tlvs.get(Tag.CARD_AUTHENTICATION_DATA);
        Tlv tlvReturn = new Tlv();
        tlvReturn.tag = Tag.CARD_AUTHENTICATION_DATA;
        tlvReturn.data = tlv.data;

        // The number is created once per context and then reused, so the signed data and a later
        // 0x2C read carry the same four bytes.
        if(txContext.getCardUnpredictableNumber() == null) {
            byte[] cardUnpredictableNumber = new byte[4];
            secureRandom.nextBytes(cardUnpredictableNumber);
            txContext.setCardUnpredictableNumber(cardUnpredictableNumber);
        }
        System.arraycopy(txContext.getCardUnpredictableNumber(), 0, tlvReturn.data, 1, 4);

        tlv = tlvs.get(Tag.CARD_TRANSACTION_QUALIFIERS);
        // Optional; when absent, bytes 5 and 6 keep their stored values.
        if(tlv != null) {
            System.arraycopy(tlv.data, 0, tlvReturn.data, 5, 2);
        }
        tlvs.put(tlvReturn.tag, tlvReturn);


        // Optional; when absent, byte 7 is left unchanged.
        tlv = tlvs.get(Tag.CARD_VALUE_ADD_INDICATOR);
        if(tlv != null) {
            System.arraycopy(tlv.data, 0, tlvReturn.data, 7, 1);
        }
        tlvs.put(tlvReturn.tag, tlvReturn);
        return tlvReturn;
    }
    public static byte[] process(TransactionContext txContext, byte[] byteArray) {
        // Bytes 2 and 3 are P1 and P2, so at least four bytes are needed before any branch reads
        // them.
        if (byteArray == null || byteArray.length < 4) {
            return SW1SW2_6985;
        }
        String hexArray = HexUtil.bytesToHex(byteArray);
        Map<Tag, Tlv> tlvs = txContext.getTlvs();

        // The literals 01, 02, 03 and 04 are octal but equal their decimal values. The 28 is
        // decimal (0x1C), unlike the hex 0x24 and 0x2C in later branches. This branch returns the
        // stored static data, or the signed static application data when no static data is held.
        if (byteArray[2] == 01 && byteArray[3] == 28) {
            Tlv signature = new Tlv();
            StringBuffer sb = new StringBuffer();
            Tlv tlv = tlvs.get(Tag.STATIC_DATA);
            if(tlv != null) {
                sb.append(tlv.getDataHex());
            } else {
                tlv = tlvs.get(Tag.SIGNED_STATIC_APPLICATION_DATA);
                sb.append(tlv.getDataHex());
            }
            signature.tag = Tag.EMV_PROPRIETARY_TEMPLATE;
            // The hex is used as the template body as is, not re-encoded under its own tag.
            signature.data = HexUtil.hexToBytes(sb.toString());
            return HexUtil.hexToBytes(signature.encode() + "9000");
        } else if (byteArray[2] == 02 && byteArray[3] == 28) {
            Tlv signature = new Tlv();// Returned.
            CardData cardData = txContext.getCardData();

            Tlv tlvUnpredictableNumber = cardData.getTlvUnpredictableNumber();
            Tlv tlvAmountAuthorised = cardData.getTlvAmountAuthorised();
            Tlv tlvTransactionCurrencyCode = cardData.getTlvTransactionCurrencyCode();
            // Called even when the qualifier bit below is clear, so the card unpredictable number
            // is fixed and the authentication data patched on every signing read.
            Tlv tlvCardTransactionCapability = get9F69Tlv(txContext);

            tlvUnpredictableNumber .toString();
            tlvAmountAuthorised.toString();
            tlvTransactionCurrencyCode.toString();

            Tlv tlvTerminalTransactionQualifiers = tlvs.get(Tag.TERMINAL_TRANSACTION_QUALIFIERS);
            // The data to hash is a fixed prefix and filler followed by the unpredictable number
            // Tlv held in CardData.
            String signData = "95010302000A" +
                    "BBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB" +
                    tlvUnpredictableNumber.getDataHex();

            // When HexUtil.isBitSet reports bit 8 of the fourth terminal transaction qualifiers
            // byte, the amount, currency code and patched card authentication data are appended,
            // so the signature covers them too. Otherwise only the unpredictable number is
            // covered. The TTQ tag must be in the map.
            if (HexUtil.isBitSet(tlvTerminalTransactionQualifiers.data[3], 8)) {
                signData = signData + tlvAmountAuthorised.getDataHex() + tlvTransactionCurrencyCode.getDataHex() + tlvCardTransactionCapability.getDataHex();
            }

            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("SHA-1");
            } catch (NoSuchAlgorithmException e) {
                e.getMessage();
            }

            // This is the block that raw RSA turns into the signature: a 6A lead byte, the same
            // prefix and filler, the 20-byte SHA-1 digest and a BC trailer. With RSA/ECB/NoPadding
            // the block is used as is, so its length must fit the key's modulus.
            String transformedData = "6A" + "95010302000A" +
                    "BBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB" +
                    HexUtil.bytesToHex(md.digest(HexUtil.hexToBytes(signData))) +
                    "BC";


            String privateKeyString;

            try {
                // Issuer key A is stored encrypted under DEK1; its decrypted form is hex text.
                String keyA = KeyManager.decryptWithDek1(cardData.getGetIssuerKeyA());

                // Turns each pair of hex digits into one char, so "4142" becomes "AB"; an odd
                // trailing digit is dropped. The resulting string is the 3DES key text below.
                StringBuilder output = new StringBuilder();
                for (int i = 0; i < keyA.length() - 1; i += 2) {
                    String str = keyA.substring(i, i + 2);
                    output.append((char) Integer.parseInt(str, 16));
                }

                String keyA_clear = output.toString();

                // The ICC private key comes from a fresh decrypt and parse of the card's encrypted
                // TLVs into a local map, not from the context map.
                String encryptedTLV = KeyManager.decryptWithDek1(cardData.getEncryptedTLVs());
                Map<Tag, Tlv> tlvs2 = new HashMap<Tag, Tlv>();
                TransactionContext.parseTLV(tlvs2, encryptedTLV);
                Tlv tlv = tlvs2.get(Tag.ICC_PRIVATE_KEY);
                String iccPrivateKeyHex = tlv.getDataHex();

                // The key bytes are 3DES-decrypted by CryptoTool with the text form of key A; the
                // result is the hex of a padded PKCS#8 key.
                String decryptedKeyHex = HexUtil.bytesToHex(CryptoTool.tdesDecryptByteArr(HexUtil.hexToBytes(iccPrivateKeyHex), keyA_clear, null));

                // strip the trailing 80/00 padding from the decrypted key
                String lastByteHex;
                boolean trimming = true;
                int trimIndex = 0;
                // Walks back one byte (two hex digits) at a time. A 00 byte is dropped and
                // scanning goes on; the first 80 is dropped and ends the scan; any other byte ends
                // it and is kept. For "...3F8000", trimIndex goes to 2 and then 4, leaving
                // "...3F". A key ending "...3F" keeps all its digits.
                while (trimming) {
                    lastByteHex = decryptedKeyHex.substring(decryptedKeyHex.length() - 2 - trimIndex, decryptedKeyHex.length() - 0 - trimIndex);

                    if (lastByteHex.equalsIgnoreCase("00")) {
                        trimIndex = trimIndex + 2;
                    } else if (lastByteHex.equalsIgnoreCase("80")) {
                        trimIndex = trimIndex + 2;
                        trimming = false;
                    } else {trimming = false;}
                }

                privateKeyString = decryptedKeyHex.substring(0, decryptedKeyHex.length() - trimIndex);

                String decryptedTransformedData = "";

                try {
                    // The trimmed hex must be a DER PKCS#8 RSA private key; a parse failure lands
                    // in the catch below.
                    PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(HexUtil.hexToBytes(privateKeyString));
                    KeyFactory kf2;

                    // From Android P on, the platform provider is used; older releases ask for the
                    // "BC" provider by name.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                        kf2 = KeyFactory.getInstance("RSA");
                    else
                        kf2 = KeyFactory.getInstance("RSA", "BC");

                    PrivateKey pk = kf2.generatePrivate(spec);
                    Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");

                    // Encrypting with the private key under NoPadding is a raw RSA private-key
                    // operation. This is how the block becomes a signature that can be checked
                    // with the matching public key.
                    cipher.init(Cipher.ENCRYPT_MODE, pk);
                    byte[] decryptedArr = cipher.doFinal(HexUtil.hexToBytes(transformedData));
                    decryptedTransformedData = HexUtil.bytesToHex(decryptedArr);
                } catch (Exception e) {
                    Log.e(LOGTAG, e.getMessage(), e);
                    return SW1SW2_6985;
                }

                signature.tag = Tag.SIGNED_DYNAMIC_APPLICATION_DATA;
                signature.data = HexUtil.hexToBytes(decryptedTransformedData);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (DBNotInitialisedException e) {
                e.printStackTrace();
            }

            Tlv tlvReturn = new Tlv();
            tlvReturn.tag = Tag.EMV_PROPRIETARY_TEMPLATE;
            StringBuffer sb = new StringBuffer();
            sb.append(signature.encode());
            tlvReturn.data = HexUtil.hexToBytes(sb.toString());
            return HexUtil.hexToBytes(tlvReturn.encode() + "9000");
        } else if (byteArray[2] == 03 && byteArray[3] == 28) {
            Tlv tlvReturn = new Tlv();
            Tlv tlv = tlvs.get(Tag.ICC_PUBLIC_KEY_CERTIFICATE);
            tlvReturn.tag = Tag.EMV_PROPRIETARY_TEMPLATE;
            StringBuffer sb = new StringBuffer();
            sb.append(tlv.encode());
            tlvReturn.data = HexUtil.hexToBytes(sb.toString());
            return HexUtil.hexToBytes(tlvReturn.encode() + "9000");
        } else if (byteArray[2] == 04 && byteArray[3] == 28) {
            Tlv tlvReturn = new Tlv();
            CardData cardData = txContext.getCardData();
            Tlv tlvExp = tlvs.get(Tag.ICC_PUBLIC_KEY_EXPONENT);
            Tlv tlvDSDTokenRID = tlvs.get(Tag.TOKEN_REQUESTER_ID);
            Tlv tlvTransactionCurrencyCode = cardData.getTlvTransactionCurrencyCode();
            tlvReturn.tag = Tag.EMV_PROPRIETARY_TEMPLATE;
            StringBuffer sb = new StringBuffer();
            sb.append(tlvExp.encode());
            if(tlvDSDTokenRID != null)
                sb.append(tlvDSDTokenRID.encode());
            tlvReturn.data = HexUtil.hexToBytes(sb.toString());
            return HexUtil.hexToBytes(tlvReturn.encode() + "9000");
        } else if (byteArray[2] == 01 && byteArray[3] == 0x24) {
            Tlv tlvReturn = new Tlv();
            Tlv tlv = tlvs.get(Tag.ISSUER_PUBLIC_KEY_CERTIFICATE);
            tlvReturn.tag = Tag.EMV_PROPRIETARY_TEMPLATE;
            StringBuffer sb = new StringBuffer();
            sb.append(tlv.encode());

            tlvReturn.data = HexUtil.hexToBytes(sb.toString());
            return HexUtil.hexToBytes(tlvReturn.encode() + "9000");
        } else if (byteArray[2] == 02 && byteArray[3] == 0x24) {
            Tlv tlvReturn = new Tlv();
            Tlv icc_public_exp = tlvs.get(Tag.ICC_PUBLIC_KEY_REMAINDER);
            Tlv issuer_public_exp = tlvs.get(Tag.ISSUER_PUBLIC_KEY_EXPONENT);
            Tlv CA_public_exp = tlvs.get(Tag.CERTIFICATE_AUTHORITY_PUBLIC_KEY_INDEX);
            Tlv Issuer_public_exp = tlvs.get(Tag.ISSUER_PUBLIC_KEY_REMAINDER);
            Tlv issuing_country_code = tlvs.get(Tag.ISSUER_COUNTRY_CODE_TXT);
            tlvReturn.tag = Tag.EMV_PROPRIETARY_TEMPLATE;
            StringBuffer sb = new StringBuffer();
            sb.append(icc_public_exp.encode());
            sb.append(issuer_public_exp.encode());
            sb.append(CA_public_exp.encode());
            sb.append(Issuer_public_exp.encode());
            sb.append(issuing_country_code.encode());
            tlvReturn.data = HexUtil.hexToBytes(sb.toString());
            return HexUtil.hexToBytes(tlvReturn.encode() + "9000");
        } else if (byteArray[2] == 01 && byteArray[3] == 0x2C) {
            Tlv tlvReturn = new Tlv();
            tlvReturn.tag = Tag.EMV_PROPRIETARY_TEMPLATE;
            StringBuffer sb = new StringBuffer();
            Tlv cp = tlvs.get(Tag.TERMINAL_TRANSACTION_QUALIFIERS);
            byte b = cp.data[3];
            if (HexUtil.isBitSet(b, 8)) {
                Tlv tlv9F69Tlv = get9F69Tlv(txContext);
                sb.append(tlv9F69Tlv.encode());
            }
            Tlv ARQC = tlvs.get(Tag.ELECTRONIC_CASH_AUTHORIZATION_CODE);
            if(ARQC != null)
                sb.append(ARQC.encode());
            tlvReturn.data = HexUtil.hexToBytes(sb.toString());
            return HexUtil.hexToBytes(tlvReturn.encode() + "9000");
        }
        // Any other P1/P2 pair is not a record this class serves.
        return SW1SW2_6985;
    }
}
