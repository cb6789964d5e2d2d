package com.caltania.projectPCL.hce;

/**
 * ISO 7816-4 status words (the last two bytes of an APDU response).
 */
public enum SwEnum {
    SW_9000(0x9000, "Command successfully executed"),
    SW_6700(0x6700, "Wrong length"),
    SW_6985(0x6985, "Conditions of use not satisfied"),
    SW_6A82(0x6A82, "File or application not found"),
    SW_6D00(0x6D00, "Instruction code not supported or invalid"),
    SW_6E00(0x6E00, "Class not supported"),
    SW_6F00(0x6F00, "No precise diagnosis"),
    ;

    private final int sw;
    private final String detail;

    SwEnum(int sw, String detail) {
        this.sw = sw;
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * The status word of a response, or null when the response is shorter than two bytes or the
     * status is not one of these.
     */
    public static SwEnum getSW(byte[] response) {
        if (response == null || response.length < 2) {
            return null;
        }
        int value = ((response[response.length - 2] & 0xFF) << 8) | (response[response.length - 1] & 0xFF);
        for (SwEnum e : values()) {
            if (e.sw == value) {
                return e;
            }
        }
        return null;
    }
}
