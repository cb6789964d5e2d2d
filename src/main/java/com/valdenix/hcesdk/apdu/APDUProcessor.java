/*
 * Answers card-emulation command APDUs for the default card by routing each command, by its first
 * two bytes, to SELECT, GET PROCESSING OPTIONS, GET DATA or READ RECORD handlers. Before any
 * routing, every command is rejected with an exception unless a default card exists, its token is
 * ACTIVE and it still has LUKs. Two static fields hold the state of one transaction across calls:
 * the context built at SELECT time and the current step. They force the order SELECT, then GPO,
 * then READ RECORD, and deactivate resets both fields.
 */
package com.valdenix.hcesdk.apdu;

import com.valdenix.hcesdk.util2.ApduConstants;
import hceutil.ByteUtils;
import hceutil.CommandState;
import com.valdenix.hcesdk.util2.LogUtil;

import cardstore.CardRepository;

import com.valdenix.hcesdk.api.CDCVMResult;
import com.valdenix.hcesdk.api.TokenState;
import com.valdenix.hcesdk.api.service.CardService;
import com.valdenix.hcesdk.exception.ApduProcessingException;
import com.valdenix.hcesdk.exception.DBNotInitialisedException;
import com.valdenix.hcesdk.exception.NoActiveCardException;
import com.valdenix.hcesdk.exception.NoMoreTokenException;
import com.valdenix.hcesdk.orm.database.CardData;

import java.sql.SQLException;

public class APDUProcessor {

    public static final String LOGTAG = APDUProcessor.class.getName();

    public static final byte[] PPSE_BYTES = ByteUtils.fromHex("325041592E5359532E4444463031");
    /**
     * Steps go INACTIVE, then SELECT_PPSE or SELECT_APPLICATION, then GET_PROCESSING_OPTIONS; GPO
     * and READ RECORD sent out of this order get SW1SW2_6985.
     */
    public static CommandState commandState = CommandState.STATE_INACTIVE;
    /**
     * Built at a PPSE select, or at an application select when none exists, and cleared by
     * deactivate.
     */
    public static TransactionContext transactionContext = null;

    /**
     * The reason argument is ignored; after the reset, a GPO or READ RECORD is refused until a new
     * SELECT arrives.
     */
    public static void deactivate(int reason) {
        // here we do some clean-up work
        commandState = CommandState.STATE_INACTIVE;
        transactionContext = null;
    }

    public static byte[] processCommand(byte[] byteCommand, CDCVMResult cdcvmResult)
            throws
                SQLException,
                DBNotInitialisedException,
                ApduProcessingException,
                NoMoreTokenException,
                NoActiveCardException {

        String TAG = LOGTAG;
        ByteUtils.requireValid(byteCommand);


        // These checks run before dispatch, so a card with no active token or no LUKs is refused
        // even for SELECT.
        CardData defaultCard = CardRepository.getInstance().getDefaultCard();

        if (defaultCard == null) {
            LogUtil.error(TAG, "Default card is null, reject apdu");
            throw new NoActiveCardException();
        }

        if (defaultCard.getTokenState() != TokenState.ACTIVE) {
            LogUtil.error(TAG, "Default card is not active, reject apdu");
            throw new NoMoreTokenException();
        }

        int count=CardService.getInstance().getLUKsCount(defaultCard.getTokenID());
        if(count<=0){
            throw new NoMoreTokenException();
        }

        // Only CLA and INS are compared, and handlers parse the rest; the (byte) casts matter
        // because (byte) 0x80 is -128, so comparing a byte with the int 0x80 would never match.
        if (byteCommand[0] == 0x00
                && byteCommand[1] == (byte) 0xA4) {
            // SELECT
            // CLA: 0x00
            // INS: 0xA4
            return processSelect(byteCommand, cdcvmResult);
        } else if (byteCommand[0] == (byte) 0x80
                && byteCommand[1] == (byte) 0xA8) {
            // get processing options
            // 0x80A8
            return processGPO(byteCommand, cdcvmResult);
        } else if (byteCommand[0] == (byte) 0x80
                && byteCommand[1] == (byte) 0xCA) {
            // getData
            // 0x80CA
            return processGetData(byteCommand);
        } else if (byteCommand[0] == (byte) 0x00 &&
                byteCommand[1] == (byte) 0xB2) {
            // read record
            // 0x00B2
            return processReacRecord(byteCommand);
        } else {
            // Any unrecognised CLA/INS pair is answered with this status word and leaves the state
            // unchanged.
            LogUtil.error(TAG, "unknown command not processing");
            return ApduConstants.SW1SW2_6D00;
        }
    }

    private static byte[] processGPO(byte[] byteCommand, CDCVMResult cdcvmResult)
            throws
                SQLException,
                DBNotInitialisedException,
                ApduProcessingException,
                NoMoreTokenException,
                NoActiveCardException {

        // GPO is accepted only straight after an application select, so a GPO following a PPSE
        // select or another GPO gets 6985.
        if (commandState != CommandState.STATE_SELECT_APPLICATION) {
            return ApduConstants.SW1SW2_6985;
        }

        if (transactionContext == null || !transactionContext.hasToken()) {
            throw new NoMoreTokenException();
        }

        // The token is deleted before the GPO response is built, so it is already gone if
        // CUP_GPO.process later throws.
        transactionContext.deleteTokenFromDB();

        commandState = CommandState.STATE_GET_PROCESSING_OPTIONS;
        return CUP_GPO.process(transactionContext, byteCommand, cdcvmResult);
    }

    private static byte[] processReacRecord(byte[] byteCommand)
            throws
                SQLException,
                DBNotInitialisedException,
                ApduProcessingException,
                NoMoreTokenException,
                NoActiveCardException {

        // The state is not changed here, so several READ RECORD commands may follow one GPO.
        if (commandState != CommandState.STATE_GET_PROCESSING_OPTIONS) {
            LogUtil.error(LOGTAG, "read record but AFL is not return to POS in GPO");
            return ApduConstants.SW1SW2_6985;
        }
        return CUP_ReadRecord.process(transactionContext, byteCommand);
    }

    private static byte[] processSelect(byte[] byteCommand, CDCVMResult cdcvmResult)
            throws
                SQLException,
                DBNotInitialisedException,
                ApduProcessingException,
                NoMoreTokenException,
                NoActiveCardException {

        // The name is compared from offset 5, just after the four header bytes and Lc; a PPSE
        // select always replaces any existing context with a fresh one.
        if (ByteUtils.regionMatches(PPSE_BYTES, 0, byteCommand, 5, PPSE_BYTES.length)) {

            final CardData defaultCard = CardRepository.getInstance().getDefaultCard();
            if (defaultCard == null) {
                throw new NoActiveCardException();
            }

            transactionContext = new TransactionContext(defaultCard);
            commandState = CommandState.STATE_SELECT_PPSE;
            return CUP_SelectPPSE.process(transactionContext, byteCommand);
        }

        // An application select reuses the context from an earlier PPSE select, so both selects
        // share one context; a new one is made only when none exists.
        if (transactionContext == null) {

            final CardData defaultCard = CardRepository.getInstance().getDefaultCard();
            if (defaultCard == null) {
                throw new NoActiveCardException();
            }

            transactionContext = new TransactionContext(defaultCard);
            commandState = CommandState.STATE_SELECT_APPLICATION;
        }
        commandState = CommandState.STATE_SELECT_APPLICATION;

        return CUP_SelectAID.process(transactionContext, byteCommand);
    }

    private static byte[] processGetData(byte[] byteCommand)
            throws
                SQLException,
                DBNotInitialisedException,
                ApduProcessingException,
                NoMoreTokenException,
                NoActiveCardException {

        // GET DATA is served in any state and gets the current context as it stands.
        return CUP_GetData.process(transactionContext, byteCommand);
    }
}
