/*
 * Supplies the reward shown by RewardDetailFragment and accepts its verification code, reporting
 * the outcome through a callback.
 */
package app.myrewards.ui;

import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;

public interface RewardDetailView {

    public void submitVerificationCode(String code, MyRewards.CommonCallback callback);
    public MyReward getReward();
}
