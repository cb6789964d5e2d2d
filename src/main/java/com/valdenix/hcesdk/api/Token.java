package com.valdenix.hcesdk.api;

import com.valdenix.hcesdk.orm.database.CardData;

/**
 * Public view of a provisioned token (the stored card minus its keys).
 */
public class Token {
    private final String tokenID;
    private final TokenState tokenState;
    private final String maskedRealPan;
    private final String maskedTokenPan;
    private final String bankName;
    private final String cardType;
    private final String expiry;

    public Token(CardData card) {
        this.tokenID = card.getTokenID();
        this.tokenState = card.getTokenState();
        this.maskedRealPan = card.getMaskedRealPan();
        this.maskedTokenPan = card.getMaskedTokenPan();
        this.bankName = card.getBankName();
        this.cardType = card.getCardType();
        this.expiry = card.getExpiry();
    }

    public String getTokenID() { return tokenID; }
    public TokenState getTokenState() { return tokenState; }
    public String getMaskedRealPan() { return maskedRealPan; }
    public String getMaskedTokenPan() { return maskedTokenPan; }
    public String getBankName() { return bankName; }
    public String getCardType() { return cardType; }
    public String getExpiry() { return expiry; }
}
