/*
 * Answers questions about the stored payment tokens and which one is the default, and prepares the
 * data needed to ask for more LUKs. Token records come from DatabaseManager and are wrapped as
 * Token objects. The default token is known only through the DEFAULT_CARD value in ConfigManager,
 * which setDefaultoken writes and getDefaultCardFromParam reads. tokenValidForProcessing checks
 * the LUK count of a given or default token and, when none remain, builds a Base64 JSON request
 * secret, using KeyCache entries keyed by token id to avoid starting a second replenish within 3
 * seconds.
 */
package com.valdenix.hcesdk.api.service;

import android.content.Context;
import android.util.Base64;

import com.bangcle.CryptoTool;
import com.valdenix.hcesdk.apdu.TransactionContext;
import com.valdenix.hcesdk.api.ChekcLUKResult;
import com.valdenix.hcesdk.api.Token;
import com.valdenix.hcesdk.api.TokenState;
import com.valdenix.hcesdk.db.ConfigManager;
import com.valdenix.hcesdk.db.DatabaseManager;
import com.valdenix.hcesdk.keycache.CachedKey;
import com.valdenix.hcesdk.keycache.KeyCache;
import com.valdenix.hcesdk.keycache.KeyManager;
import com.valdenix.hcesdk.util2.LogUtil;
import com.valdenix.hcesdk.exception.DBNotInitialisedException;
import com.valdenix.hcesdk.exception.NoActiveCardException;
import com.valdenix.hcesdk.exception.NoCardException;
import com.valdenix.hcesdk.exception.NoMoreTokenException;
import com.valdenix.hcesdk.mpp.MppService;
import com.valdenix.hcesdk.orm.database.CardData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CardService {

    /**
     * Shared instance; whichever of getInstance or initialize runs first fixes its Context, and
     * later calls to initialize ignore their argument.
     */
    static CardService SINGLETON;
    private Context context;
    private static String LOGTAG = CardService.class.getName();

    private CardService(Context context) {
        setContext(context);
    }

    /**
     * Loads the card named by the DEFAULT_CARD setting; throws NoCardException when no id is
     * stored, and returns null when a database error occurs.
     */
    private CardData getDefaultCardFromParam() throws NoCardException {
        try {
            String tokenid = ConfigManager.getInstance().getValue("DEFAULT_CARD");
            if (tokenid == null) {
                tokenid = null;
            }

            CardData card = null;
            if (tokenid == null) {
                throw new NoCardException();
            } else {
                // getCardData may return null when no record matches; callers treat that null the
                // same as a database failure.
                card = DatabaseManager.getInstance().getCardData(tokenid);
            }
            return card;
        } catch (DBNotInitialisedException e) {
            LogUtil.error(LOGTAG, "DB not initialised exception");
        } catch (SQLException e) {
            LogUtil.error(LOGTAG, "SQL exception");
        }
        // Reached only after a database error; both callers in this class turn this null into
        // NoCardException.
        return null;


    }

    /**
     * Lazy creation takes the Context from HceApiService, so that service must already hold one
     * when this runs first.
     */
    public static CardService getInstance() {
        if (SINGLETON == null) {
            SINGLETON = new CardService(HceApiService.getInstance().getContext());
        }
        return SINGLETON;
    }

    public static CardService initialize(Context context) {
        if (SINGLETON == null) {
            SINGLETON = new CardService(context);
        }
        return SINGLETON;
    }

    /**
     * Returns true only when the default token is ACTIVE and has at least one LUK stored. For
     * example, an ACTIVE token with a count of 0 gives false, and a database error while counting
     * also gives false rather than an exception. Throws NoCardException when no default is
     * configured or it cannot be loaded.
     */
    public boolean defaultTokenValidForProcessing() throws NoCardException {
        try {
            DatabaseManager.getInstance().ensureOpen();
        } catch (DBNotInitialisedException e) {

        } catch (SQLException e) {

        }
        CardData card = getDefaultCardFromParam();
        if (card == null) {
            throw new NoCardException();
        }
        TokenState cardState = card.getTokenState();
        if (cardState == null || card.getTokenState() != TokenState.ACTIVE) {
            return false;
        }

        try {
            int luks = DatabaseManager.getInstance().getLukCount(card.getTokenID());
            if (luks >= 1) {
                return true;
            }
            return false;
        } catch (DBNotInitialisedException e) {
            LogUtil.error(LOGTAG, "exception in defaultTokenValidForProcessing");
        } catch (SQLException e) {
            LogUtil.error(LOGTAG, "exception in defaultTokenValidForProcessing");
        }
        return false;

    }

    /**
     * Loads every card row and keeps those in ACTIVE state; if the query fails the error is
     * printed and an empty list is returned, so an empty result does not by itself mean there are
     * no active tokens.
     */
    public List<Token> getAllActiveTokens() {
        List<Token> activeCards = new ArrayList<Token>();
        try {
            List<CardData> cardDataList = DatabaseManager.getInstance().databaseHelper.getCardDataDao().queryForAll();
            for (CardData card : cardDataList) {
                if (card.getTokenState() == TokenState.ACTIVE) {
                    activeCards.add(new Token(card));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (DBNotInitialisedException e) {
            e.printStackTrace();
        }

        return activeCards;
    }

    /**
     * Same query as getAllActiveTokens without the state filter, so inactive and null-state tokens
     * are included; a failed query yields an empty list.
     */
    public List<Token> getAllTokens() {

        List<Token> resultCards = new ArrayList<Token>();
        try {
            List<CardData> cardDataList = DatabaseManager.getInstance().databaseHelper.getCardDataDao().queryForAll();
            for (CardData card : cardDataList) {
                Token TokenCard = new Token(card);
                resultCards.add(TokenCard);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (DBNotInitialisedException e) {
            e.printStackTrace();
        }
        return resultCards;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Throws NoCardException when no default is configured, the row is missing, or the database
     * read fails.
     */
    public Token getDefaultToken() throws NoCardException {
        CardData card = getDefaultCardFromParam();
        if (card == null) {
            throw new NoCardException();
        }
        return new Token(card);
    }

    /**
     * Returns -1 on a database error, which keeps failure distinct from a genuine count of 0.
     */
    public int getLUKsCount(String tokenId) {
        try {
            DatabaseManager.getInstance().ensureOpen();
            return DatabaseManager.getInstance().getLukCount(tokenId);
        } catch (DBNotInitialisedException e) {
            LogUtil.error(LOGTAG, "DB not initialised");
        } catch (SQLException e) {
            LogUtil.error(LOGTAG, "SQL Excepion");
        }
        return -1;
    }

    /**
     * Null covers three cases: a null id, no matching card, or a database error.
     */
    public Token getToken(String tokenId) {
        if (tokenId == null)
            return null;
        try {
            CardData card = DatabaseManager.getInstance().getCardData(tokenId);
            if (card == null)
                return null;
            return new Token(card);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (DBNotInitialisedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Stores the id as DEFAULT_CARD and notifies TransactionContext before any check, so the new
     * default stays set even when the method then throws NoActiveCardException (missing or not
     * ACTIVE card) or NoMoreTokenException (LUK count of 0 or less). Database errors are logged
     * and the method returns normally.
     */
    public void setDefaultoken(Token card) throws NoMoreTokenException, NoActiveCardException, NoCardException {

        try {

            if (card == null || card.getTokenID() == null) {
                throw new NoCardException();
            }

            ConfigManager.getInstance().setValue("DEFAULT_CARD", card.getTokenID());
            TransactionContext.notifyDefaultCardSet(card.getTokenID());

            LogUtil.error(LOGTAG, "Setting default token with tokenid " + card.getTokenID());
            CardData c = DatabaseManager.getInstance().getCardData(card.getTokenID());

            int luks = DatabaseManager.getInstance().getLukCount(card.getTokenID());

            if (c == null) {
                throw new NoActiveCardException();
            }
            if (c.getTokenState() != TokenState.ACTIVE) {
                throw new NoActiveCardException();
            }
            if (luks <= 0) {
                throw new NoMoreTokenException();
            }

        } catch (SQLException e) {
            LogUtil.error(LOGTAG, "Sql exception");
        } catch (DBNotInitialisedException e) {
            LogUtil.error(LOGTAG, "DB not initialised exception");
        }
    }

    /**
     * With a null argument the default token is judged via defaultTokenValidForProcessing;
     * otherwise the given token's LUK count decides. needReplenishTokenLUK becomes true when fewer
     * than one LUK remains, for example a count of 0, and only then is a replenish secret produced
     * below.
     */
    public ChekcLUKResult tokenValidForProcessing(Token card) throws NoCardException {

        ChekcLUKResult lukResult = new ChekcLUKResult();
        if (card == null) {
            boolean val = defaultTokenValidForProcessing();

            if (val) {
                lukResult.setNeedReplenishTokenLUK(false);
            } else {
                lukResult.setNeedReplenishTokenLUK(true);
            }
        } else {
            try {

                String tokenid = card.getTokenID();
                try {
                    DatabaseManager.getInstance().ensureOpen();
                } catch (DBNotInitialisedException e) {

                } catch (SQLException e) {

                }

                if (tokenid == null) {
                    throw new NoCardException();
                }
                CardData cardData = DatabaseManager.getInstance().getCardData(tokenid);
                if (cardData == null) {
                    throw new NoCardException();
                }
                TokenState cardState = cardData.getTokenState();
                if (cardState == null || cardData.getTokenState() != TokenState.ACTIVE) {
                    LogUtil.error(LOGTAG, "No token state");
                }
                try {

                    int luks = DatabaseManager.getInstance().getLukCount(cardData.getTokenID());
                    if (luks >= 1) {
                        lukResult.setNeedReplenishTokenLUK(false);
                    } else {
                        lukResult.setNeedReplenishTokenLUK(true);
                    }

                } catch (DBNotInitialisedException e) {
                    LogUtil.error(LOGTAG, "exception in defaultTokenValidForProcessing");
                } catch (SQLException e) {
                    LogUtil.error(LOGTAG, "exception in defaultTokenValidForProcessing");
                }
            } catch (DBNotInitialisedException e) {
                LogUtil.error(LOGTAG, "DB not initialised exception");
            } catch (SQLException e) {
                LogUtil.error(LOGTAG, "SQL exception");
            }
        }

        // The cache key name is a fixed prefix plus the token id, so each token has its own
        // replenish entry; with a null argument getDefaultToken supplies the id and can throw
        // NoCardException here.
        if (lukResult.getNeedReplenishTokenLUK()) {

            String keyName = "_dek_luk_replenish_" + (card != null ? card.getTokenID() : getDefaultToken().getTokenID());
            CachedKey key = KeyCache.getKey(keyName);
            // a replenish for this token was started less than 3 seconds ago
            if (key != null && (System.currentTimeMillis() - key.createdAt) < 3*1000) {
                // For example, an entry created at t=1000 ms and checked at t=3500 ms gives 2500 <
                // 3000, so the flag is cleared and no new secret is built.
                LogUtil.error(LOGTAG, "Last replenish is not finish");
                lukResult.setNeedReplenishTokenLUK(false);
                return lukResult;
            }
            else if(key != null){
                // An older entry means an earlier secret exists; it is returned again with the
                // flag still true. For example, an entry created at t=1000 ms and checked at
                // t=5000 ms gives 4000, which is not below 3000, so this branch is taken.
                LogUtil.error(LOGTAG, "LukSecret is not changed");
                lukResult.setLukSecret(key.keyName);
                return lukResult;
            }
            // The cache key name is encrypted with the MPP public key; the result goes into the
            // payload as encryptedDEK.
            String encKeyName = KeyManager.encryptWithPublicKey(keyName,MppService.getMppService().getMppPublicKey());
            String fpInfoStr = CryptoTool.getFpInfo();
            try {
                // A failure storing the FP value is only logged; the same string still goes into
                // the payload.
                ConfigManager.getInstance().setValue("FP", fpInfoStr);
            } catch (Exception e) {
                LogUtil.error(LOGTAG,"error setting the config for fp",e);
            }
            // The cache is read again after encryptWithPublicKey; this entry's createdAt becomes
            // dekID, and its keyName is then replaced by the Base64 payload and returned as the
            // LUK secret.
            key = KeyCache.getKey(keyName);
            // Builds a flat JSON object by string concatenation with the keys fpInfo,
            // encryptedDEK, publicKeyID, dekID and sdkVersion, inserting the values as they are.
            StringBuffer sb = new StringBuffer();
            sb.append("{");
            sb.append("\"fpInfo\":\"" + fpInfoStr + "\",");
            sb.append("\"encryptedDEK\":\"" + encKeyName + "\",");
            sb.append("\"publicKeyID\":\"" + MppService.getMppService().getMppPubKeyId().toString() + "\",");
            sb.append("\"dekID\":\"" + key.createdAt + "\",");
            sb.append("\"sdkVersion\":\"2.08\"}");
            // Base64.DEFAULT wraps long output with line breaks, so the secret can contain
            // newlines.
            key.keyName = Base64.encodeToString(sb.toString().getBytes(), Base64.DEFAULT);
            lukResult.setLukSecret(key.keyName);

        }
        return lukResult;

    }
}
