/*
 * Maps one row of the card_data table through ORMLite: each annotated field is a column with a
 * one-letter name, and the DAO builds instances through the no-argument constructor and fills the
 * fields by reflection. The token state is kept as text and converted to and from TokenState on
 * each get and set. Changing a columnName changes the schema, so rows written under the old name
 * are no longer read into that field.
 */
package com.valdenix.hcesdk.orm.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.valdenix.hcesdk.api.TokenState;
import com.valdenix.hcesdk.util2.Tlv;

/**
 * A provisioned card (payment token) as stored by the HCE SDK. Column "b" is the token id, the key
 * the SDK deletes and looks cards up by. The card profile TLVs and issuer key are stored encrypted
 * (DEK1); the three terminal TLVs are only held for the transaction in progress.
 */
@DatabaseTable(tableName = "card_data")
public class CardData {
    /**
     * The primary key: a second card saved with the same token id maps to the same row, and a
     * lookup by id returns at most one card.
     */
    @DatabaseField(columnName = "b", id = true)
    private String tokenID;
    /**
     * Holds TokenState.name() for states parse recognises, or else the server's raw text; renaming
     * an enum constant would leave stored rows with names parse may no longer match.
     */
    @DatabaseField(columnName = "c")
    private String tokenState;
    @DatabaseField(columnName = "d")
    private String maskedRealPan;
    @DatabaseField(columnName = "e")
    private String maskedTokenPan;
    @DatabaseField(columnName = "f")
    private String cardFaceIndex;
    @DatabaseField(columnName = "g")
    private String panHash;
    @DatabaseField(columnName = "h")
    private String pan;
    @DatabaseField(columnName = "i")
    private String bankName;
    @DatabaseField(columnName = "j")
    private String cardType;
    @DatabaseField(columnName = "k")
    private String instNumber;
    /**
     * A primitive, so a limit that was never set is stored and read back as 0.
     */
    @DatabaseField(columnName = "l")
    private long floorLimit;
    @DatabaseField(columnName = "m")
    private String expiry;
    @DatabaseField(columnName = "n")
    private String issuerKeyA;
    @DatabaseField(columnName = "o")
    private String encryptedTLVs;

    private Tlv tlvAmountAuthorised;
    private Tlv tlvTransactionCurrencyCode;
    private Tlv tlvUnpredictableNumber;

    public CardData() {
    }

    public String getTokenID() { return tokenID; }
    public void setTokenID(String tokenID) { this.tokenID = tokenID; }

    /**
     * Parses the stored text on every call, so a raw unrecognised value gives whatever
     * TokenState.parse returns for it.
     */
    public TokenState getTokenState() { return TokenState.parse(tokenState); }
    /**
     * A null state clears the column instead of throwing on name().
     */
    public void setTokenState(TokenState state) { this.tokenState = state == null ? null : state.name(); }
    /** Takes the state as the wallet server sends it. */
    public void setTokenState(String state) {
        // If parse maps the text to a constant, that constant's name is stored; otherwise the text
        // is stored unchanged and later reads hand it to parse again.
        TokenState parsed = TokenState.parse(state);
        this.tokenState = parsed != null ? parsed.name() : state;
    }

    public String getMaskedRealPan() { return maskedRealPan; }
    public void setMaskedRealPan(String maskedRealPan) { this.maskedRealPan = maskedRealPan; }
    public String getMaskedTokenPan() { return maskedTokenPan; }
    public void setMaskedTokenPan(String maskedTokenPan) { this.maskedTokenPan = maskedTokenPan; }
    public void setCardFaceIdex(String cardFaceIndex) { this.cardFaceIndex = cardFaceIndex; }
    public void setPanHash(String panHash) { this.panHash = panHash; }
    public String getPan() { return pan; }
    public void setPan(String pan) { this.pan = pan; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getCardType() { return cardType; }
    public void setCardType(String cardType) { this.cardType = cardType; }
    public String getInstNumber() { return instNumber; }
    public void setInstNumber(String instNumber) { this.instNumber = instNumber; }
    public void setFloorLimit(long floorLimit) { this.floorLimit = floorLimit; }
    public void setExpiry(String expiry) { this.expiry = expiry; }
    /** Issuer key A, encrypted with DEK1. */
    public String getGetIssuerKeyA() { return issuerKeyA; }
    public void setIssuerKeyA(String issuerKeyA) { this.issuerKeyA = issuerKeyA; }
    /** Card profile TLVs (hex), encrypted with DEK1. */
    public String getEncryptedTLVs() { return encryptedTLVs; }
    public void setEncryptedTLVs(String encryptedTLVs) { this.encryptedTLVs = encryptedTLVs; }

    public Tlv getTlvAmountAuthorised() { return tlvAmountAuthorised; }
    public void setTlvAmountAuthorised(Tlv tlv) { this.tlvAmountAuthorised = tlv; }
    public Tlv getTlvTransactionCurrencyCode() { return tlvTransactionCurrencyCode; }
    public void setTlvTransactionCurrencyCode(Tlv tlv) { this.tlvTransactionCurrencyCode = tlv; }
    public Tlv getTlvUnpredictableNumber() { return tlvUnpredictableNumber; }
    public void setTlvUnpredictableNumber(Tlv tlv) { this.tlvUnpredictableNumber = tlv; }
}
