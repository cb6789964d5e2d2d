/*
 * Callbacks reward screens use to read the shared reward and to trigger redeeming or showing a
 * code or voucher.
 */
package com.valdenix.hcesdk.rewards2;

import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;

public interface RewardActions {

    void redeem();

    void showCode();

    void showVoucher();

    MyReward getReward();
}
