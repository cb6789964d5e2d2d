package com.valdenix.hcesdk.api;

/**
 * Card details of an active token, as listed by HceApiService.getAllActiveCards.
 */
public class Card {
    public Card(String pan, String bankName, String cardType, String instNumber) {
    }
}
