/*
 * Carries a coupon redemption reply: inherited common response fields, a nested result with the
 * reward service's success flag as text, and a redemption code held beside that result rather than
 * inside it.
 */
package com.caltania.projectPCL.creditcard.myrewards.models;

import com.caltania.projectPCL.common.models.ResponseObject;

public class RedeemCouponResponse extends ResponseObject {

    private RedeemCouponResult redeemCouponResult;
    private String redemptionCode;

    public RedeemCouponResult getRedeemCouponResult() {
        return redeemCouponResult;
    }

    public String getRedemptionCode() {
        return redemptionCode;
    }

    public void setRedeemCouponResult(RedeemCouponResult redeemCouponResult) {
        this.redeemCouponResult = redeemCouponResult;
    }

    public void setRedemptionCode(String redemptionCode) {
        this.redemptionCode = redemptionCode;
    }

    /**
     * Static, so it can be built on its own without an enclosing RedeemCouponResponse, then
     * attached through setRedeemCouponResult.
     */
    public static class RedeemCouponResult {
        private String rewardServiceSuccess;

        public String getRewardServiceSuccess() {
            return rewardServiceSuccess;
        }

        public void setRewardServiceSuccess(String rewardServiceSuccess) {
            this.rewardServiceSuccess = rewardServiceSuccess;
        }
    }

}
