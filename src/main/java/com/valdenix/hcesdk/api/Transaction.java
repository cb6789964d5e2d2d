package com.valdenix.hcesdk.api;

import com.valdenix.hcesdk.orm.database.TransactionData;

/**
 * Public view of one logged transaction.
 */
public class Transaction {
    private final String tokenID;
    private final String dateTime;
    private final long amount;
    private final String currencyCode;
    private final String atc;
    private final String cryptogram;
    private final String transType;
    private final String maskedRealPan;
    private final String maskedTokenPan;

    public Transaction(TransactionData data) {
        this.tokenID = data.getTokenID();
        this.dateTime = data.getDateTime();
        this.amount = data.getAmount();
        this.currencyCode = data.getCurrencyCode();
        this.atc = data.getAtc();
        this.cryptogram = data.getCryptogram();
        this.transType = data.getTransType();
        this.maskedRealPan = data.getMaskedRealPan();
        this.maskedTokenPan = data.getMaskedTokenPan();
    }

    public String getTokenID() { return tokenID; }
    /** yyMMdd (tag 9A) followed by HHmmss. */
    public String getDateTime() { return dateTime; }
    /** Amount, authorised, in minor units (tag 9F02 digits). */
    public long getAmount() { return amount; }
    public String getCurrencyCode() { return currencyCode; }
    public String getAtc() { return atc; }
    public String getCryptogram() { return cryptogram; }
    public String getTransType() { return transType; }
    public String getMaskedRealPan() { return maskedRealPan; }
    public String getMaskedTokenPan() { return maskedTokenPan; }
}
