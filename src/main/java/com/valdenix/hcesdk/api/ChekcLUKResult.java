package com.valdenix.hcesdk.api;

/**
 * Outcome of the limited-use-key check of a token: whether new keys must be fetched, and the
 * secret the wallet server needs to send them.
 */
public class ChekcLUKResult {
    private boolean needReplenishTokenLUK;
    private String lukSecret;

    public boolean getNeedReplenishTokenLUK() { return needReplenishTokenLUK; }
    public void setNeedReplenishTokenLUK(boolean needReplenishTokenLUK) { this.needReplenishTokenLUK = needReplenishTokenLUK; }
    public String getLukSecret() { return lukSecret; }
    public void setLukSecret(String lukSecret) { this.lukSecret = lukSecret; }
}
