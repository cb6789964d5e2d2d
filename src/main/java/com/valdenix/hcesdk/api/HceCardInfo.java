/*
 * Plain holder for the provisioned card. It has only getters; nothing here writes the fields, so
 * each stays null unless a deserialiser sets it.
 */
package com.valdenix.hcesdk.api;

import com.valdenix.hcesdk.mpp.comm.message.TokenKeyType;

import java.util.List;

/**
 * The card the wallet server provisions (JSON, base64 in the activation response's cardInfo).
 */
public class HceCardInfo {
    private String tokenID;
    private String maskedPan;
    private String maskedToken;
    /**
     * Raw state string; TokenState.parse reads it, so "A" or "active" both give ACTIVE and an
     * unknown value gives null.
     */
    private String cardState;
    private String initQuota;
    private String encryptedTLV;
    private String panExpiry;
    private String panHash;
    private String cardType;
    private String bankName;
    private String instNumber;
    private String issuerKeyA;
    /**
     * Null when the payload has no tokenKey entry, so callers must check before iterating.
     */
    private List<TokenKeyType> tokenKey;

    public String getTokenID() { return tokenID; }
    public String getMaskedPan() { return maskedPan; }
    public String getMaskedToken() { return maskedToken; }
    public String getCardState() { return cardState; }
    public String getInitQuota() { return initQuota; }
    public String getEncryptedTLV() { return encryptedTLV; }
    public String getPanExpiry() { return panExpiry; }
    public String getPanHash() { return panHash; }
    public String getCardType() { return cardType; }
    public String getBankName() { return bankName; }
    public String getInstNumber() { return instNumber; }
    public String getIssuerKeyA() { return issuerKeyA; }
    public List<TokenKeyType> getTokenKey() { return tokenKey; }
}
