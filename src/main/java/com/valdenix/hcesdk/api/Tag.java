/*
 * Maps each tag's hex id to a constant and a readable label. A static index built once at class
 * load serves getTag, which upper-cases the id before lookup. CUP_GetData uses getTag on the P1P2
 * bytes of GET DATA: for 80 CA 9F 36, P1 is non-zero, so both bytes form "9F36", which resolves to
 * APPLICATION_TRANSACTION_COUNTER. A P1 of 00 uses P2 alone, one byte.
 */
package com.valdenix.hcesdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * EMV / qPBOC data element tags the HCE card profile and the APDU handlers read and write. The
 * id is the tag in hex; the card profile TLVs the wallet server provisions use the same ids. The
 * proprietary entries (card profile only, never sent to a terminal) use private-class DFxx tags.
 */
public enum Tag {
    AMOUNT_AUTHORISED("9F02", "Amount, Authorised"),
    AMOUNT_OTHER("9F03", "Amount, Other"),
    /**
     * Listed in CUP_GetData's READABLE_TAGS, so GET DATA can return it.
     */
    APPLICAION_CURRENCY_CODE("9F51", "Application Currency Code"),
    APPLICATION_CRYPTOGRAM("9F26", "Application Cryptogram"),
    APPLICATION_EXPIRATION_DATE("5F24", "Application Expiration Date"),
    APPLICATION_FILE_LOCATOR("94", "Application File Locator"),
    APPLICATION_IDENTIFIER("4F", "Application Identifier"),
    APPLICATION_INTERCHANGE_PROFILE("82", "Application Interchange Profile"),
    APPLICATION_LABEL("50", "Application Label"),
    APPLICATION_PREFERRED_NAME("9F12", "Application Preferred Name"),
    APPLICATION_PRIORITY_INDICATOR("87", "Application Priority Indicator"),
    /**
     * Readable by GET DATA, together with the currency code and the available offline amount.
     */
    APPLICATION_TRANSACTION_COUNTER("9F36", "Application Transaction Counter"),
    CARDHOLDER_NAME("5F20", "Cardholder Name"),
    CARDHOLDER_VERIFICATION_LIST("8E", "Cardholder Verification Method List"),
    CARD_ADDITIONAL_PROCESSING("9F68", "Card Additional Processes"),
    CARD_AUTHENTICATION_DATA("9F69", "Card Authentication Related Data"),
    CARD_CVM_LIMIT("9F6B", "Card CVM Limit"),
    CARD_TRANSACTION_QUALIFIERS("9F6C", "Card Transaction Qualifiers"),
    CARD_VALUE_ADD_INDICATOR("DF61", "Card Value-Added Indicator"),
    CDOL1("8C", "CDOL1"),
    COMMAND_TEMPLATE("83", "Command Template"),
    CDOL2("8D", "CDOL2"),
    CERTIFICATE_AUTHORITY_PUBLIC_KEY_INDEX("8F", "Certification Authority Public Key Index"),
    CRYPTOGRAM_INFORMATION_DATA("9F27", "Cryptogram Information Data"),
    CRYPTOGRAM_VERSION_NO("DF02", "Cryptogram Version Number"),
    DEDICATED_FILE_NAME("84", "Dedicated File Name"),
    DIGITAL_WALLET_PROVIDER_ID("DF03", "Digital Wallet Provider Id"),
    DIRECTORY_ENTRY("61", "Directory Entry"),
    DOMAIN_KEY_INDEX("DF01", "Derivation Key Index"),
    ELECTRONIC_CASH_AUTHORIZATION_CODE("9F74", "Electronic Cash Issuer Authorisation Code"),
    EMV_PROPRIETARY_TEMPLATE("70", "READ RECORD Response Message Template"),
    FCI_ISSUER_DISCRETIONARY_DATA("BF0C", "FCI Issuer Discretionary Data"),
    FCI_PROPRIETRARY_TEMPLATE("A5", "FCI Proprietary Template"),
    FILE_CONTROL_INFORMATION_TEMPLATE("6F", "File Control Information Template"),
    ICC_PRIVATE_KEY("DF04", "ICC Private Key"),
    ICC_PUBLIC_KEY_CERTIFICATE("9F46", "ICC Public Key Certificate"),
    ICC_PUBLIC_KEY_EXPONENT("9F47", "ICC Public Key Exponent"),
    ICC_PUBLIC_KEY_REMAINDER("9F48", "ICC Public Key Remainder"),
    ISSUER_APPLICATION_DATA("9F10", "Issuer Application Data"),
    ISSUER_CODE_TABLE("9F11", "Issuer Code Table Index"),
    ISSUER_COUNTRY_CODE_TXT("5F55", "Issuer Country Code (alpha2)"),
    ISSUER_PUBLIC_KEY_CERTIFICATE("90", "Issuer Public Key Certificate"),
    ISSUER_PUBLIC_KEY_EXPONENT("9F32", "Issuer Public Key Exponent"),
    ISSUER_PUBLIC_KEY_REMAINDER("92", "Issuer Public Key Remainder"),
    LANGUAGE_PREFERENCE("5F2D", "Language Preference"),
    /**
     * The third of the three tags that GET DATA will return.
     */
    OFFLINE_PURCHASE_AMOUNT_AVAILABLE("9F5D", "Available Offline Spending Amount"),
    PAYMENT_ACCOUNT_REFERENCE("9F24", "Payment Account Reference"),
    PDOL("9F38", "Processing Options Data Object List"),
    PRIMARY_ACCOUNT_NUMBER("5A", "Application Primary Account Number"),
    PRIMARY_ACCOUN_NUMBER_SEQUENCE("5F34", "PAN Sequence Number"),
    PRODUCT_IDENTIFICATION("9F63", "Product Identification Information"),
    RESPONSE_MESSAGE_TEMPLATE_FORMAT_2("77", "Response Message Template Format 2"),
    SIGNED_DYNAMIC_APPLICATION_DATA("9F4B", "Signed Dynamic Application Data"),
    SIGNED_STATIC_APPLICATION_DATA("93", "Signed Static Application Data"),
    STATIC_DATA("DF05", "Static Data Authentication Tag List Data"),
    TERMINAL_COUNTRY_CODE("9F1A", "Terminal Country Code"),
    TERMINAL_TRANSACTION_QUALIFIERS("9F66", "Terminal Transaction Qualifiers"),
    TERMINAL_VERIFICATION_RESULTS("95", "Terminal Verification Results"),
    TOKEN_REQUESTER_ID("9F19", "Token Requestor ID"),
    TRACK2_EQUIVALENT_DATA("57", "Track 2 Equivalent Data"),
    TRANSACTION_CURRENCY_CODE("5F2A", "Transaction Currency Code"),
    TRANSACTION_DATE("9A", "Transaction Date"),
    TRANSACTION_TYPE("9C", "Transaction Type"),
    UNPREDICTABLE_NUMBER("9F37", "Unpredictable Number");

    /**
     * Enum constants are created before this field is set, so the constructor cannot add itself
     * here; the static block below fills the map after all constants exist.
     */
    private static final Map<String, Tag> BY_ID = new HashMap<>();

    static {
        // Runs in declaration order; if two constants ever shared an id, the later one would
        // replace the earlier in the map.
        for (Tag tag : values()) {
            BY_ID.put(tag.id, tag);
        }
    }

    /**
     * Upper-case hex of one or two bytes, the same text getTag looks up.
     */
    private final String id;
    /**
     * The descriptive label, separate from the enum's own name(); getName returns this label, not
     * the constant name.
     */
    private final String name;

    Tag(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The tag with this hex id (any case), or null for a tag this SDK does not know. */
    public static Tag getTag(String id) {
        // Ids are stored in upper case, so "9f36" and "9F36" find the same tag. Locale.US keeps
        // the case change independent of the device's default locale.
        return id == null ? null : BY_ID.get(id.toUpperCase(java.util.Locale.US));
    }
}
