/*
 * Carries the fields of a login reply on top of ResponseObject as a plain mutable holder with
 * getters and setters and no logic of its own.
 */
package com.caltania.projectPCL.login.models;

import com.caltania.projectPCL.common.models.ResponseObject;

public class LoginResponse extends ResponseObject {

    private String    sToken = "";
    private boolean   retryAllowed = false;
    private String    displayName = "";
    private String    hc = "";
    /**
     * Has no initializer, so unlike the other fields it reads as null until setPromotionEnabled
     * runs; a caller unboxing it to boolean must handle that case.
     */
    private Boolean   promotionEnabled;

    public String getDisplayName() {
        return displayName;
    }

    public String getHc() {
        return hc;
    }

    public Boolean getPromotionEnabled() {
        return promotionEnabled;
    }

    public String getsToken() {
        return sToken;
    }

    public boolean isRetryAllowed() {
        return retryAllowed;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setHc(String hc) {
        this.hc = hc;
    }

    public void setPromotionEnabled(Boolean promotionEnabled) {
        this.promotionEnabled = promotionEnabled;
    }

    public void setRetryAllowed(boolean retryAllowed) {
        this.retryAllowed = retryAllowed;
    }

    public void setsToken(String sToken) {
        this.sToken = sToken;
    }
}
