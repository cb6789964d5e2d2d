/*
 * Declares what the reward detail screen needs from its host: the reward to show and a way to
 * verify an entered code.
 */
package com.valdenix.hcesdk.reward;

import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;

public interface RewardDetailContract {

    MyReward getMyReward();
    void verifyCode(String code, MyRewards.CommonCallback callback);

}
