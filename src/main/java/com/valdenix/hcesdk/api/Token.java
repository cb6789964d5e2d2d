package com.valdenix.hcesdk.api;

import com.valdenix.hcesdk.orm.database.CardData;

/**
 * Public view of a provisioned token (the stored card minus its keys).
 */
public class Token {
    private final String tokenID;

    public Token(CardData card) {
        this.tokenID = card.getTokenID();
    }

    public String getTokenID() { return tokenID; }
}
