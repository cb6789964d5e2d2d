/*
 * Holds one BER-TLV element as a Tag plus raw value bytes, and converts it to and from a
 * ByteArrayInputStream or hex string. readFrom reads a one- or two-byte tag, a short-form or
 * 0x81/0x82/0x83 long-form length, then fills data through readValue. parse reads the same header
 * with available() checks but leaves the value unread. encode rebuilds tag id, length and value as
 * hex. Read errors are logged or turned into null returns rather than thrown.
 */
package com.valdenix.hcesdk.util2;

import com.valdenix.hcesdk.api.Tag;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class Tlv {
	/**
	 * Type code for short-form length in encode.
	 */
	public static final int NONE = 0;

    public Tag tag;
    public byte[] data;

    public final String getDataHex() {
        // A null data gives "", unlike toString, which passes data to bytesToHex directly.
        return this.data != null ? HexUtil.bytesToHex(this.data) : "";
    }

	/** Encodes tag, BER length and value as a hex string. */
	public final String encode() {
		// Lengths up to 127 use a single length byte; 128..255 get prefix 81, up to 65535 prefix
		// 82, up to 1677715 prefix 83.
		int type = NONE;
		StringBuffer sb = new StringBuffer().append(this.tag.getId());
		int tlv_data = this.data.length;
		String len = "";
		if (tlv_data > 127) {
			if (tlv_data <= 255) {
				type = 1;
			} else if (tlv_data <= 65535) {
				type = 2;
			} else if (tlv_data <= 1677715) {
				type = 3;
			}
		}

		if (type == NONE) {
			// Short form, e.g. 5 bytes gives "5", padded to "05".
			len = Integer.toHexString(tlv_data);
			if (len.length() % 2 == 1) {
				len = "0" + len;
			}
		} else {
			if (type == 1) {
				len = "81";
			} else if (type == 2) {
				len = "82";
			} else if (type == 3) {
				len = "83";
			} else if (type == 4) {
				len = "84";
			}

			// Long form, e.g. 300 bytes gives "82" + "12c" padded to "012c"; toHexString yields
			// lowercase digits while the value hex is uppercase.
			String hexLen = Integer.toHexString(tlv_data);
			len = len + (hexLen.length() % 2 == 1 ? "0" + hexLen : hexLen);
		}

		return sb.append(len).append(HexUtil.bytesToHex(this.data)).toString();
	}

	@Override
	public final String toString() {
        // Both tag and data must be non-null here.
        return "TLV{id=" + this.tag.getId() + "[" + this.tag.getName() + "], data=" + HexUtil.bytesToHex(this.data) + "}";
    }

    public Tlv() {}

    /**
     * Looks the tag up again by id and reads up to len bytes; if the stream holds fewer, the tail
     * of data stays zero, and an IOException is only logged.
     */
    public final void readValue(String tagId, int len, ByteArrayInputStream stream) {
        this.tag = Tag.getTag(tagId);
        this.data = new byte[len];
        try {
            stream.read(this.data);
        } catch (IOException e) {
            LogUtil.error(Tlv.class.getName(), "exception in reading tlv data", e);
        }
    }

	public final void readFrom(ByteArrayInputStream tlvStream) {
        int len;
        byte[] value = new byte[1];
        byte[] finalByteTag = new byte[1];
        try {
            tlvStream.read(value);
            len = value[0] & 31;
            // low five bits all set: the tag continues in a second byte
            if (len == 31) {
                tlvStream.read(finalByteTag);

                // The two tag bytes' hex is joined into one id, e.g. 9F and 02 give "9F02"; tags
                // longer than two bytes are not handled.
                this.tag = Tag.getTag(HexUtil.bytesToHex(value) + HexUtil.bytesToHex(finalByteTag));
            } else {
                this.tag = Tag.getTag(HexUtil.bytesToHex(value));
            }

            // An unknown tag is logged and the method returns with data unchanged and the stream
            // left just after the tag bytes.
            if(this.tag == null)
            {
            	LogUtil.error("com.valdenix.hcesdk.d.e", "No this tag" + (String.valueOf(HexUtil.bytesToHex(value)) + HexUtil.bytesToHex(finalByteTag)));
            	return;
            }
            
            len = 0;

            tlvStream.read(value);

            // High bit clear means the byte itself is the length, 0..127.
            if ((value[0] & 0x80) == 0) {
            	len = value[0] &  0xff;
            } else {
                if (value[0] == (byte) 0x81) {
                    tlvStream.read(value);
                    
                    len = value[0] & 255;
                } else if (value[0] == (byte) 0x82) {

                    tlvStream.read(value);
                    tlvStream.read(finalByteTag);
                    // Two length bytes are read big-endian, e.g. 01 2C gives "012C", which is 300.
                    len = Integer.parseInt(HexUtil.byteToHex(value[0]) + HexUtil.byteToHex(finalByteTag[0]), 16);

                } else if (value[0] == (byte) 0x83) {
                    byte[] lenBytes = new byte[3];
                    tlvStream.read(lenBytes);
                    len = Integer.parseInt(HexUtil.bytesToHex(lenBytes), 16);
                } else {
                    // Other long forms such as 0x80 or 0x84 are only logged; len stays 0, so an
                    // empty value is read.
                    LogUtil.error(Tlv.class.getName(), "Error in the length id");
                }


            }

            if (this.tag != null) {
                readValue(this.tag.getId(), len, tlvStream);
            }
        } catch (IOException e) {

            LogUtil.error(Tlv.class.getName(), "exception in getting tlv", e);

        }
    }

	/** Reads tag and length only; the value array is allocated but left unfilled. */
	public static Tlv parse(ByteArrayInputStream tlvStream) {
        byte[] ba1 = new byte[1];
        byte[] ba2 = new byte[1];
        Tlv t = new Tlv();

        try {
            // An empty stream, or one that ends inside the tag or length bytes, returns null
            // instead of reading past the end.
            if (tlvStream.available() == 0) {
                return null;
            }

            tlvStream.read(ba1);
            // The tag from the first byte alone is replaced below when the low five bits mark a
            // two-byte tag; a null tag is not rejected here.
            t.tag = Tag.getTag(HexUtil.bytesToHex(ba1));

            if ((ba1[0] & 31) == 31) {


                if (tlvStream.available() == 0) {
                    return null;
                }
                tlvStream.read(ba2);

                t.tag = Tag.getTag(HexUtil.bytesToHex(ba1) + HexUtil.bytesToHex(ba2));

            }

            int len = 0;
            if (tlvStream.available() == 0) {
                return null;
            }
            tlvStream.read(ba1); //Length
            if ((ba1[0] & 0x80) == 0) {

                len = (ba1[0] & 0xFF);
            } else {
            	if (ba1[0] == (byte) 0x81) {

                    if (tlvStream.available() == 0) {
                        return null;
                    }
                    tlvStream.read(ba1);//Length

                    len = ((int) ba1[0] & 0xFF);


                } else if (ba1[0] == (byte) 0x82) {

                    // A two-byte length is accepted only when both length bytes remain
                    // in the stream; otherwise null is returned.
                    if (tlvStream.available() < 2) return null;


                    tlvStream.read(ba1);

                    tlvStream.read(ba2);

                    len = (Integer.parseInt(HexUtil.byteToHex(ba1[0]) + HexUtil.byteToHex(ba2[0]), 16));
                } else if (ba1[0] == (byte) 0x83) {

                    if (tlvStream.available() < 3) return null;
                    byte[] lenBytes = new byte[3];
                    tlvStream.read(lenBytes);
                    len = Integer.parseInt(HexUtil.bytesToHex(lenBytes), 16);
                } else {

                    // Unlike readFrom, an unsupported length form returns null instead of
                    // continuing with length 0.
                    return null;
                }
            }

            // data is sized to len but zero-filled, len is not checked against available(), and
            // the stream is left at the start of the value for the caller to read.
            t.data = new byte[len];


        } catch (IOException e) {
            return null;
        }
        return t;
    }
}
