/*
 * Reward data and redeem, code-check and coupon-list actions hosts supply.
 */
package rewards;

import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;

public interface RewardActions {
	void redeemNow ();
	void checkRedeemCode ();
	void showCouponList ();

	MyReward getReward ();
}
