package com.valdenix.hcesdk.apdu;

import com.valdenix.hcesdk.api.Tag;
import com.valdenix.hcesdk.util2.ApduConstants;
import com.valdenix.hcesdk.util2.HexUtil;
import com.valdenix.hcesdk.util2.LogUtil;
import com.valdenix.hcesdk.util2.Tlv;

import java.util.EnumSet;
import java.util.Set;

/**
 * GET DATA (80 CA P1 P2): returns the data object whose tag is P1P2 (or P2 alone for a one-byte
 * tag) from the current card profile, followed by 9000, if the spec makes that object readable by
 * GET DATA (READABLE_TAGS: the counter and e-cash objects); 6A88 when it does not (keys, certificates,
 * track data and the rest of the profile) or the card has no such object.
 */
public class CUP_GetData extends ApduConstants {
    static final String LOGTAG = CUP_GetData.class.getCanonicalName();

    private static final Set<Tag> READABLE_TAGS = EnumSet.of(Tag.APPLICATION_TRANSACTION_COUNTER,
            Tag.OFFLINE_PURCHASE_AMOUNT_AVAILABLE, Tag.APPLICAION_CURRENCY_CODE);

    public static byte[] process(TransactionContext txContext, byte[] byteArray) {
        if (byteArray == null || byteArray.length < 4) {
            LogUtil.error(LOGTAG, "Command APDU too short");
            return SW1SW2_6700;
        }
        if (txContext == null) {
            return SW1SW2_6985;
        }
        String tagId = byteArray[P1_OFFSET] == 0
                ? HexUtil.bytesToHex(new byte[]{byteArray[P2_OFFSET]})
                : HexUtil.bytesToHex(new byte[]{byteArray[P1_OFFSET], byteArray[P2_OFFSET]});
        Tag tag = Tag.getTag(tagId);
        Tlv tlv = !READABLE_TAGS.contains(tag) ? null : txContext.getTlvs().get(tag);
        if (tlv == null || tlv.data == null) {
            LogUtil.error(LOGTAG, "No data object " + tagId);
            return SW1SW2_6A88;
        }
        return HexUtil.hexToBytes(tlv.encode() + "9000");
    }
}
