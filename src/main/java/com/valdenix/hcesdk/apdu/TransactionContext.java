/*
 * Holds the per-transaction state that the command handlers read: the card data, its decrypted
 * TLVs keyed by tag, the matching token row and a card unpredictable number. A static cache keeps
 * one token ID's parsed TLVs. notifyDefaultCardSet fills that cache. The constructor copies the
 * cached map on a hit; otherwise it decrypts and parses the card's encrypted TLVs itself. parseTLV
 * turns a hex string of concatenated TLVs into map entries and is also used by the record handler
 * to reach the private key.
 */
package com.valdenix.hcesdk.apdu;

import com.valdenix.hcesdk.api.Tag;
import com.valdenix.hcesdk.db.DatabaseManager;
import com.valdenix.hcesdk.exception.DBNotInitialisedException;
import com.valdenix.hcesdk.keycache.KeyManager;
import com.valdenix.hcesdk.orm.database.CardData;
import com.valdenix.hcesdk.orm.database.TokenData;
import com.valdenix.hcesdk.util2.HexUtil;
import com.valdenix.hcesdk.util2.LogUtil;
import com.valdenix.hcesdk.util2.Tlv;

import java.io.ByteArrayInputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class TransactionContext {
    static final String LOGTAG = TransactionContext.class.getCanonicalName();

    private CardData cardData;
    private TokenData tokenData;
    /**
     * Null until get9F69Tlv in the record handler creates it; it then stays fixed for this
     * context.
     */
    private byte[] cardUnpredictableNumber;
    /**
     * The constructor replaces this with a cache copy on a hit, so handlers must fetch the map
     * through getTlvs after construction.
     */
    private Map<Tag, Tlv> tlvs = new HashMap<Tag, Tlv>();

    // variables used for caching card data
    private static String _tokenID = "";
    /**
     * Written only by notifyDefaultCardSet, which swaps the ID and the map together.
     */
    private static HashMap<Tag, Tlv> _TLVs = new HashMap<Tag, Tlv>();

    private synchronized HashMap<Tag, Tlv> getCardDataTLVcache(String tokenID) {
        // Returns a copy of the shared static map, taken under the class lock. A hit needs an exact token ID match.
        synchronized (TransactionContext.class) {
            if (_tokenID.compareTo(tokenID) == 0)
                return new HashMap<Tag, Tlv>(_TLVs);
            else
                return null;
        }
    }

    /**
     * A token ID equal to the cached one returns at once. The cache is left unchanged when the
     * card row is missing, decryption yields null, parsing yields no entries, or any exception is
     * thrown. It holds the same class lock as the cache read.
     */
    public static synchronized void notifyDefaultCardSet(String tokenID) {
        if (_tokenID.compareTo(tokenID) == 0)
            return;
        try {
            CardData cardData = DatabaseManager.getInstance().getCardData(tokenID);

            if (cardData != null) {
                LogUtil.error(LOGTAG, "Get the encrypted date from card data : " + cardData.getEncryptedTLVs());


                String clearCardTLV = KeyManager.decryptWithDek1(cardData.getEncryptedTLVs());

                LogUtil.error(LOGTAG, "Token ID " + tokenID);
                // The map is filled first; the ID and map are replaced together, all under the class lock.
                HashMap<Tag, Tlv> newTLVs = new HashMap<Tag, Tlv>();
                if (clearCardTLV != null)
                    parseTLV(newTLVs, clearCardTLV);
                if (newTLVs.isEmpty()) {
                    LogUtil.error(LOGTAG, "Failed to parse the card data for cache");
                    return;
                }
                _tokenID = tokenID;
                _TLVs = newTLVs;
            } else {
                LogUtil.error(LOGTAG, "Null card data in trying to set cache");
            }
        } catch(Exception e) {
            LogUtil.error(LOGTAG, "Failed to cache the card data");
        }
    }


    /**
     * Null card data leaves the map empty and no token, so getTlvs still returns a non-null map.
     */
    public TransactionContext(CardData cardDatap) throws DBNotInitialisedException, SQLException {
        cardData = cardDatap;

        if(cardData == null) {
            LogUtil.error(LOGTAG, "Null card data");
            return;
        }

        // On a hit the context uses a copy of the cached map. Anything later put into getTlvs(), such
        // as patched card authentication data, stays with this context only.
        HashMap<Tag, Tlv> cardDataTlvs = getCardDataTLVcache(cardData.getTokenID());

        // A miss is not added to the cache; only notifyDefaultCardSet fills it.
        if(cardDataTlvs == null) {
            String clearCardTLV = KeyManager.decryptWithDek1(cardData.getEncryptedTLVs());

            if(clearCardTLV != null)
                parseTLV(getTlvs(), clearCardTLV);
            else
                LogUtil.error(LOGTAG, "null clearCardTLV ");
        }
        else {
            // The copy is of the map only; its Tlv objects are the same instances held in the
            // cache.
            tlvs = cardDataTlvs;
        }

        Tlv tlvTemp = tlvs.get(Tag.TRACK2_EQUIVALENT_DATA);

        DatabaseManager dbManager = DatabaseManager.getInstance();
        // The token DAO is used right below, so the database is opened first.
        dbManager.ensureOpen();

        String tokenID = cardData.getTokenID();
        // Takes the first token row whose column "b" equals the card's token ID. A null result is
        // kept and is what hasToken reports.
        TokenData tk = dbManager.databaseHelper.getTokenDataDao()
                .queryForFirst(dbManager.databaseHelper.getTokenDataDao().queryBuilder().where().eq("b", tokenID).prepare());
        if (tk == null) {
            LogUtil.error(LOGTAG, "token data is null,.... all expired?");
        }
        tokenData = tk;
        return;
    }

    public CardData getCardData() {
        return cardData;
    }

    public byte[] getCardUnpredictableNumber() {
        return cardUnpredictableNumber;
    }

    public void setCardUnpredictableNumber(byte[] cardUnpredictableNumber) {
        this.cardUnpredictableNumber = cardUnpredictableNumber;
    }

    public Map<Tag, Tlv> getTlvs() {
        return tlvs;
    }

    /**
     * Reads TLVs one after another until the bytes run out, a parse throws, or a Tlv comes back
     * without a tag or data. Entries read before a failure stay in the map. A repeated tag
     * overwrites the earlier entry, so the last one wins.
     */
    public static void parseTLV(Map<Tag, Tlv> tlvs, String clearTlvStr) {

        Tlv tlv = null;
        ByteArrayInputStream bis = new ByteArrayInputStream(HexUtil.hexToBytes(clearTlvStr));

        while (true) {
            // The normal end of input also passes through here and logs.
            if (bis.available() == 0) {
                LogUtil.error("com.valdenix.hcesdk.d.e", "stream is empty");
                tlv = null;
            } else {
                Tlv tempTlv = new Tlv();
                try {
                    tlv = tempTlv;
                    tlv.readFrom(bis);
                } catch (Exception e) {

                    LogUtil.error("com.valdenix.hcesdk.d.e", "Error in parsing the tlv string", e);
                    tlv = null;
                }
            }
            if((tlv == null) || (tlv.tag == null) ||  (tlv.data == null))
                break;

            tlvs.put(tlv.tag, tlv);
            tlv.encode();
        }
    }

    /**
     * Deletes the token row but keeps the field, so hasToken still returns true afterwards.
     */
    public void deleteTokenFromDB() throws DBNotInitialisedException, SQLException {
        if (getTokenData() != null) {
            TokenData tokenData = getTokenData();
            if (tokenData != null) {
                DatabaseManager.getInstance().databaseHelper.getTokenDataDao().delete(tokenData);
            }
        }
    }

    public boolean hasToken() {
        return getTokenData() != null;
    }

    public TokenData getTokenData() {
        return tokenData;
    }
}
