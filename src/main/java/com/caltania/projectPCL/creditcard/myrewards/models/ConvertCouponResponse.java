/*
 * Carries a coupon conversion reply: the inherited common response fields plus one nested result
 * whose success flag is kept as text.
 */
package com.caltania.projectPCL.creditcard.myrewards.models;

import com.caltania.projectPCL.common.models.ResponseObject;

public class ConvertCouponResponse extends ResponseObject {
    private ConvertCouponResult convertCouponResult;


    public ConvertCouponResult getConvertCouponResult() {
        return convertCouponResult;
    }

    public void setConvertCouponResult(ConvertCouponResult convertCouponResult) {
        this.convertCouponResult = convertCouponResult;
    }

    /**
     * Declared without static, so each instance is tied to an enclosing ConvertCouponResponse and
     * is created as outer.new ConvertCouponResult().
     */
    public class ConvertCouponResult {
        private String rewardServiceSuccess;


        public String getRewardServiceSuccess() {
            return rewardServiceSuccess;
        }

        public void setRewardServiceSuccess(String rewardServiceSuccess) {
            this.rewardServiceSuccess = rewardServiceSuccess;
        }
    }
}
