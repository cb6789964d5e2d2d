/*
 * Serves as the SDK's public entry point: a process-wide singleton, created by initialize, that
 * sets up the database, configuration, device and key services and then offers card and token
 * queries, token state changes, APDU processing and background tasks. Most methods hand straight
 * off to CardService, APDUProcessor, DatabaseManager or a task that reports through a
 * StatusCallback. The one large piece of logic here is doOnlineTransaction. It finds an active
 * card by token ID and checks the terminal TLVs. It merges them with the card profile and builds
 * the issuer application data and the cryptogram input, computes the cryptogram from two LUKs,
 * records the transaction, deletes the used token and returns the response TLVs. initialize must
 * run before getInstance, and before doOnlineTransaction, which calls housekeeping through the
 * singleton.
 */
package com.valdenix.hcesdk.api.service;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.valdenix.hcesdk.online.OnlineTransactionHandler;
import com.valdenix.hcesdk.apdu.APDUProcessor;
import com.valdenix.hcesdk.apdu.CUP_GPO;
import com.valdenix.hcesdk.apdu.TransactionContext;
import com.valdenix.hcesdk.api.CDCVMResult;
import com.valdenix.hcesdk.api.Card;
import com.valdenix.hcesdk.api.ChekcLUKResult;
import com.valdenix.hcesdk.api.Tag;
import com.valdenix.hcesdk.api.Token;
import com.valdenix.hcesdk.api.TokenState;
import com.valdenix.hcesdk.api.Transaction;
import com.valdenix.hcesdk.api.listeners.CDCVMNotifier;
import com.valdenix.hcesdk.api.listeners.CardImageNotifier;
import com.valdenix.hcesdk.api.listeners.CardStatusNotifier;
import com.valdenix.hcesdk.api.listeners.MppCallback;
import com.valdenix.hcesdk.api.listeners.TransactionCompleteNotifier;
import com.valdenix.hcesdk.db.DatabaseHelper;
import com.valdenix.hcesdk.db.DatabaseManager;
import com.valdenix.hcesdk.keycache.KeyManager;
import com.valdenix.hcesdk.callback.StatusCallback;
import com.valdenix.hcesdk.util2.HexUtil;
import com.valdenix.hcesdk.util2.LogUtil;
import com.valdenix.hcesdk.util2.Tlv;
import com.valdenix.hcesdk.exception.ApduProcessingException;
import com.valdenix.hcesdk.exception.DBNotInitialisedException;
import com.valdenix.hcesdk.exception.NoActiveCardException;
import com.valdenix.hcesdk.exception.NoCardException;
import com.valdenix.hcesdk.exception.NoMoreTokenException;
import com.valdenix.hcesdk.exception.ServiceNotInitializedException;
import com.valdenix.hcesdk.mpp.DeviceService;
import com.valdenix.hcesdk.mpp.MppService;
import com.valdenix.hcesdk.mpp.comm.message.TokenKeyType;
import com.valdenix.hcesdk.mpp.tasks.CardProvisionTask;
import com.valdenix.hcesdk.mpp.tasks.GetSDKPropertiesTask;
import com.valdenix.hcesdk.mpp.tasks.LocalReplenishTokenLUK;
import com.valdenix.hcesdk.orm.database.CardData;
import com.valdenix.hcesdk.orm.database.TransactionData;

import java.io.ByteArrayInputStream;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HceApiService {
    /**
     * Log tag for the static and lifecycle methods; doOnlineTransaction logs under a fixed literal
     * tag instead.
     */
    static final String LOGTAG = HceApiService.class.getCanonicalName();
    /**
     * Returned as is by getSDKVersion.
     */
    static final String SDK_VERSION="2.08";
    /**
     * Set only by initialize, and only when still null. Until then getInstance returns null, so
     * any path that calls HceApiService.getInstance().doHouseKeeping() would throw a
     * NullPointerException.
     */
    static HceApiService SINGLETON;

    /**
     * Created once in the constructor and kept for the singleton's lifetime; the token and card
     * query methods below delegate to cardService.
     */
    CardService cardService;
    DeviceService deviceService;
    ConfigService configService;

    private Drawable defaultImage;
    private CardStatusNotifier cardStatusNotifier;
    private CardImageNotifier cardImageNotifier;
    private CDCVMNotifier cdcvmNotifier;

    /**
     * A null value makes isDirectConnectionToMAP return true. initialize always passes null, so
     * that holds until setMppCallback supplies a callback.
     */
    private MppCallback mppCallback;
    private TransactionCompleteNotifier transactionCompleteNotifier;

    /**
     * Holds the context of the first initialize call; later initialize calls do not replace it,
     * only setContext does.
     */
    Context context;

    /**
     * Private constructor
     */
    private HceApiService(Context context, MppCallback mppCallback, Drawable defaultImage) {
        // Services are built in this order, and then the default image and callback are stored;
        // initialize passes null for both the callback and the image.
        cardService = CardService.initialize(context);
        deviceService = new DeviceService();
        configService = ConfigService.initialize(context);
        setDefaultImage(defaultImage);
        this.mppCallback = mppCallback;
        this.context = context;
    }

    /**
     * Builds the response tags of an online transaction, including a freshly computed application
     * cryptogram, for the active card with the given token ID and the terminal tags in tagInfo.
     *
     * @param tag_pan token ID of the card
     * @param tagInfo terminal tags as a TLV string
     * @return the response tags as a TLV string, or null on failure
     */
    public String doOnlineTransaction(String tag_pan, String tagInfo) {
        // Creates the shared handler if none is set yet, before any card lookup.
        if (OnlineTransactionHandler.instance == null) {
            OnlineTransactionHandler.instance = new OnlineTransactionHandler();
        }
        // Stays null on every failure path below, so a null return is the only failure signal a
        // caller gets; exceptions that escape uncaught are the exception.
        String rsp_tagInfo = null;

        // Find TokenID
        CardData cardData = null;
        // With a null token ID the lookup is skipped, cardData stays null and the method ends at
        // the failed-card branch.
        if (tag_pan == null) {
            LogUtil.error("com.valdenix.hcesdk.a.a", "Null pan in do online transaction");
        } else {
            try {
                // Scans every stored card and takes the first whose token ID matches
                // case-insensitively; for example "ab12" matches a stored "AB12". Any exception
                // during the query or the scan is caught below and leaves no card chosen.
                List<CardData> listCardData = DatabaseManager.getInstance().helper.getCardDao().queryForAll();
                for (CardData card : listCardData) {
                    // The results of these two calls are discarded, but a card with a null token
                    // state throws here. The catch logs it, the scan stops and the method returns
                    // null.
                    card.getTokenID();
                    card.getTokenState().toString();
                    if (card.getTokenID().equalsIgnoreCase(tag_pan)) {
                        cardData = card;
                        break;
                    }
                }
                if (cardData == null) {
                    LogUtil.error("com.valdenix.hcesdk.a.a", "No card data found for tokenID:" + tag_pan);
                }
            } catch (Exception e) {
                LogUtil.error("com.valdenix.hcesdk.a.a", "Exception in get card given tokenID", e);
            }
            // A card that is found but is not ACTIVE, for example SUSPENDED, is treated exactly
            // like a missing card.
            if (cardData != null && cardData.getTokenState() != TokenState.ACTIVE) {
                LogUtil.error("com.valdenix.hcesdk.a.a", "selected card for online transaction is not active");
                cardData = null;
            }
        }

        if (cardData == null) {
            LogUtil.error("com.valdenix.hcesdk.a.a", "Failed to get card");
        } else {
            TransactionContext transactionContext = null;
            HashMap<Tag, Tlv> tagMap = new HashMap<>();
            // Fills tagMap from the tagInfo TLV string, keyed by Tag. A tag that is absent from
            // tagInfo is simply absent from the map.
            TransactionContext.parseTLV(tagMap, tagInfo);
            boolean missingTag = true;
            // These nine terminal tags are exactly the ones read later, apart from AIP and ATC, to
            // build the cryptogram input. Checking them here keeps those later lookups non-null.
            // Only the first missing tag is logged.
            if (tagMap.get(Tag.TERMINAL_TRANSACTION_QUALIFIERS) == null) {
                LogUtil.error("com.valdenix.hcesdk.a.a", "missing terminal transaction qualifiers in online transaction");
            } else if (tagMap.get(Tag.AMOUNT_AUTHORISED) == null) {
                LogUtil.error("com.valdenix.hcesdk.a.a", "missing amount authorised in online transaction");
            } else if (tagMap.get(Tag.AMOUNT_OTHER) == null) {
                LogUtil.error("com.valdenix.hcesdk.a.a", "missing amount other in online transaction");
            } else if (tagMap.get(Tag.TERMINAL_COUNTRY_CODE) == null) {
                LogUtil.error("com.valdenix.hcesdk.a.a", "missing terminal country code in online transaction");
            } else if (tagMap.get(Tag.TERMINAL_VERIFICATION_RESULTS) == null) {
                LogUtil.error("com.valdenix.hcesdk.a.a", "missing terminal verification results in online transaction");
            } else if (tagMap.get(Tag.TRANSACTION_CURRENCY_CODE) == null) {
                LogUtil.error("com.valdenix.hcesdk.a.a", "missing transaction currency code in online transaction");
            } else if (tagMap.get(Tag.TRANSACTION_DATE) == null) {
                LogUtil.error("com.valdenix.hcesdk.a.a", "missing transaction date in online transaction");
            } else if (tagMap.get(Tag.TRANSACTION_TYPE) == null) {
                LogUtil.error("com.valdenix.hcesdk.a.a", "missing transaction type in online transaction");
            } else if (tagMap.get(Tag.UNPREDICTABLE_NUMBER) == null) {
                LogUtil.error("com.valdenix.hcesdk.a.a", "missing unpredicatable number in online transaction");
            } else {
                // valid
                missingTag = false;
            }
            // Dropping the map lets the single null check below cover every validation failure.
            if (missingTag) {
                tagMap = null;
            }

            if (tagMap == null) {
                LogUtil.error("com.valdenix.hcesdk.a.a", "Failed to validate/parse tagInfo");
            } else {
                try {
                    // Builds the per-transaction context from the stored card. If construction
                    // throws, the method returns null at once.
                    transactionContext = new TransactionContext(cardData);
                } catch (Exception e) {
                    LogUtil.error("com.valdenix.hcesdk.a.a", "error in transaction context", e);
                    return rsp_tagInfo;
                }
                // No token data in the context stops the transaction here: housekeeping runs and
                // null is returned without computing anything.
                if (transactionContext.getTokenData() == null) {
                    LogUtil.error("com.valdenix.hcesdk.a.a", "No more token luk");
                    HceApiService.getInstance().doHouseKeeping();

                } else {
                    /**
                     * CUP Online Transaction Algorithm
                     */
                    // builde the token context, copy formatted data records tags to current context
                    Iterator<Tlv> it = tagMap.values().iterator();
                    while (it.hasNext()) {
                        Tlv tlv = it.next();
                        // A terminal tag is added only when the card profile holds no value for
                        // the same tag, so profile values such as AIP, track 2 or PAN sequence
                        // are kept.
                        if (transactionContext.getTlvs().get(tlv.tag) == null) {
                            transactionContext.getTlvs().put(tlv.tag, tlv);
                        }
                    }
                    // AIP, track 2 and PAN sequence must come from the card profile, because they
                    // are written into the response and the transaction record.
                    if (transactionContext.getTlvs().get(Tag.APPLICATION_INTERCHANGE_PROFILE) == null) {
                        LogUtil.error("com.valdenix.hcesdk.a.a", "Missing AIP, check card profile");
                    } else if (transactionContext.getTlvs().get(Tag.TRACK2_EQUIVALENT_DATA) == null) {
                        LogUtil.error("com.valdenix.hcesdk.a.a", "Missing track 2 equivalent data, check card profile");
                    } else if (transactionContext.getTlvs().get(Tag.PRIMARY_ACCOUN_NUMBER_SEQUENCE) == null) {
                        LogUtil.error("com.valdenix.hcesdk.a.a", "Missing pan sequence number, check card profile");
                    } else {

                        // cyrpotgram calculation (1) build the 0x9F10 IAD based on data in token and trans context
                        // 1-a) get the ATC from token and set it to context for use
                        Tlv tlv_ATC = new Tlv();
                        // The token's ATC replaces any ATC already in the context, including one
                        // sent by the terminal. This same value feeds the cryptogram input, the
                        // response and the stored record.
                        tlv_ATC.tag = Tag.APPLICATION_TRANSACTION_COUNTER;
                        tlv_ATC.data = HexUtil.hexToBytes(transactionContext.getTokenData().getAtc());
                        transactionContext.getTlvs().put(tlv_ATC.tag, tlv_ATC);

                        // Derivation data is a hex string and must be exactly 16 characters, which
                        // is 8 bytes once converted. A 14-character value, for example, is
                        // rejected with an error log and a null return.
                        if (transactionContext.getTlvs().get(Tag.DOMAIN_KEY_INDEX) == null) {
                            LogUtil.error("com.valdenix.hcesdk.a.a", "Missing domain key index");
                        } else if (transactionContext.getTlvs().get(Tag.CRYPTOGRAM_VERSION_NO) == null) {
                            LogUtil.error("com.valdenix.hcesdk.a.a", "Missing cvn version");
                        } else if (transactionContext.getTokenData().getDerivationData() == null) {
                            LogUtil.error("com.valdenix.hcesdk.a.a", "Missing deriviation data");
                        } else if (transactionContext.getTokenData().getDerivationData().length() != 16) {
                            LogUtil.error("com.valdenix.hcesdk.a.a", "Derivation data must be of size 8 bytes : " + transactionContext.getTokenData().getDerivationData());
                        } else {
                            // wallet ID
                            String sessionID = MppService.getMppService().getWalletID();
                            Tlv tlv_sessionId = null;
                            if (sessionID != null) {
                                // overwrite any cached value
                                if (sessionID.length() == 8) {
                                    // sessionID in the right format
                                    tlv_sessionId = new Tlv();
                                    tlv_sessionId.tag = Tag.DIGITAL_WALLET_PROVIDER_ID;
                                    tlv_sessionId.data = HexUtil.hexToBytes(sessionID);
                                    transactionContext.getTlvs().put(tlv_sessionId.tag, tlv_sessionId);
                                } else {
                                    LogUtil.error("com.valdenix.hcesdk.a.a", "Wallet ID must be 8 digits long");
                                }
                            }

                            // 1-c) construct IAD
                            String issurAppDataValue = transactionContext.getTlvs().get(Tag.DOMAIN_KEY_INDEX).getDataHex()
                                    + transactionContext.getTlvs().get(Tag.CRYPTOGRAM_VERSION_NO).getDataHex() + "0320000001";
                            String iadValue = String.format("%02x", issurAppDataValue.length() / 2) + issurAppDataValue;
                            // The second part is "A1" + 8 wallet characters + 16 derivation
                            // characters = 26 characters, or 13 bytes, with prefix "0d", since
                            // %02x gives lowercase. With one-byte DKI and CVN the whole value is 1
                            // + 7 + 1 + 13 = 22 bytes.
                            issurAppDataValue = "A1"
                                    + ((tlv_sessionId == null) ? "00000000" : tlv_sessionId.getDataHex())
                                    + transactionContext.getTokenData().getDerivationData();
                            iadValue += String.format("%02x", issurAppDataValue.length() / 2) + issurAppDataValue;
                            Tlv tlv_iad = new Tlv();
                            tlv_iad.tag = Tag.ISSUER_APPLICATION_DATA;
                            // The issuer application data TLV is kept local and is not put into
                            // the context map; it goes only into the response.
                            tlv_iad.data = HexUtil.hexToBytes(iadValue);
                            // IAD built

                            // 1-d) construct the transaction data for the cryptogram
                            String tranData = transactionContext.getTlvs().get(Tag.AMOUNT_AUTHORISED).getDataHex()
                                    + transactionContext.getTlvs().get(Tag.AMOUNT_OTHER).getDataHex()
                                    + transactionContext.getTlvs().get(Tag.TERMINAL_COUNTRY_CODE).getDataHex()
                                    + transactionContext.getTlvs().get(Tag.TERMINAL_VERIFICATION_RESULTS).getDataHex()
                                    + transactionContext.getTlvs().get(Tag.TRANSACTION_CURRENCY_CODE).getDataHex()
                                    + transactionContext.getTlvs().get(Tag.TRANSACTION_DATE).getDataHex()
                                    + transactionContext.getTlvs().get(Tag.TRANSACTION_TYPE).getDataHex()
                                    + transactionContext.getTlvs().get(Tag.UNPREDICTABLE_NUMBER).getDataHex()
                                    + transactionContext.getTlvs().get(Tag.APPLICATION_INTERCHANGE_PROFILE).getDataHex()
                                    + transactionContext.getTlvs().get(Tag.APPLICATION_TRANSACTION_COUNTER).getDataHex()
                                    + "03200000";
                            // 1-e) Compute 9F26 cryptogram from both LUKs
                            String cryptogram = null;
                            // Both LUKs must be present; if either is missing, no cryptogram is
                            // computed and null is returned.
                            if (transactionContext.getTokenData().getLuk() == null) {
                                LogUtil.error("com.valdenix.hcesdk.a.a", "no luk bangcle");
                            } else if (transactionContext.getTokenData().getLuk2() == null) {
                                LogUtil.error("com.valdenix.hcesdk.a.a", "no luk bangle2");

                            } else {
                                String luk1 = null;
                                String luk2 = null;
                                try {
                                    // Each LUK is passed through encryptWithDek2 before use. If
                                    // the first call throws, both stay null. If the second throws,
                                    // only luk2 stays null. Either case is caught by the checks
                                    // below. Exceptions other than the two caught here propagate
                                    // out of the method.
                                    luk1 = KeyManager.encryptWithDek2(transactionContext.getTokenData().getLuk());
                                    luk2 = KeyManager.encryptWithDek2(transactionContext.getTokenData().getLuk2());

                                } catch (DBNotInitialisedException e) {
                                    LogUtil.error("com.valdenix.hcesdk.a.a", "Error in decrypting luk");
                                } catch (SQLException e) {
                                    LogUtil.error("com.valdenix.hcesdk.a.a", "Error in decrypting luk");
                                }

                                if (luk1 == null) {
                                    LogUtil.error("com.valdenix.hcesdk.a.a", "Null luk");
                                } else if (luk2 == null) {
                                    LogUtil.error("com.valdenix.hcesdk.a.a", "Null luk2");
                                } else {
                                    // The cryptogram comes from the transaction data, both
                                    // converted keys and the token ID. Its hex result is read as
                                    // an 8-byte value into the application cryptogram TLV.
                                    cryptogram = CUP_GPO.computeAC(tranData, luk1, luk2, transactionContext.getTokenData().getTokenID());
                                    Tlv cryptogramTlv = new Tlv();
                                    cryptogramTlv.readValue(Tag.APPLICATION_CRYPTOGRAM.getId(), 8, new ByteArrayInputStream(HexUtil.hexToBytes(cryptogram)));

                                    // 1-f) collect the response tags together with the 9F26 cryptogram
                                    StringBuffer tagsInfoBuffer = new StringBuffer();
                                    tagsInfoBuffer.append(transactionContext.getTlvs().get(Tag.APPLICATION_INTERCHANGE_PROFILE).encode());
                                    tagsInfoBuffer.append(transactionContext.getTlvs().get(Tag.APPLICATION_TRANSACTION_COUNTER).encode());
                                    tagsInfoBuffer.append(transactionContext.getTlvs().get(Tag.TRACK2_EQUIVALENT_DATA).encode());
                                    tagsInfoBuffer.append(tlv_iad.encode());
                                    tagsInfoBuffer.append(cryptogramTlv.encode());
                                    if (transactionContext.getTlvs().get(Tag.PRODUCT_IDENTIFICATION) != null)
                                        tagsInfoBuffer.append(transactionContext.getTlvs().get(Tag.PRODUCT_IDENTIFICATION).encode());
                                    if (transactionContext.getTlvs().get(Tag.PRIMARY_ACCOUN_NUMBER_SEQUENCE) != null)
                                        tagsInfoBuffer.append(transactionContext.getTlvs().get(Tag.PRIMARY_ACCOUN_NUMBER_SEQUENCE).encode());
                                    if (transactionContext.getTlvs().get(Tag.OFFLINE_PURCHASE_AMOUNT_AVAILABLE) != null)
                                        tagsInfoBuffer.append(transactionContext.getTlvs().get(Tag.OFFLINE_PURCHASE_AMOUNT_AVAILABLE).encode());
                                    if (transactionContext.getTlvs().get(Tag.CARDHOLDER_NAME) != null)
                                        tagsInfoBuffer.append(transactionContext.getTlvs().get(Tag.CARDHOLDER_NAME).encode());
                                    Tlv cidTLV = new Tlv();
                                    // A fixed one-byte CID value, read into a TLV for the response
                                    // and also stored in the transaction record.
                                    String cid = "80";
                                    cidTLV.readValue(Tag.CRYPTOGRAM_INFORMATION_DATA.getId(), 1, new ByteArrayInputStream(HexUtil.hexToBytes(cid)));
                                    tagsInfoBuffer.append(cidTLV.encode());
                                    tagsInfoBuffer.append(transactionContext.getTlvs().get(Tag.PDOL).encode());
                                    tagsInfoBuffer.append(transactionContext.getTlvs().get(Tag.PRIMARY_ACCOUNT_NUMBER).encode());
                                    tagsInfoBuffer.append(transactionContext.getTlvs().get(Tag.APPLICATION_EXPIRATION_DATE).encode());
                                    tagsInfoBuffer.append(transactionContext.getTlvs().get(Tag.CDOL1).encode());
                                    tagsInfoBuffer.append(transactionContext.getTlvs().get(Tag.CDOL2).encode());

                                    // record the transaction
                                    TransactionData transactionData = new TransactionData();

                                    DateFormat dateFormat = new SimpleDateFormat("HHmmss");
                                    // The stored timestamp is the transaction date tag's hex
                                    // digits followed by the device's local time as HHmmss, which
                                    // gives 12 characters when the date tag is 3 bytes.
                                    transactionData.setDateTime(transactionContext.getTlvs().get(Tag.TRANSACTION_DATE).getDataHex() + dateFormat.format(new Date()));
                                    transactionData.setTokenID(transactionContext.getCardData().getTokenID());
                                    transactionData.setAtc(tlv_ATC.getDataHex());
                                    transactionData.setCryptogram(cryptogramTlv.getDataHex());
                                    transactionData.setCryptogramInformationData(cidTLV.getDataHex());
                                    // The amount's hex digits are parsed as a decimal number, so
                                    // an amount hex string of "000000001234" is stored as 1234. A
                                    // hex letter in the amount throws a NumberFormatException,
                                    // which escapes the method before anything is saved.
                                    transactionData.setAmount(Long.parseLong(transactionContext.getTlvs().get(Tag.AMOUNT_AUTHORISED).getDataHex()));
                                    transactionData.setCurrencyCode(transactionContext.getTlvs().get(Tag.TRANSACTION_CURRENCY_CODE).getDataHex());
                                    transactionData.setUnpredictableNumber(transactionContext.getTlvs().get(Tag.UNPREDICTABLE_NUMBER).getDataHex());
                                    transactionData.setMaskedRealPan(transactionContext.getCardData().getMaskedRealPan());
                                    transactionData.setMaskedTokenPan(transactionContext.getCardData().getMaskedTokenPan());
                                    transactionData.setCvr("03200000");
                                    transactionData.setPanSeq(transactionContext.getTlvs().get(Tag.PRIMARY_ACCOUN_NUMBER_SEQUENCE).getDataHex());
                                    transactionData.setTransType(transactionContext.getTlvs().get(Tag.TRANSACTION_TYPE).getDataHex());

                                    // A failure to save is only logged; the token is still deleted
                                    // and the response is still returned.
                                    try {
                                        DatabaseManager.getInstance().helper.getTransactionDao().create(transactionData);
                                    } catch (DBNotInitialisedException e) {
                                        e.printStackTrace();
                                        LogUtil.error("com.valdenix.hcesdk.a.a", "Exception in saving transaction data 1");
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                        LogUtil.error("com.valdenix.hcesdk.a.a", "Exception in saving transaction data 2");
                                    }

                                    // Removes the token consumed by this cryptogram. This happens
                                    // only after the record is written, and any failure is only
                                    // printed.
                                    try {
                                        transactionContext.deleteTokenFromDB();
                                    } catch (DBNotInitialisedException e) {
                                        e.printStackTrace();
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                    // Housekeeping runs through the singleton before the response
                                    // string is built and returned.
                                    HceApiService.getInstance().doHouseKeeping();
                                    rsp_tagInfo = tagsInfoBuffer.toString();
                                    LogUtil.error("com.valdenix.hcesdk.a.a", "processOnlineTransaction end");
                                }
                            }
                        }
                    }
                }
            }
        }

        // Non-null only when the full path succeeded: a card was found and validated, the
        // cryptogram was computed and the response was assembled.
        return rsp_tagInfo;
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }


    public CardService getCardService() {
        return cardService;
    }

    /**
     * Delegates to CardService; NoCardException propagates to the caller.
     */
    public ChekcLUKResult tokenValidForProcessing(Token token) throws NoCardException {
        return cardService.tokenValidForProcessing(token);
    }

    public void setDefaultoken(Token token) throws NoMoreTokenException, NoActiveCardException, NoCardException {
        cardService.setDefaultoken(token);
    }

    /**
     * Instance wrapper around the static variant; every database error is swallowed there, so
     * callers get no failure signal.
     */
    public void lifecycleManagement(String tokenID, TokenState state) {
        localLifecycleManagement(tokenID, state);
    }

    /**
     * A static method, so it works without the singleton, but it needs DatabaseManager to exist.
     * Otherwise DBNotInitialisedException is caught and only printed. A token ID with no stored
     * card only logs an error.
     */
    public static void localLifecycleManagement(String tokenId, TokenState tokenState) {
        try {
            CardData cardData = DatabaseManager.getInstance().getCardData(tokenId);
            if(cardData != null) {
                // DELETED removes, in three separate statements, the card, transaction and LUK
                // rows whose column "b" equals the token ID. These deletes are not grouped, so an
                // SQLException partway leaves the earlier deletes in place. The method returns
                // early because no card row remains to update.
                if (tokenState == TokenState.DELETED) {
                    DatabaseManager databaseManager = DatabaseManager.getInstance();
                    DeleteBuilder cardDataDeleteBuilder = databaseManager.helper.getCardDao().deleteBuilder();
                    Where cardDataStringWhere = cardDataDeleteBuilder.where();
                    cardDataStringWhere.eq("b", tokenId);

                    cardDataDeleteBuilder.delete();// delete card data

                    DeleteBuilder transactionDataDeleteBuilder = databaseManager.helper.getTransactionDao().deleteBuilder();
                    Where transactionDataStringWhere = transactionDataDeleteBuilder.where();
                    transactionDataStringWhere.eq("b", tokenId);

                    transactionDataDeleteBuilder.delete();//delete transaction
                    DeleteBuilder lukDataDeleteBuilder = DatabaseManager.getInstance().helper.getLukDao().deleteBuilder();
                    Where lukDataStringWhere = lukDataDeleteBuilder.where();
                    lukDataStringWhere.eq("b", tokenId);

                    lukDataDeleteBuilder.delete();//delete luk
                    return;
                } else if (tokenState == TokenState.ACTIVE) {
                    cardData.setTokenState(TokenState.ACTIVE);
                } else if (tokenState == TokenState.SUSPENDED) {
                    cardData.setTokenState(TokenState.SUSPENDED);
                } else {
                    LogUtil.error(LOGTAG, "unknown token state");
                }
                DatabaseManager.getInstance().helper.getCardDao().update(cardData);
            } else {
                LogUtil.error(LOGTAG, "cannot find token data to update state");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (DBNotInitialisedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the processor's response bytes unchanged; the hex conversion result is discarded.
     * Every declared exception propagates from APDUProcessor.
     */
    public byte[] processApdu(byte[] commandApdu, CDCVMResult cdcvmResult) throws DBNotInitialisedException, SQLException, ApduProcessingException, NoMoreTokenException, NoActiveCardException {
        byte[] responseApdu = APDUProcessor.processCommand(commandApdu, cdcvmResult);
        HexUtil.bytesToHex(responseApdu);
        return responseApdu;
    }

    /**
     * True only while no MppCallback is set.
     */
    public boolean isDirectConnectionToMAP() {
        return mppCallback == null;
    }

    /**
     * Passes the reason code straight to APDUProcessor.
     */
    public void deactivate(int reason) {
        APDUProcessor.deactivate(reason);
    }

    public void doHouseKeeping() {
    }

    public static HceApiService getInstance() {
        return SINGLETON;
    }

    public Drawable getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(Drawable defaultImage) {
        this.defaultImage = defaultImage;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public TransactionCompleteNotifier getTransactionCompleteNotifier() {
        return transactionCompleteNotifier;
    }

    public void setTransactionCompleteNotifier(TransactionCompleteNotifier transactionCompleteNotifier) {
        this.transactionCompleteNotifier = transactionCompleteNotifier;
    }

    public MppCallback getMppCallback() {
        return mppCallback;
    }

    public void setMppCallback(MppCallback mppCallback) {
        this.mppCallback = mppCallback;
    }

    /**
     * Creates DatabaseManager and the singleton only when they are absent, and creates
     * DatabaseManager first. A later call keeps the first context, but it still rewrites the
     * configuration and reruns device and key initialisation.
     */
    public static HceApiService initialize(Context context, String walletID) {
        if(DatabaseManager.instance == null) {
            DatabaseManager.instance = new DatabaseManager(new DatabaseHelper(context));
        }

        if (SINGLETON == null)
            SINGLETON = new HceApiService(context, null, null);
        try {
            // Sets fixed configuration values: an empty host URL, requester ID and request key,
            // the given wallet ID, and a fixed public key exponent, ID and modulus. If any setter
            // throws ServiceNotInitializedException, the remaining setters are skipped and only a
            // host-URL error is logged.
            ConfigService.getInstance().setHostUrl("");
            ConfigService.getInstance().settWalletID(walletID);
            ConfigService.getInstance().setRequesterID("");
            ConfigService.getInstance().setRequestKey("");
            ConfigService.getInstance().setPublicKeyExponent("03");
            ConfigService.getInstance().setPublicKeyID("1");
            String modValue = "C41597D73C2E515002CA0EAECE852E9957914609788CC1B92BA0195CE2B61B525E0B0D6F6E996D6756427752B44074C1A4496F26232E4DCBF2F4B4F4102442609BEE0AC032B9C34A6C2A3A6F774BA944DBD21E714554171656063A5D4EBDB8104D00962FCD6B9613362917518FCC9852D8E93A4B1B7A727C23B4E17182846727";
            ConfigService.getInstance().setPublicKeyModulue(modValue);
        } catch (ServiceNotInitializedException e) {
            LogUtil.error(LOGTAG, "Error setting the host URL");
        }

        // Device and key initialisation run on every call, after the configuration is written.
        DeviceService.getDeviceService().init(context);
        KeyManager.initialize();
        return SINGLETON;
    }

    /**
     * Runs provisioning in a task; the outcome reaches the caller only through statusCallback.
     */
    public void cardProvision(String jsonRequest, final StatusCallback<String, String> statusCallback) {
        new CardProvisionTask(jsonRequest, statusCallback).execute();
    }

    public Token getDefaultToken() throws NoCardException {
        return cardService.getDefaultToken();
    }

    public List<Token> getAllTokens() {
        return cardService.getAllTokens();
    }

    public List<Token> getAllActiveTokens() {
        return cardService.getAllActiveTokens();
    }

    public CardImageNotifier getCardImageNotifier() {
        return cardImageNotifier;
    }

    public void setCardImageNotifier(CardImageNotifier cardImageNotifier) {
        this.cardImageNotifier = cardImageNotifier;
    }

    public CardStatusNotifier getCardStatusNotifier() {
        return cardStatusNotifier;
    }

    public void setCardStatusNotifier(CardStatusNotifier cardStatusNotifier) {
        this.cardStatusNotifier = cardStatusNotifier;
    }

    public CDCVMNotifier getCdcvmNotifier() {
        return cdcvmNotifier;
    }

    public void setCdcvmNotifier(CDCVMNotifier cdcvmNotifier) {
        this.cdcvmNotifier = cdcvmNotifier;
    }

    public ConfigService getConfigService() {
        return configService;
    }

    /**
     * Runs in a task; the properties or the error reach the caller only through the callback.
     */
    public void getSDKProperties(final StatusCallback<String, String> getSDKServicesStatus) {
        new GetSDKPropertiesTask(getSDKServicesStatus).execute();
    }

    /**
     * Starts a task that replenishes the LUKs of the given token.
     */
    public void replenishTokenLUK(String tokenId, List<TokenKeyType> tokenKeyTypeList, final StatusCallback<Integer, String> statusCallback) {
        // The token ID and the requested key types are handed to the task; progress and result
        // come back through statusCallback as an Integer status and a String.
        new LocalReplenishTokenLUK(tokenId, tokenKeyTypeList, statusCallback).execute();
    }

    /**
     * Resets the database and re-initialises the keys.
     *
     * @param context
     */
    public static void resetDB(Context context) {
        // KeyManager is re-initialised only when the reset succeeds. On either exception the keys
        // are left as they were and only a log entry is written.
        try {
            DatabaseManager.resetDatabase(context);
            KeyManager.initialize();
        } catch (DBNotInitialisedException e) {
            LogUtil.error(LOGTAG, "DB not initialised");
        } catch (SQLException e) {
            LogUtil.error(LOGTAG, "SQL Exception");
        }
    }

    /**
     * Returns an empty list when no card is ACTIVE and null on a database error, so callers must
     * handle both. Each ACTIVE card becomes a Card built from its PAN, bank name, card type and
     * institution number.
     */
    public List<Card> getAllActiveCards() {
        ArrayList<Card> cards = new ArrayList<Card>();
        try {
            List<CardData> allCardData = DatabaseManager.getInstance().helper.getCardDao().queryForAll();
            if (allCardData != null) {
                for (CardData card : allCardData) {
                    if (card.getTokenState() == TokenState.ACTIVE) {
                        cards.add(new Card(card.getPan(), card.getBankName(), card.getCardType(), card.getInstNumber()));
                    }
                }
            }
            return cards;
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (DBNotInitialisedException e) {
            e.printStackTrace();
        }
        LogUtil.error(LOGTAG, "No cards to return");
        return null;
    }

    /**
     * The type value is passed unchanged to DatabaseManager. Null means a database error, not an
     * empty history.
     */
    public ArrayList<Transaction> getAllTransactions(int type) {
        try {
            return DatabaseManager.getInstance().getTransactions(type);
        } catch (DBNotInitialisedException e) {
            LogUtil.error(LOGTAG, "DB not initialised");
        } catch (SQLException e) {
            LogUtil.error(LOGTAG, "SQL Exception");
        }
        return null;
    }
}
