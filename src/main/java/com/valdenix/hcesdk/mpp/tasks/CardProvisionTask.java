/*
 * Provisions one card on a background thread from a Base64-encoded JSON card description, then
 * reports the stored token ID, or a failure, to a StatusCallback. doInBackground parses the input
 * into HceCardInfo, deletes rows already stored for that token ID, and saves a CardData whose
 * issuer key and TLVs are re-encrypted under "DEK1". It reads both back to check that the ICC
 * private key TLV exists and decrypts, then stores one TokenData per token key with limited-use
 * keys under "DEK2". Any failed step returns null, which onPostExecute reports as failure.
 */
package com.valdenix.hcesdk.mpp.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.bangcle.CryptoTool;
import com.google.gson.Gson;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.valdenix.hcesdk.apdu.TransactionContext;
import com.valdenix.hcesdk.api.HceCardInfo;
import com.valdenix.hcesdk.api.Tag;
import com.valdenix.hcesdk.callback.StatusCallback;
import com.valdenix.hcesdk.keycache.CachedKey;
import com.valdenix.hcesdk.keycache.KeyCache;
import com.valdenix.hcesdk.keycache.KeyManager;
import com.valdenix.hcesdk.exception.DBNotInitialisedException;
import com.valdenix.hcesdk.mpp.comm.message.TokenKeyType;
import com.valdenix.hcesdk.orm.database.CardData;
import com.valdenix.hcesdk.orm.database.TokenData;
import com.valdenix.hcesdk.db.DatabaseManager;
import com.valdenix.hcesdk.util2.HexUtil;
import com.valdenix.hcesdk.util2.LogUtil;
import com.valdenix.hcesdk.util2.Tlv;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class CardProvisionTask extends AsyncTask<Void, Void, String> {
    /**
     * Key alias shared with GetSDKPropertiesTask, which sends out this key in encrypted form along
     * with its createdAt value as dekID; the incoming dekID is checked against the same key here.
     */
    static final String DEK_PROVISION = "_dek_acct_provision_";
    static final String LOGTAG;
    String IssuerKeyA;
    String TLV;
    String bankName;
    String cardInfo;
    String cardType;
    String initQuota;
    String instNumber;
    String maskedPan;
    String maskedToken;
    String panExpiry;
    String panHash;
    StatusCallback<String, String> statusCallback;
    String tokenID;
    List<TokenKeyType> tokenKey;
    String tokenState;

    static {
        LOGTAG = CardProvisionTask.class.getCanonicalName();
    }

    public CardProvisionTask(String cardInfo, StatusCallback<String, String> statusCallback) {
        this.cardInfo = cardInfo;
        this.statusCallback = statusCallback;
    }

    /**
     * Runs off the UI thread; its return value, the token ID or null on any failure, is handed to
     * onPostExecute.
     */
    @Override
    public String doInBackground(Void... params) {
        String logTag = LOGTAG;
        // A null or empty input is rejected before decoding; flags 0 passed to Base64.decode is
        // Base64.DEFAULT.
        if (this.cardInfo == null || this.cardInfo.equalsIgnoreCase("")) {
            LogUtil.error(logTag, "cardInfo is null");
            return null;
        }
        try {
            // The decoded bytes replace the original field as a String in the platform default
            // charset, so the JSON error log below prints the decoded text.
            this.cardInfo = new String(Base64.decode(this.cardInfo, 0));
        } catch (Exception e) {
            LogUtil.error(logTag, "illegal cardInfo in base64 format");
            return null;
        }
        Gson gson = new Gson();
        HceCardInfo hceCardInfo;
        try {
            hceCardInfo = gson.fromJson(this.cardInfo, HceCardInfo.class);
        } catch (Exception e) {
            LogUtil.error(logTag, "illegal cardInfo in json format" + this.cardInfo);
            return null;
        }
        this.tokenID = hceCardInfo.getTokenID();
        this.maskedPan = hceCardInfo.getMaskedPan();
        this.maskedToken = hceCardInfo.getMaskedToken();
        this.tokenState = hceCardInfo.getCardState();
        this.initQuota = hceCardInfo.getInitQuota();
        this.TLV = hceCardInfo.getEncryptedTLV();
        this.panExpiry = hceCardInfo.getPanExpiry();
        this.panHash = hceCardInfo.getPanHash();
        this.cardType = hceCardInfo.getCardType();
        this.bankName = hceCardInfo.getBankName();
        this.instNumber = hceCardInfo.getInstNumber();
        this.IssuerKeyA = hceCardInfo.getIssuerKeyA();
        try {
            // A leftover card with this token ID is removed from the token, card and transaction
            // tables, each matched on column "b". A database error here is only logged, and
            // provisioning carries on.
            if (DatabaseManager.getInstance().hasCard(this.tokenID)) {
                LogUtil.error(logTag, "By right should not have any cards with the same token ID. Anyway just delete");
                DatabaseManager tokenDatabase = DatabaseManager.getInstance();
                DeleteBuilder tokenDeleteBuilder = tokenDatabase.dbHelper.getTokenDataDao().deleteBuilder();
                tokenDeleteBuilder.where().eq("b", this.tokenID);
                tokenDeleteBuilder.delete();
                DatabaseManager cardDatabase = DatabaseManager.getInstance();
                DeleteBuilder cardDeleteBuilder = cardDatabase.dbHelper.getCardDataDao().deleteBuilder();
                cardDeleteBuilder.where().eq("b", this.tokenID);
                cardDeleteBuilder.delete();
                DeleteBuilder transactionDeleteBuilder = cardDatabase.dbHelper.getTransactionDao().deleteBuilder();
                transactionDeleteBuilder.where().eq("b", this.tokenID);
                transactionDeleteBuilder.delete();
            }
        } catch (DBNotInitialisedException | SQLException e) {
            LogUtil.error(LOGTAG, "exception when deleting card ");
        }
        List<TokenKeyType> tokenKeys = hceCardInfo.getTokenKey();
        CardData cardData = new CardData();
        cardData.setTokenID(this.tokenID);
        cardData.setMaskedRealPan(this.maskedPan);
        cardData.setMaskedTokenPan(this.maskedToken);
        cardData.setCardFaceIdex("");
        cardData.setTokenState(this.tokenState);
        cardData.setPanHash(this.panHash);
        cardData.setPan("");
        cardData.setBankName(this.bankName);
        cardData.setCardType(this.cardType);
        cardData.setInstNumber(this.instNumber);
        // -1 is kept when initQuota is missing or not a whole number: for example "500" gives 500,
        // while "5.0" or "abc" is logged and leaves -1.
        long floorLimit = -1;
        if (this.initQuota != null) {
            try {
                floorLimit = Long.parseLong(this.initQuota);
            } catch (Exception e) {
                LogUtil.error(logTag, "failed to parse initQuota. setting to -1 : " + this.initQuota);
            }
        }
        cardData.setFloorLimit(floorLimit);
        cardData.setExpiry(this.panExpiry);
        try {
            CachedKey key = KeyCache.getKey(DEK_PROVISION);
            // Rejects only when the first token key carries a non-empty dekID that differs from
            // the key's createdAt written as text. With createdAt 12345, dekID "12345" passes and
            // "12346" returns null. A null or empty key list, or an empty dekID, skips the check.
            if (!(tokenKeys == null || tokenKeys.isEmpty() ||
                    TextUtils.isEmpty(tokenKeys.get(0).getDekID()) ||
                    tokenKeys.get(0).getDekID().equals("" + key.createdAt))) {
                LogUtil.error(logTag, "DEK ID is wrong");
                return null;
            }
            // The stored issuer key is the output of decryptAndReEncrypt with target "DEK1", which
            // is what decryptWithDek1 reads back below.
            cardData.setIssuerKeyA(KeyManager.decryptAndReEncrypt(DEK_PROVISION,
                    "DEK1", this.IssuerKeyA));
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        } catch (DBNotInitialisedException e) {
            e.printStackTrace();
            return null;
        }
        try {
            cardData.setEncryptedTLVs(KeyManager.decryptAndReEncrypt(DEK_PROVISION,
                    "DEK1", this.TLV));
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        } catch (DBNotInitialisedException e) {
            e.printStackTrace();
            return null;
        }
        try {
            LogUtil.error(logTag, "Saving card");
            // The card row is written before the ICC key check and before the token rows, so a
            // failure in those later steps returns null with this row already saved.
            DatabaseManager.getInstance().saveCard(cardData);
            String issuerKeyHex = KeyManager.decryptWithDek1(cardData.getGetIssuerKeyA());
            StringBuilder sb = new StringBuilder();
            int i = 0;
            // Turns each pair of hex digits into one char, so "4142" becomes "AB". With an odd
            // length the last digit is dropped, because the loop stops at length - 1.
            while (i < issuerKeyHex.length() - 1) {
                int next = i + 2;
                sb.append((char) Integer.parseInt(issuerKeyHex.substring(i, next), 16));
                i = next;
            }
            String issuerKey = new String(sb);
            String decryptedTlvs = KeyManager.decryptWithDek1(cardData.
                    getEncryptedTLVs());
            HashMap<Tag, Tlv> tlvMap = new HashMap<>();
            // parseTLV fills tlvMap, keyed by Tag, from the decrypted TLV string; later lookups
            // such as the ICC private key go through this map.
            TransactionContext.parseTLV(tlvMap, decryptedTlvs);
            for (Tag tag : tlvMap.keySet()) {
                Objects.toString(tag);
                tlvMap.get(tag).encode();
            }
            Tlv iccPrivateKeyTlv = tlvMap.get(Tag.ICC_PRIVATE_KEY);
            if (iccPrivateKeyTlv == null) {
                LogUtil.error(logTag, "tvlIccPriKey is null");
                return null;
            }
            // The TLV data is hex-decoded, passed to CryptoTool.tdesDecryptByteArr with the issuer
            // key string built above, then hex-encoded again.
            String iccPrivateKeyHex = HexUtil.bytesToHex(CryptoTool.tdesDecryptByteArr(HexUtil.hexToBytes(
                    iccPrivateKeyTlv.getDataHex()), issuerKey, null));
            // Count the trailing 80/00 padding bytes of the decrypted key
            int paddingLength = 0;
            boolean inPadding = true;
            // Walks back one byte (two hex digits) at a time while that byte is 80 or 00. For
            // "...3A8000" it counts 00, then 80, stops at 3A and leaves paddingLength at 4.
            while (inPadding) {
                String lastByte = iccPrivateKeyHex.substring(iccPrivateKeyHex.length() - 2 - paddingLength,
                        iccPrivateKeyHex.length() - paddingLength);
                if (!lastByte.equalsIgnoreCase("80") && !lastByte.equalsIgnoreCase("00")) {
                    inPadding = false;
                } else {
                    paddingLength += 2;
                }
            }
            iccPrivateKeyHex.substring(0, iccPrivateKeyHex.length() - paddingLength);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        } catch (DBNotInitialisedException e) {
            e.printStackTrace();
            return null;
        }
        // Each token key entry becomes its own TokenData row; a null list stores none and the task
        // still returns the token ID.
        if (tokenKeys != null) {
            for (TokenKeyType tokenKeyType : tokenKeys) {
                TokenData tokenData = new TokenData();
                tokenData.setTokenID(this.tokenID);
                tokenData.setDerivationData(tokenKeyType.getDerivationData());
                tokenData.setTtl(tokenKeyType.getTtl());
                tokenData.setAtc(tokenKeyType.getAtc());
                try {
                    // Both limited-use keys go through decryptAndReEncrypt with target "DEK2",
                    // kept separate from the card-level "DEK1".
                    tokenData.setLuk(KeyManager.decryptAndReEncrypt(DEK_PROVISION,
                            "DEK2", tokenKeyType.getLimitedUseKey()));
                    tokenData.setLuk2(KeyManager.decryptAndReEncrypt(DEK_PROVISION,
                            "DEK2", tokenKeyType.getLimitedUseKey2()));
                } catch (SQLException e) {
                    LogUtil.error(LOGTAG, "SQLException", e);
                    return null;
                } catch (DBNotInitialisedException e) {
                    LogUtil.error(LOGTAG, "DBNotInitialisedException", e);
                    return null;
                }
                // Rows are created one by one with a fresh createDT each, so a failure partway
                // returns null while the earlier token rows stay stored.
                try {
                    DatabaseManager databaseManager = DatabaseManager.getInstance();
                    tokenData.setCreateDT(new Date());
                    databaseManager.dbHelper.getTokenDataDao().create(tokenData);
                } catch (SQLException e) {
                    LogUtil.error(LOGTAG, "SQLException", e);
                    return null;
                } catch (DBNotInitialisedException e) {
                    LogUtil.error(LOGTAG, "DBNotInitialisedException", e);
                    return null;
                }
            }
        }
        return this.tokenID;
    }

    @Override
    public void onPostExecute(String result) {
        if (result == null) {
            this.statusCallback.failure("Failed card provision");
        } else {
            this.statusCallback.success(result);
        }
    }
}
