package com.valdenix.hcesdk.mpp.tasks;

import android.os.AsyncTask;

import com.valdenix.hcesdk.callback.StatusCallback;
import com.valdenix.hcesdk.db.DatabaseManager;
import com.valdenix.hcesdk.keycache.KeyManager;
import com.valdenix.hcesdk.mpp.comm.message.TokenKeyType;
import com.valdenix.hcesdk.orm.database.TokenData;
import com.valdenix.hcesdk.util2.LogUtil;

import java.util.Date;
import java.util.List;

/**
 * Stores a new batch of limited-use keys for a token, as received from the wallet server. The
 * keys arrive encrypted under the token's replenish key (the one CardService.tokenValidForProcessing
 * sent RSA-wrapped in lukSecret) and are stored re-encrypted with DEK2, as at provisioning. Success
 * reports the token's key count afterwards.
 */
public class LocalReplenishTokenLUK extends AsyncTask<Void, Void, Integer> {
    static final String LOGTAG = LocalReplenishTokenLUK.class.getCanonicalName();
    static final String REPLENISH_KEY = "_dek_luk_replenish_";

    private final String tokenId;
    private final List<TokenKeyType> tokenKeys;
    private final StatusCallback<Integer, String> statusCallback;

    public LocalReplenishTokenLUK(String tokenId, List<TokenKeyType> tokenKeys, StatusCallback<Integer, String> statusCallback) {
        this.tokenId = tokenId;
        this.tokenKeys = tokenKeys;
        this.statusCallback = statusCallback;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        if (tokenId == null || tokenKeys == null || tokenKeys.isEmpty()) {
            LogUtil.error(LOGTAG, "no token or no keys to store");
            return null;
        }
        try {
            DatabaseManager databaseManager = DatabaseManager.getInstance();
            if (!databaseManager.hasCard(tokenId)) {
                LogUtil.error(LOGTAG, "unknown token " + tokenId);
                return null;
            }
            for (TokenKeyType key : tokenKeys) {
                TokenData tokenData = new TokenData();
                tokenData.setTokenID(tokenId);
                tokenData.setDerivationData(key.getDerivationData());
                tokenData.setTtl(key.getTtl());
                tokenData.setAtc(key.getAtc());
                tokenData.setLuk(KeyManager.decryptAndReEncrypt(REPLENISH_KEY + tokenId, "DEK2", key.getLimitedUseKey()));
                tokenData.setLuk2(KeyManager.decryptAndReEncrypt(REPLENISH_KEY + tokenId, "DEK2", key.getLimitedUseKey2()));
                tokenData.setCreateDT(new Date());
                databaseManager.dbHelper.getTokenDataDao().create(tokenData);
            }
            return databaseManager.getLukCount(tokenId);
        } catch (Exception e) {
            LogUtil.error(LOGTAG, "failed to store the limited-use keys", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Integer count) {
        if (count == null) {
            statusCallback.failure("Failed to replenish token LUK");
        } else {
            statusCallback.success(count);
        }
    }
}
