/*
 * Callbacks the reward fragments make to their host: reporting no transactions, getting the
 * selected reward, opening details, terms and done taps, messages, and the submitted reference
 * number.
 */
package app.reward.ui;

import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.creditcard.myrewards.models.transaction.RewardTransaction;

public interface RewardsView {

    void onNoRewards();

    MyReward getSelectedReward();

    void openTransactionDetails(RewardTransaction transaction);

    void openSelfTargetDetails(RewardTransaction transaction);

    void onTncClicked();

    void onDoneClicked();

    void showMessage(String message);

    void onInstalmentSubmitted(String refNo);
}
