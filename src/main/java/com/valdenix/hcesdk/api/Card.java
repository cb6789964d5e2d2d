package com.valdenix.hcesdk.api;

/**
 * Card details of an active token, as listed by HceApiService.getAllActiveCards.
 */
public class Card {
    private final String pan;
    private final String bankName;
    private final String cardType;
    private final String instNumber;

    public Card(String pan, String bankName, String cardType, String instNumber) {
        this.pan = pan;
        this.bankName = bankName;
        this.cardType = cardType;
        this.instNumber = instNumber;
    }

    public String getPan() { return pan; }
    public String getBankName() { return bankName; }
    public String getCardType() { return cardType; }
    public String getInstNumber() { return instNumber; }
}
