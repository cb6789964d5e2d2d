/*
 * Answers a SELECT by application identifier. P1/P2 must be 04/00 and the command data must equal
 * the stored AID; otherwise SW1SW2_6283 is returned. On a match it builds a file control
 * information template holding the AID as the DF name and a proprietary template of the stored
 * label, the PDOL and optional entries, ending in 9000. A missing AID or label gives SW1SW2_6985.
 */
package com.valdenix.hcesdk.apdu;

import com.valdenix.hcesdk.api.Tag;
import com.valdenix.hcesdk.util2.ApduConstants;
import com.valdenix.hcesdk.util2.HexUtil;
import com.valdenix.hcesdk.util2.LogUtil;
import com.valdenix.hcesdk.util2.Tlv;

import java.util.Map;

public class CUP_SelectAID extends ApduConstants {
    static final String  LOGTAG = CUP_SelectAID.class.getCanonicalName();

    public static byte[] process(TransactionContext txContext, byte[] byteArray) {
        // The four header bytes and the length byte must be present before the length check.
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
            byte aidLength = byteArray[4];
            byte[] aidByte = aidTlv.data;

            // The length byte must equal the AID length, and the bytes from offset 5 must match
            // the AID.
            if(aidLength != aidByte.length || byteArray.length < 5 + aidByte.length || !HexUtil.regionMatches(aidByte, byteArray, 5, aidByte.length))
                return SW1SW2_6283;

            Tlv dfName = new Tlv();
            dfName.tag = Tag.DEDICATED_FILE_NAME;
            dfName.data = aidTlv.data;

            Tlv applicationLabelTlv =  tlvs.get(Tag.APPLICATION_LABEL);
            if(applicationLabelTlv == null) {
                LogUtil.error(LOGTAG, "Application label not found");
                return SW1SW2_6985;
            }

            Tlv applicationPriorityIndicatorTlv =  tlvs.get(Tag.APPLICATION_PRIORITY_INDICATOR);
            Tlv PDOLTlv =  tlvs.get(Tag.PDOL);
            Tlv languagePreferenceTlv =  tlvs.get(Tag.LANGUAGE_PREFERENCE);
            Tlv issuerCodeTableTlv =  tlvs.get(Tag.ISSUER_CODE_TABLE);
            Tlv applicationPreferredNameTlv =  tlvs.get(Tag.APPLICATION_PREFERRED_NAME);
            Tlv cardValueAddIndicatorTlv =  tlvs.get(Tag.CARD_VALUE_ADD_INDICATOR);

            // The default PDOL is put into the context map, so later commands in this transaction
            // see it as if it were stored.
            if(PDOLTlv == null) {
                PDOLTlv = new Tlv();
                PDOLTlv.tag = Tag.PDOL;
                PDOLTlv.data = HexUtil.hexToBytes("9F66049F02069F03069F1A0295055F2A029A039C019F3704");
                tlvs.put(PDOLTlv.tag, PDOLTlv);
                LogUtil.error(LOGTAG, "No PDOL, using the default " + PDOLTlv.toString());
            }

            Tlv FCITlv = new Tlv();
            FCITlv.tag = Tag.FCI_PROPRIETRARY_TEMPLATE;
            StringBuffer sb = new StringBuffer();
            // Entries go in a fixed order. Label and PDOL are always present here; the rest appear
            // only when stored.
            sb.append(applicationLabelTlv.encode());
            if(applicationPriorityIndicatorTlv != null) sb.append(applicationPriorityIndicatorTlv.encode());
            sb.append(PDOLTlv.encode());
            if(languagePreferenceTlv !=null) sb.append(languagePreferenceTlv.encode());
            if(issuerCodeTableTlv !=null) sb.append(issuerCodeTableTlv.encode());
            if(applicationPreferredNameTlv !=null) sb.append(applicationPreferredNameTlv.encode());
            // The card value add indicator is encoded whole and then nested inside FCI issuer
            // discretionary data.
            if(cardValueAddIndicatorTlv !=null) {
                Tlv tlv1 = new Tlv();
                tlv1.tag = Tag.FCI_ISSUER_DISCRETIONARY_DATA;
                tlv1.data = HexUtil.hexToBytes(cardValueAddIndicatorTlv.encode());
                sb.append(tlv1.encode());
            }
            FCITlv.data = HexUtil.hexToBytes(sb.toString());


            // Outer template: the DF name first, then the proprietary template.
            Tlv tlvReturn = new Tlv();
            tlvReturn.tag = Tag.FILE_CONTROL_INFORMATION_TEMPLATE;
            sb = new StringBuffer();
            sb.append(dfName.encode());
            sb.append(FCITlv.encode());
            tlvReturn.data = HexUtil.hexToBytes(sb.toString());

            return HexUtil.hexToBytes(tlvReturn.encode() + "9000");
        } else {
            LogUtil.error(LOGTAG, "P1, P2 not 04, 00");
            return SW1SW2_6283;
        }
    }
}
