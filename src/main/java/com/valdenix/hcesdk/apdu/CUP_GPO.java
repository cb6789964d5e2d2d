/*
 * Handles a contactless Get Processing Options command for a host card emulation payment token. It
 * checks the command against the card's PDOL, splits the terminal's data into tags, validates the
 * card and token data it needs, chooses a cardholder verification method, computes an application
 * cryptogram and answers with a response message template followed by 9000. process drives the
 * flow and calls getLengthOfPDOL, parseCVMList, CVMProcessing, computeAC and finaliseReadRecords
 * in that order. CVMProcessing writes the static ctq and cvr arrays, and process then reads them
 * into the cryptogram data, the issuer application data and the response, so it must run first. A
 * transaction that reaches the end is stored through DatabaseManager and passed to a registered
 * notifier before the response is returned.
 */
package com.valdenix.hcesdk.apdu;

import com.bangcle.CryptoTool;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.valdenix.hcesdk.api.CDCVMResult;
import com.valdenix.hcesdk.api.CVMType;
import com.valdenix.hcesdk.api.CVMVerifyingEntity;
import com.valdenix.hcesdk.api.Tag;
import com.valdenix.hcesdk.api.Transaction;
import com.valdenix.hcesdk.api.service.HceApiService;
import com.valdenix.hcesdk.keycache.KeyManager;
import com.valdenix.hcesdk.db.ConfigManager;
import com.valdenix.hcesdk.db.DatabaseManager;
import com.valdenix.hcesdk.exception.DBNotInitialisedException;
import com.valdenix.hcesdk.mpp.MppService;
import com.valdenix.hcesdk.orm.database.CardData;
import com.valdenix.hcesdk.orm.database.TransactionData;
import com.valdenix.hcesdk.util2.ApduConstants;
import com.valdenix.hcesdk.util2.HexUtil;
import com.valdenix.hcesdk.util2.LogUtil;
import com.valdenix.hcesdk.util2.Tlv;

import java.io.ByteArrayInputStream;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static state and static methods, so every GPO handled by the process shares the
 * command template, ctq and cvr arrays.
 */
public class CUP_GPO extends ApduConstants
{
    /**
     * Verification methods recognised in the card's CVM list; parseCVMList maps any other rule
     * code to UNKNOWN, which matches no branch in CVMProcessing.
     */
    public enum CVM
    {
        SIGNATURE,
        ONLINE_PIN,
        CDCVM,
        UNKNOWN
    }

    static final String LOGTAG = CUP_GPO.class.getName();

    /**
     * Both flags are constants set to true, so the ONLINE_PIN and CDCVM branches in CVMProcessing
     * never take their continue alternatives.
     */
    static final boolean MOBILE_SUPPORT_CDCVM = true;
    static final boolean ONLINE_PIN_SUPPORT = true;


    /**
     * Expected command prefix compared with each incoming GPO; process overwrites bytes 4 and 6
     * with lengths from the PDOL on every call, so the stored values belong to the last card
     * processed.
     */
    static byte[] getProcessingOptionsCommand = HexUtil.hexToBytes("80A80000238321");
    /**
     * Reset values copied into ctq and cvr at the start of each CVMProcessing call.
     */
    static final byte[] defaultCTQ = new byte[]{0, 0};
    static final byte[] defaultCVR = new byte[]{3, 0, 0, 0};

    /**
     * Working Card Transaction Qualifiers and Card Verification Results, shared by all calls;
     * CVMProcessing fills them and process reads them for the AC data, issuer application data,
     * response and stored record, so their contents reflect the most recent call.
     */
    static byte[] ctq = new byte[]{0, 0};
    static byte[] cvr = new byte[]{0, 0, 0, 0};

    /**
     * Returns the whole response APDU: the encoded template plus 9000 on success, or a status
     * array on failure. result carries the outcome of on-device verification and is consulted only
     * when the CVM list leads to CDCVM. Step order matters: terminal data must be split before the
     * TTQ checks, CVMProcessing must run before cvr is read, and the cryptogram must exist before
     * the response is built.
     */
    public static byte[] process(final TransactionContext transactionContext, byte[] data, CDCVMResult result)
    {
        HexUtil.bytesToHex(data);

        Map<Tag, Tlv> transactionTlvs = transactionContext.getTlvs();
        CardData cardData = transactionContext.getCardData();
        HashMap<Tag, Tlv> defaultTagsTlvs = new HashMap<>();

        // The card's PDOL says how many bytes the terminal must send and how to split them, so
        // without it nothing can be parsed.
        Tlv pdolTlv = transactionTlvs.get(Tag.PDOL);

        if (pdolTlv == null)
        {
            LogUtil.error(LOGTAG, "Null PDOL. Cannot parse data");
            return SW1SW2_6985;
        }
        // Example: PDOL entries of 4, 6, 6, 2, 5, 2, 3, 1 and 4 bytes give 33, so byte 4 of the
        // template becomes 35 and byte 6 becomes 33.
        int sizeOfPDOL = getLengthOfPDOL(pdolTlv);
        LogUtil.error(LOGTAG, "Size of expected pdol data : " + sizeOfPDOL);

        getProcessingOptionsCommand[4] = (byte) (sizeOfPDOL + 2);
        getProcessingOptionsCommand[6] = (byte) sizeOfPDOL;

        // P1 and P2 must both be zero; checking them before the prefix comparison gives
        // SW1SW2_6A81 here rather than the generic failure at the end.
        if (!(data[2] == 0 && data[3] == 0))
        {
            LogUtil.error(LOGTAG, "Invalid P1, P2 in GPO");
            return SW1SW2_6A81;
        }

        // The length bytes just patched are part of the comparison, so a terminal sending a
        // different amount of data than the PDOL asks for falls through to the final SW1SW2_6985.
        if (HexUtil.regionMatches(getProcessingOptionsCommand, data, 0, 7))
        {
            // Skips the five header bytes and reads one TLV, whose value is the terminal's data
            // laid out in PDOL order.
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            stream.skip(5);
            Tlv tlv;
            if (stream.available() == 0)
            {
                LogUtil.error("com.valdenix.hcesdk.d.e", "stream is empty");
                tlv = null;
            } else
            {
                tlv = new Tlv();
                try
                {
                    tlv.readFrom(stream);
                } catch (Exception e)
                {
                    LogUtil.error("com.valdenix.hcesdk.d.e", "Error in parsing the tlv string", e);
                    tlv = null;
                }
            }
            if (tlv == null)
            {
                LogUtil.error(LOGTAG, "No GPO data tlv");
                return SW1SW2_6985;
            }
            tlv.toString();

            stream = new ByteArrayInputStream(pdolTlv.data);
            ByteArrayInputStream dataTlvStream = new ByteArrayInputStream(tlv.data);
            // Walks the PDOL entries in order; each gives a tag and a length, and that many bytes
            // are taken from the terminal data to build a TLV with the same tag. Entries go into
            // defaultTagsTlvs for the checks below and into transactionTlvs, replacing any card
            // value with the same tag. Tlv.parse returning null ends the walk.
            while (true)
            {
                Tlv tempTlv = Tlv.parse(stream);
                if (tempTlv == null)
                    break;
                String tagHex = tempTlv.tag.getId();
                int length = tempTlv.data.length;

                Tlv parsedTlv = new Tlv();
                parsedTlv.readValue(tagHex, length, dataTlvStream);

                defaultTagsTlvs.put(parsedTlv.tag, parsedTlv);
                transactionTlvs.put(parsedTlv.tag, parsedTlv);
            }

            Tlv ttq = defaultTagsTlvs.get(Tag.TERMINAL_TRANSACTION_QUALIFIERS);
            Tlv amountAuthorised = defaultTagsTlvs.get(Tag.AMOUNT_AUTHORISED);
            Tlv amountOther = defaultTagsTlvs.get(Tag.AMOUNT_OTHER);
            Tlv terminalCountryCode = defaultTagsTlvs.get(Tag.TERMINAL_COUNTRY_CODE);
            Tlv terminalVerificationResults = defaultTagsTlvs.get(Tag.TERMINAL_VERIFICATION_RESULTS);
            Tlv transactionCurrencyCode = defaultTagsTlvs.get(Tag.TRANSACTION_CURRENCY_CODE);
            Tlv transactionDate = defaultTagsTlvs.get(Tag.TRANSACTION_DATE);
            Tlv transactionType = defaultTagsTlvs.get(Tag.TRANSACTION_TYPE);
            Tlv unpredictableNumber = defaultTagsTlvs.get(Tag.UNPREDICTABLE_NUMBER);

            // These are set on cardData before the null checks below, so a rejected command can
            // still leave them assigned, possibly to null.
            cardData.setTlvUnpredictableNumber(unpredictableNumber);
            cardData.setTlvAmountAuthorised(amountAuthorised);
            cardData.setTlvTransactionCurrencyCode(transactionCurrencyCode);

            // Each of the nine terminal values is required; the first missing one ends processing
            // with SW1SW2_6985.
            if (ttq == null)
            {
                LogUtil.error(LOGTAG, "No terminal transaction qualifiers tag");
                return SW1SW2_6985;
            }
            if (amountAuthorised == null)
            {
                LogUtil.error(LOGTAG, "No amount authorised tag");
                return SW1SW2_6985;
            }
            if (amountOther == null)
            {
                LogUtil.error(LOGTAG, "No amount other tag");
                return SW1SW2_6985;
            }
            if (terminalCountryCode == null)
            {
                LogUtil.error(LOGTAG, "No terminal country cod tag");
                return SW1SW2_6985;
            }
            if (terminalVerificationResults == null)
            {
                LogUtil.error(LOGTAG, "No terminal verification results tag");
                return SW1SW2_6985;
            }
            if (transactionCurrencyCode == null)
            {
                LogUtil.error(LOGTAG, "No transaction currency tag");
                return SW1SW2_6985;
            }
            if (transactionDate == null)
            {
                LogUtil.error(LOGTAG, "No transaction date tag");
                return SW1SW2_6985;
            }
            if (transactionType == null)
            {
                LogUtil.error(LOGTAG, "No transaction type tag");
                return SW1SW2_6985;
            }
            if (unpredictableNumber == null)
            {
                LogUtil.error(LOGTAG, "No unpredictable tag");
                return SW1SW2_6985;
            }

            ttq.toString();
            amountAuthorised.toString();
            amountOther.toString();
            terminalCountryCode.toString();
            terminalVerificationResults.toString();
            transactionCurrencyCode.toString();
            transactionDate.toString();
            transactionType.toString();
            unpredictableNumber.toString();


            HexUtil.isBitSet(ttq.data[1], 8);

            /*
             * Step 1 : Application interchange data
             */
            Tlv applicationInterchangeProfile = transactionTlvs.get(Tag.APPLICATION_INTERCHANGE_PROFILE);
            if (applicationInterchangeProfile == null)
            {
                LogUtil.error(LOGTAG, "No Application Interchange Profile");
                return SW1SW2_6985;
            }

            /*
             * Step 1 : Version number
             */
            Tlv cryptogramVersionNo = transactionTlvs.get(Tag.CRYPTOGRAM_VERSION_NO);
            if (cryptogramVersionNo == null)
            {
                LogUtil.error(LOGTAG, "No cryptogram version no tag");
                return SW1SW2_6985;
            }

             /*
             * Step 2 : Domain key index
             */
            Tlv DKI = transactionTlvs.get(Tag.DOMAIN_KEY_INDEX);
            if (DKI == null)
            {
                LogUtil.error(LOGTAG, "No DKI tag");
                return SW1SW2_6985;
            }
            /*
             * Step 3 : Derivation data for the issuer application data
             */
            String derivationData = null;
            // Token data also feeds the LUKs and ATC below; when getTokenData gives null here this
            // step returns, so later steps are reached only with token data present.
            if (transactionContext.getTokenData() == null)
            {
                /* No more action can be performed on this token Data */
            } else
            {
                derivationData = transactionContext.getTokenData().getDerivationData();
            }
            if (derivationData == null)
            {
                LogUtil.error(LOGTAG, "No derivation data");
                return SW1SW2_6985;
            } else if (derivationData.length() != 16)
            {
                // Sixteen hex characters make the 8 bytes placed in the second part of the issuer
                // application data.
                LogUtil.error(LOGTAG, "Derivation data must be of size 8 bytes : " + derivationData.length());
                return SW1SW2_6985;
            } else
            {
                LogUtil.error(LOGTAG, "Derivation data from token data " + derivationData);
            }

            /*
             * Step 4 : Wallet ID
             */
            Tlv digitalWalletProviderID = null;
            // The wallet ID must be 8 hex characters, a 4 byte value; any other length, or none,
            // ends processing at the null check below.
            String walletId = MppService.getMppService().getWalletID();
            if (walletId != null)
            {
                if (walletId.length() != 8)
                {
                    /* Wallet ID must be 8 bytes long */
                    LogUtil.error(LOGTAG, "Wallet ID must be 8 digits long");
                } else
                {
                    digitalWalletProviderID = new Tlv();
                    digitalWalletProviderID.tag = Tag.DIGITAL_WALLET_PROVIDER_ID;
                    digitalWalletProviderID.data = HexUtil.hexToBytes(walletId);
                    transactionTlvs.put(digitalWalletProviderID.tag, digitalWalletProviderID);
                }
            }
            if (digitalWalletProviderID == null)
            {
                LogUtil.error(LOGTAG, "No Digital Wallet ID");
                return SW1SW2_6985;
            }
            LogUtil.error(LOGTAG, "Digital Wallet ID :  " + digitalWalletProviderID.encode());

             /*
             * Step 5 : Obtain the limited use key.
             */
            String encryptedluk = null, encryptedluk2 = null;
            // Both keys pass through KeyManager.encryptWithDek2 and the results go to computeAC; a
            // database error leaves them null and ends processing below.
            if (transactionContext.getTokenData() != null)
            {
                if (transactionContext.getTokenData().getLuk() == null)
                    LogUtil.error(LOGTAG, "Null luk");
                if (transactionContext.getTokenData().getLuk2() == null)
                    LogUtil.error(LOGTAG, "Null luk2");

                try
                {
                    encryptedluk = KeyManager.encryptWithDek2(transactionContext.getTokenData().getLuk());
                    encryptedluk2 = KeyManager.encryptWithDek2(transactionContext.getTokenData().getLuk2());
                } catch (DBNotInitialisedException e)
                {
                    LogUtil.error(LOGTAG, "Error in decrypting luk");
                } catch (SQLException e)
                {
                    LogUtil.error(LOGTAG, "Error in decrypting luk");
                }
            } else
            {
                LogUtil.error(LOGTAG, "Null token data");
            }
            if (encryptedluk == null)
            {
                LogUtil.error(LOGTAG, "Null luk");
                return SW1SW2_6985;
            }
            if (encryptedluk2 == null)
            {
                LogUtil.error(LOGTAG, "Null luk2");
                return SW1SW2_6985;
            }

             /*
             * Step 6 : Application transaction counter
             */
            Tlv applicationTransactionCounter = null;
            // The ATC must be 4 hex characters, a 2 byte counter; it is added to transactionTlvs
            // and used in the AC data, the response and the stored record.
            if (transactionContext.getTokenData() != null)
            {
                if (transactionContext.getTokenData().getAtc() == null)
                {
                    LogUtil.error(LOGTAG, "Null atc");
                    return SW1SW2_6985;
                } else if (transactionContext.getTokenData().getAtc().length() != 4)
                {
                    LogUtil.error(LOGTAG, "Atc is not of length 4");
                    return SW1SW2_6985;
                } else
                {
                    applicationTransactionCounter = new Tlv();
                    applicationTransactionCounter.tag = Tag.APPLICATION_TRANSACTION_COUNTER;
                    applicationTransactionCounter.data = HexUtil.hexToBytes(transactionContext.getTokenData().getAtc());
                    transactionTlvs.put(applicationTransactionCounter.tag, applicationTransactionCounter);
                }
            } else
            {
                LogUtil.error(LOGTAG, "Null token Data");
            }

            /*
             * Step 7 : Get PAN sequence number
             */
            Tlv panSequenceTlv = transactionTlvs.get(Tag.PRIMARY_ACCOUN_NUMBER_SEQUENCE);
            if (panSequenceTlv == null)
            {
                LogUtil.error(LOGTAG, "No PAN sequence tag");
                return SW1SW2_6985;
            }

             /*
             * Step 8 : Get product id
             */
            Tlv productIdentificationTlv = null;
            // Product identification is optional: when absent it is only logged and left out of
            // the response.
            productIdentificationTlv = transactionTlvs.get(Tag.PRODUCT_IDENTIFICATION);
            if (productIdentificationTlv == null)
            {
                LogUtil.error(LOGTAG, "No Product Identification tag");
            }

             /*
             * Step 9 : Get track 2 equivalent data.
             *
             */
            Tlv track2EquivalentDataTlv = transactionTlvs.get(Tag.TRACK2_EQUIVALENT_DATA);
            if (track2EquivalentDataTlv == null)
            {
                LogUtil.error(LOGTAG, "No track 2 tag");
                return SW1SW2_6985;
            }

             /*
             * Step 10 : Get cardholderName tag.
             * optional data
             */
            Tlv cardHolderNameTlv = transactionTlvs.get(Tag.CARDHOLDER_NAME);

             /*
             * Step 11 : Check the terminal transaction qualifiers
             */
            if (!HexUtil.isBitSet(ttq.data[0], 6))
            {
                // Reached when TTQ byte 0 lacks bit 6 as numbered by HexUtil.isBitSet; a set bit 4
                // in the same byte is rejected just below.
                LogUtil.error(LOGTAG, "Terminal does not support qUICS");
                return SW1SW2_6985;
            }
            if (HexUtil.isBitSet(ttq.data[0], 4))
            {
                LogUtil.error(LOGTAG, "Terminal is not offline only");
                return SW1SW2_6985;
            }

             /*
             * Step 12 : Card Holder Verification method list
             */
            Tlv cardholderVerificationList = transactionTlvs.get(Tag.CARDHOLDER_VERIFICATION_LIST);
            if (cardholderVerificationList != null)
                cardholderVerificationList.encode();

            // A missing or short list gives an empty list, which is only logged; CVMProcessing
            // then ends on its no-CVM values.
            List<CVM> cvmList = parseCVMList(cardholderVerificationList);
            if (cvmList.isEmpty())
            {
                LogUtil.error(LOGTAG, "empty cvms list");
            } else
            {
                for (CVM cvm : cvmList)
                {
                    cvm.toString();
                }
            }

            /*
             * Step 13: Check Card CVM limit and transaction currency
             */
            long transactionAmount = Long.parseLong(amountAuthorised.getDataHex());
            Tlv cardCvmLimit = null;

            // The amount and the limit are parsed from their hex text as decimal numbers, so data
            // 000000001500 becomes 1500; the three card values fetched here are required.
            cardCvmLimit = transactionTlvs.get(Tag.CARD_CVM_LIMIT);
            Tlv cardAdditionalProcessing = transactionTlvs.get(Tag.CARD_ADDITIONAL_PROCESSING);
            Tlv applicationCurrencyCode = transactionTlvs.get(Tag.APPLICAION_CURRENCY_CODE);
            if (cardCvmLimit == null)
            {
                return SW1SW2_6985;
            } else if (cardAdditionalProcessing == null)
            {
                return SW1SW2_6985;
            } else if (applicationCurrencyCode == null)
            {
                return SW1SW2_6985;
            } else
            {
                cardCvmLimit.encode();
                cardAdditionalProcessing.encode();
                applicationCurrencyCode.encode();
            }

             /*
              * Step 14 : CVM Process decisioning
              */
            boolean isCvm = false;
            // With S meaning the two currency codes match and B meaning bit 6 of byte 2 of the
            // card additional processing data, this reduces to (!S && B) || (S && amount > limit),
            // since && binds tighter than ||. Example: same currency, amount 1500, limit 1000
            // gives true; a foreign currency with B clear gives false.
            if ((!transactionCurrencyCode.getDataHex().equalsIgnoreCase(applicationCurrencyCode.getDataHex()) &&
                    HexUtil.isBitSet(cardAdditionalProcessing.data[2], 6)) ||
                    (transactionCurrencyCode.getDataHex().equalsIgnoreCase(applicationCurrencyCode.getDataHex()) ||
                            HexUtil.isBitSet(cardAdditionalProcessing.data[2], 6)) &&
                            (transactionCurrencyCode.getDataHex().equalsIgnoreCase(applicationCurrencyCode.getDataHex()) &&
                                    transactionAmount > Long.parseLong(cardCvmLimit.getDataHex())))
            {
                isCvm = true;
            } else
            {
                isCvm = false;
            }
            // False means CDCVM was chosen but not verified; the terminal gets SW1SW2_6986 and no
            // record is stored.
            if (!CVMProcessing(ttq, cvmList, isCvm, result))
            {
                return SW1SW2_6986;
            }


             /*
             * Step 15: Generating Application Cryptogram
             */
            Tlv applicationCryptogram = null;
            String acData;
            String cvrHex;

            // cvr is read only now, after CVMProcessing has written it for this call.
            cvrHex = HexUtil.bytesToHex(cvr);
            LogUtil.error(LOGTAG, "CVR : " + cvrHex);

            // First part of the issuer application data: DKI, cryptogram version, CVR and a fixed
            // 01, prefixed with its byte count as two hex digits; with one byte each for DKI and
            // version the count is 1 + 1 + 4 + 1 = 7, written 07.
            String t9F10_9F26 = DKI.getDataHex() + cryptogramVersionNo.getDataHex() + cvrHex + "01";
            String cryptogramStr = String.format("%02x", (t9F10_9F26.length() / 2)).concat(t9F10_9F26);

            // Second part: A1, the 4 byte wallet ID and the 8 byte derivation data, 13 bytes in
            // all, so its prefix is 0d since %02x writes lowercase.
            String t9F10_A5 = "A1" + digitalWalletProviderID.getDataHex() + derivationData;
            cryptogramStr = cryptogramStr + String.format("%02x", (t9F10_A5.length() / 2)).concat(t9F10_A5);


            // The AC input is the terminal values in this fixed order, then AIP, ATC and CVR;
            // changing the order or any field changes the cryptogram the issuer must reproduce.
            acData = amountAuthorised.getDataHex() + amountOther.getDataHex() +
                    terminalCountryCode.getDataHex() + terminalVerificationResults.getDataHex() +
                    transactionCurrencyCode.getDataHex() + transactionDate.getDataHex() +
                    transactionType.getDataHex() + unpredictableNumber.getDataHex() +
                    applicationInterchangeProfile.getDataHex() + applicationTransactionCounter.getDataHex() +
                    HexUtil.bytesToHex(cvr);

            LogUtil.error(LOGTAG, "Data To compute AC : " + (acData));

            try
            {
                ConfigManager.getInstance().getValue("FP");
            } catch (DBNotInitialisedException e)
            {
                LogUtil.error(LOGTAG, "Failed to get finger print from db");
            } catch (SQLException e)
            {
                LogUtil.error(LOGTAG, "Failed to get finger print from db");
            }
            try
            {
                // A failed single DES step inside computeAC leaves its result null, which throws a
                // NullPointerException there; this catch turns that into SW1SW2_6985. Only the
                // first 8 bytes of the returned hex are read as the cryptogram.
                String cryptogramHex = computeAC(acData, encryptedluk, encryptedluk2, cardData.getTokenID());
                ByteArrayInputStream stream2 = new ByteArrayInputStream(HexUtil.hexToBytes(cryptogramHex));

                applicationCryptogram = new Tlv();

                applicationCryptogram.readValue(Tag.APPLICATION_CRYPTOGRAM.getId(), 8, stream2);
            } catch (NullPointerException e)
            {
                LogUtil.error(LOGTAG, "LUK error");
                return SW1SW2_6985;
            }

             /*
             * Step 16 : Build response to terminal
             */

            /*
             * Update Card Transaction Qualifiers
             */
            Tlv cardTransactionQualifiers = new Tlv();
            // The value comes from the shared ctq array filled by CVMProcessing; it is also put
            // into transactionTlvs.
            cardTransactionQualifiers.readValue(Tag.CARD_TRANSACTION_QUALIFIERS.getId(), 2, new ByteArrayInputStream(ctq));
            transactionTlvs.put(cardTransactionQualifiers.tag, cardTransactionQualifiers);

            Tlv cryptogramInformationData = new Tlv();
            // Cryptogram information data is fixed at 80 for every response built here.
            cryptogramInformationData.readValue(Tag.CRYPTOGRAM_INFORMATION_DATA.getId(), 1, new ByteArrayInputStream(HexUtil.hexToBytes("80")));

            Tlv issuerApplicationData = new Tlv();
            issuerApplicationData.tag = Tag.ISSUER_APPLICATION_DATA;
            issuerApplicationData.data = HexUtil.hexToBytes(cryptogramStr);

            /*
             * Step 16.1 : Token Requester ID
             */
            Tlv tokenRequesterId = transactionTlvs.get(Tag.TOKEN_REQUESTER_ID);
            applicationInterchangeProfile.encode();
            applicationTransactionCounter.encode();
            applicationCryptogram.encode();
            panSequenceTlv.encode();
            cardTransactionQualifiers.encode();
            if (productIdentificationTlv != null)
                productIdentificationTlv.encode();
            issuerApplicationData.encode();
            track2EquivalentDataTlv.getDataHex();
            if (tokenRequesterId != null)
                tokenRequesterId.getDataHex();

            /*
             * Step 16.3 : AFL or PAR
             *
             * The response carries the Application File Locator when the card value
             * add indicator and the terminal transaction qualifiers allow it,
             * otherwise the Payment Account Reference if there is one.
             */

            boolean canUsePAR = false;
            // The AFL is chosen only when the card value add indicator exists, TTQ byte 0 has bit
            // 1 and the indicator's byte 0 has bit 7; canUsePAR then ends true only if an AFL is
            // stored, and a true value puts the AFL in the response instead of the PAR.
            Tlv cardValueAddInd = null;
            Tlv applicationFileLocator = new Tlv();

            /*
             * Check conditions for using AFL instead of PAR
             */
            if ((cardValueAddInd = transactionTlvs.get(Tag.CARD_VALUE_ADD_INDICATOR)) != null &&
                    HexUtil.isBitSet(ttq.data[0], 1) &&
                    HexUtil.isBitSet(cardValueAddInd.data[0], 7)
                    )
            {
                canUsePAR = true;
                cardValueAddInd.getDataHex();
                applicationFileLocator = transactionTlvs.get(Tag.APPLICATION_FILE_LOCATOR);
                canUsePAR = applicationFileLocator != null;
            }

            /*
             * Step 16.2 : Static data to be authenticated
             */
            Tlv staticData = transactionTlvs.get(Tag.STATIC_DATA);
            Tlv paymentAccountReference = transactionTlvs.get(Tag.PAYMENT_ACCOUNT_REFERENCE);
            // When static data exists, the PAR is taken from the TLVs inside it and replaces the
            // top-level one, becoming null if the static data holds none.
            if (staticData != null)
            {
                HashMap<Tag, Tlv> tempTLV = new HashMap<>();
                TransactionContext.parseTLV(tempTLV, staticData.getDataHex());
                paymentAccountReference = tempTLV.get(Tag.PAYMENT_ACCOUNT_REFERENCE);
            }

            /*
             * Sending Response
             */
            applicationInterchangeProfile.encode();
            applicationTransactionCounter.encode();
            applicationCryptogram.encode();
            panSequenceTlv.encode();
            cardTransactionQualifiers.encode();

            // Builds the template body from encoded TLVs in this order; optional parts collapse to
            // empty strings and the AFL or PAR slot follows the rule above.
            String responseMessageTemplateFormat2 =
                    applicationInterchangeProfile.encode() +
                            (canUsePAR ? applicationFileLocator.encode() : (paymentAccountReference == null ? "" : paymentAccountReference.encode())) +
                            applicationTransactionCounter.encode() +
                            track2EquivalentDataTlv.encode() +
                            issuerApplicationData.encode() +
                            cryptogramInformationData.encode() +
                            applicationCryptogram.encode() +
                            (productIdentificationTlv != null ? productIdentificationTlv.encode() : "") +
                            panSequenceTlv.encode() +
                            cardTransactionQualifiers.encode() +
                            (cardHolderNameTlv != null ? cardHolderNameTlv.encode() : "");

            Tlv responseMessageTemplateFormat2Tlv = new Tlv();
            // Wraps the body in the template tag; the length is half the hex length, e.g. 180 hex
            // characters give 90 bytes.
            responseMessageTemplateFormat2Tlv.readValue(Tag.RESPONSE_MESSAGE_TEMPLATE_FORMAT_2.getId(), responseMessageTemplateFormat2.length() / 2, new ByteArrayInputStream(HexUtil.hexToBytes(responseMessageTemplateFormat2)));

            TransactionData transactionData = new TransactionData();
            SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
            // The stored date is the terminal's date hex followed by the device's current time as
            // HHmmss.
            transactionData.setDateTime(transactionDate.getDataHex() + sdf.format(new Date()));
            transactionData.setTokenID(transactionContext.getCardData().getTokenID());
            transactionData.setAtc(applicationTransactionCounter.getDataHex());
            transactionData.setCryptogram(applicationCryptogram.getDataHex());
            transactionData.setCryptogramInformationData(cryptogramInformationData.getDataHex());
            transactionData.setAmount(Long.parseLong(amountAuthorised.getDataHex()));
            transactionData.setCurrencyCode(transactionCurrencyCode.getDataHex());
            transactionData.setUnpredictableNumber(unpredictableNumber.getDataHex());
            transactionData.setMaskedRealPan(transactionContext.getCardData().getMaskedRealPan());
            transactionData.setMaskedTokenPan(transactionContext.getCardData().getMaskedTokenPan());
            transactionData.setCvr(cvrHex);
            transactionData.setPanSeq(panSequenceTlv.getDataHex());
            transactionData.setTransType(transactionType.getDataHex());
            try
            {
                // A failed save is only logged; the listener is still notified and the response
                // still returned.
                DatabaseManager.getInstance().helper.getTransactionDao().create(transactionData);
            } catch (DBNotInitialisedException e)
            {
                e.printStackTrace();
                LogUtil.error(LOGTAG, "Exception in saving transaction data 1");
            } catch (SQLException e)
            {
                e.printStackTrace();
                LogUtil.error(LOGTAG, "Exception in saving transaction data 2");
            }

            finaliseReadRecords(transactionData);
            HceApiService.getInstance().doHouseKeeping();
            return HexUtil.hexToBytes(responseMessageTemplateFormat2Tlv.encode() + "9000");
        }

        // Reached when the command's leading bytes differ from the patched template.
        return SW1SW2_6985;
    }

    /**
     * Computes an 8 byte MAC over hex acData: pad with 80 and zeros, chain single DES under the
     * first key over every block but the last, XOR the last block with the running result and
     * encrypt that with triple DES under the second key. Returns null for odd-length input. Input
     * of 16 or more hex characters always pads to at least two blocks.
     */
    public static String computeAC(String acData, String encryptedluk, String encryptedluk2, String tokenID)
    {
        if (acData.length() % 2 != 0)
        {
            LogUtil.error(LOGTAG, "Data for compute AC not even length");
            return null;
        }
        // Padding adds at least one byte: an input already a multiple of 8 bytes gets a whole
        // extra block 8000000000000000, otherwise 80 and then 00 until the length is a multiple of
        // 16 hex characters. Example: 74 characters become 76 with 80, then 80 after two 00s, five
        // blocks.
        if (acData.length() % 16 == 0)
        {
            acData = acData.concat("8000000000000000");
        } else
        {
            acData = acData.concat("80");
            while (acData.length() % 16 != 0)
            {
                acData = acData.concat("00");
            }
        }

        String prev = "";
        String result = "";
        boolean first = true;
        String data;
        String temp = acData;
        String xor;

        // Each pass encrypts one block and then moves the following block into prev, so the loop
        // stops with the last block still unencrypted in prev for the triple DES step.
        while (temp.length() != 0)
        {
            if (first)
            {
                data = temp.substring(0, 16);
                temp = temp.substring(16, temp.length());
                first = false;
            } else
            {
                // XORs the previous DES result with the current block one hex digit at a time;
                // both are uppercased first because the lookup alphabet is uppercase. Example: A
                // (10) with 3 gives 9.
                StringBuffer buf = new StringBuffer(result.length());
                result = result.toUpperCase(Locale.US);
                prev = prev.toUpperCase(Locale.US);

                for (int i = 0; i < result.length(); i++)
                {
                    char c = result.charAt(i);
                    char p = prev.charAt(i);
                    int a = "0123456789ABCDEF".indexOf(c);
                    int b = "0123456789ABCDEF".indexOf(p);
                    buf.append("0123456789ABCDEF".charAt(a ^ b));
                }
                xor = buf.toString();

                data = xor;
            }

            /* Single DES with the first limited use key, cut at its last 0x80 marker */
            LogUtil.error("com.valdenix.hcesdk.c.e", "----- Single DES : Passed in luk");
            // The key is the bytes before the last 0x80 found scanning from the end; e.g. 24 bytes
            // with 0x80 at index 16 keep bytes 0 to 15. The scan and conversion repeat for every
            // block.
            byte[] lukBytes = HexUtil.hexToBytes(encryptedluk);
            int keyLength = lukBytes.length - 1;
            while (keyLength >= 0)
            {
                byte value = lukBytes[keyLength];
                keyLength--;
                if (value == (byte) 0x80)
                {
                    break;
                }
            }
            keyLength++;
            byte[] keyBytes = new byte[keyLength];
            System.arraycopy(lukBytes, 0, keyBytes, 0, keyLength);
            HexUtil.bytesToHex(keyBytes);
            // new String uses the platform default charset; CryptoTool receives the key in this
            // form.
            String key = new String(keyBytes);
            LogUtil.error("com.valdenix.hcesdk.c.e", "Processed in luk");
            LogUtil.error("com.valdenix.hcesdk.c.e", "data : " + data);
            byte[] encrypted = CryptoTool.desEncryptByteArr(HexUtil.hexToBytes(data), key, null);
            // On failure the card row whose column b equals tokenID is deleted and result set to
            // null, which makes the next XOR or the final XOR throw a NullPointerException that
            // process catches.
            if (encrypted == null)
            {
                LogUtil.error("com.valdenix.hcesdk.c.e", "null desEncryptByteArr");
                try
                {
                    DeleteBuilder deleteBuilder = DatabaseManager.getInstance().helper.getCardDao().deleteBuilder();
                    deleteBuilder.where().eq("b", tokenID);
                    deleteBuilder.delete();
                } catch (DBNotInitialisedException e)
                {
                    LogUtil.error("com.valdenix.hcesdk.c.e", "exception when deleting card ");
                } catch (SQLException e)
                {
                    LogUtil.error("com.valdenix.hcesdk.c.e", "exception when deleting card ");
                }
                result = null;
            } else
            {
                LogUtil.error("com.valdenix.hcesdk.c.e", "result : " + HexUtil.bytesToHex(encrypted));
                result = HexUtil.bytesToHex(encrypted);
            }
            // prev now holds the block after the one just handled, and temp drops it.
            prev = temp.substring(0, 16);
            temp = temp.substring(16, temp.length());
        }
        // Final chaining step: the last DES result XORed with the last block.
        StringBuffer buf = new StringBuffer(result.length());
        result = result.toUpperCase(Locale.US);
        prev = prev.toUpperCase(Locale.US);
        for (int i = 0; i < result.length(); i++)
        {
            char c = result.charAt(i);
            char p = prev.charAt(i);
            int a = "0123456789ABCDEF".indexOf(c);
            int b = "0123456789ABCDEF".indexOf(p);
            buf.append("0123456789ABCDEF".charAt(a ^ b));
        }
        xor = buf.toString();

        /* Triple DES with the second limited use key, cut at its last 0x80 marker */
        LogUtil.error("com.valdenix.hcesdk.c.e", "------- 3DES: Passed in luk");
        // Same cut at the last 0x80 as above, applied to the second key.
        byte[] luk2Bytes = HexUtil.hexToBytes(encryptedluk2);
        int key2Length = luk2Bytes.length - 1;
        while (key2Length >= 0)
        {
            byte value = luk2Bytes[key2Length];
            key2Length--;
            if (value == (byte) 0x80)
            {
                break;
            }
        }
        key2Length++;
        byte[] key2Bytes = new byte[key2Length];
        System.arraycopy(luk2Bytes, 0, key2Bytes, 0, key2Length);
        HexUtil.bytesToHex(key2Bytes);
        String key2 = new String(key2Bytes);
        LogUtil.error("com.valdenix.hcesdk.c.e", "Processed in luk");
        LogUtil.error("com.valdenix.hcesdk.c.e", "data : " + xor);
        byte[] encrypted = CryptoTool.tdesEncryptByteArr(HexUtil.hexToBytes(xor), key2, null);

        // A failed triple DES also deletes the card row for tokenID.
        if (encrypted == null)
        {
            LogUtil.error("com.valdenix.hcesdk.c.e", "null desEncryptByteArr");
            try
            {
                DeleteBuilder deleteBuilder = DatabaseManager.getInstance().helper.getCardDao().deleteBuilder();
                deleteBuilder.where().eq("b", tokenID);
                deleteBuilder.delete();
            } catch (DBNotInitialisedException e)
            {
                LogUtil.error("com.valdenix.hcesdk.c.e", "exception when deleting card ");
            } catch (SQLException e)
            {
                LogUtil.error("com.valdenix.hcesdk.c.e", "exception when deleting card ");
            }
        }
        LogUtil.error("com.valdenix.hcesdk.c.e", "result : " + HexUtil.bytesToHex(encrypted));
        result = HexUtil.bytesToHex(encrypted);
        return result;
    }


    /**
     * Resets ctq and cvr, then, when a CVM is needed, takes the first entry of cvmList that the
     * terminal accepts and records it in both arrays. Returns false only when CDCVM is chosen and
     * result is not verified; the other paths return true with cvr byte 1 set to A0.
     */
    private static boolean CVMProcessing(Tlv ttq, List<CVM> cvmList, boolean isCvm, CDCVMResult result)
    {
        LogUtil.error(LOGTAG, "CVM Processing inside");
        System.arraycopy(defaultCTQ, 0, ctq, 0, defaultCTQ.length);
        System.arraycopy(defaultCVR, 0, cvr, 0, defaultCVR.length);

        byte[] terminalAllCvms = ttq.data;
        ttq.getDataHex();

        // TTQ byte 1 bit 7 forces a CVM even when the amount and currency rules did not; isCvm is
        // a local copy, so the caller's value is unchanged.
        if (HexUtil.isBitSet(terminalAllCvms[1], 7))
        {
            LogUtil.error(LOGTAG, "Terminal requires CVM");
            isCvm = true;
        }

        if (isCvm)
        {
            // break searchCvms skips the fallback after the loop; if no entry matches, the loop
            // ends and the no-CVM values at the block's end apply.
            searchCvms:
            {
                for (CVM cvm : cvmList)
                {
                    if (cvm == CVM.ONLINE_PIN)
                    {
                        // Online PIN needs TTQ byte 0 bit 3; it sets the top bit of ctq byte 0 and
                        // cvr byte 2 to 6E.
                        if (!HexUtil.isBitSet(terminalAllCvms[0], 3))
                        {
                            continue;
                        } else
                        {
                            if (ONLINE_PIN_SUPPORT)
                            {
                                ctq[0] = (byte) (ctq[0] | (1 << 7));
                                cvr[2] = 0x6E;
                                break searchCvms;
                            } else
                            {
                                continue;
                            }
                        }
                    } else if (cvm == CVM.CDCVM)
                    {
                        // CDCVM is considered only when TTQ byte 2 has bit 7.
                        if (!HexUtil.isBitSet(terminalAllCvms[2], 7))
                        {
                            continue;
                        } else
                        {

                            if (MOBILE_SUPPORT_CDCVM)
                            {
                                if (result.isVerified())
                                {
                                    LogUtil.error(LOGTAG, "CDCVM is verified and selected");
                                    // cvr byte 2 combines the verifying entity and the method:
                                    // e.g. mobile application with passcode gives 0x50 | 1 = 0x51,
                                    // device OS with screen unlock gives 0x80 | 3 = 0x83. Other
                                    // entities or types leave their part zero.
                                    ctq[1] = (byte) (ctq[1] | (1 << 7));
                                    if (result.getCvmVerifyingEntity() == CVMVerifyingEntity.MOBILE_APPLICATION)
                                    {
                                        cvr[2] = (byte) (cvr[2] | 0x50);
                                    } else if (result.getCvmVerifyingEntity() == CVMVerifyingEntity.MOBILE_DEVICE_OS)
                                    {
                                        cvr[2] = (byte) (cvr[2] | (1 << 7));
                                    }
                                    if (result.getCvmType() == CVMType.PASSCODE)
                                    {
                                        cvr[2] = (byte) (cvr[2] | 1);
                                    } else if (result.getCvmType() == CVMType.OTHER_DEVICE_CVM)
                                    {
                                        cvr[2] = (byte) (cvr[2] | 2);
                                    } else if (result.getCvmType() == CVMType.SCREEN_UNLOCK)
                                    {
                                        cvr[2] = (byte) (cvr[2] | 3);
                                    }
                                    break searchCvms;
                                } else
                                {
                                    LogUtil.error(LOGTAG, "CDCVM is not verified and is selected");
                                    // The notifier, if set, is told before returning false, which
                                    // makes process answer SW1SW2_6986.
                                    if (HceApiService.getInstance().getCdcvmNotifier() != null)
                                        HceApiService.getInstance().getCdcvmNotifier().cdcvmNotAcquired();
                                    else
                                        LogUtil.error(LOGTAG, "CDCVM failed but app does not set any notifier");
                                    return false;
                                }
                            } else
                            {
                                continue;
                            }
                        }
                    } else if (cvm == CVM.SIGNATURE)
                    {
                        // Signature needs TTQ byte 0 bit 2; it sets bit 6 of ctq byte 0 and cvr
                        // byte 2 to 6D.
                        if (!HexUtil.isBitSet(terminalAllCvms[0], 2))
                        {
                            continue;
                        } else
                        {
                            ctq[0] = (byte) (ctq[0] | (1 << 6));
                            cvr[2] = 0x6D;
                            break searchCvms;
                        }
                    }
                }
                // Reached only when no entry matched: ctq byte 1 top bit set and cvr byte 2
                // cleared, the same values as the no-CVM path.
                ctq[1] = (byte) (ctq[1] | (1 << 7));
                cvr[2] = 0;
            }
        } else
        {
            ctq[1] = (byte) (ctq[1] | (1 << 7));
            cvr[2] = 0;
        }

        // Set on every path that returns true, replacing byte 1 of the default.
        cvr[1] = (byte) 0xA0;


        return true;
    }

    /**
     * Builds a Transaction from the stored record and passes it to the completion notifier when
     * one is registered; without one nothing happens.
     */
    private static void finaliseReadRecords(TransactionData transactionData)
    {
        if (transactionData == null)
        {
            //nothing to show
        } else
        {
            if (HceApiService.getInstance().getTransactionCompleteNotifier() != null)
                HceApiService.getInstance().getTransactionCompleteNotifier().transactionComplete(new Transaction(transactionData));
        }
    }

    /**
     * Adds the data length of each TLV that Tlv.parse reads from the PDOL value, giving the number
     * of bytes the terminal must send; e.g. entries of 4, 6 and 2 bytes give 12.
     */
    private static int getLengthOfPDOL(Tlv pdolTlv)
    {
        ByteArrayInputStream pdolValues = new ByteArrayInputStream(pdolTlv.data);
        Tlv tlv = null;
        int length = 0;
        while (true)
        {
            tlv = Tlv.parse(pdolValues);
            if (tlv == null)
                break;

            length += tlv.data.length;
        }
        return length;
    }

    /**
     * Turns the CVM list value into CVM entries in card order. The first 16 hex characters, 8
     * bytes, are skipped; each following 2 byte rule is read from its first byte masked to its low
     * six bits, and the second byte is ignored. A null list or one of 8 bytes or less gives an
     * empty list.
     */
    private static List<CVM> parseCVMList(Tlv cardholderVerificationList)
    {
        List<CVM> cvmList = new ArrayList<CVM>();
        if (cardholderVerificationList != null)
        {
            String cvmListDataHex = cardholderVerificationList.getDataHex();
            if (cvmListDataHex.length() <= 16)
            {
                /* Error case */
            } else
            {
                cvmListDataHex = cvmListDataHex.substring(16, cvmListDataHex.length());
                while (cvmListDataHex.length() > 0)
                {
                    byte[] value = HexUtil.hexToBytes(cvmListDataHex);
                    // Masking with 63 drops the top two bits, so 0x42 gives 0x02, ONLINE_PIN, and
                    // 0x5E gives 0x1E, SIGNATURE.
                    value[0] = (byte) (value[0] & 63);
                    if (value[0] == 2)
                    {
                        cvmList.add(CVM.ONLINE_PIN);
                    } else if (value[0] == 0x21)
                    {
                        cvmList.add(CVM.CDCVM);
                    } else if (value[0] == 0x1E)
                    {
                        cvmList.add(CVM.SIGNATURE);
                    } else
                    {
                        cvmList.add(CVM.UNKNOWN);
                    }
                    // Advances by 4 hex characters, one rule; Math.min keeps a shorter tail from
                    // throwing and ends the loop.
                    cvmListDataHex = cvmListDataHex.substring(Math.min(4/* Two bytes according to cvm rule and other value */
                            , cvmListDataHex.length()), cvmListDataHex.length());
                }
            }
        }
        return cvmList;
    }
}
