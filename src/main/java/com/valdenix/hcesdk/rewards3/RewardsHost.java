/*
 * Callbacks that the reward fragments call on their shared host: they read the current reward from
 * it and pass it taps, results and navigation.
 */
package com.valdenix.hcesdk.rewards3;

import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.creditcard.myrewards.models.transaction.RewardTransaction;

public interface RewardsHost {
    MyReward getReward();
    void onTncClicked();
    void onDone();
    void onNoTransactions();
    void onSelfTargetSelected(RewardTransaction selectedTransaction);

    void onInstalmentSelected(RewardTransaction selectedTransaction);
    /**
     * The form calls this with the reference number from a submit that returned status "0".
     */
    void showInstalmentDone(String refNo);
    void showMessage(String message);

    /** Self-target rebate submitted (RewardInstalmentFragment): show its receipt. */
    void showRebateReceipt(String refNo);
}
