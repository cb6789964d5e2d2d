/*
 * Guesses the character set of a byte array. A CHARACTER_SET hint wins outright; otherwise one
 * pass over the bytes tracks whether they can still be UTF-8, ISO-8859-1 or Shift_JIS, drops each
 * candidate on the first byte its rules reject, and stops once all three are dropped. Counters
 * gathered in the same pass (multi-byte UTF-8 sequences, single-byte katakana runs, high Latin-1
 * bytes) then pick among the survivors in a fixed precedence, ending at the platform default name.
 */
package com.valdenix.hcesdk.charset;

import com.google.zxing.DecodeHintType;

import java.nio.charset.Charset;
import java.util.Map;

public abstract class CharsetDetector {
    private static final String defaultCharsetName = Charset.defaultCharset().name();
    /**
     * When the default charset name equals SJIS or EUC_JP, any data still valid as Shift_JIS is
     * reported as SJIS.
     */
    private static final boolean isJapaneseCharset = "SJIS".equalsIgnoreCase(defaultCharsetName) || "EUC_JP".equalsIgnoreCase(defaultCharsetName);

    public static String detect(byte[] data, Map<DecodeHintType, ?> hints) {
        int utf8Bom = 0;
        if (hints != null && hints.containsKey(DecodeHintType.CHARACTER_SET)) {
            return hints.get(DecodeHintType.CHARACTER_SET).toString();
        }
        int length = data.length;
        boolean canBeISO88591 = true;
        boolean canBeShiftJIS = true;
        boolean canBeUTF8 = true;
        int utf8bytesLeft = 0;
        int utf8bytesToCheck = 0;
        int maybeDoubleByteCount = 0;
        int maybeSingleByteKatakanaCount = 0;
        int maybeSingleByteKatakanaCount2 = 0;
        int twoBytesCount = 0;
        int threeBytesCount = 0;
        int fourBytesCount = 0;
        int maxKatakanaRun = 0;
        int maxSJISKatakanaGroupOf2Bytes = 0;
        int latin1Bytes2 = 0;
        // UTF-8 byte order mark
        if (data.length > 3 && data[0] == -17 && data[1] == -69 && data[2] == -65) {
            utf8Bom = 1;
        }
        for (int j = 0; j < length && (canBeISO88591 || canBeShiftJIS || canBeUTF8); j++) {
            int value = data[j] & 255;
            if (canBeUTF8) {
                // A pending continuation byte only needs its top bit set; a clear top bit ends the
                // UTF-8 candidate.
                if (utf8bytesLeft > 0) {
                    if ((data[j] & 128) == 0) {
                        canBeUTF8 = false;
                    } else {
                        utf8bytesLeft--;
                    }
                } else if ((data[j] & 128) != 0) {
                    // The lead byte's prefix sets how many continuation bytes follow: 110xxxxx
                    // one, 1110xxxx two, 11110xxx three, while 10xxxxxx or 11111xxx rejects UTF-8.
                    // For example 0xE3 (1110 0011) sets utf8bytesLeft to 2 and counts a three-byte
                    // sequence.
                    if ((data[j] & 64) == 0) {
                        canBeUTF8 = false;
                    } else {
                        utf8bytesLeft++;
                        if ((data[j] & 32) == 0) {
                            twoBytesCount++;
                        } else {
                            utf8bytesLeft++;
                            if ((data[j] & 16) == 0) {
                                threeBytesCount++;
                            } else {
                                utf8bytesLeft++;
                                if ((data[j] & 8) == 0) {
                                    fourBytesCount++;
                                } else {
                                    canBeUTF8 = false;
                                }
                            }
                        }
                    }
                }
            }
            if (canBeISO88591) {
                // Bytes 128 to 159 rule out ISO-8859-1; bytes 160 to 191 and the values 215 and
                // 247 are counted in latin1Bytes2 for the tie-break below.
                if (value > 127 && value < 160) {
                    canBeISO88591 = false;
                } else if (value > 159 && (value < 192 || value == 215 || value == 247)) {
                    latin1Bytes2++;
                }
            }
            if (canBeShiftJIS) {
                // After a double-byte lead the next byte must be 64 to 252 and not 127. Otherwise
                // 128, 160 and values above 239 are invalid, 161 to 223 are single-byte katakana
                // whose longest run is kept, 129 to 159 and 224 to 239 are leads whose longest
                // consecutive count is kept, and ASCII resets both runs.
                if (maybeDoubleByteCount > 0) {
                    if (value < 64 || value == 127 || value > 252) {
                        canBeShiftJIS = false;
                    } else {
                        maybeDoubleByteCount--;
                    }
                } else if (value == 128 || value == 160 || value > 239) {
                    canBeShiftJIS = false;
                } else if (value > 160 && value < 224) {
                    maybeSingleByteKatakanaCount++;
                    maybeSingleByteKatakanaCount2++;
                    if (maybeSingleByteKatakanaCount2 > maxKatakanaRun) {
                        maxKatakanaRun = maybeSingleByteKatakanaCount2;
                    }
                    utf8bytesToCheck = 0;
                } else if (value > 127) {
                    maybeDoubleByteCount++;
                    utf8bytesToCheck++;
                    if (utf8bytesToCheck > maxSJISKatakanaGroupOf2Bytes) {
                        maxSJISKatakanaGroupOf2Bytes = utf8bytesToCheck;
                    }
                    maybeSingleByteKatakanaCount2 = 0;
                } else {
                    utf8bytesToCheck = 0;
                    maybeSingleByteKatakanaCount2 = 0;
                }
            }
        }
        // A sequence or double-byte lead cut off by the end of the data disqualifies that
        // encoding.
        if (canBeUTF8 && utf8bytesLeft > 0) {
            canBeUTF8 = false;
        }
        if (canBeShiftJIS && maybeDoubleByteCount > 0) {
            canBeShiftJIS = false;
        }
        // Valid UTF-8 wins only with a mark or at least one multi-byte sequence, so pure ASCII
        // falls through.
        if (canBeUTF8 && (utf8Bom != 0 || twoBytesCount + threeBytesCount + fourBytesCount > 0)) {
            return "UTF8";
        }
        if (canBeShiftJIS && (isJapaneseCharset || maxKatakanaRun >= 3 || maxSJISKatakanaGroupOf2Bytes >= 3)) {
            return "SJIS";
        }
        if (canBeISO88591 && canBeShiftJIS) {
            // When both remain, exactly two katakana bytes in one run, or high Latin-1 bytes
            // making up at least a tenth of the data, choose SJIS. With 20 bytes, 2 such bytes
            // give 20 >= 20 and SJIS; an empty array gives 0 >= 0 and also SJIS, while non-empty
            // ASCII ends as ISO8859_1.
            if ((maxKatakanaRun == 2 && maybeSingleByteKatakanaCount == 2) || latin1Bytes2 * 10 >= length) {
                return "SJIS";
            }
            return "ISO8859_1";
        } else if (canBeISO88591) {
            return "ISO8859_1";
        } else {
            if (canBeShiftJIS) {
                return "SJIS";
            }
            if (canBeUTF8) {
                return "UTF8";
            }
            return defaultCharsetName;
        }
    }
}
