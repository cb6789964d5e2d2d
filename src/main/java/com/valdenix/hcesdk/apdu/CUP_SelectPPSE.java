/*
 * Answers the SELECT of the fixed directory name held in ppseString. P1/P2 must be 04/00 and the
 * command data must equal that name; otherwise SW1SW2_6283 is returned. The reply lists a single
 * directory entry for the stored AID, with the label and priority indicator when stored. That
 * entry is nested in issuer discretionary data and the proprietary template, after the DF name.
 * Only the AID is required; without it the reply is SW1SW2_6985.
 */
package com.valdenix.hcesdk.apdu;

import com.valdenix.hcesdk.api.Tag;
import com.valdenix.hcesdk.util2.ApduConstants;
import com.valdenix.hcesdk.util2.HexUtil;
import com.valdenix.hcesdk.util2.LogUtil;
import com.valdenix.hcesdk.util2.Tlv;

import java.io.ByteArrayInputStream;
import java.util.Map;

public class CUP_SelectPPSE extends ApduConstants {
    static final String LOGTAG = CUP_SelectPPSE.class.getCanonicalName();
    static final String ppseString = "325041592E5359532E4444463031";
    /**
     * Built once at class load from ppseString; its data is what the command bytes are compared
     * against.
     */
    static final Tlv tlvPPSE;
    static {
        Tlv tlvTemp = new Tlv();

        String tagId = Tag.DEDICATED_FILE_NAME.getId();
        ByteArrayInputStream bis = new ByteArrayInputStream(HexUtil.hexToBytes(ppseString));
        // The length is the hex length halved, 14 bytes for this 28-digit string.
        tlvTemp.readValue(tagId, ppseString.length()/2, bis);
        tlvPPSE = tlvTemp;
    }

    public static byte[] process(TransactionContext txContext, byte[] byteArray) {
        if (byteArray == null || byteArray.length < 5) {
            LogUtil.error(LOGTAG, "Command APDU too short");
            return SW1SW2_6283;
        }
        String hexArray = HexUtil.bytesToHex(byteArray);
        Map<Tag, Tlv> tlvs = txContext.getTlvs();
        Tlv aidTlv = tlvs.get(Tag.APPLICATION_IDENTIFIER);
        if(aidTlv == null) {
            LogUtil.error(LOGTAG, "No application aid tag");
            return SW1SW2_6985;
        }
        if(byteArray[2] == 04 && byteArray[3] == 00){
            // The length byte must be 14, and the next 14 bytes must equal the stored name.
            byte b = byteArray[4];
            if(b != ppseString.length()/2 || byteArray.length < 5 + tlvPPSE.data.length || !HexUtil.regionMatches(tlvPPSE.data, byteArray, 5, tlvPPSE.data.length))
                return SW1SW2_6283;

            Tlv applicationLabelTlv =  tlvs.get(Tag.APPLICATION_LABEL);
            // Unlike the AID select, a missing label is only logged and left out of the entry.
            if(applicationLabelTlv == null) {
                LogUtil.error(LOGTAG, "No application label tag");
            }
            Tlv applicationPriorityIndicator =  tlvs.get(Tag.APPLICATION_PRIORITY_INDICATOR);
            if(applicationPriorityIndicator == null) {
                LogUtil.error(LOGTAG, "No application priority indicator");
            }


            // Rebuilds the same DF name Tlv as tlvPPSE for the reply.
            String tagId = Tag.DEDICATED_FILE_NAME.getId();
            ByteArrayInputStream bis = new ByteArrayInputStream(HexUtil.hexToBytes(ppseString));
            Tlv ppsePDOLEntries = new Tlv();
            ppsePDOLEntries.readValue(tagId, ppseString.length()/2, bis);

            Tlv directoryEntryTlv = new Tlv();
            directoryEntryTlv.tag = Tag.DIRECTORY_ENTRY;
            StringBuffer sb = new StringBuffer();
            sb.append(aidTlv.encode());
            if(applicationLabelTlv != null)
                sb.append(applicationLabelTlv.encode());
            if(applicationPriorityIndicator != null)
                sb.append(applicationPriorityIndicator.encode());
            directoryEntryTlv.data = HexUtil.hexToBytes(sb.toString());

            // Despite its name, this Tlv wraps the directory entry in FCI issuer discretionary
            // data.
            Tlv cardValueAddIndicatorTlv = new Tlv();
            cardValueAddIndicatorTlv.tag = Tag.FCI_ISSUER_DISCRETIONARY_DATA;
            cardValueAddIndicatorTlv.data = HexUtil.hexToBytes(directoryEntryTlv.encode());

            Tlv FCIProprietary = new Tlv();
            FCIProprietary.tag = Tag.FCI_PROPRIETRARY_TEMPLATE;
            FCIProprietary.data = HexUtil.hexToBytes(cardValueAddIndicatorTlv.encode());

            // Reply nesting: FCI template holding the DF name, then the proprietary template,
            // which holds the discretionary data, which holds the directory entry.
            Tlv tlvReturn = new Tlv();
            tlvReturn.tag = Tag.FILE_CONTROL_INFORMATION_TEMPLATE;
            sb = new StringBuffer();
            sb.append(ppsePDOLEntries.encode());
            sb.append(FCIProprietary.encode());
            tlvReturn.data = HexUtil.hexToBytes(sb.toString());

            return HexUtil.hexToBytes(tlvReturn.encode() + "9000");
        } else {
            LogUtil.error(LOGTAG, "P1, P2 not 04, 00");
            return SW1SW2_6283;
        }
    }
}
