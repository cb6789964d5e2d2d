/*
 * Carries the result of a prize draw: a prize id, a token and a remark in two language variants,
 * as a response model built on ResponseObject. It has no Parcel support, and its only logic picks
 * the remark that matches the app's language.
 */
package com.caltania.projectPCL.creditcard.myrewards.models;

import android.content.Context;

import com.caltania.projectPCL.common.models.ResponseObject;
import app.analytics.LocaleUtils;

public class DrawnPrizeResponse extends ResponseObject {

    /**
     * No field has a default, so every getter returns null until the matching setter runs.
     */
    private String chtPrizeRemark;
    private String prizeRemark;
    private String prizeId;
    private String token;

    public String getChtPrizeRemark() {
        return chtPrizeRemark;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public String getPrizeRemark() {
        return prizeRemark;
    }

    public String getToken() {
        return token;
    }

    public void setChtPrizeRemark(String chtPrizeRemark) {
        this.chtPrizeRemark = chtPrizeRemark;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public void setPrizeRemark(String prizeRemark) {
        this.prizeRemark = prizeRemark;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Picks prizeRemark when LocaleUtils.getLanguage2(context) starts with "en", otherwise
     * chtPrizeRemark, so it returns null if the chosen remark was never set.
     */
    public String getLocalizedPrizeRemark(Context context) {
        String locale = LocaleUtils.getLanguage2(context);
        if (locale.startsWith("en")) {
            return prizeRemark;
        }
        return chtPrizeRemark;
    }
}
